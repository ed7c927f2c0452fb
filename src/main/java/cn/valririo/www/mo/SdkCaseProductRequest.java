/*
 * Serializable request bean for a case product. It carries the item product uid, the case rule
 * uid, the minimum item stock that must remain after consumption, an operation time string, an
 * operation type and uid, and an unpack document uid. operateType is a free string: the three
 * constants name the values this class defines, but the setter does not enforce them.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 整件商品请求参数
 */
public class SdkCaseProductRequest implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized requests compatible while the fields stay the
     * same.
     */
    private static final long serialVersionUID = 678795453691297780L;

    /**
     * Callers compare these constants as strings. setOperateType accepts any string, including
     * null.
     */
    public final static String OPERATE_TYPE_SELL = "SELL";//销售
    public final static String OPERATE_TYPE_ADJUST_BEFORE_STOCKTAKING = "ADJUST_BEFORE_STOCKTAKING";//调账
    public final static String OPERATE_TYPE_STOCKFLOW_TRANSFER = "STOCKFLOW_TRANSFER";//库存流转

    /**
     * 消耗后至少需要的单件商品库存
     */
    private BigDecimal atLeastNeedCaseItemProductStock;

    /**
     * 单件商品uid
     */
    private long caseItemProductUid;

    /**
     * 需要获取成本均值的整件商品规则uid
     */
    private long caseProductItemRuleUId;

    /**
     * 操作时间
     */
    private String createTime;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 操作uid
     */
    private long operateUid;

    /**
     * Like every long field here, unPackUid reads as 0 until it is set.
     */
    private long unPackUid; //对应拆零单据uid


    public long getUnPackUid() {
        return unPackUid;
    }

    public void setUnPackUid(long unPackUid) {
        this.unPackUid = unPackUid;
    }

    public BigDecimal getAtLeastNeedCaseItemProductStock() {
        return atLeastNeedCaseItemProductStock;
    }

    /**
     * The BigDecimal field stays null until set, unlike the primitive fields, which default to 0.
     */
    public void setAtLeastNeedCaseItemProductStock(BigDecimal atLeastNeedCaseItemProductStock) {
        this.atLeastNeedCaseItemProductStock = atLeastNeedCaseItemProductStock;
    }

    public long getCaseItemProductUid() {
        return caseItemProductUid;
    }

    public void setCaseItemProductUid(long caseItemProductUid) {
        this.caseItemProductUid = caseItemProductUid;
    }

    public long getCaseProductItemRuleUId() {
        return caseProductItemRuleUId;
    }

    public void setCaseProductItemRuleUId(long caseProductItemRuleUId) {
        this.caseProductItemRuleUId = caseProductItemRuleUId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public long getOperateUid() {
        return operateUid;
    }

    public void setOperateUid(long operateUid) {
        this.operateUid = operateUid;
    }
}
