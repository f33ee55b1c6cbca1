/*
 * Holds one position value and three on/off flags as observable values that views can read and
 * change. Each toggle method reads the current flag and writes its opposite. A flag that has never
 * been set turns false on its first toggle, so an unset flag acts as if it were on.
 */
package com.belrozo.videobox.fragment.tablet.viewmodel;

import androidx.lifecycle.MutableLiveData;

import us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmSettingsViewModel extends ZmBaseViewModel {
    /**
     * Starts with no value, so observers get nothing until setPosition is called.
     */
    private final MutableLiveData<Integer> position = new MutableLiveData<>();
    private final MutableLiveData<Boolean> audioEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> videoEnabled = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sharingEnabled = new MutableLiveData<>();

    /**
     * LiveData requires setValue to be called on the main thread, and that applies to this setter
     * and to every toggle below.
     */
    public void setPosition(int position) {
        this.position.setValue(position);
    }

    public MutableLiveData<Integer> getPosition() {
        return position;
    }

    public MutableLiveData<Boolean> getAudioEnabled() {
        return audioEnabled;
    }

    /**
     * A null value counts as true here. Traced: null becomes false, false becomes true, and true
     * becomes false.
     */
    public void toggleAudioEnabled() {
        Boolean enabled = audioEnabled.getValue();
        if (enabled == null) {
            audioEnabled.setValue(false);
        } else {
            audioEnabled.setValue(!enabled);
        }
    }

    public MutableLiveData<Boolean> getVideoEnabled() {
        return videoEnabled;
    }

    public void toggleVideoEnabled() {
        Boolean enabled = videoEnabled.getValue();
        if (enabled == null) {
            videoEnabled.setValue(false);
        } else {
            videoEnabled.setValue(!enabled);
        }
    }

    public MutableLiveData<Boolean> getSharingEnabled() {
        return sharingEnabled;
    }

    public void toggleSharingEnabled() {
        Boolean enabled = sharingEnabled.getValue();
        if (enabled == null) {
            sharingEnabled.setValue(false);
        } else {
            sharingEnabled.setValue(!enabled);
        }
    }

    @Override
    protected String getTag() {
        return "ZmSettingsViewModel";
    }
}
