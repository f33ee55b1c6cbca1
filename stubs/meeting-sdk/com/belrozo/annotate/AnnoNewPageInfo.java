// Stand-in for the meeting SDK's com.belrozo.annotate.AnnoNewPageInfo (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate;

public class AnnoNewPageInfo {
    public boolean isCreatePage() {
        return false;
    }

    public long getPageId() {
        return 0;
    }

    public int getWbPageStatus() {
        return 0;
    }
}
