/*
 * Lets the user draw on an image, save the result as a PNG and upload it as a submitted homework
 * attachment. initializeComponent wires the toolbar buttons and loads the image named by the DATA1
 * extra into a PhotoEditor. The brush button opens PropertiesBSFragment, whose callbacks change
 * the brush color, opacity and size. Saving needs write-storage permission: if it is missing, the
 * permission is requested, and onRequestPermissionsResult retries saveImage once it is granted. A
 * successful save records the path and URI that shareImage uses, and when teacher and assignment
 * data exist it sends an upload whose successful response closes the screen.
 */
package com.app.imageEditer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ViewAssignmentDetailModel;
import com.app.model.webrequestmodel.SaveImageRequestModel;
import com.app.ui.MyApplication;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;
import ja.burhanrashid52.photoeditor.ViewType;

import java.io.File;

public class ImageEditerActivity extends AppBaseActivity
        implements View.OnClickListener, PropertiesBSFragment.Properties , OnPhotoEditorListener {

    private static final String TAG = ImageEditerActivity.class.getSimpleName();
    /**
     * Authority passed to FileProvider when sharing. It must match a provider declared for the
     * app, or getUriForFile throws.
     */
    public static final String FILE_PROVIDER_AUTHORITY = "com.svm.elitesuite.core";
    /**
     * Request code for the storage permission prompt, checked again in onRequestPermissionsResult.
     */
    public static final int READ_WRITE_STORAGE = 52;

    /**
     * Path and file URI of the last successful save. mSaveImageUri stays null until a save
     * succeeds, which shareImage treats as nothing to share. A failed save sets the path to "" but
     * leaves the URI unchanged.
     */
    String mSaveImagePath;
    Uri mSaveImageUri;
    PhotoEditor mPhotoEditor;
    private PhotoEditorView mPhotoEditorView;
    private PropertiesBSFragment mPropertiesBSFragment;

    ImageView imgBrush;
    ImageView imgUndo;
    ImageView imgRedo;
    ImageView imgSave;
    ImageView imgClose;
    ImageView imgShare;
    TextView tv_upload_attachment;
    ProgressBar pb_image;

    /**
     * Parses the assignment from JSON in the DATA extra with Gson. Returns null when there are no
     * extras or isValidString rejects the string.
     */
    public ViewAssignmentDetailModel getViewAssignmentDetailModel(){
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String jsonData = bundle.getString("DATA");
            if(isValidString(jsonData)){
                return new Gson().fromJson(jsonData,ViewAssignmentDetailModel.class);
            }
        }
        return null;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_image_editer;
    }

    /**
     * Image location from the DATA1 extra. It is displayed in the editor and also sent as UrlPath
     * with the upload.
     */
    public String getImagePath() {
        Bundle bundle = getIntent().getExtras();
        return bundle != null ? bundle.getString("DATA1") : null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        //construct fragement for brush opacity and color
        mPropertiesBSFragment = new PropertiesBSFragment();
        // The activity receives brush color, opacity and size changes from the sheet through the
        // Properties callbacks.
        mPropertiesBSFragment.setPropertiesChangeListener(this);

        //initialize photo editor
        mPhotoEditorView = findViewById(R.id.photoEditorView);

        //find all view of activity
        imgBrush = findViewById(R.id.imgBrush);
        imgBrush.setOnClickListener(this);

        imgUndo = findViewById(R.id.imgUndo);
        imgUndo.setOnClickListener(this);

        imgRedo = findViewById(R.id.imgRedo);
        imgRedo.setOnClickListener(this);

        tv_upload_attachment = findViewById(R.id.tv_upload_attachment);
        tv_upload_attachment.setOnClickListener(this);

        imgSave = findViewById(R.id.imgSave);
        imgSave.setOnClickListener(this);

        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);

        imgShare = findViewById(R.id.imgShare);
        imgShare.setOnClickListener(this);

        pb_image = findViewById(R.id.pb_image);

        //build photo editor instance
        mPhotoEditor = new PhotoEditor.Builder(this, mPhotoEditorView)
                .setPinchTextScalable(true).build();
        // Registers for the editor's view add, remove and change events, which this class only
        // logs.
        mPhotoEditor.setOnPhotoEditorListener(this);

        // Loads the DATA1 image into the editor's source ImageView, the layer the drawings are
        // made over.
        loadImage(this,mPhotoEditorView.getSource(),pb_image,getImagePath(),R.drawable.no_image);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBrush:
                //enter drawable mode
                mPhotoEditor.setBrushDrawingMode(true);
                mPropertiesBSFragment.show(getSupportFragmentManager(), mPropertiesBSFragment.getTag());
                break;
            case R.id.imgRedo:
                mPhotoEditor.redo();
                break;
            case R.id.imgUndo:
                mPhotoEditor.undo();
                break;
            // Both the save icon and the upload label run saveImage, so each saves locally and
            // then uploads when the data is present.
            case R.id.imgSave:
                saveImage();
                break;
            case R.id.tv_upload_attachment:
                saveImage();
                break;
            case R.id.imgClose:
                onBackPressed();
                break;
            case R.id.imgShare:
                shareImage();
                break;
        }
    }

    /**
     * Sharing works only after a save. The file URI is turned into a content URI because on API 24
     * and above a file URI cannot be handed to another app.
     */
    private void shareImage() {
        if (mSaveImageUri == null) {
            showErrorMsg("Please save image to share");
            return;
        }
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, buildFileProviderUri(mSaveImageUri));
        startActivity(Intent.createChooser(sharingIntent, "Share image"));
    }

    private Uri buildFileProviderUri(@NonNull Uri uri) {
        // The file must lie under a path configured for the provider, or getUriForFile throws.
        return FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, new File(uri.getPath()));
    }


    /**
     * The save completes later, in the editor's callback, so the value returned is the path from
     * an earlier save, null or "", not the path of this save.
     */
    private String saveImage() {
        // Without permission, the system prompt is shown and nothing is saved now. A grant leads
        // back here through isPermissionGranted.
        if(requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            displayProgressBar(false,"Upload...");
            try {
                File file, directory;

                // The target folder is a subfolder of DCIM named after the app, with spaces
                // replaced by underscores; for example "My App" gives DCIM/My_App.
                directory = Environment
                        .getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DCIM + File.separator
                                        + getResources().getString(R.string.app_name).replace(" ","_"));

                // The result of mkdirs is not checked. If the folder cannot be made, createNewFile
                // throws and the catch below reports the error.
                directory.mkdirs();
                long mil = System.currentTimeMillis();
                // The file is named by the current time in milliseconds plus ".png", and an
                // existing file of that name is replaced.
                file = new File(directory, mil + ".png");

                if (file.exists()) file.delete();
                file.createNewFile();

                // After saving, the editor's added views are cleared, and transparency is kept in
                // the PNG.
                SaveSettings saveSettings = new SaveSettings.Builder()
                        .setClearViewsEnabled(true)
                        .setTransparencyEnabled(true)
                        .build();

                mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings,
                        new PhotoEditor.OnSaveListener() {
                            @Override
                            public void onSuccess(@NonNull final String imagePath) {
                                // Showing the saved file puts the flattened result into the source
                                // view, since the save cleared the separate drawn views.
                                mSaveImagePath = imagePath;
                                mSaveImageUri = Uri.fromFile(new File(imagePath));
                                mPhotoEditorView.getSource().setImageURI(mSaveImageUri);

                                TeacherModel model = getTeacherModel();
                                final ViewAssignmentDetailModel anObject = getViewAssignmentDetailModel();

                                // The upload only happens when both the teacher and the assignment
                                // data exist; otherwise the image is saved locally and the
                                // progress bar is dismissed.
                                if(model != null && anObject != null){

                                    model.getSession();

                                    SaveImageRequestModel saveImageRequestModel = new SaveImageRequestModel();
                                    saveImageRequestModel.Id = anObject.getId();
                                    saveImageRequestModel.BranchId = model.getDefaultBranchId();
                                    saveImageRequestModel.SessionId = model.getDefaultSessionId();
                                    saveImageRequestModel.StudentId = anObject.getStudentId();
                                    saveImageRequestModel.InstituteId = model.getDefaultInstituteId();
                                    // UrlPath carries the original image location from DATA1,
                                    // while AttFile1 is the newly saved edited file.
                                    saveImageRequestModel.UrlPath = getImagePath();
                                    saveImageRequestModel.AttFile1 = new File(imagePath);

                                    uploadImage(saveImageRequestModel);
                                } else {
                                    dismissProgressBar();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                mSaveImagePath = "";
                                dismissProgressBar();
                                showErrorMsg("Failed to save Image");
                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
                dismissProgressBar();
                showErrorMsg(e.getMessage());
                mSaveImagePath = "";
            }
        }
        return mSaveImagePath;
    }

    private void uploadImage(SaveImageRequestModel saveImageRequestModel){
        // This activity is passed as the listener, so the response arrives in
        // onWebRequestResponse.
        getWebRequestHelper().saveSubmittedHomeworkDetail(saveImageRequestModel,this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed for every response before any check. An unauthorized
        // response is left to the application, and processing stops there.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // 48: save submitted homework detail request
        if (webRequest.getWebRequestId() == 48) {
            handleResponse(webRequest);
        }

    }

    /**
     * On success, shows the server message if there is one and closes the screen. On error, shows
     * the message and keeps the screen open for another try. A null parsed body does nothing.
     */
    private void handleResponse(WebRequest webRequest) {
        AppBaseResponseModel appBaseResponseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if(appBaseResponseModel != null){
            if(!appBaseResponseModel.isError()){
                String message = appBaseResponseModel.getMessage();
                if(isValidString(message)){
                    showCustomToast(message);
                }
                onBackPressed();
            }else {
                String message = appBaseResponseModel.getMessage();
                if(isValidString(message)){
                    showErrorMsg(message);
                }
            }
        }
    }

    /**
     * Picking a color also closes the properties sheet, while opacity and size changes leave it
     * open.
     */
    @Override
    public void onColorChanged(int colorCode) {
        mPhotoEditor.setBrushColor(colorCode);
        if(mPropertiesBSFragment != null){
            mPropertiesBSFragment.dismiss();
        }
    }

    @Override
    public void onOpacityChanged(int opacity) {
        mPhotoEditor.setOpacity(opacity);
    }

    @Override
    public void onBrushSizeChanged(int brushSize) {
        mPhotoEditor.setBrushSize(brushSize);
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int colorCode) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
        printLog(TAG, "onAddViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
        printLog(TAG, "onRemoveViewListener() called with: viewType = [" + viewType + "], numberOfAddedViews = [" + numberOfAddedViews + "]");
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
        printLog(TAG, "onStartViewChangeListener() called with: viewType = [" + viewType + "]");

    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
        printLog(TAG, "onStopViewChangeListener() called with: viewType = [" + viewType + "]");
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {

    }

    /**
     * Returns only the current grant state. When permission is not granted, it starts the prompt
     * and returns false, and the outcome arrives later in onRequestPermissionsResult.
     */
    public boolean requestPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
        if (!isGranted) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    READ_WRITE_STORAGE);
        }
        return isGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //check that the result belongs to the storage permission request
        if (requestCode == READ_WRITE_STORAGE && grantResults.length > 0 && permissions.length > 0) {
            // Only the first entry is read, because requestPermission asks for exactly one
            // permission.
            isPermissionGranted(grantResults[0] == PackageManager.PERMISSION_GRANTED,
                    permissions[0]);
        }
    }

    /**
     * A denial does nothing and shows no message, so the user must tap save again.
     */
    public void isPermissionGranted(boolean isGranted, String permission) {
        if (isGranted) {
            //Do the work which needs permission here
            saveImage();
        }
    }
}
