package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.util.DeviceUtil;

/**
 * About us from the drawer: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored is set, setup stops here, so none of the views below are looked up.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_about_us);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_about_us);
        // INVISIBLE, not GONE, so the hidden right button still keeps its space in the title bar.
        findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.about_version, DeviceUtil.getVersionName()));

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
