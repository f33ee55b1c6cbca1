/*
 * Fills the dashboard header with the default student's photo, name, father's name and
 * class/section, and sizes the background image from the screen width. Tapping the student-name
 * row opens a StudentPopupWindow, and this fragment receives its selection through onClickStudent.
 * A selection updates the stored user's default student, branch and institute ids and institute
 * name, saves the user, redraws the header and notifies the optional listener. initializeComponent
 * must run first, because it creates the popup and looks up every view that the other methods use.
 */
package com.app.ui.main.parent.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.InstituteModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.student_window.StudentPopupWindow;
import com.customviews.TypefaceTextView;
import com.utilities.DeviceScreenUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * This class is responsible for setting the header data on dashboard
 */
public class HeaderFragment extends AppBaseFragment implements StudentPopupWindow.OnClickListener{

    //Variables
    StudentPopupWindow popupWindow;

    //Views
    private ImageView iv_background;
    private CircleImageView iv_user_image;
    private ProgressBar pb_user_image;
    private LinearLayout ll_student_name;
    private LinearLayout llStudentName;
    private TypefaceTextView tv_student_name;
    private TypefaceTextView tv_parent_name;
    private TypefaceTextView tv_class_section;

    /** Returning the Layout Id */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_header;
    }

    /**
     * Optional callback; when it is null, student changes are applied without notifying anyone.
     */
    private HeaderFragment.onStudentChangeListener onStudentChangeListener;
    public void setOnStudentChangeListener(HeaderFragment.onStudentChangeListener onStudentChangeListener) {
        this.onStudentChangeListener = onStudentChangeListener;
    }

    /** initialize the UI*/
    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // The popup is created before the views are looked up, and onClick assumes it already
        // exists.
        popupWindow = new StudentPopupWindow(getActivity(), getUserModel());
        popupWindow.setOnClickListener(this);

        //Initializing View
        iv_background = getView().findViewById(R.id.iv_background);
        iv_user_image = getView().findViewById(R.id.iv_user_image);
        pb_user_image = getView().findViewById(R.id.pb_user_image);

        ll_student_name = getView().findViewById(R.id.ll_student_name);
        tv_student_name = getView().findViewById(R.id.tv_student_name);
        tv_parent_name = getView().findViewById(R.id.tv_parent_name);
        tv_class_section = getView().findViewById(R.id.tv_class_section);

        // The fragment is the click listener, so onClick below routes taps by view id.
        ll_student_name.setOnClickListener(this);

        setUpImageSize();
        setUpData();
    }

    /** setup the required size of container on dashboard*/
    private void setUpImageSize() {
        int width = DeviceScreenUtil.getInstance().getWidth();

        // The cast requires the background image's parent to be a RelativeLayout; the params
        // object is mutated directly rather than passed back through setLayoutParams.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
        layoutParams.width = width;
        // The height keeps a fixed 3.105:1 ratio; for example, a width of 1080 gives 1080 / 3.105
        // ≈ 347.8, which rounds to 348.
        layoutParams.height = Math.round((float) width / 3.105f);
    }

    /** Setup click listener */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_student_name:
                // Ignores taps while the tooltip is already showing, so it is never shown twice.
                if (popupWindow.isTooltipShown()) {
                    return;
                }
                popupWindow.showToolTip(view);
                break;
        }
    }

    /** Dismiss the popup on destroy the view */
    @Override
    public void onDestroy() {
        // popupWindow is only assigned in initializeComponent, so it can still be null here.
        if (popupWindow != null && popupWindow.isTooltipShown()) {
            popupWindow.dismissTooltip();
        }
        super.onDestroy();
    }

    /** Called when student is selected
     * @param studentModel: StudentModel*/
    @Override
    public void onClickStudent(StudentModel studentModel) {
        // A null selection changes nothing: nothing is stored, the header stays the same and no
        // listener is called.
        if (studentModel == null) {
            return;
        }
        //Getting UserModel
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            //Setting Id's
            userModel.setDefaultStudentId(studentModel.getId());
            userModel.setDefaultBranchId(studentModel.getBranchId());
            userModel.setDefaultInstituteId(studentModel.getInstituteId());
            // The institute name is looked up in the user's institutes by the student's institute id.
            InstituteModel institute = new InstituteModel();
            institute.setId(studentModel.getInstituteId());
            List<InstituteModel> institutes = userModel.getInstitute();
            int index = institutes == null ? -1 : institutes.indexOf(institute);
            if (index > -1) {
                userModel.setInstituteName(institutes.get(index).getName());
            }

            //Updating stored user
            MyApplication.getInstance().loggedInUserUpdate(userModel);
            // The user is updated both in memory and in saved preferences.
            MyApplication.getInstance().updateUserInPrefs();
        }
        // The header refresh and the listener call still happen when no user model is available.
        setUserData(studentModel);
        if (onStudentChangeListener != null) {
            onStudentChangeListener.onStudentChange(studentModel);
        }
    }

    /** Setup the user data in the UI */
    private void setUserData(StudentModel studentModel) {
        ((ParentBaseActivity) getContext()).loadImage(getContext(), iv_user_image,
                pb_user_image,
                studentModel.getPhoto(),
                R.drawable.no_image);
        tv_student_name.setText(studentModel.getName());
        tv_parent_name.setText(studentModel.getFatherName());
        // For class "5" and section "A", this shows "Class(Sec.) : 5 (A)".
        tv_class_section.setText(String.format("Class(Sec.) : %s (%s)", studentModel.getClassX(), studentModel.getSection()));
    }

    /** Refresh the popup and header data */
    public void setData() {
        // Rebuilds the popup's contents first and then redraws the header from the current user
        // model.
        if (popupWindow != null) {
            popupWindow.setData();
        }
        setUpData();
    }

    /** Setup data */
    private void setUpData() {
        //Getting UserModel
        UserModel userModel = getUserModel();
        if (userModel != null) {
            //Getting Default Student
            List<StudentModel> studentModels = getUserModel().getStudent();
            if (studentModels != null) {
                StudentModel studentModel = new StudentModel();
                studentModel.setId(userModel.getDefaultStudentId());
                // Finds the default student by id; if no student matches, the header keeps
                // whatever it showed before.
                int position = studentModels.indexOf(studentModel);
                if (position > -1) {
                    setUserData(studentModels.get(position));
                }
            }
            else {
                // With no student list, a blank StudentModel is used, so every header field is set
                // from its empty getters.
                setUserData(new StudentModel());
            }
        }
    }

    /** Student change Listener */
    public interface onStudentChangeListener {
        /**
         * Called after the stored user has already been updated with the new default ids.
         */
        void onStudentChange(StudentModel studentModel);
    }
}
