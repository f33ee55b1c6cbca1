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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.ui.MyApplication;

/**
 * All dialog fragments extend base class. This class contains many common function which is helpful
 * in all fragments scenario.
 * <p>
 * like  -----Handling back press in when have nested fragments.
 * -----Reusable utility functions etc.
 * -----Allowing or prevent screen capturing if required.
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    private View view;
    private FragmentManager childFm;
    /**
     * Remembers the decision for setupDialog, because the dialog has its own window, separate from
     * the activity's.
     */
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
        // A null teacher or user model is skipped, and either model alone is enough to set the
        // flag.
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
        // Refreshed on every view creation. handleOnBackPress dereferences it, so calling it
        // before the first onCreateView throws a NullPointerException.
        childFm = getChildFragmentManager();
        // The inflated view is kept in a field and reused when the view is created again, so
        // initializeComponent runs only once per fragment instance.
        if (view == null) {
            setupFragmentViewByResource(inflater, container);
            // Runs after inflation, so getView() inside initializeComponent returns the new view.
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
        // The transparent window background leaves only what the layout itself draws.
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
        // The null title goes with FEATURE_NO_TITLE, so no title area is shown.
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
        // The cached view is not cleared here, which is why the next onCreateView reuses it.
        super.onDestroyView();
    }


    /**
     * Inflates the layout given by getLayoutResourceId() into the fragment view.
     */
    public void setupFragmentViewByResource(LayoutInflater inflater, ViewGroup container) {
        // The container supplies layout params only. attachToRoot is false because the framework
        // adds the returned view itself.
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
        // Uses the child manager captured in the latest onCreateView.
        if (childFm.getBackStackEntryCount() > 0) {
            // The pop completes synchronously, so the back stack is already shorter when this
            // returns true.
            childFm.popBackStackImmediate();
            return true;
        }
        return false;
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
     * These helpers forward to the host only when it is a BaseActivity. Otherwise they return
     * false or do nothing.
     */
    public boolean isValidString(String data) {
        // When detached this gives false, even for a non-blank string.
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

    public void showCustomToast(String data) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showCustomToast(data);
    }

    /**
     * Does nothing while detached or when the host is not a BaseActivity.
     */
    public void updateViewVisibitity(View view, int visibility) {

        if (getActivity() == null)
            return;

        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).updateViewVisibility(view, visibility);
    }

}
