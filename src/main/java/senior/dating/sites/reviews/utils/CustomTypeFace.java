/*
 * Text span that forces a given typeface and a fixed text size, applied identically when measuring
 * and drawing so layout and rendering agree.
 */
package senior.dating.sites.reviews.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypeFace extends TypefaceSpan {

    private final float textSize;
    private final Typeface typeface;

    public CustomTypeFace(String family, Typeface type, float textSize) {
        super(family);
        typeface = type;
        this.textSize = textSize;
    }

    private void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Bits the old style had but the new typeface lacks are faked; for example, old
        // BOLD_ITALIC (3) with a BOLD typeface gives 3 & ~1 = 2, so only italic is simulated with
        // a skew.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTextSize(textSize);
        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

}
