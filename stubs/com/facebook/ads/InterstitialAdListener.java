// Stand-in for an ad SDK's interstitial listener: no ad service is reached here.
package com.facebook.ads;

public interface InterstitialAdListener {
    /**
     * The real listener's onError receives an AdError rather than a string.
     */
    void onError(InterstitialAd ad, String error);

    void onAdLoaded(InterstitialAd ad);

    void onInterstitialDismissed(InterstitialAd ad);
}
