// Stand-in for the meeting SDK's us.zoom.core.interfaces.IModule (not served by any registry here): only what the bundled fragments use.
package us.zoom.core.interfaces;

public interface IModule {
}
