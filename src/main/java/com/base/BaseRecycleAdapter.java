package com.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.utilities.ItemClickSupport;

/**
 * All list adapters extend this base class. Rows are bound through BaseViewHolder.setData, and row
 * clicks are handed to the ItemClickSupport attached to the adapter's RecyclerView.
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<BaseRecycleAdapter.BaseViewHolder> {
    private Context context;
    private ViewGroup parent;
    private RecyclerView recyclerView;

    public BaseRecycleAdapter() {
    }

    public abstract BaseViewHolder getViewHolder();

    public abstract int getDataCount();

    /**
     * Override for more than one row type; the default ignores the view type.
     */
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // When getViewType returns more than one value, this overload must handle each one.
        return getViewHolder();
    }

    public int getViewType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getItemCount() {
        return getDataCount();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Kept for inflateLayout and getContext, which the holders' constructors use.
        this.parent = parent;
        this.context = parent.getContext();
        return getViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Only the position is passed, so each holder looks up its own data.
        holder.setData(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // Gives getContext() a value even before any view holder has been created.
        if (context == null)
            context = recyclerView.getContext();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Cleared only when it is the same view, so detaching from an older RecyclerView keeps a
        // newer attachment.
        if (this.recyclerView == recyclerView)
            this.recyclerView = null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Inflates into the current parent without attaching, so the row gets the parent's layout params.
     */
    public View inflateLayout(int layoutRes) {
        // Before any onCreateViewHolder, parent is null and the row's root layout_ attributes are
        // dropped.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    /**
     * Reports a click on row position with the clicked view (the row or one of its children) to the
     * RecyclerView's ItemClickSupport, if any.
     */
    public void performItemClick(int position, View v) {
        ItemClickSupport itemClickSupport = ItemClickSupport.get(recyclerView);
        // Without an ItemClickSupport on the RecyclerView, the click is dropped.
        if (itemClickSupport != null)
            itemClickSupport.onItemClicked(recyclerView, position, v);
    }

    /**
     * Reports a click on childPosition of a nested list inside row parentPosition.
     */
    public void performChildItemClick(int parentPosition, int childPosition, View v) {
        ItemClickSupport itemClickSupport = ItemClickSupport.get(recyclerView);
        if (itemClickSupport != null)
            itemClickSupport.onChildItemClicked(recyclerView, parentPosition, childPosition, v);
    }

    public void updateViewVisibitity(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }

    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }

    public static abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, including when a recycled holder is reused for another position.
         */
        public abstract void setData(int position);

        @Override
        public abstract void onClick(View v);
    }

    /**
     * Footer row shown while the next page loads (view type 404, layout item_load_more_adapter).
     */
    public static class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setData(int position) {
        }

        @Override
        public void onClick(View v) {
        }
    }
}
