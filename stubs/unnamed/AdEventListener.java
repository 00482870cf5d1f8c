// Stand-in for an ad SDK's event listener: no ad service is reached here. The screens override
// different events, so each has an empty body.
package unnamed;

public abstract class AdEventListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
