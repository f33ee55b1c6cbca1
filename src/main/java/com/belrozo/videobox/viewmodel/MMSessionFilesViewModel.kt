/*
 * Backs a chat session's file list: it pages folders and then files from a web search, flattens
 * them into one list with section headers, and keeps that list current from messenger and
 * file-storage callbacks. Data flows from loadMore through continueToSearchCall and
 * searchWithFilter into the repository, which writes the folders and files LiveData wired up by
 * setLiveData in init. From there buildItems merges them into combinedList, and combineResults
 * turns that into searchResults. The paging cursor, the two has-more flags and the set of live
 * request ids are shared by these steps, and a fresh reload resets them all. setFileMode should
 * run before setSessionId and any load, because fileMode picks the default sort and whether
 * folders are fetched.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.IZoomMessengerUIListener
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.SimpleZoomMessengerUIListener
import com.belrozo.videobox.ptapp.ZoomMessengerUIListenerMgr
import com.belrozo.videobox.repository.FilesContentRepository
import com.belrozo.videobox.repository.MMFileSearchRepository
import com.belrozo.videobox.view.mm.MMSearchFilterParams
import com.belrozo.videobox.view.mm.MMZoomFile
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel.Companion.CommonErrorType
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.ExhaustiveHelper
import us.zoom.proguard.FileItem
import us.zoom.proguard.IResult
import us.zoom.proguard.LocaleHelper
import us.zoom.proguard.MessengerHelper
import us.zoom.proguard.SessionIdHelper
import us.zoom.proguard.SortOrderPreference
import us.zoom.proguard.State
import us.zoom.proguard.StringHelper

class MMSessionFilesViewModel : MMFileStorageViewModel() {
    /**
     * Mode 0 makes a fresh reload fetch folders before files, since resetListState sets
     * hasMoreFolders only for 0. Any other value skips folders and uses a different default sort.
     * The value is also passed to the search as isImageWhiteBoardOrAll.
     */
    private var fileMode: Int = 0
    /**
     * Set by setFolder and never cleared here. While true, the root-node callback cannot replace
     * the chosen folder, and searches send it as isBrowsingFolder.
     */
    private var folderSelected: Boolean = false
    /**
     * Ids of searches still awaiting a response. resetListState clears it, so any response to a
     * request made before a fresh reload is dropped in searchWithFilter.
     */
    private val requestIds = HashSet<Long>()
    private val filesRepository = FilesContentRepository()

    /**
     * The final list shown to the UI. It is recomputed whenever combinedList or loading2 changes.
     */
    private val searchResults = MediatorLiveData<IResult<List<State.Content.Item>>>()
    /**
     * Folders followed by files as FileItem rows, rebuilt whenever either source LiveData emits.
     */
    private val combinedList = MediatorLiveData<List<FileItem>>()
    private val loadingMore = MutableLiveData<Boolean>()
    /**
     * True while either loadingMore (a fresh reload) or the inherited loading flag is true.
     */
    private val isLoading = MediatorLiveData<Boolean>()

    private val sortType = MutableStateFlow(SearchContentResultSortType.MOST_RELEVANT)
    val sortTypeFlow: StateFlow<SearchContentResultSortType> = sortType

    /**
     * Stays at -1 until NotifyOutdatedHistoryRemoved supplies a non-negative cut-off. It is handed
     * to the repository through setLiveData.
     */
    private val eraseTime = MutableStateFlow(-1L)
    /**
     * Paging cursor from the last accepted response. An empty value means the next search starts
     * at the first page.
     */
    private var searchAfter = ""
    /**
     * Cleared once a folder page comes back with a blank cursor, or when continueToSearchCall
     * decides folders are not wanted.
     */
    private var hasMoreFolders = true
    private var hasMoreFiles = true
    private val folders = MutableLiveData<List<ZmFolder>>()
    private val files = MutableLiveData<List<MMZoomFile>>()
    /**
     * True while a page load that is not a fresh reload is running. It becomes the isLoading flag
     * of the footer row built in combineResults.
     */
    private val loading2 = MutableLiveData<Boolean>()

    /**
     * Initial filter, installed in init. Its fileType is not 2, so the first file pages call
     * addFileList with a false last argument.
     */
    val defaultFilterParams: MMSearchFilterParams = MMSearchFilterParams().apply {
        filtersType = 0
        fileType = 1
        setIgnoreSelectedSession(true)
    }

    private val filterParams = MutableLiveData<MMSearchFilterParams>()

    /**
     * Supplies the root folder id once storage root-node info arrives for this session.
     */
    private val embeddedListener: EmbeddedFileIntegrationUICallback.IEmbeddedFileIntegrationUICallbackListener =
        object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {
            override fun onGetRootNodeInfo(resp: PTAppProtos.FileStorageGetRootNodeInfoResult?) {
                val sid = resp?.sessionId
                val rootNodeId = resp?.rootNodeInfo?.rootNodeId
                //需要考虑用户先选择了某个folder
                if (!folderSelected && mutableSessionId.value == sid && !rootNodeId.isNullOrEmpty()) {
                    // Only an empty root folder is filled, so a later root-node response never
                    // replaces one already set. postValue lets the callback run on any thread.
                    if (getMutableRootFolder().value?.id.isNullOrBlank()) {
                        getMutableRootFolder().postValue(ZmFolder(rootNodeId))
                    }
                }
            }
        }


    /**
     * Most handlers pass the affected id to updateOrAddOrDeleteContentFile, along with the current
     * session id and a reason string. The repository then refreshes, adds or drops that row.
     * Handlers that take a result code ignore any non-zero result.
     */
    private val zoomListener: IZoomMessengerUIListener = object : SimpleZoomMessengerUIListener() {
        override fun FT_DownloadByFileID_OnProgress(
            reqId: String,
            webFileID: String?,
            ratio: Int,
            completeSize: Int,
            bitPerSecond: Int
        ) {
            ZMLog.d(TAG, "call back FT_DownloadByFileID_OnProgress")
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "FT_DownloadByFileID_OnProgress"
                )
            }
        }

        override fun Indicate_FileActionStatus(
            actionType: Int,
            fileId: String?,
            actionOwner: String?,
            fileName: String?,
            sessionId: String?,
            msgId: String?
        ) {
            ZMLog.d(TAG, "call back Indicate_FileActionStatus")
            // Actions reported for other sessions are ignored.
            if (sessionId == mutableSessionId.value) {
                fileId?.let {
                    handleFileAction(actionType, it)
                }
            }
        }

        override fun Indicate_FileAttachInfoUpdate(reqID: String, webFileID: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileAttachInfoUpdate")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_FileAttachInfoUpdate"
                )
            }
        }

        override fun Indicate_FileDeleted(reqID: String, webFileID: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileDeleted")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.deleteContentFile(fileId)
                filesRepository.deleteContentFolder(fileId)
            }
        }

        override fun Indicate_FileDownloaded(reqID: String, webFileID: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileDownloaded")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_FileDownloaded"
                )
            }
        }

        override fun Indicate_FileShared(
            reqID: String,
            webFileID: String?,
            sharee: String,
            newSession: String,
            newMsgXmppID: String,
            result: Int
        ) {
            ZMLog.d(TAG, "call back Indicate_FileShared")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_FileShared"
                )
            }
        }

        override fun Indicate_FileUnshared(reqId: String, webFileID: String?, result: Int) {
            ZMLog.d(TAG, "call back Indicate_FileUnshared")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_FileUnshared"
                )
            }
        }

        override fun Indicate_NewFileSharedByOthers(fileID: String?) {
            ZMLog.d(TAG, "call back Indicate_NewFileSharedByOthers")
            fileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_NewFileSharedByOthers"
                )
            }
        }

        override fun Indicate_PreviewDownloaded(
            reqId: String,
            webFileID: String?,
            result: Int
        ) {
            ZMLog.d(TAG, "call back Indicate_PreviewDownloaded $webFileID $reqId $result")
            if (result != 0) return
            webFileID?.let { fileId ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    fileId,
                    mutableSessionId.value,
                    "Indicate_PreviewDownloaded"
                )
            }
        }

        override fun Indicate_QuerySessionFilesResponse(
            reqId: String,
            session: String,
            result: Int,
            arrWebFileID: List<String>?,
            queryEndTime: Long,
            nextTime: Long
        ) {
            // Only logged; the list is paged through web search instead.
            ZMLog.d(TAG, "call back Indicate_QuerySessionFilesResponse $reqId")
        }

        override fun Indicate_RenameFileResponse(
            result: Int,
            reqId: String,
            fileId: String?,
            newName: String
        ) {
            ZMLog.d(TAG, "call back Indicate_RenameFileResponse")
            if (result != 0) return
            fileId?.let { id ->
                filesRepository.updateOrAddOrDeleteContentFile(
                    id,
                    mutableSessionId.value,
                    "Indicate_RenameFileResponse"
                )
            }
        }

        override fun Indicate_ThirdPartyFileStorageEvent(resp: IMProtos.FileEventInfoRsp) {
            ZMLog.d(TAG, "robin call back Indicate_ThirdPartyFileStorageEvent ${resp.action}")
            // Events with a blank session or for another session are dropped before any dispatch.
            if (resp.sessionId.isNullOrBlank()) return
            if (!(resp.sessionId == mutableSessionId.value)) return
            val repo = filesRepository
            //nodetype: 1 文件, 2 文件夹
            when (resp.action) {
                1 -> {
                    if (resp.nodetype == 1) {
                        repo.deleteContentFile(resp.fileId)
                    } else if (resp.nodetype == 2) {
                        repo.deleteContentFolder(resp.fileId)
                    }
                }

                7 -> {
                    if (resp.nodetype == 1) {
                        repo.updateOrAddOrDeleteContentFile(
                            resp.fileId,
                            mutableSessionId.value,
                            "ZoomMsgNotifyAction_EditFile",
                            sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z
                        )
                    }
                }

                0 -> {
                    if (resp.nodetype == 1) {
                        repo.updateOrAddOrDeleteContentFile(
                            resp.fileId,
                            mutableSessionId.value,
                            "ZoomMSGNotifyAction_RenameFile",
                            sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z
                        )
                    } else if (resp.nodetype == 2) {
                        repo.renameFolder(resp.name, resp.fileId)
                    }
                }

                3 -> {
                    if (resp.nodetype == 1) {
                        repo.updateOrAddOrDeleteContentFile(
                            resp.fileId,
                            mutableSessionId.value,
                            "ZoomMsgNotifyAction_AddFile",
                            sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z
                        )
                    } else if (resp.nodetype == 2) {
                        repo.addFolder(resp.name, resp.fileId)
                    }
                }

                /**
                 * resp.parentId; 当前的 目录
                 * resp.originalParentId; 原本的目录
                 * resp.fileId 移动的那个文件
                 */
                15 -> {
                    // Without a known root folder, move events are ignored. A move between two
                    // other folders matches neither branch and changes nothing.
                    val rootFolderId = getMutableRootFolder().value?.id
                    if (rootFolderId.isNullOrBlank()) return
                    if (rootFolderId == resp.parentId) { //转入状态
                        repo.updateOrAddOrDeleteContentFile(
                            resp.fileId,
                            mutableSessionId.value,
                            "ZoomMSGNotifyAction_MoveFile",
                            sortTypeFlow.value == SearchContentResultSortType.NAME_A_TO_Z
                        )
                    } else if (rootFolderId == resp.originalParentId) { //转出状态，不管是folder还是file
                        repo.deleteContentFile(resp.fileId)
                        repo.deleteContentFolder(resp.fileId)
                    }
                }

                else -> {}
            }
        }

        override fun NotifyOutdatedHistoryRemoved(sessionIDs: List<String>?, eraseTime: Long) {
            ZMLog.d(TAG, "call back NotifyOutdatedHistoryRemoved")
            // A null or empty list is ignored. Only a non-negative erase time for the current
            // session updates the shared erase time and rechecks every row against it.
            if (sessionIDs == null || sessionIDs.isEmpty()) return
            if (sessionIDs.contains(mutableSessionId.value) && eraseTime >= 0) {
                this@MMSessionFilesViewModel.eraseTime.value = eraseTime
                filesRepository.checkAllItemsForEraseTime(mutableSessionId.value)
            }
        }

        override fun onIndicateInfoUpdatedWithJID(jid: String) {
            ZMLog.d(TAG, "call back onIndicateInfoUpdatedWithJID")
            if (jid.isNullOrEmpty()) return
            // All files owned by that jid are refreshed in one batch call.
            val webIdsToUpdate = filesRepository.getWebIdsByOwnerJid(jid)
            filesRepository.updateOrAddOrDeleteContentFiles(
                webIds = webIdsToUpdate,
                sessionId = mutableSessionId.value
            )
        }
    }

    /**
     * filterParams is set before any search can read it with !!. setLiveData has to come before
     * searches, since addFolderList and addFileList write into these folders and files. For
     * example, with folders [A] and files [x], combinedList becomes [A as folder, x as file], and
     * searchResults then adds headers and the footer.
     */
    init {
        filterParams.value = defaultFilterParams
        ZoomMessengerUIListenerMgr.getInstance().addListener(zoomListener)
        EmbeddedFileIntegrationUICallback.getInstance().addListener(embeddedListener)
        filesRepository.setLiveData(folders, files, eraseTime)
        viewModelScope.launch {
            combinedList.addSource(folders) { data ->
                combinedList.postValue(buildItems(data, files.value))
            }
            combinedList.addSource(files) { data ->
                combinedList.postValue(buildItems(folders.value, data))
            }
            searchResults.addSource(combinedList) {
                combineResults(it, loading2.value)
            }
            searchResults.addSource(loading2) {
                combineResults(combinedList.value, it)
            }

            isLoading.addSource(loadingMore) {
                updateLoadingState(it, loading.value)
            }
            isLoading.addSource(loading) {
                updateLoadingState(loadingMore.value, it)
            }
        }
    }

    /**
     * Removes both listeners registered in init so the singleton managers stop calling into a
     * cleared ViewModel.
     */
    override fun onCleared() {
        ZoomMessengerUIListenerMgr.getInstance().removeListener(zoomListener)
        EmbeddedFileIntegrationUICallback.getInstance()
            .removeListener(embeddedListener)
        super.onCleared()
    }

    val isLoadingLiveData: LiveData<Boolean> = isLoading

    /**
     * Delegates to isThirdPartyStorage. setSessionId uses the result to pick the default sort.
     */
    fun isSessionValid(): Boolean {
        return isThirdPartyStorage(mutableSessionId.value)
    }

    /**
     * Clearing requestIds makes every in-flight response stale. Folder paging restarts only in
     * mode 0. The cached lists are emptied with postValue because loadMore calls this from the IO
     * dispatcher.
     */
    private fun resetListState() {
        requestIds.clear()
        searchAfter = ""
        hasMoreFolders = fileMode == 0
        hasMoreFiles = true
        //clear之前的缓存
        folders.postValue(emptyList())
        files.postValue(emptyList())
    }

    /**
     * The sort code is sent to the server, so a change triggers a fresh reload rather than a local
     * re-sort.
     */
    fun setSortType(type: SearchContentResultSortType) {
        sortType.value = type
        loadMore("sort type changed", true)
    }

    /**
     * Picks the default sort from the code saved by continueToSearchCall. In mode 0 with
     * third-party storage, saved 6 gives most recently added and anything else gives name A to Z.
     * Otherwise, saved 2 gives most relevant and anything else gives most recently added. This
     * does not reload by itself.
     */
    override fun setSessionId(sessionId: String) {
        super.setSessionId(sessionId)
        val isTS = isSessionValid()
        val savedOrder = SortOrderPreference.getSortOrder()
        if (fileMode != 0) {
            sortType.value = if (savedOrder == 2) {
                SearchContentResultSortType.MOST_RELEVANT
            } else {
                SearchContentResultSortType.MOST_RECENTLY_ADDED
            }
        } else {
            if (isTS) {
                sortType.value = if (savedOrder == 6) {
                    SearchContentResultSortType.MOST_RECENTLY_ADDED
                } else {
                    SearchContentResultSortType.NAME_A_TO_Z
                }
            } else {
                sortType.value = if (savedOrder == 2) {
                    SearchContentResultSortType.MOST_RELEVANT
                } else {
                    SearchContentResultSortType.MOST_RECENTLY_ADDED
                }
            }
        }
    }

    /**
     * Saves the current sort code, then decides whether this page is a folder page. Folders are
     * skipped when no parent node is given or when any filter is active. A blank session id
     * returns before anything is saved.
     */
    fun continueToSearchCall(nodeId: String?) {
        ZMLog.d(TAG, "continueToSearchCall nodeId is $nodeId")
        mutableSessionId.value?.let {
            if (it.isNullOrBlank()) return
        }
        val sort = toSortCode(sortTypeFlow.value)
        SortOrderPreference.saveSortOrder(sort)
        if (nodeId.isNullOrBlank()) {
            hasMoreFolders = false
        } else if (filterParams.value!!.getFiltersCount() > 0) {
            hasMoreFolders = false
        }
        viewModelScope.launch {
            searchWithFilter(
                mutableSessionId.value!!,
                filterParams.value!!,
                hasMoreFolders,
                searchAfter,
                sort,
                nodeId
            )
        }
    }

    /**
     * With no connection, NO_NETWORK is posted and nothing is deleted. A non-blank return from
     * deleteFile is taken as success and the row is removed locally. A blank or null return posts
     * DELETE_ERROR.
     */
    fun deleteFileWithSDK(fileId: String) {
        viewModelScope.launch {
            if (fileId.isNullOrBlank()) return@launch
            val messenger = MessengerHelper.getZoomMessenger() ?: return@launch
            if (!messenger.isConnectionGood) {
                mutableErrorType.postValue(CommonErrorType.NO_NETWORK)
                return@launch
            }
            val fileMgr = MessengerHelper.getFileContentMgr() ?: return@launch
            val zoomFile = filesRepository.getZoomFileById(fileId)
            val ok = fileMgr.deleteFile(zoomFile, mutableSessionId.value)
            if (!ok.isNullOrBlank()) {
                filesRepository.deleteContentFile(fileId)
            } else {
                mutableErrorType.postValue(CommonErrorType.DELETE_ERROR)
            }
        }
    }

    /**
     * Removes the row locally only, without any server call.
     */
    fun removeFile(webFileID: String) {
        filesRepository.deleteContentFile(webFileID)
    }

    fun getSearchResultsLiveData(): LiveData<IResult<List<State.Content.Item>>> = searchResults

    fun getFilterParamsLiveData(): LiveData<MMSearchFilterParams> = filterParams

    /**
     * Returns null when the messenger or the current user is unavailable.
     */
    fun getJid(): String? {
        val sdk = MessengerHelper.getZoomMessenger() ?: return null
        val account = sdk.myself ?: return null
        return account.jid
    }

    /**
     * A new filter invalidates the current pages, so the list reloads from scratch.
     */
    fun setFilterParams(filterParams: MMSearchFilterParams) {
        ZMLog.d(TAG, filterParams.toString())
        this.filterParams.value = filterParams
        loadMore("setFilterParamsAndReload", true)
    }

    /**
     * Marks the folder as user-chosen so root-node callbacks no longer override it. This does not
     * reload by itself.
     */
    fun setFolder(folder: ZmFolder) {
        folderSelected = true
        getMutableRootFolder().value = folder
    }

    /**
     * A fresh reload resets paging and raises loadingMore; a follow-up page raises loading2
     * instead. When both kinds are exhausted, loading2 is cleared and nothing is fetched.
     */
    fun loadMore(reason: String, isFreshReload: Boolean) {
        ZMLog.d(TAG, "loadListData with reason $reason $isFreshReload")
        if (mutableSessionId.value.isNullOrBlank()) return
        viewModelScope.launch(Dispatchers.IO) {
            if (isFreshReload) {
                resetListState()
                loadingMore.postValue(true)
            } else {
                loading2.postValue(true)
            }
            if (!hasMoreFolders && !hasMoreFiles) {
                loading2.postValue(false)
                return@launch
            }
            // The root folder id is passed only while folders remain. A null id makes
            // continueToSearchCall mark folders done and fetch a file page.
            continueToSearchCall(if (hasMoreFolders) getMutableRootFolder().value?.id else null)
        }
    }

    /**
     * Each request is tagged with the current time in milliseconds, and the response echoes that
     * tag as its second value. A tag that is no longer in requestIds means a fresh reload happened
     * meanwhile, and the response is dropped. Pages hold 40 entries. Auth counts as successful
     * when no oauth URL is pending.
     */
    private suspend fun searchWithFilter(
        sessionId: String,
        filterParams: MMSearchFilterParams,
        isLoadingFolder: Boolean,
        searchAfter: String,
        sortType: Int,
        parentNodeId: String? = null
    ) {
        if (sessionId.isNullOrBlank()) return
        try {
            val requestId = System.currentTimeMillis()
            requestIds.add(requestId)
            val result =
                MMFileSearchRepository().webSearchFile(
                    sortType = sortType,
                    mIsOwnerMode = false,
                    searchFilterParams = filterParams,
                    isFolder = isLoadingFolder,
                    pageSize = 40,
                    searchAfter = searchAfter,
                    sessionId = sessionId,
                    parentId = parentNodeId,
                    isImageWhiteBoardOrAll = fileMode,
                    isBrowsingFolder = folderSelected,
                    isAuthSuccessful = oauthUrl.value.isNullOrBlank(),
                    requestTime = requestId
                )
            val result1 = result.first
            val id = result.second
            ZMLog.d(
                TAG,
                "web search file response totalSize ${result1.totalSize} searchAfter ${result1.searchAfter}"
            )
            if (!requestIds.contains(id)) {
                ZMLog.e(
                    TAG,
                    "web search request was made before a refresh, ignore response"
                )
                return
            }
            requestIds.remove(id)
            loadingMore.postValue(false)
            this.searchAfter = result1.searchAfter
            // True when the folder listing ends with this page. Example: in mode 0, a single
            // folder page with a blank cursor sets hasMoreFolders false. loadMore(false) then
            // calls continueToSearchCall(null), and because the stored cursor is now blank, files
            // start from their first page.
            val autoLoadMore: Boolean =
                if (result1.searchAfter.isNullOrBlank() && isLoadingFolder) true else false
            if (isLoadingFolder) {
                // A blank cursor means this was the last page of its kind.
                hasMoreFolders = !result1.searchAfter.isNullOrBlank()
                filesRepository.addFolderList(result1.searchResultList)
            } else {
                hasMoreFiles = !result1.searchAfter.isNullOrBlank()
                filesRepository.addFileList(
                    result1,
                    sessionId,
                    filterParams.fileType == 2
                )
            }
            //文件夹加载完后接着加载文件
            if (autoLoadMore) {
                loadMore("auto loading files", false)
            }
        } catch (e: Exception) {
            ZMLog.e(TAG, "MMSessionFilesViewModel $e")
            loadingMore.postValue(false)
            searchResults.postValue(
                IResult.error(
                    searchResults.value?.message
                        ?: "load failed",
                    searchResults.value?.data
                )
            )
        }
        // Reached after success or failure. The stale-response return exits earlier, so it leaves
        // loading2 unchanged.
        loading2.postValue(false)

    }

    /**
     * These codes are the ones setSessionId reads back from the saved preference.
     */
    private fun toSortCode(value: SearchContentResultSortType): Int {
        return ExhaustiveHelper.exhaustive(
            when (value) {
                SearchContentResultSortType.MOST_RECENTLY_ADDED -> 6
                SearchContentResultSortType.MOST_RELEVANT -> 2
                SearchContentResultSortType.NAME_A_TO_Z -> 3
            }
        )
    }

    /**
     * Row kinds are 0 for a header carrying a string, 1 for an entry carrying a FileItem, 2 for a
     * footer carrying the loading flag, and 3 for a row carrying the session id. Headers are added
     * at the first item of each group, in the order rows arrive. Example under name sort: "apple",
     * "Avocado", "banana" become A, apple, Avocado, B, banana.
     */
    private fun combineResults(inputList: List<FileItem>?, isVMCalculating: Boolean? = false) {
        val folders = inputList ?: emptyList()
        ZMLog.d(
            "MMSessionFilesViewModel",
            "combine ${folders.size} ${Thread.currentThread().name}"
        )
        val result = ArrayList<State.Content.Item>(folders.size)
        ExhaustiveHelper.exhaustive(
            when (sortTypeFlow.value) {
                SearchContentResultSortType.NAME_A_TO_Z -> {
                    val active = HashMap<Char, Boolean>()
                    for (c in 'A'..'Z') active[c] = false
                    folders.forEach { item ->
                        if (item.isFolder || item.title.isNullOrBlank() || !item.title[0].isAlphabetic()) {
                            result.add(State.Content.Item(1, fileItem = item))
                            return@forEach
                        }
                        val c: Char = item.title.first().uppercaseChar()
                        if (active.containsKey(c) && !active[c]!!) {
                            active[c] = true
                            result.add(State.Content.Item(0, c.toString()))
                        }
                        result.add(State.Content.Item(1, fileItem = item))
                    }
                }

                SearchContentResultSortType.MOST_RELEVANT -> {
                    folders.forEachIndexed { index, item ->
                        result.add(State.Content.Item(1, fileItem = item))
                    }
                }

                SearchContentResultSortType.MOST_RECENTLY_ADDED -> {
                    val datePool = HashSet<String>()
                    folders.forEachIndexed { index, item ->
                        if (item.isFolder) {
                            result.add(State.Content.Item(1, fileItem = item))
                            return@forEachIndexed
                        }
                        val date =
                            formatMonth(item.file!!.getLastedShareTime(mutableSessionId.value))
                        if (!datePool.contains(date)) {
                            datePool.add(date)
                            result.add(State.Content.Item(0, date))
                        }
                        result.add(State.Content.Item(1, fileItem = item))
                    }
                }
            }
        )
        // The footer and the session row are added only when there is at least one row. The
        // session row appears only when the messenger returns a non-null storage interval for the
        // session.
        if (result.size > 0) {
            result.add(State.Content.Item(2, isLoading = isVMCalculating ?: false))
            if (mutableSessionId.value?.let {
                    MessengerHelper.getZoomMessenger()?.getStorageTimeInterval(
                        SessionIdHelper.getStorageSessionId(it)
                    )
                } != null) {
                result.add(State.Content.Item(3, mutableSessionId.value!!))
            }
        }
        // Set directly rather than posted, because MediatorLiveData source callbacks run on the
        // main thread.
        searchResults.value = IResult.success(result)
    }

    /**
     * Builds a year-month key without zero-padding, in the locale from LocaleHelper; a new
     * formatter is created on each call.
     */
    private fun formatMonth(time: Long): String {
        val formatter = SimpleDateFormat("yyyy-M", LocaleHelper.getLocale())
        return formatter.format(Date(time))
    }

    /**
     * Posts true when either flag is true; a null flag counts as false.
     */
    private fun updateLoadingState(isVMCalculating: Boolean?, isRootNodeInfoLoading: Boolean?) {
        isLoading.postValue(isVMCalculating == true || isRootNodeInfoLoading == true)
    }

    /**
     * Folders always come before files; a null list contributes nothing.
     */
    private fun buildItems(
        folders: List<ZmFolder>?,
        files: List<MMZoomFile>?
    ): List<FileItem> {
        val result = ArrayList<FileItem>()
        folders?.let {
            result.addAll(it.map {
                FileItem(it.id, true, folder = it)
            })
        }
        files?.let {
            result.addAll(it.map {
                FileItem(it.getWebID(), false, file = it, sessionId = mutableSessionId.value)
            })
        }
        return result
    }


    /**
     * An unknown file or action 1 removes the row at once. For action 2, the row is kept and
     * refreshed only if one of its share actions has this session as sharee, and is removed
     * otherwise. Any other action refreshes the row.
     */
    private fun handleFileAction(actionType: Int, fileId: String) {
        ZMLog.d(TAG, "onIndicateFileActionStatus actionType $actionType fileId $fileId")
        val zoomFile = filesRepository.getZoomFileById(fileId)
        if (zoomFile == null || actionType == 1) {
            ZMLog.d(
                TAG,
                "file is null or action is delete, we want to delete right away, actionType $actionType fileId $fileId"
            )
            filesRepository.deleteContentFile(fileId)
        } else if (actionType == 2) {
            ZMLog.d(TAG, "333onIndicateFileActionStatus actionType $actionType fileId $fileId")
            zoomFile.shareAction.forEach { shareAction ->
                if (StringHelper.isSameString(shareAction.sharee, mutableSessionId.value)) {
                    filesRepository.updateOrAddOrDeleteContentFile(
                        fileId,
                        mutableSessionId.value,
                        "onIndicateFileActionStatus 1"
                    )
                    ZMLog.d(
                        TAG,
                        "444onIndicateFileActionStatus actionType $actionType fileId $fileId"
                    )
                    return
                }
            }
            filesRepository.deleteContentFile(fileId)
            ZMLog.d(TAG, "555onIndicateFileActionStatus actionType $actionType fileId $fileId")
        } else {
            filesRepository.updateOrAddOrDeleteContentFile(
                fileId,
                mutableSessionId.value,
                "onIndicateFileActionStatus 2"
            )
            ZMLog.d(TAG, "666onIndicateFileActionStatus actionType $actionType fileId $fileId")
        }
    }

    /**
     * Only stored; it takes effect at the next setSessionId and fresh reload.
     */
    fun setFileMode(value: Int) {
        fileMode = value
    }

    companion object {
        private const val TAG = "MMSessionFilesViewModel"
    }
}

/**
 * Only ASCII letters count, so a title starting with an accented letter gets no header under name
 * sort.
 */
private fun Char.isAlphabetic(): Boolean {
    return this in 'a'..'z' || this in 'A'..'Z'
}
