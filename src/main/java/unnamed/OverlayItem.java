/*
 * Both fields are drawable resource ids: thumb feeds the panel thumbnail, and frame is set on the
 * overlay image.
 */
package unnamed;

/**
 * A frame of the overlay panel: the thumbnail shown in the list and the frame laid over the photo.
 */
public class OverlayItem {
    public final int thumb;
    public final int frame;

    public OverlayItem(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }
}
