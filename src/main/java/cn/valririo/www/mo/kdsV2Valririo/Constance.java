/*
 * Holds the constants shared by the KDS, TV, menu-board and ads run types: message codes,
 * connection and cooking states, order types with their display text, order-source keys, V2
 * process and action codes, zoom steps, keypad codes and run types. It has no methods or state,
 * and nested classes group related values. Any code that compares against a value sees the change
 * when that value is edited, so edits alter the meaning of matching data.
 */
package cn.valririo.www.mo.kdsV2Valririo;

public class Constance {
    public static final String TEST_SUCCESS_STR = "测试连接成功";
    /**
     * One fixed file name, so every use of it refers to the same temporary image file.
     */
    public static final String TEMP_IMAGE_FILE_NAME = "tempImage.png";

    public static final int historyMaxCount = 100;

    // msg type
    public static final int MSG_REFRESH_GRID = 1002;
    public static final int MSG_START_RECEIVE_SERVICE = 1001;
    public static final int MSG_TEST_CALL = 1003;
    public static final int MSG_START_UPDATE = 1004;
    public static final int MSG_REMOVE_CALL_POP = 1005;
    public static final int MSG_VOICE_WARN = 1006;
    public static final int MSG_KITCHENORDER_ISEXIST = 1007;
    public static final int MSG_LABEL_PRINT = 1008;
    public static final int MSG_LOAD_VIEW_START = 1009;
    public static final int MSG_LOAD_VIEW_FINISH = 1010;
    public static final int MSG_REFRESH_WAIT_TIME = 1011;
    public static final int MSG_REFRESH_ORDER_PRODUCT_STATE = 1012;
    public static final int MSG_TV_SHOW_CALL = 1013;
    public static final int MSG_TV_PLAY_AD = 1014;
    public static final int MSG_NUMBER_SCROLL = 1015;
    public static final int MSG_ISEXIST_COOLECT = 10071;
    public static final int MSG_VOICE_WARN_FOR_ORDER_CHANGE = 10061;
    public static final int MSG_DIALOG = 10022;
    public static final int MSG_INIT_OPERATE_MODEL = 10021;
    public static final int MSG_VERIFY_EXPIRE_DATE = 10023;
    public static final int MSG_HANDLE_KITCHEN_DATA = 99993;
    public static final int MSG_WARN_HIT = 99992;
    public static final int MSG_REFRESH_QUERY_CROSS_STORE_PRINT_INFOS = 2011;

    // rece msg state
    public static final String RECEIVE_SUCCESS = "receiveSuccess";
    public static final String RECEIVE_Fail = "receiveFail";
    public static final String RECEIVE_Error = "executeError";

    //排队号码状态
    public static final int MSG_QUEUING_NUMBER_ADD = 8881;
    public static final int MSG_QUEUING_NUMBER_DEL = 8882;

    //KDS 生产展示屏 连接状态
    public static final int MSG_KDS_MAKE_DEV_LINK_SUCCESS = 88882;
    public static final int MSG_KDS_MAKE_DEV_LINK_ERROR = 88883;
    // 预约
    public static final int MSG_APPOINTMENT_RECEIVE = 8883;

    //新后厨收款单
    public static final int MSG_NEW_KITCHEN_ORDER = 6601;
    //预点餐需要定时取后厨打印信息状态
    public static final int GET_ORDER_KDS_STATE = 7771;
    public static final int MSG_SYNC_KDS_SHARE_PRODUCT_OPERA = 8888;
    public static final int MSG_SYNC_KDS_SHARE_ORDER_OPERA = 9999;
    public static final int MSG_MAKE_DEV_DEL_HIT = 99991;
    public static final int MSG_SHORT_ROLL_POLING = 10111;

    // constance
    public static final String DISABLED_STR = "0";
    public static final String ENABLE_STR = "1";
    public static final long DISHE_MENU_UID = 80808080L;
    public static final long CUSTOMER_CATEGORY_OTHER_UID = -9999L;
    public static final int COOK_STATE_INIT = 0;                    //叫号 制作状态 初始化
    public static final int COOK_STATE_WAIT = 15;                   // 叫号 制作状态 等待  未操作完全
    public static final int COOK_STATE_FINISH = 16;                   // 叫号 制作状态 完成  操作完全
    public static final int RESULT_OPERA_MODEL_CODE = 2002;         // 操作模式选择
    public static final int REQUEST_CODE = 2001;

    /**
     * tv show
     * 叫号到此
     * 订单完成
     */
    public static final int TV_OPERATE_CALLED = 1241;
    public static final int TV_OPERATE_FINISH = 2324;
    public static final int TVOPERATE_ALTER_TEXT_SIZE = 3324;

    public static final int CookMin = 0;
    /**
     * Evaluates to 18000; together with CookMin it bounds cooking values to the range 0–18000.
     */
    public static final int CookMax = 30 * 10 * 60;


    /**
     * 标题时间段
     */
    public static class DateOffSetStr {
        /**
         * 今日
         */
        public static final int TODAY_STR = 0;
        /**
         * 明日
         */
        public static final int TOMORROW_STR = 1;
        /**
         * 后天
         */
        public static final int AFTER_TOMORROW_STR = 2;
    }

    /**
     * 数据初始化更新相关
     */
    public static final long animationDuration = 300;
    //ScreenWidth - screenWidthOffset  后的宽度作为单个order的宽度
    public static final int screenWidthOffset = 20;
    //order默认高度
    public static final int orderHeightDefault = 470;
    public static final int orderHeightOffSet = 300;
    /**
     * Same value as latelyCount (10), but they are separate constants, so changing one does not
     * change the other.
     */
    public static final int latelyCount = 10;
    public static final int latelyMaxCount = 10;
    /**
     * 每次滚动订单条数
     */
    public static final int latelyOrderOnePageCount = 5;
    public static final int ORDER_COUNT_BE_SHOW_LOAD = 10;

    /**
     * 版本
     */
    public static class TangduVersion {
        /**
         * These values 0–3 overlap COMMON_VERSION through MENJIN_VERSION below, so a version int
         * only has meaning within the constant group it came from.
         */
        public static final int KOI_THE = 0;
        public static final int KOI_PLUS = 1;
        public static final int KOI_8Bot = 2;
        public static final int KOI_CAFE = 3;
    }

    /**
     * 标识 版本号
     */
    public static final int COMMON_VERSION = 0;
    public static final int TANFDU_VERSION = 1;
    public static final int NAIXUE_VERSION = 2;
    public static final int MENJIN_VERSION = 3;

    /**
     * 制作状态
     */
    public static final int PRODUCT_FINISH_BY_QTY_LIMIT = 20;

    /**
     * Order-type codes 901–904 pair with display strings; ORDER_TYPE_FOR_ALL has no string, and
     * the web and platform order strings have no int code.
     */
    public static final int ORDER_TYPE_FOR_STORE = 901;
    public static final String ORDER_TYPE_FOR_HERE = "堂食";

    public static final int ORDER_TYPE_FOR_TAKE_OUT = 902;
    public static final String ORDER_TYPE_TAKE_OUT = "外带";

    public static final int ORDER_TYPE_FOR_ALL = 903;
    public static final int ORDER_TYPE_FOR_ORDER_TO_THE_STORE = 904;
    public static final String ORDER_TYPE_ORDER_TO_THE_STORE = "预约到店";
    public static final String ORDER_TYPE_WEB_ORDER = "预约网单";
    public static final String ORDER_TYPE_WEB_TAKE_SELF = "自提网单";
    public static final String ORDER_TYPE_WEB_TAKE_OUT = "外卖网单";
    public static final String ORDER_TYPE_PLATFORM_TAKE_OUT = "平台外卖";
    public static final String ORDER_TYPE_OUTSIDE = "外送";
    public static final String ORDER_TYPE_SELF_HELP = "自助点餐";

    public static final String split = ",";
    public static final String FoodModel = "菜品模式";
    public static final String OrderModel = "整单模式";

    public static final int MEN_JIN_OPEN = 6661;

    public static final int IS_PARENT_PRODUCT = 1;
    public static final int NO_PARENT_PRODUCT = 0;

    public static final String WEB_OTRDER = "外卖/网单";

    // 设备类型
    public static final String DEVICE_TYPE_POS = "pos";
    public static final String DEVICE_TYPE_LABLE = "lable";

    // 语言
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";

    /**
     * 厨打信息来源
     */
    public class KitchenOrderPrintInfoSource {
        public static final int FROM_CLOUD = 2;
        public static final int FROM_POS = 11;
    }

    /**
     * 订单来源
     */
    public class OrderSource {
        /**
         * Source keys are compared as exact strings; OPEN_API alone uses camel case rather than
         * upper-case words.
         */
        public static final String BAIDU_WAIMAI = "BAIDU_WAIMAI";
        public static final String MEITUAN_WAIMAI = "MEITUAN_WAIMAI";
        public static final String ELEME_WAIMAI = "ELEME_WAIMAI";
        public static final String ELEBE_WAIMAI = "ELEBE_WAIMAI";
        public static final String ZIYING_WAIMAI = "ZIYING_WAIMAI";
        public static final String TANGSHI = "TANGSHI";
        public static final String ZIYING_MINAPP = "ZIYING_MINIAPP";
        // 批发网单来源
        public static final String ZIYING_WHOLESALE = "ZIYING_WHOLESALE";
        public static final String ZIYING_WHOLESALE_WEB = "ZIYING_WHOLESALE_WEB";
        public static final String ZIYING_WHOLESALE_VALET = "ZIYING_WHOLESALE_VALET";
        public static final String KOUBEI_WAIMAI = "KOUBEI_WAIMAI";
        //openApi 接口产生的订单
        public static final String OPEN_API = "openApi";
    }


    /**
     * 自定义队列类型
     */
    public static final String socketProduct = "socketProduct";
    public static final String socketOrder = "socketOrder";
    public static final String socketProductCombine = "socketProductCombine";

    /**
     * 后厨状态
     */
    public class ProductOrderKdsState {
        /**
         * States ascend in the listed order, 0, 5, 10, 11, 15, with gaps between them.
         */
        public final static int NEW = 0;
        public final static int COOKING = 5;
        public final static int COMPLETE = 10;
        public final static int CALL_FOR_MEAL = 11;
        public final static int PICK_UP = 15;
    }

    public class PlatformTakeOutTypeHit {
        /**
         * Each prefix is one character followed by a hyphen.
         */
        public static final String MEITUAN = "美-";
        public static final String ELEMA = "饿-";
        public static final String BAIDU = "百-";

    }

    /**
     * 菜品制作状态 改变之后 控件状态应相应改变
     */
    public class V2ProductMakeState {
        /**
         * Each step uses an even value and its finish the next odd one, e.g. MAKE_DISH 2 and
         * MAKE_DISH_FINISH 3; the step value equals (V2ProcessType − 1) × 2, so MAKE_PROCESS 2
         * gives 2.
         */
        public static final int PICK_DISH = 0;
        public static final int PICK_DISH_FINISH = 1;
        public static final int MAKE_DISH = 2;
        public static final int MAKE_DISH_FINISH = 3;
        public static final int TRANSFER_DISH = 4;
        public static final int TRANSFER_DISH_FINISH = 5;
    }

    public class V2ActionState {
        /**
         * Action codes 1–6 overlap V2ProcessType and V2DishFinishType numerically, so which group
         * a value belongs to must come from context.
         */
        public static final int ACTION_PICK_DISH_FINISH = 1;
        public static final int ACTION_PICK_DISH_BACK = 2;
        public static final int ACTION_PICK_DISH_FINISH_UPDATE = 3;
        public static final int ACTION_PICK_DISH_FINISH_DEL = 4;
        public static final int ACTION_LINK_TEST = 5;
        public static final int ACTION_HEART_BEAT = 6;
    }

    public class V2ProcessType {
        public static final int PICK_PROCESS = 1;
        public static final int MAKE_PROCESS = 2;
        public static final int TRANSFER_PROCESS = 3;
    }

    public class V2DishFinishType {
        public static final int BATCH_ALL = 1;
        public static final int INPUT_QTY = 2;
        public static final int BY_ONE = 3;
    }

    public class V2DishShowType {
        public static final int ORDER_TYPE = 1;
        public static final int CATEGORY = 2; // 菜品分类
    }

    public class V2DishShowCategoryType {
        public static final int PRODUCT_CATEGORY = 0;
        public static final int CUSTOM_CATEGORY = 1;
    }

    public class V2SellOutSource {
        public static final int KDS = 1; // kds
        public static final int POS = 2; // 收银pos
        public static final int PHONE_POS = 3; // 手机pos
    }

    public class V2SellOutOptType {
        public static final int SELL_OUT = 1; // 沽清
        public static final int RECOVER = 2; // 恢复
    }

    /**
     * 展示屏倍率
     */
    public class V2ShowZoomType {
        /**
         * Zoom is given as a percentage in steps of 10, so ZOOM_120 means 20% above ZOOM_100.
         */
        public static final int ZOOM_100 = 100;
        public static final int ZOOM_110 = 110;
        public static final int ZOOM_120 = 120;
        public static final int ZOOM_130 = 130;
    }

    /**
     * 订单展示类型
     */
    public class V2OrderShowType {
        public static final int COMMON = 1;
        public static final int ORDER_TYPE = 2;
    }

    /**
     * 客户端设备类型
     */
    public class V2ClientDeviceType {
        public static final String POS = "POS";
        public static final String PRODUCTION_SCREEN = "PRODUCTION_SCREEN";
        public static final String SERVING_SCREEN = "SERVING_SCREEN";
    }

    /**
     * 通用常量
     */
    public static final int ENABLE = 1;
    public static final int DISENABLE = 0;
    public static final int MAX_CATEGORY_SHOW_PRODUCT_COLUMNS = 5;

    /**
     * 通道名
     */
    public static class ChannelName {
        // kds
        public static final String COMMON = "common";
        public static final String PROCESS = "process";
        public static final String BATCHING = "batching";
        public static final String KDS_V2 = "kds_v2";
        public static final String KOI = "custom-koi";
        public static final String SWEET7 = "sweet7";
        public static final String BAKE = "bake";
    }

    /**
     * 数字键盘操作类型
     */
    public static final int num_ok = 100;
    public static final int num_del = 101;
    public static final int num_dot = 102;
    public static final int num_scale = 103;        // 固定重量切换
    public static final int num_clear = 104;
    public static final int num_set_zero = 105;        // 电子秤时 置零
    public static final int num_set_stock = 106;

    /**
     * 业务类型 通过业务类型来判读业务逻辑
     */
    public static final String runTypeKds = "KDS";
    public static final String runTypeMenu = "电子菜牌";
    public static final String runTypeTv = "TV";
    public static final String runTypeAds = "ADS";

    /**
     * 操作相关
     */
    public static final int RING_FOR_NEW_TASK = 80;
    public static final int RING_FOR_ORDER_CHANGE = 81;

    public class WxMealNoticeTypeIndex {
        public static final int NULL = 0;         // 未接入

        public static final int IN_CALL = 1;        // 呼号
        public static final int IN_FINISH = 2;      // 出餐
    }

    /**
     * 打印机测试文字
     */
    public class PrintTestMsg {
        /**
         * Test texts grouped by target: two for a PC and one for Android, all plain strings with
         * no formatting placeholders.
         */
        public static final String PC_LINK = "测试连接";
        public static final String PC = "打印测试页";
        public static final String ANDROID = "打印机测试成功";
    }
}
