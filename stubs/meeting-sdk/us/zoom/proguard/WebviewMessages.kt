// Stand-in for the meeting SDK's messages to the chat-app webview in us.zoom.proguard (WebviewMessage, its contents,
// ShortcutCommand and ThreadMessage; not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard

import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType

data class WebviewMessage(val type: Int, val content: Any)

data class MessageCommandContent(val type: String, val payload: ShortcutCommand)

data class ComposeCommandContent(val type: String, val payload: ShortcutCommand)

data class CommandTextContent(val type: String, val payload: CommandTextPayload)

data class CommandTextPayload(val sessionId: String?, val text: String, val robotJid: String)

data class ShortcutCommand(
    val appId: String,
    val appName: String,
    val appIcon: String?,
    val botName: String,
    val actionType: ShortcutActionType,
    val actionId: String,
    val robotJid: String,
    val commandName: String,
    val messageId: String?
)

data class ThreadMessage(val sessionId: String, val threadId: String?, val messageId: String?)
