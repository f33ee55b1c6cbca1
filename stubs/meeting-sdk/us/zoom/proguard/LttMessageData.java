// Stand-in for the meeting SDK's us.zoom.proguard.LttMessageData (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.ConfAppProtos;

public class LttMessageData {
    public LttMessageData(int caption, ConfAppProtos.CCMessage lttMessage) {
    }
}
