/*
 * Shows a scrollable popup of sub-subject items near an anchor view, reports the tapped item to a
 * listener and then closes itself. The constructor inflates the content once, builds a vertical
 * RecyclerView with dividers and copies the given items into its own list, which the adapter
 * shares. A tap goes through ItemClickSupport, marks the row as selected in the adapter, calls the
 * listener if one is set, and dismisses the window. showToolTip can be called again after a
 * dismissal, because it reapplies the window settings and recomputes the position from the anchor
 * each time.
 */
package com.app.ui.main.gradePopUpWindow;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.teacher.SubSubjectListModel;
import com.app.ui.main.gradePopUpWindow.adapter.GradePopUpAdapter;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class GradePopupWindow {
    /**
     * Message code that the handler below treats as a request to close the popup.
     */
    private static final int MSG_DISMISS_TOOLTIP = 100;
    private final Context context;
    private final PopupWindow tipWindow;
    private final LayoutInflater inflater;
    private final View contentView;
    private final RecyclerView recycler_view;
    private final GradePopUpAdapter adapter;
    private final List<SubSubjectListModel> list = new ArrayList<>();
    OnClickListener onClickListener;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this popup, so
     * messages are handled on that thread; the window is dismissed only if it is showing.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_DISMISS_TOOLTIP:
                    if (tipWindow != null && tipWindow.isShowing())
                        tipWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    public GradePopupWindow(Context context, List<SubSubjectListModel> list) {

        this.context = context;

        // PopupWindow setup
        tipWindow = new PopupWindow(context);

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = inflater.inflate(R.layout.popup_grade, null);

        recycler_view = contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(contentView.getResources().getDrawable(R.drawable.line_divider));
        recycler_view.addItemDecoration(dividerItemDecoration);

        // A null list leaves the popup empty. Otherwise the items are copied into this.list, so
        // later adds or removes on the caller's list do not reach the adapter.
        if (list != null) {
            this.list.clear();
            this.list.addAll(list);
        }

        // The adapter keeps a reference to this.list itself, not a copy, so both see the same
        // items.
        adapter = new GradePopUpAdapter(this.list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView parent, int position, View view) {
                // getItem reads the list directly; a null entry ends the click without selecting,
                // notifying or dismissing.
                final SubSubjectListModel event = adapter.getItem(position);

                if (event == null)
                    return;

                // The row is marked selected and the listener runs before dismissTooltip, so the
                // listener sees the popup still showing.
                adapter.setIsSelected(position);
                if (onClickListener != null) {
                    onClickListener.onClickStudent(event);
                }

                dismissTooltip();
            }

        });
        setUpData();
    }


    private void setUpData() {

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Window settings are reapplied on each call. Focusable plus outside-touchable with a
     * background drawable set lets a touch outside the popup close it.
     */
    public void showToolTip(View view) {
        tipWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect anchorRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1]
                + view.getHeight());

        // Only the measured width is used, to centre the popup horizontally on the anchor.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int contentViewHeight = contentView.getMeasuredHeight();
        int contentViewWidth = contentView.getMeasuredWidth();

        // Example: for an anchor at left 100, width 200, top 500 and height 80, with content 120
        // wide, x = 200 - 60 = 140 and y = 580 - 40 = 540, so the popup's top edge sits at the
        // anchor's vertical middle.
        int x = anchorRect.centerX() - contentViewWidth / 2;
        int y = anchorRect.bottom - anchorRect.height() / 2;

        tipWindow.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    public boolean isTooltipShown() {
        // Checks isShowing so the result is false both before the first show and after any
        // dismissal.
        return (tipWindow != null && tipWindow.isShowing());
    }

    public void dismissTooltip() {
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }


    /**
     * Callback for the item picked in the popup. It fires before the popup closes.
     */
    public interface OnClickListener {
        void onClickStudent(SubSubjectListModel model);
    }
}
