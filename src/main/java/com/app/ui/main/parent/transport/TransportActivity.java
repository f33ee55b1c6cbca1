/*
 * Shows the transport details (driver, vehicle, stop, route) for the current default student and
 * session, and opens a live map of the vehicle when its route allows it. initializeComponent binds
 * the views and fires the first transport request; student or session changes fire it again.
 * Replies come back through onWebRequestResponse, and handleResponse passes a usable payload to
 * setDetail. setDetail fills the views and stores the vehicle and route in fields, which onClick
 * later reads to build the map link.
 */
package com.app.ui.main.parent.transport;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TransportModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.TransportResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;

public class TransportActivity extends ParentBaseActivity {
    ImageView iv_driver_image;
    ProgressBar pb_driver_image;
    TextView tv_driver_name, tv_driver_licence, tv_driver_mobile_no, tv_vehicle, tv_registration_no, tv_stop, tv_route;
    TextView tv_no_record_found, tv_no_route_found;
    LinearLayout ll_map;
    /**
     * Set in setDetail from each new response, null included, so onClick always works from the
     * latest reply.
     */
    private TransportModel.RouteModel routeModel;
    private TransportModel.VehicleModel vehicle;
    private FloatingActionButton iv_add_dialog;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_driver_image = findViewById(R.id.iv_driver_image);
        pb_driver_image = findViewById(R.id.pb_driver_image);
        tv_driver_name = findViewById(R.id.tv_driver_name);
        tv_driver_mobile_no = findViewById(R.id.tv_driver_mobile_no);
        tv_driver_licence = findViewById(R.id.tv_driver_licence);
        tv_vehicle = findViewById(R.id.tv_vehicle);
        tv_registration_no = findViewById(R.id.tv_registration_no);
        tv_stop = findViewById(R.id.tv_stop);
        tv_route = findViewById(R.id.tv_route);
        ll_map = findViewById(R.id.ll_map);
        tv_no_route_found = findViewById(R.id.tv_no_route_found);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        // The map row has no click listener here; setDetail attaches one only when a route with a
        // valid pick time arrives.
        updateViewVisibility(iv_add_dialog, View.GONE);

        // The result is delivered asynchronously to onWebRequestResponse, not returned here.
        getTransport();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_transport;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ll_map) {
            // The map row stays clickable after a later response clears the route, so this guard
            // is what makes such clicks do nothing.
            if (vehicle == null || routeModel == null) {
                return;
            }
            String mapUrl = routeModel.getLocationURL();
            // The literal token #VNO# in the route's URL is replaced by the vehicle number; if the
            // token is absent the URL is used unchanged.
            mapUrl = mapUrl.replace("#VNO#", vehicle.getVehicalNo());
            // Both checks must pass, otherwise the click is ignored and no web view opens.
            if (URLUtil.isValidUrl(mapUrl) && Patterns.WEB_URL.matcher(mapUrl).matches()) {
                Bundle b = new Bundle();
                b.putString("DATA", mapUrl);
                goToWebViewActivity(b);
            }
        }
    }

    private void setDetail(TransportModel data) {
        TransportModel.DriverModel driver = data.getDriver();
        vehicle = data.getVehicle();
        routeModel = data.getRoute();
        if (driver != null) {
            // The driver photo loads into the image view with its progress bar, falling back to
            // the no_image drawable.
            loadImage(this, iv_driver_image, pb_driver_image, driver.getPhoto(), R.drawable.no_image, 100);
            tv_driver_name.setText(driver.getName());
            tv_driver_mobile_no.setText(driver.getMobileNo());
            tv_driver_licence.setText(driver.getDLNO());
        }
        if (vehicle != null) {
            tv_vehicle.setText(vehicle.getVehical());
            tv_registration_no.setText(vehicle.getRegNo());
            tv_stop.setText(vehicle.getStop());
            tv_route.setText(vehicle.getRoute());
        }
        if (routeModel != null) {
            // Only a valid pick time makes the map row clickable and colours it full red;
            // otherwise it gets the light red shade and no listener.
            if (routeModel.isValidPickTime()) {
                ll_map.setOnClickListener(this);
                ll_map.setBackgroundColor(getResources().getColor(R.color.color_red));
            } else {
                ll_map.setBackgroundColor(getResources().getColor(R.color.color_red_light));
            }
            updateViewVisibility(tv_no_route_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_route_found, View.VISIBLE);
        }
    }

    @Override
    public void onStudentChange(StudentModel donationChildListPojo) {
        super.onStudentChange(donationChildListPojo);
        getTransport();
    }

    @Override
    public void onClickSession(SessionModel session) {
        super.onClickSession(session);
        // A session change reloads the dashboard data as well as transport, because both depend on
        // the session id.
        getDashBoardData();
        getTransport();
    }

    private void getTransport() {
        UserModel userModel = getUserModel();
        // With no logged-in user nothing is requested, and the current views keep whatever they
        // already show.
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        // All four ids come from the user's stored defaults, so a session chosen elsewhere must
        // already be saved there.
        model.SessionId = userModel.getDefaultSessionId();
        getWebRequestHelper().getTransport(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before the unauthorised check, so it closes even when that
        // check ends handling early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // Only responses carrying request id 7 reach handleResponse; all others are left to the
        // superclass.
        if (webRequest.getWebRequestId() == 7) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        TransportResponseModel responsePojo = webRequest.getResponsePojo(TransportResponseModel.class);
        // A null payload skips detail and error handling but still falls through to the no-record
        // check below.
        if (responsePojo == null) {
        } else if (!responsePojo.isError()) {
            TransportModel currentData = responsePojo.getData();
            if (currentData != null) {
                setDetail(currentData);
            }
        } else {
            String errorMsg = responsePojo.getMessage();
            if (isValidString(errorMsg)) {
                showErrorMsg(errorMsg);
            }
        }

        // Decided separately from setDetail: a reply with vehicle and route but no driver still
        // fills those views and also shows the no-record text.
        if (responsePojo == null || responsePojo.getData() == null || responsePojo.getData().getDriver() == null) {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        } else {
            updateViewVisibility(tv_no_record_found, View.GONE);
        }
    }

}
