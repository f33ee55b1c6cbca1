// Stand-in for the meeting SDK's us.zoom.module.api.zmail.IZMailService (not served by any registry here): only what the bundled fragments use.
package us.zoom.module.api.zmail;

public interface IZMailService {
    void onInitDeviceManagementFinished(boolean success, FirstStatus firstStatus);
}
