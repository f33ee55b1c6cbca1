// Stand-in for the meeting SDK's us.zoom.proguard.pb1 (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** Keeps the render handle of the current whiteboard view. */
public class pb1 {
    private static final pb1 INSTANCE = new pb1();
    private final WhiteboardHandle handle = new WhiteboardHandle();

    public static pb1 m() {
        return INSTANCE;
    }

    public WhiteboardHandle b() {
        return handle;
    }

    public static class WhiteboardHandle {
        private long handle;

        /** The stored handle, 0 when there is no view. */
        public long f() {
            return handle;
        }

        public void b(long handle) {
            this.handle = handle;
        }
    }
}
