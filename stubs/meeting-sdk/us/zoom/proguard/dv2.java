// Stand-in for the meeting SDK's us.zoom.proguard.dv2 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.text.Editable;

public class dv2 {
    public static String p(String docID) {
        return null;
    }

    public static boolean j(String documentId) {
        return false;
    }

    public static boolean e(Editable text) {
        return false;
    }
}
