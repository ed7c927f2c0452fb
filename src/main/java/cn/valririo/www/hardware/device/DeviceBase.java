/*
 * Abstract base holding device state: address and name sets, connection and pause flags, and a
 * per-instance delay.
 */
package cn.valririo.www.hardware.device;

import java.util.HashSet;
import java.util.Set;

public abstract class DeviceBase {
    protected static Set<String> sharedAddresses = new HashSet<>();

    public static int defaultDelay = 150;

    public HashSet<String> addresses = new HashSet<>(64);
    protected Set<String> names = new HashSet<>();

    protected boolean connected = false;
    /**
     * Copied from defaultDelay at construction, so later changes to defaultDelay leave existing
     * instances unchanged.
     */
    protected int delay = defaultDelay;
    protected boolean paused = false;



}
