package senior.dating.sites.reviews.utils;

import android.view.View;

public interface ViewStateListener {

    /**
     * Reports a clicked item's view, its position and whether the click was a long one.
     */
    void onItemClick(View itemView, int position, boolean isLongClick);
}
