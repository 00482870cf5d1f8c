/*
 * Looks up the tapped position in the editor's overlayItems and sets that frame on overlayImage.
 * The list must be the same one given to the panel's adapter, in the same order, or a tap picks
 * the wrong frame.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import pelvivo.livegirls.Activity.Edit_Activity;

/**
 * A tap on a thumbnail of the overlay panel lays that item's frame over the photo.
 */
public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
    private final Edit_Activity editActivity;

    public OverlayItemClickListener(Edit_Activity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        editActivity.overlayImage.setImageResource(editActivity.overlayItems.get(position).frame);
    }
}
