/*
 * Runs the teacher's exam screens in Robolectric against the test server set up by ServerTestCase:
 * exam marks, class-test marks, exam attendance, roll numbers and non-scholastic grades. Each test
 * signs the teacher in, opens a screen from a home row, and fills its class, section, subject and
 * exam cards with pick. It then edits rows in the screen's recycler view and saves. Several tests
 * pick the same choices again to read the stored values back. Shared helpers read the latest toast
 * and error dialog through Robolectric shadows, and the marks tests end by signing a parent in to
 * check the result on the parent's pages.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.exam_marks.ExamMarksActivity;
import com.app.ui.main.teacher.exam_roll_no.ExamRollNoActivity;
import com.app.ui.main.teacher.non_scholastic.NonScholasticActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class TeacherExamTest extends ServerTestCase {

    /** Signs the teacher in and opens a screen from the home's drawer row. */
    private <T extends Activity> T openFromDrawer(int row, Class<T> type) {
        // The row is tapped on the home activity, so follow is given home to find the screen that
        // tap started.
        Activity home = signInTeacher();
        home.findViewById(row).performClick();
        return follow(home, type);
    }

    /** For each (picker card id, text): taps the card until its list offers the text, then picks it. */
    private static void pick(FragmentActivity a, Object... cardsAndTexts) {
        // Arguments come in pairs of card id then text, so the index steps by two; an odd count or
        // a pair out of order fails with an index or cast error.
        for (int n = 0; n < cardsAndTexts.length; n += 2) {
            int card = (int) cardsAndTexts[n];
            String text = (String) cardsAndTexts[n + 1];
            // The whole tap-and-look is retried because the picker's list may still be empty while
            // the server's data arrives; each pass taps the card again.
            waitUntil(() -> {
                a.findViewById(card).performClick();
                // Running the main looper lets the tap show the DataDialog before the fragments
                // are searched.
                ShadowLooper.idleMainLooper();
                boolean picked = false;
                for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                    if (f instanceof DataDialog && f.isAdded() && f.getView() != null) {
                        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                        for (int i = 0; i < list.getChildCount() && !picked; i++) {
                            // The && clicks only the row whose text matches, and the loop stops at
                            // the first click a listener handled; rows not yet laid out are not
                            // children and cannot match.
                            picked = text.equals(((TextView) list.getChildAt(i)).getText().toString()) && list.getChildAt(i).performClick();
                        }
                        // A dialog left open without a match is dismissed, so the next pass opens
                        // a fresh one instead of stacking dialogs.
                        if (!picked) {
                            ((DataDialog<?>) f).dismiss();
                        }
                    }
                }
                // Idling again lets the selection and the dialog's close settle before the next
                // card is tapped or the result is returned.
                ShadowLooper.idleMainLooper();
                return picked;
            });
        }
    }

    /** The screen's rows once it shows this many. */
    private static RecyclerView rows(Activity a, int count) {
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // Waits on laid-out children, not adapter items, so the same count of rows can then be
        // reached with getChildAt.
        waitUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    /** Waits until row i shows the text in the view of this id. */
    private static void waitForRow(Activity a, int i, int id, String text) {
        RecyclerView rows = a.findViewById(R.id.recycler_view);
        // The count check comes first so getChildAt(i) is never read past the end while the list
        // is still loading.
        waitUntil(() -> rows.getChildCount() > i && text(rows.getChildAt(i), id).equals(text));
    }

    /**
     * Returns null when row i is not laid out; callers first wait with rows or waitForRow.
     */
    private static View row(Activity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /**
     * Setting the text fires the field's watchers; idling runs any checks and dialogs they post
     * before the caller reads the field back.
     */
    private static void enter(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the latest toast's custom text from tv_toast, or an empty string when none was
     * shown, so waits can compare with equals.
     */
    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : text(t.getView(), R.id.tv_toast);
    }

    private static String error() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, hence the isShowing check; an empty
        // string means no error is on screen.
        TextView message = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    private static void waitForToast(String message) {
        waitUntil(() -> toast().equals(message));
    }

    /**
     * Card and text pairs for pick: class V, section A and Periodic Test 2, with Mathematics added
     * for the marks screens.
     */
    private static final Object[] V_A_PT2 = {R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_exam_name, "Periodic Test 2"};
    private static final Object[] V_A_MATHS_PT2 = {R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_subject, "Mathematics",
            R.id.cv_exam_name, "Periodic Test 2"};

    /** Signs the parent in, opens a result page and waits until its last rows list the result ("name percentage"). */
    private void waitForParentResult(Class<? extends Activity> page, String result) {
        // The parent's sign-in gives the home that the result page is started from.
        MainActivity home = signInParent();
        Activity a = launch(page, new Intent(home, page));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitUntil(() -> {
            // Scrolling to the last adapter item brings the newest rows into the list's children;
            // max keeps the position at 0 for an empty list.
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // For example, tv_examination "Periodic Test 2" and tv_result "90%" join to
                // "Periodic Test 2 90%".
                if ((text(row, R.id.tv_examination) + " " + text(row, R.id.tv_result)).equals(result)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Row 0 gets max 50 followed by the auto-fill button, then an obtained 45; row 1 gets the code
     * M. Both must be read back after saving.
     */
    @Test
    public void examMarksAreSavedWithCodesReadBackAndShownToTheParent() {
        ExamMarksActivity a = openFromDrawer(R.id.ll_examination, ExamMarksActivity.class);
        pick(a, V_A_MATHS_PT2);
        rows(a, 2);
        // The save bar ll_btn is waited for before typing, because the locked-exam test shows it
        // can stay hidden.
        waitUntil(() -> a.findViewById(R.id.ll_btn).getVisibility() == View.VISIBLE);
        enter(row(a, 0), R.id.et_max_marks, "50");
        a.findViewById(R.id.ll_auto_fill_max_marks).performClick();
        ShadowLooper.idleMainLooper();
        enter(row(a, 0), R.id.et_obtain_marks, "45");
        enter(row(a, 1), R.id.et_obtain_marks, "M");
        a.findViewById(R.id.tv_save).performClick();
        waitForToast("Marks saved successfully.");

        // Picking again reloads the saved marks from the server, and waitForRow waits out that
        // load.
        pick(a, V_A_MATHS_PT2);
        waitForRow(a, 0, R.id.et_obtain_marks, "45");
        assertEquals("50", text(row(a, 0), R.id.et_max_marks));
        assertEquals("M", text(row(a, 1), R.id.et_obtain_marks));
        // A max changed on screen is the one the marks are checked against.
        enter(row(a, 0), R.id.et_max_marks, "40");
        enter(row(a, 0), R.id.et_obtain_marks, "45");
        // The check runs as the mark is typed and reports through the error dialog.
        assertEquals("Please enter less then Max Marks", error());
        // 45 out of 50 is 90%, the figure the parent's examination page must list.
        waitForParentResult(ExaminationActivity.class, "Periodic Test 2 90%");
    }

    /**
     * Periodic Test 1 is locked in the server's data: the banner shows, ll_btn is gone and the
     * stored 39 is still displayed.
     */
    @Test
    public void lockedExamShowsTheBannerInsteadOfSaveAndReset() {
        ExamMarksActivity a = openFromDrawer(R.id.ll_examination, ExamMarksActivity.class);
        pick(a, R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_subject, "Mathematics", R.id.cv_exam_name, "Periodic Test 1");
        waitUntil(() -> a.findViewById(R.id.ll_marks_locked).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_btn).getVisibility());
        assertEquals("39", text(rows(a, 2).getChildAt(0), R.id.et_obtain_marks));
    }

    @Test
    public void marksAboveTheMaximumAreRefusedAndMaxMarksTakeThreeDigitsAndTwoDecimals() {
        ExamMarksActivity a = openFromDrawer(R.id.ll_examination, ExamMarksActivity.class);
        pick(a, V_A_MATHS_PT2);
        rows(a, 2);
        // Row 1 has no max yet, so its obtained mark is refused and the field is cleared.
        enter(row(a, 1), R.id.et_obtain_marks, "30");
        assertEquals("Please enter Max Marks", error());
        assertEquals("", text(row(a, 1), R.id.et_obtain_marks));

        // Max marks take at most three digits before the point and two after it: 1000 and 12.345
        // are cleared, while 20.5 stays.
        enter(row(a, 0), R.id.et_max_marks, "1000");
        assertEquals("", text(row(a, 0), R.id.et_max_marks));
        enter(row(a, 0), R.id.et_max_marks, "12.345");
        assertEquals("", text(row(a, 0), R.id.et_max_marks));
        enter(row(a, 0), R.id.et_max_marks, "20.5");
        assertEquals("20.5", text(row(a, 0), R.id.et_max_marks));
        // With max 20, an obtained 25 is refused and cleared.
        enter(row(a, 0), R.id.et_max_marks, "20");
        enter(row(a, 0), R.id.et_obtain_marks, "25");
        assertEquals("Please enter less then Max Marks", error());
        assertEquals("", text(row(a, 0), R.id.et_obtain_marks));

        // Decimal marks pass the screen's checks; the school refuses them above the maximum.
        enter(row(a, 0), R.id.et_obtain_marks, "20.5");
        a.findViewById(R.id.tv_save).performClick();
        // This refusal comes from the server on save, as an error dialog that names the student of
        // the row.
        waitUntil(() -> error().equals("Obtained marks of Aarav Sharma are more than max marks."));
    }

    @Test
    public void classTestMarksAreSavedAndShownToTheParent() {
        // The teacher's ClassTestActivity is written out in full because the parent's class with
        // the same simple name is imported for the result page.
        com.app.ui.main.teacher.class_test.ClassTestActivity a =
                openFromDrawer(R.id.ll_class_test, com.app.ui.main.teacher.class_test.ClassTestActivity.class);
        pick(a, R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_subject, "Mathematics", R.id.cv_exam_name, "Maths Class Test");
        // The stored mark 22.50 loads first; it is replaced with 20, saved, and must show on the
        // parent's class test page as 80%.
        waitForRow(a, 0, R.id.et_obtain_marks, "22.50");
        enter(row(a, 0), R.id.et_obtain_marks, "20");
        a.findViewById(R.id.tv_save).performClick();
        waitForToast("Marks saved successfully.");
        waitForParentResult(ClassTestActivity.class, "Maths Class Test 80%");
    }

    @Test
    public void examAttendanceIsSavedAndReadBack() {
        ExamAttendanceActivity a = openFromDrawer(R.id.ll_examinations_attendance, ExamAttendanceActivity.class);
        pick(a, V_A_PT2);
        rows(a, 2);
        // Total meetings of 40 are typed in row 0 before the auto-fill button is tapped.
        enter(row(a, 0), R.id.tv_total_meetings, "40");
        a.findViewById(R.id.ll_auto_fill_total_meeting).performClick();
        ShadowLooper.idleMainLooper();
        // 41 present meetings is more than the 40 total, so the error shows.
        enter(row(a, 0), R.id.tv_present_meetings, "41");
        assertEquals("Please enter less then Total Meeting", error());
        enter(row(a, 0), R.id.tv_present_meetings, "38");
        enter(row(a, 1), R.id.tv_present_meetings, "M");
        a.findViewById(R.id.tv_save).performClick();
        waitForToast("Exam attendance saved successfully.");

        pick(a, V_A_PT2);
        waitForRow(a, 0, R.id.tv_present_meetings, "38");
        assertEquals("40", text(row(a, 0), R.id.tv_total_meetings));
        // Row 1, saved with M as its present count, reads back a total of 0.
        assertEquals("0", text(row(a, 1), R.id.tv_total_meetings));
    }

    @Test
    public void rollNumbersAreFilledFromAStartNumberAndSaved() {
        ExamRollNoActivity a = openFromDrawer(R.id.ll_examinations_rollno, ExamRollNoActivity.class);
        pick(a, V_A_PT2);
        // Rows arrive with stored roll numbers, so row 0 shows 12 before it is edited.
        assertEquals("12", text(rows(a, 2).getChildAt(0), R.id.et_roll_no));
        enter(row(a, 0), R.id.et_roll_no, "101");
        // Given a duration, idleMainLooper advances the looper clock by 1.1 s, so runnables posted
        // with a delay up to that time also run.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        a.findViewById(R.id.ll_auto_fill_roll_no).performClick();
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Starting from 101 in row 0, auto-fill gives row 1 the next number, 102.
        assertEquals("102", text(row(a, 1), R.id.et_roll_no));
        a.findViewById(R.id.tv_save).performClick();
        waitForToast("Roll numbers saved successfully.");

        pick(a, V_A_PT2);
        waitForRow(a, 1, R.id.et_roll_no, "102");
    }

    @Test
    public void nonScholasticGradeIsPickedFromThePopupAndSaved() {
        NonScholasticActivity a = openFromDrawer(R.id.ll_non_scholastic, NonScholasticActivity.class);
        pick(a, R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_exam_name, "Periodic Test 2", R.id.cv_subject, "Art Education");
        assertEquals("Rajesh Sharma", text(rows(a, 2).getChildAt(0), R.id.tv_father_name));
        row(a, 0).findViewById(R.id.tv_grade).performClick();
        // The grade list sits in a PopupWindow rather than a fragment, so it is found through the
        // application shadow's latest popup.
        View popup = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView grades = popup.findViewById(R.id.recycler_view);
        waitUntil(() -> grades.getChildCount() == 3);
        // Three grades are offered, and the second one is B.
        grades.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("B", text(row(a, 0), R.id.tv_grade));
        a.findViewById(R.id.tv_save).performClick();
        waitForToast("Grades saved successfully.");

        // A second screen is built with its controller kept, so the test can recreate it below; it
        // picks the same choices to read the saved grade.
        ActivityController<NonScholasticActivity> screen = Robolectric.buildActivity(NonScholasticActivity.class, new Intent(a, NonScholasticActivity.class)).setup();
        NonScholasticActivity again = screen.get();
        pick(again, R.id.cv_class, "V", R.id.cv_section, "A", R.id.cv_exam_name, "Periodic Test 2", R.id.cv_subject, "Art Education");
        waitForRow(again, 0, R.id.tv_grade, "B");
        // Row 1 was never graded and shows an empty grade.
        assertEquals("", text(row(again, 1), R.id.tv_grade));

        // The subject picker comes back with its title when the screen is recreated, as on a rotation.
        again.findViewById(R.id.cv_subject).performClick();
        ShadowLooper.idleMainLooper();
        // recreate destroys and rebuilds the activity; the open picker is found by its tag in the
        // new activity's fragment manager.
        screen.recreate();
        Fragment picker = screen.get().getSupportFragmentManager().findFragmentByTag("SubSubjectSelectionDialog");
        assertEquals("Select Subject", text(picker.getView(), R.id.tv_title));
    }
}
