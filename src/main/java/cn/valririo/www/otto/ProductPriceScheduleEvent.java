package cn.valririo.www.otto;

/**
 * 商品计划调价有更新
 */
public class ProductPriceScheduleEvent {
}
