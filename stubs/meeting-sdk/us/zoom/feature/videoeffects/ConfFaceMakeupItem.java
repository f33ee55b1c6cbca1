// Stand-in for the meeting SDK's us.zoom.feature.videoeffects.ConfFaceMakeupItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.feature.videoeffects;

public class ConfFaceMakeupItem {
    public int getType() {
        return 0;
    }

    public Object getData() {
        return null;
    }

    public int getIndex() {
        return 0;
    }

    public String getBg() {
        return null;
    }
}
