// Stand-in for the meeting SDK's us.zoom.proguard.SipFeatureProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class SipFeatureProvider {
    private static final SipFeatureProvider INSTANCE = new SipFeatureProvider();
    private final FeatureConfig featureConfig = new FeatureConfig();

    public static SipFeatureProvider getInstance() {
        return INSTANCE;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    /** The phone-system features of the account; none are on without the native library. */
    public static class FeatureConfig {
        public boolean isSMSSearchEnabled() {
            return false;
        }
    }
}
