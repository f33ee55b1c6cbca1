// Stand-in for the meeting SDK's us.zoom.proguard.ProtoCodecProvider (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ProtoCodecProvider {
    public static PhoneNumberProtoCodec getCodec() {
        return null;
    }
}
