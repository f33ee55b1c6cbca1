/*
 * Shared toolbar fragment that inflates include_toolbar, finds its header, menu, back, session and
 * cart views, and then sets their visibility and the title text from the concrete type of the host
 * activity. initializeComponent finds the views and wires the clicks first, and only then calls
 * the private no-argument onCreateView, which needs those fields to be set. The back icon calls
 * the activity's onBackPressed directly. Every other tap is passed to the host through
 * ToolbarFragmentInterFace, so the host activity has to implement that interface. The public
 * setters change the header, the session text and the cart count after setup.
 */
package com.app.ui.main.parent.navmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.UserModel;
import com.app.ui.forgotpassword.ForgotPasswordActivity;
import com.app.ui.forgotpassword.ForgotPasswordVerifyActivity;
import com.app.ui.login.MobileLoginActivity;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.apply_leave.ApplyLeaveActivity;
import com.app.ui.main.parent.assignment_submit.SubmitAssignmentActivity;
import com.app.ui.main.parent.assignment_view.ViewAssignmentActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.cart.CartActivity;
import com.app.ui.main.parent.chat.ChatActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.chat_detail.ChatDetailActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.MainActivity;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.diary.todayViewo.TodayVideoActivity;
import com.app.ui.main.parent.download_detail.DownloadDetailActivity;
import com.app.ui.main.parent.downloads.DownloadActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.gallery.GalleryDetailActivity;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.library.search.LibrarySearchActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.profile.ProfileActivity;
import com.app.ui.main.parent.review.ReviewActivity;
import com.app.ui.main.parent.review.ReviewSubjectActivity;
import com.app.ui.main.parent.review.teacher_list.ReviewTeacherActivity;
import com.app.ui.main.parent.set_password.PasswordUpdateActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;

/**
 * All view fields stay null until initializeComponent finds a view and an activity, so the setters
 * below work only after that point.
 */
public class ToolBarFragment extends AppBaseFragment {
    private TextView tv_header_name;
    private ImageView iv_menu;
    private ImageView iv_back;
    private LinearLayout ll_current_session;
    private TextView tv_current_session;
    private RelativeLayout rl_cart;
    private ImageView iv_cart;
    /**
     * Shows the cart count written by setCartTotal; it is visible only when rl_cart is shown,
     * which onCreateView does for the library screen alone.
     */
    private TextView tv_cart_total;

    @Override
    public int getLayoutResourceId() {
        return R.layout.include_toolbar;
    }


    @Override
    public void initializeComponent() {
        // The superclass setup runs first; the null check below then stops the lookup when the
        // fragment is not attached or has no view yet, and every field stays null.
        super.initializeComponent();

        if (getActivity() == null || getView() == null)
            return;

        tv_header_name = (TextView) getView().findViewById(R.id.tv_header_name);

        iv_menu = (ImageView) getView().findViewById(R.id.iv_menu);
        iv_back = (ImageView) getView().findViewById(R.id.iv_back);
        ll_current_session = (LinearLayout) getView().findViewById(R.id.ll_current_session);
        tv_current_session = (TextView) getView().findViewById(R.id.tv_current_session);
        rl_cart = (RelativeLayout) getView().findViewById(R.id.rl_cart);
        iv_cart = (ImageView) getView().findViewById(R.id.iv_cart);
        tv_cart_total = (TextView) getView().findViewById(R.id.tv_cart_total);
        // The back icon is handled here, while the menu icon, session bar and cart are passed to
        // the host; see onClick.
        iv_menu.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_current_session.setOnClickListener(this);
        rl_cart.setOnClickListener(this);
        // Called last because every branch in it writes to the fields found above.
        onCreateView();
    }

    @Override
    public void onClick(View view) {
        // Back is handled inside the fragment, so the host does not need to handle it in
        // onToolbarItemClick.
        if (view.getId() == R.id.iv_back) {
            if (getActivity() == null)
                return;
            getActivity().onBackPressed();
            return;
        } else {
            // The cast below throws ClassCastException when the host activity does not implement
            // ToolbarFragmentInterFace; the host tells the menu, session and cart taps apart by
            // the id of view.
            if (getActivity() == null)
                return;

            ((ToolbarFragmentInterFace) getActivity()).onToolbarItemClick(view);
        }
    }

    /**
     * Overwrites the title chosen by onCreateView; hosts such as ReviewTeacherActivity, whose
     * branch leaves the title empty, can fill it in here.
     */
    public void setHeader_name(String header_name) {
        this.tv_header_name.setText(header_name);
    }

    public void setCurrentSession(String current_session) {
        this.tv_current_session.setText(current_session);
    }

    /**
     * Negative totals are shown as zero: -3 gives "0" and 5 gives "5".
     */
    public void setCartTotal(int cart_total) {
        this.tv_cart_total.setText(String.valueOf(Math.max(cart_total, 0)));
    }

    /**
     * Implemented by host activities to receive every toolbar tap except the back icon.
     */
    public interface ToolbarFragmentInterFace {
        void onToolbarItemClick(View view);
    }

    /**
     * Only passes the update to the superclass, so the header text set by onCreateView stays as it
     * is.
     */
    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        super.loggedInUserUpdate(userModel);
    }

    /**
     * Uses the branch name as the title, and keeps the current title when there is no logged-in
     * user.
     */
    private void setUserData() {
        UserModel userModel = getUserModel();
        if (userModel != null) {
            this.setHeader_name(userModel.getBranchName());
        }
    }

    /**
     * A private overload with no arguments, so the fragment lifecycle never calls it;
     * initializeComponent is its only caller here. The branches are tested in order and the first
     * instanceof that matches wins, so if one listed activity extends another one listed later, it
     * must stay above it. When no branch matches, every view keeps the visibility and text from
     * the layout.
     */
    private void onCreateView() {
        if (getActivity() == null)
            return;
        UserModel userModel = getUserModel();
        // Screens inside a flow such as login or password recovery hide the menu and show back,
        // while top-level screens do the reverse.
        if (getActivity() instanceof MobileLoginActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Enter OTP");
        } else if (getActivity() instanceof MainActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            // The dashboard title is the institute name, or an empty string when no user is
            // loaded, which avoids passing null to setText.
            tv_header_name.setText(userModel != null ? userModel.getInstituteName() : "");
        } else if (getActivity() instanceof ForgotPasswordActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Forgot Password");
        } else if (getActivity() instanceof ForgotPasswordVerifyActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            tv_header_name.setText("Reset Password");
        } else if (getActivity() instanceof ProfileActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Profile");
        } else if (getActivity() instanceof AttendanceActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Attendance");
        } else if (getActivity() instanceof TimeTableActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("TimeTable");
        } else if (getActivity() instanceof FacultyActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Faculty");
        } else if (getActivity() instanceof DownloadActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            // Uses getContext() for resources, while the later branches use getActivity(); both
            // give the host's resources once the checks above have passed.
            tv_header_name.setText(getContext().getResources().getString(R.string.downloads));
        } else if (getActivity() instanceof DownloadDetailActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getContext().getResources().getString(R.string.downloads));
        } else if (getActivity() instanceof FeeActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Fees");
        } else if (getActivity() instanceof HostelActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Hostel");
        } else if (getActivity() instanceof TransportActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Transport");
        } else if (getActivity() instanceof ExaminationActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Examination");
        } else if (getActivity() instanceof ClassTestActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Class Test");
        } else if (getActivity() instanceof GalleryActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Gallery");
        } else if (getActivity() instanceof GalleryDetailActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Gallery");
        } else if (getActivity() instanceof NotificationActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Notification");
        } else if (getActivity() instanceof ChatListActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Chat");
        } else if (getActivity() instanceof ChatActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Chat");
        } else if (getActivity() instanceof ChatDetailActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Chat");
        } else if (getActivity() instanceof DiaryActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Diary");
        } else if (getActivity() instanceof TodayVideoActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Today Video");
        } else if (getActivity() instanceof AlertActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Alert");
        } else if (getActivity() instanceof ApplyLeaveActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Apply Leave");
        } else if (getActivity() instanceof LibraryActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.VISIBLE);
            tv_header_name.setText("Library");
        } else if (getActivity() instanceof LibrarySearchActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Library");
        } else if (getActivity() instanceof CartActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText("Book Cart");
        } else if (getActivity() instanceof PasswordUpdateActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getActivity().getResources().getString(R.string.set_password));
        } else if (getActivity() instanceof LiveClassActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getActivity().getResources().getString(R.string.live_class));
        } else if (getActivity() instanceof SubmitAssignmentActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getActivity().getResources().getString(R.string.submit_assignment));
        } else if (getActivity() instanceof ViewAssignmentActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getActivity().getResources().getString(R.string.submited_assignment));
        } else if (getActivity() instanceof SyllabusProgressActivity) {
            updateViewVisibility(iv_menu, View.VISIBLE);
            updateViewVisibility(iv_back, View.GONE);
            updateViewVisibility(ll_current_session, View.VISIBLE);
            updateViewVisibility(rl_cart, View.GONE);
            tv_header_name.setText(getActivity().getResources().getString(R.string.syllabus_progress));
        } else if (getActivity() instanceof ReviewSubjectActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            updateViewVisibility(tv_header_name, View.VISIBLE);
            tv_header_name.setText("Subjects");
        } else if (getActivity() instanceof ReviewTeacherActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            updateViewVisibility(tv_header_name, View.VISIBLE);
            tv_header_name.setText("");
        } else if (getActivity() instanceof ReviewActivity) {
            updateViewVisibility(iv_menu, View.GONE);
            updateViewVisibility(iv_back, View.VISIBLE);
            updateViewVisibility(ll_current_session, View.GONE);
            updateViewVisibility(rl_cart, View.GONE);
            updateViewVisibility(tv_header_name, View.VISIBLE);
            tv_header_name.setText("Review");
        }
    }
}
