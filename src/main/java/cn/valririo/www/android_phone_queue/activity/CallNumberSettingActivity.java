/*
 * Settings screen for how many times a queue number is called and the text spoken after the
 * number. The call count is chosen with three radio buttons, and each change is written to
 * QueuePreferences at once. The suffix is edited in TextRecordActivity, which is opened with TYPE
 * set to type_suffix and the current text. The returned text updates the suffix label and the
 * example line.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.hangorder.QueuePreferences;

public class CallNumberSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rb_call_second)
    RadioButton rbCallSecond;
    @Bind(R.id.rb_call_third)
    RadioButton rbCallThird;
    @Bind(R.id.rb_call_once)
    RadioButton rbCallOnce;
    @Bind(R.id.rg_call_times)
    RadioGroup rgCallTimes;
    @Bind(R.id.rl_suffix)
    RelativeLayout rlSuffix;
    @Bind(R.id.tv_suffix)
    TextView tvSuffix;
    @Bind(R.id.tv_eg)
    TextView tvEg;

    /**
     * Starts at 2 and changes only in the radio group listener; its value is what gets written to
     * preferences.
     */
    private int callTimes = 2;
    private String suffix;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_call_number_voice);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.title_call_number_setting);
        tvRight.setVisibility(View.INVISIBLE);

        suffix = QueuePreferences.getCallNumberSuffix();
        tvSuffix.setText(suffix);
        // Example line: the sample number A1 followed by the suffix. A suffix of "X" shows "例:
        // A1X".
        tvEg.setText("例: A1" + suffix);

        // A stored count other than 1, 2 or 3 leaves every button unchecked.
        if (QueuePreferences.getCallNumberTimes() == 1) {
            rbCallOnce.setChecked(true);
        } else if (QueuePreferences.getCallNumberTimes() == 2) {
            rbCallSecond.setChecked(true);
        } else if (QueuePreferences.getCallNumberTimes() == 3) {
            rbCallThird.setChecked(true);
        }

        // Registered after the saved count is checked, so setting up the buttons does not write
        // the same value back to preferences.
        rgCallTimes.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unexpected id keeps the previous callTimes, and that value is still saved.
                switch (checkedId) {
                    case R.id.rb_call_once:
                        callTimes = 1;
                        break;
                    case R.id.rb_call_second:
                        callTimes = 2;
                        break;
                    case R.id.rb_call_third:
                        callTimes = 3;
                        break;
                }
                QueuePreferences.setCallNumberTimes(callTimes);
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.rl_suffix})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_suffix:
                Intent intent = new Intent(instance, TextRecordActivity.class);
                intent.putExtra("TYPE", "type_suffix");
                intent.putExtra("content", suffix);
                // Request code 0 is not tested in onActivityResult; any RESULT_OK result is taken
                // to be the new suffix.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            suffix = data.getStringExtra("content");
            tvSuffix.setText(suffix);
            tvEg.setText("例: A1" + suffix);
        }
    }
}
