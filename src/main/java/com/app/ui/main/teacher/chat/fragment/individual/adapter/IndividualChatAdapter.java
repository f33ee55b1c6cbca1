/*
 * Shows one row per class, with the class name and optional section, a badge for new
 * notifications, and a nested vertical list of that class's students drawn by
 * IndividualChatChildAdapter. The nested list is shown only when the model's isStudentVisible flag
 * is set. setData stores the row position in view tags, and the click handlers read those tags
 * back. A tap on the expand icon reports that position through performItemClick. A tap on a
 * student row reports the parent position and the child index together through
 * performChildItemClick.
 */
package com.app.ui.main.teacher.chat.fragment.individual.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.teacher.ChatClassModel;
import com.app.model.teacher.StudentListModel;
import com.base.BaseRecycleAdapter;
import com.utilities.ItemClickSupport;

import java.util.List;

import ru.nikartm.support.ImageBadgeView;

public class IndividualChatAdapter extends AppBaseRecycleAdapter
{
    
    /**
     * Held by reference from the constructor; a null list gives zero rows rather than an error.
     */
    List<ChatClassModel> list;
    
    public IndividualChatAdapter(List<ChatClassModel> list)
    {
        this.list = list;
    }
    
    @Override
    public BaseViewHolder getViewHolder()
    {
        return new ViewHolder(inflateLayout(R.layout.item_individual_teacher));
    }
    
    @Override
    public int getDataCount()
    {
        return list == null ? 0 : list.size();
    }
    
    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder
    {
        private final RelativeLayout rl_image;
        private final ImageView iv_image_view;
        private final ProgressBar pb_image;
        private final TextView tv_class_name;
        private final TextView tv_time;
        private final ImageBadgeView iv_count;
        private final ImageView iv_expend_more;
        private final RecyclerView recycler_view;
        private final TextView tv_no_record_found;
        /**
         * Replaced with a new child adapter on every bind that has a student list, and set to null
         * when the list is null.
         */
        private IndividualChatChildAdapter adapter;
        
        public ViewHolder(View view)
        {
            super(view);
            rl_image = view.findViewById(R.id.rl_image);
            iv_image_view = view.findViewById(R.id.iv_image_view);
            pb_image = view.findViewById(R.id.pb_image);
            tv_class_name = view.findViewById(R.id.tv_class_name);
            tv_time = view.findViewById(R.id.tv_time);
            iv_count = view.findViewById(R.id.iv_count);
            iv_expend_more = view.findViewById(R.id.iv_expend_more);
            recycler_view = view.findViewById(R.id.recycler_view_child);
            tv_no_record_found = view.findViewById(R.id.tv_no_record_found);
            
            // Starting state before any bind: the progress bar is invisible but keeps its space,
            // while the badge, time and empty text are removed from layout.
            updateViewVisibitity(pb_image, View.INVISIBLE);
            updateViewVisibitity(iv_count, View.GONE);
            updateViewVisibitity(tv_time, View.GONE);
            updateViewVisibitity(tv_no_record_found, View.GONE);
        }
        
        @Override
        public void setData(int position)
        {
            // The listener is attached before the early returns, so the expand icon stays
            // clickable even when no model is bound.
            iv_expend_more.setOnClickListener(this);
            if (list == null) {
                return;
            }
            
            ChatClassModel model = list.get(position);
            if (model == null) {
                return;
            }
            
            String name = model.getName();
            String section_name = model.getSection_name();
            // Joins the section when present, e.g. name "8" and section "B" show as "8 - B";
            // otherwise only the name is shown.
            if (isValidString(section_name)) {
                tv_class_name.setText(name + " - " + section_name);
            } else {
                tv_class_name.setText(name);
            }
            
            // Set on every bind in both directions, so a recycled row never keeps another class's
            // expanded state.
            if (model.isStudentVisible()) {
                updateViewVisibitity(recycler_view, View.VISIBLE);
            } else {
                updateViewVisibitity(recycler_view, View.GONE);
            }
            
            int newNotificationCount = model.getNewNotificationCount();
            // The badge value is set even when it is zero, and the badge is hidden for any count
            // of zero or below.
            iv_count.setBadgeValue(newNotificationCount);
            if (newNotificationCount > 0) {
                updateViewVisibitity(iv_count, View.VISIBLE);
            } else {
                updateViewVisibitity(iv_count, View.GONE);
            }
            
            List<StudentListModel> student = model.getStudent();
            // The plain tag holds the row position that onClick reads back; it is separate from
            // the keyed tag below.
            iv_expend_more.setTag(position);
            // With a null student list the child list is cleared and the empty text is hidden, so a
            // recycled row does not keep the students of a different class.
            if (student != null) {
                // keyed tag carries the number of students in this class
                iv_expend_more.setTag(R.id.iv_expend_more, student.size());
                // A fresh layout manager and child adapter are built on each bind, so no student
                // state carries over from a recycled row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                recycler_view.setLayoutManager(layoutManager);
                
                adapter = new IndividualChatChildAdapter(getContext());
                recycler_view.setAdapter(adapter);
                // The parent position lives on the nested RecyclerView, and the click listener
                // reads it at click time.
                recycler_view.setTag(position);
                adapter.updateData(model.getStudent());
                
                ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // The listener's position parameter is the child index and shadows the
                        // bind position, so the parent position comes from the tag instead.
                        performChildItemClick((Integer) recycler_view.getTag(), position, v);
                    }
                });
                
                // An empty but non-null student list shows the no-record text, while a populated
                // list hides it.
                if (student.size() > 0) {
                    updateViewVisibitity(tv_no_record_found, View.GONE);
                } else {
                    updateViewVisibitity(tv_no_record_found, View.VISIBLE);
                }
            } else {
                adapter = null;
                recycler_view.setAdapter(null);
                recycler_view.setTag(position);
                updateViewVisibitity(tv_no_record_found, View.GONE);
            }
            
        }
        
        @Override
        public void onClick(View view)
        {
            // Reads the Integer position tag written in setData and forwards it together with the
            // clicked view.
            int position = (int) view.getTag();
            performItemClick(position, view);
        }
    }
}
