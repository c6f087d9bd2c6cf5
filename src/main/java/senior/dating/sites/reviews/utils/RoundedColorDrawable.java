package senior.dating.sites.reviews.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

public class RoundedColorDrawable extends f.e_2 {
    Context context;

    public RoundedColorDrawable(Context mContext, String color) {
        super(mContext);
        context = mContext;

        // Color.parseColor throws IllegalArgumentException for an unrecognised colour string.
        d(Color.parseColor(color));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Values are dp times screen density plus 0.5. At density 2.0 they are 50.5, 4.5 and 8.5.
        b(25.0f * density + 0.5f);
        c(2.0f * density + 0.5f);
        f(4.0f * density + 0.5f);
    }
}
