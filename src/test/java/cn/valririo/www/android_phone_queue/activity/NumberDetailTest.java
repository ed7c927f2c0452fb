package cn.valririo.www.android_phone_queue.activity;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.fragment.CallNumberFragment;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.print.receipt.QueueNumberJob;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A row of the waiting list opens the number's detail; its print button prints the
 * ticket again.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberDetailTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void rowOpensDetailAndReprints() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        // One waiting number with prefix C and number 7.
        SignedInQueue.seed(cloud, "C", 7, 6, "5-8人桌");
        SignedInQueue.RecordingPrinter printer = SignedInQueue.RecordingPrinter.install();
        MainActivity main = SignedInQueue.startMain();
        // Gives the list 100 ms to fill before its first row is clicked.
        SignedInQueue.idleFor(100);

        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, 0);
        QueueNumberDetailActivity detail = QueueHost.next(main, QueueNumberDetailActivity.class);
        assertEquals("C7", ((TextView) detail.findViewById(R.id.tv_table_number)).getText().toString());

        Thread.sleep(600);
        detail.findViewById(R.id.btn_print).performClick();
        QueueHost.waitFor(() -> printer.jobs.size() == 1);
        assertTrue(printer.jobs.get(0) instanceof QueueNumberJob);
        // The ticket pads the number to two digits: 7 prints as C07, while the screen shows C7.
        assertTrue(String.join("", printer.jobs.get(0).toPrintStrings(printer)).contains("C07"));
    }
}
