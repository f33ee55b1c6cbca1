/*
 * Waits SPLASH_DELAY ms on the main thread, then picks the home screen from the stored sessions,
 * checking the parent session before the teacher one, and starts it in a fresh task. Only the keys
 * in PUSH_KEYS are copied from the launching intent, as strings; any other extras are dropped.
 */
package com.app.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.ui.MyApplication;
import com.app.ui.login.LoginActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;

/**
 * Launcher, and target of notification taps. After a short pause it opens the home of the stored
 * parent or teacher, or the login screen, passing on the notification extras.
 */
public class SplashActivity extends AppBaseActivity {

    /**
     * 1.5 seconds before routing.
     */
    private static final long SPLASH_DELAY = 1500;
    private static final String[] PUSH_KEYS = {"myclick_action", "UserType", "ChatType", "ClassID",
            "SectionID", "StudentID"};

    /**
     * Bound to the main looper so route runs on the UI thread; the one Runnable instance is kept
     * so onDestroy can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable routeRunnable = new Runnable() {
        @Override
        public void run() {
            route();
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        handler.postDelayed(routeRunnable, SPLASH_DELAY);
    }

    private void route() {
        // Skips routing when the user already left during the delay.
        if (isFinishing()) {
            return;
        }
        Class<?> target;
        if (MyApplication.getInstance().getUserModel() != null) {
            target = MainActivity.class;
        } else if (MyApplication.getInstance().getTeacherModel() != null) {
            target = DashboardActivity.class;
        } else {
            target = LoginActivity.class;
        }
        Intent intent = new Intent(this, target);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Bundle bundle = new Bundle();
            // Keys the notification did not carry are skipped, so the target sees only keys that
            // were present.
            for (String key : PUSH_KEYS) {
                if (extras.containsKey(key)) {
                    bundle.putString(key, extras.getString(key));
                }
            }
            intent.putExtras(bundle);
        }
        // The splash leaves the task, so Back from the home screen closes the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending route so a destroyed splash never starts the next screen.
        handler.removeCallbacks(routeRunnable);
        super.onDestroy();
    }
}
