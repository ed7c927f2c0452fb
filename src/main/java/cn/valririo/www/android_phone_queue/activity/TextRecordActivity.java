package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.hangorder.QueuePreferences;

/**
 * Edits one text: a broadcast voice (BroadCastVoiceActivity) or, with TYPE "type_suffix", the
 * suffix spoken after a called number (CallNumberSettingActivity). The starting text comes in the
 * "content" extra; the edited text goes back in the "content" extra with RESULT_OK.
 */
public class TextRecordActivity extends BaseActivity {

    public static final String TYPE_SUFFIX = "type_suffix";

    private EditText edContent;
    /**
     * The suffix is saved here, as its screen only shows the result; a voice is saved with the
     * whole list by BroadCastVoiceActivity.
     */
    private boolean suffixMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_text_record);
        // Any other TYPE, or none, means a broadcast voice.
        suffixMode = TYPE_SUFFIX.equals(getIntent().getStringExtra("TYPE"));

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(suffixMode ? R.string.title_call_number_suffix : R.string.title_text_record);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.setting_save);
        edContent = (EditText) findViewById(R.id.ed_content);
        edContent.setHint(suffixMode ? R.string.hint_call_number_suffix : R.string.hint_text_record);
        String content = getIntent().getStringExtra("content");
        if (content != null) {
            edContent.setText(content);
            // Puts the cursor after the starting text so typing appends to it.
            edContent.setSelection(edContent.getText().length());
        }

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // Trimmed, so text of only spaces counts as empty.
        String content = edContent.getText().toString().trim();
        // A suffix may be saved empty; only a voice must have text before it is returned.
        if (suffixMode) {
            QueuePreferences.setCallNumberSuffix(content);
        } else if (TextUtils.isEmpty(content)) {
            // An empty voice would be spoken as nothing
            showToastRes(R.string.text_record_empty);
            return;
        }
        // Both modes return the trimmed text with RESULT_OK. Back finishes without setResult, so
        // the caller gets RESULT_CANCELED and keeps its old text.
        Intent data = new Intent();
        data.putExtra("content", content);
        setResult(RESULT_OK, data);
        finish();
    }
}
