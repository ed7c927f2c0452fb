/*
 * Shows a centred yes/no message dialog whose title and message come from the fragment arguments.
 * onCreateDialog inflates the layout and copies any stored button text into it. It wires the
 * buttons so that each click first dismisses the dialog and then reports to the listener. Button
 * text and the cancelable flag are fields read while the dialog is built, so their setters must
 * run before the fragment is shown. A key listener maps Enter to confirm and swallows Escape, and
 * it lets Back close the dialog only when the dialog is cancelable.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;

public class CommonDialogFragment extends BaseDialogFragment {

    /**
     * Creates a dialog with no arguments, so the title and message views keep whatever text the
     * layout gives them.
     */
    public static CommonDialogFragment newInstance() {
        return new CommonDialogFragment();
    }

    /**
     * Stores title and msg under the keys "title" and "msg", which onCreateDialog reads back;
     * unlike fields, arguments survive the fragment being recreated.
     */
    public static CommonDialogFragment newInstanceWithTitleAndMsg(String title, String msg) {
        CommonDialogFragment dialogFragment = new CommonDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("msg", msg);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    /**
     * 确认按钮文本
     */
    private String confirmText;

    /**
     * 取消按钮文本
     */

    private String cancelText;

    /**
     * 取消按钮文本颜色
     */
    private int cancelTextColor = 0;

    /**
     * 设置返回键的点击事件
     */
    private boolean cancelable = true;

    /**
     * 是否是单按钮模式
     */
    private boolean singleButtonMode = false;


    /**
     * 设置确认按钮文本
     */
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * Affects only dialogs built after the call, because the flag is applied in onCreateDialog;
     * the key listener also reads it to decide whether Back is consumed.
     */
    public void setCancelableFlag(boolean cancelable) {
        this.cancelable = cancelable;
    }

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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Replaces the base's top placement: centres the window and clears the y offset that the
        // base set to topMargin.
        window.setGravity(Gravity.CENTER);//设置对话框位置
        WindowManager.LayoutParams p = window.getAttributes();
        p.y = 0;
        window.setAttributes(p);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.dialog_save, null, false);
        TextView titleTv = (TextView) dialogRoot.findViewById(R.id.tv_title);
        TextView tipsTv = (TextView) dialogRoot.findViewById(R.id.tv_tips);

        if (getArguments() != null) {
            // A missing key yields null here, which leaves the text view empty.
            String title = (String) getArguments().get("title");
            String msg = (String) getArguments().get("msg");
            titleTv.setText(title);
            tipsTv.setText(msg);
        }

        final Button commitBtn = (Button) dialogRoot.findViewById(R.id.btn_sure);
        final Button singleBtn = (Button) dialogRoot.findViewById(R.id.btn_single);
        Button cancelBtn = (Button) dialogRoot.findViewById(R.id.btn_cancel);

        // 设置确认按钮文本
        if (!TextUtils.isEmpty(confirmText)) {
            commitBtn.setText(confirmText);
            singleBtn.setText(confirmText);
        }

        // 设置取消按钮文本以及文本颜色
        if (cancelText != null && cancelText.length() > 0) {
            cancelBtn.setText(cancelText);
            // 设置取消按钮文本颜色
            if (cancelTextColor != 0) {
                cancelBtn.setTextColor(cancelTextColor);
            }
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler dismisses before it calls the listener, so the listener runs with
                // the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onCancelClicked();
                }

            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // Confirm carries no result data; the receiver gets null.
                    listener.onConfirmed(null);
                }
            }
        });
        singleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirmed(null);
                }
            }
        });

        LinearLayout doubleLayout = (LinearLayout) dialogRoot.findViewById(R.id.ll_double_btn);
        LinearLayout singleLayout = (LinearLayout) dialogRoot.findViewById(R.id.ll_single_btn);

        // By default the two-button row shows; single-button mode hides it and shows the lone
        // confirm button instead.
        if (singleButtonMode) {
            doubleLayout.setVisibility(View.GONE);
            singleLayout.setVisibility(View.VISIBLE);
        }

        dialog.setContentView(dialogRoot);
        // Replaces the base's setCancelable(true) with the field, so whether Back cancels follows
        // setCancelableFlag.
        dialog.setCancelable(cancelable);

        // set the back event interception
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                // Only key-down events are handled, so each press acts once rather than on both
                // down and up.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter runs the confirm button's click handler, so it dismisses the
                        // dialog and reports onConfirmed just as a tap would.
                        commitBtn.performClick();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        // Escape is consumed with no effect; for Back, returning !cancelable
                        // consumes the key when the dialog is not cancelable and otherwise leaves
                        // it to the dialog's own cancel handling.
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 如果是可取消的, 外层view会自动关闭的
                        return !cancelable;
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

        // On every resume, fixes the width to the mini_dialog_width dimension and lets the height
        // wrap the content.
        getDialog().getWindow().setLayout(AndroidResourceUtils.getDimen(R.dimen.mini_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
