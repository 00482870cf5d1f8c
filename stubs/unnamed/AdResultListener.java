// Stand-in for an ad SDK's start-up listener: no ad service is reached here.
package unnamed;

public interface AdResultListener {
    void onAdResult(AdResult adResult);
}
