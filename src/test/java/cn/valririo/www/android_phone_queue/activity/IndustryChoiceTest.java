package cn.valririo.www.android_phone_queue.activity;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The industry choice (food 1, baby 4, leisure 8) is kept and opens the main screen; queue
 * number settings of another industry are deleted in the cloud and then locally once confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class IndustryChoiceTest {

    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // -1: no industry is chosen yet.
        cloud = SignedIn.start(-1);
    }

    @After
    public void tearDown() {
        QueueHost.closeScreens();
        cloud.stop();
    }

    @Test
    public void choiceIsKeptAndOpensMain() {
        IndustryChoiceActivity choice = Robolectric.buildActivity(IndustryChoiceActivity.class).setup().get();
        // tvIndustryHair stores 8, leisure, in settings and AppConfig. With no other-industry
        // settings present, main opens at once with no dialog.
        choice.findViewById(R.id.tvIndustryHair).performClick();
        assertEquals(8, AppSettings.getIndustryCode());
        assertEquals(8, AppConfig.industryCode);
        assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertTrue(choice.isFinishing());
    }

    @Test
    public void otherIndustrySettingsAreDeletedOnConfirm() {
        // A baby-industry setting (4), uid 77001, held locally and in the cloud. Choosing food
        // makes it another industry's.
        SyncQueueNumberTypeSetting baby = new SyncQueueNumberTypeSetting(0, 77001L, "A", 4);
        QueueNumberTypeSettingTable.getInstance().insert(baby);
        String account = cn.valririo.www.app.RamStatic.valririoAccount.getAccount();
        SettingsEndpoints.typeSettings.computeIfAbsent(account, k -> new java.util.LinkedHashMap<>()).put(77001L, new com.google.gson.JsonObject());

        IndustryChoiceActivity choice = Robolectric.buildActivity(IndustryChoiceActivity.class).setup().get();
        choice.findViewById(R.id.tvIndustryFood).performClick();
        QueueHost.waitFor(() -> dialog(choice) != null && dialog(choice).getDialog() != null);
        // Confirming deletes the setting in the cloud, then the local row, and then opens main.
        dialog(choice).getDialog().findViewById(R.id.btn_sure).performClick();

        // The cloud delete comes first, so main starts only some time after the click.
        QueueHost.waitFor(() -> shadowOf(choice).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, AppSettings.getIndustryCode());
        assertTrue(SettingsEndpoints.typeSettings.get(account).isEmpty());
        assertEquals(0, QueueNumberTypeSettingTable.getInstance().querySettings("uid=?", new String[]{"77001"}).size());
    }

    private static CommonDialogFragment dialog(IndustryChoiceActivity choice) {
        for (Fragment f : choice.getSupportFragmentManager().getFragments()) {
            if (f instanceof CommonDialogFragment) {
                return (CommonDialogFragment) f;
            }
        }
        return null;
    }
}
