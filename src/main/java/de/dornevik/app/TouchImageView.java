/*
 * Shows a bitmap that can be zoomed with two fingers and panned with one, by keeping its own
 * Matrix in step with the view's image matrix. Every touch event goes to the scale detector first,
 * which zooms around the pinch focus. A drag moves the image only while no pinch is running and
 * exactly one finger is down. Setting a new bitmap resets both the matrix and the tracked scale,
 * so the two stay in agreement.
 */
package de.dornevik.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that the user can pinch to zoom (1x to 5x) and drag with one finger; used for the
 * ground plans.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f, MAX_SCALE = 5f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    /**
     * Holds the total zoom the matrix carries. The matrix is only post-multiplied, so onScale
     * clamps against this value rather than reading it back from the matrix.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The wanted total is clamped to MIN_SCALE..MAX_SCALE and divided by the current
                // total, which gives the step actually applied. For example, at scale 4 a gesture
                // factor of 1.5 asks for 6, which is clamped to 5, so the factor is 1.25.
                float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new picture starts unzoomed at the top left.
        scale = 1f;
        matrix.reset();
        setImageMatrix(matrix);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                }
                // last is updated even when the move was not applied. After a pinch ends, the next
                // one-finger drag therefore starts from the finger's current position instead of
                // jumping.
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Returning true claims the whole gesture, so the later MOVE events keep arriving here.
        return true;
    }
}
