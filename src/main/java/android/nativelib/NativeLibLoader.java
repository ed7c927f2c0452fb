/*
 * Loads the native zqcom library once, when the class first initialises.
 */
package android.nativelib;

public class NativeLibLoader {
	
	static {
		System.loadLibrary("zqcom");
	}
}
