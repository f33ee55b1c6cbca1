package com.utilities;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.R;

/**
 * Click callbacks for the rows of a RecyclerView. It is kept as the RecyclerView's tag
 * {@code R.id.item_click_support}; adapters keep their own click listeners and report row and child
 * clicks here (see BaseRecycleAdapter.performItemClick); rows without a click listener of their own
 * report their clicks through it, and rows report long presses once a long-click listener is set.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClicked(RecyclerView recyclerView, int position, View v);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public ItemClickSupport(final RecyclerView recyclerView) {
        // The tag lets get and addTo find this instance. Building a second one replaces the tag
        // but leaves the first attach listener registered.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // A row whose adapter already set a click listener keeps it, and must report its
                // own clicks.
                if (!view.hasOnClickListeners()) {
                    view.setOnClickListener(v -> {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // A detached or pending row has no adapter position; its click is dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            onItemClicked(recyclerView, position, v);
                        }
                    });
                }
                // This is checked when a row attaches, so rows attached before a long-click
                // listener is set get no handler until they reattach.
                if (onItemLongClickListener != null) {
                    view.setOnLongClickListener(v -> {
                        int position = recyclerView.getChildAdapterPosition(v);
                        // Without a position or listener the press is not consumed.
                        return position != RecyclerView.NO_POSITION && onItemLongClicked(recyclerView, position, v);
                    });
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    /** Returns the support already attached to the RecyclerView, or attaches a new one. */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport support = get(recyclerView);
        return support != null ? support : new ItemClickSupport(recyclerView);
    }

    public static ItemClickSupport get(RecyclerView recyclerView) {
        Object tag = recyclerView.getTag(R.id.item_click_support);
        return tag instanceof ItemClickSupport ? (ItemClickSupport) tag : null;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }

    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClicked(recyclerView, position, v);
        }
    }

    public boolean onItemLongClicked(RecyclerView recyclerView, int position, View v) {
        return onItemLongClickListener != null && onItemLongClickListener.onItemLongClicked(recyclerView, position, v);
    }

    /** A click on a view inside a row; childPosition picks the item within that row. */
    public void onChildItemClicked(RecyclerView recyclerView, int position, int childPosition, View v) {
    }
}
