/*
 * A teacher uses this screen to post homework: they pick a class, section, date and subject, type
 * a message, attach up to five files and save. The class, section and subject lists are fetched
 * once per teacher branch, on start and again whenever the logged-in teacher changes. Each pick is
 * stored as a model object in the matching TextView's tag. Picking a class narrows the sections,
 * and picking a section narrows the subjects. saveHomeWork reads those tags back to build the
 * request, and a successful save response resets every tag and attachment.
 */
package com.app.ui.main.teacher.homework;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ExamListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.HomeWorkSaveRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.homework.adapter.HomeworkAttachmentAdapter;
import com.app.uitilites.chat.media.FileUtils;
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
import java.util.Locale;

public class HomeWorkActivity extends TeacherBaseActivity {

    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_date;
    private TextView tv_date;
    private CardView cv_subject;
    private TextView tv_subject_name;
    private EditText tv_message;
    RecyclerView recycler_view;
    RelativeLayout rl_attachment;
    CardView cv_upload_attachment;
    TextView tv_upload_attachment;
    ImageView iv_pick_image;
    private TextView tv_save;

    HomeworkAttachmentAdapter adapter;
    /**
     * Files the user has attached so far. The five-attachment check in onClick reads its size,
     * both pickers append to it and push it into the adapter, and a successful save clears it.
     */
    List<File> list = new ArrayList<>();


    /**
     * Full server lists, refilled by handleHomeDropResponse. The selection dialogs never show
     * these directly, only the filtered lists below.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();

    /**
     * Subsets shown by the section and subject dialogs. They start empty, so the section dialog
     * has nothing to list until a class is picked, and the subject dialog has nothing until a
     * section is picked.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    List<ExamListModel> exmListFilter = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_homework;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        cv_class = (CardView)findViewById(R.id.cv_class);
        tv_class_name = (TextView)findViewById(R.id.tv_class_name);
        cv_section = (CardView)findViewById(R.id.cv_section);
        tv_section_name = (TextView)findViewById(R.id.tv_section_name);
        cv_date = (CardView)findViewById(R.id.cv_date);
        tv_date = (TextView)findViewById(R.id.tv_date);
        cv_subject = (CardView)findViewById(R.id.cv_subject);
        tv_subject_name = (TextView)findViewById(R.id.tv_subject_name);
        tv_message = (EditText) findViewById(R.id.tv_message);
        rl_attachment = (RelativeLayout) findViewById(R.id.rl_attachment);
        cv_upload_attachment = (CardView) findViewById(R.id.cv_upload_attachment);
        tv_upload_attachment = (TextView) findViewById(R.id.tv_upload_attachment);
        iv_pick_image = (ImageView) findViewById(R.id.iv_pick_image);
        tv_save = (TextView)findViewById(R.id.tv_save);

        // The attachment row starts visible and the separate upload card starts hidden, so
        // attachments are added through rl_attachment or iv_pick_image.
        updateViewVisibility(rl_attachment,View.VISIBLE);
        updateViewVisibility(cv_upload_attachment,View.GONE);

        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_date.setOnClickListener(this);
        cv_subject.setOnClickListener(this);
        rl_attachment.setOnClickListener(this);
        iv_pick_image.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        // The adapter is created before any network call or picker can add files, because both
        // attachment paths call adapter.updateData.
        initRecyclerView();
        getClassTest();
        // Registering as a prefs listener is what makes loggedInTeacherUpdate fire; onDestroy
        // removes it again.
        getUserPrefs().addListener(this);
    }



    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops teacher updates from calling getClassTest on
        // an activity that is being torn down.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        // Refetches the lists with the new teacher's default branch, since the lists depend on
        // BranchId.
        getClassTest();
    }

    private void initRecyclerView() {
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new HomeworkAttachmentAdapter();
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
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
            case R.id.cv_date:
                showDatePickerDialog(tv_date);
                break;
            case R.id.cv_subject:
                addSubjectSelectionDialog();
                break;
            case R.id.iv_pick_image:
            case R.id.rl_attachment:
                // The limit counts this.list: with 4 files the picker opens, and with 5 the error
                // shows instead. No picker opens if the adapter has not been created yet.
                if (adapter!=null){
                    if (list.size()<5)
                    {
                        showImagePickerDialog();
                    }else{
                        showErrorMsg("Sorry, max attachment 5 only.");
                    }
                }
                break;
            case R.id.tv_save:
                saveHomeWork();
                break;
        }
    }

    private void addClassSelectionDialog() {
        final ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {

            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                ClassListModel item = classList.get(position);
                // Re-picking the class already selected returns early. In that case the section
                // and subject picks and the section filter stay as they are.
                if (tv_class_name.getTag()!=null) {
                    String classId = ((ClassListModel)tv_class_name.getTag()).getId();
                    boolean isClassSelectedSame = item.getId().equalsIgnoreCase(classId);
                    if (isClassSelectedSame) {
                        return;
                    }
                    // The tag holds the whole ClassListModel, because saveHomeWork and the
                    // same-class check read its id back from here. update then clears the section
                    // and subject picks that depended on the old class.
                    tv_class_name.setTag(item);
                    tv_class_name.setText(item.getName());
                    update(tv_class_name);
                    submit();
                } else{
                    tv_class_name.setTag(item);
                    tv_class_name.setText(item.getName());
                    update(tv_class_name);
                    submit();
                }
                // The filter is rebuilt on every new class pick, whether or not a class was chosen
                // before. Matching is case-insensitive on class id, so a class with id "7" keeps
                // every section whose classId equals "7".
                sectionListFilter.clear();
                for (SectionListModel sectionItem: sectionList) {
                     if (sectionItem.getClassId().equalsIgnoreCase(item.getId())){
                        sectionListFilter.add(sectionItem);
                     }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        final SectionSelectionDialog dialog = new SectionSelectionDialog();
        // The dialog is given the filter list that the class pick filled. The click handler below
        // must index that same list, so that position matches what was shown.
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SectionListModel item = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null) {
                    String sectionId = ((SectionListModel)tv_section_name.getTag()).getId();
                    boolean isSectionSelectedSame = item.getId().equalsIgnoreCase(sectionId);
                    if (isSectionSelectedSame) {
                        return;
                    }
                    // Same pattern as the class pick: store the model in the tag, then call update
                    // so the subject pick made under the previous section is dropped.
                    tv_section_name.setTag(item);
                    tv_section_name.setText(item.getName());
                    update(tv_section_name);
                    submit();
                } else{
                    tv_section_name.setTag(item);
                    tv_section_name.setText(item.getName());
                    update(tv_section_name);
                    submit();
                }
                subjectListFilter.clear();
                for (SubjectListModel matItem: subjectList) {
                    // A subject must match both the section's own classId and the section id. A
                    // subject with the right section id but a different class is excluded.
                    if (matItem.getClassId().equalsIgnoreCase(item.getClassId())
                            && matItem.getSectionId().equalsIgnoreCase(item.getId())){
                        subjectListFilter.add(matItem);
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
                SubjectListModel item = subjectListFilter.get(position);
                if (tv_subject_name.getTag() != null) {
                    String subjectId = ((SubjectListModel)tv_subject_name.getTag()).getId();
                    boolean issubjectSelectedSame = item.getId().equalsIgnoreCase(subjectId);
                    // The subject is the last level, so a new pick just replaces the tag and text.
                    // No downstream selection is cleared and no list is filtered.
                    if (!issubjectSelectedSame) {
                        tv_subject_name.setTag(item);
                        tv_subject_name.setText(item.getName());
                        update(tv_subject_name);
                        submit();
                    }
                } else{
                    tv_subject_name.setTag(item);
                    tv_subject_name.setText(item.getName());
                    update(tv_subject_name);
                    submit();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * The chosen Calendar is kept in the TextView's tag and only a dd/MM/yyyy string is shown.
     * saveHomeWork later reformats that same Calendar as yyyy-MM-dd for the server.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, true, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar selectedDate) {
                Date date = selectedDate.getTime();
                SimpleDateFormat sdfDisplay = new SimpleDateFormat("dd/MM/yyyy");
                String dateStr = sdfDisplay.format(date);
                textView.setTag(selectedDate);
                textView.setText(dateStr);
            }
        });
    }
    private void showImagePickerDialog() {
        final ImagePicker2Dialog dialog = ImagePicker2Dialog.getNewInstance(false);
        dialog.setProfilePicDialogListner(new ImagePicker2Dialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(List<File> files) {
                // Only the first returned file is appended, even if the picker hands back several,
                // so each pick adds at most one attachment.
                if (files != null && files.size() > 0) {
                    File file = files.get(0);
                    list.add(file);
                    adapter.updateData(list);

                } else {
                    for (int i = 0; i < files.size(); i++) {
                        File file = files.get(i);
                        printLog("File Path  ", file.getPath());
                    }
                }
                dialog.dismiss();
            }
            @Override
            public void onProfilePicRemoved() {
            }
        });
        dialog.showDialog(this, getFm());
    }


    public void browseDocuments() {
        try {
            String[] mimeTypes =
                    {"image/*",//png,jpg,img,gif.....
                            "application/msword",  //doc,dot
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  //docx
                            "application/vnd.ms-powerpoint",    //ppt,pot,pps,ppa
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation",//.pptx
                            "application/vnd.ms-excel",    //.xls,
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", //.xlsx
                            "application/pdf",  //pdf
                            "audio/*",  //.mp3,mp4
                            "video/*"};  //.mp4
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 1033);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            printLog("Error",e.getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1033:
                if (resultCode == RESULT_OK) {
                    // The content Uri is turned into a filesystem path by FileUtils. Nothing is
                    // added when that path is not a valid string.
                    Uri uriData = data.getData();
                    try {
                        String filePath = FileUtils.getPath(this, uriData);
                        String type = FileUtils.getMimeType(this, uriData);
                        printLog("file_path", type + "\n" + filePath);
                        if (isValidString(filePath)) {
                            File file = new File(filePath);
                            double size = filesize_in_megaBytes(file);
                            printLog("File Size", "" + size);
                            // The limit is strictly greater than 10 megabytes: a 10.0 file is
                            // accepted and a 10.4 file is rejected with a toast. Any exception
                            // while resolving the file shows a generic toast instead of adding it.
                            if (size > 10) {
                                showCustomToast("Sorry can't upload file size is large 10 mb");
                                return;
                            }
                            list.add(file);
                            adapter.updateData(list);
                        }
                    } catch (Exception e) {
                        showCustomToast("Unable to process,try again");
                    }
                }
                break;
        }
    }

    /**
     * Clears the selections that depend on the changed view. A class change clears section and
     * subject, and a section change clears subject only. Nulling the tags matters because
     * saveHomeWork tests the tags, not the visible text.
     */
    private void update(View view) {
        if(view.getId() == R.id.tv_class_name){
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
        }

        if(view.getId() == R.id.tv_section_name){
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
        }
    }

    private void submit(){
          String classId=null;
          String sectionId=null;
          String subjectId=null;
         if(tv_class_name.getTag()!=null){
             classId = ((ClassListModel)tv_class_name.getTag()).getId();
         }
        if(tv_section_name.getTag()!=null){
            sectionId = ((SectionListModel)tv_section_name.getTag()).getId();
        }
        if(tv_subject_name.getTag()!=null){
            subjectId = ((SubjectListModel)tv_subject_name.getTag()).getId();
        }
    }

    /**
     * Checks run in a fixed order: class, section, date, subject, message. Only the first missing
     * item is reported before returning. The message is trimmed first, so text made only of spaces
     * counts as empty.
     */
    private void saveHomeWork(){
        // Locale.US keeps the server date in ASCII digits and a fixed pattern whatever the device
        // language is.
        SimpleDateFormat server_df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String hwText = tv_message.getText().toString().trim();
        if (tv_class_name.getTag() == null) {
            showErrorMsg("Please select class.");
            return;
        }
        if (tv_section_name.getTag() == null) {
            showErrorMsg("Please select section.");
            return;
        }
        Object objDate = tv_date.getTag();
        if (objDate == null) {
            showErrorMsg("Please select date.");
            return;
        } else {
            if (tv_subject_name.getTag() == null) {
                showErrorMsg("Please select subject.");
                return;
            }
        }
        if (TextUtils.isEmpty(hwText)) {
            showErrorMsg("Please enter message.");
            return;
        }

        Calendar selectedCalendar = (Calendar) objDate;
        TeacherModel teacherModel = getTeacherModel();
        // With no logged-in teacher there is no branch id, so the save stops without showing any
        // message.
        if(teacherModel == null){
            return;
        }
        HomeWorkSaveRequestModel requestModel = new HomeWorkSaveRequestModel();
        requestModel.ClassId = ((ClassListModel)tv_class_name.getTag()).getId();
        requestModel.SectionId = ((SectionListModel)tv_section_name.getTag()).getId();
        requestModel.SubjectId = ((SubjectListModel)tv_subject_name.getTag()).getId();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        Date date = selectedCalendar.getTime();
        requestModel.HwDate = server_df.format(date);
        requestModel.HwText = hwText;
        if(adapter!=null) {
            // This local list is the adapter's copy and hides the field of the same name. Files
            // fill the attachment slots in order: with 3 files, AttFile1 to AttFile3 are set and
            // AttFile4 and AttFile5 are left unset.
            List<File> list = adapter.getList();
            if(list!=null && list.size()>0) {
                if (list.size() == 1) {
                    requestModel.AttFile1 = list.get(0);
                }
                else if (list.size() == 2) {
                    requestModel.AttFile1 = list.get(0);
                    requestModel.AttFile2 = list.get(1);
                }
                else if (list.size() == 3) {
                    requestModel.AttFile1 = list.get(0);
                    requestModel.AttFile2 = list.get(1);
                    requestModel.AttFile3 = list.get(2);
                }
                else if (list.size() == 4) {
                    requestModel.AttFile1 = list.get(0);
                    requestModel.AttFile2 = list.get(1);
                    requestModel.AttFile3 = list.get(2);
                    requestModel.AttFile4 = list.get(3);
                }
                else if (list.size() == 5) {
                    requestModel.AttFile1 = list.get(0);
                    requestModel.AttFile2 = list.get(1);
                    requestModel.AttFile3 = list.get(2);
                    requestModel.AttFile4 = list.get(3);
                    requestModel.AttFile5 = list.get(4);
                }
            }
        }

        // The progress bar shown here is dismissed at the top of onWebRequestResponse when the
        // save reply arrives.
        displayProgressBar(false);
        getWebRequestHelper().saveHomeWork(requestModel, this);
    }

    /**
     * Does nothing without a logged-in teacher. Otherwise it requests the lists for that teacher's
     * default branch, and the reply is routed to handleHomeDropResponse.
     */
    private void getClassTest() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        getWebRequestHelper().getClassTest(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before anything else, so it also goes away when
        // checkUnAuthCode consumes the response and returns early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        // 4: class/section/subject lists, 24: homework save
        switch (webRequestId) {
            case 4: {
                handleHomeDropResponse(webRequest);
            }
            break;
            case 24: {
                handleSaveHomeWorkResponse(webRequest);
            }
        }
    }

    private void handleHomeDropResponse(WebRequest webRequest) {
        // All three lists are cleared before the null check, so a reply that cannot be parsed
        // leaves the class, section and subject lists empty rather than stale.
        ClassTestResponseModel responseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);
        classList.clear();
        sectionList.clear();
        subjectList.clear();
        if (responseModel == null) {
            return;
        }
        // On success each list that is present is copied in, and a list missing from the data is
        // simply left empty. On an error flag, the server message is shown only if it is a valid
        // string.
        if (!responseModel.isError()) {
            ClassTestResponseModel.DataModel dataModel = responseModel.getData();
            if (dataModel != null) {
                List<ClassListModel> investorList = dataModel.getClassList();
                if (investorList != null) {
                    classList.addAll(investorList);
                }

                List<SectionListModel> projectList = dataModel.getSectionList();
                if (projectList != null) {
                    sectionList.addAll(projectList);
                }

                List<SubjectListModel> jobTypeModels = dataModel.getSubjectList();
                if (jobTypeModels != null) {
                    subjectList.addAll(jobTypeModels);
                }


            }
        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * Nothing happens for an unparsable reply or one with the error flag set. In both cases the
     * form keeps its contents, so the user can try saving again.
     */
    private void handleSaveHomeWorkResponse(WebRequest webRequest) {
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showCustomToast(msg);
            }
            // Every tag is nulled together with its text. Because saveHomeWork checks tags, the
            // next save needs a fresh class, section, date and subject.
            tv_class_name.setTag(null);
            tv_class_name.setText("");
            tv_section_name.setTag(null);
            tv_section_name.setText("");
            tv_date.setTag(null);
            tv_date.setText("");
            tv_subject_name.setTag(null);
            tv_subject_name.setText("");
            tv_message.setText("");
            tv_upload_attachment.setText("");
            iv_pick_image.setTag(null);
            // The field list is cleared and pushed to the adapter, which brings the attachment
            // count back to zero for the five-file limit.
            this.list.clear();
            if (adapter!=null) {
                adapter.updateData(this.list);
            }
        }
    }

}
