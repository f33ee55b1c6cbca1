/*
 * Shows a teacher's upcoming scheduled classes in a pull-to-refresh list and opens a class link
 * when one is tapped in a row's description. A fetch starts when the view is set up, on each page
 * selection and on each swipe; the response replaces the contents of the one list object that the
 * adapter also reads. Tapping a description link makes the adapter store that link's URL as a
 * keyed tag on the text view; the item click then reads and clears the tag. It either starts a
 * meeting through the hosting activity or hands the URL to Chrome.
 */
package com.app.ui.main.teacher.live_class.upcomung_schedule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.UpcomingScheduleClassModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.UpcomingScheduleClassResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.live_class.upcomung_schedule.adapter.UpcomingScheduleAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class UpcomingScheduleFragment extends AppBaseFragment {
    RecyclerView recycler_view;

    SwipeRefreshLayout swipe_refresh;
    private TextView tv_no_record_found;

    /**
     * Shared by reference with the adapter, so it is only ever cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    List<UpcomingScheduleClassModel> list = new ArrayList<>();
    UpcomingScheduleAdapter adapter;


    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_upcoming_schedule;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Views are looked up on getView(), so this runs only after the fragment's view exists.
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        recycler_view = getView().findViewById(R.id.recycler_view);

        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);

        initRecyclerView();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                getUpcomingScheduleClass();
            }
        });

        // Loads the first page of data as soon as the views are bound; later loads come from page
        // selection or the swipe listener.
        onPageSelected();
    }

    @Override
    public void onPageSelected() {
        getUpcomingScheduleClass();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new UpcomingScheduleAdapter(list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // Only description taps matter; other clicks in the row fall through with no
                // effect.
                if (v.getId() == R.id.tv_description){
                    UpcomingScheduleClassModel model = list.get(position);
                    if (model == null){
                        return;
                    }

                    String title = model.getSubject() + " " + model.getClassX() + "(" + model.getSection() + ")";

                    // The URL sits in the tag keyed by R.id.tv_description, a separate slot from
                    // the plain tag that holds the row position. It is null unless a link span in
                    // the description was tapped.
                    Object objStartUrl = v.getTag(R.id.tv_description);
                    if (objStartUrl == null){
                        return;
                    }

                    String startUrl = (String) objStartUrl;

                    MyApplication.getInstance().printLog("Link", startUrl);
                    if (isValidString(startUrl)) {

                        if (getActivity() == null){
                            return;
                        }

                        // Clearing the tag means a later tap on plain description text finds no
                        // URL and does nothing, rather than reopening the last link.
                        v.setTag(R.id.tv_description, null);

                        if (startUrl.startsWith("https://classroom-host.example") && startUrl.contains("zoom.us")) {
                            // Takes the text after the last "&link=". For "...?id=1&link=abc" this
                            // gives "abc". If the marker is absent, the whole URL is the only
                            // piece and is checked instead.
                            String[] splitStartUrl = startUrl.split("&link=");
                            String link = splitStartUrl[splitStartUrl.length - 1];
                            MyApplication.getInstance().printLog("Link before split", link);
                            if (isValidString(link)) {
                                ((AppBaseActivity) getActivity()).startZoomMeting(startUrl, title);
                            }
                        }
                        else {
                            openUrlInChrome(startUrl);
                        }
                    }
                }
            }
        });
    }

    private void openUrlInChrome(String url) {
        try
        {
            Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        catch (ActivityNotFoundException e)
        {
            // Chrome is not installed
            showErrorMsg("Google chrome not installed.");
        }
    }

    public void getUpcomingScheduleClass() {

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }

        TeacherDashboardRequestModel requestModel = new TeacherDashboardRequestModel();
        requestModel.branchid = teacherModel.getDefaultBranchId();

        // The view may not be bound yet when this is called early, so the spinner is only touched
        // when it exists.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(true);
        }
        getWebRequestHelper().getUpcomingScheduleClass(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Stops the spinner before the unauthorised check, so it is never left running when that
        // check ends handling early.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }

        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }

        super.onWebRequestResponse(webRequest);

        // Only responses whose request id is 24 are handled here; any other id has already gone
        // through the base handler.
        if (webRequest.getWebRequestId() == 24) {
            handleResponse(webRequest);
        }

    }

    private void handleResponse(WebRequest webRequest) {
        // Clears the list first, so an error response or a body that fails to parse leaves it
        // empty and brings up the no-record message below.
        list.clear();
        UpcomingScheduleClassResponseModel responseModel = webRequest.getResponsePojo(UpcomingScheduleClassResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<UpcomingScheduleClassModel> models = responseModel.getData();
                if (models != null) {
                    list.addAll(models);
                }
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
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
