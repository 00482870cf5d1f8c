// Stand-in for an ad SDK's start-up result: no ad service is reached here.
package unnamed;

public class AdResult {
}
