/*
 * Shows the given list in a RecyclerView with one text row per item, under a title that
 * initializeComponent copies into the header. The adapter holds no data of its own and reads the
 * dialog's dataList field each time it counts or binds, so the list passed to setDataList before
 * show() is what appears. Each bound row stores its position as the view tag, and the click
 * handler passes that tag to the listener.
 */
package com.app.ui.dialogs.selection;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseDialogFragment;
import com.app.appbase.AppBaseRecycleAdapter;
import com.base.BaseFragment;
import com.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker listing its items by toString(); a tap reports the item's index and the caller dismisses.
 */
public class DataDialog<T> extends AppBaseDialogFragment {

    TextView tv_title;
    RecyclerView recycler_view;

    /**
     * Read only once, in initializeComponent, so setTitle after the views are built does not
     * change the header.
     */
    private String title = "";
    private List<T> dataList = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDataList(List<T> dataList) {
        // A null list becomes an empty one, so getDataCount never fails. The caller's own list
        // object is kept, so the caller's later changes to it appear on the next bind.
        this.dataList = dataList == null ? new ArrayList<T>() : dataList;
        // Before initializeComponent there is no adapter yet, and the list is simply read when it
        // is built.
        if (recycler_view != null && recycler_view.getAdapter() != null) {
            recycler_view.getAdapter().notifyDataSetChanged();
        }
    }

    public void setOnItemSelectedListeners(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_data;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_title = getView().findViewById(R.id.tv_title);
        recycler_view = getView().findViewById(R.id.recycler_view);

        tv_title.setText(title);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fresh adapter is attached each time the views are built; it has no copy of the items
        // and reads dataList on every call.
        recycler_view.setAdapter(new DataAdapter());
    }

    private class DataAdapter extends AppBaseRecycleAdapter {

        @Override
        public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
            return new ViewHolder(inflateLayout(R.layout.item_data_adapter));
        }

        @Override
        public int getDataCount() {
            // The count is read from whatever list the field holds now, so after setDataList swaps
            // the list, notifyDataSetChanged shows the new size.
            return dataList.size();
        }

        class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

            private final TextView tv_data;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_data = itemView.findViewById(R.id.tv_data);
            }

            @Override
            public void setData(int position) {
                T item = dataList.get(position);
                // A null item shows as an empty row instead of throwing on toString().
                tv_data.setText(item == null ? "" : item.toString());
                // The tag is set on every bind because holders are recycled; it always holds the
                // position this holder last showed.
                itemView.setTag(position);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                if (onItemSelectedListener != null) {
                    // The tag is the boxed Integer set in setData, so the cast unboxes it. Without
                    // a listener a tap does nothing, and the dialog stays open.
                    onItemSelectedListener.onItemSelectedListener((int) v.getTag());
                }
            }
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelectedListener(int position);
    }
}
