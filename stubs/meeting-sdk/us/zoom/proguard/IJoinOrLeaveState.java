// Stand-in for the meeting SDK's us.zoom.proguard.IJoinOrLeaveState (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import androidx.fragment.app.FragmentActivity;

public interface IJoinOrLeaveState {
    void onConfUIReceiveJoinOrLeaveEnd(FragmentActivity activity);
    void onConfUIStarted(FragmentActivity activity);
}
