/*
 * Zooms and pans a stack of image views together from touches on one separate touch view. One
 * Matrix is shared by all attached views; the gestures change it, and apply copies it into every
 * view. Call attachView for each view before init, since init gives them matrix scaling and
 * installs the touch listener. setScale gives the fit scale that bounds zooming, moveTo places the
 * picture, and single taps are mapped back through the inverse matrix to the click listener.
 */
package net.lorralia.colorfil.util.TouchManager;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pinch-zoom and pan of the attached image views, driven by touches on the touch view. The scale
 * is in image pixels per view pixel; a single tap is reported in image pixels, turned by the
 * rotation.
 */
public class TouchManagerAttacher {
    private static final float MAX_ZOOM = 8f;

    public interface OnClickListener {
        void onClick(int x, int y);
    }

    private final ImageView touchView;
    private final List<ImageView> views = new ArrayList<>();
    /**
     * Maps image pixels to view pixels by scaling with 1/scale, so scale 2 shows the image at half
     * size.
     */
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    /**
     * scale never goes above this value, and never below it divided by MAX_ZOOM.
     */
    private float fitScale = 1f;
    private OnClickListener listener;

    public TouchManagerAttacher(ImageView touchView) {
        this.touchView = touchView;
    }

    public void attachView(ImageView view) {
        views.add(view);
    }

    public void init() {
        for (ImageView view : views) {
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(touchView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Spreading the fingers gives a factor above 1, which lowers scale,
                        // clamped to fitScale/8..fitScale. With fitScale 4 and scale 4, a factor
                        // of 2 gives newScale 2, and the matrix grows by 2 about the focus. At
                        // scale 0.5, further spreading does nothing.
                        float newScale = Math.max(fitScale / MAX_ZOOM, Math.min(fitScale, scale / detector.getScaleFactor()));
                        float factor = scale / newScale;
                        scale = newScale;
                        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        apply();
                        return true;
                    }
                });
        final GestureDetector gestureDetector = new GestureDetector(touchView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        // The scroll distances are the finger's movement reversed, so negating
                        // them moves the picture with the finger.
                        matrix.postTranslate(-distanceX, -distanceY);
                        apply();
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (listener != null) {
                            float[] point = {e.getX(), e.getY()};
                            Matrix inverse = new Matrix();
                            // The inverse takes the tap from view pixels back to image pixels.
                            matrix.invert(inverse);
                            inverse.mapPoints(point);
                            // The touch view turns with the picture, so the point is already on
                            // the picture; it goes out turned by the rotation, which the listener
                            // turns back.
                            inverse.setRotate(touchView.getRotation());
                            inverse.mapPoints(point);
                            listener.onClick((int) point[0], (int) point[1]);
                        }
                        return true;
                    }
                });
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                // While a pinch runs, the gesture detector gets no events, so the two fingers
                // don't also pan or tap.
                if (!scaleDetector.isInProgress()) {
                    gestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The scale at which the whole image fits; zooming goes in from there.
     */
    public void setScale(float scale) {
        // Also resets the current scale but not the matrix, so moveTo is needed for the picture to
        // follow.
        this.fitScale = scale;
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Shows the image at the given scale with image pixel (x, y) at the view's top left.
     */
    public void moveTo(float scale, int x, int y) {
        this.scale = scale;
        // With scale 2, x 100 and y 40, the image is halved and then shifted by -50 and -20 view
        // pixels, which brings image pixel (100, 40) to the top left.
        matrix.setScale(1 / scale, 1 / scale);
        matrix.postTranslate(-x / scale, -y / scale);
        apply();
    }

    public void setRotation(float rotation) {
        for (ImageView view : views) {
            view.setRotation(rotation);
        }
        touchView.setRotation(rotation);
    }

    /**
     * Every attached view gets the same matrix, which keeps the layers aligned.
     */
    private void apply() {
        for (ImageView view : views) {
            view.setImageMatrix(matrix);
        }
    }
}
