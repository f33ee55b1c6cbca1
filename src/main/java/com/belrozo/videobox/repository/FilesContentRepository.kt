/*
 * Keeps the folder and shared-file lists for one session's content view. Each method copies the
 * list held in the LiveData objects given to setLiveData, edits the copy and publishes it back.
 * Files are looked up by web ID through FileContentMgrHelper's manager. A file is kept only if it
 * is not pending deletion, its type is not 6, and its latest share in the session is later than
 * the erase time held in the StateFlow. Call setLiveData before any other method, because all
 * three holders are lateinit.
 */
package com.belrozo.videobox.repository

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.view.mm.MMZoomFile
import kotlinx.coroutines.flow.StateFlow
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.FileContentMgrHelper

class FilesContentRepository {

    /**
     * Reading any of these lateinit holders before setLiveData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var foldersLiveData: MutableLiveData<List<ZmFolder>>
    private lateinit var filesLiveData: MutableLiveData<List<MMZoomFile>>
    /**
     * Despite its name this is a StateFlow, and only its current value is read, in
     * isFileShareValid.
     */
    private lateinit var eraseTimeLiveData: StateFlow<Long>

    fun setLiveData(
        foldersLiveData: MutableLiveData<List<ZmFolder>>,
        filesLiveData: MutableLiveData<List<MMZoomFile>>,
        _eraseTimeLiveData: StateFlow<Long>
    ) {
        this.foldersLiveData = foldersLiveData
        this.filesLiveData = filesLiveData
        this.eraseTimeLiveData = _eraseTimeLiveData
    }

    /**
     * Returns null when the manager is unavailable or has no file for the web ID; otherwise it
     * wraps the raw file together with the manager.
     */
    fun getZoomFileById(fileId: String): MMZoomFile? {
        val fileMgr = FileContentMgrHelper.getFileContentMgr() ?: return null
        val zoomFile = fileMgr.getFileWithWebFileID(fileId) ?: return null
        return MMZoomFile.initWithZoomFile(zoomFile, fileMgr)
    }

    fun deleteContentFile(fileId: String) {
        if (fileId.isNullOrEmpty()) {
            return
        }
        // The list is copied, so the list already published is never mutated in place.
        val updatedFileList = mutableListOf<MMZoomFile>()
        updatedFileList.addAll(filesLiveData.value ?: emptyList())

        val deleteContentFileMatcher: (MMZoomFile) -> Boolean = { it.webID == fileId }
        // removeAll drops every entry with this web ID, duplicates included, and returns false
        // when nothing matched, so no update is posted.
        val isFileListChanged = updatedFileList.removeAll(deleteContentFileMatcher)
        if (!isFileListChanged) {
            return
        }
        // postValue applies the list later on the main thread, so reading value right after this
        // may still return the old list.
        filesLiveData.postValue(updatedFileList)
    }

    fun deleteContentFolder(fileId: String) {
        if (fileId.isNullOrEmpty()) {
            return
        }
        val updatedFolderList = mutableListOf<ZmFolder>()
        updatedFolderList.addAll(foldersLiveData.value ?: emptyList())

        val deleteContentFolderMatcher: (ZmFolder) -> Boolean = { it.id == fileId }
        val isFolderListChanged = updatedFolderList.removeAll(deleteContentFolderMatcher)
        if (!isFolderListChanged) {
            return
        }
        foldersLiveData.postValue(updatedFolderList)
    }

    /**
     * Reads the current list value, which may not yet include updates still pending from
     * postValue.
     */
    fun getWebIdsByOwnerJid(jid: String): List<String> {
        if (jid.isBlank()) {
            return emptyList()
        }
        val fileList = mutableListOf<MMZoomFile>()
        fileList.addAll(filesLiveData.value ?: emptyList())

        if (fileList.isEmpty()) {
            return emptyList()
        }
        return fileList.filter { TextUtils.equals(it.ownerJid, jid) }
            .map { it.webID }
    }

    /**
     * Every check must pass. For example, a share time of 1000 with an erase time of 1000 is
     * rejected, because equal times count as erased.
     */
    private fun isFileShareValid(mmZoomFile: MMZoomFile, sessionId: String): Boolean {
        if (mmZoomFile.isDeletePending) {
            return false
        }
        val sharedTime = mmZoomFile.getLastedShareTime(sessionId)
        if (sharedTime <= 0) {
            return false
        }

        val eraseTime = eraseTimeLiveData.value
        if (sharedTime <= eraseTime) {
            return false
        }

        return mmZoomFile.fileType != 6
    }

    /**
     * Removes every folder with this id and inserts one entry at the front, so a renamed folder
     * moves to the top. An unknown id changes nothing.
     */
    fun renameFolder(name: String, id: String) {
        ZMLog.d(TAG, "rename a folder $name")
        val updatedFolderList = mutableListOf<ZmFolder>()
        updatedFolderList.addAll(foldersLiveData.value ?: emptyList())

        val renameFolderMatcher: (ZmFolder) -> Boolean = { it.id == id }
        val hasFolderRenamed = updatedFolderList.removeAll(renameFolderMatcher)
        if (!hasFolderRenamed) {
            return
        }
        updatedFolderList.add(0, ZmFolder(id, name))
        foldersLiveData.postValue(updatedFolderList)
    }

    /**
     * Runs the batch path for a single ID; reason is used only for logging.
     */
    fun updateOrAddOrDeleteContentFile(
        webFileID: String,
        sessionId: String,
        reason: String,
        autoSortForAlphabetical: Boolean = false,
    ) {
        if (webFileID.isNullOrEmpty() || sessionId.isNullOrEmpty()) {
            return
        }
        ZMLog.d(TAG, "updateOrAddOrDeleteContentFile $reason")
        val arrayList = mutableListOf<String>()
        arrayList.add(webFileID)
        updateOrAddOrDeleteContentFiles(arrayList, sessionId, autoSortForAlphabetical)
    }

    /**
     * Revalidates every listed file against the current erase time, so files shared at or before
     * it are removed. A null list still republishes an empty copy.
     */
    fun checkAllItemsForEraseTime(sessionId: String) {
        ZMLog.d(TAG, "checkAllItemsForEraseTime")
        val fileList = filesLiveData.value
        val webIds = fileList?.map { it.webID } ?: emptyList()
        ZMLog.d(TAG, "debug size is ${webIds.size}")
        updateOrAddOrDeleteContentFiles(webIds, sessionId)
    }

    /**
     * Sorts the IDs into removals and keeps, removes the former from a copy of the list, then
     * replaces the kept files in place or appends them. For example, list [A,B] with IDs [B,C],
     * where B is invalid and C is valid, gives [A,C].
     */
    fun updateOrAddOrDeleteContentFiles(
        webIds: List<String>,
        sessionId: String,
        autoSortForAlphabetical: Boolean = false,
        isFilterOnlyForImage: Boolean = false
    ) {
        if (sessionId.isNullOrEmpty()) {
            return
        }
        val deletedFiles = mutableListOf<String>()
        val allImagesFiles = mutableListOf<MMZoomFile>()
        for (webFileID in webIds) {
            val file = getZoomFileById(webFileID)
            if (file == null || !isFileShareValid(file, sessionId)) {
                deletedFiles.add(webFileID)
                continue
            }
            // With the filter on, a file with storage source 0 and type 7 is removed as well.
            if (isFilterOnlyForImage && file.fileStorageSource == 0
                && file.fileType == 7
            ) {
                deletedFiles.add(webFileID)
                continue
            }
            allImagesFiles.add(file)
        }

        val newFileList = mutableListOf<MMZoomFile>()
        newFileList.addAll(filesLiveData.value ?: emptyList())

        for (deletedFile in deletedFiles) {
            newFileList.removeAll { it.webID == deletedFile }
        }

        for (fileItem in allImagesFiles) {
            val fileType = fileItem.fileType
            val fileMgr = FileContentMgrHelper.getFileContentMgr()
            // Files of type 1 or 4 with no local picture preview trigger a preview download.
            if (fileType == 1 || fileType == 4) {
                if (fileItem.picturePreviewPath.isNullOrEmpty() && fileMgr != null) {
                    fileMgr.downloadImgPreview(fileItem.webID)
                }
            }
            if (fileItem.isPlayableVideo && fileItem.attachmentPreviewPath.isNullOrEmpty() && fileMgr != null) {
                fileMgr.downloadPreviewAttachment(fileItem.webID)
            }
            if (fileMgr != null) {
                fileMgr.syncFileInfoByFileID(fileItem.webID)
            }

            val indexInList = newFileList.indexOfFirst { it.webID == fileItem.webID }
            if (indexInList == -1) {
                newFileList.add(fileItem)
            } else {
                newFileList[indexInList] = fileItem
            }
        }
        // The sort covers the whole merged list, including entries appended above.
        if (autoSortForAlphabetical && newFileList.size > 1) {
            val filesComparator = compareBy<MMZoomFile> { it.fileName }
            newFileList.sortWith(filesComparator)
        }
        // Unlike the other methods this sets value directly, and LiveData requires that call on
        // the main thread.
        filesLiveData.value = newFileList
    }

    /**
     * The new folder is put first with no check for an existing id, so repeated calls create
     * duplicates.
     */
    fun addFolder(name: String, id: String) {
        ZMLog.d(TAG, "adding a folder $name")
        val updatedFolderList = mutableListOf<ZmFolder>()
        updatedFolderList.addAll(foldersLiveData.value ?: emptyList())
        updatedFolderList.add(0, ZmFolder(id, name))
        foldersLiveData.postValue(updatedFolderList)
    }

    /**
     * Search results are appended after the existing folders in their original order.
     */
    fun addFolderList(list: List<IMProtos.FileFilterSearchResult>) {
        ZMLog.d(TAG, "adding folder list size  ${list.size}")
        val map = list.map {
            val id = it.folderId
            val name = it.folderName
            ZmFolder(id, name)
        }
        val updatedFolderList = mutableListOf<ZmFolder>()
        updatedFolderList.addAll(foldersLiveData.value ?: emptyList())
        updatedFolderList.addAll(map)
        foldersLiveData.postValue(updatedFolderList)
    }

    /**
     * Only the file IDs are taken from the response; each one goes through the same lookup and
     * validation as the other updates, without sorting.
     */
    fun addFileList(
        response: IMProtos.FileFilterSearchResults,
        sessionId: String,
        isFilterOnlyForImage: Boolean,
    ) {
        ZMLog.d(TAG, "adding file list totalSize  ${response.totalSize}")
        val fileList = response.searchResultList.map { result -> result.fileId }
        ZMLog.d(TAG, "response ${response.totalSize} ${response.searchResultList.size}")
        updateOrAddOrDeleteContentFiles(fileList.toMutableList(), sessionId, isFilterOnlyForImage = isFilterOnlyForImage)
    }

    companion object {
        private const val TAG = "FilesContentRepository"
    }
}
