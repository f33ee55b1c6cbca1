// Stand-in for the meeting SDK's us.zoom.proguard.AudioStateHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class AudioStateHelper {
    public static boolean isAudioMuted() {
        return false;
    }
}
