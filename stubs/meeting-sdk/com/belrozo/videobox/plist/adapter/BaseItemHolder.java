// Stand-in for the meeting SDK's com.belrozo.videobox.plist.adapter.BaseItemHolder (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.plist.adapter;

public class BaseItemHolder {
}
