/*
 * Holds the state a file-storage screen observes (root folder, error type, OAuth link, loading
 * flag and storage state code) and exposes it as read-only LiveData, while subclasses get the
 * mutable versions. A caller sets a session id and then calls checkChannelAndLoadRoot. That call
 * either posts a placeholder root or looks up the root node in the repository cache, falling back
 * to a network request. Network results pass through processSharepointResponse, which maps the
 * return code to an error type and publishes any OAuth link resolved by the repository. A listener
 * registered at construction clears the OAuth link after a successful auth result and is removed
 * in onCleared.
 */
package com.belrozo.videobox.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.repository.EmbeddedFileIntegrationRepository
import kotlinx.coroutines.flow.MutableStateFlow
import us.zoom.core.helper.ZMLog
import us.zoom.proguard.FileStorageChecker

open class MMFileStorageViewModel : ViewModel() {
    private val repository = EmbeddedFileIntegrationRepository()
    private val fileStorageChecker = FileStorageChecker()

    /**
     * Starts empty, and isThirdPartyStorage returns false for blank ids, so
     * checkChannelAndLoadRoot takes the placeholder-root path until setSessionId supplies a real
     * id.
     */
    private val sessionIdFlow = MutableStateFlow("")

    private val rootFolder = MutableLiveData<ZmFolder?>()
    private val errorType = MutableLiveData<CommonErrorType>().apply { value = CommonErrorType.NO_ERROR }
    protected val oauthUrl = MutableLiveData<String?>()
    protected val loading = MutableLiveData<Boolean>()
    private val stateCode = MutableLiveData<Int>().apply { value = 0 }
    /**
     * Only a non-null result whose result flag is true clears the OAuth link; failed or null
     * results leave any pending link in place.
     */
    private val authListener = object : EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener() {

        override fun onAuthResult(resp: PTAppProtos.FileStorageAuthResult?) {
            resp?.let {
                if (it.result) {
                    oauthUrl.postValue(null)
                }
            }
        }
    }

    /**
     * The listener added here is removed in onCleared. stateCode is set with value rather than
     * postValue, so construction must happen on the main thread.
     */
    init {
        EmbeddedFileIntegrationUICallback.getInstance().addListener(authListener)
        stateCode.value = repository.currentFileStorageType()
    }

    companion object {
        private const val logTag = "MMFileStorageViewModel"

        /**
         * Negative codes and zero are local states; the rest match server return codes passed in
         * as retCode.
         */
        enum class CommonErrorType(val errorCode: Int) {
            NO_NETWORK(-50),
            DELETE_ERROR(-25),

            NO_ERROR(0),
            UNKNOWN_ERROR(-1),

            // following is common BaseResp.ret_code error
            NO_PERMISSION(4011),
            APP_DISABLED_BY_ADMIN(4038),
            APP_DISABLED_BY_ZOOM(4039),
            APP_NOT_FOUND(4041),
            RESOURCE_NOT_EXIST(4044),
            RESOURCE_CONFLICTS(4091),
            SYSTEM_BUSY(10011),
            FILE_INTEGRATION_ERROR_NEED_OAUTH(40300),
            FILE_INTEGRATION_ERROR_FILE_NOT_FOUND(30003),
            FILE_INTEGRATION_ERROR_NAME_EXISTED(30004),
            FILE_INTEGRATION_ERROR_RESOURCE_NOT_READY(30005),
            FILE_INTEGRATION_ERROR_FILE_IS_OPENING(30006)
            ;

            companion object ErrorTypeLookup {
                /**
                 * Does a linear scan over all entries, so 0 yields NO_ERROR, 40300 yields
                 * FILE_INTEGRATION_ERROR_NEED_OAUTH, and any unlisted code such as 500 falls back
                 * to UNKNOWN_ERROR.
                 */
                fun fromErrorCode(errorCode: Int) = values().firstOrNull { it.errorCode == errorCode } ?: UNKNOWN_ERROR
            }
        }
    }


    fun getErrorType(): LiveData<CommonErrorType> {
        return errorType
    }

    fun getStateCode(): LiveData<Int> {
        return stateCode
    }

    protected val mutableErrorType: MutableLiveData<CommonErrorType> get() {
        return errorType
    }

    protected fun getMutableRootFolder(): MutableLiveData<ZmFolder?> {
        return rootFolder
    }

    protected fun getMutableOauthUrl(): MutableLiveData<String?> {
        return oauthUrl
    }

    fun getRootFolder(): LiveData<ZmFolder?> {
        return rootFolder
    }

    fun getOauthUrl(): LiveData<String?> {
        return oauthUrl
    }

    protected val mutableSessionId: MutableStateFlow<String> get() {
        return sessionIdFlow
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    override fun onCleared() {
        EmbeddedFileIntegrationUICallback.getInstance().removeListener(authListener)
        super.onCleared()
    }

    protected fun getRepository(): EmbeddedFileIntegrationRepository = repository

    /**
     * Null or blank ids return false without consulting the checker.
     */
    fun isThirdPartyStorage(sessionId: String?): Boolean {

        return if (sessionId.isNullOrBlank()) {
            false
        } else {
            fileStorageChecker.isFileStorageSession(sessionId)
        }
    }

    open fun setSessionId(sessionId: String) {
        sessionIdFlow.value = sessionId
    }

    /**
     * Reads the session id once, at call time. Every result is delivered with postValue, so this
     * may run off the main thread.
     */
    suspend fun checkChannelAndLoadRoot() {
        val sessionId = sessionIdFlow.value
        if (isThirdPartyStorage(sessionId)) {
            ZMLog.d(logTag, "checkIsSharePointChannelThenUpdateNode return true, is 3rdFileStorage")
            loadRootNodeInfo()
        } else {
            ZMLog.d(logTag, "checkIsSharePointChannelThenUpdateNode return false, not sharepoint, can skip root info and start search")
            getMutableRootFolder().postValue(ZmFolder("", isDriveValid = true))
        }
    }

    /**
     * A cache hit posts the cached root id and leaves the error type and OAuth link untouched.
     */
    private suspend fun loadRootNodeInfo() {
        loading.postValue(true)
        val sessionId = sessionIdFlow.value
        val rootNodeInfo = repository.getRootNodeInfoFromCache(sessionId)
        if (rootNodeInfo != null) {
            ZMLog.d(logTag, "MMFileStorageViewModel we have successful cache data ${rootNodeInfo.rootNodeId}")
            val rootNodeId = rootNodeInfo.rootNodeId
            getMutableRootFolder().postValue(ZmFolder(rootNodeId))
        } else {
            ZMLog.d(logTag, "getRootNodeInfoFromCache no result, trying network")
            try {
                // The error and OAuth state are updated from this response before the root is
                // chosen. A non-zero retCode still posts a placeholder root, so observers see both
                // an error and a folder.
                val resp = repository.getRootNodeInfoFromNetwork(sessionIdFlow.value)
                with(resp) {
                    val reqId = baseResult.reqId
                    processSharepointResponse(reqId, baseResult.retCode.toInt(), baseResult.errorMessage, baseResult.oauthLink, this.rootNodeInfo.rootNodeId)
                    ZMLog.d(logTag, "getRootNodeInfoFromNetwork resp.baseResult.retCode is ${baseResult.retCode}")
                    if (baseResult.retCode == 0L) {
                        val rootNodeId = this.rootNodeInfo.rootNodeId
                        getMutableRootFolder().postValue(ZmFolder(rootNodeId))
                    } else {
                        getMutableRootFolder().postValue(ZmFolder("", isDriveValid = true))
                    }

                }
            } catch (e: Exception) {
                // Any exception yields the placeholder root but leaves errorType as it was.
                ZMLog.e(logTag, "MMFileStorageViewModel $e")
                getMutableRootFolder().postValue(ZmFolder("", isDriveValid = true))
            }
        }

        // Reached on the cache, network and exception paths alike, because the catch absorbs
        // Exception.
        loading.postValue(false)
    }

    /**
     * Success requires retCode 0 and no OAuth link. Example: retCode 0 with an empty nodeId and
     * isDeleteFile false gives UNKNOWN_ERROR. Example: retCode 40300 with link "/a" posts the
     * resolved link and NEED_OAUTH. With retCode 0 plus a link, the else branch runs, posting the
     * link and NO_ERROR.
     */
    fun processSharepointResponse(reqId: String, retCode: Int, errorMessage: String? = null,
                                  oauthLink: String? = null, nodeId: String? = null,
                                  isDeleteFile: Boolean = false) {
        ZMLog.d(logTag, "$reqId processSharepointResponse $retCode errMsg: $errorMessage")
        when {
            retCode == 0 && oauthLink.isNullOrBlank() -> {
                if (isDeleteFile || !nodeId.isNullOrBlank()) {
                    oauthUrl.postValue(null)
                    errorType.postValue(CommonErrorType.NO_ERROR)
                } else {
                    ZMLog.d(logTag, "$reqId nodeId null/empty")
                    errorType.postValue(CommonErrorType.UNKNOWN_ERROR)
                }
            }
            else -> {
                if (!oauthLink.isNullOrBlank()) {
                    oauthUrl.postValue(resolveRelativeUrl(oauthLink))
                } else {
                    oauthUrl.postValue(null)
                }
                errorType.postValue(CommonErrorType.fromErrorCode(retCode))
            }
        }
    }


    /**
     * A blank input returns "" without calling the repository, and a null from getCorrectLink also
     * becomes "". As a result, processSharepointResponse can post "" instead of null for a
     * non-blank link.
     */
    fun resolveRelativeUrl(relativeUrl: String): String {
        if (relativeUrl.isBlank()) {
            return ""
        }
        return repository.getCorrectLink(relativeUrl) ?: ""

    }
}
