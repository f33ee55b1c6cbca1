/*
 * Plays the video at the URL given in the "DATA" intent extra in a VideoView with playback
 * controls, starting as soon as the screen is set up.
 */
package com.app.ui.main.vodeo_player;

import android.widget.MediaController;
import android.widget.VideoView;

import com.R;
import com.app.appbase.AppBaseActivity;

public class VideoPlayerActivity extends AppBaseActivity {

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_player;
    }

    /**
     *
     * @return the video URL passed in the intent extras, or an empty string
     */
    public String getWebUrl() {
        if (getIntent().getExtras() != null) {
            // Returns null when extras exist but hold no "DATA" string.
            return getIntent().getExtras().getString("DATA");
        }
        return "";
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        VideoView myVideoView =(VideoView)findViewById(R.id.myvideoview);
        myVideoView.setVideoPath(getWebUrl());
        myVideoView.setMediaController(new MediaController(this));
        myVideoView.requestFocus();
        myVideoView.start();
    }
}
