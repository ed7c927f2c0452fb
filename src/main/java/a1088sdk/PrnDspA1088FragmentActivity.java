/*
 * Hosts a UsbPrinterDriver for the activity's lifetime: onCreate builds it, which probes for a
 * printer and listens for attaches, and onDestroy releases it.
 */
package a1088sdk;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

// A1088 USB Printing
public class PrnDspA1088FragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		driver = new UsbPrinterDriver(this);
	}

	@Override
	public void onDestroy(){
		driver.release();
		super.onDestroy();
	}

	@SuppressWarnings("unused")
	private String logTag = "A1088SDK";
	private UsbPrinterDriver driver = null;
}
