// Stand-in for the meeting SDK's us.zoom.proguard.ShortcutsService (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.model.ZmBuddyMetaInfo;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** The chat apps' compose shortcuts of a session; there are none without the native messenger. */
public class ShortcutsService {
    public boolean isEnabled() {
        return false;
    }

    public Flow<List<ChatAppInfo>> getComposeShortcuts(String sessionId, boolean isGroup) {
        return FlowKt.emptyFlow();
    }

    public List<ShortcutItem> toShortcutItems(List<ChatAppInfo> apps, ZmBuddyMetaInfo buddyMetaInfo) {
        return Collections.emptyList();
    }
}
