/*
 * Builds a padded, rounded TextView bubble on each show and places it in a PopupWindow next to the
 * anchor, reading the Builder's fields at show time. When the overlay is not transparent, a
 * full-screen dim PopupWindow goes up first so that the bubble sits above it. However the bubble
 * is dismissed, its dismiss listener also closes the overlay.
 */
package tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown in a PopupWindow beside an anchor view, optionally over a dimmed screen,
 * optionally animated in and dismissed by a touch outside it.
 */
public class Tooltip {

    private final Builder b;
    private PopupWindow popup;
    private PopupWindow overlay;

    private Tooltip(Builder builder) {
        this.b = builder;
    }

    /** Shows the tooltip; does nothing when it is already showing or the anchor is not attached. */
    public void show() {
        View anchor = b.anchor;
        // A null window token means the anchor is not yet in a window, and a PopupWindow cannot be
        // shown on it.
        if (isShowing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        int pad = dp(8);
        TextView text = new TextView(b.context);
        text.setText(b.text);
        text.setTextColor(b.textColor);
        // The padding is 16dp left and right and 8dp top and bottom.
        text.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(b.backgroundColor);
        background.setCornerRadius(dp(6));
        text.setBackground(background);

        if (!b.transparentOverlay) {
            View dim = new View(b.context);
            // Semi-transparent black. A tap on it dismisses only when dismissOnOutsideTouch is
            // set; otherwise the tap is just swallowed.
            dim.setBackgroundColor(0x99000000);
            dim.setOnClickListener(v -> {
                if (b.dismissOnOutsideTouch) {
                    dismiss();
                }
            });
            overlay = new PopupWindow(dim, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            overlay.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, 0, 0);
        }

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With outside touch and focus both enabled, a touch outside the bubble or the back key
        // closes the popup.
        popup.setOutsideTouchable(b.dismissOnOutsideTouch);
        popup.setFocusable(b.dismissOnOutsideTouch);
        popup.setOnDismissListener(() -> {
            if (overlay != null) {
                overlay.dismiss();
                overlay = null;
            }
        });

        // Measured without limits so that the bubble's own size can be used to centre and offset
        // it before it is shown.
        text.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = text.getMeasuredWidth();
        int h = text.getMeasuredHeight();
        // Resolves START and END into LEFT and RIGHT for the anchor's layout direction.
        int gravity = Gravity.getAbsoluteGravity(b.gravity, anchor.getLayoutDirection());
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        // Anything that is not TOP, LEFT or RIGHT, including the default BOTTOM, drops below the
        // anchor, centred: an anchor 200 wide and a bubble 300 wide give an x offset of -50.
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP
                && horizontal != Gravity.LEFT && horizontal != Gravity.RIGHT) {
            popup.showAsDropDown(anchor, (anchor.getWidth() - w) / 2, 0);
        } else {
            int[] at = new int[2];
            anchor.getLocationInWindow(at);
            int x = at[0] + (anchor.getWidth() - w) / 2;
            // The default is centred on the anchor in window coordinates, and each branch then
            // moves one axis. TOP is checked first, so TOP with LEFT goes above the anchor.
            int y = at[1] + (anchor.getHeight() - h) / 2;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
                y = at[1] - h;
            } else if (horizontal == Gravity.LEFT) {
                x = at[0] - w;
            } else {
                // Only RIGHT reaches here, because every other case went to the drop-down branch.
                x = at[0] + anchor.getWidth();
            }
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }

        if (b.animated) {
            // The bubble starts invisible at 80% size, then grows and fades in over 200 ms.
            text.setAlpha(0f);
            text.setScaleX(0.8f);
            text.setScaleY(0.8f);
            text.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    /** Hides the tooltip and its dim overlay. */
    public void dismiss() {
        if (popup != null) {
            // The popup reference is kept after dismiss, so isShowing turns false and a later show
            // builds new windows.
            popup.dismiss();
        }
        if (overlay != null) {
            overlay.dismiss();
            overlay = null;
        }
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    private int dp(int value) {
        // Rounded to whole pixels: 8dp at density 2.625 gives 21.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                b.context.getResources().getDisplayMetrics()));
    }

    /** Collects the tooltip's settings; defaults: dark grey bubble, white text, below the anchor. */
    public static class Builder {

        private final Context context;
        private View anchor;
        private CharSequence text = "";
        private int backgroundColor = Color.DKGRAY;
        private int textColor = Color.WHITE;
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        /**
         * True by default, so no dim layer is drawn unless this is turned off.
         */
        private boolean transparentOverlay = true;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchor) { this.anchor = anchor; return this; }

        public Builder text(CharSequence text) { this.text = text; return this; }

        public Builder backgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder textColor(int color) { this.textColor = color; return this; }

        public Builder gravity(int gravity) { this.gravity = gravity; return this; }

        public Builder dismissOnOutsideTouch(boolean dismiss) { this.dismissOnOutsideTouch = dismiss; return this; }

        public Builder transparentOverlay(boolean transparent) { this.transparentOverlay = transparent; return this; }

        public Builder animated(boolean animated) { this.animated = animated; return this; }

        public Tooltip build() {
            // The Tooltip keeps this builder and reads its fields on each show, so setters called
            // on the builder later still take effect.
            return new Tooltip(this);
        }
    }
}
