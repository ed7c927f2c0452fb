package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 充值操作记录（RechargeResultDetailDto.rechargeLog）
 */
public class RechargeLog implements Serializable {
}
