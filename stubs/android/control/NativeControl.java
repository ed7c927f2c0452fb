// Stand-in for a device vendor's android.control.NativeControl (native GPIO control of an
// all-in-one terminal), which no registry serves. A plain stand-in: there is no such pin here.
package android.control;

public class NativeControl {

    /**
     * Configures pin gpio for direction ("in" or "out").
     */
    public static void configure(int gpio, String direction) {
    }
}
