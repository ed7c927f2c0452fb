package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsEndpoints;

import static org.junit.Assert.assertEquals;

/**
 * Number settings from the drawer: people-count ranges (food) and projects (baby) saved
 * to and deleted from the cloud and the queuenumbertypesetting table.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberSettingTest {

    /**
     * Started inside each test, since the two tests need different industries.
     */
    private CloudStandIn cloud;

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    /**
     * With industry 1 the type setting entry leads to the food editor.
     */
    static FoodProjectSettingActivity openFood(MainActivity main) {
        SettingActivity setting = SignedIn.drawer(main, R.string.drawer_item_number_setting, SettingActivity.class);
        SignedIn.click(setting.findViewById(R.id.ll_type_setting));
        return QueueHost.next(setting, FoodProjectSettingActivity.class);
    }

    /**
     * With industry 4 the same entry leads to the baby editor.
     */
    static BabyProjectSettingActivity openBaby(MainActivity main) {
        SettingActivity setting = SignedIn.drawer(main, R.string.drawer_item_number_setting, SettingActivity.class);
        SignedIn.click(setting.findViewById(R.id.ll_type_setting));
        return QueueHost.next(setting, BabyProjectSettingActivity.class);
    }

    @Test
    public void foodRangesAddAndDelete() throws Exception {
        cloud = SignedIn.start(1);
        MainActivity main = SignedIn.main();
        FoodProjectSettingActivity food = openFood(main);
        RecyclerView list = food.findViewById(R.id.recyclerview);
        // The three stock ranges and the footer
        assertEquals(4, list.getAdapter().getItemCount());

        // The new range is row 3, before the footer, and takes the next prefix, D, after A to C.
        SignedIn.click(food.findViewById(R.id.btn_add));
        View row = SignedIn.row(list, 3);
        assertEquals("D", ((TextView) row.findViewById(R.id.tv_table_number_pre)).getText().toString());
        SignedIn.type(row.findViewById(R.id.ed_from), "9");
        SignedIn.type(row.findViewById(R.id.ed_to), "12");
        SignedIn.click(food.findViewById(R.id.tv_right));
        // An effectively final copy for the lambda, because food is reassigned below.
        FoodProjectSettingActivity saving = food;
        QueueHost.waitFor(saving::isFinishing);

        List<SyncQueueNumberTypeSetting> saved = TvQueueDataBuilder.getQueueTypeSettings();
        // Four ranges are stored: the three stock ones plus 9 to 12.
        assertEquals(4, saved.size());
        assertEquals(9, saved.get(3).getMinPeopleNumber());
        assertEquals(12, saved.get(3).getMaxPeopleNumber());
        // The name comes from title_food with the range filled in, 9 and 12.
        assertEquals(food.getString(R.string.title_food, 9, 12), saved.get(3).getProjectName());
        // demo is the signed-in account.
        assertEquals(4, SettingsEndpoints.typeSettings.get("demo").size());
        // The tabs read the new range
        assertEquals(5, QueueSettingCache.numberTypeSettings.size());

        // Only the last range can be deleted; the cloud deletes it before the rest is saved
        food = openFood(main);
        list = food.findViewById(R.id.recyclerview);
        SignedIn.click(SignedIn.row(list, 3).findViewById(R.id.tv_delete));
        // Removing the last range leaves three ranges and the footer.
        assertEquals(4, list.getAdapter().getItemCount());
        SignedIn.click(food.findViewById(R.id.tv_right));
        FoodProjectSettingActivity deleting = food;
        QueueHost.waitFor(deleting::isFinishing);

        assertEquals(3, TvQueueDataBuilder.getQueueTypeSettings().size());
        assertEquals(3, SettingsEndpoints.typeSettings.get("demo").size());
        // Full recorded paths; the delete must come before the last save.
        int del = cloud.calls.indexOf("valririo-api2/pos/v1/queueNumber/delQueueNumberTypeSetting");
        int save = cloud.calls.lastIndexOf("valririo-api2/pos/v1/queueNumber/saveQueueNumberTypeSetting");
        assertEquals(true, del >= 0 && del < save);
    }

    @Test
    public void babyProjectsAddAndDelete() throws Exception {
        cloud = SignedIn.start(4);
        MainActivity main = SignedIn.main();
        BabyProjectSettingActivity baby = openBaby(main);
        RecyclerView list = baby.findViewById(R.id.recyclerview);
        // Four rows, with the stock projects A to D.
        assertEquals(4, list.getAdapter().getItemCount());

        SignedIn.click(baby.findViewById(R.id.btn_add));
        View row = SignedIn.row(list, 4);
        // The new project takes the next prefix, E.
        assertEquals("E", ((TextView) row.findViewById(R.id.tv_prefix)).getText().toString());
        SignedIn.type(row.findViewById(R.id.et_project_name), "亲子游戏");
        SignedIn.click(baby.findViewById(R.id.tv_right));
        BabyProjectSettingActivity saving = baby;
        QueueHost.waitFor(saving::isFinishing);

        List<SyncQueueNumberTypeSetting> saved = TvQueueDataBuilder.getQueueTypeSettings();
        assertEquals(5, saved.size());
        assertEquals("E", saved.get(4).getTablePrefix());
        assertEquals("亲子游戏", saved.get(4).getProjectName());
        assertEquals(5, SettingsEndpoints.typeSettings.get("demo").size());

        baby = openBaby(main);
        list = baby.findViewById(R.id.recyclerview);
        SignedIn.click(SignedIn.row(list, 4).findViewById(R.id.iv_delete));
        // Deleting a project takes effect without the save button, in the cloud and locally, and
        // removes its row.
        QueueHost.waitFor(() -> TvQueueDataBuilder.getQueueTypeSettings().size() == 4);
        assertEquals(4, SettingsEndpoints.typeSettings.get("demo").size());
        assertEquals(4, list.getAdapter().getItemCount());
    }
}
