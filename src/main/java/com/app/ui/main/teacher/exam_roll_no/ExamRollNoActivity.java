/*
 * Lets a teacher choose a class, section and exam, load the students for that choice, give them
 * roll numbers, and save those numbers to the server. On start and on each teacher update it
 * requests the drop-down data for the teacher's default branch. Picking a class narrows the
 * sections, and each pick clears the choices below it, so the student request is only sent once
 * all three are set again. Every response comes back through onWebRequestResponse and is sent by
 * request id to a handler that refills the shared lists and notifies the adapter. Sorting by
 * column header runs through a Filter that sorts `list` in place using currentSortBy and
 * currentSortType.
 */
package com.app.ui.main.teacher.exam_roll_no;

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
import com.app.model.teacher.ExamAttendanceListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamRollNoRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.ExamAttendanceListResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.ExamSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.exam_roll_no.adapter.ExamRollNoAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamRollNoActivity extends TeacherBaseActivity {

    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_exam_name;
    private TextView tv_exam_name;
    private LinearLayout ll_auto_fill_roll_no;
    /**
     * Holds the last text the adapter reported through onAutoFill; empty means no starting roll
     * number has been typed. It is reset to empty after a successful save.
     */
    private String autoFillString = "";
    private TextView tv_sr_no;
    private TextView tv_roll_no;
    private TextView tv_name;
    private LinearLayout ll_roll_no;
    private ImageView iv_roll_no_arrow;
    RecyclerView recycler_view;
    private TextView tv_save;
    private TextView tv_reset;

    /**
     * Full lists from the drop-down response for the loaded branch; they are cleared and refilled
     * on every such response.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<ExamListModel> exmList = new ArrayList<>();
    /**
     * Student rows shown in the table; this list is passed to the adapter and is the list the
     * Filter sorts in place.
     */
    List<ExamAttendanceListModel> list = new ArrayList<>();

    /**
     * Sections whose class id matches the selected class, ignoring case; it stays empty until a
     * class is picked.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();

    ExamRollNoAdapter adapter;
    /** Branch that the drop-downs were loaded for. */
    private String loadedBranchId;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_exam_roll_no_teacher;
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
        ll_auto_fill_roll_no = findViewById(R.id.ll_auto_fill_roll_no);
        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_name = findViewById(R.id.tv_name);
        ll_roll_no = findViewById(R.id.ll_roll_no);
        iv_roll_no_arrow = findViewById(R.id.iv_roll_no_arrow);
        tv_save = findViewById(R.id.tv_save);
        tv_reset = findViewById(R.id.tv_reset);
        recycler_view = findViewById(R.id.recycler_view);

        initRecyclerView();

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_exam_name.setOnClickListener(this);
        ll_auto_fill_roll_no.setOnClickListener(this);
        tv_sr_no.setOnClickListener(this);
        tv_roll_no.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        ll_roll_no.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // The reset button stays hidden until a non-empty student list has loaded.
        updateViewVisibility(iv_roll_no_arrow, View.INVISIBLE);
        updateViewVisibility(tv_reset, View.GONE);


        // First drop-down load; it also records loadedBranchId for the branch check in
        // loggedInTeacherUpdate.
        getExamMarkDrop();

        // Registers for teacher updates; the matching removeListener call runs in onDestroy.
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
            // update(tv_class_name) below also clears the section and exam, so the whole selection
            // chain is reset. The rows already in `list` are left as they are.
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            update(tv_class_name);
            sectionListFilter.clear();
        }
        // Drop-down data is requested again on every teacher update, even when the branch has not
        // changed.
        getExamMarkDrop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_exam_name:
                addExamSelectionDialog();
                break;
            case R.id.ll_auto_fill_roll_no:
                // Auto fill needs a starting number; without one it shows an error and leaves the
                // rows unchanged.
                if (TextUtils.isEmpty(autoFillString)) {
                    showErrorMsg("Please enter roll no.");
                    return;
                }
                updateAutoFillList(autoFillString);
                break;
            case R.id.tv_sr_no:
                // First tap on a header sorts ascending (type 0). Tapping the same header again
                // flips between 0 and 1, and tapping another header starts ascending again. For
                // example, tapping Name, then Name again, gives A to Z and then Z to A.
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_sr_no.getId()) {
                        currentSortBy = tv_sr_no;
                        currentSortType = 0;
                    } else {
                        currentSortType = currentSortType == 0 ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_sr_no;
                    currentSortType = 0;
                }
                // The filter text is the header view id, but performFiltering ignores it and reads
                // currentSortBy and currentSortType directly.
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_roll_no:
                break;
            case R.id.tv_name:
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_name.getId()) {
                        currentSortBy = tv_name;
                        currentSortType = 0;
                    } else {
                        currentSortType = currentSortType == 0 ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_name;
                    currentSortType = 0;
                }
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.ll_roll_no:
                break;
            case R.id.tv_save:
                saveExamRollNo();
                break;
            case R.id.tv_reset:
                // Reset reloads the rows from the server for the current selection, dropping edits
                // that were not saved.
                getExamMarkList();
                break;
        }
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // Every auto-fill text change is stored in autoFillString before the default handling
        // runs. getFilter returns the activity's filter, so sorting uses listSorter.
        adapter = new ExamRollNoAdapter(list) {
            @Override
            public String onAutoFill(String updateTxt) {
                autoFillString = updateTxt;
                return super.onAutoFill(updateTxt);
            }

            @Override
            public Filter getFilter() {
                return filter;
            }
        };
        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._25sdp)));
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport
                .OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    private void updateAutoFillList(String updateTxt) {
        // The starting text must parse as an int; Integer.parseInt throws NumberFormatException
        // otherwise. Numbers are given in the adapter's current row order, so a start of 101 with
        // three rows gives 101, 102 and 103 in the order shown, after any sort.
        int fillStartNo = Integer.parseInt(updateTxt);
        if (adapter != null) {
            List<ExamAttendanceListModel> items = adapter.getList();
            for (ExamAttendanceListModel attendanceListModel
                    : items) {
                attendanceListModel.setRollno(String.valueOf(fillStartNo));
                fillStartNo++;
            }
            // Every row may have changed, so the whole table is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Null means no sort column has been chosen yet. currentSortType is 0 for ascending and 1 for
     * descending.
     */
    View currentSortBy = null;
    int currentSortType = 0;

    /**
     * Android Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     * Sorting happens first, and then the table is redrawn. Returning null results is fine here,
     * because publishResults only redraws.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            Collections.sort(list, listSorter);
            return null;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    // Sorts by the tapped column header; sort type 1 means descending.
    Comparator listSorter = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            // With no column chosen, every pair compares equal, so Collections.sort, being stable,
            // leaves the order unchanged.
            if (currentSortBy != null) {
                ExamAttendanceListModel item1 = (ExamAttendanceListModel) o1;
                ExamAttendanceListModel item2 = (ExamAttendanceListModel) o2;

                switch (currentSortBy.getId()) {
                    case R.id.tv_sr_no:
                        if (currentSortType == 1) {
                            // Strings are compared as text, not as numbers, so an SR number "10"
                            // sorts before "9" in ascending order.
                            return item2.getSRNo().compareToIgnoreCase(item1.getSRNo());
                        }
                        return item1.getSRNo().compareToIgnoreCase(item2.getSRNo());
                    case R.id.tv_roll_no:
                        if (currentSortType == 1) {
                            return item2.getRollno().compareToIgnoreCase(item1.getRollno());
                        }
                        return item1.getRollno().compareToIgnoreCase(item2.getRollno());
                    case R.id.tv_name:
                        if (currentSortType == 1) {
                            return item2.getName().compareToIgnoreCase(item1.getName());
                        }
                        return item1.getName().compareToIgnoreCase(item2.getName());
                }
            }
            return 0;
        }
    };

    /**
     * Offers every class of the branch. Picking the class that is already selected returns early
     * and changes nothing. Picking a new one sets it, clears section and exam through update, and
     * rebuilds sectionListFilter.
     */
    private void addClassSelectionDialog() {
        ClassSelectionDialog classSelectionDialog = new ClassSelectionDialog();
        classSelectionDialog.setDataList(classList);
        classSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                classSelectionDialog.dismiss();
                ClassListModel selectedClass = classList.get(position);

                // Both branches do the same work; the tag check only skips a repeat of the current
                // class.
                if (tv_class_name.getTag() != null) {
                    String id = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (selectedClass.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_class_name.setTag(selectedClass);
                    tv_class_name.setText(selectedClass.getName());
                    update(tv_class_name);
                    // No request goes out here, because update has just cleared the section, and
                    // getExamMarkList returns when sectionId is empty.
                    getExamMarkList();
                } else {
                    tv_class_name.setTag(selectedClass);
                    tv_class_name.setText(selectedClass.getName());
                    update(tv_class_name);
                    getExamMarkList();
                }

                // Sections are matched to the class by id, ignoring case; picking the same class
                // returns above, so the filter is not rebuilt in that case.
                sectionListFilter.clear();
                for (SectionListModel sectionListModel : sectionList) {
                    if (sectionListModel.getClassId().equalsIgnoreCase(selectedClass.getId())) {
                        sectionListFilter.add(sectionListModel);
                    }
                }
            }
        });
        classSelectionDialog.show(getFm(), classSelectionDialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        SectionSelectionDialog sectionSelectionDialog = new SectionSelectionDialog();
        // Offers only the sections of the selected class; the dialog list is empty if no class has
        // been picked.
        sectionSelectionDialog.setDataList(sectionListFilter);
        sectionSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                sectionSelectionDialog.dismiss();
                SectionListModel selectedSection = sectionListFilter.get(position);

                if (tv_section_name.getTag() != null) {
                    String id = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (selectedSection.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_section_name.setTag(selectedSection);
                    tv_section_name.setText(selectedSection.getName());
                    update(tv_section_name);
                    // The exam was just cleared by update, so this call returns before sending a
                    // request.
                    getExamMarkList();
                } else {
                    tv_section_name.setTag(selectedSection);
                    tv_section_name.setText(selectedSection.getName());
                    update(tv_section_name);
                    getExamMarkList();
                }

                subjectListFilter.clear();
                for (SubjectListModel subjectListModel : subjectList) {
                    if (subjectListModel.getClassId().equalsIgnoreCase(selectedSection.getClassId())) {
                        subjectListFilter.add(subjectListModel);
                    }
                }
            }
        });
        sectionSelectionDialog.show(getFm(), sectionSelectionDialog.getClass().getSimpleName());
    }

    private void addExamSelectionDialog() {
        ExamSelectionDialog examSelectionDialog = new ExamSelectionDialog();
        // Exams are not narrowed by class or section; the full branch exam list is offered.
        examSelectionDialog.setDataList(exmList);
        examSelectionDialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                examSelectionDialog.dismiss();
                ExamListModel selectedExam = exmList.get(position);

                if (tv_exam_name.getTag() != null) {
                    String id = ((ExamListModel) tv_exam_name.getTag()).getId();
                    if (selectedExam.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_exam_name.setTag(selectedExam);
                    tv_exam_name.setText(selectedExam.getName());
                    update(tv_exam_name);
                    // An exam pick does not clear the class or section, so this is the only
                    // selection change that can leave all three set and send the student request.
                    getExamMarkList();
                } else {
                    tv_exam_name.setTag(selectedExam);
                    tv_exam_name.setText(selectedExam.getName());
                    update(tv_exam_name);
                    getExamMarkList();
                }
            }
        });
        examSelectionDialog.show(getFm(), examSelectionDialog.getClass().getSimpleName());
    }

    /**
     * Clears the choices that depend on the changed one: a class change clears section and exam,
     * and a section change clears the exam. Exam changes clear nothing, and the loaded rows are
     * never touched here.
     */
    private void update(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                break;
            case R.id.tv_section_name:
                tv_exam_name.setTag(null);
                tv_exam_name.setText("");
                break;
        }

    }

    /**
     * Returns without a message when any of class, section or exam is missing or no teacher is
     * available. The request uses the teacher's current default branch.
     */
    private void getExamMarkList() {
        String classId = "";
        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }

        String sectionId = "";
        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }

        String examId = "";
        if (tv_exam_name.getTag() != null) {
            examId = ((ExamListModel) tv_exam_name.getTag()).getId();
        }

        if (TextUtils.isEmpty(classId)) {
            return;
        }

        if (TextUtils.isEmpty(sectionId)) {
            return;
        }

        if (TextUtils.isEmpty(examId)) {
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        SaveExamMarkRequestModel classTestRequestModel = new SaveExamMarkRequestModel();
        classTestRequestModel.ClassId = classId;
        classTestRequestModel.SectionId = sectionId;
        classTestRequestModel.BranchId = teacherModel.getDefaultBranchId();
        classTestRequestModel.ExaminationId = examId;

        // The progress bar is dismissed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().getExamAttendanceList(classTestRequestModel, this);
    }

    /**
     * Unlike getExamMarkList, this method tells the user which selection is missing, in class,
     * section, exam order.
     */
    private void saveExamRollNo() {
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

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        SaveExamRollNoRequestModel classTestRequestModel = new SaveExamRollNoRequestModel();
        classTestRequestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        classTestRequestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        classTestRequestModel.BranchId = teacherModel.getDefaultBranchId();
        classTestRequestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();
        // The adapter's rows, in their current sorted order and with any edited roll numbers, are
        // sent as the mark list.
        classTestRequestModel.MarkList = adapter != null ? adapter.getList() : null;

        displayProgressBar(false);
        getWebRequestHelper().saveExamRollNo(classTestRequestModel, this);
    }

    private void getExamMarkDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        // The branch is recorded before the request is sent, so loggedInTeacherUpdate compares
        // against the branch last requested even if that response fails.
        loadedBranchId = teacherModel.getDefaultBranchId();

        ClassTestRequestModel classTestRequestModel = new ClassTestRequestModel();
        classTestRequestModel.BranchId = teacherModel.getDefaultBranchId();
        // No progress bar is shown for this request.
        getWebRequestHelper().getExamMarkDrop(classTestRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every response, including those stopped by the
        // unauthorized check.
        dismissProgressBar();
        MyApplication myApplication = MyApplication.getInstance();
        // When checkUnAuthCode returns true, the base handler and the handlers below are skipped.
        if (myApplication.checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            case 14:
                handleExamDropResponse(webRequest);
                break;
            case 21:
                handleExamLisResponse(webRequest);
                break;
            case 23:
                handleSaveExamResponse(webRequest);
                break;
        }
    }

    private void handleExamDropResponse(WebRequest webRequest) {
        ClassTestResponseModel classTestResponseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);
        // Old choices are cleared before the null check, so a failed or unreadable response leaves
        // all drop-downs empty. A branch change has already reset the selections shown on screen.
        classList.clear();
        sectionList.clear();
        exmList.clear();
        subjectList.clear();
        if (classTestResponseModel == null) {
            return;
        }

        // Each of the four lists is checked for null on its own, so a missing section list still
        // leaves classes and exams usable.
        if (!classTestResponseModel.isError()) {
            ClassTestResponseModel.DataModel data = classTestResponseModel.getData();
            if (data != null) {
                List<ClassListModel> classListModels = data.getClassList();
                if (classListModels != null) {
                    classList.addAll(classListModels);
                }
                List<SectionListModel> sectionListModels = data.getSectionList();
                if (sectionListModels != null) {
                    sectionList.addAll(sectionListModels);
                }
                List<ExamListModel> exmListModels = data.getExmList();
                if (exmListModels != null) {
                    exmList.addAll(exmListModels);
                }
                List<SubjectListModel> subjectListModels = data.getSubjectList();
                if (subjectListModels != null) {
                    subjectList.addAll(subjectListModels);
                }
            }
        } else {
            String message = classTestResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleExamLisResponse(WebRequest webRequest) {
        ExamAttendanceListResponseModel examAttendanceListResponseModel = webRequest.getResponsePojo(ExamAttendanceListResponseModel.class);
        // Rows are cleared before any check, so a failed or error response empties the table
        // instead of keeping the rows of an earlier selection.
        list.clear();
        if (examAttendanceListResponseModel == null) {
            updateViewVisibility(tv_reset, View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (!examAttendanceListResponseModel.isError()) {
            List<ExamAttendanceListModel> examAttendanceListModels = examAttendanceListResponseModel.getData();
            if (examAttendanceListModels != null) {
                list.addAll(examAttendanceListModels);
            }
        } else {
            String message = examAttendanceListResponseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }

        // Reset is offered only when there are rows to reload; an error response leaves the list
        // empty and the button hidden.
        if (list.size() > 0) {
            updateViewVisibility(tv_reset, View.VISIBLE);
        } else {
            updateViewVisibility(tv_reset, View.GONE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleSaveExamResponse(WebRequest webRequest) {
        AppBaseResponseModel appBaseResponseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }

        // After a successful save, the selections, auto-fill text and rows are cleared so the next
        // entry starts fresh. The drop-down data is kept, so the dialogs still work without
        // reloading.
        if (!appBaseResponseModel.isError()) {
            String message = appBaseResponseModel.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            autoFillString = "";
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_exam_name.setTag(null);
            tv_exam_name.setText("");
            list.clear();
            updateViewVisibility(tv_reset, View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (isValidString(appBaseResponseModel.getMessage())) {
            showErrorMsg(appBaseResponseModel.getMessage());
        }
    }

}
