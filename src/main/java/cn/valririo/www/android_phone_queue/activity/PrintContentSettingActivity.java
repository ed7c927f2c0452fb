/*
 * A settings screen for what is printed on a queue ticket: shop name, phone, remark and four
 * on/off flags. setupView loads the current values from AppSettings and then attaches listeners
 * that set modified on any edit. Leaving with modified set, by the back bar or the back key, opens
 * a dialog whose confirm validates and saves to AppSettings, while cancel discards. The preview
 * button validates and sends the current, unsaved values to PrintPreviewActivity packed into a
 * QueueData. Two checkbox labels depend on AppConfig.industryCode.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valririo.www.android_phone_queue.model.QueueData;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.BaseDialogFragment;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.AppSettings;

public class PrintContentSettingActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.ed_shop)
    EditText edShop;
    @Bind(R.id.ed_tel)
    EditText edTel;
    @Bind(R.id.cb_pick_time)
    CheckBox cbPickTime;
    @Bind(R.id.ll_pick_time)
    LinearLayout llPickTime;
    @Bind(R.id.cb_eating_number)
    CheckBox cbEatingNumber;
    @Bind(R.id.ll_eating_number)
    LinearLayout llEatingNumber;
    @Bind(R.id.cb_wating)
    CheckBox cbWating;
    @Bind(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @Bind(R.id.cb_qrcode)
    CheckBox cbQrcode;
    @Bind(R.id.ll_wating)
    LinearLayout llWating;
    @Bind(R.id.ed_remark)
    EditText edRemark;

    /**
     * Set on the first edit and never reset in this class; it decides whether leaving asks to
     * save.
     */
    boolean modified = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before inflating and binding when the activity is restored.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_print_content_setting);
        ButterKnife.bind(this);
        setupView();
    }

    private void setupView() {
        tvTitle.setText(R.string.title_print_content_setting);
        tvRight.setText(R.string.preview);
        edShop.setText(AppSettings.getShopName());
        edTel.setText(AppSettings.getShopTel());
        edRemark.setText(AppSettings.getShopRemark());
        cbEatingNumber.setChecked(AppSettings.isShowEatingNumber());
        cbWating.setChecked(AppSettings.isShowWatingNumber());
        cbPickTime.setChecked(AppSettings.isShowPickTime());
        cbQrcode.setChecked(AppSettings.isPrintQrcode());

        // Listeners are attached after the saved values are loaded, so loading them does not mark
        // the screen modified.
        edShop.addTextChangedListener(textWatcher);
        edTel.addTextChangedListener(textWatcher);
        edRemark.addTextChangedListener(textWatcher);
        cbPickTime.setOnCheckedChangeListener(checkedChangeListener);
        cbEatingNumber.setOnCheckedChangeListener(checkedChangeListener);
        cbWating.setOnCheckedChangeListener(checkedChangeListener);
        cbQrcode.setOnCheckedChangeListener(checkedChangeListener);

        // industryCode 1 selects the print_table_number and print_wating_info labels; any other
        // value uses the _baby variants.
        cbEatingNumber.setText(getString(AppConfig.industryCode == 1 ? R.string.print_table_number : R.string.print_table_number_baby));
        cbWating.setText(getString(AppConfig.industryCode == 1 ? R.string.print_wating_info : R.string.print_wating_info_baby));
    }

    @OnClick({R.id.ll_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                // With no edits the screen closes without a dialog.
                if (modified) {
                    showSaveDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_right:
                // On empty shop or phone, validateInputs has already reddened the hints, and no
                // preview opens.
                if (!validateInputs()) {
                    return;
                }
                // QueueData only carries the values here: shop into queueNumber, phone into
                // queueName, eating number into skipped, pick time into called, waiting into
                // printed and QR code into recalled; PrintPreviewActivity must read them under
                // this same mapping.
                QueueData queueData = new QueueData();
                queueData.setQueueNumber(edShop.getText().toString().trim());
                queueData.setQueueName(edTel.getText().toString().trim());
                queueData.setRemark(edRemark.getText().toString().trim());
                queueData.setSkipped(cbEatingNumber.isChecked());
                queueData.setCalled(cbPickTime.isChecked());
                queueData.setPrinted(cbWating.isChecked());
                queueData.setRecalled(cbQrcode.isChecked());
                Intent intent = new Intent(instance, PrintPreviewActivity.class);
                // putExtra accepts QueueData only as a Serializable or Parcelable, and
                // PrintPreviewActivity reads it under the key "print_entity".
                intent.putExtra("print_entity",queueData);
                startActivity(intent);
                break;
        }
    }

    private void showSaveDialog() {
        CommonDialogFragment dialogFragment = CommonDialogFragment.newInstance();
        dialogFragment.showInActivity(instance);
        dialogFragment.setListener(new BaseDialogFragment.Callback() {
            // Close does nothing, so the user stays on the screen with edits kept.
            @Override
            public void onCloseClicked() {
            }

            // Cancel discards all edits and leaves without saving.
            @Override
            public void onCancelClicked() {
                instance.finish();
            }


            @Override
            public void onConfirmed(Intent data) {
                // With an empty shop or phone, nothing is saved and the screen stays open with the
                // hints turned red.
                if (!validateInputs()) {
                    return;
                }
                AppSettings.setShopName(edShop.getText().toString().trim());
                AppSettings.setShopTel(edTel.getText().toString().trim());
                // The remark is stored as typed, while shop and phone are trimmed.
                AppSettings.setShopRemark(edRemark.getText().toString());
                // Each flag is saved with the setter paired to the getter that setupView reads.
                AppSettings.setShowEatingNumber(cbEatingNumber.isChecked());
                AppSettings.setShowPickTime(cbPickTime.isChecked());
                AppSettings.setShowWatingNumber(cbWating.isChecked());
                AppSettings.setPrintQrcode(cbQrcode.isChecked());
                showToastRes(R.string.save_success);
                instance.finish();
            }
        });
    }

    /**
     * Both fields are checked without short-circuit so both hints can turn red at once; the text
     * is not trimmed, so "  " counts as filled, and a red hint is not reset once the field is
     * valid.
     */
    private boolean validateInputs() {
        boolean result = true;
        if (TextUtils.isEmpty(edShop.getText().toString())) {
            edShop.setHintTextColor(getResources().getColor(R.color.color_red));
            result = false;
        }
        if (TextUtils.isEmpty(edTel.getText().toString())) {
            edTel.setHintTextColor(getResources().getColor(R.color.color_red));
            result = false;
        }
        return result;
    }

    /**
     * Only afterTextChanged acts; any change to the three text fields marks the screen modified.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            modified = true;
        }
    };
    /**
     * Any toggle marks modified, even one that restores the original value.
     */
    private CheckBox.OnCheckedChangeListener checkedChangeListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            modified = true;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With edits pending, back opens the save dialog and the event is consumed; otherwise
        // default handling closes the screen.
        if (keyCode == event.KEYCODE_BACK && modified) {
            showSaveDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the generated binder.
        ButterKnife.unbind(this);
    }


}
