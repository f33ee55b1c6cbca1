/*
 * Builds a popup list of academic sessions, highlights the user's default session and lets the
 * user pick another. The field session is the adapter's backing list, so the constructor and
 * setData refill it in place and then mark the default. A tap saves the chosen id as the new
 * default, updates the highlight, tells the registered OnClickListener and closes the popup.
 * showToolTip places the popup over a given anchor view. The Context passed in is cast to
 * ParentBaseActivity whenever the default session is found or setData runs.
 */
package com.app.ui.main.session_window;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.session_window.adapter.SessionPopUpAdapter;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SessionPopupWindow {
    private static final int MSG_DISMISS_TOOLTIP = 100;
    /**
     * The adapter holds this same list object, which is why it is refilled with clear and addAll
     * rather than replaced.
     */
    List<SessionModel> session = new ArrayList<>();
    /**
     * When this handler receives a message whose what equals MSG_DISMISS_TOOLTIP, it closes the
     * popup if it is showing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DISMISS_TOOLTIP) {
                if (tipWindow != null && tipWindow.isShowing()) {
                    tipWindow.dismiss();
                }
            }
        }
    };
    private final PopupWindow tipWindow;
    private final Context context;
    private final LayoutInflater inflater;
    private final View contentView;
    private final SessionPopUpAdapter adapter;
    private final RecyclerView recycler_view;
    private OnClickListener onClickListener;

    public SessionPopupWindow(final Context context, UserModel user) {
        this.context = context;
        tipWindow = new PopupWindow(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_session, null);

        recycler_view = contentView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(contentView.getResources().getDrawable(R.drawable.line_divider));
        recycler_view.addItemDecoration(divider);

        // A null user leaves the list empty; a user with no sessions also gives an empty list.
        if (user != null) {
            session.clear();
            if (user.getSession() != null) {
                session.addAll(user.getSession());
            }
        }
        adapter = new SessionPopUpAdapter(session);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                SessionModel data = adapter.getItem(position);
                if (data == null) {
                    return;
                }
                UserModel userModel = MyApplication.getInstance().getUserModel();
                if (userModel != null) {
                    // The new default is saved in the app's user and in preferences before the
                    // listener runs, so a listener that reads the stored default session id, such
                    // as a transport reload, sees the new value.
                    userModel.setDefaultSessionId(data.getId());
                    MyApplication.getInstance().loggedInUserUpdate(userModel);
                    MyApplication.getInstance().updateUserInPrefs();
                }
                adapter.setIsSelected(position);
                if (onClickListener != null) {
                    onClickListener.onClickSession(data);
                }
                dismissTooltip();
            }
        });

        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            SessionModel sessionModel = new SessionModel();
            sessionModel.setId(userModel.getDefaultSessionId());
            // The default is found by List.indexOf with a probe model that holds only the id, so
            // the match depends on how SessionModel defines equals; -1 leaves the highlight and
            // the activity's session label unchanged.
            int index = session.indexOf(sessionModel);
            if (index > -1) {
                adapter.setIsSelected(index);
                ((ParentBaseActivity) context).setCurrentSession(session.get(index).getName());
            }

        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void showToolTip(View anchor) {
        tipWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        tipWindow.setOutsideTouchable(true);
        tipWindow.setTouchable(true);
        // Together with the background drawable, focus and outside-touch let a touch outside the
        // popup dismiss it.
        tipWindow.setFocusable(true);
        tipWindow.setBackgroundDrawable(new BitmapDrawable());
        tipWindow.setContentView(contentView);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int left = location[0], top = location[1], right = left + anchor.getWidth(), bottom = location[1] + anchor.getHeight();
        Rect anchorRect = new Rect(left, top, right, bottom);
        // The content is measured before showing so its width is known for centring.
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        // center the popup horizontally on the anchor, starting at its vertical middle
        int xPos = anchorRect.centerX() - popupWidth / 2;
        // Example: an anchor at left 50, top 200, width 100 and height 40 gives centerX 100 and
        // bottom 240. A popup 60 wide then gets xPos 100 - 30 = 70 and yPos 240 - 20 = 220.
        int yPos = anchorRect.bottom - anchorRect.height() / 2;
        tipWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

    }

    /**
     * Also used as a null-safe check, since it returns false if the window were missing.
     */
    public boolean isTooltipShown() {
        return tipWindow != null && tipWindow.isShowing();
    }

    public void dismissTooltip() {
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }

    /**
     * Refills the list from the session list in the activity's preferences instead of from the
     * user. When the preferences are null, the current list is kept but the default highlight is
     * still reapplied.
     */
    public void setData() {
        AppPrefs appPrefs = ((ParentBaseActivity) context).getAppPrefs();
        if (appPrefs != null) {
            session.clear();
            if (appPrefs.getSessionList() != null) {
                session.addAll(appPrefs.getSessionList());
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            SessionModel sessionModel = new SessionModel();
            sessionModel.setId(userModel.getDefaultSessionId());
            int index = session.indexOf(sessionModel);
            MyApplication.getInstance().printLog("454545", "" + index);

            if (index > -1) {
                // The highlight and the activity's session label update only when an adapter
                // exists and the default id is in the refreshed list.
                if (adapter != null) {
                    adapter.setIsSelected(index);
                    ((ParentBaseActivity) context).setCurrentSession(session.get(index).getName());
                }
            }

        }
    }

    /**
     * Receives the chosen session after the new default has been saved and before the popup
     * closes.
     */
    public interface OnClickListener {
        void onClickSession(SessionModel sessionModel);
    }
}
