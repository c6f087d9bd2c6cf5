/*
 * Extends Material's bottom-sheet behavior so that callers set one Runnable, run after every state
 * change, instead of writing a BottomSheetCallback; slide progress is not reported.
 */
package libs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Material's BottomSheetBehavior with a plain no-argument listener that hears each change of state.
 */
public class BottomSheetBehavior<V extends View> extends com.google.android.material.bottomsheet.BottomSheetBehavior<V> {

    private Runnable listener;

    {
        // The instance initializer runs for both constructors, so the callback is always attached.
        // It reads the listener field at each change, so the listener may be set or replaced at
        // any time.
        addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (listener != null) {
                    listener.run();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangedListener(Runnable listener) {
        this.listener = listener;
    }
}
