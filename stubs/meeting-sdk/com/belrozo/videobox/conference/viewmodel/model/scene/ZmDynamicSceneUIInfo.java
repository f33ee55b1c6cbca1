// Stand-in for the meeting SDK's com.belrozo.videobox.conference.viewmodel.model.scene.ZmDynamicSceneUIInfo (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ZmDynamicSceneUIInfo<T> {
    private final int code;
    private final T data;



    public ZmDynamicSceneUIInfo(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /** The scene code. */
    public int c() {
        return code;
    }

    /** Whether the scene can be shown now. */
    public boolean a() {
        return true;
    }
}
