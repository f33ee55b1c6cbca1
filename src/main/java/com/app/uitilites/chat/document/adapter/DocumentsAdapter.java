package com.app.uitilites.chat.document.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.uitilites.chat.XmppUtils;
import com.app.uitilites.chat.document.DocModal;
import com.app.uitilites.chat.document.SendDocumentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Device documents, with the "browse other docs" row (id -1) first. Every row carries its
 * position as tag and the screen's click listeners; the browse row takes no long press.
 */
public class DocumentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_BROWSE = 1;
    private static final int VIEW_TYPE_DOC = 2;

    private final List<DocModal> list;
    private final List<DocModal> mainData = new ArrayList<>();
    private final SendDocumentActivity.ItemClicks clicks;

    public DocumentsAdapter(List<DocModal> list, SendDocumentActivity.ItemClicks clicks) {
        this.list = list;
        this.clicks = clicks;
    }

    public List<DocModal> getList() {
        return list;
    }

    /**
     * Keeps the full document list, of which {@link #getList()} shows a part while searching.
     */
    public void changeMainData(List<DocModal> data) {
        mainData.clear();
        mainData.addAll(data);
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getId() == -1 ? VIEW_TYPE_BROWSE : VIEW_TYPE_DOC;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_BROWSE) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_browse_document, parent, false)) {
            };
        }
        return new DocViewHolder(inflater.inflate(R.layout.item_documents, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clicks.getOnClick());
        if (holder instanceof DocViewHolder) {
            holder.itemView.setOnLongClickListener(clicks.getOnLongClick());
            ((DocViewHolder) holder).bind(list.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class DocViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_doc;
        private final TextView tv_doc_title;
        private final TextView tv_doc_size;
        private final TextView tv_doc_created;
        private final View iv_select;

        DocViewHolder(View view) {
            super(view);
            iv_doc = view.findViewById(R.id.iv_doc);
            tv_doc_title = view.findViewById(R.id.tv_doc_title);
            tv_doc_size = view.findViewById(R.id.tv_doc_size);
            tv_doc_created = view.findViewById(R.id.tv_doc_created);
            iv_select = view.findViewById(R.id.iv_select);
        }

        void bind(DocModal docModal) {
            tv_doc_title.setText(docModal.getTitle());
            tv_doc_size.setText(XmppUtils.getFileSizeString(docModal.getSize()));
            tv_doc_created.setText(docModal.getCreated() > 0
                    ? DateFormat.format("dd MMM yyyy", docModal.getCreated()) : "");
            iv_doc.setImageResource(getIcon(docModal.getDocType()));
            iv_select.setVisibility(docModal.isSelected() ? View.VISIBLE : View.GONE);
            itemView.setSelected(docModal.isSelected());
        }

        private int getIcon(DocModal.DocType docType) {
            if (docType == null) {
                return R.drawable.icon_doc_other;
            }
            switch (docType) {
                case pdf:
                    return R.drawable.icon_doc_pdf;
                case ppt:
                    return R.drawable.icon_doc_ppt;
                case xls:
                    return R.drawable.icon_doc_xls;
                default:
                    return R.drawable.icon_doc_txt;
            }
        }
    }
}
