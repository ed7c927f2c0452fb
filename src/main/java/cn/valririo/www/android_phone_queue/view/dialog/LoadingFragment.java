/*
 * Shows a centred, content-sized loading view that the user cannot dismiss. Back presses, outside
 * touches and cancel are all blocked, so only code that calls dismiss can close it.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.valririo.www.android_phone_queue.valririo.R;

public class LoadingFragment extends BaseDialogFragment {
    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.fragment_loading, null, false);

        // Moves the window from the base's top position to the centre and removes the topMargin
        // offset.
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.y = 0;
        dialog.getWindow().setAttributes(p);
        // Turns off both cancel paths, replacing the base's cancelable default.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consumes every Back event, both down and up, and lets all other keys pass
                // through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.setContentView(dialogRoot);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, the window wraps the loading view in both directions.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
