/*
 * Holds one restaurant table: its stored settings such as number, name, area, seating fee and
 * custom order, plus runtime state for display, service, payment, combined or split tables and
 * pending receipts. Identity is the uid, which equals and hashCode share, while compareTo sorts by
 * tableOrder, so list order and equality rest on different fields. getTableFullName joins the
 * area, table and split names for display. getPassTime finds the reception time of the table, or
 * of its sub-tables through the shared maps in RamStatic, and turns it into elapsed minutes with
 * DateUtil.
 */
package cn.valririo.www.vo;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.order.PendingOrderTable;
import cn.valririo.www.order.TableDishesStatus;
import cn.valririo.www.order.TableOrder;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkRestaurantTable implements Serializable, Cloneable, Comparable<SdkRestaurantTable> {
    /**
     * Codes for serviceState; setServiceState stores any int without checking it against this
     * range.
     */
    public static final int SERVICE_STATE_NONE = 0;
    public static final int SERVICE_STATE_BOOK = 1;    // 预约
    public static final int SERVICE_STATE_ING = 2;     // 服务中
    public static final int SERVICE_STATE_HURRY = 3;   // 催菜
    public static final int SERVICE_STATE_OK = 4;      // 完成

    /**
     * Codes for showState, which starts at SHOW_STATE_NONE. Unlike serviceState, showState is
     * carried over by deepCopy.
     */
    public static final int SHOW_STATE_NONE = 0;
    public static final int SHOW_STATE_SINGLE = 1;
    public static final int SHOW_STATE_SPLIT = 2;
    public static final int SHOW_STATE_COMBINE = 3;
    public static final int SHOW_STATE_DISABLE = 4;   // 不可用
    public static final int SHOW_STATE_WEB_ORDER = 5;

    /**
     * Fixed serial version; changing it makes Java serialization reject tables written with the
     * old value.
     */
    private static final long serialVersionUID = 3707306195686245864L;

    /**
     * 桌位id
     */
    private long uid;
    /**
     * 桌号
     */
    private String number;
    /**
     * 台位名称
     */
    private String name;
    /**
     * 是否启用
     */
    private int enable;
    /**
     * 创建时间
     */
    private String createdDatetime;
    /**
     * 更新时间
     */
    private String updatedDatetime;
    /**
     * 所属区域uid
     */
    private long restaurantAreaUid;
    /**
     * 所属区域名称
     */
    private String restaurantAreaName;
    /**
     * 用餐人数
     */
    private Integer seatingQuantity;
    /**
     * 用餐费用
     */
    private BigDecimal seatingFee;
    /**
     * Stored beside seatingFee and seatingMinFeeLimit. deepCopy passes on the same String and
     * BigDecimal objects, which cannot change because both types are immutable.
     */
    private String areaSeatingFeeName;
    private BigDecimal seatingMinFeeLimit;
    /**
     * 自定义排序
     */
    private Integer tableOrder;
    /**
     * Holds a SERVICE_STATE_* code; it defaults to SERVICE_STATE_NONE (0), and deepCopy does not
     * carry it over.
     */
    private int serviceState;
    /**
     * Gson applies these Expose flags only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation. In that mode this field is neither written nor read,
     * and fields with no Expose at all are skipped too.
     */
    @Expose(serialize = false, deserialize = false)
    private int showState = SHOW_STATE_NONE;
    /**
     * Extra name part for a split table; getTableFullName appends it after a dash when it is not
     * null.
     */
    private String splitName;
    /**
     * Read and written through getIsHost and setIsHost.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean host;
    @Expose(serialize = false, deserialize = false)
    private long sameId;
    /**
     * The getter returns this list itself, so callers that change it change the table's state.
     */
    @Expose(serialize = false, deserialize = false)
    private List<List<HangReceipt>> hangReceitss; // 同桌不同单订单列表
    private TableOrder tableStatus;
    @Expose(serialize = false, deserialize = false)
    private Integer hangReceiptIndex;
    private String showName;
    private int payFlag;
    private String paymentInfo;
    private TableDishesStatus tableDishesStatus;
    private AppointmentTableStatus appointmentTableStatus;
    private List<PendingOrderTable> serviceBells;
    @Expose(serialize = false, deserialize = false)
    private BigDecimal amount;
    @Expose(serialize = false, deserialize = false)
    private int cnt;
    @Expose(serialize = false, deserialize = false)
    private String combineMsg;
    /**
     * Reception time string read by getPassTime; when it is blank, getPassTime falls back to the
     * receipts of the sub-tables.
     */
    @Expose(serialize = false, deserialize = false)
    private String datetime;

    public SdkRestaurantTable() {
    }

    /**
     * Fills only the stored settings. Fee, order, area name and all runtime state keep their
     * defaults.
     */
    public SdkRestaurantTable(long uid, long restaurantAreaUid, String number, String name, int enable, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        setRestaurantAreaUid(restaurantAreaUid);
        this.number = number;
        this.name = name;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    /**
     * Builds a new table holding the stored settings and showState. serviceState, payment,
     * receipts, status, service bells, amount and the other runtime fields stay at their defaults.
     * String, Integer and BigDecimal values are shared references, all of immutable types.
     */
    public SdkRestaurantTable deepCopy() {
        SdkRestaurantTable table = new SdkRestaurantTable();
        table.setUid(uid);
        table.setRestaurantAreaUid(restaurantAreaUid);
        table.setNumber(number);
        table.setName(name);
        table.setEnable(enable);
        table.setCreatedDatetime(createdDatetime);
        table.setUpdatedDatetime(updatedDatetime);
        table.setTableOrder(tableOrder);
        table.setRestaurantAreaName(restaurantAreaName);
        table.setSeatingFee(seatingFee);
        table.setAreaSeatingFeeName(areaSeatingFeeName);
        table.setSeatingQuantity(seatingQuantity);
        table.setSeatingMinFeeLimit(seatingMinFeeLimit);
        table.setShowState(showState);
        return table;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }

    public long getRestaurantAreaUid() {
        return restaurantAreaUid;
    }

    public void setRestaurantAreaUid(long restaurantAreaUid) {
        this.restaurantAreaUid = restaurantAreaUid;
    }

    public Integer getTableOrder() {
        return tableOrder;
    }

    public void setTableOrder(Integer tableOrder) {
        this.tableOrder = tableOrder;
    }

    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public String getCombineMsg() {
        return combineMsg;
    }

    public void setCombineMsg(String combineMsg) {
        this.combineMsg = combineMsg;
    }

    public boolean getIsHost() {
        return host;
    }

    public void setIsHost(boolean host) {
        this.host = host;
    }

    public long getSameId() {
        return sameId;
    }

    public void setSameId(long sameId) {
        this.sameId = sameId;
    }

    public List<List<HangReceipt>> getHangReceitss() {
        return hangReceitss;
    }

    public void setHangReceitss(List<List<HangReceipt>> hangReceitss) {
        this.hangReceitss = hangReceitss;
    }

    public int getServiceState() {
        return serviceState;
    }

    public void setServiceState(int serviceState) {
        // Logs every call through AppLog before storing, even when the value is unchanged.
        AppLog.printLong("setServiceState = " + serviceState);
        this.serviceState = serviceState;
    }

    public TableOrder getTableStatus() {
        return tableStatus;
    }

    public void setTableStatus(TableOrder tableStatus) {
        this.tableStatus = tableStatus;
    }

    public String getSplitName() {
        return splitName;
    }

    public void setSplitName(String splitName) {
        this.splitName = splitName;
    }

    public BigDecimal getSeatingFee() {
        return seatingFee;
    }

    public void setSeatingFee(BigDecimal seatingFee) {
        this.seatingFee = seatingFee;
    }

    public Integer getSeatingQuantity() {
        return seatingQuantity;
    }

    public void setSeatingQuantity(Integer seatingQuantity) {
        this.seatingQuantity = seatingQuantity;
    }

    public BigDecimal getSeatingMinFeeLimit() {
        return seatingMinFeeLimit;
    }

    public void setSeatingMinFeeLimit(BigDecimal seatingMinFeeLimit) {
        this.seatingMinFeeLimit = seatingMinFeeLimit;
    }

    public String getAreaSeatingFeeName() {
        return areaSeatingFeeName;
    }

    public void setAreaSeatingFeeName(String areaSeatingFeeName) {
        this.areaSeatingFeeName = areaSeatingFeeName;
    }

    /**
     * Compares the exact class and uid only.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o.getClass() == SdkRestaurantTable.class) {
            SdkRestaurantTable table = (SdkRestaurantTable) o;
            return uid == table.uid;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fold as Long.hashCode, the XOR of the high and low 32 bits, so equal uids
        // give equal hashes as equals requires. For example, uid (1L << 32) | 5 gives 1 ^ 5 = 4.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy: lists such as hangReceitss and serviceBells, and
        // objects such as tableStatus, are shared with the original.
        return super.clone();
    }


    /**
     * A null tableOrder sorts last. Two nulls compare as equal.
     */
    @Override
    public int compareTo(SdkRestaurantTable another) {
        // Example: tableOrder values 3, null and 1 sort to 1, 3, null. Returns 0 for two tables
        // with the same tableOrder even when their uids differ, unlike equals.
        if (tableOrder == null) {
            return another.tableOrder == null ? 0 : 1;
        }
        if (another.tableOrder == null) {
            return -1;
        }

        return tableOrder.compareTo(another.tableOrder);
    }

    @Override
    public String toString() {
        // Prints only name, uid and the three state fields; area, order and receipts are left out.
        return "table{"
                + "name:" + name
                + ", uid:" + uid
                + ", showState:" + showState
                + ", serviceState:" + serviceState
                + ", payFlag:" + payFlag
                + "}";
    }

    public String getRestaurantAreaName() {
        return restaurantAreaName;
    }

    public void setRestaurantAreaName(String restaurantAreaName) {
        this.restaurantAreaName = restaurantAreaName;
    }

    public Integer getHangReceiptIndex() {
        return hangReceiptIndex;
    }

    public void setHangReceiptIndex(Integer hangReceiptIndex) {
        this.hangReceiptIndex = hangReceiptIndex;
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

    public TableDishesStatus getTableDishesStatus() {
        return tableDishesStatus;
    }

    public void setTableDishesStatus(TableDishesStatus tableDishesStatus) {
        this.tableDishesStatus = tableDishesStatus;
    }

    public AppointmentTableStatus getAppointmentTableStatus() {
        return appointmentTableStatus;
    }

    public void setAppointmentTableStatus(AppointmentTableStatus appointmentTableStatus) {
        this.appointmentTableStatus = appointmentTableStatus;
    }

    public List<PendingOrderTable> getServiceBells() {
        return serviceBells;
    }

    public void setServiceBells(List<PendingOrderTable> serviceBells) {
        this.serviceBells = serviceBells;
    }

    public String getTableFullName() {
        // StringBuilder(String) throws NullPointerException on a null restaurantAreaName, so the
        // area name must be set first; a null name appends "null". Example: area "A", name "5" and
        // splitName "1" give "A-5-1", and without splitName the result is "A-5".
        StringBuilder sb = new StringBuilder(restaurantAreaName);
        sb.append("-");
        sb.append(name);
        if (splitName != null) {
            sb.append("-");
            sb.append(splitName);
        }
        return sb.toString();
    }

    public int getPassTime() {
        String datetime = null;
        // tableUidMap maps this uid to a list of sub-table uids, and sameIdMap maps each sub uid
        // to its receipts. The loops keep the greatest receipt datetime found.
        if (StringUtil.isBlank(this.datetime)) { // 主桌的datetime为空, 则取所有子桌接待时间中最晚的一个
            List<Long> subUids = RamStatic.tableUidMap.get(uid);
            if (ListUtil.isNotEmpty(subUids)) {
                for (Long subUid : subUids) {
                    List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(subUid);
                    if (ListUtil.isNotEmpty(hangReceipts)) {
                        for (HangReceipt hangReceipt : hangReceipts) {
                            String hangReceiptDateTime = hangReceipt.getDatetime();
                            // String.compareTo is lexical, so it follows time order only when all
                            // datetimes share one fixed-width format; for example, of times ending
                            // 09:30 and 10:05 it keeps 10:05. While datetime is still blank, any
                            // receipt value replaces it, null included. A null receipt datetime
                            // never replaces a non-blank one.
                            if (StringUtil.isBlank(datetime)
                                    || (hangReceiptDateTime != null && datetime.compareTo(hangReceiptDateTime) < 0)) {
                                datetime = hangReceiptDateTime;
                            }
                        }
                    }
                }
            }
        } else {
            datetime = this.datetime;
        }
        // When the table's own datetime is blank and no sub-table receipt has a time, datetime
        // reaches DateUtil still null, or blank.
        return DateUtil.getMinutesSince(datetime);
    }
}
