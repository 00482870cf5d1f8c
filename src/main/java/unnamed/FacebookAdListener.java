/*
 * Serves as the editor's interstitial ad listener. However the ad ends, the editor is handed to
 * Edit_Activity.postDismissProgress so the waiting dialog goes away. A loaded ad is shown at once,
 * from its load callback.
 */
package unnamed;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import pelvivo.livegirls.Activity.Edit_Activity;

/**
 * Closes the save screen's "Ad is loading..." dialog once the interstitial answers: at once on an
 * error, and after the ad has been shown and dismissed when one has loaded.
 */
public class FacebookAdListener implements InterstitialAdListener {
    private final Edit_Activity editActivity;

    public FacebookAdListener(Edit_Activity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onError(InterstitialAd ad, String error) {
        Edit_Activity.postDismissProgress(editActivity);
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        // Because the ad is shown here, the dialog stays up while it is on screen and closes only
        // from onInterstitialDismissed.
        ad.show();
    }

    @Override
    public void onInterstitialDismissed(InterstitialAd ad) {
        Edit_Activity.postDismissProgress(editActivity);
    }
}
