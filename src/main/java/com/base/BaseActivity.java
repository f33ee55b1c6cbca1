package com.base;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.R;
import com.app.ui.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * All activities extend this base class. It fixes the creation order (beforeSetContentView, then
 * the layout of getLayoutResourceId, then initializeComponent) and holds the reusable utility
 * functions that fragments and dialogs forward to.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private FragmentManager fm;

    public abstract int getLayoutResourceId();

    public abstract void initializeComponent();

    /**
     * Fragment's container view resource id; -1 means this layout has no fragment container.
     */
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    /**
     * Runs before the layout is set, e.g. for window features or themes.
     */
    public void beforeSetContentView() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before beforeSetContentView and initializeComponent, so getFm and
        // getNewFragmentTransaction already work in both.
        fm = getSupportFragmentManager();
        beforeSetContentView();
        // XML fragments are created by setContentView, so they exist when initializeComponent runs.
        setContentView(getLayoutResourceId());
        initializeComponent();
    }

    @Override
    public void onClick(View v) {
    }

    public FragmentManager getFm() {
        return fm;
    }

    /**
     * Each call begins a separate transaction, which the caller has to commit.
     */
    public FragmentTransaction getNewFragmentTransaction() {
        return fm.beginTransaction();
    }

    /**
     * Non-null and not blank.
     */
    public boolean isValidString(String data) {
        return data != null && !data.trim().isEmpty();
    }

    public void printLog(String tag, String message) {
        MyApplication.getInstance().printLog(tag, message);
    }

    public synchronized void hideKeyboard(View view) {
        if (view == null)
            return;
        // The window token ties the request to the window that holds the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Two decimals, e.g. "12.5" gives "12.50"; anything that is not a number gives "0.00".
     */
    public String getValidDecimalFormat(String value) {
        if (!isValidString(value))
            return getValidDecimalFormat(0);
        try {
            // Parsing always expects '.' as the decimal point, whatever the device locale, e.g. "
            // 3.456 " gives "3.46".
            return getValidDecimalFormat(Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return getValidDecimalFormat(0);
        }
    }

    public String getValidDecimalFormat(double value) {
        // Locale.ENGLISH keeps '.' as the separator, so 1234.5 gives "1234.50" and not "1234,50"
        // under a comma locale.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(value);
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so the grid is returned under the wider type.
     * Cast the result to reach grid-only methods.
     */
    public LinearLayoutManager getGridLayoutManager(int spanCount) {
        return new GridLayoutManager(this, spanCount);
    }

    public void showCustomToast(String message) {
        // A null or blank message shows no toast at all.
        if (!isValidString(message))
            return;
        // A toast view has no parent, so it is inflated with a null root.
        View layout = getLayoutInflater().inflate(R.layout.custom_toast_layout, null);
        TextView tv_toast = layout.findViewById(R.id.tv_toast);
        tv_toast.setText(message);
        Toast toast = new Toast(getApplicationContext());
        // The y offset of 100 is in pixels, measured up from the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Skips setVisibility when the value already matches; a null view is ignored.
     */
    public void updateViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility)
            view.setVisibility(visibility);
    }
}
