// Stand-in for the meeting SDK's us.zoom.proguard.GreenRoomViewSession (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class GreenRoomViewSession extends ConfViewSession {
    public void handleThumbnailClick() {
    }
}
