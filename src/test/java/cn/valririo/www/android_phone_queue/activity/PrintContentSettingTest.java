package cn.valririo.www.android_phone_queue.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.AppSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Print content settings. The preview shows the unsaved values; leaving with changes asks
 * to save, and saving keeps them for the printed ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintContentSettingTest {

    /**
     * Runs before every test, so each test starts from the same known saved values.
     */
    @Before
    public void setUp() {
        // The assertions below compare against these values: the name "旧店名", the phone "020-1",
        // and all three show-options off.
        AppConfig.industryCode = 1;
        AppSettings.setShopName("旧店名");
        AppSettings.setShopTel("020-1");
        AppSettings.setShowEatingNumber(false);
        AppSettings.setShowWatingNumber(false);
        AppSettings.setShowPickTime(false);
    }

    /**
     * Sets every edited field to something other than its saved value. This way a saved value and
     * an unsaved edit can always be told apart.
     */
    private static void fill(PrintContentSettingActivity content) {
        content.<EditText>findViewById(R.id.ed_shop).setText("湖畔面馆");
        content.<EditText>findViewById(R.id.ed_tel).setText("020-5550123");
        content.<EditText>findViewById(R.id.ed_remark).setText("凭号入座");
        content.<CheckBox>findViewById(R.id.cb_eating_number).setChecked(true);
        content.<CheckBox>findViewById(R.id.cb_wating).setChecked(true);
    }

    @Test
    public void previewShowsTheEditedContent() {
        PrintContentSettingActivity content = Robolectric.buildActivity(PrintContentSettingActivity.class).setup().get();
        assertEquals("旧店名", content.<EditText>findViewById(R.id.ed_shop).getText().toString());
        fill(content);

        // This opens the preview without saving. The final check shows the stored shop name is
        // unchanged.
        content.findViewById(R.id.tv_right).performClick();
        PrintPreviewActivity preview = QueueHost.next(content, PrintPreviewActivity.class);

        assertEquals("湖畔面馆", preview.<TextView>findViewById(R.id.tv_shop).getText().toString());
        assertEquals("商家电话：020-5550123", preview.<TextView>findViewById(R.id.tv_tel).getText().toString());
        // No field sets these counts, so the "2人" and "10桌" figures come from the preview itself
        // and not from anything typed.
        assertEquals("就餐人数：2人，还需等待10桌客人", preview.<TextView>findViewById(R.id.tv_eating_number).getText().toString());
        assertEquals("凭号入座", preview.<TextView>findViewById(R.id.tv_remark).getText().toString());
        // The pick time stays off: setUp turned it off and fill never checks it, so its line is
        // hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.tv_pick_time).getVisibility());
        // nothing saved yet
        assertEquals("旧店名", AppSettings.getShopName());
    }

    @Test
    public void leavingWithChangesSavesThem() {
        PrintContentSettingActivity content = Robolectric.buildActivity(PrintContentSettingActivity.class).setup().get();
        fill(content);

        // Going back with unsaved edits brings up the save prompt. btn_sure saves the edits and
        // closes the screen.
        content.findViewById(R.id.ll_back).performClick();
        QueueHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();

        assertTrue(content.isFinishing());
        assertEquals("湖畔面馆", AppSettings.getShopName());
        assertEquals("020-5550123", AppSettings.getShopTel());
        assertEquals("凭号入座", AppSettings.getShopRemark());
        assertTrue(AppSettings.isShowEatingNumber());
        assertTrue(AppSettings.isShowWatingNumber());
    }

    @Test
    public void emptyShopNameIsNotSaved() {
        PrintContentSettingActivity content = Robolectric.buildActivity(PrintContentSettingActivity.class).setup().get();
        fill(content);
        // Only the shop name is emptied, so it is the one field that can cause the save to be
        // refused.
        content.<EditText>findViewById(R.id.ed_shop).setText("");

        content.findViewById(R.id.tv_right).performClick();
        // the buttons ignore a second click until the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        content.findViewById(R.id.ll_back).performClick();
        QueueHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();

        // With an empty name, confirming the save neither closes the screen nor overwrites the
        // stored name.
        assertFalse(content.isFinishing());
        assertEquals("旧店名", AppSettings.getShopName());
    }
}
