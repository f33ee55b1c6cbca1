/*
 * Binds the rows of a whiteboard pages list. A row is either a real page, which shows its
 * thumbnail from ZmCloudDocMgr's page bitmap store, or a create-page entry, which shows only the
 * add view. Which page is selected and whether deleting is allowed are kept in fields. Both
 * setters rebind every row through notifyDataSetChanged. The constructor registers the delete and
 * reload views for child click handling.
 */
package com.belrozo.annotate.popup.pages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrozo.annotate.AnnoNewPageInfo;
import com.belrozo.videobox.confapp.ZmCloudDocMgr;

import java.util.ArrayList;

import us.zoom.proguard.b3;
import us.zoom.proguard.y2;
import us.zoom.videomeetings.R;

class PagesAdapter extends y2<AnnoNewPageInfo, b3> {

    /**
     * Stays -1 until setCurrentPageId is called. A row is drawn selected only when its page id
     * equals this value.
     */
    private long mCurrentPageId = -1;
    private boolean canDelete = false;
    private boolean childMatchParent;

    public PagesAdapter(boolean childMatchParent) {
        super(R.layout.zm_whiteboard_popup_pages_item, new ArrayList<>());
        this.childMatchParent = childMatchParent;
        addChildClickViewIds(R.id.ivDelete);
        addChildClickViewIds(R.id.ivReload);
    }

    /**
     * Counts the rows that are not create-page entries. For example, two pages plus one create
     * entry gives 2. It walks the whole list each time a real page row is bound.
     */
    private int noAddDataSize() {
        int size = 0;
        for (AnnoNewPageInfo item : getData()) {
            if (!item.isCreatePage()) {
                size++;
            }
        }
        return size;
    }

    private void showView(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected b3 createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = inflateView(parent, layoutResId);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // When the adapter was built with childMatchParent, each inflated row is widened to fill
        // its parent. Rows without layout params keep their inflated size.
        if (layoutParams != null && childMatchParent) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return createBaseViewHolder(view);
    }

    public long getCurrentPageId() {
        return mCurrentPageId;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        notifyDataSetChanged();
    }

    public void setCurrentPageId(long currentPageId) {
        this.mCurrentPageId = currentPageId;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(b3 holder, AnnoNewPageInfo item) {
        if (item == null) {
            return;
        }
        ImageView iv = (ImageView) holder.a(R.id.whiteboardThumbnail);
        View ivDelete = holder.a(R.id.ivDelete);
        View ivAdd = holder.a(R.id.addNew);
        View ivReload = holder.a(R.id.ivReload);
        View flLoading = holder.a(R.id.flLoading);
        if (!item.isCreatePage()) {
            showView(ivAdd, false);
            if (iv != null) {
                Context context = getContext();
                // Returning here skips the status and selection updates below, so a recycled row
                // keeps whatever those views showed from its previous binding.
                if (context == null) {
                    return;
                }
                Bitmap bitmap = ZmCloudDocMgr.getInstance().getCloudWhiteboardPageMgr().getAnnoPageBitmapInfos().getShowPageBitmap(item.getPageId());
                if (bitmap != null) {
                    iv.setImageBitmap(bitmap);
                    // The accessibility text is formatted with the row's current binding position,
                    // not the page id.
                    iv.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_sort_289013, holder.getBindingAdapterPosition()));
                } else {
                    iv.setImageBitmap(null);
                    // A missing bitmap clears the old image, so a recycled view does not show
                    // another page's thumbnail.
                    iv.setContentDescription(context.getString(R.string.zm_whiteborad_accessibility_pages_fail_289013));
                }
            }
            // Status 3 shows reload, and status 2 shows the loading frame.
            showView(ivReload, item.getWbPageStatus() == 3);
            showView(flLoading, item.getWbPageStatus() == 2);
            // Delete appears only for status 1, when canDelete is set and at least two real pages
            // exist. So the last remaining page never shows a delete button.
            showView(ivDelete, item.getWbPageStatus() == 1 && canDelete && noAddDataSize() > 1);
            holder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_bg);
            holder.itemView.setSelected(item.getPageId() == mCurrentPageId);
        } else {
            // The create-page entry hides every page control and is never drawn as selected,
            // whatever mCurrentPageId holds.
            showView(ivAdd, true);
            iv.setImageBitmap(null);
            iv.setContentDescription(null);
            showView(ivDelete, false);
            showView(ivReload, false);
            showView(flLoading, false);
            holder.itemView.setBackgroundResource(R.drawable.zm_whiteboard_popup_pages_new_bg);
            holder.itemView.setSelected(false);
        }
    }
}
