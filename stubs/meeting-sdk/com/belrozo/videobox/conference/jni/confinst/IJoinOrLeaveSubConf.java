// Stand-in for the meeting SDK's com.belrozo.videobox.conference.jni.confinst.IJoinOrLeaveSubConf (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.jni.confinst;

/** An activity that must prepare before the conference UI is recreated. */
public interface IJoinOrLeaveSubConf {
    void onBeforeConfUIRecreate();
}
