// Stand-in for the meeting SDK's us.zoom.core.interfaces.IListener (not served by any registry here): only what the bundled fragments use.
package us.zoom.core.interfaces;

/** A listener kept in a ListenerList. */
public interface IListener {
}
