package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * All fragments extend this base class. The layout is inflated once and kept, nested fragments go
 * through the child fragment manager, and the utility functions forward to the BaseActivity host.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    /**
     * Never cleared, so it outlives onDestroyView and initializeComponent runs once per fragment
     * instance.
     */
    private View view;
    private FragmentManager childFm;

    public abstract int getLayoutResourceId();

    public abstract void initializeComponent();

    /**
     * Fragment's container view resource id; -1 means this layout has no fragment container.
     */
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    // inflate layout one time only and when restored recycled view then don't inflate layout again
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on each view creation, so getChildFm() gives null until the first
        // onCreateView.
        childFm = getChildFragmentManager();
        if (view == null) {
            setupFragmentViewByResource(inflater, container);
            // Runs after inflation, so getView() inside initializeComponent returns the new view.
            initializeComponent();
        } else if (view.getParent() instanceof ViewGroup) {
            // A kept view that is still attached to its old parent cannot be added again.
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    public void setupFragmentViewByResource(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(getLayoutResourceId(), container, false);
    }

    /**
     * Returns the cached view rather than the framework's, so it stays non-null even after
     * onDestroyView.
     */
    @Override
    public View getView() {
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    public FragmentManager getChildFm() {
        return childFm;
    }

    /**
     * @return whether activity is valid or not
     */
    public boolean isValidActivity() {
        return getActivity() != null;
    }

    /**
     * True when detached or when the host activity is finishing.
     */
    public boolean isFinishing() {
        // Callers can use this to skip UI work once the host is going away.
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * These helpers forward to the host only when it is a BaseActivity. Otherwise they return
     * false or null, or do nothing.
     */
    public boolean isValidString(String data) {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).isValidString(data);
        return false;
    }

    public void printLog(String tag, String message) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).printLog(tag, message);
    }

    /**
     * The lock is this fragment, not the activity.
     */
    public synchronized void hideKeyboard(View view) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideKeyboard(view);
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getVerticalLinearLayoutManager();
        // Null when the host is not a BaseActivity, so check before handing it to a RecyclerView.
        return null;
    }

    public LinearLayoutManager getGridLayoutManager(int spanCount) {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getGridLayoutManager(spanCount);
        return null;
    }

    public void showCustomToast(String data) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showCustomToast(data);
    }

    /**
     * Upper-cases the first character, e.g. "tuition fee" gives "Tuition fee"; null gives "".
     */
    public String capitalizeFirstChar(String data) {
        // Only null and "" are special. " x" is returned unchanged, because the first character is
        // a space.
        if (data == null || data.isEmpty())
            return "";
        // toUpperCase() uses the default locale, e.g. under Turkish "i" becomes "İ". The rest of
        // the string is left as it is.
        return data.substring(0, 1).toUpperCase() + data.substring(1);
    }
}
