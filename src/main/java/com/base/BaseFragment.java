package com.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * All fragments extend this base class. The layout is inflated once and kept, nested fragments go
 * through the child fragment manager, and the utility functions forward to the BaseActivity host.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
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
        childFm = getChildFragmentManager();
        if (view == null) {
            setupFragmentViewByResource(inflater, container);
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

    /**
     * Pops the nested fragment back stack if it has entries; returns whether it did.
     */
    public boolean handleOnBackPress() {
        if (childFm != null && childFm.getBackStackEntryCount() > 0) {
            childFm.popBackStackImmediate();
            return true;
        }
        return false;
    }

    public FragmentManager getChildFm() {
        return childFm;
    }

    public FragmentTransaction getNewChildFragmentTransaction() {
        return childFm.beginTransaction();
    }

    /**
     * Find the latest added fragment, precisely last fragment in that container.
     */
    public BaseFragment getLatestFragment(int containerId) {
        Fragment fragment = childFm.findFragmentById(containerId);
        if (fragment instanceof BaseFragment)
            return (BaseFragment) fragment;
        return null;
    }

    public BaseFragment getFragmentByTag(String fragmentTag) {
        Fragment fragment = childFm.findFragmentByTag(fragmentTag);
        if (fragment instanceof BaseFragment)
            return (BaseFragment) fragment;
        return null;
    }

    public void clearFragmentBackStack() {
        clearFragmentBackStack(0);
    }

    /**
     * @param popUpToFragment minimum fragment stack count, after this pop all fragments<br>
     *                        0 is preferred to remove/pop all fragments
     */
    public void clearFragmentBackStack(int popUpToFragment) {
        if (childFm.getBackStackEntryCount() > popUpToFragment)
            try {
                childFm.popBackStackImmediate(childFm.getBackStackEntryAt(popUpToFragment).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                // catch this exception for safety purpose
            }
    }

    /**
     * Shows the given fragment in its container of the child fragment manager; nothing is shown
     * when getFragmentContainerResourceId gives -1.
     *
     * @param allowBackPress add the transaction to the back stack
     * @param clearBackStack pop the back stack from basePopUpToFragment first
     * @param fadeEffect     replace the container content instead of adding on top
     */
    public void changeFragment(BaseFragment fragment, boolean allowBackPress, boolean clearBackStack,
                               int basePopUpToFragment, int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation,
                               boolean fadeEffect) {
        if (clearBackStack)
            clearFragmentBackStack(basePopUpToFragment);

        if (fragment == null || getFragmentContainerResourceId(fragment) == -1)
            return;

        try {
            FragmentTransaction fragmentTransaction = getNewChildFragmentTransaction();
            fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);
            String tag = fragment.getClass().getSimpleName();
            if (fadeEffect)
                fragmentTransaction.replace(getFragmentContainerResourceId(fragment), fragment, tag);
            else
                fragmentTransaction.add(getFragmentContainerResourceId(fragment), fragment, tag);
            if (allowBackPress)
                fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commit();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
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
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * These helpers forward to the host only when it is a BaseActivity. Otherwise they return
     * false, an empty string or null, or do nothing.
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

    public synchronized void hideKeyboard(View view) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideKeyboard(view);
    }

    public String getValidDecimalFormat(String decimalFormatPattern) {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getValidDecimalFormat(decimalFormatPattern);
        return "";
    }

    public String getValidDecimalFormat(double decimateFormat) {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getValidDecimalFormat(decimateFormat);
        return "";
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getVerticalLinearLayoutManager();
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
        if (data == null || data.isEmpty())
            return "";
        return data.substring(0, 1).toUpperCase() + data.substring(1);
    }
}
