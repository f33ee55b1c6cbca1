/*
 * Shows diary entries for one selected date, for the user's default student and session. The
 * selected date is a Calendar kept as the tag of tv_selected_date. It is set to today at start-up,
 * replaced by the date dialog, and read by getDiary to build the request. Responses come back
 * through onWebRequestResponse, which refills the shared list in place and refreshes the adapter
 * and the empty-state label. Taps inside rows lead to opening or downloading attachments, to the
 * assignment screens, or to meeting and web links.
 */
package com.app.ui.main.parent.diary;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.AttachmentModel;
import com.app.model.DiaryModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.HomeworkCountRequestModel;
import com.app.model.webrequestmodel.StudentDiaryRequestModel;
import com.app.model.webresponsemodel.DiaryResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.assignment_submit.SubmitAssignmentActivity;
import com.app.ui.main.parent.assignment_view.ViewAssignmentActivity;
import com.app.ui.main.parent.diary.adapter.DiaryAdapter;
import com.app.ui.main.parent.diary.todayViewo.TodayVideoActivity;
import com.app.ui.main.youtube.YoutubePlayerActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.DatePickerUtil;
import com.utilities.ItemClickSupport;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public  class DiaryActivity extends ParentBaseActivity {
    /**
     * The adapter is built around this same list instance, so handleResponse clears and refills it
     * in place and then notifies the adapter.
     */
    List<DiaryModel> list = new ArrayList<>();
    LinearLayout ll_today_video;
    LinearLayout ll_submit_assignment;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    TextView tv_selected_date;
    CardView cv_date;

    DiaryAdapter adapter = null;
    /**
     * Set by pull-to-refresh so that the next getDiary skips the blocking progress bar; getDiary
     * sets it back to false straight away.
     */
    private boolean isSwipeRefresh = false;
    private long currentTime;
    private TextView tv_no_record_found;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        cv_date =  findViewById(R.id.cv_date);
        tv_selected_date =  findViewById(R.id.tv_selected_date);
        ll_today_video =  findViewById(R.id.ll_today_video);
        ll_submit_assignment =  findViewById(R.id.ll_submit_assignment);
        swipe_refresh =  findViewById(R.id.swipe_refresh);
        recycler_view =  findViewById(R.id.recycler_view);
        tv_no_record_found =  findViewById(R.id.tv_no_record_found);
        initRecyclerView();

        // Must run before getDiary, which returns silently while tv_selected_date has no Calendar
        // tag.
        setCurrentDate();
        cv_date.setOnClickListener(this);
        ll_today_video.setOnClickListener(this);
        ll_submit_assignment.setOnClickListener(this);
        getDiary();

        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stands in for the progress bar, which getDiary skips while
                // isSwipeRefresh is true.
                swipe_refresh.setRefreshing(true);
                isSwipeRefresh = true;
                getDiary();
            }
        });

    }

    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        currentTime = calendar.getTimeInMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        String todayDate = formatter.format(today);
        // The Calendar tag is the real selected date, and getDiary and showDateTimePicker both
        // read it; the text is only for display.
        tv_selected_date.setTag(calendar);
        tv_selected_date.setText(todayDate);

    }


    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new DiaryAdapter(list);
        recycler_view.setAdapter(adapter);
        // onChildItemClicked handles taps on views inside a row, where childPosition indexes into
        // that row's attachment list.
        new ItemClickSupport(recycler_view) {
            @Override
            public void onChildItemClicked(RecyclerView recyclerView, int position, int childPosition, View v) {
                DiaryModel item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (v.getId() == R.id.ll_download) {

                    // The view count is sent before the attachment checks, so it is sent even when
                    // the row has no attachment or the link is rejected.
                    updateViewCount(item);

                    List<AttachmentModel> attachment = item.getAttachment();
                    if (attachment != null && attachment.size() > 0) {
                        AttachmentModel attachmentModel = attachment.get(childPosition);
                        if (attachmentModel == null) {
                            return;
                        }
                        String link = attachmentModel.getLink();
                        boolean isValid = URLUtil.isValidUrl(link);
                        // A link must pass both URLUtil.isValidUrl and the WEB_URL pattern;
                        // otherwise the tap does nothing more.
                        boolean isWebUrl = isValid && Patterns.WEB_URL.matcher(link).matches();
                        if (isValid && isWebUrl) {
                            // Open an already downloaded file, otherwise download it first
                            if(isFileExists(attachmentModel.getLink())) {
                                try {
                                    Intent target = new Intent();
                                    target.setAction(Intent.ACTION_VIEW);
                                    // A null path from getFilePath stops here without any message.
                                    String path = getFilePath(attachmentModel.getLink()).getPath();
                                    if (path == null) {
                                        return;
                                    }
                                    File file = new File(path);
                                    String filename = file.getName();
                                    // The extension starts after the last dot, so "notes.v2.pdf"
                                    // gives "pdf".
                                    String fileExtension = filename.substring(filename.lastIndexOf(".") + 1);
                                    // An unknown extension gives a null MIME type, and any
                                    // exception from starting the viewer, including having no
                                    // handler, is reported by the toast below.
                                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
                                    target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    Uri pathUri = getFilePath(attachmentModel.getLink());
                                    target.setDataAndType(pathUri, mimeType);
                                    startActivity(target);
                                } catch (Exception e) {
                                    showCustomToast("No Activity found for view document");

                                }
                            } else {
                                // The file is not on disk yet, so it is downloaded instead of
                                // opened.
                                downloadFile(attachmentModel.getLink());
                            }
                        }
                    }
                } else if (v.getId() == R.id.ll_submit_assignment) {
                    Bundle bundle = new Bundle();
                    // The whole row is serialized with Gson under the key DATA for the next
                    // screen.
                    bundle.putString("DATA", new Gson().toJson(item));
                    goToSubmitAssignmentActivity(bundle);
                } else if (v.getId() == R.id.ll_view_assignment) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", new Gson().toJson(item));
                    goToViewAssignmentActivity(bundle);
                } else if (v.getId() == R.id.tv_home_work) {

                    DiaryModel diaryModel = list.get(position);
                    if (diaryModel == null) {
                        return;
                    }

                    // The link is read from a tag keyed by the view's id; a missing tag means the
                    // row has no link.
                    Object tag = v.getTag(R.id.tv_home_work);
                    if (tag == null) {
                        return;
                    }
                    String link = (String) tag;

                    MyApplication.getInstance().printLog("Link" ,link);

                    if (isValidString(link)) {
                        // With no teacher model, neither kind of link is opened.
                        TeacherModel teacherModel = getTeacherModel();
                        if (teacherModel == null) {
                            return;
                        }

                        // Wrapped Zoom links carry the meeting URL after "&link="
                        if (link.startsWith("https://erp-portal.example") && link.contains("zoom.us")) {
                            // The part after the last "&link=" is taken; a link without that
                            // marker yields the whole link unchanged, since split then returns one
                            // element.
                            String[] s = link.split("&link=");
                            String url = s[s.length - 1];

                            MyApplication.getInstance().printLog("Link before split" ,url);


                            if (isValidString(url)) {
                                startZoomMeting(url, teacherModel.getName());
                            }
                        } else {
                            // Any link that is not a wrapped meeting link opens in Chrome.
                            openUrlInChrome(link);
                        }
                    }
                }
            }
        }.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                DiaryModel item = adapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (v.getId() == R.id.ll_download) {
                    String reason = item.getReason();
                    isValidString(reason);
                }
            }
        });

    }

    private void openUrlInChrome(String url) {
        try {
            // Chrome's navigate scheme carries the target URL as a query value; if Chrome is
            // missing, ActivityNotFoundException turns into an error message.
            Uri myWebLink = Uri.parse("googlechrome://navigate?url=" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, myWebLink);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showErrorMsg("Google chrome not installed.");
        }

    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_diary;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The date card opens the date dialog; the other two ids open their screens without row
        // data.
        if (id == R.id.cv_date) {
            showDateTimePicker(tv_selected_date);
        } else if (id == R.id.ll_today_video) {
            Bundle bundle = new Bundle();
            goToTodayVideoActivity(bundle);
        } else if (id == R.id.ll_submit_assignment) {
            // A null bundle means no DATA extra, unlike the per-row submit, which passes the
            // serialized entry.
            goToSubmitAssignmentActivity(null);
        }
    }

    private void goToYoutubePlayerActivity(Bundle bundle) {
        Intent intent = new Intent(DiaryActivity.this, YoutubePlayerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToSubmitAssignmentActivity(Bundle bundle) {
        Intent intent = new Intent(DiaryActivity.this, SubmitAssignmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToViewAssignmentActivity(Bundle bundle) {
        Intent intent = new Intent(DiaryActivity.this, ViewAssignmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void goToTodayVideoActivity(Bundle bundle) {
        Intent intent = new Intent(DiaryActivity.this, TodayVideoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * Stores the picked Calendar as the tag and reloads the diary, the same way as
     * showDateTimePicker but using DatePickerUtil and the dd-MMM-yyyy display.
     */
    private void showDatePickerDialog(final TextView textView) {
        DatePickerUtil.showDatePicker(this, textView, false, new DatePickerUtil.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                Date date = calendar.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                String date1 = formatter.format(date);
                textView.setTag(calendar);
                textView.setText(date1);

                getDiary();
            }
        });
    }

    public void showDateTimePicker(final TextView textView) {

        // The tag must hold a Calendar. It is copied into oldCalendar only to preset the dialog's
        // year, month and day.
        Calendar selectedDate = (Calendar) textView.getTag();
        Calendar oldCalendar = Calendar.getInstance();
        oldCalendar.setTime(selectedDate.getTime());
        // A fresh Calendar from now is filled on selection, so the picked date keeps the current
        // time of day and the tag gets a new object.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, as Calendar expects, so 0 is January and 11 is
                // December.
                calendar.set(year, monthOfYear, dayOfMonth);
                Date date = calendar.getTime();
                currentTime = calendar.getTimeInMillis();
                // This display pattern differs from the start-up one, but the request is
                // unaffected because getDiary formats the Calendar tag with its own pattern.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                String date1 = formatter.format(date);
                textView.setTag(calendar);
                textView.setText(date1);

                getDiary();
            }
        }, oldCalendar.get(Calendar.YEAR), oldCalendar.get(Calendar.MONTH), oldCalendar.get(Calendar.DAY_OF_MONTH));

        dpd.show();
    }


    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // After the base handler, getDiary rebuilds the request from the user model's default ids.
        getDiary();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // A session change reloads both the dashboard data and the diary.
        getDashBoardData();
        getDiary();
    }

    /**
     * Sends the entry id with the user's default institute, branch, student and session; without a
     * user model nothing is sent.
     */
    private void updateViewCount(DiaryModel item) {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        HomeworkCountRequestModel requestModel = new HomeworkCountRequestModel();
        requestModel.Id = item.getId();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        getWebRequestHelper().getHomeWorkCount(requestModel, this);
    }

    public void getDiary() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        Calendar selectedDate = (Calendar) tv_selected_date.getTag();
        if (selectedDate == null) {
            return;
        }
        StudentDiaryRequestModel model = new StudentDiaryRequestModel();
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language,
        // unlike the display formatters, which use the default locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        String date1 = formatter.format(selectedDate.getTime());

        model.WorkDate = date1;
        model.InstituteId = userModel.getDefaultInstituteId();
        model.BranchId = userModel.getDefaultBranchId();
        model.StudentId = userModel.getDefaultStudentId();
        model.SessionId = userModel.getDefaultSessionId();
        // The blocking progress bar appears only for non-swipe loads, and the flag is reset so
        // that later date, student or session reloads show it again.
        if (!isSwipeRefresh) {
            displayProgressBar(false);
        }
        isSwipeRefresh = false;
        getWebRequestHelper().getDiary(model, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

        // The spinner and the progress bar are cleared first, for every response, including
        // unauthorized ones.
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        dismissProgressBar();

        // An unauthorized response returns before the base handler and the dispatch below.
        boolean unAuth = MyApplication.getInstance().checkUnAuthCode(webRequest);
        if (unAuth) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        // Id 20 is treated as the diary list and id 29 as the view-count reply; other ids are left
        // to the base handler.
        switch (webRequestId) {
            case 20:
                handleResponse(webRequest);
                break;
            case 29:
                handleCountResponse(webRequest);
                break;
        }

    }

    private void handleCountResponse(WebRequest webRequest) {

    }

    private void handleResponse(WebRequest webRequest) {
        DiaryResponseModel model = webRequest.getResponsePojo(DiaryResponseModel.class);
        // The list is cleared before parsing, so a null or error response empties the screen and
        // shows the no-record label. An error message is shown only if isValidString accepts it.
        list.clear();
        if (model != null) {

            if (!model.isError()) {
                List<DiaryModel> data = model.getData();
                if (data != null) {
                    list.addAll(data);
                }
            } else {
                String message = model.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    private void updateNoDataView() {
        // The no-record label is visible exactly when the list is empty.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

}
