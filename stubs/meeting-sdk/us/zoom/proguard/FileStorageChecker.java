// Stand-in for the meeting SDK's us.zoom.proguard.FileStorageChecker (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class FileStorageChecker {
    /** Whether the chat session keeps its files in a third-party storage. */
    public boolean isFileStorageSession(String sessionId) {
        return false;
    }
}
