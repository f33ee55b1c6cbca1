/*
 * Tests the parent's side of the app under Robolectric against the per-test school server: the
 * home's three pages, header, session picker and drawer, then the profile, password,
 * delete-account and log-out flows. Most tests start from home(), which signs in through the
 * log-in screen and waits until the side-menu reply has hidden the hostel row. Values are read
 * from views only after waitUntil has seen the awaited reply. A change of child or session is
 * checked both on screen and in the user kept by MyApplication's preferences.
 */
package com.app.ui.main.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.ServerTestCase;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.LogOutDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.parent.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.profile.ProfileActivity;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;
import com.app.ui.main.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import schoolserver.SchoolServer;

/** The parent home (tabs, drawer, toolbar, header), profile, password, account and log-out. */
public class ParentHomeTest extends ServerTestCase {

    /**
     * Reads a TextView straight from an activity, beside the inherited version that reads from a
     * view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View page(MainActivity home, int tab) {
        // Pages come from the pager adapter, so a page's view stays null until the pager creates
        // it.
        return home.viewPagerAdapter.getItem(tab).getView();
    }

    /** Signs in and waits until the home has its dashboard and side menu (br-1 hides the hostel row). */
    private MainActivity home() {
        MainActivity home = signInParent();
        waitUntil(() -> drawer(home).findViewById(R.id.ll_hostel).getVisibility() == View.GONE);
        return home;
    }

    private static View drawer(MainActivity home) {
        return home.getNavMenuFragment().getView();
    }

    /** The rows of the latest pop-up (student or session list), once laid out. */
    private static RecyclerView popupRows(int count) {
        // The pop-up's content view is the RecyclerView itself; waiting for count children makes
        // sure its rows are laid out and can be clicked.
        RecyclerView rows = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        waitUntil(() -> rows.getChildCount() == count);
        return rows;
    }

    private static List<String> gridNames(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so names follow the grid's on-screen order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(text(grid.getChildAt(i), R.id.tv_menu_name));
        }
        return names;
    }

    /** The message of the latest dialog (the error dialog sets it once shown). */
    private static String latestDialogMessage() {
        // The dialog can show before its message is set, so both are awaited.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && !dialogMessage().isEmpty());
        return dialogMessage();
    }

    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        return message == null ? "" : message.getText().toString();
    }

    @Test
    public void homeShowsTheSignedInChildsDashboard() {
        MainActivity home = home();
        View dash = page(home, 1);
        // An annual fee of 48000 marks the dashboard reply as arrived; the other figures come from
        // that same reply.
        waitUntil(() -> text(dash, R.id.tv_annual_fee).equals("48000"));
        assertEquals("30000", text(dash, R.id.tv_deposited_fee));
        assertEquals("81.25% OVERALL", text(dash, R.id.tv_overall));
        assertEquals("1 RANK", text(dash, R.id.tv_rank));
        // The test button switches the overall figure to class tests, from 81.25% to 90%.
        dash.findViewById(R.id.tv_test).performClick();
        assertEquals("90% OVERALL", text(dash, R.id.tv_overall));
        dash.findViewById(R.id.tv_pay_now).performClick();
        // Pay Now opens the fee screen and Apply Leave the leave form.
        assertEquals(FeeActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        dash.findViewById(R.id.tv_apply_leave).performClick();
        assertEquals(ApplyLeaveActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        View header = home.findViewById(R.id.frag_header);
        assertEquals("Aarav Sharma", text(header, R.id.tv_student_name));
        assertEquals("Class(Sec.) : V (A)", text(header, R.id.tv_class_section));
        assertEquals("2026-2027", text(home, R.id.tv_current_session));
        assertEquals(View.VISIBLE, home.findViewById(R.id.slider_image).getVisibility());
        // The notification badge appears once counts arrive, while the hostel badge stays hidden.
        waitUntil(() -> drawer(home).findViewById(R.id.iv_notification_count).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, drawer(home).findViewById(R.id.iv_hostel_count).getVisibility());
    }

    @Test
    public void activityTabListsTheChildsLatestActivityFirst() {
        MainActivity home = home();
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Page 2 is created once selected; waiting for three items and a child view lets row 0 be
        // read.
        RecyclerView list = page(home, 2).findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        // Row 0 holds the most recent activity and its date.
        assertEquals("Homework submitted: Mathematics", text(list.getChildAt(0), R.id.tv_description));
        assertEquals("11-Dec-2026", text(list.getChildAt(0), R.id.tv_date));
    }

    @Test
    public void switchingChildReloadsTheHomeForThatChild() {
        MainActivity home = home();
        home.findViewById(R.id.ll_student_name).performClick();
        // The student name opens a pop-up of two children; row 1 picks the second.
        popupRows(2).getChildAt(1).performClick();
        // A different annual fee shows the dashboard reloaded for the new child.
        waitUntil(() -> text(page(home, 1), R.id.tv_annual_fee).equals("30000"));
        assertEquals("Diya Sharma", text(home.findViewById(R.id.frag_header), R.id.tv_student_name));
        // The stored user now has stu-2 as default student and takes the institute name from that
        // child's record.
        assertEquals("stu-2", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getDefaultStudentId());
        assertEquals("Green Valley Public School", MyApplication.getInstance().getUserPrefs().getLoggedInUser().getInstituteName());
        // City Campus sends no side menu: every drawer row shows.
        waitUntil(() -> drawer(home).findViewById(R.id.ll_hostel).getVisibility() == View.VISIBLE);
    }

    @Test
    public void switchingSessionReloadsTheDashboardForThatSession() {
        MainActivity home = home();
        // Waiting for the first session's fee makes sure the later 0 comes from the new session.
        waitUntil(() -> text(page(home, 1), R.id.tv_annual_fee).equals("48000"));
        home.findViewById(R.id.ll_current_session).performClick();
        popupRows(2).getChildAt(1).performClick();
        // The session label changes at once, before the dashboard reloads.
        assertEquals("2025-2026", text(home, R.id.tv_current_session));
        waitUntil(() -> text(page(home, 1), R.id.tv_annual_fee).equals("0"));
        // The chosen session is also stored as the user's default.
        assertEquals("ses-2025", MyApplication.getInstance().getUserModel().getDefaultSessionId());
    }

    @Test
    public void sideMenuReplyHidesRelabelsAndRemovesMenuEntries() {
        MainActivity home = home();
        View drawer = drawer(home);
        // The menu reply relabels the password row and leaves the attendance row visible.
        assertEquals("Change Password", text(drawer, R.id.tv_set_password));
        assertEquals(View.VISIBLE, drawer.findViewById(R.id.ll_attendance).getVisibility());
        // The drawer's extra menu list holds three entries from the reply.
        assertEquals(3, ((RecyclerView) drawer.findViewById(R.id.recycler_view_menu)).getAdapter().getItemCount());
        RecyclerView grid = page(home, 0).findViewById(R.id.recycler_view_web);
        // Once laid out, the web grid on page 0 holds fifteen tiles in the order below.
        waitUntil(() -> grid.getChildCount() == 15);
        assertEquals(List.of("Today's Live Classes", "Video Library (LMS)", "Chat/Doubt", "Gallery", "Faculty", "TimeTable",
                "Fee", "Examination Mark", "Class Test", "Transport", "Library", "Attendance",
                "School Website", "School Calendar", "Bus Routes"), gridNames(grid));
    }

    @Test
    public void webLinksOpenInTheAppOrTheBrowserAndBadOnesAreRefused() {
        MainActivity home = home();
        RecyclerView grid = page(home, 0).findViewById(R.id.recycler_view_web);
        waitUntil(() -> grid.getChildCount() == 15);
        grid.getChildAt(gridNames(grid).indexOf("School Calendar")).performClick();
        Intent inApp = nextStarted(home);
        // The calendar link opens WebViewActivity with the server's pages/calendar URL in DATA.
        assertEquals(server.url() + "pages/calendar", inApp.getStringExtra("DATA"));
        WebViewActivity web = launch(WebViewActivity.class, inApp);
        // Launching that intent shows the WebView loads the same URL.
        assertEquals(server.url() + "pages/calendar", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        grid.getChildAt(gridNames(grid).indexOf("School Website")).performClick();
        Intent browser = nextStarted(home);
        // The website tile leaves the app through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.greenvalley.example", browser.getDataString());

        grid.getChildAt(gridNames(grid).indexOf("Bus Routes")).performClick();
        // The bus routes link is refused with an error dialog, and no activity is started.
        assertEquals("Invalid Url.", latestDialogMessage());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void profileShowsTheChildAndParents() {
        MainActivity home = home();
        drawer(home).findViewById(R.id.ll_profile).performClick();
        ProfileActivity profile = follow(home, ProfileActivity.class);
        // The admission number is awaited first, as it marks the profile reply as arrived.
        waitUntil(() -> text(profile, R.id.tv_sr_no).equals("SCH1001"));
        assertEquals("B+", text(profile, R.id.tv_blood_group));
        assertEquals("Rajesh Sharma", text(profile, R.id.tv_father_name));
        assertEquals("sunita@mail.example", text(profile, R.id.tv_mother_email));
    }

    @Test
    public void changedPasswordLogsOutAndWorksAtTheNextSignIn() {
        MainActivity home = home();
        drawer(home).findViewById(R.id.ll_set_password).performClick();
        PasswordUpdateActivity screen = follow(home, PasswordUpdateActivity.class);
        View form = screen.findViewById(android.R.id.content);
        type(form, R.id.et_old_password, PARENT_PASSWORD);
        type(form, R.id.et_new_password, "garden42");
        type(form, R.id.et_confirm_password, "garden42");
        // Updating with a correct current password ends the session, so the log-in screen starts
        // next and the user model is cleared.
        form.findViewById(R.id.tv_update).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUserModel());
        // Signing in with the new password reaches the parent home, so the server kept it.
        assertEquals(MainActivity.class.getName(), nextStarted(parentLogIn(PARENT, "garden42")).getComponent().getClassName());
    }

    @Test
    public void passwordChecksStopAtTheFirstFailureAndTheServerChecksTheCurrentOne() {
        // The sign-in is followed only until the home is started, without launching it, so the
        // password screen opens by itself.
        nextStarted(parentLogIn(PARENT, PARENT_PASSWORD));
        PasswordUpdateActivity screen = launch(PasswordUpdateActivity.class, null);
        View form = screen.findViewById(android.R.id.content);
        View update = form.findViewById(R.id.tv_update);
        // An empty form fails on the current password first.
        update.performClick();
        assertEquals("Please enter password", ((EditText) form.findViewById(R.id.et_old_password)).getError().toString());
        type(form, R.id.et_old_password, "wrong1");
        // abc has 3 characters, below the minimum of 6.
        type(form, R.id.et_new_password, "abc");
        update.performClick();
        assertEquals("Password must be at least 6 characters", ((EditText) form.findViewById(R.id.et_new_password)).getError().toString());
        type(form, R.id.et_new_password, "garden42");
        type(form, R.id.et_confirm_password, "garden43");
        update.performClick();
        assertEquals("Password and confirm password do not match",
                ((EditText) form.findViewById(R.id.et_confirm_password)).getError().toString());
        type(form, R.id.et_confirm_password, "garden42");
        update.performClick();
        // With all fields valid, the wrong current password is rejected by the server in an error
        // dialog.
        assertEquals("Current password is incorrect.", latestDialogMessage());
        assertNotNull(MyApplication.getInstance().getUserModel());
        // The session stays, and the original password still signs in.
        assertEquals(MainActivity.class.getName(), nextStarted(parentLogIn(PARENT, PARENT_PASSWORD)).getComponent().getClassName());
    }

    @Test
    public void deleteAccountOpensTheSchoolsPageForTheChild() {
        MainActivity home = home();
        drawer(home).findViewById(R.id.ll_delete_account).performClick();
        Intent web = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Delete Account", web.getStringExtra("DATA1"));
        // The delete-account URL carries the default student's id stu-1 as UserId.
        assertEquals("https://school-portal.example/Account/DeactiveAccount?UserId=stu-1", web.getStringExtra("DATA"));
    }

    @Test
    public void logOutTellsTheServerAndReturnsToSignIn() throws Exception {
        MainActivity home = home();
        // The token is kept before logging out so it can be tried against the server afterwards.
        String token = MyApplication.getInstance().getUserModel().getToken();
        drawer(home).findViewById(R.id.ll_logout).performClick();
        // The confirmation dialog is added to the drawer fragment's child fragment manager.
        waitUntil(() -> home.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog") != null);
        LogOutDialog dialog = (LogOutDialog) home.getNavMenuFragment().getChildFragmentManager().findFragmentByTag("LogOutDialog");
        assertEquals("Are you sure want to logout?", text(dialog.getView(), R.id.tv_message));
        dialog.getView().findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUserPrefs().getLoggedInUser());
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + "GetActivity").openConnection();
        call.setRequestProperty("HEADER_KEY_TOKEN", token);
        // A request to GetActivity with the old token is answered 401, so the server ended the
        // session.
        assertEquals(401, call.getResponseCode());
    }

    @Test
    public void anExpiredLoginSignsTheParentOut() throws Exception {
        MainActivity home = home();
        // A fresh server does not hold the login made on the old one, so the app's next request is
        // treated as an expired login.
        server.stop();
        server = SchoolServer.start(0);
        // The property points the app at the new server's address; without it the request would go
        // to the stopped one.
        System.setProperty("school.server.url", server.url());
        home.getDashBoardData();
        waitUntil(() -> MyApplication.getInstance().getUserModel() == null);
        // The log-in screen is started from the application context, so it is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the task, so the parent home is not left behind the
        // log-in screen.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
