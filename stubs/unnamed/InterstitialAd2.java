// Stand-in for an ad SDK's interstitial: no ad service is reached here, so every load fails.
package unnamed;

import android.content.Context;

public class InterstitialAd2 {
    public final Loader delegate = new Loader();
    private AdEventListener adEventListener;

    public InterstitialAd2(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }

    public class Loader {
        public void loadAd(AdLoadRequest.Config requestData) {
            if (adEventListener != null) {
                // Fails at once, with no request, unlike a real ad SDK.
                adEventListener.onAdFailedToLoad();
            }
        }
    }
}
