/*
 * Builds MainActivity from a launcher intent and clicks its button. It then answers the recorded
 * pick request with a file URI and builds CropActivity from the intent MainActivity starts.
 * snapshot draws each screen's decor view into a PNG once the main looper has run pending work.
 */
package pelvivo.livegirls.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start, not a test: does the host's part under Robolectric. It launches MainActivity
 * as the launcher does, answers its photo pick with the file named by -Dphoto, follows it to the
 * crop screen, and writes target/main.png and target/crop.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDemo {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume, so the button is already the content view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        snapshot(main, "main");
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // Needs -Dphoto. Without it, getProperty returns null and new File throws.
        Uri photo = Uri.fromFile(new File(System.getProperty("photo")));
        // receiveResult calls onActivityResult with the pick's request code, which starts
        // CropActivity with the image_Uri extra.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        snapshot(Robolectric.buildActivity(CropActivity.class, shadow.getNextStartedActivity()).setup().get(), "crop");
    }

    static void snapshot(Activity activity, String name) throws Exception {
        // Posted work runs first. createBitmap rejects a zero width or height, so the decor view
        // must already be laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
