package cn.valririo.www.android_phone_queue.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.CommonDialogFragment;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberTypeSettingTable;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.util.DecimalUtil;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;

/**
 * A waiting number is seated (status 1) or passed (status 2) from the call tab; in the
 * history tab a passed number is cancelled back to waiting (status 0) and a seated one re-seated.
 * Each change is confirmed by the cloud before the list and the table show it.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberStatusTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void seatPassThenCancelBackToWaiting() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        SyncQueueNumberRecord a2 = SignedInQueue.seed(cloud, "A", 2, 1, "1-2人桌");
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);

        // Row 0 is A01, the first waiting number.
        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_eating);
        QueueHost.waitFor(() -> SignedInQueue.status(a1) == 1);
        assertEquals(1L, cloudStatus(cloud, a1));

        // the seated number left the waiting list: A02 is its first row now
        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_pass_number);
        QueueHost.waitFor(() -> SignedInQueue.status(a2) == 2);
        assertEquals(2L, cloudStatus(cloud, a2));
        // Nothing waits now: A01 is seated and A02 is passed.
        assertEquals(0, QueueNumberRecordTable.getInstance().findPendingRecords().size());

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        SignedInQueue.idleFor(100);
        assertEquals(2, QueueNumberRecordTable.getInstance().findCalledRecords().size());
        // The test does not fix the order of called records, so A02's row is found by uid. This
        // relies on the "all" page listing rows in findCalledRecords order.
        int passedRow = QueueNumberRecordTable.getInstance().findCalledRecords().get(0).getUid() == a2.getUid() ? 0 : 1;
        SignedInQueue.clickOnRow(main, HistoryFragment.class, passedRow, R.id.iv_cancel);
        QueueHost.waitFor(() -> SignedInQueue.status(a2) == 0);
        assertEquals(0L, cloudStatus(cloud, a2));
        // After the cancel, A02 is waiting again and is the only pending number.
        assertEquals(a2.getUid(), QueueNumberRecordTable.getInstance().findPendingRecords().get(0).getUid());
    }

    @Test
    public void refusedChangeKeepsTheNumberAsItWas() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        // the cloud no longer knows the number
        synchronized (QueueEndpoints.of(cloud)) {
            QueueEndpoints.of(cloud).records.clear();
        }
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);

        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_pass_number);
        // The test first waits until the request reaches the cloud, then idles so the refusal can
        // arrive. The status must stay 0.
        QueueHost.waitFor(() -> cloud.calls.stream().anyMatch(path -> path.endsWith("updateNumberStatus")));
        SignedInQueue.idleFor(200);
        assertEquals(0, SignedInQueue.status(a1));
    }

    @Test
    public void cancelConfirmedAtTheTableLimitKeepsTheNewStatus() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        // one project, at most 1 waiting number
        QueueNumberTypeSettingTable.getInstance().insert(new SyncQueueNumberTypeSetting(1001, DecimalUtil.generateUid(), 1, 2, "A", "1-2人桌", 1, 1));
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        // A02 keeps the project at its one-waiting limit once A01 is passed.
        SignedInQueue.seed(cloud, "A", 2, 1, "1-2人桌");
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);
        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_pass_number);
        QueueHost.waitFor(() -> SignedInQueue.status(a1) == 2);

        // A02 still waits, so cancelling A01 on the project's history page asks first
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        SignedInQueue.idleFor(100);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) {
                ((ViewPager) f.getView().findViewById(R.id.pager)).setCurrentItem(1);
            }
        }
        SignedInQueue.idleFor(100);
        ContentFragment page = SignedInQueue.visiblePage(main, HistoryFragment.class);
        SignedInQueue.clickOnRow(main, HistoryFragment.class, 0, R.id.iv_cancel);
        // The confirmation dialog sits in the page's parent fragment manager.
        CommonDialogFragment dialog = (CommonDialogFragment) page.getParentFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonDialogFragment).findFirst().get();
        dialog.getDialog().findViewById(R.id.btn_sure).performClick();
        // The cloud changes first; the local table follows only after the reply.
        QueueHost.waitFor(() -> cloudStatus(cloud, a1) == 0);
        // the reply comes back on the network thread, so wait for the table rather than idle a fixed time
        QueueHost.waitFor(() -> SignedInQueue.status(a1) == 0);
    }

    private static long cloudStatus(CloudStandIn cloud, SyncQueueNumberRecord record) {
        return ((Number) QueueEndpoints.of(cloud).record(record.getUid()).get("numberStatus")).longValue();
    }
}
