/*
 * Every effect ends in ImageUtils.applyColorMatrix, which replaces the view's colour filter.
 * Effects therefore never stack, and applyOriginalEffect undoes any of them. Each matrix row gives
 * one output channel (red, green, blue, alpha) as weights of the input red, green, blue and alpha
 * plus a final offset. Results are clamped to 0..255. gains builds the diagonal form and shifted
 * builds the offset form, and several effects share them.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The editor's colour effects. Effect N puts on a view the matrix that tapping thumbnail efN puts
 * on the photo, so each thumbnail previews its own effect.
 */
public class ImageFilters {

    /** Starts the ad service; there is none here, so the listener hears back at once. */
    public static void loadAds(Context context, AdResultListener listener) {
        // The listener is called synchronously, before loadAds returns, so callers must be ready
        // for the callback during the call itself.
        listener.onAdResult(new AdResult());
    }

    public static void applyOriginalEffect(ImageView view) {
        // Identity gains leave every pixel unchanged while still setting a filter on the view.
        gains(view, 1, 1, 1, 1);
    }

    /** Grey, from the luminance weights. */
    public static void applyEffect1(ImageView view) {
        // The three weights add up to 1, so white stays at 255 in every channel.
        ImageUtils.applyColorMatrix(new float[]{0.213F, 0.715F, 0.072F, 0, 0,
                0.213F, 0.715F, 0.072F, 0, 0,
                0.213F, 0.715F, 0.072F, 0, 0,
                0, 0, 0, 1, 0,
        }, view);
    }

    /** Sepia. */
    public static void applyEffect2(ImageView view) {
        // The rows add up to more than 1, so bright pixels clip. For white, red comes to (0.393 +
        // 0.769 + 0.189) * 255, which is clamped to 255.
        ImageUtils.applyColorMatrix(new float[]{0.393F, 0.769F, 0.189F, 0, 0,
                0.349F, 0.686F, 0.168F, 0, 0,
                0.272F, 0.534F, 0.131F, 0, 0,
                0, 0, 0, 1, 0,
        }, view);
    }

    public static void applyEffect3(ImageView view) {
        // Red is halved and green cut to a fifth. Blue is multiplied by -1.8, so any blue clamps
        // to 0. Alpha becomes alpha minus red, so strongly red pixels turn transparent.
        ImageUtils.applyColorMatrix(new float[]{0.5F, 0, 0, 0, 0,
                0, 0.2F, 0, 0, 0,
                0, 0, -1.8F, 0, 0,
                -1f, 0, 0, 1f, 0,
        }, view);
    }

    /** Negative. */
    public static void applyEffect4(ImageView view) {
        // Each channel becomes 255 minus itself, so 30 turns into 225; alpha is left untouched.
        ImageUtils.applyColorMatrix(new float[]{-1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0,
        }, view);
    }

    /** Cold: less red, more blue. */
    public static void applyEffect5(ImageView view) {
        // A blue of 100 becomes 1.2 * 100 + 40 = 160, and a red of 100 becomes 80.
        ImageUtils.applyColorMatrix(new float[]{0.8F, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 1.2F, 0, 40,
                0, 0, 0, 1, 0,
        }, view);
    }

    public static void applyEffect6(ImageView view) {
        // Colour channels double, clamping at 255 from an input of 128 upward, and alpha is
        // halved.
        gains(view, 2, 2, 2, 0.5F);
    }

    /** Tapping ef7 passes a fifth row, which a colour matrix does not read. */
    public static void applyEffect7(ImageView view) {
        gains(view, 2, 2, 2, 1);
    }

    public static void applyEffect8(ImageView view) {
        // Every pixel's colour becomes the fixed 60, 60, 90. Alpha is 255 minus the weighted
        // luminance, so dark pixels stay opaque and white ones vanish.
        ImageUtils.applyColorMatrix(new float[]{0, 0, 0, 0, 60F,
                0, 0, 0, 0, 60F,
                0, 0, 0, 0, 90F,
                -0.213F, -0.715F, -0.072F, 0, 255F,
        }, view);
    }

    public static void applyEffect9(ImageView view) {
        // Lowers red, green and blue by 60, 60 and 90 and copies alpha through.
        shifted(view, -60F, -60F, -90F, new float[]{0, 0, 0, 1, 0});
    }

    public static void applyEffect10(ImageView view) {
        // Alpha is luminance plus 255, which clamps to 255, so every pixel becomes fully opaque.
        shifted(view, -60F, -60F, -90F, new float[]{0.213F, 0.715F, 0.072F, 0, 255F});
    }

    public static void applyEffect11(ImageView view) {
        // Alpha is 255 minus luminance, as in effect 8, but here the darkened colours are kept.
        shifted(view, -60F, -60F, -90F, new float[]{-0.213F, -0.715F, -0.072F, 0, 255F});
    }

    public static void applyEffect12(ImageView view) {
        // Adds 90 to blue only; the alpha row makes every pixel opaque, as in effect 10.
        shifted(view, 0, 0, 90F, new float[]{0.213F, 0.715F, 0.072F, 0, 255F});
    }

    public static void applyEffect13(ImageView view) {
        // Red, green and blue all become 0 and alpha takes the input red, so the picture turns
        // into a black mask whose opacity follows the red channel.
        ImageUtils.applyColorMatrix(new float[]{0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1F, 0, 0, 0, 0,
        }, view);
    }

    public static void applyEffect14(ImageView view) {
        // Effects 14 to 22 only scale the channels and alpha through gains. Factors above 1
        // brighten and clamp at 255; factors below 1 darken.
        gains(view, 1.375F, 1.390625F, 1.1640625F, 1.6796875F);
    }

    public static void applyEffect15(ImageView view) {
        gains(view, 1.5234375F, 1.203125F, 1.015625F, 1.28125F);
    }

    public static void applyEffect16(ImageView view) {
        gains(view, 1.0390625F, 1.3671875F, 1.5F, 1.4921875F);
    }

    public static void applyEffect17(ImageView view) {
        gains(view, 1.5625F, 1.565625F, 1F, 1.5234375F);
    }

    public static void applyEffect18(ImageView view) {
        gains(view, 0.9609375F, 1.6171875F, 1.40625F, 0.8046875F);
    }

    public static void applyEffect19(ImageView view) {
        gains(view, 0.7109375F, 1.34375F, 1.35625F, 1.9921875F);
    }

    public static void applyEffect20(ImageView view) {
        gains(view, 1.0703125F, 1.25F, 1.140625F, 1.4140625F);
    }

    public static void applyEffect21(ImageView view) {
        gains(view, 1.1953125F, 0.671875F, 0.3984375F, 0.7265625F);
    }

    public static void applyEffect22(ImageView view) {
        // Uses the same colour gains as effect 21; only the alpha gain differs.
        gains(view, 1.1953125F, 0.671875F, 0.3984375F, 1.8671875F);
    }

    /** Scales each channel and alpha by its own gain. */
    private static void gains(ImageView view, float r, float g, float b, float a) {
        // With r = 2, a red of 100 becomes 200, and a red of 200 clamps to 255.
        ImageUtils.applyColorMatrix(new float[]{r, 0, 0, 0, 0,
                0, g, 0, 0, 0,
                0, 0, b, 0, 0,
                0, 0, 0, a, 0,
        }, view);
    }

    /** Adds an offset to each colour channel and takes the alpha row as given. */
    private static void shifted(ImageView view, float r, float g, float b, float[] alphaRow) {
        // alphaRow must hold at least five values. The first four weight red, green, blue and
        // alpha; the fifth is the offset.
        ImageUtils.applyColorMatrix(new float[]{1, 0, 0, 0, r,
                0, 1, 0, 0, g,
                0, 0, 1, 0, b,
                alphaRow[0], alphaRow[1], alphaRow[2], alphaRow[3], alphaRow[4],
        }, view);
    }
}
