package com.torneza.apps.baselibrary.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that pinch-zooms and drags its image. Zoom 1 fits the whole image in the view; the
 * image is kept centred when smaller than the view and its edges are kept on screen when larger.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * These limits apply to pinch gestures only; setZoom accepts any scale.
     */
    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 5f;

    private Matrix mMatrix;
    private ScaleGestureDetector mScaleDetector;
    private final PointF mLast = new PointF();
    /**
     * A multiplier of the fitting scale, not the matrix scale itself.
     */
    private float mZoom = 1f;
    // Fractions of the image that setZoom centres in the view; kept until the view has a size.
    private float mFocusX = 0.5f;
    private float mFocusY = 0.5f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMatrix = new Matrix();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // MATRIX makes the view draw through the matrix passed to setImageMatrix; other scale
        // types ignore it.
        setScaleType(ScaleType.MATRIX);
    }

    public void setZoom(float scale) {
        // Centres the middle of the image.
        setZoom(scale, 0.5f, 0.5f);
    }

    /**
     * Zooms to scale times the fitting size and centres the point focusX, focusY (fractions of the
     * image width and height) in the view, as far as the bounds allow.
     */
    public void setZoom(float scale, float focusX, float focusY) {
        mZoom = scale;
        mFocusX = focusX;
        mFocusY = focusY;
        // Without a sized drawable and view this returns at once, and onSizeChanged applies the
        // zoom later.
        applyZoom();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor can call this before mMatrix exists.
        if (mMatrix != null) {
            // Every new image starts at the fitting size and centred, dropping the previous zoom
            // and focus.
            setZoom(1f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keep the point that was in the middle of the old size in the middle of the new one.
        RectF rect = getImageRect();
        if (rect != null && oldw > 0 && oldh > 0) {
            // Example: old width 400 with the image spanning -200..600 gives (200 + 200) / 800 =
            // 0.5.
            mFocusX = (oldw / 2f - rect.left) / rect.width();
            mFocusY = (oldh / 2f - rect.top) / rect.height();
        }
        // The matrix is rebuilt at the new size from mZoom and the focus, so drags survive only
        // through the focus.
        applyZoom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event, including those the drag ignores.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag only with one finger; two fingers are a pinch.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    // The delta is in view pixels; updateMatrix then pulls the image back within
                    // bounds.
                    mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
                    updateMatrix();
                }
                // Updated even while pinching, so the first drag move after a pinch does not jump.
                mLast.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue the drag from the finger that stays down.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                mLast.set(event.getX(index), event.getY(index));
                break;
        }
        // Returning true, even for ACTION_DOWN, keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Lets a parent such as a ViewPager take horizontal swipes only when the image cannot move
     * further that way.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRect();
        if (rect == null) {
            return false;
        }
        // The 0.5 px slack absorbs float rounding at an edge that updateMatrix has aligned, so the
        // parent can still take the swipe.
        return direction < 0 ? rect.left < -0.5f : rect.right > getWidth() + 0.5f;
    }

    private void applyZoom() {
        Drawable drawable = getDrawable();
        // A zero size would divide by zero or give a zero scale. The zoom and focus are kept for
        // the next call.
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float imageWidth = drawable.getIntrinsicWidth();
        float imageHeight = drawable.getIntrinsicHeight();
        // Example: a 1000x500 image in a 500x500 view fits at min(0.5, 1.0) = 0.5, and zoom 2
        // gives 1.0.
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight) * mZoom;
        mMatrix.setScale(scale, scale);
        // Puts the image point (focusX × width, focusY × height) at the view centre. updateMatrix
        // may then shift it to keep the bounds.
        mMatrix.postTranslate(getWidth() / 2f - mFocusX * imageWidth * scale,
                getHeight() / 2f - mFocusY * imageHeight * scale);
        updateMatrix();
    }

    /**
     * Moves the image back within bounds and shows the result.
     */
    private void updateMatrix() {
        RectF rect = getImageRect();
        if (rect == null) {
            return;
        }
        // Every matrix change in this class ends here, so both axes are corrected before the view
        // shows it.
        mMatrix.postTranslate(getBoundsOffset(rect.left, rect.right, getWidth()),
                getBoundsOffset(rect.top, rect.bottom, getHeight()));
        setImageMatrix(mMatrix);
    }

    /**
     * Shift along one axis that centres an image smaller than the view, or else closes any gap
     * between an image edge and the view edge.
     */
    private static float getBoundsOffset(float start, float end, float viewSize) {
        float size = end - start;
        if (size <= viewSize) {
            // Example: a 300 px image starting at 40 in a 500 px view shifts by 100 - 40 = 60.
            return (viewSize - size) / 2f - start;
        }
        // When the image is larger than the view, a gap can open at one edge only.
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    /**
     * The image's bounds in view coordinates, or null when there is no sized image.
     */
    private RectF getImageRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Uses mMatrix, which may hold a translation not yet passed to setImageMatrix.
        mMatrix.mapRect(rect);
        return rect;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // A zoom set outside the limits by setZoom is not snapped back by a gesture.
            float zoom = Math.max(Math.min(MIN_ZOOM, mZoom),
                    Math.min(Math.max(MAX_ZOOM, mZoom), mZoom * detector.getScaleFactor()));
            // Example: mZoom 4.5 and a gesture factor of 1.5 clamp to 5, so the matrix scales by 5
            // / 4.5 ≈ 1.11.
            float factor = zoom / mZoom;
            mZoom = zoom;
            // Scales about the fingers' focus, so the point under them stays put until bounds
            // correction.
            mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            updateMatrix();
            return true;
        }
    }
}
