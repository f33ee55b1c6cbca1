// Stand-in for the meeting SDK's us.zoom.proguard.ViewStateUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.message.PreviewDeepLinkView;

public class ViewStateUtils {
    public static boolean isViewInvalid(PreviewDeepLinkView previewDeepLinkView) {
        return false;
    }

    public static int dpToPx(Context context, float value) {
        return 0;
    }

    public static boolean isViewInvalid(ZMGifView pictureView) {
        return false;
    }
}
