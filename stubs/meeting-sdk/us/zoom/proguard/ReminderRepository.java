// Stand-in for the meeting SDK's us.zoom.proguard.ReminderRepository (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;

import java.util.Collections;
import java.util.List;

/** The user's reminders as the native messenger keeps them; empty without it. */
public class ReminderRepository {
    public List<IMProtos.ReminderInfo> getReminders() {
        return Collections.emptyList();
    }

    public void addReminder(String session, long svrTime) {
    }

    public void removeReminder(String session, long svrTime) {
    }

    /** The number of unread reminders, negative when unknown. */
    public int getUnreadCount() {
        return -1;
    }

    public void syncUnread() {
    }

    public void updateUnreadBadge() {
    }

    public IMProtos.MessageInfo getMessageInfo(ZoomMessage message) {
        return null;
    }
}
