/*
 * Shows camera, gallery and optional remove rows. Camera first asks for the camera permission,
 * then runs the TakePicture contract into a new file. Gallery runs GetContent and copies the
 * chosen content into the cache. Both paths end in picked, which calls the overridable onPicked
 * and dismisses the dialog, so subclasses change what their listener receives by overriding
 * onPicked and onRemoved. The pending camera file path is saved in the instance state, so a photo
 * taken while the activity was recreated is still matched to its file.
 */
package com.imagePicker;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.R;
import com.permissionsNew.PermissionHandler;
import com.permissionsNew.Permissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user take a photo with the camera app or pick an image from the gallery, and hands the
 * image file to the listener. Camera photos are written to the app's external Pictures dir through
 * the FileProvider whose authority is the package name; gallery picks are copied to the cache dir.
 */
public class ImagePicker2Dialog extends DialogFragment implements View.OnClickListener {
    /**
     * Arguments key for the remove-row flag; arguments survive recreation, unlike constructor
     * parameters.
     */
    private static final String ARG_SHOW_REMOVE = "show_remove";
    /**
     * Saved-state key for the path of the file the camera app is writing.
     */
    private static final String STATE_CAMERA_FILE = "camera_file";

    /**
     * In this class onPicked passes a one-element list.
     */
    public interface ProfilePicDialogListner {
        void onProfilePicSelected(List<File> files);

        void onProfilePicRemoved();
    }

    private ProfilePicDialogListner profilePicDialogListner;
    private File cameraFile;

    /**
     * Registered as a field initializer, during construction, as the Activity Result API requires.
     * A success flag alone is not trusted: the file must also exist with some bytes before it is
     * handed on.
     */
    private final ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(), taken -> {
                if (Boolean.TRUE.equals(taken) && cameraFile != null && cameraFile.length() > 0) {
                    picked(cameraFile);
                }
            });

    /**
     * GetContent yields null when the user backs out, and then nothing happens. A failed copy is
     * also dropped without telling the listener.
     */
    private final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(), uri -> {
                File file = uri == null ? null : copyToCache(uri);
                if (file != null) {
                    picked(file);
                }
            });

    /**
     * @param showRemove whether to offer removing the current picture.
     */
    public static ImagePicker2Dialog getNewInstance(boolean showRemove) {
        // The remove flag goes through the arguments bundle, so it is still there after the
        // fragment is recreated.
        return withArguments(new ImagePicker2Dialog(), showRemove);
    }

    /**
     * Generic so that subclass factories reuse the bundle setup and get their own type back, as
     * ProfilePicDialog.getNewInstance does.
     */
    static <T extends ImagePicker2Dialog> T withArguments(T dialog, boolean showRemove) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_SHOW_REMOVE, showRemove);
        dialog.setArguments(args);
        return dialog;
    }

    public void setProfilePicDialogListner(ProfilePicDialogListner profilePicDialogListner) {
        this.profilePicDialogListner = profilePicDialogListner;
    }

    public void showDialog(Context context, FragmentManager fragmentManager) {
        // The fragment tag is the simple name of the runtime class, so a subclass is tagged with
        // its own name.
        show(fragmentManager, getClass().getSimpleName());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ProfilePicDialogStyle);
        // Restores the pending camera file so that a result arriving after recreation reaches
        // picked rather than failing the null check.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_profile_pic, container, false);
        view.findViewById(R.id.ll_camera_lay).setOnClickListener(this);
        view.findViewById(R.id.ll_gallery_lay).setOnClickListener(this);
        View removeView = view.findViewById(R.id.ll_remove_lay);
        removeView.setOnClickListener(this);
        // With no arguments at all, the remove row is hidden.
        boolean showRemove = getArguments() != null && getArguments().getBoolean(ARG_SHOW_REMOVE);
        removeView.setVisibility(showRemove ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getPath());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_camera_lay) {
            // When the permission is already granted, onGranted runs before check returns. A
            // refusal does nothing here, because PermissionHandler.onDenied is empty by default.
            Permissions.check(requireActivity(), new String[]{Manifest.permission.CAMERA},
                    getString(R.string.rationale_photo_picker), null, new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    });
        } else if (id == R.id.ll_gallery_lay) {
            try {
                galleryLauncher.launch("image/*");
            } catch (ActivityNotFoundException ignored) {
                // no gallery app on the device
            }
        } else if (id == R.id.ll_remove_lay) {
            // Tells the listener before dismissing. dismissAllowingStateLoss also works after the
            // state has been saved, where a plain dismiss would throw.
            onRemoved();
            dismissAllowingStateLoss();
        }
    }

    private void openCamera() {
        // getExternalFilesDir can return null when shared storage is unavailable. The camera is
        // then silently not opened.
        File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        // A millisecond timestamp gives each photo its own name.
        cameraFile = new File(dir, "IMG-" + System.currentTimeMillis() + ".jpg");
        Context context = requireContext();
        try {
            // The FileProvider authority must equal the package name, since that is the authority
            // passed here.
            cameraLauncher.launch(FileProvider.getUriForFile(context, context.getPackageName(), cameraFile));
        } catch (ActivityNotFoundException ignored) {
            // no camera app on the device
        }
    }

    private File copyToCache(Uri uri) {
        Context context = requireContext();
        String name = null;
        // The display name is only a hint for the copy's name. A null cursor or a provider that
        // rejects the query leaves name null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // the provider has no display name
        }
        // Falls back to a timestamped JPEG name when the provider gives no name.
        if (name == null || name.isEmpty()) {
            name = "IMG-" + System.currentTimeMillis() + ".jpg";
        }
        File dir = new File(context.getCacheDir(), "picked");
        dir.mkdirs();
        // getName drops any directory part of the display name, so the copy always lands directly
        // in cache/picked. A later pick with the same name overwrites the earlier copy.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException e) {
            // A read or write failure yields null, so the listener is not called.
            return null;
        }
    }

    private void picked(File file) {
        // Notifies first, then dismisses; dismissAllowingStateLoss is used because a result can
        // arrive after the state has been saved.
        onPicked(file);
        dismissAllowingStateLoss();
    }

    /** Hands a picked image file to the listener. */
    protected void onPicked(File file) {
        // With no listener set, the pick is dropped but the dialog still closes.
        if (profilePicDialogListner != null) {
            profilePicDialogListner.onProfilePicSelected(Collections.singletonList(file));
        }
    }

    /** Tells the listener that the user chose to remove the picture. */
    protected void onRemoved() {
        if (profilePicDialogListner != null) {
            profilePicDialogListner.onProfilePicRemoved();
        }
    }
}
