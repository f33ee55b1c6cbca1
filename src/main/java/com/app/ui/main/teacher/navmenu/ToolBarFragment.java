/*
 * Runs the shared teacher toolbar that sits at the top of many screens. initializeComponent looks
 * up the toolbar views once the fragment view exists, wires their clicks to this fragment, and
 * then configures icons and title by testing which activity hosts it. A back tap goes to the
 * host's own back handling; every other tapped item is handed to the host through
 * ToolbarFragmentInterFace. The host can later push a title or cart count through the public
 * setters. On the dashboard, teacher data arriving through loggedInTeacherUpdate replaces the
 * title with the default branch name.
 */
package com.app.ui.main.teacher.navmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.BranchModel;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.forgotpassword.ForgotPasswordVerifyActivity;
import com.app.ui.login.MobileLoginActivity;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.teacher.attendance.AttendanceActivity;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.chat_detail.ChatDetailActivity;
import com.app.ui.main.teacher.class_attendance.ClassAttendanceActivity;
import com.app.ui.main.teacher.class_test.ClassTestActivity;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.dashboard.DashboardActivity;
import com.app.ui.main.teacher.exam_attendance.ExamAttendanceActivity;
import com.app.ui.main.teacher.exam_marks.ExamMarksActivity;
import com.app.ui.main.teacher.exam_roll_no.ExamRollNoActivity;
import com.app.ui.main.teacher.gallery.GalleryActivity;
import com.app.ui.main.teacher.gallery.GalleryDetailActivity;
import com.app.ui.main.teacher.geo_attendance.GeoAttendanceActivity;
import com.app.ui.main.teacher.homework.HomeWorkActivity;
import com.app.ui.main.teacher.leave_application.LeaveApplicationActivity;
import com.app.ui.main.teacher.leave_detail.LeaveDetailActivity;
import com.app.ui.main.teacher.library.LibraryActivity;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.library.search.LibrarySearchActivity;
import com.app.ui.main.teacher.live_class.LiveClassActivity;
import com.app.ui.main.teacher.my_notification.MyNotificationActivity;
import com.app.ui.main.teacher.non_scholastic.NonScholasticActivity;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.app.ui.main.teacher.notification.notification_class.NotificationClassActivity;
import com.app.ui.main.teacher.profile.ProfileActivity;
import com.app.ui.main.teacher.set_password.PasswordUpdateActivity;
import com.app.ui.main.teacher.submitted_homework.SubmittedHomeWorkActivity;
import com.app.ui.main.teacher.sylabus_update.SyllabusUpdateActivity;
import com.app.ui.main.teacher.view_assignment.ViewAssignmentActivity;
import com.app.ui.main.teacher.view_assignment_detail.ViewAssignmentDetailActivity;

import java.util.List;

/**
 * Toolbar fragment reused by every teacher screen. Its look depends only on the runtime type of
 * the host activity, so one layout can serve screens that need a menu icon, a back arrow, a cart
 * badge or a student picker.
 */
public class ToolBarFragment extends AppBaseFragment {

    /**
     * Title text. It is first set in onCreateView, can then be replaced by setHeader_name, and on
     * the dashboard it is filled by loggedInTeacherUpdate.
     */
    private TextView tv_header_name;
    /**
     * In every screen branch of onCreateView, exactly one of these two is visible: screens with
     * the menu hide the back arrow, and the reverse.
     */
    private ImageView iv_menu, iv_back;
    /**
     * Shown only when the host is NotificationActivity or AlertActivity. A tap on it reaches the
     * host through onToolbarItemClick.
     */
    private RelativeLayout rl_student_selection;
    /**
     * Shown only when the host is LibraryActivity. Taps on the container are forwarded to the host
     * like any other non-back item.
     */
    private RelativeLayout rl_cart;
    private ImageView iv_cart;
    /**
     * Badge text written by setCartTotal. It never shows a negative number.
     */
    private TextView tv_cart_total;

    @Override
    public void initializeComponent() {
        // The base setup runs first so the fragment is fully prepared before its views are looked
        // up here.
        super.initializeComponent();
        // Without an attached activity or an inflated view, the lookups below cannot run and every
        // view field stays null. setHeader_name, setCartTotal and loggedInTeacherUpdate then have
        // nothing to write to, so they must only be used after this succeeds.
        if (getActivity() == null || getView() == null)
            return;

        tv_header_name = (TextView) getView().findViewById(R.id.tv_header_name);
        iv_menu = (ImageView) getView().findViewById(R.id.iv_menu);
        iv_back = (ImageView) getView().findViewById(R.id.iv_back);
        rl_cart = (RelativeLayout) getView().findViewById(R.id.rl_cart);
        iv_cart = (ImageView) getView().findViewById(R.id.iv_cart);
        tv_cart_total = (TextView) getView().findViewById(R.id.tv_cart_total);
        rl_student_selection = (RelativeLayout) getView().findViewById(R.id.rl_student_selection);
        // All four clickable parts share this fragment as listener, and onClick tells them apart
        // by view id. The cart icon and badge get no listener of their own.
        iv_menu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        rl_student_selection.setOnClickListener(this);
        // This must come last because it changes the visibility and text of views found just
        // above. It is a private no-argument method, so it does not override the Fragment
        // lifecycle onCreateView.
        onCreateView();
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled locally, by running the host activity's own back
        // behaviour. As a result, it works the same way on every screen.
        if (view.getId() == R.id.iv_back) {
            if (getActivity() == null)
                return;
            getActivity().onBackPressed();
        } else {
            // every other toolbar item is handled by the hosting activity
            if (getActivity() == null)
                return;
            ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(view);
        }
    }


    /**
     * Callback contract for host activities. It receives the exact view that was tapped, so one
     * method serves every toolbar item except back.
     */
    public interface ToolbarFragmentInterFace {
        void onToolbarItemClick(View view);
    }

    /**
     * Lets the host replace the title chosen in onCreateView, for example with data it loaded
     * itself. It needs initializeComponent to have found the views first.
     */
    public void setHeader_name(String header_name) {
        tv_header_name.setText(header_name);
    }

    /**
     * Negative totals are clamped to zero before display. For example, -3 shows "0" and 5 shows
     * "5". The container's visibility is not changed here, so the badge is only seen on screens
     * where onCreateView showed rl_cart.
     */
    public void setCartTotal(int total) {
        if (total < 0)
            total = 0;

        tv_cart_total.setText(String.valueOf(total));
    }


    /**
     * Only the dashboard title depends on teacher data. Every other host ignores this call and
     * keeps the title set in onCreateView.
     */
    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        if (teacherModel == null)
            return;
        if (getActivity() == null)
            return;
        if (getActivity() instanceof DashboardActivity) {
            List<BranchModel> branchModels = teacherModel.getBranch();
            if (branchModels != null) {
                // This builds a probe model that carries only the default branch id and searches
                // the branch list with indexOf. That finds a match only if BranchModel.equals
                // treats a model with the same id as equal. For example, with branches [id 3
                // "North", id 7 "South"] and default id 7, the index is 1 and the title becomes
                // "South".
                BranchModel model = new BranchModel();
                model.setId(teacherModel.getDefaultBranchId());
                int id = branchModels.indexOf(model);
                // A result of -1 means no branch matched the default id, and the title is left as
                // it was. A null branch list is skipped above for the same reason.
                if (id > -1) {
                    BranchModel myModel = branchModels.get(id);
                    tv_header_name.setText(myModel.getName());
                }

            }


        }

    }

    /**
     * Picks one fixed toolbar setup per host by testing the activity type in order. The first
     * matching branch wins, so if one listed activity ever extends another, the subclass must be
     * tested earlier. A host not listed here keeps the visibility and text defined in the layout.
     * Each branch sets all four containers, so no state leaks between setups.
     */
    private void onCreateView() {

        if (getActivity() == null)
            return;
            if (getActivity() instanceof MobileLoginActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                // Some titles are literal text rather than string resources, so they are not
                // translated with the rest.
                tv_header_name.setText("Enter OTP");

            } else if (getActivity() instanceof DashboardActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);

            } else if (getActivity() instanceof ForgotPasswordActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText("Forgot Password");

            } else if (getActivity() instanceof ForgotPasswordVerifyActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText("Reset Password");

            } else if (getActivity() instanceof ApplyLeaveActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.apply_leave));

            } else if (getActivity() instanceof ProfileActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.profile));

            } else if (getActivity() instanceof AttendanceActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.attendance));

            } else if (getActivity() instanceof LeaveDetailActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.leave_detail));

            } else if (getActivity() instanceof LeaveApplicationActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.leave_application));

            } else if (getActivity() instanceof LibraryActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.VISIBLE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.library));

            } else if (getActivity() instanceof LibrarySearchActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.library));

            } else if (getActivity() instanceof CartActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.book_cart));

            } else if (getActivity() instanceof HomeWorkActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.create_assignment));

            } else if (getActivity() instanceof ClassAttendanceActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                // Reads the string through the fragment rather than the activity. Both give the
                // same app resources while the fragment is attached.
                tv_header_name.setText(getResources().getString(R.string.class_attendance2));


            } else if (getActivity() instanceof NotificationActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.VISIBLE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.notification));

            } else if (getActivity() instanceof NotificationClassActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText("Select Class");

            } else if (getActivity() instanceof MyNotificationActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.my_notification));

            } else if (getActivity() instanceof AlertActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.VISIBLE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.alert));

            } else if (getActivity() instanceof ExamMarksActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.examination_marks));

            } else if (getActivity() instanceof NonScholasticActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.non_scholastic));

            } else if (getActivity() instanceof ClassTestActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.class_test));

            } else if (getActivity() instanceof ExamAttendanceActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.examinations_attendance));

            } else if (getActivity() instanceof ExamRollNoActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.examinations_rollno));

            } else if (getActivity() instanceof GalleryActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.gallery));

            } else if (getActivity() instanceof GalleryDetailActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.gallery));

            } else if (getActivity() instanceof PasswordUpdateActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.set_password));

            } else if (getActivity() instanceof ChatActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.chat));

            } else if (getActivity() instanceof ChatDetailActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.chat));

            } else if (getActivity() instanceof SyllabusUpdateActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.syllabus_update));

            } else if (getActivity() instanceof LiveClassActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.live_class));

            } else if (getActivity() instanceof ViewAssignmentActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.view_assignment));

            } else if (getActivity() instanceof ViewAssignmentDetailActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.view_assignment));

            } else if (getActivity() instanceof CreateChapterTopicActivity) {
                updateViewVisibility(iv_menu, View.VISIBLE);
                updateViewVisibility(iv_back, View.GONE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.create_chapter_topic));

            } else if (getActivity() instanceof SubmittedHomeWorkActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.homework));

            } else if (getActivity() instanceof GeoAttendanceActivity) {
                updateViewVisibility(iv_menu, View.GONE);
                updateViewVisibility(iv_back, View.VISIBLE);
                updateViewVisibility(rl_cart, View.GONE);
                updateViewVisibility(rl_student_selection, View.GONE);
                tv_header_name.setText(getActivity().getResources().getString(R.string.geo_att));

            }

    }

    /**
     * Supplies the layout whose ids initializeComponent looks up. Each id used there must exist in
     * this layout, or the cast lookups return null and the listener calls fail.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.include_toolbar_teacher;
    }
}
