package senior.dating.sites.reviews.utils;

import android.view.View;

public interface ViewStateListener {

    /**
     * Reports an item's view, its position and its new checked state.
     */
    void onItemStateChanged(View itemView, int position, boolean isChecked);
}
