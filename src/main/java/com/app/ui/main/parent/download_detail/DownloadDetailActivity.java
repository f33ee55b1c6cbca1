/*
 * Shows the files of one download group. The group arrives as JSON under the "DATA" extra, and its
 * id plus the logged-in user's class, institute, branch, student and session ids form a
 * download-list request. The reply refills the list shared with the adapter. Tapping an item's
 * download icon builds a server URL and, after a permission check, queues the file with the system
 * DownloadManager. A background thread polls that download, and a broadcast receiver that is
 * registered at setup and unregistered in onDestroy shows a completion toast. The view icon opens
 * the file URL in a web view, and pull-to-refresh, a student change or a session change each
 * repeat the request.
 */
package com.app.ui.main.parent.download_detail;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.DownloadListModel;
import com.app.model.DownloadModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.DownloadRequestModel;
import com.app.model.webresponsemodel.DownloadListResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.download_detail.adapter.DownloadDetailAdapter;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.permissionsNew.PermissionHandler;
import com.permissionsNew.Permissions;
import com.rest.WebServices;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DownloadDetailActivity extends ParentBaseActivity {

    View frag_header;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    List<DownloadListModel> list = new ArrayList<>();
    DownloadDetailAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_download_detail;
    }

    /**
     * The extras are parsed again on every call. It returns null when there are no extras or when
     * isValidString rejects the JSON, and the title and each request depend on it.
     */
    DownloadModel getDownloadModel() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return null;
        }

        String json = bundle.getString("DATA");
        if (!isValidString(json)) {
            return null;
        }

        return new Gson().fromJson(json, DownloadModel.class);
    }

    private TextView tv_no_record_found;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        frag_header = findViewById(R.id.frag_header);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);


        /*  Hide  */
        updateViewVisibility(frag_header, View.GONE);
        updateViewVisibility(tv_no_record_found, View.GONE);
        /* Set title */
        DownloadModel model = getDownloadModel();
        if (model != null) {
            setHeaderTitle(model.getName());
        }

        // Registered before any download can be queued, so a completion broadcast cannot be
        // missed. onDestroy pairs it with unregisterReceiver.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        /* Init Methods */
        initRecyclerView();

        /* Initialize listeners */
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getDownload();
            }
        });

        /* Get Data */
        getDownload();
    }

    /*****************
     * RecyclerView
     ****************/

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = getVerticalLinearLayoutManager();
        recycler_view.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, and handleResponse clears and refills it in
        // place, so the field must not be reassigned.
        adapter = new DownloadDetailAdapter(list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                DownloadListModel model = adapter.getItem(position);
                if (model != null) {
                    // For institute id 7 and file "a.pdf" this gives the base URL followed by
                    // "account/Download?filename=7/Downloadlink/a.pdf".
                    String url = WebServices.GetPaymentUrl() + "account/Download?filename=" + getUserModel().getDefaultInstituteId() + "/Downloadlink/" + model.getAddFile();
                    // The id of the clicked view picks the action, and a click on any other view
                    // does nothing.
                    if (v.getId() == R.id.iv_download) {
                        printLog("Download File Url", url);
                        // beginDownload runs only if the check reports true at the moment it
                        // returns.
                        if (isPermissionGranted()) {
                            beginDownload(url);
                        }
                    } else if (v.getId() == R.id.iv_view_download) {
                        // The view action uses the same file path with the ViewFile endpoint
                        // instead of Download.
                        url = WebServices.GetPaymentUrl() + "account/ViewFile?filename=" + getUserModel().getDefaultInstituteId() + "/Downloadlink/" + model.getAddFile();
                        printLog("View File Url", url);
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", url);
                        goToWebViewActivity(bundle);
                    }
                }
            }


        });

    }

    public boolean isPermissionGranted() {
        // On API 33 and above it asks for the media read permissions. On older versions it asks
        // for WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkPermissionTIRAMISU();
        } else
            return goToForward();
    }

    private boolean checkPermissionTIRAMISU() {
        // A one-element array lets the anonymous handler write the result. The method returns
        // whatever the array holds when Permissions.check returns.
        final boolean[] isPermissionGranted = {false};
        String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO};
        Permissions.Options options = new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning");
        Permissions.check(DownloadDetailActivity.this, permissions, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                isPermissionGranted[0] = true;
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

                isPermissionGranted[0] = false;
            }
        });
        return isPermissionGranted[0];
    }

    private boolean goToForward() {

        final boolean[] isPermissionGranted = {false};
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Permissions.Options options = new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning");
        Permissions.check(DownloadDetailActivity.this, permissions, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                isPermissionGranted[0] = true;
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {

                isPermissionGranted[0] = false;
            }
        });
        return isPermissionGranted[0];

    }

    @Override
    public void onStudentChange(StudentModel student) {
        super.onStudentChange(student);
        getDownload();
    }

    @Override
    public void onClickSession(SessionModel session) {
        super.onClickSession(session);
        // A session change also reloads the dashboard data before fetching the list again.
        getDashBoardData();
        getDownload();
    }

    /*****************
     * Get Download List
     ****************/
    private void getDownload() {
        /* Get Login user */
        UserModel user = getUserModel();
        // A missing user, group or student ends the call quietly, so no request is sent and no
        // progress bar appears.
        if (user == null) {
            return;
        }

        DownloadModel selectedModel = getDownloadModel();
        if (selectedModel == null)
            return;
        /* Get Student user */
        StudentModel student = user.getStudentModel();
        if (student == null) {
            return;
        }


        // The group id and the student's class id sit alongside the institute, branch, student and
        // session ids taken from the user's defaults.
        DownloadRequestModel model = new DownloadRequestModel();
        model.DownloadLinkMasterId = selectedModel.getId();
        model.ClassmasterId = student.getClassId();
        model.InstituteId = user.getDefaultInstituteId();
        model.BranchId = user.getDefaultBranchId();
        model.StudentId = user.getDefaultStudentId();
        model.SessionId = user.getDefaultSessionId();

        /* Display Progress bar */
        displayProgressBar(false);

        /* Request for Download link List */
        getWebRequestHelper().getDownloadlinkList(model, this);
    }

    /*****************
     * Web Request Response
     ****************/
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

        /* Stop refresh */
        if (swipe_refresh != null) {
            // The spinner is stopped first, so it also stops when the unauthorised check returns
            // early.
            swipe_refresh.setRefreshing(false);
        }

        /* Check if UnAuth Code */
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        /* Call super for validation */
        super.onWebRequestResponse(webRequest);

        /* Process response */
        switch (webRequest.getWebRequestId()) {

            // Only responses with this id are handled here. Other responses get only the base
            // class's processing.
            case 41:
                handleResponse(webRequest);
                break;

        }
    }

    /*****************
     * Handle Response
     ****************/
    private void handleResponse(WebRequest webRequest) {
        /* Get Response Pojo */

        DownloadListResponseModel responseModel = webRequest.getResponsePojo(DownloadListResponseModel.class);
        // The list is cleared before the response is checked, so a null or error response empties
        // the screen and shows "No Record Found".
        list.clear();
        if (responseModel != null) {
            /* Process Response Pojo */
            if (responseModel.isError() == false) {
                List<DownloadListModel> vacancyModelList = responseModel.getData();
                if (vacancyModelList != null) {
                    list.addAll(vacancyModelList);
                }
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }

        /* Update Recycler view*/
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        /* Update No record found */
        updateNoDataView();
    }

    private void updateNoDataView() {
        // This runs after every response, so the empty-state text follows the list size each time.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Record Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }

    //START DOWNLOAD FILE URL CODE

    private long downloadID;

    private void beginDownload(String url) {
        String filename;
        // For ".../Downloadlink/report.pdf" the name is "report.pdf", and the next line turns it
        // into "Report.pdf". The part after the last slash must be non-empty, because substring(0,
        // 1) needs one character.
        filename = url.substring(url.lastIndexOf("/") + 1);
        filename = filename.substring(0, 1).toUpperCase() + filename.substring(1);
        // The file is saved under that name in the public Downloads folder. Its notification stays
        // visible after completion, and both mobile and Wi-Fi networks are allowed.
        DownloadManager.Request request =
                new DownloadManager.Request(Uri.parse(url))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setTitle(filename)
                        .setDescription("Downloading")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                        .setMimeType("*/*");

        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The polling thread and the broadcast receiver both read this field, so a second download
        // replaces the id and only the latest one is matched.
        downloadID = dm.enqueue(request);

        /* Poll the download status until it succeeds or fails */
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean downloading = true;
                // This loop runs on a background thread, so the screen stays responsive, until the
                // status is SUCCESSFUL or FAILED. When the query returns no row, it tries again at once.
                while (downloading) {

                    DownloadManager.Query q = new DownloadManager.Query();
                    q.setFilterById(downloadID);

                    Cursor cursor = dm.query(q);
                    try {
                        if (!cursor.moveToFirst()) {
                            continue;
                        }

                        // The status column decides the outcome: running only logs progress, while
                        // success and failure end the loop.
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                long bytes_total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if (bytes_total > 0) {
                                    long bytes_downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    // Multiplying before dividing keeps precision, so 250 of 1000
                                    // bytes gives 25. The value is only logged.
                                    int dl_progress = (int) (bytes_downloaded * 100L / bytes_total);
                                    printLog("File download", dl_progress + "");
                                }
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // Toasts must be shown on the UI thread. Having no break, this
                                // case falls through to the FAILED case, which ends the loop.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DownloadDetailActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            case DownloadManager.STATUS_FAILED:
                                downloading = false;
                                break;
                        }
                    } finally {
                        // The finally block also runs on the continue path, so each pass closes
                        // its cursor.
                        cursor.close();
                    }

                }
            }
        }).start();
    }

    private BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //Checking if the received broadcast is for our enqueued download by matching download id
            if (downloadID == id) {
                Toast.makeText(DownloadDetailActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // initializeComponent never ran, so the exception is caught and logged.
            unregisterReceiver(onDownloadComplete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //END DOWNLOAD FILE URL CODE


}
