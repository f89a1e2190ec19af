/*
 * Shows an image that can be pinch-zoomed between 1x and 3x and dragged while zoomed, using one
 * Matrix that onDraw applies to the canvas before the Drawee draws. Each touch event goes to a
 * ScaleGestureDetector and a GestureDetector. Their callbacks change the matrix, then checkBounds
 * pulls the image back over the view. getDisplayRect rebuilds the image's CENTER_INSIDE rectangle
 * from the size given to update() and maps it through the matrix; bounds checks and tap fractions
 * both use it. Until update() is called, the whole view counts as the image.
 */
package com.example.qinguanjia.lib.ui.widget.photodrawee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee that can be pinched to zoom (1x to 3x) and dragged while zoomed. The image is assumed
 * to be drawn CENTER_INSIDE, as PhotoViewerActivity sets it; update() gives its size.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    /**
     * The only zoom and pan state. It is changed only by uniform postScale and by postTranslate,
     * and update() resets it, so x and y scale always stay equal.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer reused by getScale, so reading the scale on every touch event allocates
     * nothing.
     */
    private final float[] values = new float[9];
    /**
     * Reused by getDisplayRect and returned directly, so each call overwrites the result of the
     * one before.
     */
    private final RectF rect = new RectF();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    /**
     * Zero until update() runs. While either dimension is zero, getDisplayRect falls back to the
     * full view bounds.
     */
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context) {
        super(context);
        init();
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // The zoom is clamped first and then posted as a ratio, so the result lands
                // exactly on the target. Example: scale 2.5 times factor 1.5 gives 3.75, clamped
                // to 3, so the ratio posted is 3/2.5 = 1.2.
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                // Zooming out around a focus point off the centre can leave gaps at the edges, so
                // the image is re-bounded after every step.
                checkBounds();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No drag at 1x, so the pager handles the swipe. Scrolls are also ignored while a
                // pinch is running, so the two gestures do not fight over the matrix.
                if (getScale() <= MIN_SCALE || scaleDetector.isInProgress()) {
                    return false;
                }
                // The distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                // At a left/right edge the pager may take the drag to change pages.
                if (checkBounds() && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    // The tap becomes a fraction of the mapped image rect. Example: rect left 100
                    // and width 400, tap x 300 gives (300-100)/400 = 0.5. Taps beside the image
                    // give values outside 0..1.
                    RectF shown = getDisplayRect();
                    onPhotoTapListener.onPhotoTap(PhotoDraweeView.this,
                            (e.getX() - shown.left) / shown.width(), (e.getY() - shown.top) / shown.height());
                }
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /**
     * Size of the loaded image; the zoom starts again from 1x.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector runs first, so the scale state is current when the gesture detector
        // calls onScroll, which checks isInProgress.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        // While zoomed (or pinching) the pager must not steal the gesture.
        if (parent != null && event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // This is skipped for MOVE so that the permission onScroll grants at a left or right
            // edge lasts for the rest of the drag. DOWN and pointer changes set it again from the
            // zoom and finger count.
            parent.requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
        }
        // Always consumes the event, so this view keeps getting the whole gesture even when
        // neither detector acts on it.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the zoom matrix limited to this view's own drawing.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private float getScale() {
        matrix.getValues(values);
        // Because only uniform scales and translations are posted, MSCALE_X alone is the zoom
        // factor.
        return values[Matrix.MSCALE_X];
    }

    /**
     * Where the image is on screen now, after the zoom.
     */
    private RectF getDisplayRect() {
        float width = getWidth();
        float height = getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            // The image is fitted inside the view but never enlarged. Example: view 1080x1920,
            // image 2160x1080 gives fit = min(1, 0.5, 1.78) = 0.5, so the image is 1080x540 and
            // its top is (1920-540)/2 = 690.
            float fit = Math.min(1f, Math.min(width / imageWidth, height / imageHeight));
            float w = imageWidth * fit;
            float h = imageHeight * fit;
            rect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
        } else {
            rect.set(0, 0, width, height);
        }
        // Applies the current zoom and pan to the base rect, giving screen coordinates.
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the image over the view (centred where it is smaller). True when it sits at a left or
     * right edge.
     */
    private boolean checkBounds() {
        RectF shown = getDisplayRect();
        float dx = 0;
        float dy = 0;
        boolean atEdge = true;
        // An image narrower than the view is centred. Otherwise a gap on the left or right is
        // closed. When it overflows on both sides it moves freely and is not at an edge. At 1x the
        // narrow case applies, so atEdge stays true.
        if (shown.width() <= getWidth()) {
            dx = (getWidth() - shown.width()) / 2 - shown.left;
        } else if (shown.left >= 0) {
            dx = -shown.left;
        } else if (shown.right <= getWidth()) {
            dx = getWidth() - shown.right;
        } else {
            atEdge = false;
        }
        // Same rules vertically, but the result does not affect atEdge, because only horizontal
        // drags compete with the pager.
        if (shown.height() <= getHeight()) {
            dy = (getHeight() - shown.height()) / 2 - shown.top;
        } else if (shown.top > 0) {
            dy = -shown.top;
        } else if (shown.bottom < getHeight()) {
            dy = getHeight() - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        return atEdge;
    }
}
