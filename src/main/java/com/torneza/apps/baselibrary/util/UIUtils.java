package com.torneza.apps.baselibrary.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.R;

/**
 * Helpers for sizes read from the current theme.
 */
public class UIUtils {

    /**
     * The theme's actionBarSize in pixels, or 0 when the context is null or the theme has none.
     */
    public static int calculateActionBarSize(Context context) {
        if (context == null) {
            return 0;
        }
        TypedValue value = new TypedValue();
        // Passing true resolves a reference through to the final dimension value.
        if (!context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true)
                || value.type != TypedValue.TYPE_DIMENSION) {
            return 0;
        }
        // Example: 56dip at density 3.0 gives 168 px.
        return TypedValue.complexToDimensionPixelSize(value.data,
                context.getResources().getDisplayMetrics());
    }
}
