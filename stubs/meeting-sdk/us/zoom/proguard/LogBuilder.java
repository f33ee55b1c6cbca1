// Stand-in for the meeting SDK's us.zoom.proguard.LogBuilder (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class LogBuilder {
    public static StringBuilder begin(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
