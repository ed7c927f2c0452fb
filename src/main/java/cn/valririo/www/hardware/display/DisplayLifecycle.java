/*
 * Declares the two lifecycle calls, stop and clear, that display components implement.
 */
package cn.valririo.www.hardware.display;

public interface DisplayLifecycle {

    public void stop();

    public void clear();
}
