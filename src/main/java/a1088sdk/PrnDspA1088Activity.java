package a1088sdk;

import android.app.Activity;
import android.os.Bundle;

// A1088 USB Printing
public class PrnDspA1088Activity extends Activity
{
	@Override protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		// Building the driver here registers an attach receiver (released in onDestroy) and
		// probes for a printer at once.
		driver = new UsbPrinterDriver(this);
	}

	@Override public void onDestroy(){
		driver.release();
		super.onDestroy();
	}

	private UsbPrinterDriver driver = null;
}
