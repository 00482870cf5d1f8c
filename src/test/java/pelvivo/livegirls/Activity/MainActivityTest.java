/*
 * Robolectric test of the start screen: a click on the content root must ask for an image with
 * ACTION_GET_CONTENT, and the picked URI must be handed to CropActivity.
 */
package pelvivo.livegirls.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void pickingAPhotoOpensTheCropScreenWithItsUri() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();

        ShadowActivity shadow = shadowOf(main);
        // The recorded request is fed back to receiveResult, so the result reaches the request
        // code the screen used.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // The result carries only a URI as data; CropActivity must receive it as the string extra
        // image_Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.jpg")));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("file:///photo.jpg", crop.getStringExtra("image_Uri"));
    }
}
