package cn.valririo.www.vo.web_order;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 创建配送单时上传的订单商品
 */
public class ProductOrderAddItem implements Serializable {

    private Long productUid;
    private String productName;
    private String productBarcode;
    private BigDecimal productQuantity;
    private BigDecimal productSellPrice;
    private BigDecimal productTotalAmount;
    private int isNeedPackage;

    /**
     * @param isNeedPackage 订单是否需要打包（0/1）
     */
    public static ProductOrderAddItem fromProductOrderItem(Item item, int isNeedPackage) {
        // item must not be null, since its getters are called without a check. BigDecimal values
        // are immutable, so sharing them with item lets no later change leak across.
        ProductOrderAddItem addItem = new ProductOrderAddItem();
        addItem.productUid = item.getProductUid();
        addItem.productName = item.getProductName();
        addItem.productBarcode = item.getProductBarcode();
        addItem.productQuantity = item.getProductQuantity();
        addItem.productSellPrice = item.getProductSellPrice();
        addItem.productTotalAmount = item.getProductTotalAmount();
        // The flag comes from the caller, not from item, so every line built for one order carries
        // the same value.
        addItem.isNeedPackage = isNeedPackage;
        return addItem;
    }
}
