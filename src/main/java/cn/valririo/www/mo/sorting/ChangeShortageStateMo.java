/*
 * Mutable bean carrying a shortage-state change for one order item, keyed by its order item source
 * key. It holds the state code, the short quantity and an auxiliary short quantity with units. The
 * inner ShortageState holds the two codes that NeedAllocationOrderItem compares in isShortage and
 * switches on in setShortageValueV2.
 */
package cn.valririo.www.mo.sorting;

import java.math.BigDecimal;

public class ChangeShortageStateMo {

    private Long allocationProductUnitUid;

    private String orderItemSourceKey;

    private BigDecimal shortageQuantity;

    /**
     * Boxed Integer, so it is null until set; the codes it takes are those in ShortageState.
     */
    private Integer shortageState;

    private BigDecimal shortageAuxiliaryQuantity;

    private Long shortageAuxiliaryProductUnitUid;

    public Long getAllocationProductUnitUid() {
        return allocationProductUnitUid;
    }

    public void setAllocationProductUnitUid(Long allocationProductUnitUid) {
        this.allocationProductUnitUid = allocationProductUnitUid;
    }

    public String getOrderItemSourceKey() {
        return orderItemSourceKey;
    }

    public void setOrderItemSourceKey(String orderItemSourceKey) {
        this.orderItemSourceKey = orderItemSourceKey;
    }

    public BigDecimal getShortageQuantity() {
        return shortageQuantity;
    }

    public void setShortageQuantity(BigDecimal shortageQuantity) {
        this.shortageQuantity = shortageQuantity;
    }

    public Integer getShortageState() {
        return shortageState;
    }

    public void setShortageState(Integer shortageState) {
        this.shortageState = shortageState;
    }

    public BigDecimal getShortageAuxiliaryQuantity() {
        return shortageAuxiliaryQuantity;
    }

    public void setShortageAuxiliaryQuantity(BigDecimal shortageAuxiliaryQuantity) {
        this.shortageAuxiliaryQuantity = shortageAuxiliaryQuantity;
    }

    public Long getShortageAuxiliaryProductUnitUid() {
        return shortageAuxiliaryProductUnitUid;
    }

    public void setShortageAuxiliaryProductUnitUid(Long shortageAuxiliaryProductUnitUid) {
        this.shortageAuxiliaryProductUnitUid = shortageAuxiliaryProductUnitUid;
    }

    /**
     * Although ShortageState is a non-static inner class, its fields are compile-time int
     * constants, so they can be read without an instance and used as switch case labels.
     */
    public class ShortageState {

        /**
         * COMMON makes setShortageValueV2 reset the shortage quantity to zero, and SHORTAGE is the
         * only code for which isShortage returns true.
         */
        public static final int COMMON = 0;

        public static final int SHORTAGE = 10;
    }
}
