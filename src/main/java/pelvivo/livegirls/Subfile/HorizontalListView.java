/*
 * Wraps a single LinearLayout, horizontal by default, inside the scroll view. setAdapter asks the
 * adapter for every item view up front and wires each one's click. setOnItemClickListener can be
 * called before or after setAdapter, because each click reads the field at the moment it happens.
 */
package pelvivo.livegirls.Subfile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row that scrolls sideways and shows every item of its adapter; a tap on an item reaches the
 * item click listener with that item's position.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(final ListAdapter adapter) {
        row.removeAllViews();
        // All items are built at once, with no view recycling and no data observer. Later changes
        // to the adapter appear only after setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null here, so the adapter has to build a fresh view for every
            // item.
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is null because this view is not an
                        // AdapterView; listeners may rely only on the view, position and id.
                        onItemClickListener.onItemClick(null, view, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
