/*
 * Shows the current-due fee rows in a list, plus the total owed in digits and in words. A swipe
 * asks the hosting FeeActivity to reload through getStudentFee(false). updateData takes the rows,
 * refills the list the adapter shares, switches the empty message and recomputes totals. The
 * totals are then pushed back to the activity through setTotalPayableFee and setTotalDiscount.
 */
package com.app.ui.main.parent.fee.fragment.current_due;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.CurrentDueModel;
import com.app.model.TypeListModel;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.fee.fragment.current_due.adapter.CurrentDueAdapter;
import com.app.uitilites.NumberToWords;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CurrentDueFragment extends AppBaseFragment {

	SwipeRefreshLayout swipe_refresh;
	RecyclerView recycler_view;
	CurrentDueAdapter adapter;
	/**
	 * The adapter holds this same list object, so updateData clears and refills it rather than
	 * replacing it; a new list would not reach the adapter.
	 */
	private final List<CurrentDueModel> list = new ArrayList<>();
	private TextView tv_no_record_found;
	private final List<TypeListModel> listSend = new ArrayList<>();

	private TextView tv_due_amount, tv_due_text;
	/**
	 * Both totals are reset to zero and rebuilt from scratch on each updateData, so they never
	 * carry over from an earlier load.
	 */
	private int totalDueFees = 0;
	private double totalDiscount = 0;

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		swipe_refresh = getView().findViewById(R.id.swipe_refresh);
		recycler_view = getView().findViewById(R.id.recycler_view);
		tv_due_text = getView().findViewById(R.id.tv_due_text);
		tv_due_amount = getView().findViewById(R.id.tv_due_amount);
		tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
		initRecyclerView();

		swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner stays on until updateData turns it off after new data arrives.
				swipe_refresh.setRefreshing(true);
				// With no host activity the reload request is skipped.
				if (getActivity() == null) {
					return;
				}
				((FeeActivity) (getActivity())).getStudentFee(false);
			}
		});
	}

	private void initRecyclerView() {
		recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
		adapter = new CurrentDueAdapter(list);
		recycler_view.setAdapter(adapter);
		recycler_view.setNestedScrollingEnabled(false);
		ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
			@Override
			public void onItemClicked(RecyclerView recyclerView, int position, View view) {
			}
		});
	}

	public void updateData(List<CurrentDueModel> list) {
		if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
			swipe_refresh.setRefreshing(false);
		}
		// A null argument leaves the list empty, which shows the no-record message and a zero
		// total.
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

		// Runs after the list is refilled so the totals match the rows just shown.
		updateTotalDueFees();

	}

	/**
	 * Sums due amount and discount over every fee type of every row, e.g. dues 500 and 250 give
	 * 750. A row with a null type list adds nothing.
	 */
	private void updateTotalDueFees() {
		totalDueFees = 0;
		totalDiscount = 0;
		for (CurrentDueModel model : list) {
			List<TypeListModel> typeList = model.getTypeList();
			if (typeList == null) {
				continue;
			}
			for (TypeListModel subModel : typeList) {
				totalDueFees += subModel.getDueAmt();
				totalDiscount += subModel.getCurrentDiscount();
			}
		}
		// The totals are summed before this check, but when detached neither the activity nor the
		// labels are updated.
		if (getActivity() == null) {
			return;
		}

		((FeeActivity) (getActivity())).setTotalPayableFee(totalDueFees);
		((FeeActivity) (getActivity())).setTotalDiscount(totalDiscount);

		// A positive total shows as, e.g., 750 giving "750/-"; zero shows "NA/-".
		if (totalDueFees > 0) {
			tv_due_amount.setText(totalDueFees + "/-");
		} else {
			tv_due_amount.setText("NA/-");
		}

		// The words line is built even when the total is zero; its first character is capitalized
		// and " Only" is appended.
		String rupee = NumberToWords.convert(totalDueFees);
		rupee = capitalizeFirstChar(rupee);
		tv_due_text.setText(rupee + " Only");

	}

	@Override
	public int getFragmentContainerResourceId(BaseFragment fragment) {
		// -1 means this fragment hosts no child fragments.
		return -1;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_current_due;
	}
}
