// Stand-in for the meeting SDK's us.zoom.libtools.lifecycle.viewmodel.ZmBaseViewModel (not served by any registry here): only what the bundled fragments use.
package us.zoom.libtools.lifecycle.viewmodel;

import androidx.lifecycle.ViewModel;

public abstract class ZmBaseViewModel extends ViewModel {
    protected abstract String getTag();
}
