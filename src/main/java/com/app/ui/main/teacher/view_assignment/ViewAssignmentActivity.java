/*
 * Lets a teacher pick a date, class, section and subject, then loads the homework set for that
 * date together with its student list, and opens a per-student detail screen or a
 * submitted-homework screen from it. On start it requests the branch's class, section and subject
 * lists, and the dialogs then narrow sections by the chosen class and subjects by the chosen
 * section's class. Each choice is kept as a model object in the tag of the matching TextView, and
 * the homework request reads those tags, not the visible text. Changing a higher-level choice
 * clears every choice below it, and the request only goes out once class, section, subject and
 * date are all set. Both web replies come back through onWebRequestResponse, which routes them by
 * request id.
 */
package com.app.ui.main.teacher.view_assignment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.ChapterListModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.ViewAssignmentAStudentListModel;
import com.app.model.teacher.ViewAssignmentHomeWorkModel;
import com.app.model.teacher.ViewAssignmentModel;
import com.app.model.teacher.webrequestmodel.SubmittedHomeworkRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.SyllabusDropResponseModel;
import com.app.model.teacher.webresponsemodel.ViewAssignmentResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.submitted_homework.SubmittedHomeWorkActivity;
import com.app.ui.main.teacher.view_assignment.adapter.ViewAssignmentAdapter;
import com.app.ui.main.teacher.view_assignment_detail.ViewAssignmentDetailActivity;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Passes itself as the click listener, the preferences listener and the web request callback, so
 * every view tap, teacher update and server reply arrives at one of the overrides below.
 */
public class ViewAssignmentActivity extends TeacherBaseActivity {

    private CardView cv_date;
    private TextView tv_date;
    private CardView cv_class;
    private TextView tv_class_name;

    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_chapter_name;
    private TextView tv_chapter_name;
    private CardView cv_subject;
    private TextView tv_subject_name;

    private ImageView iv_view_homework;

    private RecyclerView recycler_view;
    private ViewAssignmentAdapter adapter;


    /**
     * Full dropdown data from the last dropdown reply; each reply clears these and refills them
     * from its payload.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<ChapterListModel> chapterList = new ArrayList<>();

    /**
     * Subsets that the section and subject dialogs show, rebuilt from the full lists after a new
     * class or section is picked; re-picking the current item returns early and leaves them as
     * they are.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ChapterListModel> chapterListFilter = new ArrayList<>();

    /**
     * Handed to the adapter by reference, so rows change by mutating this list and calling
     * notifyDataSetChanged, never by assigning a new list.
     */
    List<ViewAssignmentAStudentListModel> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_chapter_name = findViewById(R.id.cv_chapter_name);
        tv_chapter_name = findViewById(R.id.tv_chapter_name);
        cv_subject = findViewById(R.id.cv_subject);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        iv_view_homework = findViewById(R.id.iv_view_homework);

        cv_date.setOnClickListener(this);
        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        iv_view_homework.setOnClickListener(this);

        // The adapter is attached before any request starts, so a reply that calls
        // notifyDataSetChanged always finds it in place.
        initRecyclerView();
        getSyllabusDrop();
        setDate();



        // Paired with removeListener in onDestroy, so teacher updates stop reaching this activity
        // once it is destroyed.
        getUserPrefs().addListener(this);
    }



    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel accountModel) {
        // Requests the dropdown lists again with the updated teacher's default branch; selections
        // already made stay on screen.
        getSyllabusDrop();
    }

    private void setDate() {

        // Defaults the filter to today, so only class, section and subject are left to pick before
        // the first request.
        final Calendar calendar = Calendar.getInstance();

        String date = getDateFromCalendar(calendar, "dd/MM/yyyy");

        tv_date.setText(date);
        // The Calendar in the tag is the value getExamMarkList formats into the request; the text
        // is only for display.
        tv_date.setTag(calendar);
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        // The adapter keeps this same list instance; see the field comment on list.
        this.adapter = new ViewAssignmentAdapter(this.list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view)
                        .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                            @Override
                            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                                ViewAssignmentAStudentListModel obj = adapter.getItem(position);
                                if (obj == null) {
                                    return;
                                }
                                String id = obj.getId();
                                if (!isValidString(id)) {
                                    return;
                                }
                                int id2 = v.getId();
                                // Only a click on a view with id rl_details opens the detail
                                // screen; rows with a null model or an invalid id are ignored
                                // before this check.
                                if (id2 == R.id.rl_details) {
                                    Bundle data = new Bundle();
                                    // The row model is sent as JSON under the "DATA" key, the same
                                    // key onActivityResult reads back.
                                    data.putString("DATA", new Gson().toJson(obj));
                                    goToViewAssignmentDetailActivity(data);
                                }
                            }
                        });
    }

    private void goToViewAssignmentDetailActivity(Bundle data) {
        Intent intent = new Intent(this, ViewAssignmentDetailActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        // Both child screens use request code 104, so onActivityResult handles a result from
        // either one the same way.
        startActivityForResult(intent, 104);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToSubmittedHomeWorkActivity(Bundle data) {
        Intent intent = new Intent(this, SubmittedHomeWorkActivity.class);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivityForResult(intent, 104);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK from either child screen with a valid "DATA" extra reloads the homework list
        // with the current selections.
        if (requestCode == 104) {
            if (resultCode == Activity.RESULT_OK) {
                String responseData = data.getStringExtra("DATA");
                if (isValidString(responseData)) {
                    getExamMarkList();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_date: {
                showDateTimePicker(tv_date);
            }
            break;

            case R.id.cv_class: {
                addClassSelectionDialog();
            }
            break;

            case R.id.cv_section: {
                addSectionSelectionDialog();
            }
            break;

            case R.id.cv_subject: {
                addSubjectSelectionDialog();
            }
            break;

            case R.id.iv_view_homework: {
                // data is only set by a successful homework reply, so the button does nothing
                // until such a reply has arrived.
                if (data == null) {
                    return;
                }

                Bundle details = new Bundle();
                details.putString("DATA", new Gson().toJson(data));
                goToSubmittedHomeWorkActivity(details);
            }
            break;

        }
    }

    /**
     * Payload of the last successful homework reply; set back to null on every new reply and
     * whenever the date changes.
     */
    ViewAssignmentModel data;



    public void showDateTimePicker(TextView view) {
        // The dialog always opens on today's date, not on the date already shown.
        Calendar now = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // Only year, month and day are replaced, so the Calendar keeps the time of day
                // from when the picker opened; the request only sends the day.
                calendar.set(year, month, dayOfMonth);
                Date date = calendar.getTime();
                String actual_date = new SimpleDateFormat("dd/MM/yyyy").format(date);

                view.setTag(calendar);
                view.setText(actual_date);

                // a new date resets the class, section and subject selection
                update(cv_date);
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void showDatePickerDialog(TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                SimpleDateFormat sdf_ = new SimpleDateFormat("dd/MM/yyyy");
                String actual_date = sdf_.format(date);

                textView.setTag(calendar);
                textView.setText(actual_date);

                getExamMarkList();
            }
        });

    }

    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                // position indexes classList, the same list passed to the dialog, so both must not
                // change while it is open.
                ClassListModel object = classList.get(position);

                if (tv_class_name.getTag() != null) {
                    String id_existing = ((ClassListModel) tv_class_name.getTag()).getId();
                    String id_new = object.getId();
                    // Picking the class already chosen returns here, so later selections and the
                    // section filter stay untouched.
                    if (id_new.equalsIgnoreCase(id_existing)) {
                        return;
                    }

                    tv_class_name.setTag(object);
                    tv_class_name.setText(object.getName());
                    update(tv_class_name);
                    // update has just cleared the section and subject, so this call returns early
                    // without sending a request.
                    getExamMarkList();
                } else {
                    tv_class_name.setTag(object);
                    tv_class_name.setText(object.getName());
                    update(tv_class_name);
                    getExamMarkList();
                }

                // Sections are matched to the new class id ignoring case; an empty result leaves
                // the section dialog with no items.
                sectionListFilter.clear();
                for (SectionListModel o :
                        sectionList) {
                    if (o.getClassId().equalsIgnoreCase(object.getId())) {
                        sectionListFilter.add(o);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel object = sectionListFilter.get(position);

                if (tv_section_name.getTag() != null) {
                    String id_existing = ((SectionListModel) tv_section_name.getTag()).getId();
                    String id_new = object.getId();
                    if (id_new.equalsIgnoreCase(id_existing)) {
                        return;
                    }

                    tv_section_name.setTag(object);
                    tv_section_name.setText(object.getName());
                    update(tv_section_name);
                    getExamMarkList();
                } else {
                    tv_section_name.setTag(object);
                    tv_section_name.setText(object.getName());
                    update(tv_section_name);
                    getExamMarkList();
                }

                // Subjects are filtered by the section's class id, not by the section id, so every
                // section of one class gets the same subject list.
                subjectListFilter.clear();
                for (SubjectListModel o :
                        subjectList) {
                    if (o.getClassId().equalsIgnoreCase(object.getClassId())) {
                        subjectListFilter.add(o);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        final SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubjectListModel object = subjectListFilter.get(position);

                if (tv_subject_name.getTag() != null) {
                    String id_existing = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    String id_new = object.getId();
                    if (id_new.equalsIgnoreCase(id_existing)) {
                        return;
                    }

                    tv_subject_name.setTag(object);
                    tv_subject_name.setText(object.getName());
                    update(tv_subject_name);
                    // With class, section, subject and date all set, this is usually the call that
                    // actually sends the homework request.
                    getExamMarkList();
                } else {
                    tv_subject_name.setTag(object);
                    tv_subject_name.setText(object.getName());
                    update(tv_subject_name);
                    getExamMarkList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addChapterSelectionDialog() {
        final ChapterSelectionDialog dialog = new ChapterSelectionDialog();
        dialog.setDataList(chapterList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ChapterListModel object = chapterList.get(position);

                if (tv_chapter_name.getTag() != null) {
                    String id_existing = ((ChapterListModel) tv_chapter_name.getTag()).getId();
                    String id_new = object.getId();
                    if (id_new.equalsIgnoreCase(id_existing)) {
                        return;
                    }

                    tv_chapter_name.setTag(object);
                    tv_chapter_name.setText(object.getName());
                    update(tv_chapter_name);
                    getExamMarkList();
                } else {
                    tv_chapter_name.setTag(object);
                    tv_chapter_name.setText(object.getName());
                    update(tv_chapter_name);
                    getExamMarkList();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears selections in cascade: a new date resets everything below it, a class resets section,
     * subject and chapter, a section resets subject and chapter, and a subject resets only the
     * chapter. Clearing both tag and text keeps getExamMarkList from reading a stale id.
     */
    private void update(View view) {
        switch (view.getId()) {
            case R.id.cv_date: {
                tv_class_name.setTag(null);
                tv_class_name.setText("");
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");


                // Only the date branch drops the shown students and the stored reply, since a new
                // date makes the old homework result meaningless.
                this.list.clear();
                this.data = null;
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                }
            }
            break;

            case R.id.tv_class_name: {
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");

            }
            break;
            case R.id.tv_section_name: {
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
            }
            break;
            case R.id.tv_subject_name: {
                tv_chapter_name.setTag(null);
                tv_chapter_name.setText("");
            }
            break;
        }
    }

    /**
     * Collects the selected ids and date from the view tags, where a null tag leaves that id as an
     * empty string. It returns without a request if class, section or subject is empty, the date
     * is missing or no teacher is logged in; otherwise it sends the request, whose reply lands in
     * handleSubmittedHomeworkResponse.
     */
    private void getExamMarkList() {
        String classId = "";
        String sectionId = "";
        String chapterId = "";
        String subjectId = "";
        Calendar calendar = null;

        // Locale.US pins the digits in the request to ASCII, whatever the device locale, while the
        // screen shows the same day with slashes instead of dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }

        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }

        if (tv_subject_name.getTag() != null) {
            subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }

        if (tv_chapter_name.getTag() != null) {
            chapterId = ((ChapterListModel) tv_chapter_name.getTag()).getId();
        }

        if (tv_date.getTag() != null) {
            calendar = (Calendar) tv_date.getTag();
        }

        // Any one missing value skips the request, so partial selections never reach the server.
        if (TextUtils.isEmpty(classId) || TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(subjectId) || calendar == null) {
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        SubmittedHomeworkRequestModel requestModel = new SubmittedHomeworkRequestModel();
        requestModel.ClassId = classId;
        requestModel.SectionId = sectionId;
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SubjectId = subjectId;
        requestModel.HWDate = sdf.format(calendar.getTime());

        // The progress bar is hidden again in onWebRequestResponse, which calls dismissProgressBar
        // for every reply.
        displayProgressBar(false);
        getWebRequestHelper().getSubmittedHomeWorkTeacher(requestModel, this);
    }

    /**
     * Requests the class, section and subject lists for the teacher's default branch; with no
     * teacher model it does nothing and the dropdown lists stay as they were.
     */
    private void getSyllabusDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        TeacherDashboardRequestModel requestModel = new TeacherDashboardRequestModel();
        requestModel.branchid = teacherModel.getDefaultBranchId();

        getWebRequestHelper().getHomeWorkDropTeacher(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so it is hidden even when the reply
        // is rejected as unauthorised below.
        dismissProgressBar();

        // When checkUnAuthCode returns true the reply is not passed to the base class or to either
        // handler.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);
        int id = webRequest.getWebRequestId();
        // Id 24 carries the dropdown lists and id 30 the homework reply, as shown by the response
        // models each handler parses; other ids only reach the base class.
        switch (id) {
            case 24: {
                handleScheduleClassDropResponse(webRequest);
            }
            break;
            case 30: {
                handleSubmittedHomeworkResponse(webRequest);
            }
            break;
        }
    }

    /**
     * Refills the full dropdown lists from the reply. The filtered lists and current selections
     * are not touched, so they keep whatever they held from before.
     */
    private void handleScheduleClassDropResponse(WebRequest webRequest) {
        SyllabusDropResponseModel responsePojo = webRequest.getResponsePojo(SyllabusDropResponseModel.class);

        // Clearing first means an empty, failed or error reply leaves the dialogs with nothing to
        // show instead of data from an older reply.
        this.classList.clear();
        this.sectionList.clear();
        this.chapterList.clear();
        this.subjectList.clear();

        if (responsePojo == null) {
            return;
        }

        // On an error flag only the server message is shown, and the lists stay empty from the
        // clear above.
        if (!responsePojo.isError()) {
            SyllabusDropResponseModel.DataModel data = responsePojo.getData();
            if (data != null) {

                List<ClassListModel> list = data.getClassList();
                if (list != null) {
                    this.classList.addAll(list);
                }


                List<SectionListModel> list2 = data.getSectionList();
                if (list2 != null) {
                    this.sectionList.addAll(list2);
                }

                List<SubjectListModel> list3 = data.getSubjectList();
                if (list3 != null) {
                    this.subjectList.addAll(list3);
                }
            }

        } else {
            String message = responsePojo.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    /**
     * Clears the student list before any checks, so an error or empty response leaves no stale
     * rows from a previous query. The adapter is notified straight after the clear, so the early
     * returns for a null body or null data still refresh the screen.
     */
    private void handleSubmittedHomeworkResponse(WebRequest webRequest) {
        ViewAssignmentResponseModel responsePojo = webRequest.getResponsePojo(ViewAssignmentResponseModel.class);
        this.list.clear();
        this.data = null;
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (responsePojo == null) {
            return;
        }

        if (!responsePojo.isError()) {
            // Stored before the null check below, which keeps data null when the payload is
            // missing and leaves the submitted-homework button inactive.
            this.data = responsePojo.getData();

            if (data == null) {
                return;
            }

            ViewAssignmentHomeWorkModel homeWork = data.getHomeWork();
            if (homeWork != null) {
                // The homework text is rendered as HTML into the chapter label; flag 0 is
                // HtmlCompat.FROM_HTML_MODE_LEGACY.
                tv_chapter_name.setText(HtmlCompat.fromHtml(homeWork.getHWText(), 0));
            }

            List<ViewAssignmentAStudentListModel> list_ = data.getStudentList();
            if (list_ != null) {
                this.list.addAll(list_);
            }
        } else {
            String message = responsePojo.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }

        // Second refresh so the rows added above appear; the early returns rely on the refresh
        // done right after the clear.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutResourceId() {
        // Layout inflated by the base activity; it must contain every view id looked up in
        // initializeComponent and initRecyclerView.
        return R.layout.activity_view_assignment_teacher;
    }
}
