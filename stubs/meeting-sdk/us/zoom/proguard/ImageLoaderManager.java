// Stand-in for the meeting SDK's us.zoom.proguard.ImageLoaderManager (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.view.ZMGifView;

public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ZMGifView target, String loadUrl, int value, int value2) {
    }
}
