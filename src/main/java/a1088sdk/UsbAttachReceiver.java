package a1088sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

/**
 * USB 设备插入后重新查找打印机
 */
public class UsbAttachReceiver extends BroadcastReceiver {
	private final UsbPrinterDriver driver;

	public UsbAttachReceiver(UsbPrinterDriver driver) {
		this.driver = driver;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only USB attach broadcasts reopen the printer; any other action sent to this receiver is
		// ignored.
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
			driver.openDevice();
		}
	}
}
