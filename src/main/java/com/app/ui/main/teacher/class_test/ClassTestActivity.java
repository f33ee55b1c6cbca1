/*
 * Lets a teacher pick a class, section, subject, optional sub-subject and exam from selection
 * dialogs, load the students' mark rows for that choice, auto-fill max marks, sort the rows by
 * column header and save them. The dialog data comes from one branch-wide request. A class choice
 * filters the sections, a section choice filters the subjects, and update() clears every choice
 * after the changed one in the order class, section, subject, sub-subject, exam. Once class,
 * section, subject and exam are all set, getClassTestList() fetches rows into the list shared with
 * the adapter. Every server call answers through onWebRequestResponse, which passes it by request
 * id to a handler that rebuilds the matching list.
 */
package com.app.ui.main.teacher.class_test;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.ExamMarkListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubSubjectListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.ExamMarkListResponseModel;
import com.app.model.teacher.webresponsemodel.SubSubjectResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.ExamSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubSubjectSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.class_test.adapter.ClassTestAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The activity is its own click listener, user-prefs listener and web-request callback.
 * initializeComponent and each request-helper call pass this, and the answers come back to
 * onWebRequestResponse.
 */
public class ClassTestActivity extends TeacherBaseActivity {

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
    private LinearLayout ll_auto_fill_max_marks;
    private LinearLayout ll_max_marks;
    private ImageView iv_max_arrow;
    private LinearLayout ll_obtain_marks;
    private ImageView iv_obt_arrow;
    private TextView tv_save;
    private TextView tv_sr_no;
    private TextView tv_roll_no;
    private TextView tv_name;
    RecyclerView recycler_view;

    /**
     * Last max-marks value reported by the adapter's onAutoFill. The auto-fill button copies it
     * into every row and refuses to act while it is still empty.
     */
    private String autoFillString = "";
    /** Branch that the drop-downs were loaded for. */
    private String loadedBranchId;

    /**
     * Unfiltered dialog data for the current branch, replaced as a whole by
     * handleClassTestResponse. The class and exam dialogs show these lists directly.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<ExamListModel> exmList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<SubSubjectListModel> subSubjectList = new ArrayList<>();

    /**
     * Mark rows for the current selection. The adapter is built over this same list object, so
     * handlers change it in place and then call notifyDataSetChanged rather than replacing it.
     */
    List<ExamMarkListModel> list = new ArrayList<>();
    /**
     * Sections of the chosen class and subjects of the chosen class and section. They are rebuilt
     * from sectionList and subjectList when a class or section is picked.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();

    ClassTestAdapter adapter;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_class_test_teacher;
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
        ll_auto_fill_max_marks = findViewById(R.id.ll_auto_fill_max_marks);
        ll_max_marks = findViewById(R.id.ll_max_marks);
        iv_max_arrow = findViewById(R.id.iv_max_arrow);
        ll_obtain_marks = findViewById(R.id.ll_obtain_marks);
        iv_obt_arrow = findViewById(R.id.iv_obt_arrow);
        tv_save = findViewById(R.id.tv_save);
        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_name = findViewById(R.id.tv_name);
        recycler_view = findViewById(R.id.recycler_view);

        // Must come after recycler_view is bound. It creates the adapter that sorting, auto-fill
        // and the response handlers all use.
        initRecyclerView();

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_exam_name.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_sub_subject.setOnClickListener(this);
        tv_sr_no.setOnClickListener(this);
        tv_roll_no.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_auto_fill_max_marks.setOnClickListener(this);
        ll_obtain_marks.setOnClickListener(this);
        ll_max_marks.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        updateViewVisibility(iv_max_arrow, ImageView.INVISIBLE);
        updateViewVisibility(iv_obt_arrow, ImageView.INVISIBLE);

        // The sub-subject card starts hidden. Only handleSubSubjectResponse shows it, when the
        // chosen class and subject have sub-subjects.
        updateViewVisibility(cv_sub_subject, View.GONE);

        // Loads the branch's dialog data and records loadedBranchId, which loggedInTeacherUpdate
        // compares against.
        getClassTest();

        getUserPrefs().addListener(this);
    }


    @Override
    protected void onDestroy() {
        // Undoes the addListener call from initializeComponent before the activity is torn down,
        // so teacher updates stop reaching this screen.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        // Only a change of branch drops the selection; other teacher updates keep what is entered.
        if (model != null && !TextUtils.equals(model.getDefaultBranchId(), loadedBranchId)) {
            // Clearing the class through update() also clears section, subject, sub-subject and
            // exam. sectionListFilter is emptied so the section dialog shows nothing until a class
            // is picked again.
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            update(tv_class_name);
            sectionListFilter.clear();
        }
        // Runs on every teacher update, whether or not the branch changed, so the dialog lists are
        // always reloaded for the current default branch.
        getClassTest();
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
            case R.id.ll_auto_fill_max_marks:
                // autoFillString is set only through the adapter's onAutoFill, so this message
                // shows until a max mark has been entered there.
                if (TextUtils.isEmpty(autoFillString)) {
                    showErrorMsg("Please enter max marks.");
                } else {
                    updateAutoFillList(autoFillString);
                }
                break;
            case R.id.tv_sr_no:
            case R.id.tv_roll_no:
            case R.id.tv_name:
                // A header tap picks the sort column and direction. A new column starts ascending
                // (0), a second tap on the same column flips to descending (1), and a third goes
                // back to 0. For example, tapping Name, Name, Roll No gives name ascending, then
                // name descending, then roll number ascending.
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != v.getId()) {
                        currentSortBy = v;
                        currentSortType = 0;
                    } else {
                        currentSortType = currentSortType == 0 ? 1 : 0;
                    }
                } else {
                    currentSortBy = v;
                    currentSortType = 0;
                }
                // The constraint is only the column's view id. The filter ignores it and reads
                // currentSortBy and currentSortType through listSorter.
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_save:
                saveClassTestMark();
                break;
        }
    }

    /**
     * Shows every class of the branch. Picking a different class resets the choices below it,
     * requests sub-subjects and the mark list, and rebuilds the section filter. Picking the class
     * already shown returns early and leaves the section filter as it was.
     */
    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                final ClassListModel model = classList.get(position);

                if (tv_class_name.getTag() != null) {
                    String classId = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (!model.getId().equalsIgnoreCase(classId)) {
                        tv_class_name.setTag(model);
                        tv_class_name.setText(model.getName());
                        update(tv_class_name);

                        // Both calls return at once at this point. update() has just cleared the
                        // subject that getSubSubjectList needs and the section and exam that
                        // getClassTestList needs.
                        getSubSubjectList();
                        getClassTestList();
                    } else {
                        return;
                    }
                } else {
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);

                    getSubSubjectList();
                    getClassTestList();
                }

                // Sections are matched to the class id ignoring case, so only this class's
                // sections appear in the section dialog.
                sectionListFilter.clear();

                for (SectionListModel se : sectionList) {

                    if (se.getClassId().equalsIgnoreCase(model.getId())) {

                        sectionListFilter.add(se);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Offers only sectionListFilter, so the list is empty until a class has been picked. A new
     * section clears exam, subject and sub-subject through update(). It then rebuilds
     * subjectListFilter from the subjects whose class id and section id both match the chosen
     * section.
     */
    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                SectionListModel model = sectionListFilter.get(position);

                if (tv_section_name.getTag() != null) {
                    String sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (!model.getId().equalsIgnoreCase(sectionId)) {
                        tv_section_name.setTag(model);
                        tv_section_name.setText(model.getName());
                        update(tv_section_name);

                        // getSubSubjectList returns without a request because the subject was just
                        // cleared. getClassTestList also returns, because the subject and exam
                        // were cleared.
                        getSubSubjectList();
                        getClassTestList();
                    } else {
                        return;
                    }
                } else {
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);

                    getSubSubjectList();
                    getClassTestList();
                }

                subjectListFilter.clear();

                for (SubjectListModel su : subjectList) {

                    if (su.getClassId().equalsIgnoreCase(model.getClassId()) && su.getSectionId().equalsIgnoreCase(model.getId())) {

                        subjectListFilter.add(su);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * A new subject clears exam and sub-subject through update(), then requests the sub-subjects
     * for this class and subject; that answer decides whether the sub-subject card shows. The
     * mark-list request stops early because the exam was just cleared.
     */
    private void addSubjectSelectionDialog() {
        final SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                SubjectListModel model = subjectListFilter.get(position);

                if (tv_subject_name.getTag() != null) {
                    String subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    if (!model.getId().equalsIgnoreCase(subjectId)) {
                        tv_subject_name.setTag(model);
                        tv_subject_name.setText(model.getName());
                        update(tv_subject_name);

                        getSubSubjectList();
                        getClassTestList();
                    } else {
                        return;
                    }
                } else {
                    tv_subject_name.setTag(model);
                    tv_subject_name.setText(model.getName());
                    update(tv_subject_name);

                    getSubSubjectList();
                    getClassTestList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Choosing a sub-subject clears the exam through update(). getClassTestList therefore returns
     * without a request until an exam is picked again.
     */
    private void addSubSubjectSelectionDialog() {
        final SubSubjectSelectionDialog dialog = new SubSubjectSelectionDialog("Select Sub-Subject");
        dialog.setDataList(subSubjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                SubSubjectListModel model = subSubjectList.get(position);

                if (tv_sub_subject_name.getTag() != null) {
                    String subsubjectId = ((SubSubjectListModel) tv_sub_subject_name.getTag()).getId();
                    if (!model.getId().equalsIgnoreCase(subsubjectId)) {
                        tv_sub_subject_name.setTag(model);
                        tv_sub_subject_name.setText(model.getName());
                        update(tv_sub_subject_name);

                        getClassTestList();
                    } else {
                        return;
                    }
                } else {
                    tv_sub_subject_name.setTag(model);
                    tv_sub_subject_name.setText(model.getName());
                    update(tv_sub_subject_name);

                    getClassTestList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Exams are not filtered by the other choices, and update() clears nothing when an exam
     * changes. Picking the exam last is what normally sends the mark-list request, provided class,
     * section and subject are set.
     */
    private void addExamSelectionDialog() {
        final ExamSelectionDialog dialog = new ExamSelectionDialog();
        dialog.setDataList(exmList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                ExamListModel model = exmList.get(position);

                if (tv_exam_name.getTag() != null) {
                    String examId = ((ExamListModel) tv_exam_name.getTag()).getId();
                    if (!model.getId().equalsIgnoreCase(examId)) {
                        tv_exam_name.setTag(model);
                        tv_exam_name.setText(model.getName());
                        update(tv_exam_name);

                        getClassTestList();
                    } else {
                        return;
                    }
                } else {
                    tv_exam_name.setTag(model);
                    tv_exam_name.setText(model.getName());
                    update(tv_exam_name);

                    getClassTestList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        // The adapter gets two overrides. onAutoFill stores each mark it is given in
        // autoFillString before the adapter's own handling. getFilter returns the activity's
        // sorting filter, so header taps sort this list. The item click listener below does
        // nothing.
        adapter = new ClassTestAdapter(list) {

            @Override
            public String onAutoFill(String mark) {
                autoFillString = mark;
                return super.onAutoFill(mark);
            }

            @Override
            public Filter getFilter() {
                return filter;
            }
        };
        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._25sdp)));
        recycler_view.setNestedScrollingEnabled(false);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });

    }

    /**
     * Writes the same max marks into every row of the adapter's list and redraws. For example,
     * with "25" and 30 rows, all 30 rows get max marks "25". Nothing happens before the adapter
     * exists.
     */
    private void updateAutoFillList(String marks) {

        if (adapter != null) {
            List<ExamMarkListModel> list = adapter.getList();
            for (ExamMarkListModel n : list) {
                n.setMaxMarks(marks);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each label's tag holds the chosen model, and a null tag is what the loaders and save read as
     * "not chosen". Clearing both tag and text keeps the label and that state in step. The exam
     * comes last and clears nothing.
     */
    private void update(View v) {
        switch (v.getId()) {
            case R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                tv_sub_subject_name.setTag(null);
                tv_sub_subject_name.setText("");
                break;
            case R.id.tv_section_name:
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                tv_sub_subject_name.setTag(null);
                tv_sub_subject_name.setText("");
                break;
            case R.id.tv_subject_name:
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                tv_sub_subject_name.setTag(null);
                tv_sub_subject_name.setText("");
                break;
            case R.id.tv_sub_subject_name:
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                break;
        }
    }

    /**
     * Requests sub-subjects only when both class and subject are chosen. The section and
     * examination ids are not taken from the selection but set to a fixed constant. The answer
     * reaches handleSubSubjectResponse.
     */
    private void getSubSubjectList() {
        String classId = "";
        String subjectId = "";
        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        if (tv_subject_name.getTag() != null) {
            subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }

        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(subjectId))
            return;

        TeacherModel model = getTeacherModel();
        if (model == null) return;
        SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
        requestModel.ClassId = classId;
        requestModel.SectionId = "00000000-0000-0000-0000-000000000000";
        requestModel.BranchId = model.getDefaultBranchId();
        requestModel.SubjectId = subjectId;
        requestModel.ExaminationId = "00000000-0000-0000-0000-000000000000";

        // The progress bar shown here is hidden at the top of onWebRequestResponse.
        displayProgressBar(false);

        getWebRequestHelper().getSubSubjectGetAll(requestModel, this);

    }

    /**
     * Loads mark rows only when class, section, subject and exam are all chosen; if any one is
     * missing, it returns with no request. The sub-subject is optional and is sent as null, not an
     * empty string, when none is chosen. The exam id goes in ClassTestId here, while saving sends
     * it as ExaminationId.
     */
    private void getClassTestList() {
        String classId = "";
        String sectionId = "";
        String subjectId = "";
        String subSubjectId = "";
        String classTestId = "";
        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }
        if (tv_subject_name.getTag() != null) {
            subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }
        if (tv_sub_subject_name.getTag() != null) {
            subSubjectId = ((SubSubjectListModel) tv_sub_subject_name.getTag()).getId();
        }
        if (tv_exam_name.getTag() != null) {
            classTestId = ((ExamListModel) tv_exam_name.getTag()).getId();
        }

        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(classTestId) || TextUtils.isEmpty(subjectId))
            return;

        TeacherModel model = getTeacherModel();
        if (model == null) return;
        SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
        requestModel.ClassId = classId;
        requestModel.SectionId = sectionId;
        requestModel.BranchId = model.getDefaultBranchId();
        requestModel.SubjectId = subjectId;
        requestModel.SubSubjectId = subSubjectId.isEmpty() ? null : subSubjectId;
        requestModel.ClassTestId = classTestId;

        displayProgressBar(false);

        getWebRequestHelper().getClassTestList(requestModel,this);
    }

    private void saveClassTestMark() {

        // Checks the choices in screen order and stops at the first missing one with its own
        // message.
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }

        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }

        if (tv_subject_name.getTag() == null) {
            showErrorMsg("Please select subject.");
            return;
        }

        // A sub-subject is required only while subSubjectList has entries. The same size test
        // decides whether SubSubjectId is sent, so the cast further down runs only after this
        // check found the tag non-null.
        if (subSubjectList.size() > 0 && tv_sub_subject_name.getTag() == null) {
            showErrorMsg("Please select sub-subject.");
            return;
        }

        if (tv_exam_name.getTag() == null) {
            showErrorMsg("Please select exam.");
            return;
        }

        TeacherModel model = getTeacherModel();
        if (model == null) return;
        SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.BranchId = model.getDefaultBranchId();
        requestModel.SubjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        requestModel.SubSubjectId = (subSubjectList.size() == 0) ? null : (((SubSubjectListModel) tv_sub_subject_name.getTag()).getId());
        requestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();
        // The rows are sent as the adapter holds them, with any edited or auto-filled marks; no
        // per-row check is made here.
        requestModel.MarkList = adapter != null ? adapter.getList() : null;

        displayProgressBar(false);

        getWebRequestHelper().saveClassTest(requestModel, this);
    }

    private void getClassTest() {

        TeacherModel model = getTeacherModel();
        if (model == null) return;
        // The branch is recorded before sending, so a later teacher update is compared with the
        // branch this data was asked for. With no teacher model, no request is sent and the lists
        // stay as they are.
        loadedBranchId = model.getDefaultBranchId();
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = model.getDefaultBranchId();

        getWebRequestHelper().getClassTest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Hides the progress bar for every response first. An unauthorised response ends here
        // before the base class sees it. All others go to the base class, then to the handler for
        // their id, and ids not listed are ignored.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        // request ids: 18 save marks, 17 mark list, 4 class test filter data, 42 sub-subjects
        switch (webRequest.getWebRequestId()) {
            case 18:
                handleSaveClassTestResponse(webRequest);
                break;
            case 17:
                handleClassTestListResponse(webRequest);
                break;
            case 4:
                handleClassTestResponse(webRequest);
                break;
            case 42:
                handleSubSubjectResponse(webRequest);
                break;
        }
    }

    private void handleSubSubjectResponse(WebRequest webRequest) {
        SubSubjectResponseModel model = (SubSubjectResponseModel) webRequest.getResponsePojo(SubSubjectResponseModel.class);

        // The old sub-subjects are removed before the response is examined. On a null response the
        // method returns before the visibility step, so the card keeps its previous state while
        // the list is empty.
        subSubjectList.clear();

        if (model == null) {
            return;
        } else {
            if (!model.isError()) {

                List<SubSubjectListModel> list = model.getData();

                if (list != null) {
                    subSubjectList.addAll(list);
                }

            } else {
                String msg = model.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }

        // The card shows only when at least one sub-subject arrived, so a server error hides it
        // and shows the message. An empty list also means saveClassTestMark neither asks for nor
        // sends a sub-subject.
        if (!subSubjectList.isEmpty()) {
            updateViewVisibility(cv_sub_subject, View.VISIBLE);
        } else {
            updateViewVisibility(cv_sub_subject, View.GONE);
        }

    }

    private void handleClassTestResponse(WebRequest webRequest) {
        ClassTestResponseModel model = (ClassTestResponseModel) webRequest.getResponsePojo(ClassTestResponseModel.class);

        // The four branch-wide lists are emptied first, so a null or error response leaves every
        // dialog empty rather than showing the previous data. The filtered section and subject
        // lists are not touched here.
        classList.clear();
        sectionList.clear();
        exmList.clear();
        subjectList.clear();

        if (model == null) {
            return;
        } else {

            if (!model.isError()) {
                ClassTestResponseModel.DataModel dm = model.getData();
                if (dm != null) {

                    // Each list is copied only when present. A missing section list, for example,
                    // leaves sections empty while classes still load.
                    List<ClassListModel> cLIst = dm.getClassList();
                    if (cLIst != null) {
                        classList.addAll(cLIst);
                    }

                    List<SectionListModel> slist = dm.getSectionList();
                    if (slist != null) {
                        sectionList.addAll(slist);
                    }

                    List<ExamListModel> elist = dm.getExmList();
                    if (elist != null) {
                        exmList.addAll(elist);
                    }

                    List<SubjectListModel> sublist = dm.getSubjectList();
                    if (sublist != null) {
                        subjectList.addAll(sublist);
                    }
                }

            } else {
                String msg = model.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
    }

    private void handleClassTestListResponse(WebRequest webRequest) {
        ExamMarkListResponseModel model = (ExamMarkListResponseModel) webRequest.getResponsePojo(ExamMarkListResponseModel.class);

        // The old marks are removed even when the response is null. On a null response the adapter
        // is refreshed before the early return, so the screen never shows rows that are no longer
        // in the list.
        list.clear();

        if (model == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        } else {
            // A server error keeps the list empty, so the screen shows no rows along with the
            // message.
            if (!model.isError()) {

                List<ExamMarkListModel> list1 = model.getData();

                if (list1 != null) {
                    list.addAll(list1);
                }

            } else {
                String msg = model.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleSaveClassTestResponse(WebRequest webRequest) {
        AppBaseResponseModel model = (AppBaseResponseModel) webRequest.getResponsePojo(AppBaseResponseModel.class);

        if (model == null) {
            return;
        } else {
            // On success the toast is shown and the screen is reset so the next entry starts from
            // choosing a class. The labels are cleared directly rather than through update(), and
            // the rows are removed.
            if (!model.isError()) {
                String msg = model.getMessage();
                if (isValidString(msg)) {
                    showCustomToast(msg);
                }

                tv_class_name.setTag(null);
                tv_class_name.setText("");
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");

                list.clear();

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


            } else if (isValidString(model.getMessage())) {
                showErrorMsg(model.getMessage());
            }
        }
    }

    /**
     * Orders mark rows by the tapped header: descending when currentSortType is 1, ascending
     * otherwise. Values are compared as text ignoring case, so roll numbers "10" and "9" order as
     * "10" before "9". With no column chosen, every pair compares equal and Collections.sort keeps
     * the existing order.
     */
    Comparator listSorter = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {

            if (currentSortBy != null) {
                ExamMarkListModel stu1 = (ExamMarkListModel) o1;
                ExamMarkListModel stu2 = (ExamMarkListModel) o2;

                int sort = 0;
                switch (currentSortBy.getId()) {

                    case R.id.tv_name:
                        if (currentSortType == 1) {
                            sort = stu2.getName().compareToIgnoreCase(stu1.getName());
                        } else {    // sort ascending
                            sort = stu1.getName().compareToIgnoreCase(stu2.getName());
                        }
                        break;
                    case R.id.tv_roll_no:
                        if (currentSortType == 1) {
                            sort = stu2.getRollno().compareToIgnoreCase(stu1.getRollno());
                        } else {    // sort ascending
                            sort = stu1.getRollno().compareToIgnoreCase(stu2.getRollno());
                        }
                        break;
                    case R.id.tv_sr_no:
                        if (currentSortType == 1) {
                            sort = stu2.getSRNo().compareToIgnoreCase(stu1.getSRNo());
                        } else {    // sort ascending
                            sort = stu1.getSRNo().compareToIgnoreCase(stu2.getSRNo());
                        }
                        break;
                }


                return sort;
            } else {
                return 0;
            }
        }
    };

    /**
     * Header view last tapped. Together with currentSortType (0 ascending, 1 descending), it is
     * set in onClick before the filter runs.
     */
    View currentSortBy = null;
    int currentSortType = 0;

    /**
     * Used only for sorting. Android's Filter runs performFiltering on a worker thread and
     * publishResults on the main thread. The sort of list therefore happens off the main thread
     * and the redraw on it.
     */
    Filter filter = new Filter() {
        /**
         * Sorts the mark list in place by the current sort column; no filter results are produced.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Collections.sort(list, listSorter);

            // Returning null works here because publishResults ignores its results argument.
            return null;
        }

        /**
         * Refreshes the adapter after sorting.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

}
