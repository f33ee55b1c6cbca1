// Stand-in for the meeting SDK's us.zoom.proguard.LogStringBuilder (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class LogStringBuilder {
    public static StringBuilder a(String string) {
        return new StringBuilder(string);
    }

    public static StringBuilder create(String string) {
        return new StringBuilder(string);
    }

    public static StringBuilder begin(String string) {
        return new StringBuilder(string);
    }
}
