// Stand-in for the meeting SDK's com.belrozo.videobox.conference.context.ZmContextGroupSessionType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.context;

public class ZmContextGroupSessionType {
}
