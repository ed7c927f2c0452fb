package cn.valririo.www.printer;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.resource.R;

/**
 * 带切刀的 USB 转串口打印机: 走纸到切纸位置后切纸 (GS V 66 0).
 */
public class SerialCutPrinter extends UsbSerialPrinter {

    /**
     * Read from string resources when the class loads, so ManagerApp must already be running
     * before this class is first used.
     */
    public static final String NAME = ManagerApp.getInstance().getString(R.string.printer_name_usb_serial_cut_receipt);
    private static final byte[] FEED_CUT_CMD = new byte[]{0x1D, 0x56, 0x42, 0x00};

    public SerialCutPrinter(Context context, UsbDevice device) {
        super(context, device);
    }

    @Override
    protected void appendCut() {
        writeBytes(getOutputStream(), FEED_CUT_CMD);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
