// Stand-in for the meeting SDK's us.zoom.proguard.TraceLogger (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class TraceLogger {
    public static void log(String string) {
    }
}
