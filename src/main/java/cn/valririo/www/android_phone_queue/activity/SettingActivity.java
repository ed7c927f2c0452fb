package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.utils.Navigator;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;

/**
 * Number settings from the drawer: opens the queue number types of the chosen industry, people
 * count ranges for food (1) in FoodProjectSettingActivity, projects for baby (4) and leisure (8)
 * in BabyProjectSettingActivity.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing below runs for a restored instance, so in that case no layout or listener is set
        // up here.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_number_setting);
        // INVISIBLE, unlike GONE, keeps the right action's space in the title bar.
        findViewById(R.id.tv_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_type_setting)).setText(AppSettings.industryCode == 1
                ? R.string.setting_table_type : R.string.title_project_setting);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_type_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only code 1 goes to the food screen; every other code, not just 4 and 8, opens
                // the project screen.
                if (AppSettings.industryCode == 1) {
                    Navigator.openFoodProjectSetting(instance);
                } else {
                    Navigator.openBabyProjectSetting(instance);
                }
            }
        });
    }
}
