/*
 * Serializable model of one kitchen order as shown on a kitchen display: identity keys,
 * reservation and pickup details, amounts, and integer state codes. Several getters clean values
 * as they read them and write the result back into the field, so reading an order changes its
 * stored state. isEditReservationOrder compares this order against an earlier copy and records
 * which fields differ in the lazily created edit-state object. equals matches orders by markNo, or
 * by numberName when the other order's markNo is zero. getIsDine works out dine-in versus takeaway
 * from orderSource, deliveryType and reservationTime when no value is stored, and the V2 helpers
 * build on that result.
 */
package cn.valririo.www.mo.kdsV2Valririo;

import android.text.TextUtils;

import cn.valririo.www.hangorder.KdsTimeoutConfig;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 厨房信息类
 */
public class KitchenOrderMo implements Serializable {
    /**
     * Fixed so instances serialized earlier still deserialize; changing it makes Java reject old
     * serialized forms with InvalidClassException.
     */
    private static final long serialVersionUID = -7533103909022862045L;

    /**
     * Values for the TakeType field; nothing in this class checks that TakeType holds one of them.
     */
    public static final int TAKE_TYPE_STORE = 0;  // 到店自取
    public static final int TAKE_TYPE_ADDRESS = 1;  // 送货上门

    /**
     * Values for orderState; the field's own comment lists only some of them, and nothing here
     * validates the stored value.
     */
    public static final int ORDER_STATE_NORMAL = 0;      //正常逻辑
    public static final int ORDER_STATE_MDF = 1;         //撤销某单品
    public static final int ORDER_STATE_QUICK = 2;       //催单
    public static final int ORDER_STATE_FINISH = 3;      //完成某菜品
    public static final int ORDER_STATE_CHANGE_TABLE = 4;//换台
    public static final int ORDER_STATE_DENG_JIAO = 5;   //等叫
    public static final int ORDER_STATE_JIAO_QI = 6;     //叫起该单
    public static final int ORDER_STATE_COLLECT = 10;     //收集
    public static final int ORDER_STATE_SHARE_KDS_FINISH = 11; // 共享KDS，完成订单
    public static final int ORDER_STATE_SHARE_KDS_UPDATE = 12; // 共享KDS，更新订单
    public static final int ORDER_STATE_DEL = -1;        //删除某单品
    private int id;//厨房信息id
    /**
     * equals uses this as the main identity key whenever the compared order's value is nonzero.
     */
    private long markNo;//标示唯一性
    private long uniqueUid;//唯一id
    private String cashierName;//顾客姓名
    private long uid;//唯一id
    /**
     * Second identity key in equals when markNo is zero; its getter strips a fixed prefix and
     * spaces and stores the cleaned text.
     */
    private String numberName;//手机点餐编号
    private String orderType;//订单类型
    private long mealnoticeId;//餐费通知id
    private String datetime;//点单时间
    /**
     * Stored as given by the setter or constructor; the ORDER_STATE_* constants above are the
     * intended codes.
     */
    private int orderState;       // 0：正常逻辑  1： 撤销某单品  2：催单  10：收集  3：完成某菜  -1 删除菜品
    private List<KitchenProductItem> productItems;//菜品项列表
    private String finishTime;//完成时间（yyy-MM-dd HH:mm:ss）
    private int socketOrder;//是否为新单
    private String CID;//唯一标识id
    private String edition;//版本号
    private String remarks;// 备注
    private String warnMessage;// 提示信息
    private boolean isCalled; // 是微信叫号点击过的单子
    private String uniqueAppId;// 关联设备码， 若相同则为同设备推送的
    private String kdsLocalName; // 本地生成的KDS指定的加工口的名称
    private long orderId;//订单id
    private String reservationTime;// 预约时间
    private String orderNo;// 是享点订单 id
    private String daySeq;// 是享点订单 id
    /**
     * 0 means either takeaway or not yet set; getIsDine treats 0 as unset and tries to derive it,
     * writing back 1 for dine-in.
     */
    private int IsDine;//是否堂食，1堂食，0外带
    private String orderSource;// 订单来源
    private String orderSn;// 适用于跨店合并的工单号,和订单号一致，
    private String webOrderNo;// 适用于跨店合并的webOrderNo,和订单号一致
    private String account;
    private String password;
    private long queuingNumberUid; // 跨店合并订单排队号id
    private long crossStorePrintInfoUid; // 跨店合单信息id
    private long crossStoreFromUserId; // 跨店合单单子来源userId
    private String startTime; // 订单开始时间
    private String pickerTel;// 取货电话
    private String pickupStoreName;// 取货门店
    private String StoreName;// 门店名
    private String reservationTel;// 预约手机号
    private long AppointmentUid;// 预约单id
    private String pickerName; // 预订姓名
    private BigDecimal TotalAmount;// 订单总金额
    private BigDecimal DiscountAmount;// 订单优惠金额
    /**
     * The class does not compute or check this relation; all three amounts are stored exactly as
     * supplied and may be null.
     */
    private BigDecimal RealAmount;// 订单实收金额=订单总金额-优惠金额
    private int operatingStatus;// 操作状态
    private String AppointmentOrderNO;// 预约手工单号
    private int TakeType;// 取货类型 0到店自取、1送货上门
    private String TakeMsg;// 取货配送信息
    private String StoreTel;// 门店联系方式
    private String StoreAddress;// 门店地址
    private int isEditReservationOrder;// 是否编辑单子了

    /**
     * Boxed so that null can mean unknown; getIsDine tests for null before unboxing.
     */
    private Integer deliveryType; // 配送方式 1:堂食，2:外带，3:配送

    private String sysAppointmentNo;// 预约单号
    /**
     * Left null until first read; getKitchenOrderEditState creates it on demand, so callers always
     * get an object.
     */
    private KitchenOrderEditState kitchenOrderEditState;// 外卖订单编辑详情
    private long originalHangOrderUid; //  预约单修改时，原始单子的订单id

    /**
     * isUnCompleteProcess treats 0 and 2 as still in progress; setV2StateIncludeItem copies the
     * value to every product item.
     */
    private int v2_state;// 整个单子完成状态

    public KitchenOrderMo() {

    }

    /**
     * Assigns fields directly, so none of the getter cleanup runs here. orderId arrives as int and
     * is widened into the long field. password, socketOrder, IsDine, deliveryType,
     * sysAppointmentNo, kitchenOrderEditState, originalHangOrderUid and v2_state are not
     * parameters and keep their defaults, so deliveryType is null and IsDine is 0.
     */
    public KitchenOrderMo(int id, long uniqueUid, String cashierName,
                          long uid, String numberName, String orderType,
                          long mealnoticeId, String datetime, int orderState, long markNo, String startTime,
                          String finishTime, List<KitchenProductItem> productItems, String CID, String edition, String remarks, String warnMessage, boolean isCalled, String uniqueAppId,
                          String kdsLocalName, int orderId, String reservationTime, String orderNo, String daySeq, String orderSource, String orderSn, String webOrderNo, String account, long queuingNumberUid, long crossStorePrintInfoUid,
                          long crossStoreFromUserId, String storeName, String pickupStoreName, String pickerTel, String reservationTel,
                          long appointmentUid, String pickerName, int operatingStatus, String appointmentOrderNO, int takeType, String takeMsg,
                          BigDecimal totalAmount, BigDecimal discountAmount, BigDecimal realAmount, String storeTel, String storeAddress, int isEditReservationOrder) {
        this.id = id;
        this.uniqueUid = uniqueUid;
        this.cashierName = cashierName;
        this.uid = uid;
        this.numberName = numberName;
        this.orderType = orderType;
        this.mealnoticeId = mealnoticeId;
        this.datetime = datetime;
        this.orderState = orderState;
        this.markNo = markNo;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.productItems = productItems;
        this.CID = CID;
        this.edition = edition;
        this.remarks = remarks;
        this.warnMessage = warnMessage;
        this.isCalled = isCalled;
        this.uniqueAppId = uniqueAppId;
        this.kdsLocalName = kdsLocalName;
        this.orderId = orderId;
        this.reservationTime = reservationTime;
        this.orderNo = orderNo;
        this.daySeq = daySeq;
        this.orderSource = orderSource;
        this.orderSn = orderSn;
        this.webOrderNo = webOrderNo;
        this.account = account;
        this.queuingNumberUid = queuingNumberUid;
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
        this.crossStoreFromUserId = crossStoreFromUserId;
        this.StoreName = storeName;
        this.pickupStoreName = pickupStoreName;
        this.pickerTel = pickerTel;
        this.reservationTel = reservationTel;
        this.AppointmentUid = appointmentUid;
        this.pickerName = pickerName;
        this.operatingStatus = operatingStatus;
        this.AppointmentOrderNO = appointmentOrderNO;
        this.TakeType = takeType;
        this.TakeMsg = takeMsg;
        this.TotalAmount = totalAmount;
        this.DiscountAmount = discountAmount;
        this.RealAmount = realAmount;
        this.StoreTel = storeTel;
        this.StoreAddress = storeAddress;
        this.isEditReservationOrder = isEditReservationOrder;
    }

    /**
     * 是不是编辑过之后的单子
     */
    public boolean isEditReservationOrder(KitchenOrderMo originKitchenOrderMo) {
        // The getter creates the edit state if it is missing, so this call changes this instance
        // even when nothing differs. Below, flags are only ever set to true, so any true flag from
        // an earlier comparison stays set. originKitchenOrderMo must not be null.
        KitchenOrderEditState kitchenOrderEditState = getKitchenOrderEditState();
        boolean isEdit = false;
        // Both sides go through getAppointmentOrderNO, which turns an empty value into the default
        // text, so a null and an empty order number compare as equal.
        if (!StringUtil.isEquals(this.getAppointmentOrderNO(), originKitchenOrderMo.getAppointmentOrderNO())) {   // 手工单号改了
            kitchenOrderEditState.setAppointmentOrderNoEditState(true);
            isEdit = true;
        }
        // Both sides use getRemarks, which strips the reservation phone and a trailing
        // payment-number note first. A change made only inside those stripped parts is therefore
        // not flagged.
        if (!StringUtil.isEquals(this.getRemarks(), originKitchenOrderMo.getRemarks())) {   // 备注改了
            kitchenOrderEditState.setRemarkEditState(true);
            isEdit = true;
        }
        // Reads this order's raw field but the other order's getter value, and that getter turns
        // null into an empty string.
        if (!StringUtil.isEquals(this.reservationTime, originKitchenOrderMo.getReservationTime())) {   // 时间改了
            kitchenOrderEditState.setReservationTimeEditState(true);
            isEdit = true;
        }
        // Same pattern as the time check: the raw TakeMsg field on this side, and the
        // null-to-empty getter on the other.
        if (!StringUtil.isEquals(this.TakeMsg, originKitchenOrderMo.getTakeMsg())) {   // 配送信息改了
            kitchenOrderEditState.setTakeMsgEditState(true);
            isEdit = true;
        }

        setKitchenOrderEditState(kitchenOrderEditState);
        return isEdit;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getWebOrderNo() {
        return webOrderNo;
    }

    public void setWebOrderNo(String webOrderNo) {
        this.webOrderNo = webOrderNo;
    }

    public long getUniqueUid() {
        return uniqueUid;
    }

    public void setUniqueUid(long uniqueUid) {
        this.uniqueUid = uniqueUid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNumberName() {
        // The cleanup result is stored, so repeated calls are stable. For example, "手机点餐A12"
        // becomes "A12" after the replace and is then passed through StringUtil.stringWipeSpace.
        if (!TextUtils.isEmpty(numberName)) {
            numberName = numberName.replace("手机点餐", "");
            numberName = StringUtil.stringWipeSpace(numberName);
        }
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public long getMealnoticeId() {
        return mealnoticeId;
    }

    public void setMealnoticeId(long mealnoticeId) {
        this.mealnoticeId = mealnoticeId;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public List<KitchenProductItem> getProductItems() {
        return productItems;
    }

    public void setProductItems(List<KitchenProductItem> productItems) {
        this.productItems = productItems;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public int getSocketOrder() {
        return socketOrder;
    }

    public void setSocketOrder(int socketOrder) {
        this.socketOrder = socketOrder;
    }

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getRemarks() {
        // Only reservation orders (non-empty reservationTime) lose the phone label and the raw
        // reservationTel number. Because of that, the same remark text reads differently depending
        // on whether a reservation time is set.
        if (!TextUtils.isEmpty(reservationTime) && !TextUtils.isEmpty(remarks)) {
            remarks = remarks.replace("预约手机", "");
            if (!TextUtils.isEmpty(reservationTel)) {
                remarks = remarks.replace(reservationTel, "");
            }
        }
        if (!TextUtils.isEmpty(remarks)) {
            // Looks only at the last "(" in the text. If the text from there to the end mentions a
            // platform payment number in English or Chinese, everything from that bracket onward
            // is cut off. For example, "少辣(平台支付号码…)" becomes "少辣". The trimmed text replaces the
            // stored field.
            int index = remarks.lastIndexOf("(");
            if (index > -1) {
                String temp = remarks.substring(index);
                if (temp.contains("Platform payment number") || temp.contains("平台支付号码")) {
                    remarks = remarks.substring(0, index);
                }
            }
        }

        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getWarnMessage() {
        return warnMessage;
    }

    public void setWarnMessage(String warnMessage) {
        this.warnMessage = warnMessage;
    }

    public String getUniqueAppId() {
        return uniqueAppId;
    }

    public void setUniqueAppId(String uniqueAppId) {
        this.uniqueAppId = uniqueAppId;
    }


    public String getKdsLocalName() {
        return kdsLocalName;
    }

    public void setKdsLocalName(String kdsLocalName) {
        this.kdsLocalName = kdsLocalName;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getReservationTime() {
        // Stores an empty string in place of null, so later reads and serialization see "" rather
        // than null.
        if (reservationTime == null) {
            reservationTime = "";
        }
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public long getQueuingNumberUid() {
        return queuingNumberUid;
    }

    public void setQueuingNumberUid(long queuingNumberUid) {
        this.queuingNumberUid = queuingNumberUid;
    }

    public long getCrossStorePrintInfoUid() {
        return crossStorePrintInfoUid;
    }

    public void setCrossStorePrintInfoUid(long crossStorePrintInfoUid) {
        this.crossStorePrintInfoUid = crossStorePrintInfoUid;
    }

    public long getCrossStoreFromUserId() {
        return crossStoreFromUserId;
    }

    public void setCrossStoreFromUserId(long crossStoreFromUserId) {
        this.crossStoreFromUserId = crossStoreFromUserId;
    }

    public String getReservationTel() {
        // Same null-to-empty normalization as the reservation time. getRemarks reads the raw
        // field, so it skips phone removal until a phone number is set.
        if (reservationTel == null) {// 预约手机
            reservationTel = "";
        }
        return reservationTel;
    }

    public void setReservationTel(String reservationTel) {
        this.reservationTel = reservationTel;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String storeName) {
        StoreName = storeName;
    }

    public String getPickupStoreName() {
        return pickupStoreName;
    }

    public void setPickupStoreName(String pickupStoreName) {
        this.pickupStoreName = pickupStoreName;
    }

    public String getPickerTel() {
        // Replaces null with "" in the field itself, so this getter never returns null.
        if (pickerTel == null) {// 取货电话
            pickerTel = "";
        }
        return pickerTel;
    }

    public void setPickerTel(String pickerTel) {
        this.pickerTel = pickerTel;
    }

    public long getAppointmentUid() {
        return AppointmentUid;
    }

    public void setAppointmentUid(long appointmentUid) {
        AppointmentUid = appointmentUid;
    }

    public String getPickerName() {
        return pickerName;
    }

    public void setPickerName(String pickerName) {
        this.pickerName = pickerName;
    }

    public BigDecimal getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        TotalAmount = totalAmount;
    }

    public BigDecimal getDiscountAmount() {
        return DiscountAmount;
    }

    public void setDiscountAmount(BigDecimal discountAmount) {
        DiscountAmount = discountAmount;
    }

    public BigDecimal getRealAmount() {
        return RealAmount;
    }

    public void setRealAmount(BigDecimal realAmount) {
        RealAmount = realAmount;
    }

    public int getOperatingStatus() {
        return operatingStatus;
    }

    public void setOperatingStatus(int operatingStatus) {
        this.operatingStatus = operatingStatus;
    }

    public String getAppointmentOrderNO() {
        // Empty or null becomes the fixed default text and is stored. After setting an empty
        // value, the next read returns the default, never the empty value.
        if (TextUtils.isEmpty(AppointmentOrderNO)) {// 手工单号为空时，给默认值
            AppointmentOrderNO = "无手工单号";
        }
        return AppointmentOrderNO;
    }

    public void setAppointmentOrderNO(String appointmentOrderNO) {
        AppointmentOrderNO = appointmentOrderNO;
    }

    public int getTakeType() {
        return TakeType;
    }

    public void setTakeType(int takeType) {
        TakeType = takeType;
    }

    public String getTakeMsg() {
        // Null becomes "" and is stored, which keeps the comparison in isEditReservationOrder free
        // of nulls on the original order's side.
        if (TakeMsg == null) {
            TakeMsg = "";
        }
        return TakeMsg;
    }

    public void setTakeMsg(String takeMsg) {
        TakeMsg = takeMsg;
    }

    public String getStoreTel() {
        return StoreTel;
    }

    public void setStoreTel(String storeTel) {
        StoreTel = storeTel;
    }

    public String getStoreAddress() {
        return StoreAddress;
    }

    public void setStoreAddress(String storeAddress) {
        StoreAddress = storeAddress;
    }

    public int getIsEditReservationOrder() {
        return isEditReservationOrder;
    }

    public void setIsEditReservationOrder(int isEditReservationOrder) {
        this.isEditReservationOrder = isEditReservationOrder;
    }

    public KitchenOrderEditState getKitchenOrderEditState() {
        // Lazy creation keeps the return value non-null. Callers may change the returned object
        // directly without calling the setter.
        if (kitchenOrderEditState == null) {
            kitchenOrderEditState = new KitchenOrderEditState();
        }
        return kitchenOrderEditState;
    }

    public void setKitchenOrderEditState(KitchenOrderEditState kitchenOrderEditState) {
        this.kitchenOrderEditState = kitchenOrderEditState;
    }

    public long getOriginalHangOrderUid() {
        return originalHangOrderUid;
    }

    public void setOriginalHangOrderUid(long originalHangOrderUid) {
        this.originalHangOrderUid = originalHangOrderUid;
    }

    public String getSysAppointmentNo() {
        return sysAppointmentNo;
    }

    public void setSysAppointmentNo(String sysAppointmentNo) {
        this.sysAppointmentNo = sysAppointmentNo;
    }

    /**
     * 未设置时，按订单来源和配送方式推算
     */
    public int getIsDine() {
        // Derivation runs only while the field is 0. A real takeaway value of 0 is recomputed on
        // every call, while a derived 1 is stored and sticks. With no orderSource the order counts
        // as dine-in.
        if (IsDine == 0) {
            if (TextUtils.isEmpty(orderSource)) {
                IsDine = 1;
            } else { // 自营线上单 in（1，2，3）

                // Only sources starting with "ZIYING" are derived here; isZiYingWebOrder uses
                // contains instead. deliveryType 1 or 2 gives dine-in, and 3 gives dine-in only
                // when a reservation time is set. Example: source "ZIYING_WAIMAI", deliveryType 3,
                // empty reservationTime leaves 0, so isTakeOutOrderTypeV2 returns true. The null
                // check must come first, because unboxing a null deliveryType would throw.
                if (orderSource.startsWith("ZIYING") && deliveryType != null &&
                        (deliveryType == 1
                                || deliveryType == 2
                                || (deliveryType == 3 && !TextUtils.isEmpty(reservationTime))
                        )) {
                    IsDine = 1;
                }
            }

        }
        return IsDine;
    }

    public void setIsDine(int isDine) {
        IsDine = isDine;
    }

    public int getV2_state() {
        return v2_state;
    }

    public void setV2_state(int v2_state) {
        this.v2_state = v2_state;
    }

    public Integer getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(Integer deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getMarkNo() {
        return markNo;
    }

    public void setMarkNo(long markNo) {
        this.markNo = markNo;
    }

    public boolean getIsCalled() {
        return isCalled;
    }

    public void setCalled(boolean called) {
        isCalled = called;
    }

    /**
     * 重写判断是否是同一个item的方法
     */
    @Override
    public boolean equals(Object obj) {
        // Requires the exact class, so subclass instances fall through to Object identity in
        // super.equals.
        if (obj != null && obj.getClass() == KitchenOrderMo.class) {
            KitchenOrderMo kitchenOrder = (KitchenOrderMo) obj;
            // The branch is chosen by the other order's markNo, not by this one's. If the other's
            // is nonzero, the two markNo values must match, even when this order's markNo is zero.
            if (kitchenOrder.getMarkNo() != 0) {
                return kitchenOrder.getMarkNo() == markNo;
            } else {
                // The other order's name goes through its getter, which cleans and stores it,
                // while this order's raw field is compared as is. For example, the other's
                // "手机点餐A12" reads as "A12" and matches only if this numberName already equals
                // "A12".
                if (StringUtil.isStringNotNull(kitchenOrder.getNumberName())) {
                    return kitchenOrder.getNumberName().equals(numberName);
                } else {
                    // With no markNo and no usable name, even the same instance compared with
                    // itself returns false.
                    return false;
                }
            }
        } else {
            return super.equals(obj);
        }
    }

    /**
     * 是否来自自营点餐
     */
    public boolean isZiYingWebOrder() {
        if (TextUtils.isEmpty(orderSource)) {
            return false;
        } else {
            // Any source containing "ZIYING" counts, so both the mini-app and waimai sources
            // checked below also make this true.
            if (orderSource.contains("ZIYING")) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean isZiYingMinAppOrder() {
        if (TextUtils.isEmpty(orderSource)) {
            return false;
        } else {
            // Case-insensitive exact match, so "ziying_miniapp" matches but a longer source
            // containing that text does not.
            return orderSource.equalsIgnoreCase("ZIYING_MINIAPP");
        }
    }

    public boolean isZiYingWaiMaiOrder() {
        if (TextUtils.isEmpty(orderSource)) {
            return false;
        } else {
            // Exact, case-insensitive match on the waimai source value, unlike the contains test
            // in isZiYingWebOrder.
            return orderSource.equalsIgnoreCase("ZIYING_WAIMAI");
        }
    }

    public boolean isTakeOutOrderTypeV2() {
        // Goes through getIsDine, so this check may itself write a derived value of 1 into IsDine.
        return getIsDine() == 0;
    }

    public boolean isStoreOrderTypeV2() {
        // Plain negation: any IsDine value other than 0, after derivation, counts as a store
        // order.
        return !isTakeOutOrderTypeV2();
    }

    /**
     * 下单时间距今是否超过设定的超时时长，且开启了超时提醒
     */
    public boolean isTimeOutWarnV2() {
        // The elapsed time from datetime to now comes from DateUtils and is compared with the
        // configured timeout, parsed as a long. A non-numeric timeout makes Long.parseLong throw
        // NumberFormatException. Both values are computed before the alarm-enabled flag is
        // checked, so the parse runs even when alarms are off.
        long timeDistanceStart = DateUtils.getDistanceTime(datetime, DateUtils.getCurrentDateStr());
        return timeDistanceStart > Long.parseLong(KdsTimeoutConfig.getTimeoutMinute()) && KdsTimeoutConfig.isTimeoutAlarmEnabled();
    }

    /**
     * 设置订单 v2 状态，同时包括所有单品的完成状态
     */
    public void setV2StateIncludeItem(int v2State) {
        // The order state is set before the loop. productItems must be non-null, since iterating a
        // null list throws NullPointerException after v2_state has already changed.
        this.v2_state = v2State;

        for (KitchenProductItem item : this.productItems) {
            item.setCompleteV2State(v2State);
        }

    }

    //是否是待完成状态
    public boolean isUnCompleteProcess() {
        // Only codes 0 and 2 count as unfinished; every other v2_state value, including ones never
        // assigned here, reads as complete.
        return v2_state == 0 || v2_state == 2;
    }

    //操作状态(新增)
    public static final int OPERATING_STATUS_NEW = 0;
    //操作状态(已接单)
    public static final int OPERATING_STATUS_RECEIVED = 1;
    //操作状态(已完成)
    public static final int OPERATING_STATUS_FINISHED = 2;
    //操作状态(完成后等待配送)
    public static final int OPERATING_STATUS_FINISHED_WAIT_TRANSFER = 21;
    //操作状态（手动删除的KDS订单）
    public static final int OPERATING_STATUS_DEL = 3;
    //操作状态(所有状态)
    public static final int OPERATING_STATUS_ALL = 66;
}
