/*
 * Asks the user to pick one of two labelled options and returns the choice through the listener.
 * newInstanceWithArgs stores a title, both option labels and a default label in the arguments.
 * onCreateDialog fills the radio buttons from them and pre-checks any button whose label equals
 * the default. On confirm, the choice travels as the Intent extra "select_action": 1 for the first
 * option, 2 otherwise. The window is centred and closes on outside touches.
 */
package cn.valririo.www.android_phone_queue.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;

public class RadioGroupDialogFragment extends BaseDialogFragment {

    public static RadioGroupDialogFragment newInstance() {
        return new RadioGroupDialogFragment();
    }

    /**
     * defaultWidth is compared to text1 and text2 by string equality to pick the first selection;
     * a value matching neither leaves the layout's own selection.
     */
    public static RadioGroupDialogFragment newInstanceWithArgs(String title, String text1, String text2, String defaultWidth) {
        RadioGroupDialogFragment dialogFragment = new RadioGroupDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text_1", text1);
        bundle.putString("text_2", text2);
        bundle.putString("default_width", defaultWidth);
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
        WindowManager.LayoutParams p = window.getAttributes();

        // Centres the window and drops the base's topMargin offset before the attributes are
        // written back.
        window.setGravity(Gravity.CENTER);
        p.y = 0;//设置对话框位置

        window.setAttributes(p);

        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogRoot = layoutInflater.inflate(R.layout.dialog_clear, null, false);
        TextView titleTv = (TextView) dialogRoot.findViewById(R.id.tv_title);

        final RadioGroup radioGroup = (RadioGroup) dialogRoot.findViewById(R.id.rg_action);
        final RadioButton radioButton1 = (RadioButton) dialogRoot.findViewById(R.id.rb_1);
        final RadioButton radioButton2 = (RadioButton) dialogRoot.findViewById(R.id.rb_2);

        if (getArguments() != null) {
            String title = (String) getArguments().get("title");
            String text1 = (String) getArguments().get("text_1");
            String text2 = (String) getArguments().get("text_2");
            // equals is called on text1 and text2, so both labels must be present when arguments
            // are given.
            String defaultWidth = (String) getArguments().get("default_width");
            titleTv.setText(title);
            radioButton1.setText(text1);
            radioButton2.setText(text2);

            // Both checks run, so if the two labels are equal and match the default, rb_2 wins;
            // for example, text1 = text2 = default = "A" checks rb_1 and then rb_2.
            if (text1.equals(defaultWidth)) {
                radioGroup.check(R.id.rb_1);
            }

            if (text2.equals(defaultWidth)) {
                radioGroup.check(R.id.rb_2);
            }
        }

        Button commitBtn = (Button) dialogRoot.findViewById(R.id.btn_sure);
        Button cancelBtn = (Button) dialogRoot.findViewById(R.id.btn_cancel);

        // 设置确认按钮文本
        if (!TextUtils.isEmpty(confirmText)) {
            commitBtn.setText(confirmText);
        }

        // 设置取消按钮文本以及文本颜色
        if (!TextUtils.isEmpty(cancelText)) {
            cancelBtn.setText(cancelText);
            // 设置取消按钮文本颜色
            if (cancelTextColor != 0) {
                cancelBtn.setTextColor(cancelTextColor);
            }
        }

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                    // The result Intent is built only when a listener exists to receive it.
                    Intent data = new Intent();
                    // Only the first button is tested: if it is checked the value is 1, and
                    // anything else gives 2, even when neither is checked; for example, if the
                    // default matched no label and the user confirms without choosing, the extra
                    // is 2.
                    data.putExtra("select_action", radioButton1.isChecked() ? 1 : 2);
                    listener.onConfirmed(data);
                }
            }
        });

        dialog.setContentView(dialogRoot);
        // The cancelable field replaces the base's setCancelable(true), and outside touches now
        // cancel, unlike the base's false.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);

        // set the back event interception
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                // Only key-down events are handled, so each press acts once.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        // Enter runs the confirm handler exactly as a tap would, sending the
                        // current selection.
                        commitBtn.performClick();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                        // Escape is consumed with no effect; Back is consumed when not cancelable
                        // and is otherwise left to the dialog's cancel handling, which leads to
                        // onCancel and then the listener.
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

        // On each resume, the width comes from mini_dialog_width and the height wraps the content.
        getDialog().getWindow().setLayout(AndroidResourceUtils.getDimen(R.dimen.mini_dialog_width), WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
