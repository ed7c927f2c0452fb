package cn.valririo.www.android_phone_queue.activity;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.RadioGroupDialogFragment;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The drawer's reset passes every waiting number (status 2), or clears all of today's
 * numbers so that numbering starts again from 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetNumbersTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void resetPassesWaitingNumbersThenResetAllStartsAgain() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        SyncQueueNumberRecord a2 = SignedInQueue.seed(cloud, "A", 2, 2, "1-2人桌");
        MainActivity main = SignedInQueue.startMain();
        // Gives the main screen time to load the two seeded numbers.
        SignedInQueue.idleFor(100);

        // rb_1 passes every waiting number, which must show as status 2 both locally and on the
        // cloud.
        reset(main, R.id.rb_1);
        QueueHost.waitFor(() -> SignedInQueue.status(a1) == 2 && SignedInQueue.status(a2) == 2);
        assertEquals(2L, ((Number) QueueEndpoints.of(cloud).record(a1.getUid()).get("numberStatus")).longValue());
        assertEquals(0, QueueNumberRecordTable.getInstance().findPendingRecords().size());

        // rb_2 clears today's records on both sides, and the cloud's last numbers too, so
        // numbering starts again.
        reset(main, R.id.rb_2);
        QueueHost.waitFor(() -> QueueNumberRecordTable.getInstance().findTodayRecords().isEmpty());
        assertEquals(0, QueueEndpoints.of(cloud).records.size());
        assertEquals(0, QueueEndpoints.of(cloud).lastNumbers.size());
    }

    /**
     * Opens the drawer's reset item by its text rather than a fixed position. Reordering
     * drawer_name_common does not break it.
     */
    private static void reset(MainActivity main, int option) {
        ListView drawer = main.findViewById(R.id.right_drawer_list);
        String[] names = main.getResources().getStringArray(R.array.drawer_name_common);
        int position = java.util.Arrays.asList(names).indexOf(main.getString(R.string.drawer_item_number_clear));
        drawer.performItemClick(null, position, position);
        SignedInQueue.idle();
        DialogFragment dialog = null;
        // The last RadioGroupDialogFragment found is the one used.
        for (Fragment one : main.getSupportFragmentManager().getFragments()) {
            if (one instanceof RadioGroupDialogFragment) {
                dialog = (DialogFragment) one;
            }
        }
        assertNotNull(dialog);
        ((RadioButton) dialog.getDialog().findViewById(option)).setChecked(true);
        ((Button) dialog.getDialog().findViewById(R.id.btn_sure)).performClick();
        // Runs the reset the confirm click posted.
        SignedInQueue.idle();
    }
}
