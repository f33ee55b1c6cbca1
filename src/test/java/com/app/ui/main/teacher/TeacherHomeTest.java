/*
 * Covers the teacher's home and drawer in Robolectric against the test server: dashboard counts
 * and menus, grid links, profile with branch and session switching, own attendance by month, staff
 * notifications with downloads, password change, logout, geo attendance and push taps. home()
 * signs the teacher in and waits for the dashboard data before any check, and fromDrawer opens
 * screens through the nav menu fragment. Server state is checked directly over HTTP with get and
 * post, using the stored teacher's token. The TeacherModel kept in the app's user prefs shows what
 * the screens stored.
 */
package com.app.ui.main.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.ServerTestCase;
import com.app.model.TeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.geo_attendance.GeoAttendanceActivity;
import com.app.ui.main.teacher.my_notification.MyNotificationActivity;
import com.app.ui.main.teacher.profile.ProfileActivity;
import com.app.ui.main.teacher.set_password.PasswordUpdateActivity;
import com.app.ui.main.webview.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

public class TeacherHomeTest extends ServerTestCase {

    /**
     * A wrong id gives a NullPointerException, and a view that is not a TextView gives a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the teacher saved in the app's user prefs, or null after sign-out, as the password
     * and logout tests expect.
     */
    private static TeacherModel stored() {
        return MyApplication.getInstance().getUserPrefs().getLoggedInTeacher();
    }

    private static String get(String url) throws Exception {
        // The whole body is read as UTF-8, and try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Posts JSON to a route of the server stand-in as the token's owner. */
    private String post(String route, String json, String token) throws Exception {
        // The token goes in an Authorization Bearer header here, and the reply is returned as text
        // rather than parsed.
        HttpURLConnection call = (HttpURLConnection) new URL(server.url() + route).openConnection();
        call.setRequestProperty("Authorization", "Bearer " + token);
        call.setRequestProperty("Content-Type", "application/json");
        call.setDoOutput(true);
        // With setDoOutput, writing to the output stream makes HttpURLConnection send a POST.
        call.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws for status 400 or more, so the error stream is read instead; the
        // result is "code body", such as "401 …", which the logout test checks with startsWith.
        try (InputStream in = call.getResponseCode() < 400 ? call.getInputStream() : call.getErrorStream()) {
            return call.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The message of the error dialog on screen, or null. */
    private static String shownError() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null rather than "" when nothing is showing, so waits compare with
        // "expected".equals(shownError()).
        TextView message = dialog != null && dialog.isShowing() ? dialog.findViewById(R.id.tv_message) : null;
        return message == null ? null : message.getText().toString();
    }

    /** Taps a view of a list row once the row is laid out. */
    private static void clickRow(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the wait comes first.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /** Opens a screen from a row of the teacher drawer. */
    private static <T extends Activity> T fromDrawer(TeacherBaseActivity screen, int row, Class<T> type) {
        // Drawer rows belong to the nav menu fragment's view, not the activity's content; follow
        // reads the start from the screen that made it.
        screen.getNavMenuFragment().getView().findViewById(row).performClick();
        return follow(screen, type);
    }

    /** Picks a row of the list dialog shown under the tag. */
    private static void pick(ProfileActivity profile, String tag, int position) {
        // The dialog is found by its fragment tag in the profile's manager; position chooses the
        // row and tv_data is the view tapped.
        waitUntil(() -> profile.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag(tag);
        clickRow(dialog.getView().findViewById(R.id.recycler_view), position, R.id.tv_data);
    }

    private DashboardActivity home() {
        DashboardActivity home = signInTeacher();
        // Working days start at "0", so a changed value shows the dashboard's data has loaded.
        waitUntil(() -> !text(home, R.id.tv_total_working_days).equals("0"));
        return home;
    }

    @Test
    public void homeShowsTheTeachersSessionAttendanceAndMenu() {
        // The expected figures are the test server's: 35 working days, 32 present and 2 absent;
        // the grid has 11 tiles, the drawer menu has one item and the geo attendance row is
        // hidden.
        DashboardActivity home = home();
        assertEquals("35", text(home, R.id.tv_total_working_days));
        assertEquals("32", text(home, R.id.tv_present_days));
        assertEquals("2", text(home, R.id.tv_absent_days));
        assertEquals("Neha Verma", text(home, R.id.tv_teacher_name));
        assertEquals("Green Valley Main Campus", text(home, R.id.tv_header_name));
        assertEquals(11, ((RecyclerView) home.findViewById(R.id.recycler_view_web)).getAdapter().getItemCount());
        View drawer = home.getNavMenuFragment().getView();
        assertEquals(1, ((RecyclerView) drawer.findViewById(R.id.recycler_view_menu)).getAdapter().getItemCount());
        assertEquals(View.GONE, drawer.findViewById(R.id.ll_geo_att).getVisibility());
    }

    @Test
    public void gridOpensTheTimetablePageAndTheSchoolsLinks() throws Exception {
        DashboardActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recycler_view_web);
        // Tile 10 opens WebViewActivity with DATA1 as the page title and DATA as its address; the
        // address is fetched to check it holds the teacher's timetable rows.
        clickRow(grid, 10, R.id.rl_menu);
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("Time Table", page.getStringExtra("DATA1"));
        String html = get(page.getStringExtra("DATA"));
        assertTrue(html, html.contains("Neha Verma") && html.contains("<td>Monday</td><td>1</td>"));
        // Tile 9 passes a fixed external link through the same two extras.
        clickRow(grid, 9, R.id.rl_menu);
        page = nextStarted(home);
        assertEquals("Staff Portal", page.getStringExtra("DATA1"));
        assertEquals("https://staff.greenvalley.example", page.getStringExtra("DATA"));
    }

    @Test
    public void profileShowsTheServersDetailsAndTheStoredBranchAndSession() {
        ProfileActivity profile = fromDrawer(home(), R.id.ll_profile, ProfileActivity.class);
        // Waiting on the PAN field means the server's profile reply has been shown before the
        // other fields are read.
        waitUntil(() -> text(profile, R.id.tv_pan_card).equals("ABCPV1234K"));
        assertEquals("TGT", text(profile, R.id.tv_designation));
        assertEquals("Green Valley Main Campus", text(profile, R.id.tv_head_office));
        assertEquals("2026-2027", text(profile, R.id.tv_session));
    }

    @Test
    public void switchingBranchIsStoredAndRetitlesTheHome() {
        DashboardActivity home = home();
        ProfileActivity profile = fromDrawer(home, R.id.ll_profile, ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.tv_pan_card).length() > 0);
        profile.findViewById(R.id.cv_head_office).performClick();
        // Row 1 of the branch list is br-2; the home that is still running is retitled as well.
        pick(profile, "BranchSelectionDialog", 1);
        waitUntil(() -> "br-2".equals(stored().getDefaultBranchId()));
        assertEquals("Green Valley City Campus", text(profile, R.id.tv_head_office));
        assertEquals("Green Valley City Campus", text(home, R.id.tv_header_name));
    }

    @Test
    public void switchingSessionTakesTheNewTokenAndReloadsTheHome() {
        DashboardActivity home = home();
        // The token is kept so the test can check that the session switch replaced it.
        String token = stored().getToken();
        ProfileActivity profile = fromDrawer(home, R.id.ll_profile, ProfileActivity.class);
        waitUntil(() -> text(profile, R.id.tv_pan_card).length() > 0);
        profile.findViewById(R.id.cv_session).performClick();
        pick(profile, "SessionSelectionDialog", 1);
        waitUntil(() -> "ses-2025".equals(stored().getDefaultSessionId()));
        assertEquals("2025-2026", stored().getSessionName());
        assertNotEquals(token, stored().getToken());
        // The home reloads for the other session, whose working days read 0.
        waitUntil(() -> text(home, R.id.tv_total_working_days).equals("0"));
    }

    @Test
    public void ownAttendanceShowsAMonthAndReloadsWhenTheMonthChanges() {
        AttendanceActivity attendance = fromDrawer(home(), R.id.ll_attendance, AttendanceActivity.class);
        LocalDate now = LocalDate.now();
        ViewGroup title = attendance.findViewById(R.id.titleLayout);
        // The count is the number of months from the fixture month to today, one tap back per
        // month; a year later in month 1 gives 12 + 1 - 11 = 2 taps, and the fixture month itself
        // gives none.
        for (int back = (now.getYear() - 2026) * 12 + now.getMonthValue() - 11; back > 0; back--) {
            // As for a person, the month arrow is reached once the wait dialog of the last load has gone.
            waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
            title.getChildAt(0).performClick();
        }
        // 22 presents, with one absence, one leave and one holiday, are the fixture month's
        // counts.
        waitUntil(() -> text(attendance, R.id.tv_presents).equals("22"));
        assertEquals("November 2026", text(attendance, R.id.dateTitle));
        assertEquals("1", text(attendance, R.id.tv_absents));
        assertEquals("1", text(attendance, R.id.tv_leaves));
        assertEquals("1", text(attendance, R.id.tv_holidays));
    }

    @Test
    public void staffNotificationsListAndDownloadTheirAttachment() throws Exception {
        MyNotificationActivity notices = fromDrawer(home(), R.id.ll_my_notification, MyNotificationActivity.class);
        RecyclerView list = notices.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Tapping row 0's download hands a request to DownloadManager, whose shadow records it.
        clickRow(list, 0, R.id.ll_download);
        DownloadManager downloads = (DownloadManager) notices.getSystemService(Context.DOWNLOAD_SERVICE);
        waitUntil(() -> shadowOf(downloads).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        // The shadow request is marked successful so the app sees the download as finished.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        String url = request.getUri().toString();
        // The request goes through the server's ViewFile route, and fetching that URI must return
        // the attachment's text.
        assertTrue(url, url.endsWith("account/ViewFile?filename=inst-1/EmpNotification/meeting-agenda.txt"));
        assertTrue(get(url).startsWith("Staff meeting agenda"));
    }

    @Test
    public void changedPasswordSignsOutAndWorksForTheNextSignIn() {
        PasswordUpdateActivity screen = fromDrawer(home(), R.id.ll_set_password, PasswordUpdateActivity.class);
        // TEACHER_PASSWORD is the current password from ServerTestCase; the old, new and confirm
        // fields are typed through the decor view.
        type(screen.getWindow().getDecorView(), R.id.et_old_password, TEACHER_PASSWORD);
        type(screen.getWindow().getDecorView(), R.id.et_new_password, "secret77");
        type(screen.getWindow().getDecorView(), R.id.et_confirm_password, "secret77");
        screen.findViewById(R.id.tv_update).performClick();
        // A successful change starts LoginActivity and clears the stored teacher, and signing in
        // with the new password must then reach the dashboard.
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertNull(stored());
        follow(teacherLogIn(TEACHER, "secret77"), DashboardActivity.class);
    }

    @Test
    public void logOutEndsTheSessionOnTheServer() throws Exception {
        DashboardActivity home = home();
        String token = stored().getToken();
        home.findViewById(R.id.ll_logout).performClick();
        Fragment drawer = home.getNavMenuFragment();
        // Logout first asks for confirmation in a LogOutDialog held by the drawer fragment's child
        // manager, so the wait looks there.
        waitUntil(() -> drawer.getChildFragmentManager().findFragmentByTag("LogOutDialog") != null);
        ((DialogFragment) drawer.getChildFragmentManager().findFragmentByTag("LogOutDialog")).getView().findViewById(R.id.tv_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(stored());
        // The old token is refused with 401 after logout, which shows the session ended on the
        // server.
        assertTrue(post("GetTeacherDashBoard", "{\"branchid\":\"br-1\"}", token).startsWith("401 "));
    }

    @Test
    public void geoAttendanceSendsASelfieAndPositionAndMarksToday() throws Exception {
        home();
        // Permissions and a GPS fix are set before the screen starts, so its location read finds
        // this last known position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.25);
        here.setLongitude(77.41);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        GeoAttendanceActivity geo = launch(GeoAttendanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), GeoAttendanceActivity.class));
        geo.findViewById(R.id.tv_submit).performClick();
        // Submitting before any photo exists shows the capture error.
        waitUntil(() -> "Please capture valid file".equals(shownError()));
        geo.findViewById(R.id.iv_camera).performClick();
        waitUntil(() -> geo.getSupportFragmentManager().findFragmentByTag("ProfilePicDialog") != null);
        ((DialogFragment) geo.getSupportFragmentManager().findFragmentByTag("ProfilePicDialog")).getView().findViewById(R.id.ll_gallery_lay).performClick();
        File photo = new File(geo.getCacheDir(), "selfie.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(geo).peekNextStartedActivityForResult().intent;
        shadowOf(geo).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        geo.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the screen.
        waitUntil(geo::isFinishing);
        // The server's attendance for the current month must now list today as P, in the server's
        // date form ending T00:00:00.
        String month = post("GetAttendanceTeacher", "{\"Month\":\"" + LocalDate.now().getMonthValue() + "\",\"Year\":\""
                + LocalDate.now().getYear() + "\",\"BranchId\":\"br-1\"}", stored().getToken());
        assertTrue(month, month.contains("{\"Date\":\"" + LocalDate.now() + "T00:00:00\",\"Status\":\"P\"}"));
    }

    @Test
    public void passwordIsSentOnlyWhenConfirmedAndMustMatchTheCurrentOne() {
        PasswordUpdateActivity screen = fromDrawer(home(), R.id.ll_set_password, PasswordUpdateActivity.class);
        View form = screen.getWindow().getDecorView();
        type(form, R.id.et_old_password, "wrong1");
        type(form, R.id.et_new_password, "secret77");
        type(form, R.id.et_confirm_password, "secret78");
        screen.findViewById(R.id.tv_update).performClick();
        // A confirm that does not match is caught by the form as a field error on
        // et_confirm_password.
        assertEquals("Password and confirm password do not match", ((TextView) screen.findViewById(R.id.et_confirm_password)).getError().toString());
        type(form, R.id.et_confirm_password, "secret77");
        screen.findViewById(R.id.tv_update).performClick();
        // Once the confirm matches, the request goes out and the server refuses the wrong current
        // password; the teacher stays signed in as emp-1.
        waitUntil(() -> "Current password is incorrect.".equals(shownError()));
        assertEquals("emp-1", stored().getId());
    }

    @Test
    public void pushTapsOpenTheirScreenFromTheHomeOnlyWhenMeantForATeacher() {
        home();
        // The push intent targets the home with a click action, and UserType tells whose push it
        // is.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("myclick_action", "Attendance");
        DashboardActivity parentPush = launch(DashboardActivity.class, new Intent(push).putExtra("UserType", "0"));
        DashboardActivity teacherPush = launch(DashboardActivity.class, new Intent(push).putExtra("UserType", "1"));
        // Only the teacher's push (UserType 1) makes the home start AttendanceActivity; the
        // parent's push (0) starts nothing.
        assertEquals(AttendanceActivity.class.getName(), nextStarted(teacherPush).getComponent().getClassName());
        assertNull(shadowOf(parentPush).getNextStartedActivity());
    }
}
