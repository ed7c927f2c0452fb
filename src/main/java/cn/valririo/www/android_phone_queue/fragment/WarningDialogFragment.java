/*
 * Warning dialog built from a title and message in its arguments, with a close button and either a
 * two-button row (cancel and ok) or a single confirm button. Setters configure the texts, the
 * button mode and the mandatory state. They must be called before the dialog is created, because
 * onCreateDialog reads them once. Every button dismisses and then reports to the inherited
 * listener: ok and confirm call onConfirmed(null), cancel and a back-key cancel call
 * onCancelClicked, and close calls onCloseClicked. The Enter and Escape keys map to ok and close.
 */
package cn.valririo.www.android_phone_queue.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.app.ManagerApp;

public class WarningDialogFragment extends BaseDialogFragment {

    private String confirmBtnText;
    private String cancelText;
    /**
     * Label for the ok button of the two-button row; when null or empty, the layout's own text
     * stays.
     */
    private String confirmText;
    /**
     * Chooses the single confirm button layout instead of the two-button row.
     */
    private boolean singleButton = false;
    private boolean closeVisible = true;
    /**
     * Passed to Dialog.setCancelable and also checked by the key listener.
     */
    private boolean cancelable = true;

    public WarningDialogFragment() {
    }

    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * A mandatory warning has no close button and swallows the back key.
     */
    public void setMandatory(boolean mandatory) {
        this.closeVisible = !mandatory;
        this.cancelable = !mandatory;
    }

    /**
     * Runs when the dialog is cancelled, for instance by the back key, and reports that as a
     * cancel before the base class handles it.
     */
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
     * Title and message go into the arguments bundle, so the framework restores them when it
     * recreates the fragment.
     */
    public static WarningDialogFragment newInstance(String title, String msg) {
        WarningDialogFragment f = new WarningDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        f.setArguments(bundle);
        return f;
    }

    /**
     * These variants resolve strings through the application instance; the Msg forms use
     * R.string.hint as the title.
     */
    public static WarningDialogFragment newInstanceWithMsg(String msg) {
        return newInstance(ManagerApp.getInstance().getString(R.string.hint), msg);
    }

    public static WarningDialogFragment newInstanceWithRes(int titleId, int msgId) {
        return newInstance(ManagerApp.getInstance().getString(titleId), ManagerApp.getInstance().getString(msgId));
    }

    public static WarningDialogFragment newInstanceWithMsgRes(int msgId) {
        return newInstance(ManagerApp.getInstance().getString(R.string.hint), ManagerApp.getInstance().getString(msgId));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // An empty title or message keeps the layout's default text.
        String title = getArguments().getString("title");
        String msg = getArguments().getString("msg");

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.dialog_warning, null, false);
        TextView titleTv = (TextView) contentView.findViewById(R.id.title_tv);
        final ImageButton closeBtn = (ImageButton) contentView.findViewById(R.id.close_ib);

        TextView msgTv = (TextView) contentView.findViewById(R.id.msg_tv);

        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_btn);
        final Button okBtn = (Button) contentView.findViewById(R.id.ok_btn);


        final Button confirmBtn = (Button) contentView.findViewById(R.id.confirm_btn);
        LinearLayout doubleBtnLl = (LinearLayout) contentView.findViewById(R.id.double_btn_ll);
        LinearLayout singleBtnLl = (LinearLayout) contentView.findViewById(R.id.single_btn_ll);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            okBtn.setText(confirmText);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmBtnText)) {
            confirmBtn.setText(confirmBtnText);
        }

        // A mandatory dialog hides the close button but keeps its space, since INVISIBLE is used
        // rather than GONE.
        if (!closeVisible) {
            closeBtn.setVisibility(View.INVISIBLE);
        }

        // Each handler dismisses first and then notifies, so the listener runs while the dialog is
        // already closing.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmed(null);
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmed(null);
                }

            }
        });

        // Only one button row is visible: ok and cancel by default, or confirm alone in
        // single-button mode.
        if (!singleButton) {
            singleBtnLl.setVisibility(View.GONE);
            doubleBtnLl.setVisibility(View.VISIBLE);
        } else {
            doubleBtnLl.setVisibility(View.GONE);
            singleBtnLl.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);

        // Enter and Escape are handled on key down, and performClick runs the ok or close handler
        // whether or not that button is shown. Back is consumed when the dialog is not cancelable,
        // in addition to setCancelable(false).
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        okBtn.performClick();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        closeBtn.performClick();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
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
        // The window is sized on each resume, once the dialog window exists: a fixed width from
        // dialog_width_mini and a height that wraps the content.
        getDialog().getWindow().setLayout(
                AndroidResourceUtils.getDimen(R.dimen.dialog_width_mini),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
