// Stand-in for the meeting SDK's us.zoom.proguard.PListIconHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class PListIconHelper {
    public static int getAudioImageRes(Object obj, boolean flag, boolean flag2, long audioType, long userId) {
        return 0;
    }
}
