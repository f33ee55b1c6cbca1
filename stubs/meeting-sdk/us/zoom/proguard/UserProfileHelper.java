// Stand-in for the meeting SDK's us.zoom.proguard.UserProfileHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTUserProfile;

public class UserProfileHelper {
    /** The signed-in user's profile; none without the native library. */
    public static PTUserProfile getCurrentUserProfile() {
        return null;
    }
}
