/*
 * Each list entry is a drawable resource id; getView turns it into a thumbnail through the shared
 * helper, which OverlayAdapter also calls.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each sticker in the sticker panel.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {
    public StickerAdapter(Context context, ArrayList<Integer> stickerResIds) {
        super(context, 0, stickerResIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return thumbnail(getContext(), convertView, getItem(position));
    }

    /** A square list item showing one drawable; both panels use it. */
    static ImageView thumbnail(Context context, View convertView, int drawableRes) {
        // An old view is reused only when it is already an ImageView; HorizontalListView always
        // passes null, so a new one is built.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // A 64 dp square with a sixteenth of that as padding on each side; at density 2 that is
        // 128 px with 8 px padding.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setPadding(size / 16, size / 16, size / 16, size / 16);
        view.setImageResource(drawableRes);
        return view;
    }
}
