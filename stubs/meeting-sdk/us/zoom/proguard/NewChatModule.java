// Stand-in for the meeting SDK's us.zoom.proguard.NewChatModule (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class NewChatModule extends ChatModule {
}
