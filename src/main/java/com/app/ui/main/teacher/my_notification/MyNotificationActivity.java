/*
 * Lists a teacher's notifications with pull-to-refresh and opens or downloads a notification's
 * attachment when its download control is tapped. A fetch sends the teacher's institute, branch,
 * employee and session ids; the response for request id 58 refills the list shared with the
 * adapter and toggles a no-record message. For an attachment, a file URL is built from the payment
 * base URL, the institute id and the file name. If a local copy exists, it is handed to a viewer
 * app by its MIME type; otherwise a download starts.
 */
package com.app.ui.main.teacher.my_notification;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.MyNotificationModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.webrequestmodel.MyNotificationRequestModel;
import com.app.model.webresponsemodel.MyNotificationResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.notification.adapter.MyNotificationAdapter;
import com.obvavo.retrofitwrapper.WebRequest;
import com.rest.WebServices;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyNotificationActivity extends TeacherBaseActivity {
    RecyclerView recycler_view;

    SwipeRefreshLayout swipe_refresh;
    private TextView tv_no_record_found;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never replaced.
     */
    List<MyNotificationModel> list = new ArrayList<>();
    MyNotificationAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_my_notification;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);

        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getNotification();
            }
        });

        // Fetches once on setup; later fetches come from the swipe listener.
        getNotification();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new MyNotificationAdapter(list);
        recycler_view.setAdapter(adapter);

        new ItemClickSupport(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Returns when the adapter has no model at this position, so no URL is built from
                // missing data.
                MyNotificationModel model = adapter.getItem(position);
                if (model == null) {
                    return;
                }

                if (v.getId() == R.id.ll_download) {
                    if (isValidString(model.getAttechmentFile())) {

                        // With institute id 7 and file "a.pdf", this yields the base URL followed
                        // by "account/ViewFile?filename=7/EmpNotification/a.pdf". The same URL is
                        // used both to find the local copy and to download it.
                        String url = WebServices.GetPaymentUrl() + "account/ViewFile?" +
                                "filename=" + getTeacherModel().getDefaultInstituteId()
                                + "/" + "EmpNotification" + "/" + model.getAttechmentFile();
                        printLog("View File Url", url);
                        if (isFileExists(url)) {

                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);

                            // Resolves the local copy of the URL; a null path stops here before
                            // any File is made.
                            String filePath = getFilePath(url).getPath();
                            if (filePath == null) {
                                return;
                            }
                            File file = new File(filePath);

                            MimeTypeMap myMime = MimeTypeMap.getSingleton();
                            // The extension is everything after the last dot, so "a.tar.gz" gives
                            // "gz".
                            String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            // May be null for an unknown extension; the intent is then sent with
                            // no MIME type.
                            String type = myMime.getMimeTypeFromExtension(extension);

                            // Lets the receiving app read the file URI it is given.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(getFilePath(url), type);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                showErrorMsg("No app found to open this file");
                            }
                        } else {
                            downloadFile(url);
                        }
                    }
                }
            }
        });
    }

    private void getNotification() {

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        MyNotificationRequestModel requestModel = new MyNotificationRequestModel();
        requestModel.InstituteId = teacherModel.getDefaultInstituteId();
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.EmpMasterId = teacherModel.getId();
        requestModel.SessionId = teacherModel.getDefaultSessionId();

        // The null check keeps a fetch from failing if the refresh view is not yet bound.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }
        getWebRequestHelper().getMyNotification(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Stops the spinner first, so it does not keep spinning when the unauthorised check ends
        // handling early.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        if (webRequest.getWebRequestId() == 58) {
            handleResponse(webRequest);
        }

    }

    private void handleResponse(WebRequest webRequest) {
        MyNotificationResponseModel responseModel = webRequest.getResponsePojo(MyNotificationResponseModel.class);
        // Clearing before the checks means an error or an unparsed body shows an empty list and
        // the no-record message.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<MyNotificationModel> models = responseModel.getData();
                if (models != null) {
                    list.addAll(models);
                }
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The message is visible only when the list ended up with no entries.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

}
