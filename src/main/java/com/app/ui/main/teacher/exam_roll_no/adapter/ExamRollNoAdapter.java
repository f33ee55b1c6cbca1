/*
 * Binds a list of exam attendance rows to recycler items that show the serial number, the name and
 * an editable roll number. Each edited roll number is written back into that row's model after a
 * one-second pause in typing. getList returns the same list the adapter edits, so callers read the
 * edited roll numbers from it. Edits in the first row are also passed to onAutoFill, which
 * subclasses may override; here it returns its input unchanged.
 */
package com.app.ui.main.teacher.exam_roll_no.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ExamAttendanceListModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ExamRollNoAdapter extends AppBaseRecycleAdapter implements Filterable {
    private final List<ExamAttendanceListModel> list;

    public ExamRollNoAdapter(List<ExamAttendanceListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_exam_roll_no),new RollNoEditTextListener());
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero items, and setData returns early on it as well.
        return list == null ? 0 : list.size();
    }

    public List<ExamAttendanceListModel> getList() {
        return list;
    }

    public String onAutoFill(String roll_no) {
        return roll_no;
    }
    @Override
    public Filter getFilter() {
        return null;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder  {
        private final TextView tv_sr_no;
        private final TextView tv_name;
        private RollNoEditTextListener myCustomEditTextListener;
        private final EditText et_roll_no;
        private DelayedEditTextListener rollNoListener;
        public ViewHolder(View itemView, RollNoEditTextListener myCustomEditTextListener) {
            super(itemView);
            tv_sr_no = (TextView) itemView.findViewById(R.id.tv_sr_no);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            et_roll_no = (EditText) itemView.findViewById(R.id.et_roll_no);
        }

        @Override
        public void onClick(View view) {
            // The position is read from the view's tag, which must hold an Integer for this cast
            // to work.
            int position = (int) view.getTag();
            performItemClick(position, view);
        }

        @Override
        public void setData(final int position) {
            if (list == null) {
                return;
            }
            final ExamAttendanceListModel model = list.get(position);
            if (model == null) return;
            tv_sr_no.setText(String.valueOf(model.getSRNo()));
            tv_name.setText(model.getName());
            // Removing the old listener before setText stops the rebind from firing it. It would
            // otherwise post the new row's text into the previous row's model.
            if (rollNoListener != null) {
                et_roll_no.removeTextChangedListener(rollNoListener);
            }
            et_roll_no.setText(String.valueOf(model.getRollno()));
            // The previous bind's listener is removed above, so only the listener for the current
            // position writes into its model.
            rollNoListener = new DelayedEditTextListener() {
                @Override
                public void onDelayerTextChanged(String s) {
                    // Only the first row triggers onAutoFill, and its return value is not used.
                    if(position == 0) {
                        onAutoFill(s);
                    }
                    model.setRollno(s);

                }
            };
            et_roll_no.addTextChangedListener(rollNoListener);
        }

    }
}
