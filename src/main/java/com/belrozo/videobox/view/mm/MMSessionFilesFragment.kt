/*
 * Shows the files, images or whiteboards shared in one chat session, optionally scoped to a
 * file-storage folder, as a list or grid with search, sort, filter and auth prompts. launch()
 * chooses how to host it: a dialog on large screens, otherwise a SimpleActivity carrying the
 * argument bundle. onCreateView reads the arguments and sets titles, and onViewCreated configures
 * MMSessionFilesViewModel with folder, mode and session id before the first load. The view model
 * then feeds the UI through LiveData observers and a sort-type flow. Clicks open a viewer, the
 * browser, a whiteboard or a nested folder. Results from the viewer, share picker and filter
 * screen return through onActivityResult, and a scroll listener asks the view model for the next
 * page.
 */
package com.belrozo.videobox.view.mm

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.model.ZmFolder
import com.belrozo.videobox.ptapp.SearchContentResultSortType
import com.belrozo.videobox.ptapp.ZoomLogEventTracking
import com.belrozo.videobox.repository.other.Status
import com.belrozo.videobox.view.ZMSearchBar
import com.belrozo.videobox.viewmodel.MMFileStorageViewModel
import com.belrozo.videobox.viewmodel.MMSessionFilesViewModel
import java.util.ArrayList
import kotlinx.coroutines.launch
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ActionSheetAdapter
import us.zoom.proguard.ActionSheetDialog
import us.zoom.proguard.BaseDialogFragment
import us.zoom.proguard.BrowserLauncher
import us.zoom.proguard.ChatContentNavigator
import us.zoom.proguard.DialogTitleViewFactory
import us.zoom.proguard.ExhaustiveUtils
import us.zoom.proguard.FileOpenChecker
import us.zoom.proguard.FileStorageResUtils
import us.zoom.proguard.GridSpacingDecoration
import us.zoom.proguard.IntentStarter
import us.zoom.proguard.MessengerProvider
import us.zoom.proguard.MyNotesChecker
import us.zoom.proguard.ScreenSizeUtils
import us.zoom.proguard.SearchEntryChecker
import us.zoom.proguard.SearchFilterLauncher
import us.zoom.proguard.SessionFilesAdapter
import us.zoom.proguard.SessionFilesDialogLauncher
import us.zoom.proguard.ShareFileDialogLauncher
import us.zoom.proguard.ShareeListParser
import us.zoom.proguard.SortMenuItem
import us.zoom.proguard.TimeIntervalFormatter
import us.zoom.proguard.ToastHelper
import us.zoom.proguard.UiResource
import us.zoom.proguard.WhiteboardLinkOpener
import us.zoom.proguard.ZmAlertDialog
import us.zoom.proguard.ZmStringUtils
import us.zoom.uicommon.adapter.ZMMenuAdapter
import us.zoom.uicommon.widget.view.ZMAlertView
import us.zoom.videomeetings.R

/**
 * Hosts the session file list; it stays usable as a full-screen fragment or as a dialog, because
 * it derives from BaseDialogFragment.
 */
@Suppress("DEPRECATION")
class MMSessionFilesFragment : BaseDialogFragment() {
    /**
     * Argument and result keys shared with launch(), the share picker round trip and the restore
     * path in onCreateView.
     */
    companion object {
        const val SESSION_ID = "sessionId"
        const val FILE_MODE = "fileMode"
        const val FILE_STORAGE_INFO = "fileStorageInfo"
        const val SHARE_FILE_ID = "shareFileId"
        const val WB_LINK = "wblink"

        /**
         * Menu action codes stored in FileMenuItem.action and dispatched by handleFileAction; the
         * literals 1, 5 and 6 used in showFileMenu match these values.
         */
        private const val ACTION_DELETE = 1
        private const val ACTION_SHARE = 5
        private const val ACTION_COPY = 6
        /**
         * Request code given to openSharePicker in shareFile and matched in onActivityResult.
         */
        private const val REQUEST_FILE_SHARER = 131

        /**
         * Opens this screen for a session, with an optional folder that scopes the listing to that
         * folder.
         */
        fun launch(
            fragment: Fragment,
            sessionId: String,
            fileMode: Int,
            requestCode: Int,
            fileInfo: ZmFolder? = null
        ) {
            // A blank session id opens nothing, since onCreateView would finish the fragment
            // straight away anyway.
            if (sessionId.isBlank()) return
            // fileArgs feeds only the SimpleActivity path; the large-screen launcher gets the same
            // values as separate parameters.
            val fileArgs = bundleOf(
                SESSION_ID to sessionId,
                FILE_MODE to fileMode
            ).apply {
                // The folder is added to the bundle only when given; onCreateView then reads a
                // null folder as the unscoped session listing.
                if (fileInfo != null) {
                    putSerializable(FILE_STORAGE_INFO, fileInfo)
                }
            }
            // On large screens the content opens as a dialog in the caller's parent fragment
            // manager, and the method returns before any activity is started.
            if (ScreenSizeUtils.isLargeScreen(VideoBoxApplication.getNonNullInstance())) {
                SessionFilesDialogLauncher.show(
                    fragment.parentFragmentManager,
                    sessionId,
                    fileMode,
                    fileInfo,
                    requestCode
                )
                return
            }
            // On other screens the fragment is hosted full screen by SimpleActivity, which is
            // given the fragment's class name and argument bundle and the caller's request code,
            // so the result comes back to the caller.
            SimpleActivity.show(
                fragment,
                MMSessionFilesFragment::class.java.name,
                fileArgs,
                requestCode,
                true,
                1
            )
        }
    }
    /**
     * Assigned in onViewCreated; every observer, click handler and setupRecyclerView depend on it,
     * so none of them may run before that point.
     */
    private lateinit var viewModel: MMSessionFilesViewModel
    /**
     * Replaced each time setupRecyclerView runs, for example after a filter result switches
     * between list and grid.
     */
    private lateinit var adapter: SessionFilesAdapter
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var txtTitle: TextView
    private lateinit var edtSearch: ZMSearchBar
    private lateinit var txtLoadingError: TextView
    private lateinit var txtEmptyView: TextView
    private lateinit var sortByButton: TextView
    private lateinit var panelListViewContentTitle: ConstraintLayout
    private lateinit var filtersBtn: Button
    private lateinit var authFileStorageButton: TextView
    private lateinit var authenticateFileStorageLayout: ConstraintLayout
    private lateinit var authTypeTextView: TextView
    private lateinit var panelTimedChatHint: ZMAlertView

    /**
     * lateinit so that onCreateView can tell "no arguments" apart through
     * ::sessionId.isInitialized before the blank check.
     */
    private lateinit var sessionId: String

    /**
     * Saved and restored with the instance state under "mClickFileId".
     */
    private var clickFileId: String? = null
    private var fileMode = 0
    private var mFileStorageInfo: ZmFolder? = null
    private var mIsMyNote = false
    /**
     * The unshare and share request ids survive recreation through onSaveInstanceState and the
     * restore block in onCreateView.
     */
    private var mUnshareReqId: String? = null
    private var mShareReqId: String? = null
    /**
     * Spacing decoration that is added only while the list is in grid mode and removed again for
     * the linear list.
     */
    private val itemDecoration = GridSpacingDecoration(10, 10)
    /**
     * Kept so that onPause and a new sort menu can dismiss the dialog currently shown.
     */
    private var mSortDialog: ActionSheetDialog? = null
    /**
     * Holds the localized name of the current auth type, rebuilt by onAuthTypeChanged.
     */
    private var mAuthTypeText = ""
    /**
     * Pages only after a fling ends: the state must change from SETTLING to IDLE. A slow drag that
     * stops goes DRAGGING to IDLE and loads nothing. lastState starts at -1 so the first change
     * cannot match.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        var lastState = -1
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState == RecyclerView.SCROLL_STATE_SETTLING) {
                loadMoreIfAtEnd(recyclerView)
            }
            lastState = newState
        }
    }

    /**
     * Opens the session-wide content search for this session, unless SearchEntryChecker refuses or
     * the session id is empty.
     */
    private fun openSessionSearch() {
        if (!SearchEntryChecker.canOpenSearch()) {
            return
        }
        if (sessionId.isEmpty()) {
            return
        }
        ChatContentNavigator.openSessionContentSearch(this, 0, sessionId)
    }

    /**
     * Opens the built-in viewer with request code 130. onActivityResult reads the viewer's result
     * under that code, and the open is tracked only after the viewer has been launched.
     */
    private fun openFileViewer(fileId: String) {
        if (fileId.isEmpty()) {
            return
        }
        if (!FileOpenChecker.canOpen(activity, fileId)) {
            return
        }
        MMContentFileViewerFragment.show(this, sessionId, "", "", 0, fileId, 130)
        trackOpenContent()
    }

    /**
     * Logs an open-content event tagged with whether the session is a group; nothing is logged
     * when the messenger or the session is missing.
     */
    private fun trackOpenContent() {
        val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return
        val session = zoomMessenger.getSessionById(sessionId)
        session?.let {
            ZoomLogEventTracking.eventTrackOpenContent(session.isGroup)
        }
    }

    private fun trackWhiteboardPreview() {
        ZoomLogEventTracking.eventTrackWhiteboardPreview(9, 171)
    }

    /**
     * Dispatches results from the three screens this fragment starts: the file viewer (130), the
     * share picker (REQUEST_FILE_SHARER) and the search filter screen (133). Results that are
     * cancelled or carry no data are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The viewer reports an action code and a web file id, which onFileAction turns into a
            // list update.
            130 -> if (resultCode == Activity.RESULT_OK && data != null) {
                onFileAction(data.getIntExtra("action", 0), data.getStringExtra("zoomFileWebId"))
            }
            // The share picker result must carry both the file id and a non-empty "selectedItem"
            // string. The string is parsed into recipients, and the share dialog opens only for at
            // least one of them.
            REQUEST_FILE_SHARER -> if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.extras ?: return
                val shareFileId = bundle.getString(SHARE_FILE_ID)
                bundle.getString(WB_LINK)
                if (shareFileId.isNullOrEmpty()) {
                    return
                }
                val item = data.getStringExtra("selectedItem")
                if (item.isNullOrEmpty()) {
                    return
                }
                val zoomBuddyList = ShareeListParser.parse(item)
                if (zoomBuddyList.size > 0) {
                    showShareDialog(zoomBuddyList, shareFileId)
                }
            }

            // A new filter choice rebuilds the RecyclerView before the view model is given the
            // params. fileType 2 selects the grid, and any other value selects the linear list.
            133 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val params = data.getSerializableExtra("filters_serializable") as? MMSearchFilterParams
                if (params == null) {
                    return
                }
                val isGrid = params.fileType == 2
                setupRecyclerView(isGrid)
                viewModel.setFilterParams(params)
            }
        }
    }

    /**
     * Binds views, reads arguments and sets the mode-specific texts. Listeners are attached here
     * but use viewModel only when they fire, after onViewCreated has assigned it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.zm_mm_file_content, container, false)
        sortByButton = view.findViewById(R.id.sort_by_button)
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout)
        recyclerView = view.findViewById(R.id.rvItems)
        txtTitle = view.findViewById(R.id.txtTitle)
        edtSearch = view.findViewById(R.id.edtSearch)
        filtersBtn = view.findViewById(R.id.filters_btn)
        authFileStorageButton = view.findViewById(R.id.authFileStorageButton)
        authenticateFileStorageLayout = view.findViewById(R.id.authenticateFileStorageLayout)
        authTypeTextView = view.findViewById(R.id.authTypeTextView)
        panelListViewContentTitle = view.findViewById(R.id.panel_listview_content_title)
        panelTimedChatHint = view.findViewById(R.id.panelTimedChatHint)
        txtLoadingError = view.findViewById(R.id.txtLoadingError)
        // The load-error label is rendered from an HTML string resource, so it can contain styled
        // text.
        txtLoadingError.text = HtmlCompat.fromHtml(getString(R.string.zm_lbl_content_load_error), 0)
        txtEmptyView = view.findViewById(R.id.txtEmptyView)
        // Without arguments, sessionId stays uninitialized, and the check further down finishes
        // the fragment.
        val args = arguments
        if (args != null) {
            sessionId = args.getString(SESSION_ID) ?: ""
            fileMode = args.getInt(FILE_MODE, 0)
            mFileStorageInfo = args.getSerializable(FILE_STORAGE_INFO) as ZmFolder?
        }
        // isGroup stays false when the messenger, the session id or the session is missing, which
        // then selects the chat variant of the empty-state text.
        val zoomMessenger = MessengerProvider.getZoomMessenger()
        var isGroup = false
        if (zoomMessenger != null) {
            if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
                val session = zoomMessenger.getSessionById(sessionId)
                if (session != null) {
                    isGroup = session.isGroup
                }
            }
        }
        mIsMyNote = MyNotesChecker.isMyNotes(sessionId)
        // Only a group session is looked up as a group; its isRoom flag selects the channel
        // wording over the chat wording.
        var isChannel = false
        if (isGroup && zoomMessenger != null) {
            val group = zoomMessenger.getGroupById(sessionId)
            if (group != null) {
                isChannel = group.isRoom
            }
        }
        // Each mode sets its title and empty-state text. Only mode 0 shows the content title panel
        // with the sort and filter controls, and any other mode value keeps the layout defaults.
        when (fileMode) {
            0 -> {
                panelListViewContentTitle.setVisibility(View.VISIBLE)
                txtTitle.setText(R.string.zm_mm_lbl_group_files)
                txtEmptyView.setText(
                    if (isChannel) {
                        R.string.zm_lbl_session_content_no_result_for_file_in_channel_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_file_in_chat_209757
                    }
                )
            }

            1 -> {
                panelListViewContentTitle.setVisibility(View.GONE)
                txtTitle.setText(R.string.zm_mm_lbl_group_images)
                txtEmptyView.setText(
                    if (isChannel) {
                        R.string.zm_lbl_session_content_no_result_for_image_in_channel_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_image_in_chat_209757
                    }
                )
            }

            2 -> {
                panelListViewContentTitle.setVisibility(View.GONE)
                txtTitle.setText(R.string.zm_mm_lbl_group_whiteboards_194181)
                txtEmptyView.setText(
                    if (isChannel) {
                        R.string.zm_lbl_session_content_no_result_for_whiteboard_in_channel_209757
                    } else {
                        R.string.zm_lbl_session_content_no_result_for_whiteboard_in_chat_209757
                    }
                )
            }
        }
        // A missing or blank session id ends the screen here, returning the view before listeners,
        // restored state or large-screen styling are set up.
        if (!::sessionId.isInitialized || sessionId.isBlank()) {
            finishFragment(false)
            return view
        }
        // Request ids and the clicked file id are restored only on recreation; on first creation
        // they stay null.
        if (savedInstanceState != null) {
            mUnshareReqId = savedInstanceState.getString("mUnshareReqId")
            mShareReqId = savedInstanceState.getString("mShareReqId")
            clickFileId = savedInstanceState.getString("mClickFileId")
        }
        // Inside a storage folder the search bar is hidden, and the folder name, when present,
        // replaces the mode title.
        if (mFileStorageInfo != null) {
            edtSearch.setVisibility(View.GONE)
        }
        mFileStorageInfo?.name?.let {
            txtTitle.text = it
        }
        // LinkMovementMethod makes links in the timed-chat hint text clickable.
        panelTimedChatHint.setMovementMethod(LinkMovementMethod.getInstance())
        setListeners(view)
        // In the large-screen dialog, a close button replaces the back arrow, and the title bar
        // and title text are recolored.
        if (ScreenSizeUtils.isLargeScreen(
                VideoBoxApplication.getNonNullInstance()
            )
        ) {
            (view.findViewById<View>(R.id.btnClose) as Button).visibility = View.VISIBLE
            (view.findViewById<View>(R.id.btnBack) as ImageButton).visibility = View.GONE
            (view.findViewById<View>(R.id.panelTitleBar) as LinearLayout)
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.zm_white))
            txtTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.zm_v2_txt_primary))
        }
        return view
    }

    /**
     * Dismissing the sort sheet on pause keeps it from outliving the visible screen.
     */
    override fun onPause() {
        super.onPause()
        dismissSortDialog()
    }

    /**
     * Dismisses the tracked sort dialog and clears the reference, so a second call does nothing.
     */
    private fun dismissSortDialog() {
        if (mSortDialog != null) {
            mSortDialog!!.dismiss()
            mSortDialog = null
        }
    }

    /**
     * Stores the ids that the restore block in onCreateView reads back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("mUnshareReqId", mUnshareReqId)
        outState.putString("mShareReqId", mShareReqId)
        outState.putString("mClickFileId", clickFileId)
    }

    /**
     * The view model must be configured with folder, mode and session id before loadListData, so
     * the first load already uses them. setupRecyclerView runs last because it reads the keyword
     * from the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[MMSessionFilesViewModel::class.java]
        val folder = mFileStorageInfo
        if (folder != null) {
            viewModel.setFolder(folder)
        }
        viewModel.setFileMode(fileMode)
        viewModel.setSessionId(sessionId)

        // finally load files list
        viewModel.loadListData("onViewCreated", true)
        // All observers use the view lifecycle owner, so their updates stop once the view is
        // destroyed and never touch stale views.
        viewModel.getRefreshingLiveData().observe(getViewLifecycleOwner()) {
                isRefreshing: Boolean? -> updateIsRefreshing(isRefreshing)
        }
        viewModel.getAuthTypeLiveData().observe(getViewLifecycleOwner()) {
                authType: Int -> onAuthTypeChanged(authType)
        }
        // repeatOnLifecycle(STARTED) collects the sort type only while the view is started and
        // starts a fresh collection on each return, so the sort button label always reflects the
        // current flow value.
        val lifecycleScope = getViewLifecycleOwner().lifecycleScope
        lifecycleScope.launch {
            val lifecycle = getViewLifecycleOwner().lifecycle
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The label follows the sort type: NAME_A_TO_Z shows the alphabetical text,
                // MOST_RELEVANT shows the relevance text, and every other value shows most
                // recently added.
                viewModel.getSortTypeFlow().collect { sortType ->
                    sortByButton.text = when (sortType) {
                        SearchContentResultSortType.NAME_A_TO_Z ->
                            getString(R.string.zm_search_sort_by_alphabetical_212554)
                        SearchContentResultSortType.MOST_RELEVANT ->
                            getString(R.string.zm_lbl_search_sort_by_relevant_119637)
                        else -> getString(R.string.zm_search_sort_by_most_recently_added_212554)
                    }
                }
            }
        }
        viewModel.getAuthLinkLiveData().observe(getViewLifecycleOwner()) {
                authLink: String? -> updateAuthLayoutVisibility(authLink)
        }

        viewModel.getFilterParamsLiveData().observe(getViewLifecycleOwner()) {
                filterParams: MMSearchFilterParams -> onFilterParamsChanged(filterParams)
        }
        viewModel.getCommonErrorLiveData().observe(getViewLifecycleOwner()) {
                type: MMFileStorageViewModel.Companion.CommonErrorType -> showStorageError(type)
        }
        viewModel.getFolderLiveData().observe(getViewLifecycleOwner()) {
                folderInfo: ZmFolder? -> onFolderChanged(folderInfo)
        }
        // File results drive the list contents together with the refresh spinner and the error and
        // empty views.
        viewModel.getFilesLiveData().observe(getViewLifecycleOwner()) {
                state: UiResource<List<MMZoomFile>> -> onFilesStateChanged(state)
        }
        // The initial layout is a grid only for mode 1; other modes start as a linear list until a
        // filter result changes it.
        setupRecyclerView(fileMode == 1)
    }

    /**
     * Builds a fresh adapter with the current search keyword and the chosen layout, then swaps it
     * and the matching layout manager into the RecyclerView.
     */
    private fun setupRecyclerView(isGrid: Boolean = false) {
        val adapterText = viewModel.getKeyword() ?: ""
        val adapter = SessionFilesAdapter(
            adapterText,
            isGrid,
            object : SessionFilesAdapter.OnItemClickListener {
                // Click routing by type: a file with a storage source other than 0 opens its
                // location link, fileType 7 opens its integration URL, a whiteboard preview opens
                // its whiteboard link, and anything else opens in the built-in viewer.
                override fun onFileClick(file: MMZoomFile) {
                    // While an auth link is pending, the user is first asked to authenticate, and
                    // the location link opens only from the dialog's positive button. An auth type
                    // of null falls back to 1, and an auth type with no name resource leaves an
                    // empty name in the texts.
                    if (file.fileStorageSource != 0) {
                        val authLink = viewModel.getAuthLinkLiveData().value
                        if (!authLink.isNullOrBlank()) {
                            val authType = viewModel.getAuthTypeLiveData().value ?: 1
                            val authTypeText = FileStorageResUtils.getAuthTypeNameRes(authType)?.let { getString(it) } ?: ""
                            val dialog =
                                ZmAlertDialog.Builder(requireContext())
                                .setTitle(getString(R.string.zm_You_need_to_authenticate_to_212554, authTypeText))
                                .setMessage(getString(R.string.zm_authenticate_to_212554, authTypeText))
                                .setNegativeButton(R.string.zm_btn_cancel_160917, null)
                                .setPositiveButton(R.string.zm_search_authenticate_212554) { _, _ ->
                                    openFileStorageUrl(file.locationLink, true)
                                }
                                .create()
                            dialog.show()
                            // The content description is set after show(), and the safe call skips
                            // it when no positive button is returned.
                            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                            button?.contentDescription =
                                getString(R.string.zm_search_authenticate_link_212554)
                            return
                        } else {
                            // With no auth link pending, the location link opens straight away,
                            // passed through the view model's link correction.
                            openFileStorageUrl(file.locationLink, true)
                        }
                    } else if (file.fileType == 7) {
                        // Integration URLs open as given, without the link correction applied to
                        // storage locations.
                        openFileStorageUrl(file.fileIntegrationUrl)
                        return
                    } else if (file.isWhiteboardPreview) {
                        WhiteboardLinkOpener.open(context, file.whiteboardLink)
                        trackWhiteboardPreview()
                    } else {
                        openFileViewer(file.webID)
                    }
                }

                // Returning true consumes the long press, so no normal click follows it.
                override fun onFileLongClick(file: MMZoomFile): Boolean {
                    showFileMenu(file)
                    return true
                }

                // A folder opens a new instance of this screen in mode 0, scoped to that folder,
                // with request code 0.
                override fun onFolderClick(folder: ZmFolder) {
                    launch(this@MMSessionFilesFragment, sessionId, 0, 0, folder)
                }

                // The timed-chat info dialog is shown in the fragment manager that
                // getFragmentManagerByType(1) returns.
                override fun onTimedChatHintClick() {
                    val fragment = TimedChatDialog()
                    fragment.show(
                        getFragmentManagerByType(1),
                        "TimedChatFragment"
                    )
                }

                // Consumes folder long presses without showing any menu.
                override fun onFolderLongClick(folder: ZmFolder): Boolean {
                    return true
                }
            })
        this.adapter = adapter
        val layoutManager: RecyclerView.LayoutManager = createLayoutManager(isGrid)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // The decoration is added only for the grid, and removed for the list so the linear list
        // gets no grid spacing.
        if (isGrid) {
            recyclerView.addItemDecoration(itemDecoration)
        } else {
            recyclerView.removeItemDecoration(itemDecoration)
        }
        // Removing the listener before adding it keeps exactly one registration when
        // setupRecyclerView runs again after a filter change.
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
    }

    /**
     * Wires the title bar, hint, error, search, sort, filter, auth and pull-to-refresh controls;
     * the handlers run only when clicked.
     */
    private fun setListeners(view: View) {
        (view.findViewById<View>(R.id.btnBack) as ImageButton).setOnClickListener { v: View? ->
            finishFragment(true)
        }
        (view.findViewById<View>(R.id.btnClose) as Button).setOnClickListener { v: View? ->
            finishFragment(true)
        }

        panelTimedChatHint
            .setVisibilityListener(object : ZMAlertView.VisibilityListener() {
                // Dismissing the timed-chat hint stores a flag in preferences: "timed_chat_mynote"
                // for My Notes and "timed_chat" for other sessions.
                override fun onDismiss() {
                    if (mIsMyNote) {
                        PreferenceUtil.saveBooleanValue("timed_chat_mynote", true)
                    } else {
                        PreferenceUtil.saveBooleanValue("timed_chat", true)
                    }
                }
            })

        // Tapping the error label retries the load with the same reload flag that a
        // pull-to-refresh uses.
        txtLoadingError.setOnClickListener {
            viewModel.loadListData("on error loading click", true)
        }
        edtSearch.setOnClickListener {
            openSessionSearch()
        }
        sortByButton.setOnClickListener {
            onSortClicked()
        }
        filtersBtn.setOnClickListener {
            openFilters()
        }
        authFileStorageButton.setOnClickListener { onAuthStorageClick() }
        swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
        }
    }

    /**
     * A pull-to-refresh reloads the list with the flag set to true; paging in loadMoreIfAtEnd
     * passes false instead.
     */
    private fun onRefresh() {
        viewModel.loadListData("on refresh", true)
    }

    /**
     * The sort sheet is built from the current value of the sort-type flow, and showSortMenu
     * ignores a null value.
     */
    private fun onSortClicked() {
        showSortMenu(viewModel.getSortTypeFlow().value)
    }

    /**
     * Opens a URL in the browser and does nothing for a null or blank URL; with fixUrl set, the
     * URL first passes through the view model's getCorrectLink.
     */
    private fun openFileStorageUrl(url: String?, fixUrl: Boolean = false) {
        if (url.isNullOrBlank()) {
            return
        }
        var authFileUrl = url
        if (fixUrl) {
            authFileUrl = viewModel.getCorrectLink(url)
        }
        BrowserLauncher.openUrl(activity, authFileUrl)
    }

    /**
     * Offers two sort options: the first depends on whether the view model is in query search, and
     * the second is always most recently added.
     */
    private fun showSortMenu(sortBy: SearchContentResultSortType?) {
        if (context == null) {
            return
        }
        if (sortBy == null) {
            return
        }
        // Each SortMenuItem stores the enum ordinal as its action, with a selected flag when it
        // matches the current sort. For example, with NAME_A_TO_Z current in a query search, the
        // alphabetical entry is marked selected.
        val alertDlgBuilder: ActionSheetAdapter<SortMenuItem> = ActionSheetAdapter(context)
        val sortType: MutableList<SortMenuItem?> = ArrayList()
        val isQuerySearch = viewModel.isQuerySearch()
        // Query searches offer alphabetical order, and browsing without a query offers relevance
        // instead; the two never appear together.
        if (isQuerySearch) {
            sortType.add(
                SortMenuItem(
                    getString(R.string.zm_search_sort_by_alphabetical_212554),
                    SearchContentResultSortType.NAME_A_TO_Z.ordinal,
                    sortBy === SearchContentResultSortType.NAME_A_TO_Z,
                    getString(R.string.zm_msg_selected_292937)
                )
            )
        } else {
            sortType.add(
                SortMenuItem(
                    getString(R.string.zm_lbl_search_sort_by_relevant_119637),
                    SearchContentResultSortType.MOST_RELEVANT.ordinal,
                    sortBy === SearchContentResultSortType.MOST_RELEVANT,
                    getString(R.string.zm_msg_selected_292937)
                )
            )
        }
        sortType.add(
            SortMenuItem(
                getString(R.string.zm_search_sort_by_most_recently_added_212554),
                SearchContentResultSortType.MOST_RECENTLY_ADDED.ordinal,
                sortBy === SearchContentResultSortType.MOST_RECENTLY_ADDED,
                getString(R.string.zm_msg_selected_292937)
            )
        )
        alertDlgBuilder.addAll(sortType)
        // Any previous sheet is dismissed first, so that mSortDialog always tracks the one sheet
        // on screen.
        dismissSortDialog()
        val context = getContext()
        if (context != null) {
            // The chosen row index maps back to its SortMenuItem, which applySortItem converts
            // into a sort type.
            val builder = ActionSheetDialog.builder(context).setTitleView(
                    DialogTitleViewFactory.create(
                        context, null,
                        getString(R.string.zm_lbl_sort_by_119637)
                    )
                )
                .setAdapter(alertDlgBuilder) { dialogInterface: DialogInterface?, which: Int ->
                    val item = alertDlgBuilder.getItem(which)
                    applySortItem(item)
                }
            mSortDialog = builder.build()
            // The sheet is shown in the activity's support fragment manager; with no activity, the
            // null manager is passed through as is.
            mSortDialog?.show(getActivity()?.supportFragmentManager)
        }
    }

    /**
     * Turns the item's action back into an enum through its ordinal. For example, an item built
     * with NAME_A_TO_Z.ordinal returns NAME_A_TO_Z, and the when covers every enum value.
     */
    private fun applySortItem(item: SortMenuItem?) {
        val action = item!!.action
        val sortBy = SearchContentResultSortType.values()[action]
        val sortType = ExhaustiveUtils.exhaustive(
            when (sortBy) {
                SearchContentResultSortType.MOST_RELEVANT -> SearchContentResultSortType.MOST_RELEVANT
                SearchContentResultSortType.NAME_A_TO_Z -> SearchContentResultSortType.NAME_A_TO_Z
                SearchContentResultSortType.MOST_RECENTLY_ADDED -> SearchContentResultSortType.MOST_RECENTLY_ADDED
            }
        )
        viewModel.setSortType(sortType)
    }

    private fun onAuthStorageClick() {
        openFileStorageAuthLink()
    }

    /**
     * Opens the filter screen with request code 133 and the current params; the result comes back
     * in onActivityResult.
     */
    private fun openFilters() {
        val filterParams = viewModel.getFilterParamsLiveData().value
        SearchFilterLauncher.show(
            this, 133, 0, sessionId,
            filterParams, MMSessionFilesFragment::class.java.name
        )
    }

    /**
     * A folder reported by the view model with a non-blank id becomes the folder filter only when
     * this screen was not opened for a fixed folder. Otherwise, a folder flagged as normal search
     * without third-party integration clears the folder id.
     */
    private fun onFolderChanged(folder: ZmFolder?) {
        if (folder == null) {
            return
        }
        val hasFolderId = folder.id.isNotBlank()
        if (hasFolderId && mFileStorageInfo == null) {
            viewModel.setFolderId(folder.id)
        } else if (folder.isZoomNormalSearchWithout3rdPartyFileIntegration == true) {
            viewModel.setFolderId(null)
        }
    }

    /**
     * Shows a toast only for error types that map to a message resource; the message includes the
     * current auth type.
     */
    private fun showStorageError(type: MMFileStorageViewModel.Companion.CommonErrorType) {
        val errorRes = FileStorageResUtils.getErrorMessageRes(type) ?: return
        ToastHelper.show(
            FileStorageResUtils.getErrorMessage(requireContext(), errorRes, viewModel.getAuthTypeLiveData().value),
            1, 17
        )
    }

    /**
     * An auth type with no name resource yields an empty name inside the "authenticate to view"
     * label.
     */
    private fun onAuthTypeChanged(type: Int) {
        val authTypeRes = FileStorageResUtils.getAuthTypeNameRes(type)
        mAuthTypeText = if (authTypeRes == null) "" else getString(authTypeRes)
        authTypeTextView.text = getString(R.string.zm_search_authenticate_to_view_212554, mAuthTypeText)
    }

    private fun updateTimedChatHint() {
        if (mIsMyNote && PreferenceUtil.readBooleanValue("timed_chat_mynote", false)) {
            panelTimedChatHint.setVisibility(View.GONE)
            return
        } else if (!mIsMyNote && PreferenceUtil.readBooleanValue("timed_chat", false)) {
            panelTimedChatHint.setVisibility(View.GONE)
            return
        }
        val context = getContext() ?: return
        val changeSetting = getString(R.string.zm_zoom_change_settings)
        val learnMore = getString(R.string.zm_zoom_learn_more)

        val zoomMessenger = MessengerProvider.getZoomMessenger()
        if (zoomMessenger != null) {
            val timeInterval = zoomMessenger.getStorageTimeInterval(mIsMyNote)
            if (timeInterval != null) {
                val timeValue = TimeIntervalFormatter.format(
                    context,
                    timeInterval.year,
                    timeInterval.month, timeInterval.day
                )
                if (timeInterval.year <= 0 && timeInterval.month <= 1 && timeInterval.day <= 30) {
                    if (zoomMessenger.editIMSettingGetOption() == 1) {
                        panelTimedChatHint
                            .setText(
                                Html.fromHtml(
                                    getString(
                                        R.string.zm_mm_msg_timed_chat_215559, timeValue,
                                        changeSetting, learnMore
                                    )
                                )
                            )
                    } else {
                        panelTimedChatHint
                            .setText(
                                Html.fromHtml(
                                    getString(
                                        R.string.zm_mm_msg_timed_chat2_215559, timeValue,
                                        learnMore
                                    )
                                )
                            )
                    }
                    panelTimedChatHint.setVisibility(View.VISIBLE)
                } else {
                    panelTimedChatHint.setVisibility(View.GONE)
                }
            } else {
                panelTimedChatHint.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Asks for confirmation before deleting, and does nothing for an empty id; only the positive
     * button calls viewModel.deleteFile.
     */
    private fun showDeleteConfirm(fileId: String) {
        if (ZmStringUtils.isEmptyOrNull(fileId)) return
        ZmAlertDialog.Builder(
            requireContext()
        )
            .setTitle(R.string.zm_msg_delete_file_confirm_89710)
            .setMessage(R.string.zm_msg_delete_file_warning_89710)
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .setPositiveButton(R.string.zm_btn_delete) { _: DialogInterface?, _: Int ->
                viewModel.deleteFile(fileId)
            }
            .create()
            .show()
    }

    /**
     * Builds the long-press menu for a file, unless the file is pending and its upload is still
     * running. A file object must also be found for the web id, and the file menu must not be
     * blocked.
     */
    private fun showFileMenu(file: MMZoomFile) {
        if (context == null) {
            return
        }
        if (file.isPending) {
            if (PendingUploadTracker.getInstance().isUploading(file.reqId)) {
                return
            }
        }
        val zoomFileContentMgr = MessengerProvider.getFileContentMgr() ?: return
        val zoomMessenger = MessengerProvider.getZoomMessenger() ?: return
        val zoomBuddy = zoomMessenger.myself ?: return
        // The fetched file object serves only to confirm that the file exists, and it is released
        // right away through destroyFileObject.
        val fileItem = zoomFileContentMgr.getFileWithWebFileID(file.webID) ?: return
        zoomFileContentMgr.destroyFileObject(fileItem)
        if (MessengerProvider.isFileMenuBlocked()) {
            return
        }
        val alertDLgAdapter: ZMMenuAdapter<MMContentFilesListView.FileMenuItem> =
            ZMMenuAdapter<MMContentFilesListView.FileMenuItem>(context, false)
        val menuDdapter: MutableList<MMContentFilesListView.FileMenuItem> = ArrayList<MMContentFilesListView.FileMenuItem>()
        // Share needs a web id; Delete also requires that the current user owns the file and that
        // its storage source is 0.
        if (!file.webID.isNullOrEmpty()) {
            val item = MMContentFilesListView.FileMenuItem(
                getString(R.string.zm_btn_share), 5
            )
            item.fileWebId = file.webID
            menuDdapter.add(item)
        }
        if (!file.webID.isNullOrEmpty() && ZmStringUtils.isSameString(zoomBuddy.jid, file.ownerJid)
            && file.fileStorageSource == 0
        ) {
            val item = MMContentFilesListView.FileMenuItem(
                getString(R.string.zm_btn_delete),
                1
            )
            item.fileWebId = file.webID
            menuDdapter.add(item)
        }
        // Copy link is offered only for whiteboard previews and needs no web id.
        if (file.isWhiteboardPreview) {
            val item = MMContentFilesListView.FileMenuItem(
                getString(R.string.zm_mm_copy_link_68764),
                6
            )
            menuDdapter.add(item)
        }
        // With no applicable entries, no dialog is shown at all.
        if (menuDdapter.size == 0) {
            return
        }
        alertDLgAdapter.addAll(menuDdapter)
        val context = getContext()
        if (context != null) {
            val builder: ZmAlertDialog.Builder = ZmAlertDialog.Builder(context)

            // The tapped row's action code and the original file go to handleFileAction.
            builder.setAdapter(alertDLgAdapter) { _: DialogInterface, which: Int ->
                val item1 = alertDLgAdapter.getItem(which)
                handleFileAction(item1!!.action, file)
            }.create().show()
        }
    }

    /**
     * Runs a menu action: delete asks for confirmation first, share opens the picker, and copy
     * places the whiteboard link on the clipboard. Unknown codes do nothing.
     */
    private fun handleFileAction(action: Int, file: MMZoomFile) {
        ExhaustiveUtils.exhaustive(
            when (action) {
                ACTION_DELETE -> {
                    showDeleteConfirm(file.webID)
                }

                ACTION_SHARE -> {
                    shareFile(file)
                }

                ACTION_COPY -> {
                    // The confirmation toast appears only when the copy reports success.
                    if (ZmMimeTypeUtils.copyText(context, file.whiteboardLink)) {
                        ToastHelper.show(
                            getString(R.string.zm_msg_link_copied_to_clipboard_91380),
                            1, 17
                        )
                    }
                }

                else -> Unit
            }
        )
    }

    /**
     * Starts the share picker with REQUEST_FILE_SHARER. onActivityResult expects SHARE_FILE_ID and
     * "selectedItem" in the returned extras.
     */
    private fun shareFile(file: MMZoomFile) {
        val args = Bundle().apply {
            putString(SHARE_FILE_ID, file.webID)
            putString(SESSION_ID, sessionId)
        }
        // The share option flag and the file's integration state shape the picker. The flag before
        // the last one is true only for files that are neither integration files nor third-party
        // storage files.
        val intMgr = MessengerProvider.isShareOptionEnabled()
        ZoomLogEventTracking.eventTrackIntegrationFileShare(
            file.fileIntegrationType, false,
            file.fileIntegrationThirdFileStorage
        )
        ChatContentNavigator.openSharePicker(
            this,
            MMSessionFilesFragment::class.java.name,
            args,
            false,
            false,
            intMgr, 0, file.isIntegrationType, 131,
            !file.isIntegrationType && !file.fileIntegrationThirdFileStorage,
            false
        )
    }

    /**
     * Opens the pending auth link in the browser, and does nothing when no link is set or the
     * fragment has no context.
     */
    private fun openFileStorageAuthLink() {
        val authLink = viewModel.getAuthLinkLiveData().value
        if (authLink.isNullOrBlank()) return
        val ctx = context ?: return
        BrowserLauncher.openUrl(ctx, authLink)
    }

    /**
     * The auth banner shows only while the view model holds a non-blank auth link, and a null link
     * hides it like a blank one.
     */
    private fun updateAuthLayoutVisibility(authLink: String?) {
        val visibility =
            if (authLink == null || authLink.isBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        authenticateFileStorageLayout.setVisibility(visibility)
    }

    /**
     * Opens the share confirmation with the parsed recipients and the file id, using request code
     * 132 and this fragment as the target.
     */
    private fun showShareDialog(items: ArrayList<String>?, shareFileId: String?) {
        val fm = getFragmentManagerByType(1)
        ShareFileDialogLauncher.show(
            fm,
            items,
            shareFileId,
            "",
            sessionId, null, this, 132
        )
    }

    /**
     * The filters button shows the count text from the params, so it reflects how many filters are
     * active.
     */
    private fun onFilterParamsChanged(filterParams: MMSearchFilterParams) {
        val count = filterParams.filtersCountText
        filtersBtn.text = count
    }

    /**
     * Handles the viewer's result: only ACTION_DELETE removes the file from the list, and a blank
     * id or any other action does nothing.
     */
    private fun onFileAction(
        action: Int,
        file: String?
    ) {
        if (file.isNullOrBlank()) return
        ExhaustiveUtils.exhaustive(
            if (action == ACTION_DELETE) {
                viewModel.removeFile(file)
            } else {
                Unit
            }
        )
    }

    /**
     * A null refresh value leaves the spinner unchanged.
     */
    private fun updateIsRefreshing(isRefreshing: Boolean?) {
        if (isRefreshing == null) return
        swipeRefreshLayout.isRefreshing = isRefreshing
    }

    /**
     * Maps the load state onto the views: ERROR stops the spinner, toasts and shows the retry
     * label, and SUCCESS shows the data or the empty view. LOADING keeps the spinner on while
     * already available data stays visible.
     */
    private fun onFilesStateChanged(
        resource: UiResource<List<MMZoomFile>>
    ) {
        ExhaustiveUtils.exhaustive(
            when (resource.status) {
                Status.ERROR -> {
                    swipeRefreshLayout.isRefreshing = false
                    ToastHelper.show(
                        getString(R.string.zm_msg_error_message_unknown_error_212554),
                        1, 17
                    )
                    txtLoadingError.visibility = View.VISIBLE
                    txtEmptyView.visibility = View.GONE
                }

                Status.SUCCESS -> {
                    swipeRefreshLayout.isRefreshing = false
                    val files = resource.data
                    // Null data leaves the adapter's current items in place, but the empty view is
                    // still shown.
                    if (files != null) {
                        adapter.setData(files)
                    }
                    if (files == null || files.isEmpty()) {
                        txtEmptyView.visibility = View.VISIBLE
                    } else {
                        txtEmptyView.visibility = View.GONE
                    }
                    txtLoadingError.visibility = View.GONE
                }

                // During loading, partial data is shown if present; with no data yet, the empty
                // view shows under the spinner.
                Status.LOADING -> {
                    swipeRefreshLayout.isRefreshing = true
                    val files = resource.data
                    if (files != null) {
                        adapter.setData(files)
                    }
                    txtLoadingError.visibility = View.GONE
                    if (files == null || files.isEmpty()) {
                        txtEmptyView.visibility = View.VISIBLE
                    } else {
                        txtEmptyView.visibility = View.GONE
                    }
                }
            }
        )
    }

    /**
     * Requests the next page when the last item is visible and the list is longer than one screen.
     * For example, 40 items with 12 children and last visible position 39 trigger a load, while 10
     * items with 10 children do not, since everything fits.
     */
    fun loadMoreIfAtEnd(recyclerView: RecyclerView) {
        val layoutManager: RecyclerView.LayoutManager = recyclerView.layoutManager ?: return
        var lastVisibleItemPosition: Int
        if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            val itemsCount = layoutManager.spanCount
            val lastVisibleItemPositions = IntArray(itemsCount)
            layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
            lastVisibleItemPositions.sort()
            lastVisibleItemPosition = lastVisibleItemPositions[itemsCount - 1]
        } else {
            lastVisibleItemPosition =
                (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
        if (layoutManager.childCount > 0 && layoutManager.itemCount > layoutManager.childCount
            && lastVisibleItemPosition >= layoutManager.itemCount - 1
        ) {
            //has not show full item, need to load more item
            viewModel.loadListData("reach end load more", false)
        }
    }

    /**
     * The grid takes its column count from a resource, and every other case uses a vertical linear
     * list.
     */
    private fun createLayoutManager(isGrid: Boolean = false): RecyclerView.LayoutManager {
        var lm: RecyclerView.LayoutManager?
        if (isGrid) {
            val imgPerLine = resources.getInteger(R.integer.zm_content_max_images_each_line)
            lm = GridLayoutManager(context, imgPerLine)
            (lm as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 1 take one cell, while every other type spans the full row.
                // For example, with 4 per line a header uses all 4 spans and starts its own row.
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 1) {
                        1
                    } else imgPerLine //date group
                }
            }
        } else {
            lm = LinearLayoutManager(context)
        }
        return lm
    }

    /**
     * Modal info dialog about timed chat: OK only closes it, and Learn more opens the URL from the
     * zm_zoom_learn_more string in a viewer.
     */
    class TimedChatDialog : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val b = ZmAlertDialog.Builder(requireActivity())
                .setMessage(R.string.zm_mm_msg_timed_chat3_33479)
                .setPositiveButton(R.string.zm_mm_msg_timed_chat_ok_33479) { _: DialogInterface?, _: Int ->
                }
                .setNegativeButton(R.string.zm_mm_msg_timed_chat_learn_more_33479) { _: DialogInterface?, _: Int ->
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(getString(R.string.zm_zoom_learn_more))
                    )
                    IntentStarter.startActivity(activity, intent)
                }
            val alert = b.create()
            // A touch outside does not close the dialog, so the user must pick one of the two
            // buttons.
            alert.setCanceledOnTouchOutside(false)
            return alert
        }

        override fun onDismiss(dialog: DialogInterface) {
            super.onDismiss(dialog)
        }
    }
}
