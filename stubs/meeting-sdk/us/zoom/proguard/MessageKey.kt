// Stand-in for the meeting SDK's us.zoom.proguard.MessageKey (not served by any registry here): only what the bundled
// fragments use. Names a message by its session and message id.
package us.zoom.proguard

data class MessageKey(val sessionId: String, val messageId: String)
