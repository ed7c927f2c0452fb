/*
 * Shows a preview of a queue ticket built from the QueueData passed in the launching Intent under
 * "print_entity". onCreate binds the views and fills the shop, phone, remark and waiting-summary
 * lines from that entity. It picks wording and visibility by AppSettings.industryCode, and only
 * the values 1 and 4 are handled. The back row calls onViewClicked, which closes the screen, and
 * onDestroy releases the bound views.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.model.QueueData;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;

public class PrintPreviewActivity extends BaseActivity {

    /**
     * These fields are package-visible so PrintPreviewActivity$$ViewBinder can assign them; they
     * stay null until ButterKnife.bind runs.
     */
    TextView          tvTitle;
    TextView          tvRight;
    LinearLayout      llBack;
    TextView          tvShop;
    TextView          tvEatingNumber;
    TextView          tvPickTime;
    TextView          tvTel;
    TextView          tvRemark;
    TextView          tvWelcome;
    TextView          tvProject;
    private QueueData printEntity;
    private StringBuilder sb = new StringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When restored is set, onCreate stops before the layout and bindings exist, so no view
        // field and no printEntity is filled.
        if (restored) {
            return;
        }

        setContentView(R.layout.activity_print_preview);
        ButterKnife.bind(this);

        printEntity = (QueueData) getIntent().getSerializableExtra("print_entity");

        tvTitle.setText(R.string.title_print_preview);
        tvRight.setVisibility(View.INVISIBLE);
        tvShop.setText(printEntity.getQueueNumber());
        tvTel.setText("商家电话：" + printEntity.getQueueName());

        // The pick-time line is shown only for an entry that has been called; GONE also removes
        // its space from the layout.
        if (printEntity.isCalled()) {
            tvPickTime.setVisibility(View.VISIBLE);
        } else {
            tvPickTime.setVisibility(View.GONE);
        }

        // Builds the summary line in sb; with both flags set and industryCode 1 it reads
        // "就餐人数：2人，还需等待10桌客人".
        if (printEntity.isSkipped()) {
            if (AppSettings.industryCode == 1) {
                sb.append("就餐人数：2人");
            }

            if (AppSettings.industryCode == 4) {
                sb.append("排队人数：2人");
            }
        }

        if (printEntity.isPrinted()) {
            // The comma is needed only when the skipped part was written first. With isPrinted
            // alone and industryCode 4, the text is "还需等待10个客人".
            if (sb.length() > 0) {
                sb.append("，");
            }

            sb.append("还需等待10");

            // Only industryCode 1 and 4 add a unit word; any other value leaves it out.
            if (AppSettings.industryCode == 1) {
                sb.append("桌");
            }

            if (AppSettings.industryCode == 4) {
                sb.append("个");
            }
            sb.append("客人");
        }

        // If only isSkipped is true and industryCode is neither 1 nor 4, sb stays empty and the
        // line is shown with empty text.
        if (printEntity.isSkipped() || printEntity.isPrinted()) {
            tvEatingNumber.setText(sb.toString());
        } else {
            tvEatingNumber.setVisibility(View.GONE);
        }

        // For other industryCode values the welcome text and project visibility keep their layout
        // defaults.
        if (AppSettings.industryCode == 1) {
            tvWelcome.setText(getString(R.string.print_welcome));
            tvProject.setVisibility(View.INVISIBLE);
        }

        if (AppSettings.industryCode == 4) {
            tvWelcome.setText(getString(R.string.print_welcome_baby));
            tvProject.setVisibility(View.VISIBLE);
        }

        // An empty or null remark hides the line; otherwise the remark is shown as is.
        if (TextUtils.isEmpty(printEntity.getRemark())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText(printEntity.getRemark());
        }
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
