/*
 * Lets a teacher pick a class, an optional subject, a section, a date and an inning, load the
 * students for that choice, mark each student's attendance and send the marks back. Each pick is
 * kept as the tag of its TextView. submit reads those tags to decide which requests it can send,
 * and update clears the picks that depend on a changed one. Replies arrive in
 * onWebRequestResponse, which routes them by request id to handlers that refill the shared lists
 * behind the dialogs and the adapter. A holiday calendar fetched for each class blocks dates that
 * match its entries, and the column headers sort the loaded students through the adapter's Filter.
 */
package com.app.ui.main.teacher.class_attendance;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.ClassAttendanceModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.HolidayCalendarModel;
import com.app.model.teacher.HolidayChildModel;
import com.app.model.teacher.HolidayListModel;
import com.app.model.teacher.InningTimingModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListClassWiseModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestAttendanceDropRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.HolidayRequestModel;
import com.app.model.teacher.webrequestmodel.SubjectListClassWiseRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestAttendanceResponseModel;
import com.app.model.teacher.webresponsemodel.HolidayCalendarResponse;
import com.app.model.teacher.webresponsemodel.HolidayListResponse;
import com.app.model.teacher.webresponsemodel.InningTimingResponse;
import com.app.model.teacher.webresponsemodel.SubjectListClassWiseResponse;
import com.app.model.webrequestmodel.ClassAttendanceRequestModel;
import com.app.model.webresponsemodel.ClassAttendanceResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.InningSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectClassWiseSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.class_attendance.adapter.ClassAttendanceAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Screen state lives in plain fields: selection lists filled by replies, the student list shown by
 * the adapter, and the current sort column and direction.
 */
public class ClassAttendanceActivity extends TeacherBaseActivity {

    private ImageView iv_present_radio;
    private ImageView iv_absent_radio;
    private ImageView iv_leave_radio;
    private ImageView iv_medical_leave_radio;
    private LinearLayout ll_present;
    private LinearLayout ll_absent_radio;
    private LinearLayout ll_leave_radio;
    private LinearLayout ll_medical_leave_radio;
    /**
     * Students currently on screen. The adapter is built over this list, and the reply handlers,
     * update and the sort Filter all change it in place before notifying the adapter.
     */
    List<ClassAttendanceModel> list = new ArrayList<>();
    /**
     * Named holidays. The date picker looks up a holiday's name here by building a probe that has
     * only the id set.
     */
    List<HolidayListModel> holidayList = new ArrayList<>();
    List<ClassListModel> classList = new ArrayList<>();
    List<SubjectListClassWiseModel> subjectClassWiseList = new ArrayList<>();
    private CardView cv_section;
    private TextView tv_section_name;
    /**
     * All sections from the drop-down reply. sectionListFilter below is rebuilt from it each time
     * a new class is picked, keeping only entries whose class id matches.
     */
    List<SectionListModel> sectionList = new ArrayList<>();
    private CardView cv_date;
    private TextView tv_date;
    /**
     * Inning choices, rebuilt from the inning timing reply's flags, so it holds zero, one or two
     * entries.
     */
    List<ExamListModel> inningList = new ArrayList<>();
    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_inning;
    private TextView tv_inning_name;
    private TextView tv_sr_no;
    private TextView tv_roll_no;
    private TextView tv_student_name;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> inningListFilter = new ArrayList<>();
    /**
     * Header view of the active sort column, or null before any header is tapped. Its id picks the
     * field the comparator reads.
     */
    View currentSortBy = null;
    int currentSortType = 0;
    private TextView tv_reset;
    private TextView tv_save;
    ClassAttendanceAdapter adapter;
    private CardView cv_subjectClassWise;
    private TextView tv_subjectClassWise_name;
    /**
     * Calendar for the selected class. It stays null until the first successful calendar reply,
     * and while it is null every date is accepted.
     */
    HolidayCalendarModel holidayCalendar;

    @Override
    protected void onDestroy() {
        // Pairs with addListener at the end of initializeComponent, so the prefs store drops this
        // activity before it is destroyed.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_subjectClassWise = findViewById(R.id.cv_subjectClassWise);
        tv_subjectClassWise_name = findViewById(R.id.tv_subjectClassWise_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        cv_inning = findViewById(R.id.cv_inning);
        tv_inning_name = findViewById(R.id.tv_inning_name);

        tv_sr_no = findViewById(R.id.tv_sr_no);
        tv_roll_no = findViewById(R.id.tv_roll_no);
        tv_student_name = findViewById(R.id.tv_student_name);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_reset = findViewById(R.id.tv_reset);
        tv_save = findViewById(R.id.tv_save);

        // The subject card starts hidden. handleCheckInningTimingResponse shows it, and hides the
        // inning card, only when the class uses subject-wise attendance.
        updateViewVisibility(cv_subjectClassWise, View.GONE);


        // Runs after recycler_view is found above, because it reads that field.
        initRecyclerView();

        ll_present = findViewById(R.id.ll_present);
        iv_present_radio = findViewById(R.id.iv_present_radio);
        ll_absent_radio = findViewById(R.id.ll_absent_radio);
        iv_absent_radio = findViewById(R.id.iv_absent_radio);
        ll_leave_radio = findViewById(R.id.ll_leave_radio);
        iv_leave_radio = findViewById(R.id.iv_leave_radio);
        ll_medical_leave_radio = findViewById(R.id.ll_medical_leave_radio);
        iv_medical_leave_radio = findViewById(R.id.iv_medical_leave_radio);

        // The three column headers act as sort toggles that onClick handles.
        tv_sr_no.setOnClickListener(this);
        tv_roll_no.setOnClickListener(this);
        tv_student_name.setOnClickListener(this);


        // The four bulk radios mark every loaded student at once through changePresent.
        ll_present.setOnClickListener(this);
        ll_absent_radio.setOnClickListener(this);
        ll_leave_radio.setOnClickListener(this);
        ll_medical_leave_radio.setOnClickListener(this);

        cv_class.setOnClickListener(this);
        cv_subjectClassWise.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        cv_inning.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // Two requests start right away using only the teacher's defaults. The holiday calendar
        // waits until a class is picked because it needs the class id. Both calls return without
        // sending when no teacher model is stored.
        getNotificationDropTeacher();
        getHolidayList();
        getUserPrefs().addListener(this);
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        getNotificationDropTeacher();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_class_attendance;
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        // The subclass returns this activity's filter, so header taps sort list with listSorter
        // instead of using the adapter's own filtering.
        adapter = new ClassAttendanceAdapter(this.list) {
            @Override
            public Filter getFilter() {
                return filter;
            }
        };

        recycler_view.setAdapter(adapter);

        recycler_view.addItemDecoration(new ListPaddingDecoration(this,
                getResources().getDimension(com.intuit.sdp.R.dimen._25sdp)
        ));
        recycler_view.setNestedScrollingEnabled(false);

        // ItemClickSupport passes the clicked child view, so one listener serves the status
        // buttons of every row.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, final int position, View v) {

                // getItem may return null, and such a click changes nothing.
                ClassAttendanceModel baseModel = adapter.getItem(position);
                if (baseModel == null) {
                    return;
                }

                // The clicked view id maps to a one-letter status: P, A, L, M, S or E. Any other
                // view in the row leaves the status unchanged, yet the row is still redrawn.
                if (v.getId() == R.id.ll_present) {
                    baseModel.setAttendanceStatus("P");
                } else if (v.getId() == R.id.ll_absent_radio) {
                    baseModel.setAttendanceStatus("A");
                } else if (v.getId() == R.id.ll_leave_radio) {
                    baseModel.setAttendanceStatus("L");
                } else if (v.getId() == R.id.ll_medical_leave_radio) {
                    baseModel.setAttendanceStatus("M");
                } else if (v.getId() == R.id.ll_sports) {
                    baseModel.setAttendanceStatus("S");
                } else if (v.getId() == R.id.ll_emergency) {
                    baseModel.setAttendanceStatus("E");
                }
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every card, button and header wired in initializeComponent lands here, and ids not
        // listed are ignored.
        final int id = v.getId();

        if (id == R.id.cv_date) {
            // Dates come from showDateTimePicker, which runs the holiday check.
            // showDatePickerDialog below does not run it.
            showDateTimePicker(tv_date);
        } else if (id == R.id.cv_class) {
            addClassSelectionDialog();
        } else if (id == R.id.cv_subjectClassWise) {
            addSubjectClassWiseSelectionDialog();
        } else if (id == R.id.cv_section) {
            addSectionSelectionDialog();
        } else if (id == R.id.cv_inning) {
            addInningSelectionDialog();
        } else if (id == R.id.tv_reset) {
            resetPresent();
        } else if (id == R.id.tv_save) {
            saveAttendance();
        } else if (id == R.id.ll_present) {
            changePresent("P", iv_present_radio);
        } else if (id == R.id.ll_absent_radio) {
            changePresent("A", iv_absent_radio);
        } else if (id == R.id.ll_leave_radio) {
            changePresent("L", iv_leave_radio);
        } else if (id == R.id.ll_medical_leave_radio) {
            changePresent("M", iv_medical_leave_radio);
        } else if (id == R.id.tv_sr_no) {
            // Tapping the active header flips between ascending (0) and descending (1). Tapping a
            // new header, or the first tap ever, starts that column ascending. Example: tapping
            // roll no, roll no, then name gives roll ascending, roll descending, then name
            // ascending.
            if (currentSortBy != null) {
                if (currentSortBy.getId() == tv_sr_no.getId()) {
                    if (currentSortType == 0) {
                        currentSortType = 1;
                    } else {
                        currentSortType = 0;
                    }
                } else {
                    currentSortBy = tv_sr_no;
                    currentSortType = 0;
                }
            } else {
                currentSortBy = tv_sr_no;
                currentSortType = 0;
            }

            // The filter text is the header's view id. performFiltering ignores its argument and
            // sorts by currentSortBy, so the text only starts the run.
            adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
        } else if (id == R.id.tv_roll_no) {
            // Same toggle as the serial number header, applied to roll numbers.
            if (currentSortBy != null) {
                if (currentSortBy.getId() == tv_roll_no.getId()) {
                    if (currentSortType == 0) {
                        currentSortType = 1;
                    } else {
                        currentSortType = 0;
                    }
                } else {
                    currentSortBy = tv_roll_no;
                    currentSortType = 0;
                }
            } else {
                currentSortBy = tv_roll_no;
                currentSortType = 0;
            }

            adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
        } else if (id == R.id.tv_student_name) {
            // Same toggle again, applied to student names.
            if (currentSortBy != null) {
                if (currentSortBy.getId() == tv_student_name.getId()) {
                    if (currentSortType == 0) {
                        currentSortType = 1;
                    } else {
                        currentSortType = 0;
                    }
                } else {
                    currentSortBy = tv_student_name;
                    currentSortType = 0;
                }
            } else {
                currentSortBy = tv_student_name;
                currentSortType = 0;
            }

            adapter.getFilter().filter(String.valueOf(currentSortBy.getId()));
        }
    }

    /**
     * Marks every loaded student with char_p and lights only the matching radio. The parameter
     * shadows the field of the same name, so the fields are reset through this. and the lit view
     * is the one passed in. With no students all four radios stay off, though the adapter is still
     * notified.
     */
    private void changePresent(String char_p, ImageView iv_present_radio) {
        this.iv_present_radio.setActivated(false);
        this.iv_absent_radio.setActivated(false);
        this.iv_leave_radio.setActivated(false);
        this.iv_medical_leave_radio.setActivated(false);

        if (adapter != null) {
            List<ClassAttendanceModel> array = adapter.getList();
            if (array != null) {
                if (array.size() > 0) {
                    for (ClassAttendanceModel model : array) {
                        model.setAttendanceStatus(char_p);

                    }
                    iv_present_radio.setActivated(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets every student's status to an empty string and turns all four radios off. The list
     * itself stays in place.
     */
    private void resetPresent() {
        this.iv_present_radio.setActivated(false);
        this.iv_absent_radio.setActivated(false);
        this.iv_leave_radio.setActivated(false);
        this.iv_medical_leave_radio.setActivated(false);

        if (adapter != null) {
            List<ClassAttendanceModel> array = adapter.getList();
            if (array != null) {
                for (ClassAttendanceModel model : array) {
                    model.setAttendanceStatus("");
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * The class dialog shows classList as filled by the drop-down reply.
     */
    private void addClassSelectionDialog() {

        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                ClassListModel baseModel = classList.get(position);

                // Picking the class already shown returns at once, keeping the students, the later
                // picks, the section filter and the holiday calendar. A different class runs
                // update, which clears the picks below it, and then submit.
                if (tv_class_name.getTag() != null) {
                    ClassListModel listModel = (ClassListModel) tv_class_name.getTag();
                    String id = listModel.getId();

                    if (baseModel.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    // The tag is set before update and submit because submit reads the class id
                    // from it.
                    tv_class_name.setTag(baseModel);
                    tv_class_name.setText(baseModel.getName());
                    update(tv_class_name);
                    submit();
                } else {
                    tv_class_name.setTag(baseModel);
                    tv_class_name.setText(baseModel.getName());
                    update(tv_class_name);
                    submit();
                }
                // Runs after submit, so sectionListFilter holds only the new class's sections from
                // here on, with class ids compared ignoring case. Example: with sections for
                // classes X, X and Y, picking X leaves two.
                sectionListFilter.clear();
                for (SectionListModel sectionListModel : sectionList) {
                    if (sectionListModel.getClassId().equalsIgnoreCase(baseModel.getId())) {
                        sectionListFilter.add(sectionListModel);
                    }
                }

                // The calendar request needs the class tag set above. Its reply replaces
                // holidayCalendar, so a date picked before it arrives is checked against the
                // previous class's calendar, or not checked at all.
                getHolidayCalendar();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Lists subjectClassWiseList, which is filled only after a subject-wise inning timing reply.
     */
    private void addSubjectClassWiseSelectionDialog() {

        final SubjectClassWiseSelectionDialog dialog = new SubjectClassWiseSelectionDialog();
        dialog.setDataList(subjectClassWiseList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                SubjectListClassWiseModel baseModel = subjectClassWiseList.get(position);

                // Reselecting the same subject does nothing. A new subject clears the section and
                // date through update before submit.
                if (tv_subjectClassWise_name.getTag() != null) {
                    SubjectListClassWiseModel listModel = (SubjectListClassWiseModel) tv_subjectClassWise_name.getTag();
                    String id = listModel.getId();

                    if (baseModel.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_subjectClassWise_name.setTag(baseModel);
                    tv_subjectClassWise_name.setText(baseModel.getName());
                    update(tv_subjectClassWise_name);
                    submit();
                } else {
                    tv_subjectClassWise_name.setTag(baseModel);
                    tv_subjectClassWise_name.setText(baseModel.getName());
                    update(tv_subjectClassWise_name);
                    submit();
                }

            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Offers only sectionListFilter, so the list is empty until a class has been picked.
     */
    private void addSectionSelectionDialog() {

        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel baseModel = sectionListFilter.get(position);

                // A new section clears the inning pick in update. Reselecting the section already
                // shown changes nothing.
                if (tv_section_name.getTag() != null) {
                    SectionListModel listModel = (SectionListModel) tv_section_name.getTag();
                    String id = listModel.getId();

                    if (baseModel.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_section_name.setTag(baseModel);
                    tv_section_name.setText(baseModel.getName());
                    update(tv_section_name);
                    submit();
                } else {
                    tv_section_name.setTag(baseModel);
                    tv_section_name.setText(baseModel.getName());
                    update(tv_section_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * inningList holds only the innings that the last inning timing reply enabled.
     */
    private void addInningSelectionDialog() {

        final InningSelectionDialog dialog = new InningSelectionDialog();
        dialog.setDataList(inningList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                ExamListModel baseModel = inningList.get(position);

                if (tv_inning_name.getTag() != null) {
                    ExamListModel listModel = (ExamListModel) tv_inning_name.getTag();
                    String id = listModel.getId();

                    if (baseModel.getId().equalsIgnoreCase(id)) {
                        return;
                    }
                    tv_inning_name.setTag(baseModel);
                    tv_inning_name.setText(baseModel.getName());
                    update(tv_inning_name);
                    submit();
                } else {
                    tv_inning_name.setTag(baseModel);
                    tv_inning_name.setText(baseModel.getName());
                    update(tv_inning_name);
                    submit();
                }

            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Opens a date dialog starting on today. The chosen day is formatted as dd/MM/yyyy and, when a
     * holiday calendar is loaded, looked up in it. Only a date found in neither list is stored as
     * the tag of textView, followed by submit.
     */
    public void showDateTimePicker(final TextView textView) {
        final Calendar calendar = Calendar.getInstance();

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The same Calendar becomes the stored tag. It keeps the current time of
                        // day and takes the picked date.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        Date time = calendar.getTime();
                        long timeInMillis = calendar.getTimeInMillis();

                        String d = new SimpleDateFormat("dd/MM/yyyy").format(time);

                        // a date found in the holiday calendar is rejected with the holiday name
                        if (holidayCalendar != null) {
                            List<HolidayChildModel> exceptionList = holidayCalendar.getExceptionList();
                            List<HolidayChildModel> holidayChild = holidayCalendar.getHolidayChild();

                            // The probe carries only the formatted date, so indexOf finds a match
                            // through HolidayChildModel's own equality, whatever fields that
                            // compares.
                            HolidayChildModel temp = new HolidayChildModel();
                            temp.setSelectedDate(d);

                            int exceptionPOs = exceptionList.indexOf(temp);
                            int holidayPO = holidayChild.indexOf(temp);
                            // Exceptions are checked before regular holidays, so a date in both
                            // lists is named through the exception's holiday calendar id.
                            if (exceptionPOs >= 0) {
                                String holidayCalenderId = exceptionList.get(exceptionPOs).getHolidayCalenderId();

                                HolidayListModel calenderModel = new HolidayListModel();
                                calenderModel.setId(holidayCalenderId);

                                int indexOf = holidayList.indexOf(calenderModel);

                                // If the id has no entry in holidayList, no toast appears and the
                                // date is still not taken.
                                if (indexOf >= 0) {
                                    HolidayListModel holidayListModel = holidayList.get(indexOf);
                                    String name = holidayListModel.getName();

                                    showCustomToast("Today is " + name + " holiday");
                                }

                            } else if (holidayPO >= 0) {
                                String holidayListId = holidayChild.get(holidayPO).getHolidayListId();

                                HolidayListModel calenderModel = new HolidayListModel();
                                calenderModel.setId(holidayListId);

                                int indexOf = holidayList.indexOf(calenderModel);
                                if (indexOf >= 0) {
                                    HolidayListModel holidayListModel = holidayList.get(indexOf);
                                    String name = holidayListModel.getName();

                                    showCustomToast("Today is " + name + " holiday");
                                }

                            } else {

                                // Neither list matched, so the date is accepted and the attendance
                                // request is tried.
                                textView.setTag(calendar);
                                textView.setText(d);
                                submit();

                            }
                        } else {

                            textView.setTag(calendar);
                            textView.setText(d);
                            submit();

                        }
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();


    }

    /**
     * Sets textView's tag and text from the chosen date without the holiday check and without
     * calling submit.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {

                Date time = calendar.getTime();

                String d = new SimpleDateFormat("dd/MM/yyyy").format(time);

                textView.setTag(calendar);
                textView.setText(d);
            }
        });
    }

    /**
     * Called after a new pick and before submit. It empties the student list and clears the picks
     * that depend on the changed one. A class clears subject, section, inning and date; a subject
     * clears section and date; a section clears inning. Any other view only empties the list.
     */
    private void update(View v) {
        list.clear();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        final int id = v.getId();

        if (id == R.id.tv_class_name) {

            tv_subjectClassWise_name.setTag(null);
            tv_subjectClassWise_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_inning_name.setTag(null);
            tv_inning_name.setText("");

            tv_date.setTag(null);
            tv_date.setText("");

        }
        if (id == R.id.tv_subjectClassWise_name) {
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_date.setTag(null);
            tv_date.setText("");

        }
        if (id == R.id.tv_section_name) {

            tv_inning_name.setTag(null);
            tv_inning_name.setText("");

        }

    }

    /**
     * Reads the current picks from the view tags and sends up to two requests. With a class and no
     * subject it asks for that class's inning timing, whatever else is set. It asks for the
     * students only when date, class and section are set and at least one of inning or subject is.
     * Example: class, section and date with neither subject nor inning sends only the timing
     * request.
     */
    private void submit() {
        String classId = "";
        String subjectId = "";
        String sectionId = "";
        String inningId = "";

        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }

        if (tv_subjectClassWise_name.getTag() != null) {
            subjectId = ((SubjectListClassWiseModel) tv_subjectClassWise_name.getTag()).getId();
        }

        // This timing request fires again on each later submit while no subject is picked, for
        // example after a section or date change.
        if (!TextUtils.isEmpty(classId) && TextUtils.isEmpty(subjectId)) {
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel == null) {
                return;
            }
            SubjectListClassWiseRequestModel requestModel = new SubjectListClassWiseRequestModel();
            requestModel.InstituteId = teacherModel.getDefaultInstituteId();
            requestModel.BranchId = teacherModel.getDefaultBranchId();
            requestModel.SessionId = teacherModel.getDefaultSessionId();
            requestModel.ClassMasterId = classId;
            displayProgressBar(false);
            getWebRequestHelper().getCheckInningTiming(requestModel, this);
        }

        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }

        if (tv_inning_name.getTag() != null) {
            inningId = ((ExamListModel) tv_inning_name.getTag()).getId();
        }

        // Each missing pick ends submit silently, and the user is not told which one is missing.
        if (tv_date.getTag() == null) {
            return;
        }
        Calendar calendar = (Calendar) tv_date.getTag();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");


        if (TextUtils.isEmpty(classId)) {
            return;
        }


        if (TextUtils.isEmpty(sectionId)) {
            return;
        }
        // Subject-wise classes hide the inning card, so here a subject can stand in for the
        // inning.
        if (TextUtils.isEmpty(inningId) && TextUtils.isEmpty(subjectId)) {
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ClassAttendanceRequestModel model = new ClassAttendanceRequestModel();
        model.ClassId = classId;
        model.SectionId = sectionId;
        model.BranchId = teacherModel.getDefaultBranchId();
        // Dates are sent as dd/MM/yyyy text, the same pattern shown in tv_date.
        model.AttDate = simpleDateFormat.format(calendar.getTime());

        // Each id is sent whenever its tag is set, even if the other one is set too.
        if (tv_inning_name.getTag() != null) {
            model.InningId = ((ExamListModel) tv_inning_name.getTag()).getId();
        }

        if (tv_subjectClassWise_name.getTag() != null) {
            model.SubjectId = ((SubjectListClassWiseModel) tv_subjectClassWise_name.getTag()).getId();
        }


        // The progress bar shown here is dismissed at the top of onWebRequestResponse when any
        // reply arrives.
        displayProgressBar(false);
        getWebRequestHelper().getClassTestAttendance(model, this);
    }

    /**
     * Checks the picks in a fixed order and stops with a message at the first one missing. Subject
     * and inning are required only while their cards are visible. A subject-wise class therefore
     * needs a subject but no inning, and other classes need an inning but no subject.
     */
    private void saveAttendance() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");

        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }

        if (tv_subjectClassWise_name.getTag() == null && cv_subjectClassWise.getVisibility() == View.VISIBLE) {
            showErrorMsg("Please select subject.");
            return;
        }

        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }

        Object tag = tv_date.getTag();
        if (tag == null) {
            showErrorMsg("Please select date.");
            return;
        }

        if (tv_inning_name.getTag() == null && cv_inning.getVisibility() == View.VISIBLE) {
            showErrorMsg("Please select inning.");
            return;
        }
        Calendar calendar = (Calendar) tag;

        // Copies the adapter's rows into a new list, so the request carries the statuses as they
        // stand when Save is pressed.
        List<ClassAttendanceModel> temp = new ArrayList<>();
        if (adapter != null) {
            temp.clear();
            temp.addAll(adapter.getList());
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        ClassTestAttendanceDropRequestModel model = new ClassTestAttendanceDropRequestModel();
        model.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        model.SectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        model.BranchId = teacherModel.getDefaultBranchId();

        // An inning tag is left out of the request while the inning card is hidden. The subject id
        // has no such visibility check.
        if (tv_inning_name.getTag() != null && cv_inning.getVisibility() == View.VISIBLE) {
            model.InningId = ((ExamListModel) tv_inning_name.getTag()).getId();
        }

        if (tv_subjectClassWise_name.getTag() != null) {
            model.SubjectId = ((SubjectListClassWiseModel) tv_subjectClassWise_name.getTag()).getId();
        }

        model.AttDate = simpleDateFormat.format(calendar.getTime());
        model.Students = temp;

        // The whole request, students included, is written to the log as JSON.
        printLog("12121", new Gson().toJson(model));

        displayProgressBar(false);
        getWebRequestHelper().saveClassTestAttendance(model, this);
    }

    /**
     * Sends only the default branch id, and does nothing when no teacher is stored.
     */
    private void getNotificationDropTeacher() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getClassTestAttendanceDrop(requestModel, this);
    }

    /**
     * Fetches the institute's named holidays once at start. The date picker uses them only to look
     * up names.
     */
    private void getHolidayList() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        HolidayRequestModel holidayRequestModel = new HolidayRequestModel();
        holidayRequestModel.InstituteId = teacherModel.getDefaultInstituteId();
        holidayRequestModel.BranchId = teacherModel.getDefaultBranchId();
        getWebRequestHelper().getHolidayList(holidayRequestModel, this);
    }

    /**
     * Needs a selected class because the class id is part of the request. Without one it returns
     * without sending.
     */
    private void getHolidayCalendar() {

        if (tv_class_name.getTag() == null) {
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        HolidayRequestModel holidayRequestModel = new HolidayRequestModel();
        holidayRequestModel.InstituteId = teacherModel.getDefaultInstituteId();
        holidayRequestModel.BranchId = teacherModel.getDefaultBranchId();
        holidayRequestModel.SessionId = teacherModel.getDefaultSessionId();
        holidayRequestModel.ClassId = ((ClassListModel) tv_class_name.getTag()).getId();
        getWebRequestHelper().getHolidayCalendar(holidayRequestModel, this);
    }


    /**
     * Every reply first dismisses the progress bar, and an unauthorised reply stops all further
     * handling. Otherwise the base class sees the reply before its id picks one handler here. Ids
     * not listed reach only the base class.
     */
    @Override
    public void onWebRequestResponse(WebRequest request) {
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);

        final int webRequestId = request.getWebRequestId();

        switch (webRequestId) {
            case 11:
                handleAttendanceResponse(request);
                break;
            case 12:
                handleAttendanceListResponse(request);
                break;
            case 13:
                handleSaveAttendanceResponse(request);
                break;

            case 63:
                handleGetHolidayListResponse(request);
                break;
            case 64:
                handleGetHolidayCalendarResponse(request);
                break;
            case 65:
                handleSubjectListClassWiseResponse(request);
                break;

            case 66:
                handleCheckInningTimingResponse(request);
                break;
        }

    }

    /**
     * The old list is cleared before parsing, so a missing or failed reply leaves no holidays and
     * the picker's name lookups find nothing.
     */
    private void handleGetHolidayListResponse(WebRequest request) {
        holidayList.clear();
        HolidayListResponse response = request.getResponsePojo(HolidayListResponse.class);
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            List<HolidayListModel> data = response.getData();
            if (data != null) {
                holidayList.addAll(data);
            }
        }
    }

    /**
     * Unlike the other handlers it clears nothing first. A missing or failed reply keeps whatever
     * calendar was loaded before, which may belong to an earlier class.
     */
    private void handleGetHolidayCalendarResponse(WebRequest request) {

        HolidayCalendarResponse response = request.getResponsePojo(HolidayCalendarResponse.class);
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            holidayCalendar = response.getData();
        }
    }

    /**
     * Only the first timing entry is read. Its flags rebuild inningList with zero, one or two
     * fixed innings and decide which card is shown. For subject-wise attendance it then requests
     * the subject list for the reply's class master id and this teacher. An empty or missing reply
     * changes nothing.
     */
    private void handleCheckInningTimingResponse(WebRequest request) {
        InningTimingResponse response = request.getResponsePojo(InningTimingResponse.class);
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            List<InningTimingModel> data = response.getData();
            if (data == null || data.isEmpty()) {
                return;
            }
            InningTimingModel model = data.get(0);

            // inningList is cleared only after a usable entry is found, so an empty reply keeps
            // the previous innings.
            inningList.clear();
            if (model.isFirstInning()) {
                ExamListModel examListModel = new ExamListModel();
                examListModel.setId("A179D860-1D44-492A-BAEA-9CBD8A4FB928");
                examListModel.setName("I-Innings");
                inningList.add(examListModel);
            }
            if (model.isSecondInning()) {
                ExamListModel examListModel = new ExamListModel();
                examListModel.setId("7D6DB185-6DE2-4D22-B9B7-5C0C02578BB1");
                examListModel.setName("II-Innings");
                inningList.add(examListModel);
            }
            // The cards switch here, so saveAttendance's visibility checks follow the latest
            // timing reply.
            if (model.isSubjectWiseAttendance()) {

                updateViewVisibility(cv_subjectClassWise, View.VISIBLE);
                updateViewVisibility(cv_inning, View.GONE);

                // The follow-up request is skipped when the reply's class master id is not a valid
                // string. In that case the subject list keeps its earlier content.
                if (isValidString(model.getClassMasterId())) {

                    final TeacherModel teacherModel = getTeacherModel();
                    if (teacherModel == null) {
                        return;
                    }
                    SubjectListClassWiseRequestModel requestModel = new SubjectListClassWiseRequestModel();
                    requestModel.InstituteId = teacherModel.getDefaultInstituteId();
                    requestModel.BranchId = teacherModel.getDefaultBranchId();
                    requestModel.SessionId = teacherModel.getDefaultSessionId();
                    requestModel.ClassMasterId = model.getClassMasterId();
                    requestModel.EmployeeId = teacherModel.getId();
                    displayProgressBar(false);
                    getWebRequestHelper().getSubjectListClassWise(requestModel, this);
                }

            } else {
                updateViewVisibility(cv_subjectClassWise, View.GONE);
                updateViewVisibility(cv_inning, View.VISIBLE);
            }
        }

    }

    /**
     * Fills inningList with both innings, the same two entries that the timing reply can add one
     * at a time.
     */
    void createInnings() {
        inningList.clear();
        ExamListModel examListModel = new ExamListModel();
        examListModel.setId("A179D860-1D44-492A-BAEA-9CBD8A4FB928");
        examListModel.setName("I-Innings");
        inningList.add(examListModel);
        ExamListModel examListModel1 = new ExamListModel();
        examListModel1.setId("7D6DB185-6DE2-4D22-B9B7-5C0C02578BB1");
        examListModel1.setName("II-Innings");
        inningList.add(examListModel1);
    }

    private void handleSubjectListClassWiseResponse(WebRequest request) {
        SubjectListClassWiseResponse response = request.getResponsePojo(SubjectListClassWiseResponse.class);
        // Cleared before the null check, so a missing reply leaves no subjects to choose from.
        subjectClassWiseList.clear();
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            List<SubjectListClassWiseModel> data = response.getData();
            if (data != null) {
                subjectClassWiseList.addAll(data);
            }
        }

    }

    /**
     * Clears the class, section and inning lists before parsing. A missing reply leaves all three
     * empty, and an error reply shows its message and leaves them empty too. sectionListFilter is
     * not touched here, so it keeps its sections until a class is picked again.
     */
    private void handleAttendanceResponse(WebRequest request) {
        ClassTestAttendanceResponseModel response = request.getResponsePojo(ClassTestAttendanceResponseModel.class);
        classList.clear();
        sectionList.clear();
        inningList.clear();
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            ClassTestAttendanceResponseModel.DataModel data = response.getData();
            if (data != null) {
                List<ClassListModel> models = data.getClassList();
                if (models != null) {
                    classList.addAll(models);
                }
                List<SectionListModel> sectionListModels = data.getSectionList();
                if (sectionListModels != null) {
                    sectionList.addAll(sectionListModels);
                }


            }

        } else {
            final String msg = response.getMessage();

            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }

    }

    /**
     * The old students are cleared even when the reply is missing or an error. A null reply
     * still notifies the adapter before returning, so the screen shows the emptied list.
     */
    private void handleAttendanceListResponse(WebRequest request) {
        list.clear();
        ClassAttendanceResponseModel response = request.getResponsePojo(ClassAttendanceResponseModel.class);
        if (response == null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (!response.isError()) {
            List<ClassAttendanceModel> data = response.getData();
            if (data != null) {
                list.addAll(data);
            }
        } else {
            final String msg = response.getMessage();

            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * On success it shows the server message, clears every pick and the student list, and hands
     * the stored teacher back to the prefs store. A missing or failed reply keeps everything as it
     * was, so Save can be pressed again.
     */
    private void handleSaveAttendanceResponse(WebRequest request) {
        AppBaseResponseModel response = request.getResponsePojo(AppBaseResponseModel.class);
        if (response == null) {
            return;
        }

        if (!response.isError()) {
            final String msg = response.getMessage();

            if (isValidString(msg)) {
                showCustomToast(msg);
            }

            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_date.setTag(null);
            tv_date.setText("");
            tv_inning_name.setTag(null);
            tv_inning_name.setText("");
            tv_subjectClassWise_name.setTag(null);
            tv_subjectClassWise_name.setText("");

            list.clear();
            adapter.notifyDataSetChanged();

            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel != null) {
                getUserPrefs().updateLoggedInTeacher(teacherModel);
            }

        }
    }

    /**
     * Used only for sorting. performFiltering sorts list in place and returns null results,
     * publishResults just redraws, and the filter text is never read.
     */
    Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // android.widget.Filter runs performFiltering on a worker thread, so this sort changes
            // list off the main thread, while publishResults runs back on it.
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

    // currentSortType 1 sorts descending, 0 ascending
    Comparator listSorter = new Comparator() {
        // Fields are compared case-insensitively as text, not as numbers, so roll number "10"
        // sorts before "9" because '1' comes before '9'. With no sort column or an unknown id
        // every pair compares equal, and the order is kept because Collections.sort is stable.
        @Override
        public int compare(Object lhs, Object rhs) {
            if (currentSortBy != null) {
                ClassAttendanceModel a = (ClassAttendanceModel) lhs;
                ClassAttendanceModel b = (ClassAttendanceModel) rhs;
                final int id = currentSortBy.getId();

                if (id == R.id.tv_roll_no) {
                    if (currentSortType == 1) {
                        // Descending order swaps the operands instead of negating the result.
                        return b.getRollno().compareToIgnoreCase(a.getRollno());
                    } else {
                        return a.getRollno().compareToIgnoreCase(b.getRollno());
                    }
                }

                if (id == R.id.tv_sr_no) {

                    if (currentSortType == 1) {
                        return b.getSRNo().compareToIgnoreCase(a.getSRNo());
                    } else {
                        return a.getSRNo().compareToIgnoreCase(b.getSRNo());
                    }
                }

                if (id == R.id.tv_student_name) {

                    if (currentSortType == 1) {
                        return b.getName().compareToIgnoreCase(a.getName());
                    } else {
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                }
            }
            return 0;
        }
    };

}
