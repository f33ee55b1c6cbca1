// Stand-in for the meeting SDK's us.zoom.proguard.WebviewService (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** Queues the messages for the chat-app webview until it is reset. */
public class WebviewService {
    private final List<Object> pending = new ArrayList<>();

    public void sendMessage(Object message) {
        pending.add(message);
    }

    public void reset() {
        pending.clear();
    }
}
