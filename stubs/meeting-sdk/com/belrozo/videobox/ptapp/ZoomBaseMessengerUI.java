// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZoomBaseMessengerUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class ZoomBaseMessengerUI {
    public void init() {
    }

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected void Indicate_BuddyPresenceChangedImpl(String jid) {
    }

    protected void Indicate_OutgoingCallActionIml(String session, String fromJid, String toJid, String threadId, String callId, long callTime, int state, String reason, long createTimeStamp, long modifyTimestamp, long serverTimeStamp, boolean isOncall) {
    }

    protected void indicate_CallActionRespondedIml(String session, String fromJid, String toJid, String threadId, String callId, long callTime, int state, String reason, long createTimeStamp, long modifyTimestamp, long serverTimeStamp, boolean isOncall) {
    }

    protected void notify_JIDUpdatedImpl() {
    }

    protected String getTag() {
        return null;
    }

    protected void Indicate_BuddyGroupMembersChanged(byte[] changedMembers, boolean forceUpdate) {
    }

    protected void Notify_MyDeviceListInfoReady() {
    }

    protected void Notify_MyDeviceListMultiPresenceChange() {
    }

    protected void Notify_MyDeviceListNeedRefresh() {
    }

    protected void Notify_MyDeviceListPresenceChange() {
    }

    protected void Notify_ReminderExpire(byte[] reminderSerialized) {
    }

    protected void Notify_SetReminder(byte[] event, int type, boolean isOnlyForMe) {
    }

    protected void indicate_BuddyInfoUpdatedWithJID(String jid) {
    }

    protected void indicate_BuddyInfoUpdatedWithJIDs(List<String> jids) {
    }

    protected void on_ReceivedCall(String atSession, String from, byte[] content) {
    }

    public boolean initialized() {
        return false;
    }
}
