package com.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * All dialog fragments extend base class. This class contains many common function which is helpful
 * in all fragments scenario.
 * <p>
 * like  -----Handling back press in when have nested fragments.
 * -----Reusable utility functions etc.
 * -----Allowing or prevent screen capturing if required.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private View view;
    private FragmentManager childFm;
    private boolean secureWindow;

    public abstract int getLayoutResourceId();


    public abstract void initializeComponent();

    /**
     * Fragment's container view resource id
     */
    public abstract int getFragmentContainerResourceId(BaseFragment baseFragment);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // FLAG_SECURE is set on the host activity's window, and later on the dialog window, when either
        // the teacher or the user disallows screen recording. Debug builds never get the flag, and
        // nothing here clears it again.
        secureWindow = false;
        TeacherModel teacherModel = MyApplication.getInstance().getTeacherModel();
        if (teacherModel != null) {
            if (!teacherModel.isAllowScreenRecord() &&
                    getActivity() != null && !MyApplication.getInstance().isDebugBuild()) {
                secureWindow = true;
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (userModel != null) {
            if (!userModel.isAllowScreenRecord() &&
                    getActivity() != null && !MyApplication.getInstance().isDebugBuild()) {
                secureWindow = true;
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // The window flags are applied before super.onCreate, so they are already in place when
        // the dialog is built.
        super.onCreate(savedInstanceState);
    }

    // inflate layout one time only and when restored recycled view then don't inflate layout again
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Refreshed on every view creation, before any child transaction. handleOnBackPress and
        // the other child helpers dereference it, so calling them before the first onCreateView
        // throws a NullPointerException.
        childFm = getChildFragmentManager();
        // The inflated view is kept in a field and reused when the view is created again, so
        // initializeComponent runs only once per fragment instance.
        if (view == null) {
            setupFragmentViewByResource(inflater, container);
            initializeComponent();
        } else if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }


    @Override
    public void setupDialog(@NonNull Dialog dialog, int style) {
        // requestFeature has to run before setContentView, otherwise the window throws an
        // exception.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (secureWindow)
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        // This inflates a second copy of the layout, separate from the view that onCreateView
        // returns.
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(getLayoutResourceId(), null));
        // The MATCH_PARENT sizes are written to the attributes object only; they are never passed
        // back through setAttributes here.
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setTitle(null);
        // The back key still dismisses the dialog, but a touch outside it does not.
        setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Back press on the dialog first pops the nested child back stack; the dialog is only
        // dismissed through super when that stack is already empty.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (handleOnBackPress())
                    return;
                super.onBackPressed();
            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Inflates the layout given by getLayoutResourceId() into the fragment view.
     */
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


    /**
     * Pops the nested fragment back stack if it has entries; returns whether it did.
     */
    public boolean handleOnBackPress() {
        if (childFm.getBackStackEntryCount() > 0) {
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
        // Returns the fragment currently shown in the container. Null is returned both when there
        // is none and when it is not a BaseFragment.
        Fragment fragment = childFm.findFragmentById(containerId);
        if (fragment != null && fragment instanceof BaseFragment)
            return (BaseFragment) fragment;

        return null;
    }

    public BaseFragment getFragmentByTag(String fragmentTag) {
        Fragment fragment = childFm.findFragmentByTag(fragmentTag);
        if (fragment != null && fragment instanceof BaseFragment)
            return (BaseFragment) fragment;

        return null;
    }

    /**
     * get count of child fragment manager entries
     */
    public int getBackStackEntryCount() {
        return childFm.getBackStackEntryCount();
    }

    /* Remove/pop all fragments from stack entry*/

    public void clearFragmentBackStack() {
        clearFragmentBackStack(0);
    }

    /**
     * @param popUpToFragment minimum fragment stack count, after this pop all fragments<br>
     *                        0 is preferred to remove/pop all fragments
     */
    public void clearFragmentBackStack(int popUpToFragment) {
        // Pops the entry at index popUpToFragment and everything above it. For example, with 5
        // entries and popUpToFragment 2, entries 2 to 4 are popped and 2 remain. Nothing is popped
        // when the count is not greater than the index.
        if (childFm.getBackStackEntryCount() > popUpToFragment)
            try {
                // popBackStackImmediate throws IllegalStateException after the state has been
                // saved; the pop is then skipped without notice.
                childFm.popBackStackImmediate(childFm.getBackStackEntryAt(popUpToFragment).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                // catch this exception for safety purpose
            }
    }

    /**
     * Shows the given fragment in its container of the child fragment manager.
     *
     * @param allowBackPress      add the transaction to the back stack
     * @param clearBackStack      pop the back stack from basePopUpToFragment first
     * @param fadeEffect          replace the container content instead of adding on top
     */
    public void changeFragment(BaseFragment fragment, boolean allowBackPress, boolean clearBackStack,
                               int basePopUpToFragment, int enterAnimation, int exitAnimation, int popEnterAnimation, int popExitAnimation,
                               boolean fadeEffect) {

        // The stack is cleared before the container check, so it is cleared even when the fragment
        // is then not shown.
        if (clearBackStack)
            clearFragmentBackStack(basePopUpToFragment);

        // A container id of -1 means the fragment has no place in this dialog.
        // getFragmentContainerResourceId is called with the fragment before the null check, so
        // implementations must accept null.
        if (getFragmentContainerResourceId(fragment) == -1)
            return;

        if (fragment != null) {
            try {
                FragmentTransaction fragmentTransaction = getNewChildFragmentTransaction();
                fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation, popEnterAnimation, popExitAnimation);
                // With fadeEffect the fragment replaces the container's current content; otherwise
                // it is stacked on top of it. In both cases the simple class name is the tag, so
                // getFragmentByTag finds the most recent instance of a class.
                if (fadeEffect)
                    fragmentTransaction.replace(getFragmentContainerResourceId(fragment), fragment, fragment.getClass().
                            getSimpleName());
                else
                    fragmentTransaction.add(getFragmentContainerResourceId(fragment), fragment, fragment.getClass().
                            getSimpleName());

                // Only transactions added to the back stack can be undone by handleOnBackPress.
                if (allowBackPress)
                    fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                // commit is asynchronous and throws after state save; any exception is only
                // printed, and the fragment is then not shown.
                fragmentTransaction.commit();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }
    }


    /**
     * @return whether activity is valid or not
     */
    public boolean isValidActivity() {
        return getActivity() != null;
    }


    /**
     * These helpers forward to the host only when it is a BaseActivity. Otherwise they return
     * false, an empty string or null, or do nothing.
     */
    public boolean isValidString(String data) {
        if (getActivity() == null)
            return false;

        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).isValidString(data);
        return false;
    }

    public void printLog(String tag, String message) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).printLog(tag, message);
    }


    public synchronized void hideKeyboard(View view) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).hideKeyboard(view);
    }

    public String getValidDecimalFormat(String decimalFormatPattern) {
        if (getActivity() == null)
            return "";

        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getValidDecimalFormat(decimalFormatPattern);
        return "";
    }


    public String getValidDecimalFormat(double decimateFormat) {
        if (getActivity() == null)
            return "";

        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getValidDecimalFormat(decimateFormat);
        return "";
    }

    public LinearLayoutManager getVerticalLinearLayoutManager() {
        if (getActivity() == null)
            return null;

        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getVerticalLinearLayoutManager();
        return null;
    }

    public LinearLayoutManager getGridLayoutManager(int spanCount) {
        if (getActivity() == null)
            return null;

        if (getActivity() instanceof BaseActivity)
            return ((BaseActivity) getActivity()).getGridLayoutManager(spanCount);
        return null;
    }

    public void showCustomToast(String data) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showCustomToast(data);
    }

    public void updateViewVisibitity(View view, int visibility) {

        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).updateViewVisibility(view, visibility);
    }

}
