package cn.valririo.www.android_phone_queue.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Rules of the number settings: people-count ranges rise without overlap; projects A to Z. */
@RunWith(RobolectricTestRunner.class)
public class NumberSettingRulesTest {

    /**
     * Compared with equals, so a save counts only when it is logged under exactly this path.
     */
    private static final String SAVE = "valririo-api2/pos/v1/queueNumber/saveQueueNumberTypeSetting";

    private CloudStandIn cloud;

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    private int saves() {
        synchronized (cloud) {
            return (int) cloud.calls.stream().filter(SAVE::equals).count();
        }
    }

    @Test
    public void peopleCountRangesMustRiseWithoutOverlap() throws Exception {
        cloud = SignedIn.start(1);
        MainActivity main = SignedIn.main();
        // Opening main with food already sends one save, so the counts below start at 1.
        QueueHost.waitFor(() -> saves() == 1);
        FoodProjectSettingActivity food = NumberSettingTest.openFood(main);
        RecyclerView list = food.findViewById(R.id.recyclerview);

        // B 3-4 made 2-4 overlaps A 1-2
        SignedIn.type(SignedIn.row(list, 1).findViewById(R.id.ed_from), "2");
        // Refused with the table hint toast and no save sent.
        SignedIn.click(food.findViewById(R.id.tv_right));
        assertEquals(food.getString(R.string.table_setting_hint), ShadowToast.getTextOfLatestToast());
        // B 4-4 is empty
        SignedIn.type(SignedIn.row(list, 1).findViewById(R.id.ed_from), "4");
        // A range whose start equals its end is refused the same way; the save count below covers
        // it.
        SignedIn.click(food.findViewById(R.id.tv_right));
        // C 5-8 made 5-3 runs backwards
        SignedIn.type(SignedIn.row(list, 1).findViewById(R.id.ed_from), "3");
        SignedIn.type(SignedIn.row(list, 2).findViewById(R.id.ed_to), "3");
        SignedIn.click(food.findViewById(R.id.tv_right));
        assertFalse(food.isFinishing());
        // None of the three refused attempts sent a save or closed the screen.
        assertEquals(1, saves());

        // 1-2, 3-4, 5-9 rise without overlap
        SignedIn.type(SignedIn.row(list, 2).findViewById(R.id.ed_to), "9");
        SignedIn.click(food.findViewById(R.id.tv_right));
        QueueHost.waitFor(food::isFinishing);
        // Only the valid ranges send the second save and close the screen.
        assertEquals(2, saves());
    }

    @Test
    public void projectsTakeTheLettersAToZ() throws Exception {
        cloud = SignedIn.start(4);
        MainActivity main = SignedIn.main();
        BabyProjectSettingActivity baby = NumberSettingTest.openBaby(main);
        RecyclerView list = baby.findViewById(R.id.recyclerview);
        // Projects A to D exist at the start; 22 more fill the letters through Z.
        for (int i = 4; i < 26; i++) {
        SignedIn.click(baby.findViewById(R.id.btn_add));
        }
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals("E", ((TextView) SignedIn.row(list, 4).findViewById(R.id.tv_prefix)).getText().toString());
        assertEquals("Z", ((TextView) SignedIn.row(list, 25).findViewById(R.id.tv_prefix)).getText().toString());

        // A 27th project has no letter
        SignedIn.click(baby.findViewById(R.id.btn_add));
        // A 27th project is refused with a toast, and the count stays at 26.
        assertEquals(26, list.getAdapter().getItemCount());
        assertEquals(baby.getString(R.string.project_length_max), ShadowToast.getTextOfLatestToast());

        // Every project needs a name of its own before anything is sent
        SignedIn.click(baby.findViewById(R.id.tv_right));
        // The new rows still have empty names, so saving is refused before any request.
        assertEquals(baby.getString(R.string.project_name_input_error), ShadowToast.getTextOfLatestToast());
        for (int i = 4; i < 26; i++) {
            SignedIn.type(SignedIn.row(list, i).findViewById(R.id.et_project_name), "项目" + i);
        }
        // Gives row 25 the same name as row 4 to make a duplicate.
        SignedIn.type(SignedIn.row(list, 25).findViewById(R.id.et_project_name), "项目4");
        SignedIn.click(baby.findViewById(R.id.tv_right));
        assertEquals(baby.getString(R.string.project_name_input_repeat), ShadowToast.getTextOfLatestToast());
        assertFalse(baby.isFinishing());

        SignedIn.type(SignedIn.row(list, 25).findViewById(R.id.et_project_name), "项目25");
        SignedIn.click(baby.findViewById(R.id.tv_right));
        QueueHost.waitFor(baby::isFinishing);
        // After save, all 26 settings are present in the queue type settings.
        assertEquals(26, cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder.getQueueTypeSettings().size());
    }
}
