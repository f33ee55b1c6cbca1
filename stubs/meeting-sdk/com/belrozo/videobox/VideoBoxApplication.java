// Stand-in for the meeting SDK's com.belrozo.videobox.VideoBoxApplication (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox;

import android.app.Application;
import android.content.Context;

public class VideoBoxApplication extends Application {
    private static VideoBoxApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static VideoBoxApplication getNonNullInstance() {
        if (instance == null) {
            throw new IllegalStateException("VideoBoxApplication is not created");
        }
        return instance;
    }

    public static Context getGlobalContext() {
        return instance;
    }
}
