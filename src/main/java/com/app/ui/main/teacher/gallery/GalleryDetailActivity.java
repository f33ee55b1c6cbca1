/*
 * Shows a gallery item in two tabs, photos and videos, backed by a view pager. initializeComponent
 * builds the pager and its tabs, then sends a gallery request made from the logged-in user's
 * default institute, branch, student and session ids. Selecting a page calls onPageSelected on
 * that page's fragment. getGalleryModel restores the item that GalleryActivity passed as JSON
 * under the key DATA. It returns null when the extra is absent or fails isValidString.
 */
package com.app.ui.main.teacher.gallery;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.GalleryModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.gallery.fragment.photo.PhotoFragment;
import com.app.ui.main.teacher.gallery.fragment.video.VideoFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;

public class GalleryDetailActivity extends TeacherBaseActivity {
    ViewPagerAdapter viewPagerAdapter;
    TabLayout tabs_view;
    ViewPager view_pager;

    public GalleryModel getGalleryModel() {
        // The intent is reread and the JSON parsed on every call, so each call returns a new
        // GalleryModel instance.
        Intent extras = this.getIntent();
        Bundle bundle = extras.getExtras();
        if (bundle != null) {
            String dataStr = bundle.getString("DATA");
            if (isValidString(dataStr)) {
                return new Gson().fromJson(dataStr, GalleryModel.class);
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
        return R.layout.activity_gallery_detail_teacher;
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
        // Tab order follows addFragment order: position 0 is PhotoFragment and position 1 is
        // VideoFragment, which is how onPageSelected's position maps to a fragment.
        viewPagerAdapter.addFragment(new PhotoFragment(), "Photos");
        viewPagerAdapter.addFragment(new VideoFragment(), "Videos");


        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPagerAdapter.getItem(position).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Both fragments are added before the adapter is attached, so the pager's first page count
        // includes them.
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    public void getGallery() {
        UserModel logged_in_parent = getUserModel();
        // With no logged-in user no request is sent.
        if (logged_in_parent == null) return;
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.InstituteId = logged_in_parent.getDefaultInstituteId();
        model.BranchId = logged_in_parent.getDefaultBranchId();
        model.StudentId = logged_in_parent.getDefaultStudentId();
        model.SessionId = logged_in_parent.getDefaultSessionId();
        getWebRequestHelper().getGallery(model, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // An unauthorized response returns here, before the base class or the request-id switch
        // handles it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {

            case 21:
                handleResponse(webRequest);
                break;

        }
    }


    private void handleResponse(WebRequest webRequest) {

    }

}
