// Stand-in for the meeting SDK's us.zoom.proguard.ConfStateHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfStateHelper {
    public static Object reset() {
        return null;
    }
}
