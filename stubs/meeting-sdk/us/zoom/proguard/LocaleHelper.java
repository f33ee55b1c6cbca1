// Stand-in for the meeting SDK's us.zoom.proguard.LocaleHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Locale;

public class LocaleHelper {
    public static Locale getLocale() {
        return null;
    }
}
