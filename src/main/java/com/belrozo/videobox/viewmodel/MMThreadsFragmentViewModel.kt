/*
 * Holds the state and events behind a threads screen and relays user actions to a webview service
 * and a shortcuts service. Message and compose shortcuts branch on the type of the ChatAppInfo
 * they receive. A dialog type is emitted as a one-shot event for the UI. A command type is built
 * into a command message and sent through the shared webview service. Compose shortcuts are
 * collected from a flow, turned into items and pushed to observers. File deletion and the auth
 * check run in viewModelScope, using the repository and response handling inherited from
 * MMFileStorageViewModel.
 */
package com.belrozo.videobox.viewmodel

import androidx.annotation.IntDef
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmBuddyMetaInfo
import com.belrozo.videobox.repository.bos.webhook.ShortcutActionType
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ChatAppInfo
import us.zoom.proguard.CommandTextContent
import us.zoom.proguard.CommandTextPayload
import us.zoom.proguard.ComposeCommandContent
import us.zoom.proguard.EventWrapper
import us.zoom.proguard.MessageCommandContent
import us.zoom.proguard.ShortcutCommand
import us.zoom.proguard.ShortcutItem
import us.zoom.proguard.ShortcutsService
import us.zoom.proguard.SingleLiveEvent
import us.zoom.proguard.ThreadMessage
import us.zoom.proguard.WebviewMessage
import us.zoom.proguard.WebviewService

class MMThreadsFragmentViewModel : MMFileStorageViewModel() {

    companion object {
        /**
         * These two values are the only ones EnvRestrict allows for eventEnv, and
         * LOAD_MODE_REFRESH is the default in both dispatch methods; the chosen value travels with
         * the ChatAppInfo in dialog events.
         */
        const val LOAD_MODE_REFRESH = 1
        const val LOAD_MODE_MORE = 2

        private const val TAG = "MMThreadsFragmentViewModel"

        /**
         * With SOURCE retention, this IntDef exists only for lint checks on eventEnv arguments and
         * is gone at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(LOAD_MODE_REFRESH, LOAD_MODE_MORE)
        annotation class EnvRestrict
    }

    /**
     * Only setOpened writes this flag; nothing else here reads or changes it beyond isOpened.
     */
    private var opened = false

    /**
     * input text
     */
    private val inputText = MutableLiveData<EventWrapper<String>>().apply {
        // Starts with a wrapped value so getInputText already holds something before postInputText
        // is first called.
        value = EventWrapper("")
    }

    /**
     * 消息快捷方式 dialog Event
     */
    private val messageDialogEvents = SingleLiveEvent<Pair<Int, ChatAppInfo>>()

    /**
     * compose 快捷方式 dialog Event
     */
    private val composeDialogEvents = SingleLiveEvent<Pair<Int, ChatAppInfo>>()

    /**
     * shortcuts
     */
    private val shortcuts = SingleLiveEvent<List<ShortcutItem>>()

    /**
     * Lazy, so it is created on first use; the dispatch methods, sendThreadMessage,
     * sendCommandText and resetWebviewService all share this one instance.
     */
    private val webviewService: WebviewService by lazy { WebviewService() }
    private val shortcutsService: ShortcutsService by lazy { ShortcutsService() }

    /**
     * The check runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun checkAuthed() {
        viewModelScope.launch {
            checkChannelAndLoadRoot()
        }
    }

    /**
     * Returns true and posts nothing when oauthUrl is null or blank; otherwise it posts that URL
     * as input text and returns false. Because of postValue, it can be called off the main thread,
     * and observers get the value later.
     */
    fun postInputText(): Boolean {
        if (oauthUrl.value.isNullOrBlank()) return true
        inputText.postValue(EventWrapper(oauthUrl.value ?: ""))
        return false
    }

    fun resetWebviewService() {
        webviewService.reset()
    }

    fun getShortcuts() = shortcuts

    fun isOpened() = opened

    fun getInputText(): LiveData<EventWrapper<String>> = inputText

    fun getComposeDialogEvents(): SingleLiveEvent<Pair<Int, ChatAppInfo>> = composeDialogEvents

    fun getMessageDialogEvents(): SingleLiveEvent<Pair<Int, ChatAppInfo>> = messageDialogEvents

    fun isShortcutsEnabled(): Boolean = shortcutsService.isEnabled()

    /**
    trash file
     */
    fun deleteFile(sessionId: String, nodeId: String) {
        // Any exception from the delete or its response handling is only logged, so a failed
        // delete never reaches the caller.
        viewModelScope.launch {
            try {
                getRepository().deleteFile(
                    sessionId,
                    nodeId
                ).also {
                    val reqId = it.reqId
                    val retCode = it.retCode
                    val errorMsg = it.errorMessage
                    val oauthLink = it.oauthLink
                    // retCode is converted to Int here, and isDeleteFile = true marks the response
                    // as coming from a deletion.
                    processSharepointResponse(
                        reqId,
                        retCode.toInt(),
                        errorMsg,
                        oauthLink,
                        isDeleteFile = true
                    )
                    ZMLog.d(TAG, "deleteFile ret code $retCode")
                }

            } catch (e: Exception) {
                ZMLog.e(TAG, "deleteFile EXCEPTION $e")
            }
        }
    }

    fun setOpened(opened: Boolean) {
        this.opened = opened
    }

    /**
     * The dialog branch sets value directly, so this must run on the main thread. In the command
     * branch, a null appId, appName, botName, actionId or commandName returns before anything is
     * sent. Any other type does nothing.
     */
    fun dispatchMessageShortcut(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo, @EnvRestrict eventEnv: Int = LOAD_MODE_REFRESH) {
        when (chatAppInfo.type) {
            "dialog" -> {
                messageDialogEvents.value = Pair(eventEnv, chatAppInfo)
            }
            "command" -> {
                webviewService.sendMessage(
                    WebviewMessage(
                        0,
                        MessageCommandContent(
                            "command",
                            ShortcutCommand(
                                chatAppInfo.appId ?: return,
                                chatAppInfo.appName ?: return,
                                null,
                                chatAppInfo.botName ?: return,
                                ShortcutActionType.ShortcutInMessage,
                                chatAppInfo.actionId ?: return,
                                robotJid,
                                chatAppInfo.commandName ?: return,
                                null
                            )
                        )
                    )
                )
            }
        }
    }

    /**
     * This mirrors dispatchMessageShortcut but uses the compose dialog event,
     * ComposeCommandContent and ShortcutInCompose.
     */
    fun dispatchComposeShortcut(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo, @EnvRestrict eventEnv: Int = LOAD_MODE_REFRESH) {
        when (chatAppInfo.type) {
            "dialog" -> {
                composeDialogEvents.value = Pair(eventEnv, chatAppInfo)
            }
            "command" -> {
                webviewService.sendMessage(
                    WebviewMessage(
                        1,
                        ComposeCommandContent(
                            "command",
                            ShortcutCommand(
                                chatAppInfo.appId ?: return,
                                chatAppInfo.appName ?: return,
                                null,
                                chatAppInfo.botName ?: return,
                                ShortcutActionType.ShortcutInCompose,
                                chatAppInfo.actionId ?: return,
                                robotJid,
                                chatAppInfo.commandName ?: return,
                                null
                            )
                        )
                    )
                )
            }
        }
    }

    fun sendThreadMessage(sessionId: String?, threadId: String?, messageId: String?) {
        // A null sessionId is replaced by an empty string, while a null threadId or messageId is
        // passed on unchanged.
        webviewService.sendMessage(ThreadMessage(sessionId ?: "", threadId, messageId))
    }

    fun sendCommandText(robotJid: String, sessionId: String?, msgText: String) {
        // Unlike sendThreadMessage, this passes a null sessionId into the payload as it is.
        webviewService.sendMessage(
            WebviewMessage(
                3,
                CommandTextContent(
                    "command", CommandTextPayload(sessionId, msgText, robotJid)
                )
            )
        )
    }

    /**
    load compose shortcuts and process them
     */
    fun getComposeShortcuts(sessionId: String, isGroup: Boolean, buddyMetaInfo: ZmBuddyMetaInfo? = null) {
        // Each call launches a new collector that updates shortcuts on every emission; earlier
        // collectors are not cancelled here and stop only with viewModelScope.
        viewModelScope.launch {
            shortcutsService
                .getComposeShortcuts(sessionId, isGroup)
                .map { shortcutsService.toShortcutItems(it, buddyMetaInfo) }
                .collect { shortcuts.value = it }
        }
    }

    /**
     * compose 快捷方式
     * 负责分发
     */
    fun handleComposeShortcut(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo) {
        // No eventEnv is passed, so a dialog event always carries LOAD_MODE_REFRESH.
        dispatchComposeShortcut(robotJid, actionId, chatAppInfo)
    }

    /**
     * 消息快捷方式
     * 负责分发
     */
    fun handleMessageShortcut(robotJid: String, actionId: String, chatAppInfo: ChatAppInfo) {
        // As with compose shortcuts, the default LOAD_MODE_REFRESH is what reaches the message
        // dialog event.
        dispatchMessageShortcut(robotJid, actionId, chatAppInfo)
    }
}
