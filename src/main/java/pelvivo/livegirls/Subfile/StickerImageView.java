/*
 * Supplies an ImageView as the sticker's main view; both setters pass straight through to it.
 */
package pelvivo.livegirls.Subfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows an image: a drawable from the sticker panel, or the bitmap of typed text.
 */
public class StickerImageView extends DemoStickerView {
    /**
     * This field must keep no initializer. The superclass constructor calls getMainView, which
     * sets it, and an initializer would run afterwards and reset it.
     */
    private ImageView imageView;

    public StickerImageView(Context context, StickerListener stickerListener) {
        super(context, stickerListener);
    }

    @Override
    protected View getMainView() {
        // The null check lets the view be created during the superclass constructor and returned
        // unchanged on every later call.
        if (imageView == null) {
            imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        return imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }
}
