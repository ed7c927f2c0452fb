package cn.valririo.www.service.hang;

import android.content.Intent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import cn.valririo.www.android_phone_queue.activity.QueueNumberDetailActivity;
import cn.valririo.www.android_phone_queue.app.QueueApp;
import cn.valririo.www.android_phone_queue.utils.UsbPrinterRegistrar;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.print.receipt.QueueNumberJob;
import cn.valririo.www.queue.SyncQueueNumberRecord;

import static org.junit.Assert.assertTrue;

/**
 * The ticket of a taken number and its reprint from the number
 * detail go through PrinterService to the printer the settings configure (the inner serial
 * printer).
 */
@RunWith(RobolectricTestRunner.class)
public class QueueTicketPrintTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File port;

    @Before
    public void setUp() throws Exception {
        PrintBench.resetService();
        port = PrintBench.innerSerialPort(tmp.getRoot());
        AppConfig.industryCode = 1;
        AppSettings.setShopName("湖畔面馆");
        AppSettings.setShopTel("020-5550123");
        AppSettings.setShowEatingNumber(true);
        AppSettings.setShowWatingNumber(true);
        // as WelcomeActivity and MainActivity do on start
        QueueApp.perfMonitor.startSession();
        UsbPrinterRegistrar.registerCustomerPrinters();
    }

    private static SyncQueueNumberRecord record() {
        SyncQueueNumberRecord record = new SyncQueueNumberRecord();
        record.setQueueNumberPrefix("A");
        record.setQueueNumber(7);
        record.setCurrentPeopleNumber(4);
        record.setWaitingCount(2);
        record.setTel("13800001111");
        record.setDateTime("2026-12-13 12:00:00");
        return record;
    }

    @Test
    public void takenNumberTicketPrintsOnTheInnerPrinter() {
        // as PickNumberFragment does once the number is added
        PrinterService.getInstance().addJob(new QueueNumberJob(record()));

        // the port gets the ticket line by line: wait for its last part, the cut
        String printed = PrintBench.waitForPrinted(() -> PrintBench.read(port), "\u001dV\u0000");
        assertTrue(printed.startsWith("\u001b@"));
        assertTrue(printed.contains("A07"));
        assertTrue(printed.contains("湖畔面馆"));
        assertTrue(printed.contains("就餐人数：4人，还需等待2桌客人"));
        assertTrue(printed.contains("顾客电话：13800001111"));
        assertTrue(printed.contains("商家电话：020-5550123"));
    }

    @Test
    public void detailReprintPrintsTheTicketAgain() {
        Intent intent = new Intent().putExtra("ENTITY", record());
        QueueNumberDetailActivity detail = Robolectric.buildActivity(QueueNumberDetailActivity.class, intent).setup().get();

        detail.<Button>findViewById(R.id.btn_print).performClick();

        String printed = PrintBench.waitForPrinted(() -> PrintBench.read(port), "A07");
        assertTrue(printed.contains("湖畔面馆"));
    }
}
