/*
 * Shows a parent a student's syllabus progress. One request loads every subject, paper and
 * chapter. Three cascading selection dialogs then narrow them, and choosing a chapter requests
 * that chapter's progress rows and video links. The full lists live in subjectList, paperList and
 * chapterList, and each subject or paper choice rebuilds paperListFilter and chapterListFilter
 * from them. The current choices are held as tags on the three name TextViews. Every reply arrives
 * in onWebRequestResponse, where id 27 is handled as the selection data and id 28 as the chapter's
 * syllabus data.
 */
package com.app.ui.main.parent.syllabus_progress;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.ChapterListModel;
import com.app.model.ChapterModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.SubjectModel;
import com.app.model.SyllabusModel;
import com.app.model.UserModel;
import com.app.model.VideoLinkModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webrequestmodel.SyllabusRequestModel;
import com.app.model.webresponsemodel.SyllabusDropResponseModel;
import com.app.model.webresponsemodel.SyllabusResponseModel;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.DescriptionDialog;
import com.app.ui.dialogs.PaperSelectionDialog;
import com.app.ui.dialogs.SubjectSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.syllabus_progress.adapter.SyllabusProgressAdapter;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SyllabusProgressActivity extends ParentBaseActivity {
    CardView cv_subject_name;
    TextView tv_subject_name;
    /**
     * Filled only by handleSyllabusDropResponse; the subject dialog indexes into this same list by
     * position.
     */
    List<SubjectModel> subjectList = new ArrayList<>();
    LinearLayout ll_paper;
    CardView cv_Paper_name;
    TextView tv_Paper_name;
    /**
     * Papers of every subject; paperListFilter keeps just those of the chosen subject.
     */
    List<ChapterListModel> paperList = new ArrayList<>();
    CardView cv_topic_name;
    TextView tv_topic_name;
    TextView tv_over_all_progress;
    LinearLayout ll_view_chapter_video;

    private RecyclerView recycler_view;
    private SyllabusProgressAdapter adapter;
    private FloatingActionButton iv_add_dialog;
    /**
     * Chapters of every subject; chapterListFilter keeps those matching the chosen subject, or the
     * chosen paper once one is picked.
     */
    List<ChapterListModel> chapterList = new ArrayList<>();
    List<ChapterListModel> paperListFilter = new ArrayList<>();
    List<ChapterListModel> chapterListFilter = new ArrayList<>();
    /**
     * Syllabus-level videos from the last syllabus reply; the ll_view_chapter_video click plays
     * only the first entry.
     */
    List<VideoLinkModel> videoList = new ArrayList<>();
    /**
     * This same instance is handed to the adapter, and handleResponse refills it in place before
     * notifying the adapter.
     */
    List<ChapterModel> list = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_syllabus_progress;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_subject_name = findViewById(R.id.cv_subject_name);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        ll_paper = findViewById(R.id.ll_paper);
        cv_Paper_name = findViewById(R.id.cv_Paper_name);
        tv_Paper_name = findViewById(R.id.tv_Paper_name);
        cv_topic_name = findViewById(R.id.cv_topic_name);
        tv_topic_name = findViewById(R.id.tv_topic_name);
        tv_over_all_progress = findViewById(R.id.tv_over_all_progress);
        ll_view_chapter_video = findViewById(R.id.ll_view_chapter_video);

        // Hidden until a reply or a subject choice shows there are papers to pick.
        updateViewVisibility(ll_paper, View.GONE);

        // floating add button stays hidden
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        updateViewVisibility(iv_add_dialog, View.GONE);
        // onClick's switch has no case for iv_add_dialog, so only super.onClick sees its clicks.
        iv_add_dialog.setOnClickListener(this);
        cv_topic_name.setOnClickListener(this);
        cv_Paper_name.setOnClickListener(this);
        cv_subject_name.setOnClickListener(this);
        ll_view_chapter_video.setOnClickListener(this);

        // The adapter is bound to list before the first request goes out, so later replies only
        // need to refill list and notify.
        initRecyclerView();
        getSyllabusDrop();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new SyllabusProgressAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        // on click listener
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                ChapterModel model = adapter.getItem(position);
                if (model == null)
                    return;

                // The id of the child view that was tapped decides the action: rl_details opens
                // the description, and rl_play_video plays the row's first link.
                int id = v.getId();
                if (id == R.id.rl_details) {
                    // The description dialog opens only when the chapter has a non-empty
                    // description.
                    if (isValidString(model.getDescription()))
                        addDescriptionDialog(model);
                } else if (id == R.id.rl_play_video) {
                    List<VideoLinkModel> videoList = model.getVideoLinks();
                    if (videoList == null || !(videoList.size() > 0))
                        return;

                    VideoLinkModel videoLinkModel = videoList.get(0);
                    if (videoLinkModel == null)
                        return;

                    Bundle bundle = new Bundle();
                    String url = videoLinkModel.getLink();
                    if (!isValidString(url)) {
                        showErrorMsg("Invalid Video url");
                        return;
                    }

                    if (!(URLUtil.isValidUrl(url) && !url.endsWith("/"))) {
                        showErrorMsg("Invalid Video url");
                        return;
                    }
                    bundle.putString("DATA", url);

                    // The count request is sent before the player starts. onWebRequestResponse
                    // acts only on ids 27 and 28, so any reply to it is handled here only by
                    // dismissProgressBar.
                    getChapterCount(model);

                    if (videoLinkModel.isYouTube()) {
                        bundle.putString("DATA", url);
                        goToYoutubePlayerActivity(bundle);
                    } else {
                        goToWebViewPlayer(bundle);
                    }
                }
            }
        });
    }

    private void goToWebViewPlayer(Bundle bundle) {
        Intent intent = new Intent(this, WebViewPlayerActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Sends the chapter id together with the user's default institute, branch, student and
     * session. It does nothing when no user is stored, and it shows no progress bar.
     */
    private void getChapterCount(ChapterModel model) {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;

        HomeworkCountRequestModel homeworkCountRequestModel = new HomeworkCountRequestModel();
        homeworkCountRequestModel.Id = model.getId();
        homeworkCountRequestModel.InstituteId = userModel.getDefaultInstituteId();
        homeworkCountRequestModel.BranchId = userModel.getDefaultBranchId();
        homeworkCountRequestModel.StudentId = userModel.getDefaultStudentId();
        homeworkCountRequestModel.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getChapterCount(homeworkCountRequestModel, this);
    }

    /**
     * The dialog receives the whole chapter as JSON under "DATA". The positive button only closes
     * it, the neutral button downloads the document, and every button dismisses it.
     */
    private void addDescriptionDialog(ChapterModel model) {
        if (model == null)
            return;

        Bundle b = new Bundle();
        b.putString("DATA", new Gson().toJson(model));

        final DescriptionDialog dialog = DescriptionDialog.getInstance(b);
        dialog.setOnClickListener(new DescriptionDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:
                        break;
                    case Dialog.BUTTON_NEUTRAL:
                        download(model);
                        break;
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Acts only when the document URL passes both URLUtil and Patterns.WEB_URL; otherwise it
     * returns without any message. A file already present locally is opened with ACTION_VIEW;
     * otherwise downloadFile fetches it.
     */
    void download(ChapterModel model) {
        if (model == null)
            return;

        if (URLUtil.isValidUrl(model.getDocumentURL()) && Patterns.WEB_URL.matcher(model.getDocumentURL()).matches()) {
            if (isFileExists(model.getDocumentURL())) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    File file;

                    // getFilePath gives a Uri whose path may be null, in which case nothing is
                    // opened.
                    String path = getFilePath(model.getDocumentURL()).getPath();
                    if (path == null)
                        return;
                    file = new File(path);

                    MimeTypeMap map = MimeTypeMap.getSingleton();
                    // The extension is everything after the last dot, so "notes.v2.pdf" gives
                    // "pdf".
                    String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                    String type = map.getMimeTypeFromExtension(ext);

                    // Lets the viewing app read the file's Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(getFilePath(model.getDocumentURL()), type);
                    startActivity(intent);
                } catch (Exception e) {
                    showCustomToast("No Activity found for view document");
                }

            } else {
                downloadFile(model.getDocumentURL());
            }
        }
    }

    @Override
    public void onClick(View view) {
        // super runs first so the base activity can handle its own views before this switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_view_chapter_video:
                // Plays the first syllabus-level link. Unlike the row click, it accepts a trailing
                // "/" and sends no count request.
                if (videoList == null || !(videoList.size() > 0))
                    return;

                VideoLinkModel videoLinkModel = videoList.get(0);
                if (videoLinkModel == null)
                    return;

                String url = videoLinkModel.getLink();
                if (!isValidString(url)) {
                    showErrorMsg("Invalid Video url");
                    return;
                }

                if (!URLUtil.isValidUrl(url)) {
                    showErrorMsg("Invalid Video url");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("DATA", url);

                if (videoLinkModel.isYouTube()) {
                    goToYoutubePlayerActivity(bundle);
                } else {
                    goToWebViewPlayer(bundle);
                }
                break;

            case R.id.cv_Paper_name:
                addPaperSelectionDialog();
                break;

            case R.id.cv_subject_name:
                addSubjectSelectionDialog();
                break;

            case R.id.cv_topic_name:
                addChapterSelectionDialog();
                break;

        }
    }

    private void goToYoutubePlayerActivity(Bundle bundle) {
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Choosing a subject clears the paper and chapter choices and rebuilds both filtered lists
     * from the full lists. Chapters are matched on subject id here, so until a paper is chosen,
     * the chapter dialog offers every chapter of the subject.
     */
    public void addSubjectSelectionDialog() {
        final SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                SubjectModel subjectModel = subjectList.get(position);
                paperListFilter.clear();
                chapterListFilter.clear();

                if (subjectModel != null) {
                    tv_subject_name.setText(subjectModel.getName());
                    tv_subject_name.setTag(subjectModel);

                    tv_Paper_name.setText("");
                    tv_Paper_name.setTag(null);

                    tv_topic_name.setText("");
                    tv_topic_name.setTag(null);

                    // paper
                    for (ChapterListModel model : paperList) {
                        // Ids are compared case-insensitively, for example "ab1" matches "AB1".
                        if (model.getSubjectId().equalsIgnoreCase(subjectModel.getId())) {
                            paperListFilter.add(model);
                        }
                    }

                    // chapter
                    for (ChapterListModel model : chapterList) {
                        if (subjectModel.getId().equalsIgnoreCase(model.getSubjectId())) {
                            chapterListFilter.add(model);
                        }
                    }
                }

                // The paper row shows only when the chosen subject has papers. With none, the user
                // goes straight from subject to chapter, and PaperId stays unset in getSyllabus.
                if (paperListFilter.size() > 0) {
                    updateViewVisibility(ll_paper, View.VISIBLE);
                } else {
                    updateViewVisibility(ll_paper, View.GONE);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Choosing a paper clears the chapter choice and replaces the subject-based chapter filter
     * with chapters whose sub-subject id equals the paper id. With no subject chosen,
     * paperListFilter is empty.
     */
    public void addPaperSelectionDialog() {
        final PaperSelectionDialog dialog = new PaperSelectionDialog();
        dialog.setDataList(paperListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                ChapterListModel model = paperListFilter.get(position);
                chapterListFilter.clear();

                if (model != null) {
                    tv_Paper_name.setText(model.getName());
                    tv_Paper_name.setTag(model);

                    tv_topic_name.setText("");
                    tv_topic_name.setTag(null);

                    // chapter
                    for (ChapterListModel model1 : chapterList) {
                        if (model1.getSubSubjectId().equalsIgnoreCase(model.getId())) {
                            chapterListFilter.add(model1);
                        }
                    }
                }


                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * The chapter is the last step: picking one immediately requests that chapter's syllabus.
     */
    public void addChapterSelectionDialog() {
        final ChapterSelectionDialog dialog = new ChapterSelectionDialog();
        dialog.setDataList(chapterListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                ChapterListModel model = chapterListFilter.get(position);
                if (model != null) {
                    tv_topic_name.setText(model.getName());
                    tv_topic_name.setTag(model);
                    getSyllabus();
                }

                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }


    /**
     * Reloads the selection data for the new student; its reply clears every earlier choice.
     */
    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        getSyllabusDrop();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        // A session change also refreshes the base dashboard before reloading the selection data.
        getDashBoardData();
        getSyllabusDrop();
    }

    private void getSyllabusDrop() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;

        StudentDashBoardRequestModel jsonObject = new StudentDashBoardRequestModel();
        jsonObject.InstituteId = userModel.getDefaultInstituteId();
        jsonObject.BranchId = userModel.getDefaultBranchId();
        jsonObject.StudentId = userModel.getDefaultStudentId();
        jsonObject.SessionId = userModel.getDefaultSessionId();

        // The progress bar shown here is dismissed at the top of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().getSyllabusDrop(jsonObject, this);
    }

    /**
     * Needs a user, a subject tag and a chapter tag, and returns silently if any is missing; the
     * paper is optional. The casts rely on these tags holding only SubjectModel or
     * ChapterListModel, or null, which is all the selection handlers set.
     */
    private void getSyllabus() {
        UserModel userModel = getUserModel();
        if (userModel == null)
            return;

        Object t1 = tv_subject_name.getTag();
        if (t1 == null)
            return;

        SubjectModel subjectModel = (SubjectModel) t1;

        ChapterListModel paperModel = null;
        Object t2 = tv_Paper_name.getTag();
        if (t2 != null)
            paperModel = (ChapterListModel) t2;

        Object t3 = tv_topic_name.getTag();
        if (t3 == null) return;

        ChapterListModel chapterModel = (ChapterListModel) t3;


        SyllabusRequestModel searchRequestModel = new SyllabusRequestModel();
        searchRequestModel.InstituteId = userModel.getDefaultInstituteId();
        searchRequestModel.BranchId = userModel.getDefaultBranchId();
        searchRequestModel.StudentId = userModel.getDefaultStudentId();
        searchRequestModel.SessionId = userModel.getDefaultSessionId();

        searchRequestModel.SubjectId = subjectModel.getId();
        if (paperModel != null)
            searchRequestModel.PaperId = paperModel.getId();
        // Field name ChepterId is used as the request model spells it.
        searchRequestModel.ChepterId = chapterModel.getId();

        displayProgressBar(false);
        getWebRequestHelper().getSyllabus(searchRequestModel, this);
    }

    // handle response
    @Override
    public void onWebRequestResponse(WebRequest response) {
        // Runs for every reply, including ids the switch below ignores.
        dismissProgressBar();

        switch (response.getWebRequestId()) {
            case 27:
                handleSyllabusDropResponse(response);
                break;

            case 28:
                handleResponse(response);
                break;
        }
    }

    private void handleSyllabusDropResponse(WebRequest response) {
        // Everything is cleared before parsing, so an error or unreadable reply leaves empty lists
        // and blank choices.
        subjectList.clear();
        paperList.clear();
        chapterList.clear();
        paperListFilter.clear();
        chapterListFilter.clear();

        tv_subject_name.setText("");
        tv_subject_name.setTag(null);
        tv_Paper_name.setText("");
        tv_Paper_name.setTag(null);
        tv_topic_name.setText("");
        tv_topic_name.setTag(null);

        SyllabusDropResponseModel syllabusResponseModel = response.getResponsePojo(SyllabusDropResponseModel.class);
        if (syllabusResponseModel != null) {
            if (!syllabusResponseModel.isError()) {
                SyllabusDropResponseModel.DataModel dataModel = syllabusResponseModel.getData();
                // Returning here skips the ll_paper update below, so the row keeps its earlier
                // visibility.
                if (dataModel == null)
                    return;

                List<SubjectModel> list = dataModel.getSubjectList();
                if (list != null)
                    subjectList.addAll(list);

                List<ChapterListModel> list1 = dataModel.getPaperList();
                if (list1 != null)
                    paperList.addAll(list1);

                List<ChapterListModel> list2 = dataModel.getChepterList();
                if (list2 != null)
                    chapterList.addAll(list2);


            } else {
                String msg = syllabusResponseModel.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }

        // No subject is chosen at this point, so the row shows whenever any paper exists. Picking
        // a subject then narrows it to that subject's papers.
        if (paperList.size() > 0) {
            updateViewVisibility(ll_paper, View.VISIBLE);
        } else {
            updateViewVisibility(ll_paper, View.GONE);
        }
    }

    private void handleResponse(WebRequest response) {
        // Cleared first so an error reply empties the table and disables the video button's list.
        list.clear();
        videoList.clear();

        SyllabusResponseModel syllabusResponseModel = response.getResponsePojo(SyllabusResponseModel.class);
        if (syllabusResponseModel != null) {
            if (!syllabusResponseModel.isError()) {
                SyllabusModel syllabusModel = syllabusResponseModel.getData();
                if (syllabusModel != null) {
                    // "%%" prints a literal percent sign, so "45" is shown as "45%". The text is
                    // left unchanged when data is null.
                    tv_over_all_progress.setText(String.format("%s%%", syllabusModel.getOverAllPercentText()));

                    List<ChapterModel> chapterList = syllabusModel.getChepter();
                    if (chapterList != null) {
                        list.addAll(chapterList);

                        // updateData receives the same list the adapter already holds.
                        if (adapter != null)
                            adapter.updateData(list);
                    }

                    List<VideoLinkModel> videoLinks = syllabusModel.getVideoLinks();
                    if (videoLinks != null)
                        videoList.addAll(videoLinks);
                }

            } else {
                String msg = syllabusResponseModel.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }

        // Runs even after an error reply, so the emptied list is redrawn.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

}
