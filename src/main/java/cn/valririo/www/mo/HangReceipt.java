/*
 * Holds one held order: its identity, time and marker, its product lines, customer, tables,
 * totals, fees, promotions and other order details, read and written through plain getters and
 * setters. Receipts sort by markNO and then by datetime, both compared as strings.
 * deepCloneWithoutProducts copies every field except products and expectedRule. It clones each
 * table, makes a fresh amount and shares every other object reference. deepClone builds on it by
 * adding a deep copy of each product. Equality rests on the set of tables when both receipts have
 * tables, and otherwise on uid.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.checkout.vo.ExpectedMatchingRule;
import cn.valririo.www.basket.PromotionMatch;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.CustomerPromotionInfo;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkRestaurantTable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 挂单
 */
public class HangReceipt implements Serializable, Comparable<HangReceipt> {

    /**
     * Values for the type field; a new receipt starts at TYPE_DEFAULT, and
     * deepCloneWithoutProducts carries type over unchanged.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_TEMPORARY = 1;

    /**
     * Java serialization checks this value, so changing it stops previously serialized receipts
     * from being read back.
     */
    private static final long serialVersionUID = 6959360102096654111L;
    private long uid;//订单的ID
    private String datetime;//订单时间

    private List<Product> products;//商品
    private SdkCustomer sdkCustomer;//顾客信息

    private List<SdkRestaurantTable> sdkRestaurantTables;//桌位
    /**
     * Defaults to "0" so that a receipt built with the no-argument constructor has a non-null key
     * for compareTo; the six-argument constructor and setMarkNO can still store null.
     */
    private String markNO = "0";//标记
    private int cnt = 0;//点菜数量
    private BigDecimal amount = BigDecimal.ZERO;//点菜总价金额
    private long sameId;
    private int status;
    /**
     * Boxed so it can hold null; getFlag reports null as 0, but deepCloneWithoutProducts copies
     * the raw field, null included.
     */
    private Integer flag = 0;//标记位
    private String servingTime;
    private long cashierUid;
    private String remark;
    private String edition;
    private String CID;
    /**
     * Starts as an empty list; clones receive this same list instance, so adding a match to a
     * clone also adds it here.
     */
    private List<PromotionMatch> expectPromotions = new ArrayList<>(8);
    private SdkGuider sdkGuider;//导购员信息
    private BigDecimal taxFee;//税费
    private BigDecimal serviceFee;//服务费
    private BigDecimal customerRewardPoint;//顾客订单奖励积分
    private String webOrderNo;
    private String showName;
    private int payFlag;//订单支付标识
    private String paymentInfo;
    private long appointmentUid;
    private String selfOrderNo;
    private List<Long> selfOrderUids;
    private List<String> selfOrderNos;
    private CustomerPromotionInfo customerPromotionInfo;
    private BigDecimal discount = DecimalUtil.DEFAULT_DISCOUNT;
    private List<SdkSaleGuider> saleGuiderList;
    private String reservationTime;//预约日期
    private String tableUids;
    private int deliverType;
    private String dishDelReason;
    private long originalOrderUid;
    private long selfServiceOrderId;
    private int type = TYPE_DEFAULT;
    /**
     * Transient, so Java serialization neither writes nor restores it: a deserialized receipt has
     * null here rather than a fresh rule, because field initializers do not run during
     * deserialization. The cloning methods also skip it, so each clone keeps its own new default
     * rule.
     */
    private transient ExpectedMatchingRule expectedRule = new ExpectedMatchingRule();
    private String orderOperationName;
    private int pendingOrderNo;

    public HangReceipt() {
    }

    /**
     * Stores the products list and customer as given, without copying, and sets tables through
     * setSdkRestaurantTables; all other fields keep their declared defaults.
     */
    public HangReceipt(long uid, String datetime, String markNO, List<Product> products, SdkCustomer sdkCustomer, List<SdkRestaurantTable> sdkRestaurantTables) {
        this.uid = uid;
        this.datetime = datetime;
        this.markNO = markNO;
        this.products = products;
        this.sdkCustomer = sdkCustomer;
        setSdkRestaurantTables(sdkRestaurantTables);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getMarkNO() {
        return markNO;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public List<SdkRestaurantTable> getSdkRestaurantTables() {
        return sdkRestaurantTables;
    }

    public void setSdkRestaurantTables(List<SdkRestaurantTable> sdkRestaurantTables) {
        this.sdkRestaurantTables = sdkRestaurantTables;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public long getSameId() {
        return sameId;
    }

    public void setSameId(long sameId) {
        this.sameId = sameId;
    }

    public String getTableUids() {
        return tableUids;
    }

    public void setTableUids(String tableUids) {
        this.tableUids = tableUids;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public String getDishDelReason() {
        return dishDelReason;
    }

    public void setDishDelReason(String dishDelReason) {
        this.dishDelReason = dishDelReason;
    }

    /**
     * Orders by markNO, then by datetime when the markers match, using String.compareTo on both.
     * Markers compare character by character, not by number: "10" sorts before "2" because '1' <
     * '2'. A null markNO or datetime on either receipt throws NullPointerException.
     */
    @Override
    public int compareTo(HangReceipt o) {
        int ret = markNO.compareTo(o.markNO);
        if (ret == 0) {
            ret = datetime.compareTo(o.datetime);
        }
        return ret;
    }

    /**
     * 深度复制（不含商品）
     */
    public HangReceipt deepCloneWithoutProducts() {
        // Starts from the no-argument constructor, so the copy's products stay null and its
        // expectedRule is a new default instance.
        HangReceipt hangReceipt = new HangReceipt();
        hangReceipt.setUid(uid);
        hangReceipt.setDatetime(datetime);
        hangReceipt.setMarkNO(markNO);

        // Each table is cloned individually so that edits to the copy's tables do not reach this
        // receipt.
        List<SdkRestaurantTable> sdkRestaurantTables = new ArrayList<>();
        if (this.sdkRestaurantTables != null) {
            for (SdkRestaurantTable tab : this.sdkRestaurantTables) {
                try {
                    // A table whose clone throws CloneNotSupportedException is logged and left
                    // out, so the copy can end up with fewer tables than the source.
                    sdkRestaurantTables.add((SdkRestaurantTable) tab.clone());
                } catch (CloneNotSupportedException e) {
                    AppLog.printException(e);
                }
            }

            // Only set when the source list exists: a null source leaves the copy's tables null
            // rather than empty, which matters to equals only through ListUtil.isNotEmpty.
            hangReceipt.setSdkRestaurantTables(sdkRestaurantTables);
        }
        hangReceipt.setCnt(cnt);
        // Adding zero produces a BigDecimal with the same value; amount must be non-null here,
        // since setAmount accepts null.
        hangReceipt.setAmount(amount.add(BigDecimal.ZERO));
        hangReceipt.setSameId(sameId);
        hangReceipt.setStatus(status);
        hangReceipt.setFlag(flag);
        hangReceipt.setServingTime(servingTime);
        hangReceipt.setCashierUid(cashierUid);
        hangReceipt.setRemark(remark);
        hangReceipt.setCID(CID);
        hangReceipt.setEdition(edition);
        // From here on, lists and objects are assigned by reference: expectPromotions, sdkGuider,
        // saleGuiderList, sdkCustomer, selfOrderUids, selfOrderNos, customerPromotionInfo and the
        // BigDecimal fees are shared with the source.
        hangReceipt.setExpectPromotions(expectPromotions);
        hangReceipt.setSdkGuider(sdkGuider);
        hangReceipt.setTaxFee(taxFee);
        hangReceipt.setServiceFee(serviceFee);
        hangReceipt.setWebOrderNo(webOrderNo);
        hangReceipt.setShowName(showName);
        hangReceipt.setPayFlag(payFlag);
        hangReceipt.setPaymentInfo(paymentInfo);
        hangReceipt.setAppointmentUid(appointmentUid);
        hangReceipt.setDeliverType(deliverType);
        hangReceipt.setDiscount(discount);
        hangReceipt.setSaleGuiderList(saleGuiderList);
        hangReceipt.setDishDelReason(dishDelReason);
        hangReceipt.setOriginalOrderUid(originalOrderUid);
        hangReceipt.setSelfServiceOrderId(selfServiceOrderId);
        hangReceipt.setType(type);
        hangReceipt.setOrderOperationName(orderOperationName);
        hangReceipt.setPendingOrderNo(pendingOrderNo);
        hangReceipt.setSdkCustomer(sdkCustomer);
        hangReceipt.setCustomerRewardPoint(customerRewardPoint);
        hangReceipt.setReservationTime(reservationTime);
        hangReceipt.setTableUids(tableUids);
        hangReceipt.setSelfOrderNo(selfOrderNo);
        hangReceipt.setSelfOrderUids(selfOrderUids);
        hangReceipt.setSelfOrderNos(selfOrderNos);
        hangReceipt.setCustomerPromotionInfo(customerPromotionInfo);

        return hangReceipt;
    }

    /**
     * 深度复制
     */
    public HangReceipt deepClone() {
        // Reuses the products-free copy, then fills in products, so every field copied there is
        // copied identically here.
        HangReceipt hangReceipt = deepCloneWithoutProducts();

        // Needs a non-null products list; a receipt whose products were never set throws
        // NullPointerException here. The new list is sized to match the source.
        List<Product> products = new ArrayList<>(this.products.size());
        for (Product product : this.products) {
            // Each product is replaced by its own deepCopy, so edits to the clone's lines leave
            // this receipt untouched.
            products.add(product.deepCopy());
        }
        hangReceipt.setProducts(products);

        return hangReceipt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Integer getFlag() {
        // Maps a null flag to 0, so callers can unbox the result without a null check.
        return flag == null ? 0 : flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getServingTime() {
        return servingTime;
    }

    public void setServingTime(String servingTime) {
        this.servingTime = servingTime;
    }

    public long getCashierUid() {
        return cashierUid;
    }

    public void setCashierUid(long cashierUid) {
        this.cashierUid = cashierUid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public List<PromotionMatch> getExpectPromotions() {
        return expectPromotions;
    }

    public void setExpectPromotions(List<PromotionMatch> expectPromotions) {
        this.expectPromotions = expectPromotions;
    }

    public SdkGuider getSdkGuider() {
        return sdkGuider;
    }

    public void setSdkGuider(SdkGuider sdkGuider) {
        this.sdkGuider = sdkGuider;
    }

    public BigDecimal getTaxFee() {
        return taxFee;
    }

    public void setTaxFee(BigDecimal taxFee) {
        this.taxFee = taxFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        this.serviceFee = serviceFee;
    }

    public BigDecimal getCustomerRewardPoint() {
        return customerRewardPoint;
    }

    public void setCustomerRewardPoint(BigDecimal customerRewardPoint) {
        this.customerRewardPoint = customerRewardPoint;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public int getPayFlag() {
        return payFlag;
    }

    public void setPayFlag(int payFlag) {
        this.payFlag = payFlag;
    }

    public String getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(String paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public long getAppointmentUid() {
        return appointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        this.appointmentUid = appointmentUid;
    }

    public String getSelfOrderNo() {
        return selfOrderNo;
    }

    public void setSelfOrderNo(String selfOrderNo) {
        this.selfOrderNo = selfOrderNo;
    }

    public List<Long> getSelfOrderUids() {
        return selfOrderUids;
    }

    public void setSelfOrderUids(List<Long> selfOrderUids) {
        this.selfOrderUids = selfOrderUids;
    }

    public List<String> getSelfOrderNos() {
        return selfOrderNos;
    }

    public void setSelfOrderNos(List<String> selfOrderNos) {
        this.selfOrderNos = selfOrderNos;
    }

    public CustomerPromotionInfo getCustomerPromotionInfo() {
        return customerPromotionInfo;
    }

    public void setCustomerPromotionInfo(CustomerPromotionInfo customerPromotionInfo) {
        this.customerPromotionInfo = customerPromotionInfo;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public List<SdkSaleGuider> getSaleGuiderList() {
        return saleGuiderList;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public long getOriginalOrderUid() {
        return originalOrderUid;
    }

    public void setOriginalOrderUid(long originalOrderUid) {
        this.originalOrderUid = originalOrderUid;
    }

    public long getSelfServiceOrderId() {
        return selfServiceOrderId;
    }

    public void setSelfServiceOrderId(long selfServiceOrderId) {
        this.selfServiceOrderId = selfServiceOrderId;
    }

    /**
     * Returns null on a receipt restored by Java deserialization, because the field is transient.
     */
    public ExpectedMatchingRule getExpectedRule() {
        return expectedRule;
    }

    public void setExpectedRule(ExpectedMatchingRule expectedRule) {
        this.expectedRule = expectedRule;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOrderOperationName() {
        return orderOperationName;
    }

    public void setOrderOperationName(String orderOperationName) {
        this.orderOperationName = orderOperationName;
    }

    public int getPendingOrderNo() {
        return pendingOrderNo;
    }

    public void setPendingOrderNo(int pendingOrderNo) {
        this.pendingOrderNo = pendingOrderNo;
    }

    /**
     * Compares only tables and uid, and ignores every other field. With tables on both sides,
     * equality depends on table membership alone. Both lists must contain each other, so order and
     * repeats do not count: [A, A, B] equals [B, A]. With no tables on either side, null or empty,
     * equality depends on uid.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HangReceipt hangReceipt = (HangReceipt) o;
        // The XOR is true when exactly one receipt has tables; for example, tables [A] against
        // null return false here, whatever the uids.
        if (ListUtil.isNotEmpty(sdkRestaurantTables) ^ ListUtil.isNotEmpty(hangReceipt.sdkRestaurantTables)) {
            return false;
        }

        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            // Both directions are checked because a single containsAll would accept a receipt
            // whose tables are a strict superset.
            if (!sdkRestaurantTables.containsAll(hangReceipt.sdkRestaurantTables) || !hangReceipt.sdkRestaurantTables.containsAll(sdkRestaurantTables)) {
                return false;
            }
        } else {
            // Reached only when neither receipt has tables, so uid becomes the deciding key.
            return uid == hangReceipt.uid;
        }

        return true;
    }


    @Override
    public String toString() {
        // Prints only the identifying fields and tables; products, totals and customer are left
        // out.
        return "HangReceipt{" +
                "uid=" + uid +
                ", datetime='" + datetime + '\'' +
                ", markNO='" + markNO + '\'' +
                ", sdkRestaurantTables=" + sdkRestaurantTables +
                '}';
    }
}
