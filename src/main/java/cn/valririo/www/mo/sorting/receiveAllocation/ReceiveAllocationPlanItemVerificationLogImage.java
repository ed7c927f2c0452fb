package cn.valririo.www.mo.sorting.receiveAllocation;

import java.io.Serializable;

/**
 * 核验记录的一张图片（ReceiveAllocationPlanItemVerificationLog.images）
 */
public class ReceiveAllocationPlanItemVerificationLogImage implements Serializable {
}
