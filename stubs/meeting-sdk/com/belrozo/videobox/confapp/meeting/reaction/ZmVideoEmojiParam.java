// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.meeting.reaction.ZmVideoEmojiParam (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp.meeting.reaction;

import com.belrozo.videobox.confapp.CmmUser;

public class ZmVideoEmojiParam {
    public ZmVideoEmojiParam(CmmUser user) {
    }
}
