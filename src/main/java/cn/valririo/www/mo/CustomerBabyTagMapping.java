package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 宝宝标签（CustomerBaby.tags）
 */
public class CustomerBabyTagMapping implements Serializable {
}
