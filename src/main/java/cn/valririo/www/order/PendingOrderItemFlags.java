/*
 * Holds two boolean flags for an order item, needPrint and needSync, both false until set; the
 * class exposes only their setters.
 */
package cn.valririo.www.order;

import java.io.Serializable;

public class PendingOrderItemFlags implements Serializable, Cloneable {

    private static final long serialVersionUID = 3698461016661643516L;

    public void setNeedPrint(boolean needPrint) {
        this.needPrint = needPrint;
    }

    public void setNeedSync(boolean needSync) {
        this.needSync = needSync;
    }

    private boolean needPrint;

    private boolean needSync;
}
