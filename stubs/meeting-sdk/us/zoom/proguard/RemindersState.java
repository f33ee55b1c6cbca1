// Stand-in for the meeting SDK's us.zoom.proguard.RemindersState (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.List;

/** The reminders to show, whether the unread count is known, and how many reminders were closed. */
public class RemindersState {
    private final List<ReminderItem> items;
    private final boolean hasChanged;
    private final int closedCount;

    public RemindersState(List<ReminderItem> items, boolean hasChanged, int closedCount) {
        this.items = items;
        this.hasChanged = hasChanged;
        this.closedCount = closedCount;
    }

    public List<ReminderItem> items() {
        return items;
    }
}
