/*
 * Binds a list of attendance rows to item views, each showing serial number, roll number, name and
 * two editable fields for total and present meetings. Each view holder owns one
 * AttendanceEditTextListener on its present field. On every bind the holder fills the fields with
 * that listener detached, then points it at the new position, so only typing writes back to the
 * list. Only row 0's total field gets an extra watcher, which passes its text to onAutoFill.
 * getList exposes the same list the listeners edit, so callers read the typed values from it.
 */
package com.app.ui.main.teacher.exam_attendance.adapter;

import android.text.Editable;
import android.text.TextWatcher;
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

public class ExamAttendanceAdapter extends AppBaseRecycleAdapter implements Filterable {

    /**
     * Shared with every row's listener, which writes edits straight into these models; null is
     * treated as an empty list.
     */
    private final List<ExamAttendanceListModel> list;

    public ExamAttendanceAdapter(List<ExamAttendanceListModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        // Each holder gets its own listener instance, so rows never share position state.
        return new ViewHolder(inflateLayout(R.layout.item_exam_attendance), new AttendanceEditTextListener());
    }

    @Override
    public int getDataCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        private final TextView tv_sr_no;
        private final TextView tv_roll_no;
        private final TextView tv_name;
        private final EditText tv_present_meetings;
        private final EditText tv_total_meetings;
        private final AttendanceEditTextListener myCustomEditTextListener;
        private TextWatcher totalMeetingsWatcher;

        public ViewHolder(View itemView, AttendanceEditTextListener myCustomEditTextListener) {
            super(itemView);
            tv_sr_no = itemView.findViewById(R.id.tv_sr_no);
            tv_roll_no = itemView.findViewById(R.id.tv_roll_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_total_meetings = itemView.findViewById(R.id.tv_total_meetings);
            tv_present_meetings = itemView.findViewById(R.id.tv_present_meetings);
            this.myCustomEditTextListener = myCustomEditTextListener;
            // Attached once for the holder's life; setData only detaches it briefly around
            // setText.
            tv_present_meetings.addTextChangedListener(this.myCustomEditTextListener);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;

            ExamAttendanceListModel model = list.get(position);
            // A null entry leaves the row showing whatever its previous binding put there, since
            // no field is reset.
            if (model == null) return;

            tv_sr_no.setText(String.valueOf(model.getSRNo()));
            tv_roll_no.setText(String.valueOf(model.getRollno()));
            tv_name.setText(model.getName());
            // The holder may have been row 0 before it was recycled. Dropping its watcher first
            // keeps the setText below, and later edits on another row, from reaching onAutoFill.
            if (totalMeetingsWatcher != null) {
                tv_total_meetings.removeTextChangedListener(totalMeetingsWatcher);
                totalMeetingsWatcher = null;
            }
            tv_total_meetings.setText(model.getTotalMeetingText());

            // Detaching before setText stops the bound value from running through the listener,
            // which still points at the previous row and could clear the field or write to that
            // row.
            tv_present_meetings.removeTextChangedListener(myCustomEditTextListener);
            tv_present_meetings.setText(model.getPresentMeetingText());
            tv_present_meetings.addTextChangedListener(myCustomEditTextListener);

            // No text changes between the reattach above and this call, so the stale position is
            // never used.
            myCustomEditTextListener.updatePosition(position, tv_present_meetings, list, getContext());
            // Only the first row's total field reports to onAutoFill; the previous watcher is
            // removed on each bind, so at most one is attached to that view.
            if (position == 0) {
                tv_total_meetings.addTextChangedListener(totalMeetingsWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // no need to fire
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // no need to fire
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        onAutoFill(editable.toString());
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {
            // Expects the clicked view's tag to hold the row position as an Integer; any other tag
            // fails the cast.
            performItemClick((Integer) view.getTag(), view);
        }

    }

    public List<ExamAttendanceListModel> getList() {
        return list;
    }

    /**
     * Returns its argument unchanged; the row-0 watcher calls it with each new total text.
     */
    public String onAutoFill(String inputText) {
        return inputText;
    }
}
