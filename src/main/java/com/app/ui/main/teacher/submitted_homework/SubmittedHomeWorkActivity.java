/*
 * Shows one submitted homework entry read-only: the assignment arrives as JSON in the "DATA"
 * extra, its date and text fill the screen, and its attachments fill a list where tapping download
 * opens a local copy or fetches the file. Class, section and subject pickers form a cascade:
 * choosing a class narrows the sections, choosing a section narrows the subjects, and each new
 * choice clears the choices below it. The full class, section and subject lists come from a
 * class-test web request whose reply lands in onWebRequestResponse. initializeComponent builds the
 * attachment list before filling it, since setUpData hands data to the adapter only when it
 * exists.
 */
package com.app.ui.main.teacher.submitted_homework;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.ViewAssignmentAttachmentModel;
import com.app.model.teacher.ViewAssignmentHomeWorkModel;
import com.app.model.teacher.ViewAssignmentModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.submitted_homework.adapter.SubmittedHomeworkAttachmentAdapter;
import com.google.gson.Gson;
import com.imagePicker.ImagePicker2Dialog;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SubmittedHomeWorkActivity extends TeacherBaseActivity {


    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_date;
    private TextView tv_date;
    private CardView cv_subject;
    private TextView tv_subject_name;
    /**
     * An EditText that initializeComponent makes unfocusable, so it only displays the homework
     * text.
     */
    private EditText tv_message;
    RelativeLayout rl_attachment;
    /**
     * Full lists filled by handleHomeDropResponse, which empties them first on every response with
     * id 4.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();

    /**
     * Subsets shown by the section and subject dialogs; sectionListFilter is rebuilt when a new
     * class is chosen and subjectListFilter when a new section is chosen, so both stay empty until
     * then.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();

    RecyclerView recycler_view;
    SubmittedHomeworkAttachmentAdapter adapter;
    /**
     * Attachments taken from the intent; setUpData appends to this list and passes the same list
     * to the adapter.
     */
    List<ViewAssignmentAttachmentModel> list = new ArrayList<>();

    /**
     * Parses the extras again on each call, so callers get a new object each time. Returns null
     * when there are no extras or isValidString rejects the "DATA" string; Gson throws on
     * malformed JSON and nothing here catches it.
     */
    public ViewAssignmentModel getViewAssignmentModel(){

        Bundle b = getIntent().getExtras();
        if(b != null){
            String data = b.getString("DATA");
            if(isValidString(data)){
                return new Gson().fromJson(data,ViewAssignmentModel.class);
            }
        }
        return null;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_submitted_homework;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);
        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);
        cv_date = findViewById(R.id.cv_date);
        tv_date = findViewById(R.id.tv_date);
        cv_subject = findViewById(R.id.cv_subject);
        tv_subject_name = findViewById(R.id.tv_subject_name);
        tv_message = findViewById(R.id.tv_message);
        rl_attachment = findViewById(R.id.rl_attachment);

        // Class, section, subject and attachment controls start hidden, while the date card stays
        // visible.
        updateViewVisibility(cv_class, View.GONE);
        updateViewVisibility(cv_section, View.GONE);
        updateViewVisibility(cv_subject, View.GONE);
        updateViewVisibility(rl_attachment, View.GONE);

        // Turning off the cursor and both kinds of focus keeps the keyboard away, so the message
        // can be read but not edited.
        tv_message.setCursorVisible(false);
        tv_message.setFocusable(false);
        tv_message.setFocusableInTouchMode(false);

        // The adapter must exist before setUpData runs, otherwise the attachments are added to the
        // list but never shown.
        initRecyclerView();
        setUpData();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new SubmittedHomeworkAttachmentAdapter();
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // A null item, for example a position the adapter cannot resolve, is
                        // ignored.
                        ViewAssignmentAttachmentModel data = adapter.getItem(position);
                        if(data == null)
                            return;
                        // Only taps on the download view act; taps elsewhere in the row do
                        // nothing.
                        if (v.getId() == R.id.ll_download) {
                            // The URL must pass both URLUtil.isValidUrl and the Patterns.WEB_URL
                            // regex; if either fails the tap is ignored without a message.
                            if(URLUtil.isValidUrl(data.getUrlPath()) && Patterns.WEB_URL.matcher(data.getUrlPath()).matches()) {
                                // Open the already downloaded file, otherwise download it first
                                if(isFileExists(data.getUrlPath())){
                                    try {

                                        Intent i = new Intent();
                                        i.setAction(Intent.ACTION_VIEW);
                                        // getFilePath returns a Uri whose path may be null, in
                                        // which case nothing is opened.
                                        String filePath = getFilePath(data.getUrlPath()).getPath();
                                        if(filePath == null)
                                            return;
                                        File f = new File(filePath);

                                        // Everything after the last dot is taken as the
                                        // extension, so "report.final.pdf" gives "pdf" and a
                                        // name without a dot gives the whole name; an unknown
                                        // extension makes the MIME type null.
                                        String ext = f.getName().substring(f.getName().lastIndexOf(".") + 1);
                                        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                                        // The read grant lets the app that handles ACTION_VIEW
                                        // read the Uri.
                                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        // The MIME type may be null here; if no installed app can
                                        // handle the intent, startActivity throws and the catch
                                        // only prints the stack trace.
                                        i.setDataAndType(getFilePath(data.getUrlPath()), type);
                                        startActivity(i);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Returning here keeps an existing file from being downloaded
                                    // again.
                                    return;
                                }
                                downloadFile(data.getUrlPath());
                            }
                        }
                    }
                });
    }

    /**
     * Does nothing when the intent carries no model. The date and text are shown as the strings
     * stored in the model, with no parsing or formatting.
     */
    private void setUpData() {

        ViewAssignmentModel viewAssignmentModel = getViewAssignmentModel();
        if(viewAssignmentModel == null)
            return;
        ViewAssignmentHomeWorkModel homeWorkModel = viewAssignmentModel.getHomeWork();
        if(homeWorkModel != null){
            tv_date.setText(homeWorkModel.getHWDate());
            tv_message.setText(homeWorkModel.getHWText());
        }
        List<ViewAssignmentAttachmentModel> temp = viewAssignmentModel.getAttachment();
        // A null attachment list leaves the list empty, so the recycler shows no rows.
        if(temp != null)
            list.addAll(temp);
        if(adapter!= null){
            adapter.updateData(list);
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches by view id; ids not listed here fall through and nothing happens.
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

            case R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;
            case R.id.rl_attachment:
                showImagePickerDialog();
                break;


        }
    }


    /**
     * Picking a class whose id matches the current one (ignoring case) returns before any update
     * or refilter. Otherwise the class is stored as the view's tag, section and subject are
     * cleared by update, and sections are refiltered. Example: with sections whose class ids are
     * "1", "1" and "2", choosing class "1" leaves two sections.
     */
    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ClassListModel selected = classList.get(position);
                // The tag holds the selected model and acts as the current choice; update resets
                // it to null when a parent choice changes.
                if (tv_class_name.getTag() != null) {
                    String tag = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (selected.getId().equalsIgnoreCase(tag))
                        return;
                    tv_class_name.setTag(selected);
                    tv_class_name.setText(selected.getName());
                    update(tv_class_name);
                    submit();
                } else {
                    tv_class_name.setTag(selected);
                    tv_class_name.setText(selected.getName());
                    update(tv_class_name);
                    submit();
                }
                // Reached only for a new choice, because choosing the same class returned above.
                sectionListFilter.clear();
                for (SectionListModel sm: sectionList) {
                    if(sm.getClassId().equalsIgnoreCase(selected.getId()))
                        sectionListFilter.add(sm);
                }

            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }


    /**
     * Shows sectionListFilter, which is still empty if no class has been chosen yet.
     */
    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel selected = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null) {
                    String tag = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (selected.getId().equalsIgnoreCase(tag))
                        return;
                    tv_section_name.setTag(selected);
                    tv_section_name.setText(selected.getName());
                    update(tv_section_name);
                    submit();
                } else {
                    tv_section_name.setTag(selected);
                    tv_section_name.setText(selected.getName());
                    update(tv_section_name);
                    submit();
                }
                // Subjects are matched on the chosen section's class id, not its section id, so
                // every section of a class offers the same subjects.
                subjectListFilter.clear();
                for (SubjectListModel sm: subjectList) {
                    if(sm.getClassId().equalsIgnoreCase(selected.getClassId()))
                        subjectListFilter.add(sm);
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Same pattern as the other two dialogs, but nothing depends on the subject, so no list is
     * refiltered afterwards.
     */
    private void addSubjectSelectionDialog() {
        SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubjectListModel selected = subjectListFilter.get(position);
                if (tv_subject_name.getTag() != null) {
                    String tag = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    if (selected.getId().equalsIgnoreCase(tag))
                        return;
                    tv_subject_name.setTag(selected);
                    tv_subject_name.setText(selected.getName());
                    update(tv_subject_name);
                    submit();
                } else {
                    tv_subject_name.setTag(selected);
                    tv_subject_name.setText(selected.getName());
                    update(tv_subject_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * The chosen Calendar becomes the view's tag and its text is set in dd/MM/yyyy form, with
     * two-digit day and month and a four-digit year. This replaces the date that setUpData showed.
     */
    private void showDatePickerDialog(TextView tv) {

        DatePickerUtil.showDatePicker(this, tv, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                String dateString = new SimpleDateFormat("dd/MM/yyyy").format(date);
                tv.setTag(calendar);
                tv.setText(dateString);
            }
        });
    }

    /**
     * The picker is created with false and shown through this activity's fragment manager.
     */
    private void showImagePickerDialog() {
        ImagePicker2Dialog imagePickerDialog = ImagePicker2Dialog.getNewInstance(false);
        imagePickerDialog.showDialog(this, getFm());
    }


    /**
     * Clears the choices that depend on the view that changed: a class change clears section and
     * subject, a section change clears only subject. Nulling the tags makes the next pick in those
     * dialogs count as a new choice.
     */
    private void update(View v) {

        if (v.getId() == R.id.tv_class_name) {
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
        }
        if (v.getId() == R.id.tv_section_name) {
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
        }
    }

    private void submit() {
        if (tv_class_name.getTag() != null) {
            String classId =  ((ClassListModel) tv_class_name.getTag()).getId();
        }
        if (tv_section_name.getTag() != null) {
            String sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }
        if (tv_subject_name.getTag() != null) {
            String subjectId =  ((SubjectListModel) tv_subject_name.getTag()).getId();
        }
    }



    /**
     * Sends no request when there is no teacher model. The request carries only the default branch
     * id, and its reply comes back through onWebRequestResponse with this activity as the
     * callback.
     */
    private void getClassTest() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
            return;

        ClassTestRequestModel model = new ClassTestRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        getWebRequestHelper().getClassTest(model, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed first, so it also goes away when the unauthorised check
        // stops processing below.
        dismissProgressBar();
        // When checkUnAuthCode reports true, this response is not processed any further.
        if(MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);

        int reqId = webRequest.getWebRequestId();
        // Only responses with request id 4 fill the class, section and subject lists.
        if(reqId == 4)
            handleHomeDropResponse(webRequest);
    }


    /**
     * The three full lists are cleared before the null and error checks, so a missing or error
     * response leaves them empty. The filtered lists are not cleared here and keep their old
     * entries until the next class or section choice. Error messages are shown only when
     * isValidString accepts them.
     */
    private void handleHomeDropResponse(WebRequest webRequest) {
        ClassTestResponseModel response = webRequest.getResponsePojo(ClassTestResponseModel.class);
        classList.clear();
        sectionList.clear();
        subjectList.clear();
        if (response == null)
            return;
        if (!response.isError()) {
            ClassTestResponseModel.DataModel data = response.getData();
            if (data != null) {
                // These locals hide the fields of the same name, so the fields are reached through
                // this.
                List<ClassListModel> classList = data.getClassList();
                if(classList != null)
                    this.classList.addAll(classList);

                List<SectionListModel> sectionList = data.getSectionList();
                if(sectionList != null)
                    this.sectionList.addAll(sectionList);

                List<SubjectListModel> subjectList = data.getSubjectList();
                if(subjectList != null)
                    this.subjectList.addAll(subjectList);

            }

        } else {
            String msg = response.getMessage();
            if (isValidString(msg))
                showErrorMsg(msg);
        }
    }
}
