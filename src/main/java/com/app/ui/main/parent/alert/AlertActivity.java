/*
 * Lists alerts for the default institute, branch, student and session of the signed-in user.
 * Alerts are fetched when the screen starts, on swipe-to-refresh and when the student or session
 * changes. A response with request id 9 replaces the shared list, refreshes the adapter and shows
 * or hides the empty message. Tapping an attachment's download view either opens the stored file
 * in another app or starts its download.
 */
package com.app.ui.main.parent.alert;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.AlertModel;
import com.app.model.AttachmentModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.AlertResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.alert.adapter.AlertAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlertActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    AlertAdapter adapter;
    /**
     * The adapter reads this list directly, so responses refill it in place rather than replacing
     * it.
     */
    List<AlertModel> list = new ArrayList<>();
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_alert;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        // Returns -1 for every fragment, as no fragment container is used on this screen.
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // Kept hidden until a response arrives; handleResponse decides whether to show it.
        updateViewVisibility(tv_no_record_found, View.GONE);
        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getAlert();
            }
        });
        // The first fetch runs after the adapter is attached, so the response has an adapter to
        // notify.
        getAlert();

    }

    /**
     * Uses the inner ItemClickSupport subclass below. The whole-row click handler is empty, so
     * only child-view clicks routed to onChildItemClicked do anything.
     */
    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new AlertAdapter(list);
        recycler_view.setAdapter(adapter);

        new ItemClickSupport(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View v) {

            }
        });
    }


    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getAlert();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change reloads the dashboard data as well as the alerts.
        getDashBoardData();
        getAlert();
    }


    private void getAlert() {
        UserModel model = getUserModel();

        // With no user there is no request, and the spinner is not turned on.
        if (model == null)
            return;

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = model.getDefaultInstituteId();
        requestModel.BranchId = model.getDefaultBranchId();
        requestModel.StudentId = model.getDefaultStudentId();
        requestModel.SessionId = model.getDefaultSessionId();

        // The spinner is turned on here and turned off when any web response arrives in
        // onWebRequestResponse.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(true);

        getWebRequestHelper().getAlert(requestModel, AlertActivity.this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The spinner stops before the auth check, so an unauthorized response does not leave it
        // spinning.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);

        // When checkUnAuthCode returns true, processing stops here and the base class handler is
        // skipped as well.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {

            // alert list request
            case 9:
                handleResponse(webRequest);
                break;
        }
    }


    private void handleResponse(WebRequest webRequest) {
        // The list is cleared first, so a null, failed or empty response leaves it empty and shows
        // the no-record text. A failed response also shows its message when isValidString accepts
        // it.
        AlertResponseModel response = webRequest.getResponsePojo(AlertResponseModel.class);

        list.clear();

        if (response != null) {
            if (!response.isError()) {
                List<AlertModel> data = response.getData();

                if (data != null) {
                    list.addAll(data);
                }
            } else {
                String msg = response.getMessage();

                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // For example, 3 returned alerts hide the no-record text, while 0 alerts or an error
        // response show it.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }


    }


    /**
     * Handles taps on child views inside an alert row; the row position selects the alert and the
     * child position selects its attachment.
     */
    class ItemClickSupport extends com.utilities.ItemClickSupport{
        public ItemClickSupport(final RecyclerView mRecyclerView){
            super(mRecyclerView);
        }

        @Override
        public void onChildItemClicked(RecyclerView recyclerView, int position, int clickedChildAdapterPosition,
                                       View v) {
            final AlertModel event = adapter.getItem(position);
            if (event == null)
                return;

            // Only the download view reacts; taps on other child views are ignored.
            if (v.getId() == R.id.ll_download) {
                List<AttachmentModel> attachmentList = event.getAttachment();

                if (attachmentList != null) {
                    if (attachmentList.size() > 0) {

                        // clickedChildAdapterPosition is used as the index into this alert's
                        // attachment list.
                        AttachmentModel model = attachmentList.get(clickedChildAdapterPosition);

                        if (model == null)
                            return;

                        String url = model.getLink();

                        // The link has to pass both URLUtil and the WEB_URL pattern; if it fails
                        // either check, the tap does nothing.
                        if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                            // isFileExists decides between opening a local copy and starting a
                            // download.
                            boolean isFileDownloaded = isFileExists(url);

                            if (isFileDownloaded) {
                                Intent target = new Intent();
                                target.setAction(Intent.ACTION_VIEW);
                                // The Uri from getFilePath is used twice: here for its path, which
                                // gives the file name and type, and below as the intent data. A
                                // null path stops the tap.
                                String pathData = getFilePath(url).getPath();
                                if (pathData == null)
                                    return;

                                File file = new File(pathData);
                                // The type comes from the text after the last dot, so for
                                // "report.v2.pdf" the lookup uses "pdf".
                                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.getName().substring(file.getName().lastIndexOf(".") + 1));
                                // Read permission is granted so the app that opens the Uri can
                                // read the file.
                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.setDataAndType(getFilePath(url), type);
                                try {
                                    startActivity(target);
                                } catch (ActivityNotFoundException e) {
                                    // If no installed app can handle the Uri and type, the user
                                    // sees a message and the activity does not crash.
                                    showErrorMsg("No app found to open this file");
                                }
                            } else {
                                // A file that is not yet stored locally is downloaded instead of
                                // opened.
                                downloadFile(url);
                            }
                        }
                    }
                }
            }
        }
    }
}
