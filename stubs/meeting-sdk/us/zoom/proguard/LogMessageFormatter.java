// Stand-in for the meeting SDK's us.zoom.proguard.LogMessageFormatter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class LogMessageFormatter {
    public static String a(StringBuilder stringBuilder, int value, String string) {
        return null;
    }
}
