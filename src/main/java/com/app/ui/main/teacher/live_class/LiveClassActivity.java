/*
 * Hosts two tabbed pages, upcoming schedules and schedule creation, in a ViewPager linked to a
 * TabLayout. Selecting a page and a logged-in teacher update both call that page's onPageSelected,
 * so the visible page reloads its data. The activity registers as a user-prefs listener in
 * initializeComponent and removes itself in onDestroy. The toolbar cart item opens the cart
 * screen, and each resume builds a request model carrying the teacher's default branch id.
 */
package com.app.ui.main.teacher.live_class;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.LibraryModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.live_class.create_schedule.CreateScheduleFragment;
import com.app.ui.main.teacher.live_class.upcomung_schedule.UpcomingScheduleFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;

public class LiveClassActivity extends TeacherBaseActivity {

    LibraryModel data;
    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // Pages come from the ViewPager adapter, so -1 is returned in place of a container
        // resource id.
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_live_class_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view=findViewById(R.id.tabs_view);
        view_pager=findViewById(R.id.view_pager);
        // Must follow the findViewById calls, because setupViewPager uses both views.
        setupViewPager();
        // Paired with removeListener in onDestroy, so teacher updates stop reaching this activity
        // once it is destroyed.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Both fields are set in setupViewPager; the guard covers an update that arrives before
        // the pager exists.
        if (view_pager != null && viewPagerAdapter != null) {
            viewPagerAdapter.getItem(view_pager.getCurrentItem());

            // Only the page now on screen is refreshed; the other tab reloads through the
            // page-change listener when it is selected.
            viewPagerAdapter.getItem(view_pager.getCurrentItem()).onPageSelected();
        }
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        // The order of addFragment sets the page indices: 0 is upcoming and 1 is create, and
        // onPageSelected(i) looks fragments up by these indices.
        viewPagerAdapter.addFragment(new UpcomingScheduleFragment(), getResources().getString(R.string.upcoming_schedule));
        viewPagerAdapter.addFragment(new CreateScheduleFragment(), getResources().getString(R.string.create_schedule));
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                viewPagerAdapter.getItem(i).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        // Links the tabs to the pages, so tab taps and swipes stay in step.
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        if (view.getId()==R.id.rl_cart){
            goToCartActivity(null);
        }
    }

    private void goToCartActivity(Bundle bundle) {
        Intent intent = new Intent(this, CartActivity.class);
        // A null bundle starts the cart with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void getStudentLibrary() {
        TeacherModel model = getTeacherModel();
        if (model == null) {
            return;
        }
        // Only the branch id is filled in, taken from the teacher's default branch; with no
        // teacher the method returns at once.
        StudentDashBoardRequestModel studentDashBoardResponseModel=new StudentDashBoardRequestModel();
        studentDashBoardResponseModel.BranchId=model.getDefaultBranchId();
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed first, so it is cleared even when the unauthorized-code
        // check returns early.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 15:
                handleResponse(webRequest);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation.
        getStudentLibrary();
    }

    private void handleResponse(WebRequest webRequest) {

    }
}
