// Stand-in for the meeting SDK's us.zoom.uicommon.widget.IconToast (not served by any registry here): only what the bundled fragments use.
package us.zoom.uicommon.widget;

public class IconToast {
    /** Shows a message with an icon; duration is a Toast length code or milliseconds. */
    public static void show(CharSequence message, int duration, int iconRes) {
    }
}
