// Stand-in for the meeting SDK's com.belrozo.videobox.conference.viewmodel.model.scene.ZmGallerySceneUIInfo (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.conference.viewmodel.model.scene;

public class ZmGallerySceneUIInfo<T> {
    private final int code;
    private final T data;



    public ZmGallerySceneUIInfo(int code, T data) {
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
