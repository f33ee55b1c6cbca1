// Stand-in for the meeting SDK's us.zoom.proguard.AvatarInfoMapper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class AvatarInfoMapper {
    public static Object fromBuddyMetaInfo(Object buddyMetaInfo) {
        return null;
    }
}
