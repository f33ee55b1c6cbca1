/*
 * Keeps observers supplied with a filtered, labeled list of reminders built from a repository, and
 * rebuilds that list whenever messenger or link-preview events suggest the underlying messages
 * changed. Becoming active adds the default reminders, registers both listeners and starts a
 * repeating 60-second refresh; becoming inactive removes the listeners and the timer. Every path
 * ends in fetchLatestReminders, which turns repository entries into items, routes each one to
 * shown, closed or pending-sync, applies the filter, posts a RemindersState and then removes the
 * closed entries from the repository. Highlight state is a single highlighted message plus
 * per-reminder highlight timestamps, and prepareItem stamps both onto each item as it is built.
 */
package com.belrozo.videobox.livedata

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import com.belrozo.videobox.ptapp.CrawlerLinkPreviewUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.ptapp.mm.GroupAction
import com.belrozo.videobox.ptapp.mm.ZoomMessenger
import com.belrozo.videobox.view.mm.MMMessageItem
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.DefaultReminders
import us.zoom.proguard.LocaleHelper
import us.zoom.proguard.LogBuilder
import us.zoom.proguard.LogStringBuilder
import us.zoom.proguard.MessageFileUtil
import us.zoom.proguard.MessageKey
import us.zoom.proguard.ReminderItem
import us.zoom.proguard.ReminderRepository
import us.zoom.proguard.ReminderTextHelper
import us.zoom.proguard.RemindersState
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ValueWrapper
import us.zoom.proguard.ZoomMessengerHelper
import us.zoom.videomeetings.R

/**
 * A `LiveData` class that provides a list of reminders to be shown to end users
 *
 *
 * It also provides helper method to get the position of a reminder on the reminder list when it is triggered.
 * Updates are scheduled on the main thread
 *
 */
class RemindersLivedata(
    private val context: Context,
    private val reminderRepository: ReminderRepository,
    private var filterType: ReminderFilterType = ReminderFilterType.All
) : LiveData<RemindersState>() {

    /**
     * POST_DELAY_MS is the delay used by the listener callbacks that defer their rebuild through
     * mainHandler, and REFRESH_INTERVAL_MS is the period of refreshRunnable.
     */
    companion object {
        private const val TAG = "RemindersLivedata"
        private const val POST_DELAY_MS = 500L

        /**
         * Decides which prepared items reach the posted state. Upcoming keeps items whose timeout
         * is above zero, Past keeps items whose timeout is zero or below, and All keeps every
         * prepared item.
         */
        enum class ReminderFilterType { All, Upcoming, Past }

        private const val REFRESH_INTERVAL_MS: Long = 60000L // refresh UI every 60s
    }

    // reminder item needs to be highlighted
    // reminder item is navigated from non-active activities
    private var highlightedItem: MMMessageItem? = null

    // store the timestamp reminder item is highlighted
    private val highlightTimes: HashMap<ReminderTimeIdentifier, Long> = HashMap()

    // request ID from downloading file, preview blocks, and downloading preview images
    private val pendingRequests: HashMap<String, ReminderItem> = HashMap()

    // ZoomMessengerUIListenerMgr listener
    private val messengerUIListener: IZoomMessengerUIListener =
        object : SimpleZoomMessengerUIListener() {

            override fun Notify_ReminderUpdateUnread(unread: Int) {
                // A negative unread count is ignored entirely. A positive count also refreshes the
                // badge, and both zero and positive counts resync unread state before the list is
                // rebuilt.
                if (unread < 0) {
                    return
                }
                if (unread > 0) {
                    reminderRepository.updateUnreadBadge()
                }
                reminderRepository.syncUnread()
                fetchLatestReminders("Notify_ReminderUpdateUnread")
            }

            // Set reminder
            override fun Notify_SetReminder(
                reminder: IMProtos.ReminderInfo,
                event: Int,
                setByAnotherDevice: Boolean
            ) {
                // The event code is mapped to a name only for the log line. Every event, unknown
                // codes included, triggers the same full rebuild.
                val reminderEventName: String =
                    when (event) {
                        0 -> "ReminderEvent_None"
                        1 -> "ReminderEvent_Set"
                        2 -> "ReminderEvent_Edited"
                        3 -> "ReminderEvent_Rescheduled"
                        else -> "unknown"
                    }
                ZMLog.d(TAG, "Notify_SetReminder ${ValueWrapper.wrap(reminderEventName)}")
                fetchLatestReminders("Notify_SetReminder")
            }

            // close reminder
            override fun Notify_CloseReminder(reminder: IMProtos.ReminderInfo, closedByAnotherDevice: Boolean) {
                fetchLatestReminders("Notify_CloseReminder")
            }

            // Reminder Expired
            override fun Notify_ReminderExpire(reminder: IMProtos.ReminderInfo) {
                fetchLatestReminders("Notify_ReminderExpire")
            }

            // Sync reminder messages
            override fun Notify_SyncReminderMessages(reqId: String?) {
                // Null or blank request ids are ignored, so only sync notifications that carry an
                // id rebuild the list.
                if (reqId == null || reqId.isBlank()) {
                    return
                }
                fetchLatestReminders("Notify_SyncReminderMessages")
            }

            // Buddies blocked by information barriers
            override fun indicate_BuddyBlockedByIB(jids: List<String>?) {
                fetchLatestReminders("indicate_BuddyBlockedByIB")
            }

            // Group updated
            override fun onGroupAction(result: Int, action: GroupAction?, messageId: String?) {
                // Only a result of 0 whose action type is 4 and that includes the current user
                // schedules a rebuild. That rebuild is deferred by POST_DELAY_MS on the main
                // thread instead of running at once.
                if (result == 0 &&
                    action != null && action.actionType == 4) {
                    if (action.isMeInBuddies) {
                        mainHandler.postDelayed({
                            fetchLatestReminders("onGroupAction")
                        }, POST_DELAY_MS)
                    }
                }
            }

            // Chat session updated
            override fun onNotify_ChatSessionUpdate(sessionId: String?) {
                if (sessionId == null || sessionId.isBlank()) {
                    return
                }

                // Each update posts its own delayed runnable, so a burst of session updates queues
                // one deferred rebuild per update rather than merging them.
                mainHandler.postDelayed({
                    fetchLatestReminders("onNotify_ChatSessionUpdate")
                }, POST_DELAY_MS)
            }

            // Star message data updated
            override fun notify_StarMessageDataUpdate() {
                fetchLatestReminders("notify_StarMessageDataUpdate")
            }

            // Buddy info updated
            override fun onIndicateInfoUpdatedWithJID(jid: String?) {
                if (jid == null || jid.isBlank()) {
                    return
                }
                fetchLatestReminders("onIndicateInfoUpdatedWithJID")
            }

            // file downloaded
            override fun onConfirmFileDownloaded(sessionId: String?, messageId: String?, fileIndex: Long, result: Int) {
                // Only a successful download (result 0) with both ids present is used. That one
                // message becomes a dirty key, so prepareItem flags its item for refresh.
                if (result != 0) {
                    return
                }
                if (sessionId == null || sessionId.isBlank() || messageId == null || messageId.isBlank()) {
                    return
                }
                val refreshIds: HashSet<MessageKey> = HashSet()
                val messageKey = MessageKey(sessionId, messageId)
                refreshIds.add(messageKey)

                if (refreshIds.isEmpty()) {
                    return
                }

                fetchLatestReminders("onConfirmFileDownloaded", refreshIds)
            }

            // File Download: Giphy download
            override fun Indicate_DownloadGIFFromGiphyResultIml(
                result: Int,
                reqID: String?,
                url: String?,
                localPath: String?,
                sessionID: String?,
                giphyID: String?
            ) {

                if (result != 0) {
                    return
                }
                if (sessionID == null || sessionID.isBlank() || giphyID == null || giphyID.isBlank()) {
                    return
                }
                val refreshList: MutableList<ReminderItem> = mutableListOf()
                // Matches against the last value set on this LiveData, so only reminders already
                // posted can be found, and nothing happens before the first post. An item matches
                // when its message has this session id and this GIF id.
                value?.let { reminderLiveData ->
                    refreshList.addAll(
                        reminderLiveData.items().filter {
                            val messageItem: MMMessageItem? = it.messageItem()
                            if (messageItem == null) false else sessionID == messageItem.sessionId && giphyID == messageItem.giphyId
                        }
                    )
                }
                if (refreshList.isEmpty()) {
                    return
                }
                val refreshIds: HashSet<MessageKey> = HashSet()
                // Each matched item adds a key built from the callback's session id and the item's
                // message id. Items without a message id are skipped, and if no key remains, no
                // rebuild happens.
                for (reminderItem in refreshList) {
                    val msgId = reminderItem.messageItem()?.messageId
                    if (!msgId.isNullOrBlank()) {
                        refreshIds.add(MessageKey(sessionID, msgId))
                    }
                }
                if (refreshIds.isEmpty()) {
                    return
                }
                fetchLatestReminders("Indicate_DownloadGIFFromGiphyResultIml", refreshIds)
            }

            // Preview: preview block
            override fun onConfirmPreviewPicFileDownloaded(
                sessionId: String?,
                messageId: String?,
                fileIndex: Long,
                result: Int
            ) {
                if (result != 0) {
                    return
                }
                if (sessionId == null || sessionId.isBlank() || messageId == null || messageId.isBlank()) {
                    return
                }
                val refreshIds: HashSet<MessageKey> = HashSet()
                val messageKey = MessageKey(sessionId, messageId)
                refreshIds.add(messageKey)
                if (refreshIds.isEmpty()) {
                    return
                }

                // Unlike the file-download callback, the rebuild for a downloaded preview image is
                // deferred by POST_DELAY_MS.
                mainHandler.postDelayed({
                    fetchLatestReminders("onConfirmPreviewPicFileDownloaded", refreshIds)
                }, POST_DELAY_MS)
            }

            // Edit message
            override fun Indicate_EditMessageResultIml(
                actionOwner: String?,
                sessionId: String?,
                guid: String?,
                msgTime: Long,
                serverTime: Long,
                result: Boolean
            ) {

                if (!result) {
                    return
                }
                if (sessionId == null || sessionId.isBlank()) {
                    return
                }
                // The edited message is looked up by its XMPP guid to get the message id for the
                // dirty key. If the messenger instance, the session or the message is missing, the
                // edit is ignored.
                val messenger = ZoomMessengerHelper.getZoomMessenger() ?: return
                val session = messenger.getSessionById(sessionId) ?: return
                session.getMessageByXMPPGuid(guid)?.messageID?.let { messageId ->
                    val refreshIds: HashSet<MessageKey> = HashSet()
                    val messageKey = MessageKey(sessionId, messageId)
                    refreshIds.add(messageKey)
                    if (refreshIds.isEmpty()) {
                        return
                    }
                    fetchLatestReminders("Indicate_EditMessageResultIml", refreshIds)
                }
            }

            // Recall message
            override fun Indicate_RevokeMessageResult(
                actionOwner: String?,
                sessionId: String?,
                guid: String?,
                recallMsgId: String?,
                svr: Long,
                threadSvr: Long,
                result: Boolean,
                fileIds: List<String>?,
                extras: Bundle
            ) {

                if (!result) {
                    return
                }
                if (sessionId == null || sessionId.isBlank()) {
                    return
                }
                // The recalled reminder is keyed by session id and the callback's server time svr.
                // Passing it as closedReminders keeps it out of this rebuild's list and queues its
                // removal from the repository afterwards.
                val toBeClosedReminderKeys: MutableList<ReminderTimeIdentifier> = mutableListOf()
                toBeClosedReminderKeys.add(ReminderTimeIdentifier(sessionId, svr))
                fetchLatestReminders("Indicate_RevokeMessageResult", closedReminders = toBeClosedReminderKeys)
            }
        }

    // CrawlerLinkPreview listener
    private val linkPreviewListener: CrawlerLinkPreviewUI.ICrawlerLinkPreviewUIListener =
        object : CrawlerLinkPreviewUI.SimpleCrawlerLinkPreviewUIListener() {

            // Web Preview: URL plain text
            override fun OnLinkCrawlResult(resp: IMProtos.CrawlLinkResponse?) {
                if (resp == null) {
                    return
                }
                // The crawl response carries the session id and message guid, which are resolved
                // to a message id so that only that reminder item is flagged for refresh.
                val messenger = ZoomMessengerHelper.getZoomMessenger() ?: return
                val session = messenger.getSessionById(resp.sessionId) ?: return
                session.getMessageByXMPPGuid(resp.msgGuid)?.messageID?.let { messageId ->
                    val refreshIds: HashSet<MessageKey> = HashSet()
                    val messageKey = MessageKey(resp.sessionId, messageId)
                    refreshIds.add(messageKey)
                    if (refreshIds.isEmpty()) {
                        return
                    }
                    fetchLatestReminders("OnLinkCrawlResult", refreshIds)
                }
            }

            // Web Preview: image
            override fun OnDownloadImage(result: Int, req_id: String?) {
                if (req_id == null || req_id.isBlank()) {
                    return
                }
                if (result != 0) {
                    return
                }

                // Request ids are matched through pendingRequests, which fetchLatestReminders
                // fills. remove both finds and forgets the entry, so a second callback with the
                // same id does nothing, and ids never recorded there are ignored.
                pendingRequests.remove(req_id)?.let { reminderItem ->
                    val sessionID = reminderItem.messageItem()?.sessionId
                    val msgId = reminderItem.messageItem()?.messageId

                    if (sessionID != null && msgId != null) {
                        val refreshIds: HashSet<MessageKey> = HashSet()
                        val messageKey = MessageKey(sessionID, msgId)
                        refreshIds.add(messageKey)
                        if (refreshIds.isEmpty()) {
                            return
                        }
                        fetchLatestReminders("OnDownloadImage", refreshIds)
                    }
                }
            }

            // Web Preview: favicon
            override fun OnDownloadFavicon(result: Int, req_id: String?) {
                if (req_id == null || req_id.isBlank()) {
                    return
                }
                if (result != 0) {
                    return
                }

                // Uses the same find-and-forget lookup as OnDownloadImage, sharing the one
                // pendingRequests map.
                pendingRequests.remove(req_id)?.let { reminderItem ->
                    val sessionID = reminderItem.messageItem()?.sessionId
                    val msgId = reminderItem.messageItem()?.messageId
                    if (sessionID != null && msgId != null) {
                        val refreshIds: HashSet<MessageKey> = HashSet()
                        val messageKey = MessageKey(sessionID, msgId)
                        refreshIds.add(messageKey)
                        if (refreshIds.isEmpty()) {
                            return
                        }
                        fetchLatestReminders("OnDownloadFavicon", refreshIds)
                    }
                }
            }
        }

    /**
     * Handler on the main looper, used both for the deferred listener rebuilds and for the
     * periodic refresh, so those rebuilds run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val refreshRunnable: Runnable = object : Runnable {
        override fun run() {
            // Reschedules itself before doing any work, so the 60-second cycle keeps going even
            // when a rebuild returns early. The cycle stops only when onInactive removes the
            // runnable. The rebuild itself is skipped while there are no active observers.
            mainHandler.postDelayed(this, REFRESH_INTERVAL_MS)
            if (hasActiveObservers()) {
                fetchLatestReminders("Runnable")
            }
        }
    }

    /**
     * Sets the reminder filter type and refresh the UI
     * The filtered reminder list will be a subset of the full reminders currently
     *
     */
    fun setFilterType(filterType: ReminderFilterType) {
        // The new filter is stored even while inactive, so the next rebuild applies it, for
        // example the first one after onActive.
        this.filterType = filterType
        if (hasActiveObservers()) {
            fetchLatestReminders("setFilterType")
        }
    }

    override fun onActive() {
        super.onActive()
        // Order matters here. Defaults are added to the repository first so the initial fetch in
        // registerListeners includes them, and the timer starts last so its first tick comes
        // REFRESH_INTERVAL_MS after activation.
        loadDefaultReminders()
        registerListeners()
        mainHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL_MS)
    }

    override fun onInactive() {
        unregisterListeners()
        // Only the periodic runnable is removed here. Rebuilds already posted by listener
        // callbacks through mainHandler stay queued.
        mainHandler.removeCallbacks(refreshRunnable)
        super.onInactive()
    }

    private fun registerListeners() {
        unregisterListeners() // avoid duplication
        ZoomMessengerUIListenerMgr.getInstance().addListener(messengerUIListener)
        CrawlerLinkPreviewUI.getInstance().addListener(linkPreviewListener)
        // The initial sync and fetch run only when the repository reports an unread count of zero
        // or more. With a negative count, nothing is posted until a later event or timer tick.
        if (reminderRepository.getUnreadCount() >= 0) {
            reminderRepository.syncUnread()
            fetchLatestReminders("startObserve")
        }
    }

    private fun unregisterListeners() {
        ZoomMessengerUIListenerMgr.getInstance().removeListener(messengerUIListener)
        CrawlerLinkPreviewUI.getInstance().removeListener(linkPreviewListener)
    }

    /**
     * Adds the default reminders to the repository
     *
     */
    private fun loadDefaultReminders() {
        // This runs on every activation, so each default is passed to addReminder again whenever
        // onActive fires.
        for (reminderTime in DefaultReminders.getDefaults()) {
            reminderRepository.addReminder(reminderTime.session, reminderTime.time)
        }
    }

    /*
     * debug purpose.
     *
     */
    private fun logReminders(reason: String) {
        // Called at the start of every fetchLatestReminders call. It returns at once when no
        // messenger instance is available.
        val messenger = ZoomMessengerHelper.getZoomMessenger() ?: return
        val reminders = reminderRepository.getReminders()
        ZMLog.d(TAG, LogBuilder.begin(reason, " reminder list size is ").append(reminders.size).toString())

        for (reminder in reminders) {
            ZMLog.d(TAG, LogStringBuilder.begin("display reminder session ").append(reminder.session).append(", msg id: ").append(reminder.msgId).toString())
            // The pattern gives a 12-hour time with an AM/PM marker, for example 02:05:09 PM.
            // svrTime and expiry are passed to Date as epoch milliseconds.
            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa")
            val svrTimeString = sdf.format(Date(reminder.svrTime))
            ZMLog.d(TAG, "display reminder srv time $svrTimeString ${reminder.svrTime}")
            ZMLog.d(TAG, "display reminder expiry ${sdf.format(Date(reminder.expiry))}")
            ZMLog.d(TAG, "display reminder timeout ${reminder.timeout}")
            val session = messenger.getSessionById(reminder.session)
            if (session == null) {
                return
            }
            val message = session.getMessageByServerTime(reminder.svrTime, true) ?: return
            val messageInfo = reminderRepository.getMessageInfo(message)
            val reminderNotificationBody = ReminderTextHelper.buildNotificationBody(messageInfo, reminder.note, context)
            ZMLog.d(TAG, "dana reminderNotificationBody $reminderNotificationBody")
        }
    }

    /**
     * Mark a specific reminder item to be updated
     *
     */
    fun markItemDirty(messageItem: MMMessageItem) {
        // Ignored while there are no active observers. The item's session id and message id become
        // a single dirty key, so only that ReminderItem gets setNeedsRefresh(true) in prepareItem.
        // A message without an id is ignored.
        if (!hasActiveObservers()) {
            return
        }
        val msgId: String = messageItem.messageId ?: return
        val sessionId: String = messageItem.sessionId
        val refreshIds: HashSet<MessageKey> = HashSet()
        refreshIds.add(MessageKey(sessionId, msgId))
        // assume that messages already exist in cache
        fetchLatestReminders("updateMessageItemMarkAsDirty", refreshIds)
    }

    /**
     * Builds the reminder list from the repository, posts it and closes the reminders that should not be shown
     *
     */
    private fun fetchLatestReminders(reason: String, dirtyItems: HashSet<MessageKey>? = null, closedReminders: MutableList<ReminderTimeIdentifier>? = null) {
        ZMLog.d("dana reminder live data", "calling fetchLatestReminders " + "reason: " + reason)
        logReminders(reason)
        val reminders: MutableList<ReminderItem> = mutableListOf()
        // Returns before posting anything when no messenger instance exists, so observers keep the
        // previous state and nothing is removed from the repository.
        val zoomMessenger = ZoomMessengerHelper.getZoomMessenger() ?: return
        // A fresh ReminderItem is built from every repository entry on each call; item objects
        // from earlier posts are not reused here.
        reminders.addAll(reminderRepository.getReminders().map { reminderInfo -> ReminderItem(reminderInfo) })
        val validReminders: MutableList<ReminderItem> = mutableListOf()
        // add to-be-closed reminders
        val toBeClosedRemindersCache: MutableList<ReminderTimeIdentifier> = mutableListOf()
        // Explicitly closed keys are queued for removal up front. In the loop below they are
        // skipped, so they never reach the posted list.
        if (closedReminders != null && closedReminders.isNotEmpty()) {
            toBeClosedRemindersCache.addAll(closedReminders)
        }
        // determine if triggered reminders need to be closed
        var needRefresh = false
        for (reminderModel in reminders) {
            if (closedReminders != null) {
                val key =
                    ReminderTimeIdentifier(reminderModel.reminderInfo().session, reminderModel.reminderInfo().svrTime)
                if (closedReminders.contains(key)) {
                    continue
                }
            }
            // A reminder whose sender is blocked is queued for removal and left out of the list.
            if (isSenderBlocked(reminderModel)) {
                toBeClosedRemindersCache.add(
                    ReminderTimeIdentifier(reminderModel.reminderInfo().session, reminderModel.reminderInfo().svrTime)
                )
                continue
            }

            // Routing by status: 1 prepares the item for display, or closes it when canShow fails;
            // 10 is logged as a fail status and closed; 100 is skipped without closing; 0 requests
            // an unread sync; any other status closes invalid items and requests a sync for valid
            // ones. Only status 1 can produce a visible item.
            when (reminderModel.reminderInfo().messageStatus) {
                1 -> {
                    // assume that messages already exist in cache
                    // generate  reminder item
                    if (!reminderModel.canShow(context)) {
                        toBeClosedRemindersCache.add(
                            ReminderTimeIdentifier(
                                reminderModel.reminderInfo().session,
                                reminderModel.reminderInfo().svrTime
                            )
                        )
                        continue
                    }
                    // auto download giphy for messages with success status
                    val giphyId = reminderModel.messageItem()?.giphyId
                    if (giphyId != null) {
                        // Starting the GIF, file and preview-attachment downloads here lets their
                        // completion callbacks mark this item dirty later and trigger another
                        // rebuild.
                        zoomMessenger.checkGiphyAutoDownload(
                            context,
                            reminderModel.reminderInfo().session,
                            giphyId,
                            false
                        )
                    }

                    // auto download file for messages with success status
                    val session = zoomMessenger.getSessionById(reminderModel.reminderInfo().session) ?: continue
                    session.checkAutoDownloadForMessage(reminderModel.reminderInfo().msgId)

                    // auto download preview block for message with Success status
                    if (reminderModel.messageItem()?.hasPreviewAttachment == true &&
                        !StringUtil.isEmpty(reminderModel.messageItem()!!.previewAttachment)) {
                        session.downloadPreviewAttachmentForMessage(reminderModel.reminderInfo().msgId)
                    }

                    // store request IDs
                    MessageFileUtil.getDownloadReqIds(reminderModel.messageItem())?.forEach { requestId ->
                        pendingRequests[requestId] = reminderModel
                    }

                    prepareItem(reminderModel, validReminders, zoomMessenger, dirtyItems)
                    continue
                }
                10 -> {
                    ZMLog.d(TAG, "a message has ReminderMessageStatus_Fail status")
                    toBeClosedRemindersCache.add(
                        ReminderTimeIdentifier(reminderModel.reminderInfo().session, reminderModel.reminderInfo().svrTime)
                    )
                }
                100 -> continue
                0 -> needRefresh = true
                else -> if (!reminderModel.isValid()) {
                    toBeClosedRemindersCache.add(
                        ReminderTimeIdentifier(reminderModel.reminderInfo().session, reminderModel.reminderInfo().svrTime)
                    )
                } else {
                    needRefresh = true
                }
            }
        }

        val finalValues: MutableList<ReminderItem> = mutableListOf()
        // Filter [validReminders] and store it in [finalValues]
        for (reminderModel in validReminders) {
            // Runs only over items already prepared, so filtering never affects which reminders
            // get closed or downloaded.
            when (filterType) {
                ReminderFilterType.Upcoming -> if (reminderModel.reminderInfo().timeout > 0) finalValues.add(reminderModel)
                ReminderFilterType.Past -> if (reminderModel.reminderInfo().timeout <= 0) finalValues.add(reminderModel)
                ReminderFilterType.All -> finalValues.add(reminderModel)
            }
        }
        // hasChanged is true whenever the repository's unread count is zero or more. numCalls
        // counts all queued closures, for example one recalled key plus one blocked sender gives
        // 2.
        val hasChanged = reminderRepository.getUnreadCount() >= 0
        val numCalls = toBeClosedRemindersCache.size
        // postValue hands the state to the main thread, so it can be called from listener threads.
        // Observers receive this list before the closed reminders are removed from the repository
        // below.
        postValue(RemindersState(finalValues, hasChanged, numCalls))
        if (needRefresh) {
            // A sync is requested at most once per rebuild, however many items had status 0 or a
            // valid other status.
            reminderRepository.syncUnread()
        }

        // remove to-be-closed reminders
        for (toBeClosed in toBeClosedRemindersCache) {
            // Removal happens after the post, so a reminder closed here disappears from the
            // repository only for later rebuilds; it is already absent from this posted list.
            reminderRepository.removeReminder(toBeClosed.sessionId, toBeClosed.svrTime)
        }
    }

    /**
     * Stamps display state onto an item that passed the status-1 checks and then appends it to
     * myList. The state covers the highlight time, the time label, the refresh flag for dirty
     * keys, the single highlighted message, and the avatar, reminder and star flags.
     */
    private fun prepareItem(
        item: ReminderItem,
        myList: MutableList<ReminderItem>,
        messenger: ZoomMessenger,
        dirtySet: HashSet<MessageKey>?
    ) {
        // An item never highlighted through highlightPosition gets a highlight time of 0.
        item.setHighlightTime(getHighlightTime(ReminderTimeIdentifier(item.reminderInfo().session, item.reminderInfo().svrTime)))
        item.setTimeLabel(buildTimeLabel(item.reminderInfo().timeout, item.reminderInfo().expiry))
        // The dirty key is built from the reminder's own session and msgId, so it matches keys
        // built from message items only when those ids agree.
        if (dirtySet?.isNotEmpty() == true) {
            if (dirtySet.contains(
                    MessageKey(item.reminderInfo().session, item.reminderInfo().msgId))
            ) {
                item.setNeedsRefresh(true)
            }
        }
        // mark only the highlighted message item as highlighted
        highlightedItem?.let {
            // Highlight is exclusive: the item matching highlightedItem by session and message id
            // is switched on, and every other item is switched off. setNeedsRefresh(true) is
            // called only when the flag actually changes. With no highlighted message, any
            // leftover highlight is cleared.
            if (it.sessionId == item.messageItem()?.sessionId && it.messageId == item.messageItem()?.messageId) {
                if (item.messageItem()?.isHighlighted != true) {
                    item.messageItem()?.isHighlighted = true
                    item.setNeedsRefresh(true)
                }
            } else {
                if (item.messageItem()?.isHighlighted == true) {
                    item.messageItem()?.isHighlighted = false
                    item.setNeedsRefresh(true)
                }
            }
        } ?: run {
            if (item.messageItem()?.isHighlighted == true) {
                item.messageItem()?.isHighlighted = false
                item.setNeedsRefresh(true)
            }
        }

        // extra fields for MMMessageItem
        item.messageItem()?.showAvatar = true
        item.messageItem()?.isReminder = true
        // Star state is looked up by session and server time on every rebuild, so a star change
        // shows up on the next rebuild without marking the item dirty.
        item.messageItem()?.isStarred = messenger.isStarMessage(item.reminderInfo().session, item.reminderInfo().svrTime)

        myList.add(item)
    }

    /**
     * Turns the seconds until the reminder (positive timeout) or since it (negative timeout) into
     * a label. The branches are checked from largest to smallest, so each timeout lands in the
     * first range it satisfies.
     */
    private fun buildTimeLabel(timeout: Int, expireTime: Long): String {
        val reminderExpiryTime = Date(expireTime)
        val dateFormatter = SimpleDateFormat("MMMM dd, yyyy", LocaleHelper.getLocale())
        val timeFormatter = SimpleDateFormat("h:mm aa", LocaleHelper.getLocale())
        return when {
            // Examples: 86400 or more, e.g. 90000, shows the expiry date and time; 3541 gives
            // ceil(0.98) = 1 hour.
            timeout >= 86400 -> context.getString(
                R.string.zm_mm_reminders_will_receive_time_285622,
                dateFormatter.format(reminderExpiryTime),
                timeFormatter.format(reminderExpiryTime)
            )
            timeout >= 3541 -> {
                val numHours = kotlin.math.ceil(timeout / 3600F).toInt()
                context.resources.getQuantityString(
                    R.plurals.zm_mm_reminders_will_receive_hours_285622,
                    numHours,
                    numHours
                )
            }
            // 3540 falls through to minutes and gives ceil(59.0) = 59; 55 gives ceil(0.92) = 1
            // minute.
            timeout > 0 -> {
                val numMinutes =
                    kotlin.math.ceil(timeout / 60F).toInt() // always upper limit: show "in 1 min" if it is 55 seconds
                context.resources.getQuantityString(
                    R.plurals.zm_mm_reminders_will_receive_minutes_285622,
                    numMinutes,
                    numMinutes
                )
            }
            timeout == 0 -> context.getString(R.string.zm_mm_reminders_reminded_now_285622)
            // Past times round down: -119 gives floor(1.98) = 1 minute ago, -59 gives 0 and shows
            // the reminded-now text, and -3600 gives 60 minutes ago.
            timeout >= -3600 -> {
                val numMinutes = kotlin.math.floor(abs(timeout) / 60F).toInt() // show "1 min ago" when it is 1min 59secs
                if (numMinutes >= 1) {
                    context.resources.getQuantityString(
                        R.plurals.zm_mm_reminders_reminded_minutes_285622,
                        numMinutes,
                        numMinutes
                    )
                } else {
                    context.getString(R.string.zm_mm_reminders_reminded_now_285622)
                }
            }
            // From here the hours round up: -3601 gives ceil(1.0003) = 2 hours ago and -86400
            // gives 24. Anything below -86400 shows the expiry date and time.
            timeout >= -86400 -> {
                val numHours = kotlin.math.ceil(abs(timeout) / 3600F).toInt()
                context.resources.getQuantityString(
                    R.plurals.zm_mm_reminders_reminded_hours_285622,
                    numHours,
                    numHours
                )
            }
            else -> context.getString(
                R.string.zm_mm_reminders_reminded_on_time_285622,
                dateFormatter.format(reminderExpiryTime),
                timeFormatter.format(reminderExpiryTime)
            )
        }
    }

    /**
     * Determine if the sender of a reminder's message is blocked
     *
     */
    private fun isSenderBlocked(reminderMessageItem: ReminderItem): Boolean {
        // With no messenger instance the sender counts as not blocked. The buddy is the message's
        // sender JID when a message item exists; otherwise the reminder's session id is used as
        // the JID.
        val zoomMessenger = ZoomMessengerHelper.getZoomMessenger() ?: return false
        val buddyId =
            if (reminderMessageItem.messageItem() != null) reminderMessageItem.messageItem()?.senderJid else reminderMessageItem.reminderInfo().session
        // If no buddy is found for the id, the sender counts as not blocked.
        val buddyCopy = zoomMessenger.getBuddyWithJID(buddyId)
        return buddyCopy?.isIMBlockedByIB ?: false
    }

    /**
     * To highlight a reminder when it is navigated from non-active activities
     *
     */
    fun setHighlightedItem(messageItem: MMMessageItem? = null) {
        // The item is stored even while inactive and applied on the next rebuild. Passing null
        // clears the highlight from every item on that rebuild.
        highlightedItem = messageItem
        if (hasActiveObservers()) {
            fetchLatestReminders("playSoundAnimation")
        }
    }

    /**
     * Returns the reminder item's index position on the list.
     * Row scrolling is left to the UI layer
     *
     */
    fun highlightPosition(sessionId: String, svrTime: Long, isHighlight: Boolean): Int? {
        // still perform operation if live data is not active
        val key = ReminderTimeIdentifier(sessionId, svrTime)
        // Searches the last value set, which can lag behind a postValue still pending, by session
        // id and server time. On a match it records or clears the highlight timestamp and returns
        // the index, so the third item returns 2. Returns null when nothing has been posted yet or
        // no item matches, and highlightTimes is then left unchanged.
        value?.let { currentItems ->
            for (i in currentItems.items().indices) {
                if (currentItems.items()[i].reminderInfo().session == sessionId &&
                    currentItems.items()[i].reminderInfo().svrTime == svrTime) {
                    if (isHighlight) {
                        highlightTimes[key] = System.currentTimeMillis()
                    } else {
                        highlightTimes.remove(key)
                    }
                    // To update highlighted reminders time, ensure that live data is updated
                    if (hasActiveObservers()) {
                        // The returned index refers to the list just searched, not to the state
                        // this rebuild will post.
                        fetchLatestReminders("getPositionAndHighLight")
                    }
                    return i
                }
            }
        }
        return null
    }

    /**
     * Returns 0 for any key without a recorded highlight time.
     */
    private fun getHighlightTime(key: ReminderTimeIdentifier): Long = if (highlightTimes.containsKey(key)) highlightTimes[key] ?: 0L else 0L

    /**
     * Identifies a reminder by session id and server time. As a data class it has value equality,
     * which the closedReminders contains check and the highlightTimes lookups depend on.
     */
    private data class ReminderTimeIdentifier(val sessionId: String, val svrTime: Long)
}
