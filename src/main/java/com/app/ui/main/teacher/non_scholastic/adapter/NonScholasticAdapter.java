/*
 * Lists non-scholastic assessment entries, one row per student, showing roll number, name,
 * father's name and grade. The grade container, the grade text and the drop-down icon each carry
 * the row position as a tag and share one click handler. That handler passes the position and the
 * clicked view through performItemClick.
 */
package com.app.ui.main.teacher.non_scholastic.adapter;

import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.NonScholasticAssessmentEntryModel;
import com.base.BaseRecycleAdapter;

import java.util.List;

public class NonScholasticAdapter extends AppBaseRecycleAdapter implements Filterable {

    /**
     * The reference is final, so the adapter never swaps lists; new data arrives only when the
     * caller changes this same list, which getList exposes.
     */
    private final List<NonScholasticAssessmentEntryModel> list;

    public NonScholasticAdapter(List<NonScholasticAssessmentEntryModel> list) {
        this.list = list;
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_non_shholastic_adapter));
    }

    @Override
    public int getDataCount() {
        return (list == null) ? 0 : list.size();
    }

    public List<NonScholasticAssessmentEntryModel> getList() {
        return list;
    }

    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {
        private final TextView tv_roll_no;
        private final TextView tv_name;
        private final TextView tv_father_name;
        private final LinearLayout ll_grade;
        private final TextView tv_grade;
        private final ImageView iv_drop;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_roll_no = (TextView) itemView.findViewById(R.id.tv_roll_no);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_father_name = (TextView) itemView.findViewById(R.id.tv_father_name);
            ll_grade = (LinearLayout) itemView.findViewById(R.id.ll_grade);
            tv_grade = (TextView) itemView.findViewById(R.id.tv_grade);
            iv_drop = (ImageView) itemView.findViewById(R.id.iv_drop);

        }

        @Override
        public void setData(int position) {
            if (list == null)
                return;
            // Tags and listeners are set before the model null check, so all three views stay
            // clickable even for a null entry; the tags are renewed on each bind because rows are
            // recycled.
            ll_grade.setTag(position);
            ll_grade.setOnClickListener(this);
            tv_grade.setTag(position);
            tv_grade.setOnClickListener(this);
            iv_drop.setTag(position);
            iv_drop.setOnClickListener(this);

            NonScholasticAssessmentEntryModel model = list.get(position);
            if (model == null)
                return;
            tv_roll_no.setText(String.valueOf(model.getRollNumber()));
            tv_name.setText(model.getStudentName());
            // String.valueOf turns a null father name into the text "null" instead of throwing.
            tv_father_name.setText(String.valueOf(model.getFatherName()));
            tv_grade.setText(model.getGradeList());
        }

        @Override
        public void onClick(View v) {
            // The view passed along lets the receiver tell which of the three tagged views was
            // tapped.
            performItemClick((int) v.getTag(), v);
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
