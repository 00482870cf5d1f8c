/*
 * Each test opens the crop screen on a generated photo and drives it through its buttons. It then
 * reads the result back through cropImageView.getCroppedBitmap, checking sizes and corner colours.
 * The quarter colours show which part of the photo was kept and how it was turned. Tests read and
 * write BitmapHolder's static fields, which stay set across tests in the same process.
 */
package pelvivo.livegirls.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import pelvivo.freelivevideocall.livegirls.R;
import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    /**
     * These colours are fully opaque, so matching a pixel against one also checks that its alpha
     * is 255.
     */
    static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, WHITE = Color.WHITE;

    /** Opens the crop screen, as the start does, on a 600x400 photo of four coloured quarters. */
    static CropActivity openCrop() throws Exception {
        // The quarters are 300 by 200: red top left, green top right, blue bottom left, white
        // bottom right.
        Bitmap photo = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 600; x++) {
                photo.setPixel(x, y, y < 200 ? (x < 300 ? RED : GREEN) : (x < 300 ? BLUE : WHITE));
            }
        }
        // A real file is written so the screen opens it from a file URI, the same way it opens a
        // picked photo.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(file).toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        // Idling runs any work the screen posted during setup before the crop is read.
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    /**
     * Only the two corners of the top row are checked, which is enough to tell which quarters
     * ended up on top.
     */
    private static void assertCrop(CropActivity crop, int width, int height, int topLeft, int topRight) {
        Bitmap cropped = crop.cropImageView.getCroppedBitmap();
        assertEquals(width, cropped.getWidth());
        assertEquals(height, cropped.getHeight());
        assertEquals(topLeft, cropped.getPixel(0, 0));
        assertEquals(topRight, cropped.getPixel(width - 1, 0));
    }

    @Test
    public void eachOptionSetsItsFrameAndTintsItsIcon() throws Exception {
        CropActivity crop = openCrop();
        // The starting crop is a 400 px square in the middle, covering columns 100 to 499 of the
        // photo, so red is on the left and green on the right.
        assertCrop(crop, 400, 400, RED, GREEN);
        // After setup, the first child of the ad container must already be an AdView.
        assertTrue(crop.adContainer.getChildAt(0) instanceof AdView);

        // Each row holds a button, expected width, expected height and icon. With the 400 px photo
        // height as the limit, 3:4 gives 300, 4:3 gives 533 from 533.3, and 9:16 gives 225. For
        // 16:9 the 600 px width limits first, giving 337.5, which is expected as 338.
        int[][] options = {
                {R.id.buttonFree, 600, 400, R.id.iv_free}, {R.id.buttonFitImage, 600, 400, R.id.iv_fitImage},
                {R.id.button3_4, 300, 400, R.id.iv_34}, {R.id.button4_3, 533, 400, R.id.iv_43},
                {R.id.button9_16, 225, 400, R.id.iv_916}, {R.id.button16_9, 600, 338, R.id.iv_169},
                {R.id.buttonCustom, 560, 400, R.id.iv_custom}, {R.id.button1_1, 400, 400, R.id.iv_one11},
                {R.id.buttonShowCircleButCropAsSquare, 400, 400, R.id.iv_squrecircle},
        };
        for (int[] option : options) {
            crop.findViewById(option[0]).performClick();
            Bitmap cropped = crop.cropImageView.getCroppedBitmap();
            assertEquals(option[1], cropped.getWidth());
            assertEquals(option[2], cropped.getHeight());
            // Only the circle option masks the corners, so every crop here must be opaque at its
            // top left.
            assertEquals(255, Color.alpha(cropped.getPixel(0, 0)));
            // A colour filter on the option's icon is taken as the sign that it was tinted; the
            // colour itself is not checked.
            assertNotNull(((ImageView) crop.findViewById(option[3])).getColorFilter());
        }
    }

    @Test
    public void circleLeavesTheCornersTransparent() throws Exception {
        CropActivity crop = openCrop();
        crop.findViewById(R.id.buttonCircle).performClick();
        Bitmap cropped = crop.cropImageView.getCroppedBitmap();
        // The circle uses the same 400 px square, covering columns 100 to 499 of the photo.
        assertEquals(400, cropped.getWidth());
        // Both corners fall outside the circle and must be fully transparent.
        assertEquals(0, Color.alpha(cropped.getPixel(0, 0)));
        assertEquals(0, Color.alpha(cropped.getPixel(399, 399)));
        // Crop point (100, 100) is photo point (200, 100), in the red quarter; crop point (300,
        // 300) is photo point (400, 300), in the white quarter.
        assertEquals(RED, cropped.getPixel(100, 100));
        assertEquals(WHITE, cropped.getPixel(300, 300));
    }

    @Test
    public void rotationTurnsThePhotoAQuarterEachWay() throws Exception {
        CropActivity crop = openCrop();
        // Fit image first selects the whole 600 by 400 photo, so the rotations turn all of it.
        crop.findViewById(R.id.buttonFitImage).performClick();
        crop.findViewById(R.id.buttonRotateRight).performClick();
        // A quarter turn clockwise makes the crop 400 by 600, with the old bottom left (blue) at
        // the top left and the old top left (red) at the top right.
        assertCrop(crop, 400, 600, BLUE, RED);
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        // Two left turns after one right leave a net quarter turn anticlockwise, so the old top
        // right (green) and bottom right (white) form the top row.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        assertCrop(crop, 400, 600, GREEN, WHITE);
    }

    @Test
    public void doneHandsTheScaledCropToTheEditor() throws Exception {
        CropActivity crop = openCrop();
        crop.findViewById(R.id.buttonDone).performClick();

        assertTrue(crop.isFinishing());
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), next.getComponent().getClassName());
        int screenWidth = crop.getWindowManager().getDefaultDisplay().getWidth();
        // The expected size depends on Robolectric's default display being narrower than the 400
        // px crop, so that is asserted before the sizes.
        assertTrue(screenWidth < 400);
        assertEquals(screenWidth, BitmapHolder.croppedBitmap.getWidth());
        // The square crop is scaled to the screen width on both sides, keeping its shape.
        assertEquals(screenWidth, BitmapHolder.croppedBitmap.getHeight());
        // Red at the top left shows the scaled picture still begins at the crop's red corner.
        assertEquals(RED, BitmapHolder.croppedBitmap.getPixel(0, 0));
    }

    @Test
    public void aPhotoThatCannotBeOpenedClosesTheScreen() {
        // The file is never created, so opening the URI fails.
        Intent intent = new Intent().putExtra("image_Uri", Uri.fromFile(new File("missing.jpg")).toString());
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        assertTrue(crop.isFinishing());
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeavesWithoutCropping() throws Exception {
        CropActivity crop = openCrop();
        // Cleared first because the static field may still hold a bitmap left by an earlier test
        // in the same process.
        BitmapHolder.croppedBitmap = null;
        crop.findViewById(R.id.Iv_back_crop).performClick();
        assertTrue(crop.isFinishing());
        // Finding no next activity and no stored bitmap shows that back skips the crop entirely.
        assertEquals(null, shadowOf(crop).getNextStartedActivity());
        assertEquals(null, BitmapHolder.croppedBitmap);
    }
}
