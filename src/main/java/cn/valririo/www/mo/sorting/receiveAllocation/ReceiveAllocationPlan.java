package cn.valririo.www.mo.sorting.receiveAllocation;

import java.io.Serializable;

/**
 * 收货调拨计划（ReceiveAllocationPlanDto 的父类）
 */
public class ReceiveAllocationPlan implements Serializable {
}
