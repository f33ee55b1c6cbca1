// Stand-in for the meeting SDK's us.zoom.proguard.ConfViewSession (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfViewSession {
    public int getThumbnailPosition() {
        return 0;
    }

    public int getThumbnailSize() {
        return 0;
    }
}
