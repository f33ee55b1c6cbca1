/*
 * Loads the videos for a selected date for the user's default student and lists them, fetching at
 * start, on swipe-to-refresh, after a date is picked, and on student or session change. The
 * selected date lives as a Calendar in tv_selected_date's tag: setCurrentDate writes it before the
 * first fetch, the date picker replaces it, and getTodayVideo reads it to build the request.
 * Responses reach onWebRequestResponse, which stops both spinners and sends request id 39 to
 * handleResponse. handleResponse refills the list the adapter was built with and toggles the
 * empty-state text. Tapping a row's play button opens an http or https link in a YouTube player or
 * a web-view player, depending on the item.
 */
package com.app.ui.main.parent.diary.todayViewo;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.DiaryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TodayVideoModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.StudentDiaryRequestModel;
import com.app.model.webresponsemodel.TodayVideoResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.diary.todayViewo.adapter.TodayVideoAdapter;
import com.app.ui.main.web_player.WebViewPlayerActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TodayVideoActivity extends ParentBaseActivity {
    /**
     * Created in the constructor and handed to the adapter once; handleResponse changes it in
     * place with clear and addAll, since assigning a new list would leave the adapter showing the
     * old one.
     */
    List<TodayVideoModel> list;
    CardView cv_date;
    TextView tv_selected_date;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    TodayVideoAdapter adapter;
    private TextView tv_no_record_found;

    public TodayVideoActivity() {
        list = new ArrayList<>();
    }


    /**
     * Set by the refresh listener and cleared by getTodayVideo, so the progress bar is skipped
     * only for the fetch a swipe started.
     */
    private boolean isSwipeRefresh = false;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_date = findViewById(R.id.cv_date);
        tv_selected_date = findViewById(R.id.tv_selected_date);
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);

        // The order matters: the adapter must exist before a response arrives, and the date tag
        // must be set before getTodayVideo, which returns without a request when the tag is null.
        initRecyclerView();
        setCurrentDate();
        updateViewVisibility(cv_date, View.GONE);
        cv_date.setOnClickListener(this);
        getTodayVideo();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                isSwipeRefresh = true;
                getTodayVideo();
            }
        });
    }

    private void setCurrentDate() {
        Calendar instance = Calendar.getInstance();
        Date currentDate = instance.getTime();
        // The shown date uses the default locale, while the request in getTodayVideo formats the
        // same Calendar with an English locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        final String currentDateStr = simpleDateFormat.format(currentDate);
        tv_selected_date.setTag(instance);
        tv_selected_date.setText(currentDateStr);
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new TodayVideoAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport itemClickSupport = new ItemClickSupport(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                final TodayVideoModel item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only taps on the play button act; taps elsewhere in the row are ignored.
                if (v.getId() == R.id.iv_play_video) {
                    String link = item.getLink();
                    item.getLinkType();
                    Bundle bundle = new Bundle();
                    // The link must pass isValidString and start with http or https; for example
                    // an ftp link reaches the second error branch.
                    if (isValidString(link)) {
                        if (URLUtil.isHttpUrl(link) || URLUtil.isHttpsUrl(link)) {
                            bundle.putString("DATA", link);
                            // Both players receive the link under the "DATA" key.
                            if (item.isYouTube()) {
                                bundle.putString("DATA", link);
                                goToYoutubePlayerActivity(bundle);
                            } else {
                                goToWebViewPlayer(bundle);
                            }
                        } else {
                            showErrorMsg("Invalid Video url");
                        }
                    } else {
                        showErrorMsg("Invalid Video url");
                    }

                }

            }
        });
    }

    private void goToYoutubePlayerActivity(Bundle bundle) {
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToWebViewPlayer(Bundle bundle) {
        Intent intent = new Intent(this, WebViewPlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void openUrlInChrome(String url) {
        try {
            Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // Chrome is not installed
            showErrorMsg("Google chrome not installed.");
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_video_activity;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cv_date) {
            showDateTimePicker(tv_selected_date);
            return;
        }
    }

    private long currentTime;

    public void showDateTimePicker(final TextView textView) {
        // minDate is a copy of the tagged date, used only to open the dialog on the current
        // selection's year, month and day.
        Calendar tag = (Calendar) textView.getTag();
        Calendar minDate = Calendar.getInstance();
        minDate.setTime(tag.getTime());
        // Starts as the current moment, so set(year, month, day) keeps the present time of day;
        // monthOfYear is zero-based like Calendar.MONTH, so the third month arrives as 2.
        final Calendar currentDate = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                currentDate.set(year, monthOfYear, dayOfMonth);
                Date date = currentDate.getTime();
                // Holds the picked date in milliseconds; nothing else in this class reads it.
                currentTime = currentDate.getTimeInMillis();
                // After a pick, the label switches to dd/MM/yyyy; the request still comes from the
                // tagged Calendar, not from this text.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String currentDateStr = simpleDateFormat.format(date);
                // The new Calendar replaces the tag before getTodayVideo reads it, so the fetch
                // uses the picked date.
                textView.setTag(currentDate);
                textView.setText(currentDateStr);
                getTodayVideo();
            }
        }, minDate.get(Calendar.YEAR),
                minDate.get(Calendar.MONTH),
                minDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // The list is refetched for the newly chosen student.
        getTodayVideo();
    }

    @Override
    public void onClickSession(SessionModel model) {
        super.onClickSession(model);
        // Dashboard data and the video list are both reloaded for the new session.
        getDashBoardData();
        getTodayVideo();
    }


    /**
     * Builds a homework count request from the diary entry's id and the user's default institute,
     * branch, student and session ids, and returns early when there is no user.
     */
    private void updateViewCount(DiaryModel diaryModel) {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        HomeworkCountRequestModel webRequestModel = new HomeworkCountRequestModel();
        webRequestModel.Id = diaryModel.getId();
        webRequestModel.InstituteId = userModel.getDefaultInstituteId();
        webRequestModel.BranchId = userModel.getDefaultBranchId();
        webRequestModel.StudentId = userModel.getDefaultStudentId();
        webRequestModel.SessionId = userModel.getDefaultSessionId();
        getWebRequestHelper().getHomeWorkCount(webRequestModel, this);
    }


    public void getTodayVideo() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        Calendar currentDate = (Calendar) tv_selected_date.getTag();
        if (currentDate == null) {
            return;
        }

        StudentDiaryRequestModel webRequestModel = new StudentDiaryRequestModel();

        // The server receives a date like "05-Mar-2024"; MMM is formatted in English whatever the
        // device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String currentDateStr = simpleDateFormat.format(currentDate.getTime());
        webRequestModel.WorkDate = currentDateStr;
        webRequestModel.InstituteId = userModel.getDefaultInstituteId();
        webRequestModel.BranchId = userModel.getDefaultBranchId();
        webRequestModel.StudentId = userModel.getDefaultStudentId();
        webRequestModel.SessionId = userModel.getDefaultSessionId();
        // Skipped during a swipe refresh, whose own spinner is already showing; the flag is then
        // reset so the next fetch shows the progress bar again.
        if (!isSwipeRefresh) {
            displayProgressBar(false);
        }
        isSwipeRefresh = false;
        getWebRequestHelper().getTodayVideo(webRequestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Both spinners stop for every response, before the unauthorised check can return early.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        dismissProgressBar();
        // When this reports an unauthorised response, nothing else runs, not even the superclass
        // handler.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        // 39: today video request
        if (webRequest.getWebRequestId() == 39) {
            handleResponse(webRequest);
            return;
        }
    }

    private void handleResponse(WebRequest webRequest) {
        TodayVideoResponseModel responseModel = webRequest.getResponsePojo(TodayVideoResponseModel.class);
        // Clearing first means an error response, a null response or null data all end with an
        // empty list and the no-record text shown.
        list.clear();
        if (responseModel != null) {
            if (responseModel.isError()) {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            } else {
                List<TodayVideoModel> data = responseModel.getData();
                if (data != null) {
                    list.addAll(data);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    /**
     * Shows the no-record text only when the list is empty; it runs after the adapter is notified,
     * so both reflect the same contents.
     */
    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
