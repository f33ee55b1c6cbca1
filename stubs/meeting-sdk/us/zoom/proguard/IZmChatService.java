// Stand-in for the meeting SDK's us.zoom.proguard.IZmChatService (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public interface IZmChatService {
}
