/*
 * Hosts a two-tab pager for class and individual chat, together with a faculty record passed in
 * the launch intent as JSON. initializeComponent builds the pager and then makes the startup
 * calls. When a page is selected, the faculty model is parsed again from the intent and handed to
 * that page's fragment before its onPageSelected runs. Activity results are forwarded to whichever
 * fragment is showing, and web responses are routed by request id.
 */
package com.app.ui.main.parent.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.FacultyModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.webresponsemodel.LibraryCartResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.chat.fragment.group.GroupChatFragment;
import com.app.ui.main.parent.chat.fragment.individual.IndividualChatFragment;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

public class ChatActivity extends ParentBaseActivity {

    TabLayout tabs_view;
    ViewPager view_pager;
    private FloatingActionButton iv_add_dialog;

    /**
     * Parses the "DATA" extra into a FacultyModel with Gson on every call. It returns null when
     * there are no extras or the string fails isValidString, so the fragments may receive null.
     */
    public FacultyModel getFacultyModel() {
        Bundle arg = getIntent().getExtras();
        if (arg != null) {
            String msgModel = arg.getString("DATA");
            if (isValidString(msgModel)) {
                Gson gson = new Gson();
                return gson.fromJson(msgModel, FacultyModel.class);
            }
        }
        return null;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);
        setupViewPager();
        getLibraryCartList();
        getAwsUser();
    }

    /**
     * Fragments are added in a fixed order, so page 0 is GroupChatFragment and page 1 is
     * IndividualChatFragment. onPageSelected casts by position on that order, so reordering the
     * addFragment calls would throw ClassCastException. The listener is attached before the
     * adapter is set.
     */
    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new GroupChatFragment(), "Class");
        viewPagerAdapter.addFragment(new IndividualChatFragment(), "individual");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each selection passes a freshly parsed faculty model to the page and then lets
                // the page react through onPageSelected; positions other than 0 or 1 skip the
                // update.
                AppBaseFragment baseFragment = viewPagerAdapter.getItem(position);
                if (position == 0) {
                    GroupChatFragment groupChatFragment = (GroupChatFragment) baseFragment;
                    groupChatFragment.update(getFacultyModel());
                } else if (position == 1) {
                    IndividualChatFragment individualChatFragment = (IndividualChatFragment) baseFragment;
                    individualChatFragment.update(getFacultyModel());
                }
                viewPagerAdapter.getItem(position).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat;
    }


    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getLibraryCartList();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getLibraryCartList();
    }

    public void getLibraryCartList() {
    }


    /**
     * The progress bar is dismissed before the unauthorised check, so it stops even when that
     * check ends handling; id 8 is the only id handled here, and other ids reach only the
     * superclass.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 8:
                handleResponse(webRequest);
                break;
        }
    }

    /**
     * When the reply is flagged as an error, its message is shown if it passes isValidString; a
     * null reply is ignored.
     */
    private void handleResponse(WebRequest webRequest) {
        LibraryCartResponseModel responsePojo = webRequest.getResponsePojo(LibraryCartResponseModel.class);
        if (responsePojo != null) {
            if (responsePojo.isError()) {
                String errorMsg = responsePojo.getMessage();
                if (isValidString(errorMsg)) {
                    showErrorMsg(errorMsg);
                }
            } else {
                responsePojo.getData();
            }
        }
    }



    /**
     * Only the fragment on the current page receives the result, chosen by instanceof so any other
     * fragment type is skipped; the fragment on the other tab never sees it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int currentItem = view_pager.getCurrentItem();
        AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(currentItem);
        if (appBaseFragment instanceof GroupChatFragment) {
            GroupChatFragment groupChatFragment = (GroupChatFragment) appBaseFragment;
            groupChatFragment.onActivityResult(requestCode, resultCode, data);
        } else if (appBaseFragment instanceof IndividualChatFragment) {
            IndividualChatFragment individualChatFragment = (IndividualChatFragment) appBaseFragment;
            individualChatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
