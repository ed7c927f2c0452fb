package cn.valririo.www.otto;

import com.g.b.b_2;
import com.g.b.i;

public class BusProvider {
    /**
     * One shared bus instance for the whole process; posters and subscribers must use this same
     * object or events never reach them.
     */
    private static final b_2 BUS = new b_2(i.boj);

    public static b_2 getInstance() {
        return BUS;
    }

    /**
     * Private so the bus is reached only through getInstance.
     */
    private BusProvider() {
    }
}
