/*
 * Maps delivery-type ids 1 to 10 to SdkTicketDeliveryType objects. Each object is built once, when
 * the enum class initializes, and pairs the id with a label looked up through ManagerApp and the
 * string resource id it came from. The static getSdkTicketDeliveryType(int) switches on an id and
 * returns the matching constant's object, falling back to the NULL constant, whose object is null.
 */
package cn.valririo.www.mo;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.constant.R;
import cn.valririo.www.vo.SdkTicketDeliveryType;

public enum SdkTicketDeliveryTypeEnum {

    /**
     * getString runs once per constant, at the first use of the enum, and the returned text is
     * stored. The third argument keeps the resource id, from which the text can be fetched again
     * later.
     */
    SEND(new SdkTicketDeliveryType(1L, ManagerApp.getInstance().getString(R.string.delivery_type_send), R.string.delivery_type_send)),
    TAKE(new SdkTicketDeliveryType(2L, ManagerApp.getInstance().getString(R.string.delivery_type_take), R.string.delivery_type_take)),
    CURRENT(new SdkTicketDeliveryType(3L, ManagerApp.getInstance().getString(R.string.delivery_type_current), R.string.delivery_type_current)),
    HANG(new SdkTicketDeliveryType(4L, ManagerApp.getInstance().getString(R.string.delivery_type_get_hang), R.string.delivery_type_get_hang)),
    WEB_ORDER(new SdkTicketDeliveryType(5L, ManagerApp.getInstance().getString(R.string.delivery_type_web_order), R.string.delivery_type_web_order)),
    TAKEOUT_ORDER(new SdkTicketDeliveryType(6L, ManagerApp.getInstance().getString(R.string.delivery_takeout_order), R.string.delivery_takeout_order)),
    SELF_ORDER(new SdkTicketDeliveryType(7L, ManagerApp.getInstance().getString(R.string.delivery_self), R.string.delivery_self)),
    SUBSCRIBE_ORDER(new SdkTicketDeliveryType(8L, ManagerApp.getInstance().getString(R.string.delivery_subscribe), R.string.delivery_subscribe)),
    INSTORE_ORDER(new SdkTicketDeliveryType(9L, ManagerApp.getInstance().getString(R.string.pickup_self), R.string.pickup_self)),
    KOUBEI_ORDER(new SdkTicketDeliveryType(10L, ManagerApp.getInstance().getString(R.string.koubei_order), R.string.koubei_order)),
    /**
     * Carries null, so getSdkTicketDeliveryType() on this constant and the lookup's default branch
     * both return null.
     */
    NULL(null);

    SdkTicketDeliveryType sdkTicketDeliveryType;

    SdkTicketDeliveryTypeEnum(SdkTicketDeliveryType sdkTicketDeliveryType) {
        this.sdkTicketDeliveryType = sdkTicketDeliveryType;
    }

    public SdkTicketDeliveryType getSdkTicketDeliveryType() {
        return sdkTicketDeliveryType;
    }

    /**
     * Takes an int although the ids are built as long values. For example, 6 returns
     * TAKEOUT_ORDER's object, while 0, 11 or a negative id reaches the default branch and returns
     * null, so callers must check the result.
     */
    public static SdkTicketDeliveryType getSdkTicketDeliveryType(int deliveryTypeId) {
        switch (deliveryTypeId) {
            case 1:
                return SEND.getSdkTicketDeliveryType();
            case 2:
                return TAKE.getSdkTicketDeliveryType();
            case 3:
                return CURRENT.getSdkTicketDeliveryType();
            case 4:
                return HANG.getSdkTicketDeliveryType();
            case 5:
                return WEB_ORDER.getSdkTicketDeliveryType();
            case 6:
                return TAKEOUT_ORDER.getSdkTicketDeliveryType();
            case 7:
                return SELF_ORDER.getSdkTicketDeliveryType();
            case 8:
                return SUBSCRIBE_ORDER.getSdkTicketDeliveryType();
            case 9:
                return INSTORE_ORDER.getSdkTicketDeliveryType();
            case 10:
                return KOUBEI_ORDER.getSdkTicketDeliveryType();
            default:
                return NULL.getSdkTicketDeliveryType();
        }
    }
}
