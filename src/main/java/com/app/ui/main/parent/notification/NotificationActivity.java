/*
 * Shows the current student's notices in a pull-to-refresh list and opens or downloads their
 * attachments. getNotification builds a request from the user's default institute, branch, student
 * and session. onWebRequestResponse stops the spinner and passes responses with id 10 to
 * handleResponse, which refills the list shared with NotificationAdapter. A fetch runs on first
 * load, on pull-to-refresh, and when the student or session changes. Attachment taps arrive in
 * onChildItemClicked with the notice position and the attachment position.
 */
package com.app.ui.main.parent.notification;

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
import com.app.model.webresponsemodel.NotificationResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.notification.adapter.NotificationAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    /**
     * The same list object is handed to NotificationAdapter, so it must be changed in place with
     * clear and addAll rather than reassigned. Otherwise the adapter would keep the old list.
     */
    List<AlertModel> list = new ArrayList<>();
    NotificationAdapter adapter;
    private TextView tv_no_record_found;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_notification;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        // Stays hidden until a response arrives; handleResponse decides whether it shows.
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getNotification();
            }
        });

        getNotification();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new NotificationAdapter(list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport itemClickSupport = new ItemClickSupport(recycler_view) {
            @Override
            public void onChildItemClicked(RecyclerView parent, int full_pos, int child_position, View child_view) {
                // full_pos picks the notice and child_position picks the attachment in that
                // notice's list. getItem reads the shared list directly, so full_pos must be in
                // range.
                AlertModel model = adapter.getItem(full_pos);
                if (model == null) return;

                if (child_view.getId() == R.id.ll_download) {
                    List<AttachmentModel> list = model.getAttachment();
                    if (list == null || list.size() <= 0) return;
                    AttachmentModel attachment = list.get(child_position);

                    if (attachment == null) return;

                    // The link must pass both URL checks. A link that fails either one is ignored
                    // with no message.
                    if (URLUtil.isValidUrl(attachment.getLink()) && Patterns.WEB_URL.matcher(attachment.getLink()).matches()) {
                        // An attachment already on disk is opened in another app; otherwise it is
                        // downloaded. NotificationChildAdapter uses the same isFileExists check to
                        // choose between the view icon and the download icon.
                        if (isFileExists(attachment.getLink())) {
                            // already downloaded: open it with a viewer app
                            Intent intent = new Intent();
                            intent.setAction(android.content.Intent.ACTION_VIEW);


                            // getFilePath is used twice: its path gives the file name for the MIME
                            // lookup, and the value itself becomes the intent data.
                            String filePath = getFilePath(attachment.getLink()).getPath();
                            if (filePath == null) return;
                            File file = new File(filePath);

                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            // The extension is everything after the last dot in the file name, so
                            // "a.b.pdf" gives "pdf".
                            String ext = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                            // For a name with no dot, lastIndexOf returns -1 and substring(0)
                            // takes the whole name, so "report" is looked up as the extension
                            // "report". An unknown extension leaves type null.
                            String type = mime.getMimeTypeFromExtension(ext);

                            // Gives the receiving app read access to the URI set as the intent
                            // data below.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(getFilePath(attachment.getLink()), type);

                            // If no app can handle the type, startActivity throws, and the
                            // exception is shown as a message instead.
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                showErrorMsg("No app found to open this file");
                            }

                        } else {
                            downloadFile(attachment.getLink());
                        }
                    }
                }
            }
        };

        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View view) {

            }
        });
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);
        // The request uses the user's default student, so a student change triggers a reload.
        getNotification();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getNotification();
    }

    private void getNotification() {
        UserModel model = getUserModel();
        // With no user model, nothing is sent and the spinner is not started.
        if (model == null) return;

        StudentDashBoardRequestModel req = new StudentDashBoardRequestModel();
        req.InstituteId = model.getDefaultInstituteId();
        req.BranchId = model.getDefaultBranchId();
        req.StudentId = model.getDefaultStudentId();
        req.SessionId = model.getDefaultSessionId();

        // The spinner is started here as well as in onRefresh, so the first load and student or
        // session changes also show it.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(true);
        getWebRequestHelper().getNotification(req, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The spinner is stopped before checkUnAuthCode, so it stops even when that check ends
        // handling early.
        if (swipe_refresh != null)
            swipe_refresh.setRefreshing(false);

        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 10:
                handleResponse(webRequest);
                break;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        NotificationResponseModel res = webRequest.getResponsePojo(NotificationResponseModel.class);
        // The list is emptied and redrawn before parsing, so a null or error response leaves no
        // stale notices on screen.
        list.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (res != null) {
            if (!res.isError()) {
                List<AlertModel> list = res.getData();
                if (list != null) {
                    this.list.addAll(list);
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

            } else {
                // An error response shows its message only when isValidString accepts it. The list
                // stays empty either way.
                String message = res.getMessage();

                if (isValidString(message))
                    showErrorMsg(message);
            }
        }

        // The empty-state text depends only on the final list size, so an error response or a null
        // data field shows it.
        if (list.size() > 0)
            updateViewVisibility(tv_no_record_found, View.GONE);
        else
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
    }
}
