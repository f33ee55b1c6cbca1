// Stand-in for the meeting SDK's us.zoom.proguard.DeepLinkPreviewEvent (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class DeepLinkPreviewEvent {
    public DeepLinkPreviewEvent(String sessionId) {
    }
}
