/*
 * Binds a list of ClassAttendanceModel rows to item_class_attendance views. Each bound row shows
 * serial number, roll number and name, and lights at most one of six status indicators from the
 * model's flags. Taps on the six option containers go to performItemClick with the row position
 * stored as the view's tag, so whoever handles the click decides how the model changes. The list
 * is held as passed in and exposed through getList, so that handler and this adapter read the same
 * rows.
 */
package com.app.ui.main.teacher.class_attendance.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ClassAttendanceModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class ClassAttendanceAdapter extends AppBaseRecycleAdapter implements Filterable {

    /**
     * Not copied; null is allowed and yields zero rows, while getItem and setData read it directly
     * by position.
     */
    private final List<ClassAttendanceModel> list;

    public ClassAttendanceAdapter(List<ClassAttendanceModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_class_attendance));
    }

    @Override
    public int getDataCount() {
        // A null list reports zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    public ClassAttendanceModel getItem(int position) {
        // No bounds or null check here: a position outside 0..size-1 or a null list throws.
        return list.get(position);
    }

    public List<ClassAttendanceModel> getList() {
        return list;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Looks up the row's views once at construction and is reused for whichever position it is
     * bound to.
     */
    class ViewHolder extends BaseViewHolder {

        private final LinearLayout ll_header;
        private final TextView tv_sr_no, tv_roll_no, tv_student_name;
        private final LinearLayout ll_present;
        private LinearLayout ll_sports, ll_emergency;
        private final ImageView iv_present_radio, iv_sports, iv_emergency;
        private final LinearLayout ll_absent_radio, ll_leave_radio, ll_medical_leave_radio;
        private final ImageView iv_absent_radio, iv_leave_radio, iv_medical_leave_radio;


        public ViewHolder(View view) {
            super(view);
            ll_header = view.findViewById(R.id.ll_header);
            tv_sr_no = view.findViewById(R.id.tv_sr_no);
            tv_roll_no = view.findViewById(R.id.tv_roll_no);
            tv_student_name = view.findViewById(R.id.tv_student_name);
            ll_present = view.findViewById(R.id.ll_present);
            ll_sports = view.findViewById(R.id.ll_sports);
            ll_emergency = view.findViewById(R.id.ll_emergency);
            iv_present_radio = view.findViewById(R.id.iv_present_radio);
            ll_absent_radio = view.findViewById(R.id.ll_absent_radio);
            iv_absent_radio = view.findViewById(R.id.iv_absent_radio);

            ll_leave_radio = view.findViewById(R.id.ll_leave_radio);
            iv_leave_radio = view.findViewById(R.id.iv_leave_radio);
            ll_medical_leave_radio = view.findViewById(R.id.ll_medical_leave_radio);
            iv_medical_leave_radio = view.findViewById(R.id.iv_medical_leave_radio);

            ll_sports = view.findViewById(R.id.ll_sports);
            iv_sports = view.findViewById(R.id.iv_sports);
            ll_emergency = view.findViewById(R.id.ll_emergency);
            iv_emergency = view.findViewById(R.id.iv_emergency);

        }


        @Override
        public void setData(int position) {
            // Tags and listeners are set before the null checks below, so every option container
            // carries the current position even when the row's model is missing; onClick reads
            // this tag back.
            ll_present.setTag(position);
            ll_present.setOnClickListener(this);

            ll_absent_radio.setTag(position);
            ll_absent_radio.setOnClickListener(this);

            ll_leave_radio.setTag(position);
            ll_leave_radio.setOnClickListener(this);

            ll_medical_leave_radio.setTag(position);
            ll_medical_leave_radio.setOnClickListener(this);

            ll_sports.setTag(position);
            ll_sports.setOnClickListener(this);

            ll_emergency.setTag(position);
            ll_emergency.setOnClickListener(this);


            if (list == null) return;
            ClassAttendanceModel model = list.get(position);

            if (model == null) return;
            tv_sr_no.setText(model.getSRNo());
            tv_roll_no.setText(model.getRollno());

            tv_student_name.setText(model.getName());

            // All six indicators are cleared first because a recycled holder may still show the
            // previous row's choice.
            iv_present_radio.setActivated(false);
            iv_absent_radio.setActivated(false);
            iv_leave_radio.setActivated(false);
            iv_medical_leave_radio.setActivated(false);
            iv_sports.setActivated(false);
            iv_emergency.setActivated(false);
            // Flags are tested in a fixed order and only the first true one is shown; e.g. a model
            // with both isPresent and isLeave true activates only the present indicator, and a
            // model with none true shows none.
            if (model.isPresent()) {
                iv_present_radio.setActivated(true);
            } else if (model.isAbsent()) {
                iv_absent_radio.setActivated(true);
            } else if (model.isLeave()) {
                iv_leave_radio.setActivated(true);
            } else if (model.isMedical()) {
                iv_medical_leave_radio.setActivated(true);
            } else if (model.isSports()) {
                iv_sports.setActivated(true);
            } else if (model.isEmergency()) {
                iv_emergency.setActivated(true);
            }

        }

        @Override
        public void onClick(View view) {
            // Forwards the tapped view with the position read back from the Integer tag set in
            // setData.
            performItemClick((Integer) view.getTag(), view);
        }
    }
}
