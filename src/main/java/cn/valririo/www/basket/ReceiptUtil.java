/*
 * Turns the current checkout cart, its product list, payments and promotion result into a saved,
 * printed and uploaded sales ticket. The main entry is saveLocalOrder, which runs prepareTicket
 * and then createTicket, building one item per product through createTicketItem. It then stores
 * the ticket through TicketStockHelper or TicketDao, runs updateAndPrint to record cashier totals,
 * stock, coupons and print jobs, and hands the ticket to uploadTickets through submitTicket.
 * Callers set many fields through setters before saving, and soldTicket, soldTicketItems and
 * products, built in createTicket, are read by every later step. The static helpers parse stored
 * payment strings and collect pass-product quantities and amounts.
 */
package cn.valririo.www.basket;

import android.os.SystemClock;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.discount.DiscountAnalysisBuilder;
import cn.garravan.valririo.checkout.promotion.PassProduct;
import cn.garravan.valririo.checkout.promotion.ProductSelectionGroup;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.Coupon;
import cn.garravan.valririo.checkout.vo.DiscountAnalysis;
import cn.garravan.valririo.checkout.vo.DiscountComposite;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncCustomerPassProduct;
import cn.garravan.valririo.sync.entity.SyncProductReminder;
import cn.garravan.valririo.sync.entity.SyncProductReminderCycle;
import cn.garravan.valririo.sync.entity.SyncProductSN;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo;
import cn.valririo.www.api.WebOrderManager;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.cart.discount.ShoppingCardHelper;
import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.CreateCouponTable;
import cn.valririo.www.db.CustomerPassProductTable;
import cn.valririo.www.db.CustomerTable;
import cn.valririo.www.db.PassProductTable;
import cn.valririo.www.db.PaymentTable;
import cn.valririo.www.db.ProductReminderTable;
import cn.valririo.www.db.PromotionRuleTable;
import cn.valririo.www.db.SelfServiceOrderPayInfoDao;
import cn.valririo.www.db.SignKeyPair;
import cn.valririo.www.db.ThirdPartyPaymentTable;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.UsedCouponTable;
import cn.valririo.www.hangorder.LocalPreferences;
import cn.valririo.www.hangorder.TicketStockHelper;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Appointment;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.HangOrderDel;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.MutiCodeToCustomer;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.ProductOrderDiscountInfo;
import cn.valririo.www.mo.PromotionPassProductData;
import cn.valririo.www.mo.SdkCreateCoupon;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkNextConsumptionReminder;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SdkThirdPartyPayment;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.ShoppingCardResult;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.mo.TicketDiscountDetailDto;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.mo.TicketUsedCoupon;
import cn.valririo.www.mo.couponPaySwitch.ConsumeCouponResponseDTO;
import cn.valririo.www.mo.couponPaySwitch.DiscountInfo;
import cn.valririo.www.mo.couponPaySwitch.PrepareCouponResponseDTO;
import cn.valririo.www.mo.couponPaySwitch.UsePrepareCoupon;
import cn.valririo.www.mo.kdsV2Valririo.TvMarkVo;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ClientDisplayEvent;
import cn.valririo.www.otto.TicketUploadEvent;
import cn.valririo.www.pendingorder.PrintHelper;
import cn.valririo.www.pendingorder.StockOccupation;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.print.receipt.NullPrintContent;
import cn.valririo.www.print.receipt.PassProductReceipt2;
import cn.valririo.www.print.receipt.PrintTemplate;
import cn.valririo.www.print.receipt.SaleReceiptPrinter;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.resource.R;
import cn.valririo.www.service.hang.ContextServiceTask;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.HangSocketClient;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.hang.TvMarkFun;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.PayMethodUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.CustomerPromotionCoupon;
import cn.valririo.www.vo.HangPaymentInfo;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.ProductBatchCost;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerPassProductCost;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductBatch;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.SdkPromotionRule;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketAdd;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketNextConsumptionReminder;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.SubsidyAmount;
import cn.valririo.www.vo.TicketCustomerPassProductCostPrint;
import cn.valririo.www.vo.TicketItemPackage;

import com.android.volley.DefaultRetryPolicy;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static java.math.BigDecimal.ZERO;

/**
 * 收银单据工具：根据购物车、支付和优惠结果生成小票，并负责保存、打印和上传。
 */
public class ReceiptUtil {

    /**
     * Cart state read throughout saving: entire discount, discount result, appointments, login
     * member, pass-product amount and discount groups. The constructor takes it from
     * appConfig.cartState, and setSaleSession can replace it.
     */
    private CheckoutCart saleSession;

    /**
     * Reverses several steps when true: pass-product uses are added back instead of deducted,
     * stock is adjusted the other way, the login member is not cloned, and coupon creation and
     * shopping-card splitting are skipped.
     */
    private boolean isRefund = false;

    /**
     * Read only when isRefund is true; it picks refund code 3 instead of 1 on the ticket.
     */
    private boolean isRefundDirect = false;

    private Integer isWholeTicketRefund;

    /**
     * Written to the ticket as 1 or 0. Together with isDiscountFixed and isRefund, it stops
     * kitchen printing unless AppSettings.printKitchenForRefund is set.
     */
    private boolean isReversed = false;

    /**
     * When true, updateAndPrint neither shows nor stores the coupon from the discount result.
     */
    private boolean skipCoupon = false;

    /**
     * When true, coupon handling is skipped and updateAndPrint returns before kitchen printing,
     * label printing and the TV mark push.
     */
    private boolean isSilent = false;

    /**
     * Uid of the SdkTicket built here; it keys the TicketDao lookups, the upload query, subsidy
     * rows and used-coupon rows.
     */
    private long ticketUid;

    private BigDecimal amount = ZERO;

    private BigDecimal reserveAmount = ZERO;

    /**
     * Base amount of the ticket total; createTicket lowers it by the group-buy coupon discount,
     * and updateAndPrint starts its pay count from it.
     */
    private BigDecimal changePay = ZERO;

    /**
     * Added to the sum of all payments to form payAmount and also passed to Ticket on its own.
     */
    private BigDecimal additionalPay = ZERO;

    /**
     * Filled in createTicket from the amount of the first payment whose type matches the pay
     * method stored under key 1 in RamStatic.allPayMethods.
     */
    private BigDecimal customerBalance = ZERO;

    /**
     * Passed into Ticket; a positive value lets discount-disabled products still take the
     * promotion discount, and any nonzero value marks the sale as customer-paid.
     */
    private BigDecimal customerPoint = ZERO;

    /**
     * Checked only with customerPoint: a nonzero value sets hasCustomerPay in prepareTicket.
     */
    private BigDecimal customerMoney = ZERO;

    /**
     * Copied from the cart in prepareTicket just before createTicket; it is added to the ticket
     * total, and a nonzero value adds a pass-card payment.
     */
    private BigDecimal passProductAmount = ZERO;

    /**
     * 积分优惠金额
     */
    private BigDecimal appliedMoneyFromCustomerPoint = ZERO;

    /**
     * Accumulates, in createTicket, the amount of point-exchange products without their attribute
     * prices; this sum is subtracted from the ticket total.
     */
    private BigDecimal pointExchangeAmount = ZERO;

    /**
     * Amount of a payment already attached to the cart, read once at construction and added to the
     * ticket total.
     */
    private BigDecimal presetAmount = ZERO;

    private int isSelfCashiering;

    /**
     * Defaults to the NULL delivery type; the SEND or TAKE type marks the ticket as spent out of
     * store. All of these checks compare by reference.
     */
    private SdkTicketDeliveryType sdkTicketDeliveryType = SdkTicketDeliveryTypeEnum.NULL.getSdkTicketDeliveryType();

    private String markNO = "0";

    private String daySeq;

    /**
     * Passed to the ticket unchanged; it stays null unless set elsewhere.
     */
    private BigDecimal rounding;

    private List<Long> userTicketTagUids;

    /**
     * When false, receipt templates and separate pass-product receipts are not queued, and a cash
     * payment gets only an empty print job.
     */
    private boolean needPrint = true;

    /**
     * Passed to TicketReceiptBuilder.setAutoCut for the standard receipt.
     */
    private boolean needDetailPrint = true;

    /**
     * Set by createTicket when a member's product carries the pass-product discount; prepareTicket
     * then adds a pass-card payment even when its amount is zero.
     */
    private boolean hasPassProductDiscount = false;

    /**
     * Stored on the ticket as 1 or 0, makes the ticket carry the cart's people count, and ends
     * updateAndPrint right after receipt printing.
     */
    private boolean hangReceiptFlag = false;

    /**
     * When true, createTicket skips its empty-basket check, keeps the preset discountDetails and
     * never recomputes customerRewardPoint from the cart.
     */
    private boolean isDiscountFixed = false;

    private boolean isUploadPending = false;

    /**
     * When true, updateAndPrint stops before kitchen printing, label printing and the TV mark
     * push.
     */
    private boolean suppressPrint;

    /**
     * Replaced in prepareTicket by the shopping-card costs from the discount result; each cost is
     * then stamped with customer and ticket uids and capped to the balance payment.
     */
    private List<ShoppingCardCost> shoppingCardCosts = new ArrayList<>();

    /**
     * Summed into the ticket total only when combined ticket printing is off; with it on,
     * updateAndPrint subtracts the sum from its pay count instead. Every entry gets the ticket's
     * sn.
     */
    private List<PrepaidCardCost> prepaidCardCosts = new ArrayList<>();

    private BigDecimal taxFee = ZERO;

    private BigDecimal serviceFee = ZERO;

    private BigDecimal packageFee = ZERO;

    /**
     * Has no default, so the ticket gets null unless a value was set.
     */
    private BigDecimal shippingFee;

    /**
     * Null means not yet decided: the first createTicket call takes it from the discount result,
     * or zero, and later calls keep that value.
     */
    private BigDecimal customerRewardPoint = null;

    /**
     * A value of 1 forces the reward points computed in createTicket to zero.
     */
    private Integer notNeedRewardPoint;

    /**
     * 顾客是否付款
     */
    private boolean hasCustomerPay = false;

    private String remark;

    /**
     * Added after the self-service label at the start of the remark when middlePortType is 4.
     */
    private String selfServiceNote = "";

    /**
     * Appended to remark in parentheses by each createTicket call, so remark itself is changed.
     */
    private String remarkSuffix;

    /**
     * Added to the self-service remark in parentheses when it is not blank.
     */
    private String thirdPartyOrderNo = "";

    /**
     * Zero in the normal flow. A value of 1 sets sale mode 10 on the ticket and makes
     * saveLocalOrder call updateAndPrint and saveAfterPayCoupons, while updateAndPrint itself
     * returns at once for any nonzero value.
     */
    private int payResultCode = 0;

    private BigDecimal surchargeAmount = ZERO;

    /**
     * Web order number used to generate the sn, stored on the ticket, recorded in cashier data and
     * used to find a stored customer by sn when no customer is set.
     */
    private String webOrderNo;
    private long sellTicketUid;

    /**
     * Passed to SnGenerator.generateSn when the ticket sn is first made.
     */
    private boolean isForceComplete = false;

    private String externalOrderNo;

    private String localOrderNo;

    /**
     * 订单来源
     */
    private String orderSource;

    private SignKeyPair ticketExtPrintInfo;

    private String reservationTime;

    private String inStoreTime;

    private int prePay = 0;

    private Long selfServiceOrderId;

    /**
     * For a ticket already stored in state 15, saveLocalOrder writes this payment to PaymentTable
     * under ticketSn.
     */
    private SdkTicketPayment pendingPayment;

    private Set<Long> selfServiceOrderIds;

    private long warehouseUserId;

    private String warehouseUserName;

    private int stockFlowType;

    private BigDecimal changeSave = ZERO;

    /**
     * 小费
     *
     * @see SdkTicket#setGratuity(BigDecimal)
     */
    private BigDecimal gratuity = ZERO;

    /**
     * A positive value makes createTicket attach a ticket-level reminder set this many days after
     * the ticket time.
     */
    private int reminderDays = 0;

    /**
     * Has the same effect in saveLocalOrder as hasCustomerPay: the ticket is stored with sent
     * state 12.
     */
    private boolean isWaitDirectUpload = false;

    /**
     * Each entry is stamped with ticketUid and gets the ticket time when its own time is blank.
     */
    private List<SubsidyAmount> subsidyAmounts;

    /**
     * Inverted into TicketReceiptBuilder.needEndCut for the standard receipt.
     */
    private boolean noEndCut = false;

    private PromotionRuleTable promotionRuleDao = PromotionRuleTable.getInstance();

    private MutiCodeToCustomer travelCustomer;

    /**
     * Reset at the start of createTicket, then each createTicketItem call adds the item amount
     * plus its attribute prices.
     */
    private BigDecimal totalItemAmount = ZERO;

    /**
     * Reset with totalItemAmount; it holds only the attribute prices of all items.
     */
    private BigDecimal attributeAmount = ZERO;

    /**
     * Product list from the caller. calculateCouponDiscount may split entries and append the
     * copies, and createTicket then replaces it with a LinkedList holding the same products, which
     * later drives stock, printing and stock occupation.
     */
    private List<Product> products;

    /**
     * One item per product, rebuilt by each createTicket call and passed to the saving and
     * printing helpers.
     */
    private List<SdkTicketItem> soldTicketItems;

    /**
     * Ticket built by createTicket; it is null when the discount result has an empty basket.
     */
    private Ticket soldTicket;

    /**
     * Caller's payment list, stored without a copy and changed in prepareTicket, which appends
     * pass-card and shopping-card payments and removes zero or fully converted ones.
     */
    private List<SdkTicketPayment> payments;

    /**
     * Extra print templates such as separate pass-product receipts; prepareTicket clears it, and
     * updateAndPrint queues and clears it.
     */
    private List<PrintTemplate> printTasks = new ArrayList<>(4);

    /**
     * Set in prepareTicket to a clone of the cart's login member for non-refund sales; while null,
     * createTicket gives the ticket a placeholder customer with uid 0.
     */
    private SdkCustomer customer;

    private List<SdkSaleGuider> saleGuiderList;

    private SdkGuider sdkGuider;

    /**
     * Ticket time set by each createTicket call and reused for cycle products, subsidies and the
     * ticket reminder.
     */
    private String ticketDatetime;

    /**
     * Generated once in prepareTicket and kept while non-null, so preparing again reuses the same
     * sn.
     */
    private String ticketSn;

    private List<Long> hangOrderTempUids;

    /**
     * One-shot guard: once set, further updateAndPrint calls do nothing.
     */
    private boolean updatedAndPrinted = false;

    private boolean pendingSave = false;

    /**
     * Set at the start of saveLocalOrder and not cleared anywhere in this class, so each instance
     * saves at most once.
     */
    private boolean isSaving = false;

    private List<SdkProductOrderPackage> productOrderPackages;

    /**
     * RFID card EPCs keyed by product uid; createTicketItem attaches a non-empty list to the
     * matching item.
     */
    private Map<Long, List<String>> rfidCardEpcMap;

    /**
     * RamStatic.shoppingCart captured at construction; it supplies the cart state and the
     * hang-order, appointment and print-width flags.
     */
    private ShoppingCart appConfig;

    private int pointExchangeRuleUserId;

    private long pointExchangeRuleUid;

    private int pointExchangeQuantity;

    /**
     * Deep copy of the logged-in cashier; createTicket clears its auth list before attaching it to
     * the ticket.
     */
    private SdkCashier cashier;

    private TicketExt ticketExt;

    /**
     * Preset by the caller when isDiscountFixed; otherwise createTicket rebuilds it from the
     * discount analysis and appends one entry per coupon.
     */
    private List<TicketDiscountDetailDto> discountDetails;

    private List<UsePrepareCoupon> usePrepareCoupons;

    private long ticketGroupUid;

    /**
     * Each entry gets the ticket sn, status 0 unless refunding, and is inserted into
     * ThirdPartyPaymentTable, both in updateAndPrint and in saveAfterPayCoupons.
     */
    private List<SdkThirdPartyPayment> thirdPartyPayments;
    private List<SdkRestaurantTable> restaurantTables;

    /**
     * Replaces the cart state read by createTicket and prepareTicket, so it must be called before
     * saveLocalOrder.
     */
    public void setSaleSession(CheckoutCart saleSession) {
        this.saleSession = saleSession;
    }

    /**
     * Reads the shared cart and the logged-in cashier from RamStatic, so a cashier must be logged
     * in. The guider defaults to one with uid 0, and any payment already on the cart becomes
     * presetAmount.
     */
    public ReceiptUtil() {
        this.appConfig = RamStatic.shoppingCart;
        this.saleSession = appConfig.cartState;
        this.cashier = RamStatic.cashierData.getLoginCashier().deepCopy();
        this.sdkGuider = new SdkGuider(0L);
        this.saleGuiderList = new ArrayList<>();

        if (saleSession.ticketPayment != null) {
            presetAmount = saleSession.ticketPayment.getAmount();
        }

        hasCustomerPay = false;
        isSelfCashiering = AppSettings.selfCashiering;
    }

    /**
     * Sets amount and changePay to the same value and keeps the given payment list, which
     * prepareTicket later changes in place.
     */
    public ReceiptUtil(long ticketUid, BigDecimal amounts, List<SdkTicketPayment> payments) {
        this();

        this.ticketUid = ticketUid;
        amount = changePay = amounts;
        this.payments = payments;

        isSelfCashiering = AppSettings.selfCashiering;

        hasCustomerPay = false;
    }

    public void setRestaurantTables(List<SdkRestaurantTable> tables) {
        this.restaurantTables = tables;
    }

    public void setMarkNO(String markNO) {
        this.markNO = markNO;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setNeedPrint(boolean needPrint) {
        this.needPrint = needPrint;
    }

    public void setHangReceiptFlag(boolean hangReceiptFlag) {
        this.hangReceiptFlag = hangReceiptFlag;
    }

    public void setInStoreTime(String inStoreTime) {
        this.inStoreTime = inStoreTime;
    }

    public void setLocalOrderNo(String localOrderNo) {
        this.localOrderNo = localOrderNo;
    }

    /**
     * The first guider becomes the ticket guider; an empty or null list keeps the uid-0 guider
     * from the constructor, while the sale guider list is still rebuilt.
     */
    public void setGuiders(List<SdkGuider> guiders) {
        if (ListUtil.isNotEmpty(guiders)) {
            this.sdkGuider = guiders.get(0);
        }

        this.saleGuiderList = SaleGuiderConverter.toSaleGuidersWithoutCommission(guiders);
    }

    public void setHangOrderTempUids(List<Long> hangOrderTempUids) {
        this.hangOrderTempUids = hangOrderTempUids;
    }

    /**
     * Returns the index of the first payment whose type matches the pay method stored under the
     * given key in RamStatic.allPayMethods, or -1 when none matches or the list is empty.
     */
    private int findPaymentIndex(int code) {
        int paySize = payments.size();
        if (paySize > 0) {
            for (int i = 0; i < paySize; i++) {
                if (!payments.get(i).sameType(RamStatic.allPayMethods.get(code))) {
                    continue;
                }

                return i;
            }
        }
        return -1;
    }

    /**
     * 根据商品生成小票明细
     */
    private SdkTicketItem createTicketItem(Product product, BigDecimal ticketItemDiscount) {
        SdkProduct sdkProduct = product.getSdkProduct();
        long ticketItemUid = DecimalUtil.generateUid();
        SdkTicketItem sdkTicketItem = new SdkTicketItem(ticketItemUid);

        product.setTicketItemUid(ticketItemUid);

        sdkTicketItem.setBuyPrice(sdkProduct.getBuyPrice());
        // The customer discount is always 100, the same scale as the ticket discount in
        // createTicket, where 100 means the amount equals the original.
        sdkTicketItem.setCustomerDiscount(DecimalUtil.HUNDRED);
        sdkTicketItem.setCustomerPrice(sdkProduct.getCustomerPrice());

        List<DiscountType> discountTypes = product.getDiscountTypes();

        AppLog.printLong("KKKKKK name = " + sdkProduct.getName());
        AppLog.printLong("KKKKKK ticketItemUid = " + ticketItemUid);
        AppLog.printLong("KKKKKK discountTypes = " + discountTypes);
        AppLog.printLong("KKKKKK product.getManualDiscount() = " + product.getManualDiscount());

        // 单项折扣优先；禁止折扣的商品只有在顾客积分大于0时才使用促销折扣
        if (product.getTickeItemDiscount() != null) {
            sdkTicketItem.setDiscount(product.getTickeItemDiscount());
        } else if (!product.getSdkProduct().isDisableDiscountProduct()) {
            sdkTicketItem.setDiscount(product.getPromotionDiscount());
        } else {
            // A discount-disabled product keeps 100 unless the sale spends customer points, in
            // which case it still takes the promotion discount.
            if (customerPoint != null && customerPoint.compareTo(ZERO) > 0) {
                sdkTicketItem.setDiscount(product.getPromotionDiscount());
            } else {
                sdkTicketItem.setDiscount(DecimalUtil.HUNDRED);
            }
        }

        sdkTicketItem.setIsCustomerDiscount(sdkProduct.getIsCustomerDiscount());
        sdkTicketItem.setName(sdkProduct.getName());
        sdkTicketItem.setSdkProduct(sdkProduct);
        sdkTicketItem.setSellPrice(sdkProduct.getSellPrice());

        // The item total is the product amount without attribute prices; attribute prices are
        // added only to the running totalItemAmount.
        BigDecimal totalAmount = product.getAmount();

        // 加上属性价格
        BigDecimal attAmount = ZERO;
        List<SdkProductAttribute> attributes = product.getTags();
        List<SdkProductAttribute> saveAttributes = new ArrayList<>();
        if (attributes != null && attributes.size() > 0) {
            for (SdkProductAttribute attribute : attributes) {
                // Each selected unit of an attribute is stored as its own copy with quantity 1, so
                // an attribute selected twice yields two entries.
                for (int i = 0; i < attribute.getSelectedQty(); i++) {
                    SdkProductAttribute sdkProductAttribute = attribute.deepCopy();
                    sdkProductAttribute.setSelectedQty(1);
                    saveAttributes.add(sdkProductAttribute);

                    // The attribute value is parsed from its string, and a non-numeric value
                    // throws NumberFormatException. Example: value "2", selected twice, product
                    // qty 3 adds 2×3 on each pass, 12 in all.
                    attAmount = attAmount.add(new BigDecimal(attribute.getAttributeValue()).multiply(product.getQty()));
                }
            }
        }


        attributeAmount = attributeAmount.add(attAmount);
        totalItemAmount = totalItemAmount.add(totalAmount).add(attAmount);
        sdkTicketItem.setTotalAmount(totalAmount);

        product.setAmount(totalAmount);

        BigDecimal buyTotalAmount = sdkProduct.getBuyPrice().multiply(product.getQty());
        // No-code products record zero profit; others record amount minus buy price × qty, for
        // example 30 − 8×3 = 6.
        BigDecimal totalProfit = product.getIsNoCode() ? ZERO : totalAmount.subtract(buyTotalAmount);
        sdkTicketItem.setTotalProfit(totalProfit);

        long promotionUid = product.getPromotionUid();
        // A nonzero promotion uid is looked up in the rule table and the first row is attached,
        // and when no row matches the rule stays unset. A zero uid gets a placeholder rule with
        // uid 0.
        if (promotionUid != 0) {
            ArrayList<SdkPromotionRule> sdkPromotionRules = promotionRuleDao.queryRules("uid=?", new String[]{"" + promotionUid});
            if (sdkPromotionRules.size() > 0) {
                sdkTicketItem.setSdkPromotionRule(sdkPromotionRules.get(0));
            }
        } else {
            sdkTicketItem.setSdkPromotionRule(new SdkPromotionRule(0L));
        }

        sdkTicketItem.setQuantity(product.getQty());
        sdkTicketItem.setProductAttribute1(sdkProduct.getAttribute1());
        sdkTicketItem.setProductAttribute2(sdkProduct.getAttribute2());

        sdkTicketItem.setRemarks(product.getRemarks());
        sdkTicketItem.setGiveReason(product.getGiftReason());
        sdkTicketItem.setSdkProductAttributes(saveAttributes);

        sdkTicketItem.setProductPackageOption(product.getPackageOption());

        List<String> discountTypeStringList = new ArrayList<>();
        for (DiscountType discountType : discountTypes) {
            discountTypeStringList.add(discountType.name());
        }
        sdkTicketItem.setDiscountTypes(discountTypeStringList);
        sdkTicketItem.setSdkCustomerPassProductCost(product.getSdkCustomerPassProductCost());
        sdkTicketItem.setKitchenOrderItemUid(product.getHangItemUid());
        sdkTicketItem.setTaxFee(product.getTaxFee());
        sdkTicketItem.setServiceFee(product.getServiceFee());
        sdkTicketItem.setDisableMergeAndSplit(product.getDisableMergeAndSplit());
        sdkTicketItem.setDiscountDetails(product.getDiscountDetails());
        sdkTicketItem.setPromotionPassProductUid(product.getPromotionPassProductUid());
        sdkTicketItem.setProductionDate(sdkProduct.getProductionDate());
        sdkTicketItem.setShelfLife(sdkProduct.getShelfLife());
        sdkTicketItem.setSdkSaleGuiders(SaleGuiderConverter.toSaleGuiders(product.getSdkGuiders(), product));
        sdkTicketItem.setPackageUid(product.getPackageUid());

        // Consumption reminders are filled only in sale mode 1 with cycle products enabled and a
        // customer on the ticket.
        if ((RamStatic.shoppingCart.saleMode == 1) && AppSettings.isCycleProductEnabled() && customer != null) {
            fillConsumptionReminders(product, sdkTicketItem);
        }

        if ((RamStatic.shoppingCart.saleMode == 1) && AppSettings.isCycleProductEnabled()) {//周期商品
            sdkTicketItem.setSdkTicketCycleProduct(sdkProduct.getSdkTicketCycleProduct(ticketDatetime));
        }

        sdkTicketItem.setMatchSceneMarketingRuleList(product.getMatchSceneMarketingRuleList());

        // Adds every product-selection rule whose basket items include this product's uid;
        // contains() keeps a rule from being added twice to the same item.
        if (saleSession.discountResult != null && saleSession.discountResult.getDiscountHolder() != null) {
            ProductSelectionGroup productSelectionGroup = saleSession.discountResult.getDiscountHolder().queryPromotions();
            if (productSelectionGroup != null) {
                List<ProductSelectionGroup.ProductSelectionItem> items = productSelectionGroup.getItems();

                for (ProductSelectionGroup.ProductSelectionItem productSelectionItem : items) {

                    List<BasketItem> basketItems = productSelectionItem.getBasketItems();
                    for (BasketItem tmpBasketItem : basketItems) {
                        if (tmpBasketItem.getProductUid() == sdkProduct.getUid()) {
                            MatchSceneMarketingRule item = new MatchSceneMarketingRule();
                            item.setRuleUid(productSelectionItem.getProductSelectionRule().getUid());
                            item.setRuleUserId(productSelectionItem.getProductSelectionRule().getUserId());

                            ArrayList<MatchSceneMarketingRule> items1 = sdkTicketItem.getMatchSceneMarketingRuleList();
                            if (items1 == null) {
                                items1 = new ArrayList<>(4);
                                sdkTicketItem.setMatchSceneMarketingRuleList(items1);
                            }

                            if (!items1.contains(item)) {
                                items1.add(item);
                            }
                        }
                    }
                }
            }
        }

        sdkTicketItem.setProductOrderItemId(product.getProductOrderItemId());

        if (StringUtil.isStringNotNull(product.getProductSn())) {
            List<String> snItems = new ArrayList<>();
            snItems.add(product.getProductSn());
            sdkTicketItem.setProductSns(snItems);
        }

        // When the product has an SN list, it replaces the single SN set just above.
        if (ListUtil.isNotEmpty(product.getProductSnList())) {
            List<String> snItems = new ArrayList<>();
            for (SyncProductSN productSnItem : product.getProductSnList()) {
                snItems.add(productSnItem.getSn());
                sdkTicketItem.setProductSns(snItems);
            }
        }

        sdkTicketItem.setProductExtPrice(product.getProductExtPrice());
        sdkTicketItem.setOriginalTicketItemUid(product.getOriginalTicketItemUid());

        // 多批次库存的批次
        if (ListUtil.isNotEmpty(product.getProductBatches())) {
            List<ProductBatchCost> batchCosts = new ArrayList<>();
            for (SdkProductBatch tmp : product.getProductBatches()) {
                if (tmp.getQty().compareTo(ZERO) > 0) {
                    ProductBatchCost productBatchCost = new ProductBatchCost();
                    productBatchCost.setBatchNo(tmp.getProductBatch().getBatchNo());
                    productBatchCost.setBatchUid(tmp.getProductBatch().getUid());
                    productBatchCost.setCost(tmp.getQty());
                    productBatchCost.setProductUid(product.getSdkProduct().getUid());
                    batchCosts.add(productBatchCost);
                }
            }

            sdkTicketItem.setBatchCosts(batchCosts);
        }

        sdkTicketItem.setProductTraceAbilityCodes(product.getTraceCodeList());

        //商品是否新品（依据商品的上架时间做判断）
        int productNewPeriod = AppSettings.newProductPeriodDays;// 新品期限
        // The first ten characters of the created time are compared with today. If parsing fails
        // the day count stays 99999, so the item is not flagged; with a 30-day period, a product
        // created 10 days ago gets flag 1.
        if (productNewPeriod > 0) {
            if (sdkProduct.getNewlyState() == 1 && sdkProduct.getCreatedDatetime() != null) {
                String lastTime = sdkProduct.getCreatedDatetime().substring(0, 10);
                int days = 99999;
                try {
                    days = DateUtil.daysBetweenDates(lastTime, DateUtil.getNowDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (days <= productNewPeriod)
                    sdkTicketItem.setIsNewlyProduct(1);
            }
        }

        sdkTicketItem.setDiscountedSellPrice(product.getDiscountedSellPrice());
        sdkTicketItem.setSellAmount(product.getSellAmount());

        // 套餐中需要的参数
        sdkTicketItem.setCaseProductDiningMode(product.getSdkProduct().getCaseProductDiningMode());
        sdkTicketItem.setGroupUId(product.getGroupUid());
        sdkTicketItem.setGroupBatchUId(product.getGroupBatchUId());
        sdkTicketItem.setTicketItemPackage(product.getTicketItemPackage());
        sdkTicketItem.setIsNoCode(product.getIsNoCode() ? 1 : 0);

        //称重商品条码 一一对应
        if (product.isScaleWeighing() && !TextUtils.isEmpty(product.getScaleBarCode())) {
            List<String> productScaleSns = new ArrayList<>();
            productScaleSns.add(product.getScaleBarCode());
            sdkTicketItem.setTagWeighLogSns(productScaleSns);
        }

        if (rfidCardEpcMap != null) {
            List<String> epcList = rfidCardEpcMap.get(product.getSdkProduct().getUid());
            if (ListUtil.isNotEmpty(epcList)) {
                sdkTicketItem.setRfidCardEpcs(epcList);
            }
        }

        return sdkTicketItem;
    }

    /**
     * Takes reminders from the product if it has any. Otherwise it copies them from the product's
     * cycle list, then from the bound reminder's cycles, then from the bound reminder itself.
     * Reminders linked to a reminder id that has quantity doubling on are then rescheduled by
     * quantity, and cycle days are cleared on every reminder before attaching.
     */
    private void fillConsumptionReminders(Product product, SdkTicketItem sdkTicketItem) {
        // 填充下次消费提醒
        List<SdkNextConsumptionReminder> sdkNextConsumptionReminders = product.getNextConsumptionReminders();

        // Copied reminders get their next time from the current time, so only product-supplied
        // reminders can carry other times.
        if (ListUtil.isEmpty(sdkNextConsumptionReminders)) {
            sdkNextConsumptionReminders = new ArrayList<>();

            SdkProduct sdkProduct = product.getSdkProduct();
            List<SyncProductReminderCycle> cycles = sdkProduct.getSyncProductReminderCycles();

            if (ListUtil.isNotEmpty(cycles)) {
                addCycleReminders(sdkNextConsumptionReminders, cycles);
            } else {
                // 查看绑定的提醒规则
                SyncProductReminder bindReminder = product.getSdkProduct().getSyncProductReminder();

                if (bindReminder != null) {
                    cycles = sdkProduct.getSyncProductReminderCycles(bindReminder.getUid());

                    if (ListUtil.isNotEmpty(cycles)) {
                        addCycleReminders(sdkNextConsumptionReminders, cycles);
                    } else {
                        addDefaultReminder(product, sdkNextConsumptionReminders);
                    }
                }
            }
        }


        for (SdkNextConsumptionReminder item : sdkNextConsumptionReminders) {
            // Cycle-list reminders carry no reminder id, so they keep the time computed in
            // addCycleReminders.
            if (item.getProductReminderId() == null) {
                item.setCycleDays(null);
                continue;
            }

            // A quantity of exactly 1 keeps the time already computed.
            if (product.getQty().compareTo(BigDecimal.ONE) == 0) {
                item.setCycleDays(null);
                continue;
            }


            Long remindId = item.getProductReminderId();
            List<SyncProductReminder> syncProductReminders = ProductReminderTable.getInstance()
                    .queryReminders("id=?", new String[]{"" + remindId});

            // When no reminder row matches the id, the check is skipped and the reminder is still
            // rescheduled below.
            if (ListUtil.isNotEmpty(syncProductReminders)) {
                SyncProductReminder syncProductReminder = syncProductReminders.get(0);
                Integer doubleCycle = syncProductReminder.getDoubleCycleWithQuantity();

                // 如果没有开启就不用再重复计算了
                if (doubleCycle != null && doubleCycle != 0) {
                    // 如果已经被修改过也不用重复计算了
                    if (item.getCycleDays().intValue() != syncProductReminder.getCycleDays()) {
                        item.setCycleDays(null);
                        continue;
                    }
                } else {
                    item.setCycleDays(null);
                    continue;
                }
            }

            Float qty = product.getQty().floatValue();
            // Cycle days are multiplied by quantity and truncated: 30 days × qty 2.5 gives 75, and
            // × qty 2 gives 60, counted from now.
            Integer cycleDays = (int) (item.getCycleDays() * qty);
            item.setCycleDays(cycleDays);

            String nextOrderDate = DateUtil.getNowDateTimeStr();
            nextOrderDate = DateUtil.addCalendarField(nextOrderDate, "yyyy-MM-dd HH:mm:ss", Calendar.DATE, cycleDays);

            item.setNextconsumptiontime(nextOrderDate);
            item.setCycleDays(null);
        }

        // An empty list is stored as null rather than as an empty list.
        if (ListUtil.isNotEmpty(sdkNextConsumptionReminders)) {
            sdkTicketItem.setTicketItemNextConsumptionReminders(sdkNextConsumptionReminders);
        } else {
            sdkTicketItem.setTicketItemNextConsumptionReminders(null);
        }
    }

    /**
     * 从产品默认提醒规则复制默认提醒
     */
    private void addDefaultReminder(Product product, List<SdkNextConsumptionReminder> SdkNextConsumptionReminders) {
        SyncProductReminder syncProductReminder = product.getSdkProduct().getSyncProductReminder();

        if (syncProductReminder != null) {
            SdkNextConsumptionReminder reminder = new SdkNextConsumptionReminder();

            int cycleDays = syncProductReminder.getCycleDays();

            String nextOrderDate = DateUtil.getNowDateTimeStr();
            nextOrderDate = DateUtil.addCalendarField(nextOrderDate, "yyyy-MM-dd HH:mm:ss", Calendar.DATE, cycleDays);


            reminder.setCycleDays(cycleDays);
            reminder.setNextconsumptiontime(nextOrderDate);
            reminder.setRemindType(0);
            reminder.setProductReminderId(syncProductReminder.getId().longValue());

            SdkNextConsumptionReminders.add(reminder);
        }
    }

    /**
     * 从产品带出的规则中复制提醒
     */
    private void addCycleReminders(List<SdkNextConsumptionReminder> SdkNextConsumptionReminders
            , List<SyncProductReminderCycle> cycles) {

        for (SyncProductReminderCycle cycleItem : cycles) {
            SdkNextConsumptionReminder reminder = new SdkNextConsumptionReminder();

            int cycleDays = cycleItem.getCycleDays();

            String nextOrderDate = DateUtil.getNowDateTimeStr();
            nextOrderDate = DateUtil.addCalendarField(nextOrderDate, "yyyy-MM-dd HH:mm:ss", Calendar.DATE, cycleDays);


            reminder.setCycleDays(cycleDays);
            reminder.setNextconsumptiontime(nextOrderDate);
            reminder.setRemindType(0);
            reminder.setProductReminderId(null);
            Integer cycleId = cycleItem.getId();
            if (cycleId != null) {
                reminder.setSyncProductReminderCycleId(cycleId.longValue());
            }


            SdkNextConsumptionReminders.add(reminder);
        }
    }


    /**
     * Builds the Ticket for the current products and payments. It first applies group-buy coupons,
     * which may split products, then deducts or restores pass-product uses, builds the items and
     * totals, and attaches customer, fees, remarks, reminders and discount details. It returns
     * null for an empty basket unless the discount is fixed.
     */
    private synchronized Ticket createTicket(boolean isSaveTicket) {
        AppLog.printLong("createTicketDataNew = " + amount + ", entireDiscount = " + saleSession.entireDiscount);

        if (!isDiscountFixed) {
            if (saleSession.discountResult != null && saleSession.discountResult.getBasketItems().size() == 0) {
                return null;
            }
        }

        soldTicketItems = new ArrayList<>();
        BigDecimal soldProductCost = ZERO;

        // The customer balance is taken from the payment matching the pay method stored under key
        // 1.
        int paymentIndex = findPaymentIndex(1);
        if (paymentIndex > -1) {
            customerBalance = payments.get(paymentIndex).getAmount().add(ZERO);
        }

        BigDecimal ticketDiscount = saleSession.entireDiscount;

        // Reset here because createTicketItem adds to these totals on every call.
        totalItemAmount = ZERO;
        attributeAmount = ZERO;

        ticketDatetime = DateUtil.getNowDateTimeStr();
        // In replenish mode, the first ten characters of the current time, the date part, are
        // replaced by the stored date and the time of day is kept.
        if (!TextUtils.isEmpty(LocalPreferences.getReplenishTicketDateValue())) {
            ticketDatetime = LocalPreferences.getReplenishTicketDateValue() + ticketDatetime.substring(10);
        }

        List<Product> saveProducts = new LinkedList<>();
        List<TicketCustomerPassProductCostPrint> ticketCustomerPassProductCostList = new ArrayList<>();

        // Must run before the product loop: it can split products, append the copies to products
        // and set item discounts that createTicketItem reads.
        BigDecimal tuangouCouponDiscountAmount = calculateCouponDiscount();
        ErrorReporter.getInstance().logJson("tuangouCouponDiscountAmount：", tuangouCouponDiscountAmount);

        // Holds the group batch of the last pass product handled, so only the first product of a
        // combo group deducts uses and the rest of that group get use time 0. Group members must
        // be adjacent for this to work.
        long promotionComboGroupBatchUid = 0;
        for (Product product : products) {
            // Pass-product and point-exchange handling applies only to a member whose uid is
            // nonzero.
            if (customer != null && customer.getUid() != 0) {
                List<DiscountType> discountTypes = product.getDiscountTypes();
                boolean isPassProduct = discountTypes != null && discountTypes.contains(DiscountType.CUSTOMER_PASS_PRODUCT_DISCOUNT);
                if (isPassProduct) {
                    hasPassProductDiscount = true;

                    if (discountTypes.contains(DiscountType.PROMOTION_COMBO)) {
                        if (promotionComboGroupBatchUid != 0 && promotionComboGroupBatchUid == product.getGroupBatchUId()) {
                            SdkCustomerPassProductCost sdkCustomerPassProductCost = product.getSdkCustomerPassProductCost();
                            sdkCustomerPassProductCost.setUseTime(0);
                            product.setSdkCustomerPassProductCost(sdkCustomerPassProductCost);
                        } else {
                            promotionComboGroupBatchUid = product.getGroupBatchUId();
                            CustomerPassProductTable customerPassProductTable = CustomerPassProductTable.getInstance();
                            PassProductTable passProductTable = PassProductTable.getInstance();

                            String[] args = new String[1];
                            args[0] = "" + product.getSdkCustomerPassProductCost().getUid();
                            List<SyncCustomerPassProduct> productList =
                                    customerPassProductTable.queryPassProducts("uid=?", args);

                            if (productList != null && productList.size() > 0) {
                                SyncCustomerPassProduct customerPassProduct = productList.get(0);

                                // Inside this combo branch the count comes from the package
                                // quantity, or stays 1 when the product has no package.
                                int count = 1;
                                if (!discountTypes.contains(DiscountType.PROMOTION_COMBO)) {
                                    count = product.getQty().intValue();
                                } else {
                                    TicketItemPackage ticketItemPackage = product.getTicketItemPackage();
                                    if (ticketItemPackage != null) {
                                        count = ticketItemPackage.getQty().intValue();
                                    }
                                }
                                // The local pass row is updated at once. Example: 10 available
                                // times and a count of 2 leave 8 for a sale, or 12 for a refund.
                                int availableTimes = customerPassProduct.getAvailableTimes();
                                if (!isRefund) {
                                    availableTimes = availableTimes - count;
                                } else {
                                    availableTimes = availableTimes + count;
                                }
                                customerPassProduct.setAvailableTimes(availableTimes);
                                customerPassProductTable.updatePassProduct(customerPassProduct);

                                List<PassProduct> passProducts = passProductTable.query("uid=?"
                                        , new String[]{"" + customerPassProduct.getPassProductUid()});

                                if (passProducts != null && passProducts.size() > 0) {
                                    PassProduct passProduct = passProducts.get(0);
                                    // With combined printing, the usage is printed inside the main
                                    // receipt; otherwise, when printing is on, a separate
                                    // pass-product receipt is queued.
                                    if (AppSettings.combinedTicketPrint) {
                                        ticketCustomerPassProductCostList.add(new TicketCustomerPassProductCostPrint(passProduct, count, availableTimes));
                                    } else if (needPrint) {
                                        PassProductReceipt2 passProductPrintContent = new PassProductReceipt2(RamStatic.cashierData.getLoginCashier().deepCopy(),
                                                customer, passProduct, count, availableTimes);
                                        printTasks.add(passProductPrintContent);
                                    }
                                }
                            }
                        }
                    } else {
                        // A non-combo pass product deducts its quantity truncated to an int, so
                        // qty 2.5 counts as 2 uses.
                        promotionComboGroupBatchUid = product.getGroupBatchUId();
                        CustomerPassProductTable customerPassProductTable = CustomerPassProductTable.getInstance();
                        PassProductTable passProductTable = PassProductTable.getInstance();

                        String[] args = new String[1];
                        args[0] = "" + product.getSdkCustomerPassProductCost().getUid();
                        List<SyncCustomerPassProduct> productList =
                                customerPassProductTable.queryPassProducts("uid=?", args);

                        if (productList != null && productList.size() > 0) {
                            SyncCustomerPassProduct customerPassProduct = productList.get(0);

                            int count = 1;
                            if (!discountTypes.contains(DiscountType.PROMOTION_COMBO)) {
                                count = product.getQty().intValue();
                            } else {
                                TicketItemPackage ticketItemPackage = product.getTicketItemPackage();
                                if (ticketItemPackage != null) {
                                    count = ticketItemPackage.getQty().intValue();
                                }
                            }
                            int availableTimes = customerPassProduct.getAvailableTimes();
                            if (!isRefund) {
                                availableTimes = availableTimes - count;
                            } else {
                                availableTimes = availableTimes + count;
                            }
                            customerPassProduct.setAvailableTimes(availableTimes);
                            customerPassProductTable.updatePassProduct(customerPassProduct);

                            List<PassProduct> passProducts = passProductTable.query("uid=?"
                                    , new String[]{"" + customerPassProduct.getPassProductUid()});

                            if (passProducts != null && passProducts.size() > 0) {
                                PassProduct passProduct = passProducts.get(0);
                                if (AppSettings.combinedTicketPrint) {
                                    ticketCustomerPassProductCostList.add(new TicketCustomerPassProductCostPrint(passProduct, count, availableTimes));
                                } else if (needPrint) {
                                    PassProductReceipt2 passProductPrintContent = new PassProductReceipt2(RamStatic.cashierData.getLoginCashier().deepCopy(),
                                            customer, passProduct, count, availableTimes);
                                    printTasks.add(passProductPrintContent);
                                }
                            }
                        }
                    }
                } else {
                    // For point-exchange products, the amount without attribute prices is added to
                    // pointExchangeAmount. Example: amount 50 with one attribute of value 5 and
                    // qty 2 adds 40.
                    boolean isPointExchangeProduct = discountTypes != null && discountTypes.contains(DiscountType.CUSTOMER_POINT_EXCHANGE_PRODUCT_DISCOUNT);
                    if (isPointExchangeProduct) {

                        BigDecimal attAmount = ZERO;
                        List<SdkProductAttribute> attributes = product.getTags();

                        if (attributes != null && attributes.size() > 0) {
                            for (SdkProductAttribute attribute : attributes) {
                                attAmount = attAmount.add(new BigDecimal(attribute.getAttributeValue()).multiply(product.getQty()));
                            }
                        }

                        BigDecimal realAmount = product.getAmount().subtract(attAmount);

                        pointExchangeAmount = pointExchangeAmount.add(realAmount);
                    }
                }
            }

            // Products without a hang item uid get a new one, which createTicketItem stores as the
            // kitchen order item uid.
            if (product.getHangItemUid() == 0) {
                long hangItemUid = DecimalUtil.generateUid();
                product.setHangItemUid(hangItemUid);
            }

            saveProducts.add(product);

            SdkTicketItem sdkTicketItem = createTicketItem(product, DecimalUtil.HUNDRED);
            soldTicketItems.add(sdkTicketItem);

            // Cost uses buy price × qty; a no-code product counts its own amount as cost, so it
            // adds nothing to profit.
            soldProductCost = product.getIsNoCode() ? soldProductCost.add(product.getAmount())
                    : soldProductCost.add(product.getSdkProduct().getBuyPrice().multiply(product.getQty()));
        }

        AppLog.printLong("soldTicketItems.size = " + soldTicketItems.size());

        products = saveProducts;

        SdkTicket sdkTicket = new SdkTicket(ticketUid);

        cashier.setSdkCashierAuths(new ArrayList<>());
        sdkTicket.setSdkCashier(cashier);

        if (customer != null) {
            sdkTicket.setSdkCustomer(customer);
        } else {
            AppLog.printLong("DDDDDD BBK8888");

            // A placeholder customer with uid 0 and a fixed epoch created date stands in when
            // there is no member.
            SdkCustomer sdkCustomer0 = new SdkCustomer(0L);
            sdkCustomer0.setUid(0L);
            sdkCustomer0.setCreatedDate("1970-01-01 00:00:00");

            sdkTicket.setSdkCustomer(sdkCustomer0);
        }

        sdkTicket.setDatetime(ticketDatetime);
        sdkTicket.setLocked(0);
        // Refund codes: 3 for a direct refund, 1 for another refund; a sale gets 2 when
        // RamStatic.isFeatureEnabled() is true and 0 otherwise.
        sdkTicket.setRefund(isRefund ? (isRefundDirect ? 3 : 1) :
                (RamStatic.isFeatureEnabled() ? 2 : 0));

        sdkTicket.setIsWholeTicketRefund(isWholeTicketRefund);

        sdkTicket.setReversed(isReversed ? 1 : 0);
        sdkTicket.setWebOrderNo(webOrderNo);
        sdkTicket.setShippingFee(shippingFee);
        sdkTicket.setPackageFee(packageFee);

        BigDecimal prepaidCardAmount = ZERO;
        if (!AppSettings.combinedTicketPrint) {
            if (prepaidCardCosts != null && prepaidCardCosts.size() > 0) {
                for (PrepaidCardCost item : prepaidCardCosts) {
                    prepaidCardAmount = prepaidCardAmount.add(item.getAmount());
                }
            }
        }


        // Example: changePay 100 + pass products 20 − point exchange 10 gives 110, and a coupon
        // discount of 30 leaves 80, before the financial offset is added.
        BigDecimal originalTotalAmount = changePay.add(passProductAmount).add(presetAmount).add(prepaidCardAmount).subtract(pointExchangeAmount);
        BigDecimal totalAmount = originalTotalAmount.subtract(tuangouCouponDiscountAmount);

        if (saleSession.discountResult != null) {
            BigDecimal financialDiscountAmount = saleSession.discountResult.getTotalFinaOffsetMoney();
            if (financialDiscountAmount != null) {
                totalAmount = totalAmount.add(financialDiscountAmount);
            }
        }

        sdkTicket.setTotalAmount(totalAmount);

        // With a coupon discount, changePay is lowered and the ticket discount becomes total ÷
        // original × 100: 80 of 110 gives 72.727272727. A zero original keeps the cart's entire
        // discount.
        if (tuangouCouponDiscountAmount.compareTo(ZERO) != 0) {
            changePay = changePay.subtract(tuangouCouponDiscountAmount);

            if (originalTotalAmount.compareTo(ZERO) != 0) {
                ticketDiscount = totalAmount.multiply(DecimalUtil.HUNDRED).divide(originalTotalAmount, 9, BigDecimal.ROUND_HALF_UP);
            }
        }

        AppLog.printLong("FFFFFFFF ticketDiscount = " + ticketDiscount);
        sdkTicket.setDiscount(ticketDiscount);

        AppLog.printLong("FFFFFFFF amount = " + amount + ", changePay = " + changePay);
        sdkTicket.setRounding(rounding);

        // Profit is the total minus product cost, less any positive tax (only when tax is not
        // included in price), service fee, surcharge and gratuity. Example: 150 − 90 − 5 service =
        // 55.
        BigDecimal profit = totalAmount.subtract(soldProductCost);

        if (!AppSettings.taxIncludedInPrice) {
            if (taxFee != null && taxFee.compareTo(ZERO) > 0) {
                profit = profit.subtract(taxFee);
            }
        }
        if (serviceFee != null && serviceFee.compareTo(ZERO) > 0) {
            profit = profit.subtract(serviceFee);
        }
        if (surchargeAmount != null && surchargeAmount.compareTo(ZERO) > 0) {
            profit = profit.subtract(surchargeAmount);
        }
        if (gratuity != null && gratuity.compareTo(ZERO) > 0) {
            profit = profit.subtract(gratuity);
        }

        sdkTicket.setTotalProfit(profit);
        sdkTicket.setSdkTicketDeliveryType(sdkTicketDeliveryType);
        sdkTicket.setSn(ticketSn);
        sdkTicket.setTaxFee(taxFee);
        sdkTicket.setServiceFee(serviceFee);
        sdkTicket.setGratuity(gratuity);

        // Only the SEND and TAKE delivery types mark the ticket as spent out of store.
        boolean spendOutStore = false;
        if (sdkTicketDeliveryType != null && sdkTicketDeliveryType != SdkTicketDeliveryTypeEnum.NULL.getSdkTicketDeliveryType()) {
            if (sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.SEND.getSdkTicketDeliveryType() || sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.TAKE.getSdkTicketDeliveryType()) {
                spendOutStore = true;
            }
        }
        sdkTicket.setSpendOutStore(spendOutStore ? 1 : 0);

        if (appConfig.hangOrderCheckout || hangReceiptFlag) {
            sdkTicket.setPeopleNum(saleSession.cnt);
        }

        for (SdkTicketItem sdkTicketItem : soldTicketItems) {
            sdkTicketItem.setSdkTicket(sdkTicket);
        }

        BigDecimal ticketCustomBalance = customerBalance;
        BigDecimal payAmount = ZERO;
        // Pay amount is the sum of all current payments plus additionalPay.
        for (SdkTicketPayment sdkTicketPayment : payments) {
            payAmount = payAmount.add(sdkTicketPayment.getAmount());
        }
        payAmount = payAmount.add(additionalPay);

        AppLog.printLong("XXXXXXX333 customerPoint = " + customerPoint);

        // For a web order without a customer, the first stored customer with this sn is used, and
        // every matching row is then deleted.
        if (!TextUtils.isEmpty(webOrderNo) && customer == null) {
            List<TicketCustomer> ticketCustomers = CustomerTable.getInstance().query("sn=?", new String[]{webOrderNo});
            AppLog.errorLog("chl", ">>>>>>>>>>>>>ticketCustomers size >>>>> " + ticketCustomers.size());
            if (ticketCustomers.size() > 0) {
                SdkCustomer customer1 = ticketCustomers.get(0).getSdkCustomer();
                //清除原有的CustomerTable中的订单的顾客信息
                for (TicketCustomer ticketCustomer : ticketCustomers) {
                    CustomerTable.getInstance().delete(ticketCustomer);
                }

                sdkTicket.setSdkCustomer(customer1);

            }
        }

        // Sale mode is 1 by default, 10 when payResultCode is 1, and 15 when saving a pre-saved
        // ticket, which overrides both.
        int saleMode = 1;
        if (payResultCode == 1) {
            saleMode = 10;
        }

        if (isSaveTicket) {
            saleMode = 15;
        }

        Ticket soldTicket = new Ticket(sdkTicket, payAmount, additionalPay, ticketCustomBalance, customerPoint, saleMode, -999);

        AppLog.printLong("XXXXX saveTables = " + restaurantTables);
        soldTicket.setSdkRestaurantTables(restaurantTables);

        soldTicket.setMarkNO(markNO);

        soldTicket.setSdkGuider(sdkGuider);
        soldTicket.setSaleGuiderList(saleGuiderList);
        soldTicket.setAlreadyCalculatePointToMoney(1);
        soldTicket.setSellTicketUid(sellTicketUid);
        AppLog.printLong("222 SellTicketUid = " + soldTicket.getSellTicketUid());

        // Reward points are taken once from the discount result; null or notNeedRewardPoint of 1
        // turns them into zero.
        if (!isDiscountFixed && customerRewardPoint == null) {
            if (saleSession.discountResult != null) {
                customerRewardPoint = saleSession.discountResult.getCustomerRewardPoint();
            }
            AppLog.errorLog("chl", "XXXXXX customerRewardPoint = " + customerRewardPoint);

            if (customerRewardPoint == null || (notNeedRewardPoint != null && notNeedRewardPoint == 1)) {
                customerRewardPoint = ZERO;
            }
        }
        soldTicket.setCustomerRewardPoint(customerRewardPoint);
        soldTicket.setAppliedMoneyFromCustomerPoint(appliedMoneyFromCustomerPoint);

        AppLog.printLong("QQQQQ sdkTicketpayments set");


        if (StringUtil.isStringNotNull(remarkSuffix)) {
            remark = (remark == null ? "" : remark) + ("(" + remarkSuffix + ")");
        }

        if (!TextUtils.isEmpty(LocalPreferences.getReplenishTicketDateValue())) {
            String dateForRemark = DateUtil.getNowDate();
            String addRemarkText = "[" + ManagerApp.getInstance().getString(R.string.replenish_ticket_model_date, dateForRemark) + "]";
            remark = (remark == null ? "" : remark) + addRemarkText;
        }

        // In middlePortType 4, the remark starts with the self-service label and note, followed by
        // the platform order number when set, and then any remark.
        if (AppSettings.middlePortType == 4) {
            String selfServiceUserNote = ManagerApp.getInstance().getString(R.string.self_service) + selfServiceNote;
            AppLog.errorLog("chl", " 备注备注备注啦啦啦啦 ：：：：：" + selfServiceUserNote);

            if (!StringUtil.isBlank(thirdPartyOrderNo)) {
                selfServiceUserNote = selfServiceUserNote + ("(支付平台单号:" + thirdPartyOrderNo + ")");
            }

            if (!StringUtil.isStringNotNull(remark)) {
                soldTicket.setRemark(selfServiceUserNote);
            } else {
                soldTicket.setRemark(selfServiceUserNote + remark);
            }
        } else {
            soldTicket.setRemark(remark);
        }

        soldTicket.setUserTicketTagUids(userTicketTagUids);

        soldTicket.setSurchargeAmount(surchargeAmount);

        //预约
        soldTicket.setReservationTime(reservationTime);
        soldTicket.setInStoreTime(inStoreTime);

        soldTicket.setPrePay(prePay);

        soldTicket.setWarehouseUserName(warehouseUserName);
        soldTicket.setStockFlowType(stockFlowType);
        soldTicket.setWarehouseUserId(warehouseUserId);
        soldTicket.setChangeSave(changeSave);

        soldTicket.setExternalOrderNo(externalOrderNo);
        soldTicket.setLocalOrderNo(localOrderNo);
        soldTicket.setOrderSource(WebOrderManager.getOrderSourceName(orderSource));
        soldTicket.setWebOriginalOrderSource(orderSource);
        soldTicket.setIsHangReceipt(hangReceiptFlag ? 1 : 0);

        if (prepaidCardCosts != null && prepaidCardCosts.size() > 0) {
            for (PrepaidCardCost tmpPrepaidCardCost : prepaidCardCosts) {
                tmpPrepaidCardCost.setSn(sdkTicket.getSn());
            }
            soldTicket.setPrepaidCardCostList(prepaidCardCosts);
        }

        if (ListUtil.isNotEmpty(subsidyAmounts)) {
            for (SubsidyAmount item : subsidyAmounts) {
                item.setTicketUid(ticketUid);
                if (StringUtil.isBlank(item.getSubsidyDateTime())) {
                    item.setSubsidyDateTime(ticketDatetime);
                }
            }

            soldTicket.setSubsidyAmoutList(subsidyAmounts);
        }

        // An appointment overrides the reservation time with the first 16 characters of its begin
        // and end times, joined by "-", when both are present.
        if (appConfig.appointmentMode && saleSession.appointment != null) {
            soldTicket.setPickupType(saleSession.appointment.getPickupType());

            String beginTime = saleSession.appointment.getBeginDateTime();
            String endTime = saleSession.appointment.getEndDateTime();

            if (!TextUtils.isEmpty(beginTime) && !TextUtils.isEmpty(endTime)) {
                beginTime = beginTime.substring(0, 16);
                endTime = endTime.substring(0, 16);
                String reservationTime = beginTime + "-" + endTime;
                soldTicket.setReservationTime(reservationTime);
            }
        }

        soldTicket.setHangOrderTempUids(hangOrderTempUids);
        soldTicket.setTicketCustomerPassProductCostPrints(ticketCustomerPassProductCostList);

        if (reminderDays > 0) {
            SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder = new SdkTicketNextConsumptionReminder();
            sdkTicketNextConsumptionReminder.setRemindType(0);

            String ticketNotionDatetime = ticketDatetime;
            ticketNotionDatetime = DateUtil.addDaysToDateTime(ticketNotionDatetime, reminderDays);
            sdkTicketNextConsumptionReminder.setNextConsumptionTime(ticketNotionDatetime);
            sdkTicketNextConsumptionReminder.setRemark(soldTicket.getRemark());
            sdkTicket.setSdkTicketNextConsumptionReminder(sdkTicketNextConsumptionReminder);
        }

        soldTicket.setTicketExtPrintInfo(ticketExtPrintInfo);

        sdkTicket.setPointExchangeRuleUserId(pointExchangeRuleUserId);
        sdkTicket.setPointExchangeRuleUid(pointExchangeRuleUid);
        sdkTicket.setPointExchangeQuantity(pointExchangeQuantity);

        // Fixed-discount tickets keep the preset details; otherwise details come from the discount
        // analysis, and the coupon entries are appended even when the analysis gives none.
        if (isDiscountFixed) {
            sdkTicket.setDiscountDetails(discountDetails);
        } else if (saleSession.discountResult != null) {
            if (saleSession.discountResult.getDiscountContext() != null) {
                DiscountAnalysisBuilder builder = new DiscountAnalysisBuilder(saleSession.discountResult.getDiscountContext(), saleSession.discountResult);
                List<DiscountAnalysis> items = builder.getItems();
                if (ListUtil.isNotEmpty(items)) {
                    discountDetails = TicketDiscountDetailDto.discountAnalysisConvert(items);
                }
            }

            appendCouponDiscountDetails();
            sdkTicket.setDiscountDetails(discountDetails);
            sdkTicket.setTotalOriginalMoneyWithTax(saleSession.discountResult.getTotalOriginalMoney(null, null, null));
        }

        soldTicket.setNotNeedRewardPoint(notNeedRewardPoint);
        soldTicket.setIsSelfCashiering(isSelfCashiering);
        soldTicket.setUsePrepareCoupons(usePrepareCoupons);

        soldTicket.setSelfServiceOrderId(selfServiceOrderId);
        soldTicket.setSelfServiceOrderIds(selfServiceOrderIds);

        // 预约单的UID
        if (ListUtil.isNotEmpty(saleSession.appointments)) {
            List<Long> uids = new ArrayList<>(saleSession.appointments.size());
            for (Appointment appointment : saleSession.appointments) {
                uids.add(appointment.getUid());
            }

            soldTicket.setAppointmentUids(uids);
        } else if (saleSession.appointment != null) {
            List<Long> uids = new ArrayList<>(1);
            uids.add(saleSession.appointment.getUid());

            soldTicket.setAppointmentUids(uids);
        }

        soldTicket.setTravelCustomer(travelCustomer);
        soldTicket.setDaySeq(daySeq);

        // Exchange mode is sale mode 2 in POS mode.
        soldTicket.setIsExchangeMode(RamStatic.shoppingCart.saleMode == 2 && IndustryChecks.isPosMode());

        soldTicket.setTicketGroupUid(ticketGroupUid);
        // The hang time comes from the first discount group's created time with milliseconds
        // trimmed.
        if (ListUtil.isNotEmpty(saleSession.discountGroups)) {
            String hangKdsDatetime = saleSession.discountGroups.get(0).getCreatedDateTime();
            hangKdsDatetime = DateUtil.trimMillisFromDateTime(hangKdsDatetime);
            soldTicket.setHangDatetime(hangKdsDatetime);
        }

        return soldTicket;
    }

    /**
     * Coupon payments and one scan pay type are both treated as coupon payments.
     */
    private boolean isCouponPayment(SdkTicketPayment payment) {
        return payment.isCoupon() || payment.isAbcJiaxingScan();
    }

    /**
     * Applies the coupons returned for the first coupon payment. For each "goods" coupon with
     * discount info, it adds the coupon's discount amount, then assigns the discounted quantity to
     * products by barcode and combo group, splitting a product when it has more than needed. A
     * second pass subtracts the recorded coupon credentials from each product's amount. It returns
     * the sum of coupon discount amounts.
     */
    private BigDecimal calculateCouponDiscount() {
        BigDecimal discountAmount = ZERO;

        List<ConsumeCouponResponseDTO> consumeCouponResponseList = null;
        for (SdkTicketPayment payment : payments) {
            if (isCouponPayment(payment)) {
                consumeCouponResponseList = payment.getConsumeCoupons();
                break;
            }
        }

        if (ListUtil.isNotEmpty(consumeCouponResponseList)) {
            List<Product> modifiedProducts = new ArrayList<>();
            // Tracks which products each coupon order has already used, keyed by coupon order
            // number.
            Map<String, ArrayList<Product>> couponProductMap = new HashMap<>(4);
            for (ConsumeCouponResponseDTO consumeCouponResponse : consumeCouponResponseList) {
                for (PrepareCouponResponseDTO prepareCouponResponse : consumeCouponResponse.getPrepareCouponResponseDTOs()) {
                    BigDecimal prepareCouponDiscountAmount = ZERO;

                    String couponOrderNo = prepareCouponResponse.getCouponOrderNo();
                    ArrayList<Product> couponOrderProducts = couponProductMap.get(couponOrderNo);
                    if (couponOrderProducts == null) {
                        couponOrderProducts = new ArrayList<>(4);
                        couponProductMap.put(couponOrderNo, couponOrderProducts);
                    }

                    if (prepareCouponResponse.getType().equals("goods")) {
                        if (StringUtil.isStringNotNull(prepareCouponResponse.getDiscountInfo())) {
                            discountAmount = discountAmount.add(prepareCouponResponse.getDiscountAmount());

                            String discountInfo = prepareCouponResponse.getDiscountInfo();
                            DiscountInfo[] discountInfos = GsonHelper.getGson().fromJson(discountInfo, DiscountInfo[].class);
                            for (DiscountInfo item : discountInfos) {
                                BigDecimal discountQuantity = item.getQuantity();
                                // Entries with zero or negative quantity take no products.
                                if (discountQuantity.signum() <= 0) {
                                    continue;
                                }

                                // The size is read once, so split copies appended during this walk
                                // are not visited again for the same entry.
                                for (int i = 0, len = products.size(); i < len; i++) {
                                    Product product = products.get(i);

                                    boolean productFound = false;
                                    // For coupon types other than 100, a product already used by
                                    // the same coupon order is skipped; type 100 or a null type
                                    // may reuse it.
                                    if (prepareCouponResponse.getCouponType() != null && prepareCouponResponse.getCouponType() != 100) {
                                        for (Product item1 : couponOrderProducts) {
                                            if (item1 == product) {
                                                productFound = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (productFound) {
                                        continue;
                                    }

                                    boolean equals = item.getBarcode().equals(product.getSdkProduct().getBarcode());
                                    if (equals && item.getPromotionComboGroupBatchUid() == product.getGroupBatchUId()) {
                                        BigDecimal productQuantity = product.getQty();
                                        // Example: qty 3, amount 30, sell amount 36, coupon qty 1
                                        // gives a split copy of qty 1, amount 10, sell 12, and
                                        // leaves the original at qty 2, amount 20, sell 24. The
                                        // break ends the entry, which is now fully covered.
                                        if (productQuantity.compareTo(discountQuantity) > 0) {

                                            // 商品被拆分
                                            BigDecimal splitAmount = product.getAmount().divide(productQuantity, 9, BigDecimal.ROUND_HALF_UP).multiply(discountQuantity);
                                            prepareCouponDiscountAmount = prepareCouponDiscountAmount.add(splitAmount);

                                            BigDecimal splitSellAmount = product.getSellAmount().divide(productQuantity, 9, BigDecimal.ROUND_HALF_UP).multiply(discountQuantity);

                                            Product productNew = product.deepCopy();
                                            productNew.setUid(DecimalUtil.generateUid());
                                            productNew.setQty(discountQuantity);
                                            productNew.setAmount(splitAmount);
                                            productNew.setSellAmount(splitSellAmount);
                                            // Existing credentials on the copy are scaled to its
                                            // share before the coupon detail is added, so the new
                                            // detail is not scaled.
                                            scaleDiscountDetails(productNew, productQuantity);
                                            applyCouponDiscount(productNew, prepareCouponResponse, item);
                                            products.add(productNew);
                                            couponOrderProducts.add(productNew);

                                            product.setQty(product.getQty().subtract(discountQuantity));
                                            product.setAmount(product.getAmount().subtract(splitAmount));
                                            product.setSellAmount(product.getSellAmount().subtract(splitSellAmount));
                                            if (!containsProductUid(modifiedProducts, productNew)) {
                                                modifiedProducts.add(productNew);
                                            }

                                            scaleDiscountDetails(product, productQuantity);
                                            break;
                                        }

                                        // A product with no more than the remaining quantity is
                                        // used whole: it gets a new uid and the coupon detail, and
                                        // the remaining quantity shrinks by its qty until it
                                        // reaches zero.
                                        prepareCouponDiscountAmount = prepareCouponDiscountAmount.add(product.getAmount());
                                        product.setUid(DecimalUtil.generateUid());
                                        applyCouponDiscount(product, prepareCouponResponse, item);
                                        couponOrderProducts.add(product);

                                        if (!containsProductUid(modifiedProducts, product)) {
                                            modifiedProducts.add(product);
                                        }

                                        discountQuantity = discountQuantity.subtract(product.getQty());
                                        if (discountQuantity.signum() == 0)
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // 团购券修改商品价格
            for (Product product : products) {
                BigDecimal productAmount = product.getAmount();

                // Products with zero quantity are left alone.
                if (product.getQty().signum() == 0) {
                    continue;
                }

                List<SdkDiscountDetail> discountDetails = product.getDiscountDetails();
                if (ListUtil.isNotEmpty(discountDetails)) {
                    BigDecimal discountAmount2 = ZERO;
                    for (SdkDiscountDetail item : discountDetails) {
                        String discountType = item.getDiscountType();
                        if (discountType != null && discountType.contains("TAUN_GOU_COUPON")) {
                            BigDecimal credentialTotalAmount = item.getCredentialTotalAmount();
                            if (credentialTotalAmount != null) {
                                // Inside a combo group, only coupon details of type "100" lower
                                // the amount.
                                if (product.getGroupBatchUId() != 0) {
                                    String couponType = item.getType();
                                    if (couponType == null || !couponType.equals("100")) {
                                        continue;
                                    }
                                }

                                discountAmount2 = discountAmount2.add(credentialTotalAmount);
                            }
                        }
                    }

                    // Example: amount 20 with credentials of 5 becomes 15, and the item discount
                    // becomes 15 × 100 ÷ 20 = 75.
                    if (discountAmount2.signum() != 0) {
                        product.setAmount(product.getAmount().subtract(discountAmount2));
                        if (productAmount.signum() != 0) {
                            product.setTickeItemDiscount(product.getAmount().multiply(DecimalUtil.HUNDRED).divide(productAmount, 9, BigDecimal.ROUND_HALF_UP));
                        }
                    }
                }
            }
        }

        return discountAmount;
    }

    /**
     * Adds one discount entry per prepared coupon of the first coupon payment, named after that
     * payment, with its discount amount and one use. Unlike calculateCouponDiscount, it does not
     * check the coupon type.
     */
    private void appendCouponDiscountDetails() {
        SdkTicketPayment couponPayment = null;
        List<ConsumeCouponResponseDTO> consumeCouponResponseList = null;
        for (SdkTicketPayment payment : payments) {
            if (isCouponPayment(payment)) {
                couponPayment = payment;
                consumeCouponResponseList = payment.getConsumeCoupons();
                break;
            }
        }

        boolean isConsumeCouponResponseListNotEmpty = ListUtil.isNotEmpty(consumeCouponResponseList);
        if (couponPayment != null && isConsumeCouponResponseListNotEmpty) {
            if (discountDetails == null) {
                discountDetails = new ArrayList<>(4);
            }

            for (ConsumeCouponResponseDTO consumeCouponResponse : consumeCouponResponseList) {
                for (PrepareCouponResponseDTO prepareCouponResponse : consumeCouponResponse.getPrepareCouponResponseDTOs()) {
                    ProductOrderDiscountInfo.DiscountDetailsBean discountDetailsBean = new ProductOrderDiscountInfo.DiscountDetailsBean();
                    discountDetailsBean.setActivityName(couponPayment.getName());
                    discountDetailsBean.setDiscountAmount(prepareCouponResponse.getDiscountAmount());
                    discountDetailsBean.setUsedTimes(1);
                    TicketDiscountDetailDto ticketDiscountDetailDto = new TicketDiscountDetailDto(discountDetailsBean);
                    discountDetails.add(ticketDiscountDetailDto);
                }
            }
        }
    }

    /**
     * Matches by uid, not by object identity.
     */
    private static boolean containsProductUid(List<Product> products, Product product) {
        boolean contains = false;
        for (Product item : products) {
            if (item.getUid() == product.getUid()) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    /**
     * Adds a coupon detail whose credential total is the info's discount amount and whose per-unit
     * amount is that total ÷ qty at nine decimal places, for example 10 ÷ 2 = 5. The quantity must
     * be nonzero, because BigDecimal.divide throws on zero.
     */
    private static void applyCouponDiscount(Product product, PrepareCouponResponseDTO couponDTO, DiscountInfo discountInfo) {
        BigDecimal qty = product.getQty();
        List<SdkDiscountDetail> sdkDiscountDetails = product.getDiscountDetails();
        if (sdkDiscountDetails == null) {
            sdkDiscountDetails = new ArrayList<>(4);
        }

        SdkDiscountDetail detail = new SdkDiscountDetail();
        detail.setDiscountType(couponDTO.getDiscountType());
        BigDecimal any = discountInfo.getDiscountAmount();
        detail.setCredentialTotalAmount(any);
        BigDecimal bigDecimal = any.divide(qty, 9, BigDecimal.ROUND_HALF_UP);
        detail.setDiscountAmount(bigDecimal);
        detail.setDiscountRate(discountInfo.getDiscountRate());
        Byte byte1 = couponDTO.getCouponType();
        if (byte1 != null) {
            detail.setType(byte1.toString());
        }
        sdkDiscountDetails.add(detail);
        product.setDiscountDetails(sdkDiscountDetails);
    }

    /**
     * Rescales each credential total to credential amount × new qty ÷ original qty, for example 9
     * × 2 ÷ 3 = 6. It returns at once when the quantity is unchanged and skips details without a
     * credential amount.
     */
    private static void scaleDiscountDetails(Product product, BigDecimal originalQty) {
        BigDecimal qty = product.getQty();
        if (qty.compareTo(originalQty) == 0)
            return;
        List<SdkDiscountDetail> sdkDiscountDetails = product.getDiscountDetails();
        if (ListUtil.isNotEmpty(sdkDiscountDetails)) {
            for (SdkDiscountDetail arrearage : sdkDiscountDetails) {
                if (arrearage.getCredentialAmount() != null){
                    arrearage.setCredentialTotalAmount(arrearage.getCredentialAmount().multiply(qty).divide(originalQty, 9, BigDecimal.ROUND_HALF_UP));
                }
            }
        }
    }

    /**
     * Runs at most once and only when payResultCode is 0. It records cashier totals and stock,
     * saves or shows the coupon, stores third-party payments and queues receipts, then prints
     * kitchen orders and labels and pushes the TV mark unless one of the stop flags applies.
     */
    public void updateAndPrint() {
        ErrorReporter.getInstance().log("收银完成updateAndPrint:", updatedAndPrinted, "--payResultCode:", payResultCode);
        if (updatedAndPrinted || payResultCode != 0) {
            return;
        }

        ErrorReporter.getInstance().log("收银完成updateAndPrint");
        updatedAndPrinted = true;

        BigDecimal totalPayCount = changePay.add(ZERO);

        // 总充值金额
        if (AppSettings.combinedTicketPrint) {
            if (ListUtil.isNotEmpty(prepaidCardCosts)) {
                BigDecimal saveAmount = BigDecimal.ZERO;
                for (PrepaidCardCost item : prepaidCardCosts) {
                    saveAmount = saveAmount.add(item.getAmount());
                }

                totalPayCount = totalPayCount.subtract(saveAmount);
            }
        }

        BigDecimal totalAmount = soldTicket.getSdkTicket().getTotalAmount();

        // The ticket total recorded in cashier data is the one computed in createTicket, so
        // prepareTicket must have run first.
        RamStatic.cashierData.saveReceiptData(false, isRefund, totalAmount, payments, webOrderNo, taxFee, serviceFee,
                buildPassProductData(products), soldTicket.getSdkTicket().getUid(), orderSource, surchargeAmount);

        // The second argument is true for sales and false for refunds.
        TicketStockHelper.adjustProductStock(products, !isRefund);

        Coupon coupon = null;
        if (!isRefund && !skipCoupon && !isSilent) {
            if (saleSession.discountResult != null) {
                coupon = saleSession.discountResult.getCoupon();
                AppLog.printLong("GGGGGGG saveLocalOrder coupon = " + coupon);
                if (coupon != null) {
                    // When coupons are shown on the customer display, the coupon is handed over
                    // through the shared context and display event and cleared so the receipt
                    // omits it; otherwise it is saved with send state 0 and printed on the
                    // receipt.
                    if (AppSettings.showCouponOnClientDisplay) {
                        RamStatic.couponUsageContext.coupon = coupon;
                        RamStatic.couponUsageContext.ticketUid = soldTicket.getSdkTicket().getUid();
                        RamStatic.couponUsageContext.customerUid = saleSession.loginMember == null ? 0L : saleSession.loginMember.getUid();

                        ClientDisplayEvent event = new ClientDisplayEvent(12);
                        BusProvider.getInstance().post(event);
                        ContextServiceTask.dispatchEvent(event);

                        coupon = null;
                    } else {
                        sendCouponCreate(coupon, 0);
                    }

                    AppLog.printLong("GGGGGGG has coupon");
                }
            }
        }

        if (thirdPartyPayments != null && thirdPartyPayments.size() > 0) {
            for (SdkThirdPartyPayment sdkThirdPartyPayment : thirdPartyPayments) {
                sdkThirdPartyPayment.setSn(soldTicket.getSdkTicket().getSn());
                if (!isRefund) {
                    sdkThirdPartyPayment.setStatus(0);
                }
                ThirdPartyPaymentTable.getInstance().insertPayment(sdkThirdPartyPayment);
            }
        }

        CashierData.saveCashierData();

        PrinterService printerService = PrinterService.getInstance();

        ErrorReporter.getInstance().log("是否需要打印 = " + needPrint);
        // Without printing, a cash payment still queues an empty print job.
        if (!needPrint) {
            boolean hasCashPayment = false;
            for (SdkTicketPayment sdkTicketPayment : payments) {
                int payMethodCode = sdkTicketPayment.getPayMethodCode();
                if (payMethodCode == SdkCustomerPayMethod.CODE_CASH) {
                    hasCashPayment = true;
                    break;
                }
            }

            if (hasCashPayment) {
                // 不打印小票时，现金支付仍发送一个空打印任务
                printerService.addPrintJob(NullPrintContent.getInstance());
            }
        } else {
            if (ListUtil.isNotEmpty(printTasks)) {
                for (PrintTemplate pt : printTasks) {
                    printerService.addPrintJob(pt);
                }

                printTasks.clear();
            }

            // In cloud-print mode, products are grouped by the printer uids listed on their
            // categories, and one receipt per matching user printer is queued with only its
            // products. A product can appear on several printers, and a non-numeric uid throws
            // NumberFormatException.
            if (AppSettings.middlePortType == 4 && LocalPreferences.isHysPrintBasedClound()) {
                CateDao cateDao = CateDao.getInstance();
                Map<Long, List<Product>> tmpMap = new HashMap<>();

                for (Product product : products) {
                    List<SyncCate> tmpCates = cateDao.query("productUid=?", new String[]{"" + product.getSdkProduct().getUid()});
                    if (tmpCates.size() > 0) {

                        for (SyncCate tmpCate : tmpCates) {
                            String printUids = tmpCate.getPrinterUids();
                            if (printUids == null || printUids.equals("")) {
                                continue;
                            }

                            String[] printUidss = printUids.split(",");

                            for (String tmpUid : printUidss) {
                                long printer = Long.parseLong(tmpUid);

                                List<Product> tmpProductList = tmpMap.get(printer);

                                if (tmpProductList == null) {
                                    tmpProductList = new ArrayList<>(5);
                                }

                                tmpProductList.add(product);
                                tmpMap.put(printer, tmpProductList);
                            }

                        }
                    }
                }

                Set<Long> printerUids = tmpMap.keySet();
                for (Long printerUid : printerUids) {
                    List<Product> productList = tmpMap.get(printerUid);
                    if (productList == null || productList.size() == 0) {
                        continue;
                    }

                    for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
                        if (localUserPrinter.getSyncUserPrinter().getUid() == printerUid.longValue()) {
                            printerService.addPrintJob(new TicketReceiptBuilder(soldTicket, productList, 0,
                                    coupon, localUserPrinter.getSyncUserPrinter().getName()));

                            break;
                        }
                    }
                }

            } else {
                // Receipt choice: the named template gets SaleReceiptPrinter, print type 2 goes
                // through PrintHelper with ticket items, and any other case uses
                // TicketReceiptBuilder.
                if ("针式基础模板".equals(AppSettings.receiptTemplateName)) {
                    printerService.addPrintJob(new SaleReceiptPrinter(soldTicket, products));
                } else if (AppSettings.receiptPrintType == 2) {
                    PrintHelper.printTicketReceipt(soldTicket, soldTicketItems, 0);
                } else {
                    TicketReceiptBuilder builder = new TicketReceiptBuilder(soldTicket, products, 0, coupon);
                    builder.setFullWidth(appConfig.printFullWidth);
                    builder.setAutoCut(needDetailPrint);
                    builder.needEndCut = !noEndCut;
                    printerService.addPrintJob(builder);
                }
            }

        }

        if (hangReceiptFlag) {
            return;
        }

        // Reversed, fixed-discount and refund tickets get no kitchen printing unless the refund
        // kitchen-print setting is on.
        if ((isReversed || isDiscountFixed || isRefund) && !AppSettings.printKitchenForRefund) {
            return;
        }

        if (suppressPrint)
            return;

        int type = (isRefund ? -164133 : 0);
        // This int shadows the boolean field for the rest of the method.
        int isRefund = this.isRefund ? 1 : 0;
        if (isSilent) {
            return;
        }
        TicketPrintDispatcher.printProducts(soldTicket, products, type, isRefund, null);
        TicketPrintDispatcher.printLabels(soldTicket, products, isRefund);

        TvMarkVo vo = TvMarkVo.buildByTicket(soldTicket);
        TvMarkFun.getInstance().saveAndPush(vo);
    }

    /**
     * 获取本单使用的优惠券列表
     */
    public ArrayList<TicketUsedCoupon> getTicketUsedCoupons() {
        ArrayList<TicketUsedCoupon> ticketUsedCoupons = null;
        if (ListUtil.isNotEmpty(saleSession.customerPromotionCoupons)) {
            ticketUsedCoupons = new ArrayList<>(saleSession.customerPromotionCoupons.size());
            if (saleSession.discountResult != null) {
                List<BasketItem> basketItems = saleSession.discountResult.getBasketItems();

                for (CustomerPromotionCoupon customerPromotionCoupon : saleSession.customerPromotionCoupons) {
                    TicketUsedCoupon item = new TicketUsedCoupon();
                    item.setUid(customerPromotionCoupon.getPromotionCouponUid());
                    item.setTicketUid(ticketUid);
                    item.setType(customerPromotionCoupon.getType());

                    int index = ticketUsedCoupons.indexOf(item);
                    if (index == -1) {
                        item.setName(customerPromotionCoupon.getPromotionCoupon().getName());
                        item.setCount(1);

                        BigDecimal totalDiscountPrice = ZERO;
                        if (ListUtil.isNotEmpty(basketItems)) {
                            for (BasketItem basketItem : basketItems) {
                                List<DiscountComposite> discountComposites = basketItem.groupDiscountComposites();
                                if (ListUtil.isNotEmpty(discountComposites)) {
                                    for (DiscountComposite discountComposite : discountComposites) {
                                        Long promotionCouponUid = discountComposite.getPromotionCouponUid();
                                        if (promotionCouponUid != null) {
                                            if (promotionCouponUid.longValue() == customerPromotionCoupon.getPromotionCouponUid()) {
                                                totalDiscountPrice = totalDiscountPrice.add(discountComposite.getDiscountMoney());
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        item.setTotalDiscountPrice(totalDiscountPrice);
                        ticketUsedCoupons.add(item);
                    } else {
                        TicketUsedCoupon original = ticketUsedCoupons.get(index);
                        original.setCount(original.getCount() + 1);
                    }
                }
            }
        }
        return ticketUsedCoupons;
    }

    /**
     * Saves the ticket once per instance. A ticket already stored in state 15 only gets its order
     * numbers, pending payment and sent state updated; otherwise the ticket is prepared and stored
     * with its used coupons. Both paths print and upload only when the sale is not customer-paid.
     * Afterwards the sn and counter advance, and settled hang orders are deleted.
     */
    public synchronized void saveLocalOrder(boolean scheduleRetry) {
        if (isSaving) {
            return;
        }

        isSaving = true;

        if (TicketDao.getInstance().existsUidWithState(ticketUid, 15)) {
            if (localOrderNo != null || externalOrderNo != null || !TextUtils.isEmpty(remark)) {
                TicketDao.getInstance().updateOrderNos(ticketUid, localOrderNo, externalOrderNo, remark);
            }

            if (pendingPayment != null) {
                PaymentTable.getInstance().update(pendingPayment, ticketSn);
            }

            ErrorReporter.getInstance().log("预保存订单正式提交 saveLocalOrder ticketUid = " + ticketUid);

            // Customer-paid or waiting tickets move to sent state 12 with a stock occupation
            // query, and are not printed or uploaded here.
            if (hasCustomerPay || isWaitDirectUpload) {
                soldTicket.setSentState(12);

                TicketDao.getInstance().updateSentStateByUid(ticketUid, 12, 0);

                StockOccupation.queryOccupationByProducts(soldTicket.getSdkTicket().getSn(), products);
            } else {
                // For one configured company, with an outer customer on the cart, the ticket moves
                // to state 14 and is saved again.
                if (AppSettings.company.equals("liangpin") && saleSession.outerCustomer != null) {
                    soldTicket.setSentState(14);
                    TicketDao.getInstance().updateSentStateByUid(ticketUid, 14, 0);

                    TicketStockHelper.saveTicket(soldTicket, soldTicketItems, ticketExt);
                } else {
                    // State 1 is the state that uploadTickets queries, so this update makes the
                    // ticket eligible for the upload that follows.
                    TicketDao.getInstance().updateSentStateByUid(ticketUid, 1, 0);

                    updateAndPrint();

                    saveAfterPayCoupons();

                    submitTicket(scheduleRetry);
                }
            }
        } else {
            ErrorReporter.getInstance().log("保存订单 saveLocalOrder ticketUid = " + ticketUid);
            prepareTicket(false);

            ArrayList<TicketUsedCoupon> ticketUsedCoupons = getTicketUsedCoupons();
            soldTicket.setTicketUsedCoupons(ticketUsedCoupons);
            UsedCouponTable.getInstance().insertCoupons(ticketUsedCoupons);

            if (hasCustomerPay || isWaitDirectUpload) {
                // A ticket with payResultCode 1 keeps its state; hasCustomerPay is then cleared
                // and printing and after-pay coupons run.
                if (payResultCode != 1) {
                    soldTicket.setSentState(12);
                }

                TicketStockHelper.saveTicket(soldTicket, soldTicketItems, ticketExt);

                if (payResultCode == 1) {
                    hasCustomerPay = false;
                    updateAndPrint();
                    saveAfterPayCoupons();
                }

                StockOccupation.queryOccupationByProducts(soldTicket.getSdkTicket().getSn(), products);
            } else {
                if (AppSettings.company.equals("liangpin") && saleSession.outerCustomer != null) {
                    soldTicket.setSentState(14);
                    TicketStockHelper.saveTicket(soldTicket, soldTicketItems, ticketExt);
                } else {
                    // Saving must come before submitTicket, because the upload reads the stored
                    // ticket rows.
                    TicketStockHelper.saveTicket(soldTicket, soldTicketItems, ticketExt);

                    updateAndPrint();

                    saveAfterPayCoupons();

                    submitTicket(scheduleRetry);
                }
            }

        }

        SnGenerator.advanceSn();
        SnGenerator.advanceCounter();

        // 删除已结账的挂单
        if (AppSettings.middlePortType == 1 && RamStatic.shoppingCart.hangOrderCheckout) {
            HangOrderDel hangOrderDel = new HangOrderDel();
            hangOrderDel.setIsNotKitchenPrint(true);
            List<Long> tmpUidList = new ArrayList<>();
            for (HangReceipt tmpHang : RamStatic.shoppingCart.hangReceipts) {
                if (!tmpUidList.contains(tmpHang.getSameId())) {
                    tmpUidList.add(tmpHang.getSameId());
                }
            }
            hangOrderDel.setDeleteReceiptUids(tmpUidList);
            HangSocketClient.offerJob(hangOrderDel);
        }
    }

    /**
     * 上传单据，需要时延迟 500ms 在后台线程执行
     */
    private void submitTicket(boolean scheduleRetry) {
        if (!scheduleRetry) {
            uploadTickets(ticketUid);

            StockOccupation.queryOccupationByProducts(soldTicket.getSdkTicket().getSn(), products);
        } else {
            ExecutorHolder.getUploadPool().execute(new Runnable() {
                @Override
                public void run() {
                    ErrorReporter.getInstance().log("saveLocalOrder needDelay==true");
                    SystemClock.sleep(500);

                    uploadTickets(ticketUid);

                    StockOccupation.queryOccupationByProducts(soldTicket.getSdkTicket().getSn(), products);
                }
            });
        }
    }

    public synchronized void saveLocalOrder() {
        saveLocalOrder(false);
    }

    /**
     * Builds soldTicket and its payment list. It fixes the sn, clones the member, then, for sales,
     * adds a pass-card payment, splits balance payments into shopping-card payments and records
     * any credit beyond the member's money.
     */
    private synchronized void prepareTicket(boolean isSaveTicket) {
        if (ticketSn == null) {
            ticketSn = SnGenerator.generateSn(isForceComplete, orderSource, webOrderNo);
        }

        printTasks.clear();

        if (!isRefund && saleSession.loginMember != null) {
            try {
                customer = (SdkCustomer) saleSession.loginMember.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            // Spending points or member money marks the sale as customer-paid.
            if (customerPoint.compareTo(ZERO) != 0 || customerMoney.compareTo(ZERO) != 0) {
                hasCustomerPay = true;
            }
        }

        passProductAmount = saleSession.passProductAmount.add(ZERO);
        soldTicket = createTicket(isSaveTicket);
        ErrorReporter.getInstance().logJson("生成单据：", soldTicket);
        AppLog.printLong("DDDDD soldTicket.profit = " + soldTicket.getSdkTicket().getTotalProfit());

        int shoppingCardPaymentIndex = -1;
        // The pass-card payment is added for a sale that used a pass-product discount or has a
        // nonzero pass-product amount.
        if (!isRefund && (hasPassProductDiscount || passProductAmount != null && passProductAmount.compareTo(ZERO) != 0)) {
            SdkTicketPayment passProductPayment = new SdkTicketPayment();
            passProductPayment.setPayMethod("次卡");
            passProductPayment.setName("次卡");
            passProductPayment.setPayMethodCode(SdkCustomerPayMethod.CODE_PASS_PRODUCT);
            passProductPayment.setAmount(passProductAmount);
            payments.add(passProductPayment);

            // 移除第一个金额为0的非次卡支付
            if (payments.size() > 1) {
                int zeroPaymentIndex = -1;
                for (int i = 0; i < payments.size(); i++) {
                    SdkTicketPayment payment = payments.get(i);
                    if (!payment.getPayMethodCode().equals(SdkCustomerPayMethod.CODE_PASS_PRODUCT) && payment.getAmount().compareTo(ZERO) == 0) {
                        zeroPaymentIndex = i;
                        break;
                    }
                }

                if (zeroPaymentIndex > -1) {
                    payments.remove(zeroPaymentIndex);
                }
            }

            hasCustomerPay = true;
        }

        List<SdkTicketPayment> ticketPayments = new ArrayList<>();
        BigDecimal shoppingCardAmount = ZERO;
        for (int i = 0; i < payments.size(); i++) {
            SdkTicketPayment payment = payments.get(i);
            ticketPayments.add(payment);

            // Member balance, shopping-card and subsidy payments mark the sale as customer-paid.
            if (payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_CUSTOMER || payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_SHOPPING_CARD
                    || payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_SUBSIDY) {
                hasCustomerPay = true;
            }

            if (!isRefund) {
                BigDecimal balancePayAmount = null;
                // The shopping-card share of a positive balance payment is capped to that payment:
                // a card cost of 120 against a balance of 100 gives 100. The last such payment's
                // index is kept for the split below.
                if (!AppSettings.shoppingCardDisabled && payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_CUSTOMER) {
                    AppLog.printLong("xxxx sdkTicketPayment amount = " + payment.getAmount());
                    balancePayAmount = payment.getAmount();
                    if (balancePayAmount.compareTo(ZERO) > 0) {
                        ShoppingCardResult result = ShoppingCardHelper.buildShoppingCardResult(saleSession.discountResult);
                        shoppingCardAmount = GuiderUtil.copyDecimal(result.getShoppingCardCostAmount());
                        if (shoppingCardAmount.compareTo(balancePayAmount) > 0) {
                            shoppingCardAmount = balancePayAmount;
                        }
                        shoppingCardCosts = result.getShoppingCardCosts();
                        shoppingCardPaymentIndex = i;
                    }
                }

                // Each cost is capped to the balance still left and then deducted: costs 70 and 50
                // against 100 become 70 and 30.
                if (shoppingCardCosts != null && customer != null) {
                    for (ShoppingCardCost cost : shoppingCardCosts) {
                        cost.setCustomerUid(customer.getUid());
                        cost.setTicketUid(soldTicket.getSdkTicket().getUid());
                        if (balancePayAmount != null) {
                            if (balancePayAmount.compareTo(ZERO) > 0 && cost.getAmount().compareTo(balancePayAmount) > 0) {
                                cost.setAmount(balancePayAmount);
                            }
                            balancePayAmount = balancePayAmount.subtract(cost.getAmount());
                        }
                    }
                }
            }

            if (isCouponPayment(payment)) {
                soldTicket.setCashCouponPaySummary(payment.getCashCouponPaySummary());
            }
        }

        soldTicket.setShoppingCardCostList(shoppingCardCosts);
        soldTicket.setPrepaidCardCostList(prepaidCardCosts);

        if (!isRefund) {
            // A card share equal to the balance payment replaces it; a smaller share leaves the
            // remainder, so balance 100 with card 60 becomes balance 40 plus a card payment of 60.
            // Both lists hold the same payments, so the same index applies to each.
            if (shoppingCardAmount.compareTo(ZERO) > 0) {
                SdkTicketPayment shoppingCardPayment = new SdkTicketPayment();
                shoppingCardPayment.setPayMethod("购物卡");
                shoppingCardPayment.setName("购物卡");
                shoppingCardPayment.setPayMethodCode(SdkCustomerPayMethod.CODE_SHOPPING_CARD);
                shoppingCardPayment.setAmount(shoppingCardAmount);
                AppLog.printLong("xxxx 购物卡 = " + shoppingCardAmount);

                BigDecimal balanceAmount = payments.get(shoppingCardPaymentIndex).getAmount();
                if (shoppingCardAmount.compareTo(balanceAmount) == 0) {
                    payments.remove(shoppingCardPaymentIndex);
                    ticketPayments.remove(shoppingCardPaymentIndex);
                } else if (shoppingCardAmount.compareTo(balanceAmount) < 0) {
                    payments.get(shoppingCardPaymentIndex).setAmount(balanceAmount.subtract(shoppingCardAmount));
                }

                payments.add(shoppingCardPayment);
                ticketPayments.add(shoppingCardPayment);
            }

            // Credit is the member-balance payment minus the member's non-negative money, for
            // example 100 − 60 = 40; only a positive result is stored.
            if (customer != null) {
                for (SdkTicketPayment payment : ticketPayments) {
                    if (payment.getPayMethodCode().intValue() == SdkCustomerPayMethod.CODE_CUSTOMER) {
                        BigDecimal creditAmount = payment.getAmount();
                        BigDecimal creditOffset = ZERO;
                        if (customer.getMoney().compareTo(ZERO) >= 0) {
                            creditAmount = creditAmount.subtract(customer.getMoney());
                        }
                        AppLog.errorLog("chl", "==========creditAmount ==" + creditAmount);
                        if (creditAmount.compareTo(ZERO) > 0) {
                            soldTicket.getSdkTicket().setCreditAmount(creditAmount);
                        }
                    }
                }
            }
        }

        ErrorReporter.getInstance().logJson("hasCustomerPay:", hasCustomerPay, "--isWaitDirectUpload:", isWaitDirectUpload, "--payResultCode:", payResultCode);
        soldTicket.setSdkTicketpayments(ticketPayments);
        soldTicket.setProductOrderPackages(productOrderPackages);
        soldTicket.setTicketExt(ticketExt);
    }

    /**
     * 上传单据入口
     */
    public static void uploadTickets(long ticketUid) {
        Map<String, Object> rfMap = new HashMap<>();

        TicketDao ticketDao = TicketDao.getInstance();

        final List<SdkTicketAdd> ticketAdds = ticketDao.queryTicketAddsByUidAndState(ticketUid, 1);
        if (ListUtil.isNotEmpty(ticketAdds)) {
            TicketStockHelper.prepareTicketAdds(ticketAdds);

            rfMap.put("tickets", ticketAdds);
            rfMap.putAll(ApiUrls.paramCache);

            DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(8000, 1, 0.0F);
            RequestManager.sendRequest(ApiUrls.ticketAddUrl, null, ManagerApp.getInstance(), rfMap, null, null, retryPolicy, new ApiCallback() {
                @Override
                public void success(ApiRespondData apiRespondData) {
                    HashMap<Long, Integer> resMap = new HashMap<>(1);

                    if (apiRespondData.isSuccess()) {
                        int sendState;
                        for (SdkTicketAdd tmpTicketAdd : ticketAdds) {
                            sendState = tmpTicketAdd.getReversedFlag() ? 5 : 0;
                            TicketDao.getInstance().updateSentState(tmpTicketAdd, sendState, 0);
                            resMap.put(tmpTicketAdd.getUid(), sendState);
                        }
                    } else {
                        String errorMessage = apiRespondData.getAllErrorMessage();
                        if (isSuccessMessage(errorMessage)) {
                            int sendState;
                            for (SdkTicketAdd tmpTicketAdd : ticketAdds) {
                                sendState = tmpTicketAdd.getReversedFlag() ? 5 : 0;
                                TicketDao.getInstance().updateSentState(tmpTicketAdd, sendState, 0);
                                resMap.put(tmpTicketAdd.getUid(), sendState);
                            }
                        } else {
                            for (SdkTicketAdd tmpTicketAdd : ticketAdds) {
                                TicketDao.getInstance().updateSentState(tmpTicketAdd, 6, tmpTicketAdd.getUploadCount() + 1);
                                resMap.put(tmpTicketAdd.getUid(), 6);
                            }
                        }
                    }

                    TicketUploadEvent ticketUploadEvent = new TicketUploadEvent(resMap);
                    BusProvider.getInstance().post(ticketUploadEvent);
                }

                @Override
                public void error(ApiRespondData apiRespondData) {
                    String errorMessage = apiRespondData.getAllErrorMessage();
                    if (isSuccessMessage(errorMessage)) {
                        int sendState;
                        for (SdkTicketAdd tmpTicketAdd : ticketAdds) {
                            sendState = tmpTicketAdd.getReversedFlag() ? 5 : 0;
                            TicketDao.getInstance().updateSentState(tmpTicketAdd, sendState, 0);
                        }
                    } else {
                        for (SdkTicketAdd tmpTicketAdd : ticketAdds) {
                            TicketDao.getInstance().updateSentState(tmpTicketAdd, 6, tmpTicketAdd.getUploadCount() + 1);
                        }
                    }
                }
            });
        }
    }

    // 这些错误下单据按已提交处理，不再重传
    public static boolean isSuccessMessage(String errorMessage) {
        // Null or empty messages count as failure; a message containing one of the listed
        // duplicate-order or coupon-state texts counts as already submitted.
        if (TextUtils.isEmpty(errorMessage)) {
            return false;
        }

        if (errorMessage.equals("")) {
            return true;
        }

        if (errorMessage.contains("订单重复")) {
            return true;
        } else if (errorMessage.contains("优惠券失效")) {
            return true;
        } else if (errorMessage.contains("优惠券已停用")) {
            return true;
        } else if (errorMessage.contains("优惠券号不足")) {
            return true;
        } else if (errorMessage.contains("优惠券号已经存在")) {
            return true;
        }

        return false;
    }

    /**
     * For payResultCode 1 only, it saves the discount result's coupon with send state 0 and stores
     * the third-party payments, the same steps updateAndPrint runs for a normal sale.
     */
    private void saveAfterPayCoupons() {
        if (payResultCode == 1) {
            if (saleSession.discountResult != null) {
                Coupon coupon = saleSession.discountResult.getCoupon();
                sendCouponCreate(coupon, 0);
            }

            if (thirdPartyPayments != null && thirdPartyPayments.size() > 0) {
                for (SdkThirdPartyPayment sdkThirdPartyPayment : thirdPartyPayments) {
                    sdkThirdPartyPayment.setSn(soldTicket.getSdkTicket().getSn());
                    if (!isRefund) {
                        sdkThirdPartyPayment.setStatus(0);
                    }
                    ThirdPartyPaymentTable.getInstance().insertPayment(sdkThirdPartyPayment);
                }
            }
        }
    }

    /**
     * Returns null for null. A JSON object string supplies code, amount, local order number and
     * external order number; the external number falls back to the self-service pay record for the
     * local order number, and the label comes from the code. Any other string is matched
     * case-insensitively against legacy names, and unknown names keep their text with the
     * net-order code.
     */
    public static SdkTicketPayment parsePayment(String methorName) {
        AppLog.printJoined("chl", " ====hangorder methorName ==", methorName);

        if (methorName == null)
            return null;

        SdkTicketPayment payment = new SdkTicketPayment();

        if (methorName.startsWith("{") && methorName.endsWith("}")) {
            HangPaymentInfo hangPaymentInfo = GsonHelper.getGson().fromJson(methorName, HangPaymentInfo.class);

            payment.setPayMethodCode(hangPaymentInfo.getPayMethodCode());
            payment.setLocalOrderNo(hangPaymentInfo.getLocalOrderNo());
            payment.setAmount(hangPaymentInfo.getPayAmount());

            if (!TextUtils.isEmpty(hangPaymentInfo.getExternalOrderNo())) {
                payment.setExternalOrderNo(hangPaymentInfo.getExternalOrderNo());
            } else {
                String orderNo = hangPaymentInfo.getLocalOrderNo();

                String where = "orderNo=?";
                String[] whereArgs = {orderNo};
                List<SyncSelfServiceOrderPayInfo> payInfos = SelfServiceOrderPayInfoDao.INSTANCE.queryPayInfos(where, whereArgs);
                if (ListUtil.isNotEmpty(payInfos)) {
                    SyncSelfServiceOrderPayInfo tmp = payInfos.get(0);
                    payment.setExternalOrderNo(tmp.getExtendOrderNo());
                }
            }

            switch (hangPaymentInfo.getPayMethodCode()) {
                case SdkCustomerPayMethod.CODE_ESHOP_CASH:
                    payment.setPayMethod("货到付款");
                    break;
                case SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER:
                    payment.setPayMethod("网店会员储值");
                    break;
                case SdkCustomerPayMethod.CODE_ESHOP_ALIPAY:
                    payment.setPayMethod("网店支付宝");
                    break;
                case SdkCustomerPayMethod.CODE_NET_ORDER:
                    payment.setPayMethod("在线支付");
                    break;
                case SdkCustomerPayMethod.CODE_ESHOP_WEIXIN:
                    payment.setPayMethod("网店微信");
                    break;
                default:
                    // Codes with no configured pay method get the generic online-payment label and
                    // no name.
                    SdkCustomerPayMethod sdkCustomerPayMethod = PayMethodUtil.getCustomerPayMethod(hangPaymentInfo.getPayMethodCode());
                    if (sdkCustomerPayMethod == null) {
                        payment.setPayMethod("在线支付");
                    } else {
                        payment.setPayMethod(sdkCustomerPayMethod.getDisplayName());
                        payment.setName(sdkCustomerPayMethod.getName());
                    }

                    break;
            }

        } else {
            // 老数据
            if (methorName.equalsIgnoreCase("Cash")) {
                payment.setPayMethod("货到付款");
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_CASH);

            } else if (methorName.equalsIgnoreCase("CustomerBalance")) {
                payment.setPayMethod("网店会员储值");
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER);

            } else if (methorName.equalsIgnoreCase("AliPay") || methorName.equalsIgnoreCase("FastAliPay")) {
                payment.setPayMethod("网店支付宝");
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_ALIPAY);

            } else if (methorName.equalsIgnoreCase("Wxpay")) {
                payment.setPayMethod("网店微信");
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_WEIXIN);
            } else {
                payment.setPayMethod(methorName);
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_NET_ORDER);
            }
        }

        return payment;
    }

    /**
     * Returns null for null or empty input; otherwise it returns the quantity and amount of each
     * product with a nonzero promotion pass uid, possibly as an empty list.
     */
    public static List<PromotionPassProductData> buildPassProductData(List<Product> modifyProducts) {
        if (ListUtil.isNotEmpty(modifyProducts)) {
            List<PromotionPassProductData> datas = new ArrayList<>(modifyProducts.size());
            for (Product product : modifyProducts) {
                AppLog.errorLog("chl", ">>>>>> product promotionpassProductUid == " + product.getPromotionPassProductUid());
                if (product.getPromotionPassProductUid() != 0L) {
                    PromotionPassProductData data = new PromotionPassProductData();
                    data.totalQty = product.getQty();
                    data.totalAmount = product.getAmount();
                    datas.add(data);
                }
            }
            return datas;
        }

        return null;
    }

    /**
     * Applies the same filter to ticket items, using item quantity and total amount; null or empty
     * input gives null.
     */
    public static List<PromotionPassProductData> fromTicketItems(List<SdkTicketItem> modifyItems) {
        if (ListUtil.isNotEmpty(modifyItems)) {
            List<PromotionPassProductData> datas = new ArrayList<>(modifyItems.size());
            for (SdkTicketItem product : modifyItems) {
                AppLog.errorLog("chl", ">>>>>> product promotionpassProductUid == " + product.getPromotionPassProductUid());
                if (product.getPromotionPassProductUid() != 0L) {
                    PromotionPassProductData data = new PromotionPassProductData();
                    data.totalQty = product.getQuantity();
                    data.totalAmount = product.getTotalAmount();
                    datas.add(data);
                }
            }
            return datas;
        }

        return null;
    }

    /**
     * Same filter and fields as fromTicketItems, for ticket items.
     */
    public static List<PromotionPassProductData> buildReceiptItems(List<SdkTicketItem> modifyItems) {
        if (ListUtil.isNotEmpty(modifyItems)) {
            List<PromotionPassProductData> datas = new ArrayList<>(modifyItems.size());
            for (SdkTicketItem product : modifyItems) {
                AppLog.errorLog("chl", ">>>>>> SdkTicketItem promotionpassProductUid == " + product.getPromotionPassProductUid());
                if (product.getPromotionPassProductUid() != 0L) {
                    PromotionPassProductData data = new PromotionPassProductData();
                    data.totalQty = product.getQuantity();
                    data.totalAmount = product.getTotalAmount();
                    datas.add(data);
                }
            }
            return datas;
        }

        return null;
    }

    public void setSelfServiceOrderId(Long selfServiceOrderId) {
        this.selfServiceOrderId = selfServiceOrderId;
    }

    public void setTicketGroupUid(long ticketGroupUid) {
        this.ticketGroupUid = ticketGroupUid;
    }

    /**
     * A null coupon is ignored. Otherwise it stores the coupon code, ticket uid, member uid (0
     * without a member), promotion coupon uid and send state, so soldTicket must already exist.
     */
    private void sendCouponCreate(Coupon coupon, int sendState) {
        if (coupon != null) {
            SdkCreateCoupon sdkCreateCoupon = new SdkCreateCoupon();
            sdkCreateCoupon.setCode(coupon.getCode());
            sdkCreateCoupon.setTicketUid(soldTicket.getSdkTicket().getUid());
            sdkCreateCoupon.setCustomerUid(saleSession.loginMember == null ? 0L : saleSession.loginMember.getUid());
            sdkCreateCoupon.setPromotionCouponUid(coupon.getPromotionCoupon().getUid());
            sdkCreateCoupon.setSendState(sendState);
            CreateCouponTable.getInstance().save(sdkCreateCoupon);
        }
    }
}
