// Stand-in for the meeting SDK's us.zoom.proguard.ErrorReporter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ErrorReporter {
    public static void report(String string) {
    }
}
