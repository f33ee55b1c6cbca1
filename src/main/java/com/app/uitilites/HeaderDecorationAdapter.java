package com.app.uitilites;

import android.view.ViewGroup;

import com.base.BaseRecycleAdapter;

/**
 * Adapter side of {@link HeaderDecoration}: rows with the same header id share one header.
 */
public interface HeaderDecorationAdapter {

    /**
     * @return the header id of the row, or -1 for no header
     */
    long getHeaderId(int position);

    /**
     * Called once per header id until invalidated. The holder is then reused for every row with
     * that id.
     */
    BaseRecycleAdapter.BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(BaseRecycleAdapter.BaseViewHolder holder, int position);
}
