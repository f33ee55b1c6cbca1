/*
 * Checks that UserPrefs saves, updates and clears the signed-in parent and teacher and keeps the
 * application object's copy in step. A new UserPrefs must read the same user back. A listener must
 * hear each change once, even when it was added twice, and nothing after it is removed.
 */
package com.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    /** A listener that records the names of the callbacks it hears. */
    private static UserPrefs.UserPrefsListener recorder(List<String> heard) {
        // A dynamic proxy implements every callback: equals, hashCode and toString are answered by
        // identity instead of being logged, and any other call is recorded by its method name.
        return (UserPrefs.UserPrefsListener) Proxy.newProxyInstance(UserPrefsTest.class.getClassLoader(),
                new Class[] {UserPrefs.UserPrefsListener.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        case "toString": return "recorder";
                        default: heard.add(method.getName()); return null;
                    }
                });
    }

    @Test
    public void keepsUpdatesAndClearsTheSignedInParentAndTeacherAndTellsListenersOnce() {
        MyApplication app = MyApplication.getInstance();
        UserPrefs prefs = app.getUserPrefs();
        List<String> heard = new ArrayList<>();
        UserPrefs.UserPrefsListener listener = recorder(heard);
        prefs.addListener(listener);
        // The listener is added twice, yet the expected list below names each callback only once.
        prefs.addListener(listener);

        prefs.saveLoggedInUser(new Gson().fromJson("{\"id\":\"7\",\"token\":\"t1\"}", UserModel.class));
        assertEquals("7", app.getUserModel().getId());
        // A new UserPrefs reads the token back, so the user was persisted and not only held in
        // memory.
        assertEquals("t1", new UserPrefs(app).getLoggedInUser().getToken());
        prefs.updateLoggedInUser(new Gson().fromJson("{\"id\":\"7\",\"token\":\"t2\"}", UserModel.class));
        assertEquals("t2", new UserPrefs(app).getLoggedInUser().getToken());
        prefs.clearLoggedInUser();
        assertNull(app.getUserModel());
        // Clearing removes the user both from the application object and from storage.
        assertNull(new UserPrefs(app).getLoggedInUser());

        prefs.saveLoggedInTeacher(new Gson().fromJson("{\"id\":\"9\",\"token\":\"t3\"}", TeacherModel.class));
        assertEquals("9", app.getTeacherModel().getId());
        prefs.clearLoggedInTeacher();
        assertNull(app.getTeacherModel());

        prefs.removeListener(listener);
        // This save comes after the listener was removed, so the expected list ends at the teacher
        // clear.
        prefs.saveLoggedInUser(new UserModel());
        assertEquals(List.of("userLoggedIn", "loggedInUserUpdate", "loggedInUserClear", "teacherLoggedIn",
                "loggedInTeacherClear"), heard);
    }
}
