/*
 * Bundles a kitchen order and a local printer with an int type and a long uid in one mutable
 * holder. PRINT_TO_BAKE_KDS (110) is the only type code declared here. The three constructors set
 * nothing, only the type, or the type and the uid. The order and the printer stay null until their
 * setters run, so a receiver must check them before use.
 */
package cn.valririo.www.otto;

import cn.valririo.www.mo.KitchenOrder;
import cn.valririo.www.mo.LocalUserPrinter;

public class BakeKdsEvent {
    public static final int PRINT_TO_BAKE_KDS = 110;
    private KitchenOrder kitchenOrder;
    private LocalUserPrinter localUserPrinter;
    private int type;
    private long uid;

    public BakeKdsEvent() {
    }

    public BakeKdsEvent(int type) {
        this.type = type;
    }

    public BakeKdsEvent(int type, long uid) {
        this.type = type;
        this.uid = uid;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public KitchenOrder getKitchenOrder() {
        return this.kitchenOrder;
    }

    public void setKitchenOrder(KitchenOrder kitchenOrder) {
        this.kitchenOrder = kitchenOrder;
    }

    public LocalUserPrinter getLocalUserPrinter() {
        return this.localUserPrinter;
    }

    public void setLocalUserPrinter(LocalUserPrinter localUserPrinter) {
        this.localUserPrinter = localUserPrinter;
    }
}
