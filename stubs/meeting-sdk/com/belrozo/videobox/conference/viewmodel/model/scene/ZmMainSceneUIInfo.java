// Stand-in for the meeting SDK's com.belrozo.videobox.conference.viewmodel.model.scene.ZmMainSceneUIInfo (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ZmMainSceneUIInfo<T> {
    private final int code;
    private final T data;



    public ZmMainSceneUIInfo(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /** The scene code. */
    public int c() {
        return code;
    }

    /** Whether the scene can show while the screen is split. */
    public boolean a(boolean isSplitScreen) {
        return !isSplitScreen || code == 1;
    }

    /** The scene name used in accessibility text. */
    public String a() {
        return "main:" + code;
    }
}
