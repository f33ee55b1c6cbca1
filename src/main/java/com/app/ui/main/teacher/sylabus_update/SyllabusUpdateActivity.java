/*
 * Lets a teacher pick a class, section, subject and chapter through cascading dialogs, then loads
 * that chapter's syllabus rows and opens update or video-link dialogs for them. On start, and
 * whenever the logged-in teacher changes, getSyllabusDrop fetches all four option lists for the
 * teacher's default branch. Each pick filters the next level's options, clears the dependent picks
 * through update, and calls getExamMarkList, which sends the syllabus request only once all four
 * ids are set. The chosen model for each level is kept as the tag of its TextView, and the id
 * strings are copied from those tags. Responses come back to onWebRequestResponse, which routes
 * them by request id.
 */
package com.app.ui.main.teacher.sylabus_update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.ChapterListModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.SyllabusUpdateTeacher;
import com.app.model.teacher.webrequestmodel.SyllabusTeacherRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateChapterRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateSyllabusRequestModel;
import com.app.model.teacher.webresponsemodel.SyllabusDropResponseModel;
import com.app.model.teacher.webresponsemodel.SyllabusUpdateResponseTeacherModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.dialogs.teacher.SyllabusUpdateDialog;
import com.app.ui.dialogs.teacher.VideoLinkDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.sylabus_update.adapter.SyllabusUpdateAdapter;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SyllabusUpdateActivity extends TeacherBaseActivity {
    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_subject;
    private TextView tv_subject_name;
    private CardView cv_chapter_name;
    private TextView tv_chapter_name;
    private LinearLayout ll_upload_chapter_video;
    private TextView tv_over_all_progress;
    /**
     * Full option lists, refilled from the drop response by handleScheduleClassDropResponse; the
     * selection dialogs read them only through the filtered lists below, except the class dialog.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<ChapterListModel> chapterList = new ArrayList<>();
    /**
     * Options narrowed by the level above. Sections match the chosen class, subjects match the
     * chosen class and section, and chapters match the chosen subject. Each is rebuilt in the
     * selection callback of the level above.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ChapterListModel> chapterListFilter = new ArrayList<>();
    /**
     * Rows for the adapter; this instance is cleared and refilled in place by
     * handleSyllabusResponse and is never reassigned in this class.
     */
    List<SyllabusUpdateTeacher> list = new ArrayList<>();
    private RecyclerView recycler_view;
    private SyllabusUpdateAdapter adapter;
    /**
     * Ids copied from the selector tags by getExamMarkList; an empty string means that level has
     * no selection and blocks the syllabus request.
     */
    String class_id = "";
    String section_id = "";
    String chapter_id = "";
    String subject_id = "";

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_class = (CardView) findViewById(R.id.cv_class);
        tv_class_name = (TextView) findViewById(R.id.tv_class_name);
        cv_section = (CardView) findViewById(R.id.cv_section);
        tv_section_name = (TextView) findViewById(R.id.tv_section_name);
        cv_chapter_name = (CardView) findViewById(R.id.cv_chapter_name);
        tv_chapter_name = (TextView) findViewById(R.id.tv_chapter_name);
        cv_subject = (CardView) findViewById(R.id.cv_subject);
        tv_subject_name = (TextView) findViewById(R.id.tv_subject_name);
        tv_over_all_progress = (TextView) findViewById(R.id.tv_over_all_progress);
        ll_upload_chapter_video = (LinearLayout) findViewById(R.id.ll_upload_chapter_video);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_chapter_name.setOnClickListener(this);
        ll_upload_chapter_video.setOnClickListener(this);

        // The adapter is created here, before any web request is sent from this screen.
        initRecyclerView();
        getSyllabusDrop();

        // Registers for teacher changes so loggedInTeacherUpdate can reload options; onDestroy
        // removes the listener to match this registration.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel loggedInModel) {
        // Refetches the option lists for the new teacher's default branch; the current selector
        // tags and rows are left as they are.
        getSyllabusDrop();
    }

    private void initRecyclerView() {

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new SyllabusUpdateAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        // Only clicks whose view is rl_details are handled; any other view id in a row is ignored.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                SyllabusUpdateTeacher item = adapter.getItem(position);
                if (item == null) {
                    return;
                }

                switch (v.getId()) {

                    case R.id.rl_details:

                        // The request carries the row id plus the current class, section and
                        // chapter ids from the fields last set by getExamMarkList; no subject id
                        // is set.
                        UpdateSyllabusRequestModel updateSyllabusRequestModel = new UpdateSyllabusRequestModel();
                        updateSyllabusRequestModel.Id = item.getId();
                        updateSyllabusRequestModel.ClassId = class_id;
                        updateSyllabusRequestModel.SectionId = section_id;
                        updateSyllabusRequestModel.ChepterId = chapter_id;

                        addSyllabusUpdateDialog(item, updateSyllabusRequestModel);
                        break;
                }

            }
        });
    }

    /**
     * Both models travel to the dialog as JSON strings under the keys DATA and DATA1. The positive
     * button reloads the rows, and every button dismisses the dialog.
     */
    private void addSyllabusUpdateDialog(SyllabusUpdateTeacher data, UpdateSyllabusRequestModel dataReq) {

        Bundle bundle = new Bundle();
        bundle.putString("DATA", new Gson().toJson(data));
        bundle.putString("DATA1", new Gson().toJson(dataReq));

        SyllabusUpdateDialog dialog = SyllabusUpdateDialog.getInstance(bundle);
        dialog.setOnClickListener(new SyllabusUpdateDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    getExamMarkList();
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Only the chapter request goes to the dialog, under DATA1. A positive result reloads the rows
     * so they reflect the saved link.
     */
    private void addVideoLinkDialog(UpdateChapterRequestModel updateChapterRequestModel) {

        Bundle bundle = new Bundle();
        bundle.putString("DATA1", new Gson().toJson(updateChapterRequestModel));

        VideoLinkDialog dialog = VideoLinkDialog.getInstance(bundle);
        dialog.setOnClickListener(new VideoLinkDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, int which) {
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    getExamMarkList();
                }
                dialog.dismiss();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_subject:
                addSubjectSelectionDialog();
                break;
            case R.id.cv_chapter_name:
                addChapterSelectionDialog();
                break;
            case R.id.ll_upload_chapter_video:

                // Checks run from class down to chapter, so only the first missing selection is
                // reported. The checks use the tags, which stay in step with the id fields because
                // each tag change is followed by getExamMarkList.
                if (tv_class_name.getTag() == null) {
                    showErrorMsg("Please select class");
                    return;
                }

                if (tv_section_name.getTag() == null) {
                    showErrorMsg("Please select section");
                    return;
                }

                if (tv_subject_name.getTag() == null) {
                    showErrorMsg("Please select subject");
                    return;
                }

                if (tv_chapter_name.getTag() == null) {
                    showErrorMsg("Please select chapter");
                    return;
                }

                UpdateChapterRequestModel updateChapterRequestModel = new UpdateChapterRequestModel();
                updateChapterRequestModel.ClassId = class_id;
                updateChapterRequestModel.SectionId = section_id;
                updateChapterRequestModel.ChepterId = chapter_id;

                addVideoLinkDialog(updateChapterRequestModel);
                break;
        }
    }

    /**
     * A new dialog is built on each open and shown the whole class list, unlike the later levels,
     * which see only filtered options.
     */
    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                // The dialog is dismissed first, so it closes even when the early return below
                // skips everything else.
                dialog.dismiss();
                ClassListModel selectedData = classList.get(position);
                String selectedId = "";

                // Picking the class that is already selected (ids compared ignoring case) returns
                // early. That keeps the dependent picks, sends no request and leaves the section
                // filter as it was.
                if (tv_class_name.getTag() != null) {
                    ClassListModel selectedClass = (ClassListModel) tv_class_name.getTag();
                    selectedId = selectedClass.getId();

                    if (selectedData.getId().equalsIgnoreCase(selectedId)) {
                        return;
                    }
                    tv_class_name.setTag(selectedData);
                    tv_class_name.setText(selectedData.getName());
                    // update clears section, subject and chapter first, so the getExamMarkList
                    // call that follows stops at the empty section id and sends nothing.
                    update(tv_class_name);
                    getExamMarkList();
                } else {
                    tv_class_name.setTag(selectedData);
                    tv_class_name.setText(selectedData.getName());
                    update(tv_class_name);
                    getExamMarkList();
                }


                // Rebuilt after the new class is stored. For example, if the chosen class id is
                // "5", only sections whose classId equals "5", ignoring case, remain.
                sectionListFilter.clear();

                for (SectionListModel section : sectionList) {
                    if (section.getClassId().equalsIgnoreCase(selectedData.getId())) {
                        sectionListFilter.add(section);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        // The list handed over is empty until a class has been picked, since only the class
        // callback fills it.
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel selectedData = sectionListFilter.get(position);
                String selectedId = "";

                if (tv_section_name.getTag() != null) {
                    SectionListModel selectedSection = (SectionListModel) tv_section_name.getTag();
                    selectedId = selectedSection.getId();

                    // Re-picking the same section returns early, keeping the chosen subject and
                    // chapter and the current subject filter.
                    if (selectedData.getId().equalsIgnoreCase(selectedId)) {
                        return;
                    }
                    tv_section_name.setTag(selectedData);
                    tv_section_name.setText(selectedData.getName());
                    update(tv_section_name);
                    getExamMarkList();
                } else {
                    tv_section_name.setTag(selectedData);
                    tv_section_name.setText(selectedData.getName());
                    update(tv_section_name);
                    getExamMarkList();
                }

                subjectListFilter.clear();

                for (SubjectListModel subject : subjectList) {
                    // A subject must match both the section's own class id and the section id;
                    // matching the class alone is not enough.
                    if (subject.getClassId().equalsIgnoreCase(selectedData.getClassId())
                            && subject.getSectionId().equalsIgnoreCase(selectedData.getId())) {
                        subjectListFilter.add(subject);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        // Filled only by the section callback, so it is empty until a section has been picked.
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubjectListModel selectedData = subjectListFilter.get(position);
                String selectedId = "";

                if (tv_subject_name.getTag() != null) {
                    SubjectListModel selectedSubject = (SubjectListModel) tv_subject_name.getTag();

                    selectedId = selectedSubject.getId();

                    // Re-picking the same subject returns early, keeping the chosen chapter and
                    // the current chapter filter.
                    if (selectedData.getId().equalsIgnoreCase(selectedId)) {
                        return;
                    }
                    tv_subject_name.setTag(selectedData);
                    tv_subject_name.setText(selectedData.getName());
                    update(tv_subject_name);
                    getExamMarkList();
                } else {
                    tv_subject_name.setTag(selectedData);
                    tv_subject_name.setText(selectedData.getName());
                    update(tv_subject_name);
                    getExamMarkList();
                }

                // Chapters are filtered by subject id alone; class and section are not compared.
                chapterListFilter.clear();

                for (ChapterListModel chapter : chapterList) {
                    if (chapter.getSubjectId().equalsIgnoreCase(selectedData.getId())) {
                        chapterListFilter.add(chapter);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addChapterSelectionDialog() {
        ChapterSelectionDialog dialog = new ChapterSelectionDialog();
        // Filled only by the subject callback, so it is empty until a subject has been picked.
        dialog.setDataList(chapterListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ChapterListModel selectedData = chapterListFilter.get(position);
                String selectedId = "";

                if (tv_chapter_name.getTag() != null) {
                    ChapterListModel selectedSubject = (ChapterListModel) tv_chapter_name.getTag();
                    selectedId = selectedSubject.getId();

                    // Re-picking the same chapter returns early with no reload.
                    if (selectedData.getId().equalsIgnoreCase(selectedId)) {
                        return;
                    }
                    tv_chapter_name.setTag(selectedData);
                    tv_chapter_name.setText(selectedData.getName());
                    update(tv_chapter_name);
                    // Chapter is the last level and clears nothing below it. When the other three
                    // tags are set, this call is the one that sends the syllabus request.
                    getExamMarkList();
                } else {
                    tv_chapter_name.setTag(selectedData);
                    tv_chapter_name.setText(selectedData.getName());
                    update(tv_chapter_name);
                    getExamMarkList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    // Clears the selections that depend on the one that just changed
    private void update(View v) {
        // A section change clears subject and chapter, and a subject change clears only chapter. A
        // chapter view matches no case, so nothing is cleared.
        switch (v.getId()) {
            case R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                break;

            case R.id.tv_section_name:
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                break;

            case R.id.tv_subject_name:
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                break;
        }
    }

    private void getExamMarkList() {
        // A cleared tag empties its id field, so after a parent change no request is sent until
        // the child is chosen again.
        if (tv_class_name.getTag() != null) {
            // With no else branch, class_id keeps its previous value when the tag is null. The
            // class tag is never cleared in this class, so class_id is empty only before the first
            // class pick.
            ClassListModel data = (ClassListModel) tv_class_name.getTag();
            class_id = data.getId();
        }

        if (tv_section_name.getTag() != null) {
            SectionListModel data = (SectionListModel) tv_section_name.getTag();
            section_id = data.getId();
        } else {
            section_id = "";
        }

        if (tv_subject_name.getTag() != null) {
            SubjectListModel data = (SubjectListModel) tv_subject_name.getTag();
            subject_id = data.getId();
        } else {
            subject_id = "";
        }

        if (tv_chapter_name.getTag() != null) {
            ChapterListModel data = (ChapterListModel) tv_chapter_name.getTag();
            chapter_id = data.getId();
        } else {
            chapter_id = "";
        }

        // All four ids must be non-empty, and a teacher model must exist, before a request is
        // built; any gap ends the call silently.
        if (TextUtils.isEmpty(class_id)) {
            return;
        }

        if (TextUtils.isEmpty(section_id)) {
            return;
        }

        if (TextUtils.isEmpty(chapter_id)) {
            return;
        }

        if (TextUtils.isEmpty(subject_id)) {
            return;
        }

        TeacherModel model = getTeacherModel();

        if (model == null) {
            return;
        }

        SyllabusTeacherRequestModel dataReq = new SyllabusTeacherRequestModel();
        dataReq.ClassId = class_id;
        dataReq.SectionId = section_id;
        // The branch comes from the logged-in teacher's default branch, not from any selector.
        dataReq.BranchId = model.getDefaultBranchId();
        dataReq.SubjectId = subject_id;
        dataReq.ChepterId = chapter_id;

        displayProgressBar(false);
        // This activity is the callback, so the reply arrives in onWebRequestResponse and is
        // routed to handleSyllabusResponse.
        getWebRequestHelper().getSyllabusTeacher(dataReq, this);
    }

    private void getSyllabusDrop() {

        TeacherModel model = getTeacherModel();
        if (model == null) {
            return;
        }

        TeacherDashboardRequestModel dataReq = new TeacherDashboardRequestModel();
        dataReq.branchid = model.getDefaultBranchId();

        displayProgressBar(false);
        // Like the syllabus request, this reply comes back through onWebRequestResponse, where
        // handleScheduleClassDropResponse refills the option lists.
        getWebRequestHelper().getSyllabusDropTeacher(dataReq, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every reply, including one that checkUnAuthCode then
        // stops.
        dismissProgressBar();
        // When checkUnAuthCode returns true, neither the base handler nor the routing below runs.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        int webRequestId = webRequest.getWebRequestId();
        switch (webRequestId) {
            // Request id 27 goes to the option-list handler and 28 to the syllabus handler; any
            // other id only reaches the base class.
            case 27:
                handleScheduleClassDropResponse(webRequest);
                break;
            case 28:
                handleSyllabusResponse(webRequest);
                break;
        }
    }

    private void handleSyllabusResponse(WebRequest webRequest) {
        SyllabusUpdateResponseTeacherModel response = (SyllabusUpdateResponseTeacherModel) webRequest.getResponsePojo(SyllabusUpdateResponseTeacherModel.class);
        // Rows are cleared before the null check, so a failed or unreadable response leaves an
        // empty list; the adapter is notified on a null response too.
        list.clear();
        if (response == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (!response.isError()) {

            SyllabusUpdateResponseTeacherModel.DataModel data = response.getData();
            if (data != null) {
                // The progress text changes only on a successful reply that has data. On error or
                // missing data, the previous text stays while the rows are emptied.
                tv_over_all_progress.setText(data.getOverAllPercentText());

                List<SyllabusUpdateTeacher> listData = data.getChepter();
                if (listData != null) {
                    // Rows are appended to the list cleared above, so repeated loads replace the
                    // rows rather than piling them up.
                    this.list.addAll(listData);
                }
            }

        } else {
            String msg = response.getMessage();
            // The error is shown only when isValidString accepts the message; otherwise the
            // failure leaves no visible message besides the emptied list.
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleScheduleClassDropResponse(WebRequest webRequest) {
        SyllabusDropResponseModel response = (SyllabusDropResponseModel) webRequest.getResponsePojo(SyllabusDropResponseModel.class);
        // All four option lists are emptied before the null check, so a null or failed reply
        // leaves no options. The filtered lists and current selector tags are not touched here.
        classList.clear();
        sectionList.clear();
        chapterList.clear();
        subjectList.clear();

        if (response == null) {
            return;
        }

        if (!response.isError()) {
            SyllabusDropResponseModel.DataModel data = response.getData();

            if (data != null) {
                List<ClassListModel> classListData = data.getClassList();
                if (classListData != null) {
                    this.classList.addAll(classListData);
                }
                List<SectionListModel> sectionListData = data.getSectionList();
                if (sectionListData != null) {
                    this.sectionList.addAll(sectionListData);
                }
                List<ChapterListModel> chapterListData = data.getChepterList();
                if (chapterListData != null) {
                    this.chapterList.addAll(chapterListData);
                }
                List<SubjectListModel> subjectListData = data.getSubjectList();
                if (subjectListData != null) {
                    this.subjectList.addAll(subjectListData);
                }
            }
        } else {
            String msg = response.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * The layout must contain every view id that initializeComponent looks up: the four selector
     * cards and texts, the progress text, the upload link and the recycler view.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_syllabus_update;
    }
}
