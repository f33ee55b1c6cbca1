/*
 * Stand-in for the phone that runs the app (the README's start command): starts the school server stand-in on this
 * machine, starts the manifest's launcher activity under Robolectric, follows the screens it opens, and prints the
 * activity that shows with its visible texts. It plays the phone's part only; the app's classes run as written.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class PhoneLauncher {

    @Test
    public void launch() throws Exception {
        SchoolServer server = SchoolServer.start(Integer.getInteger("school.server.port", 0));
        System.setProperty("school.server.url", server.url());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            for (Intent next; (next = waitForNext(shown)) != null; ) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            System.out.println("Showing: " + shown.getClass().getName());
            printTexts(shown.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    /** The activity this one starts within a few seconds, or null when it stays. */
    private static Intent waitForNext(Activity activity) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
