/*
 * Drives a top sheet inside a CoordinatorLayout. Layout places the child for its current state,
 * and a ViewDragHelper moves it vertically between an expanded top of 0 and a collapsed top that
 * leaves peekHeight showing. Touches are taken only when a gesture starts on the sheet. On
 * release, or on setState, the sheet settles through an animation posted frame by frame, and the
 * state passes through DRAGGING and SETTLING on the way.
 */
package libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.lang.ref.WeakReference;

/**
 * A CoordinatorLayout behavior for a sheet that hangs from the top of the layout. Collapsed, only
 * its bottom strip of peekHeight pixels shows; expanded, all of it shows. The user can drag it
 * between the two, and it settles to the nearer state or in the direction of a fling.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    /**
     * Starts collapsed. Before the first layout, setState only changes this value, and layout then
     * applies it.
     */
    private int state = STATE_COLLAPSED;
    private int targetState = STATE_COLLAPSED;
    /**
     * -1 means unset; the first layout replaces it with 48dp.
     */
    private int peekHeight = -1;
    private boolean ignoreEvents;
    private boolean settlePosted;
    private float initialY;
    private ViewDragHelper dragHelper;
    private WeakReference<V> viewRef;
    private Runnable listener;

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                com.google.android.material.R.styleable.BottomSheetBehavior_Layout);
        int index = com.google.android.material.R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight;
        TypedValue value = a.peekValue(index);
        // Only a dimension value is taken from behavior_peekHeight; any other kind of value leaves
        // the -1 default.
        if (value != null && value.type == TypedValue.TYPE_DIMENSION) {
            peekHeight = a.getDimensionPixelSize(index, -1);
        }
        a.recycle();
    }

    public void setOnStateChangedListener(Runnable listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /** Moves the sheet to STATE_EXPANDED or STATE_COLLAPSED (just records it before layout). */
    public void setState(int newState) {
        V child = viewRef == null ? null : viewRef.get();
        if (child == null) {
            setStateInternal(newState);
        } else if (newState != state || state == STATE_SETTLING) {
            settleTo(child, newState);
        }
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // The parent's layout resets the child's position, so the earlier top is kept to restore a
        // drag or settle in progress.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        if (peekHeight < 0) {
            peekHeight = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        }
        viewRef = new WeakReference<>(child);
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        int top = state == STATE_DRAGGING || state == STATE_SETTLING ? savedTop : topFor(child, state);
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            // A gesture that starts outside the sheet is ignored until its up or cancel, so it
            // never drags the sheet.
            ignoreEvents = !parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY());
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && ignoreEvents) {
            ignoreEvents = false;
            return false;
        }
        return !ignoreEvents && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
        if (!child.isShown() || dragHelper == null) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (state == STATE_DRAGGING) {
                return true;
            }
            initialY = ev.getY();
            ignoreEvents = !parent.isPointInChildBounds(child, (int) ev.getX(), (int) ev.getY());
        }
        if (ignoreEvents) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        // Once the vertical travel passes the slop and the helper is not yet dragging, the sheet
        // is captured explicitly so the drag starts.
        if (action == MotionEvent.ACTION_MOVE && dragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING
                && Math.abs(initialY - ev.getY()) > dragHelper.getTouchSlop()) {
            dragHelper.captureChildView(child, ev.getPointerId(ev.getActionIndex()));
        }
        return true;
    }

    private int topFor(View child, int forState) {
        // The collapsed top is negative so that only peekHeight shows: a height of 600 and a peek
        // of 144 give -456. A sheet no taller than its peek gets 0, the same as expanded.
        return forState == STATE_EXPANDED ? 0 : Math.min(0, peekHeight - child.getHeight());
    }

    private void settleTo(View child, int newState) {
        int top = topFor(child, newState);
        // If there is no helper, or smoothSlideViewTo returns false because the sheet is already
        // there, the child jumps and the state is set at once.
        if (dragHelper != null && dragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            startSettling(child, newState);
        } else {
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            setStateInternal(newState);
        }
    }

    private void startSettling(View child, int newState) {
        targetState = newState;
        setStateInternal(STATE_SETTLING);
        // Only one settle loop is posted at a time; a retarget just updates targetState, which the
        // running loop reads when it ends.
        if (!settlePosted) {
            settlePosted = true;
            ViewCompat.postOnAnimation(child, settleRunnable);
        }
    }

    private void setStateInternal(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (listener != null) {
            listener.run();
        }
    }

    private final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            V child = viewRef == null ? null : viewRef.get();
            // continueSettling moves the child one step and returns true while motion remains, so
            // the runnable re-posts itself on each animation frame.
            if (child != null && dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(child, this);
                return;
            }
            settlePosted = false;
            // If a drag took over during the settle, the state is no longer SETTLING and the old
            // target is not applied.
            if (state == STATE_SETTLING) {
                setStateInternal(targetState);
            }
        }
    };

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the sheet this behavior last laid out can be dragged.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps the top between the collapsed top and 0: with a collapsed top of -456, a drag
            // to -500 stops at -456 and one to 20 stops at 0.
            return Math.max(topFor(child, STATE_COLLAPSED), Math.min(top, 0));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // The drag range is the collapsed distance, 456 in the example above.
            return -topFor(child, STATE_COLLAPSED);
        }

        @Override
        public void onViewReleased(@NonNull View child, float xvel, float yvel) {
            int newState;
            // A fling counts when vertical speed outweighs horizontal speed; downward (positive)
            // expands and upward collapses.
            if (yvel != 0 && Math.abs(yvel) > Math.abs(xvel)) {
                newState = yvel > 0 ? STATE_EXPANDED : STATE_COLLAPSED;
            } else {
                int collapsedTop = topFor(child, STATE_COLLAPSED);
                // Otherwise the nearer state wins: a collapsed top of -456 and a top of -200 give
                // 200 to expanded against 256 to collapsed, so the sheet expands; a tie collapses.
                newState = -child.getTop() < child.getTop() - collapsedTop ? STATE_EXPANDED : STATE_COLLAPSED;
            }
            // settleCapturedViewAt is false when the sheet already rests there, so the state is
            // set directly.
            if (dragHelper.settleCapturedViewAt(child.getLeft(), topFor(child, newState))) {
                startSettling(child, newState);
            } else {
                setStateInternal(newState);
            }
        }
    };
}
