// Stand-in for the meeting SDK's us.zoom.uicommon.widget.view.ZMImageButton (not served by any registry here): only what the bundled fragments use.
package us.zoom.uicommon.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ZMImageButton extends ImageButton {
    public ZMImageButton(Context context) {
        super(context);
    }

    public ZMImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
