/*
 * Static fields shared by every screen in the process; the shown code sets them but never clears
 * them, so each value stays until it is replaced.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * Hands bitmaps from one screen to the next: the crop result to the editor, and the editor's
 * last saved image with its path.
 */
public class BitmapHolder {
    public static Bitmap croppedBitmap;
    public static Bitmap savedBitmap;
    public static String savedPath;
}
