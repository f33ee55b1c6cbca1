// Stand-in for the meeting SDK's com.belrozo.videobox.plist.adapter.ZmBasePListRecyclerAdapter (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.plist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.CmmUser;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.BasePListItem;
import us.zoom.proguard.ListItem;
import us.zoom.proguard.PListHeaderItem;
import us.zoom.proguard.PListItem;

public abstract class ZmBasePListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public enum plistViewType {
        VIEW_TYPE_HEADER,
        VIEW_TYPE_ITEM,
        VIEW_TYPE_MULTIUSER_ITEM,
        VIEW_TYPE_FOOTER,
        VIEW_TYPE_NORMAL_ITEM
    }

    /** Rows of the participant list (the header is not one of them). */
    protected final List<ListItem> displayItems = new ArrayList<>();
    protected PListHeaderItem headerItem;
    /** Rows of the simple lists (waiting room, view-only attendees). */
    protected final List<BasePListItem> items = new ArrayList<>();
    protected PListHeaderItem header;
    protected String filter;



    public PListViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new PListViewHolder(new FrameLayout(parent.getContext()));
    }

    public void onBindItemViewHolder(PListViewHolder holder, int position) {
    }

    public BaseItemHolder createItemHolder(ViewGroup parent, int viewType) {
        return new BaseItemHolder(new FrameLayout(parent.getContext()));
    }

    public void bindItemHolder(BaseItemHolder holder, int position) {
    }

    public void refreshHeader() {
    }

    public void onHeaderActionClick() {
    }

    public void onMoreActionClick() {
    }

    public void onActionClick() {
    }

    public void onMoreClick() {
    }

    public void filter(String keyword) {
        filter = keyword;
    }

    public void setFilter(String filter) {
        filter(filter);
    }

    public boolean updateItem(CmmUser user, int action) {
        return false;
    }

    public boolean updateUser(CmmUser user, int updateMode) {
        return false;
    }

    protected int indexOfUser(long userId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    public boolean removeUser(long userId) {
        int position = indexOfUser(userId);
        if (position < 0) {
            return false;
        }
        items.remove(position);
        return true;
    }

    /** Position of the participant row of the given user in displayItems, or -1. */
    protected int getE2eCountById(long userId) {
        for (int i = 0; i < displayItems.size(); i++) {
            ListItem item = displayItems.get(i);
            if (item instanceof PListItem && ((PListItem) item).getUserId() == userId) {
                return i;
            }
        }
        return -1;
    }

    protected boolean removeItemAt(int position) {
        if (position < 0 || position >= displayItems.size()) {
            return false;
        }
        displayItems.remove(position);
        return true;
    }

    public void clear() {
        displayItems.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public int getDataItemCount() {
        return displayItems.isEmpty() ? items.size() : displayItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return plistViewType.VIEW_TYPE_ITEM.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return items.isEmpty() ? onCreateItemViewHolder(parent, viewType) : createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PListViewHolder) {
            onBindItemViewHolder((PListViewHolder) holder, position);
        } else if (holder instanceof BaseItemHolder) {
            bindItemHolder((BaseItemHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getDataItemCount();
    }

    public static class PListViewHolder extends RecyclerView.ViewHolder {
        public PListViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class BaseItemHolder extends RecyclerView.ViewHolder {
        public BaseItemHolder(View itemView) {
            super(itemView);
        }
    }

    /** Whether the user has a row in this list. */
    public boolean containsUser(CmmUser user, int groupType) {
        for (ListItem item : displayItems) {
            if (user != null && item instanceof PListItem && ((PListItem) item).getUser() == user) {
                return true;
            }
        }
        return false;
    }
}
