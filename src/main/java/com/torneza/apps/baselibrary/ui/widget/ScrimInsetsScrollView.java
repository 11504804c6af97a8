package com.torneza.apps.baselibrary.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.ScrollView;

/**
 * ScrollView that reports the system window insets it receives, so the views inside can make
 * room for the status bar.
 */
public class ScrimInsetsScrollView extends ScrollView {
    private OnInsetsCallback mOnInsetsCallback;

    public ScrimInsetsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (mOnInsetsCallback != null) {
            // A new Rect on every call, so the callback may keep it.
            mOnInsetsCallback.onInsetsChanged(new Rect(insets.getSystemWindowInsetLeft(),
                    insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(),
                    insets.getSystemWindowInsetBottom()));
        }
        // Reporting consumes nothing, so the ScrollView still handles the insets as usual.
        return super.onApplyWindowInsets(insets);
    }

    /**
     * Only insets applied after this call are reported.
     */
    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        mOnInsetsCallback = onInsetsCallback;
    }

    public interface OnInsetsCallback {
        /**
         * Called on every application of insets, which may repeat the same values.
         */
        void onInsetsChanged(Rect insets);
    }
}
