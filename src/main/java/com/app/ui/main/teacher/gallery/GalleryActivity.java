/*
 * Shows the teacher's gallery list for the default branch and opens a detail screen when an item
 * is tapped. initializeComponent binds the views, creates the adapter over a list this activity
 * owns, requests the gallery, then registers for user-preference updates so that a changed
 * logged-in teacher triggers a new request. Each response replaces the list contents in place,
 * refreshes the adapter and toggles the empty-state text. The tapped item goes to the detail
 * screen as JSON under the key DATA.
 */
package com.app.ui.main.teacher.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.GalleryModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.GalleryResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.gallery.adapter.GalleryAdapter;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends TeacherBaseActivity {

    /**
     * The adapter holds this same list, which is only cleared and refilled and never reassigned,
     * so the adapter always sees the current data.
     */
    private final List<GalleryModel> list = new ArrayList<>();
    RecyclerView recycler_view;
    GalleryAdapter adapter;
    TextView tv_no_record_found;

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_gallery_teacher;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        initRecyclerView();
        getGallery();
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the addListener call in initializeComponent.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel logged_in_staff) {
       getGallery();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new GalleryAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener((recyclerView, position, v1) -> {
            GalleryModel model = adapter.getItem(position);
            if (model == null) return;
            // Only taps on the view with id rl_layout open the detail screen; taps on other views
            // in the item do nothing.
            if (v1.getId() == R.id.rl_layout) {
                Bundle bundle = new Bundle();
                // A Bundle can carry the model as a JSON string;
                // GalleryDetailActivity.getGalleryModel parses it back from the same DATA key.
                String dataModel = new Gson().toJson(model);
                bundle.putString("DATA", dataModel);
                goToGalleryDetailActivity(bundle);
            }
        });
    }


    private void goToGalleryDetailActivity(Bundle bundle) {
        Intent intent = new Intent(this, GalleryDetailActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }



    public void getGallery() {
        TeacherModel logged_in_staff = getTeacherModel();
        // With no logged-in teacher no request is sent, so the list keeps its current contents.
        if (logged_in_staff == null) return;
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.BranchId = logged_in_staff.getDefaultBranchId();
        getWebRequestHelper().getGalleryTeacher(model, this);
    }


    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // An unauthorized response stops here, before the base class or handleResponse sees it.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) return;
        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {

            // Only responses with request id 21 update the list; any other id is left to the base
            // class call above.
            case 21:
                handleResponse(webRequest);
                break;

        }
    }


    private void handleResponse(WebRequest webRequest) {
        GalleryResponseModel responseModel = webRequest.getResponsePojo(GalleryResponseModel.class);
        // The list is cleared before the null and error checks. A missing or errored response
        // therefore leaves it empty and shows the no-record text.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<GalleryModel> data_list = responseModel.getData();
                if (data_list != null) {
                    list.addAll(data_list);
                }
            } else {
                String errorMsg = responseModel.getMessage();
                if (isValidString(errorMsg)) showErrorMsg(errorMsg);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }

}
