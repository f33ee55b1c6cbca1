// Stand-in for the meeting SDK's us.zoom.proguard.ZmGalleryScrollChecker (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ZmGalleryScrollChecker {
    public boolean a(int dx, boolean flag) {
        return false;
    }
}
