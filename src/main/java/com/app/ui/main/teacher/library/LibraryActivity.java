/*
 * Shows a teacher's library issues in two tabs, current and past, and opens the cart screen from
 * the toolbar. The library is fetched for the default branch on initialize, on every resume, and
 * whenever the logged-in teacher changes through the prefs listener. That listener is added here
 * and removed in onDestroy. The last successful payload is kept in data; a response updates the
 * cart total and refreshes only the fragment on the visible page. Each page change then pushes the
 * matching slice of data into the newly selected fragment.
 */
package com.app.ui.main.teacher.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.LibraryModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LibraryResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.library.fragment.current.CurrentIssuedFragment;
import com.app.ui.main.teacher.library.fragment.past.PastIssuedFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;

public class LibraryActivity extends TeacherBaseActivity {

    ViewPagerAdapter viewPagerAdapter;
    TabLayout tabs_view;
    ViewPager view_pager;
    /**
     * This holds the latest library payload. It is null until a successful response arrives and is
     * read again on each tab change, so a fragment that was hidden at load time still gets its
     * list.
     */
    LibraryModel data;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = (TabLayout) findViewById(R.id.tabs_view);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        setupViewPager();
        getStudentLibrary();
        // The matching removeListener in onDestroy stops prefs from calling loggedInTeacherUpdate
        // on this activity after it is destroyed.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model) {
        getStudentLibrary();
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);
        // The order of addFragment fixes the page indices: 0 is current issued and 1 is past
        // issued.
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new CurrentIssuedFragment(), getResources().getString(R.string.current_issued));
        viewPagerAdapter.addFragment(new PastIssuedFragment(), getResources().getString(R.string.past_issued));

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
               // The fragment's own onPageSelected runs first. Data is pushed only if a response
               // has already been stored; before that, switching tabs just selects the page.
               viewPagerAdapter.getItem(i).onPageSelected();
               if(data != null){
                   AppBaseFragment fragment = viewPagerAdapter.getItem(i);
                   if(fragment != null && fragment instanceof CurrentIssuedFragment)
                       ((CurrentIssuedFragment)fragment).updateData(data.getCurrentIssue());
                   else if(fragment != null && fragment instanceof PastIssuedFragment)
                       ((PastIssuedFragment)fragment).updateData(data.getPastIssue());
               }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        switch (v.getId()){
            case R.id.rl_cart:{
                // The cart is opened with no extras, so goToCartActivity skips putExtras.
                goToCartActivity(null);
            }
            break;
        }
    }
    private void goToCartActivity(Bundle data) {
        Intent intent = new Intent(this,CartActivity.class);
        if(data != null)
            intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_library_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    public void getStudentLibrary() {
        TeacherModel teacherModel = getTeacherModel();
        if(teacherModel == null)
            return;
        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();

        // Unlike the leave screen, the progress bar is shown on every fetch, including the ones
        // triggered by resume and teacher updates.
        displayProgressBar(false);
        getWebRequestHelper().getLibraryTeacher(requestModel,this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // request id of the teacher library call
        if (webRequest.getWebRequestId() == 15) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {
        LibraryResponseModel response = webRequest.getResponsePojo(LibraryResponseModel.class);
        if(response == null)
            return;
        if (response.isError() == false) {
            // data is assigned before its null check, so a successful reply with no payload also
            // clears the stored data that later tab changes read.
            data = response.getData();

            if(data == null)
                return;

            setCartTotal(data.getTotal());
            // Only the visible page is refreshed here; the other fragment receives its slice when
            // its tab is selected. For example, while on page 1, getPastIssue goes to
            // PastIssuedFragment and the current list waits for a switch to page 0.
            int pos = view_pager.getCurrentItem();
            AppBaseFragment fragment = viewPagerAdapter.getItem(pos);
            if(fragment != null && fragment instanceof CurrentIssuedFragment)
                ((CurrentIssuedFragment)fragment).updateData(data.getCurrentIssue());
            else if(fragment != null && fragment instanceof PastIssuedFragment)
                ((PastIssuedFragment)fragment).updateData(data.getPastIssue());
        } else {
            String errorMsg = response.getMessage();
            if (isValidString(errorMsg))
                showErrorMsg(errorMsg);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from CartActivity reloads the cart total
        // and both lists.
        getStudentLibrary();
    }
}
