/*
 * Shows a student's class-test list with overall text and a rank card. getExamination builds a
 * request from the user's default institute, branch, student and session and sends it. The reply
 * comes back through onWebRequestResponse to handleResponse, which refills the list the
 * ExaminationAdapter reads and sets the rank card and the empty-state text. The same fetch runs on
 * start, on pull-to-refresh, and when the student or session changes. Tapping a row opens its
 * result link in a web view when the link passes the URL checks.
 */
package com.app.ui.main.parent.class_test;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.model.ExaminationModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.ExaminationResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.examination.adapter.ExaminationAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ClassTestActivity extends ParentBaseActivity {
	private TextView tv_rank, tv_over_all, tv_no_record_found;
	private CardView cv_rank;
	SwipeRefreshLayout swipe_refresh;
	RecyclerView recycler_view;
	private FloatingActionButton iv_add_dialog;
	ExaminationAdapter adapter;
	/**
	 * Handed to the adapter as the same object; handleResponse clears and refills it in place and
	 * then notifies the adapter, so it must not be replaced by a new list.
	 */
	List<ExaminationModel.ListModel> list = new ArrayList<>();

	@Override
	public void initializeComponent() {
		super.initializeComponent();

		tv_over_all = findViewById(R.id.tv_over_all);
		cv_rank = findViewById(R.id.cv_rank);
		tv_rank = findViewById(R.id.tv_rank);
		swipe_refresh = findViewById(R.id.swipe_refresh);
		recycler_view = findViewById(R.id.recycler_view);
		tv_no_record_found = findViewById(R.id.tv_no_record_found);
		// Kept hidden until handleResponse knows whether any rows arrived.
		updateViewVisibility(tv_no_record_found, View.GONE);
		iv_add_dialog = findViewById(R.id.iv_add_dialog);
		updateViewVisibility(iv_add_dialog, View.GONE);
		iv_add_dialog.setOnClickListener(this);

		initRecyclerView();

		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe_refresh.setRefreshing(true);
				getExamination();

			}
		});
		// Initial load; the list stays empty until the reply is handled.
		getExamination();
	}

	private void initRecyclerView() {
		LinearLayoutManager verticalLinearLayoutManager = getVerticalLinearLayoutManager();
		recycler_view.setLayoutManager(verticalLinearLayoutManager);
		adapter = new ExaminationAdapter(list);
		recycler_view.setAdapter(adapter);
		recycler_view.addItemDecoration(new ListPaddingDecoration(this,
				getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));
		ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View v) {
				ExaminationModel.ListModel objPojo = adapter.getItem(position);
				if (objPojo != null) {
					Bundle mBundle = new Bundle();
					// Only the row container and the result button open the result; taps on any
					// other view in the row do nothing.
					switch (v.getId()) {
						case R.id.ll_item:
						case R.id.rl_view_result:
							viewResult(objPojo);
							break;
						default:
							break;
					}
				}
			}
		});
		recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Pull-to-refresh is enabled only while the first row is visible, or the list is
				// empty (NO_POSITION). This stops a downward scroll in mid-list from starting a refresh.
				int pos = verticalLinearLayoutManager.findFirstVisibleItemPosition();
				printLog("scrollPosition", pos + "");
				if (pos == 0 || pos == RecyclerView.NO_POSITION) {
					swipe_refresh.setEnabled(true);
				} else {
					swipe_refresh.setEnabled(false);
				}
			}


		});
	}


	private void viewResult(ExaminationModel.ListModel objPojo) {
		Bundle mBundle = new Bundle();
		// Both checks must pass: isValidUrl looks for a recognised scheme prefix and the WEB_URL
		// pattern must match the whole string. If either fails, the tap does nothing.
		if (URLUtil.isValidUrl(objPojo.getResultLink()) && Patterns.WEB_URL.matcher(objPojo.getResultLink()).matches()) {
			// The title goes under DATA1 and the link under DATA for the web view screen.
			mBundle.putString("DATA1", "Result");
			mBundle.putString("DATA", objPojo.getResultLink());
			goToWebViewActivity(mBundle);
		}
	}

	@Override
	public void onStudentChange(StudentModel studentModel) {
		super.onStudentChange(studentModel);
		getExamination();
	}

	@Override
	public void onClickSession(SessionModel sessionModel) {
		super.onClickSession(sessionModel);
		// A session change reloads the dashboard data as well as the class tests.
		getDashBoardData();
		getExamination();
	}

	private void getExamination() {

		UserModel userModel = getUserModel();
		// With no user model there is nothing to build the request from, so no request is sent.
		if (userModel == null) {
			return;
		}
		StudentDashBoardRequestModel requestModel = new StudentDashBoardRequestModel();
		requestModel.InstituteId = userModel.getDefaultInstituteId();
		requestModel.BranchId = userModel.getDefaultBranchId();
		requestModel.StudentId = userModel.getDefaultStudentId();
		requestModel.SessionId = userModel.getDefaultSessionId();

		displayProgressBar(false);
		getWebRequestHelper().getExamination(requestModel, this);
	}

	@Override
	public void onWebRequestResponse(WebRequest webRequest) {
		if (swipe_refresh != null) {
			// Stopped before any early return, so the refresh spinner ends for every reply,
			// unauthorised ones included.
			swipe_refresh.setRefreshing(false);
		}
		// A reply that checkUnAuthCode flags is not passed to the base class or handled here.
		if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
			return;
		}
		super.onWebRequestResponse(webRequest);
		int webRequestId = webRequest.getWebRequestId();
		// Only replies whose request id is 8 are parsed as examination data; replies with other
		// ids stop after the base class.
		if (webRequestId == 8) {
			handleResponse(webRequest);
		}
	}

	private void handleResponse(WebRequest webRequest) {
		ExaminationResponseModel apiResponse = webRequest.getResponsePojo(ExaminationResponseModel.class);
		// Cleared before parsing, so an error reply, a null body or missing data leaves an empty
		// list and the no-record text instead of stale rows.
		list.clear();
		tv_over_all.setText("");
		tv_rank.setText("");
		if (apiResponse != null) {

			if (!apiResponse.isError()) {
				ExaminationResponseModel.DataModel data = apiResponse.getData();
				if (data != null) {
					ExaminationModel test = data.getTest();
					if (test != null) {
						tv_over_all.setText(test.getOverAllText());
						tv_rank.setText(test.getRankText());
						List<ExaminationModel.ListModel> list1 = test.getList();
						if (list1 != null) {
							list.addAll(list1);
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
						}
						// A rank of 0 or below hides the card, e.g. 0 gives GONE and 3 gives
						// VISIBLE. When test is null, the card keeps its previous visibility.
						if (test.getRank() <= 0) {
							updateViewVisibility(cv_rank, View.GONE);
						} else {
							updateViewVisibility(cv_rank, View.VISIBLE);
						}
					}
				}
			} else {
				String msg = apiResponse.getMessage();
				// Blank messages are not shown, so an error with no text only leaves the empty
				// list and the no-record text.
				if (isValidString(msg)) {
					showErrorMsg(msg);
				}
			}
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// The final row count alone decides the empty-state text, whichever branch above ran.
		if (list.size() > 0) {
			updateViewVisibility(tv_no_record_found, View.GONE);
		} else {
			updateViewVisibility(tv_no_record_found, View.VISIBLE);
		}
	}

	@Override
	public int getFragmentContainerResourceId(BaseFragment baseFragment) {
		return -1;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_examination;
	}


}
