// Stand-in for an ad SDK's banner size: no ad service is reached here.
package unnamed;

import android.content.Context;

public class BannerSize {
    public final int widthDp;

    public BannerSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static BannerSize forWidth(Context context, int widthDp) {
        return new BannerSize(widthDp);
    }
}
