// Stand-in for the meeting SDK's com.belrozo.videobox.confapp.SignInterpretationMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.confapp;

public class SignInterpretationMgr {
    public ConfAppProtos.SignInterpretationLanguageDetail getSignLanguageDetail(String signLanguage) {
        return null;
    }
}
