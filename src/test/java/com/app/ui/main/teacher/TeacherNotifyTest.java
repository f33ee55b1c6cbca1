/*
 * Drives the teacher's live-class, notification and alert screens under Robolectric against a test
 * server, then checks the outcome through the parent-side JSON routes over plain HTTP. Each test
 * opens a screen from a tile on the teacher's home screen and fills its form through picker cards,
 * list dialogs and date or time dialogs. It then saves, waits for the confirmation toast or error
 * dialog, and reads a parent's Data array to see which child received the item. List dialogs are
 * found as the DialogFragment that holds a title view. The main looper is idled after clicks so
 * that posted work runs before the next lookup.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.live_class.create_schedule.CreateScheduleFragment;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.notification.notification_class.NotificationClassActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Teacher live classes, notifications to classes and alerts, as the parents then see them. */
public class TeacherNotifyTest extends ServerTestCase {

    /**
     * Fixed bytes written into every attached temp file; the notification test downloads the
     * attachment and requires exactly these bytes back.
     */
    private static final byte[] PDF = "%PDF-1.4 circular".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void teacherSchedulesALiveClassThatTheParentSeesToday() {
        LiveClassActivity screen = open(R.id.rl_live_class, LiveClassActivity.class);
        CreateScheduleFragment tab = createTab(screen);
        View page = tab.getView();
        FragmentManager fm = tab.getChildFragmentManager();
        // Today at 21:30; the saved row shows it in 12-hour form as 09:30 PM.
        pickDateTime(page, 21, 30);
        choose(fm, page, R.id.cv_class, "V");
        choose(fm, page, R.id.cv_section, "A");
        choose(fm, page, R.id.cv_subject, "Mathematics");
        choose(fm, page, R.id.cv_chapter_name, "Decimals");
        type(page, R.id.et_message, "Bring graph paper");
        page.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "Class scheduled successfully.".equals(toast()));
        // An empty date field shows the form was reset after the successful save.
        assertEquals("", text(page, R.id.tv_date));

        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(0);
        // The first tab already lists one upcoming class, so the new one makes two, and the
        // assertions expect it at index 1.
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // RecyclerView creates no row views until it is measured and laid out, so getChildAt would
        // return null without this pass.
        layout(screen);
        assertEquals("09:30 PM", text(rows.getChildAt(1), R.id.tv_time));
        assertEquals("Decimals", text(rows.getChildAt(1), R.id.tv_topic_name));
        // The description is the typed message, a blank line, then the start-class link text; trim
        // drops whitespace around it.
        assertEquals("Bring graph paper\n\nStart class", text(rows.getChildAt(1), R.id.tv_description).trim());

        // Signs in as the default parent and picks the scheduled class out of the first child's
        // list by its topic.
        JsonObject seen = find(asParent(PARENT, PARENT_PASSWORD, "ScheduleClass", "stu-1"), "Topic", "Decimals");
        assertEquals("Neha Verma / Mathematics / 09:30 PM", seen.get("TeacherName").getAsString() + " / "
                + seen.get("Subject").getAsString() + " / " + seen.get("SchedulerTime").getAsString());
        // Only the fixed prefix of the meeting link is checked; the rest is not compared.
        assertTrue(seen.get("Urllink").getAsString().startsWith("https://meet.classroom.example/j/"));
    }

    @Test
    public void teacherStartsAnUpcomingClassFromItsLink() {
        LiveClassActivity screen = open(R.id.rl_live_class, LiveClassActivity.class);
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        // Before anything is scheduled, exactly one upcoming class is expected.
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        layout(screen);
        View row = rows.getChildAt(0);
        assertEquals("V A Mathematics Subtracting fractions", text(row, R.id.tv_class_name) + " " + text(row, R.id.tv_section_name)
                + " " + text(row, R.id.tv_subject_name) + " " + text(row, R.id.tv_topic_name));
        TextView description = row.findViewById(R.id.tv_description);
        Spanned html = (Spanned) description.getText();
        // The description holds an HTML link; calling the first ClickableSpan's onClick runs the
        // link handler directly, without touch coordinates.
        html.getSpans(0, html.length(), ClickableSpan.class)[0].onClick(description);
        description.performClick();
        // The started intent opens the meeting through a browser scheme that wraps the https link,
        // not the bare link.
        assertEquals("googlechrome://navigate?url=https://meet.classroom.example/j/5012", nextStarted(screen).getDataString());
    }

    @Test
    public void teacherSendsANotificationWithAFileToAChosenStudent() throws Exception {
        NotificationActivity screen = open(R.id.rl_notification, NotificationActivity.class);
        // Sets class V, section A, a date, the notice number and the message.
        fillNotice(screen, "NT-50", "Fee camp on Saturday.");
        // Opens the student list for the chosen class and section, which is expected to hold two
        // students.
        click(screen, R.id.rl_student_selection);
        RecyclerView students = screen.findViewById(R.id.recycler_view_student);
        waitUntil(() -> students.getAdapter().getItemCount() == 2);
        layout(screen);
        assertEquals("Zoya Khan", text(students.getChildAt(1), R.id.tv_student_name));
        // Tapping only the second row targets that one student.
        students.getChildAt(1).performClick();
        attach(screen);
        click(screen, R.id.tv_save);
        waitUntil(() -> "Notification sent successfully.".equals(toast()));
        // A cleared notice number shows the form was reset after sending.
        assertEquals("", text(screen, R.id.tv_noticeNo));

        // The chosen student's own parent log-in sees the notice, and its attachment link serves
        // the same bytes that were picked.
        JsonObject seen = find(asParent("9811122233", "parent456", "GetNotification", "stu-3"), "NoticeNo", "NT-50");
        assertEquals("NT-50 Fee camp on Saturday. Neha Verma", seen.get("NoticeNo").getAsString() + " "
                + seen.get("NoticeText").getAsString() + " " + seen.get("AuthorizedBy").getAsString());
        String link = seen.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("Link").getAsString();
        assertArrayEquals(PDF, new URL(link).openStream().readAllBytes());
        // The other child, under the default parent, must get no copy, because the notice went to
        // a single student.
        assertEquals(0, count(asParent(PARENT, PARENT_PASSWORD, "GetNotification", "stu-1"), "NT-50"));
    }

    @Test
    public void teacherSendsOneNotificationToEveryClass() {
        NotificationActivity screen = open(R.id.rl_notification, NotificationActivity.class);
        // Only the date, number and message are filled; no class or section is chosen before
        // Custom.
        pickDate(screen);
        type(screen.findViewById(android.R.id.content), R.id.tv_noticeNo, "NT-51");
        type(screen.findViewById(android.R.id.content), R.id.tv_notification_message, "Annual day on 20 December.");
        click(screen, R.id.tv_custom);
        // Robolectric records the class-list intent without starting it, so the screen is launched
        // from that intent here.
        Intent custom = nextStarted(screen);
        NotificationClassActivity classes = launch(NotificationClassActivity.class, custom);
        RecyclerView rows = classes.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
        layout(classes);
        assertEquals("V A|V B|VIII A", text(rows.getChildAt(0), R.id.tv_class_name) + "|" + text(rows.getChildAt(1), R.id.tv_class_name)
                + "|" + text(rows.getChildAt(2), R.id.tv_class_name));
        // One tap on ll_download must tick all three rows, since the toast then reports 3 classes.
        click(classes, R.id.ll_download);
        click(classes, R.id.tv_save);
        waitUntil(() -> classes.isFinishing());
        assertEquals("Notification sent to 3 classes.", toast());
        // The class screen's OK result is handed back to the waiting notification screen, which
        // must then clear its own form.
        shadowOf(screen).receiveResult(custom, Activity.RESULT_OK, new Intent());
        idle();
        assertEquals("", text(screen, R.id.tv_noticeNo));
        // The child in V A receives exactly one copy of the notice.
        assertEquals(1, count(asParent(PARENT, PARENT_PASSWORD, "GetNotification", "stu-1"), "NT-51"));
    }

    @Test
    public void teacherSendsAnAlertToAClassSection() {
        AlertActivity screen = open(R.id.rl_alert, AlertActivity.class);
        fillNotice(screen, "AL-13", "Carry umbrellas tomorrow.");
        click(screen, R.id.tv_save);
        waitUntil(() -> "Alert sent successfully.".equals(toast()));
        // After sending, the notice number is cleared but class V stays selected.
        assertEquals("", text(screen, R.id.tv_noticeNo));
        assertEquals("V", text(screen, R.id.tv_class_name));
        assertEquals("Carry umbrellas tomorrow.", find(asParent(PARENT, PARENT_PASSWORD, "GetAlert", "stu-1"), "NoticeNo", "AL-13").get("NoticeText").getAsString());
        // Both children, under different parents, get the alert, unlike the single-student
        // notification above.
        assertEquals(1, count(asParent("9811122233", "parent456", "GetAlert", "stu-3"), "AL-13"));
    }

    @Test
    public void formChecksComeInOrder() throws Exception {
        LiveClassActivity live = open(R.id.rl_live_class, LiveClassActivity.class);
        CreateScheduleFragment tab = createTab(live);
        View page = tab.getView();
        FragmentManager fm = tab.getChildFragmentManager();
        // Each save must show the next unmet check in this order; the step at the same index then
        // fills that field.
        String[] messages = {"Please select date time.", "Please select class.", "Please select section.", "Please select subject.",
                "Please select chapter.", "Please enter message."};
        Runnable[] steps = {() -> pickDateTime(page, 9, 0), () -> choose(fm, page, R.id.cv_class, "V"), () -> choose(fm, page, R.id.cv_section, "B"),
                () -> choose(fm, page, R.id.cv_subject, "Science"), () -> choose(fm, page, R.id.cv_chapter_name, "Plants Around Us"), null};
        for (int i = 0; i < messages.length; i++) {
            page.findViewById(R.id.tv_save).performClick();
            assertEquals(messages[i], error());
            if (steps[i] != null) {
                steps[i].run();
            }
        }

        NotificationActivity notice = launch(NotificationActivity.class, new Intent(live, NotificationActivity.class));
        View form = notice.findViewById(android.R.id.content);
        messages = new String[]{"Please select class.", "Please select section.", "Please select date.", "Please enter notice No.", "Please enter message."};
        // Unlike the live-class form, the notice form checks class and section before the date.
        steps = new Runnable[]{() -> choose(notice, R.id.cv_class, "VIII"), () -> choose(notice, R.id.cv_section, "A"), () -> pickDate(notice),
                () -> type(form, R.id.tv_noticeNo, "NT-52"), null};
        // The class list loads asynchronously, so the loop starts only once both classes are
        // offered.
        waitUntil(() -> choices(notice.getSupportFragmentManager(), form, R.id.cv_class).size() == 2);
        for (int i = 0; i < messages.length; i++) {
            click(notice, R.id.tv_save);
            assertEquals(messages[i], error());
            if (steps[i] != null) {
                steps[i].run();
            }
        }
        // Five attachments reach the limit; one more tap on the attachment row must be refused
        // with an error dialog.
        for (int i = 0; i < 5; i++) {
            attach(notice);
        }
        click(notice, R.id.rl_attachment);
        assertEquals("Sorry, max attachment 5 only.", error());
    }

    @Test
    public void aNotificationToSeveralClassesNeedsOneTicked() {
        signInTeacher();
        // Gson's lenient parser accepts the single quotes and bare keys; toString gives strict
        // JSON to pass under DATA, as the notification screen would.
        JsonObject request = JsonParser.parseString("{BranchId:'br-1',ApplyDate:'2026-12-15',NoticeNo:'NT-53',NoticeText:'x'}").getAsJsonObject();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NotificationClassActivity.class)
                .putExtra("DATA", request.toString());
        NotificationClassActivity classes = launch(NotificationClassActivity.class, intent);
        waitUntil(() -> ((RecyclerView) classes.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        // Saving with no class ticked must show an error and keep the screen open.
        click(classes, R.id.tv_save);
        waitUntil(() -> "Please select class.".equals(error()));
        assertFalse(classes.isFinishing());
    }

    // ---- helpers ----

    private <T extends Activity> T open(int tile, Class<T> type) {
        // Every screen is reached from the teacher's home screen after a fresh sign-in.
        Activity home = signInTeacher();
        home.findViewById(tile).performClick();
        return follow(home, type);
    }

    /** Switches to the "Create schedule" tab and waits for its lists (both loads of them). */
    private static CreateScheduleFragment createTab(LiveClassActivity screen) {
        ((ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        CreateScheduleFragment tab = null;
        // Every fragment is visited, and the last CreateScheduleFragment found is kept; other
        // pager pages are skipped.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            tab = f instanceof CreateScheduleFragment ? (CreateScheduleFragment) f : tab;
        }
        // A final copy is needed so the lambda below can use the fragment.
        CreateScheduleFragment page = tab;
        // Each check opens the class dialog and closes it again through choices until class V
        // appears.
        waitUntil(() -> choices(page.getChildFragmentManager(), page.getView(), R.id.cv_class).contains("V"));
        // A fixed half-second wait then covers the second load of the lists, which offers nothing
        // of its own to poll.
        long end = System.currentTimeMillis() + 500;
        waitUntil(() -> System.currentTimeMillis() > end);
        return tab;
    }

    /** Class V, section A, a date, the notice number and message. */
    private static void fillNotice(FragmentActivity screen, String no, String message) {
        // Ids are looked up under the activity's content view.
        View form = screen.findViewById(android.R.id.content);
        // Waits for the class list to load before choosing from it.
        waitUntil(() -> choices(screen.getSupportFragmentManager(), form, R.id.cv_class).contains("V"));
        choose(screen, R.id.cv_class, "V");
        choose(screen, R.id.cv_section, "A");
        pickDate(screen);
        type(form, R.id.tv_noticeNo, no);
        type(form, R.id.tv_notification_message, message);
    }

    /**
     * Same as the overload below, with the activity's own fragment manager and content view.
     */
    private static void choose(FragmentActivity screen, int card, String name) {
        choose(screen.getSupportFragmentManager(), screen.findViewById(android.R.id.content), card, name);
    }

    /** Taps a picker card and the row with this text in the list dialog it opens. */
    private static void choose(FragmentManager fm, View root, int card, String name) {
        root.findViewById(card).performClick();
        RecyclerView list = listOf(fm);
        // Only rows laid out by listOf exist as children, so a name beyond the 2000-pixel height
        // would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_data))) {
                list.getChildAt(i).performClick();
                // Runs the work the selection posts before the caller's next step.
                idle();
                return;
            }
        }
        // Fails the test when no row has exactly this text.
        throw new AssertionError("no choice " + name);
    }

    /** The rows a picker card offers (its dialog is then closed). */
    private static List<String> choices(FragmentManager fm, View root, int card) {
        root.findViewById(card).performClick();
        RecyclerView list = listOf(fm);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_data));
        }
        // Dismisses every DialogFragment in the manager, not only the list;
        // dismissAllowingStateLoss works even after state has been saved.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        idle();
        return names;
    }

    private static RecyclerView listOf(FragmentManager fm) {
        // Lets the dialog's pending commit run so its fragment and view exist.
        idle();
        for (Fragment f : fm.getFragments()) {
            // A list dialog is recognised by a tv_title view; other DialogFragments, such as ones
            // without a view, are passed over.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_title) != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                // An 800-pixel width and at most 2000 pixels of height make the RecyclerView
                // create views for the rows that fit.
                list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 800, 2000);
                return list;
            }
        }
        throw new AssertionError("no list dialog");
    }

    /** Today in the date picker, then the time. */
    private static void pickDateTime(View page, int hour, int minute) {
        // The date dialog is confirmed with its preset value, which the header calls today.
        page.findViewById(R.id.cv_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the date opens a time dialog, which is now the latest dialog.
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickDate(Activity screen) {
        click(screen, R.id.cv_date);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 11 is the twelfth month.
        dialog.updateDate(2026, 11, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds a file through the attachment picker's gallery choice. */
    private static void attach(FragmentActivity screen) throws Exception {
        // The attachment row opens a picker dialog that is found by its tag, and its gallery row
        // starts an activity for a result.
        click(screen, R.id.rl_attachment);
        ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ImagePicker2Dialog")).getView()
                .findViewById(R.id.ll_gallery_lay).performClick();
        // Robolectric records the gallery request without running it, so the result is delivered
        // by hand with a file Uri.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        // A fresh temp file for each call holds the fixed PDF bytes under a .pdf name.
        File file = File.createTempFile("circular", ".pdf");
        Files.write(file.toPath(), PDF);
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** A parent route's Data for one child, called with that parent's own log-in. */
    private JsonArray asParent(String user, String password, String route, String studentId) {
        // Logs in through StudentLogin on every call and sends the token from its Data on the
        // route call.
        String token = post("StudentLogin", "{UserName:'" + user + "',Password:'" + password + "'}", null)
                .getAsJsonObject("Data").get("token").getAsString();
        return post(route, "{StudentId:'" + studentId + "'}", token).getAsJsonArray("Data");
    }

    private JsonObject post(String route, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) {
                // The token header is set only for signed-in routes; the log-in call passes null.
                c.setRequestProperty("HEADER_KEY_TOKEN", token);
            }
            // The lenient single-quoted JSON is reparsed and written out by Gson as strict JSON
            // before sending.
            c.getOutputStream().write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
            // For an HTTP error status getInputStream throws an IOException, which fails the test
            // as an AssertionError.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The item of a parent's list whose key has this value. */
    private static JsonObject find(JsonArray data, String key, String value) {
        for (JsonElement e : data) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Fails the test with the whole list when no item matches.
        throw new AssertionError("no " + value + " in " + data);
    }

    private static int count(JsonArray data, String noticeNo) {
        int n = 0;
        for (JsonElement e : data) {
            // Every matching item is counted, so duplicates show up as more than one and an absent
            // notice gives 0.
            n += noticeNo.equals(e.getAsJsonObject().get("NoticeNo").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(android.R.id.content), id);
    }

    private static void layout(Activity screen) {
        // Lays out the whole window at a fixed 800 by 2400 so RecyclerViews create their row
        // views.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 2400);
    }

    /** The message of the error dialog on screen, or "". */
    private static String error() {
        // Idles first so that a dialog opened by the last click is already showing.
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog, or one without tv_message, gives "", so a closed dialog
        // from an earlier step is not read.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    private static String toast() {
        // Reads the text of the latest toast's custom view, or "" when no toast has been shown.
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    private static void idle() {
        // Runs all tasks queued on the main looper up to now.
        ShadowLooper.idleMainLooper();
    }
}
