// Stand-in for the meeting SDK's us.zoom.proguard.ZmStringUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmStringUtil {
    public static boolean isEmpty(Object bodyContent) {
        return false;
    }
}
