/*
 * Builds a two-item popup for choosing whether a connector end has an arrow, and looks up the
 * toolbar icon for that choice. Start and end points each have their own table, which differ only
 * in the arrow icon's direction. The constructor turns the chosen table's rows into
 * CommonPopupModel items and sets them as the data.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class ArrowPopup extends MenuListPopup {

    public static final int NO_ARROW = 0;
    public static final int ARROW = 1;
    /**
     * Each row is {arrow value, icon drawable id, accessibility string id}. The arrow row uses the
     * left-pointing icon.
     */
    private static final int[][] sStartPointArrowLists = new int[][]{
            {NO_ARROW, R.drawable.zm_ic_whiteboard_connector_arrow_line_default,
                    R.string.zm_whiteboard_accessibility_none_289013},
            {ARROW, R.drawable.zm_ic_whiteboard_connector_arrow_left_default,
                    R.string.zm_whiteboard_accessibility_arrow_289013},
    };

    /**
     * Same as the start table, except the arrow row uses the right-pointing icon.
     */
    private static final int[][] sEndPointArrowLists = new int[][]{
            {NO_ARROW, R.drawable.zm_ic_whiteboard_connector_arrow_line_default,
                    R.string.zm_whiteboard_accessibility_none_289013},
            {ARROW, R.drawable.zm_ic_whiteboard_connector_arrow_right_default,
                    R.string.zm_whiteboard_accessibility_arrow_289013},
    };

    private static int[][] getArrowList(boolean isStartPointArrow) {
        return isStartPointArrow ? sStartPointArrowLists : sEndPointArrowLists;
    }

    public ArrowPopup(Context context, boolean isStartPointArrow) {
        // No adapter is passed here, unlike AlignPopup, so this relies on the superclass's
        // two-argument constructor.
        super(context, 2);

        ArrayList<CommonPopupModel> dataList = new ArrayList<>();
        for (int[] holder : getArrowList(isStartPointArrow)) {
            dataList.add(new CommonPopupModel(holder[0], holder[1], holder[2]));
        }
        setData(dataList);
    }

    /**
     * Searches only the table for the given end, so ARROW returns the left icon for a start point
     * and the right icon otherwise. Unmatched values return -1.
     */
    public static int getToolbarResIdByAligh(int align, boolean isStartPoint) {
        for (int[] holder : getArrowList(isStartPoint)) {
            if (holder[0] == align) {
                return holder[1];
            }
        }
        return -1;
    }
}
