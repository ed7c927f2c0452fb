/*
 * Holds one production item in a bakery kitchen: the ids that link it to a batch, a user, a
 * product and a semi-finished product, the product's display text, a quantity, a production
 * duration, creation and finish timestamps, a remark and a completion state. Every field is read
 * and written through plain accessors that do no checks. The only logic is equals, which compares
 * uid alone. State starts at STATE_DEFAULT, and the STATE_* constants name the values 0 to 3.
 */
package cn.valririo.www.vo.bakery_kitchen;

import cn.garravan.valririo.sync.entity.Entity;

import java.math.BigDecimal;

public class SdkBakeryKitchenProductItem extends Entity {
    private static final long serialVersionUID = 1390113833704675427L;
    /**
     * The STATE_* constants are the named values for state; nothing in this class limits state to
     * them.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_FINISH_AHEAD = 1;
    public static final int STATE_FINISH_ON_TIME = 2;
    public static final int STATE_FINISH_DELAY = 3;
    /**
     * 对应数据表属性
     */
    private long uid;
    private long batchUid;
    /**
     * userId is an Integer and can be null, while the other id fields are long primitives and read
     * 0 until they are set.
     */
    private Integer userId;
    private long productUid;
    /**
     * 半成品uid
     */
    private long semiFinishedProductUid;
    private String productBarcode;
    private String productName;
    private String productUnitName;
    /**
     * qty stays null until setQty is called, so callers must check it before doing arithmetic.
     */
    private BigDecimal qty;
    /**
     * 生产时长
     */
    private int productionDuration;
    /**
     * Both timestamps are long primitives, so an unset value reads as 0 rather than null.
     */
    private long createDatetimeStamp;
    private long finishDatetimeStamp;
    private String remark;
    /**
     * 0：默认（未完成）,1:提前完成, 2:准时完成, 3:延迟完成
     */
    private int state = STATE_DEFAULT;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public long getSemiFinishedProductUid() {
        return semiFinishedProductUid;
    }

    public void setSemiFinishedProductUid(long semiFinishedProductUid) {
        this.semiFinishedProductUid = semiFinishedProductUid;
    }

    public String getProductBarcode() {
        return productBarcode;
    }

    public void setProductBarcode(String productBarcode) {
        this.productBarcode = productBarcode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public BigDecimal getQty() {
        return qty;
    }

    public void setQty(BigDecimal qty) {
        this.qty = qty;
    }

    public int getProductionDuration() {
        return productionDuration;
    }

    public void setProductionDuration(int productionDuration) {
        this.productionDuration = productionDuration;
    }

    public long getCreateDatetimeStamp() {
        return createDatetimeStamp;
    }

    public void setCreateDatetimeStamp(long createDatetimeStamp) {
        this.createDatetimeStamp = createDatetimeStamp;
    }

    public long getFinishDatetimeStamp() {
        return finishDatetimeStamp;
    }

    public void setFinishDatetimeStamp(long finishDatetimeStamp) {
        this.finishDatetimeStamp = finishDatetimeStamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getBatchUid() {
        return batchUid;
    }

    public void setBatchUid(long batchUid) {
        this.batchUid = batchUid;
    }

    public int getState() {
        return state;
    }

    /**
     * Any int is accepted here; only 0 to 3 have names in the STATE_* constants.
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * Two items are equal when their uid values match, and every other field is ignored; for
     * example, two items with uid 7 but different qty compare equal. The instanceof test also lets
     * a subclass instance equal an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SdkBakeryKitchenProductItem)) return false;

        SdkBakeryKitchenProductItem that = (SdkBakeryKitchenProductItem) o;

        return getUid() == that.getUid();
    }
}
