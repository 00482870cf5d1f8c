/*
 * Small static helpers the editor shares. Colour resources become icon tints or label colours,
 * float arrays become colour filters, and overlay entries are appended to a list.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ImageUtils {

    public static void tintIcon(Context context, int colorRes, ImageView icon) {
        // setColorFilter with a plain colour tints the icon in SRC_ATOP mode, keeping its shape
        // and replacing any earlier filter.
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    public static void tintLabel(Context context, int colorRes, TextView label) {
        label.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Puts a 4x5 colour matrix on the view as its colour filter. Only the first 20 values are read.
     */
    public static void applyColorMatrix(float[] matrix, ImageView view) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void addOverlayItem(int thumb, int frame, ArrayList<OverlayItem> items) {
        items.add(new OverlayItem(thumb, frame));
    }

    public static String withSuffix(String name, String suffix) {
        // Plain concatenation, so a null part comes out as the text null.
        return name + suffix;
    }
}
