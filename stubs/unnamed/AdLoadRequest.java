// Stand-in for an ad SDK's request and its builder: no ad service is reached here.
package unnamed;

public class AdLoadRequest {
    public final Config requestData;

    public AdLoadRequest(Config requestData) {
        this.requestData = requestData;
    }

    public static class Config {
        public void addTestDevice(String deviceId) {
        }
    }

    public static class Builder {
        public final Config config = new Config();

        public AdLoadRequest build() {
            return new AdLoadRequest(config);
        }
    }
}
