// Stand-in for the meeting SDK's com.belrozo.videobox.view.ZMGifView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ZMGifView extends ImageView {
    public ZMGifView(Context context) {
        super(context);
    }

    public ZMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadGif(String bigUrl, Object obj, Object obj2) {
    }
}
