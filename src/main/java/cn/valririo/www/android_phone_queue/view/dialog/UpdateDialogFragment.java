/*
 * Shows a centred round progress indicator that the user cannot cancel, which callers update
 * through setProgress while it is open.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.RoundProgress;

public class UpdateDialogFragment extends BaseDialogFragment {

    /**
     * Assigned in onCreateDialog, so it is null until the dialog has been created.
     */
    private RoundProgress progressBar;

    public static UpdateDialogFragment newInstance() {
        return new UpdateDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        window.setGravity(Gravity.CENTER);//设置对话框位置
        p.y = 0;
        window.setAttributes(p);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.layout_update_progress, null, false);

        progressBar = (RoundProgress) dialogRoot.findViewById(R.id.rb_progress);

        dialog.setContentView(dialogRoot);
        // Back cannot close the dialog, and outside touches stay disabled from the base, so only a
        // dismiss call ends it.
        dialog.setCancelable(false);

        return dialog;
    }

    /**
     * Must be called only after onCreateDialog has run, since progressBar is assigned there; the
     * value is passed through unchanged.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, the window wraps the progress view in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
