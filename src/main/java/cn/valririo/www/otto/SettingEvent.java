/*
 * Carries one settings change as a mutable bean. type names which setting changed, using the TYPE_
 * codes declared here. The new value travels in whichever generic slot suits it: valueInt,
 * valueString, valueString2, valueBoolean, valueBoolean2, uid, viewId or sdkCashier. Sender and
 * receiver must agree on which slots each type fills, because the class does not enforce it. Unset
 * slots keep Java defaults: 0, null or false.
 */
package cn.valririo.www.otto;

import cn.valririo.www.vo.SdkCashier;

/**
 * 多选设置
 */

public class SettingEvent {
    //单选，为啥用-1，其他值都从1开始试试的
    public static final int TYPE_SINGLE_SELECT = -1;

    //方法
    public static final int TYPE_FUN = 0;

    //初始化票号
    public static final int TYPE_START_NUM = 1;

    //标签机
    public static final int TYPE_LABEL_TYPE = 2;

    //秤类型
    public static final int TYPE_SCALE_TYPE = 3;

    //小票打印机
    public static final int TYPE_INNER_PRINTER_TYPE = 4;

    //串口打印机的波特率
    public static final int TYPE_SERIAL_PRINTER_BAUDRATE = 5;

    //LED显示屏波特率
    public static final int TYPE_LED_DSP_BAUDRATE = 6;

    //电子秤型号
    public static final int TYPE_SYMBOL = 7;

    //网络类型
    public static final int TYPE_NET_TYPE = 8;

    //数字秤
    public static final int TYPE_SCALE_DIGITAL = 9;

    /**
     * From here on the codes are consecutive. Each value from -1 up to 121 is used exactly once in
     * this class, so no two settings share a code.
     */
    public static final int TYPE_SLEEP_TIME = 10;

    //广告时间
    public static final int TYPE_AD_TIME = 11;

    //请在此处输入IP
    public static final int TYPE_INPUT_IP = 12;

    //设置打印张数
    public static final int TYPE_RECEIPT_PRINT_TIMES = 13;

    //设置打印纸张宽度
    public static final int TYPE_RECEIPT_PRINT_WIDTH = 14;

    //计次消费的文本输入
    public static final int TYPE_INPUT_TEXT = 15;

    //提醒时间
    public static final int TYPE_NOTIFY_INTERVAL = 16;

    /** 厨房打印机 */
    public static final int TYPE_KITCHEN_PRINTER = 17;

    //标签打印时的参数
    public static final int TYPE_LABEL_PRINTER_FORMAT = 18;
    //标签打印机设置
    public static final int TYPE_LABEL_PRINTER_SETTING = 19;

    //主界面假分类
    public static final int TYPE_MAIN_PRODUCT_SHOW_TYPE = 20;

    /** 内部打印机端口 */
    public static final int TYPE_INNER_PRINTER_PORT = 21;

    /**
     * Together with TYPE_INNER_PRINTER_PORT at 21 and TYPE_INNER_SCALE_PORT at 23, this forms a
     * block of three consecutive port codes. A receiver still has to branch on each of them
     * separately.
     */
    public static final int TYPE_INNER_LED_PORT = 22;

    public static final int TYPE_INNER_SCALE_PORT = 23;

    public static final int TYPE_INPUT_MARKNO = 24;

    public static final int TYPE_CUSTOMER_BIRTHDAY_RANGE = 25;

    public static final int TYPE_SHELF_LIFE_RANGE = 26;

    public static final int TYPE_RECEIPT_LABEL_PRINT_TEMPLATE = 27;

    public static final int TYPE_SCALE_BARCODE_SETTING = 28;

    public static final int TYPE_IMAGE_THRESHOLD_VALUE = 29;

    public static final int TYPE_AI_COLLECT_TYPE = 30;

    public static final int TYPE_WORLD_PAY_LANEID = 31;

    public static final int TYPE_TICKET_SAVE_TIME = 32;

    public static final int TYPE_SCALE_UNIT = 33;

    /**
     * The name is used exactly as spelled, and callers must match it.
     */
    public static final int TYPE_HANG_SPLIT_SETTIN = 34;

    //商品标签打印模板
    public static final int TYPE_PRODUCT_LABEL_PRINT_TEMPLATE = 35;

    public static final int TYPE_FACE_IDENTIFY_TIMES = 36;

    public static final int TYPE_CARD_READ_TYPE = 37;

    public static final int TYPE_SHOW_SCALE_UNIT = 38;

    public static final int TYPE_BOX_THRESHOLD_TYPE = 39;

    public static final int TYPE_XMSMK_USE_TIMES = 40;

    public static final int TYPE_BLUETOOTH_SCALE = 41;

    public static final int TYPE_CLEAR_SHOPPING_CAR_WARN = 42;

    public static final int TYPE_WX_ALI_PAY_CHANNEL = 43;

    /**
     * A further port code, numbered far from the 21–23 block. Code that handles a range of port
     * codes must include 44 explicitly.
     */
    public static final int TYPE_INNER_LABEL_PRINTER_PORT = 44;

    /**
     * Separate from TYPE_SERIAL_PRINTER_BAUDRATE at 5, so the two baud rates can be changed and
     * handled independently.
     */
    public static final int TYPE_SERIAL_LABEL_PRINTER_BAUDRATE = 45;

    /**
     * The spelling must be kept as written. TYPE_CHARGING_MACHINE_PORT (63) and
     * TYPE_CHARGING_MACHINE_BAUDRATE (111) are separate codes that go with it.
     */
    public static final int TYPE_CHARGING_MARCHINE = 46;

    public static final int TYPE_INT = 47;

    public static final int TYPE_PROBABILITY = 48;

    public static final int TYPE_RANGE_WEIGHT = 49;

    public static final int TYPE_MAX_AMOUNT_ERROR = 50;

    public static final int TYPE_PASSWORD = 51;

    public static final int TYPE_NOT_CARE = 52;

    public static final int TYPE_SORT_TASK_ORDER_TYPE = 53;

    public static final int TYPE_TEXT = 54;

    public static final int TYPE_RECOGNITION_MODE = 55;

    public static final int TYPE_INPUT_IP_AND_PORT = 56;

    public static final int TYPE_PRODUCT_SELECT_SELL_SCOPE = 57;

    public static final int TYPE_PRINTER_PAGE_SIZE = 58;

    public static final int TYPE_PRICE_LABEL_CONVERSION_UNIT = 59;

    public static final int TYPE_CUSTOMER_PAY_TIMES = 60;

    public static final int TYPE_ROUNDING_TYPE = 61;

    /**
     * The mixed case in the name is part of the identifier and must be matched exactly.
     */
    public static final int TYPE_MAIN_PRODUCT_SElECT_TYPE = 62;

    public static final int TYPE_CHARGING_MACHINE_PORT = 63;

    public static final int TYPE_CLOUD_PRINTER_CONNECTED = 64;

    public static final int TYPE_PRINTER_SPEED = 65;

    public static final int TYPE_PRODUCER = 66;

    public static final int TYPE_SET_UNIQUE_BARCODE = 67;

    public static final int TYPE_TIME_TYPE = 68;

    public static final int TYPE_APPOINTMENT_STATUS = 69;

    public static final int TYPE_PACKAGE_LABEL_PRINT_TEMPLATE = 70;

    public static final int TYPE_PACKAGE_LABEL_BARCODE = 71;

    public static final int TYPE_CARD_READ_RULE = 72;

    /**
     * 客户消费限制-按天限制次数
     */
    public static final int TYPE_CUSTOMER_PER_DAY_PAY_TIMES = 73;

    /**
     * 客户消费限制-按周期限制次数
     */
    public static final int TYPE_CUSTOMER_PAY_LIMIT_TYPE = 74;

    public static final int TYPE_PRICE_LABEL = 75;

    public static final int TYPE_LOCK_SCREEN_TIME = 76;

    public static final int TYPE_WEIGHING_SCALE_SETTING = 77;

    public static final int TYPE_OUTBOUND = 78;

    //平台库存与菜品映射
    public static final int TYPE_SYNC_MAPPING = 79;

    //支持打印机型号列表 品牌/超值机型/70mm款/80mm系列/58mm系列
    public static final int TYPE_PRINTER_MODEL = 80;

    /**
     * This is distinct from TYPE_SCALE_UNIT (33) and TYPE_SHOW_SCALE_UNIT (38). Each of the three
     * scale-unit codes needs its own branch.
     */
    public static final int TYPE_WEIGHING_SCALE_UNIT = 81;

    //门锁类型 仓库/消防箱
    public static final int TYPE_DOOR_LOCK_TYPE = 82;

    //门锁端口号
    public static final int TYPE_DOOR_LOCK_PORT = 83;

    //入库单自动打印张数
    public static final int TYPE_FLOW_IN_PRINT_TIMES = 84;

    //单商品多图片商品默认展示图片张数
    public static final int TYPE_FRESH_SHOW_COUNT = 85;

    public static final int TYPE_MATCHING_ALGORITHM = 86;

    public static final int TYPE_SHOPPING_CARD_STYLE = 87;

    public static final int TYPE_SCALE_HOT_KEY_SETTING = 88;

    public static final int TYPE_ICBC_SHOW_TYPE = 89;

    public static final int TYPE_MODEL_TYPE = 90;

    /**
     * The name is used exactly as spelled.
     */
    public static final int TYPE_SUCCESS_DWLL_TIEM = 91;

    public static final int TYPE_FRESH_THRESHOLD_VALUES = 92;

    public static final int TYPE_SELECT_KDS_BAKE = 93;

    public static final int TYPE_SCAN_OUT_MODEL = 94;

    public static final int TYPE_TOTAL_AMOUNT_PRINT_ROUNDING = 95;

    /**
     * 扫描识别速度
     */
    public static final int TYPE_RECOGNITION_SPEED = 96;

    public static final int TYPE_MAIN_INTERFACE_STYLE = 97;

    public static final int TYPE_WEB_ORDER_APPOINTMENT_SPEECH_TIMES = 98;

    public static final int TYPE_BAKE_KDS_PRINTER_CONNECTED = 99;

    public static final int TYPE_SORT_MODEL_TYPE = 100;

    /**
     * 自助出货箱识别模式
     */
    public static final int TYPE_SELF_SALE_RECOGNITION_MODE = 101;

    public static final int TYPE_SELF_SALE_BOX_TYPE = 102;

    public static final int TYPE_SELF_SALE_BOX_PORT = 103;

    /**
     * 学习名单，包括学习名单、禁止名单、标准类
     */
    public static final int TYPE_STUDY_LIST_TYPE = 104;

    /**
     * 输入设备名称
     */
    public static final int TYPE_INPUT_DEVICE_NAME = 105;

    /**
     * 面部识别摄像头旋转角度
     */
    public static final int TYPE_FACE_CAMERA_ROTATION = 106;

    /**
     * 生产商及排序模式
     */
    public static final int TYPE_PRODUCER_SORT = 107;

    /**
     * 多生产商标一个价签
     */
    public static final int TYPE_MULTI_PRODUCER_ONE_LABEL = 108;

    /**
     * 点餐台 跨度
     */
    public static final int TYPE_TABLE_SPAN_COUNT = 109;

    /**
     * 电感称称重
     */
    public static final int TYPE_INDUCTIVE_WEIGHT = 110;

    /**
     * This code arrives well after TYPE_CHARGING_MACHINE_PORT at 63. Related settings are not
     * grouped by value, so do not rely on value ranges to find them.
     */
    public static final int TYPE_CHARGING_MACHINE_BAUDRATE = 111;

    public static final int TYPE_SPECIFY_DEVICE = 112;

    /**
     * USB 口 RFID 功率
     */
    public static final int TYPE_USB_RFID_POWER = 113;

    /**
     * This is a separate code from TYPE_RECEIPT_PRINT_TIMES (13). Changing one of them never
     * reaches a receiver that only checks the other.
     */
    public static final int TYPE_RECEIPT_PRINT_TIMES_DELIVER = 114;

    /**
     * 主机小票打印机型号
     */
    public static final int TYPE_HOST_PRINTER_RECEIPT_TYPE = 115;

    public static final int TYPE_SCANNER_TYPE = 116;

    public static final int TYPE_TABLE_SHOW_INFO_SETTING = 117;

    public static final int TYPE_PREVIEW_SIZE = 118;

    public static final int TYPE_STORE_TYPE = 119;

    public static final int TYPE_PAY_VOICE_TYPE = 120;

    /**
     * This is the highest code in use. Every value from -1 to 121 already appears above, so the
     * next new setting takes 122.
     */
    public static final int TYPE_SETTING_AUTO_LOGIN_ACCOUNT = 121;

    /**
     * Starts at 0, which equals TYPE_FUN. An event whose type is never set therefore reads as
     * TYPE_FUN rather than as an unknown type.
     */
    private int type;
    /**
     * Generic integer slot, 0 when unset, so an unset value cannot be told apart from a chosen 0.
     */
    private int valueInt;
    /**
     * Null until setValueString is called.
     */
    private String valueString;
    /**
     * A second, independent string slot. Nothing derives it from valueString, and setting one
     * leaves the other untouched.
     */
    private String valueString2;
    private boolean valueBoolean;
    /**
     * A long that reads 0 when unset.
     */
    private long uid;
    /**
     * Reads 0 when unset.
     */
    private int viewId;
    private boolean valueBoolean2;
    /**
     * Null unless setSdkCashier is called. The reference is stored as given.
     */
    private SdkCashier sdkCashier;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValueInt() {
        return valueInt;
    }

    public void setValueInt(int valueInt) {
        this.valueInt = valueInt;
    }

    public String getValueString() {
        return valueString;
    }

    public void setValueString(String valueString) {
        this.valueString = valueString;
    }

    public String getValueString2() {
        return valueString2;
    }

    public void setValueString2(String valueString2) {
        this.valueString2 = valueString2;
    }

    public boolean isValueBoolean() {
        return valueBoolean;
    }

    public void setValueBoolean(boolean valueBoolean) {
        this.valueBoolean = valueBoolean;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public boolean isValueBoolean2() {
        return valueBoolean2;
    }

    public void setValueBoolean2(boolean valueBoolean2) {
        this.valueBoolean2 = valueBoolean2;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }
}
