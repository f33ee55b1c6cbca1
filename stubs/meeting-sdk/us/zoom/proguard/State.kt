// Stand-in for the meeting SDK's us.zoom.proguard.State (not served by any registry here): only what the bundled fragments
// use. A row of the content list: 0 a header with its text, 1 a file or folder, 2 the footer, 3 the storage-interval row.
package us.zoom.proguard

class State {
    class Content {
        data class Item(
            val type: Int,
            val text: String? = null,
            val fileItem: FileItem? = null,
            val isLoading: Boolean = false
        )
    }
}
