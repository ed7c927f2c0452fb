package cn.valririo.www.trade;

import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.mo.PromotionPassProductData;
import cn.valririo.www.vo.SdkTicketItem;

import java.util.List;

public class TradeHelper {

    /**
     * 小票商品中使用次卡优惠的部分，供交班统计
     */
    public static List<PromotionPassProductData> convertTicketItems(List<SdkTicketItem> ticketItems) {
        return ReceiptUtil.buildPassProductDataFromItems(ticketItems);
    }
}
