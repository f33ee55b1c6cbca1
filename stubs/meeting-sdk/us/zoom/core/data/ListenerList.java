// Stand-in for the meeting SDK's us.zoom.core.data.ListenerList (not served by any registry here): only what the bundled fragments use.
package us.zoom.core.data;

import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.core.interfaces.IListener;

public class ListenerList {
    private final CopyOnWriteArrayList<IListener> listeners = new CopyOnWriteArrayList<>();

    /** A snapshot, so listeners may add or remove themselves while it is walked. */
    public Object[] getAll() {
        return listeners.toArray();
    }

    public void add(IListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void remove(IListener listener) {
        listeners.remove(listener);
    }
}
