// Stand-in for the meeting SDK's com.belrozo.videobox.view.AvatarView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AvatarView extends FrameLayout {
    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class Params {
        public void setResource(int value, Object obj) {
        }

        public void setName(String screenName, String string) {
        }

        public void setPath(String string) {
        }

        public void setResource(int value, String userGUID) {
        }

        public Params(int value, boolean flag) {
        }
    }

    public void setIsExternalUser(boolean flag) {
    }

    public void show(AvatarView.Params adminParams) {
    }

    public void setAvatar(Object obj) {
    }
}
