package evrarix.setcallertune.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The zoomable ImageView of wallpaper_single_img: a pinch scales the image through its image
 * matrix, between its fitted size and four times that.
 */
public class TouchImageView extends ImageView {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 4f;

    public final Matrix imageMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public float scale = MIN_SCALE;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Multiplies the current scale by the pinch factor, kept within MIN_SCALE..MAX_SCALE, around
     * the pinch's focus point. The first zoom starts from the fitted image the view drew before.
     */
    public void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        factor = newScale / scale;
        if (getScaleType() != ScaleType.MATRIX) {
            imageMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        scale = newScale;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        setImageMatrix(imageMatrix);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
