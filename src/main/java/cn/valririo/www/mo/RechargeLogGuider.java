package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 充值单的导购（RechargeResultDetailDto.guiders）
 */
public class RechargeLogGuider implements Serializable {
}
