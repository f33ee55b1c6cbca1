/*
 * Runs the app through the splash and log-in screens against the local school server. With no
 * stored user the app opens log-in. Parent sign-in, by password or one-time code, and teacher
 * sign-in start the matching home and store the user, while a wrong password shows a dialog and
 * stores nothing. The terms link opens the web view on a page of that server. With a teacher
 * stored, the splash goes straight to the teacher home and carries the push extras along.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.ServerTestCase;
import com.app.model.UserModel;
import com.app.ui.dialogs.SignWithOtpDialog;
import com.app.ui.login.LoginActivity;
import com.app.ui.login.fragment.ParentLoginFragment;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.webview.WebViewActivity;
import com.app.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartAndSignInTest extends ServerTestCase {

    /**
     * Waits for the next activity the log-in screen starts, checks its class and returns the
     * intent without launching it, unlike follow.
     */
    private static Intent nextOf(LoginActivity login, Class<?> type) {
        Intent next = nextStarted(login);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void startWithoutStoredUserOpensLogIn() {
        // Nothing has been signed in yet in this test, so the splash has no stored user and sends
        // the user to log-in.
        SplashActivity splash = launch(SplashActivity.class, null);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void parentSignsInWithPasswordAndIsStored() {
        // The home is not launched; only the stored user is checked after the intent appears.
        nextOf(parentLogIn(PARENT, PARENT_PASSWORD), MainActivity.class);
        UserModel user = MyApplication.getInstance().getUserModel();
        assertNotNull(user);
        // The user is also in the prefs, not only in memory on the application object.
        assertTrue(MyApplication.getInstance().getUserPrefs().getLoggedInUser() != null);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = parentLogIn(PARENT, "wrong");
        // Waiting for the dialog also ensures the server's reply was handled before checking that
        // no user was stored and no screen was started.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(MyApplication.getInstance().getUserModel());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void parentSignsInWithOneTimePassword() {
        LoginActivity login = launch(LoginActivity.class, null);
        ParentLoginFragment page = fragment(login, ParentLoginFragment.class);
        type(page.getView(), R.id.et_user_id, PARENT);
        page.getView().findViewById(R.id.tv_sign_in_with_otp).performClick();
        // The code dialog is a child fragment of the parent page and appears only after the tap is
        // handled, so its tag is polled.
        waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("SignWithOtpDialog") != null);
        SignWithOtpDialog dialog = (SignWithOtpDialog) page.getChildFragmentManager().findFragmentByTag("SignWithOtpDialog");
        View view = dialog.getView();
        // The code the server sent to this number goes into the dialog's et_mobile_number field.
        type(view, R.id.et_mobile_number, server.sentOtp(PARENT));
        view.findViewById(R.id.tv_submit).performClick();
        nextOf(login, MainActivity.class);
        assertNotNull(MyApplication.getInstance().getUserModel());
    }

    @Test
    public void teacherSignsIn() {
        nextOf(teacherLogIn(TEACHER, TEACHER_PASSWORD), DashboardActivity.class);
        assertNotNull(MyApplication.getInstance().getTeacherModel());
    }

    @Test
    public void termsLinkOpensTheSchoolsPageInTheWebView() {
        LoginActivity login = launch(LoginActivity.class, null);
        TextView terms = fragment(login, ParentLoginFragment.class).getView().findViewById(R.id.tv_terms_of_service_statement);
        // The clickable span may be set after launch, so the test waits until the text carries one
        // and then clicks the first.
        waitUntil(() -> ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class).length > 0);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent web = nextOf(login, WebViewActivity.class);
        // The DATA extra holds the page address, which must lie on the local server.
        assertTrue(web.getStringExtra("DATA").startsWith(server.url()));
    }

    @Test
    public void storedTeacherStartsAtTheTeacherHomeWithPushExtras() {
        nextOf(teacherLogIn(TEACHER, TEACHER_PASSWORD), DashboardActivity.class);
        // Push-style extras with UserType "Teacher" are handed to a fully launched splash while a
        // teacher is stored.
        Intent push = new Intent().putExtra("myclick_action", "Chat").putExtra("UserType", "Teacher");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // The click action passes through the splash to the teacher home unchanged.
        assertEquals("Chat", next.getStringExtra("myclick_action"));
    }
}
