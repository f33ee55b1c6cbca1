/*
 * Lets a teacher pick a class, a section and an exam, load the per-student exam attendance rows
 * for that choice, sort them by column, copy one total-meetings value into every row, and save the
 * rows. Once the views exist, initializeComponent requests the dropdown data for the teacher's
 * default branch, and the reply fills the class, section, exam and subject lists. The selection
 * dialogs index into those lists, and each choice is stored as the tag of its name text view,
 * which is the state that loading, saving and resetting all read. Every reply comes back through
 * onWebRequestResponse and is routed by request id to the handler that refills the lists or the
 * rows.
 */
package com.app.ui.main.teacher.exam_attendance;

import android.text.TextUtils;
import android.view.View;
import android.widget.Filter;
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
import com.app.model.teacher.webrequestmodel.SaveExamAttendanceRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.ExamAttendanceListResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.ExamSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.exam_attendance.adapter.ExamAttendanceAdapter;
import com.app.ui.main.teacher.exam_marks.ExamMarksActivity;
import com.app.uitilites.ListPaddingDecoration;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamAttendanceActivity extends TeacherBaseActivity {

    /**
     * Shows the rows of list through adapter. Both are set in initRecyclerView, which must run
     * before any header click, auto-fill click or reply uses adapter.
     */
    RecyclerView recycler_view;
    ExamAttendanceAdapter adapter;
    private CardView cv_class, cv_section, cv_exam_name;
    private LinearLayout ll_auto_fill_total_meeting;
    private TextView tv_class_name, tv_section_name, tv_exam_name, tv_sr_no, tv_roll_no, tv_name, tv_pre_metting, tv_save;
    /**
     * Holds the latest total-meetings text the adapter reports through onAutoFill. It stays empty
     * until the adapter reports a value, and the auto-fill click refuses to run while it is empty.
     */
    private String autoFillString = "";
    /** Branch that the drop-downs were loaded for. */
    private String loadedBranchId;

    /**
     * Holds the dropdown data for the loaded branch. handleExamDropResponse clears and refills all
     * four lists on each reply, and the selection dialogs pick from them by position.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<ExamListModel> exmList = new ArrayList<>();
    /**
     * Holds the student rows shown by the adapter. Each attendance-list reply replaces them all, a
     * successful save clears them, and filter sorts them in place.
     */
    List<ExamAttendanceListModel> list = new ArrayList<>();
    /**
     * sectionListFilter holds the sections whose class id matches the chosen class.
     * subjectListFilter holds the subjects of the chosen section's class. Both stay empty until a
     * class or section is picked, so the section dialog lists nothing before a class is chosen.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_exam_attendance_teacher;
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
        ll_auto_fill_total_meeting = findViewById(R.id.ll_auto_fill_total_meeting);
        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_name = findViewById(R.id.tv_name);
        tv_pre_metting = findViewById(R.id.tv_pre_metting);
        tv_save = findViewById(R.id.tv_save);
        recycler_view = findViewById(R.id.recycler_view);

        // Runs before the listeners are set, because the header clicks and the auto-fill click
        // both go through adapter.
        initRecyclerView();

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_exam_name.setOnClickListener(this);
        ll_auto_fill_total_meeting.setOnClickListener(this);
        tv_sr_no.setOnClickListener(this);
        tv_roll_no.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_pre_metting.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // The dropdown data is requested once the views exist. The activity then registers for
        // teacher-profile changes so that a branch switch can reload the data, and onDestroy
        // removes the same listener.
        getExamMarkDrop();
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        // Only a change of branch drops the selection; other teacher updates keep what is entered.
        if (model != null && !TextUtils.equals(model.getDefaultBranchId(), loadedBranchId)) {
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            update(tv_class_name);
            sectionListFilter.clear();
        }
        // The dropdown data is requested again on every teacher update, whether or not the branch
        // changed. When the model is null the condition above fails and getExamMarkDrop returns
        // without sending anything. Clearing the class through update also clears section and
        // exam, but the rows already in list stay on screen.
        getExamMarkDrop();
    }

    @Override
    public void onClick(View view) {
        // Each case is keyed by the id of the clicked view. The four column-header cases share one
        // rule: tapping the column already sorted flips currentSortType between 0 and 1, and
        // tapping another column switches to it and starts at 0. For example, tapping Name, then
        // Name, then Roll no gives name ascending, then name descending, then roll ascending.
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
            case R.id.ll_auto_fill_total_meeting:
                // The value comes from autoFillString rather than from a view on this screen, so
                // it must already have passed through the adapter's onAutoFill.
                if (TextUtils.isEmpty(autoFillString)) {
                    showErrorMsg("Please enter total meetings.");
                    return;
                }
                updateAutoFillList(autoFillString);
                break;
            case R.id.tv_sr_no:
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_sr_no.getId()) {
                        currentSortBy = tv_sr_no;
                        currentSortType = 0;
                    } else {
                        currentSortType = (currentSortType == 0) ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_sr_no;
                    currentSortType = 0;
                }
                // The constraint is the header's view id, but performFiltering ignores it and
                // sorts by the fields set just above.
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_roll_no:
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_roll_no.getId()) {
                        currentSortBy = tv_roll_no;
                        currentSortType = 0;
                    } else {
                        currentSortType = (currentSortType == 0) ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_roll_no;
                    currentSortType = 0;
                }
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_name:
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_name.getId()) {
                        currentSortBy = tv_name;
                        currentSortType = 0;
                    } else {
                        currentSortType = (currentSortType == 0) ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_name;
                    currentSortType = 0;
                }
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_pre_metting:
                if (currentSortBy != null) {
                    if (currentSortBy.getId() != tv_pre_metting.getId()) {
                        currentSortBy = tv_pre_metting;
                        currentSortType = 0;
                    } else {
                        currentSortType = (currentSortType == 0) ? 1 : 0;
                    }
                } else {
                    currentSortBy = tv_pre_metting;
                    currentSortType = 0;
                }
                adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
                break;
            case R.id.tv_save:
                saveExaAttendance();
                break;
        }
    }


    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // An anonymous subclass lets the adapter hand typed auto-fill text back to this activity
        // and use the activity's filter in place of its own. filter is a field set when the
        // activity object is built, so it already exists when this runs.
        adapter = new ExamAttendanceAdapter(list) {
            @Override
            public String onAutoFill(String totalMeetings) {
                // The value is kept only as text. It is checked for emptiness when the auto-fill
                // row is clicked, then copied to every row unchanged.
                autoFillString = totalMeetings;
                return super.onAutoFill(totalMeetings);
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
     * Copies the same total-meetings text into every row the adapter holds and redraws all rows.
     * It does nothing when adapter is null, and the value is neither parsed nor range-checked
     * here.
     */
    private void updateAutoFillList(String totalMeetings) {
        if (adapter != null) {
            for (ExamAttendanceListModel model : adapter.getList()) {
                model.setTotalMeeting(totalMeetings);
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void addClassSelectionDialog() {
        // The class, section and exam dialogs follow one pattern. The chosen position indexes the
        // list passed to setDataList, and the chosen model becomes the tag of the matching text
        // view. Picking the entry already chosen returns early with nothing changed.
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int value) {
                dialog.dismiss();
                ClassListModel classListModel = classList.get(value);
                // Whichever branch runs, update clears the section and exam tags before
                // getExamMarkList, which needs all three ids, so the call returns without a
                // request. Rows load only when the exam is picked last.
                if (tv_class_name.getTag() != null) {
                    String previous = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (!classListModel.getId().equalsIgnoreCase(previous)) {
                        tv_class_name.setTag(classListModel);
                        tv_class_name.setText(classListModel.getName());
                        update(tv_class_name);
                        getExamMarkList();
                    } else {
                        return;
                    }
                } else {
                    tv_class_name.setTag(classListModel);
                    tv_class_name.setText(classListModel.getName());
                    update(tv_class_name);
                    getExamMarkList();
                }

                // Sections are narrowed only after a new class is chosen. Re-picking the same
                // class returned above and left sectionListFilter as it was. Class ids are matched
                // without regard to case.
                sectionListFilter.clear();
                for (SectionListModel sectionListModel : sectionList) {
                    if (sectionListModel.getClassId().equalsIgnoreCase(classListModel.getId())) {
                        sectionListFilter.add(sectionListModel);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        // The dialog shows sectionListFilter, so the selected position indexes that filtered list,
        // not sectionList.
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int value) {
                dialog.dismiss();
                SectionListModel sectionListModel = sectionListFilter.get(value);
                if (tv_section_name.getTag() != null) {
                    String previous = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (!sectionListModel.getId().equalsIgnoreCase(previous)) {
                        tv_section_name.setTag(sectionListModel);
                        tv_section_name.setText(sectionListModel.getName());
                        update(tv_section_name);
                        // update has just cleared the exam tag, so as with the class, this call
                        // sends nothing until an exam is picked again.
                        getExamMarkList();
                    } else {
                        return;
                    }
                } else {
                    tv_section_name.setTag(sectionListModel);
                    tv_section_name.setText(sectionListModel.getName());
                    update(tv_section_name);
                    getExamMarkList();
                }

                // Subjects are narrowed by the section's class id, not by the section id, so every
                // section of one class yields the same subjects.
                subjectListFilter.clear();
                for (SubjectListModel subjectListModel : subjectList) {
                    if (subjectListModel.getClassId().equalsIgnoreCase(sectionListModel.getClassId())) {
                        subjectListFilter.add(subjectListModel);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addExamSelectionDialog() {
        final ExamSelectionDialog dialog = new ExamSelectionDialog();
        // Exams come from the full exmList, with no narrowing by class or section. A new exam is
        // the only pick that leaves the other two choices in place, so with class and section set
        // it starts the row request.
        dialog.setDataList(exmList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int value) {
                dialog.dismiss();
                ExamListModel examListModel = exmList.get(value);
                if (tv_exam_name.getTag() != null) {
                    String previous = ((ExamListModel) tv_exam_name.getTag()).getId();
                    if (!examListModel.getId().equalsIgnoreCase(previous)) {
                        tv_exam_name.setTag(examListModel);
                        tv_exam_name.setText(examListModel.getName());
                        update(tv_exam_name);
                        getExamMarkList();
                    } else {
                        return;
                    }
                } else {
                    tv_exam_name.setTag(examListModel);
                    tv_exam_name.setText(examListModel.getName());
                    update(tv_exam_name);
                    getExamMarkList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears the choices that depend on the view just changed. A class clears section and exam, a
     * section clears the exam, and any other view clears nothing. Without this, an old section
     * could stay paired with a class it does not belong to.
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

    private void getExamMarkList() {
        String classId = "";
        String sectionId = "";
        String examId = "";

        // Each id is read from the model stored as a view tag. A missing tag yields an empty id,
        // and the check below then stops before any request.
        classId = tv_class_name.getTag() != null ? ((ClassListModel) tv_class_name.getTag()).getId() : "";
        sectionId = tv_section_name.getTag() != null ? ((SectionListModel) tv_section_name.getTag()).getId() : "";
        examId = tv_exam_name.getTag() != null ? ((ExamListModel) tv_exam_name.getTag()).getId() : "";

        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(examId)) {
            return;
        }

        TeacherModel model = getTeacherModel();
        if (model == null)
            return;

        // The attendance-list query is built as a SaveExamMarkRequestModel. It carries the class,
        // section and examination ids plus the teacher's current default branch.
        SaveExamMarkRequestModel classTestRequestModel = new SaveExamMarkRequestModel();
        classTestRequestModel.ClassId = classId;
        classTestRequestModel.SectionId = sectionId;
        classTestRequestModel.BranchId = model.getDefaultBranchId();
        classTestRequestModel.ExaminationId = examId;

        displayProgressBar(false);
        getWebRequestHelper().getExamAttendanceList(classTestRequestModel, this);
    }

    private void saveExaAttendance() {
        // The checks run in the order class, section, exam, so only the first missing choice is
        // reported.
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

        List<ExamAttendanceListModel> attModelList = null;
        if (adapter != null) {
            attModelList = adapter.getList();
            // Rows without a valid status are set to "0" before sending. This changes the models
            // held by the adapter in place, and the change stays even if the save then fails.
            for (ExamAttendanceListModel edbMarkModel : attModelList) {
                if (!isValidString(edbMarkModel.getStatus())) {
                    edbMarkModel.setStatus("0");
                }
            }
        }

        TeacherModel model = getTeacherModel();
        if (model == null)
            return;

        SaveExamAttendanceRequestModel saveExamAttRequestModel = new SaveExamAttendanceRequestModel();
        saveExamAttRequestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        saveExamAttRequestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        saveExamAttRequestModel.BranchId = model.getDefaultBranchId();
        saveExamAttRequestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();

        // AttList is the adapter's current rows, including the statuses just filled and any
        // auto-filled total meetings. When adapter is null it is null.
        attModelList = adapter!=null?adapter.getList():null;
        saveExamAttRequestModel.AttList = attModelList;

        displayProgressBar(false);
        getWebRequestHelper().saveExamAttendance(saveExamAttRequestModel, this);

    }

    private void getExamMarkDrop() {
        TeacherModel model = getTeacherModel();
        if (model == null)
            return;
        // The branch is recorded when the request is sent, not when the reply arrives, so
        // loggedInTeacherUpdate compares against the last branch requested. With a null teacher
        // model nothing is sent and the old value stays.
        loadedBranchId = model.getDefaultBranchId();

        ClassTestRequestModel classTestRequestModel = new ClassTestRequestModel();
        classTestRequestModel.BranchId = model.getDefaultBranchId();

        getWebRequestHelper().getExamMarkDrop(classTestRequestModel, this);
    }

    /**
     * currentSortBy is the header view tapped last and is null until one is tapped. While it is
     * null, listSorter returns 0 for every pair.
     */
    View currentSortBy = null;
    int currentSortType = 0;

    /**
     * Serves only as a trigger for sorting. performFiltering sorts list in place and returns no
     * results, and publishResults ignores the results and just redraws. Android's Filter runs
     * performFiltering on a worker thread and publishResults on the main thread.
     */
    Filter filter = new Filter() {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            Collections.sort(list, listSorter);
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * The comparator reads currentSortBy and currentSortType, so the click handler must set both
     * before it calls filter(). currentSortType is 0 for ascending and 1 for descending, which
     * just swaps the operands. Present meetings compare as numbers, numeric before non-numeric;
     * the other columns compare as text without case.
     */
    Comparator listSorter = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (currentSortBy != null) {
                ExamAttendanceListModel studentListModel1 = (ExamAttendanceListModel) o1;
                ExamAttendanceListModel studentListModel2 = (ExamAttendanceListModel) o2;
                switch (currentSortBy.getId()) {
                    case R.id.tv_sr_no:
                        if (currentSortType == 1) {
                            // compareToIgnoreCase orders digit strings character by character.
                            // Ascending, an SR number "10" therefore sorts before "9", and roll
                            // numbers behave the same way.
                            return studentListModel2.getSRNo().compareToIgnoreCase(studentListModel1.getSRNo());
                        } else {
                            return studentListModel1.getSRNo().compareToIgnoreCase(studentListModel2.getSRNo());
                        }
                    case R.id.tv_roll_no:
                        if (currentSortType == 1) {
                            return studentListModel2.getRollno().compareToIgnoreCase(studentListModel1.getRollno());
                        } else {
                            return studentListModel1.getRollno().compareToIgnoreCase(studentListModel2.getRollno());
                        }
                    case R.id.tv_name:
                        if (currentSortType == 1) {
                            return studentListModel2.getName().compareToIgnoreCase(studentListModel1.getName());
                        } else {
                            return studentListModel1.getName().compareToIgnoreCase(studentListModel2.getName());
                        }
                    case R.id.tv_pre_metting:
                        if (currentSortType == 1) {
                            return ExamMarksActivity.compareMarks(studentListModel2.getPresentMeeting(), studentListModel1.getPresentMeeting());
                        } else {
                            return ExamMarksActivity.compareMarks(studentListModel1.getPresentMeeting(), studentListModel2.getPresentMeeting());
                        }
                }
            }

            // Reached when no header is chosen or the id matches no case. Every pair then compares
            // equal, and because Collections.sort is stable, the current order is kept.
            return 0;
        }
    };

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every reply, including the dropdown reply, whose
        // request was sent without showing it.
        dismissProgressBar();
        // When the application reports an unauthorised code, the reply is dropped before super or
        // any handler runs.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // Request ids: 14 = exam dropdown data, 21 = exam attendance list, 22 = save exam attendance
        switch (webRequest.getWebRequestId()) {
            case 14:
                handleExamDropResponse(webRequest);
                break;
            case 21:
                handleExamLisResponse(webRequest);
                break;
            case 22:
                handleSaveExamResponse(webRequest);
                break;
            default:
                break;
        }
    }

    private void handleExamDropResponse(WebRequest webRequest) {
        // All four lists are cleared before the null and error checks, so a missing or failed
        // reply leaves every dialog empty. The current choices and sectionListFilter are not
        // touched.
        ClassTestResponseModel responseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);
        classList.clear();
        sectionList.clear();
        exmList.clear();
        subjectList.clear();
        if (responseModel == null) {
            return;
        }

        // Each sub-list is copied only when present, so a reply that lacks one list leaves just
        // that list empty.
        if (!responseModel.isError()) {
            ClassTestResponseModel.DataModel dataModel = responseModel.getData();
            if (dataModel != null) {
                List<ClassListModel> classListModels = dataModel.getClassList();
                if (classListModels != null) {
                    classList.addAll(classListModels);
                }
                List<SectionListModel> sectionListModels = dataModel.getSectionList();
                if (sectionListModels != null) {
                    sectionList.addAll(sectionListModels);
                }
                List<ExamListModel> examListModels = dataModel.getExmList();
                if (examListModels != null) {
                    exmList.addAll(examListModels);
                }
                List<SubjectListModel> subjectListModels = dataModel.getSubjectList();
                if (subjectListModels != null) {
                    subjectList.addAll(subjectListModels);
                }
            }
        } else {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleExamLisResponse(WebRequest webRequest) {
        ExamAttendanceListResponseModel responseModel = webRequest.getResponsePojo(ExamAttendanceListResponseModel.class);
        // Rows are cleared before the null check, and the adapter is notified on every path, so
        // the views never show rows that are no longer in the list.
        list.clear();
        if (responseModel == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        // An error reply leaves list empty after the clear above and shows the server message if
        // it is a valid string.
        if (!responseModel.isError()) {
            List<ExamAttendanceListModel> dataModel = responseModel.getData();
            if (dataModel != null) {
                list.addAll(dataModel);
            }
        } else {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void handleSaveExamResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A missing reply changes nothing. The choices and rows stay, so the teacher can save
        // again.
        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {
            String message = responseModel.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // After a successful save, all three choices and the rows are reset, so the next save
            // needs a fresh selection. On an error response the message is shown and the form is kept.
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_exam_name.setTag(null);
            tv_exam_name.setText("");
            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (isValidString(responseModel.getMessage())) {
            showErrorMsg(responseModel.getMessage());
        }
    }
}
