package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 积分操作记录（RechargeResultDetailDto.rechargePointLog）
 */
public class RechargePointLog implements Serializable {
}
