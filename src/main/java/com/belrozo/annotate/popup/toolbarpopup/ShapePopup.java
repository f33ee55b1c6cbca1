/*
 * Builds a shape-picker popup with a row of recently used shapes, four category views (basic
 * shapes, flow chart, UML, equations), a more/less toggle and a search box. The static sItemMap
 * table ties each AnnoToolType ordinal to its category, icon and accessibility text. setRecentData
 * and the two static lookups read that table, and each category view gets its category number
 * through setTypeAndInitData. The constructor wires the listeners and starts collapsed, and
 * afterShow reloads recent shapes each time the popup appears. Expand state, search text and
 * recent contents together decide visibility in checkRecentView, which showLessOrMoreView,
 * doSearch and setRecentData each call after changing their part.
 */
package com.belrozo.annotate.popup.toolbarpopup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.core.widget.NestedScrollView;

import com.belrozo.annotate.AnnoToolType;
import com.belrozo.annotate.ZmAnnotationInstance;
import com.belrozo.annotate.ZmAnnotationMgr;
import com.belrozo.annotate.popup.BaseToolbarPopup;
import com.belrozo.annotate.popup.menupopup.CommonPopupModel;
import com.belrozo.annotate.popup.menupopup.MenuListPopup;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.cy2;
import us.zoom.proguard.dv2;
import us.zoom.videomeetings.R;

/**
 * Acts as its own click listener for the expand toggle and the clear-search button, and onClick
 * tells them apart by view id.
 */
public class ShapePopup extends BaseToolbarPopup implements IToolbarPopup, View.OnClickListener {
    /**
     * Holds the category views in the order the constructor finds them: basic shapes, flow chart,
     * UML, equations. A missing view is skipped, so the list can hold fewer than four, and every
     * fan-out loop and getSelectedValue follow this order.
     */
    private final List<ShapePopupChildView> mViewList = new ArrayList<>();
    /**
     * Kept apart from mViewList because it is filled from setRecentData rather than by category.
     * It is left out of the search-empty check and out of getSelectedValue.
     */
    private ShapePopupChildView mRecentView;

    /**
     * These category numbers match the first column of sItemMap and are passed to each child
     * view's setTypeAndInitData.
     */
    public static final int TYPE_BASIC_SHAPES = 1;
    public static final int TYPE_FLOW_CHART = 2;
    public static final int TYPE_UML = 3;
    public static final int TYPE_EQUATIONS = 4;
    /**
     * Tool types here are AnnoToolType ordinals, so reordering that enum changes every stored and
     * compared value in the table and lookups.
     */
    public static final int RECTANGLE = AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECTANGLE.ordinal();

    // Each entry: {category type, shape tool type, drawable id, content description string id}
    public static final int[][] sItemMap = {
            {TYPE_BASIC_SHAPES, RECTANGLE, R.drawable.zm_ic_whiteboard_shape_rectangle,
                    R.string.zm_whiteboard_accessibility_rectangle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ROUNDEDRECTANGLE.ordinal(), R.drawable.zm_ic_whiteboard_shape_rounded_square,
                    R.string.zm_whiteboard_accessibility_rounded_square_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ELLIPSE.ordinal(), R.drawable.zm_ic_whiteboard_shape_circle,
                    R.string.zm_whiteboard_accessibility_circle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIAMOND.ordinal(), R.drawable.zm_ic_whiteboard_shape_diamond,
                    R.string.zm_whiteboard_accessibility_diamond_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRIANGLE.ordinal(), R.drawable.zm_ic_whiteboard_shape_triganle,
                    R.string.zm_whiteboard_accessibility_triangle_289013},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HEXAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_hexagon,
                    R.string.zm_whiteboard_accessibility_hexagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_CLOUD.ordinal(), R.drawable.zm_ic_whiteboard_shape_cloud,
                    R.string.zm_whiteboard_accessibility_cloud_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_LEFT_RIGHT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_right_left,
                    R.string.zm_whiteboard_accessibility_arrow_left_right_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_RIGHT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_right,
                    R.string.zm_whiteboard_accessibility_arrow_right_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_ARROW_LEFT.ordinal(), R.drawable.zm_ic_whiteboard_shape_arrow_left,
                    R.string.zm_whiteboard_accessibility_arrow_left_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OCTAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_octagon,
                    R.string.zm_whiteboard_accessibility_octagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_STAR.ordinal(), R.drawable.zm_ic_whiteboard_shape_star,
                    R.string.zm_whiteboard_accessibility_star_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PENTAGON.ordinal(), R.drawable.zm_ic_whiteboard_shape_pentagon,
                    R.string.zm_whiteboard_accessibility_pentagon_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HEART.ordinal(), R.drawable.zm_ic_whiteboard_shape_heart,
                    R.string.zm_whiteboard_accessibility_heart_401903},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DECAGON.ordinal(), R.drawable.zm_ic_wb_shape_decagon,
                    R.string.zm_wb_accessibility_shape_decagon_437414},
            {TYPE_BASIC_SHAPES, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TRAPEZOID.ordinal(), R.drawable.zm_ic_wb_shape_trapezoid,
                    R.string.zm_wb_accessibility_shape_trapezoid_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DATA.ordinal(), R.drawable.zm_ic_whiteboard_shape_data,
                    R.string.zm_whiteboard_accessibility_data_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_BARREL.ordinal(), R.drawable.zm_ic_whiteboard_shape_database,
                    R.string.zm_whiteboard_accessibility_database_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DELAY.ordinal(), R.drawable.zm_ic_whiteboard_shape_delay,
                    R.string.zm_whiteboard_accessibility_delay_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DISPLAY.ordinal(), R.drawable.zm_ic_whiteboard_shape_display,
                    R.string.zm_wb_accessibility_shape_stored_data_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DOCUMENT.ordinal(), R.drawable.zm_ic_whiteboard_shape_document,
                    R.string.zm_whiteboard_accessibility_document_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MANUALINPUT.ordinal(), R.drawable.zm_ic_whiteboard_shape_manual_input,
                    R.string.zm_whiteboard_accessibility_manual_input_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MERGE.ordinal(), R.drawable.zm_ic_whiteboard_shape_merge,
                    R.string.zm_whiteboard_accessibility_merge_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MULTIDOC.ordinal(), R.drawable.zm_ic_whiteboard_shape_multi_document,
                    R.string.zm_whiteboard_accessibility_multiple_document_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OFFPAGE.ordinal(), R.drawable.zm_ic_whiteboard_shape_off_page,
                    R.string.zm_whiteboard_accessibility_off_page_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PREDEFPROCESS.ordinal(), R.drawable.zm_ic_whiteboard_shape_predefined_process,
                    R.string.zm_whiteboard_accessibility_predefined_process_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PREPARATION.ordinal(), R.drawable.zm_ic_whiteboard_shape_preparaton,
                    R.string.zm_whiteboard_accessibility_preparation_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_TERMINATOR.ordinal(), R.drawable.zm_ic_whiteboard_shape_terminator,
                    R.string.zm_whiteboard_accessibility_terminator_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_OR.ordinal(), R.drawable.zm_ic_wb_shape_or,
                    R.string.zm_wb_accessibility_shape_or_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MANUAL_OPERATION.ordinal(), R.drawable.zm_ic_wb_shape_manual_operation,
                    R.string.zm_wb_accessibility_shape_manual_operation_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_CARD.ordinal(), R.drawable.zm_ic_wb_shape_card,
                    R.string.zm_wb_accessibility_shape_card_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_HARD_DISK.ordinal(), R.drawable.zm_ic_wb_shape_hard_disk,
                    R.string.zm_wb_accessibility_shape_hard_disk_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DISPLAY_NEW.ordinal(), R.drawable.zm_ic_wb_shape_display_new,
                    R.string.zm_whiteboard_accessibility_display_401903},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_LOOP_LIMIT.ordinal(), R.drawable.zm_ic_wb_shape_loop_limit,
                    R.string.zm_wb_accessibility_shape_loop_limit_437414},
            {TYPE_FLOW_CHART, AnnoToolType.ANNO_TOOL_TYPE_AUTO_COLLATE.ordinal(), R.drawable.zm_ic_wb_shape_collate,
                    R.string.zm_wb_accessibility_shape_collate_437414},
            {TYPE_UML, AnnoToolType.ANNO_TOOL_TYPE_AUTO_USE_CASE.ordinal(), R.drawable.zm_ic_wb_shape_use_case,
                    R.string.zm_wb_accessibility_shape_use_case_437414},
            {TYPE_UML, AnnoToolType.ANNO_TOOL_TYPE_AUTO_SEND_SIGNAL.ordinal(), R.drawable.zm_ic_wb_shape_send_signal,
                    R.string.zm_wb_accessibility_shape_send_signal_437414},
            {TYPE_UML, AnnoToolType.ANNO_TOOL_TYPE_AUTO_RECEIVE_SIGNAL.ordinal(), R.drawable.zm_ic_wb_shape_receive_signal,
                    R.string.zm_wb_accessibility_shape_receive_signal_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_PLUS.ordinal(), R.drawable.zm_ic_wb_shape_plus,
                    R.string.zm_wb_accessibility_shape_plus_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MINUS.ordinal(), R.drawable.zm_ic_wb_shape_minus,
                    R.string.zm_wb_accessibility_shape_minus_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_MULTIPLY.ordinal(), R.drawable.zm_ic_wb_shape_multiply,
                    R.string.zm_wb_accessibility_shape_multiply_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_DIVIDE.ordinal(), R.drawable.zm_ic_wb_shape_divide,
                    R.string.zm_wb_accessibility_shape_divide_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_EQUAL.ordinal(), R.drawable.zm_ic_wb_shape_equal,
                    R.string.zm_wb_accessibility_shape_equations_437414},
            {TYPE_EQUATIONS, AnnoToolType.ANNO_TOOL_TYPE_AUTO_NOT_EQUAL.ordinal(), R.drawable.zm_ic_wb_shape_not_equal,
                    R.string.zm_wb_accessibility_shape_not_equal_437414},
    };

    private EditText edtSearch;
    private TextView tvSearchEmptyTip;

    private View ivExpand;
    private TextView tvExpand;
    private View clExpand;

    private NestedScrollView nsvShapes;
    private View ivClose;
    /**
     * True means collapsed: the search bar and recent row are hidden and the shape list is held to
     * a fixed height. The constructor applies this starting value.
     */
    private boolean isShowLess = true;

    public ShapePopup(Context context) {
        super(context);
        // Keeps the soft keyboard visible and pans rather than resizes, and INPUT_METHOD_NEEDED
        // lets the popup coexist with the keyboard, so typing in the search box works inside the
        // popup.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        View contentView = getContentView();
        // Without a content view every field stays null. Later methods null-check each field, so
        // the popup simply shows nothing.
        if (contentView == null) {
            return;
        }

        mRecentView = contentView.findViewById(R.id.mRecentView);

        ShapePopupChildView basicShapes = contentView.findViewById(R.id.mBasicShapesView);
        if (basicShapes != null) {
            // Each category view is given its category number before it joins mViewList, so the
            // fan-out calls only reach views that have been set up.
            basicShapes.setTypeAndInitData(TYPE_BASIC_SHAPES);
            mViewList.add(basicShapes);
        }

        ShapePopupChildView flowChart = contentView.findViewById(R.id.mFlowChartView);
        if (flowChart != null) {
            flowChart.setTypeAndInitData(TYPE_FLOW_CHART);
            mViewList.add(flowChart);
        }

        ShapePopupChildView uML = contentView.findViewById(R.id.mUMLView);
        if (uML != null) {
            uML.setTypeAndInitData(TYPE_UML);
            mViewList.add(uML);
        }

        ShapePopupChildView equations = contentView.findViewById(R.id.mEquationsView);
        if (equations != null) {
            equations.setTypeAndInitData(TYPE_EQUATIONS);
            mViewList.add(equations);
        }

        ivExpand = contentView.findViewById(R.id.ivExpand);
        tvExpand = contentView.findViewById(R.id.tvExpand);
        clExpand = contentView.findViewById(R.id.clExpand);
        if (clExpand != null) {
            clExpand.setOnClickListener(this);
        }

        ivClose = contentView.findViewById(R.id.ivClose);
        if (ivClose != null) {
            ivClose.setOnClickListener(this);
        }

        nsvShapes = contentView.findViewById(R.id.nsvShapes);

        edtSearch = contentView.findViewById(R.id.edtSearch);
        View clSearch = contentView.findViewById(R.id.clSearch);
        if (edtSearch != null) {
            // Every edit, including the clear done in onClick, reruns doSearch with the full
            // current text.
            edtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    doSearch(editable.toString());
                }
            });
            // Focus drives the popup's own focusability. update() pushes the changed flag to the
            // already showing window, and the edit text requests focus again afterward so it keeps
            // input; losing focus turns focusability off again. clSearch's selected state mirrors
            // focus.
            edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (clSearch != null) {
                        clSearch.setSelected(hasFocus);
                    }
                    if (hasFocus) {
                        setFocusable(true);
                        update();
                        v.requestFocus();
                    } else {
                        setFocusable(false);
                        update();
                    }
                }
            });
        }
        tvSearchEmptyTip = contentView.findViewById(R.id.tvSearchEmptyTip);
        // Applies the collapsed default only after all views are looked up, because
        // showLessOrMoreView touches each of them.
        showLessOrMoreView(isShowLess);
    }

    private void checkRecentView() {
        if (edtSearch == null) {
            return;
        }
        // The recent row is hidden while collapsed or whenever dv2.e rejects the search text. This
        // check reads edtSearch, so it must run after the text has changed, as it does when
        // doSearch is called from afterTextChanged.
        if (isShowLess || !dv2.e(edtSearch.getText())) {
            if (mRecentView != null) {
                mRecentView.setVisibility(View.GONE);
            }
            return;
        }
        // When expanded with no search, the row shows only if it holds at least one item.
        boolean isRecentEmpty = mRecentView != null && mRecentView.isEmpty();
        if (mRecentView != null) {
            mRecentView.setVisibility(isRecentEmpty ? View.GONE : View.VISIBLE);
        }
    }

    private void showLessOrMoreView(boolean isShowLess) {
        // The flag is stored before any early return and before checkRecentView, which reads it.
        // Storing it later would make the recent row follow the old state.
        this.isShowLess = isShowLess;
        View contentView = getContentView();
        if (contentView == null || contentView.getContext() == null) {
            return;
        }
        View clSearch = contentView.findViewById(R.id.clSearch);
        // The search bar appears only in the expanded state.
        if (clSearch != null) {
            clSearch.setVisibility(isShowLess ? View.GONE : View.VISIBLE);
        }
        checkRecentView();

        for (ShapePopupChildView shapePopupChildView : mViewList) {
            if (shapePopupChildView != null) {
                shapePopupChildView.showLessOrMoreView(this.isShowLess);
            }
        }

        if (tvExpand != null) {
            tvExpand.setText(isShowLess ? R.string.zm_wb_shape_more_shapes_401903 : R.string.zm_wb_shape_show_less_401903);
        }

        if (ivExpand != null) {
            // Turns the expand arrow half a turn when expanded.
            ivExpand.setRotation(isShowLess ? 0 : 180);
        }

        if (nsvShapes != null) {
            // Expanded, the list wraps its content. Collapsed, it is held to the height cy2.b
            // returns for 114, so only part of the shapes show.
            int mNestedScrollViewHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (isShowLess) {
                mNestedScrollViewHeight = cy2.b(nsvShapes.getContext(), 114.0f);
            }

            // ConstraintProperties edits the view's ConstraintLayout layout params and apply()
            // sets them back, so this relies on nsvShapes sitting inside a ConstraintLayout.
            new ConstraintProperties(nsvShapes)
                    .constrainHeight(mNestedScrollViewHeight)
                    .apply();
        }
    }

    private void setRecentData(long[] recentData) {
        // Builds the recent list in the order of recentData, not table order: for {5, 3}, the row
        // for tool 5 comes first. A value matching no row adds nothing, a repeated value adds its
        // row again, and null leaves the list empty.
        ArrayList<CommonPopupModel> items = new ArrayList<>();

        if (recentData != null) {
            for (int i = 0; i < recentData.length; i++) {
                for (int[] data : sItemMap) {
                    // The long recent value is compared against the table's int tool type after
                    // the int is widened.
                    if (recentData[i] == data[1]) {
                        // The model takes the tool type, drawable id and content-description id,
                        // in the table's column order.
                        items.add(new CommonPopupModel(data[1], data[2], data[3]));
                    }
                }
            }
        }

        if (mRecentView != null) {
            mRecentView.setList(items);
        }
        checkRecentView();
    }

    /**
     * The same listener goes to the recent row and to every category view, so a pick anywhere
     * reports through one callback.
     */
    public void setListener(MenuListPopup.OnPopupFuncSelectedListener listener) {
        if (mRecentView != null) {
            mRecentView.setListener(listener);
        }
        for (ShapePopupChildView shapePopupChildView : mViewList) {
            if (shapePopupChildView != null) {
                shapePopupChildView.setListener(listener);
            }
        }
    }

    /**
     * Sent to every view, so one shape's highlight can show both in the recent row and in its
     * category.
     */
    public void setSelectedValue(int selectedValue) {
        if (mRecentView != null) {
            mRecentView.setSelectedValue(selectedValue);
        }
        for (ShapePopupChildView shapePopupChildView : mViewList) {
            if (shapePopupChildView != null) {
                shapePopupChildView.setSelectedValue(selectedValue);
            }
        }
    }

    /**
     * Returns the value of the first category view whose current value is not -1, scanning basic
     * shapes, flow chart, UML, then equations. The recent row is not asked, and -1 means no
     * category reports a selection.
     */
    public int getSelectedValue() {
        for (ShapePopupChildView shapePopupChildView : mViewList) {
            if (shapePopupChildView != null) {
                int currentValue = shapePopupChildView.getCurrentValue();
                if (currentValue != -1) {
                    return currentValue;
                }
            }
        }
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zm_whiteboard_toolbar_popup_shape;
    }

    private void doSearch(String keyword) {
        // When dv2.j returns false for the keyword, the search counts as active: the clear button
        // shows and the expand toggle is hidden.
        boolean showClose = !dv2.j(keyword);
        checkRecentView();
        if (ivClose != null) {
            ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }
        // Each category view filters itself by the keyword. Emptiness is read only after this
        // loop, so it reflects the new filter.
        for (ShapePopupChildView shapePopupChildView : mViewList) {
            if (shapePopupChildView != null) {
                shapePopupChildView.doSearch(keyword);
            }
        }

        if (clExpand != null) {
            clExpand.setVisibility(showClose ? View.GONE : View.VISIBLE);
        }

        if (tvSearchEmptyTip != null) {
            // Starts true, so the tip shows both when mViewList is empty and when every view is
            // empty after filtering. The recent row is not counted.
            boolean isAllEmptyView = true;
            for (ShapePopupChildView shapePopupChildView : mViewList) {
                if (shapePopupChildView != null && !shapePopupChildView.isEmpty()) {
                    isAllEmptyView = false;
                    break;
                }
            }
            tvSearchEmptyTip.setVisibility(isAllEmptyView ? View.VISIBLE : View.GONE);
            // The tip text is refilled with the keyword on every search, even while hidden, so it
            // names the latest keyword when it appears.
            tvSearchEmptyTip.setText(tvSearchEmptyTip.getContext().getString(R.string.zm_wb_shape_search_empty_tip_410347, keyword));
        }

    }

    /**
     * Scans the table and returns the icon of the first row whose tool type matches; for example,
     * RECTANGLE gives zm_ic_whiteboard_shape_rectangle. An unknown type gives -1, which is not a
     * resource id.
     */
    public static int getToolbarResIdByShapeType(int shapeType) {
        for (int[] data : sItemMap) {
            if (data[1] == shapeType) {
                return data[2];
            }
        }
        return -1;
    }

    /**
     * Same first-match scan, returning the content-description string id for the tool type, or -1
     * when no row matches.
     */
    public static int getToolbarContentDesByShapeType(int shapeType) {
        for (int[] data : sItemMap) {
            if (data[1] == shapeType) {
                return data[3];
            }
        }
        return -1;
    }

    @Override
    protected void afterShow() {
        super.afterShow();
        // Recent shapes are reloaded on every show, after the base afterShow runs. If getInstance
        // returns null, the recent row keeps its earlier items.
        ZmAnnotationInstance mZmAnnotationInstance = ZmAnnotationMgr.getInstance();
        if (mZmAnnotationInstance != null) {
            setRecentData(mZmAnnotationInstance.getAnnoUIControllerMgr().getRecentlyShapes());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clExpand) {
            // Passes the inverse of the stored flag, and showLessOrMoreView then stores the new
            // value.
            showLessOrMoreView(!isShowLess);
        } else if (id == R.id.ivClose) {
            if (edtSearch != null) {
                // Clearing goes through the TextWatcher, so doSearch reruns with an empty keyword
                // and recomputes the clear button, expand toggle, category filters and empty tip.
                edtSearch.setText("");
            }
        }
    }
}
