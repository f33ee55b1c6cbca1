// Stand-in for the meeting SDK's us.zoom.proguard.ValueWrapper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ValueWrapper {
    /** A value as written to the log. */
    public static String wrap(String value) {
        return "[" + value + "]";
    }
}
