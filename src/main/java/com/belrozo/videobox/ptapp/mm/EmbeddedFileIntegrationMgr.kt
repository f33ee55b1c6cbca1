/*
 * Forwards file storage calls to a native object identified by mNativeHandle. Each public method
 * checks the handle and, for some methods, its string inputs, then calls a matching external Impl
 * function. Protobuf parameters are serialized with toByteArray before crossing to native code.
 * Cache reads come back as protobuf bytes and are parsed here; parse failures are logged and yield
 * null. getFileStorageSupportedTypes, deleteFile, getRootNodeInfo and getShareInfo return a string
 * that EmbeddedFileIntegrationRepository treats as a request id, with results arriving through the
 * callback registered by registerUICallback.
 */
package com.belrozo.videobox.ptapp.mm

import android.text.TextUtils
import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageData
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageDeleteFileParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoParam
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageRootNodeInfo
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeFromCacheResult
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.core.helper.ZMLog

/**
 * Wrapper over the native embedded file integration manager.
 * Every call returns a neutral value when the native handle is not set.
 */
class EmbeddedFileIntegrationMgr(val mNativeHandle: Long = 0L) {
    companion object {
        private const val TAG = "EmbeddedFileIntegration"
    }

    /**
     * Resolve a relative URL to a full link
     */
    fun getCorrectLink(relativeUrl: String): String? {
        // isBlank also rejects whitespace-only input, so "  " returns null without a native call.
        if (mNativeHandle == 0L || relativeUrl.isBlank()) {
            return null
        }
        return getCorrectLinkImpl(mNativeHandle, relativeUrl)
    }

    fun createDownloadLink(imChannelId: String, nodeId: String): String? {
        // Only nodeId is checked here, so a blank imChannelId is still forwarded to native code.
        if (mNativeHandle == 0L || nodeId.isBlank())
            return null
        return createDownloadLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    fun createDirectLink(imChannelId: String, nodeId: String): String? {
        // Unlike createDownloadLink, both ids must be non-blank.
        if (mNativeHandle == 0L || imChannelId.isBlank() || nodeId.isBlank())
            return null
        return createDirectLinkImpl(mNativeHandle, imChannelId, nodeId)
    }

    /**
     * Passes the callback's own native handle rather than the Kotlin object, so native code
     * reports through that handle; a null callback or zero handle registers nothing and gives no
     * signal.
     */
    fun registerUICallback(embeddedFileIntegrationUICallbackUI: EmbeddedFileIntegrationUICallback?) {
        if (mNativeHandle != 0L && embeddedFileIntegrationUICallbackUI != null) {
            registerUICallbackImpl(mNativeHandle, embeddedFileIntegrationUICallbackUI.getNativeHandle())
        }
    }

    fun getFileStorageSupportedTypes(): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return getFileStorageSupportedTypesImpl(mNativeHandle)
    }

    fun getFileStorageSupportedTypesFromCache(): List<FileStorageData>? {
        if (mNativeHandle == 0L) {
           return null
        }
        val data = getFileStorageSupportedTypesFromCacheImpl(mNativeHandle)
        // Null bytes mean nothing is cached. An empty array is still parsed, and protobuf parses
        // empty input to a default message, so the result is an empty list rather than null.
        if (data != null) {
            try {
                val result = FileStorageSupportedTypeFromCacheResult.parseFrom(data)
                return result.supportedTypesList
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.w(TAG, e, "GetFileStorageSupportedTypesFromCache failed")
            }
        }
        return null
    }

    fun deleteFile(param: FileStorageDeleteFileParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        // The protobuf is serialized so the native side receives raw message bytes.
        return deleteFileImpl(mNativeHandle, param.toByteArray())
    }

    fun getRootNodeInfo(imChannelId: String): String? {
        // TextUtils.isEmpty rejects only null or empty strings, so a whitespace-only channel id,
        // unlike in the link methods, still reaches native code.
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }
        return getRootNodeInfoImpl(mNativeHandle, imChannelId)
    }

    fun getRootNodeInfoFromCache(imChannelId: String):FileStorageRootNodeInfo? {
        if (mNativeHandle == 0L || TextUtils.isEmpty(imChannelId)) {
            return null
        }

        val data = getRootNodeInfoFromCacheImpl(mNativeHandle, imChannelId)

        var rootNodeInfo:FileStorageRootNodeInfo? = null
        // An empty array is treated as no cache entry and returns null, not a default
        // FileStorageRootNodeInfo.
        if (data != null && data.isNotEmpty()) {
            try {
                rootNodeInfo = FileStorageRootNodeInfo.parseFrom(data)
            } catch (e: InvalidProtocolBufferException) {
                ZMLog.w(TAG, e, "getRootNodeInfoFromCache failed")
            }
        }
        return rootNodeInfo
    }

    fun getShareInfo(param: FileStorageGetShareInfoParam): String? {
        if (mNativeHandle == 0L) {
            return null
        }
        return getShareInfoImpl(mNativeHandle, param.toByteArray())
    }

    fun currentFileStorageType(): Int {
        // 0 is returned when there is no native object, and callers cannot tell it apart from a
        // native result of 0.
        if (mNativeHandle == 0L) {
            return 0
        }
        return currentFileStorageTypeImpl(mNativeHandle)
    }

    /**
     * These external functions are bound through JNI; calling one before its native library is
     * loaded throws UnsatisfiedLinkError.
     */
    private external fun getCorrectLinkImpl(nativeHandle: Long, relativeUrl: String?): String
    private external fun createDownloadLinkImpl(nativeHandle: Long, imChannelId: String?, nodeId: String?): String?
    private external fun createDirectLinkImpl(nativeHandle: Long, imChannelId: String?, nodeId: String?): String?
    private external fun registerUICallbackImpl(nativeHandle: Long, nativeHandleUICallbackUI: Long)
    private external fun getFileStorageSupportedTypesImpl(nativeHandle: Long): String
    private external fun deleteFileImpl(nativeHandle: Long, data: ByteArray?): String
    private external fun getRootNodeInfoImpl(nativeHandle: Long, imChannelId: String?): String
    private external fun getRootNodeInfoFromCacheImpl(nativeHandle: Long, imChannelId: String?): ByteArray?
    private external fun getShareInfoImpl(nativeHandle: Long, data: ByteArray?): String
    private external fun currentFileStorageTypeImpl(nativeHandle: Long): Int
    private external fun getFileStorageSupportedTypesFromCacheImpl(nativeHandle: Long): ByteArray?
}
