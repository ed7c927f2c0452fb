package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 宝宝成长记录（CustomerBaby.growUpRecords）
 */
public class CustomerBabyGrowUpRecord implements Serializable {
}
