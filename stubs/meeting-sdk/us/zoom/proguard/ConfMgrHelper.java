// Stand-in for the meeting SDK's us.zoom.proguard.ConfMgrHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfMgrHelper {
    public static boolean canShowWaitingList() {
        return false;
    }

    public static boolean shouldHideAdminItems() {
        return false;
    }
}
