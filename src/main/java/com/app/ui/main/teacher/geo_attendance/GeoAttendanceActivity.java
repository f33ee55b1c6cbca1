package com.app.ui.main.teacher.geo_attendance;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.webrequestmodel.AttendanceWithLocationRequestModel;
import com.app.ui.MyApplication;
import com.imagePicker.FileInformation;
import com.imagePicker.ProfilePicDialog;
import com.locationservice.LocationServiceNew;
import com.obvavo.retrofitwrapper.WebRequest;
import com.permissionsNew.PermissionHandler;
import com.permissionsNew.Permissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Use this for take teacher geo location attendance
 */

public class GeoAttendanceActivity extends AppBaseActivity {

    //use to get the current location of user
    public LocationServiceNew locationService;

    //session fields
    private double latitude, longitude;

    //declare view variable
    private ImageView iv_image_view, iv_camera;
    private TextView tv_submit;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_geo_attendance;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        //
        //allocate memory for variable

        //location service
        locationService = new LocationServiceNew(this);

        //
        //get reference of view from xml to code
        iv_image_view = (ImageView) findViewById(R.id.iv_image_view);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);

        tv_submit = (TextView) findViewById(R.id.tv_submit);

        //
        //set event listner on view
        iv_camera.setOnClickListener(this);

        tv_submit.setOnClickListener(this);

        // Check Permission For Location
        checkLocationPermission();

    }

    @Override
    public void onClick(View v) {

        //get id of click view
        int id = v.getId();

        //check user click which view
        switch (id) {

            case R.id.iv_camera:
                showImagePickerDialog(iv_image_view);
                break;

            case R.id.tv_submit:
                submit();
                break;

            default:
                break;
        }
    }


    //
    //show dialog for select image from gallery and camera
    private void showImagePickerDialog(final ImageView imageView) {

        //initialize the dialog
        ProfilePicDialog profilePicDialog = ProfilePicDialog.getNewInstance(true);

        //set the call back for get the callback
        profilePicDialog.setProfilePicDialogListner(new ProfilePicDialog.ProfilePicDialogListner() {
            @Override
            public void onProfilePicSelected(FileInformation fileInformation) {

                //build a unique file name from the current time
                String file_extension = "image_" + System.currentTimeMillis();

                //get bitmap from file information
                String filePath = fileInformation.getBitmapPathForUpload(GeoAttendanceActivity.this, 500, 500, "thumb/" + file_extension);

                // The picked image is first scaled to at most 500x500 and written under a "thumb/"
                // name, so the size check below measures that scaled copy, not the original file.
                File fileImage = new File(filePath);

                double fileImageinMb = filesize_in_megaBytes(fileImage);
                printLog("File Size", "" + fileImageinMb);

                // Anything over 10 MB is rejected before it is stored as the tag, so submit never
                // sees an oversized file from this pick; an earlier accepted path stays in place.
                if (fileImageinMb > 10f) {
                    showCustomToast("Sorry can't upload file size is large 10 mb");
                    return;
                }

                // The selected path is kept as a view tag keyed by the view id; submit reads it
                // back from the same key, so both must use R.id.iv_image_view.
                imageView.setTag(R.id.iv_image_view, filePath);

                // An empty path is still stored as the tag, but submit rejects it through
                // isValidString, so nothing is uploaded without a real image.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                loadImage(getApplicationContext(), imageView, null, filePath, R.drawable.no_image);
            }

            @Override
            public void onProfilePicRemoved() {

            }
        });

        profilePicDialog.showDialog(this, getFm());
    }

    @Override
    public void onLocationUpdate(double latitude, double longitude) {
        // Only the latest fix is kept; if no update has arrived before submit, the request carries
        // the default 0.0 for both coordinates.
        this.latitude = latitude;
        this.longitude = longitude;
        printLog("Location", String.format(Locale.ENGLISH, "Latitude: %f", latitude) + "    " + String.format(Locale.ENGLISH, "Longitude: %f", longitude));
    }

    @Override
    public void onAddressUpdate(String address) {
        printLog("121212", address);
    }


    private void checkLocationPermission() {

        String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE};
        Permissions.Options options = new Permissions.Options().setRationaleDialogTitle("Info").setSettingsDialogTitle("Warning");

        Permissions.check(this/*context*/, permission, null, null, new PermissionHandler() {
            @Override
            public void onGranted() {
                // Updates start only after permission is granted; locationService is created
                // before this check runs in initializeComponent.
                if (locationService != null)
                    locationService.startLocationUpdates();
            }

            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                // A denial is reported to the user; location updates stay off until permission is granted.
                showErrorMsg("Location permission is required to submit attendance");
            }
        });
    }

    @Override
    protected void onDestroy() {

        //stop the location service task
        if (locationService != null)
            locationService.stopLocationUpdates();

        // Location updates are stopped before the base teardown so no callbacks reach a destroyed
        // activity.
        super.onDestroy();
    }

    private void submit() {

        String imagePath = (String) iv_image_view.getTag(R.id.iv_image_view);
        if (!isValidString(imagePath)) {
            showErrorMsg("Please capture valid file");
            return;
        }

        //get teacher model from local database;
        TeacherModel teacherModel = getTeacherModel();
        // Without a stored teacher the submit quietly does nothing and no progress bar is shown.
        if (teacherModel == null) {
            return;
        }

        AttendanceWithLocationRequestModel model = new AttendanceWithLocationRequestModel();
        model.UserId = teacherModel.getId();
        model.ImageUrl = new File(imagePath);
        model.latitude = latitude;
        model.longitude = longitude;

        //call to web api for save attendance with location
        displayProgressBar(false);
        getWebRequestHelper().saveAttendanceWithLocation(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest response) {
        //dismiss the progressbar
        dismissProgressBar();

        //if un auth error or session expired
        if (MyApplication.getInstance().checkUnAuthCode(response)) {
            return;
        }

        int requestId = response.getWebRequestId();
        switch (requestId) {

            //save attendance with location request
            case 69:
                handleAttendanceWithLocationResponse(response);
                break;

            default:
                break;
        }
    }

    private void handleAttendanceWithLocationResponse(WebRequest response) {

        //get data model
        AppBaseResponseModel responseModel = response.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }

        if (!responseModel.isError()) {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                // The screen closes only when the server sends a non-empty message; a success with
                // no message leaves the user here.
                onBackPressed();
                showCustomToast(msg);
            }

        } else {
            String msg = responseModel.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        }
    }
}
