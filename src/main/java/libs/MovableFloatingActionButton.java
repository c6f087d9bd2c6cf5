/*
 * Makes a floating action button draggable by handling its own touches. A press records where the
 * finger is relative to the button, movement past the touch slop drags it within its parent, and a
 * release without a drag counts as a click. setPosition works out corner or centre coordinates for
 * a given area and applies them again after the first layout.
 */
package libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.ViewCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import SyreLio.ResponseString;

/**
 * A FloatingActionButton the user can drag about inside its parent. A tap that moves less than the
 * touch slop still clicks. setPosition places it in a corner or the center of the screen.
 */
public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    private float downRawX, downRawY, offsetX, offsetY;
    private boolean moved;

    public MovableFloatingActionButton(Context context) {
        this(context, null);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, com.google.android.material.R.attr.floatingActionButtonStyle);
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so every instance listens to its own touches.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offsets keep the button at the same distance from the finger: a button at x
                // 100 with the finger at 150 gives an offset of -50, and a finger at 200 then puts
                // the button at 150.
                offsetX = view.getX() - downRawX;
                offsetY = view.getY() - downRawY;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once the finger has gone past the slop, moved stays true until the next press,
                // so small wobbles later do not stop the drag.
                if (!moved && Math.hypot(event.getRawX() - downRawX, event.getRawY() - downRawY) > slop) {
                    moved = true;
                }
                if (moved) {
                    float x = event.getRawX() + offsetX;
                    float y = event.getRawY() + offsetY;
                    if (view.getParent() instanceof View) {
                        View parent = (View) view.getParent();
                        // Clamped so the button stays inside its parent: a parent 1080 wide and a
                        // button 168 wide give x between 0 and 912.
                        x = Math.max(0, Math.min(x, parent.getWidth() - view.getWidth()));
                        y = Math.max(0, Math.min(y, parent.getHeight() - view.getHeight()));
                    }
                    view.setX(x);
                    view.setY(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a press that never passed the slop clicks; a drag ends without a click.
                if (!moved) {
                    performClick();
                }
                return true;
            default:
                // Every event is consumed, so the only click the button gets is the performClick
                // above.
                return true;
        }
    }

    /**
     * Places the button at "top-left", "top-right", "bottom-left", "bottom-right" or "center" of a
     * screenWidth x screenHeight area, 16dp from the edges; other words leave it where it is.
     */
    public void setPosition(final String position, final float screenWidth, final float screenHeight) {
        if (position == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Before layout getWidth is 0, so the measured size is used, measuring without limits
        // first if needed.
        if (width == 0 || height == 0) {
            if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
                int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                measure(spec, spec);
            }
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
        // Example: density 3 gives a 48 px margin, so with screenWidth 1080 and a 168 px button
        // the right position is 1080 - 168 - 48 = 864.
        float margin = 16 * getResources().getDisplayMetrics().density;
        float left = margin;
        float right = screenWidth - width - margin;
        float top = margin;
        float bottom = screenHeight - height - margin;
        // Compared without regard to case against the ResponseString constants; an unmatched value
        // returns before anything moves.
        if (position.equalsIgnoreCase(ResponseString.TOP_LEFT)) {
            setX(left);
            setY(top);
        } else if (position.equalsIgnoreCase(ResponseString.TOP_RIGHT)) {
            setX(right);
            setY(top);
        } else if (position.equalsIgnoreCase(ResponseString.BOTTOM_LEFT)) {
            setX(left);
            setY(bottom);
        } else if (position.equalsIgnoreCase(ResponseString.BOTTOM_RIGHT)) {
            setX(right);
            setY(bottom);
        } else if (position.equalsIgnoreCase(ResponseString.CENTER)) {
            setX((screenWidth - width) / 2);
            setY((screenHeight - height) / 2);
        } else {
            return;
        }
        if (!ViewCompat.isLaidOut(this)) {
            // setX/setY work through the translation, so set them again once layout has fixed left/top
            post(new Runnable() {
                @Override
                public void run() {
                    if (ViewCompat.isLaidOut(MovableFloatingActionButton.this)) {
                        // Runs once, after the next layout pass; the button is laid out by then,
                        // so this second call does not post again.
                        setPosition(position, screenWidth, screenHeight);
                    }
                }
            });
        }
    }
}
