// Stand-in for the meeting SDK's us.zoom.proguard.SingleLiveEvent (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import androidx.lifecycle.MutableLiveData;

public class SingleLiveEvent<T> extends MutableLiveData<T> {
}
