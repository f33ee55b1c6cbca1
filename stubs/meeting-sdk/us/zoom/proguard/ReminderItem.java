// Stand-in for the meeting SDK's us.zoom.proguard.ReminderItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.view.mm.MMMessageItem;

/** A reminder as listed: its info, the message it is on (none without the native messenger) and how it is shown. */
public class ReminderItem {
    private final IMProtos.ReminderInfo reminderInfo;
    private long highlightTime;
    private String timeLabel;
    private boolean needsRefresh;

    public ReminderItem(IMProtos.ReminderInfo reminderInfo) {
        this.reminderInfo = reminderInfo;
    }

    public IMProtos.ReminderInfo reminderInfo() {
        return reminderInfo;
    }

    public MMMessageItem messageItem() {
        return null;
    }

    /** A reminder can be shown only with its message. */
    public boolean canShow(Context context) {
        return messageItem() != null;
    }

    public boolean isValid() {
        return reminderInfo != null;
    }

    public void setHighlightTime(long highlightTime) {
        this.highlightTime = highlightTime;
    }

    public void setTimeLabel(String timeLabel) {
        this.timeLabel = timeLabel;
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }
}
