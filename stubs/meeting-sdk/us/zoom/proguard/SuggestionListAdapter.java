// Stand-in for the meeting SDK's us.zoom.proguard.SuggestionListAdapter (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.plist.adapter.ZmBasePListRecyclerAdapter;

public class SuggestionListAdapter extends ZmBasePListRecyclerAdapter {
}
