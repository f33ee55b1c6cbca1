/*
 * Teacher screen with Applied, Approved and Rejected tabs in a ViewPager. It fetches student leave
 * data for the logged-in teacher, keeps the latest successful payload in data, and pushes the
 * matching list into the tab that is currently shown. A fetch runs when the screen is set up and
 * again whenever the user prefs listener reports a teacher update; the listener is added in
 * initializeComponent and removed in onDestroy. Changing the page re-pushes the cached payload, so
 * each tab gets its list when it is selected, without a new request.
 */
package com.app.ui.main.teacher.leave_application;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.TeacherModel;
import com.app.model.teacher.webrequestmodel.StudentLeaveRequestModel;
import com.app.model.teacher.webresponsemodel.StudentLeaveResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.leave_application.fragment.applied.AppliedLeaveFragment;
import com.app.ui.main.teacher.leave_application.fragment.approved.ApprovedFragment;
import com.app.ui.main.teacher.leave_application.fragment.rejected.RejectedFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;

public class LeaveApplicationActivity extends TeacherBaseActivity {

    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Payload from the last successful response. While it is null, updateFragment does nothing.
     */
    StudentLeaveResponseModel.DataModel data;

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_leave_application;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tabs_view = (TabLayout) findViewById(R.id.tabs_view);
        view_pager = (ViewPager) findViewById(R.id.view_pager);

        // The pager and adapter must exist before any response can arrive, because updateFragment
        // reads both.
        setupViewPager();
        getStudentLeave(true);

        // Registration that makes loggedInTeacherUpdate fire; onDestroy removes it.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Refetches with the progress bar shown, so the lists follow the Id and branch of the
        // newly stored teacher.
        getStudentLeave(true);
    }

    private void setupViewPager() {

        view_pager.setNestedScrollingEnabled(false);

        viewPagerAdapter = new ViewPagerAdapter(getFm());
        // Page positions follow insertion order: 0 Applied, 1 Approved, 2 Rejected. updateFragment
        // chooses the list by the fragment's type, not by its position.
        viewPagerAdapter.addFragment(new AppliedLeaveFragment(), "Applied");
        viewPagerAdapter.addFragment(new ApprovedFragment(), "Approved");
        viewPagerAdapter.addFragment(new RejectedFragment(), "Rejected");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Tells the new page it was selected, then hands it the cached payload; before the
                // first response the hand-off returns early.
                viewPagerAdapter.getItem(i).onPageSelected();
                updateFragment();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);

        tabs_view.setupWithViewPager(view_pager);
    }

    /**
     * The fragment's swipe refresh and its dialog actions pass false, so they skip the blocking
     * progress bar. Nothing is sent when no teacher is stored.
     */
    public void getStudentLeave(boolean isProgress) {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        StudentLeaveRequestModel requestModel = new StudentLeaveRequestModel();
        // The request carries the teacher's own Id and default branch.
        requestModel.Id = teacherModel.getId();
        requestModel.BranchId = teacherModel.getDefaultBranchId();

        if (isProgress) {
            displayProgressBar(false);
        }

        getWebRequestHelper().getStudentLeave(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Dismissed first so the progress bar clears on every path, including the early return
        // below.
        dismissProgressBar();

        // When checkUnAuthCode returns true, the response goes no further, not even to the base
        // class.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {
            // Responses with id 13 are parsed here; any other id is seen only by the base class.
            case 13:
                handleCountryResponse(webRequest);
                break;
        }
    }

    private void handleCountryResponse(WebRequest webRequest) {
        StudentLeaveResponseModel model = webRequest.getResponsePojo(StudentLeaveResponseModel.class);
        if (model == null) {
            return;
        }

        // An error with an empty or invalid message shows nothing and keeps the previous payload.
        if (model.isError()) {
            String msg = model.getMessage();
            if (isValidString(msg)) {
                showErrorMsg(msg);
            }
        } else {
            // A non-error response with null data stores null, so updateFragment returns without
            // touching the tabs.
            data = model.getData();
            updateFragment();
        }
    }

    private void updateFragment() {
        if (data == null) {
            return;
        }

        // Only the visible page is updated; the other pages get their lists through
        // onPageSelected.
        int pos = view_pager.getCurrentItem();
        AppBaseFragment baseFragment = viewPagerAdapter.getItem(pos);
        if (baseFragment != null && baseFragment instanceof AppliedLeaveFragment) {
            ((AppliedLeaveFragment) baseFragment).updateData(data.getPendding());
        } else if (baseFragment != null && baseFragment instanceof ApprovedFragment) {
            ((ApprovedFragment) baseFragment).updateData(data.getApproved());
        } else if (baseFragment != null && baseFragment instanceof RejectedFragment) {
            ((RejectedFragment) baseFragment).updateData(data.getRejected());
        }
    }
}
