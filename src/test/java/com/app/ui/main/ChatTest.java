/*
 * Drives the parent and teacher chat screens end to end under Robolectric, against the school
 * server that ServerTestCase starts fresh for each test. Each test signs in through the real
 * log-in screen and reaches a chat through chatList, parentTab, teacherTab or teacherChatWith. It
 * then taps views as a user would and waits with waitUntil for replies that arrive from other
 * threads. The helpers shown, row and settled let a list be read only after its trailing loading
 * row is gone and its adapter updates are applied. Some tests clear the signed-in user to act as
 * the other role, and uploads are checked by fetching the stored bytes back.
 */
package com.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.AwsModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.chat.ChatActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.chat.fragment.individual.adapter.IndividualChatAdapter;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.teacher.chat_detail.ChatDetailActivity;
import com.app.ui.main.teacher.chat_detail.adapter.ChatDetailTeacherAdapter;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.uitilites.chat.document.SendDocumentActivity;
import com.app.uitilites.recording.RecordingService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Chat of parents and teachers: lists, one-to-one and class chats, files, photos, voice notes, deleting. */
public class ChatTest extends ServerTestCase {

    @Test
    public void parentPicksATeacherToChatWithOrPhonesThem() throws Exception {
        // chatList returns only once the list adapter holds two teacher rows, so rows 0 and 1 both
        // exist here.
        ChatListActivity list = chatList();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Row 0 is the class teacher, whose unread badge reads 1; row 1 has no unread count, so
        // its badge is hidden.
        View classTeacher = row(rows, 0);
        assertEquals("Neha Verma", text(classTeacher, R.id.tv_teacher_name));
        assertEquals("Class Teacher, Mathematics", text(classTeacher, R.id.tv_subject_name));
        assertEquals("1", text(classTeacher, R.id.tv_chat_count));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.tv_chat_count).getVisibility());
        // The call icon starts an intent whose data is a tel: URI built from that teacher's phone
        // number.
        row(rows, 1).findViewById(R.id.iv_call).performClick();
        assertEquals(Uri.parse("tel:9900033344"), nextStarted(list).getData());
        classTeacher.findViewById(R.id.iv_chat).performClick();
        // The chat intent carries the chosen teacher as JSON in the DATA extra, so the test only
        // checks that the JSON names FacultyId emp-1.
        Intent chat = nextStarted(list);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("DATA").contains("\"FacultyId\":\"emp-1\""));
        // A reload that fails leaves no rows behind.
        takeTheServerDown();
        // The pull asks for the list again at the stopped server's address; zero child views shows
        // that the failed reload emptied the list.
        pull(list.getWindow().getDecorView());
        waitUntil(() -> rows.getChildCount() == 0);
    }

    @Test
    public void aParentsMessageIsWhatTheTeacherReads() {
        // parentTab(1, 3) opens the one-to-one tab once its three seeded messages show; position 0
        // is the newest bubble.
        View tab = parentTab(1, 3);
        assertEquals("Please send the geometry box tomorrow.", bubble(tab, 0, R.id.tv_data));
        send(tab, "Sure, it is packed.");
        // The count is awaited because the send reply comes back on OkHttp's threads and reaches
        // the list only through the main looper.
        waitUntil(() -> shown(tab) == 4);
        assertEquals("Sure, it is packed.", bubble(tab, 0, R.id.tv_data));

        MyApplication.getInstance().getUserPrefs().clearLoggedInUser(); // the teacher's phone from here on
        // Row 0 of V - A is the same student, so the teacher opens the conversation the parent
        // just wrote in and sees a sender name on the parent's bubble.
        View teacherSide = teacherChatWith(0).getWindow().getDecorView();
        waitUntil(() -> shown(teacherSide) == 4);
        assertEquals("Sure, it is packed.", bubble(teacherSide, 0, R.id.tv_data));
        assertEquals("Aarav Sharma", bubble(teacherSide, 0, R.id.tv_sender_name));
    }

    @Test
    public void parentPostsInTheClassChat() {
        // Tab 0 is the class chat, which opens on two seeded messages, each from someone else, so
        // each shows its sender's name.
        View tab = parentTab(0, 2);
        assertEquals("Is the picnic on Saturday?", bubble(tab, 0, R.id.tv_data));
        assertEquals("Zoya Khan", bubble(tab, 0, R.id.tv_sender_name));
        assertEquals("Neha Verma", bubble(tab, 1, R.id.tv_sender_name));
        send(tab, "We will send the form on Thursday.");
        waitUntil(() -> shown(tab) == 3);
        assertEquals("We will send the form on Thursday.", bubble(tab, 0, R.id.tv_data));
        assertNull(row(messages(tab), 0).findViewById(R.id.tv_sender_name)); // a bubble of the parent's own
    }

    @Test
    public void parentSendsAFileAndAVoiceNote() throws Exception {
        View tab = parentTab(1, 3);
        Activity chat = (Activity) tab.getContext();
        // The report gets known bytes so the stored copy can be compared after fetching it back.
        File report = file("report.pdf", "%PDF-1.4 marks".getBytes(StandardCharsets.UTF_8));
        // pick answers the chooser with a file: URI, as a document picker would.
        pick(chat, tab, report);
        waitUntil(() -> shown(tab) == 4);
        String name = bubble(tab, 0, R.id.tv_doc_name);
        // The stored name is the picked name prefixed by digits and an underscore, so it is
        // matched by pattern rather than exactly.
        assertTrue(name.matches("\\d+_report\\.pdf"));
        // Fetching from the server's s3/school-files/chats/ path proves the upload kept the file's
        // content.
        assertEquals("%PDF-1.4 marks", fetch(server.url() + "s3/school-files/chats/" + name));

        // With no text typed, the send icon starts voice recording: the audio bar appears and
        // RecordingService is started.
        tab.findViewById(R.id.iv_send).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_audio_message).getVisibility());
        Intent start = shadowOf(chat.getApplication()).getNextStartedService();
        assertEquals(new ComponentName(chat, RecordingService.class), start.getComponent());
        // Robolectric does not run a started service by itself, so the service is built from the
        // captured intent and given its start command.
        ServiceController<RecordingService> recorder = Robolectric.buildService(RecordingService.class, start).create().startCommand(0, 1);
        // The voice file is written into the SoundRecorder folder of external storage before the
        // second tap, so sending has bytes to upload.
        file(new File(Environment.getExternalStorageDirectory(), "SoundRecorder").getPath() + "/voice.m4a", "voice".getBytes(StandardCharsets.UTF_8));
        // The second tap on send ends recording, hides the audio bar and sends the note.
        tab.findViewById(R.id.iv_send).performClick();
        recorder.destroy();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_audio_message).getVisibility());
        waitUntil(() -> shown(tab) == 5);
        String link = bubble(tab, 0, R.id.tv_data);
        // A voice note's bubble shows the full link to the stored file rather than a file name.
        assertTrue(link.matches(server.url() + "s3/school-files/chats/\\d+_voice\\.m4a"));
        assertEquals("voice", fetch(link));
    }

    @Test
    public void parentDeletesOnlyTheirOwnMessages() {
        View tab = parentTab(1, 3);
        // The confirmation dialog is added to the tab fragment's child fragment manager, so the
        // fragment is looked up from its view.
        Fragment page = fragmentOf(tab);
        // Row 0 is not the parent's own message, so confirming its deletion brings up an error
        // dialog and the count stays at 3.
        row(messages(tab), 0).performLongClick();
        confirm(page.getChildFragmentManager());
        waitUntil(() -> "You can delete only your own messages.".equals(error()));
        assertEquals(3, shown(tab));
        // Row 1 is the parent's own message; once it is deleted the list holds two, and the former
        // row 2 moves up to position 1.
        row(messages(tab), 1).performLongClick();
        confirm(page.getChildFragmentManager());
        waitUntil(() -> shown(tab) == 2);
        assertEquals("Aarav did well in today's maths test.", bubble(tab, 1, R.id.tv_data));
    }

    @Test
    public void teacherBrowsesClassesAndStudentsAndPhonesAParent() {
        // teacherTab(1) is the Individual tab listing classes; row 0 shows an unread marker and
        // row 1 does not.
        RecyclerView classes = teacherTab(1);
        assertEquals("V - A", text(row(classes, 0), R.id.tv_class_name));
        assertEquals("VIII - A", text(row(classes, 2), R.id.tv_class_name));
        assertEquals(View.VISIBLE, row(classes, 0).findViewById(R.id.iv_count).getVisibility());
        assertEquals(View.GONE, row(classes, 1).findViewById(R.id.iv_count).getVisibility());
        // students expands V - A and returns its nested list; the first student has no unread
        // marker and the second has one.
        RecyclerView students = students(classes);
        assertEquals("Aarav Sharma", text(row(students, 0), R.id.tv_name));
        assertEquals(View.GONE, row(students, 0).findViewById(R.id.iv_count).getVisibility());
        assertEquals(View.VISIBLE, row(students, 1).findViewById(R.id.iv_count).getVisibility());
        row(students, 0).findViewById(R.id.iv_call).performClick();
        // The call icon dials the number stored for the student's parent, the same number the
        // parent signs in with.
        assertEquals(Uri.parse("tel:9876543210"), nextStarted((Activity) classes.getContext()).getData());
    }

    @Test
    public void aChatPushOpensTheTeachersChatWithThatStudent() {
        // Signing in first gives the dashboard launched next a signed-in teacher.
        signInTeacher();
        // These extras are what the dashboard reads from a chat notification: the CHAT click
        // action, chat type I, and the class, section and student to open.
        DashboardActivity home = launch(DashboardActivity.class, new Intent().putExtra("UserType", "1").putExtra("myclick_action", "CHAT")
                .putExtra("ChatType", "I").putExtra("ClassID", "cls-5").putExtra("SectionID", "sec-5a").putExtra("StudentID", "stu-3"));
        // The dashboard forwards to the teacher's chat list, which in turn starts the detail
        // screen for stu-3 without any tap.
        com.app.ui.main.teacher.chat.ChatActivity chat = follow(home, com.app.ui.main.teacher.chat.ChatActivity.class);
        Intent detail = nextStarted(chat);
        assertEquals(ChatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("DATA1").contains("\"StudentId\":\"stu-3\""));
        // Once the detail screen is started, the chat data kept in the app preferences is expected
        // to be cleared.
        assertEquals("", chat.getAppPrefs().getChatData());
    }

    @Test
    public void teacherChatsInAClassGroup() {
        RecyclerView sections = teacherTab(0);
        // Tab 0 lists class sections; tapping row 0 opens the group chat of V A.
        row(sections, 0).performClick();
        ChatDetailActivity chat = follow((Activity) sections.getContext(), ChatDetailActivity.class);
        View screen = chat.getWindow().getDecorView();
        assertEquals("V A", text(screen, R.id.tv_name));
        // The group opens on two messages, the newest from a parent, so its sender name shows.
        waitUntil(() -> shown(screen) == 2);
        assertEquals("Zoya Khan", bubble(screen, 0, R.id.tv_sender_name));
        send(screen, "Yes, the picnic is on Saturday.");
        waitUntil(() -> shown(screen) == 3);
        assertEquals("Yes, the picnic is on Saturday.", bubble(screen, 0, R.id.tv_data));
    }

    @Test
    public void aTeachersMessageIsWhatTheParentReads() {
        ChatDetailActivity chat = teacherChatWith(0);
        View screen = chat.getWindow().getDecorView();
        // The title joins the student's name with the class and, in brackets, the section.
        assertEquals("Aarav Sharma V (A)", text(screen, R.id.tv_name));
        waitUntil(() -> shown(screen) == 3);
        send(screen, "Well done, Aarav.");
        waitUntil(() -> shown(screen) == 4);

        MyApplication.getInstance().getUserPrefs().clearLoggedInTeacher(); // the parent's phone from here on
        // The parent now sees four messages, the newest being the teacher's, labelled with the
        // teacher's name.
        View tab = parentTab(1, 4);
        assertEquals("Well done, Aarav.", bubble(tab, 0, R.id.tv_data));
        assertEquals("Neha Verma", bubble(tab, 0, R.id.tv_sender_name));
    }

    @Test
    public void teacherSendsAPhotoFromTheCamera() throws Exception {
        ChatDetailActivity chat = teacherChatWith(0);
        View screen = chat.getWindow().getDecorView();
        // The test waits for the camera icon to become visible before tapping it.
        waitUntil(() -> screen.findViewById(R.id.iv_camera).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.iv_camera).performClick();
        // The camera intent is captured rather than run; its EXTRA_OUTPUT URI names the file the
        // app expects the photo in.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo bytes go into the app's external Pictures folder under the URI's last path
        // segment, so the file exists when the result comes back.
        file(chat.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + output.getLastPathSegment(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        // RESULT_OK with no data intent is how a camera reports that it filled EXTRA_OUTPUT.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> shown(screen) == 4);
        // Row 0 has an image view, so the newest message is shown as a photo.
        assertTrue(row(messages(screen), 0).findViewById(R.id.iv_data) != null);
        // The link is read from the adapter's item rather than from a text view of the row.
        String link = ((ChatDetailTeacherAdapter) messages(screen).getAdapter()).getItem(0).getMessage();
        // The stored name is digits, an underscore and an IMG- name ending in .jpg.
        assertTrue(link.matches(server.url() + "s3/school-files/chats/\\d+_IMG-\\d+\\.jpg"));
        assertEquals("jpeg bytes", fetch(link));
    }

    @Test
    public void teacherDeletesTheirMessage() {
        ChatDetailActivity chat = teacherChatWith(0);
        View screen = chat.getWindow().getDecorView();
        waitUntil(() -> shown(screen) == 3);
        // Row 0 is the teacher's own newest message; after confirming, the count drops from 3 to 2
        // and the next message moves up to row 0.
        row(messages(screen), 0).performLongClick();
        confirm(chat.getSupportFragmentManager());
        waitUntil(() -> shown(screen) == 2);
        assertEquals("Thank you, ma'am.", bubble(screen, 0, R.id.tv_data));
    }

    // ---- rules ----

    @Test
    public void pagesLoadWhileScrollingUpAndStopAtTheFirstEmptyPage() throws Exception {
        // The token comes straight from the server's TeacherLogin route, so the seeding below
        // needs no screens.
        String token = post("TeacherLogin", null, "{Code:'demoinstitute',UserName:'teacher@mail.example',Password:'123456'}")
                .getAsJsonObject("Data").get("token").getAsString();
        // Twenty-five notes from emp-1 to stu-1 are posted with send times rising one minute each,
        // 10:11 to 10:35, so Note 25 is the newest.
        for (int i = 1; i <= 25; i++) {
            post("ChatSave", token, "{SenderId:'emp-1',ReceiverId:'stu-1',IsIndividual:true,MessageType:'text',Message:'Note " + i
                    + "',SendDateTime:'2026-12-12 10:" + (10 + i) + ":00'}");
        }
        // 3 seeded messages plus 25 posted give 28, which the tab reaches only after loading its
        // first page and then the next one.
        View tab = parentTab(1, 28); // opening the tab asks for the next page as well
        RecyclerView list = messages(tab);
        assertEquals("Note 25", bubble(tab, 0, R.id.tv_data));
        // Positions 0 to 24 run from Note 25 down to Note 1, so position p holds Note (25 - p);
        // position 19 gives Note 6.
        assertEquals("Note 6", ((IndividualChatAdapter) list.getAdapter()).getItem(19).getMessage());
        // Position 27 is the oldest message, the top of the chat, where scrolling asks for another
        // page.
        list.scrollToPosition(27);
        assertEquals("Aarav did well in today's maths test.", bubble(tab, 27, R.id.tv_data));
        waitUntil(() -> shown(tab) == 28); // the third page, asked for at the top, is empty
        // Scrolling away to the newest row and back to the oldest checks whether reaching the top
        // again asks for a page.
        list.scrollToPosition(0);
        row(list, 0);
        list.scrollToPosition(27);
        // Measuring and laying the list out by hand makes it bind position 27, as a frame would on
        // a device.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertTrue(list.findViewHolderForAdapterPosition(27) != null);
        assertEquals(28, shown(tab)); // at the top again, no page is asked for
    }

    @Test
    public void uploadsNeedTenMegabytesAtMostAStorageUrlAndTheStoresConsent() throws Exception {
        ChatDetailActivity chat = teacherChatWith(0);
        View screen = chat.getWindow().getDecorView();
        // The attachment icon and the three seeded messages are both awaited before any file is
        // picked.
        waitUntil(() -> screen.findViewById(R.id.iv_attachment).getVisibility() == View.VISIBLE && shown(screen) == 3);
        File big = file("big.pdf", new byte[0]);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // setLength makes the file 11 MiB, above the 10 MB limit in the toast, without writing
            // any bytes.
            f.setLength(11L * 1024 * 1024);
        }
        pick(chat, screen, big);
        // The size error is a toast with its own view, so its text is read from tv_toast.
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && "Sorry can't upload file size is large 10 mb".equals(text(ShadowToast.getLatestToast().getView(), R.id.tv_toast)));

        // The storage settings are changed in place on the teacher model the app holds, so the
        // next upload uses them.
        AwsModel aws = MyApplication.getInstance().getTeacherModel().getAwsModel();
        // With a key the server does not know, the upload fails and an error dialog reports it.
        aws.setKey("unknown-key");
        pick(chat, screen, file("note.txt", "x".getBytes(StandardCharsets.UTF_8)));
        waitUntil(() -> "File upload failed, please try again.".equals(error()));
        // With an empty base URL, the error is that the upload URL is not valid.
        aws.setBaseURL("");
        pick(chat, screen, file("note.txt", "x".getBytes(StandardCharsets.UTF_8)));
        waitUntil(() -> "Upload url not valid.".equals(error()));
        // None of the three failed uploads adds a message to the chat.
        assertEquals(3, shown(screen));
    }

    @Test
    public void theDocumentListOffersBrowsingEvenWhenThePhoneHasNoDocuments() {
        // The document screen is launched by itself, with no documents on the test device, and
        // still shows a first row.
        SendDocumentActivity docs = launch(SendDocumentActivity.class, new Intent(RuntimeEnvironment.getApplication(), SendDocumentActivity.class));
        row(docs.findViewById(R.id.rv_docs_list), 0).performClick();
        // That first row opens the system chooser for browsing files.
        assertEquals(Intent.ACTION_CHOOSER, nextStarted(docs).getAction());
    }

    // ---- helpers ----

    private ChatListActivity chatList() {
        MainActivity home = signInParent();
        // The first page's view must exist before its chat tile can be tapped.
        waitUntil(() -> home.viewPagerAdapter.getItem(0).getView() != null);
        home.viewPagerAdapter.getItem(0).getView().findViewById(R.id.ll_chat).performClick();
        ChatListActivity list = follow(home, ChatListActivity.class);
        // Two rows in the adapter mean the teacher list reply has arrived.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        return list;
    }

    /** A tab (0 class, 1 one-to-one) of the parent's chat with the class teacher, once it shows n messages. */
    private View parentTab(int tab, int n) {
        ChatListActivity list = chatList();
        // Row 0's chat icon opens the chat with the class teacher.
        row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_chat).performClick();
        ChatActivity chat = follow(list, ChatActivity.class);
        ViewPager pager = chat.findViewById(R.id.view_pager);
        // The requested tab's fragment is taken from the pager adapter and settled before the
        // pager is switched to it.
        Fragment first = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil(() -> first.getView() != null);
        settled(first.getView());
        View page = page(pager, tab);
        waitUntil(() -> shown(page) == n);
        return page;
    }

    /**
     * Waits for the pages a chat asks for by itself (the first, and the next one when its rows do
     * not fill the list), as a person looks before tapping; a page asked for while another is on
     * its way is read as the wrong page.
     */
    private static void settled(View screen) {
        // The first wait covers the first page; idling the looper lets any follow-up page request
        // start, and the second wait covers that request.
        waitUntil(() -> shown(screen) != -1);
        ShadowLooper.idleMainLooper();
        waitUntil(() -> shown(screen) != -1);
    }

    /** A tab's list (0 class-sections, 1 classes with students) of the teacher's chat, from the drawer's Chat row. */
    private RecyclerView teacherTab(int tab) {
        DashboardActivity home = signInTeacher();
        // The drawer's Chat row opens the teacher chat screen.
        home.getNavMenuFragment().getView().findViewById(R.id.ll_chat).performClick();
        com.app.ui.main.teacher.chat.ChatActivity chat = follow(home, com.app.ui.main.teacher.chat.ChatActivity.class);
        ViewPager pager = chat.findViewById(R.id.view_pager);
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        // Each teacher tab holds three rows once loaded, and its refresh spinner must also have
        // stopped.
        waitUntil(() -> page.getView() != null && messages(page.getView()).getAdapter().getItemCount() == 3 && !refreshing(page));
        // Selecting the tab loads its list again, so the spinner is awaited a second time before
        // rows are read.
        pager.setCurrentItem(tab); // the tab loads its list again
        waitUntil(() -> !refreshing(page));
        return messages(page.getView());
    }

    /** The students of V - A, expanded in the teacher's Individual tab. */
    private static RecyclerView students(RecyclerView classes) {
        row(classes, 0).findViewById(R.id.iv_expend_more).performClick();
        // The nested list gets its adapter once the students arrive, which marks the expansion as
        // done.
        waitUntil(() -> ((RecyclerView) row(classes, 0).findViewById(R.id.recycler_view_child)).getAdapter() != null);
        return row(classes, 0).findViewById(R.id.recycler_view_child);
    }

    /** Teacher: the one-to-one chat with a student of V - A. */
    private ChatDetailActivity teacherChatWith(int student) {
        RecyclerView classes = teacherTab(1);
        // The chat icon on the student's row opens the one-to-one detail screen.
        row(students(classes), student).findViewById(R.id.iv_chat).performClick();
        ChatDetailActivity chat = follow((Activity) classes.getContext(), ChatDetailActivity.class);
        settled(chat.getWindow().getDecorView());
        return chat;
    }

    private static View page(ViewPager pager, int tab) {
        // Selecting the tab first makes the pager create that fragment's view.
        pager.setCurrentItem(tab);
        Fragment page = ((ViewPagerAdapter) pager.getAdapter()).getItem(tab);
        waitUntil(() -> page.getView() != null);
        return page.getView();
    }

    private static boolean refreshing(Fragment page) {
        return ((SwipeRefreshLayout) page.getView().findViewById(R.id.swipe_refresh)).isRefreshing();
    }

    private static Fragment fragmentOf(View page) {
        return FragmentManager.findFragment(page);
    }

    private static RecyclerView messages(View screen) {
        return screen.findViewById(R.id.recycler_view);
    }

    /** The number of messages a chat shows, or -1 while it loads more (its last row is then the loading row). */
    private static int shown(View screen) {
        RecyclerView.Adapter<?> adapter = messages(screen).getAdapter();
        int n = adapter.getItemCount();
        // View type 404 on the last item is taken as the loading row: three messages followed by a
        // loading row give -1, and an empty list gives 0.
        return n > 0 && adapter.getItemViewType(n - 1) == 404 ? -1 : n;
    }

    private static void send(View screen, String text) {
        ((TextView) screen.findViewById(R.id.et_message)).setText(text);
        // The text is set before the tap because the send icon reads the message box.
        screen.findViewById(R.id.iv_send).performClick();
    }

    /** Taps the attachment icon and picks the file in the chooser. */
    private static void pick(Activity chat, View screen, File file) {
        screen.findViewById(R.id.iv_attachment).performClick();
        // The attachment icon starts an activity for result; its intent is taken from the shadow
        // and answered with RESULT_OK and the file's URI as data.
        Intent chooser = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void confirm(FragmentManager fm) {
        // The dialog fragment appears only after its transaction runs on the looper, so its tag is
        // awaited before OK is tapped.
        waitUntil(() -> fm.findFragmentByTag("ConfirmationDialog") != null);
        ((DialogFragment) fm.findFragmentByTag("ConfirmationDialog")).getView().findViewById(R.id.tv_ok).performClick();
    }

    private static View row(RecyclerView list, int position) {
        waitUntil(() -> {
            list.scrollBy(0, 0); // as a touch does, the list applies the changes made from its scroll callback
            // Reading only with no adapter updates pending keeps positions in step with the
            // adapter's data.
            return !list.hasPendingAdapterUpdates() && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String bubble(View screen, int position, int id) {
        return text(row(messages(screen), position), id);
    }

    private static String error() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is missing, hidden or without tv_message counts as no error.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        // An empty string rather than null lets the waits compare directly against the expected
        // text.
        return message == null ? "" : message.getText().toString();
    }

    private static File file(String path, byte[] bytes) throws Exception {
        // A path with a slash is used as given; a bare name goes into a new temporary directory,
        // so picking note.txt twice never collides.
        File file = path.contains("/") ? new File(path) : new File(Files.createTempDirectory("chat").toFile(), path);
        // Parent folders are created for given paths such as the SoundRecorder folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static String fetch(String url) throws Exception {
        // The whole reply body is read as UTF-8 for comparison with the bytes uploaded.
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A JSON request to the server stand-in (with a token if given); returns its reply. */
    private JsonObject post(String route, String token, String json) throws Exception {
        // Routes are joined straight onto the server URL, which ends in a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            // The token goes in the HEADER_KEY_TOKEN header that the server checks.
            c.setRequestProperty("HEADER_KEY_TOKEN", token);
        }
        // Gson parses the JSON leniently and writes it back out, so single quotes and unquoted
        // keys are sent as standard JSON.
        c.getOutputStream().write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
        // The reply is parsed as a JSON object; a non-object reply makes getAsJsonObject throw.
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
