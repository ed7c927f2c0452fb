/*
 * Signals a sorting event. It carries a negative type code in the range -61 to -66 and,
 * optionally, the NeedAllocationOrder it concerns. The int constructor sets only the type. The
 * no-arg constructor leaves type at 0, which matches none of the codes, until setType is called.
 */
package cn.valririo.www.otto;

import cn.valririo.www.mo.sorting.NeedAllocationOrder;

public class SortingEvent {

    public static final int TYPE_ADD_TASK_PRODUCT_SUCCESS = -61;

    /**
     * 刷新当前出库单中间装箱小时
     */
    public static final int TYPE_REFRESH_CURRENT_STOCK_FLOW_CHECK_DELIVERY_ITEM_SIZE = -62;

    public static final int TYPE_REFRESH_BOX_SIZE = -63;

    public static final int TYPE_SORTING_COMMIT_SUCCESS = -64;

    public static final int TYPE_SORTING_FLOW_OUT_CLOUD = -65;

    public static final int TYPE_SORTING_COMMIT_SUCCESS_FOR_REMAIN_LOG = -66;

    private int type;
    /**
     * Null unless setNeedAllocationOrder is called, because neither constructor sets it.
     */
    private NeedAllocationOrder needAllocationOrder;

    public SortingEvent() {
    }

    public SortingEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NeedAllocationOrder getNeedAllocationOrder() {
        return needAllocationOrder;
    }

    public void setNeedAllocationOrder(NeedAllocationOrder needAllocationOrder) {
        this.needAllocationOrder = needAllocationOrder;
    }
}
