// Stand-in for the meeting SDK's us.zoom.proguard.MessageFileUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.view.mm.MMMessageItem;

import java.util.List;

public class MessageFileUtil {
    /** The request ids of a message's pending downloads (files, preview blocks, preview images); none without the native library. */
    public static List<String> getDownloadReqIds(MMMessageItem item) {
        return null;
    }
}
