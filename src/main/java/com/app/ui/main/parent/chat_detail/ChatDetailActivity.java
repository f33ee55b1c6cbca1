/*
 * Screen with a message field and a list of LibraryCartModel records for the signed-in user's
 * default institute, branch, student and session. Typing in the field switches the send icon and
 * hides the camera icon, and clearing the field brings the mic icon and camera back.
 * getLibraryCartList sends the request, and a later student or session change sends it again.
 * Responses with id 8 replace the list contents, notify the adapter if one is set, and scroll to
 * the last row.
 */
package com.app.ui.main.parent.chat_detail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.LibraryCartModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LibraryCartResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.chat_detail.adapter.ChatDetailAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ChatDetailActivity extends ParentBaseActivity {

    private TextView tv_name;
    ChatDetailAdapter adapter;
    RecyclerView recycler_view;
    /**
     * Changed in place by handleResponse, cleared and then refilled on each response.
     */
    List<LibraryCartModel> list = new ArrayList<>();
    private TextView et_message;
    private TextView tv_no_record_found;
    private ImageView iv_attachment, iv_camera, iv_send;

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_chat_detail;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tv_name = findViewById(R.id.tv_name);
        et_message = findViewById(R.id.et_message);
        iv_attachment = findViewById(R.id.iv_attachment);
        iv_camera = findViewById(R.id.iv_camera);
        iv_send = findViewById(R.id.iv_send);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);

        // Only onTextChanged does any work; the other two callbacks are left empty.
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typed text shows the send icon, an empty field shows the mic icon and camera
                if (s.toString().length() > 0) {
                    // Any length above zero counts as typed text, so a single space also swaps the
                    // mic icon for send and hides the camera.
                    updateViewVisibility(iv_camera, View.GONE);
                    iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_send_black_24dp));
                } else {
                    updateViewVisibility(iv_camera, View.VISIBLE);
                    iv_send.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Finds the recycler and attaches a vertical layout manager, the current adapter field and a
     * padding decoration; the click listener it registers does nothing.
     */
    private void initRecyclerView() {

        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._15sdp)));

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

            }
        });
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // A student change reloads the list for the new default student.
        getLibraryCartList();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        // The dashboard data is refreshed before the list for the new session is loaded.
        getDashBoardData();
        getLibraryCartList();
    }

    /**
     * Returns without a request when there is no user. Unlike the faculty screen, no refresh
     * spinner is turned on here; only dismissProgressBar in the response handler touches progress
     * UI.
     */
    public void getLibraryCartList() {
        UserModel user = getUserModel();
        if (user == null) {
            return;
        }

        StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
        requestModel.InstituteId = user.getDefaultInstituteId();
        requestModel.BranchId = user.getDefaultBranchId();
        requestModel.StudentId = user.getDefaultStudentId();
        requestModel.SessionId = user.getDefaultSessionId();

        getWebRequestHelper().getLibraryCartList(requestModel, this);

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The progress bar is dismissed before the auth check, so it is cleared even when
        // checkUnAuthCode consumes the response.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;

        super.onWebRequestResponse(webRequest);

        switch (webRequest.getWebRequestId()) {

            // Only id 8 is handled here; other ids go only to the base class call above.
            case 8:
                handleResponse(webRequest);
                break;
        }
    }


    private void handleResponse(WebRequest webRequest) {
        LibraryCartResponseModel responseModel = webRequest.getResponsePojo(LibraryCartResponseModel.class);
        // The list is cleared before parsing, so a null or error response leaves no rows; an error
        // message is shown only if it is a valid string.
        list.clear();
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<LibraryCartModel> tempList = responseModel.getData();
                if (tempList != null) {
                    list.addAll(tempList);
                }

            } else {
                String errorMsg = responseModel.getMessage();
                if (isValidString(errorMsg)) {
                    showErrorMsg(errorMsg);
                }
            }
        }


        if (adapter != null)
            adapter.notifyDataSetChanged();

        // Scrolls after the notify so the adapter count reflects the new rows: with 6 rows it
        // scrolls to position 5.
        scrollToBottom();
    }

    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Record Found.");
            updateViewVisibility(tv_no_record_found, View.GONE);
        }
    }


    private void scrollToItemPosition(int position) {
        // Skips scrolling when the adapter has no rows, so no position is requested on an empty
        // list.
        if (adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(position);
        }
    }

    private void scrollToBottom() {
        // The last row is getItemCount() - 1; the count check stops this from asking for position
        // -1 when the list is empty.
        if (adapter != null && adapter.getItemCount() > 0) {
            recycler_view.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
