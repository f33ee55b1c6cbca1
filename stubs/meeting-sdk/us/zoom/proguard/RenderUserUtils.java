// Stand-in for the meeting SDK's us.zoom.proguard.RenderUserUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class RenderUserUtils {
    public static boolean isSameUser(int confInstType, long userId, Object obj, String string) {
        return false;
    }
}
