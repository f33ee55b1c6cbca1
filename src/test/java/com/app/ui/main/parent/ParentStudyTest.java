/*
 * Robolectric tests that sign a parent in, open study screens from the tiles on the home page's
 * first pager tab, and check what those screens show against the data served by ServerTestCase's
 * server. The helpers lay out the decor view so that RecyclerView children exist. They drive
 * list-picker and date-picker dialogs and then idle the main looper, so that work posted by a tap
 * runs before the next step. Some tests read the server back directly, either through URLs the app
 * hands to DownloadManager or to WebView screens, or through call(), which posts JSON with the
 * signed-in user's token. Month arguments to pickDate are zero-based, as DatePickerDialog takes
 * them.
 */
package com.app.ui.main.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.assignment_submit.SubmitAssignmentActivity;
import com.app.ui.main.parent.assignment_view.ViewAssignmentActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.diary.todayViewo.TodayVideoActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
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
import java.util.Locale;

/** Parent diary, assignments, live classes, syllabus videos, notices, faculty, timetable and marks. */
public class ParentStudyTest extends ServerTestCase {

    @Test
    public void diaryOfAChosenDayDownloadsItsAttachmentFromTheServer() throws Exception {
        // Row 0 is the submitted Mathematics homework and row 1 the pending one, and the download
        // tap goes to the first attachment line of row 1.
        DiaryActivity diary = diaryOf11Dec();
        assertEquals("Mathematics", text(row(diary, 0), R.id.tv_subject_name));
        assertEquals("Submitted", text(row(diary, 0), R.id.tv_submit_status));
        assertEquals("Pending", text(row(diary, 1), R.id.tv_submit_status));
        line(diary, 1, 0, R.id.ll_download).performClick();
        // Robolectric's DownloadManager shadow only records enqueued requests and fetches nothing,
        // so the test fetches the recorded URI itself to prove the file exists on the server.
        DownloadManager manager = (DownloadManager) diary.getSystemService(Activity.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        // The request is enqueued after the click handler runs, so the count is polled rather than
        // read once.
        waitUntil(() -> downloads.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // Marks the recorded request as finished, as a real completed download would report it.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(server.url() + "files/homework/hw-2-reading-sheet.txt", request.getUri().toString());
        // The file is read over HTTP and its opening words are checked, so a URL that names a file
        // which does not exist still fails the test.
        assertTrue(new String(new URL(request.getUri().toString()).openStream().readAllBytes(), StandardCharsets.UTF_8).startsWith("The Lost Kite"));
    }

    @Test
    public void parentSubmitsTheAssignmentOfADiaryRowWithItsFiles() throws Exception {
        DiaryActivity diary = diaryOf11Dec();
        // Row 1 is the pending English homework, and its submit action opens the form for that
        // subject and the chosen day.
        line(diary, 1, 0, R.id.ll_submit_assignment).performClick();
        SubmitAssignmentActivity form = follow(diary, SubmitAssignmentActivity.class);
        // The subject name is filled in after the form starts, so the test waits for it before
        // reading the date beside it.
        waitUntil(() -> "English".equals(text(form, R.id.tv_subject_name)));
        assertEquals("11-Dec-2026", text(form, R.id.tv_date));
        ((TextView) form.findViewById(R.id.tv_remark)).setText("Read twice.");
        // attach returns the bytes written into the picked picture so they can be compared later
        // with what the server stored.
        byte[] page = attach(form);
        click(form, R.id.tv_submit);
        waitUntil(() -> "Assignment submitted successfully.".equals(toast()));
        // An empty subject after the success toast shows the form cleared itself once the upload
        // was accepted.
        assertEquals("", text(form, R.id.tv_subject_name));
        // The query uses the same student, session, day and English subject as the submission;
        // call turns the single-quoted, bare-key text into standard JSON.
        JsonObject stored = call("GetSubmittedAssignmentDiary", "{StudentId:'stu-1',SessionId:'ses-2026',WorkDate:'2026-12-11',SubjectId:'sub-5-eng'}")
                .getAsJsonObject("Data");
        assertEquals("Read twice.", stored.get("Remarks").getAsString());
        String link = stored.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("Link").getAsString();
        // Byte-for-byte equality proves the stored attachment is the picked file itself, not just
        // a file with the same name.
        assertTrue(java.util.Arrays.equals(page, new URL(link).openStream().readAllBytes()));
    }

    @Test
    public void assignmentChecksComeInOrderAndAllowFiveFiles() throws Exception {
        // The form is launched straight from the home screen's context with no diary row, so no
        // day or subject is preset and the first submit meets an empty form.
        SubmitAssignmentActivity form = launch(SubmitAssignmentActivity.class, new Intent(signInParent(), SubmitAssignmentActivity.class));
        // Each submit reports only the first unmet rule, in this order: date, subject, remark.
        String[] messages = {"Please select from date.", "Please select subject.", "Please enter remark."};
        // After each check the loop fills just the field that was reported. When i = 0 it picks 11
        // December 2026 and when i = 1 it picks Science, but when i = 2 the remark stays empty, so
        // the loop ends on the remark message.
        for (int i = 0; i < messages.length; i++) {
            click(form, R.id.tv_submit);
            assertEquals(messages[i], error());
            if (i == 0) {
                // Month 11 is December because pickDate passes it unchanged to the zero-based
                // DatePickerDialog.
                pickDate(form, R.id.cv_date, 2026, 11, 11);
            } else if (i == 1) {
                choose(form, R.id.cv_subject_name, "Science");
            }
        }
        // Five attachments are accepted, and a sixth tap on the attachment area is refused with a
        // message dialog.
        for (int i = 0; i < 5; i++) {
            attach(form);
        }
        click(form, R.id.rl_attachment);
        assertEquals("Sorry, max attachment 5 only.", error());
    }

    @Test
    public void parentViewsTheSubmittedAssignment() {
        // A phone set to German: the dates that go to the school and come back keep English month names.
        Locale before = Locale.getDefault();
        // The JVM default locale is shared by every later test in the same process, which is why
        // the finally block restores it.
        Locale.setDefault(Locale.GERMANY);
        try {
            DiaryActivity diary = diaryOf11Dec();
            // Row 0 is the already submitted Mathematics homework, so its view action has a stored
            // submission to show.
            line(diary, 0, 0, R.id.ll_view_assignment).performClick();
            ViewAssignmentActivity view = follow(diary, ViewAssignmentActivity.class);
            RecyclerView files = view.findViewById(R.id.recycler_view);
            // One stored file means one row in the attachment list once the reply has been
            // applied.
            waitUntil(() -> files.getAdapter().getItemCount() == 1);
            assertEquals("All ten questions done.", text(view, R.id.tv_remark));
            // A hidden submit button keeps this screen read-only.
            assertEquals(View.GONE, view.findViewById(R.id.tv_submit).getVisibility());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void todaysLiveClassesAndJoiningOne() {
        LiveClassActivity live = open(R.id.ll_live_class, LiveClassActivity.class);
        RecyclerView rows = live.findViewById(R.id.recycler_view);
        // Two live classes are listed for today, and only row 0 offers a join button.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Mathematics", text(row(live, 0), R.id.tv_subject_name));
        assertEquals(View.GONE, row(live, 1).findViewById(R.id.tv_join_class).getVisibility());
        row(live, 0).findViewById(R.id.tv_join_class).performClick();
        // Joining starts WebViewActivity inside the app, with the meeting link as its DATA extra.
        Intent web = nextStarted(live);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://meet.classroom.example/j/5012", web.getStringExtra("DATA"));
    }

    @Test
    public void syllabusProgressOfAChapterPlaysItsYouTubeVideo() {
        SyllabusProgressActivity lms = open(R.id.ll_syllabus_progress, SyllabusProgressActivity.class);
        englishReadingChapter(lms);
        // The overall figure belongs to the chosen chapter and is read only after
        // englishReadingChapter has waited for its topic rows.
        assertEquals("50%", text(lms, R.id.tv_over_all_progress));
        assertEquals("Reading aloud", text(row(lms, 0), R.id.tv_topic_name));
        row(lms, 0).findViewById(R.id.rl_details).performClick();
        // Idling lets the fragment transaction add the description dialog before it is looked up
        // by its tag.
        idle();
        View details = ((DialogFragment) lms.getSupportFragmentManager().findFragmentByTag("DescriptionDialog")).getView();
        // trim tolerates whitespace around the description text as the dialog sets it.
        assertEquals("Read pages 12-14 aloud in class.", text(details, R.id.tv_description).trim());
        // A visible download card shows that this topic has a file to fetch.
        assertEquals(View.VISIBLE, details.findViewById(R.id.cv_download).getVisibility());
        row(lms, 0).findViewById(R.id.rl_play_video).performClick();
        YoutubePlayerActivity player = follow(lms, YoutubePlayerActivity.class);
        WebView web = player.findViewById(R.id.youtube_player_view);
        // The player's WebView is given an HTML page built around the YouTube embed address for
        // the topic's video, not the watch link itself.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("youtube.com/embed/r3adAl0ud01"));
    }

    @Test
    public void videoLinkRuleChoosesThePlayerOrRefusesTheLink() {
        SyllabusProgressActivity lms = launch(SyllabusProgressActivity.class, new Intent(signInParent(), SyllabusProgressActivity.class));
        englishReadingChapter(lms);
        // Row 1 holds a direct .mp4 link, which goes to WebViewPlayerActivity with the link
        // unchanged in DATA.
        row(lms, 1).findViewById(R.id.rl_play_video).performClick();
        Intent web = nextStarted(lms);
        assertEquals(WebViewPlayerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://videos.greenvalley.example/new-words.mp4", web.getStringExtra("DATA"));
        // Row 2's link is refused with an error dialog instead of a player.
        row(lms, 2).findViewById(R.id.rl_play_video).performClick();
        assertEquals("Invalid Video url", error());
        // A null next activity proves that the refused link started nothing.
        assertEquals(null, shadowOf(lms).getNextStartedActivity());
    }

    @Test
    public void chapterPickerFollowsTheSubjectAndThePaper() {
        SyllabusProgressActivity lms = launch(SyllabusProgressActivity.class, new Intent(signInParent(), SyllabusProgressActivity.class));
        // The paper row is shown before any choice is made, so the initial data has loaded once it
        // appears.
        waitUntil(() -> lms.findViewById(R.id.ll_paper).getVisibility() == View.VISIBLE);
        // Mathematics has no papers: the paper row hides and the chapter list holds the
        // Mathematics chapters directly.
        choose(lms, R.id.cv_subject_name, "Mathematics");
        assertEquals(View.GONE, lms.findViewById(R.id.ll_paper).getVisibility());
        assertEquals(List.of("Fractions", "Decimals"), choices(lms, R.id.cv_topic_name));
        choose(lms, R.id.cv_subject_name, "English");
        // For English with no paper chosen, the chapters of both papers are offered.
        assertEquals(List.of("The Lost Kite", "Letter Writing"), choices(lms, R.id.cv_topic_name));
        choose(lms, R.id.cv_Paper_name, "Writing");
        // Choosing the Writing paper narrows the chapters to those of that paper only.
        assertEquals(List.of("Letter Writing"), choices(lms, R.id.cv_topic_name));
    }

    @Test
    public void diaryTodaysVideoButtonListsTheDaysVideos() {
        // The diary is opened without picking a day, and its video button lists the videos of the
        // day the screen starts on.
        DiaryActivity diary = open(R.id.ll_home_work, DiaryActivity.class);
        click(diary, R.id.ll_today_video);
        TodayVideoActivity videos = follow(diary, TodayVideoActivity.class);
        RecyclerView rows = videos.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Reading aloud", text(row(videos, 0), R.id.tv_topic_name));
        row(videos, 0).findViewById(R.id.iv_play_video).performClick();
        // The play button passes the full YouTube watch URL in DATA to YoutubePlayerActivity.
        assertEquals("https://www.youtube.com/watch?v=r3adAl0ud01", nextOf(videos, YoutubePlayerActivity.class).getStringExtra("DATA"));
    }

    @Test
    public void notificationsNewestFirst() {
        NotificationActivity notices = open(R.id.ll_notification, NotificationActivity.class);
        RecyclerView rows = notices.findViewById(R.id.recycler_view);
        // Two notices are listed, with the newest date first and shown as dd-MMM-yyyy.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("09-Dec-2026", text(row(notices, 0), R.id.tv_date));
        assertEquals("Class V science exhibition on 18 December.", text(row(notices, 0), R.id.tv_description));
    }

    @Test
    public void alertsOfTheClass() {
        AlertActivity alerts = open(R.id.ll_alert, AlertActivity.class);
        RecyclerView rows = alerts.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("School closes at 12:30 on Friday.", text(row(alerts, 0), R.id.tv_description));
        // The author's role is shown with an "Authorized By - " prefix.
        assertEquals("Authorized By - Principal", text(row(alerts, 0), R.id.tv_authorized_by));
    }

    @Test
    public void facultyListAndPhoningATeacher() {
        FacultyActivity faculty = open(R.id.ll_faculty, FacultyActivity.class);
        RecyclerView rows = faculty.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // The first teacher's row joins the role and the subject with a comma.
        assertEquals("Class Teacher, Mathematics", text(row(faculty, 0), R.id.tv_subject_name));
        assertEquals("Arjun Mehta", text(row(faculty, 1), R.id.tv_teacher_name));
        row(faculty, 1).findViewById(R.id.iv_call).performClick();
        // The call icon starts an intent whose data is a tel: URI carrying the teacher's number.
        assertEquals(Uri.parse("tel:9900033344"), nextStarted(faculty).getData());
    }

    @Test
    public void timetableByDay() {
        TimeTableActivity timetable = open(R.id.ll_timeTable, TimeTableActivity.class);
        RecyclerView days = timetable.findViewById(R.id.recycler_view_assembly);
        waitUntil(() -> days.getAdapter().getItemCount() == 1);
        // Only after layout do the outer day row and its nested period list have child views to
        // read.
        layout(timetable);
        assertEquals("Monday", text(days.getChildAt(0), R.id.tv_day_name));
        RecyclerView periods = days.getChildAt(0).findViewById(R.id.recycler_view_child);
        // The nested list was laid out with the outer one, so its third period child exists and is
        // read below.
        assertEquals(3, periods.getAdapter().getItemCount());
        assertEquals("English", text(periods.getChildAt(2), R.id.tv_subject_name));
        assertEquals("Arjun Mehta", text(periods.getChildAt(2), R.id.tv_teacher_name));
    }

    @Test
    public void examMarksOpenAResult() throws Exception {
        ExaminationActivity exams = open(R.id.ll_examination, ExaminationActivity.class);
        // The overall header is waited on because it is filled from the marks reply, after which
        // the rows are read.
        waitUntil(() -> "81.25% OVERALL".equals(text(exams, R.id.tv_over_all)));
        // The row shows 84.50% with two decimals while the result page writes 84.5%, so the two
        // are formatted separately.
        assertEquals("84.50%", text(row(exams, 1), R.id.tv_result));
        row(exams, 1).findViewById(R.id.rl_view_result).performClick();
        // DATA1 carries the page title and DATA the result URL, which is fetched to check its
        // content.
        Intent result = nextOf(exams, WebViewActivity.class);
        assertEquals("Result", result.getStringExtra("DATA1"));
        String page = new String(new URL(result.getStringExtra("DATA")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("Half Yearly") && page.contains("Percentage: 84.5%"));
    }

    @Test
    public void classTestMarksOpenAResult() {
        ClassTestActivity tests = open(R.id.ll_class_test, ClassTestActivity.class);
        waitUntil(() -> "90% OVERALL".equals(text(tests, R.id.tv_over_all)));
        assertEquals("1 RANK", text(tests, R.id.tv_rank));
        // The rank card is visible because a rank came back for this student.
        assertEquals(View.VISIBLE, tests.findViewById(R.id.cv_rank).getVisibility());
        row(tests, 0).performClick();
        // The result URL carries the test's name as a query value, with its spaces encoded as %20.
        assertTrue(nextOf(tests, WebViewActivity.class).getStringExtra("DATA").contains("Name=Maths%20Class%20Test"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(int tile, Class<T> type) {
        // Signing in lands on MainActivity, whose pager's first page holds the feature tiles.
        MainActivity home = signInParent();
        // The page fragment's view is created only after the pager attaches it, so clicking
        // earlier would hit a null view.
        waitUntil(() -> home.viewPagerAdapter.getItem(0).getView() != null);
        home.viewPagerAdapter.getItem(0).getView().findViewById(tile).performClick();
        return follow(home, type);
    }

    /** Opens the diary from the home tile and picks 11 Dec 2026, a day with two homework rows. */
    private DiaryActivity diaryOf11Dec() {
        DiaryActivity diary = open(R.id.ll_home_work, DiaryActivity.class);
        // 2026, 11, 11 is 11 December, since pickDate's month is zero-based.
        pickDate(diary, R.id.cv_date, 2026, 11, 11);
        RecyclerView rows = diary.findViewById(R.id.recycler_view);
        // Two rows means the reply for that day's homework has been applied.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        return diary;
    }

    private void englishReadingChapter(SyllabusProgressActivity lms) {
        // Waiting for the paper row makes sure the subjects are loaded before the pickers are
        // used.
        waitUntil(() -> lms.findViewById(R.id.ll_paper).getVisibility() == View.VISIBLE);
        choose(lms, R.id.cv_subject_name, "English");
        choose(lms, R.id.cv_Paper_name, "Reading");
        // Subject, paper and then chapter are chosen in this order because each list depends on
        // the previous choice.
        choose(lms, R.id.cv_topic_name, "The Lost Kite");
        RecyclerView rows = lms.findViewById(R.id.recycler_view);
        // Three topic rows, positions 0 to 2, are what the video tests tap.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    private static Intent nextOf(Activity from, Class<?> type) {
        // The assertion makes the test fail when the started activity has another class, instead
        // of handing back the wrong intent.
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** A row of the screen's list (laid out first). */
    private static View row(Activity screen, int position) {
        // Without measure and layout, RecyclerView creates no children and getChildAt returns
        // null.
        layout(screen);
        // getChildAt counts only attached children, which match adapter positions while the list
        // is unscrolled and its rows fit in the 3000-pixel height.
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** A view of an attachment line of a diary row. */
    private static View line(DiaryActivity diary, int position, int line, int id) {
        // Each diary row holds its own nested list of attachment lines under the same
        // recycler_view id.
        RecyclerView lines = row(diary, position).findViewById(R.id.recycler_view);
        return lines.getChildAt(line).findViewById(id);
    }

    private static void layout(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Exact 800 × 3000 sizes give every screen the same room, and rows beyond that height
        // would not be laid out for the tests to read.
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 3000);
    }

    private static void choose(FragmentActivity screen, int card, String name) {
        RecyclerView list = openList(screen, card);
        // Only children laid out by openList are searched, so a name below the measured height is
        // not found and the AssertionError follows.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_data))) {
                list.getChildAt(i).performClick();
                // Idling lets the pick's follow-up work, such as dependent lists or rows
                // reloading, run before the caller continues.
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    private static List<String> choices(FragmentActivity screen, int card) {
        RecyclerView list = openList(screen, card);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_data));
        }
        // Dismissing every DialogFragment closes the picker without a choice, so the screen's
        // current selection is left unchanged.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        // The dismissal must complete before the next openList, which would otherwise find this
        // old dialog still attached.
        idle();
        return names;
    }

    private static RecyclerView openList(FragmentActivity screen, int card) {
        click(screen, card);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The list picker is told apart from other dialog fragments by its title view.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_title) != null) {
                View v = f.getView().findViewById(R.id.recycler_view);
                // AT_MOST 2000 lets the list take only the height its rows need, and the layout
                // then uses that measured height.
                v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
                v.layout(0, 0, 800, v.getMeasuredHeight());
                return (RecyclerView) v;
            }
        }
        throw new AssertionError("no list dialog");
    }

    private static void pickDate(Activity screen, int card, int year, int month, int day) {
        click(screen, card);
        // The latest dialog must be the date picker the card opened, and any other dialog makes
        // the cast fail.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        // Pressing the positive button hands the date to the screen's listener as a user's confirm
        // would.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds a picture through the image picker's gallery (the gallery app plays back a file); returns its bytes. */
    private static byte[] attach(SubmitAssignmentActivity form) throws Exception {
        // Tapping the attachment area opens the image picker dialog tagged ImagePicker2Dialog,
        // whose gallery row is tapped next.
        click(form, R.id.rl_attachment);
        ((DialogFragment) form.getSupportFragmentManager().findFragmentByTag("ImagePicker2Dialog")).getView()
                .findViewById(R.id.ll_gallery_lay).performClick();
        // A new temporary file per call gives each attachment a distinct name, and writing that
        // name into it makes the contents differ too.
        File file = File.createTempFile("page", ".jpg");
        Files.write(file.toPath(), ("page " + file.getName()).getBytes(StandardCharsets.UTF_8));
        // The intent the screen started for a result gets a RESULT_OK reply carrying the file URI,
        // as the gallery app would send.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        idle();
        // The bytes are read back from the file so callers compare against exactly what was
        // picked.
        return Files.readAllBytes(file.toPath());
    }

    /** A request to the server stand-in as the signed-in parent. */
    private JsonObject call(String route, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token comes from the application's current user, so call works only after a sign-in
        // in the same test.
        c.setRequestProperty("HEADER_KEY_TOKEN", MyApplication.getInstance().getUserModel().getToken());
        // JsonParser re-serializes the lenient text, with its single quotes and bare keys, into
        // standard JSON before it is sent.
        c.getOutputStream().write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream completes the request, and an HTTP error status makes
        // getInputStream throw, failing the test.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Each click is followed by idling so that work posted by the handler runs before the test
        // reads the screen.
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String error() {
        idle();
        // The newest dialog is taken even if it has been dismissed, and no dialog or no message
        // view gives "".
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    private static String toast() {
        // The toast text is read from tv_toast in the toast's own view, and no toast yet gives "".
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
