/*
 * Offers embedded file storage operations to callers, synchronously for cached or local values and
 * as suspend functions for native requests. Every method fetches the manager from
 * EmbeddedFileMgrProvider at call time rather than holding one. Each suspend method checks its
 * input, fetches the manager, starts a native request that returns a request id, and then passes
 * that id and the continuation to a listener. It adds that listener to the shared
 * EmbeddedFileIntegrationUICallback singleton. A missing manager, invalid input or a null or blank
 * request id resumes the coroutine with an Exception whose message names the cause.
 */
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageDeleteFileParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetRootNodeInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeResult
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import us.zoom.proguard.EmbeddedFileMgrProvider

/**
 * Holds no state, so concurrent callers share nothing here except the callback singleton.
 */
class EmbeddedFileIntegrationRepository {
    companion object {
        private const val TAG = "EmbeddedFileIntegrationRepository"
    }

    fun getCorrectLink(relativeUrl: String): String? {
        // With no manager the result is null, the same as a blank URL or a zero native handle
        // inside the manager.
        val mgr = EmbeddedFileMgrProvider.getMgr() ?: return null
        return mgr.getCorrectLink(relativeUrl)
    }

    fun getRootNodeInfoFromCache(sessionId: String): FileStorageRootNodeInfo? {
        // An empty id returns null before the provider is consulted, while a whitespace-only id is
        // passed on.
        if (sessionId.isEmpty()) {
            return null
        }
        val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr()
            ?: return null
        return embeddedFileMgr.getRootNodeInfoFromCache(sessionId)
    }

    fun currentFileStorageType(): Int {
        // Returns 0 both when no manager exists and when the manager has no native handle.
        val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr() ?: return 0
        return embeddedFileMgr.currentFileStorageType()
    }

    /**
     * The coroutine stays suspended until something resumes the continuation or the caller cancels
     * it.
     */
    suspend fun getFileStorageSupportedTypes() =
        suspendCancellableCoroutine<FileStorageSupportedTypeResult> { continuation ->
            val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr()
            if (embeddedFileMgr == null) {
                continuation.resumeWithException(Exception("mgr null"))
            } else {
                val reqId = embeddedFileMgr.getFileStorageSupportedTypes()
                // A manager with a zero handle returns null here, so that case surfaces as
                // "request failed" rather than "mgr null".
                if (reqId.isNullOrBlank()) {
                    continuation.resumeWithException(Exception("request failed"))
                }
                val listener = SupportedTypesListener(reqId, continuation)
                // The singleton serves every request, so each call adds its own listener object
                // built around its request id.
                EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                // Removing the listener on cancellation stops the singleton from keeping a
                // cancelled continuation reachable.
                continuation.invokeOnCancellation {
                    EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                }
            }
        }

    /**
     * Unlike getRootNodeInfoFromCache, an empty sessionId fails the coroutine instead of returning
     * null.
     */
    suspend fun getRootNodeInfoFromNetwork(sessionId: String) =
        suspendCancellableCoroutine<FileStorageGetRootNodeInfoResult> { continuation ->
            if (sessionId.isEmpty()) {
                continuation.resumeWithException(Exception("invalid/empty sessionId"))
            } else {
                val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr()
                if (embeddedFileMgr == null) {
                    continuation.resumeWithException(Exception("mgr null"))
                } else {
                    // Within the manager, a whitespace-only sessionId passes TextUtils.isEmpty and
                    // reaches native code, which then returns a request id, or null if the handle
                    // is zero.
                    val reqId = embeddedFileMgr.getRootNodeInfo(sessionId)
                    if (reqId.isNullOrBlank()) {
                        continuation.resumeWithException(Exception("request failed"))
                    }
                    val listener = RootNodeInfoListener(reqId, continuation)
                    EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                    continuation.invokeOnCancellation {
                        EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                    }
                }
            }
        }

    /**
     * sessionId is checked with isEmpty but nodeId with isBlank, so for example nodeId " " fails
     * with "invalid deleteFile input" while sessionId " " does not.
     */
    suspend fun deleteFile(sessionId: String, nodeId: String) =
        suspendCancellableCoroutine<FileStorageBaseResult> { continuation ->
            if (sessionId.isEmpty() || nodeId.isBlank()) {
                continuation.resumeWithException(Exception("invalid deleteFile input"))
            } else {
                val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr()
                if (embeddedFileMgr == null) {
                    continuation.resumeWithException(Exception("mgr null"))
                } else {
                    // sessionId is sent as the IM channel id of the file to delete.
                    val param = FileStorageDeleteFileParam.newBuilder().setImChannelId(sessionId).setNodeId(nodeId).build()
                    val reqId = embeddedFileMgr.deleteFile(param)
                    if (reqId.isNullOrBlank()) {
                        continuation.resumeWithException(Exception("deleteFile request failed"))
                    }
                    // Follows the same listener registration and cancellation cleanup as
                    // getFileStorageSupportedTypes.
                    val listener = DeleteFileListener(reqId, continuation)
                    EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                    continuation.invokeOnCancellation {
                        EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                    }
                }
            }
        }

    /**
     * sourceImChannelId is checked with isEmpty, while nodeId and targetImChannelId must be
     * non-blank.
     */
    suspend fun getShareInfo(sourceImChannelId: String, nodeId: String, targetImChannelId: String) =
        suspendCancellableCoroutine<FileStorageGetShareInfoResult> { continuation ->
            if (sourceImChannelId.isEmpty() || nodeId.isBlank() || targetImChannelId.isBlank()) {
                continuation.resumeWithException(Exception("invalid getShareInfo input"))
            } else {
                val embeddedFileMgr = EmbeddedFileMgrProvider.getMgr()
                if (embeddedFileMgr == null) {
                    continuation.resumeWithException(Exception("mgr null"))
                } else {
                    // The param names the node, the channel it is shared from and the channel it
                    // is shared to.
                    val param = FileStorageGetShareInfoParam.newBuilder().setSourceImChannelId(sourceImChannelId).setNodeId(nodeId).setTargetImChannelId(targetImChannelId).build()
                    val reqId = embeddedFileMgr.getShareInfo(param)
                    if (reqId.isNullOrBlank()) {
                        continuation.resumeWithException(Exception("request failed"))
                    }
                    // The listener is keyed by this call's request id, like the other suspend
                    // methods here.
                    val listener = ShareInfoListener(reqId, continuation)
                    EmbeddedFileIntegrationUICallback.getInstance().addListener(listener)
                    continuation.invokeOnCancellation {
                        EmbeddedFileIntegrationUICallback.getInstance().removeListener(listener)
                    }
                }
            }
        }
}
