// Stand-in for the meeting SDK's us.zoom.proguard.BulletEmojiHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class BulletEmojiHelper {
    public static boolean isBulletEmojiEnabled() {
        return false;
    }
}
