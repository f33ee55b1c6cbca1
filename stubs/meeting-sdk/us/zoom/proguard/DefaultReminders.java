// Stand-in for the meeting SDK's us.zoom.proguard.DefaultReminders (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.Collections;
import java.util.List;

/** The reminders every user starts with; there are none without the native messenger. */
public class DefaultReminders {
    public static List<ReminderTime> getDefaults() {
        return Collections.emptyList();
    }

    /** A reminder on the message of a session at a server time. */
    public static class ReminderTime {
        private final String session;
        private final long time;

        public ReminderTime(String session, long time) {
            this.session = session;
            this.time = time;
        }

        public String getSession() {
            return session;
        }

        public long getTime() {
            return time;
        }
    }
}
