/*
 * Extends a table record with quantity, count and multiplier values. Its only constructor takes
 * three ids, so the parent's pending order id and version start at 0.
 */
package cn.valririo.www.order.table;

import java.io.Serializable;

public class ExtendedTableRecord extends TableRecord implements Serializable {
    private static final long serialVersionUID = 2526041346861184214L;


    public ExtendedTableRecord(long tableUid, long tableStatusUid, long orderUid) {
        super(tableUid, tableStatusUid, orderUid);
    }

    private int quantity;
    /**
     * count starts at 0 and multiplier at 1, so a new record reads quantity 0, count 0 and
     * multiplier 1.
     */
    private int count=0;
    private int multiplier=1;


    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }
}
