// Stand-in for the meeting SDK's us.zoom.proguard.WaitingUserItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.confapp.CmmUser;

public class WaitingUserItem extends BasePListItem {
    public WaitingUserItem(CmmUser user) {
    }
}
