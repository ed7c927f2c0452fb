/*
 * Holds one payment method as a serializable bean, identified by an integer code and a name,
 * together with the catalog of code, name, prefix and suffix constants that the checks in the
 * class compare against. Each classification method tests the instance in one of three ways: its
 * code against a fixed group of constants, its name by prefix, suffix or substring, or its code
 * against lists held in RamStatic. Equality and hashing use the code alone. Static factories
 * return a shared placeholder, a fresh subsidy method, or a method looked up by code, and the
 * lookup falls back to PaymentSwitchTable for codes outside its switch. Any check that compares
 * code with == unboxes it, so those checks need a non-null code.
 */
package cn.valririo.www.vo;

import android.text.TextUtils;

import cn.valririo.www.adyen.AdyenPaymentHelper;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.PaymentSwitchTable;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

/**
 * Instances are mutable and every field is set through a setter. Two instances with the same code
 * but different names, channels or surcharges count as equal, so a hash set or map keeps only one
 * of them.
 */
public class SdkCustomerPayMethod implements Serializable {
    public static final int CODE_POINT_EX_PRODUCT = 9;//积分兑换
    public static final int CODE_POINT_EX_MONEY = 10;
    public static final int CODE_CUSTOMER = 2;//储值
    public static final int CODE_PASS_PRODUCT = 4;
    /**
     * The shared instance returned by NULL() carries this code.
     */
    public static final int CODE_NULL = 0; //占位用的初始值

    /**
     * Every new instance starts with this orderNum, including the instances built by the static
     * factories.
     */
    public static final int DEFAULT_ORDER_NUMBER = 100;

    public static final int CODE_CASH = 1;//现金
    public static final int CODE_UNION = 3;//银联
    public static final int CODE_ALIPAY = 11;//支付宝
    public static final int CODE_WXPAY = 13;//微信
    public static final int CODE_JDPAY = 12;//京东
    public static final int CODE_WXPAY_SCAN = 14;//微信扫码支付
    public static final int CODE_ALIPAY_SCAN = 15;//支付宝扫码支付
    public static final int CODE_JDPAY_SCAN = 16;//京东扫描支付
    public static final int CODE_ESHOP_WEIXIN = 17;//微信
    public static final int CODE_ESHOP_ALIPAY = 8;//支付宝
    public static final int CODE_ESHOP_CASH = 6;//现金支付
    public static final int CODE_ESHOP_CUSTOMER = 7;//储值

    /**
     * The face-pay codes in this group are matched by isAlipayFacePay and isWxFacePay;
     * CODE_ICBC_FACE is only named in getSdkCustomerPayMethodWithCode.
     */
    public static final int CODE_ALIPAY_BRUSH_FACE = -1100;//支付宝人脸支付
    public static final int CODE_WX_BRUSH_FACE = -1041;// 微信人脸支付
    public static final int CODE_JD_ALIPAY_BRUSH_FACE = -1009;// 京东支付宝人脸支付
    public static final int CODE_KX_ALIPAY_BRUSH_FACE = -326; // 支付宝人脸支付
    public static final int CODE_MSF_ALIPAY_BRUSH_FACE = -325; // 支付宝人脸支付
    public static final int CODE_HZF_ALIPAY_BRUSH_FACE = -305; // 支付宝人脸支付
    public static final int CODE_ICBC_FACE = -1163; // 工行智慧收银

    public static final int CODE_COMBINE_SCAN = -1200;//聚合主扫
    /**
     * Checked by isTradingAreaPay, and a method with this code makes notSupportCombinePay return
     * true.
     */
    public static final int CODE_TRADING_AREA = -1600;

    public static final int CODE_SK_CARD = -2008;//SK园区卡
    public static final int CODE_KOOLPOS = 20;
    public static final int CODE_LANDFONE = -2000;//神思朗方刷卡机
    public static final int CODE_NEWCAPEC = -2009;//新开普
    public static final int CODE_SYNJONES = -2001;//新中新
    public static final int CODE_NEWLAND = -1071;// 新大陆
    public static final int CODE_ELEBE = -1014;
    public static final int CODE_DINING_CAR = -2010;// 餐车线上实收
    public static final int CODE_ECARD = -2004;//新开普A711
    public static final int CODE_LANDI_CONSUME = -114;   //银行卡消费
    public static final int CODE_REFUND = -119;   // 退款
    public static final int CODE_LANDI_SCAN_CONSUME = -115;   // 主扫
    public static final int CODE_LANDI_SCAN_CSB_CONSUME_ALIPAY = -117;    //CSB绑定银联主动扫码下单Ali
    public static final int CODE_LANDI_SCAN_CSB_CONSUME_UNIONPAY = -118;    //CSB绑定银联主动扫码下单UnionPay
    public static final int CODE_LANDI_SCAN_CSB_CONSUME_WECHAT = -116;    //CSB绑定银联主动扫码下单WeChat
    public static final int CODE_SUBSIDY = -2003;//补贴
    public static final int CODE_DAI_JIN_QUAN = -201;//代金券
    public static final int CODE_TYRO = -205;
    public static final int CODE_PREPAID_CARD = 48;// 预付卡
    public static final int CODE_SUNMI_SCAN = -177;// 商米主扫
    public static final int CODE_SUNMI_CARD = -178;// 商米刷卡
    public static final int CODE_SUNMI_FACE = -309;// 商米刷脸
    public static final int CODE_JL_SCAN_PAY = -1270;// 主扫
    public static final int CODE_JL_CARD_PAY = -1271;// 刷卡
    public static final int CODE_SUNMI_PREPAID_CARD = -1277; //商米预付卡
    public static final int CODE_CEB_CARD = -2005; //光大刷卡
    public static final int CODE_CEB_FACE = -2006; //光大人脸
    public static final int CODE_ICBC_BARCODE = -312; //工行收银台
    public static final int CODE_ICBC_CARD = -313; //工行收银台
    public static final int CODE_WORLD_PAY = -256;
    public static final int CODE_UMS_SCAN = 86;
    public static final int CODE_WEEBOPAY = -1186;
    public static final int CODE_CHUAN_BO = -880;
    public static final int CODE_JIAN_DA = -1362;
    public static final int CODE_SHOPPING_CARD = 19; // 购物卡
    public static final int CODE_ZIYING_PLATFORM = -1048;// 自营平台
    public static final int CODE_PLATFORM_BALANCE_PAY = 96;
    public static final int CODE_LIANGPIN_CUSTOMER = 179;
    public static final int CODE_XGD = -1307;
    public static final int CODE_XMSMK = -327; // 厦门市民卡
    public static final int CODE_BAIDU = 41; // 百度
    public static final int CODE_CLIENT_CAN_POS_WEIXIN = 80; // 客显可以扫微信
    public static final int CODE_CLIENT_CAN_POS_ALIPAY = 81; // 客显可以扫支付宝
    public static final int CODE_CLIENT_CAN_POS_YINGLIANG = 84; // 客显可以扫银联
    public static final int CODE_POS_CAN_CLIENT_WEIXIN = 78;
    public static final int CODE_POS_CAN_CLIENT_ALIPAY = 79;
    public static final int CODE_WANGPOS_BANK = 42;
    public static final int CODE_WANGPOS_ALIPAY = 43; // 支付宝
    public static final int CODE_WANGPOS_WX = 44; // 微信
    public static final int CODE_MINSHENG_BANK = 45;
    public static final int CODE_MINSHENG_ALIPAY = 46; // 支付宝
    public static final int CODE_MINSHENG_WX = 47; // 微信
    public static final int CODE_ALLINPAY = 23; // 通联
    /**
     * This code is not in the getSdkCustomerPayMethodWithCode switch, but isOnlinePay treats it as
     * online.
     */
    public static final int CODE_INNER_COMBINE_ALIPAY_WXPAY = -999999999;
    public static final int CODE_ALLINPAY_ALI = 50; // 通联支付宝
    public static final int CODE_ALLINPAY_WX = 51; // 通联微信
    public static final int CODE_ALLINPAY_SCAN = -10007; // 通联主扫
    public static final int CODE_ALLINPAY_BANK = 49; // 通联银行卡
    public static final int CODE_ALLINPAY_BD = 52; // 通联百度钱包
    public static final int CODE_ALLINPAY_ALP = 53; // 通联支付宝钱包
    public static final int CODE_DATA_YIWO = -1121;
    public static final int CODE_DATA_LOOK = -1111;
    public static final int CODE_INNER_NULL = -999999998; // 内部使用
    public static final int CODE_SXF_ALI = 61; // 随行付支付宝
    public static final int CODE_SXF_WX = 60; // 随行付微信
    public static final int CODE_SXF_BANK = 62; // 随行付
    public static final int CODE_SXF_BANK_SCAN = 63; // 随行付自助微信支付宝
    public static final int CODE_SXF_POS = -881;
    public static final int CODE_SXF_SCAN = -10002;
    public static final int CODE_UMP_WX = 55;
    public static final int CODE_UMP_ALI = 56;
    public static final int CODE_UMP_BANK = 57;
    public static final int CODE_UMP_YL_SCAN = 59;
    public static final int CODE_UMP_SCAN = -10001;
    public static final int CODE_UNION_ALI = -237; // 银联支付宝
    public static final int CODE_UNION_WX = -238; // 银联微信
    public static final int CODE_BLIND_BOX_PREPAYMENT = -171; // 盲盒预付款
    public static final int CODE_PREPAY = 54; // 预收款
    public static final int CODE_KOUBEI = -193; // 口碑线上收银
    public static final int CODE_ALIPAY_YINBAOFU = -2900; // 支付宝
    public static final int CODE_OCBC_SALE = -10005; // OCBC 聚合Sale
    public static final int CODE_OCBC_SCAN = -10006; // OCBC 聚合Scan
    public static final int CODE_WX_ALIPAY = -10004; // 微信支付宝聚合Scan
    public static final int CODE_LKL_SCAN = -110; // 拉卡拉聚合支付
    public static final int CODE_LKL_CARD = -111; // 拉卡拉刷卡
    public static final int CODE_FUIOU_UNION = -204;  // 富友银联
    public static final int CODE_FUIOU_WX = -203;  // 富友微信
    public static final int CODE_FUIOU_ALI = -202;  // 富友支付宝
    public static final int CODE_BESTPAY = -1051;  // 天翼支付
    public static final int CODE_FUIOU_BESTPAY = -219;  // 富友天翼支付
    public static final int CODE_FUIOU_BANK = -80;  // 富友银行卡
    public static final int CODE_FUIOU_LOCAL = -30002;  // 小票打印富友模板
    public static final int CODE_HUIFU_SCAN_UNION = -189; // 汇付银联
    public static final int CODE_HUIFU_SCAN_WXPAY = -191; // 汇付微信
    public static final int CODE_HUIFU_SCAN_ALIPAY = -192; // 汇付支付宝
    public static final int CODE_HUIFU_BANK = -190; // 汇付银行卡
    public static final int CODE_HUIFU_LOCAL = -30001; // 小票打印本地模板
    public static final int CODE_UNION_CARD = -240; // 银联刷卡
    public static final int CODE_UNION_BARCODE = -239; // 银联扫码
    public static final int CODE_UNION_BARCODE_LOCAL = -30003; // 小票打印银联刷卡本地模板
    public static final int CODE_SHENG_SI_DA = -879;
    public static final int CODE_YU_SHOU = 64; // 定金全款支付结算
    public static final int CODE_NET_ORDER = -20000; // 网络订单
    public static final int CODE_TAKEOUT_ORDER = -20001; // 外卖单
    public static final int CODE_DOUYIN = -30000;
    public static final int CODE_IBOX_ALI = -51;  // 智盒支付宝
    public static final int CODE_IBOX_WX = -50;  // 智盒微信
    public static final int CODE_MINI_APP = 34;  // 小程序
    public static final int CODE_CHINA_UMS_CARD = -1272;
    public static final int CODE_CHINA_UMS_FACE = -2007;
    public static final int CODE_CHINA_UMS_PRE_CARD = -85; // 预付卡
    public static final int CODE_COUPON = -5000;  // 优惠券
    public static final int CODE_COUPON_MEITUAN = -5001;  // 优惠券
    public static final int CODE_COUPON_COCO = -5002;  // 优惠券
    public static final int CODE_COUPON_MEITUAN_COCO = -5003;  // 优惠券
    public static final int CODE_COUPON_MEITUAN_SELF = -5009;  // 优惠券
    public static final int CODE_GUA_ZHANG = -700; // 挂账
    public static final int CODE_GUA_ZHANG_BALANCE = -701; // 挂账余额
    public static final int CODE_HANGING = -600; // 挂起
    /**
     * isAlipayFacePay treats CODE_ABCP as face pay even though no face suffix is involved.
     */
    public static final int CODE_ABCP = 99; // ABC 支付生成的码
    public static final int CODE_VALRIRIO = -2002;
    public static final int CODE_ADYEN_ONLINE_PAY = -1633; // adyen 在线支付
    public static final int CODE_ADYEN_CARD_PAY = -501; // adyen 刷卡支付
    public static final int CODE_ADYEN_POS_SCAN_CLIENT = -502; // adyen 虚拟主扫
    public static final int CODE_ADYEN_CLIENT_SCAN_POS = -503; // adyen 扫码托管
    public static final int CODE_ADYEN_CLIENT_SCAN_SUB_SCREEN = -504; // adyen 扫码线上展示
    public static final int CODE_ADYEN_CARD_SURCHARGE = -5012; // adyen 刷卡附加费
    public static final int CODE_EBISU_PAY = -505;
    public static final int CODE_VALRIRIO_WX_MINI_APP = -2903; // 微信支付宝小程序
    public static final int CODE_LUSHANGTONG = -1199; // 路商通
    public static final int CODE_LKL_ALI = -105; // 拉卡拉支付宝
    public static final int CODE_LKL_WX = -106; // 拉卡拉微信
    public static final int CODE_LKL_BANK = -104; // 拉卡拉银行卡
    public static final int CODE_LKL_UNION = -107; // 拉卡拉银联
    public static final int CODE_LKL_BSC = -10003;
    public static final int CODE_LKL_CSB_PAY = -166; //拉卡拉CSB
    public static final int CODE_LKL_BSC_PAY = -167; //拉卡拉BSC
    public static final int CODE_ZHENG_YUAN = -1151; //正元
    public static final int CODE_LZUELF = -1171; //兰大小精灵扫码
    public static final int CODE_LZUELF_CARD = -1169; //兰大小精灵刷卡
    public static final int CODE_JIDONG_WX_BRUSH_FACE = -1197; // 微信刷脸支付
    public static final int CODE_OCBC_JCB = -150;
    public static final int CODE_OCBC_UNIONPAY = -152;
    public static final int CODE_OCBC_NETS_FLASHPAY = 58;
    public static final int CODE_OCBC_AMERICAN_EXPERSS = -149;
    public static final int CODE_OCBC_VISA = -147;
    public static final int CODE_OCBC_MASTERCARD = -148;
    public static final int CODE_OCBC_EZ_LINK = -153;
    public static final int CODE_OCBC_DINERS = -151;
    public static final int CODE_ABC_JIAXING = -11111111;
    public static final int CODE_ABC_JIAXING_WXPAY = -1099; // 微信支付
    public static final int CODE_ABC_JIAXING_ALIPAY = -1097; // 支付宝支付
    public static final int CODE_ABC_JIAXING_UNIONPAY = -1101; // 银联支付
    public static final int CODE_TAIFUNG = -1185;
    public static final int CODE_MEITUAN = 39; // 美团
    public static final int CODE_ELEME = 40; // 饿了么
    /**
     * The ENABLE_* values are meant for the enable field; getSubsidyPayMethod sets ENABLE_EN.
     */
    public static final int ENABLE_DIS = 0; // 不使用
    public static final int ENABLE_EN = 1; // 使用
    public static final int ENABLE_DEL = 2; // 删除
    public static final int ENABLE_HIDE = 3; // 隐藏支付方式 即不收银也不储值和充值
    public static final int ENABLE_NOT_PAY = 4; // 可以储值和充值 但是不收银
    public static final int ENABLE_CONFIG_HIDE = 5;
    public static final String CUSTOMER_BALANCE_PAY = "储值卡";
    public static final String NAME_DAI_JIN_QUAN = "代金券";
    public static final String NAME_PREPARE_CARD = "预付卡";
    public static final String NAME_AFTER_PAY = "AfterPay";

    public static final String NAME_WXPAY = "wxpayInStore";
    public static final String NAME_ALIPAY = "alipayInStore";
    public static final String NAME_JDPAY = "jdpayInStore";

    public static final String NAME_WXPAY_SCAN = "clientScanWxPay";
    public static final String NAME_ALIPAY_SCAN = "clientScanAliPay";
    public static final String NAME_JDPAY_SCAN = "clientScanJdPay";
    public static final String NAME_POS_SCAN_JD = "posScanJdPay";
    /**
     * This name starts with PREFIX_VALRIRIO_OPENPAY and ends with SUFFIX_VALRIRIO_CLIENT_SCAN_POS,
     * so both isGeneralOpenPay and isClientScanPos return true for it.
     */
    public static final String NAME_COMBINE_SCAN = "pospalopenpay_abc.聚合主扫.clientscanpos";
    public static final String NAME_WXPAY_FACEPAY = "wxpay.facepay";

    public static final String ALIPAY_POS_SCAN_CLIENT = "支付宝.posscanclient";
    public static final String UNION_POS_SCAN_CLIENT = "银联支付.posscanclient";
    public static final String UNION_SCAN_POS_SCAN_CLIENT = "银联扫码.posscanclient";
    public static final String WXPAY_POS_SCAN_CLIENT = "微信.posscanclient";

    public static final String NAME_WXPAY_CN = "微信";
    public static final String NAME_ALIPAY_CN = "支付宝";
    public static final String NAME_JDPAY_CN = "京东钱包";

    public static final String PREFIX_VALRIRIO_OPENPAY = "pospalopenpay";//支付前缀
    public static final String PREFIX_VALRIRIO_PAY = "pospalopenpay_aggregation.银豹付";
    public static final String SUFFIX_VALRIRIO_PAY = "pospalopenpay_aggregation";//支付前缀
    /**
     * Has the same text as SUFFIX_MINI_APP_PAY; isMiniAppPay tests against this constant.
     */
    public static final String SUFFIX_VALRIRIO_MINIAPP = "miniapp";
    public static final String SUFFIX_VALRIRIO_CLIENT_SCAN_POS = "clientscanpos";

    /**
     * The name-based face checks (isWxFacePay, isJdFacePay, isAlipayFacePay, isGeneralFacePay)
     * look for this ending, and all but isGeneralFacePay also require a matching payChannel.
     */
    public static final String SUFFIX_FACE_PAY = "facepay";
    public static final String SUFFIX_MINI_APP_PAY = "miniapp";
    public static final String SUFFIX_VALRIRIO_POS_SCAN_CLIENT = "posscanclient"; // 虚拟主扫后缀

    public static final String NAME_ADYEN_CARD_PAYMENT = "Card Payment";
    public static final String NAME_ADYEN_CARD_SURCHARGE = "Card Surcharge";
    /**
     * payChannel is compared with these values ignoring case, so "ALIPAY" and "alipay" both match
     * PAY_CHANNEL_ALIPAY.
     */
    public static final String PAY_CHANNEL_ALIPAY = "Alipay";
    public static final String PAY_CHANNEL_WXPAY = "Wxpay";
    public static final String PAY_CHANNEL_JDPAY = "Jdpay";
    public static final String PAY_CHANNEL_UNYPAY = "Unpay";
    public static final String PAY_CHANNEL_ANYPAY = "Anypay";
    /**
     * 充值渠道
     */
    public static final int RECHARGE_CHANNEL_CODE_PAD = 2;
    /**
     * getRechargeChannelCode returns either this value or RECHARGE_CHANNEL_CODE_PAD.
     */
    public static final int RECHARGE_CHANNEL_CODE_PHONE = 3;

    /**
     * Instances stored in serialized form can only be read back while this value stays the same.
     */
    private static final long serialVersionUID = 5061645778121981750L;
    private long uid;
    /**
     * Boxed, so it can be null. equals and hashCode accept null, but the == checks and
     * isCouponPay's lookups unbox or dereference it.
     */
    private Integer code;
    private String name;
    private int enable;
    private String datetime;

    /**
     * Android string resource id; 0 means none, and getDisplayName then falls back to apiName.
     */
    private int displayNameId;
    private String apiName;

    private Integer useForRecharge;

    /**
     * Any rate that DecimalUtil.isPositive accepts makes hasSurcharge true, which in turn blocks
     * combined payment in notSupportCombinePay.
     */
    private BigDecimal surcharge; // 收费率

    /**
     * Starts at 1; getSubsidyPayMethod sets it to 1 explicitly as well.
     */
    private int showInClient = 1;//展示在客显的支付方式
    private int orderNum = DEFAULT_ORDER_NUMBER;
    private int isOem = 0;
    private boolean subScreenCls;
    /**
     * When non-empty, getDisplayName returns it ahead of displayNameId and apiName.
     */
    private String showName;
    private String payChannel;
    /**
     * Static, so it is not part of an instance's serialized state; NULL() creates it on first use.
     */
    private static SdkCustomerPayMethod NULL_PAY_METHOD;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public Integer getCode() {
        return code;
    }

    /**
     * code drives equals and hashCode, so changing it while the instance sits in a hash set or map
     * leaves it filed under the old hash.
     */
    public void setCode(Integer code) {
        this.code = code;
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

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public int getDisplayNameId() {
        return displayNameId;
    }

    public void setDisplayNameId(int displayNameId) {
        this.displayNameId = displayNameId;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public Integer getUseForRecharge() {
        return useForRecharge;
    }

    public void setUseForRecharge(Integer useForRecharge) {
        this.useForRecharge = useForRecharge;
    }

    public BigDecimal getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(BigDecimal surcharge) {
        this.surcharge = surcharge;
    }

    public int getShowInClient() {
        return showInClient;
    }

    public void setShowInClient(int showInClient) {
        this.showInClient = showInClient;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsOem() {
        return isOem;
    }

    public void setIsOem(int isOem) {
        this.isOem = isOem;
    }

    public boolean isSubScreenCls() {
        return subScreenCls;
    }

    public void setSubScreenCls(boolean subScreenCls) {
        this.subScreenCls = subScreenCls;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPayChannel() {
        return payChannel;
    }

    /**
     * The face checks read this value, so a facepay-suffixed name with a null or other channel is
     * still caught by isGeneralFacePay but not by the channel-specific checks.
     */
    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * Matches by name prefix only, so any name beginning with PREFIX_VALRIRIO_OPENPAY counts,
     * including NAME_COMBINE_SCAN and PREFIX_VALRIRIO_PAY. A null name gives false.
     */
    public boolean isGeneralOpenPay() {
        if (this.name != null) {
            return name.startsWith(SdkCustomerPayMethod.PREFIX_VALRIRIO_OPENPAY);
        }
        return false;
    }

    /**
     * pos主扫
     */
    public boolean isPosScanClient() {
        // A null name returns false even when code is CODE_ALIPAY or CODE_WXPAY, because the code
        // test only runs inside this branch.
        if (name != null) {
            // Either the code matches or the name ends with SUFFIX_VALRIRIO_POS_SCAN_CLIENT. For
            // example, ALIPAY_POS_SCAN_CLIENT matches by suffix whatever its code.
            return code == CODE_ALIPAY || code == CODE_WXPAY || name.endsWith(SdkCustomerPayMethod.SUFFIX_VALRIRIO_POS_SCAN_CLIENT);
        }
        return false;
    }

    /**
     * pos被扫
     */

    public boolean isClientScanPos() {
        // Suffix test only. NAME_COMBINE_SCAN ends with SUFFIX_VALRIRIO_CLIENT_SCAN_POS, so it
        // counts here and also in isGeneralOpenPay.
        if (name != null) {
            return name.endsWith(SdkCustomerPayMethod.SUFFIX_VALRIRIO_CLIENT_SCAN_POS);
        }
        return false;
    }

    public boolean isAllinPayScan() {
        // Each comparison unboxes code, so a null code throws a NullPointerException here, and the
        // same holds for the other code-group checks below.
        return this.code == SdkCustomerPayMethod.CODE_ALLINPAY_WX || this.code == SdkCustomerPayMethod.CODE_ALLINPAY_ALI
                || this.code == SdkCustomerPayMethod.CODE_ALLINPAY_BD || this.code == SdkCustomerPayMethod.CODE_ALLINPAY_ALP;
    }


    public boolean isUmpPayScan() {
        return this.code == SdkCustomerPayMethod.CODE_UMP_WX || this.code == SdkCustomerPayMethod.CODE_UMP_ALI || this.code == SdkCustomerPayMethod.CODE_UMP_YL_SCAN;
    }

    public boolean isSxfPayScan() {
        return this.code == SdkCustomerPayMethod.CODE_SXF_WX || this.code == SdkCustomerPayMethod.CODE_SXF_ALI || this.code == SdkCustomerPayMethod.CODE_SXF_BANK_SCAN;
    }


    public boolean isLklPayScan() {
        return this.code == SdkCustomerPayMethod.CODE_LKL_WX || this.code == SdkCustomerPayMethod.CODE_LKL_ALI || this.code == SdkCustomerPayMethod.CODE_LKL_UNION;
    }


    /**
     * Of the OCBC card codes, only CODE_OCBC_NETS_FLASHPAY is positive (58); the others are
     * negative.
     */
    public boolean isOCBCSale() {
        return this.code == SdkCustomerPayMethod.CODE_OCBC_VISA || this.code == SdkCustomerPayMethod.CODE_OCBC_MASTERCARD || this.code == SdkCustomerPayMethod.CODE_OCBC_AMERICAN_EXPERSS
                || this.code == SdkCustomerPayMethod.CODE_OCBC_JCB || this.code == SdkCustomerPayMethod.CODE_OCBC_DINERS || this.code == SdkCustomerPayMethod.CODE_OCBC_UNIONPAY || this.code == SdkCustomerPayMethod.CODE_OCBC_NETS_FLASHPAY;
    }

    /**
     * Tests the same two codes as the code branch of isPosScanClient, but does not look at the
     * name.
     */
    public boolean isOCBCScan() {
        return this.code == SdkCustomerPayMethod.CODE_ALIPAY || this.code == SdkCustomerPayMethod.CODE_WXPAY;
    }


    public boolean isHuiFuPayScan() {
        return this.code == SdkCustomerPayMethod.CODE_HUIFU_SCAN_UNION || this.code == SdkCustomerPayMethod.CODE_HUIFU_SCAN_WXPAY || this.code == SdkCustomerPayMethod.CODE_HUIFU_SCAN_ALIPAY;
    }

    public boolean isFuiouScan() {
        return this.code == SdkCustomerPayMethod.CODE_FUIOU_WX || this.code == SdkCustomerPayMethod.CODE_FUIOU_ALI || this.code == SdkCustomerPayMethod.CODE_FUIOU_UNION
                || this.code == SdkCustomerPayMethod.CODE_FUIOU_BESTPAY;
    }

    /**
     * Only the barcode code matches; CODE_UNION_CARD returns false.
     */
    public boolean isUnionScan() {
        return this.code == SdkCustomerPayMethod.CODE_UNION_BARCODE;
    }

    public boolean isSunmiPay() {
        return this.code == SdkCustomerPayMethod.CODE_SUNMI_CARD || this.code == SdkCustomerPayMethod.CODE_SUNMI_SCAN
                || this.code == SdkCustomerPayMethod.CODE_SUNMI_FACE || this.code == SdkCustomerPayMethod.CODE_SUNMI_PREPAID_CARD;
    }

    public boolean isAbcJiaxingScan() {
        return this.code == SdkCustomerPayMethod.CODE_ABC_JIAXING_ALIPAY || this.code == SdkCustomerPayMethod.CODE_ABC_JIAXING_UNIONPAY || this.code == SdkCustomerPayMethod.CODE_ABC_JIAXING_WXPAY;
    }

    /**
     * Covers four codes. CODE_ADYEN_ONLINE_PAY and CODE_ADYEN_CARD_SURCHARGE fall outside this
     * set; isOnlinePay asks AdyenPaymentHelper.isAdyenPayMethodCode instead.
     */
    public boolean isAdyenPay() {
        return this.code == SdkCustomerPayMethod.CODE_ADYEN_CARD_PAY || this.code == SdkCustomerPayMethod.CODE_ADYEN_POS_SCAN_CLIENT
                || this.code == SdkCustomerPayMethod.CODE_ADYEN_CLIENT_SCAN_POS || this.code == SdkCustomerPayMethod.CODE_ADYEN_CLIENT_SCAN_SUB_SCREEN;
    }

    public boolean hasSurcharge() {
        // Returns true only when DecimalUtil.isPositive accepts the surcharge field.
        if (DecimalUtil.isPositive(surcharge)) {
            return true;
        }
        return false;
    }

    public boolean needSwipingCard() {
        // Logs the name on every call, including when the name is null.
        AppLog.errorLog("pay", "name >>>>>>>>>> " + name);
        if (name != null) {
            // A substring test, so the phrase can appear anywhere in the name.
            return name.contains("银联预付卡");
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so an instance of a subclass never equals a plain
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        SdkCustomerPayMethod that = (SdkCustomerPayMethod) o;
        // Objects.equals makes two instances with null codes equal, which matches hashCode
        // returning 0 for both.
        return Objects.equals(code, that.code);
    }

    /**
     * The hash uses the code alone, in line with equals, e.g. code 1 gives 1.
     */
    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (code != null ? code.hashCode() : 0);
        return result;
    }

    /**
     * 是否是在线支付
     */
    public boolean isOnlinePay() {
        // 支付宝 微信 京东
        return code == CODE_ALIPAY || code == CODE_WXPAY || code == CODE_ALIPAY_SCAN || code == CODE_ALIPAY_BRUSH_FACE || code == CODE_WXPAY_SCAN
                || code == CODE_JDPAY || code == CODE_JDPAY_SCAN || code == CODE_WX_ALIPAY
                // 合并支付宝微信
                || code == CODE_INNER_COMBINE_ALIPAY_WXPAY
                || isGeneralOpenPay()
                || isAlipayFacePay()
                // 微信刷脸
                || isWxFacePay()
                || isExtPay() || AdyenPaymentHelper.isAdyenPayMethodCode(code);
    }

    /**
     * Narrower than isOnlinePay. It leaves out scan, face and external codes but still includes
     * every name that starts with PREFIX_VALRIRIO_OPENPAY.
     */
    public boolean isOnlinePayExcludeFacePay() {
        // The == tests unbox code before isGeneralOpenPay is reached, so a null code throws even
        // when the name would match.
        return this.code == CODE_ALIPAY || code == CODE_WXPAY || this.code == CODE_WX_ALIPAY || code == CODE_JDPAY || isGeneralOpenPay();
    }

    /**
     * Uses codes only, with no name checks. This set includes the shop codes CODE_ESHOP_WEIXIN and
     * CODE_ESHOP_ALIPAY and CODE_MINI_APP, none of which appear in isOnlinePay's code list.
     */
    public boolean isOldOnlinePay() {
        return code == CODE_ALIPAY || code == CODE_WXPAY || code == CODE_ALIPAY_SCAN || code == CODE_ALIPAY_BRUSH_FACE || code == CODE_WXPAY_SCAN || code == CODE_ESHOP_WEIXIN || code == CODE_ESHOP_ALIPAY || code == CODE_MINI_APP;
    }

    /**
     * Scans RamStatic.subZeroPayMethods in order and stops at the first match. equals is called on
     * the list entry's code, so each entry needs a non-null code; a null code on this instance
     * just never matches.
     */
    public boolean isCouponPay() {
        for (SdkCustomerPayMethod method : RamStatic.subZeroPayMethods) {
            if (method.code.equals(this.code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works like isCouponPay, but scans RamStatic.otherPayMethods.
     */
    public boolean isPointPay() {
        for (SdkCustomerPayMethod method : RamStatic.otherPayMethods) {
            if (method.code.equals(this.code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The membership test uses the boxed code, so a null code gives whatever the collection
     * returns for null, and no NullPointerException is thrown in this method.
     */
    private boolean isExtPay() {
        return RamStatic.includedPayCodes.contains(code);
    }

    public boolean notSupportCombinePay() {
        // Returns true for any listed code, or for any code at all once a positive surcharge is
        // set. For example, CODE_CASH with a positive surcharge returns true, while CODE_CASH with
        // none returns false.
        return code == CODE_JDPAY || code == CODE_JDPAY_SCAN || code == CODE_ALLINPAY_BANK || code == CODE_POS_CAN_CLIENT_ALIPAY || code == CODE_POS_CAN_CLIENT_WEIXIN || code == CODE_TRADING_AREA || hasSurcharge();

    }

    @Override
    public String toString() {
        // Prints only code and name, so two equal instances can still print different names.
        return "SdkCustomerPayMethod{" +
                "code=" + code +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * Callback pair for handing back a merged pay method or an error message.
     */
    public static interface PayMethodMergeSettingListener {
        void success(SdkCustomerPayMethod payMethod);

        void error(String msg);
    }

    /**
     * Builds the copy through the setters. The String and BigDecimal fields are shared rather than
     * duplicated, and the copy equals the original because the code is the same.
     */
    public SdkCustomerPayMethod deepCopy() {
        SdkCustomerPayMethod sdkCustomerPayMethod = new SdkCustomerPayMethod();
        sdkCustomerPayMethod.setCode(code);
        sdkCustomerPayMethod.setApiName(apiName);
        sdkCustomerPayMethod.setDisplayNameId(displayNameId);
        sdkCustomerPayMethod.setEnable(enable);
        sdkCustomerPayMethod.setName(name);
        sdkCustomerPayMethod.setDatetime(datetime);
        sdkCustomerPayMethod.setUid(uid);
        sdkCustomerPayMethod.setUseForRecharge(useForRecharge);
        sdkCustomerPayMethod.setSurcharge(surcharge);
        sdkCustomerPayMethod.setShowInClient(showInClient);
        sdkCustomerPayMethod.setOrderNum(orderNum);
        sdkCustomerPayMethod.setSubScreenCls(subScreenCls);
        sdkCustomerPayMethod.setShowName(showName);
        sdkCustomerPayMethod.setPayChannel(payChannel);
        return sdkCustomerPayMethod;
    }

    /**
     * Resolution order: a non-empty showName wins; otherwise a non-zero displayNameId is looked up
     * as a string resource; otherwise apiName, which may be null, is returned.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(showName)) {
            if (displayNameId != 0) {
                try {
                    // If the resource lookup throws, the stack trace is printed and control falls
                    // through to return apiName.
                    return ManagerApp.getInstance().getString(displayNameId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return apiName;
        } else {
            return showName;
        }
    }

    public boolean isWxFacePay() {
        // Code match comes first. Otherwise, for example, name "x.facepay" with payChannel "WXPAY"
        // returns true, and the same name with payChannel "Alipay" returns false.
        if (code == CODE_WX_BRUSH_FACE) {
            return true;
        } else {
            return StringUtil.isStringNotNull(name) && name.endsWith(SdkCustomerPayMethod.SUFFIX_FACE_PAY) && PAY_CHANNEL_WXPAY.equalsIgnoreCase(payChannel);
        }
    }

    public boolean isJdFacePay() {
        // Has no code shortcut, so only the name suffix combined with a PAY_CHANNEL_JDPAY channel
        // qualifies.
        return StringUtil.isStringNotNull(name) && name.endsWith(SdkCustomerPayMethod.SUFFIX_FACE_PAY) && PAY_CHANNEL_JDPAY.equalsIgnoreCase(payChannel);
    }

    public boolean isAlipayFacePay() {
        // Checks six fixed codes first and then uses the same suffix-plus-channel test as
        // isWxFacePay, with PAY_CHANNEL_ALIPAY.
        if (code == CODE_ALIPAY_BRUSH_FACE
                || code == CODE_HZF_ALIPAY_BRUSH_FACE
                || code == CODE_MSF_ALIPAY_BRUSH_FACE
                || code == CODE_KX_ALIPAY_BRUSH_FACE
                || code == CODE_JD_ALIPAY_BRUSH_FACE || code == CODE_ABCP) {
            return true;
        } else {
            return StringUtil.isStringNotNull(name) && name.endsWith(SdkCustomerPayMethod.SUFFIX_FACE_PAY) && PAY_CHANNEL_ALIPAY.equalsIgnoreCase(payChannel);
        }
    }

    public boolean isGeneralFacePay() {
        // Ignores payChannel, so any name that meets the name-based face tests above also meets
        // this one.
        return StringUtil.isStringNotNull(name) && name.endsWith(SdkCustomerPayMethod.SUFFIX_FACE_PAY);
    }

    public boolean isTradingAreaPay() {
        return code == SdkCustomerPayMethod.CODE_TRADING_AREA;
    }

    public boolean isValririoPay() {
        // The name must start with the whole of SUFFIX_VALRIRIO_PAY. Because that is also a prefix
        // of PREFIX_VALRIRIO_PAY, names built from PREFIX_VALRIRIO_PAY match too.
        return StringUtil.isStringNotNull(name) && name.startsWith(SdkCustomerPayMethod.SUFFIX_VALRIRIO_PAY);
    }

    public static int getRechargeChannelCode() {
        // Reads the static AppSettings flag on each call, so the result follows the current
        // setting instead of being cached.
        if (AppSettings.isOnlySupportPhoneRecharge) {
            return RECHARGE_CHANNEL_CODE_PHONE;
        } else {
            return RECHARGE_CHANNEL_CODE_PAD;
        }
    }

    public static SdkCustomerPayMethod NULL() {
        // Creates a single shared instance on first call and returns it on every call after that;
        // a caller that mutates it changes it for all callers. Its name is null, so every
        // name-based check returns false for it.
        if (NULL_PAY_METHOD == null) {
            NULL_PAY_METHOD = new SdkCustomerPayMethod();
            NULL_PAY_METHOD.setCode(CODE_NULL);
        }

        return NULL_PAY_METHOD;
    }

    public static SdkCustomerPayMethod getSubsidyPayMethod() {
        // Returns a new instance on each call; name and apiName are the same text and code is
        // CODE_SUBSIDY.
        SdkCustomerPayMethod subsidyPayMethod = new SdkCustomerPayMethod();
        String payMethodName = "补贴";
        subsidyPayMethod.setName(payMethodName);
        subsidyPayMethod.setApiName(payMethodName);
        subsidyPayMethod.setCode(CODE_SUBSIDY);
        subsidyPayMethod.setEnable(ENABLE_EN);
        subsidyPayMethod.setShowInClient(1);
        return subsidyPayMethod;
    }


    /**
     * 根据支付方式编码得到对应的支付方式
     */
    public static SdkCustomerPayMethod getSdkCustomerPayMethodWithCode(int code) {
        // Codes in the switch get a fresh instance with a fixed name. Any other code is looked up
        // in PaymentSwitchTable, and if that finds nothing the result is "未知".
        SdkCustomerPayMethod sdkCustomerPayMethod = new SdkCustomerPayMethod();
        String payMethodName = "";
        switch (code) {
            case SdkCustomerPayMethod.CODE_LZUELF:
                payMethodName = "兰大小精灵扫码";
                break;
            case SdkCustomerPayMethod.CODE_LZUELF_CARD:
                payMethodName = "兰大小精灵刷卡";
                break;
            case SdkCustomerPayMethod.CODE_ICBC_FACE:
                payMethodName = "工行智慧收银";
                break;
            case SdkCustomerPayMethod.CODE_ZHENG_YUAN:
                payMethodName = "正元刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_DATA_LOOK:
                payMethodName = "迪科远望刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_XMSMK:
                payMethodName = "厦门市民卡";
                break;
            case SdkCustomerPayMethod.CODE_ABCP:
                payMethodName = "扫码/刷脸";
                break;
            case SdkCustomerPayMethod.CODE_CASH:
                payMethodName = "现金";
                break;
            case SdkCustomerPayMethod.CODE_CUSTOMER:
                payMethodName = "储值卡";
                break;
            case SdkCustomerPayMethod.CODE_DINING_CAR:
                payMethodName = "餐车线上实收";
                break;
            case SdkCustomerPayMethod.CODE_NEWCAPEC:
                payMethodName = "新开普串口刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_SK_CARD:
                payMethodName = "SK园区卡";
                break;
            case SdkCustomerPayMethod.CODE_CEB_FACE:
                payMethodName = "刷脸收银台";
                break;
            case SdkCustomerPayMethod.CODE_CEB_CARD:
                payMethodName = "银联刷卡收银台";
                break;
            case SdkCustomerPayMethod.CODE_ECARD:
                payMethodName = "新开普A711刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_SUBSIDY:
                payMethodName = "补贴";
                break;
            case SdkCustomerPayMethod.CODE_VALRIRIO:
                payMethodName = "云谷协议刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_SYNJONES:
                payMethodName = "新中新刷卡机";
                break;
            case SdkCustomerPayMethod.CODE_LANDFONE:
                payMethodName = "神思朗方刷卡机";
                break;
            default:
                // The code is turned into a string to serve as the bound value of the
                // payMethodCode query.
                String tagStr = code + "";
                // The first row is cast and returned as it is, skipping the setters below, so its
                // name and showName come from the table row and not from this switch.
                List paymentSwitches = PaymentSwitchTable.getInstance().query("payMethodCode=?", new String[]{tagStr});
                if (ListUtil.isNotEmpty(paymentSwitches)) {
                    return (SdkCustomerPayMethod) paymentSwitches.get(0);
                }
                // Reached only when the table has no row for the code; the result still carries
                // the requested code, so it equals any other instance with that code.
                payMethodName = "未知";
                break;
        }

        // name, apiName and showName all get the same text, so getDisplayName returns it directly.
        sdkCustomerPayMethod.setCode(code);
        sdkCustomerPayMethod.setName(payMethodName);
        sdkCustomerPayMethod.setApiName(payMethodName);
        sdkCustomerPayMethod.setShowName(payMethodName);

        return sdkCustomerPayMethod;
    }

    public boolean isGroupPay(){
        // Matches only CODE_WX_ALIPAY, which isOnlinePay and isOnlinePayExcludeFacePay also treat
        // as online.
        return this.code == SdkCustomerPayMethod.CODE_WX_ALIPAY;
    }

    /**
     * Suffix test on the name against SUFFIX_VALRIRIO_MINIAPP. A null name gives false.
     */
    public boolean isMiniAppPay() {
        if (name != null) {
            return name.endsWith(SdkCustomerPayMethod.SUFFIX_VALRIRIO_MINIAPP);
        }
        return false;
    }

    /*
     * 是否为支付宝直连
     */
    public boolean isAlipayDirectConnect() {
        // CODE_ALIPAY_YINBAOFU counts here but is not in isOnlinePay's code list;
        // CODE_ALIPAY_BRUSH_FACE counts here and in isAlipayFacePay.
        return this.code == CODE_ALIPAY || this.code == CODE_ALIPAY_BRUSH_FACE || this.code == CODE_ALIPAY_YINBAOFU;
    }
}
