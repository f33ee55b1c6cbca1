// Stand-in for the meeting SDK's us.zoom.proguard.ChatAppInfo (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** A chat app's shortcut: its type ("dialog" or "command") and the app, bot, action and command it names. */
public class ChatAppInfo {
    public String getType() {
        return null;
    }

    public String getAppId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getBotName() {
        return null;
    }

    public String getActionId() {
        return null;
    }

    public String getCommandName() {
        return null;
    }
}
