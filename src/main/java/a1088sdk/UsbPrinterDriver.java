/*
 * Finds a supported USB printer, asks for permission to use it, then claims its first interface
 * and picks its read and write endpoints. The constructor builds the permission PendingIntent,
 * keeps the application context, runs openDevice once, and registers attachReceiver for
 * device-attached broadcasts. openDevice returns 0 on success or when a device is already held,
 * -11 after release, -1 when no USB service is available, and -2 for any lookup, open or claim
 * failure. release clears the context, so a later openDevice returns -11 and a second release does
 * nothing.
 */
package a1088sdk;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;

public class UsbPrinterDriver {
	/**
	 * The PendingIntent is built from the caller's context before the field switches to the
	 * application context. release later unregisters attachReceiver through that same application
	 * context.
	 */
	public UsbPrinterDriver(Context context) {
		Log.v(logTag, "Context:" + context.toString());
		permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				ACTION_USB_PERMISSION), 0);
		this.context = context.getApplicationContext();
		openDevice();

		IntentFilter filter = new IntentFilter(
				UsbManager.ACTION_USB_DEVICE_ATTACHED);
		// Later attaches are seen through attachReceiver; the hosting activity undoes this
		// registration with release() in onDestroy.
		this.context.registerReceiver(attachReceiver, filter);

		android.control.NativeControl.configure(256, "in");
	}

	/** Unregisters the attach receiver; the hosting activity calls this from onDestroy. */
	public void release() {
		// The null check makes release safe to call twice. onDestroy calls it, and finalize may
		// call it again later.
		if (context != null)
			context.unregisterReceiver(attachReceiver);
		context = null;
	}

	@Override
	public void finalize() {
		release();
	}

	int openDevice() {
		// A -11 result means release has already run, so there is no context left to reach the USB
		// service.
		if (context == null)
			return -11;

		// With reuseInterface at its initial true, each call frees any claimed interface, closes
		// the connection and rescans. With it false, a held device returns 0 at once.
		if (usbDevice != null) {
			if (!reuseInterface)
				return 0;

			if (deviceConnection != null && usbInterface != null) {
				deviceConnection.releaseInterface(usbInterface);
				deviceConnection.close();
			}

			usbDevice = null;
		}

		// If this throws, the exception is logged and usbManager keeps its earlier value, which is
		// null on the first call, leading to -1.
		try {
			usbManager = (UsbManager) context
					.getSystemService(Context.USB_SERVICE);

		} catch (Exception e) {
			Log.v(logTag, e.getMessage());
		}

		if (usbManager == null) {
			Log.v(logTag, "mManager null");
			return -1;
		}

		for (UsbDevice device : usbManager.getDeviceList().values()) {
			Log.v(logTag,
					"Device:" + device.getVendorId() + ","
							+ device.getProductId() + ","
							+ device.getDeviceId() + "," + device.getDeviceName()
							+ "," + device.getDeviceClass() + ","
							+ device.getDeviceSubclass() + ","
							+ device.getDeviceProtocol());

			// Explicit ids are used only when both are nonzero. Both default to 0, so the built-in
			// tables decide; setting only the vendor id, for example, still falls through to the
			// tables.
			if (targetProductId != 0 && targetVendorId != 0) {
				if (device.getProductId() == targetProductId
						&& device.getVendorId() == targetVendorId) {
					usbDevice = device;
					break;
				}
			} else {
				// A device matching this first table is taken with genericDevice left at true. The
				// 0x125F entry checks only vendor and product, not class, subclass or protocol.
				if ((device.getVendorId() == 0x1CBE && device.getProductId() == 0x3
						&& device.getDeviceClass() == 0xFF
						&& device.getDeviceSubclass() == 0x0
						&& device.getDeviceProtocol() == 0x0)
						|| (device.getVendorId() == 0x525
								&& device.getProductId() == 42754
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0)
						|| (device.getVendorId() == 1411
								&& device.getProductId() == 22336 
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0 )
						|| (device.getVendorId() == 1155
								&& device.getProductId() == 22336 
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0 )
						|| (device.getVendorId() == 1411
								&& device.getProductId() == 22336 
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0 )
						|| (device.getVendorId() == 0x10C4 && device.getProductId() == 0
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0)
						|| (device.getVendorId() == 0x125F && device
								.getProductId() == 0)
						|| (device.getVendorId() == 0x471 && device
								.getProductId() == 0x55
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0)
						|| (device.getVendorId() == 0x28E9 && device
								.getProductId() == 0x5812
								&& device.getDeviceClass() == 0
								&& device.getDeviceSubclass() == 0
								&& device.getDeviceProtocol() == 0)) {
					usbDevice = device;
					break;
				}
				// A match in this second table also sets genericDevice to false. Either way the
				// loop stops at the first match in the device map's iteration order.
				if ((device.getVendorId() == 0x519
						&& device
								.getProductId() == 8211
						&& device
								.getDeviceClass() == 2
						&& device
								.getDeviceSubclass() == 0 && device
						.getDeviceProtocol() == 0) 
						|| (device.getVendorId() == 4070 && device.getProductId() == 33054 && device
										.getDeviceClass() == 239
										&& device.getDeviceSubclass() == 2 && device
										.getDeviceProtocol() == 1) 
						|| (device.getVendorId() == 4070 && device.getProductId() == 33054 && device
										.getDeviceClass() == 0
										&& device.getDeviceSubclass() == 0 && device
										.getDeviceProtocol() == 0))
				{
					usbDevice = device;
					genericDevice = false;
					skipScan = false;
					break;
				}

			}
		}

		if (usbDevice == null)
			return -2;

		// requestPermission is asynchronous, so the steps below run without waiting for the user's
		// answer.
		if (!usbManager.hasPermission(usbDevice)) {
			Log.v(logTag, "requestPermission");
			usbManager.requestPermission(usbDevice, permissionIntent);
		}

		try {
			// For a device with no interfaces this call throws; the interface count is logged and
			// the result is -2.
			usbInterface = usbDevice.getInterface(0);
		} catch (Exception e) {
			Log.v(logTag,
					String.format("InterfaceCount:%d",
							usbDevice.getInterfaceCount()));
			return -2;
		}

		if (usbInterface == null) {
			Log.v(logTag, "intf is null");
			return -2;
		}

		// For the 0x519/8211 class-2 device, endpoint 0 is the read side and endpoint 1 the write
		// side. Every other matched device uses the reverse, as the write assignment below
		// mirrors.
		if (usbDevice.getVendorId() == 0x519
				&&
				 usbDevice.getProductId() == 8211
				&&
				 usbDevice.getDeviceClass() == 2
				&&
				 usbDevice.getDeviceSubclass() == 0 && usbDevice.getDeviceProtocol()
					== (byte) 0) {
			readEndpoint = usbInterface.getEndpoint(0);
		} else {
			readEndpoint = usbInterface.getEndpoint(1);
		}

		if (readEndpoint == null) {
			Log.v(logTag, "endpoint1 is null");
			return -2;
		}

		deviceConnection = usbManager.openDevice(usbDevice);

		if (deviceConnection == null) {
			Log.v(logTag, "connection is null");
			return -2;
		}

		// Passing true forces the claim even if a kernel driver already holds the interface.
		boolean flag = deviceConnection.claimInterface(usbInterface, true);

		if (!flag) {
			Log.v(logTag, "claimInterface:" + flag);
			return -2;
		}

		if (usbDevice.getVendorId() == 0x519
				&&
				 usbDevice.getProductId() == 8211
				&&
				 usbDevice.getDeviceClass() == 2
				&&
				 usbDevice.getDeviceSubclass() == 0 && usbDevice
				.getDeviceProtocol() == (byte) 0) {
			writeEndpoint = usbInterface.getEndpoint(1);
		} else {
			writeEndpoint = usbInterface.getEndpoint(0);
		}

		if (writeEndpoint == null) {
			Log.v(logTag, "endpoint0 is null");
			return -2;
		}

		// Reaching this point means the device, connection, claimed interface and both endpoints
		// are all set.
		return 0;
	}

	/**
	 * When both target ids are 0, openDevice falls back to the built-in id tables.
	 */
	private int targetVendorId = 0;
	private int targetProductId = 0;
	private PrnDspA1088Activity host = null;
	private int status = 1;
	private UsbManager usbManager = null;
	private UsbDevice usbDevice = null;
	private UsbInterface usbInterface = null;
	private UsbEndpoint readEndpoint = null;
	private UsbDeviceConnection deviceConnection = null;
	private UsbEndpoint writeEndpoint = null;
	private PendingIntent permissionIntent = null;
	private String logTag = "A1088SDK";
	private Context context = null;

	private boolean ready = false;
	/**
	 * Starts true and is cleared only when openDevice matches a device from the second table.
	 */
	private boolean genericDevice = true;
	/**
	 * Decides whether openDevice tears down and rescans (true) or keeps a device it already holds
	 * (false).
	 */
	private boolean reuseInterface = true;
	private boolean skipScan = false;
	private int timeoutMs = 5000;

	private android.nativelib.NativeLibLoader ioLib5 = null;
	private OutputStream outStream5 = null;
	private InputStream inStream5 = null;
	private boolean debugEnabled = false;
	private boolean paused = false;

	private boolean ackPending = false;
	private boolean busy = false;
	private String charsetName = "gb2312";

	private int readBufferSize = 258;
	private int writeBufferSize = 256;
	/**
	 * Created with a reference to this driver, registered in the constructor and unregistered in
	 * release.
	 */
	private UsbAttachReceiver attachReceiver = new UsbAttachReceiver(this);

	// Driver Version
	private final String version = "V1.31";

	// Const
	private static final String ACTION_USB_PERMISSION = "com.google.android.DemoKit.action.USB_PERMISSION";

	private android.nativelib.NativeLibLoader ioLib1 = null;
	private OutputStream outStream1 = null;
	private InputStream inStream1 = null;

	private android.nativelib.NativeLibLoader ioLib2 = null;
	private OutputStream outStream2 = null;
	private InputStream inStream2 = null;

	private android.nativelib.NativeLibLoader ioLib3 = null;
	private OutputStream outStream3 = null;
	private InputStream inStream3 = null;

	private android.nativelib.NativeLibLoader ioLib4 = null;
	private OutputStream outStream4 = null;
	private InputStream inStream4 = null;
}
