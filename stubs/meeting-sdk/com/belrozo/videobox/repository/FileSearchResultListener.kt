// Stand-in for the meeting SDK's com.belrozo.videobox.repository.FileSearchResultListener (not served by any registry
// here): keeps the request id, the waiting continuation and the request time; only what the bundled fragments use.
package com.belrozo.videobox.repository

import com.belrozo.videobox.ptapp.IMCallbackUI
import com.belrozo.videobox.ptapp.IMProtos.FileFilterSearchResults
import kotlinx.coroutines.CancellableContinuation

class FileSearchResultListener(
    val reqId: String,
    val continuation: CancellableContinuation<Pair<FileFilterSearchResults, Long>>,
    val requestTime: Long
) : IMCallbackUI.IIMCallbackUIListener
