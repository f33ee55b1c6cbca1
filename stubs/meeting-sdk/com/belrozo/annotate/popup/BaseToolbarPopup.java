// Stand-in for the meeting SDK's com.belrozo.annotate.popup.BaseToolbarPopup (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

public abstract class BaseToolbarPopup extends PopupWindow {
    public BaseToolbarPopup(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(getLayoutId(), null));
    }

    protected abstract int getLayoutId();

    /** Called once the popup is on screen. */
    protected void afterShow() {
    }
}
