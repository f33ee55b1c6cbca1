/*
 * Runs the teacher's homework and syllabus screens in Robolectric against the test server, then
 * checks what the server stored by calling its routes directly. Those calls use either the
 * teacher's token or a parent signed in afresh through StudentLogin. Picker data arrives late, so
 * choose and chooseSection reopen a card until its list dialog offers the wanted row. choices
 * closes the dialog each time it reads one. Lists and windows are measured and laid out by hand
 * with layout and laidOut before rows are read with getChildAt, and error and toast read the
 * latest WebRequestErrorDialog and toast, with idle run after most taps.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTestCase;
import com.app.imageEditer.ImageEditerActivity;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.create_chapter_topic.chapter.ChapterFragment;
import com.app.ui.main.teacher.create_chapter_topic.topic.TopicFragment;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.submitted_homework.SubmittedHomeWorkActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.app.ui.main.teacher.view_assignment_detail.ViewAssignmentDetailActivity;
import com.google.gson.JsonArray;
import com.obvavo.retrofitwrapper.WebRequestErrorDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Teacher homework, submissions, chapters and topics, syllabus progress and chapter videos. */
public class TeacherHomeworkTest extends ServerTestCase {

    /**
     * Class V section A maths in the lenient form that post accepts: JsonParser reads the single
     * quotes and bare keys, and post sends standard JSON.
     */
    private static final String MATHS_5A = "{BranchId:'br-1',ClassId:'cls-5',SectionId:'sec-5a',SubjectId:'sub-5-math'}";
    /**
     * The list row of the first submission, passed as DATA so its detail screen can be opened
     * directly.
     */
    private static final String ROW_HS1 = "{\"Id\":\"hs-1\",\"StudentId\":\"stu-1\",\"Name\":\"Aarav Sharma\",\"Status\":\"Pendding\"}";

    /**
     * After saving, the form clears tv_class_name; the parent's diary then shows the text, and its
     * attachment link serves the bytes png() wrote.
     */
    @Test
    public void teacherPostsHomeworkWithAnAttachment() throws Exception {
        HomeWorkActivity screen = open(R.id.rl_homework, HomeWorkActivity.class);
        fillHomework(screen, "Learn the 12 times table.");
        attach(screen);
        click(screen, R.id.tv_save);
        waitUntil(() -> "Homework saved successfully.".equals(toast()));
        assertEquals("", text(screen, R.id.tv_class_name));
        JsonObject diary = parentCall("GetDiary", "{WorkDate:'14-Dec-2026'}").getAsJsonArray("Data").get(0).getAsJsonObject();
        assertEquals("Learn the 12 times table.", diary.get("Hwtext").getAsString());
        String link = diary.getAsJsonArray("Attachment").get(0).getAsJsonObject().get("Link").getAsString();
        // The downloaded attachment must equal the attached file byte for byte.
        assertTrue(java.util.Arrays.equals(png(), new URL(link).openStream().readAllBytes()));
    }

    @Test
    public void homeworkChecksComeInOrderAndAllowFiveFiles() throws Exception {
        HomeWorkActivity screen = open(R.id.rl_homework, HomeWorkActivity.class);
        // messages[i] is the error for the first field still missing, and steps[i] then fills that
        // field, so each save moves the error on to the next one; the final null step leaves the
        // message empty.
        String[] messages = {"Please select class.", "Please select section.", "Please select date.", "Please select subject.", "Please enter message."};
        Runnable[] steps = {() -> choose(screen, R.id.cv_class, "V"), () -> choose(screen, R.id.cv_section, "A"),
                () -> pickDate(screen, R.id.cv_date, 2026, 11, 14), () -> choose(screen, R.id.cv_subject, "Mathematics"), null};
        for (int i = 0; i < messages.length; i++) {
            click(screen, R.id.tv_save);
            assertEquals(messages[i], error());
            if (steps[i] != null) {
                steps[i].run();
            }
        }
        // Five attachments are accepted, and the sixth tap on the attachment area is refused.
        for (int i = 0; i < 5; i++) {
            attach(screen);
        }
        click(screen, R.id.rl_attachment);
        assertEquals("Sorry, max attachment 5 only.", error());
    }

    @Test
    public void pickersOfferOnlyTheChosenClassesSectionsSubjectsAndChapters() {
        HomeWorkActivity homework = open(R.id.rl_homework, HomeWorkActivity.class);
        // Before a class is chosen, the section list is empty.
        click(homework, R.id.cv_section);
        assertEquals(List.of(), choices(homework));
        choose(homework, R.id.cv_class, "V");
        click(homework, R.id.cv_section);
        assertEquals(List.of("A", "B"), choices(homework));
        choose(homework, R.id.cv_section, "B");
        click(homework, R.id.cv_subject);
        assertEquals(List.of("Mathematics", "English", "Science"), choices(homework));

        // The syllabus screen, after V, A and Science are picked, offers a single chapter.
        SyllabusUpdateActivity syllabus = launch(SyllabusUpdateActivity.class, new Intent(homework, SyllabusUpdateActivity.class));
        chooseSection(syllabus, "Science");
        click(syllabus, R.id.cv_chapter_name);
        assertEquals(List.of("Plants Around Us"), choices(syllabus));
    }

    @Test
    public void teacherSeesWhoSubmittedTheHomeworkOfADay() {
        ViewAssignmentActivity screen = open(R.id.rl_view_assignment, ViewAssignmentActivity.class);
        click(screen, R.id.cv_date);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date is set on the DatePickerDialog and confirmed with its positive button, as
        // pickDate does.
        date.updateDate(2026, 11, 11);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        chooseSection(screen, "Mathematics");
        RecyclerView rows = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        // layout lays out the window so the homework text and both rows can be read.
        layout(screen);
        assertEquals("Exercise 4.2: questions 1 to 10 in the notebook.", text(screen, R.id.tv_chapter_name).trim());
        assertEquals("Aarav Sharma", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("Pendding", text(rows.getChildAt(0), R.id.tv_status));
        assertEquals("Not Submitted", text(rows.getChildAt(1), R.id.tv_status));

        click(screen, R.id.iv_view_homework);
        SubmittedHomeWorkActivity posted = follow(screen, SubmittedHomeWorkActivity.class);
        assertEquals("11-Dec-2026", text(posted, R.id.tv_date));
        // Row 1 has no submission, so tapping it starts nothing; row 0 opens the detail screen
        // with its row as DATA.
        rows.getChildAt(1).findViewById(R.id.rl_details).performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        rows.getChildAt(0).findViewById(R.id.rl_details).performClick();
        Intent detail = nextStarted(screen);
        assertEquals(ViewAssignmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("DATA").contains("\"hs-1\""));
    }

    @Test
    public void openingASubmissionShowsItAndMarksItRead() {
        ViewAssignmentDetailActivity screen = detail();
        assertEquals("All ten questions done.", text(screen, R.id.tv_assignment));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_approve).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_reject).getVisibility());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Opening the detail screen marks the submission Read on the server, which is checked
        // through the teacher's own route.
        waitUntil(() -> "Read".equals(submission().get("Status").getAsString()));
    }

    @Test
    public void teacherApprovesASubmission() {
        ViewAssignmentDetailActivity screen = detail();
        click(screen, R.id.ll_approve);
        // The approve and reject dialogs share the ApproveRejectAssignmentDialog tag.
        View dialog = dialogView(screen, "ApproveRejectAssignmentDialog");
        type(dialog, R.id.et_reason, "Neat work");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Approving hides only the approve button.
        waitUntil(() -> screen.findViewById(R.id.ll_approve).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_reject).getVisibility());
        assertEquals("Approved", submission().get("Status").getAsString());
    }

    @Test
    public void teacherRejectsASubmissionWithAReason() {
        ViewAssignmentDetailActivity screen = detail();
        click(screen, R.id.ll_reject);
        View dialog = dialogView(screen, "ApproveRejectAssignmentDialog");
        dialog.findViewById(R.id.tv_submit).performClick();
        // Rejecting needs a reason; an empty one shows this error.
        assertEquals("Please enter reason", error());
        type(dialog, R.id.et_reason, "Redo question 4");
        dialog.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> screen.findViewById(R.id.ll_reject).getVisibility() == View.GONE);
        click(screen, R.id.view_reason);
        assertEquals("Redo question 4", text(dialogView(screen, "ReasonDialog"), R.id.tv_message));
        // The parent, signed in separately, sees the rejection together with its reason.
        JsonObject seen = parentCall("GetSubmittedAssignmentDiary", "{WorkDate:'2026-12-11',SubjectId:'sub-5-math'}").getAsJsonObject("Data");
        assertEquals("Rejected Redo question 4", seen.get("Status").getAsString() + " " + seen.get("Reason").getAsString());
    }

    @Test
    public void teacherEditsASubmittedImageAndSendsTheCorrectedCopy() throws Exception {
        ViewAssignmentDetailActivity detail = detail();
        // The first UrlPath entry is kept to check that the corrected copy replaces it.
        String original = submission().getAsJsonArray("UrlPath").get(0).getAsString();
        RecyclerView files = detail.findViewById(R.id.recycler_view);
        layout(detail);
        files.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        ImageEditerActivity editor = follow(detail, ImageEditerActivity.class);
        click(editor, R.id.imgShare);
        // Sharing is refused until the edited image is saved.
        assertEquals("Please save image to share", error());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor, R.id.imgBrush);
        // The brush opens a dialog fragment with no tag known here, so dialogView takes the first
        // fragment; its colour list is laid out by hand.
        RecyclerView colours = laidOut(dialogView(editor, null).findViewById(R.id.rvColors));
        colours.getChildAt(0).performClick();
        idle();
        // Tapping a colour closes the brush dialog, leaving the editor with no fragments.
        assertTrue(editor.getSupportFragmentManager().getFragments().isEmpty());
        click(editor, R.id.tv_upload_attachment);
        waitUntil(() -> "Corrected copy sent.".equals(toast()));
        String corrected = submission().getAsJsonArray("UrlPath").get(0).getAsString();
        assertNotEquals(original, corrected);
        byte[] bytes = new URL(corrected).openStream().readAllBytes();
        // Bytes 1 to 3 of a PNG file spell PNG, so the corrected copy is a PNG image.
        assertEquals("PNG", new String(bytes, 1, 3, StandardCharsets.US_ASCII));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void teacherAddsRenamesAndDeletesAChapter() {
        CreateChapterTopicActivity screen = open(R.id.rl_create_chapter_topic, CreateChapterTopicActivity.class);
        chooseSection(screen, "Mathematics");
        // The chapter page is the view of the pager's ChapterFragment.
        View page = page(screen, ChapterFragment.class);
        waitUntil(() -> rowNames(page).equals(List.of("Fractions", "Decimals")));
        page.findViewById(R.id.tv_save).performClick();
        assertEquals("Please enter chapter name.", error());
        type(page, R.id.et_chapter_name, "Geometry");
        page.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "Chapter saved successfully.".equals(toast()));
        pull(page);
        // The new chapter is expected last, after the two fixture chapters.
        waitUntil(() -> rowNames(page).equals(List.of("Fractions", "Decimals", "Geometry")));

        // Edit and delete both ask for confirmation; edit loads the name into the form, and the
        // next save updates the chapter instead of adding one.
        confirm(screen, ChapterFragment.class, rowButton(page, 2, R.id.iv_edit));
        assertEquals("Geometry", text(page, R.id.et_chapter_name));
        type(page, R.id.et_chapter_name, "Shapes");
        page.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "Chapter updated successfully.".equals(toast()));
        confirm(screen, ChapterFragment.class, rowButton(page, 0, R.id.iv_delete));
        waitUntil(() -> rowNames(page).equals(List.of("Decimals", "Shapes")));
        // The server's chapter list must match the screen after the rename and the delete.
        assertEquals("[\"Decimals\",\"Shapes\"]", names(call("GetChapterTeacher", MATHS_5A)));
    }

    @Test
    public void teacherAddsRenamesAndDeletesATopic() {
        CreateChapterTopicActivity screen = open(R.id.rl_create_chapter_topic, CreateChapterTopicActivity.class);
        chooseSection(screen, "Mathematics");
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.view_pager)).setCurrentItem(1);
        View page = page(screen, TopicFragment.class);
        page.findViewById(R.id.tv_save).performClick();
        assertEquals("Please select chapter.", error());
        // The chapter picker is reopened until its list has both chapters; it lives in the topic
        // fragment's child manager, not the activity's.
        waitUntil(() -> {
            page.findViewById(R.id.cv_chapter_name).performClick();
            return choices(fragment(screen, TopicFragment.class).getChildFragmentManager()).size() == 2;
        });
        page.findViewById(R.id.cv_chapter_name).performClick();
        pickRow(fragment(screen, TopicFragment.class).getChildFragmentManager(), "Fractions");
        // Fractions starts with three topics.
        waitUntil(() -> rowNames(page).size() == 3);
        page.findViewById(R.id.tv_save).performClick();
        assertEquals("Please enter topic name.", error());
        type(page, R.id.et_topic_name, "Comparing fractions");
        page.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> "Topic saved successfully.".equals(toast()));
        pull(page);
        waitUntil(() -> rowNames(page).size() == 4 && rowNames(page).get(3).equals("Comparing fractions"));

        confirm(screen, TopicFragment.class, rowButton(page, 3, R.id.iv_edit));
        type(page, R.id.et_topic_name, "Ordering fractions");
        page.findViewById(R.id.tv_save).performClick();
        // rowNames reads tv_chapter_name in topic rows as well.
        waitUntil(() -> rowNames(page).get(3).equals("Ordering fractions") && "Topic updated successfully.".equals(toast()));
        confirm(screen, TopicFragment.class, rowButton(page, 0, R.id.iv_delete));
        waitUntil(() -> rowNames(page).equals(List.of("Adding fractions", "Subtracting fractions", "Ordering fractions")));
        assertEquals("[\"Adding fractions\",\"Subtracting fractions\",\"Ordering fractions\"]",
                names(call("GetTopicTeacher", MATHS_5A.replace("}", ",ChapterId:'ch-1'}"))));
    }

    @Test
    public void teacherUpdatesTheProgressOfATopic() {
        SyllabusUpdateActivity screen = syllabus();
        // 46.67 is the overall progress before any change.
        assertEquals("46.67", text(screen, R.id.tv_over_all_progress));
        // Topic row 2 opens SyllabusUpdateDialog; each submit with a field missing shows that
        // field's error in turn.
        View dialog = openTopic(screen, 2);
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please select date.", error());
        dialog.findViewById(R.id.cv_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Progress is emptied so that its check is reached.
        type(dialog, R.id.tv_progress, "");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter progress.", error());
        type(dialog, R.id.tv_progress, "50");
        dialog.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please enter message.", error());
        type(dialog, R.id.et_description, "Borrowing explained");
        dialog.findViewById(R.id.tv_submit).performClick();
        // The rise from 46.67 to 63.33 is 16.67, a third of the 50 entered on one of the list's
        // three rows.
        waitUntil(() -> "63.33".equals(text(screen, R.id.tv_over_all_progress)));
        layout(screen);
        assertEquals("50%", text(row(screen, 2), R.id.tv_progress));
        // The parent's syllabus reply must carry the same overall figure and row 2's description.
        JsonObject seen = parentCall("Syllabus", "{SubjectId:'sub-5-math',ChepterId:'ch-1'}").getAsJsonObject("Data");
        assertEquals("63.33 Borrowing explained", seen.get("OverAllPer").getAsString() + " "
                + seen.getAsJsonArray("Chepter").get(2).getAsJsonObject().get("Description").getAsString());
    }

    @Test
    public void teacherDeletesAProgressEntry() {
        SyllabusUpdateActivity screen = syllabus();
        openTopic(screen, 1).findViewById(R.id.cv_delete).performClick();
        // The wait ends once the overall figure moves off its starting 46.67; the row is then read
        // after a fresh layout.
        waitUntil(() -> !"46.67".equals(text(screen, R.id.tv_over_all_progress)));
        layout(screen);
        assertEquals("0%", text(row(screen, 1), R.id.tv_progress));
        assertEquals("", text(row(screen, 1), R.id.tv_date));
        assertEquals("33.33", text(screen, R.id.tv_over_all_progress));
    }

    @Test
    public void teacherAddsAVideoLinkToAChapter() {
        SyllabusUpdateActivity screen = open(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        // Before a class and a chapter are chosen, the video button reports which one is missing,
        // class first.
        click(screen, R.id.ll_upload_chapter_video);
        assertEquals("Please select class", error());
        chooseSection(screen, "Mathematics");
        click(screen, R.id.ll_upload_chapter_video);
        assertEquals("Please select chapter", error());
        choose(screen, R.id.cv_chapter_name, "Decimals");
        click(screen, R.id.ll_upload_chapter_video);
        View dialog = dialogView(screen, "VideoLinkDialog");
        // Each pair is the text typed and the message expected: empty, text that is not a link,
        // and then a valid link that gets added.
        String[][] tries = {{"", "Please enter video link."}, {"decimals video", "Please enter valid video link."},
                {"https://videos.example/decimals.mp4", "Video link added successfully."}};
        for (String[] t : tries) {
            type(dialog, R.id.et_reason, t[0]);
            dialog.findViewById(R.id.tv_submit).performClick();
            waitUntil(() -> t[1].equals(error()));
        }
        // Chapter ch-2, Decimals, now lists the link for the parent.
        JsonObject seen = parentCall("Syllabus", "{SubjectId:'sub-5-math',ChepterId:'ch-2'}").getAsJsonObject("Data");
        assertEquals("https://videos.example/decimals.mp4", seen.getAsJsonArray("VideoLinks").get(0).getAsJsonObject().get("Link").getAsString());
    }

    // ---- helpers ----

    /** Signs the teacher in and opens a screen from its home tile. */
    private <T extends Activity> T open(int tile, Class<T> type) {
        // Tiles are on the home activity's own layout, so the tap is made on home itself.
        Activity home = signInTeacher();
        home.findViewById(tile).performClick();
        return follow(home, type);
    }

    private ViewAssignmentDetailActivity detail() {
        // The teacher is signed in for a token, then the detail screen is launched directly with
        // ROW_HS1; the name shows once it has loaded.
        signInTeacher();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAssignmentDetailActivity.class).putExtra("DATA", ROW_HS1);
        ViewAssignmentDetailActivity screen = launch(ViewAssignmentDetailActivity.class, intent);
        waitUntil(() -> "Aarav Sharma".equals(text(screen, R.id.tv_name)));
        return screen;
    }

    private SyllabusUpdateActivity syllabus() {
        // Opens the syllabus for maths in V A with Fractions chosen, and waits for its three
        // topics.
        SyllabusUpdateActivity screen = open(R.id.rl_syllabus_update, SyllabusUpdateActivity.class);
        chooseSection(screen, "Mathematics");
        choose(screen, R.id.cv_chapter_name, "Fractions");
        waitUntil(() -> ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 3);
        return screen;
    }

    private View openTopic(SyllabusUpdateActivity screen, int position) {
        // Layout comes first so the row at position exists as a child.
        layout(screen);
        row(screen, position).findViewById(R.id.rl_details).performClick();
        return dialogView(screen, "SyllabusUpdateDialog");
    }

    /**
     * Returns null when the row is not laid out.
     */
    private static View row(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    /** Picks class V, section A and the subject, waiting for the lists to arrive. */
    private static void chooseSection(FragmentActivity screen, String subject) {
        // The first wait only makes sure the class list has loaded, closing the dialog each time;
        // the three choose calls then pick in order, each opening its picker again.
        waitUntil(() -> {
            click(screen, R.id.cv_class);
            return choices(screen).contains("V");
        });
        choose(screen, R.id.cv_class, "V");
        choose(screen, R.id.cv_section, "A");
        choose(screen, R.id.cv_subject, subject);
    }

    private static void fillHomework(HomeWorkActivity screen, String message) {
        chooseSection(screen, "Mathematics");
        pickDate(screen, R.id.cv_date, 2026, 11, 14);
        // The message field is found and typed inside the content view.
        type(screen.findViewById(android.R.id.content), R.id.tv_message, message);
    }

    /** Taps a picker card and the row with this text in the list dialog it opens, once the school's lists have come. */
    private static void choose(FragmentActivity screen, int card, String name) {
        // choices closes the dialog it reads, so once the name appears the card is tapped again
        // and the fresh list is picked from.
        waitUntil(() -> {
            click(screen, card);
            return choices(screen).contains(name);
        });
        click(screen, card);
        pickRow(screen.getSupportFragmentManager(), name);
    }

    private static void pickRow(FragmentManager fm, String name) {
        // Only rows laid out by listOf can match; a missing name fails with the rows that were
        // offered.
        RecyclerView list = listOf(fm);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_data))) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no choice " + name + " in " + choices(fm));
    }

    private static List<String> choices(FragmentActivity screen) {
        return choices(screen.getSupportFragmentManager());
    }

    /** The rows of the open list dialog (which is then closed). */
    private static List<String> choices(FragmentManager fm) {
        // The names are read before every DialogFragment in the manager is dismissed;
        // dismissAllowingStateLoss does not fail if the state was already saved.
        RecyclerView list = listOf(fm);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_data));
        }
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment) {
                ((DialogFragment) f).dismissAllowingStateLoss();
            }
        }
        idle();
        return names;
    }

    private static RecyclerView listOf(FragmentManager fm) {
        // A list dialog is recognised by having both tv_title and recycler_view, and the first
        // such DialogFragment is returned.
        idle();
        for (Fragment f : fm.getFragments()) {
            // A fragment with no view, or a view without tv_title, gives null and is skipped.
            View v = f.getView() == null ? null : f.getView().findViewById(R.id.tv_title) != null ? f.getView().findViewById(R.id.recycler_view) : null;
            if (f instanceof DialogFragment && v != null) {
                return laidOut(v);
            }
        }
        throw new AssertionError("no list dialog");
    }

    /** The view of the dialog fragment with this tag (null: the only fragment shown). */
    private static RecyclerView laidOut(View list) {
        // Measuring 800 px wide and up to 2000 high, then laying out, makes the RecyclerView
        // create its child rows for getChildAt; the view must be a RecyclerView.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 2000);
        return (RecyclerView) list;
    }

    private static View dialogView(FragmentActivity screen, String tag) {
        // idle runs first so a dialog fragment that was just shown is added; with a null tag the
        // first fragment of the activity's manager is taken.
        idle();
        FragmentManager fm = screen.getSupportFragmentManager();
        return ((DialogFragment) (tag == null ? fm.getFragments().get(0) : fm.findFragmentByTag(tag))).getView();
    }

    /** Taps a row's button and "Yes" in the confirmation it asks. */
    private static void confirm(FragmentActivity screen, Class<? extends Fragment> page, View button) {
        button.performClick();
        idle();
        // The ConfirmationDialog belongs to the page fragment's child manager.
        View dialog = ((DialogFragment) fragment(screen, page).getChildFragmentManager().findFragmentByTag("ConfirmationDialog")).getView();
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        // Returns the first fragment of the type in the activity's manager, and fails if there is
        // none.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        // idle lets a pager switch attach the page before its view is read.
        idle();
        return fragment(screen, type).getView();
    }

    private static View rowButton(View page, int position, int id) {
        // The page's list is laid out before the row is reached.
        RecyclerView list = laidOut(page.findViewById(R.id.recycler_view));
        return list.getChildAt(position).findViewById(id);
    }

    private static List<String> rowNames(View page) {
        RecyclerView list = laidOut(page.findViewById(R.id.recycler_view));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_chapter_name));
        }
        return names;
    }

    /** Taps the date card and sets the date in the picker it opens. */
    private static void pickDate(Activity screen, int card, int year, int month, int day) {
        click(screen, card);
        // This relies on the card's tap having shown a DatePickerDialog as the latest dialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds a picture through the attachment picker's gallery choice. */
    private void attach(HomeWorkActivity screen) throws Exception {
        click(screen, R.id.rl_attachment);
        View picker = dialogView(screen, "ImagePicker2Dialog");
        picker.findViewById(R.id.ll_gallery_lay).performClick();
        // The gallery choice starts an activity for result; a temp file of png() bytes is handed
        // back as its data URI.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        File file = File.createTempFile("page", ".png");
        Files.write(file.toPath(), png());
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Builds a fresh array on each call, used both as the file attached and as the expected
     * download.
     */
    private static byte[] png() {
        return new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};
    }

    /** A teacher route of the server, called with the signed-in teacher's token; returns the envelope. */
    private JsonObject call(String route, String json) {
        // Uses the token of the teacher the app has signed in.
        return post(route, json, MyApplication.getInstance().getTeacherModel().getToken());
    }

    /** A parent route, called as the parent of Aarav (stu-1) signed in on another phone. */
    private JsonObject parentCall(String route, String json) {
        // Each call signs the parent in again with StudentLogin and an empty token, taking
        // Data.token from the reply.
        String token = post("StudentLogin", "{UserName:'" + PARENT + "',Password:'" + PARENT_PASSWORD + "'}", "")
                .getAsJsonObject("Data").get("token").getAsString();
        // For example, {WorkDate:'x'} becomes
        // {StudentId:'stu-1',SessionId:'ses-2026',InstituteId:'inst-1',BranchId:'br-1',WorkDate:'x'};
        // every { is replaced, so nested objects would get the fields too.
        return post(route, json.replace("{", "{StudentId:'stu-1',SessionId:'ses-2026',InstituteId:'inst-1',BranchId:'br-1',"), token);
    }

    private JsonObject post(String route, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            // The token goes in the HEADER_KEY_TOKEN header for these routes.
            c.setRequestProperty("HEADER_KEY_TOKEN", token);
            // Parsing and serialising again turns the lenient single-quoted json into standard
            // JSON.
            c.getOutputStream().write(JsonParser.parseString(json).toString().getBytes(StandardCharsets.UTF_8));
            // getInputStream throws for status 400 or more, and that IOException becomes a test
            // failure below.
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For example, Data of [{Name:"Decimals",…},{Name:"Shapes",…}] gives the string
     * ["Decimals","Shapes"].
     */
    private static String names(JsonObject envelope) {
        JsonArray names = new JsonArray();
        envelope.getAsJsonArray("Data").forEach(o -> names.add(o.getAsJsonObject().get("Name")));
        return names.toString();
    }

    private JsonObject submission() {
        // Returns the server's stored state of submission hs-1 as the teacher's route reports it.
        return call("SubmittedHomeWorkDetailTeacher", "{id:'hs-1'}").getAsJsonObject("Data");
    }

    private static void click(Activity screen, int id) {
        // idle runs what the tap posted before the caller checks anything.
        screen.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        // Searches inside the content view, through the inherited View overload of text.
        return text(screen.findViewById(android.R.id.content), id);
    }

    private static void layout(Activity screen) {
        // The whole window gets exactly 800 by 2400 so lists lay out their rows.
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 2400);
    }

    /** The message of the last error dialog on screen, or "". */
    private static String error() {
        idle();
        // Searches newest first; only WebRequestErrorDialogs that are still showing count, so
        // other dialogs on top do not hide an error.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof WebRequestErrorDialog && shown.get(i).isShowing()) {
                return text(shown.get(i).findViewById(android.R.id.content), R.id.tv_message);
            }
        }
        return "";
    }

    private static String toast() {
        // Returns "" when there is no toast, otherwise the toast's custom tv_toast text.
        return ShadowToast.getLatestToast() == null ? "" : text(ShadowToast.getLatestToast().getView(), R.id.tv_toast);
    }

    private static void idle() {
        // Runs the tasks due on the main looper now, without advancing its clock.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }
}
