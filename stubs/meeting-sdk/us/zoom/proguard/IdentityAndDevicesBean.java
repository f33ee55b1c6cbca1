// Stand-in for the meeting SDK's us.zoom.proguard.IdentityAndDevicesBean (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Collections;
import java.util.List;

public class IdentityAndDevicesBean {
    public List<DeviceInfoBean> getDevices() {
        return Collections.emptyList();
    }
}
