/*
 * Builds a square frame, five control sizes wide, centred in its parent. The subclass's main view
 * and a white outline fill it inside a half-control margin, and two control-sized squares sit on
 * its right corners. The sticker's own touch handler moves it by changing its translation, while
 * the handle's listener changes its layout size. Both measure each step from lastX and lastY,
 * which every event they handle rewrites. setControlItemsHidden hides the outline and both
 * controls together.
 */
package pelvivo.livegirls.Subfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker laid over the photo: its main view with control items around it, a border, a handle
 * at the lower right that resizes it, and a control at the upper right that removes it. A drag
 * anywhere else moves it; a tap without a drag is a click.
 */
public abstract class DemoStickerView extends FrameLayout {

    /** Told of a sticker's events; the editor hands in one with nothing in it. */
    public interface StickerListener {
    }

    /**
     * Added with the same margins as the main view, so the outline lies exactly on the sticker's
     * edge.
     */
    public final View border;
    public final TextView resizeHandle;
    public final TextView removeControl;
    /**
     * Raw screen position of the last event seen by either the sticker or its resize handle. Raw
     * coordinates are used because moving or resizing the view shifts its local ones.
     */
    private float lastX;
    private float lastY;
    /**
     * Set once a move in the current gesture passes the touch slop; at ACTION_UP it decides
     * whether the gesture was a click.
     */
    private boolean dragged;

    public DemoStickerView(Context context, StickerListener stickerListener) {
        super(context);
        // One control's side in pixels, 32 dp. At density 2 it is 64, which gives a 320 by 320
        // sticker, 32 px margins and a 5 px outline.
        int control = (int) (32 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(control * 5, control * 5, Gravity.CENTER);
        setLayoutParams(params);

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainParams.setMargins(control / 2, control / 2, control / 2, control / 2);
        // getMainView runs here, inside the superclass constructor and before any subclass field
        // initializer, so subclasses must create their view inside that call.
        addView(getMainView(), mainParams);

        GradientDrawable outline = new GradientDrawable();
        outline.setStroke(control / 16 + 1, Color.WHITE);
        border = new View(context);
        border.setBackground(outline);
        addView(border, mainParams);

        resizeHandle = control("Size", Color.rgb(0, 90, 200), Gravity.END | Gravity.BOTTOM, control);
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams size = getLayoutParams();
                    // Width and height each grow by the finger's step since the last event, and
                    // never fall below two controls, which is 128 px at density 2.
                    size.width = Math.max(2 * control, size.width + (int) (event.getRawX() - lastX));
                    size.height = Math.max(2 * control, size.height + (int) (event.getRawY() - lastY));
                    setLayoutParams(size);
                }
                // This also runs on ACTION_DOWN, so the first move is measured from where the
                // finger landed on the handle.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event keeps the gesture on the handle, so the sticker's own drag
                // does not start as well.
                return true;
            }
        });
        removeControl = control("Del", Color.rgb(200, 30, 30), Gravity.END | Gravity.TOP, control);
        removeControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
    }

    /** The view that shows the sticker itself. */
    protected abstract View getMainView();

    /**
     * GONE is used rather than INVISIBLE; the main view has fixed margins in the FrameLayout, so
     * its place does not shift when the controls disappear.
     */
    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.GONE : View.VISIBLE;
        border.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
        removeControl.setVisibility(visibility);
    }

    /**
     * Adds a square text control of the given side at the given corner. Controls are added after
     * the main view and the border, so they are drawn above both.
     */
    private TextView control(String word, int color, int gravity, int size) {
        TextView view = new TextView(getContext());
        view.setText(word);
        view.setTextSize(10);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        addView(view, new LayoutParams(size, size, gravity));
        return view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Until the finger is farther than the touch slop from where it went down, lastX
                // and lastY stay at the down point, so the distance adds up. With an 8 px slop, a
                // step of (3, 4) is ignored, and a later position (6, 8) from the start moves the
                // sticker by that whole amount.
                if (dragged || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                } else {
                    // Returning here skips the lastX and lastY update below, which is what keeps
                    // the down point as the reference.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // Only a gesture that never passed the slop counts as a click, so a drag never
                    // fires the click listener.
                    performClick();
                }
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
