/*
 * Shows the selected student's hostel details: warden contact and photo, room placement, and a
 * day-by-day meal menu in a list. Each time the screen starts, the student changes or the session
 * changes, getHostel sends a request built from the user's default ids, and the reply comes back
 * through onWebRequestResponse to handleResponse. handleResponse fills the warden and room views
 * and refills the one list object the adapter shares, so the adapter sees the new rows once it is
 * notified. The no-record label depends only on whether the reply contained a warden.
 */
package com.app.ui.main.parent.hostal;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.HostelModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.HostelResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.hostal.adapter.HostelAdapter;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class HostelActivity extends ParentBaseActivity {

    ImageView iv_warden_image;
    ProgressBar pb_warden_image;

    TextView tv_warden_name;
    TextView tv_warden_mobile_no;
    TextView tv_warden_email;

    TextView tv_room_no;
    TextView tv_wing;
    TextView tv_floor;
    TextView tv_category;

    RecyclerView recycler_view;
    HostelAdapter adapter;
    List<HostelModel.MenuModel> list = new ArrayList<>();
    TextView tv_no_record_found;
    /**
     * Floating action button from the shared layout; this screen binds it but hides it at once.
     */
    private FloatingActionButton iv_add_dialog;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        iv_warden_image = (ImageView) findViewById(R.id.iv_warden_image);
        pb_warden_image = (ProgressBar) findViewById(R.id.pb_warden_image);

        tv_warden_name = (TextView) findViewById(R.id.tv_warden_name);
        tv_warden_mobile_no = (TextView) findViewById(R.id.tv_warden_mobile_no);
        tv_warden_email = (TextView) findViewById(R.id.tv_warden_email);

        tv_room_no = (TextView) findViewById(R.id.tv_room_no);
        tv_wing = (TextView) findViewById(R.id.tv_wing);
        tv_floor = (TextView) findViewById(R.id.tv_floor);
        tv_category = (TextView) findViewById(R.id.tv_category);
        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);

        // The request is sent before the adapter exists; handleResponse checks the adapter for
        // null, so a reply that arrives first still fills the list and the adapter shows it when
        // it is built.
        getHostel();
        initRecyclerView();
    }

    private void initRecyclerView() {

        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = getVerticalLinearLayoutManager();
        recycler_view.setLayoutManager(layoutManager);

        // The adapter keeps this same list object, so clearing and refilling list in
        // handleResponse changes what the adapter shows without calling updateData.
        adapter = new HostelAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);


        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });

    }


    /**
     * Fills the warden and room views only when each part of the model is present; a missing part
     * leaves those views showing their earlier values instead of clearing them.
     */
    private void setDetail(HostelModel hostelModel){
        HostelModel.WardenModel warden = hostelModel.getWarden();
        HostelModel.DetailModel detail = hostelModel.getDetail();
        hostelModel.getMenu();

        if(warden != null){
            String photo = warden.getPhoto();
            int width = 100;
            // Loads the warden photo into the image view with its progress bar, uses no_image as
            // the fallback, and passes 100 as the width.
            loadImage(HostelActivity.this, iv_warden_image, pb_warden_image, photo, R.drawable.no_image, width);

            tv_warden_name.setText(warden.getName());
            tv_warden_mobile_no.setText(warden.getMobileNo());
            tv_warden_email.setText(warden.getEmail());

        }

        if(detail != null){

            tv_room_no.setText(detail.getRoomNo());
            tv_wing.setText(detail.getWing());
            tv_floor.setText(detail.getFloor());
            tv_category.setText(detail.getCategory());

        }

    }

    @Override
    public void onStudentChange(StudentModel student) {
        super.onStudentChange(student);
        getHostel();
    }

    @Override
    public void onClickSession(SessionModel session) {
        super.onClickSession(session);
        // A session change refreshes the shared dashboard data first and then sends a new hostel
        // request for the new session.
        getDashBoardData();
        getHostel();
    }

    /**
     * Does nothing when no user is logged in; otherwise it builds the request from the user's
     * default institute, branch, student and session ids, with this activity as the callback.
     */
    private void getHostel() {

        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        getWebRequestHelper().getHostel(requestModel, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before the unauthorised check, so it is hidden even when
        // the method returns early.
        dismissProgressBar();
        // An unauthorised reply stops here, so neither the base class nor the hostel handler sees
        // it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // 6: hostel request id
        if (webRequest.getWebRequestId() == 6) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {

        HostelResponseModel responseModel = webRequest.getResponsePojo(HostelResponseModel.class);

        // The list is cleared before parsing, so a null reply, an error reply or a reply with no
        // menu leaves the menu list empty rather than showing stale rows.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {

                HostelModel hostelModel = responseModel.getData();

                if (hostelModel != null) {
                    setDetail(hostelModel);

                    List<HostelModel.MenuModel> myData = hostelModel.getDaywiseMenu();
                    if(myData != null){
                        list.addAll(myData);
                    }
                }

            } else {
                String errorMessage = responseModel.getMessage();
                // An error is shown only when the server sent a non-empty message; otherwise the
                // failure is silent apart from the empty list and the no-record label.
                if (isValidString(errorMessage))
                    showErrorMsg(errorMessage);
            }
        }

        if (adapter != null)
            adapter.notifyDataSetChanged();

        // The label is hidden only when the reply has data with a warden. For example, a reply
        // with room details and a menu but no warden still shows the no-record label.
        if(responseModel != null && (responseModel.getData() != null && responseModel.getData().getWarden() != null)){
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_hostel;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // -1 means this activity has no container for hosting fragments.
        return -1;
    }


}
