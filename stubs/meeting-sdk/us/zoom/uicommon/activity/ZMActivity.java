// Stand-in for the meeting SDK's us.zoom.uicommon.activity.ZMActivity (not served by any registry here): only what the bundled fragments use.
package us.zoom.uicommon.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ZMActivity extends AppCompatActivity {
    private static ZMActivity frontActivity;

    /** The activity in the foreground, null when none is resumed. */
    public static ZMActivity getFrontActivity() {
        return frontActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        frontActivity = this;
    }

    @Override
    protected void onPause() {
        if (frontActivity == this) {
            frontActivity = null;
        }
        super.onPause();
    }
}
