// Stand-in for the meeting SDK's request listeners of com.belrozo.videobox.repository (not served by any registry here):
// each keeps the request id and the waiting continuation; only what the bundled fragments use.
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.EmbeddedFileIntegrationUICallback.SimpleEmbeddedFileIntegrationUICallbackListener
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageBaseResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetRootNodeInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageGetShareInfoResult
import com.belrozo.videobox.ptapp.PTAppProtos.FileStorageSupportedTypeResult
import kotlinx.coroutines.CancellableContinuation

class SupportedTypesListener(val reqId: String?, val continuation: CancellableContinuation<FileStorageSupportedTypeResult>) :
    SimpleEmbeddedFileIntegrationUICallbackListener()

class RootNodeInfoListener(val reqId: String?, val continuation: CancellableContinuation<FileStorageGetRootNodeInfoResult>) :
    SimpleEmbeddedFileIntegrationUICallbackListener()

class DeleteFileListener(val reqId: String?, val continuation: CancellableContinuation<FileStorageBaseResult>) :
    SimpleEmbeddedFileIntegrationUICallbackListener()

class ShareInfoListener(val reqId: String?, val continuation: CancellableContinuation<FileStorageGetShareInfoResult>) :
    SimpleEmbeddedFileIntegrationUICallbackListener()
