/*
 * Base for pop-up style screens: a tap on the window's decor view cancels and closes the screen,
 * and every finish plays a slide-down exit animation.
 */
package cn.valririo.www.android_phone_queue.base;

import android.view.View;

import cn.valririo.www.android_phone_queue.valririo.R;

public class PopBaseActivity extends BaseActivity {


    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume, replacing any listener set before.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so the exit uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.slide_top_to_bottom, R.anim.slide_top_out_bottom);
    }
}
