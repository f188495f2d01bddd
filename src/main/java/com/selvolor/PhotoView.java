/*
 * Positions the bitmap with an image matrix: scale is view pixels per bitmap pixel, minScale the
 * fitted scale, and panX and panY an offset from centre. Gestures change scale or pan, then apply
 * clamps the pan and rebuilds the matrix. fit recomputes minScale whenever the view size or photo
 * changes, and callers rescale so the zoom relative to the fit is kept. Zoom needs zoomEnabled, a
 * non-video and a drawable, but panning always runs through apply.
 */
package com.selvolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** A photo shown whole, zoomed by double tap or pinch and panned while zoomed; a single tap is a click. */
public class PhotoView extends ImageView implements GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener {
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private final Matrix matrix = new Matrix();
    /**
     * Pinch and double tap keep it between minScale and four times minScale.
     */
    private float scale = 1f;
    private float minScale = 1f;
    /**
     * Offset of the photo's centre from the view's centre, in view pixels; clamped in apply.
     */
    private float panX;
    private float panY;
    /**
     * Relative aspect difference up to which the photo fills the view instead of fitting inside
     * it.
     */
    private float fitTolerance;
    private boolean zoomEnabled;
    private boolean isVideo;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                panX -= dx;
                panY -= dy;
                apply();
                return true;
            }
        });
        gestures.setOnDoubleTapListener(this);
        scaleGestures = new ScaleGestureDetector(context, this);
    }

    public void setInitialFitTolerance(float tolerance) {
        fitTolerance = tolerance;
    }

    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    /** The first photo is shown whole; a sharper one later keeps the zoom. */
    public void setPhoto(Bitmap bitmap) {
        // The zoom over the fit, kept across a photo swap; the first photo starts at 1, fitted.
        // Example: scale 3 with minScale 1.5 gives zoom 2, so the new photo shows at twice its own
        // fit.
        float zoom = getDrawable() == null ? 1f : scale / minScale;
        setImageBitmap(bitmap);
        // fit does nothing until the view has a width, leaving minScale unchanged.
        fit();
        scale = minScale * zoom;
        apply();
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    private boolean zoomable() {
        return zoomEnabled && !isVideo && getDrawable() != null;
    }

    /** The minimum scale fits the photo in the view, or fills it when their shapes differ by less than the tolerance. */
    private void fit() {
        // With no photo or before layout there is nothing to fit; minScale keeps its old value.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        float sx = getWidth() / (float) getDrawable().getIntrinsicWidth();
        float sy = getHeight() / (float) getDrawable().getIntrinsicHeight();
        // Example: view 1080x1920, photo 1000x2000 gives sx 1.08, sy 0.96, ratio 1.125, difference
        // 0.125. Tolerance 0.2 picks 1.08 and fills the view, cropping top and bottom; tolerance
        // 0.1 picks 0.96 and shows the photo whole.
        minScale = Math.max(sx, sy) / Math.min(sx, sy) - 1 <= fitTolerance ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void apply() {
        if (getDrawable() == null) {
            return;
        }
        float w = getDrawable().getIntrinsicWidth() * scale;
        float h = getDrawable().getIntrinsicHeight() * scale;
        // A photo narrower than the view is centred; a wider one has its pan clamped so no edge
        // gap opens. Example: w 2000 in a 1000 view keeps panX within -500 to 500.
        panX = w <= getWidth() ? 0 : Math.max((getWidth() - w) / 2, Math.min(panX, (w - getWidth()) / 2));
        panY = h <= getHeight() ? 0 : Math.max((getHeight() - h) / 2, Math.min(panY, (h - getHeight()) / 2));
        matrix.setScale(scale, scale);
        // Scales about the top-left, then shifts so the photo's centre plus the pan lands on the
        // view's centre.
        matrix.postTranslate((getWidth() - w) / 2 + panX, (getHeight() - h) / 2 + panY);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the zoom relative to the fit across a size change, such as rotation.
        float zoom = scale / minScale;
        fit();
        scale = minScale * zoom;
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scale > minScale) {
            // While zoomed, a drag pans the photo instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The scale detector sees events only while zoom is allowed; the gesture detector always
        // does, so taps and pans still work.
        if (zoomable()) {
            scaleGestures.onTouchEvent(event);
        }
        gestures.onTouchEvent(event);
        // Consuming every event keeps the rest of each gesture coming here.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Fires only once a double tap is ruled out, so a double tap never also clicks.
        return performClick();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (zoomable()) {
            // Toggles between the fit and 2.5 times it; any zoom above the fit goes back to the
            // fit.
            scale = scale > minScale ? minScale : minScale * 2.5f;
            apply();
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the pinch so onScale gets called.
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Multiplies by the pinch factor and clamps to minScale through four times minScale.
        // Example: minScale 0.5, scale 1.8, factor 1.2 gives 2.16, clamped to 2.
        scale = Math.max(minScale, Math.min(scale * detector.getScaleFactor(), minScale * 4));
        apply();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
