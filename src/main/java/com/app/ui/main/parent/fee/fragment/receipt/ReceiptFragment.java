/*
 * Lists fee receipts and opens a receipt's link in WebViewActivity when its download area is
 * tapped. A swipe asks FeeActivity to reload with getStudentFee(false). updateData then refills
 * the list shared with the adapter, stops the spinner and switches the no-record message.
 */
package com.app.ui.main.parent.fee.fragment.receipt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.ReceiptModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.receipt.adapter.ReceiptAdapter;
import com.app.ui.main.webview.WebViewActivity;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ReceiptFragment extends AppBaseFragment {

	SwipeRefreshLayout swipe_refresh;
	RecyclerView recycler_view;
	ReceiptAdapter adapter;
	/**
	 * Shared with ReceiptAdapter by reference, so it is cleared and refilled, never replaced.
	 */
	private final List<ReceiptModel> list = new ArrayList<>();
	private TextView tv_no_record_found;

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		swipe_refresh = getView().findViewById(R.id.swipe_refresh);
		recycler_view = getView().findViewById(R.id.recycler_view);
		tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
		initRecyclerView();
		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				swipe_refresh.setRefreshing(true);
				if (getActivity() == null) {
					return;
				}
				((FeeActivity) (getActivity())).getStudentFee(false);
			}
		});
	}

	private void initRecyclerView() {
		recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
		adapter = new ReceiptAdapter(list);
		recycler_view.setAdapter(adapter);
		recycler_view.setNestedScrollingEnabled(false);

		// Adds spacing between receipt items, sized from the _17sdp dimension.
		recycler_view.addItemDecoration(new ListPaddingDecoration(getActivity(), getResources().getDimension(com.intuit.sdp.R.dimen._17sdp)));

		ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View view) {
				// A position with no item is ignored.
				ReceiptModel item = adapter.getItem(position);
				if (item == null) {
					return;
				}
				// Only a tap on the download area acts; taps elsewhere on the item do nothing.
				if (view.getId() == R.id.ll_download) {
					Bundle bundle = new Bundle(1);
					// The link must pass both URLUtil.isValidUrl and the Patterns.WEB_URL matcher;
					// otherwise the tap is silently ignored.
					if (URLUtil.isValidUrl(item.getLink()) && Patterns.WEB_URL.matcher(item.getLink()).matches()) {
						// The title "Result" and the link are passed under the keys DATA1 and
						// DATA.
						bundle.putString("DATA1", "Result");
						bundle.putString("DATA", item.getLink());
						goToWebViewActivity(bundle);
					}
				}

			}
		});
	}

	public void goToWebViewActivity(Bundle bundle) {
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		// A null bundle still starts the web view, only without extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}


	public void updateData(List<ReceiptModel> list) {
		// Ends the refresh spinner started by a swipe.
		if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
			swipe_refresh.setRefreshing(false);
		}
		// A null argument leaves the list empty, so the no-record message is shown.
		this.list.clear();
		if (list != null) {
			this.list.addAll(list);
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (this.list.size() > 0) {
			updateViewVisibility(tv_no_record_found, View.GONE);
		} else {
			updateViewVisibility(tv_no_record_found, View.VISIBLE);
		}
	}

	@Override
	public int getFragmentContainerResourceId(BaseFragment fragment) {
		// -1 means this fragment hosts no child fragments.
		return -1;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_receipt;
	}
}
