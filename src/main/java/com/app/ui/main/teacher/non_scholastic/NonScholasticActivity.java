/*
 * Runs a chain of dependent pickers whose choices are stored as model tags on their name views,
 * the only record of the selection. Request 14 loads the branch's classes, sections and exams. A
 * class choice filters sections locally and asks for subjects and grades, and a subject choice
 * asks for sub-subjects. Each complete choice asks for the student rows. Every request is built
 * from the tags by getRequestModel, and every reply comes back through onWebRequestResponse,
 * routed by request id. Grades picked in the popup are written into the shared row list in place
 * and sent back with save.
 */
package com.app.ui.main.teacher.non_scholastic;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.NonScholasticAssessmentEntryModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubSubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveNonScholasticMarksEnteryRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.NonScholasticAssessmentEntryResponseModel;
import com.app.model.teacher.webresponsemodel.SubSubjectResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.ExamSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubSubjectSelectionDialog;
import com.app.ui.main.gradePopUpWindow.GradePopupWindow;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.non_scholastic.adapter.NonScholasticAdapter;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-scholastic grade entry: class, section, exam, non-scholastic subject and sub-subject are
 * picked, then each student's grade is chosen from the grade popup and the rows are saved.
 * Subjects, sub-subjects and grades all come as Id/Name lists.
 */
public class NonScholasticActivity extends TeacherBaseActivity {
    /**
     * Each card opens one picker. The TextView beside it shows the chosen name and keeps the
     * chosen model as its tag; a null tag means nothing is chosen yet.
     */
    private CardView cv_class;
    private TextView tv_class_name;

    private CardView cv_section;
    private TextView tv_section_name;

    private CardView cv_exam_name;
    private TextView tv_exam_name;

    private CardView cv_subject;
    private TextView tv_subject_name;

    private CardView cv_sub_subject;
    private TextView tv_sub_subject_name;

    /**
     * The reset and save buttons are shown only while at least one student row is loaded.
     */
    private LinearLayout ll_btn;
    private TextView tv_reset, tv_save;
    /** Branch that the drop-downs were loaded for. */
    private String loadedBranchId;

    RecyclerView recycler_view;

    /**
     * The class, section and exam lists are filled from the branch-wide drop-down reply.
     * sectionListFilter is the part of sectionList for the chosen class, rebuilt on every class
     * change.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<ExamListModel> exmList = new ArrayList<>();
    /**
     * These three lists share the Id/Name model and are each filled by handleIdNameListResponse,
     * which clears the target first.
     */
    List<SubSubjectListModel> subjectList = new ArrayList<>();
    List<SubSubjectListModel> subSubjectList = new ArrayList<>();
    List<SubSubjectListModel> gradeList = new ArrayList<>();
    /**
     * The same object is handed to the adapter and is only cleared and refilled, never reassigned,
     * so the adapter always sees the current rows.
     */
    List<NonScholasticAssessmentEntryModel> list = new ArrayList<>();

    NonScholasticAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_non_scholastic;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_exam_name = findViewById(R.id.cv_exam_name);
        tv_exam_name = findViewById(R.id.tv_exam_name);
        cv_subject = findViewById(R.id.cv_subject);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        cv_sub_subject = findViewById(R.id.cv_sub_subject);
        tv_sub_subject_name = findViewById(R.id.tv_sub_subject_name);
        ll_btn = findViewById(R.id.ll_btn);
        tv_save = findViewById(R.id.tv_save);
        tv_reset = findViewById(R.id.tv_reset);
        recycler_view = findViewById(R.id.recycler_view);
        // The adapter must exist before the teacher listener is registered below, because
        // loggedInTeacherUpdate reaches update(), which notifies the adapter.
        initRecyclerView();

        // The sub-subject card appears only when the sub-subject reply is non-empty; the buttons
        // appear only when rows arrive.
        updateViewVisibility(cv_sub_subject, View.GONE);
        updateViewVisibility(ll_btn, View.GONE);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_exam_name.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_sub_subject.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // Also records loadedBranchId, which later teacher updates compare against.
        getExamMarkDrop();
        // It is removed in onDestroy, so teacher changes no longer reach this activity once it is
        // gone.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Only a change of branch drops the selection; other teacher updates keep what is entered.
        if (teacherModel != null && !TextUtils.equals(teacherModel.getDefaultBranchId(), loadedBranchId)) {
            // For a new branch, class and exam are cleared here, and update(tv_class_name) then
            // clears section, subject, sub-subject, subjects, grades and rows.
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_exam_name.setTag(null);
            tv_exam_name.setText("");
            sectionListFilter.clear();
            update(tv_class_name);
        }
        // The drop-downs are requested again on every teacher update, whether or not the branch
        // changed.
        getExamMarkDrop();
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
            case R.id.cv_exam_name:
                addExamSelectionDialog();
                break;
            case R.id.cv_subject:
                addSubjectSelectionDialog();
                break;
            case R.id.cv_sub_subject:
                addSubSubjectSelectionDialog();
                break;
            case R.id.tv_save:
                saveNonScholasticMarks();
                break;
            // Reset reloads the rows of the current selection, dropping unsaved grades.
            case R.id.tv_reset:
                getAssessmentEntry();
                break;
        }
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new NonScholasticAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        // Any of the row's grade views opens the grade popup under the tapped view.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position is the row's adapter position, and v is the tapped child view, used
                // to anchor the popup.
                showGradePopup(position, v);
            }
        });
    }

    private void showGradePopup(final int position, View anchor) {
        // gradeList is filled only by the grade reply, which is requested after a class is chosen
        // and cleared on a class change. Before that, no popup opens.
        if (gradeList.isEmpty()) {
            showErrorMsg("Grade not found.");
            return;
        }
        GradePopupWindow popupWindow = new GradePopupWindow(this, gradeList);
        popupWindow.setOnClickListener(new GradePopupWindow.OnClickListener() {
            @Override
            public void onClickStudent(SubSubjectListModel grade) {
                // The grade is written into the row object in list itself. That list was handed to
                // the adapter, so the next save sends the new grade.
                NonScholasticAssessmentEntryModel model = list.get(position);
                if (model == null) {
                    return;
                }
                // The grade's Id is stored as the grade master id, and its Name goes into the
                // field the row displays.
                model.setNonScholasticGradeMasterId(grade.getId());
                model.setGradeList(grade.getName());
                // Only the changed row is rebound.
                adapter.notifyItemChanged(position);
            }
        });
        popupWindow.showToolTip(anchor);
    }

    //region dialogs

    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                // DataDialog does not close itself on a tap, so each picker dismisses its own
                // dialog first.
                dialog.dismiss();
                ClassListModel model = classList.get(position);
                // Picking the class already chosen (ids compared ignoring case) returns early, so
                // the dependent picks and any entered grades survive.
                if (tv_class_name.getTag() != null
                        && model.getId().equalsIgnoreCase(((ClassListModel) tv_class_name.getTag()).getId())) {
                    return;
                }
                tv_class_name.setTag(model);
                tv_class_name.setText(model.getName());
                // Section, subject, sub-subject, subjects, grades and rows are cleared before the
                // new class's data is fetched.
                update(tv_class_name);

                // Sections are filtered locally from the branch-wide list by class id, ignoring
                // case; no request is sent.
                sectionListFilter.clear();
                for (SectionListModel section : sectionList) {
                    if (section.getClassId().equalsIgnoreCase(model.getId())) {
                        sectionListFilter.add(section);
                    }
                }
                // Subjects and grades are fetched for the new class; sub-subjects wait until a
                // subject is chosen.
                getNonSubjectList();
                getNonGradeList();
                getAssessmentEntry();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        // Until a class is chosen the filtered list is empty, so this picker shows no rows.
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel model = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null
                        && model.getId().equalsIgnoreCase(((SectionListModel) tv_section_name.getTag()).getId())) {
                    return;
                }
                tv_section_name.setTag(model);
                tv_section_name.setText(model.getName());
                // A section change clears nothing else; the rows are simply requested again, and
                // the reply replaces them.
                getAssessmentEntry();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addExamSelectionDialog() {
        final ExamSelectionDialog dialog = new ExamSelectionDialog();
        dialog.setDataList(exmList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ExamListModel model = exmList.get(position);
                if (tv_exam_name.getTag() != null
                        && model.getId().equalsIgnoreCase(((ExamListModel) tv_exam_name.getTag()).getId())) {
                    return;
                }
                tv_exam_name.setTag(model);
                tv_exam_name.setText(model.getName());
                // Like a section change, a new exam keeps the other picks and only reloads the
                // rows.
                getAssessmentEntry();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        // Subjects are fetched per class, so without a class the list would be empty or belong to
        // nothing.
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }
        final SubSubjectSelectionDialog dialog = new SubSubjectSelectionDialog("Select Subject");
        dialog.setDataList(subjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubSubjectListModel model = subjectList.get(position);
                if (tv_subject_name.getTag() != null
                        && model.getId().equalsIgnoreCase(((SubSubjectListModel) tv_subject_name.getTag()).getId())) {
                    return;
                }
                tv_subject_name.setTag(model);
                tv_subject_name.setText(model.getName());
                // Only the sub-subject and the rows are cleared here; class, section and exam
                // stay.
                update(tv_subject_name);
                // The sub-subject card stays hidden until this reply shows that the subject has
                // sub-subjects.
                getNonSubSubjectList();
                // The rows are requested before any sub-subject is chosen, because
                // getAssessmentEntry does not need one.
                getAssessmentEntry();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubSubjectSelectionDialog() {
        final SubSubjectSelectionDialog dialog = new SubSubjectSelectionDialog("Select Sub-Subject");
        dialog.setDataList(subSubjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubSubjectListModel model = subSubjectList.get(position);
                if (tv_sub_subject_name.getTag() != null
                        && model.getId().equalsIgnoreCase(((SubSubjectListModel) tv_sub_subject_name.getTag()).getId())) {
                    return;
                }
                tv_sub_subject_name.setTag(model);
                tv_sub_subject_name.setText(model.getName());
                getAssessmentEntry();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears the selections that depend on the one just changed: a class change drops section,
     * subject and sub-subject; a subject change drops the sub-subject. Rows are cleared too.
     */
    private void update(View v) {
        // Only the class and subject views have cases, and the class case falls into the subject
        // case. Any other view skips both and only clears the rows.
        switch (v.getId()) {
            case R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                subjectList.clear();
                gradeList.clear();
                // fall through: the sub-subject depends on the subject as well
            case R.id.tv_subject_name:
                tv_sub_subject_name.setTag(null);
                tv_sub_subject_name.setText("");
                subSubjectList.clear();
                updateViewVisibility(cv_sub_subject, View.GONE);
                break;
        }
        // The rows are cleared and the buttons hidden for every caller, so a new selection never
        // shows grades entered under the old one.
        list.clear();
        adapter.notifyDataSetChanged();
        updateViewVisibility(ll_btn, View.GONE);
    }

    //endregion

    //region API calling methods

    private String getTagId(TextView textView) {
        // The tag's model type picks the getter. A null or unknown tag gives "", which emptyToNull
        // turns into null in requests.
        Object tag = textView.getTag();
        if (tag instanceof ClassListModel) {
            return ((ClassListModel) tag).getId();
        } else if (tag instanceof SectionListModel) {
            return ((SectionListModel) tag).getId();
        } else if (tag instanceof ExamListModel) {
            return ((ExamListModel) tag).getId();
        } else if (tag instanceof SubSubjectListModel) {
            return ((SubSubjectListModel) tag).getId();
        }
        return "";
    }

    /**
     * A request carrying the current selection; ids not chosen yet are null.
     */
    private SaveNonScholasticMarksEnteryRequestModel getRequestModel(TeacherModel user) {
        SaveNonScholasticMarksEnteryRequestModel requestModel = new SaveNonScholasticMarksEnteryRequestModel();
        // The branch comes from the teacher, not from a tag, so it is set even when nothing is
        // chosen.
        requestModel.BranchId = user.getDefaultBranchId();
        requestModel.ClassId = emptyToNull(getTagId(tv_class_name));
        requestModel.SectionId = emptyToNull(getTagId(tv_section_name));
        requestModel.ExaminationId = emptyToNull(getTagId(tv_exam_name));
        requestModel.SubjectId = emptyToNull(getTagId(tv_subject_name));
        // Every request from this screen carries all five ids, so for example the subject request
        // sent after a class choice has null section, exam, subject and sub-subject.
        requestModel.SubSubjectId = emptyToNull(getTagId(tv_sub_subject_name));
        return requestModel;
    }

    private String emptyToNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    private void getExamMarkDrop() {
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }
        // Recorded when the request is sent, not when the reply arrives; loggedInTeacherUpdate
        // compares against this value.
        loadedBranchId = user.getDefaultBranchId();
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = user.getDefaultBranchId();
        getWebRequestHelper().getExamMarkDrop(requestModel, this);
    }

    private void getNonSubjectList() {
        TeacherModel user = getTeacherModel();
        if (user == null || tv_class_name.getTag() == null) {
            return;
        }
        // The bar is dismissed at the top of onWebRequestResponse, before any handler runs.
        displayProgressBar(false);
        getWebRequestHelper().getNonSubjectListAsyncs(getRequestModel(user), this);
    }

    private void getNonSubSubjectList() {
        TeacherModel user = getTeacherModel();
        if (user == null || tv_class_name.getTag() == null || tv_subject_name.getTag() == null) {
            return;
        }
        displayProgressBar(false);
        getWebRequestHelper().getNonSubSubjectListAsyncs(getRequestModel(user), this);
    }

    private void getNonGradeList() {
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }
        // Sent right after a class choice, so the request carries that class id.
        getWebRequestHelper().getNonGradeListAsyncsy(getRequestModel(user), this);
    }

    /**
     * Rows are requested once class, section, exam and subject are chosen; the sub-subject is
     * optional here.
     */
    private void getAssessmentEntry() {
        // Any missing pick ends the call silently; this is why Reset does nothing until the four
        // picks are made.
        if (tv_class_name.getTag() == null || tv_section_name.getTag() == null
                || tv_exam_name.getTag() == null || tv_subject_name.getTag() == null) {
            return;
        }
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }
        displayProgressBar(false);
        getWebRequestHelper().getNonScholasticAssessmentEntry(getRequestModel(user), this);
    }

    private void saveNonScholasticMarks() {
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }
        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }
        if (tv_exam_name.getTag() == null) {
            showErrorMsg("Please select exam.");
            return;
        }
        if (tv_subject_name.getTag() == null) {
            showErrorMsg("Please select subject.");
            return;
        }
        // A sub-subject is required only when the subject has any; an empty sub-subject list means
        // the subject has none.
        if (subSubjectList.size() > 0 && tv_sub_subject_name.getTag() == null) {
            showErrorMsg("Please select sub-subject.");
            return;
        }
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }
        SaveNonScholasticMarksEnteryRequestModel requestModel = getRequestModel(user);
        // The rows carry the grade ids and names set from the popup; unchanged rows are sent as
        // the server returned them.
        requestModel.Data = adapter.getList();
        displayProgressBar(false);
        getWebRequestHelper().saveNonScholasticMarksEntery(requestModel, this);
    }

    //endregion

    //region Web Response handling methods

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The bar is dismissed first, so it also closes when the reply ends the session.
        dismissProgressBar();
        // When the token was rejected, the session is already being ended and the login screen
        // opened, so no handler or super call runs.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            case 14: //class, section and exam drop-downs
                handleExamDropResponse(webRequest);
                break;
            case 50: //non-scholastic subjects of the class
                handleIdNameListResponse(webRequest, subjectList);
                break;
            case 51: //sub-subjects of the subject
                handleIdNameListResponse(webRequest, subSubjectList);
                // The card's visibility follows the reply. For example, a subject with two
                // sub-subjects shows the card, and an empty or failed reply hides it.
                updateViewVisibility(cv_sub_subject, subSubjectList.isEmpty() ? View.GONE : View.VISIBLE);
                break;
            case 52: //student rows
                handleAssessmentEntryResponse(webRequest);
                break;
            case 53: //grades
                handleIdNameListResponse(webRequest, gradeList);
                break;
            case 54: //save
                handleSaveResponse(webRequest);
                break;
        }
    }

    private void handleExamDropResponse(WebRequest webRequest) {
        ClassTestResponseModel responseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);
        // The lists are cleared before the reply is checked, so a null or error reply leaves all
        // three empty. The chosen tags are kept.
        classList.clear();
        sectionList.clear();
        exmList.clear();
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            ClassTestResponseModel.DataModel data = responseModel.getData();
            if (data != null) {
                if (data.getClassList() != null) {
                    classList.addAll(data.getClassList());
                }
                if (data.getSectionList() != null) {
                    sectionList.addAll(data.getSectionList());
                }
                if (data.getExmList() != null) {
                    exmList.addAll(data.getExmList());
                }
            }
        } else {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleIdNameListResponse(WebRequest webRequest, List<SubSubjectListModel> target) {
        SubSubjectResponseModel responseModel = webRequest.getResponsePojo(SubSubjectResponseModel.class);
        // The target is cleared before the check. For example, a failed grade reply leaves
        // gradeList empty, and a tap on a row then shows "Grade not found."
        target.clear();
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            if (responseModel.getData() != null) {
                target.addAll(responseModel.getData());
            }
        } else {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleAssessmentEntryResponse(WebRequest webRequest) {
        NonScholasticAssessmentEntryResponseModel responseModel =
                webRequest.getResponsePojo(NonScholasticAssessmentEntryResponseModel.class);
        // The rows are cleared even for a null reply, so the buttons below hide and the table
        // empties.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                if (responseModel.getData() != null) {
                    list.addAll(responseModel.getData());
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
        // The buttons are shown only when at least one row came back.
        updateViewVisibility(ll_btn, list.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void handleSaveResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A null reply shows nothing and does not reload the rows, so the grades on screen stay as
        // entered.
        if (responseModel == null) {
            return;
        }
        String message = responseModel.getMessage();
        if (!responseModel.isError()) {
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // The saved grades are read back, so the rows show what the server stored.
            getAssessmentEntry();
        } else if (isValidString(message)) {
            // On an error the rows are not reloaded, so the unsaved grades stay on screen to be
            // saved again.
            showErrorMsg(message);
        }
    }

    //endregion
}
