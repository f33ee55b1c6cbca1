/*
 * Robolectric tests for a teacher's class attendance, the approval and rejection of students'
 * leave applications, and the teacher's own leave requests, history and balance. Screens are
 * opened from dashboard tiles after signing in. The pick helper retries the list dialogs until the
 * wanted row is listed, and the date helper takes 1-based months and feeds them to
 * DatePickerDialog. Leave rows are found by their from date inside each tab fragment's list. post
 * calls the server directly, seeding a parent's application or checking the parent's attendance,
 * and asserts that every reply's Error flag is false.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.dialogs.LeaveApprovedRejectedDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.leave_application.fragment.applied.AppliedLeaveFragment;
import com.app.ui.main.teacher.leave_application.fragment.approved.ApprovedFragment;
import com.app.ui.main.teacher.leave_application.fragment.rejected.RejectedFragment;
import com.app.ui.main.teacher.leave_detail.LeaveDetailActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.app.ui.main.webview.WebViewLeaveActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class TeacherLeaveTest extends ServerTestCase {

    // ---- class attendance ----

    @Test
    public void classAttendanceIsSavedComesBackAndCountsForTheParent() throws Exception {
        ClassAttendanceActivity att = open(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        // choose picks class V, section A, 15 December 2026 and the first inning, which loads that
        // class's student list.
        choose(att);
        RecyclerView rv = att.findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getChildCount() == 2);
        // Everyone is marked present first and then only the first student is switched to absent,
        // leaving one A and one P to check after reloading.
        att.findViewById(R.id.ll_present).performClick();
        rv.getChildAt(0).findViewById(R.id.ll_absent_radio).performClick();
        att.findViewById(R.id.tv_save).performClick();
        waitUntil(() -> toast().equals("Attendance saved successfully."));

        // Choosing the same class and day again reloads the saved attendance from the server
        // instead of reusing the screen's state.
        choose(att);
        // A row's radio state is read through isActivated, which shows the saved status.
        waitUntil(() -> rv.getChildCount() == 2 && rv.getChildAt(0).findViewById(R.id.iv_absent_radio).isActivated());
        assertEquals("Aarav Sharma", text(rv.getChildAt(0), R.id.tv_student_name));
        assertTrue(rv.getChildAt(1).findViewById(R.id.iv_present_radio).isActivated());

        // A direct December 2026 query made with the parent's token shows that the teacher's mark
        // reaches the parent side.
        String month = post("GetAttendance", parentToken(), "{\"StudentId\":\"stu-1\",\"SessionId\":\"ses-2026\","
                + "\"InstituteId\":\"inst-1\",\"BranchId\":\"br-1\",\"Month\":12,\"Year\":2026}").toString();
        // Day 15 is the date choose picked, and A is the absent mark given to the first student.
        assertTrue(month.contains("{\"Date\":\"2026-12-15T00:00:00\",\"Status\":\"A\"}"));
    }

    @Test
    public void attendanceChecksInOrderFollowTheTimingAndRefuseHolidays() {
        ClassAttendanceActivity att = open(R.id.rl_student_attendance, ClassAttendanceActivity.class);
        // Each save press reports the first missing field, so the fields are filled one at a time
        // in the order the checks run.
        saveSays(att, "Please select class.");
        // For class VIII the subject card appears and the inning card hides, and the next save
        // asks for a subject.
        pick(att, R.id.cv_class, "VIII");
        waitUntil(() -> att.findViewById(R.id.cv_subjectClassWise).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, att.findViewById(R.id.cv_inning).getVisibility());
        saveSays(att, "Please select subject.");
        // Class V shows the inning card, so the checks move on to section, date and inning.
        pick(att, R.id.cv_class, "V");
        waitUntil(() -> att.findViewById(R.id.cv_inning).getVisibility() == View.VISIBLE);
        saveSays(att, "Please select section.");
        pick(att, R.id.cv_section, "A");
        saveSays(att, "Please select date.");
        // the first day of a longer holiday is refused, as is a one-day holiday (again until the calendar is in)
        waitUntil(() -> {
            date(att, R.id.cv_date, 2026, 12, 28);
            return toast().equals("Today is Winter Break holiday");
        });
        // 25 December is a one-day holiday and is refused by name too.
        date(att, R.id.cv_date, 2026, 12, 25);
        waitUntil(() -> toast().equals("Today is Christmas holiday"));
        // tv_date shows dd/MM/yyyy, so text starting with "2" would mean 25/12/2026 or 28/12/2026
        // had been kept, while a refused date leaves it unset.
        assertFalse(text(att.getWindow().getDecorView(), R.id.tv_date).startsWith("2"));
        date(att, R.id.cv_date, 2026, 12, 15);
        // 15 December is a school day, so it is kept.
        assertEquals("15/12/2026", text(att.getWindow().getDecorView(), R.id.tv_date));
        saveSays(att, "Please select inning.");
    }

    // ---- students' leaves ----

    @Test
    public void parentsApplicationShowsAsAppliedAndIsApproved() throws Exception {
        // The parent's application is posted first, so the teacher's Applied tab has a row dated
        // 21 December.
        post("GetApplyLeave", parentToken(), "{\"StudentId\":\"stu-1\",\"SessionId\":\"ses-2026\",\"InstituteId\":\"inst-1\","
                + "\"BranchId\":\"br-1\",\"FromDate\":\"2026-12-21\",\"ToDate\":\"2026-12-22\",\"Reason\":\"Visiting grandparents.\"}");
        LeaveApplicationActivity leaves = open(R.id.rl_leave_application, LeaveApplicationActivity.class);
        View row = row(leaves, AppliedLeaveFragment.class, "21-Dec-2026");
        assertEquals("Aarav Sharma", text(row, R.id.tv_name));
        View dialog = detail(leaves, AppliedLeaveFragment.class, row);
        assertEquals("Visiting grandparents.", text(dialog, R.id.tv_reason_for_leave));
        assertEquals("22-Dec-2026", text(dialog, R.id.tv_date_to));
        // Approving sends the decision, and the row leaves the Applied tab once the list reloads.
        dialog.findViewById(R.id.cv_approve).performClick();
        waitUntil(() -> find(leaves, AppliedLeaveFragment.class, "21-Dec-2026") == null);
        ((ViewPager) leaves.findViewById(R.id.view_pager)).setCurrentItem(1);
        row(leaves, ApprovedFragment.class, "21-Dec-2026");
    }

    @Test
    public void leaveIsRejectedOnlyWithAReasonAndMovesToRejected() {
        LeaveApplicationActivity leaves = open(R.id.rl_leave_application, LeaveApplicationActivity.class);
        // 17 December is an application already present in the server's data.
        View closed = detail(leaves, AppliedLeaveFragment.class, row(leaves, AppliedLeaveFragment.class, "17-Dec-2026"));
        type(closed, R.id.tv_reason_for_leave, "");
        // Closing through iv_close dismisses the dialog without a decision, so the row stays in
        // Applied.
        closed.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(closed.isAttachedToWindow());
        // Reopening works because detail skips a dialog fragment that is still being removed.
        View dialog = detail(leaves, AppliedLeaveFragment.class, row(leaves, AppliedLeaveFragment.class, "17-Dec-2026"));
        // The reason field is cleared before rejecting so the rule that a rejection needs a reason
        // is hit.
        type(dialog, R.id.tv_reason_for_leave, "");
        dialog.findViewById(R.id.cv_reject).performClick();
        says("Please enter reason.");
        type(dialog, R.id.tv_reason_for_leave, "Half yearly exams are on.");
        dialog.findViewById(R.id.cv_reject).performClick();
        waitUntil(() -> find(leaves, AppliedLeaveFragment.class, "17-Dec-2026") == null);
        ((ViewPager) leaves.findViewById(R.id.view_pager)).setCurrentItem(2);
        View rejected = detail(leaves, RejectedFragment.class, row(leaves, RejectedFragment.class, "17-Dec-2026"));
        // A rejected leave can still be approved from its dialog, but it cannot be rejected again.
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.cv_approve).getVisibility());
        assertEquals(View.GONE, rejected.findViewById(R.id.cv_reject).getVisibility());
    }

    // ---- own leave ----

    @Test
    public void teacherAppliesForLeaveAfterTheTermsAndTheBalanceDropsByIt() {
        DashboardActivity home = signInTeacher();
        home.findViewById(R.id.tv_apply_leave).performClick();
        // The tap only queues an intent, and launch starts ApplyLeaveActivity from it so the test
        // holds the live screen.
        ApplyLeaveActivity apply = launch(ApplyLeaveActivity.class, nextStarted(home));
        // Opening the apply screen starts the leave terms page first, with the branch id in its
        // URL.
        Intent terms = nextStarted(apply);
        assertEquals(WebViewLeaveActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(server.url() + "LeaveTerms?BranchId=br-1", terms.getStringExtra("DATA2"));

        pick(apply, R.id.cv_leave_type, "Casual Leave");
        // 11 Casual Leave days are left before this request.
        waitUntil(() -> text(apply.getWindow().getDecorView(), R.id.tv_leave_remaining).equals("11"));
        date(apply, R.id.cv_from_date, 2026, 12, 21);
        date(apply, R.id.cv_to_date, 2026, 12, 24);
        // 21 to 24 December counts both ends, so 21, 22, 23 and 24 give 4 days. validated waits
        // for the server's reply, which comes after the count is shown.
        waitUntil(() -> text(apply.getWindow().getDecorView(), R.id.tv_no_of_days).equals("4 Days") && validated(apply));
        type(apply.getWindow().getDecorView(), R.id.tv_reason_for_leave, "Family function.");
        apply.findViewById(R.id.tv_submit).performClick();
        waitUntil(() -> toast().equals("Leave request submitted for 4 day(s)."));

        // Picking the leave type again fetches the balance anew.
        pick(apply, R.id.cv_leave_type, "Casual Leave");
        waitUntil(() -> text(apply.getWindow().getDecorView(), R.id.tv_leave_applied).equals("4"));
        // 11 − 4 = 7 days remain after the request.
        assertEquals("7", text(apply.getWindow().getDecorView(), R.id.tv_leave_remaining));
    }

    /** The screen's own flag, set when the server's validation reply has arrived (the day count shows before it). */
    private static boolean validated(ApplyLeaveActivity apply) {
        try {
            // The private flag is read by reflection, and if it is renamed the
            // NoSuchFieldException becomes an AssertionError, so the test fails at once.
            java.lang.reflect.Field flag = ApplyLeaveActivity.class.getDeclaredField("isValidate");
            flag.setAccessible(true);
            return flag.getBoolean(apply);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leaveRequestChecksAndServerValidation() {
        DashboardActivity home = signInTeacher();
        home.findViewById(R.id.tv_apply_leave).performClick();
        ApplyLeaveActivity apply = launch(ApplyLeaveActivity.class, nextStarted(home));
        View page = apply.getWindow().getDecorView();
        apply.findViewById(R.id.tv_submit).performClick();
        says("Please select leave type.");
        // A from date picked before a leave type is refused with the same message and is not kept.
        date(apply, R.id.cv_from_date, 2026, 12, 1);
        says("Please select leave type.");
        assertEquals("", text(page, R.id.tv_from_date));

        // Sick Leave has 8 days left, which caps a single request.
        pick(apply, R.id.cv_leave_type, "Sick Leave");
        waitUntil(() -> text(page, R.id.tv_leave_remaining).equals("8"));
        date(apply, R.id.cv_from_date, 2026, 12, 1);
        // 1 to 12 December is 12 days, over the 8-day cap, so the to date is cleared.
        date(apply, R.id.cv_to_date, 2026, 12, 12);
        waitUntil(() -> toast().equals("Max 8 Days Leave Allowed"));
        assertEquals("", text(page, R.id.tv_to_date));
        // A to date before the from date is refused and cleared.
        date(apply, R.id.cv_from_date, 2026, 12, 22);
        date(apply, R.id.cv_to_date, 2026, 12, 21);
        waitUntil(() -> toast().equals("Please select valid date"));
        assertEquals("", text(page, R.id.tv_to_date));

        // one day, already taken as casual leave: the server's reply refuses it
        date(apply, R.id.cv_from_date, 2026, 11, 27);
        date(apply, R.id.cv_to_date, 2026, 11, 27);
        // With equal from and to dates, the one-day choices appear.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_one_day).getVisibility());
        // 27 November 2026 is already taken as Casual Leave, as the history test shows, so the
        // server's validation reply refuses it.
        says("Leave already applied from 27-Nov-2026 to 27-Nov-2026.");
        assertEquals("", text(page, R.id.tv_to_date));
        // The refusal cleared the to date, so the day count is unset and submit reports that.
        apply.findViewById(R.id.tv_submit).performClick();
        says("Please select no of days.");
    }

    @Test
    public void leaveHistoryListsOwnLeavesWithTheirStatus() {
        LeaveDetailActivity history = open(R.id.ll_leave_detail, LeaveDetailActivity.class);
        RecyclerView rv = history.findViewById(R.id.recycler_view);
        waitUntil(() -> rv.getChildCount() == 2);
        TextView status = rv.getChildAt(0).findViewById(R.id.tv_status);
        assertEquals("Sanctioned", status.getText().toString());
        // The colour is compared as the packed ARGB int that getCurrentTextColor returns.
        assertEquals(0xFF2E7D32, status.getCurrentTextColor());
        assertEquals("Casual Leave", text(rv.getChildAt(0), R.id.tv_leave_type));
        assertEquals("27-Nov-2026", text(rv.getChildAt(0), R.id.tv_start_date));
        assertEquals("Not Sanctioned", text(rv.getChildAt(1), R.id.tv_status));
    }

    @Test
    public void leaveBalancePageShowsWhatIsLeft() throws Exception {
        DashboardActivity home = signInTeacher();
        // The balance tile opens WebViewActivity with the title in DATA1 and the page URL in DATA.
        home.findViewById(R.id.ll_leave_balance).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Leave Balance", web.getStringExtra("DATA1"));
        HttpURLConnection c = (HttpURLConnection) new URL(web.getStringExtra("DATA")).openConnection();
        String page = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The last figure, 11, matches the Casual Leave days left that the apply screen shows
        // before any request.
        assertTrue(page.contains("<td>Casual Leave</td><td>12</td><td>1</td><td>0</td><td>11</td>"));
    }

    // ---- helpers ----

    /** Signs the teacher in and opens the screen behind a home tile or drawer row. */
    private <T extends Activity> T open(int tile, Class<T> type) {
        // The teacher dashboard holds the tiles in its own layout, so unlike the parent home there
        // is no pager page to wait for.
        DashboardActivity home = signInTeacher();
        home.findViewById(tile).performClick();
        return follow(home, type);
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A toast without its own view gives "" rather than failing on the lookup.
        return t == null || t.getView() == null ? "" : text(t.getView(), R.id.tv_toast);
    }

    private static void says(String message) {
        // The latest showing dialog's message is compared on each try until it matches.
        waitUntil(() -> error().equals(message));
    }

    private static String error() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing counts, so a message dismissed earlier is not taken for the
        // current one.
        TextView tv = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_message);
        return tv == null ? "" : tv.getText().toString();
    }

    private static void saveSays(Activity att, String message) {
        att.findViewById(R.id.tv_save).performClick();
        says(message);
    }

    /** Chooses class V, section A, 15 December 2026 and the first inning on the attendance screen. */
    private static void choose(ClassAttendanceActivity att) {
        pick(att, R.id.cv_class, "V");
        pick(att, R.id.cv_section, "A");
        // 15 December is the day the attendance test expects to find in the parent's month.
        date(att, R.id.cv_date, 2026, 12, 15);
        pick(att, R.id.cv_inning, "I-Innings");
    }

    /** Opens a list picker by tapping the view and taps the row showing the text (again until the list has it). */
    private static void pick(FragmentActivity a, int open, String text) {
        // Each try reopens the picker, because the list's contents may arrive from the server
        // after the first open.
        waitUntil(() -> {
            a.findViewById(open).performClick();
            ShadowLooper.idleMainLooper();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Only DataDialog fragments with a created view are searched, and if none has
                // appeared yet the try returns false.
                if (f instanceof DataDialog && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
                    // An exact 800 × 2000 size makes RecyclerView lay out the rows that fit, and
                    // getChildCount counts only those.
                    rv.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                    rv.layout(0, 0, 800, 2000);
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        if (text.equals(text(rv.getChildAt(i), R.id.tv_data))) {
                            rv.getChildAt(i).performClick();
                            ShadowLooper.idleMainLooper();
                            return true;
                        }
                    }
                    ((DataDialog<?>) f).dismiss();
                    ShadowLooper.idleMainLooper();
                }
            }
            return false;
        });
    }

    private static void date(Activity a, int open, int year, int month, int day) {
        a.findViewById(open).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Callers give 1-based months and DatePickerDialog takes 0-based ones, so 12 becomes 11,
        // which is December.
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of a leave tab showing the from date, once it is listed. */
    private static View row(LeaveApplicationActivity a, Class<? extends Fragment> tab, String from) {
        waitUntil(() -> find(a, tab, from) != null);
        // The row is looked up again after waiting, because the waiting lambda cannot hand its
        // result out.
        return find(a, tab, from);
    }

    private static View find(LeaveApplicationActivity a, Class<? extends Fragment> tab, String from) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments of the wanted tab class that have a view are searched, so a tab page
            // not yet built gives null.
            if (tab.isInstance(f) && f.getView() != null) {
                RecyclerView rv = f.getView().findViewById(R.id.recycler_view);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    // tv_date holds the leave's from date in dd-MMM-yyyy form.
                    if (from.equals(text(rv.getChildAt(i), R.id.tv_date))) {
                        return rv.getChildAt(i);
                    }
                }
            }
        }
        // Tests use a null result to prove that a row has left its tab.
        return null;
    }

    /** Taps a leave row and returns the view of the approve/reject dialog it opens. */
    private static View detail(LeaveApplicationActivity a, Class<? extends Fragment> tab, View row) {
        row.findViewById(R.id.rl_view).performClick();
        // A one-element array carries the found dialog out of the lambda, which can only read
        // effectively final locals.
        Fragment[] dialog = new Fragment[1];
        waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The dialog lives in the tab fragment's child fragment manager, which is searched
                // by the dialog's tag.
                Fragment d = tab.isInstance(f) ? f.getChildFragmentManager().findFragmentByTag("LeaveApprovedRejectedDialog") : null;
                // Fragments being removed are skipped, so a dialog that is still closing from an
                // earlier tap is not returned.
                if (d instanceof LeaveApprovedRejectedDialog && d.getView() != null && !d.isRemoving()) {
                    dialog[0] = d;
                    return true;
                }
            }
            return false;
        });
        return dialog[0].getView();
    }

    private String parentToken() throws Exception {
        // The login call sends no token, and the parent's credentials are ServerTestCase's PARENT
        // constants.
        JsonObject login = post("StudentLogin", null, "{\"UserName\":\"" + PARENT + "\",\"Password\":\"" + PARENT_PASSWORD + "\"}");
        return login.getAsJsonObject("Data").get("token").getAsString();
    }

    /** A JSON call to the server stand-in as the parent's phone would make it. */
    private JsonObject post(String route, String token, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + route).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The token header is set only when one is given, as the login call needs.
        if (token != null) {
            c.setRequestProperty("HEADER_KEY_TOKEN", token);
        }
        // The body is sent exactly as written, so callers must pass standard JSON.
        c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // Every reply must carry Error false, and the whole reply text becomes the failure
            // message.
            assertFalse(reply.toString(), reply.get("Error").getAsBoolean());
            return reply;
        }
    }
}
