/*
 * Shows one gallery entry in two tabs, Photos and Videos, backed by PhotoFragment and
 * VideoFragment inside a ViewPager. The entry arrives in the intent as the JSON string under
 * "DATA" that GalleryActivity stores. getGalleryModel parses it on each call, and PhotoFragment
 * calls it to fill its grid. The activity also sends the gallery request on start, student change
 * and session change. Replies with id 21 go to handleResponse, which leaves the screen unchanged.
 */
package com.app.ui.main.parent.gallery;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.GalleryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.gallery.fragment.photo.PhotoFragment;
import com.app.ui.main.parent.gallery.fragment.video.VideoFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

public class GalleryDetailActivity extends ParentBaseActivity {
    //instances
    ViewPagerAdapter viewPagerAdapter;

    //components
    TabLayout tabs_view;
    ViewPager view_pager;

    /**
     * Returns null when there are no extras or the "DATA" string is empty. Each call parses a new
     * GalleryModel, so no two callers share one instance.
     */
    public GalleryModel getGalleryModel() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String data = bundle.getString("DATA");
            if (isValidString(data)) {
                return new Gson().fromJson(data, GalleryModel.class);
            }
        }

        return null;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_gallery_detail;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);
        setupViewPager();

        getGallery();
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);

        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new PhotoFragment(), "Photos");
        viewPagerAdapter.addFragment(new VideoFragment(), "Videos");

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the selection on to the fragment at that position through its
                // onPageSelected hook.
                viewPagerAdapter.getItem(position).onPageSelected();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        view_pager.setAdapter(viewPagerAdapter);

        //setup view with viewpager
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public void onStudentChange(StudentModel model) {
        super.onStudentChange(model);

        getGallery();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);

        // A session switch refreshes the inherited dashboard data as well as the gallery request.
        getDashBoardData();
        getGallery();
    }

    public void getGallery() {
        UserModel userModel = getUserModel();

        if (userModel == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        // This activity is the callback, so the reply arrives in onWebRequestResponse below.
        getWebRequestHelper().getGallery(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // This screen has no swipe layout, so only the progress bar is dismissed before the
        // unauthorized check.
        dismissProgressBar();

        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);

        int id = request.getWebRequestId();
        switch (id) {
            // gallery request
            case 21:
                // The handler body is empty. Tab content comes from the GalleryModel in the
                // intent, not from this reply.
                handleResponse(request);
                break;
        }
    }

    private void handleResponse(WebRequest request) {

    }
}
