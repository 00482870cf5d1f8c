// Stand-in for the banner view of an ad SDK: no ad service is reached here, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.AdLoadRequest;
import unnamed.BannerSize;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(BannerSize adSize) {
    }

    /**
     * Does nothing here; the real view requests a banner and shows it.
     */
    public void loadAd(AdLoadRequest adRequest) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
