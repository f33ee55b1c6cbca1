// Stand-in for the meeting SDK's us.zoom.proguard.StringFormatter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Locale;

public class StringFormatter {
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
