/*
 * Builds a toolbar popup menu with two tools, picking annotations and panning the canvas, and maps
 * either tool type to its icon or content description. The constructor turns each table row into a
 * CommonPopupModel, keeping table order, and passes the list to setData. The static lookups read
 * the same table, so the menu and the lookups stay in step.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

public class SelectorPopup extends MenuListPopup implements IToolbarPopup {

    public final static int SELECTOR = AnnoToolType.ANNO_TOOL_TYPE_PICKER.ordinal();
    public final static int MOVER = AnnoToolType.ANNO_TOOL_TYPE_PAN.ordinal();
    // Each row: tool type, icon drawable, content description string
    private final static int[][] sItemMap = new int[][]{
            {SELECTOR, R.drawable.zm_ic_whiteboard_popup_select_default, R.string.zm_whiteboard_accessibility_select_289013},
            {MOVER, R.drawable.zm_ic_whiteboard_popup_move_default, R.string.zm_whiteboard_accessibility_move_canvas_289013},
    };

    public SelectorPopup(Context context) {
        super(context, 1);
        List<CommonPopupModel> data = new ArrayList<>();
        for (final int[] _item : sItemMap) {
            CommonPopupModel dataModel = new CommonPopupModel(_item[0], _item[1], _item[2]);
            data.add(dataModel);
        }
        setData(data);
    }

    /**
     * Returns column 2 of the first row matching the type, so MOVER gives the move-canvas string
     * id, and any type not in the table, such as a line tool, gives -1.
     */
    public static int getToolbarContentDesOfSelectType(int annoSelectType) {
        for (final int[] _item : sItemMap) {
            if (_item[0] == annoSelectType) {
                return _item[2];
            }
        }
        return -1;
    }
    /**
     * Returns column 1, the icon drawable, using the same scan, with -1 for unmatched types.
     */
    public static int getToolbarResIdOfSelectType(int annoSelectType) {
        for (final int[] _item : sItemMap) {
            if (_item[0] == annoSelectType) {
                return _item[1];
            }
        }
        return -1;
    }
}
