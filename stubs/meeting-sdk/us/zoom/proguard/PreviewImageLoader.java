// Stand-in for the meeting SDK's us.zoom.proguard.PreviewImageLoader (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.ZMGifView;

public class PreviewImageLoader {
    public static void loadPreview(Context context, ZMGifView view, String path, int maxSize, int placeholderRes, OnLoadListener listener) {
    }

    /** Called with the image view and the loaded URL, which is empty when the load failed. */
    public interface OnLoadListener {
        void onLoad(ZMGifView target, String loadUrl);
    }
}
