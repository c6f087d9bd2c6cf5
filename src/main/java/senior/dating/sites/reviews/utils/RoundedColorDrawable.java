/*
 * Drawer arrow drawable colored from a color string, resizing its bars in dp each time it draws.
 */
package senior.dating.sites.reviews.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

public class RoundedColorDrawable extends DrawerArrowDrawable {
    Context context;

    public RoundedColorDrawable(Context mContext, String color) {
        super(mContext);
        context = mContext;

        setColor(Color.parseColor(color));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float density = context.getApplicationContext().getResources().getDisplayMetrics().density;
        // Bar sizes are dp times density plus 0.5; at density 2 the length is 50.5, the thickness
        // 4.5 and the gap 8.5, applied from the next draw.
        setBarLength(25.0f * density + 0.5f);
        setBarThickness(2.0f * density + 0.5f);
        setGapSize(4.0f * density + 0.5f);
    }
}
