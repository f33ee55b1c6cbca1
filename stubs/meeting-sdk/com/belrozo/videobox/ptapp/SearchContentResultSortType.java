// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.SearchContentResultSortType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public enum SearchContentResultSortType {
    MOST_RELEVANT,
    MOST_RECENTLY_ADDED,
    NAME_A_TO_Z
}
