// Stand-in for the simplecropview library, which no registry here serves: a small working crop
// view written from CropActivity's calls. It shows the bitmap fitted in the view with the crop
// frame over it; a drag moves the frame, and in FREE mode a drag from its lower right corner
// resizes it.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { FIT_IMAGE, SQUARE, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, FREE, CUSTOM, CIRCLE, CIRCLE_SQUARE }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.SQUARE;
    private int customX = 1;
    private int customY = 1;
    /** The frame, in the bitmap's own pixels. */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    public void setCustomRatio(int x, int y) {
        customX = x;
        customY = y;
        setCropMode(CropMode.CUSTOM);
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /** The frame's pixels from the full-size bitmap; outside the circle is transparent in CIRCLE. */
    public Bitmap getCroppedBitmap() {
        int width = Math.round(frame.width());
        int height = Math.round(frame.height());
        Bitmap cropped = Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, width, height);
        if (cropMode != CropMode.CIRCLE) {
            return cropped;
        }
        Bitmap circle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, width, height), mask);
        mask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, mask);
        return circle;
    }

    /** The largest frame of the mode's ratio, centred on the image; FREE takes the whole image. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float ratio;
        switch (cropMode) {
            case FIT_IMAGE: case FREE: ratio = w / h; break;
            case RATIO_3_4: ratio = 3f / 4; break;
            case RATIO_4_3: ratio = 4f / 3; break;
            case RATIO_9_16: ratio = 9f / 16; break;
            case RATIO_16_9: ratio = 16f / 9; break;
            case CUSTOM: ratio = (float) customX / customY; break;
            default: ratio = 1;
        }
        float fw = Math.min(w, h * ratio);
        float fh = fw / ratio;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF();
        getImageMatrix().mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        // Only a white outline is drawn; the library's view also dims the image outside the frame
        // and draws corner handles.
        canvas.drawRect(shown, paint);
        if (cropMode == CropMode.CIRCLE || cropMode == CropMode.CIRCLE_SQUARE) {
            canvas.drawOval(shown, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
        toBitmap.mapPoints(point);
        float dx = point[0] - lastX;
        float dy = point[1] - lastY;
        lastX = point[0];
        lastY = point[1];
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float reach = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f;
            // Only FREE mode resizes, and only from the lower right corner; the library lets every
            // mode resize from the frame's corners, keeping the ratio in fixed-ratio modes.
            resizing = cropMode == CropMode.FREE
                    && Math.abs(point[0] - frame.right) < reach && Math.abs(point[1] - frame.bottom) < reach;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                frame.right = Math.max(frame.left + 1, Math.min(bitmap.getWidth(), frame.right + dx));
                frame.bottom = Math.max(frame.top + 1, Math.min(bitmap.getHeight(), frame.bottom + dy));
            } else {
                dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
                dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
                frame.offset(dx, dy);
            }
            invalidate();
        }
        return true;
    }
}
