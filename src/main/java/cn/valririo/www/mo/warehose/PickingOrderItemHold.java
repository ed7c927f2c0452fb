package cn.valririo.www.mo.warehose;

import java.io.Serializable;

/**
 * 调拨计划的一个拣货明细（AllocatePlan.Items）
 */
public class PickingOrderItemHold implements Serializable {
}
