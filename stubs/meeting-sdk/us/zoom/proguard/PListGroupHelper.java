// Stand-in for the meeting SDK's us.zoom.proguard.PListGroupHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PListGroupHelper {
    public static void splitWaitingUsers(HashMap<String,List<PListItem>> multiGroupsPList, ArrayList<PListItem> normalPList, ArrayList<PListItem> waitingPlist) {
    }
}
