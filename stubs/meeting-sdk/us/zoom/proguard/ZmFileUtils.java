// Stand-in for the meeting SDK's us.zoom.proguard.ZmFileUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmFileUtils {
    public static boolean isFileExists(String bigUrl) {
        return false;
    }
}
