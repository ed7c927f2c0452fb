package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * 顾客的一只宠物（CustomerAttachedInfo.customerPets）
 */
public class CustomerPets implements Serializable {
}
