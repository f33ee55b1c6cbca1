// Stand-in for the meeting SDK's us.zoom.proguard.PListDialogHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import androidx.fragment.app.FragmentManager;

public class PListDialogHelper {
    public static void showDialog(FragmentManager fragmentManager, Object obj) {
    }
}
