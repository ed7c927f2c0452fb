package cn.valririo.www.android_phone_queue.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.db.QueueNumberSettingTable;
import cn.valririo.www.queue.SyncQueueNumberSetting;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On the pick tab the guest count (food) or the chosen project (baby, leisure) gives the
 * number type, the cloud gives the number, the record is kept in queuenumberrecord and the ticket
 * goes to the printer picked in print settings; a together pick takes the repeat count of numbers
 * one after another.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeNumberTest {

    /**
     * Runs after every test, pass or fail, so the sign-in state of one test does not carry into
     * the next.
     */
    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void guestCountTakesNumberOfItsTableTypeAndPrintsTicket() throws Exception {
        // Signing in with 1 gives the guest-count keypad used below; the tests that sign in with 4
        // get the project chooser instead.
        CloudStandIn cloud = SignedInQueue.signIn(1);
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.pickBlePrinter(main, "66:55:44:33:22:11");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pick_order);
        SignedInQueue.idle();

        // 3 guests: type B (3-4 guests)
        press(main, R.id.num_3);
        press(main, R.id.btn_pick_number);
        // The record is written only after the cloud answers, so poll for it rather than assert
        // right after the click.
        QueueHost.waitFor(() -> QueueNumberRecordTable.getInstance().findPendingRecords().size() == 1);
        SyncQueueNumberRecord taken = QueueNumberRecordTable.getInstance().findPendingRecords().get(0);
        assertEquals("B", taken.getQueueNumberPrefix());
        assertEquals(1, taken.getQueueNumber());
        assertEquals(Integer.valueOf(3), taken.getCurrentPeopleNumber());
        // Status 0 is a pending number, which is what findPendingRecords returns; seating sets it
        // to 1.
        assertEquals(Integer.valueOf(0), taken.getNumberStatus());
        assertEquals(1, QueueEndpoints.of(cloud).records.size());

        // the ticket reaches the printer picked in print settings
        QueueHost.waitFor(() -> new String(ManagerApp.bleManager.getReceived("66:55:44:33:22:11"), Charset.forName("GB18030")).contains("B01"));
        assertEquals(main.getString(R.string.pick_number_success), ShadowToast.getTextOfLatestToast());

        // a second party of 4 with a phone number: B02, one waiting before it
        press(main, R.id.num_4);
        ((EditText) main.findViewById(R.id.ed_tel)).setText("13800001111");
        press(main, R.id.btn_pick_number);
        QueueHost.waitFor(() -> QueueNumberRecordTable.getInstance().findPendingRecords().size() == 2);
        List<SyncQueueNumberRecord> records = QueueNumberRecordTable.getInstance().findPendingRecords();
        // Index 1 relies on the pending list keeping the order the numbers were taken in.
        assertEquals(2, records.get(1).getQueueNumber());
        assertEquals("13800001111", records.get(1).getTel());
        // B01 is still pending, so one party waits before B02.
        assertEquals(Integer.valueOf(1), records.get(1).getWaitingCount());
    }

    @Test
    public void wrongInputIsShownAndNothingIsTaken() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        MainActivity main = SignedInQueue.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pick_order);
        SignedInQueue.idle();

        // No guests typed yet: the pick is refused with the guest-count hint.
        press(main, R.id.btn_pick_number);
        assertEquals(main.getString(R.string.eating_number_hint), ShadowToast.getTextOfLatestToast());

        // more guests than the largest table type (5-8)
        press(main, R.id.num_9);
        press(main, R.id.btn_pick_number);
        assertEquals(main.getString(R.string.picknumber_beyond_hint), ShadowToast.getTextOfLatestToast());

        // The delete key takes off the 9, so the count becomes 2 and not 92.
        press(main, R.id.num_del);
        press(main, R.id.num_2);
        ((EditText) main.findViewById(R.id.ed_tel)).setText("2380000111");
        press(main, R.id.btn_pick_number);
        // Ten digits starting with 2 fail the phone check; after all three refusals the cloud
        // holds no record.
        assertEquals(main.getString(R.string.eating_tel_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(0, QueueEndpoints.of(cloud).records.size());
    }

    @Test
    public void projectTogetherPickTakesTheRepeatCountOfNumbers() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(4);
        // number settings: together pick of 2 (repeatable)
        QueueNumberSettingTable.getInstance().save(new SyncQueueNumberSetting(1001, 0, 1, 2));
        // Collects print jobs in place of a Bluetooth printer, so the test can count one ticket
        // per number.
        SignedInQueue.RecordingPrinter printer = SignedInQueue.RecordingPrinter.install();
        MainActivity main = SignedInQueue.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pick_order);
        // Gives the tab time to load the projects and open the chooser.
        SignedInQueue.idleFor(100);

        // the project chooser opens at once; the second project is chosen
        RecyclerView projects = main.findViewById(R.id.projectchoose_view).findViewById(R.id.recyclerview);
        assertEquals(View.VISIBLE, main.findViewById(R.id.projectchoose_view).getVisibility());
        // Position 1 is the second project; its holder exists only because the chooser is already
        // visible and laid out.
        projects.findViewHolderForAdapterPosition(1).itemView.performClick();
        SignedInQueue.idle();
        // The expected name comes from the cache at the same index, so this ties the chooser's
        // order to the cache's order.
        String project = QueueSettingCache.numberTypeSettingsBackup.get(1).getProjectName();
        assertEquals(project, ((TextView) main.findViewById(R.id.projectname_tv)).getText().toString());

        // The row button is the together pick; one press takes the repeat count, here 2, of
        // numbers.
        press(main, R.id.btn_pick_number_row);
        QueueHost.waitFor(() -> QueueNumberRecordTable.getInstance().findPendingByProject(project).size() == 2);
        List<SyncQueueNumberRecord> taken = QueueNumberRecordTable.getInstance().findPendingByProject(project);
        assertEquals("B", taken.get(0).getQueueNumberPrefix());
        assertEquals(1, taken.get(0).getQueueNumber());
        assertEquals(2, taken.get(1).getQueueNumber());
        // One print job per number taken, so 2 jobs for a together pick of 2.
        QueueHost.waitFor(() -> printer.jobs.size() == 2);
        assertEquals(2, QueueEndpoints.of(cloud).records.size());
    }

    @Test
    public void pickBeforeChoosingAProjectTakesNothing() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(4);
        MainActivity main = SignedInQueue.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pick_order);
        SignedInQueue.idleFor(100);

        // no project tapped yet: the pick opens the chooser again and asks the cloud for nothing
        press(main, R.id.btn_pick_number);
        assertEquals(View.VISIBLE, main.findViewById(R.id.projectchoose_view).getVisibility());
        SignedInQueue.idleFor(200);
        assertTrue(cloud.calls.stream().noneMatch(path -> path.endsWith("addQueueNumberRecord")));
        assertEquals(0, QueueEndpoints.of(cloud).records.size());
    }

    private static void press(MainActivity main, int id) throws InterruptedException {
        // Only the pick buttons are delayed; the digit keys are pressed at once.
        if (id == R.id.btn_pick_number || id == R.id.btn_pick_number_row) {
            // the keyboard drops a second pick within 500 ms
            Thread.sleep(600);
        }
        View key = main.findViewById(id);
        key.performClick();
        SignedInQueue.idle();
    }
}
