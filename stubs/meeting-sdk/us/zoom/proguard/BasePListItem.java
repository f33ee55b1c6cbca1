// Stand-in for the meeting SDK's us.zoom.proguard.BasePListItem (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class BasePListItem extends ListItem {
    public long getUserId() {
        return 0;
    }
}
