/*
 * Shows one student's submitted assignment to a teacher: the student row passed as JSON under
 * "DATA" in the intent supplies the id for the detail request, and the response with id 31 fills
 * the header views and the shared list of attachment URLs. A tap on an attachment opens an
 * existing local copy in a viewer chosen by file extension, or else downloads it, while an edit
 * tap passes the detail and that URL to the image editor. Approve and reject open a dialog whose
 * positive button reloads the detail. After each successful load a pending submission gets a
 * status update, and Back returns the last detail as JSON.
 */
package com.app.ui.main.teacher.view_assignment_detail;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.imageEditer.ImageEditerActivity;
import com.app.model.TeacherModel;
import com.app.model.teacher.ViewAssignmentAStudentListModel;
import com.app.model.teacher.ViewAssignmentDetailModel;
import com.app.model.teacher.webrequestmodel.UpdateAssignmentStatusRequestModel;
import com.app.model.teacher.webrequestmodel.UpdateHomeWorkStatusRequestModel;
import com.app.model.teacher.webresponsemodel.ViewAssignmentDetailResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ReasonDialog;
import com.app.ui.dialogs.teacher.ApproveRejectAssignmentDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.view_assignment_detail.adapter.ViewAssignmentDetailChildAdapter;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewAssignmentDetailActivity extends TeacherBaseActivity {

    RecyclerView recycler_view;

    private LinearLayout ll_approve;
    private TextView tv_approve;
    private LinearLayout ll_reject;
    private TextView tv_reject;
    private ImageView view_reason;

    private TextView            tv_sr_no;
    private TextView            tv_view_count;
    private TextView            tv_roll_no;
    private TextView            tv_name;
    private TextView            tv_assignment;
    private LinearLayout ll_download;
    private TextView            tv_file_name;
    private ImageView iv_download;
    private TextView            tv_no_record_found;

    /**
     * The adapter is built on this same list object, and handleResponse clears and refills it in
     * place; the header download click reads its first entry.
     */
    List<String> list = new ArrayList<>();
ViewAssignmentDetailChildAdapter adapter;
    /**
     * The last detail from the server, null until a successful response; addReasonDialog,
     * updateStatus and onBackPressed all check for null before using it.
     */
    ViewAssignmentDetailModel data;

private TextView tv_date;
    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_view_assignment_detail_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    /**
     * Parses the JSON under "DATA" again on each call, so callers get a new object each time;
     * returns null when there are no extras or the string fails isValidString.
     */
    public ViewAssignmentAStudentListModel getViewAssignmentAStudentListModel() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("DATA");
            if (!isValidString(string)) {
                return null;
            }

            Gson gson = new Gson();
            ViewAssignmentAStudentListModel model = gson.fromJson(string, ViewAssignmentAStudentListModel.class);
            return model;
        }

        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_date = findViewById(R.id.tv_date);

        ll_approve = findViewById(R.id.ll_approve);
        tv_approve = findViewById(R.id.tv_approve);
        ll_reject = findViewById(R.id.ll_reject);
        tv_reject = findViewById(R.id.tv_reject);
        view_reason = findViewById(R.id.view_reason);

       tv_sr_no = findViewById(R.id.tv_sr_no);
      tv_view_count = findViewById(R.id.tv_view_count);
      tv_roll_no = findViewById(R.id.tv_roll_no);
      tv_name = findViewById(R.id.tv_name);
      tv_assignment = findViewById(R.id.tv_assignment);
      ll_download = findViewById(R.id.ll_download);
      tv_file_name = findViewById(R.id.tv_file_name);
      iv_download = findViewById(R.id.iv_download);
      tv_no_record_found = findViewById(R.id.tv_no_record_found);

        updateViewVisibility(tv_no_record_found, View.GONE);

        ll_approve.setOnClickListener(this);
        ll_reject.setOnClickListener(this);
        view_reason.setOnClickListener(this);

        // The request is asynchronous and goes out before the adapter is created, which is why
        // handleResponse checks adapter for null before refreshing it.
        getSubmittedHomeWorkDetailTeacher();
        initRecyclerView();

        // Lets loggedInTeacherUpdate reload the detail when the teacher record changes; onDestroy
        // removes this listener before the activity goes away.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel loggedInTeacher) {
    getSubmittedHomeWorkDetailTeacher();
    }

    private void initRecyclerView() {
        recycler_view = findViewById(R.id.recycler_view);

        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

         adapter = new ViewAssignmentDetailChildAdapter(list);
        recycler_view.setAdapter(adapter);

        // Row clicks are routed by the id of the clicked child view: ll_download opens or
        // downloads that row's URL, and iv_edit opens the editor.
        final ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                String data = adapter.getItem(position);
                if (!isValidString(data)) {
                    return;
                }

                if(v.getId() == R.id.ll_download) {
                    // Both checks must pass for anything to happen: URLUtil checks the URL form,
                    // and Patterns.WEB_URL must match the whole string.
                    if (URLUtil.isValidUrl(data)) {
                        if (Patterns.WEB_URL.matcher(data).matches()) {

                            // isFileExists chooses between opening a local copy and downloading;
                            // the getFilePath result gives the path used to read the extension and
                            // also becomes the intent's data.
                            if (isFileExists(data)) {
                                try{
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    String filePath = getFilePath(data).getPath();
                                    if(filePath == null){
                                        return;
                                    }
                                    File file = new File(filePath);
                                    // The extension is taken after the last dot, so "a.b.pdf"
                                    // yields "pdf".
                                    String type = file.getName().substring(file.getName().lastIndexOf(".")+1);
                                    // For example, "notes.v2.pdf" gives "pdf" after the last dot,
                                    // which maps to "application/pdf"; an extension the map does
                                    // not know gives a null type.
                                    String newType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);

                                    // The read grant lets the chosen viewer read the URI handed to
                                    // it.
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    intent.setDataAndType(getFilePath(data), newType);

                                    startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            else {
                                downloadFile(data);
                            }
                        }
                    }
                } else if (v.getId() == R.id.iv_edit) {
                    Bundle bundle = new Bundle();
                    // The editor gets the whole current detail under "DATA" and the tapped
                    // attachment URL under "DATA1".
                    bundle.putString("DATA",new Gson().toJson(ViewAssignmentDetailActivity.this.data));
                    bundle.putString("DATA1",data);
                    goToImageEditerActivity(bundle);
                }
              }
        });
    }

    private void goToImageEditerActivity(Bundle bundle) {
        Intent intent = new Intent(this, ImageEditerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        // Replaces the default transition with the alpha enter and exit animations.
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void setData(final ViewAssignmentDetailModel data) {
        tv_date.setText(data.getSubmitDate());
        tv_sr_no.setText(data.getSRNo());
        tv_view_count.setText("View Count : " + data.getDownloadCountText());
        tv_roll_no.setText(data.getRollno());
        tv_name.setText(data.getName());
        tv_assignment.setText(data.getRemarks());

        // The view count line is shown only for a positive count: 0 hides it, and 3 shows it with
        // "View Count : " before the count text.
        if (data.getDownloadCount() > 0) {
            updateViewVisibility(tv_view_count, View.VISIBLE);
        } else {
            updateViewVisibility(tv_view_count, View.GONE);
        }

        // Only the action not yet taken stays visible: an approved submission shows only reject, a
        // rejected one shows only approve, and any other state shows both.
        if (data.isApproved()) {
            updateViewVisibility(ll_approve, View.GONE);
            updateViewVisibility(ll_reject, View.VISIBLE);
        } else if (data.isRejected()) {
            updateViewVisibility(ll_approve, View.VISIBLE);
            updateViewVisibility(ll_reject, View.GONE);
        } else {
            updateViewVisibility(ll_approve, View.VISIBLE);
            updateViewVisibility(ll_reject, View.VISIBLE);
        }

        // The reason icon appears only when there is reason text, which addReasonDialog then
        // displays.
        if (isValidString(data.getReason())) {
            updateViewVisibility(view_reason, View.VISIBLE);
        } else {
            updateViewVisibility(view_reason, View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_download:
                // The header download area always acts on the first attachment; the steps below
                // match the row handler in initRecyclerView.
                String data = list.get(0);
                if (!isValidString(data)) {
                    return;
                }

                if (URLUtil.isValidUrl(data)) {
                    if (Patterns.WEB_URL.matcher(data).matches()) {
                        if (isFileExists(data)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            String filePath = getFilePath(data).getPath();
                            if(filePath == null){
                                return;
                            }
                            File file = new File(filePath);
                            String type = file.getName().substring(file.getName().lastIndexOf(".")+1);
                            String newType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);

                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(getFilePath(data), newType);

                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                showErrorMsg("No app found to open this file");
                            }
                        }
                        else {
                            downloadFile(data);
                        }
                    }
                }

                break;
            case R.id.ll_approve:
                // The string is passed to the dialog under "DATA1" as the requested action,
                // together with the student row from the intent.
                addLeaveApprovedRejectedDialog("homeworkapprove");
                break;
            case R.id.ll_reject:
                addLeaveApprovedRejectedDialog("homeworkreject");
                break;
            case R.id.view_reason:
                addReasonDialog();
                break;
        }
    }

    /**
     * Shows the stored reason with an empty title; the positive button reloads the detail, and
     * every button dismisses the dialog.
     */
    private void addReasonDialog() {
        if (data == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("message", data.getReason());

        ReasonDialog dialog = ReasonDialog.getInstance(bundle);
        dialog.setOnClickListener(new ReasonDialog.OnClickListener() {
            @Override
            public void onClick(Dialog the_dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    getSubmittedHomeWorkDetailTeacher();
                }

                the_dialog.dismiss();
            }
        });

        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * The parameter named data hides the detail field and holds the action key. No dialog opens
     * when the intent carries no student row.
     */
    private void addLeaveApprovedRejectedDialog(String data) {
        ViewAssignmentAStudentListModel model = getViewAssignmentAStudentListModel();
        if(model == null){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("DATA", new Gson().toJson(model));
        bundle.putString("DATA1", data);

        ApproveRejectAssignmentDialog dialog = ApproveRejectAssignmentDialog.getInstance(bundle);
        dialog.setOnClickListener(new ApproveRejectAssignmentDialog.OnClickListener() {
            @Override
            public void onClick(Dialog the_dialog, int which) {
                if(which == DialogInterface.BUTTON_POSITIVE){
                    getSubmittedHomeWorkDetailTeacher();
                }

                the_dialog.dismiss();
            }
        });

        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * The result arrives through onWebRequestResponse. Without a student row there is no id to
     * send, so the no-record message is shown and nothing is requested.
     */
    public void getSubmittedHomeWorkDetailTeacher() {
        ViewAssignmentAStudentListModel model = getViewAssignmentAStudentListModel();
        if (model != null) {
            UpdateAssignmentStatusRequestModel requestModel = new UpdateAssignmentStatusRequestModel();
      requestModel.id = model.getId();

            displayProgressBar(false);
            getWebRequestHelper().getSubmittedHomeWorkDetailTeacher(requestModel, this);
        }
        else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }

    /**
     * Called after each successful load, this sends an update only for a pending submission, so
     * reopening one that has already been reviewed sends nothing.
     */
    private void updateStatus() {
        if (data == null) {
            return;
        }

        if (!data.isPendding()) {
            return;
        }

        UpdateHomeWorkStatusRequestModel requestModel = new UpdateHomeWorkStatusRequestModel();
       requestModel.Id=data.getId();
       requestModel.Status="6";

        getWebRequestHelper().updateStatus(requestModel, this);
    }

    @Override
    public void onBackPressed() {

        // Returns the latest detail to the caller as JSON under "DATA" with RESULT_OK; if no
        // detail ever loaded, no result is set.
        if (data != null) {
            Intent intent = new Intent();
            intent.putExtra("DATA", new Gson().toJson(data));
            setResult(RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed first so the progress bar closes even when the unauthorized check returns
        // early.
        dismissProgressBar();

        // A true result means checkUnAuthCode has already handled the response, so nothing else is
        // processed.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        // Only id 31 is parsed here, as a detail response; other responses, such as the status
        // update, get only the checks above and the base class handling.
        switch (webRequest.getWebRequestId()) {
            case 31:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        ViewAssignmentDetailResponseModel responseModel = webRequest.getResponsePojo(ViewAssignmentDetailResponseModel.class);
        // Cleared before parsing, so a null or error response leaves no attachments, and the
        // notify at the end empties the rows.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                // On success the field is overwritten even when getData returns null, in which
                // case the header keeps its old text and no status update is sent.
                data = responseModel.getData();
                if (data != null) {
                    setData(data);

                    List<String> urlPath = data.getUrlPath();
                    if (urlPath != null) {
                        list.addAll(urlPath);
                        if (adapter!=null){
                            adapter.updateData(list);
                        }
                    }

                    // Runs after the views are filled, using the detail just stored, so isPendding
                    // reflects this response.
                    updateStatus();
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

        // Runs on every path, including null and error responses, so the rows always match the
        // list's current contents.
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ties the no-record message to the attachment count: zero shows it, and one or more hides it.
     */
    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
