/*
 * Drives the app's messaging service with built data messages and checks the notification it
 * posts, the intent a tap fires, how the parent and teacher homes turn the click-action extra into
 * a screen, and the update check on the first home of a run. The helpers read Robolectric shadows
 * of the notification manager and of each activity's started-intent queue. Sign-in goes through
 * the log-in screen against the local school server from ServerTestCase.
 */
package com.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.R;
import com.app.ServerTestCase;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.splash.SplashActivity;
import com.appupdater.InAppUpdateManager;
import com.appupdater.InAppUpdateStatus;
import com.google.android.play.core.install.InstallException;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.imageio.ImageIO;

/** Push notifications, opening the screen a tapped one names and the update check. */
public class PushTest extends ServerTestCase {

    /** Hands the messaging service a push with these data keys (key, value, key, value...). */
    private static void push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com");
        // Reads the arguments as key/value pairs in steps of two; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < data.length; i += 2) {
            message.addData(data[i], data[i + 1]);
        }
        // The service is built through Robolectric so it has a context, and the message is handed
        // to onMessageReceived directly instead of arriving over a messaging connection.
        Robolectric.buildService(AppNotificationMessagingService.class).create().get().onMessageReceived(message.build());
    }

    /** Waits for the one notification on show. */
    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for exactly one notification; with two showing, the count never equals one and the
        // wait times out.
        waitUntil(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent tapped(Notification notification) {
        // This is the intent that the notification's content PendingIntent starts when the
        // notification is tapped.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static String started(Activity from) {
        // Waits for the next activity the given one starts and returns only its class name.
        return nextStarted(from).getComponent().getClassName();
    }

    /** Creates a home with the extras the splash hands on (creating is enough: the home routes in onCreate). */
    private static <T extends Activity> T home(Class<T> type, String userType, String action) {
        // Only create runs, since the home routes the extras in onCreate; in these tests UserType
        // "0" marks a parent push and "1" a teacher push.
        return Robolectric.buildActivity(type, new Intent().putExtra("UserType", userType).putExtra("myclick_action", action)).create().get();
    }

    @Test
    public void aPushShowsItsPictureNotificationAndRefreshesTheParentHomesBadges() throws Exception {
        MainActivity home = signInParent();
        View badge = home.getNavMenuFragment().getView().findViewById(R.id.iv_notification_count);
        // The badge must be showing first, so the GONE state checked later can only come from the
        // push.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        // The parent reads the notices elsewhere (the school's server marks them read), then a push comes.
        UserModel user = MyApplication.getInstance().getUserModel();
        // Uses the signed-in student's id and token, so the server accepts the request with 200
        // for this user.
        HttpURLConnection read = (HttpURLConnection) new URL(server.url() + "GetNotification?StudentId=" + user.getDefaultStudentId()).openConnection();
        read.setRequestProperty("HEADER_KEY_TOKEN", user.getToken());
        assertEquals(200, read.getResponseCode());
        // An 800 by 600 PNG written to a temp file; its file URI becomes the push image, and the
        // width check below compares against that 800.
        File picture = File.createTempFile("notice", ".png");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        push("title", "Sports day", "body", "Sports day is on Friday.", "image", picture.toURI().toString(),
                "myclick_action", "Notification", "UserType", "0");
        // The push makes the home fetch its counts again; with every notice read, the badge hides.
        waitUntil(() -> badge.getVisibility() == View.GONE);

        Notification notification = shown();
        assertEquals(home.getString(R.string.app_name), notification.getChannelId());
        assertEquals("Sports day", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Sports day is on Friday.", notification.extras.getString(NotificationCompat.EXTRA_TEXT));
        Bitmap big = notification.extras.getParcelable(NotificationCompat.EXTRA_PICTURE);
        // The shown picture is narrower than the 800-pixel source, so the service scales the image
        // before attaching it.
        assertTrue(big.getWidth() < 800);
        // A tap opens the splash, not a home directly.
        assertEquals(SplashActivity.class.getName(), tapped(notification).getComponent().getClassName());
    }

    @Test
    public void tappingAPushOpensTheSplashWhichHandsTheScreenToTheParentHome() {
        signInParent();
        push("title", "Notice", "body", "New notice", "myclick_action", "Notification", "UserType", "0");
        Notification older = shown();
        // The second push arrives before the first notification is tapped, so the
        // NotificationActivity check shows that the older notification kept its own action rather
        // than taking Alert.
        push("title", "Alert", "body", "New alert", "myclick_action", "Alert", "UserType", "0");
        SplashActivity splash = launch(SplashActivity.class, tapped(older));
        // The splash forwards the tap extras to the parent home, which then opens the screen for
        // the action.
        MainActivity home = follow(splash, MainActivity.class);
        assertEquals(NotificationActivity.class.getName(), started(home));
    }

    @Test
    public void payloadKeysBecomeTheTapExtrasAndABlankPictureGivesAPlainNotification() {
        // An image value of a single space yields no picture; the other keys are payload that must
        // reach the tap intent.
        push("title", "Chat", "body", "Hello", "image", " ", "myclick_action", "CHAT", "UserType", "1",
                "ChatType", "G", "ClassID", "cls-5", "SectionID", "sec-5a", "StudentID", "stu-1", "noti_type", "adminalert");
        Notification notification = shown();
        assertNull(notification.extras.get(NotificationCompat.EXTRA_PICTURE));
        Bundle extras = tapped(notification).getExtras();
        // Six extras: the click action, UserType and the four chat keys, so title, body, image and
        // noti_type stay out of the tap intent.
        assertEquals(6, extras.size());
        assertEquals("CHAT", extras.getString("myclick_action"));
        assertEquals("1", extras.getString("UserType"));
        assertEquals("G", extras.getString("ChatType"));
        assertEquals("cls-5", extras.getString("ClassID"));
        assertEquals("sec-5a", extras.getString("SectionID"));
        assertEquals("stu-1", extras.getString("StudentID"));
    }

    @Test
    public void theParentHomeOpensEachScreenOfItsPushTableForParentPushesOnly() {
        signInParent();
        // Each row pairs a click action with the activity it should open, relative to
        // com.app.ui.main.parent.
        String[][] table = {{"Alert", "alert.AlertActivity"}, {"notification", "notification.NotificationActivity"},
                {"LiveClass", "live_class.LiveClassActivity"}, {"Assignment", "diary.DiaryActivity"},
                {"Syllabus", "syllabus_progress.SyllabusProgressActivity"}, {"chat", "chat.teacher_list.ChatListActivity"},
                {"Attendance", "attendance.AttendanceActivity"}, {"Gallery", "gallery.GalleryActivity"},
                {"FEE", "fee.FeeActivity"}, {"Examination", "examination.ExaminationActivity"},
                {"ClassTest", "class_test.ClassTestActivity"}};
        for (String[] row : table) {
            // Each row gets a fresh home, so every started intent is read from that home's own
            // queue.
            assertEquals("com.app.ui.main.parent." + row[1], started(home(MainActivity.class, "0", row[0])));
        }
        // A push marked as a teacher's and an action that has no table row both leave the parent
        // home starting nothing.
        assertNull(shadowOf(home(MainActivity.class, "1", "Alert")).getNextStartedActivity());
        assertNull(shadowOf(home(MainActivity.class, "0", "Hostel")).getNextStartedActivity());
    }

    @Test
    public void theTeacherHomeOpensItsPushScreensAndAChatPushStoresTheChatForItsTab() {
        signInTeacher();
        // The same check for the teacher home, with activities relative to
        // com.app.ui.main.teacher.
        String[][] table = {{"LiveClass", "live_class.LiveClassActivity"}, {"leaveapplication", "leave_application.LeaveApplicationActivity"},
                {"Attendance", "attendance.AttendanceActivity"}, {"Gallery", "gallery.GalleryActivity"}};
        for (String[] row : table) {
            assertEquals("com.app.ui.main.teacher." + row[1], started(home(DashboardActivity.class, "1", row[0])));
        }
        for (String chatType : new String[]{"G", "I"}) {
            // Unlike the table rows, the chat homes are fully set up, once for each chat type, G
            // and I.
            DashboardActivity home = launch(DashboardActivity.class, new Intent().putExtra("UserType", "1").putExtra("myclick_action", "CHAT")
                    .putExtra("ChatType", chatType).putExtra("ClassID", "cls-5").putExtra("SectionID", "sec-5a").putExtra("StudentID", "stu-1"));
            Intent chat = nextStarted(home);
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            assertEquals(chatType, chat.getStringExtra("ChatType"));
            // The home also saves the chat keys as JSON in its prefs; StudentID is stored as
            // SenderId, and ClassID and SectionID as ClassId and SectionId.
            ChatRequestModel stored = new Gson().fromJson(home.getAppPrefs().getChatData(), ChatRequestModel.class);
            assertEquals(chatType, stored.ChatType);
            assertEquals("cls-5", stored.ClassId);
            assertEquals("sec-5a", stored.SectionId);
            assertEquals("stu-1", stored.SenderId);
        }
    }

    @Test
    public void theFirstHomeOfARunChecksTheStoreOnceAndCarriesOnWhenTheStoreAnswersAnError() {
        // The flag is set at the start of a run and cleared by the first home, so later homes skip
        // the store check.
        assertTrue(MyApplication.getInstance().isAppUpdate());
        MainActivity home = signInParent();
        assertFalse(MyApplication.getInstance().isAppUpdate());
        // No Play store on this device: the manager hands the check's error to the handler.
        Object[] answer = new Object[2];
        // Runs a second check with its own manager on the same home; the handler keeps the error
        // code and either the error or the status.
        InAppUpdateManager.Builder(home, 530).handler(new InAppUpdateManager.InAppUpdateHandler() {
            @Override
            public void onInAppUpdateError(int code, Throwable error) {
                answer[0] = code;
                // The wait below polls answer[1], which is set after the code, so the code is
                // already in place when the wait ends.
                answer[1] = error;
            }

            @Override
            public void onInAppUpdateStatus(InAppUpdateStatus status) {
                answer[1] = status;
            }
        }).checkForAppUpdate();
        waitUntil(() -> answer[1] != null);
        assertEquals(InAppUpdateManager.UPDATE_ERROR_CHECK, answer[0]);
        // A status answer instead of an error would fail this cast; the error code is compared
        // exactly as the store returns it.
        assertEquals(-9, ((InstallException) answer[1]).getErrorCode());
    }
}
