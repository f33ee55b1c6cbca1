/*
 * Receives messenger callbacks, many carrying serialized protobuf bytes, parses them, and fans
 * them out to buddy sync, the device-list manager ZmZRMgr, the incoming-call manager and
 * registered UI listeners. Most protected overrides wrap their work in try/catch and pass any
 * Throwable to the thread's default uncaught-exception handler instead of letting it reach the
 * caller. Private *Impl methods do the dispatch between begin and end debug logs. Reminder expiry
 * also schedules a delayed system notification, and call invitations for the meeting already
 * active are dropped.
 */
package com.belrozo.videobox.ptapp;

import android.annotation.SuppressLint;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.IMProtos.ReminderInfo;
import com.belrozo.videobox.ptapp.PTAppProtos.ChangedBuddyGroups;
import com.belrozo.videobox.ptapp.PTAppProtos.InvitationItem;
import com.belrozo.videobox.ptapp.mm.ZMBuddySyncInstance;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;
import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.ToastHelper;
import us.zoom.proguard.MessengerProvider;
import us.zoom.proguard.ReminderNotificationHelper;
import us.zoom.videomeetings.R;

public class ZoomPTMessengerUI extends ZoomBaseMessengerUI {
    private static final String TAG = "ZoomPTMessengerUI";
    /**
     * Created lazily inside the synchronized getInstance(); the private constructor keeps this the
     * only instance.
     */
    private static ZoomPTMessengerUI instance = null;

    /**
     * Synchronized so that racing first calls create a single object. If initialized() reports
     * false, init() runs again on the same object rather than a new one being built.
     */
    public static synchronized ZoomPTMessengerUI getInstance() {
        if (instance == null) {
            instance = new ZoomPTMessengerUI();
        }

        if (!instance.initialized()) {
            instance.init();
        }

        return instance;
    }

    private ZoomPTMessengerUI() {
        init();
    }

    /**
     * Only forwards the parsed groups and forceUpdate to buddy sync; no UI listener is called
     * here.
     */
    private void Indicate_BuddyGroupMembersChangedImpl(ChangedBuddyGroups changedMemberList, boolean forceUpdate) {
        ZMLog.d(TAG, "Indicate_BuddyGroupMembersChangedImpl begin");
        ZMBuddySyncInstance.getInsatance().Indicate_BuddyGroupMembersChanged(changedMemberList, forceUpdate);
        ZMLog.d(TAG, "Indicate_BuddyGroupMembersChangedImpl end");
    }

    private void Notify_MyDeviceListInfoReadyIml() {
        ZMLog.d(getTag(), "Notify_MyDeviceListInfoReadyIml begin");
        ZoomMessengerUIListenerMgr.getInstance().Notify_MyDeviceListInfoReady();
        ZMLog.d(getTag(), "Notify_MyDeviceListInfoReadyIml end");
    }

    private void Notify_MyDeviceListMultiPresenceChangeIml() {
        ZMLog.d(getTag(), "Notify_MyDeviceListMultiPresenceChangeIml begin");
        ZoomMessengerUIListenerMgr.getInstance().Notify_MyDeviceListMultiPresenceChange();
        ZMLog.d(getTag(), "Notify_MyDeviceListMultiPresenceChangeIml end");
    }

    private void Notify_MyDeviceListPresenceChangeIml() {
        ZMLog.d(getTag(), "Notify_MyDeviceListPresenceChangeIml begin");
        ZoomMessengerUIListenerMgr.getInstance().Notify_MyDeviceListPresenceChange();
        ZMLog.d(getTag(), "Notify_MyDeviceListPresenceChangeIml end");
    }

    /**
     * Listeners are told at once. The system notification runs 1500 ms later via mHandler and is
     * dropped if, by then, no messenger exists, the reminder or its session is null, or
     * ReminderNotificationHelper says to skip it; in that last case the skip is recorded with
     * onNotificationSkipped.
     */
    private void Notify_ReminderExpireImpl(final ReminderInfo reminder) {
        ZMLog.d(TAG, "Notify_ReminderExpire begin");
        ZoomMessengerUIListenerMgr.getInstance().Notify_ReminderExpire(reminder);
        mHandler.postDelayed(() -> {
            if (MessengerProvider.getMessenger() == null) {
                return;
            }
            if (reminder == null || reminder.getSession() == null) {
                return;
            }

            if (ReminderNotificationHelper.INSTANCE.shouldSkipNotification(reminder.getSession(), reminder.getSvrTime())) {
                ReminderNotificationHelper.INSTANCE.onNotificationSkipped(reminder.getSession(), reminder.getSvrTime());
                return;
            }
            NotificationMgr.showReminderNotification(VideoBoxApplication.getGlobalContext(), true, reminder);
        }, 1500);
        ZMLog.d(TAG, "Notify_ReminderExpire end");
    }

    /**
     * Listeners always receive the event. The saved-reminder toast appears only when isOnlyForMe
     * is false and a global context exists. A null context returns early, so the end log is
     * skipped.
     */
    private void Notify_SetReminderImpl(ReminderInfo event, int type, boolean isOnlyForMe) {
        ZMLog.d(TAG, "Notify_SetReminderImpl begin");
        ZoomMessengerUIListenerMgr.getInstance().Notify_SetReminder(event, type, isOnlyForMe);
        if (!isOnlyForMe) {
            if (VideoBoxApplication.getGlobalContext() == null) {
                return;
            }

            ToastHelper.show(VideoBoxApplication.getGlobalContext().getString(R.string.zm_mm_reminders_saved_reminder_285622), 1);
        }
        ZMLog.d(TAG, "Notify_SetReminderImpl end");
    }


    /**
     * Buddy sync is updated before listeners are notified; the list variant below keeps the same
     * order for many JIDs.
     */
    private void indicate_BuddyInfoUpdatedWithJIDImpl(String jid) {
        ZMLog.d(getTag(), "indicate_BuddyInfoUpdatedWithJIDImpl begin");
        ZMBuddySyncInstance.getInsatance().indicate_BuddyInfoUpdatedWithJID(jid);
        ZoomMessengerUIListenerMgr.getInstance().onIndicateInfoUpdatedWithJID(jid);
        ZMLog.d(getTag(), "indicate_BuddyInfoUpdatedWithJIDImpl end");
    }

    private void indicate_BuddyInfoUpdatedWithJIDsImpl(List<String> jids) {
        ZMLog.d(getTag(), "indicate_BuddyInfoUpdatedWithJIDsImpl begin");
        ZMBuddySyncInstance.getInsatance().indicate_BuddyInfoUpdatedWithJIDs(jids);
        ZoomMessengerUIListenerMgr.getInstance().onIndicateInfoUpdatedWithJIDs(jids);
        ZMLog.d(getTag(), "indicate_BuddyInfoUpdatedWithJIDsImpl end");
    }

    private void onConfInvitation(InvitationItem confInvitaion) {
        IncomingCallManager.getInstance().onConfInvitation(confInvitaion);
    }

    /**
     * A parse failure is logged and ends the method, so neither the call manager nor the listeners
     * hear of it. For example, a meetingNumber equal to the active meeting's number is logged and
     * ignored, while any other number goes to IncomingCallManager first and then to listeners.
     */
    private void on_ReceivedCallImpl(String atSession, String from, byte[] content) {
        ZMLog.d(TAG, "on_ReceivedCallImpl begin");
        InvitationItem confInvitation = null;
        try {
            confInvitation = InvitationItem.parseFrom(content);
        } catch (InvalidProtocolBufferException e) {
            ZMLog.e(TAG, e, "sinkConfInvitation, parse content failed!");
            return;
        }

        long meetingNumber = confInvitation.getMeetingNumber();
        ZMLog.i(TAG, "sinkConfInvitation, meetingNumber:%d", meetingNumber);

        // Ignore invitations to the meeting that is already active.
        if (ZmPTApp.getInstance().getConfApp().getActiveMeetingNo() == meetingNumber) {
            ZMLog.i(TAG, "sinkConfInvitation: in the same call. Ignore. meetingNumber=%d", meetingNumber);
            return;
        }

        onConfInvitation(confInvitation);

        ZoomMessengerUIListenerMgr.getInstance().onReceivedCall(atSession, from, confInvitation);
        ZMLog.d(TAG, "on_ReceivedCallImpl end");
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    /**
     * Null bytes are dropped without notice. Bytes that fail to parse throw into the catch, which
     * reports them to the default handler without rethrowing, so this callback returns normally.
     */
    @Override
    protected void Indicate_BuddyGroupMembersChanged(byte[] changedMembers, boolean forceUpdate) {
        if (changedMembers == null) {
            return;
        }
        try {
            Indicate_BuddyGroupMembersChangedImpl(ChangedBuddyGroups.parseFrom(changedMembers), forceUpdate);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Base presence handling runs before ZmZRMgr is told; this override is not wrapped in
     * try/catch.
     */
    @Override
    protected void Indicate_BuddyPresenceChangedImpl(String jid) {
        super.Indicate_BuddyPresenceChangedImpl(jid);
        ZmZRMgr.getInstance().Indicate_BuddyPresenceChanged(jid);
    }

    /**
     * The call manager handles the action before the base class does. There is no try/catch here,
     * so exceptions reach the caller.
     */
    @Override
    protected void Indicate_OutgoingCallActionIml(String session, String fromJid, String toJid, String threadId,
                                                  String callId, long callTime, int state, String reason,
                                                  long createTimeStamp, long modifyTimestamp, long serverTimeStamp,
                                                  boolean isOncall) {
        IncomingCallManager.getInstance().handleCallActionMessage(session, fromJid, toJid, threadId, callId, callTime, state,
                reason, createTimeStamp, modifyTimestamp, serverTimeStamp, isOncall);
        super.Indicate_OutgoingCallActionIml(session, fromJid, toJid, threadId, callId, callTime, state, reason, createTimeStamp,
                modifyTimestamp, serverTimeStamp, isOncall);
    }

    /**
     * ZmZRMgr is updated before listeners are notified. Both calls share one try, so if the update
     * throws, listeners are not told.
     */
    @Override
    protected void Notify_MyDeviceListInfoReady() {
        try {
            ZmZRMgr.getInstance().onMyDeviceListUpdate();
            Notify_MyDeviceListInfoReadyIml();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Same order and shared try as Notify_MyDeviceListInfoReady.
     */
    @Override
    protected void Notify_MyDeviceListMultiPresenceChange() {
        try {
            ZmZRMgr.getInstance().onMyDeviceListUpdate();
            Notify_MyDeviceListMultiPresenceChangeIml();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Only asks ZmZRMgr to refresh; no listener is notified and no end log is written.
     */
    @Override
    protected void Notify_MyDeviceListNeedRefresh() {
        ZMLog.d(getTag(), "Notify_MyDeviceListNeedRefresh begin");
        try {
            ZmZRMgr.getInstance().refreshMyDeviceList();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Same pattern as the other device-list changes: ZmZRMgr first, then listeners.
     */
    @Override
    protected void Notify_MyDeviceListPresenceChange() {
        try {
            ZmZRMgr.getInstance().onMyDeviceListUpdate();
            Notify_MyDeviceListPresenceChangeIml();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Null input is dropped before parsing; after a parse failure, neither the listeners nor the
     * delayed notification run.
     */
    @Override
    protected void Notify_ReminderExpire(byte[] reminderSerialized) {
        if (reminderSerialized == null) {
            return;
        }
        try {
            Notify_ReminderExpireImpl(ReminderInfo.parseFrom(reminderSerialized));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * A null event is dropped, so neither the listeners nor the toast see it.
     */
    @Override
    protected void Notify_SetReminder(byte[] event, int type, boolean isOnlyForMe) {
        if (event == null) {
            return;
        }
        try {
            Notify_SetReminderImpl(ReminderInfo.parseFrom(event), type, isOnlyForMe);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Wraps the Impl so a failure in buddy sync or in a listener goes to the default handler; the
     * JID list variant below does the same.
     */
    @Override
    protected void indicate_BuddyInfoUpdatedWithJID(String jid) {
        try {
            indicate_BuddyInfoUpdatedWithJIDImpl(jid);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    @Override
    protected void indicate_BuddyInfoUpdatedWithJIDs(List<String> jids) {
        try {
            indicate_BuddyInfoUpdatedWithJIDsImpl(jids);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Mirrors Indicate_OutgoingCallActionIml: call manager first, then base handling, with no
     * exception wrapping.
     */
    @Override
    protected void indicate_CallActionRespondedIml(final String session, final String fromJid, final String toJid, final String threadId,
                                                   final String callId, long callTime, final int state, final String reason, final long createTimeStamp,
                                                   final long modifyTimestamp, final long serverTimeStamp, boolean isOncall) {
        IncomingCallManager.getInstance().handleCallActionMessage(session, fromJid, toJid, threadId, callId, callTime, state,
                reason, createTimeStamp, modifyTimestamp, serverTimeStamp, isOncall);
        super.indicate_CallActionRespondedIml(session, fromJid, toJid, threadId, callId, callTime, state, reason, createTimeStamp,
                modifyTimestamp, serverTimeStamp, isOncall);
    }

    /**
     * Contact numbers are matched against the global context before the base JID-update handling
     * runs.
     */
    @Override
    protected void notify_JIDUpdatedImpl() {
        ContactsMatchHelper.getInstance().matchAllNumbers(VideoBoxApplication.getGlobalContext());
        super.notify_JIDUpdatedImpl();
    }

    /**
     * Invitation parse errors are handled inside on_ReceivedCallImpl; anything else thrown there,
     * including from the call manager or listeners, goes to the default handler.
     */
    @SuppressLint("LongLogTag")
    @Override
    protected void on_ReceivedCall(String atSession, String from, byte[] content) {
        try {
            on_ReceivedCallImpl(atSession, from, content);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
