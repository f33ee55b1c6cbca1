// Stand-in for the meeting SDK's us.zoom.proguard.AudioStatusIconHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class AudioStatusIconHelper {
    public static int getAudioIconRes(int confInstType, boolean inEditMode, boolean audioOn, long audioType, long userId) {
        return 0;
    }
}
