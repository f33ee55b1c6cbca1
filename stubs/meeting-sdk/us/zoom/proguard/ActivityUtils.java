// Stand-in for the meeting SDK's us.zoom.proguard.ActivityUtils (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ActivityUtils {
    public static boolean G() {
        return false;
    }

    public static boolean l() {
        return false;
    }

    public static int s() {
        return 0;
    }

    public static boolean j() {
        return false;
    }

    public static boolean h() {
        return false;
    }

    public static boolean f() {
        return false;
    }

    public static boolean b(int value) {
        return false;
    }

    public static boolean Y() {
        return false;
    }

    public static boolean isIndicatorCountLimited() {
        return false;
    }

    public static int getGalleryPageSize() {
        return 0;
    }

    public static boolean isSceneModeEnabled() {
        return false;
    }

    public static int getGalleryPageContentCount(int activeGalleryViewMode) {
        return 0;
    }

    public static boolean isDriveModeEnabled() {
        return false;
    }

    public static boolean hasExtraMainScene() {
        return false;
    }

    public static boolean isBaseSceneHidden() {
        return false;
    }

    public static Class<?> getConfActivityClass() {
        return null;
    }
}
