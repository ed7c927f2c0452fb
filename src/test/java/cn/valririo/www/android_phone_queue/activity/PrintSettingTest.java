package cn.valririo.www.android_phone_queue.activity;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.BleDeviceExtTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.printer.BlePrinter;
import cn.valririo.www.printer.PrinterUtil;
import cn.valririo.www.service.hang.PrinterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Print settings. The paper width chosen in the dialog is what the printers lay out with;
 * the Bluetooth finder scans, and the picked printer is saved to bleDeviceExt, printed on at once
 * and shown as connected; unbinding it drops it from the printers.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingTest {

    /**
     * Runs before every test.
     */
    @Before
    public void setUp() {
        // bleDevices is static and outlives a test, so it is cleared here; otherwise the check for
        // exactly one device could fail.
        RamStatic.bleDevices.clear();
        // Starting at 58mm makes picking 80mm in the dialog a real change.
        AppSettings.setTicketTempInfo("58mm");
    }

    @After
    public void leave() {
        // Signs out after every test, so signed-in state does not carry into the next one.
        SignedInQueue.leave();
    }

    @Test
    public void paperWidthChoiceSetsThePrintedLineWidth() {
        PrintSettingActivity settings = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        assertEquals("58mm", settings.<TextView>findViewById(R.id.tvPaperWidth).getText().toString());

        settings.findViewById(R.id.llPrintPaperSetting).performClick();
        QueueHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // rb_2 is the 80mm choice, as the assertions below show.
        dialog.findViewById(R.id.rb_2).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();

        assertEquals("80mm", settings.<TextView>findViewById(R.id.tvPaperWidth).getText().toString());
        assertEquals("80mm", AppSettings.getTicketTempInfo());
        // The printers lay out 80mm paper at a width of 48.
        assertEquals(48, PrinterUtil.getPaperWidth());
    }

    @Test
    public void bluetoothPrinterFoundSavedAndUnbound() throws Exception {
        SignedInQueue.signIn(1);
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.pickBlePrinter(main, "66:55:44:33:22:11");
        // The saved row is looked up by targetUid=1. Exactly one row must exist.
        List<BleDeviceExt> saved = BleDeviceExtTable.INSTANCE.queryDevices("targetUid=1", null);
        assertEquals(1, saved.size());
        assertEquals("66:55:44:33:22:11", saved.get(0).getMacAddress());
        // A printer picked this way is saved as not version 3.
        assertFalse(saved.get(0).isVersion3());
        assertEquals(1, RamStatic.bleDevices.size());
        // printed on at once, without a restart
        assertTrue(PrinterService.getInstance().getPrinters().stream().anyMatch(p -> p instanceof BlePrinter));

        // print settings opened again show it connected; unbinding it stops its printing
        PrintSettingActivity settings = SignedIn.drawer(main, R.string.drawer_item_print_setting, PrintSettingActivity.class);
        // The state label names the printer with its MAC address in brackets.
        assertTrue(settings.<TextView>findViewById(R.id.stateTv).getText().toString().contains("BLE-58(66:55:44:33:22:11)"));
        settings.findViewById(R.id.llBlueToothSetting).performClick();
        QueueHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // ok_btn confirms the unbind. The state label, the table and the live printer list must
        // all drop the printer.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(settings.getString(R.string.printer_not_connected),
                settings.<TextView>findViewById(R.id.stateTv).getText().toString());
        assertTrue(BleDeviceExtTable.INSTANCE.queryDevices("targetUid=1", null).isEmpty());
        assertFalse(PrinterService.getInstance().getPrinters().stream().anyMatch(p -> p instanceof BlePrinter));
    }
}
