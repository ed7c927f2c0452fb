/*
 * Carries one customer-related notification whose int type is one of the TYPE_ codes from 0 to 19.
 * The payload can hold a customer, a list of checked pass products, a list of shopping cards, an
 * untyped attachTag and two flags. The class declares no constructor, so every event starts with
 * type 0, which equals TYPE_LOGIN, and with null references. Senders set the type and the fields
 * that type uses before posting.
 */
package cn.valririo.www.otto;

import cn.valririo.www.mo.CheckedPassProduct;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkShoppingCard;

import java.util.List;

public class CustomerEvent {
    public static final int TYPE_ADD = 15;
    public static final int TYPE_BUY_PASS_PRODUCT = 5;
    public static final int TYPE_BUY_SHOPPING_CARD = 6;
    public static final int TYPE_CHARGE_GIFT_PASS_PRODUCT = 16;
    public static final int TYPE_CLEAR = 9;
    public static final int TYPE_DEL_PASS_PRODUCT = 8;
    public static final int TYPE_EDIT = 17;
    public static final int TYPE_LOGIN = 0;
    public static final int TYPE_LOGOUT = 1;
    public static final int TYPE_NOT_LOGIN = 2;
    public static final int TYPE_PASS_PRODUCT_BACK = 10;
    public static final int TYPE_PET_UPDATE = 12;
    public static final int TYPE_POINT_EX = 4;
    public static final int TYPE_RECHARGE = 3;
    public static final int TYPE_RECHARGE_INVALID = 19;
    public static final int TYPE_RECOMMEND = 11;
    public static final int TYPE_REFRUSH = 7;
    public static final int TYPE_REUSE = 13;
    public static final int TYPE_RE_GET_CUSTOMER_INFO_FROM_WEB = 18;
    public static final int TYPE_UPDATE_PASS_PRODUCT = 8;
    public static final int TYPE_UPGRADE = 14;
    /**
     * attachTag is stored as a plain Object, so a receiver must cast it back to whatever type the
     * sender put in.
     */
    private Object attachTag;
    /**
     * autoPay defaults to false, and its getter is getAutoPay rather than isAutoPay.
     */
    private boolean autoPay;
    private List<CheckedPassProduct> passProducts;
    private SdkCustomer sdkCustomer;
    private List<SdkShoppingCard> sdkShoppingCards;
    private int type;
    /**
     * This field is explicitly initialised to false, the same as the default, so it reads false
     * until setLoginByCustomerAdd(true) is called.
     */
    private boolean loginByCustomerAdd = false;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SdkCustomer getSdkCustomer() {
        return this.sdkCustomer;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public List<CheckedPassProduct> getPassProducts() {
        return this.passProducts;
    }

    /**
     * The setter keeps the caller's list reference, with no copy, so later edits to that list are
     * visible through getPassProducts.
     */
    public void setPassProducts(List<CheckedPassProduct> passProducts) {
        this.passProducts = passProducts;
    }

    public List<SdkShoppingCard> getSdkShoppingCards() {
        return this.sdkShoppingCards;
    }

    public void setSdkShoppingCards(List<SdkShoppingCard> sdkShoppingCards) {
        this.sdkShoppingCards = sdkShoppingCards;
    }

    public boolean isLoginByCustomerAdd() {
        return this.loginByCustomerAdd;
    }

    public void setLoginByCustomerAdd(boolean loginByCustomerAdd) {
        this.loginByCustomerAdd = loginByCustomerAdd;
    }

    public Object getAttachTag() {
        return this.attachTag;
    }

    public void setAttachTag(Object attachTag) {
        this.attachTag = attachTag;
    }

    public boolean getAutoPay() {
        return this.autoPay;
    }

    public void setAutoPay(boolean autoPay) {
        this.autoPay = autoPay;
    }
}
