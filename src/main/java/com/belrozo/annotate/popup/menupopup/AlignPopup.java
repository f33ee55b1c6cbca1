/*
 * Builds a popup menu of six text alignment choices and maps alignment values back to toolbar
 * icons. The choices come from one static table whose rows hold an alignment value, an icon
 * drawable and an accessibility string. The constructor hands MenuListPopup a TextAlignAdapter,
 * turns each table row into a CommonPopupModel and sets them as the data. The current horizontal
 * and vertical alignment are passed on to that adapter.
 */
package com.belrozo.annotate.popup.menupopup;

import android.content.Context;

import com.belrozo.annotate.popup.menupopup.cdc.TextAlignAdapter;

import java.util.ArrayList;

import us.zoom.videomeetings.R;

public class AlignPopup extends MenuListPopup {
    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_END = 2;
    /**
     * The vertical values reuse 0 to 2, so an alignment int means nothing without knowing which
     * axis it belongs to.
     */
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_VERTICAL_CENTER = 1;
    public static final int ALIGN_BOTTOM = 2;

    /**
     * R.drawable.zm_ic_whiteboard_note_align_left_normal
     */
    public static final int ALIGN_START_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_left_normal;
    /**
     * R.drawable.zm_ic_whiteboard_note_align_center_normal
     */
    public static final int ALIGN_CENTER_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_center_normal;
    /**
     * R.drawable.zm_ic_whiteboard_note_align_right_normal
     */
    public static final int ALIGN_END_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_right_normal;
    /**
     * R.drawable.zm_ic_whiteboard_note_align_top_normal
     */
    public static final int ALIGN_TOP_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_top_normal;
    /**
     * R.drawable.zm_ic_whiteboard_note_align_vertical_center_normal
     */
    public static final int ALIGN_VERTICAL_CENTER_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_vertical_center_normal;
    /**
     * R.drawable.zm_ic_whiteboard_note_align_bottom_normal
     */
    public static final int ALIGN_BOTTOM_RESOURCE_ID = R.drawable.zm_ic_whiteboard_note_align_bottom_normal;

    /**
     * A typed reference to the adapter the constructor passed to the superclass. It stays null if
     * mAdapter is not a TextAlignAdapter, and the setters then do nothing.
     */
    private TextAlignAdapter alignAdapter;

    /**
     * Each row is {alignment value, icon drawable id, accessibility string id}, and the three
     * horizontal rows come before the three vertical ones.
     */
    private static final int[][] sAlignLists = new int[][]{
            {ALIGN_START, ALIGN_START_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_left_289013},
            {ALIGN_CENTER, ALIGN_CENTER_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_center_289013},
            {ALIGN_END, ALIGN_END_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_right_289013},
            {ALIGN_TOP, ALIGN_TOP_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_top_431985},
            {ALIGN_VERTICAL_CENTER, ALIGN_VERTICAL_CENTER_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_vertical_center_431985},
            {ALIGN_BOTTOM, ALIGN_BOTTOM_RESOURCE_ID,
                    R.string.zm_whiteboard_accessibility_text_align_bottom_431985}
    };

    /**
     * This compares drawable ids, not alignment values, because the values overlap between axes
     * while the drawables differ.
     */
    public static boolean isHorizontal(int drawable) {
        return drawable == ALIGN_START_RESOURCE_ID
                || drawable == ALIGN_CENTER_RESOURCE_ID
                || drawable == ALIGN_END_RESOURCE_ID;
    }

    public static boolean isVertical(int drawableId) {
        return drawableId == ALIGN_TOP_RESOURCE_ID
                || drawableId == ALIGN_VERTICAL_CENTER_RESOURCE_ID
                || drawableId == ALIGN_BOTTOM_RESOURCE_ID;
    }

    public AlignPopup(Context context) {
        super(context, 3, new TextAlignAdapter(new ArrayList<>()));
        // This check guards the cast, so later calls go through alignAdapter instead of casting
        // mAdapter again.
        if (mAdapter instanceof TextAlignAdapter) {
            alignAdapter = (TextAlignAdapter) mAdapter;
        }
        ArrayList<CommonPopupModel> dataList = new ArrayList<>();
        // Rows are added in table order, so the menu lists left, center, right, top, vertical
        // center, bottom.
        for (int[] holder : sAlignLists) {
            dataList.add(new CommonPopupModel(holder[0], holder[1], holder[2]));
        }
        setData(dataList);
    }

    public void setCurrentHorAlign(int horAlign) {
        if (alignAdapter == null) {
            return;
        }
        alignAdapter.setCurrentHorAlign(horAlign);
    }

    public void setCurrentVerAlign(int verAlign) {
        if (alignAdapter == null) {
            return;
        }
        alignAdapter.setCurrentVerAlign(verAlign);
    }

    /**
     * Returns the icon of the first row whose value matches, or -1 if none does. Horizontal rows
     * come first, so align 1 returns ALIGN_CENTER_RESOURCE_ID, not the vertical-center icon.
     */
    public static int getToolbarResIdByAligh(int align) {
        for (int[] holder : sAlignLists) {
            if (holder[0] == align) {
                return holder[1];
            }
        }
        return -1;
    }
}
