package com.torneza.apps.baselibrary.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that draws a shadow over its children just below the app bar, at the offset given
 * by setShadowTopOffset.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    /**
     * At density 2.0 this is 8 px. It is converted once, in the constructor.
     */
    private static final int SHADOW_HEIGHT_DP = 4;

    private final GradientDrawable mShadowDrawable;
    private final int mShadowHeight;
    /**
     * In pixels. It starts at 0, so the shadow sits at the top until an offset is set.
     */
    private int mShadowTopOffset;

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Translucent black fading to transparent downwards.
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000});
        mShadowHeight = Math.round(SHADOW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // Without this a FrameLayout with no background skips draw() and the shadow is never drawn.
        setWillNotDraw(false);
    }

    public void setShadowTopOffset(int shadowTopOffset) {
        mShadowTopOffset = shadowTopOffset;
        // Redraws so the shadow moves at once.
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after super.draw so the shadow lies over the children.
        mShadowDrawable.setBounds(0, mShadowTopOffset, getWidth(), mShadowTopOffset + mShadowHeight);
        mShadowDrawable.draw(canvas);
    }
}
