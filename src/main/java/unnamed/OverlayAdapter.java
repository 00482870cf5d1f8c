/*
 * Each frame's thumbnail is built by StickerAdapter.thumbnail, so both panels share the same item
 * size and padding.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Shows each frame's thumbnail in the overlay panel.
 */
public class OverlayAdapter extends ArrayAdapter<OverlayItem> {
    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        // The layout resource 0 is never used, because getView builds its own view.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return StickerAdapter.thumbnail(getContext(), convertView, getItem(position).thumb);
    }
}
