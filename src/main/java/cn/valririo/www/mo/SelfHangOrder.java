/*
 * Holds the header of a hung order as a mutable bean: identifiers, a timestamp string, area and
 * table references, amounts, customer and pickup details, flags, plus typed area, table-list and
 * guider-list objects. Every getter returns the stored field and every setter overwrites it, with
 * no validation, conversion or cross-field update, so keeping related fields consistent is up to
 * callers. Primitive fields read as 0 or false and object fields as null until set. It implements
 * Serializable with a fixed serialVersionUID, so Java serialization also walks the nested area,
 * tables and guider list.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SelfHangOrder implements Serializable {
    /**
     * Keeps serialized forms readable across compatible class changes; altering this value makes
     * Java deserialization of data written with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6284053786341612035L;

    private long UId;
    private String Datetime;
    /**
     * The area is held three ways: this JSON string, AreaUId as a String, and the restaurantArea
     * object. No setter updates the others, so a caller that changes one must change the rest
     * itself.
     */
    private String AreaJson;
    private String AreaUId;
    /**
     * As with the area, the table appears as a JSON string, a String UId and the restaurantTable
     * list, and each is set independently.
     */
    private String TableJson;
    private String TableUId;
    private long MarkNo;
    private int Sent;
    private long CashierUId;
    /**
     * BigDecimal amounts start null. Compare them with compareTo rather than equals, because
     * equals also checks scale: 1.0 and 1.00 are unequal under equals, but compareTo returns 0.
     */
    private BigDecimal Discount;
    private BigDecimal TotalAmount;
    private String CustomerNumber;
    private String Customer;
    private int PeopleQty;
    private String Remark;
    private long AppointmentTicketUId;
    private String CID;
    private String Edition;
    private String ByName;
    private int Flag;
    private int PayFlag;
    private String WebOrderNO;
    private String Data;
    private String PaymentInfo;
    /**
     * The field carries the is prefix while the accessors are isAllowCustomerBalance and
     * setAllowCustomerBalance. Tools that read fields therefore see the name
     * isAllowCustomerBalance, and bean-property tools see allowCustomerBalance.
     */
    private boolean isAllowCustomerBalance;

    private String ReservationTel;
    private long AppointmentUid;
    private String pickupStoreName;
    private String pickerTel;
    private String pickerName;

    private SelfHangRestaurantArea restaurantArea;
    /**
     * Java serialization writes these nested objects too, and fails with NotSerializableException
     * if any object held here at runtime is not serializable.
     */
    private List<SelfHangRestaurantTable> restaurantTable;
    private List<SdkSaleGuider> saleGuiderList;

    public long getUId() {
        return UId;
    }

    public void setUId(long UId) {
        this.UId = UId;
    }

    public String getDatetime() {
        return Datetime;
    }

    public void setDatetime(String Datetime) {
        this.Datetime = Datetime;
    }

    public String getAreaJson() {
        return AreaJson;
    }

    public void setAreaJson(String AreaJson) {
        this.AreaJson = AreaJson;
    }

    public String getAreaUId() {
        return AreaUId;
    }

    public void setAreaUId(String AreaUId) {
        this.AreaUId = AreaUId;
    }

    public String getTableJson() {
        return TableJson;
    }

    public void setTableJson(String TableJson) {
        this.TableJson = TableJson;
    }

    public String getTableUId() {
        return TableUId;
    }

    public void setTableUId(String TableUId) {
        this.TableUId = TableUId;
    }

    public long getMarkNo() {
        return MarkNo;
    }

    public void setMarkNo(long MarkNo) {
        this.MarkNo = MarkNo;
    }

    public int getSent() {
        return Sent;
    }

    public void setSent(int Sent) {
        this.Sent = Sent;
    }

    public long getCashierUId() {
        return CashierUId;
    }

    public void setCashierUId(long CashierUId) {
        this.CashierUId = CashierUId;
    }

    public BigDecimal getDiscount() {
        return Discount;
    }

    public void setDiscount(BigDecimal Discount) {
        this.Discount = Discount;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal TotalAmount) {
        this.TotalAmount = TotalAmount;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String CustomerNumber) {
        this.CustomerNumber = CustomerNumber;
    }

    public String getCustomer() {
        return Customer;
    }

    public void setCustomer(String Customer) {
        this.Customer = Customer;
    }

    public int getPeopleQty() {
        return PeopleQty;
    }

    public void setPeopleQty(int PeopleQty) {
        this.PeopleQty = PeopleQty;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public long getAppointmentTicketUId() {
        return AppointmentTicketUId;
    }

    public void setAppointmentTicketUId(long AppointmentTicketUId) {
        this.AppointmentTicketUId = AppointmentTicketUId;
    }

    public SelfHangRestaurantArea getRestaurantArea() {
        return restaurantArea;
    }

    public void setRestaurantArea(SelfHangRestaurantArea restaurantArea) {
        this.restaurantArea = restaurantArea;
    }

    public List<SelfHangRestaurantTable> getRestaurantTable() {
        return restaurantTable;
    }

    /**
     * Stores the caller's list reference, not a copy, so later changes the caller makes to that
     * list show up in this order; setSaleGuiderList behaves the same way.
     */
    public void setRestaurantTable(List<SelfHangRestaurantTable> restaurantTable) {
        this.restaurantTable = restaurantTable;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getEdition() {
        return Edition;
    }

    public void setEdition(String Edition) {
        this.Edition = Edition;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String ByName) {
        this.ByName = ByName;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }

    public int getPayFlag() {
        return PayFlag;
    }

    public void setPayFlag(int PayFlag) {
        this.PayFlag = PayFlag;
    }

    public String getWebOrderNO() {
        return WebOrderNO;
    }

    public void setWebOrderNO(String WebOrderNO) {
        this.WebOrderNO = WebOrderNO;
    }

    public String getData() {
        return Data;
    }

    public void setData(String Data) {
        this.Data = Data;
    }

    public String getPaymentInfo() {
        return PaymentInfo;
    }

    public void setPaymentInfo(String PaymentInfo) {
        this.PaymentInfo = PaymentInfo;
    }

    public List<SdkSaleGuider> getSaleGuiderList() {
        return saleGuiderList;
    }

    public void setSaleGuiderList(List<SdkSaleGuider> saleGuiderList) {
        this.saleGuiderList = saleGuiderList;
    }

    public boolean isAllowCustomerBalance() {
        return isAllowCustomerBalance;
    }

    public void setAllowCustomerBalance(boolean allowCustomerBalance) {
        isAllowCustomerBalance = allowCustomerBalance;
    }

    public String getReservationTel() {
        return ReservationTel;
    }

    public void setReservationTel(String reservationTel) {
        ReservationTel = reservationTel;
    }

    public long getAppointmentUid() {
        return AppointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        AppointmentUid = appointmentUid;
    }

    public String getPickerTel() {
        return pickerTel;
    }

    public void setPickerTel(String pickerTel) {
        this.pickerTel = pickerTel;
    }

    public String getPickupStoreName() {
        return pickupStoreName;
    }

    public void setPickupStoreName(String pickupStoreName) {
        this.pickupStoreName = pickupStoreName;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }
}
