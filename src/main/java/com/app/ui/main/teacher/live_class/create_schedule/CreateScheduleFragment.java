/*
 * Form for scheduling a class. The teacher picks a date and time, then a class, section, subject
 * and chapter in cascade, enters a message, and saves. One response (request id 28) supplies the
 * data for all four dropdowns, which is kept in full lists; each choice filters the next level
 * into its filter list, and update clears every choice below the one changed. Each chosen model is
 * stored as the tag of its TextView, and saving reads those tags to build the request (id 29).
 * Reloading the dropdown data resets the four choices, and a successful save clears the whole
 * form.
 */
package com.app.ui.main.teacher.live_class.create_schedule;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ChapterListModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.SaveScheduleClassRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.SyllabusDropResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ChapterSelectionDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.obvavo.retrofitwrapper.WebRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateScheduleFragment extends AppBaseFragment {

    /**
     * Full dropdown data, cleared and refilled on each id 28 response and never filtered in place.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    List<ChapterListModel> chapterList = new ArrayList<>();

    /**
     * Subsets of the full lists that match the current parent choice; these are what the section,
     * subject and chapter dialogs show. They start empty and are rebuilt only when their parent
     * level is chosen.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ChapterListModel> chapterListFilter = new ArrayList<>();

    private CardView cv_date;
    private TextView tv_date;
    private CardView cv_class, cv_section, cv_chapter_name, cv_subject;
    private TextView tv_class_name, tv_section_name, tv_chapter_name, tv_subject_name;
    private EditText et_message;
    private TextView tv_save;


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_date = getView().findViewById(R.id.cv_date);
        tv_date = getView().findViewById(R.id.tv_date);

        cv_class = getView().findViewById(R.id.cv_class);
        tv_class_name = getView().findViewById(R.id.tv_class_name);

        cv_section = getView().findViewById(R.id.cv_section);
        tv_section_name = getView().findViewById(R.id.tv_section_name);

        cv_chapter_name = getView().findViewById(R.id.cv_chapter_name);
        tv_chapter_name = getView().findViewById(R.id.tv_chapter_name);

        cv_subject = getView().findViewById(R.id.cv_subject);
        tv_subject_name = getView().findViewById(R.id.tv_subject_name);

        et_message = getView().findViewById(R.id.et_message);
        tv_save = getView().findViewById(R.id.tv_save);

        cv_date.setOnClickListener(this);
        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        cv_chapter_name.setOnClickListener(this);

        tv_save.setOnClickListener(this);

        // Loads the dropdown data once the views exist; the host activity also calls
        // onPageSelected on tab changes and teacher updates, which reloads it each time.
        onPageSelected();
    }

    @Override
    public void onPageSelected() {
        getSyllabusDrop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_date:
                showDateTimePicker();
                break;
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_chapter_name:
                addChapterSelectionDialog();
                break;
            case R.id.cv_subject:
                addSubjectSelectionDialog();
                break;
            case R.id.tv_save:
                // Validates the form and sends the schedule save request.
                saveExamMark();
                break;
        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_create_schedule;
    }

    public void showDateTimePicker() {
        if (getActivity() == null) {
            return;
        }

        // currentDate only seeds the pickers' starting values; calendar receives the picked values
        // and keeps the seconds of the moment the picker opened.
        final Calendar currentDate = Calendar.getInstance();
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, like Calendar's month field, so it passes straight
                // through.
                calendar.set(year, monthOfYear, dayOfMonth);
                // The date is shown and tagged before the time dialog opens, so cancelling that
                // dialog leaves the picked day with the current time of day.
                setDateTime(calendar, "dd/MM/yyyy");
                // The false flag selects a 12-hour clock, matching the hh and a fields of the
                // display pattern.
                new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        // For example, a picked time of 14:30 shows as 02:30 PM here, while
                        // saveExamMark sends it as 14:30 with the HH pattern.
                        setDateTime(calendar, "dd/MM/yyyy  hh:mm a");
                    }
                }, currentDate.get(Calendar.HOUR_OF_DAY), currentDate.get(Calendar.MINUTE), false).show();
            }
        }, currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void setDateTime(Calendar calendar, String pattern) {
        Date time = calendar.getTime();
        // The pattern is formatted in the default locale; the result is for display only.
        String resultDate = new SimpleDateFormat(pattern).format(time);
        // The Calendar itself is the tag, and saveExamMark reformats it, so the label's format
        // never reaches the request.
        tv_date.setTag(calendar);
        tv_date.setText(resultDate);
    }

    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int pos) {
                dialog.dismiss();
                // pos indexes classList, the same list the dialog was given.
                ClassListModel model = classList.get(pos);
                // Choosing the class already shown (ids compared ignoring case) returns early,
                // which keeps the lower choices and the section filter as they are.
                if (tv_class_name.getTag() != null) {
                    String classId = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(classId)) {
                        return;
                    }
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    // Clears section, subject and chapter, since each depends on the class.
                    update(tv_class_name);
                } else {
                    tv_class_name.setTag(model);
                    tv_class_name.setText(model.getName());
                    update(tv_class_name);
                }
                // Rebuilds the sections offered next: only those whose class id matches the chosen
                // class, ignoring case.
                sectionListFilter.clear();
                for (SectionListModel sectionListModel : sectionList) {
                    if (sectionListModel.getClassId().equalsIgnoreCase(model.getId())) {
                        sectionListFilter.add(sectionListModel);
                    }
                }
            }
        });
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int pos) {
                dialog.dismiss();
                // pos indexes the filtered list, because that is what the dialog displays.
                SectionListModel model = sectionListFilter.get(pos);
                if (tv_section_name.getTag() != null) {
                    String sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
                    // Re-picking the same section returns early and keeps the subject and chapter
                    // choices.
                    if (model.getId().equalsIgnoreCase(sectionId)) {
                        return;
                    }
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    // Clears subject and chapter, which hang below the section.
                    update(tv_section_name);

                } else {
                    tv_section_name.setTag(model);
                    tv_section_name.setText(model.getName());
                    update(tv_section_name);
                }
                subjectListFilter.clear();
                for (SubjectListModel subjectListModel : subjectList) {
                    // A subject must match both the section's class id and the section's own id;
                    // matching on the section alone would not tie it to a class.
                    if (subjectListModel.getClassId().equalsIgnoreCase(model.getClassId()) && subjectListModel.getSectionId().equalsIgnoreCase(model.getId())) {
                        subjectListFilter.add(subjectListModel);
                    }
                }
            }
        });
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int pos) {
                dialog.dismiss();
                // pos indexes subjectListFilter, the list handed to this dialog.
                SubjectListModel model = subjectListFilter.get(pos);
                if (tv_subject_name.getTag() != null) {
                    String subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(subjectId)) {
                        return;
                    }
                    tv_subject_name.setTag(model);
                    tv_subject_name.setText(model.getName());
                    // Clears only the chapter, the one level below subject.
                    update(tv_subject_name);
                } else {
                    tv_subject_name.setTag(model);
                    tv_subject_name.setText(model.getName());
                    update(tv_subject_name);
                }
                chapterListFilter.clear();
                for (ChapterListModel chapterListModel : chapterList) {
                    // Chapters are matched on subject id alone.
                    if (chapterListModel.getSubjectId().equalsIgnoreCase(model.getId())) {
                        chapterListFilter.add(chapterListModel);
                    }
                }
            }
        });
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    private void addChapterSelectionDialog() {
        ChapterSelectionDialog dialog = new ChapterSelectionDialog();
        dialog.setDataList(chapterListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int pos) {
                dialog.dismiss();
                // Chapter is the last level, so a new choice here filters nothing further.
                ChapterListModel model = chapterListFilter.get(pos);
                if (tv_chapter_name.getTag() != null) {
                    String chapterId = ((ChapterListModel) tv_chapter_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(chapterId)) {
                        return;
                    }
                    tv_chapter_name.setTag(model);
                    tv_chapter_name.setText(model.getName());
                    update(tv_chapter_name);
                } else {
                    tv_chapter_name.setTag(model);
                    tv_chapter_name.setText(model.getName());
                    update(tv_chapter_name);
                }
            }
        });
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears the tag and text of every field below the one changed, in the order class, section,
     * subject, chapter. The chapter view has no case because nothing sits below it, and any other
     * view falls through untouched.
     */
    private void update(View view) {
        switch (view.getId()) {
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

    private void saveExamMark() {
        // US locale and a 24-hour pattern fix the request's format, whatever the device settings
        // or the display pattern.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String message = et_message.getText().toString().trim();

        // Checks run in form order and stop at the first gap, so only one error shows at a time; a
        // filled label without a tag still counts as missing.
        if (tv_date.getTag() == null) {
            showErrorMsg("Please select date time.");
            return;
        }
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
        if (tv_chapter_name.getTag() == null) {
            showErrorMsg("Please select chapter.");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showErrorMsg("Please enter message.");
            return;
        }

        Calendar calendar = (Calendar) tv_date.getTag();

        // With no teacher model the form passes validation but nothing is sent and no message is
        // shown.
        TeacherModel model = getTeacherModel();
        if (model == null) {
            return;
        }

        SaveScheduleClassRequestModel requestModel = new SaveScheduleClassRequestModel();


        requestModel.branchid = model.getDefaultBranchId();
        requestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        requestModel.SubjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        requestModel.TopicId = ((ChapterListModel) tv_chapter_name.getTag()).getId();
        // The date and time come from the tagged Calendar, including the seconds kept from when
        // the picker opened.
        requestModel.SchedulerDateTime = dateFormat.format(calendar.getTime());
        requestModel.Description = message;

        // Dismissed in onWebRequestResponse when the save response arrives.
        displayProgressBar(false);
        getWebRequestHelper().saveScheduleClass(requestModel, this);
    }

    public void getSyllabusDrop() {
        TeacherModel model = getTeacherModel();
        if (model == null) {
            return;
        }
        TeacherDashboardRequestModel teacherDashboardRequestModel = new TeacherDashboardRequestModel();
        teacherDashboardRequestModel.branchid = model.getDefaultBranchId();

        displayProgressBar(false);
        // The answer returns through onWebRequestResponse as request id 28.
        getWebRequestHelper().getScheduleClassDrop(teacherDashboardRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed before the unauthorized-code check, so the progress bar clears even when
        // handling stops there.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 28:
                handleScheduleClassDropResponse(webRequest);
                break;
            case 29:
                handleSaveScheduleResponse(webRequest);
                break;
        }
    }

    private void handleScheduleClassDropResponse(WebRequest webRequest) {

        // Choices are reset before parsing, so no field keeps a model from the old lists, even if
        // the response is null or an error.
        tv_class_name.setTag(null);
        tv_class_name.setText("");
        tv_section_name.setTag(null);
        tv_section_name.setText("");
        tv_subject_name.setTag(null);
        tv_subject_name.setText("");
        tv_chapter_name.setTag(null);
        tv_chapter_name.setText("");

        SyllabusDropResponseModel model = webRequest.getResponsePojo(SyllabusDropResponseModel.class);
        // The lists are cleared before the null check, so a response that cannot be parsed leaves
        // every dropdown empty. The filter lists are not touched here.
        classList.clear();
        sectionList.clear();
        chapterList.clear();
        subjectList.clear();
        if (model == null) {
            return;
        }

        // Each list is copied only when present; a missing list stays empty while the others still
        // load.
        if (!model.isError()) {
            SyllabusDropResponseModel.DataModel dataModel = model.getData();
            if (dataModel != null) {

                List<ClassListModel> classListTemp = dataModel.getClassList();
                if (classListTemp != null) {
                    classList.addAll(classListTemp);
                }

                List<SectionListModel> sectionListTemp = dataModel.getSectionList();
                if (sectionListTemp != null) {
                    sectionList.addAll(sectionListTemp);
                }
                List<ChapterListModel> chapterListTemp = dataModel.getChepterList();
                if (chapterListTemp != null) {
                    chapterList.addAll(chapterListTemp);
                }

                List<SubjectListModel> subjectListTemp = dataModel.getSubjectList();
                if (subjectListTemp != null) {
                    subjectList.addAll(subjectListTemp);
                }
            }
        } else {
            // Server errors are shown only when the message passes isValidString.
            String message = model.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleSaveScheduleResponse(WebRequest webRequest) {
        AppBaseResponseModel model = webRequest.getResponsePojo(AppBaseResponseModel.class);
        // A null response leaves the form as entered.
        if (model == null) {
            return;
        }
        // On an error response the form stays as entered and nothing is shown, so the teacher can
        // retry.
        if (!model.isError()) {
            String message = model.getMessage();
            if (isValidString(message)) {
                showCustomToast(message);
            }
            // Clearing every tag resets the form, so the next save again needs each field. The
            // full and filtered lists are kept, so the dialogs still have data without a reload.
            tv_date.setTag(null);
            tv_date.setText("");

            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
            tv_chapter_name.setTag(null);
            tv_chapter_name.setText("");

            et_message.setText("");
        }
    }
}
