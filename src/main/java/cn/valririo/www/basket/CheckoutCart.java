/*
 * Holds the whole state of one checkout as public mutable fields: the member, product lists,
 * running money totals, discount and coupon choices, payment methods and self-service order data.
 * Other code reads and writes the fields directly. The only behaviour is the custom readObject,
 * which rebuilds the transient tag index after deserialization. Money totals start at ZERO, while
 * the two discount fields start at DecimalUtil.HUNDRED, and several BigDecimal and list fields
 * start as null.
 */
package cn.valririo.www.basket;

import android.util.LongSparseArray;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeCard;
import cn.garravan.valririo.checkout.vo.CustomerPrivilegeLimit;
import cn.garravan.valririo.checkout.vo.ExpectedMatchingRule;
import cn.garravan.valririo.checkout.vo.Paymethod;
import cn.garravan.valririo.checkout.vo.ShoppingCard;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.CheckedPassProduct;
import cn.valririo.www.mo.FindCouponResult;
import cn.valririo.www.mo.GroupProduct;
import cn.valririo.www.mo.OuterCustomer;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.UsePromotionRuleDiscountTime;
import cn.valririo.www.mo.customerDiscountTime.CustomerDiscountTimeDto;
import cn.valririo.www.order.Order;
import cn.valririo.www.order.ServiceFeeItem;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.CustomerPromotionCoupon;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkShoppingCard;
import cn.valririo.www.vo.SdkTicketPayment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import static java.math.BigDecimal.ZERO;

public class CheckoutCart implements Serializable{

    /**
     * Fixed so that carts serialized earlier still deserialize after compatible field changes;
     * altering it makes old streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6891101554783502879L;

    /**
     * Static, so it is shared by every cart in the process and is not written out or restored with
     * a cart.
     */
    public static int nextSequence = 0;

    public SdkCustomer loginMember;

    public List<Product> candidateProducts = new LinkedList<>();

    public List<Product> resultPlus = new LinkedList<>();

    public List<Product> excludedProducts = new LinkedList<>();

    /**
     * Kept as text, separate from the numeric totalQty; starts at "0".
     */
    public String displayQuantity = "0";

    public BigDecimal amount = ZERO;

    public BigDecimal totalDiscountAmount = ZERO;

    public BigDecimal totalFeeAmount = ZERO;

    public BigDecimal totalPointAmount = ZERO;

    public BigDecimal totalTaxAmount = ZERO;

    public BigDecimal totalCouponAmount = ZERO;

    public BigDecimal totalGiftAmount = ZERO;

    /**
     * Starts at DecimalUtil.HUNDRED, the value PromotionDiscountCalculator divides percentage
     * rates by, rather than at ZERO like the money totals.
     */
    public BigDecimal entireDiscount = DecimalUtil.HUNDRED;

    public boolean hasCouponApplied;

    public BigDecimal customerRewardPoint = ZERO;

    public BigDecimal totalPayAmount = ZERO;

    public BigDecimal appliedMoneyFromCustomerPoint = ZERO;

    public int usePassProductOption = 0;

    public int usePointEx = 0;

    public int passProductCount = 0;

    public BigDecimal passProductAmount = ZERO;

    public List<CheckedPassProduct> checkedPassProducts;

    /**
     * The capacity of 4 only sizes the backing array; the list still grows past it.
     */
    public List<Long> selectedCouponUids = new ArrayList<>(4);

    public BigDecimal payPoint = ZERO;

    public List<PromotionMatch> expectPromotions = new ArrayList<>(8);

    public ExpectedMatchingRule expectedRule = new ExpectedMatchingRule();

    public BigDecimal pendingAmount = ZERO;

    public BigDecimal remainingAmount = ZERO;

    public BigDecimal entireDiscountRate = DecimalUtil.HUNDRED;

    public boolean autoApplyDiscount = true;

    public List<Product> fullPriceProducts = new LinkedList<>();

    public List<GroupProduct> groupProductList = new LinkedList<>();

    public List<Product> discountedProducts = new LinkedList<>();

    public List<GroupProduct> discountedGroupProducts = new LinkedList<>();

    /**
     * LongSparseArray is an Android class, so a cart holding it cannot be used off the device. It
     * is not declared Serializable, so it is transient and starts empty again after the cart is
     * deserialized.
     */
    public transient LongSparseArray<ArrayList<Product>> productsByTagUid = new LongSparseArray<>();

    public List<Paymethod> paymethods = new ArrayList<>();

    public List<Paymethod> availablePaymethods = new ArrayList<>();

    public int caseProductDiningMode = 0;

    public long ticketGroupUid = 0;

    /**
     * A HashMap is written out with the cart, so tag names survive a serialization round trip
     * while productsByTagUid does not.
     */
    public HashMap<Long, List<String>> tagNamesByUid = new HashMap<>();

    /**
     * Not restored by readObject, so it is null after deserialization, unlike productsByTagUid.
     */
    public transient DiscountSession discountResult;

    public List<SdkShoppingCard> sdkShoppingCards;

    public SyncSelfServiceOrder selfServiceOrder;

    /**
     * No initializer, so it is null until set, unlike the ZERO-initialized totals; callers must
     * check it before arithmetic.
     */
    public BigDecimal selfServiceAmount;

    public boolean isSelfService;

    public long selfServiceOrderUid;

    public SyncSelfServiceOrderPayInfo selfServicePayInfo;

    public boolean applyPointExchangeMoney;

    public int cnt;

    public CustomerDiscountTimeDto customerDiscountTimeDto;

    public SdkGuider guider;

    public SdkTicketPayment ticketPayment;

    public long customerPointExchangeRuleUid;

    public Appointment appointment;

    public UsePromotionRuleDiscountTime[] usePromotionRuleDiscountTimes;

    public List<SdkRestaurantTable> sdkRestaurantTables;

    public String showName;

    public String remark;

    /**
     * Also null by default rather than ZERO.
     */
    public BigDecimal customerPayAmount;

    public ShoppingCard shoppingCard;

    public List<Order> discountGroups;

    public List<FindCouponResult> findCouponResults;

    public List<CustomerPromotionCoupon> customerPromotionCoupons;

    public List<ServiceFeeItem> discountItems;

    public List<Appointment> appointments;

    public OuterCustomer outerCustomer;

    public List<CustomerPrivilegeCard> customerPrivilegeCards;

    public List<CustomerPrivilegeLimit> customerPrivilegeLimits;

    /**
     * Surcharge rate in percent added to the order as an additional rate item; zero for none.
     */
    public BigDecimal surchargeRate = ZERO;
    public long subPointExchangeRuleUid;
    public boolean applyPointExchangeRule;
    public boolean customerCategoryPriceEnabled;
    /**
     * Null until assigned, unlike the eagerly created lists above.
     */
    public List<Long> expectedPassProductUids;
    /**
     * Numeric counterpart of displayQuantity, starting at ZERO.
     */
    public BigDecimal totalQty = ZERO;
    public boolean entireDiscountSet;

    /**
     * defaultReadObject must run first to restore every non-transient field. The tag index is then
     * recreated because transient fields come back null, and code calling productsByTagUid methods
     * after a round trip would otherwise hit a NullPointerException. discountResult is left null.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        productsByTagUid = new LongSparseArray<>();
    }
}
