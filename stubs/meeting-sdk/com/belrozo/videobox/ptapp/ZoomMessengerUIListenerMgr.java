// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZoomMessengerUIListenerMgr {
    private static final ZoomMessengerUIListenerMgr INSTANCE = new ZoomMessengerUIListenerMgr();

    private final CopyOnWriteArrayList<IZoomMessengerUIListener> listeners = new CopyOnWriteArrayList<>();

    public static ZoomMessengerUIListenerMgr getInstance() {
        return INSTANCE;
    }

    public void addListener(IZoomMessengerUIListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(IZoomMessengerUIListener listener) {
        listeners.remove(listener);
    }

    public void Notify_MyDeviceListInfoReady() {
    }

    public void Notify_MyDeviceListMultiPresenceChange() {
    }

    public void Notify_MyDeviceListPresenceChange() {
    }

    public void Notify_ReminderExpire(IMProtos.ReminderInfo reminder) {
        for (IZoomMessengerUIListener l : listeners) {
            l.Notify_ReminderExpire(reminder);
        }
    }

    public void Notify_SetReminder(IMProtos.ReminderInfo event, int type, boolean isOnlyForMe) {
        for (IZoomMessengerUIListener l : listeners) {
            l.Notify_SetReminder(event, type, isOnlyForMe);
        }
    }

    public void onIndicateInfoUpdatedWithJID(String jid) {
        for (IZoomMessengerUIListener l : listeners) {
            l.onIndicateInfoUpdatedWithJID(jid);
        }
    }

    public void onIndicateInfoUpdatedWithJIDs(List<String> jids) {
    }

    public void onReceivedCall(String atSession, String from, PTAppProtos.InvitationItem confInvitation) {
    }
}
