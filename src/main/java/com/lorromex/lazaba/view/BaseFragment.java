/*
 * Base fragment that leaves inflating the root view to subclasses and manages one loading dialog.
 * showLoading builds the dialog lazily and shows it only while the host activity is alive.
 * dismissLoading closes it and drops the reference, so the next showLoading builds a fresh dialog
 * from the current context.
 */
package com.lorromex.lazaba.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.lorromex.lazaba.R;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment  {

    private boolean isCancelable = true;
    private DialogInterface.OnCancelListener listener;
    public  Dialog dialogLoading;
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = onSubViewLoaded(inflater,container);
        return mRootView;
    }

    /**
     * 子类可用的和布局绑定的方法
     * @param inflater
     * @param container
     * @return
     */
    protected abstract View onSubViewLoaded(LayoutInflater inflater, ViewGroup container);




    public void showLoading() {
        // Each call resets to a cancelable dialog with no cancel listener, so settings from an
        // earlier use never carry over.
        isCancelable = true;
        listener = null;

        if (dialogLoading == null) {
            initLoadingDialog();
        }
        // If the dialog is already visible, nothing is reapplied, so repeated calls don't stack
        // dialogs.
        if (!dialogLoading.isShowing()) {
            dialogLoading.setCancelable(isCancelable);
            dialogLoading.setOnCancelListener(listener);
            // Skips showing when the fragment has no activity or it is finishing, since the dialog
            // needs a live window.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialogLoading.show();
            }
        }
    }

    public void initLoadingDialog(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading_proess, null);
        dialogLoading = new Dialog(getContext(),R.style.CustomDialogStyle);
        dialogLoading.setContentView(view);
        // Clearing the dim flag keeps the screen behind the spinner undimmed.
        dialogLoading.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogLoading.setCanceledOnTouchOutside(false);
    }

    public void dismissLoading() {
        if (dialogLoading != null) {
            dialogLoading.dismiss();
            // Dropping the reference makes showLoading rebuild the dialog next time instead of
            // reusing a dismissed one.
            dialogLoading = null;
        }

    }



}
