/*
 * Keeps a queue of display events in a static field, so every instance shares it, plus a
 * per-instance running flag that stop() clears.
 */
package cn.valririo.www.hardware.display;

import cn.valririo.www.otto.ClientDisplayEvent;

import java.util.ArrayDeque;
import java.util.Queue;

public class DisplayEventQueue implements DisplayLifecycle {

    protected static Queue<ClientDisplayEvent> eventQueue = new ArrayDeque<>();
    protected boolean isRunning = true;

    @Override
    public void stop() {
        isRunning = false;
    }

    @Override
    public void clear() {

    }
}
