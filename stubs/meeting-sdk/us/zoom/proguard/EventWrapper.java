// Stand-in for the meeting SDK's us.zoom.proguard.EventWrapper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** A value delivered once through LiveData. */
public class EventWrapper<T> {
    private final T content;

    public EventWrapper(T content) {
        this.content = content;
    }
}
