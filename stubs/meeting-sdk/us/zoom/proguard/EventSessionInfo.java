// Stand-in for the meeting SDK's us.zoom.proguard.EventSessionInfo (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** The event (and its session) the user is in; empty outside an event. */
public class EventSessionInfo {
    private final String eventId;
    private final String eventSessionId;

    public EventSessionInfo(String eventId, String eventSessionId) {
        this.eventId = eventId;
        this.eventSessionId = eventSessionId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventSessionId() {
        return eventSessionId;
    }

    public static class Provider {
        private static final EventSessionInfo NONE = new EventSessionInfo("", "");

        public static EventSessionInfo getCurrent() {
            return NONE;
        }
    }
}
