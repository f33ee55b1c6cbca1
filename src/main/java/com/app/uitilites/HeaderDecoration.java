/*
 * Gives each row whose header id differs from the row above it room for a header, and draws the
 * headers over the rows after they are drawn. onDrawOver finds the row nearest the top, draws the
 * other visible group-start headers at their rows, then draws the top row's header last so it lies
 * over them, clamped at the top edge and pushed up by the nearest following header.
 */
package com.app.uitilites;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.BaseRecycleAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Sticky headers: the first row of each header id gets its header drawn above it, and the header
 * of the top-most row stays pinned to the top until the next header pushes it away. Header views
 * are created and bound once per id and cached until {@link #invalidateHeaders()}.
 */
public class HeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderDecorationAdapter adapter;
    /**
     * Keyed by header id, so a header is bound once, with the position of the first row that asked
     * for it, and is not rebound until invalidateHeaders clears the map.
     */
    private final Map<Long, BaseRecycleAdapter.BaseViewHolder> headerCache = new HashMap<>();

    public HeaderDecoration(HeaderDecorationAdapter adapter) {
        this.adapter = adapter;
    }

    public void invalidateHeaders() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The top offset equals the header height, reserving the gap the header is drawn into.
        if (position != RecyclerView.NO_POSITION && isGroupStart(parent, position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        View top = null;
        // Scans all children for the smallest top instead of relying on child order.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) != RecyclerView.NO_POSITION
                    && (top == null || child.getTop() < top.getTop())) {
                top = child;
            }
        }
        if (top == null) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(top);
        long topId = adapter.getHeaderId(topPosition);
        int nextHeaderY = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips rows that are not group starts and the top row's own group, whose header is
            // drawn pinned afterwards.
            if (position == RecyclerView.NO_POSITION || !isGroupStart(parent, position)
                    || adapter.getHeaderId(position) == topId) {
                continue;
            }
            View header = getHeader(parent, position);
            int y = child.getTop() - header.getHeight();
            // Keeps the highest y among the following headers, which later limits the pinned
            // header.
            nextHeaderY = Math.min(nextHeaderY, y);
            drawHeader(canvas, parent, header, y);
        }
        if (topId != -1) {
            View header = getHeader(parent, topPosition);
            // A top row that starts its group keeps its header just above it until that reaches 0;
            // otherwise the header sits at 0. If the next header's y is 25 and the height 40, y
            // becomes -15, so the pinned header slides up as the next one comes in.
            int y = isGroupStart(parent, topPosition) ? Math.max(0, top.getTop() - header.getHeight()) : 0;
            if (nextHeaderY != Integer.MAX_VALUE) {
                y = Math.min(y, nextHeaderY - header.getHeight());
            }
            drawHeader(canvas, parent, header, y);
        }
    }

    private void drawHeader(Canvas canvas, RecyclerView parent, View header, int y) {
        canvas.save();
        // Headers are laid out at 0,0, so the translate places them at the left padding and at y.
        canvas.translate(parent.getPaddingLeft(), y);
        header.draw(canvas);
        canvas.restore();
    }

    /**
     * A row starts a group when its id differs from the row drawn above it (the next position in a
     * reversed list).
     */
    private boolean isGroupStart(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        if (id == -1) {
            return false;
        }
        boolean reversed = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getReverseLayout();
        // A neighbour outside 0 to count-1 counts as a different group, so the first position (the
        // last, when reversed) always starts one when it has an id.
        int above = reversed ? position + 1 : position - 1;
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        return above < 0 || above >= count || adapter.getHeaderId(above) != id;
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        BaseRecycleAdapter.BaseViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            // Width is the list's width minus its horizontal padding (MATCH_PARENT when the header
            // has no layout params); height is unbounded, so a WRAP_CONTENT header takes its own
            // height.
            int widthSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width);
            int heightSpec = ViewGroup.getChildMeasureSpec(
                    View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED),
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height);
            header.measure(widthSpec, heightSpec);
            // The header is never added to a parent here, so it is measured and laid out by hand
            // before it can draw.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder.itemView;
    }
}
