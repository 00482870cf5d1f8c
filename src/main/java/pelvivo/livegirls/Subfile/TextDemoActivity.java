/*
 * When done is tapped, reads the typed text and measures it with a paint twice the input's text
 * size, in the input's colour. It then draws the text into a bitmap just large enough to hold it
 * and closes with RESULT_OK. The caller reads the static textBitmap, not a result intent.
 */
package pelvivo.livegirls.Subfile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import pelvivo.freelivevideocall.livegirls.R;

/**
 * Takes a line of text; done draws it into textBitmap, which the editor adds as a sticker.
 */
public class TextDemoActivity extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and holds the last drawn text until the next done
     * replaces it.
     */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_demo);
        final EditText textInput = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = textInput.getText().toString();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(textInput.getTextSize() * 2);
                paint.setColor(textInput.getCurrentTextColor());
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Empty text measures 0 and createBitmap rejects a zero width, so the width is
                // kept at 1 or more.
                int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
                int height = (int) Math.ceil(metrics.bottom - metrics.top);
                textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // metrics.top is negative, so a top of -74 puts the baseline 74 px down and the
                // tallest glyphs start at the bitmap's top edge.
                new Canvas(textBitmap).drawText(text, 0, -metrics.top, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
