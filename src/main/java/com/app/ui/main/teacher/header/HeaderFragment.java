package com.app.ui.main.teacher.header;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.utilities.DeviceScreenUtil;

/**
 * Use this for display header information of teacher
 */

public class HeaderFragment extends AppBaseFragment {


    //decare the view variable
    private ImageView iv_background, iv_user_image;
    private ProgressBar pb_user_image;

    private TextView tv_teacher_name, tv_teacher_mobile_no;
    private TextView tv_teacher_email;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_header_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        //get refernce of view from xml to code
        iv_background = getView().findViewById(R.id.iv_background);
        // Views are looked up through getView(), so this must run after the fragment's view
        // exists.
        iv_user_image = getView().findViewById(R.id.iv_user_image);
        pb_user_image = getView().findViewById(R.id.pb_user_image);

        tv_teacher_name = getView().findViewById(R.id.tv_teacher_name);
        tv_teacher_mobile_no = getView().findViewById(R.id.tv_teacher_mobile_no);
        tv_teacher_email = getView().findViewById(R.id.tv_teacher_email);

        //
        //let's calculate the height and width of the image view

        setUpImageSize();

        //setup teacher data in to view
        setupDate();
    }

    private void setUpImageSize() {

        //get width of the device
        int width = DeviceScreenUtil.getInstance().getWidth();

        // The cast assumes the background image sits directly inside a RelativeLayout in the
        // layout file; another parent type would throw here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_background.getLayoutParams();
        params.width = width;

        //calculate the height base on width
        int height = Math.round((width / 3.105f));
        params.height = height;

        iv_background.setLayoutParams(params);
    }

    private void setupDate() {

        //get teacher model from local database
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        // Image loading goes through the hosting AppBaseActivity, so nothing is bound when the
        // fragment is detached; the cast requires that host type.
        if (getActivity() == null) {
            return;
        }
        //load the image into the view
        ((AppBaseActivity) getActivity()).loadImage(getContext(), iv_user_image, pb_user_image, teacherModel.getPhoto(), R.drawable.no_image);

        //set the teacher name into view
        tv_teacher_name.setText(teacherModel.capitalizeFirstChar(teacherModel.getName()));

        //set the mobile number into view
        tv_teacher_mobile_no.setText(teacherModel.getMobileNo());

        //set the email into view
        tv_teacher_email.setText(teacherModel.getEmail());
    }
}
