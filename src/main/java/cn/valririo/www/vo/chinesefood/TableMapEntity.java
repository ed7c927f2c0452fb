package cn.valririo.www.vo.chinesefood;

import java.io.Serializable;

/**
 * 桌位图上的一个元素（SdkRestaurantMap.mapEntities）
 */
public class TableMapEntity implements Serializable {
}
