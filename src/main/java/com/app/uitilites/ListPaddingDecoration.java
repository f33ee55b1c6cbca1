package com.app.uitilites;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds the given padding around every row, and at the top only for the first row, so rows are
 * evenly spaced.
 */
public class ListPaddingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public ListPaddingDecoration(Context context, float padding) {
        // Pixels, rounded: 7.5 gives 8.
        this.padding = Math.round(padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = padding;
        outRect.right = padding;
        outRect.bottom = padding;
        // Only the first row gets top padding. Between rows, the gap is one bottom padding.
        outRect.top = position == 0 ? padding : 0;
    }
}
