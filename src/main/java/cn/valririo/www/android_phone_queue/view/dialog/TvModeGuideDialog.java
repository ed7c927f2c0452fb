/*
 * Shows a full-screen guide overlay, anchored at the top with no offset, that displays the shop
 * name from AppSettings. Tapping the root view or the confirm button, or pressing Enter, Escape or
 * Back, dismisses it. No listener callback is made.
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.hangorder.AppSettings;

public class TvModeGuideDialog extends BaseDialogFragment {

    public static TvModeGuideDialog newInstance() {
        return new TvModeGuideDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        // Plain top gravity replaces the base's top centre, and y = 0 removes topMargin so the
        // overlay starts at the top edge.
        window.setGravity(Gravity.TOP);
        p.y = 0;//设置对话框位置

        window.setAttributes(p);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.dialog_tvmode_guide, null, false);
        dialog.setContentView(dialogRoot);

        TextView shopNameTv = (TextView) dialogRoot.findViewById(R.id.tv_shop_name);
        // The name is read each time the dialog is built, so a changed shop name shows the next
        // time it is created.
        shopNameTv.setText(AppSettings.getShopName());

        Button confirmBtn = (Button) dialogRoot.findViewById(R.id.btn_know);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The root view also dismisses the overlay, since a window that fills the screen leaves
        // little outside area to touch.
        dialogRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Only key-down of these three keys dismisses the dialog and is consumed; their
                // key-up and all other keys pass on. dismiss() closes the dialog without going
                // through onCancel, so Back does not reach onCancelClicked here.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER
                            || keyCode == KeyEvent.KEYCODE_ESCAPE
                            || keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                        return true;
                    }
                }

                return false;
            }
        });

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, stretches the window to fill the screen in both directions.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
