/*
 * Builds the shared dialog window that each dialog in this package starts from, and adds helpers
 * to show the fragment and raise toasts. onCreateDialog makes a title-less, transparent, dimmed
 * window pinned to the top centre with a fixed downward offset. Subclasses call it through super,
 * then usually re-centre the window and set their own content view. The protected listener is the
 * one channel back to the caller: cancel, confirm and close events all go through Callback.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.otto.BusProvider;

/**
 * 提供一个基类, 提供基础dialog的创建工作, 子类只要继承BaseDialogFragment, 即可自主创建dialog ui
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Vertical window offset in pixels, computed once when the class loads, from dipToPx(60).
     */
    private static final int topMargin = AndroidResourceUtils.dipToPx(60);
    /**
     * dismiss的时候是否从bus注销
     */
    private boolean notifyBusOnDismiss = false;
    /**
     * Receives dialog events; it stays null unless setListener is called, and every notification
     * in these dialogs checks it for null first.
     */
    protected Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super.onCancel runs before the listener is told, so the framework's cancel handling
        // finishes first.
        super.onCancel(dialog);
        if (listener != null) {
            listener.onCancelClicked();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());
        // requestFeature has to run before any content is set on the window, so it comes here,
        // before subclasses call setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        //对话框背后变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 去除dialog的默认背景色
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);//设置对话框位置
        // With top gravity, y pushes the window down by topMargin from the top edge; subclasses
        // that centre the window reset y to 0.
        p.y = topMargin;
        window.setAttributes(p);

        // Touching outside does not close the dialog, but Back does; subclasses may change either
        // setting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (notifyBusOnDismiss) {
            // Unregisters before super.onDismiss, so the fragment stops getting bus events before
            // it is removed.
            BusProvider.getInstance().unregister(this);
        }

        super.onDismiss(dialog);
    }

    public void showInActivity(BaseActivity activity) {
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, at the cost that the add may be lost if that state is restored.
        if (activity.getSupportFragmentManager() != null) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(this, null)
                    .commitAllowingStateLoss();
        }
    }


    public void showInFragment(Fragment fragment) {
        if (fragment.getFragmentManager() != null) {
            fragment.getFragmentManager()
                    .beginTransaction()
                    .add(this, null)
                    .commitAllowingStateLoss();
        }
    }


    public void showMessage(String msg, int icon) {
        ManagerApp.getInstance().showToastMessage(msg, icon);
    }

    public void showShortMessage(String msg) {
        showMessage(msg, 0);
    }

    /**
     * Events a dialog reports back; onConfirmed carries result data in an Intent, or null where a
     * dialog has nothing to return.
     */
    public interface Callback {
        void onConfirmed(Intent data);

        void onCancelClicked();

        void onCloseClicked();
    }
}
