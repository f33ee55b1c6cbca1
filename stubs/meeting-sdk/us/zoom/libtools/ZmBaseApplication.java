// Stand-in for the meeting SDK's us.zoom.libtools.ZmBaseApplication (not served by any registry here): only what the bundled fragments use.
package us.zoom.libtools;

import android.content.Context;

public class ZmBaseApplication {
    public static Context a() {
        return null;
    }
}
