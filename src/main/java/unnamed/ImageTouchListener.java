/*
 * One instance keeps one matrix, so each instance should serve a single ImageView. The first touch
 * copies the view's current image matrix and switches the view to the MATRIX scale type. Each
 * later gesture stage saves the matrix as startMatrix along with an anchor point. Every move
 * rebuilds the matrix from that baseline plus the total finger travel or spread, then writes it
 * back to the view.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo inside its ImageView with one finger and zooms it with two, through the view's
 * image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private float startX;
    private float startY;
    /**
     * Finger spacing at the start of the pinch; 0 means the listener is panning.
     */
    private float startSpacing;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Takes over from the layout's scale type, keeping the picture where it is.
                matrix.set(imageView.getImageMatrix());
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                startMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                startSpacing = 0;
                break;
            // A second finger starts a pinch about the midpoint of the first two pointers.
            case MotionEvent.ACTION_POINTER_DOWN:
                startMatrix.set(matrix);
                startSpacing = spacing(event);
                startX = (event.getX(0) + event.getX(1)) / 2;
                startY = (event.getY(0) + event.getY(1)) / 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                startSpacing = 0;
                startMatrix.set(matrix);
                // The finger left behind becomes the new pan anchor, so panning resumes without a
                // jump; with startSpacing at 0, the next move pans.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(remaining);
                startY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_MOVE:
                // Starting from the baseline on every move stops rounding errors from adding up
                // over many events.
                matrix.set(startMatrix);
                if (startSpacing > 0 && event.getPointerCount() > 1) {
                    // Fingers 100 px apart at the start and 150 px apart now give a scale of 1.5
                    // about the saved midpoint.
                    float scale = spacing(event) / startSpacing;
                    matrix.postScale(scale, scale, startX, startY);
                } else {
                    // Reads the event's first pointer; after one of two fingers lifts, the
                    // remaining finger is reported at index 0.
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                }
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
