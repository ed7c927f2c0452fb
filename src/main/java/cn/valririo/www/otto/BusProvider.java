/*
 * Hands out one static Otto Bus that every caller of getInstance shares. ThreadEnforcer.ANY turns
 * off Otto's thread check, so any thread may register, unregister or post.
 */
package cn.valririo.www.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {
    private static final Bus BUS = new Bus(ThreadEnforcer.ANY);

    public static Bus getInstance() {
        return BUS;
    }

    /**
     * The private constructor stops instances from being made, so the bus is reached only through
     * getInstance.
     */
    private BusProvider() {
    }
}
