// Stand-in for the meeting SDK's com.belrozo.annotate.popup.toolbarpopup.ShapePopupChildView (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;

public class ShapePopupChildView extends LinearLayout {
    public ShapePopupChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypeAndInitData(int value) {
    }

    public boolean isEmpty() {
        return false;
    }

    public void showLessOrMoreView(boolean isShowLess) {
    }

    public void setList(ArrayList<CommonPopupModel> items) {
    }

    public void setListener(MenuListPopup.OnPopupFuncSelectedListener listener) {
    }

    public void setSelectedValue(int selectedValue) {
    }

    public int getCurrentValue() {
        return 0;
    }

    public void doSearch(String keyword) {
    }
}
