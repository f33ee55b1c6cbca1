package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.ui.login.LoginActivity;
import com.app.ui.login.fragment.ParentLoginFragment;
import com.app.ui.login.fragment.TeacherLoginFragment;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import schoolserver.SchoolServer;

/** Runs each test against a fresh school server stand-in on a free port of this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final String PARENT = "9876543210", PARENT_PASSWORD = "parent123";
    protected static final String INSTITUTE = "demoinstitute", TEACHER = "teacher@mail.example", TEACHER_PASSWORD = "123456";

    protected SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolServer.start(0);
        System.setProperty("school.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Stops the school's server, so the app's next request fails; a fresh one on another port ends the test. */
    protected void takeTheServerDown() throws IOException {
        server.stop();
        server = SchoolServer.start(0);
    }

    /** Pull-to-refresh: what the list's SwipeRefreshLayout reports when the user pulls it. */
    protected static void pull(View page) {
        try {
            SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (web replies arrive from OkHttp's threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another one and returns that intent. */
    protected static Intent nextStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches what the activity started, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = nextStarted(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return launch(type, next);
    }

    protected static <T extends Fragment> T fragment(LoginActivity login, Class<T> type) {
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the parent log-in page and taps "Sign In"; returns the log-in screen. */
    protected static LoginActivity parentLogIn(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        View page = fragment(login, ParentLoginFragment.class).getView();
        type(page, R.id.et_user_id, user);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.tv_sign_in).performClick();
        return login;
    }

    /** Fills the teacher log-in page and taps "Sign In"; returns the log-in screen. */
    protected static LoginActivity teacherLogIn(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        View page = fragment(login, TeacherLoginFragment.class).getView();
        type(page, R.id.et_institute_name, INSTITUTE);
        type(page, R.id.et_user_id, user);
        type(page, R.id.et_password, password);
        page.findViewById(R.id.tv_sign_in).performClick();
        return login;
    }

    /** Signs a parent in through the log-in screen and opens the parent home it starts. */
    protected MainActivity signInParent() {
        return follow(parentLogIn(PARENT, PARENT_PASSWORD), MainActivity.class);
    }

    /** Signs a teacher in through the log-in screen and opens the teacher home it starts. */
    protected DashboardActivity signInTeacher() {
        return follow(teacherLogIn(TEACHER, TEACHER_PASSWORD), DashboardActivity.class);
    }
}
