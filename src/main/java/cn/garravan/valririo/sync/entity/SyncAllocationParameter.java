/*
 * Holds one cashier's allocation parameter settings as a flat set of flags, each with a getter and
 * setter, and no logic. Most flags are shorts that read as 0 until set, which matches the
 * documented default. Three later options use boxed Integer, so they can also be null, and callers
 * must tell null from 0 before unboxing. The last option goes back to a primitive int. Setters
 * store whatever value they receive, so out-of-range codes pass through unchanged.
 */
package cn.garravan.valririo.sync.entity;

import java.sql.Timestamp;

/**
 * 配货参数分配
 * 同步类型：15
 */
public class SyncAllocationParameter extends Entity {

    /**
     * Row id. The long uid and the int userId below are separate identifiers.
     */
    private long id;

    /**
     * 收银员ID
     */
    private int userId;

    /**
     * 唯一标识
     */
    private long uid;

    /**
     * 允许配货员切换分类  0默认  1开启 2关闭
     */
    private short changeAccount;

    /**
     * 允许打印商品标签  0默认  1勾选
     */
    private short printProductLabel;

    /**
     * 拆分加总打印耗材  0默认  1勾选
     */
    private short splitStoreSumPrint;

    /**
     * 选择分类中开启配货函数
     */
    private short pickFunc;

    /**
     * 代客下单开启后继续配货
     */
    private short finishedFront;

    /**
     * 显示库存位置
     */
    private short showStockPosition;

    /**
     * 允许商品按分类检索
     */
    private short supportCategorySearch;

    /**
     * 允许商品按标签检索
     */
    private short supportLabelSearch;

    /**
     * 显示辅助单位数量 0默认 1勾选
     */
    private short confirmAuxiliaryUnitQty;

    /**
     * 自动剥离不打印 0默认 1勾选
     */
    private short autoRemovePeel;

    /**
     * 商品卡片耗材标签开启总重十进制合计
     */
    private short weightSumPrintLabel;

    /**
     * Both Timestamps are null until set, unlike the short flags around them.
     */
    private Timestamp createDatetime;

    private Timestamp sysUpdateDatetime;

    /**
     * 商品排序方式 0:名称拼音1:品牌排序2:添加时间排序
     */
    private short productSortType;

    /**
     * 配不全自动结转 0默认 1勾选
     */
    private short lackRationAutoBuildAllocationPlan;

    /**
     * 配送方式 默认送货 0 自提 1
     */
    private short allocationDeliveryMethod;

    /**
     * 自提时，未配分组单独 0 默认不勾选 1勾选
     */
    private short splitSelfGroupAllocationPlan;

    /**
     * 单据查询 默认不勾选 1勾选
     */
    private short datetimeQueryAllocationPlan;

    /**
     * 配货单拆分打印 0 全部商品不拆分, 1 商品附属信息开启的按分类拆分, 2 全部商品按分类拆分
     */
    private Integer splitPrintAllocationPlan;

    /**
     * 系统管理配货参数配置,代客配货只支持选择收银员，不支持选择门店 0 默认不勾选 1勾选
     */
    private Integer onlySupportCashierAllocation;

    /**
     * 多次配货且数量相加 0 默认不勾选 1勾选
     */
    private Integer multiAllocationEqualQuantity;

    /**
     * 跨配货期间配货数量和、在商品分类中隐藏后的已配数量和 默认不勾选 1勾选
     */
    private int acrossAllocationDuration;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * userId is an int here, whereas SyncAllocationCashier in this package stores its userId as a
     * long.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Returns the code as stored. The short type does not limit it to the documented 0, 1 or 2.
     */
    public short getChangeAccount() {
        return changeAccount;
    }

    /**
     * A caller holding an int must cast it to short. An int outside the short range wraps on that
     * cast, for example 40000 becomes -25536.
     */
    public void setChangeAccount(short changeAccount) {
        this.changeAccount = changeAccount;
    }

    public short getPrintProductLabel() {
        return printProductLabel;
    }

    public void setPrintProductLabel(short printProductLabel) {
        this.printProductLabel = printProductLabel;
    }

    public short getSplitStoreSumPrint() {
        return splitStoreSumPrint;
    }

    public void setSplitStoreSumPrint(short splitStoreSumPrint) {
        this.splitStoreSumPrint = splitStoreSumPrint;
    }

    /**
     * pickFunc, finishedFront, showStockPosition and the two search flags have no documented value
     * set. Each holds 0 until set.
     */
    public short getPickFunc() {
        return pickFunc;
    }

    public void setPickFunc(short pickFunc) {
        this.pickFunc = pickFunc;
    }

    public short getFinishedFront() {
        return finishedFront;
    }

    public void setFinishedFront(short finishedFront) {
        this.finishedFront = finishedFront;
    }

    public short getShowStockPosition() {
        return showStockPosition;
    }

    public void setShowStockPosition(short showStockPosition) {
        this.showStockPosition = showStockPosition;
    }

    public short getSupportCategorySearch() {
        return supportCategorySearch;
    }

    public void setSupportCategorySearch(short supportCategorySearch) {
        this.supportCategorySearch = supportCategorySearch;
    }

    public short getSupportLabelSearch() {
        return supportLabelSearch;
    }

    public void setSupportLabelSearch(short supportLabelSearch) {
        this.supportLabelSearch = supportLabelSearch;
    }

    public short getConfirmAuxiliaryUnitQty() {
        return confirmAuxiliaryUnitQty;
    }

    public void setConfirmAuxiliaryUnitQty(short confirmAuxiliaryUnitQty) {
        this.confirmAuxiliaryUnitQty = confirmAuxiliaryUnitQty;
    }

    public short getAutoRemovePeel() {
        return autoRemovePeel;
    }

    public void setAutoRemovePeel(short autoRemovePeel) {
        this.autoRemovePeel = autoRemovePeel;
    }

    public short getWeightSumPrintLabel() {
        return weightSumPrintLabel;
    }

    public void setWeightSumPrintLabel(short weightSumPrintLabel) {
        this.weightSumPrintLabel = weightSumPrintLabel;
    }

    /**
     * Returns the stored Timestamp reference as is, and the same goes for getSysUpdateDatetime.
     */
    public Timestamp getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(Timestamp createDatetime) {
        this.createDatetime = createDatetime;
    }

    public Timestamp getSysUpdateDatetime() {
        return sysUpdateDatetime;
    }

    public void setSysUpdateDatetime(Timestamp sysUpdateDatetime) {
        this.sysUpdateDatetime = sysUpdateDatetime;
    }

    /**
     * Returns any stored short as is, including codes beyond the three documented sort orders.
     */
    public short getProductSortType() {
        return productSortType;
    }

    public void setProductSortType(short productSortType) {
        this.productSortType = productSortType;
    }

    public short getLackRationAutoBuildAllocationPlan() {
        return lackRationAutoBuildAllocationPlan;
    }

    public void setLackRationAutoBuildAllocationPlan(short lackRationAutoBuildAllocationPlan) {
        this.lackRationAutoBuildAllocationPlan = lackRationAutoBuildAllocationPlan;
    }

    /**
     * Delivery is 0 and self pickup is 1, so a record that was never set reads as delivery.
     */
    public short getAllocationDeliveryMethod() {
        return allocationDeliveryMethod;
    }

    public void setAllocationDeliveryMethod(short allocationDeliveryMethod) {
        this.allocationDeliveryMethod = allocationDeliveryMethod;
    }

    /**
     * Stored independently of allocationDeliveryMethod; nothing in this class ties the two
     * together.
     */
    public short getSplitSelfGroupAllocationPlan() {
        return splitSelfGroupAllocationPlan;
    }

    public void setSplitSelfGroupAllocationPlan(short splitSelfGroupAllocationPlan) {
        this.splitSelfGroupAllocationPlan = splitSelfGroupAllocationPlan;
    }

    public short getDatetimeQueryAllocationPlan() {
        return datetimeQueryAllocationPlan;
    }

    public void setDatetimeQueryAllocationPlan(short datetimeQueryAllocationPlan) {
        this.datetimeQueryAllocationPlan = datetimeQueryAllocationPlan;
    }

    /**
     * May return null when the value was never set, and auto-unboxing that into an int throws
     * NullPointerException.
     */
    public Integer getSplitPrintAllocationPlan() {
        return splitPrintAllocationPlan;
    }

    public void setSplitPrintAllocationPlan(Integer splitPrintAllocationPlan) {
        this.splitPrintAllocationPlan = splitPrintAllocationPlan;
    }

    /**
     * This option and the next are also boxed Integers, so null and 0 are distinct states.
     */
    public Integer getOnlySupportCashierAllocation() {
        return onlySupportCashierAllocation;
    }

    public void setOnlySupportCashierAllocation(Integer onlySupportCashierAllocation) {
        this.onlySupportCashierAllocation = onlySupportCashierAllocation;
    }

    public Integer getMultiAllocationEqualQuantity() {
        return multiAllocationEqualQuantity;
    }

    public void setMultiAllocationEqualQuantity(Integer multiAllocationEqualQuantity) {
        this.multiAllocationEqualQuantity = multiAllocationEqualQuantity;
    }

    /**
     * A primitive int, so unlike the three Integer options above it reads 0 when unset and is
     * never null.
     */
    public int getAcrossAllocationDuration() {
        return acrossAllocationDuration;
    }

    public void setAcrossAllocationDuration(int acrossAllocationDuration) {
        this.acrossAllocationDuration = acrossAllocationDuration;
    }
}
