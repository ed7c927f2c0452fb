/*
 * Carries one item of a hang order as a serializable record. The no-argument constructor leaves
 * fields at their defaults for a caller to fill through setters. The Product constructor instead
 * copies identity, pricing, quantity, guiders and serving time out of a Product and its SdkProduct
 * in one step. Fields that constructor does not touch (id, userId, updateDateTime, operateRemark
 * and attrs) stay null until set. Getters and setters pass values through unchanged, with no
 * checks or conversion.
 */
package cn.valririo.www.vo;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.mo.Product;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class HangOrderItemRecord implements Serializable {
    private static final long serialVersionUID = 1041973475236282775L;

    private Integer id;

    /**
     * uid is a primitive long, so an unset record reports 0 rather than null, unlike the boxed
     * originItemUid and productUid.
     */
    private long uid;

    private Long originItemUid;

    private Integer userId;

    private long hangOrderUid;   /* 挂单uid */

    private BigDecimal manualDiscount;

    private Long productUid;  //商品uid

    private String barcode; //商品条码

    private BigDecimal currPrice; //操作时商品售价

    private BigDecimal quantity; //购买数量

    private Integer sort; /* 商品排序 */

    private String remarks; /* 商品备注 */

    private BigDecimal totalAmount; //总金额

    private String guiderUidList;  /* 导购员uid列表 */

    private Long groupUid;

    /**
     * flag is a primitive int, so it reads 0 unless set; the Product constructor also sets 0
     * explicitly.
     */
    private int flag;

    private String servingTime;

    private String datetime;   //时间


    private int lastOperate = 0;

    private String updateDateTime;

    private Long updateCashierUid;

    private String operateRemark;

    private List<HangOrderItemAttributeRecord> attrs;

    /**
     * Leaves every field unset, for callers that populate the record through its setters.
     */
    public HangOrderItemRecord() {

    }


    /**
     * Builds the record from a Product. Both product and product.getSdkProduct() must be non-null,
     * because members of each are read without checks. uid and originItemUid both come from
     * getHangItemUid, so a freshly built record starts with the two equal. sort and datetime come
     * from the arguments rather than from the product.
     */
    public HangOrderItemRecord(Product product, int sort, String datetime) {
        uid = product.getHangItemUid();
        originItemUid = product.getHangItemUid();
        hangOrderUid = product.getHangReceiptUid();
        manualDiscount = product.getManualDiscount();

        // Product uid, barcode and current sell price come from the SdkProduct, whereas quantity,
        // remarks and total amount come from the Product itself.
        SdkProduct sdkProduct = product.getSdkProduct();
        productUid = sdkProduct.getUid();
        barcode = sdkProduct.getBarcode();
        currPrice = sdkProduct.getSellPrice();
        quantity = product.getQty();
        this.sort = sort;
        remarks = product.getRemarks();
        totalAmount = product.getAmount();

        List<SdkGuider> guiders = product.getSdkGuiders();

        // Joins guider uids into a comma-separated string. Uids 11 and 22 append as "11,22," and
        // the trailing comma is then removed, giving "11,22". When ListUtil.isNotEmpty rejects the
        // list, guiderUidList stays null rather than becoming an empty string.
        if (ListUtil.isNotEmpty(guiders)) {
            StringBuilder stringBuilder = new StringBuilder(32);
            for (SdkGuider g : guiders) {
                stringBuilder.append(g.getUid()).append(",");
            }

            // Keeps deleteCharAt from running on an empty builder, where index -1 would throw.
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            guiderUidList = stringBuilder.toString();

        }

        groupUid = product.getPromotionUid();
        flag = 0;
        // servingTime is assigned only when StringUtil.isStringNotNull accepts the value;
        // otherwise the field stays null.
        String servingTimeStr = product.getServingTime();
        if (StringUtil.isStringNotNull(servingTimeStr)) {
            servingTime = servingTimeStr;
        }
        this.datetime = datetime;
        lastOperate = 0;
        uid = product.getHangItemUid();
        // Records the cashier uid that RamStatic.getLoginCashierUid() returns at construction
        // time, not a value taken from the product.
        updateCashierUid = RamStatic.getLoginCashierUid();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Long getOriginItemUid() {
        return originItemUid;
    }

    public void setOriginItemUid(Long originItemUid) {
        this.originItemUid = originItemUid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public long getHangOrderUid() {
        return hangOrderUid;
    }

    public void setHangOrderUid(long hangOrderUid) {
        this.hangOrderUid = hangOrderUid;
    }

    public BigDecimal getManualDiscount() {
        return manualDiscount;
    }

    public void setManualDiscount(BigDecimal manualDiscount) {
        this.manualDiscount = manualDiscount;
    }

    public Long getProductUid() {
        return productUid;
    }

    public void setProductUid(Long productUid) {
        this.productUid = productUid;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public BigDecimal getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(BigDecimal currPrice) {
        this.currPrice = currPrice;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getGuiderUidList() {
        return guiderUidList;
    }

    public void setGuiderUidList(String guiderUidList) {
        this.guiderUidList = guiderUidList;
    }

    public Long getGroupUid() {
        return groupUid;
    }

    public void setGroupUid(Long groupUid) {
        this.groupUid = groupUid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getServingTime() {
        return servingTime;
    }

    public void setServingTime(String servingTime) {
        this.servingTime = servingTime;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getLastOperate() {
        return lastOperate;
    }

    public void setLastOperate(int lastOperate) {
        this.lastOperate = lastOperate;
    }

    public String getUpdateDateTime() {
        return updateDateTime;
    }

    public void setUpdateDateTime(String updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

    public Long getUpdateCashierUid() {
        return updateCashierUid;
    }

    public void setUpdateCashierUid(Long updateCashierUid) {
        this.updateCashierUid = updateCashierUid;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public List<HangOrderItemAttributeRecord> getAttrs() {
        return attrs;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getAttrs.
     */
    public void setAttrs(List<HangOrderItemAttributeRecord> attrs) {
        this.attrs = attrs;
    }
}
