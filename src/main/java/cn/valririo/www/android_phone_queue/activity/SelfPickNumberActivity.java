package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.fragment.SelfPickTipsFragment;
import cn.valririo.www.android_phone_queue.settings.Resettable;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;

import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

/**
 * Self-pick: shows the store's queue page (AppSettings.wxQueueQrcodeUrl) as a QR code that guests
 * scan to take a number on their phones. The title's right button shows SelfPickTipsFragment,
 * whose button hides it again through reset.
 */
public class SelfPickNumberActivity extends BaseActivity implements Resettable {

    private View flTips;
    private SelfPickTipsFragment tipsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored is set, onCreate stops here, so no layout, views, fragment or listeners
        // are set up.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_self_pick_number);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_self_pick);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText(R.string.self_pick_tips);
        flTips = findViewById(R.id.fl_tips);

        TextView tvUrl = (TextView) findViewById(R.id.tv_url);
        String url = AppSettings.wxQueueQrcodeUrl;
        // The url is known once the store domain has been read (MainActivity)
        if (TextUtils.isEmpty(url)) {
            tvUrl.setText(R.string.self_pick_no_domain);
        } else {
            // The QR bitmap is square, and its side in pixels comes from the dimension resource so
            // it scales with screen density.
            int size = getResources().getDimensionPixelSize(R.dimen.self_pick_qrcode_size);
            ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(QuickQRcodeEncoder.createQrCode(url, size));
            tvUrl.setText(url);
        }

        // One fragment instance is created per activity and reused each time the tips are opened.
        tipsFragment = new SelfPickTipsFragment();
        tipsFragment.setResettable(this);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is made visible before the fragment is added, so the tips appear
                // as soon as the transaction commits.
                flTips.setVisibility(View.VISIBLE);
                // replace rather than add, so tapping the button again does not stack a second
                // copy of the tips.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fl_tips, tipsFragment)
                        .commitAllowingStateLoss();
            }
        });
    }

    /**
     * Called by the tips' button: hides the tips and shows the QR code again.
     */
    @Override
    public void reset() {
        // commitAllowingStateLoss lets the removal go through even after the activity state has
        // been saved, at the cost of that change not being kept in saved state.
        getSupportFragmentManager().beginTransaction().remove(tipsFragment).commitAllowingStateLoss();
        flTips.setVisibility(View.GONE);
    }
}
