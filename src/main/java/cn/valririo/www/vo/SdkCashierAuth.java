/*
 * Declares the numeric permission ids the client checks, and represents one grant row that ties a
 * cashier to an SdkAuth with an enable flag and timestamps. SdkCashier.hasAuth and existAuth match
 * a requested id against getSdkAuth().getUid() of each grant, so the constants here are the values
 * callers pass in. The constants are static, so serialization never writes them. Only the instance
 * fields below travel when a grant is serialized.
 */
package cn.valririo.www.vo;

import java.io.Serializable;

/**
 * 用户权限类.
 */
public class SdkCashierAuth implements Serializable {
    /**
     * The transient modifier changes nothing on static fields, which are never serialized anyway.
     * This id is the only negative value declared here.
     */
    public static final transient long AUTHID_NONE = -1;

    public static final transient long AUTHID_SYSTEM_SETTING = 222220;
    public static final transient long AUTHID_LOWEST_DISCOUNT = 222222;
    public static final transient long AUTHID_LOWEST_PRICE = 222223;
    public static final transient long AUTHID_CHECKOUT = 222221;
    //收银台
    public static final transient long AUTHID_RECEIPT_REVERSE = 160004469954579202L;
    public static final transient long AUTHID_RECEIPT_REVERSE_AND_REUSE = 146312116024161518L;

    public static final transient long AUTHID_NEGATIVE_REVERSE = 1546936769524765052L;//负结单
    public static final transient long AUTHID_PRODUCE_NEGATIVE_INPUT = 1356752338915774807L;
    public static final transient long AUTHID_FORBID_MANUAL_EXCHANGE = 1546936201905271241L;//手工兑换
    public static final transient long AUTHID_CARD2CA_RECHARGE = 1546936744130384099L;//现金转会员卡余额
    public static final transient long AUTHID_MODIFY_PRODUCT_PRICE = 1356752322002306705L;
    public static final transient long AUTHID_PRODUCT_RETURN = 1382324675028800625L; //退货
    public static final transient long AUTHID_WEIGHT_REFUND = 1670220230626213788L; //称重退货
    public static final transient long AUTHID_UPDATE_CUSTOMER_PASSWORD = 1726726486186448645L; //修改顾客登录密码
    public static final transient long AUTHID_MODIFY_RECEIPT_PRICE = 1356752337446494220L;
    public static final transient long AUTHID_FORBID_PRODUCT_GIFT = 1473430314500210927L;
    public static final transient long AUTHID_FORBID_DISCARD = 1401955886445701772L;
    public static final transient long AUTHID_SHOW_PRODUCT_BUYPRICE = 1376879633495704861L;
    public static final transient long AUTHID_WEB_ORDER_CANCELLATION = 1487628314963362472L;
    public static final transient long AUTHID_PRE_ORDER_CANCELLATION = 1387886773785860014L; //预订单取消
    public static final transient long AUTHID_WEB_ORDER_REFUND = 1670120230626213777L;
    public static final transient long AUTHID_WEB_ORDER_AFTER_SALE = 1599132058682344916L; //在线订单售后
    public static final transient long AUTHID_FORBID_ZERO_CHECK = 1604401832022021415L;
    public static final transient long AUTHID_COMMIT_CHECK = 1604401588414652841L;
    public static final transient long AUTHID_AUDIT_CHECK = 1604401832021562101L;
    public static final transient long AUTHID_FORBID_NO_CODE = 1369635735297559806L;
    public static final transient long AUTHID_MODE_WHOLESALE = 1356752375023624497L;//批发模式
    public static final transient long AUTHID_EXTEND_PASS_PRODUCT = 1359303148917950927L;
    public static final transient long AUTHID_FORBID_INPUT_PREPAID_CARD = 1356752201808131018L;
    /**
     * One of the seven ids that SdkCashier.hasAuth treats as granted when the cashier has no grant
     * entry for it.
     */
    public static final transient long AUTHID_ADJUST_PRODUCT_PRICE = 1623053330421410274L;
    public static final transient long AUTHID_SHOW_OUT_PRICE = 1487215197754462327L; //出入库单，显示进价

    //日结
    public static final transient long AUTHID_FORBID_DAILY_STATEMENT = 1356752338915953766L;
    public static final transient long AUTHID_FORBID_STORE_DAILY = 1356752338915953766L;

    public static final transient long AUTHID_LOCK_SCREEN = 1356752382464682543L;
    public static final transient long AUTHID_FORBID_CUSTOMER_ADD = 1369619075620716938L; //禁止新增顾客

    //商品设置
    public static final transient long AUTHID_CHECK_CHAIN_STOCK = 1369619075620859455L;

    //上下货
    public static final transient long AUTHID_FLOW_OUT = 1369620170904171735L;
    public static final transient long AUTHID_FLOW_IN = 1356752396878970742L;
    public static final transient long AUTHID_OPEN_DRAWN = 1356752315528154852L;//开钱箱
    /**
     * Holds the same value as AUTHID_ACCOUNT_EXCHANGE, so a grant that satisfies one also
     * satisfies the other.
     */
    public static final transient long AUTHID_DISCARD = 1369619075620445801L;
    //盲盘
    public static final transient long AUTHID_BLIND_HANDOVER = 1382324675028873891L; //盲盘交接
    public static final transient long AUTHID_DISABLE_PRODUCT = 1625045733895762729L; //禁用盲盘商品

    public static final transient long AUTHID_EDIT_PRODUCT_STOCK = 1369619075620503731L;

    public static final transient long AUTHID_AUDIT = 1369619075620180713L;

    public static final transient long AUTHID_ENTER_YUN = 1369619075620833381L;

    //编辑收货单
    public static final transient long AUTHID_EDIT_FLOW_OUT = 1620465769038747898L;

    public static final transient long AUTHID_MODIFY_RECEIPT_DST = 1356752344715408820L;
    public static final transient long AUTHID_MODIFY_PRODUCT_DST = 1356752328991462543L;
    public static final transient long AUTHID_REFUND_PASS_PRODUCT = 1369619075620298463L;
    public static final transient long AUTHID_NO_CARD_SEARCH = 1369619075620577562L;
    public static final transient long AUTHID_CHECK_HISTORY = 1369619075620456481L;
    public static final transient long AUTHID_CHECK_NOT_COMMIT = 1473430314500210940L;
    public static final transient long AUTHID_STOCK_CHECK = 1393235705915497972L;
    public static final transient long AUTHID_EDIT_FLOW_PRICE = 1350603183915852799L;

    public static final transient long AUTHID_CUSTOMER_RECHARGE = 1376285462371437378L;
    /**
     * Granted by default in SdkCashier.hasAuth when no grant entry exists. It differs from
     * AUTHID_FLOW_REQUEST, which is denied by default.
     */
    public static final transient long AUTHID_FLOW_IN_COMMIT = 1393235742745002816L;
    public static final transient long AUTHID_REMOVE_FROM_CART = 1533391464052506157L;
    /**
     * Shares its value with AUTHID_REMOVE_FROM_CART on the previous line. Because this id is in
     * hasAuth's default-granted list, AUTHID_REMOVE_FROM_CART is granted by default too.
     */
    public static final transient long AUTHID_DELETE_PRODUCT = 1533391464052506157L;
    /**
     * Same value as AUTHID_DISCARD, so both names resolve to one grant.
     */
    public static final transient long AUTHID_ACCOUNT_EXCHANGE = 1369619075620445801L;
    public static final transient long AUTHID_CUSTOMER_EDIT = 1369619075620716937L;
    public static final transient long AUTHID_UDPDATE_PRODUCT = 1393235727077015344L;
    public static final transient long AUTHID_FORBID_EDIT_CUSTOMER_CATEGORY = 1565232655475777109L;
    public static final transient long AUTHID_REQUEST_DISCARD = 1618890087942351499L;
    public static final transient long AUTHID_RECHARGE_INVAILD = 1618890091953060318L;
    public static final transient long AUTHID_CONFIRM_DISCARD = 1618890091548638272L;
    public static final transient long AUTHID_HANDOVER_DEATIL = 1369619075620681065L;
    /**
     * This and AUTHID_CONFIRM_FLOW_OUT on the next line are both granted by default in
     * SdkCashier.hasAuth.
     */
    public static final transient long AUTHID_FLOW_OUT_REFUND_OUT = 1592378149779266915L;
    public static final transient long AUTHID_CONFIRM_FLOW_OUT = 1718891192022030901L;
    public static final transient long AUTHID_SORTING_FLOW_OUT = 1657263112514416332L;
    public static final transient long AUTHID_REPRINT_RECEIPT = 1369619075620792870L; //重打小票
    public static final transient long AUTHID_FLOW_REQUEST = 1393235742745002815L;//申请出库单
    public static final transient long AUTHID_BAKERY_KITCHEN = 1647939552085708757L; //面包房制作清单
    public static final transient long AUTHID_SELF_CHECKOUT = 1673520230524111477L; //允许手机扫码收银
    public static final transient long AUTHID_OUTBOUND = 1818881192022051101L; //出入库单出库操作
    /**
     * Also in hasAuth's default-granted list, like AUTHID_DEL_MUL_SORTING_LOG below.
     */
    public static final transient long AUTHID_EDIT_GIFT_MONEY = 1597596779113425240L;
    public static final transient long AUTHID_EDIT_PARTNER = 1635845133418500281L; // 供货商编辑

    public static final transient long AUTHID_DEL_RECEIPT = 1377242648924369935L; //删小票权限

    public static final transient long AUTHID_DEL_MUL_SORTING_LOG = 1657202402261722779L; //删掉权限

    public static final transient long AUTHID_FORBID_HAND_ORDER = 1721804323489124745L; //禁用手工单，不让保存手工单

    public static final transient long AUTHID_DEL_HANGE_RECEIPT = 1383290484018525230L; //删除挂单小票权限

    public static final transient long AUTHID_CHINESE_FOOD_APPOINTMENT = 1723534211490607649L; //中餐预约号预约列表

    public static final transient long AUTHID_CHINESE_FOOD_RFID_BINDING = 1717039793204994245L; //中餐预约号绑定RFID

    /**
     * A fixed serialVersionUID keeps previously serialized grants readable after compatible
     * changes to the instance fields.
     */
    private static final long serialVersionUID = -3367716821390403931L;
    private long uid;
    /**
     * Back-reference to the owning cashier, while SdkCashier keeps a list of grants. Serializing
     * either side also writes the other, and Java serialization resolves the cycle through shared
     * object references.
     */
    private SdkCashier sdkCashier;
    /**
     * Its uid is the value compared with the AUTHID constants. SdkCashier's checks call getUid on
     * it for every grant in the list, so it must be set on each grant placed there.
     */
    private SdkAuth sdkAuth;
    /**
     * SdkCashier.hasAuth treats only the value 1 as enabled and any other value as denied.
     * existAuth ignores this field.
     */
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * Leaves sdkCashier and sdkAuth null, so such a grant needs setSdkAuth before it sits in a
     * cashier's list that hasAuth or existAuth scans.
     */
    public SdkCashierAuth(long uid) {
        this.uid = uid;
    }

    public SdkCashierAuth(long uid, SdkCashier sdkCashier, SdkAuth sdkAuth, int enable, String createdDatetime, String updatedDatetime) {
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkAuth = sdkAuth;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public SdkAuth getSdkAuth() {
        return sdkAuth;
    }

    public void setSdkAuth(SdkAuth sdkAuth) {
        this.sdkAuth = sdkAuth;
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
}
