/*
 * On each bar change, builds a matrix that adds one offset to red, green and blue and leaves alpha
 * as it is. It sets that matrix on the editor's firstImage, replacing any colour filter the view
 * already had.
 */
package unnamed;

import android.widget.SeekBar;

import pelvivo.livegirls.Activity.Edit_Activity;

/**
 * Moves the photo's brightness with the bar: the middle leaves it as it is, the left end takes
 * 255 from each colour channel and the right end adds 255.
 */
public class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final Edit_Activity editActivity;

    public BrightnessSeekListener(Edit_Activity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float half = seekBar.getMax() / 2f;
        // With max 100, half is 50. Progress 75 gives (75 - 50) * 255 / 50 = 127.5, progress 0
        // gives -255, and progress 50 gives 0.
        float offset = (progress - half) * 255 / half;
        ImageUtils.applyColorMatrix(new float[]{1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0,
        }, editActivity.firstImage);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
