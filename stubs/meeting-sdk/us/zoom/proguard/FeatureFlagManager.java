// Stand-in for the meeting SDK's us.zoom.proguard.FeatureFlagManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class FeatureFlagManager {
    private static final FeatureFlagManager INSTANCE = new FeatureFlagManager();

    public static FeatureFlagManager getInstance() {
        return INSTANCE;
    }

    public boolean isNewChatModuleEnabled() {
        return false;
    }
}
