// Stand-in for the meeting SDK's us.zoom.proguard.StringCompareUtil (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Objects;

public class StringCompareUtil {
    public static boolean isSame(String a, String b) {
        return Objects.equals(a, b);
    }
}
