// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.InterpretationMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class InterpretationMgr {
    public ConfAppProtos.CustomInterpreteLanInfo getInterpreteLanDetailByIntID(int interpreterLanID) {
        return null;
    }
}
