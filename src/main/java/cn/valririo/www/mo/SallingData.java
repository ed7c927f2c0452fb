/*
 * Serializable holder for one sale in progress. It keeps two product lists, the checkout basket
 * items, a running amount, the logged-in member and the discount session, all as public mutable
 * fields.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.valririo.www.vo.SdkCustomer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class SallingData implements Serializable {
    private static final long serialVersionUID = -1707676622788465873L;
    public ArrayList<Product> salingPlus = new ArrayList<>();
    public ArrayList<BasketItem> results;
    public ArrayList<Product> resultPlus = new ArrayList<>();
    /**
     * amount starts at zero rather than null. results, loginMember and discountResult start null
     * until assigned.
     */
    public BigDecimal amount = BigDecimal.ZERO;
    public SdkCustomer loginMember;
    public DiscountSession discountResult;
}
