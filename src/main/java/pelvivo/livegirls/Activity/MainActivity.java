/*
 * Shows one button as the whole screen. A tap asks the system for any image through
 * ACTION_GET_CONTENT. When the chooser comes back, onActivityResult passes the chosen URI on as a
 * string when starting the crop screen.
 */
package pelvivo.livegirls.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start: picks a photo and opens CropActivity with its URI string as extra "image_Uri".
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code that ties the chooser's answer back to onActivityResult; results with any other
     * code are ignored there.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button pick = new Button(this);
        pick.setText("Pick a photo");
        pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO);
            }
        });
        setContentView(pick);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer with no data or no URI, starts nothing, so the user stays
        // on the button screen.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, CropActivity.class).putExtra("image_Uri", data.getData().toString()));
        }
    }
}
