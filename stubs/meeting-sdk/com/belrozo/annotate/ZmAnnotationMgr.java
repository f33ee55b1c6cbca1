// Stand-in for the meeting SDK's com.belrozo.annotate.ZmAnnotationMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate;

public class ZmAnnotationMgr {
    public static ZmAnnotationInstance getInstance() {
        return null;
    }
}
