package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SocketHangItemChange implements Serializable {
    private long hangOrderItemUid;
    private long hangOrderUid;
    /**
     * price and quantity stay null until filled; the two uids read 0 when unset.
     */
    private BigDecimal price;
    private BigDecimal quantity;

    public long getHangOrderItemUid() {
        return hangOrderItemUid;
    }

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }
}
