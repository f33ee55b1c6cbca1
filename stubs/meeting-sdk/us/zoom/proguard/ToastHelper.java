// Stand-in for the meeting SDK's us.zoom.proguard.ToastHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ToastHelper {
    public static void show(String string, int value) {
    }

    public static void show(int stringRes, int value) {
    }
}
