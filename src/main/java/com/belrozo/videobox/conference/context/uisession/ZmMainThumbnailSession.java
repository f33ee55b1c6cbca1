/*
 * Shows, hides and lays out one thumbnail render view in response to three conference UI commands:
 * run, stop and update. Command listening follows the activity lifecycle: it is registered on
 * create and removed on destroy, and destroy also releases and drops the view. A run command
 * brings the view session, render type and target user; the session is kept for click routing and
 * for the position and size used by later updates. releaseView clears the render state and
 * initThumbnail sets it, so a run with a different type rebuilds the view before rendering starts.
 */
package com.belrozo.videobox.conference.context.uisession;

import android.view.View;

import com.belrozo.videobox.confapp.gr.GRMgr;
import com.belrozo.videobox.conference.context.ZmContextGroupSessionType;
import com.belrozo.videobox.conference.context.ZmUISessionType;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.view.video.ThumbnailRenderView;
import com.belrozo.videobox.view.video.VideoRenderer;
import com.belrozo.videobox.view.video.ZmBaseThumbnailRenderView;

import java.util.HashSet;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.BaseUISession;
import us.zoom.proguard.ClickableViewSession;
import us.zoom.proguard.ConfInstanceMgr;
import us.zoom.proguard.ConfUIContext;
import us.zoom.proguard.ConfUIUtils;
import us.zoom.proguard.ConfViewSession;
import us.zoom.proguard.ErrorReporter;
import us.zoom.proguard.GreenRoomViewSession;
import us.zoom.proguard.ImmersiveModeMgr;
import us.zoom.proguard.PreviewUtils;
import us.zoom.proguard.RenderUserUtils;
import us.zoom.proguard.ThumbnailRunData;
import us.zoom.proguard.UICmdEvent;
import us.zoom.proguard.UISessionCallback;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.videomeetings.R;

public class ZmMainThumbnailSession extends BaseUISession {
    private static final String TAG = "ZmMainThumbnailSession";
    /**
     * What the view is set up to render; None means released or never set up, and Share turns on
     * share display in initThumbnail.
     */
    public enum Type {
        None,
        Video,
        Share
    }
    private ThumbnailRenderView thumbnailView;
    /**
     * Type the view was last set up for; each run compares it with the requested type to decide
     * whether the view must be rebuilt.
     */
    private Type renderType = Type.None;
    /**
     * Set only when initThumbnail passes its null checks, and cleared by releaseView.
     */
    private boolean initialized;
    /**
     * Session from the latest accepted run command; clicks are routed to it and updateThumbnail
     * takes position and size from it.
     */
    private ConfViewSession session;

    /**
     * Commands added in onActivityCreate and removed in onActivityDestroy; they match the cases
     * handled in handleUICommand.
     */
    private static final HashSet<ZmConfUICmdType> cmdTypes;
    static {
        cmdTypes = new HashSet<>();
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_RUN);
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_STOP);
        cmdTypes.add(ZmConfUICmdType.MAIN_THUMBNAIL_UPDATE);
    }

    public ZmMainThumbnailSession(ConfUIContext confContext, UISessionCallback sessionCallback) {
        super(confContext, sessionCallback);
    }

    @Override
    protected ZmUISessionType getSessionType() {
        return ZmUISessionType.Main_Thumbnail;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onActivityCreate(ZMActivity activity) {
        super.onActivityCreate(activity);
        if (confContext != null) {
            confContext.addUICmdListener(this, cmdTypes);
        }
    }

    @Override
    public void onActivityDestroy(ZMActivity activity, ZmContextGroupSessionType contextGroupSessionType) {
        super.onActivityDestroy(activity, contextGroupSessionType);
        if (confContext != null) {
            confContext.removeUICmdListener(this, cmdTypes);
        }
        // Released before the field is nulled, because releaseView returns early once
        // thumbnailView is null.
        releaseView();
        thumbnailView = null;
    }

    @Override
    public void onViewCreated(ZMActivity activity) {
        super.onViewCreated(activity);
        // The view is looked up and its listener attached only once per activity, so a second
        // onViewCreated keeps the first view and listener.
        if (thumbnailView == null) {
            thumbnailView = activity.findViewById(R.id.thumbnailRenderView);
            thumbnailView.setEventListener(new ZmBaseThumbnailRenderView.ThumbnailEventListener() {
                @Override
                public void onDoubleClick() {
                }

                @Override
                public void onClick() {
                    // Clickable sessions always get the click, green-room sessions only while
                    // clicks are not disabled globally, and any other session ignores it; the
                    // session is read at click time, so it is the one from the latest run.
                    if (session instanceof ClickableViewSession) {
                        ((ClickableViewSession)session).onThumbnailClick();
                    } else if (session instanceof GreenRoomViewSession && !ConfInstanceMgr.getInstance().isClickDisabled()) {
                        ((GreenRoomViewSession) session).handleThumbnailClick();
                    }
                }

                @Override
                public void onLongClick() {
                }
            });
        }
    }

    private void releaseView() {
        ZMLog.d(TAG, "release() called");
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.release();
        // Resetting to None and false makes the next run set the view up again.
        renderType = Type.None;
        initialized = false;
    }

    /**
     * Stops and hides the view but keeps renderType and initialized, so a later run with the same
     * type restarts without a rebuild.
     */
    private void stopThumbnail() {
        ZMLog.d(TAG, "stop() called");
        if (thumbnailView == null) {
            return;
        }
        thumbnailView.stopRunning();
        thumbnailView.setVisibility(View.INVISIBLE);
    }

    private void runThumbnail(ThumbnailRunData data) {
        ZMLog.d(TAG, "run() called with: data = [" + data + "]");
        if (data == null) {
            return;
        }
        ConfViewSession session = data.getSession();
        Type type = data.getType();
        int confInstType = data.getConfInstType();
        long userId = data.getUserId();
        // A full-screen preview blocks every session except green-room ones, and the return
        // happens before the session is stored.
        if (PreviewUtils.isPreviewOnFullScreen() && !(session instanceof GreenRoomViewSession)) {
            return;
        }
        boolean immersiveMode = ImmersiveModeMgr.getInstance().isImmersiveModeEnabled();
        // Immersive mode is only logged and reported; the run still goes on.
        if (immersiveMode) {
            ZMLog.d(TAG, "Run thumbnail when immersive mode is enabled");
            ErrorReporter.report(TAG + ".run()");
        }
        // Stored before initThumbnail, which does nothing while session is null.
        this.session = session;
        if (!initialized) {
            initThumbnail(type);
        }
        // Example: the first run with Video sets the view up as Video and skips this branch; a
        // later run with Share releases it and sets it up as Share. If setup returned early,
        // renderType is still None, so this branch releases and tries again.
        if (renderType != type) {
            releaseView();
            initThumbnail(type);
        }
        // The view is null until onViewCreated has run, or after destroy.
        if (thumbnailView == null) {
            return;
        }
        // In compact mode a green-room session leaves the view as it is and does not start
        // rendering, even though setup has already happened.
        if (ConfUIUtils.isInCompactMode() && this.session != null && this.session instanceof GreenRoomViewSession) {
            return;
        }
        thumbnailView.setVisibility(View.VISIBLE);
        // restart only when the render view shows a different user
        if (!RenderUserUtils.isSameUser(confInstType, userId, thumbnailView.getConfInstType(), thumbnailView.getUserId())) {
            thumbnailView.stopRunning();
        }
        thumbnailView.startRunning(confInstType, userId);
    }

    private void initThumbnail(Type type) {
        ZMLog.d(TAG, "init() called with: type = [" + type + "]");
        // Setup needs a session, the view and an attached activity; without them renderType and
        // initialized stay unchanged.
        if (session == null || thumbnailView == null || attachedActivity == null) {
            return;
        }
        renderType = type;
        thumbnailView.setShowShare(type == Type.Share);
        thumbnailView.init(attachedActivity, VideoRenderer.Type.BaseThumbnail, true, true);
        initialized = true;
    }

    public void updateThumbnail() {
        ZMLog.d(TAG, "update() called");
        // While in the green room, a session that is not a green-room one gets its thumbnail
        // stopped and hidden instead of laid out again.
        if (!(session instanceof GreenRoomViewSession) && GRMgr.getInstance().isInGR()) {
            stopThumbnail();
            return;
        }
        if (thumbnailView != null && session != null) {
            thumbnailView.updateLayout(false, session.getThumbnailPosition(), session.getThumbnailSize());
        }

    }

    @Override
    protected <T> boolean handleUICommand(UICmdEvent<T> event) {
        ZmConfUICmdType cmdType = event.getCmd().getCmdType();
        switch (cmdType) {
            case MAIN_THUMBNAIL_RUN:
                ThumbnailRunData data = (ThumbnailRunData) event.getData();
                runThumbnail(data);
                return true;
            case MAIN_THUMBNAIL_STOP:
                stopThumbnail();
                return true;
            case MAIN_THUMBNAIL_UPDATE:
                updateThumbnail();
                return true;
        }
        return false;
    }

}
