/*
 * Describes one production task: which product to make, how many, an optional semi-finished
 * product, the time, and the staff member tied to it. operationStaffType picks which of the three
 * staff id fields applies, using the codes in the nested OperationStaffType class, and the other
 * two can stay null. quantity starts at 1, so an item built without calling setQuantity produces
 * one unit.
 */
package cn.valririo.www.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @desc 生产任务对象
 */
public class SdkProduceItem implements Serializable {

    private static final long serialVersionUID = -9134132713735844874L;

    //ID
    private Long uid;

    //商品uid
    private long productUid;

    //生产数量
    private BigDecimal quantity = BigDecimal.ONE;

    //附属半成品ID
    private Long semiFinishedProductUid;

    //收银员
    private Long cashierUid;

    //生产时间
    private String produceTime;

    /**
     * Boxed Long that is null when no producer is recorded; it pairs with the PRODUCER type code.
     */
    private Long producerUid;

    private Long guiderUid;

    //操作员类型，根据不同类型分别传入收银员id、导购员id、操作员id
    private Integer operationStaffType;

    //时间偏差
    private Integer deviationOfTime;

    //操作员类型
    public static class OperationStaffType {
        /**
         * These are boxed Integer constants that match the Integer type of operationStaffType;
         * compare them with equals, and expect a null type when none was set.
         */
        public static final Integer CASHIER = 1; // 收银员
        public static final Integer GUIDER = 2; // 导购
        public static final Integer PRODUCER = 3; // 生产人
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getSemiFinishedProductUid() {
        return semiFinishedProductUid;
    }

    public void setSemiFinishedProductUid(Long semiFinishedProductUid) {
        this.semiFinishedProductUid = semiFinishedProductUid;
    }

    /**
     * Returns 1 unless setQuantity replaced it; the setter also accepts null, which then replaces
     * the default.
     */
    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(Long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getProduceTime() {
        return produceTime;
    }

    public void setProduceTime(String produceTime) {
        this.produceTime = produceTime;
    }

    public Integer getOperationStaffType() {
        return operationStaffType;
    }

    public void setOperationStaffType(Integer operationStaffType) {
        this.operationStaffType = operationStaffType;
    }

    public Long getProducerUid() {
        return producerUid;
    }

    public void setProducerUid(Long producerUid) {
        this.producerUid = producerUid;
    }

    public Long getGuiderUid() {
        return guiderUid;
    }

    public void setGuiderUid(Long guiderUid) {
        this.guiderUid = guiderUid;
    }

    public long getProductUid() {
        return productUid;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public Integer getDeviationOfTime() {
        return deviationOfTime;
    }

    public void setDeviationOfTime(Integer deviationOfTime) {
        this.deviationOfTime = deviationOfTime;
    }
}
