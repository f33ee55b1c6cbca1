/*
 * Builds a toolbar popup menu offering the line, single-arrow and double-arrow annotation tools,
 * and maps each tool type back to its icon or content description. The constructor turns each row
 * of one static table into a CommonPopupModel in table order and passes the list to setData. The
 * two lookups scan the same rows, so adding a row updates the menu and the lookups together.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class LinePopup extends MenuListPopup implements IToolbarPopup {

    /**
     * Tool types are enum ordinals, so callers must compare against ordinal values, and reordering
     * the enum changes these numbers.
     */
    public final static int LINE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_LINE.ordinal();
    public final static int ARROW1 = AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW1.ordinal();
    public final static int DOUBLE_ARROW = AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOUBLE_ARROW.ordinal();
    // Each row: tool type, icon drawable, content description string
    private final static int[][] sToolbarLineMap = new int[][]{
            {LINE, R.drawable.zm_ic_whiteboard_toolbar_line_default, R.string.zm_whiteboard_accessibility_line_289013},
            {ARROW1, R.drawable.zm_ic_whiteboard_toolbar_line_arrow_default, R.string.zm_whiteboard_accessibility_arrow_289013},
            {DOUBLE_ARROW, R.drawable.zm_ic_whiteboard_toolbar_line_double_arrow_default, R.string.zm_whiteboard_accessibility_double_arrow_289013},

    };

    public LinePopup(Context context) {
        super(context, 1);
        List<CommonPopupModel> data = new ArrayList<>();
        for (final int[] _item : sToolbarLineMap) {
            CommonPopupModel dataModel = new CommonPopupModel(_item[0], _item[1], _item[2]);
            data.add(dataModel);
        }
        setData(data);
    }

    /**
     * Returns column 2 of the first row whose type matches, so DOUBLE_ARROW gives the double-arrow
     * string id, while any type not in the table gives -1 rather than a resource id.
     */
    public static int getToolbarContentDesByLineType(int annoLineType) {
        for (final int[] _item : sToolbarLineMap) {
            if (_item[0] == annoLineType) {
                return _item[2];
            }
        }
        return -1;
    }

    /**
     * Uses the same scan as the content-description lookup but returns column 1, the icon
     * drawable, or -1 when no row matches.
     */
    public static int getToolbarResIdByLineType(int annoLineType) {
        for (final int[] _item : sToolbarLineMap) {
            if (_item[0] == annoLineType) {
                return _item[1];
            }
        }
        return -1;
    }
}
