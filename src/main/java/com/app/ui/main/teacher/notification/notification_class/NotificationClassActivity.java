/*
 * Lets a teacher pick class-section pairs as targets for a notification and then saves it. On
 * start and on each swipe refresh, the screen asks the server for the default branch's classes and
 * sections. The response handler pairs them into one shared list, which the adapter renders. Row
 * taps and the select-all control flip selected flags on those same list objects. Save takes the
 * request passed as JSON in the "DATA" extra, adds the selected pairs to it and sends it. On
 * success, the activity returns RESULT_OK and closes. Responses are routed by web request id.
 */
package com.app.ui.main.teacher.notification.notification_class;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.ClassSectionModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.webrequestmodel.ClassListRequestModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.NewSaveNotificationRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.notification.notification_class.adapter.NotificationClassAdapter;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class NotificationClassActivity extends TeacherBaseActivity {

    RecyclerView recycler_view;

    NotificationClassAdapter adapter;
    SwipeRefreshLayout swipe_refresh;
    private LinearLayout ll_download;
    private ImageView cb_box;
    private TextView tv_save;
    private TextView tv_no_record_found;
    /**
     * Flips on each press of the select-all control and is pushed to every row; tapping single
     * rows does not update it, so it only reflects the last select-all press.
     */
    private boolean selectAll;

    /**
     * Parses a new model from the "DATA" extra on every call. It returns null when there are no
     * extras or the string is not valid, and in that case save does nothing.
     */
    NewSaveNotificationRequestModel getRequestModel() {
        NewSaveNotificationRequestModel notificationRequestModel = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String classRequest = bundle.getString("DATA");
            if (isValidString(classRequest)) {
                notificationRequestModel = new Gson().fromJson(classRequest, NewSaveNotificationRequestModel.class);
            }
        }
        return notificationRequestModel;
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        ll_download = (LinearLayout) findViewById(R.id.ll_download);
        cb_box = findViewById(R.id.cb_box);
        tv_save = (TextView) findViewById(R.id.tv_save);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
        tv_no_record_found = (TextView) findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);
        ll_download.setOnClickListener(this);
        tv_save.setOnClickListener(this);


        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getNotificationDropTeacher();
            }
        });

        getNotificationDropTeacher();


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_download) {
            // Sets every row to the same new value rather than inverting each row, so mixed
            // selections become all on or all off.
            selectAll = !selectAll;
            cb_box.setActivated(selectAll);
            for (ClassSectionModel classSectionModel : list) {
                classSectionModel.setSelected(selectAll);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.tv_save) {
            NewSaveNotificationRequestModel requestModel = getRequestModel();
            if (requestModel != null) {
                // Keeps only the class and section ids of the selected rows. If none are selected,
                // an empty ClassList is still sent.
                List<ClassListRequestModel> classList = new ArrayList<ClassListRequestModel>();
                for (ClassSectionModel classSectionModel : list) {
                    if (classSectionModel.isSelected()) {
                        ClassListRequestModel classListRequestModel = new ClassListRequestModel();
                        classListRequestModel.setClass_id(classSectionModel.getClass_id());
                        classListRequestModel.setSection_id(classSectionModel.getSection_id());
                        classList.add(classListRequestModel);
                    }
                }
                requestModel.ClassList = classList;

                TeacherModel teacherModel = getTeacherModel();
                if (teacherModel == null) {
                    return;
                }
                // The blocking progress bar is shown only when the swipe spinner is not already
                // running, so two loading indicators never appear together.
                if (!swipe_refresh.isRefreshing()) {
                    displayProgressBar(false);
                }
                getWebRequestHelper().newSaveNotification(requestModel, this);
            }
        }
    }

    /**
     * The adapter is given this same list object, so refreshes clear and refill it in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<ClassSectionModel> list = new ArrayList<ClassSectionModel>();

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new NotificationClassAdapter(list);
        recycler_view.setAdapter(adapter);
        new ItemClickSupport(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                ClassSectionModel classSectionModel = adapter.getItem(position);
                // Selection toggles only when the tapped child is the row's download area or
                // checkbox; taps elsewhere in the row just redraw.
                if (v.getId() == R.id.ll_download || v.getId() == R.id.cb_box) {
                    boolean selected = !classSectionModel.isSelected();
                    classSectionModel.setSelected(selected);
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getNotificationDropTeacher() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ClassTestRequestModel classTestRequestModel = new ClassTestRequestModel();
        classTestRequestModel.BranchId = teacherModel.getDefaultBranchId();

        // Same indicator rule as save: during a swipe refresh, its spinner already shows progress.
        if (!swipe_refresh.isRefreshing()) {
            displayProgressBar(false);
        }
        getWebRequestHelper().getNotificationDropTeacher(classTestRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Both indicators are cleared before the auth check, so they stop even when that check
        // ends handling early.
        dismissProgressBar();
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        // Ids other than 7 and 60 are passed only to the superclass and get no handling here.
        switch (webRequestId) {
            case 7:
                handleNotificationDropResponse(webRequest);
                break;
            case 60:
                handleSaveNotificationResponse(webRequest);
                break;
        }
    }

    private void handleSaveNotificationResponse(WebRequest webRequest) {
        AppBaseResponseModel appBaseResponseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (appBaseResponseModel == null) {
            return;
        }
        if (!appBaseResponseModel.isError()) {
            String successMsg = appBaseResponseModel.getMessage();
            if (isValidString(successMsg)) {
                showCustomToast(successMsg);
            }

            // RESULT_OK with an empty intent lets the caller know a notification was saved; on
            // error the screen stays open so the user can retry.
            setResult(Activity.RESULT_OK, new Intent());
            finish();

        } else {
            String errorMessage = appBaseResponseModel.getMessage();
            if (isValidString(errorMessage)) {
                showErrorMsg(errorMessage);
            }
        }
    }

    private void handleNotificationDropResponse(WebRequest webRequest) {
        ClassTestResponseModel responsePojo = webRequest.getResponsePojo(ClassTestResponseModel.class);
        if (responsePojo == null) {
            return;
        }
        // The list is cleared before the error check, so an error response also empties the screen
        // and shows the no-record text. The rows are rebuilt as new objects, so earlier selections
        // are lost on every refresh.
        list.clear();
        if (!responsePojo.isError()) {
            ClassTestResponseModel.DataModel data = responsePojo.getData();
            if (data != null) {
                List<ClassListModel> classList = data.getClassList();
                List<SectionListModel> sectionList = data.getSectionList();
                if (classList != null && sectionList != null) {
                    // Builds one row for each class-section pair whose section class id matches
                    // the class id, ignoring case. For example, classes {"1"} and sections
                    // {classId "1", id "a"}, {classId "2", id "b"} give one row, class "1" with
                    // section "a"; the section of class "2" is dropped.
                    for (ClassListModel classListModel : classList) {
                        for (SectionListModel sectionListModel : sectionList) {
                            if (sectionListModel.getClassId().equalsIgnoreCase(classListModel.getId())) {
                                ClassSectionModel classSectionModel = new ClassSectionModel();
                                classSectionModel.setClass_id(classListModel.getId());
                                classSectionModel.setClass_name(classListModel.getName());
                                classSectionModel.setSection_id(sectionListModel.getId());
                                classSectionModel.setSection_name(sectionListModel.getName());
                                classSectionModel.setNewNotificationCount(sectionListModel.getNewNotificationCount());
                                list.add(classSectionModel);
                            }
                        }
                    }
                }
            }
        } else {
            String errorMessage = responsePojo.getMessage();
            if (isValidString(errorMessage)) {
                showErrorMsg(errorMessage);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Chosen from the final list size, so the empty-state text also covers a null data payload
        // or a null class or section list.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_notification_class;
    }
}
