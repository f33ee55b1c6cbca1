// Stand-in for the meeting SDK's us.zoom.proguard.EncryptDataBeanConverter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.PTAppProtos;

/** Turns the key-backup service's protos into beans; the protos only come from the native library, so there are none. */
public class EncryptDataBeanConverter {
    public static IdentityAndDevicesBean toIdentityAndDevicesBean(PTAppProtos.ZmIdentityAndDevicesProto proto) {
        return null;
    }

    public static DeviceInfoBean toDeviceInfoBean(PTAppProtos.ZmKbDeviceProto proto) {
        return null;
    }
}
