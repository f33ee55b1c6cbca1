// Stand-in for the meeting SDK's com.belrozo.annotate.ZmAnnotationInstance (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate;

public class ZmAnnotationInstance {
    public AnnoUIControllerMgr getAnnoUIControllerMgr() {
        return null;
    }

    public static class AnnoUIControllerMgr {
        /** Tool types of the shapes used last, newest first. */
        public long[] getRecentlyShapes() {
            return new long[0];
        }
    }
}
