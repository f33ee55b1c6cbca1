// Stand-in for the meeting SDK's com.belrozo.videobox.repository.bos.webhook.ShortcutActionType (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.repository.bos.webhook;

/** Where a chat-app shortcut was invoked from. */
public enum ShortcutActionType {
    ShortcutInMessage,
    ShortcutInCompose
}
