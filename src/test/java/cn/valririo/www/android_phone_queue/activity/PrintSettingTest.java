package cn.valririo.www.android_phone_queue.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.BleDeviceExtTable;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.BleDeviceExt;
import cn.valririo.www.printer.PrinterUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: print settings. The paper width chosen in the dialog is what the printers lay out with;
 * the Bluetooth finder scans, and the picked printer is saved to bleDeviceExt and shown as connected.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingTest {

    @Before
    public void setUp() {
        RamStatic.bleDevices.clear();
        AppSettings.setTicketTempInfo("58mm");
    }

    @Test
    public void paperWidthChoiceSetsThePrintedLineWidth() {
        PrintSettingActivity settings = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        assertEquals("58mm", settings.<TextView>findViewById(R.id.tvPaperWidth).getText().toString());

        settings.findViewById(R.id.llPrintPaperSetting).performClick();
        QueueHost.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_2).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();

        assertEquals("80mm", settings.<TextView>findViewById(R.id.tvPaperWidth).getText().toString());
        assertEquals("80mm", AppSettings.getTicketTempInfo());
        assertEquals(48, PrinterUtil.getPaperWidth());
    }

    @Test
    public void bluetoothPrinterFoundAndSaved() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<PrintSettingActivity> controller = Robolectric.buildActivity(PrintSettingActivity.class).setup();
        PrintSettingActivity settings = controller.get();
        assertEquals(settings.getString(R.string.printer_not_connected),
                settings.<TextView>findViewById(R.id.stateTv).getText().toString());

        settings.findViewById(R.id.llBlueToothSetting).performClick();
        BluetoothFinderActivityNew finder = QueueHost.next(settings, BluetoothFinderActivityNew.class);

        // the scan finds a BLE printer
        BluetoothDevice device = adapter.getRemoteDevice("66:55:44:33:22:11");
        shadowOf(device).setName("BLE-58");
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_LE);
        shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.IMAGING | 0x80)));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        QueueHost.waitFor(() -> finder.<ListView>findViewById(R.id.lv).getAdapter().getCount() == 1);

        ListView list = finder.findViewById(R.id.lv);
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.action_btn).performClick();

        assertTrue(finder.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(finder).getResultCode());
        List<BleDeviceExt> saved = BleDeviceExtTable.INSTANCE.queryDevices("targetUid=1", null);
        assertEquals(1, saved.size());
        assertEquals("66:55:44:33:22:11", saved.get(0).getMacAddress());
        assertFalse(saved.get(0).isVersion3());
        assertEquals(1, RamStatic.bleDevices.size());

        // back on the settings screen the printer shows as connected
        controller.pause().resume();
        assertTrue(settings.<TextView>findViewById(R.id.stateTv).getText().toString().contains("BLE-58(66:55:44:33:22:11)"));
    }
}
