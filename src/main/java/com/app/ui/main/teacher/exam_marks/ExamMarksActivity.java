/*
 * Drives a teacher's exam-mark entry screen: the teacher narrows class, section, subject, an
 * optional sub-subject and an exam through selection dialogs, then edits and saves the marks of
 * the listed students. A branch-wide request fills the class, section and subject lists. Choosing
 * a class or section rebuilds the filtered list for the next dialog, and each new choice clears
 * the choices below it through update before asking for fresh data. Once class, section, subject
 * and exam are all set, the student rows and the lock state are requested, and every response
 * returns through onWebRequestResponse, dispatched by request id. Tapping a column header sets the
 * sort field and direction, and the shared Filter sorts the row list in place before the adapter
 * is redrawn.
 */
package com.app.ui.main.teacher.exam_marks;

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
import com.app.model.MarksEntryIsLockedModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.ExamMarkListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubSubjectListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassExamListRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.SaveExamMarkRequestModel;
import com.app.model.teacher.webresponsemodel.ClassExamListResponseModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.ExamMarkListResponseModel;
import com.app.model.teacher.webresponsemodel.SubSubjectResponseModel;
import com.app.model.webresponsemodel.MarksEntryIsLockedModelResponse;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.ExamSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubSubjectSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.exam_marks.adapter.ExamMarksAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ExamMarksActivity extends TeacherBaseActivity {
    /**
     * Each selector pairs a card, whose tap opens a dialog, with a TextView whose tag holds the
     * chosen model and whose text shows its name; a null tag means nothing is chosen, and the
     * request and save methods read their ids from these tags.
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

    private LinearLayout ll_auto_fill_max_marks;

    private TextView tv_sr_no;
    private TextView tv_roll_no;
    private TextView tv_name;
    private TextView tv_obt_marks;

    private LinearLayout ll_max_marks;
    private ImageView iv_max_arrow;

    private LinearLayout ll_obtain_marks;
    private ImageView iv_obt_arrow;

    private CardView ll_marks_locked;
    private LinearLayout ll_btn;

    private TextView tv_reset, tv_save;
    /**
     * Last max-marks value reported by the adapter through onAutoFill; empty means none has been
     * entered, and it is reset to empty after a successful save.
     */
    private String autoFillString = "";
    /** Branch that the drop-downs were loaded for. */
    private String loadedBranchId;

    RecyclerView recycler_view;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_exam_marks_teacher;
    }

    /**
     * Binds the views first, because initRecyclerView and the listener calls below need them; then
     * hides what only a response may reveal, starts loading the branch drop-downs, and registers
     * for teacher updates, which onDestroy undoes.
     */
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

        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_name = findViewById(R.id.tv_name);
        tv_obt_marks = findViewById(R.id.tv_obt_marks);

        ll_max_marks = findViewById(R.id.ll_max_marks);
        iv_max_arrow = findViewById(R.id.iv_max_arrow);

        ll_obtain_marks = findViewById(R.id.ll_obtain_marks);
        iv_obt_arrow = findViewById(R.id.iv_obt_arrow);

        ll_marks_locked = findViewById(R.id.ll_marks_locked);

        ll_btn = findViewById(R.id.ll_btn);
        tv_save = findViewById(R.id.tv_save);
        tv_reset = findViewById(R.id.tv_reset);

        recycler_view = findViewById(R.id.recycler_view);
        initRecyclerView();

        // The lock banner and the sub-subject card stay hidden until the lock check and the
        // sub-subject response decide to show them.
        updateViewVisibility(ll_marks_locked,View.GONE);
        updateViewVisibility(cv_sub_subject,View.GONE);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_sub_subject.setOnClickListener(this);
        cv_exam_name.setOnClickListener(this);
        ll_auto_fill_max_marks.setOnClickListener(this);
        tv_sr_no.setOnClickListener(this);
        tv_roll_no.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_obt_marks.setOnClickListener(this);
        ll_obtain_marks.setOnClickListener(this);
        ll_max_marks.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_reset.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the arrows' space in the header row, so the columns do
        // not shift when an arrow is shown.
        updateViewVisibility(iv_max_arrow,View.INVISIBLE);
        updateViewVisibility(iv_obt_arrow,View.INVISIBLE);
        // Reset only becomes visible once a mark-list response returns at least one row.
        updateViewVisibility(tv_reset,View.GONE);

        // Sends nothing when no teacher model is available; the next loggedInTeacherUpdate calls
        // this again.
        getExamMarkDrop();
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the preferences no longer call back into a finished
        // activity.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    /**
     * Reloads the branch drop-downs on every teacher update, including a null one, which skips the
     * clearing below. On a branch change, clearing the class lets update cascade to every lower
     * choice, and emptying the section filter keeps sections of the old branch out of the section
     * dialog.
     */
    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Only a change of branch drops the selection; other teacher updates keep what is entered.
        if (teacherModel != null && !TextUtils.equals(teacherModel.getDefaultBranchId(), loadedBranchId)) {
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            update(tv_class_name);
            sectionListFilter.clear();
        }
        getExamMarkDrop();
    }

    /**
     * Routes each registered tap by view id. The four header cases share one rule: a header other
     * than the current sort field becomes the field in ascending order (type 0), and a repeat tap
     * flips the type between 0 and 1. For example, tapping Name, Name, then Roll No gives name
     * ascending, name descending, then roll number ascending.
     */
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

            case R.id.tv_name:

                // currentSortBy is null until the first header tap, so the first tap on any header
                // starts ascending.
                if (this.currentSortBy != null) {
                    if (this.currentSortBy.getId() != this.tv_name.getId()) {

                        this.currentSortBy = tv_name;
                        this.currentSortType = 0;
                    }
                    else {

                        this.currentSortType = this.currentSortType == 0 ? 1 : 0;
                    }
                }
                else {
                    this.currentSortBy = tv_name;
                    this.currentSortType = 0;
                }

                // The header id only starts the filter; performFiltering ignores the constraint
                // and sorts by currentSortBy and currentSortType.
                adapter.getFilter().filter(String.valueOf(this.currentSortBy.getId()));

                break;

            case R.id.tv_obt_marks:

                // Same toggle as the name header; listSorter orders obtained marks numerically
                // where they parse.
                if (this.currentSortBy != null) {
                    if (this.currentSortBy.getId() != this.tv_obt_marks.getId()) {

                        this.currentSortBy = tv_obt_marks;
                        this.currentSortType = 0;
                    }
                    else {

                        this.currentSortType = this.currentSortType == 0 ? 1 : 0;
                    }
                }
                else {
                    this.currentSortBy = tv_obt_marks;
                    this.currentSortType = 0;
                }

                adapter.getFilter().filter(String.valueOf(this.currentSortBy.getId()));
                break;

            case R.id.tv_roll_no:

                // Same toggle as the name header; roll numbers are compared as text.
                if (this.currentSortBy != null) {
                    if (this.currentSortBy.getId() != this.tv_roll_no.getId()) {

                        this.currentSortBy = tv_roll_no;
                        this.currentSortType = 0;
                    }
                    else {

                        this.currentSortType = this.currentSortType == 0 ? 1 : 0;
                    }
                }
                else {
                    this.currentSortBy = tv_roll_no;
                    this.currentSortType = 0;
                }

                adapter.getFilter().filter(String.valueOf(this.currentSortBy.getId()));
                break;

            case R.id.tv_sr_no:

                // Same toggle as the name header; serial numbers are compared as text.
                if (this.currentSortBy != null) {
                    if (this.currentSortBy.getId() != this.tv_sr_no.getId()) {

                        this.currentSortBy = tv_sr_no;
                        this.currentSortType = 0;
                    }
                    else {

                        this.currentSortType = this.currentSortType == 0 ? 1 : 0;
                    }
                }
                else {
                    this.currentSortBy = tv_sr_no;
                    this.currentSortType = 0;
                }

                adapter.getFilter().filter(String.valueOf(this.currentSortBy.getId()));
                break;

            // Nothing is sent unless every required choice is made; see saveExamMark.
            case R.id.tv_save:
                saveExamMark();
                break;

            // Reloads the rows from the server, replacing any unsaved edits in the list, and also
            // refreshes the class's exam list.
            case R.id.tv_reset:
                getExamMarkList();
                break;

            // autoFillString is only set through the adapter's onAutoFill callback, so this shows
            // an error until a max-marks value has been entered there.
            case R.id.ll_auto_fill_max_marks:

                if (TextUtils.isEmpty(autoFillString)) {
                    showErrorMsg("Please enter max marks.");
                    return;
                }

                updateAutoFillList(autoFillString);
                break;
        }
    }

    /**
     * Sets up the list with an adapter subclass that records each auto-fill value in
     * autoFillString before delegating, and that hands out the activity's sorting filter so header
     * taps sort this activity's rows.
     */
    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new ExamMarksAdapter(list) {

            @Override
            public String onAutoFill(String maxMarks)
            {
                // Kept so the auto-fill button can later apply the same value to every row.
                autoFillString = maxMarks;                 // auto fill string
                return super.onAutoFill(maxMarks);
            }

            @Override
            public Filter getFilter() {
                // Reads the field at call time, so the filter used is the activity's, driven by
                // currentSortBy and currentSortType.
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
     * Writes the same max marks into every row of the adapter's list and redraws the whole list;
     * with no adapter nothing happens. For "50", each row's max marks become "50", whatever each
     * row held before.
     */
    private void updateAutoFillList(String maxMarks) {
        if (adapter != null) {
            List<ExamMarkListModel> list2 = adapter.getList();

            for (ExamMarkListModel data: list2) {
                data.setMaxMarks(maxMarks);
            }
            adapter.notifyDataSetChanged();
        }
    }

    //region dialogs

    private void addClassSelectionDialog() {
        // Picking the class already chosen, compared by id ignoring case, returns early and keeps
        // all lower choices. A new class replaces the tag and text, and update clears section,
        // exam, subject and sub-subject. Because the subject was just cleared, getSubSubjectList
        // sends nothing and getExamMarkList only refreshes the class's exam list; the marks wait
        // for the remaining choices.
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                // position indexes classList, the same list handed to the dialog.
                ClassListModel model = classList.get(position);
                if (tv_class_name.getTag() != null) {
                    String id = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);
                    getSubSubjectList();
                    getExamMarkList();
                }
                else {
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);

                    getSubSubjectList();
                    getExamMarkList();
                }

                // Rebuilt only for a changed class, since the same-class case returns above; it
                // holds the sections whose class id matches, ignoring case, and is what the
                // section dialog lists.
                sectionListFilter.clear();
                for (SectionListModel list : sectionList) {

                    if (list.getClassId().equalsIgnoreCase(model.getId())) {
                        sectionListFilter.add(list);
                    }
                }
            }

        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        // Lists only sectionListFilter, which is empty until a class has been chosen. A new
        // section clears exam, subject and sub-subject through update; with the subject gone, no
        // sub-subject request is sent and only the class exam list is refreshed. The subject
        // filter is then rebuilt from subjects matching both this section's class id and its own
        // id.
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel model = sectionListFilter.get(position);

                if (tv_section_name.getTag() != null) {

                    String id = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                    getSubSubjectList();
                    getExamMarkList();
                }
                else {
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                    getSubSubjectList();
                    getExamMarkList();
                }

                subjectListFilter.clear();
                for (SubjectListModel list : subjectList) {

                    if (list.getClassId().equalsIgnoreCase(model.getClassId()) && list.getSectionId().equalsIgnoreCase(model.getId())) {
                        subjectListFilter.add(list);
                    }
                }
            }

        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        // Lists subjectListFilter, which a section choice fills. A new subject clears exam and
        // sub-subject; with class and subject both set, getSubSubjectList now sends its request,
        // and the exam must be chosen again before marks load.
        final SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubjectListModel model = subjectListFilter.get(position);
                if (tv_subject_name.getTag() != null) {

                    String id = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_subject_name.setTag(model);
                    tv_subject_name.setText(model.getName());
                    update(tv_subject_name);
                    getSubSubjectList();
                    getExamMarkList();
                }
                else {
                    tv_subject_name.setTag(model);
                    tv_subject_name.setText(model.getName());
                    update(tv_subject_name);
                    getSubSubjectList();
                    getExamMarkList();
                }
            }

        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubSubjectSelectionDialog() {
        // The choices come from the last sub-subject response. A new choice clears only the exam,
        // so the marks are fetched again once an exam is picked.
        final SubSubjectSelectionDialog dialog = new SubSubjectSelectionDialog("Select Sub-Subject");
        dialog.setDataList(subSubjectList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubSubjectListModel model = subSubjectList.get(position);

                if (tv_sub_subject_name.getTag() != null) {

                    String id = ((SubSubjectListModel) tv_sub_subject_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_sub_subject_name.setTag(model);
                    tv_sub_subject_name.setText(model.getName());
                    update(tv_sub_subject_name);
                    getExamMarkList();

                }
                else {
                    tv_sub_subject_name.setTag(model);
                    tv_sub_subject_name.setText(model.getName());
                    update(tv_sub_subject_name);
                    getExamMarkList();
                }
            }

        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addExamSelectionDialog() {
        // exmList is filled by the class exam list response, so it is empty until a class is
        // chosen and that response arrives. update has no case for the exam view and clears
        // nothing; with class, section, subject and exam set, getExamMarkList then loads the rows
        // and lock state.
        final ExamSelectionDialog dialog = new ExamSelectionDialog();
        dialog.setDataList(exmList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ExamListModel model = exmList.get(position);

                if (tv_exam_name.getTag() != null) {

                    String id = ((ExamListModel) tv_exam_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }

                    tv_exam_name.setTag(model);
                    tv_exam_name.setText(model.getName());
                    update(tv_exam_name);
                    getExamMarkList();

                }
                else {
                    tv_exam_name.setTag(model);
                    tv_exam_name.setText(model.getName());
                    update(tv_exam_name);
                    getExamMarkList();
                }
            }

        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears the choices that depend on the given one, resetting tag and text together. The order
     * is class, section, subject, sub-subject, exam: a class clears all four below it, a section
     * clears exam, subject and sub-subject, a subject clears exam and sub-subject, and a
     * sub-subject clears the exam. Any other view matches no case. The filter lists and the loaded
     * rows are left as they are.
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

    //endregion

    //region Data members

    List<ClassListModel> classList = new ArrayList<>();
    /**
     * Full lists from the branch drop-down response; the filter lists below hold the subset for
     * the current class or section and back the section and subject dialogs.
     */
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<SubSubjectListModel> subSubjectList = new ArrayList<>();
    List<ExamListModel> exmList = new ArrayList<>();
    /**
     * Rows handed to the adapter at construction; each mark-list response replaces its contents,
     * the filter sorts it in place, and a successful save empties it.
     */
    List<ExamMarkListModel> list = new ArrayList<>();
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();

    ExamMarksAdapter adapter;

    //endregion

    //region API calling methods

    /**
     * Get Sub subject List Service
     */
    private void getSubSubjectList(){
        String clsId = "";
        if (tv_class_name.getTag() != null) {
            clsId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        String subId = "";
        if (tv_subject_name.getTag() != null) {
            subId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }
        // Both class and subject are needed; otherwise nothing is sent and subSubjectList keeps
        // its current contents.
        if (!TextUtils.isEmpty(clsId) && !TextUtils.isEmpty(subId)) {
            TeacherModel user = getTeacherModel();
            if (user == null) {
                return;
            }

            // The save request model also serves this request; its section and exam ids are fixed
            // constant strings, not the selected ones.
            SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
            requestModel.ClassId = clsId;
            requestModel.SectionId = "00000000-0000-0000-0000-000000000000";
            requestModel.BranchId = user.getDefaultBranchId();
            requestModel.SubjectId = subId;
            requestModel.ExaminationId = "00000000-0000-0000-0000-000000000000";

            // The progress bar is dismissed at the top of onWebRequestResponse.
            displayProgressBar(false);
            getWebRequestHelper().getSubSubjectGetAll(requestModel, this);
        }
    }

    /**
     * Get Exam Marks List Service
     */
    private void getExamMarkList() {
        // Each id is read from its view's tag and stays empty when nothing is chosen.
        String clsId = "";
        if (tv_class_name.getTag() != null) {
            clsId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        String secId = "";
        if (tv_section_name.getTag() != null) {
            secId = ((SectionListModel) tv_section_name.getTag()).getId();
        }
        String subId = "";
        if (tv_subject_name.getTag() != null) {
            subId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }
        String subSubId = "";
        if (tv_sub_subject_name.getTag() != null) {
            subSubId = ((SubSubjectListModel) tv_sub_subject_name.getTag()).getId();
        }
        String examId = "";
        if (tv_exam_name.getTag() != null) {
            examId = ((ExamListModel) tv_exam_name.getTag()).getId();
        }

        // The class's exam list is refreshed whenever a class is chosen, even before the marks can
        // be requested.
        if (!TextUtils.isEmpty(clsId)){
            getClassExamList(clsId);
        }

        // Rows and lock state need class, section, subject and exam; the sub-subject is optional.
        if (!TextUtils.isEmpty(clsId) && !TextUtils.isEmpty(secId) && !TextUtils.isEmpty(examId) && !TextUtils.isEmpty(subId)) {
            TeacherModel user = getTeacherModel();
            if (user == null) {
                return;
            }

            SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
            requestModel.ClassId = clsId;
            requestModel.SectionId = secId;
            requestModel.BranchId = user.getDefaultBranchId();
            requestModel.SubjectId = subId;
            // An empty sub-subject id is sent as null.
            requestModel.SubSubjectId = subSubId.isEmpty() == true ? null : subSubId;
            requestModel.ExaminationId = examId;

            displayProgressBar(false);
            // Both requests use the same model; their responses arrive separately, one filling the
            // rows and one toggling the lock banner and ll_btn.
            getWebRequestHelper().getExamMarkList(requestModel, this);
            getWebRequestHelper().checkMarksEntryisLocked(requestModel, this);
        }
    }

    /**
     * Save Exam Marks Service
     */
    private void saveExamMark() {
        // Checks the choices in screen order and reports only the first one missing. The
        // sub-subject is required only when the last sub-subject response returned entries, which
        // is also when its card is shown.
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

        if (subSubjectList.size() > 0 && tv_sub_subject_name.getTag() == null) {
            showErrorMsg("Please select sub-subject.");
            return;
        }

        if (tv_exam_name.getTag() == null) {
            showErrorMsg("Please select exam.");
            return;
        }

        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }

        SaveExamMarkRequestModel requestModel = new SaveExamMarkRequestModel();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.BranchId = user.getDefaultBranchId();
        requestModel.SubjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        // The tag is non-null here whenever subSubjectList has entries, because of the check
        // above.
        requestModel.SubSubjectId = subSubjectList.size() == 0 ? null : ((SubSubjectListModel) tv_sub_subject_name.getTag()).getId();
        requestModel.ExaminationId = ((ExamListModel) tv_exam_name.getTag()).getId();
        // Sends the adapter's rows, including edited obtained marks and any auto-filled max marks.
        requestModel.MarkList = adapter != null ? adapter.getList() : null;

        displayProgressBar(false);
        getWebRequestHelper().saveExamMark(requestModel, this);
    }

    /**
     * Get Exam Drop down service
     */
    private void getExamMarkDrop(){
        // Records the branch before sending, so loggedInTeacherUpdate compares later updates
        // against the branch these lists were requested for. No progress bar is shown for this
        // request.
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }
        loadedBranchId = user.getDefaultBranchId();

        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = user.getDefaultBranchId();
        getWebRequestHelper().getExamMarkDrop(requestModel, this);
    }

    /**
     * Class exam List Drop down service
     */
    private void getClassExamList(String s){
        // Asks for the exams of class s in the teacher's default branch; the response refills
        // exmList.
        TeacherModel user = getTeacherModel();
        if (user == null) {
            return;
        }

        ClassExamListRequestModel requestModel = new ClassExamListRequestModel();
        requestModel.BranchId = user.getDefaultBranchId();
        requestModel.ClassMasterId = s;
        getWebRequestHelper().getClassExamList(requestModel, this);
    }

    //endregion

    //region Web Response handling methods

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Every response first dismisses the progress bar; an unauthorised response stops here,
        // before the base class or the handlers below see it. Ids with no case below are ignored
        // here.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            case 14: //Get exam_marks dropdown list
                handleExamDropResponse(webRequest);
                break;

            case 15: //Get Class exam_marks list
                handleExamLisResponse(webRequest);
                break;

            case 16: //Save Exam Mark Entry
                handleSaveExamResponse(webRequest);
                break;

            case 42: //Get Sub Subject Response
                handleSubSubjectResponse(webRequest);
                break;

            case 62: //CheckMarksEntryisLocked List
                handleCheckMarksEntryIsLockedResponse(webRequest);
                break;

            case 68:              //Class Exam List
                handleClassExamListResponse(webRequest);
                break;
        }
    }

    //Handle Class Exam List

    private void handleClassExamListResponse(WebRequest webRequest) {
        // exmList is cleared before the null check, so a missing or failed response leaves the
        // exam dialog empty; error messages are shown only when isValidString accepts them.
        ClassExamListResponseModel responseModel = webRequest.getResponsePojo(ClassExamListResponseModel.class);
        exmList.clear();

        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {

            List<ExamListModel> list = responseModel.getData();
            if (list != null) {
                exmList.addAll(list);
            }
        } else {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    //Handle Marks Entry is lock or not
    private void handleCheckMarksEntryIsLockedResponse(WebRequest webRequest) {
        // A null, failed or empty response leaves the banner and ll_btn as they are. Unlocked
        // hides the banner and shows ll_btn; locked shows the banner and hides ll_btn.
        MarksEntryIsLockedModelResponse responseModel = webRequest.getResponsePojo(MarksEntryIsLockedModelResponse.class);
        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {

            MarksEntryIsLockedModel model = responseModel.getData();
            if (model != null) {

                if (model.isUnlocked()) {
                    updateViewVisibility(ll_marks_locked, View.GONE);
                    updateViewVisibility(ll_btn,View.VISIBLE);
                }
                else {
                    updateViewVisibility(ll_marks_locked, View.VISIBLE);
                    updateViewVisibility(ll_btn,View.GONE);
                }
            }
        }
    }

    //Handle Sub Subject Response List
    private void handleSubSubjectResponse(WebRequest webRequest) {
        // The card shows only when the response returned entries; since saveExamMark requires a
        // sub-subject exactly when subSubjectList has entries, this response decides whether that
        // choice is mandatory.
        SubSubjectResponseModel responseModel = webRequest.getResponsePojo(SubSubjectResponseModel.class);
        subSubjectList.clear();

        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {

            List<SubSubjectListModel> list = responseModel.getData();
            if (list != null) {
                subSubjectList.addAll(list);
            }
        } else {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showErrorMsg(message);
            }
        }

        if (!subSubjectList.isEmpty()) {
            updateViewVisibility(cv_sub_subject, View.VISIBLE);
        }
        else {
            updateViewVisibility(cv_sub_subject, View.GONE);
        }
    }

    //Handles Class ,Section,Subject List according to Branch
    private void handleExamDropResponse(WebRequest webRequest) {
        // All three lists are cleared before the null check; the filter lists built from earlier
        // data are not touched here.
        ClassTestResponseModel responseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);
        classList.clear();
        sectionList.clear();
        subjectList.clear();

        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {

            ClassTestResponseModel.DataModel dModel = responseModel.getData();

            if (dModel != null) {
                List<ClassListModel> list1 = dModel.getClassList();
                if (list1 != null) {
                    classList.addAll(list1);
                }

                List<SectionListModel> list2 = dModel.getSectionList();
                if (list2 != null) {
                    sectionList.addAll(list2);
                }

                List<SubjectListModel> list3 = dModel.getSubjectList();
                if (list3 != null) {
                    subjectList.addAll(list3);
                }
            }
        } else {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    //Handles all Exam List Service
    private void handleExamLisResponse(WebRequest webRequest) {
        // The rows are cleared first, so a missing or failed response shows an empty list. Reset
        // is shown only when rows arrived.
        ExamMarkListResponseModel responseModel = webRequest.getResponsePojo(ExamMarkListResponseModel.class);
        list.clear();

        if (responseModel == null) {
            updateViewVisibility(tv_reset,View.GONE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (!responseModel.isError()) {

            List<ExamMarkListModel> list1 = responseModel.getData();
            if (list1 != null) {
                list.addAll(list1);
            }
        } else {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showErrorMsg(message);
            }
        }

        if (list.size() > 0) {
            updateViewVisibility(tv_reset,View.VISIBLE);
        }
        else {
            updateViewVisibility(tv_reset,View.GONE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //Handles all Save Service
    private void handleSaveExamResponse(WebRequest webRequest) {
        // On success, shows the message and clears the auto-fill value, every choice and the rows,
        // so the next entry starts again from the class; the loaded drop-down and filter lists
        // remain. On failure the choices and edits stay for another try.
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);

        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showCustomToast(message);
            }
            autoFillString = "";
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
            tv_sub_subject_name.setTag(null);
            tv_sub_subject_name.setText("");
            tv_exam_name.setTag(null);
            tv_exam_name.setText("");

            list.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            String message = responseModel.getMessage();
            if (super.isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    //endregion

    //region Sort Section

    int currentSortType = 0;
    /**
     * Header view of the current sort field; while null, listSorter returns 0 and the order is
     * unchanged.
     */
    View currentSortBy = null;

    /**
     * Sorts instead of filtering. performFiltering runs on the Filter's worker thread and sorts
     * list in place; it returns no results, and publishResults, on the main thread, only redraws.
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
     * Raw comparator over ExamMarkListModel rows. Serial number, name and roll number are compared
     * as text ignoring case, so roll numbers "9" and "10" sort as "10", "9" ascending, because '1'
     * comes before '9'.
     */
    Comparator listSorter = new Comparator() {
        @Override
        public int compare(Object o1, Object o2) {
            if (currentSortBy != null) {

                ExamMarkListModel model1 = (ExamMarkListModel) o1;
                ExamMarkListModel model2 = (ExamMarkListModel) o2;

                switch (currentSortBy.getId()) {
                    case R.id.tv_sr_no:
                        return currentSortType == 1 ? model2.getSRNo().compareToIgnoreCase(model1.getSRNo()) : model1.getSRNo().compareToIgnoreCase(model2.getSRNo());

                    case R.id.tv_name:
                        return currentSortType == 1 ? model2.getName().compareToIgnoreCase(model1.getName()) : model1.getName().compareToIgnoreCase(model2.getName());

                    case R.id.tv_roll_no:
                        return currentSortType == 1 ? model2.getRollno().compareToIgnoreCase(model1.getRollno()) : model1.getRollno().compareToIgnoreCase(model2.getRollno());

                    // Obtained marks are compared as numbers when both parse; numeric marks come
                    // before non-numeric ones, which are compared as text.
                    case R.id.tv_obt_marks:
                        // Descending swaps the arguments, which also puts non-numeric marks before
                        // numeric ones.
                        return currentSortType == 1 ? compareMarks(model2.getObtMarks(), model1.getObtMarks()) : compareMarks(model1.getObtMarks(), model2.getObtMarks());
                }
            }
            return 0;
        }
    };

    /**
     * Trims and parses; returns null for text that is not a number, such as letters. marks must
     * not be null, since trim would then throw.
     */
    private static Double parseMarks(String marks) {
        try {
            return Double.valueOf(marks.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Compares by value where text would mislead: for "7.5" and "12" both parse and the result is
     * negative, although as text "12" would come first. For "45" and "AB" the result is -1; for
     * "ab" and "AB" both fail to parse and the result is 0.
     */
    public static int compareMarks(String a, String b) {
        Double d1 = parseMarks(a);
        Double d2 = parseMarks(b);
        if (d1 != null && d2 != null) {
            return Double.compare(d1, d2);
        }
        if (d1 != null) {
            return -1;
        }
        if (d2 != null) {
            return 1;
        }
        return a.compareToIgnoreCase(b);
    }

    //endregion
}
