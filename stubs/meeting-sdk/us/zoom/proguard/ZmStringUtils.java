// Stand-in for the meeting SDK's us.zoom.proguard.ZmStringUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmStringUtils {
    public static boolean isEmptyOrNull(String registeredPhoneNumber) {
        return false;
    }

    public static boolean isSameString(String decodedSessionId, String sessionId) {
        return false;
    }

    public static boolean isEmptyText(CharSequence desText) {
        return false;
    }
}
