/*
 * One product inside a combo, with its package uid, quantity and extra charge. It can be copied
 * field by field.
 */
package cn.garravan.valririo.checkout.promotion;

import java.math.BigDecimal;

public class ComboProduct  implements Cloneable{
    private long promotionOptionPackageUid;  //组合选项的包UID
    private long productUid;        //UID
    private BigDecimal productQuantity; //组合商品数量
    private BigDecimal additionMoney;   //加价金额

    @Override
    public Object clone() {
        return copy();
    }

    public BigDecimal getProductQuantity() {
        return productQuantity;
    }

    public void setProductQuantity(BigDecimal productQuantity) {
        this.productQuantity = productQuantity;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setPromotionOptionPackageUid(long promotionOptionPackageUid) {
        this.promotionOptionPackageUid = promotionOptionPackageUid;
    }



    /**
     * Turns a null value into BigDecimal.ZERO and stores it, so reading the getter also changes
     * the object; after that the field stays non-null until the setter is given null again.
     */
    public BigDecimal getAdditionMoney() {
        if (additionMoney == null) {
            additionMoney = BigDecimal.ZERO;
        }
        return additionMoney;
    }

    public void setAdditionMoney(BigDecimal additionMoney) {
        this.additionMoney = additionMoney;
    }

    //主要为浅拷贝
    public ComboProduct copy() {
        ComboProduct cp = null;
        try{
            cp = (ComboProduct) super.clone();
        }catch(CloneNotSupportedException cnse) {
            cnse.printStackTrace();
        }
        return cp;
    }
}
