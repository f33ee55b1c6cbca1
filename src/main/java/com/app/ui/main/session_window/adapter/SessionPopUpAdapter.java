/*
 * Backs a RecyclerView list of sessions, binding each row's name into a text view and marking at
 * most one row as selected by activating that text view. The selected index starts at -1, so no
 * row is marked until setIsSelected is called.
 */
package com.app.ui.main.session_window.adapter;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.SessionModel;

import java.util.List;

public class SessionPopUpAdapter extends AppBaseRecycleAdapter {
    List<SessionModel> list;
    private int isSelected = -1;

    public SessionPopUpAdapter(List<SessionModel> list) {
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_session));
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Any index, including -1 to clear, is stored as given; the full data-set refresh redraws
     * every row, so the previously selected row loses its activated state.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
        notifyDataSetChanged();
    }

    public SessionModel getItem(int position) {
        return list == null ? null : list.get(position);
    }


    class ViewHolder extends BaseViewHolder {
        private final TextView tv_session;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_session = itemView.findViewById(R.id.tv_session);
        }

        @Override
        public void setData(int position) {
            if(list == null)
                return;
            SessionModel model = list.get(position);
            if(model == null)
                return;

            tv_session.setActivated(position == isSelected);
            tv_session.setText(model.getName());
        }

        @Override
        public void onClick(View view) {
            // The row position is read from the clicked view's tag, which must hold an Integer,
            // and handed to performItemClick.
            performItemClick((Integer) view.getTag(), view);
        }
    }

}
