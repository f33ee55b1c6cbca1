// Stand-in for the meeting SDK's us.zoom.proguard.ChatModule (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import us.zoom.core.interfaces.IModule;

public class ChatModule extends BaseIMModule implements IModule, IIMModule {
}
