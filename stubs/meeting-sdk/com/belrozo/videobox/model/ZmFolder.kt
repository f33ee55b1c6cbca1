// Stand-in for the meeting SDK's com.belrozo.videobox.model.ZmFolder (not served by any registry here): only what the
// bundled fragments use. A folder of a file-storage drive; an empty id stands for the drive's root.
package com.belrozo.videobox.model

import java.io.Serializable

data class ZmFolder(val id: String, val name: String = "", val isDriveValid: Boolean = false) : Serializable
