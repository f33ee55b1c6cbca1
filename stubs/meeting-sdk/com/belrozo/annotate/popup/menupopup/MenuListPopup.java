// Stand-in for the meeting SDK's com.belrozo.annotate.popup.menupopup.MenuListPopup (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.proguard.b3;
import us.zoom.proguard.y2;

public class MenuListPopup extends PopupWindow {
    protected y2<CommonPopupModel, b3> mAdapter;



    public MenuListPopup(Context context, int spanCount) {
        this(context, spanCount, null);
    }

    public MenuListPopup(Context context, int spanCount, y2<CommonPopupModel, b3> adapter) {
        super(context);
        mAdapter = adapter;
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, spanCount));
        if (adapter != null) {
            list.setAdapter(adapter);
        }
        setContentView(list);
    }

    public void setData(List<CommonPopupModel> data) {
        if (mAdapter != null) {
            mAdapter.setList(data);
        }
    }

    public interface OnPopupFuncSelectedListener {
        void onPopupFuncSelected(CommonPopupModel model);
    }
}
