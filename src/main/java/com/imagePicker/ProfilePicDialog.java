package com.imagePicker;

import java.io.File;

/**
 * The camera/gallery picker of {@link ImagePicker2Dialog}, handing the picked image on as a
 * {@link FileInformation}.
 */
public class ProfilePicDialog extends ImagePicker2Dialog {

    /**
     * Hides the parent's interface of the same name. The setter below overloads the parent's
     * setter and does not replace it.
     */
    public interface ProfilePicDialogListner {
        void onProfilePicSelected(FileInformation fileInformation);

        void onProfilePicRemoved();
    }

    private ProfilePicDialogListner profilePicDialogListner;

    /**
     * @param showRemove whether to offer removing the current picture.
     */
    public static ProfilePicDialog getNewInstance(boolean showRemove) {
        return withArguments(new ProfilePicDialog(), showRemove);
    }

    public void setProfilePicDialogListner(ProfilePicDialogListner profilePicDialogListner) {
        this.profilePicDialogListner = profilePicDialogListner;
    }

    /**
     * Does not call super, so a listener set through the parent's setter is never told.
     */
    @Override
    protected void onPicked(File file) {
        if (profilePicDialogListner != null) {
            profilePicDialogListner.onProfilePicSelected(new FileInformation(file));
        }
    }

    @Override
    protected void onRemoved() {
        if (profilePicDialogListner != null) {
            profilePicDialogListner.onProfilePicRemoved();
        }
    }
}
