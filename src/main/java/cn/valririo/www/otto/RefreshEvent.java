/*
 * Carries one in-app refresh notification as a mutable bean. The int type holds one of the TYPE_
 * codes declared here and tells a receiver which payload fields to read. Payload fields are filled
 * through setters after the no-arg constructor runs. Any field left unset keeps its Java default:
 * null for objects and lists, 0 for ints and false for isDelete. Setters and getters pass
 * references straight through, so a list given to setSdkProducts is the same list a receiver gets,
 * and later changes to it show through. Nothing here checks that a type is paired with the right
 * payload fields; that rests on sender and receiver agreeing.
 */
package cn.valririo.www.otto;

import android.content.Intent;

import cn.garravan.valririo.sync.entity.SyncProductOption;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.kdsV2Valririo.ClientIpMo;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import java.util.List;

/**
 * Description :应用程序内刷新数据事件
 */
public class RefreshEvent {

    /**
     * Shared key names. A sender and a receiver must both use these constants for a lookup by key
     * to match.
     */
    public static final String INTENT_ID = "id";
    public static final String INTENT_DATA = "data";

    /**
     * Type codes are plain ints compared by value. setType accepts any int, and a stored type has
     * meaning only if it equals one of these constants.
     */
    public static final transient int TYPE_CTG = 10;
    public static final transient int TYPE_PRODUCT = 11;
    public static final transient int TYPE_COMBO = 12;
    public static final transient int TYPE_GUIDER = 13;
    public static final transient int TYPE_TAG = 14;
    public static final transient int TYPE_CASHIER = 15;

    /**
     * 存在停售的商品，提示停售商品名称
     */
    public static final transient int TYPE_PRODUCT_OPTION = 16;

    public static final transient int TYPE_CTG_OPTION = 17;

    public static final transient int TYPE_CUSTOMER_PAYMETHOD = 18;
    /**
     * 主界面已经显示
     */
    public static final transient int TYPE_MAIN_SHOWED = 19;

    public static final transient int TYPE_CATE = 20;

    public static final transient int TYPE_SELL_CACULATED = 21;

    public static final transient int TYPE_USER_OPTION = 22;

    public static final transient int TYPE_BG_IMAGE = 23;

    public static final transient int TYPE_MODE_TYPE = 24;

    public static final transient int TYPE_TABLE = 25;
    /**
     * 区域域名设置
     */
    public static final transient int TYPE_AREA_DOMAIN_CONFIG = 26;

    /**
     * 新增分类
     */
    public static final transient int TYPE_CTG_ADD = 27;

    /**
     * 广告数据更新
     */
    public static final transient int TYPE_AD = 28;

    /**
     * 广告下载完成
     */
    public static final transient int TYPE_AD_DOWNLOAD_OK = 29;

    /**
     * 刷新所有标签，主要是liveData监听被监听对象的变化
     */
    public static final transient int TYPE_REFRESH_ALL_TAB = 30;

    /**
     * 刷新TYPESETTING
     */
    public static final transient int TYPE_REFRESH_TYPE_SETTING = 31;

    /**
     * 刷新SELF_ORDER
     */
    public static final transient int TYPE_REFRESH_SELF_ORDER = 32;

    /**
     * 刷新挂单
     */
    public static final transient int TYPE_REFRESH_SELF_ORDER_HANG = 33;

    public static final transient int TYPE_REFRESH_SETTING = 34;

    /**
     * 呼叫叫号
     */
    public static final transient int TYPE_CALL_NUMBER = 35;

    public static final transient int TYPE_PLAY_SYSTEM_BROADCAST = 36;

    /**
     * 配送取消订单
     */
    public static final transient int TYPE_DELIVER_CANCELED = 37;

    /**
     * 配送完成
     */
    public static final transient int TYPE_DELIVER_COMPLETE = 38;

    public static final transient int TYPE_DELIVER_GOODS_SELECT = 39;

    public static final transient int TYPE_DELIVER_TYPE_SELECT = 40;

    public static final transient int TYPE_STORE_NOTIFICATION = 42;

    /**
     * Declared after 42 but holds 41. Declaration order carries no meaning; only the value does.
     */
    public static final transient int TYPE_UPDATE_PAY_DATA = 41;

    /**
     * Value 63 sits outside the run around it, as does TYPE_PET_TYPE at 64. Check a new code
     * against the whole list, not just against its neighbours.
     */
    public static final transient int TYPE_UPDATE_PRODUCT_ORDER_REFUND_RESULT = 63;

    public static final transient int TYPE_DELIVER_PACKAGE = 43;

    /**
     * 称重商品
     */
    public static final transient int TYPE_SCALE_PRODUCT = 44;

    public static final transient int TYPE_CONNECT_HOST_FAIL = 45;

    //中台接入

    /**
     * 中台-新的推送线上订单消息
     */
    public static final transient int TYPE_NEW_WHOLESALE_WEB_ORDER = 46;

    public static final transient int TYPE_SELF_ORDER_AUTO_HANG_FAIL = 46;

    /**
     * 自取订单自动挂单成功事件
     */
    public static final transient int TYPE_SELF_ORDER_AUTO_HANG_SUCCESS = 47;

    /**
     * 外部平台推送消息事件（订单），目前做的是接单刷新远程订单界面
     */
    public static final transient int TYPE_HOLILAND_MESSAGE_COMING = 47;

    /**
     * 外部平台Websocket关闭事件
     */
    public static final transient int TYPE_HOLILAND_WEB_SOCKET_CLOSE = 48;

    /**
     * 外部平台WebSocket出现异常（异常通知）
     */
    public static final transient int TYPE_HOLILAND_WEB_SOCKET_EXCEPTION = 49;

    /**
     * 外部平台WebSocket开启事件
     */
    public static final transient int TYPE_HOLILAND_WEB_SOCKET_OPEN = 50;

    public static final transient int TYPE_PET_TYPE = 64;

    /**
     * 通过MIS的请求
     */
    public static final transient int TYPE_PASS_PRODUCT = 51;

    public static final transient int TYPE_APPOINT_ORDER_SYNC = 52;

    public static final transient int TYPE_GO_PAY_CHECK_FAILS = 53;

    public static final transient int TYPE_CHINESE_FOOD_TABLE_REFRESH = 54;

    public static final transient int TYPE_PRODUCT_ORDER = 55;

    /**
     * 回到Launcher界面后刷新处理
     */
    public static final transient int TYPE_AD_SETTING_REFRESH = 56;

    public static final transient int TYPE_KDS_CUSTOM_DISH_CTG_REFRESH = 57;

    /**
     * 称重类型刷新
     */
    public static final transient int TYPE_WEIGHT_SCALE_TYPE_REFRESH = 58;

    /**
     * 赠送券刷新
     */
    public static final transient int TYPE_GIFT = 59;

    public static final transient int TYPE_CASHIER_SORTING_PRODUCT_REFRESH = 60;

    public static final transient int TYPE_CLIENT_IP_REFRESH = 61;

    /**
     * 通知事件
     */
    public static final transient int TYPE_SERVICE_BELL = 62;

    /**
     * Value 101 lies well above every other code, which all stay at or below 64.
     */
    public static final transient int TYPE_BRAND = 101;


    /**
     * Starts at 0, which equals none of the codes above, so an event whose type is never set
     * matches no type.
     */
    private int type;
    /**
     * Null unless setUids is called; the list is stored as given, not copied.
     */
    private List<Long> uids;
    /**
     * The only field given an explicit start value, and that value is the same false Java would
     * give anyway.
     */
    private boolean isDelete = false;
    private List<SdkProduct> sdkProducts;
    private List<SdkCategory> sdkCategories;
    private List<SyncProductOption> syncProductOptions;
    /**
     * A plain int, so an unset count and a real count of zero both read as 0.
     */
    private int selfServiceOrderCnt;

    private String content;

    /**
     * Android Intent payload. The reference is kept as given, so extras added to that Intent after
     * setData are still visible to whoever reads it.
     */
    private Intent data;

    /**
     * Null unless setScaleProduct is called. Read it only for the type whose sender fills it.
     */
    private Product scaleProduct;

    private ProductOrderAndItems productOrderAndItems;

    private Appointment appointment;

    /**
     * Like selfServiceOrderCnt, this reads 0 when unset, so a receiver cannot tell an unset id
     * from an id of 0.
     */
    private int deliveryTypeId;

    /**
     * Null unless setClientIpMo is called; no constructor sets it.
     */
    private ClientIpMo clientIpMo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getUids() {
        return uids;
    }

    public void setUids(List<Long> uids) {
        this.uids = uids;
    }

    /**
     * The getter is named getIsDelete, and callers must use that exact name.
     */
    public boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public List<SdkProduct> getSdkProducts() {
        return sdkProducts;
    }

    public void setSdkProducts(List<SdkProduct> sdkProducts) {
        this.sdkProducts = sdkProducts;
    }

    public List<SdkCategory> getSdkCategories() {
        return sdkCategories;
    }

    public void setSdkCategories(List<SdkCategory> sdkCategories) {
        this.sdkCategories = sdkCategories;
    }

    public List<SyncProductOption> getSyncProductOptions() {
        return syncProductOptions;
    }

    public void setSyncProductOptions(List<SyncProductOption> syncProductOptions) {
        this.syncProductOptions = syncProductOptions;
    }


    public int getSelfServiceOrderCnt() {
        return selfServiceOrderCnt;
    }

    public void setSelfServiceOrderCnt(int selfServiceOrderCnt) {
        this.selfServiceOrderCnt = selfServiceOrderCnt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    public Product getScaleProduct() {
        return scaleProduct;
    }

    public void setScaleProduct(Product scaleProduct) {
        this.scaleProduct = scaleProduct;
    }

    public ProductOrderAndItems getProductOrderAndItems() {
        return productOrderAndItems;
    }

    public void setProductOrderAndItems(ProductOrderAndItems productOrderAndItems) {
        this.productOrderAndItems = productOrderAndItems;
    }

    public Appointment getAppointment() {
        return appointment;
    }

    public void setAppointment(Appointment appointment) {
        this.appointment = appointment;
    }

    public int getDeliveryTypeId() {
        return deliveryTypeId;
    }

    public void setDeliveryTypeId(int deliveryTypeId) {
        this.deliveryTypeId = deliveryTypeId;
    }

    public ClientIpMo getClientIpMo() {
        return clientIpMo;
    }

    public void setClientIpMo(ClientIpMo clientIpMo) {
        this.clientIpMo = clientIpMo;
    }
}
