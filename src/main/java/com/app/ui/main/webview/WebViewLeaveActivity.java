package com.app.ui.main.webview;

import com.R;

/**
 * The leave terms page ("DATA2" extra) opened from the apply-leave screen; it only shows the page.
 */
public class WebViewLeaveActivity extends WebViewActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_view_leave;
    }

    @Override
    public String getWebUrl() {
        if (getIntent().getExtras() != null) {
            return getIntent().getExtras().getString("DATA2", "");
        }
        return "";
    }

    @Override
    public String getWebTitle() {
        return "";
    }
}
