/*
 * Robolectric tests that drive Edit_Activity through its buttons, lists, touch events and activity
 * results, and check the photo view, the panels, stickers, text stickers and saving. Every test
 * starts from openEditor, which opens the crop screen through CropActivityTest.openCrop, clicks
 * done and builds the editor from the intent that click recorded. Several checks read the
 * activity's fields and the static fields of BitmapHolder and TextDemoActivity directly, so those
 * must stay reachable from this package. Pixel checks either render a view into a bitmap or decode
 * the saved JPEG, and compare colours within a tolerance.
 */
package pelvivo.livegirls.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import pelvivo.freelivevideocall.livegirls.R;
import pelvivo.livegirls.Subfile.StickerImageView;
import pelvivo.livegirls.Subfile.TextDemoActivity;
import unnamed.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    /** Opens the editor as the crop screen's done does, on a square crop of the test photo. */
    private static Edit_Activity openEditor() throws Exception {
        // The crop screen is set up on the test photo, so the editor below gets a square crop of
        // it.
        CropActivity crop = CropActivityTest.openCrop();
        crop.findViewById(R.id.buttonDone).performClick();
        // setup() runs create, start and resume on an editor built from exactly the intent the
        // done click started, so it receives whatever CropActivity puts in that intent.
        Edit_Activity edit = Robolectric.buildActivity(Edit_Activity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        // Runs work posted to the main looper during setup, so the assertions see the editor after
        // that work has finished.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    /**
     * Reads back the 20 floats of the 4x5 colour matrix; a filter that is not a
     * ColorMatrixColorFilter throws ClassCastException, and a missing filter throws
     * NullPointerException.
     */
    private static float[] matrixOf(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    /**
     * Draws the view at its laid-out size, so the pixels include its drawable, image matrix and
     * colour filter; a view of zero width or height makes createBitmap throw.
     */
    private static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Clicks the child at position inside the list's first child, so the list must be a container
     * that wraps one ViewGroup of items.
     */
    private static void pickItem(View list, int position) {
        ((ViewGroup) ((ViewGroup) list).getChildAt(0)).getChildAt(position).performClick();
    }

    /**
     * A single-pointer event with downTime 0; x and y are taken in the view's own coordinates
     * because dispatchTouchEvent is called on the view itself.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void showsTheCropAndMovesAndZoomsIt() throws Exception {
        Edit_Activity edit = openEditor();
        assertSame(edit.mainFrame, edit.firstImage.getParent());
        // assertSame requires the very bitmap the crop left in BitmapHolder, not a copy.
        assertSame(BitmapHolder.croppedBitmap, ((BitmapDrawable) edit.firstImage.getDrawable()).getBitmap());
        assertEquals(edit.firstImage.getWidth(), edit.mainFrame.getWidth());

        touch(edit.firstImage, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag from (10,10) to (40,30) moves the finger by 30 and 20.
        touch(edit.firstImage, MotionEvent.ACTION_MOVE, 40, 30);
        float[] values = new float[9];
        edit.firstImage.getImageMatrix().getValues(values);
        // The translation must equal the finger's travel exactly, so a drag moves the image one to
        // one.
        assertEquals(30, values[Matrix.MTRANS_X], 0.01);
        assertEquals(20, values[Matrix.MTRANS_Y], 0.01);

        // Two pointers, ids 0 and 1, on the same y and 50 apart at x 100 and 150.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = 100;
        at[1].x = 150;
        long now = SystemClock.uptimeMillis();
        // The pointer index 1 shifted into the index bits (1 << 8) marks the second finger going
        // down; after the coordinates come meta state, buttons, x and y precision 1, device, edge
        // flags, source and flags.
        edit.firstImage.dispatchTouchEvent(MotionEvent.obtain(0, now, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        // Moving the second finger to 200 widens the gap from 50 to 100.
        at[1].x = 200;
        edit.firstImage.dispatchTouchEvent(MotionEvent.obtain(0, now, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        edit.firstImage.getImageMatrix().getValues(values);
        // A scale of 2 is 100 / 50, so the pinch must scale by the ratio of finger gaps from a
        // scale of 1.
        assertEquals(2, values[Matrix.MSCALE_X], 0.01);
    }

    @Test
    public void eachEffectTintsThePhotoAsItsThumbnailShows() throws Exception {
        Edit_Activity edit = openEditor();
        // The effect button shows effectScroll.
        edit.findViewById(R.id.effect).performClick();
        assertEquals(View.VISIBLE, edit.effectScroll.getVisibility());

        ViewGroup strip = (ViewGroup) edit.effectScroll.getChildAt(0);
        // 23 thumbnails; the loop starts at 1, so the first one is never clicked, and each of the
        // other 22 must put its own non-identity matrix on the photo.
        assertEquals(23, strip.getChildCount());
        float[] identity = new ColorMatrix().getArray();
        for (int i = 1; i < strip.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) strip.getChildAt(i);
            thumbnail.performClick();
            // A tolerance of 0 demands exactly the thumbnail's matrix values.
            assertArrayEquals(matrixOf(thumbnail), matrixOf(edit.firstImage), 0);
            assertFalse(Arrays.equals(identity, matrixOf(edit.firstImage)));
        }
        // Because matrixOf needs a filter, ef_original must set an identity matrix on both views
        // rather than remove their filters.
        edit.findViewById(R.id.ef_original).performClick();
        assertArrayEquals(identity, matrixOf(edit.firstImage), 0);
        assertArrayEquals(identity, matrixOf(edit.originalEffectView), 0);
    }

    @Test
    public void theBarDarkensAndBrightensThePhoto() throws Exception {
        Edit_Activity edit = openEditor();
        edit.findViewById(R.id.bright_btn).performClick();
        assertEquals(View.VISIBLE, edit.brightnessBar.getVisibility());

        // Progress 100 is neutral: the pixel at (10,200) must render exactly Color.BLUE.
        edit.brightnessBar.setProgress(100);
        assertEquals(Color.BLUE, render(edit.firstImage).getPixel(10, 200));
        // At 50, blue must fall below 200 and red stay 0.
        edit.brightnessBar.setProgress(50);
        int dark = render(edit.firstImage).getPixel(10, 200);
        assertTrue(Color.blue(dark) < 200 && Color.red(dark) == 0);
        // At 150, blue clamps at 255 and red must rise above 100; red starts at 0, so brightening
        // must add to the channels, not only scale them.
        edit.brightnessBar.setProgress(150);
        int bright = render(edit.firstImage).getPixel(10, 200);
        assertTrue(Color.blue(bright) == 255 && Color.red(bright) > 100);
    }

    @Test
    public void saveCropsToTheOpaquePart() throws Exception {
        Edit_Activity edit = openEditor();
        Bitmap bitmap = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        // A new bitmap is fully transparent, and a bitmap with nothing opaque gives null.
        assertNull(edit.cropToOpaqueBounds(bitmap));
        // Opaque pixels at (2,3) and (6,5) give inclusive bounds x 2 to 6 and y 3 to 5.
        bitmap.setPixel(2, 3, Color.RED);
        bitmap.setPixel(6, 5, Color.RED);
        Bitmap cropped = edit.cropToOpaqueBounds(bitmap);
        // Width 6 - 2 + 1 = 5 and height 5 - 3 + 1 = 3; the pixel at (6,5) lands at (6-2, 5-3) =
        // (4,2).
        assertEquals(5, cropped.getWidth());
        assertEquals(3, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(4, 2));
    }

    @Test
    public void panelButtonsShowAndHideThePanels() throws Exception {
        Edit_Activity edit = openEditor();
        // Each pair is a button id and the panel view that button must show.
        int[][] panels = {{R.id.overlay, R.id.overlay_list}, {R.id.stickers, R.id.stickers_list},
                {R.id.effect, R.id.HL_Effact}, {R.id.bright_btn, R.id.light_btn}};
        for (int[] panel : panels) {
            edit.findViewById(panel[0]).performClick();
            // Opening any panel shows allList and that panel and hides previewGoneLayout.
            assertEquals(View.VISIBLE, edit.allList.getVisibility());
            assertEquals(View.VISIBLE, edit.findViewById(panel[1]).getVisibility());
            assertEquals(View.GONE, edit.previewGoneLayout.getVisibility());
            // close_all_list must undo all three before the next pair is tried, so no panel's
            // state carries into the next.
            edit.findViewById(R.id.close_all_list).performClick();
            assertEquals(View.GONE, edit.allList.getVisibility());
            assertEquals(View.GONE, edit.findViewById(panel[1]).getVisibility());
            assertEquals(View.VISIBLE, edit.previewGoneLayout.getVisibility());
        }
        edit.findViewById(R.id.effect).performClick();
        // erase also closes an open panel list.
        edit.findViewById(R.id.erase).performClick();
        assertEquals(View.GONE, edit.allList.getVisibility());
        // showaframe hides previewGoneLayout, and showpreviwgone brings it back.
        edit.findViewById(R.id.showaframe).performClick();
        assertEquals(View.GONE, edit.previewGoneLayout.getVisibility());
        edit.findViewById(R.id.showpreviwgone).performClick();
        assertEquals(View.VISIBLE, edit.previewGoneLayout.getVisibility());
    }

    @Test
    public void backOpensTheStart() throws Exception {
        Edit_Activity edit = openEditor();
        // Back must both finish the editor and start MainActivity, named explicitly in the
        // intent's component.
        edit.findViewById(R.id.back).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTappedFrameLiesOverThePhoto() throws Exception {
        Edit_Activity edit = openEditor();
        edit.findViewById(R.id.overlay).performClick();
        // Position 6, the seventh item, must load fr7, and the overlay must be as wide as the
        // photo view.
        pickItem(edit.overlayList, 6);
        assertEquals(R.drawable.fr7, shadowOf(edit.overlayImage.getDrawable()).getCreatedFromResId());
        assertEquals(edit.firstImage.getWidth(), edit.overlayImage.getWidth());
    }

    @Test
    public void stickersAreAddedAndEachTapShowsItsOwnControls() throws Exception {
        Edit_Activity edit = openEditor();
        edit.findViewById(R.id.stickers).performClick();
        // currentSticker points at the sticker just added, so each one is captured right after its
        // pick.
        pickItem(edit.stickersList, 2);
        StickerImageView first = edit.currentSticker;
        // Position 18 must show sti19, one more than the position, as fr7 was for position 6.
        pickItem(edit.stickersList, 18);
        StickerImageView second = edit.currentSticker;
        assertSame(edit.mainFrame, first.getParent());
        assertSame(edit.mainFrame, second.getParent());
        ImageView image = (ImageView) second.getChildAt(0);
        assertEquals(R.drawable.sti19, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A click on mainFrame deselects every sticker, hiding borders and resize handles.
        edit.mainFrame.performClick();
        assertEquals(View.GONE, first.border.getVisibility());
        assertEquals(View.GONE, second.resizeHandle.getVisibility());
        // DOWN then UP at the same point is a tap: it shows only the first sticker's border and
        // remove control.
        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        touch(first, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, first.border.getVisibility());
        assertEquals(View.VISIBLE, first.removeControl.getVisibility());
        assertEquals(View.GONE, second.border.getVisibility());

        touch(first, MotionEvent.ACTION_DOWN, 50, 50);
        // A drag from (50,50) to (90,70) must move the sticker through its translation, 40 on x.
        touch(first, MotionEvent.ACTION_MOVE, 90, 70);
        touch(first, MotionEvent.ACTION_UP, 90, 70);
        assertEquals(40, first.getTranslationX(), 0.01);
        int width = first.getLayoutParams().width;
        // Dragging the handle from 5 to 25 must widen the layout params by the same 20.
        touch(first.resizeHandle, MotionEvent.ACTION_DOWN, 5, 5);
        touch(first.resizeHandle, MotionEvent.ACTION_MOVE, 25, 25);
        assertEquals(width + 20, first.getLayoutParams().width);
        // The remove control detaches the sticker from mainFrame.
        first.removeControl.performClick();
        assertNull(first.getParent());
    }

    @Test
    public void typedTextComesBackAsASticker() throws Exception {
        Edit_Activity edit = openEditor();
        edit.findViewById(R.id.text).performClick();
        // The text button must start TextDemoActivity for a result; the test builds that activity
        // from the recorded intent and types into it.
        Intent open = shadowOf(edit).getNextStartedActivityForResult().intent;
        TextDemoActivity text = Robolectric.buildActivity(TextDemoActivity.class, open).setup().get();
        ((EditText) text.findViewById(R.id.text_input)).setText("Hello");
        text.findViewById(R.id.text_done).performClick();
        assertTrue(text.isFinishing());
        // The text travels through the static textBitmap, not through the result, which is why
        // every result below passes null data.
        Bitmap typed = TextDemoActivity.textBitmap;
        // A single short line must render wider than tall.
        assertTrue(typed.getWidth() > typed.getHeight());

        // An OK result adds a sticker showing that very bitmap to mainFrame.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, null);
        StickerImageView first = edit.currentSticker;
        ImageView image = (ImageView) first.getChildAt(0);
        assertSame(edit.mainFrame, first.getParent());
        assertSame(typed, ((BitmapDrawable) image.getDrawable()).getBitmap());

        // A second OK result adds another sticker from the same bitmap and makes it
        // currentSticker.
        shadowOf(edit).receiveResult(open, Activity.RESULT_OK, null);
        edit.mainFrame.performClick();
        // Clicking the first sticker selects it and not currentSticker, so selection follows the
        // clicked sticker.
        first.performClick();
        assertEquals(View.VISIBLE, first.border.getVisibility());
        assertEquals(View.GONE, edit.currentSticker.border.getVisibility());

        int children = edit.mainFrame.getChildCount();
        // A cancelled result must add nothing to mainFrame.
        shadowOf(edit).receiveResult(open, Activity.RESULT_CANCELED, null);
        assertEquals(children, edit.mainFrame.getChildCount());
    }

    @Test
    public void saveWritesTheEditedPhotoAsAJpeg() throws Exception {
        Edit_Activity edit = openEditor();
        edit.findViewById(R.id.overlay).performClick();
        // Frame fr1 and sticker sti1 are added so the JPEG can be checked for both.
        pickItem(edit.overlayList, 0);
        edit.findViewById(R.id.stickers).performClick();
        pickItem(edit.stickersList, 0);
        // Lets work posted after adding them run before the save reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.save).performClick();

        // The toast and a showing dialog must come straight from the click.
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.progressDialog.isShowing());
        // The dialog is dismissed only by work posted to the main looper, which this idle runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(edit.progressDialog.isShowing());

        File saved = new File(BitmapHolder.savedPath);
        // The file goes into a fixed folder under external storage, and the first broadcast sent
        // must carry its path as data.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Water Fountain Photo Frame"), saved.getParentFile());
        assertEquals(saved.getPath(), shadowOf(edit).getBroadcastIntents().get(0).getData().getPath());
        // The name is eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        // Square because the crop was square.
        assertEquals(jpeg.getWidth(), jpeg.getHeight());
        Bitmap frame = BitmapFactory.decodeResource(edit.getResources(), R.drawable.fr1);
        // JPEG compression shifts colours, so the frame's top-left pixel is matched near the image
        // corner with assertNear.
        assertNear(frame.getPixel(0, 0), jpeg.getPixel(1, 1));
        assertNear(Color.RED, jpeg.getPixel(40, 40));
        int centre = jpeg.getWidth() / 2;
        Bitmap stickerArt = BitmapFactory.decodeResource(edit.getResources(), R.drawable.sti1);
        // The sticker is added in the middle, so its art's pixel (48,48) must show at the JPEG's
        // centre.
        assertNear(stickerArt.getPixel(48, 48), jpeg.getPixel(centre, centre));
        int stickerSize = edit.currentSticker.getWidth();
        // With a width of 400 and a sticker of 100 this gives x 246 and y 154, 4 pixels inside the
        // sticker's top right corner, where the green remove control must have been saved too.
        int removeControl = centre + stickerSize / 2 - 4;
        assertNear(Color.GREEN, jpeg.getPixel(removeControl, jpeg.getWidth() - removeControl));
    }

    @Test
    public void aSaveThatFailsSaysSoAndShowsNoAd() throws Exception {
        Edit_Activity edit = openEditor();
        // A plain file with the folder's name keeps the folder from being created as a directory,
        // so the save fails.
        new File(Environment.getExternalStorageDirectory(), "Water Fountain Photo Frame").createNewFile();
        edit.findViewById(R.id.save).performClick();
        // On failure no path is stored and progressDialog is never created.
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(BitmapHolder.savedPath);
        assertNull(edit.progressDialog);
    }

    /**
     * Passes when red, green and blue each differ by less than 24; alpha is ignored, and the
     * message shows both colours in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(expected) + " vs " + Integer.toHexString(actual),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24
                        && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }
}
