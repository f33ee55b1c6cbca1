/*
 * Builds a file-search filter from the UI filter settings and submits it to the search manager
 * obtained from MessengerProvider. It has two entry points. searchFilesSync returns the request id
 * at once and accepts PBX-prefixed ids, so it can run without a messenger. webSearchFile requires
 * a messenger and suspends the caller. It registers a FileSearchResultListener with IMCallbackUI,
 * handing it the request id, the continuation and the request time. Both read the current
 * EventSessionInfo and treat the same sentinel strings as "all sessions", "starred" or "anyone"
 * rather than as real ids.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.sip.server.PbxMessageDataManager
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.EventSessionInfo
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.SipFeatureProvider
import us.zoom.proguard.StringHelper
import us.zoom.proguard.UserProfileHelper

/**
 * Holds no instance state, so every call reads the providers afresh and calls can overlap freely.
 */
class MMFileSearchRepository {
    companion object {
        private const val TAG = "MMFileSearchRepository"

        const val DEFAULT_PAGE_SIZE = 40
    }

    /**
     * Sends a file search request and returns its request id, or null if it could not be sent.
     */
    fun searchFilesSync(
        filter: String,
        sortType: Int,
        mIsOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        pageSize: Int,
        searchAfter: String = "",
        parentId: String? = null,
        channelTypes: List<Int>? = null
    ): String? {
        ZMLog.d(TAG, "dana websearchold file request searchAfter $searchAfter parentId $parentId sort type is $sortType " +
                "mIsOwnerMode $mIsOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is " +
                "${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}")
        // These are copied into locals so that the PBX prefixes can be stripped and the search
        // marked as PBX without changing searchFilterParams.
        var searchInSelectedSessionId = searchFilterParams.searchInSelectedSessionId
        var sentBySelectedJid = searchFilterParams.sentBySelectedJid
        var isPbxSearch = searchFilterParams.isPbxOnly
        // A "pbx_session#" prefix marks a PBX session. For example, "pbx_session#abc" becomes
        // "abc" and forces isPbxSearch to true, even when isPbxOnly was false.
        if (searchInSelectedSessionId?.startsWith("pbx_session#") == true) {
            searchInSelectedSessionId = searchInSelectedSessionId.removePrefix("pbx_session#")
            isPbxSearch = true
        }
        if (sentBySelectedJid?.startsWith("pbx_contact#") == true) {
            sentBySelectedJid = sentBySelectedJid.removePrefix("pbx_contact#")
            isPbxSearch = true
        }
        // When there is no search manager, nothing is sent and the caller gets null, the same
        // value as any other failure.
        val searchMgr = MessengerProvider.getSearchMgr() ?: return null
        val zoomMessenger = MessengerProvider.getZoomMessenger()
        val myself = zoomMessenger?.myself
        // A PBX search may go ahead without a messenger or a current user, but every other search
        // needs both.
        if (!isPbxSearch && (zoomMessenger == null || myself == null)) {
            return null
        }
        val builder = IMProtos.FileSearchFilter.newBuilder()
        builder.keyWord = filter
        builder.setSearchAfter(searchAfter)
        builder.pageSize = pageSize
        builder.type = 1
        builder.setResourceType(0)
        builder.setSortType(sortType)
        builder.setFileType(searchFilterParams.fileType)
        builder.setStartTime(searchFilterParams.startTime)
        builder.endTime = searchFilterParams.endTime

        // The all-sessions and starred sentinels do not name a real session, so they do not scope
        // the search to one conversation.
        val isSearchInSession =
            !searchInSelectedSessionId.isNullOrBlank()
                    && searchInSelectedSessionId != "filter_selected_type_all_session_id"
                    && searchInSelectedSessionId != "filter_selected_type_starred_session_id"
        val isSearchFromContact =
            !sentBySelectedJid.isNullOrBlank()
                    && sentBySelectedJid != "search_member_selected_type_anyone_jid"
        // Caller-supplied channel types replace the defaults entirely. Otherwise channel 0 is
        // added only for non-PBX searches.
        if (!channelTypes.isNullOrEmpty()) {
            builder.addAllChannelType(channelTypes)
        } else {
            if (!searchFilterParams.isPbxOnly && !isPbxSearch) {
                builder.addChannelType(0)
            }
            // Because && binds tighter than ||, this reads as: no session or sender filter, OR (no
            // session filter AND the sender is the current user), OR a PBX search. All of that
            // also requires SMS search to be enabled. A PBX search with SMS search disabled
            // therefore adds no channel type at all.
            if (
                SipFeatureProvider.getInstance().getFeatureConfig().isSMSSearchEnabled &&
                ((!isSearchInSession && !isSearchFromContact) ||
                        (!isSearchInSession) && sentBySelectedJid == myself?.jid ||
                        isPbxSearch)
            ) {
                builder.addChannelType(6)
            }
        }
        if (!parentId.isNullOrBlank()) {
            builder.parentId = parentId
        }
        // PBX session ids go straight into the filter. Other ids are looked up: a group gets
        // sessionId, and a one-to-one chat gets onlyP2P with the id as the sender jid. An id with
        // no matching session adds no session constraint.
        if (isSearchInSession) {
            if (isPbxSearch) {
                builder.setOnlyP2P(false)
                builder.sessionId = searchInSelectedSessionId
            } else {
                val sessionById = zoomMessenger?.getSessionById(searchInSelectedSessionId)
                if (sessionById != null) {
                    if (sessionById.isGroup) {
                        builder.setOnlyP2P(false)
                        builder.sessionId = searchInSelectedSessionId
                    } else {
                        builder.setOnlyP2P(true)
                        builder.setSenderJid(searchInSelectedSessionId)
                    }
                }
            }
        }
        // Owner mode needs the current user's jid. Without it the method returns null before
        // sending anything.
        if (mIsOwnerMode) {
            builder.setSendbyId(myself?.jid ?: return null)
        } else if (isSearchFromContact) {
            // A messenger is missing only on the PBX path. There, a sender that the PBX message
            // API reports as the current user is swapped for the profile's own jid, and if no
            // profile jid is available, nothing is sent.
            if (zoomMessenger == null) {
                val announceApi = PbxMessageDataManager.getInstance().getMessageDataAPI()
                if (announceApi?.isMyself(sentBySelectedJid) == true) {
                    sentBySelectedJid = UserProfileHelper.getCurrentUserProfile()?.getSelfJid() ?: return null
                }
            }
            builder.setSendbyId(sentBySelectedJid)
        }
        // This compares the id after prefix stripping, so only the plain starred sentinel sets the
        // flag.
        builder.setIsStarred(
            StringHelper.isSameString(
                searchInSelectedSessionId,
                "filter_selected_type_starred_session_id"
            )
        )
        builder.setEventId(EventSessionInfo.Provider.getCurrent().getEventId())
        builder.setEventSessionId(EventSessionInfo.Provider.getCurrent().getEventSessionId())
        val reqId = searchMgr.searchFilesContent(builder.build())
        // A null or blank request id becomes null, so callers test for one failure value.
        return reqId.takeIf { !it.isNullOrBlank() }
    }

    /**
     * Sends a file search request and suspends until its result arrives, paired with [requestTime].
     */
    suspend fun webSearchFile(
        sortType: Int,
        mIsOwnerMode: Boolean,
        searchFilterParams: MMSearchFilterParams,
        isFolder: Boolean,
        pageSize: Int,
        searchAfter: String = "",
        sessionId: String,
        parentId: String? = null,
        isImageWhiteBoardOrAll: Int,
        isBrowsingFolder: Boolean = false,
        isAuthSuccessful: Boolean = false,
        requestTime: Long = 0
    ): Pair<IMProtos.FileFilterSearchResults, Long> {
        ZMLog.d(
            TAG,
            "dana websearch file request isFolder $isFolder searchAfter $searchAfter parentId $parentId sort type is $sortType " +
                    "mIsOwnerMode $mIsOwnerMode searchFilterParams $searchFilterParams, page size $pageSize session id is " +
                    "${searchFilterParams.searchInSelectedSessionId} ${searchFilterParams.isIgnoreSelectedSession}"
        )
        // Every failure before sending resumes the coroutine with an exception instead of
        // returning a value. Only a successful send leaves it suspended.
        return suspendCancellableCoroutine { continuation ->
            val searchMgr = MessengerProvider.getSearchMgr()
            if (searchMgr == null) {
                continuation.resumeWithException(Exception("searchMgr is null"))
                return@suspendCancellableCoroutine
            }
            val zoomMessenger = MessengerProvider.getZoomMessenger()
            // Unlike searchFilesSync, this path has no PBX branch, so a missing messenger always
            // fails.
            if (zoomMessenger == null) {
                continuation.resumeWithException(Exception("zoomMessenger is null"))
                return@suspendCancellableCoroutine
            }
            val builder = IMProtos.FileSearchFilter.newBuilder()
            if (isFolder) {
                builder.setResourceType(1)
            } else {
                builder.setResourceType(0)
            }
            if (!parentId.isNullOrBlank()) {
                builder.parentId = parentId
            }
            // The branches are checked in order, so mode 2 uses channel 1 even when a folder is
            // being browsed. Outside mode 2, browsing uses channels 3 and 5. Otherwise the auth
            // result picks channel 0 or channels 4 and 2.
            if (isImageWhiteBoardOrAll == 2) {
                builder.addChannelType(1)
            } else if (isBrowsingFolder) {
                builder.addChannelType(3)
                builder.addChannelType(5)
            } else {
                if (isAuthSuccessful) {
                    builder.addChannelType(0)
                } else {
                    builder.addChannelType(4)
                    builder.addChannelType(2)
                }
            }
            builder.setSearchAfter(searchAfter)
            builder.pageSize = pageSize
            builder.type = 1
            builder.setSortType(sortType)
            // The mode also overrides the file type: 1 maps to 2, 2 maps to 7, and any other value
            // keeps the file type from the filter params.
            builder.setFileType(
                when (isImageWhiteBoardOrAll) {
                    1 -> {
                        2
                    }
                    2 -> {
                        7
                    }
                    else -> {
                        searchFilterParams.fileType  // keep default
                    }
                }
            )
            builder.setStartTime(searchFilterParams.startTime)
            builder.endTime = searchFilterParams.endTime
            // Scoping uses the sessionId argument rather than searchFilterParams, and it strips no
            // PBX prefix. The same group or one-to-one split applies as in searchFilesSync.
            if (!TextUtils.isEmpty(sessionId) && !StringHelper.isSameString(
                    sessionId,
                    "filter_selected_type_all_session_id"
                ) && !StringHelper.isSameString(
                    sessionId,
                    "filter_selected_type_starred_session_id"
                )
            ) {
                val sessionById = zoomMessenger.getSessionById(sessionId)
                if (sessionById != null) {
                    if (sessionById.isGroup) {
                        builder.setOnlyP2P(false)
                        builder.sessionId = sessionId
                    } else {
                        builder.setOnlyP2P(true)
                        builder.setSenderJid(sessionId)
                    }
                }
            }
            if (mIsOwnerMode) {
                val myself = zoomMessenger.myself
                // If the current user cannot be resolved, the owner-mode filter cannot be built,
                // so the coroutine fails instead of searching all senders.
                if (myself == null) {
                    continuation.resumeWithException(Exception("myself is null"))
                    return@suspendCancellableCoroutine
                }
                builder.setSendbyId(myself.jid)
            } else if (!StringHelper.isEmptyOrNull(searchFilterParams.sentBySelectedJid)
                && !StringHelper.isSameString(searchFilterParams.sentBySelectedJid, "search_member_selected_type_anyone_jid")
            ) {
                // The sender jid is used exactly as given, with no PBX prefix handling.
                builder.setSendbyId(searchFilterParams.sentBySelectedJid)
            }

            builder.setIsStarred(
                StringHelper.isSameString(
                    sessionId,
                    "filter_selected_type_starred_session_id"
                )
            )

            builder.setEventId(EventSessionInfo.Provider.getCurrent().getEventId())
            builder.setEventSessionId(EventSessionInfo.Provider.getCurrent().getEventSessionId())
            val reqId = searchMgr.searchFilesContent(builder.build())
            // A null or blank id means the request was not accepted, so no listener is registered
            // and the caller gets an exception.
            if (reqId.isNullOrBlank()) {
                continuation.resumeWithException(Exception("request failed"))
                return@suspendCancellableCoroutine
            }
            ZMLog.d(TAG, "running searchFilesContent and $reqId")
            // The listener is created only after a valid id exists, because it is built from that
            // reqId together with the continuation and requestTime. The Pair returned to the
            // caller carries requestTime alongside the results.
            val listener: FileSearchResultListener = FileSearchResultListener(reqId, continuation, requestTime)
            IMCallbackUI.getInstance().addListener(listener)
            // Cancelling the waiting coroutine unregisters the listener, so it is not left
            // attached to IMCallbackUI after the caller has stopped waiting.
            continuation.invokeOnCancellation {
                IMCallbackUI.getInstance().removeListener(listener)
            }
        }
    }
}
