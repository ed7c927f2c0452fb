package cn.valririo.www.vo;

/**
 * 订单来源相关的常量类
 *
 */
public class OrderSourceConstant {

    /**
     * 美团渠道
     */
    public static final String MEITUAN_WAIMAI = "MEITUAN_WAIMAI";

    /**
     * 饿了么渠道
     */
    public static final String ELEME_WAIMAI = "ELEME_WAIMAI";

    /**
     * 饿了呗渠道
     */
    public static final String ELEBE_WAIMAI = "ELEBE_WAIMAI";

    /**
     * 百度渠道
     */
    public static final String BAIDU_WAIMAI = "BAIDU_WAIMAI";

    /**
     * 口碑渠道
     */
    public static final String KOUBEI_WAIMAI = "KOUBEI_WAIMAI";

    /**
     * 抖音团购渠道
     */
    public static final String DOUYIN_WAIMAI = "DOUYIN_WAIMAI";

    /**
     * 自营外卖
     */
    public static final String ZIYING_WAIMAI = "ZIYING_WAIMAI";

    /**
     * Deliverect渠道
     */
    public static final String DELIVERECT_PRE_WAIMAI = "Deliverect-";

    /**
     * 自营
     */
    public static final String ZIYING = "ZIYING";

    /**
     * 自营预售
     */
    public static final String ZIYING_YUSHOU = "ZIYING_YUSHOU";

    /**
     * 自营-支付平台
     */
    public static final String ZIYING_PLATFORM = "ZIYING_PLATFORM";

    /**
     * 自营-旧app
     */
    public static final String ZIYING_WHOLESALE = "ZIYING_WHOLESALE";

    /**
     * 自营-新app
     */
    public static final String ZIYING_NEW_WHOLESALE = "ZIYING_WHOLESALE_AppDuan";

    /**
     * 自营-webapp
     */
    public static final String ZIYING_WHOLESALE_WEB = "ZIYING_WHOLESALE_WEB";

    /**
     * 自营-管家
     */
    public static final String ZIYING_WHOLESALE_VALET = "ZIYING_WHOLESALE_VALET";

    /**
     * 自营-云端
     */
    public static final String ZIYING_WHOLESALE_YUN_DUAN = "ZIYING_WHOLESALE_YunDuan";

    /**
     * 自营-小程序
     */
    public static final String ZIYING_MINAPP = "ZIYING_MINIAPP";

    /**
     * 自营预定
     */
    public static final String ZIYING_RESERVE = "ZIYING_RESERVE";

}
