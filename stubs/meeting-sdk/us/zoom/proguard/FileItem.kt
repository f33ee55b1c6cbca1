// Stand-in for the meeting SDK's us.zoom.proguard.FileItem (not served by any registry here): only what the bundled
// fragments use. A folder or a file of a session's content list, titled by its name.
package us.zoom.proguard

import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.view.mm.MMZoomFile

data class FileItem(
    val id: String,
    val isFolder: Boolean,
    val folder: ZmFolder? = null,
    val file: MMZoomFile? = null,
    val sessionId: String? = null
) {
    val title: String? = if (isFolder) folder?.name else file?.fileName
}
