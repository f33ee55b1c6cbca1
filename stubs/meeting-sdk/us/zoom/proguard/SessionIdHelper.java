// Stand-in for the meeting SDK's us.zoom.proguard.SessionIdHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class SessionIdHelper {
    /** The id the messenger keeps a session's storage settings under: the session id itself. */
    public static String getStorageSessionId(String sessionId) {
        return sessionId;
    }
}
