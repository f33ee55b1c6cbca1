// Stand-in for the meeting SDK's us.zoom.feature.videoeffects.VideoFilterEngine (not served by any registry here): only what the bundled fragments use.
package us.zoom.feature.videoeffects;

public class VideoFilterEngine {
    private static final VideoFilterEngine INSTANCE = new VideoFilterEngine();

    public static VideoFilterEngine getInstance() {
        return INSTANCE;
    }

    public int[] decodeCustomFilter(Object data, int[] size) {
        return null;
    }
}
