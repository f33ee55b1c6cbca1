/*
 * Shows the selected student's library books on two tabs, currently issued and previously issued,
 * and a cart total in the toolbar. getStudentLibrary sends one request from the user's default ids
 * at start-up, on every resume and on student or session change. Its reply, handled in
 * handleResponse, is cached in data and pushed only to the tab that is showing at that moment.
 * Switching tabs later pushes the matching cached list into the newly selected fragment, so both
 * tabs stay current from that single request. The toolbar cart item opens the cart screen.
 */
package com.app.ui.main.parent.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.LibraryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LibraryResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.cart.CartActivity;
import com.app.ui.main.parent.library.fragment.current.CurrentIssuedFragment;
import com.app.ui.main.parent.library.fragment.past.PastIssuedFragment;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;

public class LibraryActivity extends ParentBaseActivity {

    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Last successful library reply; kept so each tab can be filled when it is selected, and left
     * unchanged when a later reply is an error.
     */
    LibraryModel data;
    /**
     * Floating action button from the shared layout; this screen binds it but hides it at once.
     */
    private FloatingActionButton iv_add_dialog;

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tabs_view = (TabLayout) findViewById(R.id.tabs_view);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        iv_add_dialog = (FloatingActionButton) findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);

        setupViewPager();
        getStudentLibrary(true);

    }

    private void setupViewPager() {

        view_pager.setNestedScrollingEnabled(false);
        // Tabs are added in this order, so page 0 is the current-issued list and page 1 the
        // past-issued list; the instanceof checks below do not depend on this order.
        viewPagerAdapter = new ViewPagerAdapter(getFm());

        viewPagerAdapter.addFragment(new CurrentIssuedFragment(), getResources().getString(R.string.current_issued));
        viewPagerAdapter.addFragment(new PastIssuedFragment(), getResources().getString(R.string.past_issued));

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected fragment is told about the selection even when no library data has
                // arrived yet.
                viewPagerAdapter.getItem(i).onPageSelected();
                // Fills the newly selected tab from the cached reply. For example, after a reply
                // arrives while page 0 is showing, only the current list is set; swiping to page 1
                // then gives the past fragment data.getPastIssue().
                if (data != null) {
                    AppBaseFragment fragment = viewPagerAdapter.getItem(i);

                    if (fragment != null && fragment instanceof CurrentIssuedFragment) {
                        CurrentIssuedFragment currentIssuedFragment = ((CurrentIssuedFragment) fragment);
                        currentIssuedFragment.updateData(data.getCurrentIssue());

                    } else if (fragment != null && fragment instanceof PastIssuedFragment) {
                        PastIssuedFragment pastIssuedFragment = ((PastIssuedFragment) fragment);
                        pastIssuedFragment.updateData(data.getPastIssue());

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        view_pager.setAdapter(viewPagerAdapter);
        // Binding the tabs after the adapter is set makes the tab titles match the two fragment
        // titles added above.
        tabs_view.setupWithViewPager(view_pager);

    }


    @Override
    public void onStudentChange(StudentModel student) {
        super.onStudentChange(student);
        getStudentLibrary(true);
    }

    @Override
    public void onClickSession(SessionModel session) {
        super.onClickSession(session);
        getDashBoardData();
        // A session change refreshes the shared dashboard data first and then reloads the library
        // for the new session.
        getStudentLibrary(true);
    }

    /**
     * Does nothing when no user is logged in; otherwise it builds the request from the user's
     * default institute, branch, student and session ids. The progress bar is only shown when the
     * caller asks for it; every call in this class asks for it.
     */
    public void getStudentLibrary(boolean showProgressBar) {

        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();

        if (showProgressBar)
            displayProgressBar(false);

        getWebRequestHelper().getLibrary(requestModel, this);

    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        // Only the cart item is handled here; other toolbar items are left to the base class.
        if (v.getId() == R.id.rl_cart) {
            goToCartActivity(null);
        }
    }

    /**
     * Opens the cart screen and adds any given extras to the intent; the toolbar passes null, so
     * no extras are added.
     */
    private void goToCartActivity(Bundle bundle) {
        Intent intent = new Intent(LibraryActivity.this, CartActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before the unauthorised check, so it is hidden even when
        // the method returns early.
        dismissProgressBar();
        // An unauthorised reply stops here, so neither the base class nor the library handler sees
        // it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // 15: library request id
        if (webRequest.getWebRequestId() == 15) {
            handleResponse(webRequest);
        }
    }

    private void handleResponse(WebRequest webRequest) {

        LibraryResponseModel responseModel = webRequest.getResponsePojo(LibraryResponseModel.class);

        if (responseModel != null) {
            if (!responseModel.isError()) {
                // The cached data is replaced even when the new data is null, so tab switches
                // after such a reply push nothing.
                data = responseModel.getData();

                if (data != null) {

                    // The toolbar cart count comes from the same library reply.
                    setCartTotal(data.getTotal());

                    // Only the visible page is updated now; the other page gets its list from the
                    // cache in onPageSelected when the user switches to it.
                    int pos = view_pager.getCurrentItem();
                    AppBaseFragment fragment = viewPagerAdapter.getItem(pos);

                    if (fragment != null && fragment instanceof CurrentIssuedFragment) {
                        CurrentIssuedFragment currentIssuedFragment = ((CurrentIssuedFragment) fragment);
                        currentIssuedFragment.updateData(data.getCurrentIssue());

                    } else if (fragment != null && fragment instanceof PastIssuedFragment) {
                        PastIssuedFragment pastIssuedFragment = ((PastIssuedFragment) fragment);
                        pastIssuedFragment.updateData(data.getPastIssue());
                    }

                }

            } else {
                String errorMessage = responseModel.getMessage();
                // An error is shown only when the server sent a non-empty message; the tabs keep
                // their earlier lists.
                if (isValidString(errorMessage))
                    showErrorMsg(errorMessage);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the cart screen refreshes both the issued
        // lists and the cart total.
        getStudentLibrary(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_library;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        // -1 means this activity has no container for hosting fragments; the tab fragments live in
        // the view pager instead.
        return -1;
    }
}
