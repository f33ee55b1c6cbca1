// Stand-in for the meeting SDK's us.zoom.proguard.VoicemailEncryptDataHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class VoicemailEncryptDataHelper {
    public static void onVoicemailUserInitialized() {
    }

    public static void cleanup() {
    }
}
