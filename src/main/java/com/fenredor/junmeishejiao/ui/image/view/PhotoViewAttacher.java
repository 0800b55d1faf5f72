/*
 * Adds zoom and pan to an ImageView by acting as its touch and layout listener. The shown matrix
 * is baseMatrix, which fits the drawable centred inside the padded view, followed by suppMatrix,
 * which holds the user's zoom and pan. Pinch, drag and double tap only change suppMatrix;
 * checkAndDisplayMatrix then corrects its translation and pushes the product to the view. getScale
 * reads suppMatrix alone, so 1 means "fitted". update resets both matrices whenever the drawable
 * or the view size changes. The edge flags tell a drag when to let the parent take over.
 */
package com.fenredor.junmeishejiao.ui.image.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 图片缩放：双击、双指缩放、拖动，以及点击回调
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {
    /**
     * All three scales are relative to the fitted picture, not to the drawable's pixels.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused on every call; getDrawMatrix returns this shared instance, so callers must not keep
     * it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Also shared: getDisplayRect returns this one object, and the next call overwrites it.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Both edge flags are recomputed after each matrix change; onScroll reads them.
     */
    private boolean atLeftEdge = true;
    private boolean atRightEdge = true;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The pinch is clamped to MIN_SCALE..MAX_SCALE of the fitted picture.
                factor = Math.max(MIN_SCALE / scale, Math.min(factor, MAX_SCALE / scale));
                // Example: at scale 2.5 a pinch factor of 1.5 is cut to 3/2.5 = 1.2, giving
                // exactly 3.0. At scale 2 a factor of 0.3 is raised to 1/2 = 0.5, giving 1.0.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the scrolls and taps
                // that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // During a pinch the scale detector alone moves the picture.
                if (scaleDetector.isInProgress()) return false;
                // dx and dy are the distances scrolled (previous position minus current), so they
                // are negated to move the picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                checkAndDisplayMatrix();
                // At the picture's edge a further drag goes to the parent, e.g. to page a ViewPager.
                ViewParent parent = imageView.getParent();
                // dx >= 1 means the finger moved left. At the right edge that drag is handed back
                // to the parent, undoing the disallow request made on ACTION_DOWN; the left edge
                // works the same way for dx <= -1.
                if (parent != null && ((atRightEdge && dx >= 1f) || (atLeftEdge && dx <= -1f))) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps step through 1x, 2x, 3x and back to 1x around the tapped point.
                float scale = getScale();
                // Example: 1 goes to 2, 2 to 3, and 3 back to 1. The 0.01 margin absorbs float
                // error, so 2.995 counts as 3 and goes back to 1.
                float target = scale < MID_SCALE - 0.01f ? MID_SCALE
                        : scale < MAX_SCALE - 0.01f ? MAX_SCALE : MIN_SCALE;
                // Scaling by target/scale around the tap point reaches the target exactly; for
                // example 1 to 2 uses a ratio of 2.
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndDisplayMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                float x = e.getX();
                float y = e.getY();
                if (photoTapListener != null) {
                    // With no drawable the rect is null, and only the view listener hears the tap.
                    RectF rect = getDisplayRect();
                    if (rect != null) {
                        if (rect.contains(x, y)) {
                            // The tap is handed on as fractions of the picture's width and height.
                            photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(),
                                    (y - rect.top) / rect.height());
                            // A tap on the picture stops here, so the view listener hears only
                            // taps outside it (after onOutsidePhotoTap) or taps when no photo
                            // listener is set.
                            return true;
                        }
                        photoTapListener.onOutsidePhotoTap();
                    }
                }
                if (viewTapListener != null) viewTapListener.onViewTap(imageView, x, y);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // This touch listener consumes every event, so a long press is passed on by hand
                // for the view's long-click listener.
                imageView.performLongClick();
            }
        });
        // setImageMatrix has an effect only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Scaling is always uniform, so the x scale alone gives the zoom.
        return values[Matrix.MSCALE_X];
    }

    /**
     * The drawable's bounds on screen, or null when there is nothing to show.
     */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        // Drawables with no intrinsic size, such as plain colours, report -1 and give null.
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) return null;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a drawable the event is not consumed, so the view handles it as usual.
        if (imageView.getDrawable() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // Each new gesture first keeps the parent (for example a ViewPager) from stealing the
            // pinch or drag; onScroll lets go at the edges.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always consumed, even when neither detector acted on the event.
        return true;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of size refits the picture; moving the view keeps the zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) update();
    }

    /**
     * Fits the current drawable into the view again and drops any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout the width is 0 and baseMatrix stays identity; the later layout change
        // calls update again with real sizes.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Example: an 800x400 drawable in a 400x400 view gets a base scale of 0.5, becoming
        // 400x200 with its top at y = 100.
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        // suppMatrix is applied after the fit, in view coordinates, so touch focus points and tap
        // positions can be used directly.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the picture centred while smaller than the view and its edges on the view's edges
     * while larger, then shows it.
     */
    private void checkAndDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
            int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
            float dx = 0;
            float dy = 0;
            // Example: with a view height of 400, a picture 200 high with its top at 30 gets dy =
            // 100 - 30 = 70. One 800 high with its top at 50 gets dy = -50, closing the gap at the
            // top.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The correction goes into suppMatrix, so baseMatrix always stays the plain fit.
            suppMatrix.postTranslate(dx, dy);
            rect = getDisplayRect();
            // The half-pixel margin absorbs float rounding after the correction.
            atLeftEdge = rect.left >= -0.5f;
            atRightEdge = rect.right <= viewWidth + 0.5f;
        }
        // Runs even without a drawable, so the view always gets the current base and zoom.
        imageView.setImageMatrix(getDrawMatrix());
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are fractions (0..1) of the picture's width and height.
         */
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }

    public interface OnViewTapListener {
        /**
         * x and y here are view pixels, unlike the fractions given to onPhotoTap.
         */
        void onViewTap(View view, float x, float y);
    }
}
