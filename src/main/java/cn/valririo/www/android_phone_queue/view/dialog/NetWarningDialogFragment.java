/*
 * Shows a network warning dialog with a close icon, a cancel button and an OK button, each mapped
 * to a different Callback method. It keeps the base class's top-centred window position and cancel
 * settings and only swaps in its own layout. After it dismisses and notifies the listener, the OK
 * button calls NetworkHelper.openNetworkSettings when AppConfig.networkType is 0 or 1.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.NetworkHelper;

public class NetWarningDialogFragment extends BaseDialogFragment {

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelClicked();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * No arguments are set; the title and message text come from the layout.
     */
    public static NetWarningDialogFragment newInstance() {
        return new NetWarningDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.dialog_net_warning, null, false);

        TextView titleTv = (TextView) dialogRoot.findViewById(R.id.title_tv);
        ImageButton closeImageBtn = (ImageButton) dialogRoot.findViewById(R.id.close_ib);
        TextView msgTv = (TextView) dialogRoot.findViewById(R.id.msg_tv);
        Button cancelBtn = (Button) dialogRoot.findViewById(R.id.cancel_btn);
        Button okBtn = (Button) dialogRoot.findViewById(R.id.ok_btn);

        // The close icon reports onCloseClicked rather than onCancelClicked, so the caller can
        // tell closing apart from cancelling.
        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCloseClicked();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onCancelClicked();
                }
            }
        });

        // Steps run in this order: dismiss, then the listener with null data, then the optional
        // settings call.
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if (listener != null) {
                    listener.onConfirmed(null);
                }

                // For any other networkType value, OK only closes the dialog and notifies the
                // listener.
                if (AppConfig.networkType == 0 || AppConfig.networkType == 1) {
                    NetworkHelper.openNetworkSettings(getActivity());
                }
            }
        });

        dialog.setContentView(dialogRoot);

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume, the width comes from the dialog_width_320 dimension and the height wraps
        // the content.
        getDialog().getWindow().setLayout(AndroidResourceUtils.getDimen(R.dimen.dialog_width_320), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
