/*
 * Shows a popup list of the logged-in user's students anchored to a view and records the one
 * picked as the user's current student. The window owns the student list and hands that same list
 * object to the adapter, so refilling it and notifying the adapter is how the rows change. A row
 * click writes the choice into the application's user model, saves it, highlights the row, tells
 * the optional listener and closes the popup. After each load the default student id is looked up
 * in the list to preselect its row.
 */
package com.app.ui.main.student_window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.app.ui.main.student_window.adapter.StudentPopUpAdapter;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class StudentPopupWindow {
    private static final int MSG_DISMISS_TOOLTIP = 100;
    private final PopupWindow tipWindow;
    /**
     * Changed only through clear and addAll, never reassigned, because the adapter holds this
     * exact list object.
     */
    private final List<StudentModel> student = new ArrayList<>();
    private final Context context;
    private final LayoutInflater inflater;
    private final StudentPopUpAdapter adapter;
    private final RecyclerView recycler_view;
    private final View contentView;
    OnClickListener onClickListener;

    public StudentPopupWindow(Context context, UserModel user) {
        this.context = context;
        tipWindow = new PopupWindow(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_student, null);
        recycler_view = contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration horizontalDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        horizontalDecoration.setDrawable(contentView.getResources().getDrawable(R.drawable.line_divider));
        recycler_view.addItemDecoration(horizontalDecoration);
        // The constructor loads from the user passed in, while setData later reloads from the
        // application's current user; a null user leaves the list empty.
        if (user != null) {
            student.clear();
            if (user.getStudent() != null) {
                student.addAll(user.getStudent());
            }
        }
        adapter = new StudentPopUpAdapter(student);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                StudentModel model = adapter.getItem(position);
                if (model == null) return;
                // The chosen student and its branch name go onto the application's user, which is
                // then re-registered as logged in, pushed as an update and written to preferences,
                // all before the listener hears of the choice.
                UserModel userModel = MyApplication.getInstance().getUserModel();
                if (userModel != null) {
                    userModel.setStudentModel(model);
                    userModel.setBranchName(model.getBranchName());
                    MyApplication.getInstance().userLoggedIn(userModel);
                    MyApplication.getInstance().loggedInUserUpdate(userModel);
                    MyApplication.getInstance().updateUserInPrefs();
                }
                adapter.setIsSelected(position);
                if (onClickListener != null) {
                    onClickListener.onClickStudent(model);
                }
                // Dismissal comes last, so the listener runs while the popup is still showing.
                dismissTooltip();
            }
        });
        // Preselection must follow setAdapter, because it calls setIsSelected on the adapter.
        setUpData();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickStudent(StudentModel model);
    }

    public void showToolTip(View anchor) {
        tipWindow.setHeight(LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(LayoutParams.WRAP_CONTENT);
        // These settings and the content view are applied on every show, so the same PopupWindow
        // and inflated view are reused each time.
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // Call view.measure to calculate how big your view should be.
        contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final int contentViewHeight = contentView.getMeasuredHeight();
        final int contentViewWidth = contentView.getMeasuredWidth();

        // Centers the popup on the anchor horizontally and puts its top at the anchor's vertical
        // middle: an anchor at x 100, y 300, 200 wide and 80 high with content 160 wide gives
        // centerX 200, so xPos 120, and bottom 380 minus 40, so yPos 340.
        int xPos = anchorRect.centerX() - (contentViewWidth / 2);
        int yPos = anchorRect.bottom - (anchorRect.height() / 2);
        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
    }

    public boolean isTooltipShown() {
        return this.tipWindow != null && this.tipWindow.isShowing();
    }

    public void dismissTooltip() {
        if (this.tipWindow != null && this.tipWindow.isShowing()) {
            this.tipWindow.dismiss();
        }
    }

    /**
     * Reloads from the application's user rather than the constructor's; when that user is null,
     * both the list and the selection stay as they were.
     */
    public void setData() {
        UserModel user = MyApplication.getInstance().getUserModel();
        if (user != null) {
            student.clear();
            if (user.getStudent() != null) {
                student.addAll(user.getStudent());
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        setUpData();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_TOOLTIP: {
                    if (tipWindow != null && tipWindow.isShowing()) {
                        tipWindow.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Builds a probe StudentModel carrying only the default student id and finds it with indexOf,
     * so matching depends on StudentModel's equals; a hit makes that entry the user's current
     * student and selects its row, and a miss leaves the selection unchanged.
     */
    private void setUpData() {
        UserModel user = MyApplication.getInstance().getUserModel();
        if (user != null) {
            List<StudentModel> student = user.getStudent();
            if (student != null) {
                StudentModel model = new StudentModel();
                model.setId(user.getDefaultStudentId());
                // The index is looked up in and applied to this.student, the list the adapter shows.
                int indexOf = this.student.indexOf(model);
                if (indexOf > -1) {
                    user.setStudentModel(this.student.get(indexOf));
                    adapter.setIsSelected(indexOf);
                }
            }
        }
    }
}
