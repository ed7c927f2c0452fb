/*
 * Turns online, takeout and self-service orders into local sales tickets, hang receipts on
 * restaurant tables and print jobs, and reports order state changes to the server. A ticket is
 * built in two steps: buildPayments picks payment lines from the order source and pay info, then
 * createTicket turns each expanded order item into a ticket item and fills the header.
 * buildTicketWithCashier rescales takeout amounts, and saveWebOrderTicket stores the result,
 * adjusts stock and uploads it. Incoming orders pass through processAutoOrders, which saves them
 * and then either hands them to the auto executor or reports them received. Shared in-memory state
 * lives in RamStatic, AppSettings and SettingPrefs, and several static methods are synchronized
 * and so share the class lock.
 */
package cn.valririo.www.api;

import android.content.Context;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncInvoiceUserSetting;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrder;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItem;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderItemAttribute;
import cn.garravan.valririo.sync.entity.SyncSelfServiceOrderPayInfo;
import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.valririo.www.app.AppConstants;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.BasketCalculator;
import cn.valririo.www.basket.CheckoutCart;
import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.basket.SnGenerator;
import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.constant.ResourceIds;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.CustomerTable;
import cn.valririo.www.db.HangOrderDao2;
import cn.valririo.www.db.InvoiceUserSettingDao;
import cn.valririo.www.db.ProductBatchDao;
import cn.valririo.www.db.ProductCommonAttributeDao;
import cn.valririo.www.db.ProductOrderPackageDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.PromotionComboGroupTable;
import cn.valririo.www.db.SelfServiceOrderDao;
import cn.valririo.www.db.SelfServiceOrderItemAttributeDao;
import cn.valririo.www.db.SelfServiceOrderItemDao;
import cn.valririo.www.db.SelfServiceOrderPayInfoDao;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.db.TakeoutOrderExtDao;
import cn.valririo.www.db.TicketDao;
import cn.valririo.www.db.TicketItemDao;
import cn.valririo.www.db.UserBrandNoRuleTable;
import cn.valririo.www.hangorder.HangOrderSync;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.hangorder.SettingPrefs;
import cn.valririo.www.hangorder.TicketStockHelper;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.SignedJsonRequest;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangOrderDel;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.MatchSceneMarketingRule;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkDiscountDetail;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.pendingorder.SelfOrderHanger;
import cn.valririo.www.pendingorder.PendingOrderConverter;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.print.receipt.OrderReceiptPrinter;
import cn.valririo.www.print.receipt.TicketPrintTask;
import cn.valririo.www.print.receipt.TicketReceiptBuilder;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.HangSocketClient;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.GuiderUtil;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.LruMap;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.ItemAttribute;
import cn.valririo.www.vo.OrderPayInfo;
import cn.valririo.www.vo.OrderStateResult;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.ProductBatchCost;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerGet;
import cn.valririo.www.vo.SdkCustomerPassProductCost;
import cn.valririo.www.vo.SdkCustomerPayMethod;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductBatch;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.SdkPromotionComboGroup;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTakeoutOrderExt;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.SdkUserLabelPrinter;
import cn.valririo.www.vo.SdkWaimaiTimes;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.SubsidyAmount;
import cn.valririo.www.vo.TableInputConfigVo;
import cn.valririo.www.vo.TicketItemPackage;
import cn.valririo.www.vo.web_order.Item;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;
import cn.valririo.www.vo.web_order.ProductOrderInfo;
import cn.valririo.www.vo.web_order.ProductOrderItemTakeawaySubItem;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoRefundLog;
import cn.valririo.www.vo.web_order.ProductOrderPayInfoWeightRefundLogList;
import cn.valririo.www.vo.web_order.ProductOrderWeightRefundRequestItemList;
import cn.valririo.www.vo.web_order.Productorder;
import cn.valririo.www.vo.web_order.SdkSocketOrder;
import cn.valririo.www.vo.web_order.SdkSocketOrderItem;
import cn.valririo.www.vo.web_order.WeightRefundRequest;
import cn.valririo.www.weborder.WebOrderAutoExecutor;

import com.android.volley.toolbox.RequestFuture;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

public class WebOrderManager {

    private static int pageSize = 100;

    /**
     * Holds the AND of the four auto-handling switches as of the last refreshOneKeyState call;
     * when it is true, hangTableOrders skips orders with pay type 2.
     */
    public static boolean allOneKeyEnabled;

    /**
     * Recomputes allOneKeyEnabled from the receive, kitchen, delivery and checkout switches and
     * logs each value. The flag is true only when all four are on; for example, receive, kitchen
     * and delivery on with checkout off gives false.
     */
    public static void refreshOneKeyState() {
        boolean receive = SettingPrefs.isAutoReceive();
        boolean kds = SettingPrefs.isAutoKds();
        boolean delivery = SettingPrefs.isAutoDelivery();
        boolean checkout = SettingPrefs.isAutoCheckOut();
        allOneKeyEnabled = receive && kds && delivery && checkout;
        ErrorReporter.getInstance().info("一键接单开关：接单=" + receive + ", 厨打：" + kds + ", 配送: " + delivery + ", 收银: " + checkout);
    }

    /**
     * An empty or null order number returns before any request is made, so the callback is not
     * called in that case; otherwise the number is posted to the store API's received endpoint.
     */
    public static void reportOrderReceived(String orderNo, Integer tag, ApiCallback callback) {
        if (TextUtils.isEmpty(orderNo)) return;
        
        String url = ApiUrls.storeApiUrl + "pos/v1_02/order/NewOrderReceived";
        postOrderState(url, orderNo, tag, callback);
    }

    /**
     * Works like reportOrderReceived but posts to the order service's shipping endpoint; an empty
     * order number again skips both the request and the callback.
     */
    public static void reportOrderShipping(String orderNo, Integer tag, ApiCallback callback) {
        if (TextUtils.isEmpty(orderNo)) return;
        
        String url = ApiUrls.orderServiceUrl + "orderService/orderShipping";
        postOrderState(url, orderNo, tag, callback);
    }

    /**
     * Copies ApiUrls.commonParams into a new map before adding orderNo, so the shared parameter
     * map is not changed. The request uses the default retry policy and expects an
     * OrderStateResult in the callback.
     */
    private static void postOrderState(String url, String orderNo, Integer tag, ApiCallback callback) {
        Map<String, String> params = new HashMap<>(ApiUrls.commonParams);
        params.put("orderNo", orderNo);
        RequestManager.request(url, ManagerApp.getInstance(), params, OrderStateResult.class, tag, callback, ApiRequest2.defaultPolicy());
    }

    /**
     * Looks up a member by number and delivers an SdkCustomer to the callback. Unlike the report
     * methods it does not check for an empty number, so callers such as queryCustomerForOrder
     * check first.
     */
    public static void requestCustomerByNumber(String customerNumber, Integer tag, ApiCallback callback) {
        String url = ApiUrls.buildUrl(ApiUrls.apiUrl2, "pos/v1/customer/queryCustomerByNumber");
        Map<String, String> params = new HashMap<>(ApiUrls.commonParams);
        params.put("customerNumber", customerNumber);
        RequestManager.request(url, ManagerApp.getInstance(), params, SdkCustomer.class, tag, callback);
    }

    /**
     * Builds a ticket from the order and queues a receipt print with label type 0 and reprint off;
     * nothing is written to the database.
     */
    public static void submitWebOrder(ProductOrderAndItems order) {
        sendTicketPrint(order, 0, false);
    }

    /**
     * Checks out with print mode 0, which is the mode in which checkoutWebOrderToTable also prints
     * labels.
     */
    public static void checkoutWebOrder(ProductOrderAndItems order) {
        checkoutWebOrderWithType(order, 0);
    }

    public static void checkoutWebOrderWithType(ProductOrderAndItems order, int printKitchen) {
        checkoutWebOrderToTable(order, printKitchen, null);
    }

    /**
     * Builds the ticket and its items, chooses the table, optionally prints labels, then sends the
     * items to the kitchen dispatcher. printKitchen selects the flags: 0 prints labels and sends
     * unpaid 0 with printWay 0; 1 and 6 send unpaid -1 with printWay 1; 3 sends unpaid 0 with
     * printWay 8; any other value sends 0 and 0 without labels.
     */
    public static void checkoutWebOrderToTable(ProductOrderAndItems order, int printKitchen, List<SdkRestaurantTable> specifiedTables) {
        ArrayList<SdkTicketItem> itemList = new ArrayList<>();
        // buildTicket appends the ticket items to itemList as a side effect, and that list is what
        // gets printed below.
        Ticket ticket = buildTicket(order, itemList);
        // Tables passed by the caller win. Otherwise the table is looked up again by the order's
        // area and table names; if that finds nothing, the ticket keeps whatever table
        // createTicket already attached.
        if (ListUtil.isNotEmpty(specifiedTables)) {
            ticket.setSdkRestaurantTables(specifiedTables);
        } else {
            List<SdkRestaurantArea> areas = findRestaurantAreas(order.getRestaurantAreaName());
            SdkRestaurantTable table = findRestaurantTable(order.getRestaurantTableName(), areas);
            if (table != null) {
                ticket.setSdkRestaurantTables(Arrays.asList(table));
            }
        }

        // Labels print only in mode 0. cancelTakeoutTicket uses mode 6 and buildOrderFromInfo uses
        // mode 1, so neither prints labels.
        if (printKitchen == 0) {
            printLabels(ticket, order);
        }

        // Trace: printKitchen 1 gives unpaid -1, 6 also gives -1 through the next check, and every
        // other value gives 0.
        int unpaid = printKitchen == 1 ? -1 : 0;
        if (printKitchen == 6) {
            unpaid = -1;
        }
        int printWay = 0;
        if (printKitchen == 1 || printKitchen == 6) {
            printWay = 1;
        } else if (printKitchen == 3) {
            printWay = 8;
        }
        // When every item was skipped with state 2 the list is empty and no kitchen job is sent.
        if (ListUtil.isNotEmpty(itemList)) {
            TicketPrintDispatcher.printTicketItems(ticket, itemList, unpaid, printWay);
        }
    }

    /**
     * Checks out in mode 0 onto tables chosen by the caller; hangTableOrders calls it after a hang
     * receipt is stored.
     */
    public static void checkoutWebOrderOnTables(ProductOrderAndItems order, List<SdkRestaurantTable> tables) {
        checkoutWebOrderToTable(order, 0, tables);
    }

    /**
     * Converts the order into cart Products, the form the basket calculator and hang receipts work
     * on. Items from expandOrderItems with state 2 are skipped. Each remaining item is matched to
     * a local product by barcode or turned into a placeholder, priced, and given its amount,
     * discount details, attributes and combo fields from the order.
     */
    public static List<Product> buildProducts(ProductOrderAndItems order) {
        List<Product> result = new ArrayList<>();
        List<Item> items = expandOrderItems(order);
        order.getProductOrderWeightRefundRequestItemList();

        for (Item item : items) {
            if (item.getState() == 2) {
                continue;
            }

            // A local product found by barcode is the base; its name, barcode and prices are then
            // overwritten from the order item.
            SdkProduct product = ProductTable.getInstance().querySingle("barcode=?", new String[]{"" + item.getProductBarcode()});
            // When no local product exists, a placeholder keeps the order's product uid and buy
            // price, with attribute2 set to y. Unlike buildTicketItem, a uid of 0 is kept as it
            // is.
            if (product == null) {
                long uid = item.getProductUid();
                product = new SdkProduct(uid);
                product.setBuyPrice(item.getProductBuyPrice());
                product.setAttribute2("y");
            }

            product.setName(item.getProductName());
            product.setBarcode(item.getProductBarcode());
            product.setCustomerPrice(item.getCustomerPrice());
            product.setIsCustomerDiscount(item.getIsCustomerDiscount() ? 1 : 0);

            // A null point flag stays null on the product instead of being read as false.
            if (item.getCustomerPoint() != null) {
                product.setIsPoint(item.getCustomerPoint() ? 1 : 0);
            } else {
                product.setIsPoint(null);
            }

            // If any pay info uses the blind-box prepayment code, the sell price comes from the
            // local product table rather than from the order, and this applies to every item of
            // the order.
            boolean payByPro = false;
            List<OrderPayInfo> payInfos = order.getOrderPayinfos();
            if (ListUtil.isNotEmpty(payInfos)) {
                for (OrderPayInfo payInfo : payInfos) {
                    if (payInfo.getPayMethodCode() == SdkCustomerPayMethod.CODE_BLIND_BOX_PREPAYMENT) {
                        payByPro = true;
                        break;
                    }
                }
            }
            if (payByPro) {
                product.setSellPrice(ProductTable.getInstance().getSellPrice(item.getProductUid()));
            } else {
                BigDecimal sellPrice = getProductSellPrice(order.getOrderSource(), item);
                product.setSellPrice(sellPrice);
            }
            // In wholesale mode the order's buy price replaces the local one, even when the
            // product was found locally.
            if (IndustryChecks.isWholesale()) {
                AppLog.printLong("buyPrice......批发进货价使用接口返回的=" + item.getProductBuyPrice());
                product.setBuyPrice(item.getProductBuyPrice());
            }

            // The Product uid is the order item id, not the product uid, so cart lines match back
            // to order items by id.
            Product artProduct = new Product(product, item.getProductQuantity());
            artProduct.setUid(item.getId());
            artProduct.setAmount(item.getProductTotalAmount());

            if (item.getManualDiscount() != null) {
                artProduct.setManualDiscount(item.getManualDiscount());
            }

            // The discounted unit price is the line amount over the quantity at 2 places,
            // half-even: 10.00 over 3 gives 3.33. A zero quantity would throw ArithmeticException.
            artProduct.setDiscountedSellPrice(artProduct.getAmount().divide(artProduct.getQty(), 2, RoundingMode.HALF_EVEN));
            artProduct.setProductUnitName(item.getUnit());
            artProduct.setOrder(item.getOrderId());
            artProduct.setTaxFee(BigDecimal.ZERO);
            // Attributes are grouped here (true), while ticket items use the ungrouped list.
            artProduct.setTags(buildProductAttributes(item, true));
            artProduct.setSdkCustomerPassProductCost(buildCustomerPassCost(item));

            // discountTypes is a JSON array of SdkDiscountDetail parsed with Gson; a null string
            // leaves the product's discount details untouched.
            String discountTypes = item.getDiscountTypes();
            if (discountTypes != null) {
                Type type = new TypeToken<List<SdkDiscountDetail>>() {
                }.getType();
                List<SdkDiscountDetail> discountDetails = GsonHelper.getGson().fromJson(discountTypes, type);
                artProduct.setDiscountDetails(discountDetails);
            }

            // The TypeToken names ArrayList, so Gson builds an ArrayList and the cast below holds;
            // an empty string is skipped.
            String sceneMarketingRule = item.getSceneMarketingRule();
            if (!TextUtils.isEmpty(sceneMarketingRule)) {
                Type type = new TypeToken<ArrayList<MatchSceneMarketingRule>>() {
                }.getType();
                List<MatchSceneMarketingRule> matchSceneMarketingRules = GsonHelper.getGson().fromJson(sceneMarketingRule, type);
                artProduct.setMatchSceneMarketingRuleList((ArrayList<MatchSceneMarketingRule>) matchSceneMarketingRules);
            }

            // The group, batch and package fields carry the combo membership set by
            // expandOrderItems into the cart product.
            artProduct.setGroupUid(item.getGroupUId());
            artProduct.setGroupBatchUId(item.getGroupBatchUId());
            artProduct.setTicketItemPackage(item.getTicketItemPackage());
            artProduct.setCartId(item.getCartId());
            artProduct.setTakeAwayNum(item.getTakeAwayNum());
            artProduct.setProductBatches(item.getProductBatches());

            result.add(artProduct);
        }

        return result;
    }

    /**
     * Builds the ticket's payment lines. Takeout sources yield one line for the order total, named
     * by pay type, by source or by the order's code. Other sources yield one line per pay info,
     * merging equal lines. With no pay info they yield one line for the total, whose name and code
     * come from the payment method text.
     */
    public static List<SdkTicketPayment> buildPayments(ProductOrderAndItems order) {
        List<SdkTicketPayment> payments = new ArrayList<>(1);
        String orderSource = order.getOrderSource();
        if (isTakeoutOrder(orderSource)) {
            SdkTicketPayment payment = new SdkTicketPayment();
            // Pay type 1, which convertSocketOrders sets for Cash, becomes cash on delivery. This
            // also writes Cash back into the order, and createTicket later copies that into the
            // ticket's pay method.
            if (order.getPayType() == 1) {
                order.setPaymentMethod("Cash");
                payment.setPayMethod("货到付款");
                payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_CASH);
            } else if (TextUtils.isEmpty(order.getPaymentMethod())) {
                if ("MEITUAN_WAIMAI".equals(orderSource)) {
                    payment.setPayMethod("美团外卖");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_MEITUAN);
                } else if ("ELEME_WAIMAI".equals(orderSource)) {
                    payment.setPayMethod("饿了么外卖");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ELEME);
                } else if ("KOUBEI_WAIMAI".equals(orderSource)) {// -193
                    payment.setPayMethod("口碑外卖");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_KOUBEI);
                } else if ("ELEBE_WAIMAI".equals(orderSource)) {// -1014
                    payment.setPayMethod("饿百零售");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ELEBE);
                } else {
                    fillPaymentMethod(order, payment, "百度外卖", SdkCustomerPayMethod.CODE_BAIDU);
                }
            } else {
                // When payment method text is present, the order's own pay method code wins
                // through fillPaymentMethod; otherwise a generic online line is used.
                fillPaymentMethod(order, payment, "在线支付", SdkCustomerPayMethod.CODE_TAKEOUT_ORDER);
            }
            // This amount is the order total; buildTicketWithCashier later replaces it with the
            // recomputed takeout total.
            payment.setAmount(order.getTotalAmount());
            payments.add(payment);
        } else {
            List<OrderPayInfo> orderPayInfos = order.getOrderPayinfos();
            if (ListUtil.isNotEmpty(orderPayInfos)) {
                for (OrderPayInfo orderPayInfo : orderPayInfos) {
                    // Each pay info starts as its own line with its amount and code.
                    SdkTicketPayment tp = new SdkTicketPayment();
                    tp.setAmount(orderPayInfo.getPayAmount());
                    tp.setPayMethodCode(orderPayInfo.getPayMethodCode());
                    // A pay info with no method name gets a generic online label and the platform
                    // code, which overrides the code copied just above.
                    if (orderPayInfo.getPayMethodName() == null) {
                        tp.setPayMethod("在线支付");
                        tp.setPayMethodCode(SdkCustomerPayMethod.CODE_ZIYING_PLATFORM);
                    } else {
                        tp.setName(orderPayInfo.getPayMethodName());
                        tp.setPayMethod(orderPayInfo.getPayMethodName());
                    }
                    tp.setExternalOrderNo(orderPayInfo.getExtendOrderNo());
                    tp.setCouponFee(orderPayInfo.getCouponFee());

                    // contains and indexOf rely on SdkTicketPayment.equals. When an equal line
                    // already exists, its amount grows by this pay info's amount, so 5.00 and 3.00
                    // become one 8.00 line; the second line's external order number and coupon fee
                    // are dropped.
                    if (payments.contains(tp)) {
                        SdkTicketPayment tp0 = payments.get(payments.indexOf(tp));
                        tp0.setAmount(tp0.getAmount().add(orderPayInfo.getPayAmount()));
                    } else {
                        payments.add(tp);
                    }
                }
            } else {
                // With no pay info, the method text is matched without regard to case against
                // fixed names and codes.
                String paymentMethod = order.getPaymentMethod();
                SdkTicketPayment payment = new SdkTicketPayment();
                if ("Cash".equalsIgnoreCase(paymentMethod)) {
                    payment.setPayMethod("货到付款");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_CASH);
                } else if ("CustomerBalance".equalsIgnoreCase(paymentMethod)) {
                    payment.setPayMethod("网店会员储值");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_CUSTOMER);
                } else if ("AliPay".equalsIgnoreCase(paymentMethod)
                        || "FastAliPay".equalsIgnoreCase(paymentMethod)) {
                    payment.setPayMethod("网店支付宝");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_ALIPAY);
                } else if ("Wxpay".equalsIgnoreCase(paymentMethod)) {
                    payment.setPayMethod("网店微信");
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ESHOP_WEIXIN);
                } else if ("购物卡".equalsIgnoreCase(paymentMethod)) {
                    payment.setPayMethod(ManagerApp.getInstance().getString(ResourceIds.StringIds.pay_type_shopping_card));
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_SHOPPING_CARD);
                } else {
                    // Any other text, or none, goes through fillPaymentMethod. Empty text uses a
                    // default label; otherwise the text itself becomes the name.
                    String paymentMethodNew = TextUtils.isEmpty(paymentMethod) ? "网店在线支付"
                            : paymentMethod;
                    fillPaymentMethod(order, payment, paymentMethodNew, SdkCustomerPayMethod.CODE_NET_ORDER);
                }

                // This runs after the branch above, so a platform order with empty method text
                // ends up with the platform label and code even if fillPaymentMethod used the
                // order's code.
                if (TextUtils.isEmpty(paymentMethod) && "ZIYING_PLATFORM".equals(order.getOrderSource())) {
                    payment.setPayMethod(ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_ziying_platform_pay));
                    payment.setPayMethodCode(SdkCustomerPayMethod.CODE_ZIYING_PLATFORM);
                }

                payment.setAmount(order.getTotalAmount());
                payments.add(payment);
            }
        }
        return payments;
    }

    /**
     * A non-null, non-zero code on the order wins: it is set on the payment, and the name is taken
     * from the first entry in RamStatic.allPayMethods with that code. If no entry matches, the
     * name is left as it was. Without such a code, the given name and default code are used.
     */
    private static void fillPaymentMethod(ProductOrderAndItems order, SdkTicketPayment payment, String name, int defaultCode) {
        Integer payCode = order.getPayMethodCode();
        if (payCode != null && payCode != 0) {
            payment.setPayMethodCode(payCode);
            for (SdkCustomerPayMethod spm : RamStatic.allPayMethods) {
                if (spm.getCode().equals(payCode)) {
                    payment.setPayMethod(spm.getApiName());
                    break;
                }
            }
        } else {
            payment.setPayMethod(name);
            payment.setPayMethodCode(defaultCode);
        }
    }

    /**
     * Synchronized on the class. createHangRecipe is false here, so the sn stays empty and the
     * customer is built from the order's own fields; checkoutWebOrderToTable prints from this
     * ticket.
     */
    public static synchronized Ticket buildTicket(ProductOrderAndItems order, List<SdkTicketItem> itemResult) {
        List<SdkTicketPayment> payments = buildPayments(order);
        return createTicket(order, payments, itemResult, false, null, null);
    }

    /**
     * A server-provided point value wins; otherwise the products are rebuilt and run through the
     * basket calculator.
     */
    private static BigDecimal getRewardPoint(ProductOrderAndItems order) {
        AppLog.log("chl", "productOrderAndItem.getRewardPoint()1 == " + order.getRewardPoint());
        if (order.getRewardPoint() != null) {
            return order.getRewardPoint();
        } else {
            List<Product> products = buildProducts(order);
            return calcRewardPoint(order, products);
        }
    }

    private static BigDecimal calcRewardPoint(ProductOrderAndItems order, List<Product> products) {
        AppLog.log("chl", "productOrderAndItem.getRewardPoint()2 == " + order.getRewardPoint());
        if (order.getRewardPoint() != null) {
            return order.getRewardPoint();
        }
        // Uses the first TicketCustomer stored under the order number; when there is none, the
        // calculation runs with a null customer.
        List<TicketCustomer> customers = CustomerTable.getInstance().query("sn=?", new String[]{order.getOrderNo()});
        AppLog.log("chl", ">>>>>>>>>>>>>ticketCustomers size >>>>> " + customers.size());
        SdkCustomer customer = customers.size() > 0 ? customers.get(0).getSdkCustomer() : null;

        // The reward point is read from the DiscountSession that calculator instance 3 returns for
        // these products and this customer.
        DiscountSession discountResult = BasketCalculator.getInstance(3)
                .calculate(products, customer, false);
        BigDecimal rewardPoint = discountResult.getCustomerRewardPoint();
        AppLog.log("chl", "会员积分 == " + DecimalUtil.formatAmount(rewardPoint));
        return rewardPoint;
    }

    /**
     * Builds a fresh ticket and queues an OrderReceiptPrinter job with the given label type and
     * reprint flag. Auto-cut follows the third-party invoice setting for takeout orders and is on
     * for other sources. Label type 2 also logs a line carrying the web order number.
     */
    public static void sendTicketPrint(ProductOrderAndItems order, int labelType, boolean reprint) {
        List<SdkTicketPayment> payments = buildPayments(order);

        List<SdkTicketItem> itemList = new ArrayList<>();
        Ticket ticket = createTicket(order, payments, itemList, false, null, null);

        PrinterService printer = PrinterService.getInstance();
        OrderReceiptPrinter task = new OrderReceiptPrinter(ticket, itemList, labelType);
        if (isTakeoutOrder(order.getOrderSource())) {
            task.setAutoCut(isThirdPartyInvoiceEnabled());
        } else {
            task.setAutoCut(true);
        }
        task.setIsReprint(reprint);
        printer.addJob(task);
        if (labelType == 2) {
            ErrorReporter.getInstance().log(order.getWebOrderNo() + "接单小票已发送");
        }
    }

    /**
     * Stores the order as a ticket using the login cashier, since the cashier argument is null.
     */
    public static Ticket buildTicketWithReceipt(ProductOrderAndItems hrs, List<SdkTicketItem> itemList, HangReceipt hangReceipt) {
        return saveWebOrderTicket(hrs, itemList, hangReceipt, null);
    }

    /**
     * Stores an order as a paid ticket at most once per order number: when TicketDao already has
     * one, it logs and returns null with nothing written. Being synchronized, the check and the
     * save cannot interleave with other synchronized methods of the class. The steps run in a
     * fixed order: build, record cashier data, save the ticket, adjust stock, drop stored customer
     * rows, advance the sn, upload.
     */
    public static synchronized Ticket saveWebOrderTicket(ProductOrderAndItems hrs, List<SdkTicketItem> itemList, HangReceipt hangReceipt,
                                                         SdkCashier cashier) {
        boolean isPaid = TicketDao.getInstance().existsWebOrderNo(hrs.getOrderNo());
        if (isPaid) {
            ErrorReporter.getInstance().log("网单收银：订单已收银过，orderNo=", hrs.getOrderNo());
            return null;
        }

        // A null list is replaced here so one list receives the built items and is then saved and
        // used for stock; a caller that passed null cannot see those items.
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        Ticket ticket = buildTicketWithCashier(hrs, itemList, hangReceipt, cashier);

        // Records the ticket total, its payments, the order number and the order source in the
        // cashier data, with zero for the other amounts.
        RamStatic.cashierData.saveReceiptData(false, false, ticket.getSdkTicket().getTotalAmount(),
                ticket.getSdkTicketpayments(), hrs.getOrderNo(), BigDecimal.ZERO, BigDecimal.ZERO, null, 0L, hrs.getOrderSource(), BigDecimal.ZERO);

        // The ticket is saved before stock is adjusted from the same item list.
        TicketStockHelper.saveTicket(ticket, itemList, null);
        TicketStockHelper.adjustTicketItemStock(itemList, true);

        // When the order has a customer number, the TicketCustomer rows stored under this order
        // number are deleted after checkout; createTicket read them earlier to set the ticket's
        // customer.
        if (!StringUtil.isBlank(hrs.getCustomerNumber())) {
            List<TicketCustomer> customers = CustomerTable.getInstance().query("sn=?", new String[]{hrs.getOrderNo()});
            if (customers.size() > 0) {
                for (TicketCustomer tc : customers) {
                    CustomerTable.getInstance().delete(tc);
                }
            }
        }

        // The sn counter advances only after the ticket carrying the generated sn is stored; the
        // ticket is then uploaded by uid.
        SnGenerator.advanceSn();
        ReceiptUtil.uploadTickets(ticket.getSdkTicket().getUid());
        return ticket;
    }

    /**
     * Builds a storable ticket (createHangRecipe true). For third-party takeout sources except
     * one, and unless waimaiAmountOption is 3, it recomputes the order total from the configured
     * settlement rule and spreads it over the ticket items. It then sets the reward point.
     */
    public static Ticket buildTicketWithCashier(ProductOrderAndItems order, List<SdkTicketItem> itemList, HangReceipt hangReceipt,
                                                SdkCashier cashier) {
        List<SdkTicketPayment> payments = buildPayments(order);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        Ticket ticket = createTicket(order, payments, itemList, true, hangReceipt, cashier);

        order.getTotalAmount();

        // 第三方外卖订单（抖音除外）按外卖结算方式重新计算订单金额
        if (!"DOUYIN_WAIMAI".equals(order.getOrderSource()) && isTakeoutOrder(order.getOrderSource()) && !AppSettings.waimaiAmountOption.equals("3")) {
            // Null package or shipping fees count as zero.
            BigDecimal packageFee = order.getPackageFee();
            BigDecimal shippingFee = order.getShippingFee();
            if (packageFee == null) {
                packageFee = BigDecimal.ZERO;
            }
            if (shippingFee == null) {
                shippingFee = BigDecimal.ZERO;
            }

            //订单商品总金额
            BigDecimal totalProductAmount = BigDecimal.ZERO;
            // The product total is summed over getOrderItems as stored, before expandOrderItems
            // runs and without any state filter.
            List<Item> orderItems = order.getOrderItems();
            if (ListUtil.isNotEmpty(orderItems)) {
                for (Item orderItem : orderItems) {
                    totalProductAmount = totalProductAmount.add(orderItem.getProductTotalAmount());
                }
            }

            BigDecimal ticketTotalAmount = totalProductAmount; // 订单总金额
            BigDecimal ticketDiscount;                            // 订单折扣
            BigDecimal itemDiscount;                              // 单品折扣

            // A configured discount is a percent of the product total: 50.00 at 90 gives 45.00.
            // Dividing by 100 without a scale does not throw, because that quotient always
            // terminates.
            if (AppSettings.waimaiDiscount != null) {
                // 按设定折扣计算订单总金额
                ticketTotalAmount = totalProductAmount.multiply(AppSettings.waimaiDiscount).divide(DecimalUtil.HUNDRED);
                // In this branch the line discount equals the ticket discount.
                ticketDiscount = AppSettings.waimaiDiscount;
                itemDiscount = ticketDiscount;

            } else if (AppSettings.waimaiAmountOption.equals("1")) {
                // 订单总金额 = poiReceive + abs(serviceFee)
                ticketTotalAmount = order.getPoiReceive().add(order.getServiceFee().abs());
                // Option 1 example: poiReceive 40.00 and service fee -5.00 give 45.00, and 45.00 /
                // 50.00 = 0.90000, times 100, gives 90. A zero product total would throw
                // ArithmeticException.
                ticketDiscount = ticketTotalAmount.divide(totalProductAmount, 5, RoundingMode.HALF_UP).multiply(DecimalUtil.HUNDRED);
                itemDiscount = ticketDiscount;

            } else if (AppSettings.waimaiAmountOption.equals("2")) {
                // 订单总金额 = poiReceive
                ticketTotalAmount = order.getPoiReceive();
                // In option 2 the ticket discount is taken against products plus the package fee,
                // plus shipping when included. Example: poiReceive 44.00, package 2.00, shipping 0
                // and products 50.00 give 4400 / 52 = 84.62.
                if (AppSettings.waimaiIncludeShippingFee) {
                    ticketDiscount = ticketTotalAmount.multiply(DecimalUtil.HUNDRED).divide(totalProductAmount.add(packageFee).add(shippingFee), 2, RoundingMode.HALF_UP);
                } else {
                    ticketDiscount = ticketTotalAmount.multiply(DecimalUtil.HUNDRED).divide(totalProductAmount.add(packageFee), 2, RoundingMode.HALF_UP);
                }
                // itemDiscount 使用去掉打包费后的金额 / 商品总金额
                BigDecimal productDiscountAmount = ticketTotalAmount.subtract(packageFee);
                // The line discount uses only the product share: (44.00 − 2.00) / 50.00 = 0.84000,
                // which gives 84. With shipping included, shipping is also removed and stored on
                // the ticket.
                if (AppSettings.waimaiIncludeShippingFee) {
                    productDiscountAmount = productDiscountAmount.subtract(shippingFee);
                    ticket.getSdkTicket().setShippingFee(shippingFee);
                }
                itemDiscount = productDiscountAmount.divide(totalProductAmount, 5, RoundingMode.HALF_UP).multiply(DecimalUtil.HUNDRED);
            } else {
                // When no setting matched, the total stays the product sum, so the discount is
                // 100.
                ticketDiscount = ticketTotalAmount.divide(totalProductAmount, 5, RoundingMode.HALF_UP).multiply(DecimalUtil.HUNDRED);
                itemDiscount = ticketDiscount;
            }

            // For takeout orders buildPayments returns exactly one payment, so index 0 exists;
            // that payment and the take money now carry the recomputed total.
            payments.get(0).setAmount(ticketTotalAmount);
            ticket.setTakeMoney(ticketTotalAmount);

            BigDecimal remainTotalAmount = BigDecimal.ZERO; // 已分摊的行金额合计
            BigDecimal remainTotalProfit = BigDecimal.ZERO; // 进货成本合计
            // Each ticket item gets the line discount. All lines but the last are rounded
            // independently, and the last absorbs the remainder so the line totals add up exactly
            // to the target. Example: a 45.00 target at 90 with lines of 10.00, 20.00 and 20.00
            // gives 9.00 and 18.00, then a last line of 45.00 − 27.00 = 18.00.
            for (int i = 0; i < itemList.size(); i++) {
                SdkTicketItem sdkTicketItem = itemList.get(i);
                sdkTicketItem.setDiscount(itemDiscount);

                // Lines without discount details from the order get one entire-discount detail at
                // the line rate.
                if (sdkTicketItem.getDiscountDetails() == null) {
                    SdkDiscountDetail sdkDiscountDetail = new SdkDiscountDetail();
                    sdkDiscountDetail.setDiscountRate(itemDiscount);
                    sdkDiscountDetail.setDiscountType(DiscountType.ENTIRE_DISCOUNT.name());
                    // This is computed from the line total before it is scaled below: 10.00 at 90
                    // gives 10.00 − 9.00 = 1.00 off, and over a quantity of 2 that is 0.50 per
                    // unit.
                    BigDecimal discountTotalAmount = sdkTicketItem.getTotalAmount().subtract(sdkTicketItem.getTotalAmount().multiply(itemDiscount).divide(DecimalUtil.HUNDRED, 2, RoundingMode.HALF_EVEN));
                    sdkDiscountDetail.setDiscountTotalAmount(discountTotalAmount); // 该行总折扣金额
                    sdkDiscountDetail.setDiscountAmount(discountTotalAmount.divide(sdkTicketItem.getQuantity(), 2, RoundingMode.HALF_EVEN));
                    List<SdkDiscountDetail> s = new ArrayList<>(1);
                    s.add(sdkDiscountDetail);
                    sdkTicketItem.setDiscountDetails(s);
                }

                if (i < itemList.size() - 1) {
                    // 非末行
                    BigDecimal lineTotalAmount = sdkTicketItem.getTotalAmount().multiply(itemDiscount).divide(DecimalUtil.HUNDRED, 2, RoundingMode.HALF_EVEN);
                    sdkTicketItem.setTotalAmount(lineTotalAmount);  // 该行折后金额
                    remainTotalAmount = remainTotalAmount.add(lineTotalAmount);
                } else {
                    // 末行
                    BigDecimal lineTotalAmount = ticketTotalAmount.add(BigDecimal.ZERO);
                    // In option 2 the target for the item lines excludes the package fee and, when
                    // included, the shipping fee, matching the base the item discount was computed
                    // on.
                    if (AppSettings.waimaiAmountOption.equals("2")) {
                        lineTotalAmount = lineTotalAmount.subtract(packageFee);
                        if (AppSettings.waimaiIncludeShippingFee) {
                            lineTotalAmount = lineTotalAmount.subtract(shippingFee);
                        }
                    }
                    sdkTicketItem.setTotalAmount(lineTotalAmount.subtract(remainTotalAmount));  // 末行取剩余金额
                }

                // Line profit is the new line total minus buy price times quantity;
                // remainTotalProfit collects the buy cost, not the profit.
                BigDecimal totalBuyPrice = sdkTicketItem.getBuyPrice().multiply(sdkTicketItem.getQuantity());
                sdkTicketItem.setTotalProfit(sdkTicketItem.getTotalAmount().subtract(totalBuyPrice));
                sdkTicketItem.setDiscountedSellPrice(sdkTicketItem.getTotalAmount().divide(sdkTicketItem.getQuantity(), 2, RoundingMode.HALF_EVEN));
                remainTotalProfit = remainTotalProfit.add(totalBuyPrice);
            }
            // The header totals are overwritten with the recomputed values and the service fee is
            // set to zero.
            SdkTicket sdkTicket = ticket.getSdkTicket();
            sdkTicket.setTotalAmount(ticketTotalAmount);
            sdkTicket.setDiscount(ticketDiscount);
            sdkTicket.setTotalProfit(ticketTotalAmount.subtract(remainTotalProfit));
            sdkTicket.setServiceFee(BigDecimal.ZERO);
        }

        // The reward point is set after any rescaling; createTicket left it at zero.
        ticket.setCustomerRewardPoint(getRewardPoint(order));
        return ticket;
    }

    /**
     * Core builder shared by every ticket path. It resolves guiders, then turns each expanded
     * order item that is not in state 2 into one ticket item, or one per serial number, and
     * appends them to ticketItemResult without clearing it. It then fills the SdkTicket header and
     * wraps it in a Ticket with payments, table, card costs, subsidies and refund remarks. A null
     * order returns null and adds nothing.
     */
    public static Ticket createTicket(ProductOrderAndItems orderItem, List<SdkTicketPayment> payments, List<SdkTicketItem> ticketItemResult,
                                      boolean createHangRecipe, HangReceipt hangReceipt,
                                      SdkCashier cashier) {
        if (orderItem == null) {
            return null;
        }

        List<SdkGuider> guiders = new ArrayList<>(1);
        Long guiderUid = orderItem.getGuiderUid();
        // A guider uid on the order is matched against RamStatic.sdkGuiders, and the first match
        // is the only one used.
        if (guiderUid != null && guiderUid != 0) {
            for (SdkGuider guider : RamStatic.sdkGuiders) {
                if (guider.getUid() == guiderUid) {
                    guiders.add(guider);
                    break;
                }
            }
        }

        // With no match: if sales performance is off, a placeholder guider with uid 0 and an epoch
        // date is used; if it is on, the current cart's guider is used when set; otherwise the
        // list stays empty.
        if (guiders.size() == 0) {
            if (!AppSettings.saleGuiderEnabled) {// 不开启绩效
                SdkGuider guider = new SdkGuider(0L);
                guider.setCreatedDatetime("1970-01-01 00:00:00");
                guiders.add(guider);
            } else if (RamStatic.shoppingCart.cartState.guider != null) {
                guiders.add(RamStatic.shoppingCart.cartState.guider);
            }
        }

        BigDecimal totalProfit = BigDecimal.ZERO;
        for (Item orderItem_ : expandOrderItems(orderItem)) {
            if (orderItem_.getState() == 2) {
                continue;
            }

            SdkTicketItem ticketItem = buildTicketItem(orderItem, orderItem_, guiders);
            // A pass product uid carried by the item wins. Otherwise, for orders with a customer
            // id, it is looked up in the current shopping cart by product uid, giving 0 when
            // absent.
            if (orderItem_.getAppliedCustomerPassProductUid() > 0) {
                ticketItem.setPromotionPassProductUid(orderItem_.getAppliedCustomerPassProductUid());
            } else if (orderItem.getCustomerId() != null) {
                ticketItem.setPromotionPassProductUid(getPromotionPassProductUid(orderItem_.getProductUid()));
            }
            // Ticket profit sums the unsplit item profit, so splitting by serial number below does
            // not change it.
            totalProfit = totalProfit.add(ticketItem.getTotalProfit());

            List<String> productSns = orderItem_.getProductSns();
            // More than one serial number splits the item into one clone per number. Each clone
            // has quantity 1, with amount and profit divided at 9 places: 30.00 over 3 numbers
            // gives three lines of 10.000000000. In that case the unsplit item itself is not
            // added.
            if (ListUtil.isNotEmpty(productSns) && productSns.size() > 1) {
                BigDecimal b = new BigDecimal(productSns.size());
                BigDecimal unitStart = BigDecimal.ZERO;
                for (String sn : productSns) {
                    try {
                        SdkTicketItem ticketItem_ = (SdkTicketItem) ticketItem.clone();
                        ticketItem_.setQuantity(BigDecimal.ONE);
                        ticketItem_.setTotalAmount(ticketItem.getTotalAmount().divide(b, 9, BigDecimal.ROUND_HALF_UP));
                        ticketItem_.setTotalProfit(ticketItem.getTotalProfit().divide(b, 9, BigDecimal.ROUND_HALF_UP));
                        // Each split line gets a freshly generated uid and a one-element serial
                        // list.
                        ticketItem_.setUid(DecimalUtil.generateUid());
                        ArrayList<String> snList = new ArrayList<>(1);
                        snList.add(sn);
                        ticketItem_.setProductSns(snList);
                        if (ListUtil.isNotEmpty(orderItem_.getProductBatches())) {
                            // Clone k takes the batch costs for the unit range [k, k+1) from
                            // buildUnitBatchCosts.
                            ticketItem_.setBatchCosts(buildUnitBatchCosts(orderItem_.getProductBatches(), orderItem_.getProductUid(),
                                    unitStart, unitStart.add(BigDecimal.ONE)));
                        }
                        unitStart = unitStart.add(BigDecimal.ONE);
                        ticketItemResult.add(ticketItem_);
                    } catch (CloneNotSupportedException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else {
                // With one serial number or none, the item is added as it is, together with its
                // serial list.
                ticketItem.setProductSns(productSns);
                ticketItemResult.add(ticketItem);
            }

            List<SdkProductBatch> batches = orderItem_.getProductBatches();
            // Batch costs for the whole item are set on the unsplit item, using each batch with a
            // positive quantity.
            if (ListUtil.isNotEmpty(batches)) {
                List<ProductBatchCost> batchCosts = new ArrayList<>();
                for (SdkProductBatch spb : batches) {
                    if (spb.getQty().compareTo(BigDecimal.ZERO) > 0) {
                        ProductBatchCost productBatchCost = new ProductBatchCost();
                        productBatchCost.setBatchNo(spb.getProductBatch().getBatchNo());
                        productBatchCost.setBatchUid(spb.getProductBatch().getUid());
                        productBatchCost.setCost(spb.getQty());
                        productBatchCost.setProductUid(orderItem_.getProductUid());
                        batchCosts.add(productBatchCost);
                    }
                }
                ticketItem.setBatchCosts(batchCosts);
            }
        }

        // The ticket uid is derived from the order number (see getWebOrderTicketUid), so building
        // the same order twice gives the same ticket uid.
        long ticketUid = getWebOrderTicketUid(orderItem.getOrderNo());
        SdkTicket ticket = new SdkTicket(ticketUid);

        // The passed cashier wins over the login cashier. The object returned by deepCopy gets an
        // empty auth list before it goes on the ticket.
        SdkCashier loginCashier = cashier == null ? RamStatic.cashierData.getLoginCashier() : cashier;
        if (loginCashier != null) {
            SdkCashier cs = loginCashier.deepCopy();
            cs.setSdkCashierAuths(new ArrayList<>());
            ticket.setSdkCashier(cs);
        }
        SimpleDateFormat i = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Storable tickets take the customer saved under the order number, or a placeholder
        // customer with uid 0, and the current time. Print-only tickets build the customer from
        // the order's fields and use the order time when one is set.
        if (createHangRecipe) {
            List<TicketCustomer> customers = CustomerTable.getInstance()
                    .query("sn=?", new String[]{orderItem.getOrderNo()});
            SdkCustomer customer = customers.size() > 0 ? customers.get(0).getSdkCustomer() : null;
            if (customer != null) {
                ticket.setSdkCustomer(customer);
            } else {
                SdkCustomer cus = new SdkCustomer(0L);
                cus.setCreatedDate("1970-01-01 00:00:00");
                ticket.setSdkCustomer(cus);
            }
            ticket.setDatetime(DateUtil.getNowDateTimeStr());
        } else {
            // A null customer id becomes uid 0.
            SdkCustomer customer = new SdkCustomer(orderItem.getCustomerId() != null ? orderItem.getCustomerId().longValue() : 0L);
            customer.setNumber(orderItem.getCustomerNumber());
            customer.setName(orderItem.getCustomerName());
            customer.setTel(orderItem.getCustomerTel());
            customer.setMoney(orderItem.getCustomerMoneyAfterPayment());
            customer.setAddress(orderItem.getCustomerAddress());
            ticket.setSdkCustomer(customer);
            if (orderItem.getDatetime() != null) {
                ticket.setDatetime(i.format(orderItem.getDatetime()));
            }
        }
        // The lock, refund and reversed flags start at 0, rounding starts at 0, and spendOutStore
        // starts at 1.
        ticket.setDiscount(orderItem.getDiscount());
        ticket.setLocked(0);
        ticket.setRefund(0);
        ticket.setReversed(0);
        ticket.setWebOrderNo(orderItem.getOrderNo());
        ticket.setOrderId(orderItem.getId());
        ticket.setTotalAmount(orderItem.getTotalAmount());
        ticket.setRounding(new BigDecimal(0));
        ticket.setTotalProfit(totalProfit);
        ticket.setSpendOutStore(1);

        // Takeout shipping is not put on the header here; buildTicketWithCashier sets it only in
        // option 2 with shipping included.
        if (!isTakeoutOrder(orderItem.getOrderSource())) {
            ticket.setShippingFee(orderItem.getShippingFee());
        }

        String comment = "";
        // Only storable tickets get a generated sn. Wholesale orders then use the order number as
        // the sn in both cases.
        if (createHangRecipe) {
            ticket.setSn(SnGenerator.generateSn(false, orderItem.getOrderSource(), orderItem.getWebOrderNo()));
        } else {
            ticket.setSn("");
        }

        if ("ZIYING_WHOLESALE".equals(orderItem.getOrderSource())) {
            ticket.setSn(orderItem.getOrderNo());
        }

        ticket.setPayMethod(orderItem.getPaymentMethod());

        // Each item, including split clones, is pointed back to this header.
        for (SdkTicketItem ticketItem : ticketItemResult) {
            ticketItem.setSdkTicket(ticket);
        }

        String mark;
        // Mark priority: "area.table" when both names are non-null; the bare table name for
        // platform orders; otherwise the day-sequence number from getTicketOrderNo.
        if (orderItem.getRestaurantAreaName() != null
                && orderItem.getRestaurantTableName() != null) {
            mark = orderItem.getRestaurantAreaName() + "." + orderItem.getRestaurantTableName();
        } else if (!TextUtils.isEmpty(orderItem.getRestaurantTableName()) && "ZIYING_PLATFORM".equals(orderItem.getOrderSource())) {
            mark = orderItem.getRestaurantTableName();
        } else {
            mark = WebOrderManager.getTicketOrderNo(orderItem.getDaySeq(), orderItem.getOrderNo(), false);
        }

        String orderSource = orderItem.getOrderSource();
        // Takeout sources get the takeout delivery type, with a separate type for one source;
        // other sources map the order's delivery code.
        if (isTakeoutOrder(orderSource)) {
            if ("KOUBEI_WAIMAI".equals(orderSource)) {
                ticket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.KOUBEI_ORDER.getSdkTicketDeliveryType());
            } else {
                ticket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.TAKEOUT_ORDER.getSdkTicketDeliveryType());
            }
        } else {
            ticket.setSdkTicketDeliveryType(getDeliveryTypeFromCode(orderItem.getDeliveryType()));
        }

        // The diner count comes from the hang receipt when one is given.
        if (hangReceipt != null) {
            ticket.setPeopleNum(hangReceipt.getCnt());
        }

        ticket.setServiceFee(orderItem.getServiceFee());
        ticket.setDeliveryTime(orderItem.getReservationTime());

        // Wraps the header with its total and zero for the other amounts; the pay method, payments
        // and mark are then set on the wrapper.
        Ticket ticket1 = new Ticket(ticket, ticket.getTotalAmount(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, 1, -999);
        CommonUtilKt.attachTakeoutOrder(ticket1, orderItem, createHangRecipe);
        ticket1.setMarkNO(mark);
        ticket1.setPaymentMethod(orderItem.getPaymentMethod());
        ticket1.setSdkTicketpayments(payments);

        // Starts at zero; buildTicketWithCashier sets the real value.
        ticket1.setCustomerRewardPoint(BigDecimal.ZERO);

        String sourceRemark = getOrderSourceRemark(orderItem.getOrderSource());
        // The remark is the localized source label, two spaces, and then the order comment, or an
        // empty string when there is no comment.
        ticket1.setRemark(sourceRemark + "  " + (orderItem.getComment() != null ? orderItem.getComment() : comment));

        ticket1.setSdkGuider(guiders.size() > 0 ? guiders.get(0) : null);
        // The first guider becomes the ticket guider, and the whole list becomes the sale guider
        // list.
        ticket1.setSaleGuiderList(SaleGuiderConverter.toSaleGuiderList(guiders));
        // The table is found by the order's area and table names; when nothing matches, the ticket
        // has no table.
        List<SdkRestaurantArea> restaurantAreas = findRestaurantAreas(orderItem.getRestaurantAreaName());
        SdkRestaurantTable restaurantTable = findRestaurantTable(orderItem.getRestaurantTableName(), restaurantAreas);
        if (restaurantTable != null) {
            ticket1.setSdkRestaurantTables(Arrays.asList(restaurantTable));
        }

        attachCardCosts(ticket1, orderItem.getOrderPayinfos());
        attachSubsidies(ticket1, orderItem);
        // Weight-refund amounts are subtracted from the payment objects in this list after the
        // list was set on the ticket.
        applyWeightRefund(orderItem, payments);
        String remark = orderItem.getComment();
        // The refund remark is checked against the order comment. When one is returned, it is
        // appended after a semicolon, or it becomes the remark if the current remark is blank.
        String weightRefundRemark = buildRefundRemark(orderItem.getWeightRefundRequest(), remark);
        if (weightRefundRemark != null) {
            remark = ticket1.getRemark();
            if (StringUtil.isBlank(remark)) {
                ticket1.setRemark(weightRefundRemark);
            } else {
                ticket1.setRemark(remark + ";" + weightRefundRemark);
            }
        }
        ticket1.setReservationTime(orderItem.getReservationTimeStr());
        ticket1.setVerificationOrder(orderItem.isVerificationOrder);
        return ticket1;
    }

    /**
     * Only an approved request (state 3) changes anything. Each refund log lowers the amount of
     * the first payment with the same code, so a 20.00 line and a 3.00 log give 17.00. A log whose
     * code has no payment is ignored. With state 3, the log list must be non-null.
     */
    private static void applyWeightRefund(ProductOrderAndItems orderItem, List<SdkTicketPayment> payments) {
        WeightRefundRequest request = orderItem.getWeightRefundRequest();
        if (request != null && request.getState() == 3) {
            List<ProductOrderPayInfoWeightRefundLogList> refundLogList = orderItem.getProductOrderPayInfoWeightRefundLogList();
            for (ProductOrderPayInfoWeightRefundLogList log : refundLogList) {
                int payType = log.getPayMethodCode();
                for (SdkTicketPayment payment : payments) {
                    if (payType == payment.getPayMethodCode()) {
                        payment.setAmount(payment.getAmount().subtract(log.getRefundAmount()));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Lays the batches with positive quantity end to end and returns how much of each falls inside
     * [from, to). Example: batches of 2 and 3 cover [0,2) and [2,5). For unit [2,3), the first
     * overlap is min(2,3) − max(0,2) = 0 and is dropped; the second is min(5,3) − max(2,2) = 1.
     * Batches with zero or negative quantity take up no range.
     */
    private static List<ProductBatchCost> buildUnitBatchCosts(List<SdkProductBatch> batches, Long productUid, BigDecimal from, BigDecimal to) {
        List<ProductBatchCost> batchCosts = new ArrayList<>();
        BigDecimal start = BigDecimal.ZERO;
        for (SdkProductBatch spb : batches) {
            if (spb.getQty().compareTo(BigDecimal.ZERO) > 0) {
                BigDecimal end = start.add(spb.getQty());
                BigDecimal cost = end.min(to).subtract(start.max(from));
                if (cost.compareTo(BigDecimal.ZERO) > 0) {
                    ProductBatchCost productBatchCost = new ProductBatchCost();
                    productBatchCost.setBatchNo(spb.getProductBatch().getBatchNo());
                    productBatchCost.setBatchUid(spb.getProductBatch().getUid());
                    productBatchCost.setCost(cost);
                    productBatchCost.setProductUid(productUid);
                    batchCosts.add(productBatchCost);
                }
                start = end;
            }
        }
        return batchCosts;
    }

    /**
     * Builds one ticket item from an order item. The product is the local one found by barcode,
     * with name, barcode and prices overwritten from the order, or else a placeholder. Amounts,
     * profit and discount come straight from the order. Attributes, discount details, pass cost,
     * combo fields and any weight-refund remark are then added, and the shared cart's dining mode
     * is set from the order's delivery type.
     */
    private static SdkTicketItem buildTicketItem(ProductOrderAndItems orderItem, Item orderItem_, List<SdkGuider> guiders) {
        String orderSource = orderItem.getOrderSource();
        SdkProduct product = ProductTable.getInstance().querySingle("barcode=?", new String[]{"" + orderItem_.getProductBarcode()});
        if (product == null) {
            long uid = orderItem_.getProductUid();
            // A zero product uid is replaced with a generated one, so the placeholder never
            // carries uid 0.
            uid = uid == 0 ? DecimalUtil.generateUid() : uid;
            product = new SdkProduct(uid);
            product.setBuyPrice(orderItem_.getProductBuyPrice());
            product.setAttribute2("y");
        }

        BigDecimal sellPrice = getProductSellPrice(orderSource, orderItem_);
        product.setName(orderItem_.getProductName());
        product.setBarcode(orderItem_.getProductBarcode());
        product.setSellPrice(sellPrice);
        product.setCustomerPrice(orderItem_.getCustomerPrice());
        product.setIsCustomerDiscount(orderItem_.getIsCustomerDiscount() ? 1 : 0);
        if (orderItem_.getCustomerPoint() != null) {
            product.setIsPoint(orderItem_.getCustomerPoint() ? 1 : 0);
        }

        // Ticket item uids are generated anew on every build, unlike the ticket uid, which comes
        // from the order number.
        SdkTicketItem ticketItem = new SdkTicketItem(DecimalUtil.generateUid());
        // The kitchen item uid is the order item id, the same value that is set as
        // productOrderItemId further down.
        ticketItem.setKitchenOrderItemUid(orderItem_.getId());
        ticketItem.setBuyPrice(product.getBuyPrice());
        ticketItem.setName(product.getName());
        ticketItem.setCustomerDiscount(orderItem_.getCustomerDiscount());
        ticketItem.setCustomerPrice(orderItem_.getCustomerPrice());

        // A null product discount is stored as 100, the same rate at which buildTicketWithCashier
        // leaves line amounts unchanged.
        ticketItem.setDiscount(orderItem_.getProductDiscount() == null ? new BigDecimal(100) : orderItem_.getProductDiscount());
        ticketItem.setIsCustomerDiscount(orderItem_.getIsCustomerDiscount() ? 1 : 0);
        if (orderItem_.getCustomerPoint() != null) {
            ticketItem.setIsCustomerPoint(orderItem_.getCustomerPoint() ? 1 : 0);
        }
        ticketItem.setQuantity(orderItem_.getProductQuantity());
        ticketItem.setSdkProduct(product);
        ticketItem.setSellPrice(sellPrice);

        // The unit price after discounts is the total over the quantity at 2 places. Profit is
        // taken from the order as it is, not recomputed from the buy price.
        ticketItem.setDiscountedSellPrice(orderItem_.getProductTotalAmount().divide(orderItem_.getProductQuantity(), 2, RoundingMode.HALF_EVEN));
        ticketItem.setTotalAmount(orderItem_.getProductTotalAmount());

        ticketItem.setTotalProfit(orderItem_.getProductTotalProfit());

        // With sales performance on, per-item sale guiders are built through a temporary Product;
        // otherwise the guider list is set directly.
        if (AppSettings.saleGuiderEnabled) {
            Product pp = new Product(product, orderItem_.getProductQuantity());
            pp.setUid(orderItem_.getId());
            ticketItem.setSdkSaleGuiders(SaleGuiderConverter.toItemSaleGuiders(guiders, pp));
        } else {
            ticketItem.setSdkGuiders(guiders);
        }

        ticketItem.setProductAttribute1(product.getAttribute1());
        ticketItem.setProductAttribute2(product.getAttribute2());

        // Attributes are not grouped here, and each comma-separated part of the item comment is
        // added as an extra attribute.
        List<SdkProductAttribute> attributes = buildProductAttributes(orderItem_, false);
        ticketItem.setSdkProductAttributes(attributes);

        ticketItem.setTaxFee(BigDecimal.ZERO);
        ticketItem.setServiceFee(BigDecimal.ZERO);

        String discountTypes = orderItem_.getDiscountTypes();
        if (discountTypes != null) {
            Type type = new TypeToken<List<SdkDiscountDetail>>() {
            }.getType();
            List<SdkDiscountDetail> discountDetails = GsonHelper.getGson().fromJson(discountTypes, type);
            ticketItem.setDiscountDetails(discountDetails);

        }

        ticketItem.setProductionDate(product.getProductionDate());
        ticketItem.setShelfLife(product.getShelfLife());
        ticketItem.setSdkCustomerPassProductCost(buildCustomerPassCost(orderItem_));

        ticketItem.setProductOrderItemId(orderItem_.getId());

        // This is parsed without a null check; Gson returns null for a null string, so in that
        // case the rule list is null.
        String sceneMarketingRules = orderItem_.getSceneMarketingRule();
        Type type = new TypeToken<ArrayList<MatchSceneMarketingRule>>() {
        }.getType();
        ArrayList<MatchSceneMarketingRule> matchSceneMarketingRuleList = GsonHelper.getGson().fromJson(sceneMarketingRules, type);
        ticketItem.setMatchSceneMarketingRuleList(matchSceneMarketingRuleList);

        ticketItem.setGroupUId(orderItem_.getGroupUId());
        ticketItem.setGroupBatchUId(orderItem_.getGroupBatchUId());
        ticketItem.setTicketItemPackage(orderItem_.getTicketItemPackage());
        ticketItem.setCartId(orderItem_.getCartId());

        ticketItem.setTakeAwayNum(orderItem_.getTakeAwayNum());
        // Writes the shared cart's dining mode from the order's delivery type: 0 and 4 give 3, 1
        // gives 1, 2 gives 2, and other values leave it unchanged. The delivery type must be
        // non-null here because the switch unboxes it. The ticket item itself takes the product's
        // dining mode.
        if (RamStatic.shoppingCart != null && RamStatic.shoppingCart.cartState != null) {
            switch (orderItem.getDeliveryType()) {
                case 0: {
                    RamStatic.shoppingCart.cartState.caseProductDiningMode = 3;
                    break;
                }
                case 1: {
                    RamStatic.shoppingCart.cartState.caseProductDiningMode = 1;
                    break;
                }
                case 2: {
                    RamStatic.shoppingCart.cartState.caseProductDiningMode = 2;
                    break;
                }
                case 4: {
                    RamStatic.shoppingCart.cartState.caseProductDiningMode = 3;
                    break;
                }
            }
            ticketItem.setCaseProductDiningMode(product.getCaseProductDiningMode());
        }

        applyRefundRemark(orderItem.getProductOrderWeightRefundRequestItemList(), orderItem_, ticketItem);
        return ticketItem;
    }

    /**
     * The first refund entry whose order item id equals this item's id sets a remark with the
     * currency symbol and the formatted refund total; if nothing matches, the remark is left
     * alone.
     */
    private static void applyRefundRemark(List<ProductOrderWeightRefundRequestItemList> requestItemList, Item item, SdkTicketItem ticketItem) {
        if (ListUtil.isNotEmpty(requestItemList)) {
            for (ProductOrderWeightRefundRequestItemList requestItem : requestItemList) {
                if (requestItem.getProductOrderItemId() == item.getId().longValue()) {
                    ticketItem.setRemarks("退差价：" + AppConstants.currencySymbol + DecimalUtil.formatAmount(requestItem.getRefundTotalAmount()));
                    break;
                }
            }
        }
    }

    /**
     * A non-zero applied pass uid yields a cost whose use count is the quantity truncated by
     * intValue, so 2.5 becomes 2; otherwise the method returns null.
     */
    private static SdkCustomerPassProductCost buildCustomerPassCost(Item item) {
        long passUid = item.getAppliedCustomerPassProductUid();
        if (passUid != 0) {
            SdkCustomerPassProductCost cost = new SdkCustomerPassProductCost();
            cost.setUid(passUid);
            cost.setUseTime(item.getProductQuantity().intValue());
            return cost;
        }
        return null;
    }

    /**
     * Maps socket orders into ProductOrderAndItems, including items, attributes and the package
     * fee. A null or empty input returns null, not an empty list. Each converted order gets state
     * 1, and a blank source becomes ZIYING_WAIMAI.
     */
    public static List<ProductOrderAndItems> convertSocketOrders(List<SdkSocketOrder> orderList) {
        if (ListUtil.isNotEmpty(orderList)) {
            List<ProductOrderAndItems> orderItemList = new ArrayList<>(orderList.size());
            // One formatter serves the whole call. Slashes in incoming dates are replaced with
            // dashes first, so both separators parse with this pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (SdkSocketOrder order : orderList) {
                ProductOrderAndItems orderItem = new ProductOrderAndItems();
                orderItem.setId(order.getId());

                // A parse failure is printed and skips any date of that order not yet parsed, but
                // conversion carries on.
                try {
                    if (!TextUtils.isEmpty(order.getDatetime())) {
                        orderItem.setDatetime(sdf.parse(order.getDatetime().replace("/", "-")));
                    }

                    if (!TextUtils.isEmpty(order.getReservationTime())) {
                        orderItem.setReservationTime(sdf.parse(order.getReservationTime().replace("/", "-")));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                orderItem.setCustomerName(order.getCustomerName());
                orderItem.setCustomerNumber(order.getCustomerNumber());
                // A null customer uid becomes 0, which lets buildHangReceipt unbox it later.
                orderItem.setCustomerId(order.getCustomerUid() != null ? order.getCustomerUid().longValue() : 0L);
                orderItem.setCustomerTel(order.getCustomerTel());
                orderItem.setCustomerAddress(order.getCustomerAddress());
                orderItem.setDiscount(DecimalUtil.toDecimal(order.getDiscount()));
                orderItem.setTotalAmount(DecimalUtil.toDecimal(order.getTotalAmount()));
                orderItem.setTotalProfit(DecimalUtil.toDecimal(order.getTotalProfit()));
                orderItem.setTotalQuantity(DecimalUtil.toDecimal(order.getTotalQuantity()));
                orderItem.setOrderNo(order.getOrderNo());
                orderItem.setPaymentMethod(order.getPaymentMethod());
                orderItem.setComment(order.getComment());
                orderItem.setDeliveryType(order.getDeliveryType());
                orderItem.setState(1);
                if (!TextUtils.isEmpty(order.getOrderSource())) {
                    orderItem.setOrderSource(order.getOrderSource());
                } else {
                    orderItem.setOrderSource("ZIYING_WAIMAI");
                }

                orderItem.setOrderSourceKey(order.getOrderSourceKey());
                orderItem.setTaxFee(order.getTaxFee());
                orderItem.setServiceFee(order.getServiceFee());
                orderItem.setShippingFee(order.getShippingFee());
                orderItem.setRestaurantAreaName(order.getRestaurantAreaName());
                orderItem.setRestaurantTableName(order.getRestaurantTableName());
                orderItem.setStockFlowType(order.getStockFlowType());
                // A null warehouse user name becomes an empty string.
                orderItem.setWarehouseUserName(order.getWarehouseUserName() == null ? "" : order.getWarehouseUserName());
                orderItem.setWarehouseUserId(order.getWarehouseUserId());
                orderItem.setGuiderUid(order.getGuiderUid());
                orderItem.setDeliveryTime(order.getDeliveryTime());
                orderItem.setUsedPoint(order.getUsedPoint());
                orderItem.setPointToMoney(order.getPointToMoney());

                // An exact, case-sensitive Cash gives pay type 1, which buildPayments treats as
                // cash on delivery for takeout; any other value gives 2.
                if ("Cash".equals(order.getPaymentMethod())) {
                    orderItem.setPayType(1);
                } else {
                    orderItem.setPayType(2);
                }
                orderItem.setDaySeq(order.getDaySeq());
                orderItem.setWebOrderNo(order.getWebOrderNo());
                orderItem.setOrderPayinfos(order.getOrderPayinfos());
                orderItem.setRewardPoint(order.getRewardPoint());
                orderItem.setDiscountInfo(order.getDiscountInfo());
                orderItem.setShippingtemplateUid(order.getShippingtemplateUid());

                String word = order.getSendWord();
                orderItem.setSendWord(word);

                List<SdkSocketOrderItem> socketOrderItems = order.getSdkSocketOrderItems();
                if (ListUtil.isNotEmpty(socketOrderItems)) {
                    List<Item> items = new ArrayList<>();
                    for (SdkSocketOrderItem socketOrderItem : socketOrderItems) {
                        Item orderItem_ = new Item();
                        orderItem_.setId(socketOrderItem.getId());
                        orderItem_.setOrderId(orderItem.getId());
                        orderItem_.setProductName(socketOrderItem.getProductName());
                        orderItem_.setProductBarcode(socketOrderItem.getProductBarcode());
                        orderItem_.setProductUid(socketOrderItem.getProductUid());
                        // The socket price fills both price and sell price, and the product
                        // discount fills both discount and manual discount.
                        orderItem_.setProductPrice(DecimalUtil.toDecimal(socketOrderItem.getProductPrice()));
                        orderItem_.setProductSellPrice(DecimalUtil.toDecimal(socketOrderItem.getProductPrice()));
                        orderItem_.setProductQuantity(DecimalUtil.toDecimal(socketOrderItem.getProductQuantity()));
                        orderItem_.setProductDiscount(DecimalUtil.toDecimal(socketOrderItem.getProductDiscount()));
                        orderItem_.setManualDiscount(DecimalUtil.toDecimal(socketOrderItem.getProductDiscount()));
                        orderItem_.setProductTotalAmount(DecimalUtil.toDecimal(socketOrderItem.getProductTotalAmount()));
                        orderItem_.setProductTotalProfit(DecimalUtil.toDecimal(socketOrderItem.getProductTotalProfit()));
                        orderItem_.setIsCustomerDiscount(socketOrderItem.getIsCustomerDiscount());
                        orderItem_.setCustomerDiscount(socketOrderItem.getCustomerDiscount());
                        orderItem_.setCustomerPrice(socketOrderItem.getCustomerPrice());
                        orderItem_.setPromotionRuleUid(socketOrderItem.getPromotionRuleUid());
                        orderItem_.setCustomerPoint(socketOrderItem.getIsCustomerPoint());
                        orderItem_.setProductBuyPrice(socketOrderItem.getProductBuyPrice());
                        orderItem_.setDiscountTypes(socketOrderItem.getDiscountTypes());
                        orderItem_.setEshopSellPrice(socketOrderItem.getEshopSellPrice());
                        orderItem_.setProductEShopSellPrice(socketOrderItem.getProductEShopSellPrice());

                        // The socket attribute uid is used as both the uid and the product
                        // attribute uid, and each attribute is tied to its item id.
                        List<SdkProductAttribute> socketProductAttributes = socketOrderItem.getSdkProductAttributes();
                        if (ListUtil.isNotEmpty(socketProductAttributes)) {
                            List<ItemAttribute> attributes = new ArrayList<>();
                            for (SdkProductAttribute socketProductAttribute : socketProductAttributes) {
                                ItemAttribute a = new ItemAttribute();
                                a.setUid(socketProductAttribute.getUid());
                                a.setProductAttributeUid(socketProductAttribute.getUid());
                                a.setAttributeGroup(socketProductAttribute.getAttributeGroup());
                                a.setAttributeName(socketProductAttribute.getAttributeName());
                                a.setAttributeValue(socketProductAttribute.getAttributeValue());
                                a.setProductOrderItemId(orderItem_.getId());
                                attributes.add(a);
                            }
                            orderItem_.setAttributes(attributes);
                        }

                        orderItem_.setPackageNo(socketOrderItem.getPackageNo());
                        orderItem_.setAppliedCustomerPassProductUid(socketOrderItem.getAppliedCustomerPassProductUid());
                        orderItem_.setSceneMarketingRule(socketOrderItem.getSceneMarketingRule());

                        orderItem_.setComment(socketOrderItem.getComment());
                        orderItem_.setPackageCount(socketOrderItem.getPackageCount());
                        orderItem_.setPackageComboGroupUid(socketOrderItem.getPackageComboGroupUid());
                        orderItem_.setPackageUid(socketOrderItem.getPackageUid());
                        orderItem_.setProductPackageUid(socketOrderItem.getProductPackageUid());
                        orderItem_.setTakeAwayNum(socketOrderItem.getTakeAwayNum());
                        items.add(orderItem_);
                    }
                    orderItem.setOrderItems(items);
                }

                List<SdkProductOrderPackage> packages = order.getOrderPackages();
                orderItem.setOrderPackages(packages);
                // The package fee is the sum of the package totals; with no packages it is not
                // set.
                if (ListUtil.isNotEmpty(packages)) {
                    BigDecimal packageFee = BigDecimal.ZERO;
                    for (SdkProductOrderPackage spop : packages) {
                        packageFee = packageFee.add(spop.getProductTotalAmount());
                    }
                    orderItem.setPackageFee(packageFee);
                }

                orderItemList.add(orderItem);
            }

            return orderItemList;
        }
        return null;
    }

    /**
     * Queues a full ticket label job on the default printer, then one job per label printer with
     * the items whose categories name that printer. Self-order tickets without a reservation time
     * are skipped entirely when labels are deferred and not set to print at once.
     */
    private static void printLabels(Ticket ticket, ProductOrderAndItems order) {
        if (order.getReservationTime() == null && AppSettings.isSelfOrderLabelDeferred()) {
            if (!AppSettings.printSelfOrderLabelImmediately) {
                SdkTicketDeliveryType ticketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
                if (ticketDeliveryType != null && ticketDeliveryType.equals(SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType())) {
                    return;
                }
            }
        }
        // The default-printer job gets the expanded items, while the per-printer grouping below
        // walks the raw order items.
        List<Item> itemList = expandOrderItems(order);

        PrinterService ps = PrinterService.getInstance();
        ps.addJob(new TicketPrintTask(ticket, itemList, order, 0L));

        CateDao cateDao = CateDao.getInstance();
        HashMap<Long, List<Item>> map = new HashMap<>();
        // An item whose categories list several printers joins each of them, and it joins the same
        // printer twice if two categories name that printer.
        for (Item orderItem : order.getOrderItems()) {
            List<SyncCate> cates = cateDao.query("productUid=?", new String[]{"" + orderItem.getProductUid()});
            if (cates.size() > 0) {
                for (SyncCate cate : cates) {
                    String labelPrinterUids = cate.getLabelPrinterUids();
                    if (!TextUtils.isEmpty(labelPrinterUids)) {
                        String[] uids = labelPrinterUids.split(",");
                        for (String uid : uids) {
                            // Each comma-separated token must be a bare number; a token with
                            // spaces or letters throws NumberFormatException.
                            Long lpUid = Long.parseLong(uid);
                            List<Item> items = map.get(lpUid);
                            if (items == null) {
                                items = new ArrayList<>(5);
                            }
                            items.add(orderItem);
                            map.put(lpUid, items);
                        }
                    }
                }
            }
        }

        Set<Long> uids = map.keySet();
        for (long uid : uids) {
            List<Item> items = map.get(uid);
            if (items == null || items.size() == 0) {
                continue;
            }

            // A printer uid gets a job only when RamStatic.labelPrinters contains it; unknown uids
            // are skipped.
            for (SdkUserLabelPrinter lp : RamStatic.labelPrinters) {
                long labelPrinterUid = lp.getUid();
                if (labelPrinterUid == uid) {
                    ps.addJobToPrinter(new TicketPrintTask(ticket, items, order, labelPrinterUid), labelPrinterUid);
                    break;
                }
            }
        }
    }

    /**
     * Codes 1, 2 and 3 map to the self, in-store and subscribe order types; null, 0 and any other
     * code map to web order.
     */
    public static SdkTicketDeliveryType getDeliveryTypeFromCode(Integer deliveryType) {
        if (deliveryType != null && deliveryType.intValue() != 0) {
            if (deliveryType.intValue() == 1) {
                return SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType();
            } else if (deliveryType.intValue() == 2) {
                return SdkTicketDeliveryTypeEnum.INSTORE_ORDER.getSdkTicketDeliveryType();
            } else if (deliveryType.intValue() == 3) {
                return SdkTicketDeliveryTypeEnum.SUBSCRIBE_ORDER.getSdkTicketDeliveryType();
            }
            return SdkTicketDeliveryTypeEnum.WEB_ORDER.getSdkTicketDeliveryType();
        }
        return SdkTicketDeliveryTypeEnum.WEB_ORDER.getSdkTicketDeliveryType();
    }

    /**
     * Takeout sources get the takeout type no matter what the code is.
     */
    public static SdkTicketDeliveryType getDeliveryType(String orderSource, Integer deliveryType) {
        if (isTakeoutOrder(orderSource)) {
            return SdkTicketDeliveryTypeEnum.TAKEOUT_ORDER.getSdkTicketDeliveryType();
        }
        return getDeliveryTypeFromCode(deliveryType);
    }

    /**
     * Hangs open table orders onto their tables, on device mode 0 with sales performance off. An
     * order is skipped when its state is 3 or 4; when all one-key switches are on and it has pay
     * type 2; when its delivery type is not 1; when no table matches; or when the table's show
     * state is neither 0 nor 5. Pay type 2 orders go to kitchen checkout only when auto
     * receive-plus-kitchen is off and the receipt was newly added.
     */
    public static void hangTableOrders(List<ProductOrderAndItems> orders) {
        if (AppSettings.deviceMode == 0 && !AppSettings.saleGuiderEnabled) {
            boolean oneKeyEnabled = allOneKeyEnabled;
            boolean autoKitchen = SettingPrefs.isAutoReceive() && SettingPrefs.isAutoKds();
            if (ListUtil.isNotEmpty(orders)) {
                for (ProductOrderAndItems order : orders) {
                    if (order.getState().intValue() != 3 && order.getState().intValue() != 4
                            && (!oneKeyEnabled || order.getPayType().intValue() != 2)) {
                        List<SdkRestaurantTable> tables = new ArrayList<>(orders.size());
                        if (order.getDeliveryType().intValue() == 1) {
                            tables.clear();
                            List<SdkRestaurantArea> areas = findRestaurantAreas(order.getRestaurantAreaName());
                            SdkRestaurantTable table = findRestaurantTable(order.getRestaurantTableName(), areas);
                            if (table != null) {
                                // 0 and 5 are the two show states that addHangReceipt updates; a
                                // table in any other state is left alone.
                                int showState = table.getShowState();
                                if (showState != 0 && showState != 5) {
                                    continue;
                                }
                                tables.add(table);
                                // Each product gets a fresh hang item uid before the receipt is
                                // built.
                                List<Product> products = buildProducts(order);
                                for (Product product : products) {
                                    product.setHangItemUid(DecimalUtil.generateUid());
                                }
                                // addHangReceipt returns false for a web order number that is
                                // already hung, so such an order is not checked out again.
                                boolean added = addHangReceipt(buildHangReceipt(order, tables, products));
                                int payType = order.getPayType();
                                if (!autoKitchen && added && payType == 2) {
                                    checkoutWebOrderOnTables(order, tables);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a hang receipt for the order with a new uid and sameId, the order total, the cart
     * guider and login cashier when present, and a customer from the order's fields. getCustomerId
     * is unboxed, so it must be non-null; convertSocketOrders sets it to 0 when absent. The
     * datetime given to the constructor is replaced with the order time.
     */
    public static HangReceipt buildHangReceipt(ProductOrderAndItems order, List<SdkRestaurantTable> tables, List<Product> products) {
        String datetime = DateUtil.getNowDateTimeStr();
        HangReceipt receipt = new HangReceipt(DecimalUtil.generateUid(), datetime, "", products, null, tables);
        receipt.setAmount(order.getTotalAmount());
        receipt.setSameId(DecimalUtil.generateUid());
        receipt.setSdkRestaurantTables(tables);
        if (RamStatic.shoppingCart != null && RamStatic.shoppingCart.cartState != null) {
            receipt.setSdkGuider(RamStatic.shoppingCart.cartState.guider);
        }
        receipt.setFlag(0);
        if (RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null) {
            receipt.setCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        }
        receipt.setRemark(order.getComment());
        receipt.setWebOrderNo(order.getOrderNo());
        SdkCustomer customer = new SdkCustomer(order.getCustomerId().longValue());
        customer.setName(order.getCustomerName());
        customer.setAddress(order.getCustomerAddress());
        customer.setNumber(order.getCustomerNumber());
        customer.setTel(order.getCustomerTel());
        receipt.setSdkCustomer(customer);
        receipt.setDatetime(DateUtil.formatDateDefault(order.getDatetime()));
        receipt.setDeliverType(order.getDeliveryType());
        receipt.setReservationTime(order.getReservationTimeStr());
        return receipt;
    }

    /**
     * Returns each loaded area whose name equals the given one, or an empty list for an empty name
     * or when no areas are loaded.
     */
    public static List<SdkRestaurantArea> findRestaurantAreas(String areaName) {
        List<SdkRestaurantArea> areas = new ArrayList<>(1);
        if (!TextUtils.isEmpty(areaName) && ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            for (SdkRestaurantArea area : RamStatic.sdkRestaurantAreas) {
                if (areaName.equals(area.getName())) {
                    areas.add(area);
                }
            }
        }
        return areas;
    }

    /**
     * Searches the areas in order, and each area's tables from last to first, so a later table
     * with the same name in an area wins. The match is returned through deepCopy with its table
     * status set again; no match or empty input returns null.
     */
    public static SdkRestaurantTable findRestaurantTable(String tableName, List<SdkRestaurantArea> areas) {
        if (!TextUtils.isEmpty(tableName) && ListUtil.isNotEmpty(areas)) {
            for (SdkRestaurantArea area : areas) {
                List<SdkRestaurantTable> sdkRestaurantTables = area.getSdkRestaurantTables();
                if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
                    for (int i = sdkRestaurantTables.size() - 1; i >= 0; i--) {
                        SdkRestaurantTable table = sdkRestaurantTables.get(i);
                        if (tableName.equals(table.getName())) {
                            SdkRestaurantTable copy = table.deepCopy();
                            copy.setTableStatus(table.getTableStatus());
                            return copy;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * A receipt whose web order number is already in memory is rejected with false before anything
     * is written. Otherwise the receipt is written to the database first, then linked into the
     * in-memory table maps, and false is returned when the table's area is not loaded. Only a true
     * result leads to checkout in hangWebOrdersToTables.
     */
    private static synchronized boolean addHangReceipt(HangReceipt receipt) {
        // First duplicate check, made before the database insert.
        for (HangReceipt hangReceipt : RamStatic.hangReceipts) {
            if (receipt.getWebOrderNo().equals(hangReceipt.getWebOrderNo())) {
                return false;
            }
        }
        // The database row is written before the in-memory maps are touched.
        HangOrderDao2.getInstance().insert(receipt);
        List<SdkRestaurantTable> tables = receipt.getSdkRestaurantTables();
        int cnt = receipt.getCnt();
        String datetime = receipt.getDatetime();
        long sameId = receipt.getSameId();
        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            List<HangReceipt> sameIdReceipts = new ArrayList<>();
            sameIdReceipts.add(receipt);
            // A new sameId group is created that holds just this receipt.
            RamStatic.sameIdMap.put(sameId, sameIdReceipts);
            if (ListUtil.isNotEmpty(tables)) {
                SdkRestaurantTable table = tables.get(0);
                // If the first table has no sameId list yet, one new list is shared by all tables
                // of the receipt; otherwise the sameId is appended only to the first table's list.
                List<Long> sameIds = RamStatic.tableUidMap.get(table.getUid());
                if (sameIds == null) {
                    List<Long> newSameIds = new ArrayList<>();
                    newSameIds.add(Long.valueOf(sameId));
                    for (SdkRestaurantTable hangTable : tables) {
                        RamStatic.tableUidMap.put(hangTable.getUid(), newSameIds);
                    }
                } else {
                    sameIds.add(Long.valueOf(sameId));
                }
                // The area is found by the first table's area uid.
                SdkRestaurantArea area = null;
                for (SdkRestaurantArea restaurantArea : RamStatic.sdkRestaurantAreas) {
                    if (restaurantArea.getUid() == table.getRestaurantAreaUid()) {
                        area = restaurantArea;
                        break;
                    }
                }
                if (area == null) {
                    return false;
                }
                List<SdkRestaurantTable> areaTables = area.getSdkRestaurantTables();
                // Table display fields change only for single-table receipts. State 0 becomes 5
                // with this receipt's count, amount and time. State 5 adds to them: count 2 and
                // 30.00, plus count 1 and 20.00, gives 3 and 50.00. Both cases get a new sameId,
                // and the service state becomes 2.
                if (tables.size() == 1) {
                    for (SdkRestaurantTable areaTable : areaTables) {
                        if (areaTable.getUid() == table.getUid()) {
                            if (areaTable.getShowState() == 0) {
                                areaTable.setShowState(5);
                                areaTable.setCnt(cnt);
                                areaTable.setAmount(receipt.getAmount());
                                areaTable.setDatetime(datetime);
                                areaTable.setSameId(DecimalUtil.generateUid());
                            } else if (areaTable.getShowState() == 5) {
                                areaTable.setShowState(5);
                                areaTable.setCnt(cnt + areaTable.getCnt());
                                areaTable.setAmount(receipt.getAmount().add(areaTable.getAmount()));
                                areaTable.setDatetime(datetime);
                                areaTable.setSameId(DecimalUtil.generateUid());
                            }
                            areaTable.setServiceState(2);
                            break;
                        }
                    }
                }
            }
        }
        // Checked again right before the receipt is added to the list; a match here returns false
        // after the database and maps were already written.
        for (HangReceipt hangReceipt : RamStatic.hangReceipts) {
            if (receipt.getWebOrderNo().equals(hangReceipt.getWebOrderNo())) {
                return false;
            }
        }
        RamStatic.hangReceipts.add(receipt);
        return true;
    }

    /**
     * Acts only on delivery type 1 orders in state 3 or 4, the states hangTableOrders skips. The
     * first hang receipt with this web order number is deleted locally on device mode 0, or
     * through the socket on mode 1; other modes do nothing.
     */
    public static void deleteHangWebReceipt(int deliveryType, int state, String orderNo) {
        if (deliveryType == 1 && (state == 3 || state == 4)) {
            AppLog.log("chl", "deleteHangeWebReceipt == " + orderNo);
            if (!TextUtils.isEmpty(orderNo)) {
                HangReceipt target = null;
                for (HangReceipt hangReceipt : RamStatic.hangReceipts) {
                    if (orderNo.equals(hangReceipt.getWebOrderNo())) {
                        target = hangReceipt;
                        break;
                    }
                }
                if (target != null) {
                    if (AppSettings.deviceMode == 0) {
                        deleteLocalHangReceipt(target);
                    } else if (AppSettings.deviceMode == 1) {
                        deleteRemoteHangReceipt(target);
                    }
                }
            }
        }
    }

    /**
     * With areas loaded, the receipt's table group is deleted; otherwise only the receipt is. The
     * database row is removed afterwards.
     */
    public static void deleteLocalHangReceipt(HangReceipt receipt) {
        List<HangReceipt> receipts = new ArrayList<>();
        receipts.add(receipt);
        if (RamStatic.sdkRestaurantAreas != null && RamStatic.sdkRestaurantAreas.size() > 0) {
            ManagerHangReceipt.deleteHangReceiptGroup(receipts);
        } else {
            ManagerHangReceipt.deleteHangReceipts(receipts, true);
        }
        HangOrderDao2.getInstance().deleteByUid(receipt);
    }

    /**
     * Sends a delete job through the socket client that carries the receipt's sameId as its only
     * uid, with the not-kitchen-print flag set to false.
     */
    public static void deleteRemoteHangReceipt(HangReceipt receipt) {
        HangOrderDel del = new HangOrderDel();
        del.setIsNotKitchenPrint(false);
        List<Long> receiptUids = new ArrayList<>(1);
        receiptUids.add(Long.valueOf(receipt.getSameId()));
        del.setDeleteReceiptUids(receiptUids);
        HangSocketClient.offerJob(del);
    }

    /**
     * For takeout, the line total over the quantity at 2 places, half-up: 25.00 over 3 gives 8.33.
     * For other sources, the e-shop sell price when it is positive, else the local product's sell
     * price.
     */
    public static BigDecimal getProductSellPrice(String orderSource, Item item) {
        if (isTakeoutOrder(orderSource)) {
            return item.getProductTotalAmount().divide(item.getProductQuantity(), 2, RoundingMode.HALF_UP);
        }

        if (item.getProductEShopSellPrice() != null && item.getProductEShopSellPrice().compareTo(BigDecimal.ZERO) > 0) {
            return item.getProductEShopSellPrice();
        } else {
            return ProductTable.getInstance().getSellPrice(item.getProductUid());
        }
    }

    /**
     * Five takeout sources each have their own receive switch; any other source, including the
     * remaining takeout sources, uses the self-run order switch.
     */
    public static boolean isDeliveryEnabled(String orderSource) {
        if (isTakeoutOrder(orderSource)) {
            switch (orderSource) {
                case "ELEME_WAIMAI": {
                    return SettingPrefs.isReceiveEleOrder();
                }
                case "MEITUAN_WAIMAI": {
                    return SettingPrefs.isReceiveMeituanOrder();
                }
                case "KOUBEI_WAIMAI": {
                    return SettingPrefs.isReceiveKoubeiOrder();
                }
                case "ELEBE_WAIMAI": {
                    return SettingPrefs.isReceiveEleBeOrder();
                }
                case "DOUYIN_WAIMAI": {
                    return SettingPrefs.isReceiveDouyinOrder();
                }
            }
        }
        return SettingPrefs.isReceiveZiyingOrder();
    }

    /**
     * True for six fixed source constants and for sources starting with a fixed prefix; a null
     * source gives false.
     */
    public static boolean isTakeoutOrder(String orderSource) {
        return "BAIDU_WAIMAI".equals(orderSource) ||
                "ELEME_WAIMAI".equals(orderSource) ||
                "MEITUAN_WAIMAI".equals(orderSource) ||
                "KOUBEI_WAIMAI".equals(orderSource) ||
                "ELEBE_WAIMAI".equals(orderSource) ||
                "DOUYIN_WAIMAI".equals(orderSource) ||
                (StringUtil.isStringNotNull(orderSource) && orderSource.startsWith("Deliverect-"));
    }

    /**
     * Types 1 and 2 follow the in-store receipt setting; any other type follows the takeout
     * setting.
     */
    public static boolean shouldPrintForType(int type) {
        if (type == 2 || type == 1) {
            return SettingPrefs.isInStoreOrderPrintReceipt();
        } else {
            return SettingPrefs.isTakeOutOrderPrintReceipt();
        }
    }

    /**
     * For a takeout order in state 3, the first non-reversed ticket for its order number is
     * reversed through the cart, and a reversal receipt of type 6 is queued. The order is then
     * sent to checkout in mode 6, which prints to the kitchen with unpaid -1 and printWay 1. With
     * no stored ticket, nothing happens.
     */
    public static void cancelTakeoutTicket(ProductOrderAndItems orderItem) {
        if (!isTakeoutOrder(orderItem.getOrderSource())) {
            return;
        }

        if (orderItem.getState().equals(3)) {
            List<Ticket> ticketList0 = TicketDao.getInstance().queryTickets("reversed=? AND webOrderNo=?", new String[]{"0", orderItem.getOrderNo()});
            if (ticketList0.size() > 0) {
                Ticket ticket = ticketList0.get(0);
                List<SdkTicketItem> ticketItemList = TicketItemDao.getInstance().queryTicketItems("ticketUid=?", new String[]{"" + ticket.getSdkTicket().getUid()});
                ticket.setReverRemark(ManagerApp.getInstance().getString(ResourceIds.StringIds.customer_cancel_web_order));
                RamStatic.shoppingCart.reverseTicket(ticket, ticketItemList);
                PrinterService.getInstance().addJob(new TicketReceiptBuilder(ticket, ticketItemList, 6, null));
                checkoutWebOrderWithType(orderItem, 6);
            }
        }
    }

    /**
     * Saves each incoming order and sorts it by the DAO result. A result of 1 adds the order to
     * the returned auto-receive list and queries its customer. A result of 0 adds it to
     * receivedOrders, adds takeout state 3 orders to waitReceiveOrders, and runs
     * cancelTakeoutTicket. Other results are ignored. The auto list then goes to the auto executor
     * or, with auto handling off, is reported received.
     */
    public static synchronized List<ProductOrderAndItems> processAutoOrders(List<ProductOrderAndItems> allOrders, List<ProductOrderAndItems> waitReceiveOrders, List<ProductOrderAndItems> receivedOrders) {
        List<ProductOrderAndItems> autoReceiveOrders = new ArrayList<>();
        for (ProductOrderAndItems order : allOrders) {
            int r = TakeoutOrderDao.getInstance().saveOrder(order);
            if (r == 1) {
                autoReceiveOrders.add(order);
                queryCustomerForOrder(order);
            } else if (r == 0) {
                if (receivedOrders != null) {
                    receivedOrders.add(order);
                }
                if (isTakeoutOrder(order.getOrderSource()) && order.getState().equals(3)
                        && waitReceiveOrders != null) {
                    waitReceiveOrders.add(order);
                }
                cancelTakeoutTicket(order);
            }
        }

        AppLog.log("chl", "OrderAutoProcessHelper autoOrderList size >>>>>>>>>> " + autoReceiveOrders.size());
        if (SettingPrefs.isAutoSetting()) {
            WebOrderAutoExecutor.getInstance().addOrders(autoReceiveOrders);
        } else {
            signOrdersReceived(autoReceiveOrders);
        }
        return autoReceiveOrders;
    }

    /**
     * Runs only in customer query mode 3 with a customer number, and the lookup is asynchronous.
     * On success, when the found member's name differs from the order's, the member name, phone
     * and any delivery time are appended to the comment and stored through updateComment. If no
     * member is found a toast is shown; an error shows its first message.
     */
    public static void queryCustomerForOrder(ProductOrderAndItems order) {
        if (AppSettings.customerQueryMode != 3) {
            return;
        }

        String customerNumber = order.getCustomerNumber();
        if (TextUtils.isEmpty(customerNumber)) {
            return;
        }

        requestCustomerByNumber(customerNumber, 7, new ApiCallback() {
            @Override
            public void success(ApiRespondData ard) {
                SdkCustomer customer = (SdkCustomer) ard.getResult();
                if (customer != null) {
                    TicketCustomer tc = new TicketCustomer(customer, order.getOrderNo());
                    // Names are compared exactly; a matching name leaves the comment unchanged.
                    if (!tc.getSdkCustomer().getName().equals(order.getCustomerName())) {
                        String comment = order.getComment();
                        comment = comment == null ? "" : comment;
                        comment += " " + ManagerApp.getInstance().getString(ResourceIds.StringIds.web_order_customer) + tc.getSdkCustomer().getName()
                                + " " + tc.getSdkCustomer().getTel();
                        if (order.getDeliveryTime() != null) {
                            comment += " " + ManagerApp.getInstance().getString(ResourceIds.StringIds.web_order_delivery_time) + DateUtil.formatDateDefault(order.getDeliveryTime());
                        }
                        order.setComment(comment);
                        TakeoutOrderDao.getInstance().updateComment(order.getId(), comment);
                    }
                } else {
                    ManagerApp.getInstance().showToastMessageDefault("查找不到会员");
                }
            }

            @Override
            public void error(ApiRespondData ard) {
                String[] msgs = ard.getMessages();
                if (msgs != null && msgs.length > 0) {
                    ManagerApp.getInstance().showToastMessageDefault(msgs[0]);
                }
            }
        });
    }

    /**
     * Only state 0 orders are reported. On success the returned state is written back by order
     * number; errors are only logged, so the local state stays 0.
     */
    protected static void signOrdersReceived(List<ProductOrderAndItems> orders) {
        for (ProductOrderAndItems order : orders) {
            if (order.getState() == 0) {
                final String orderNo = order.getOrderNo();
                reportOrderReceived(orderNo, null, new ApiCallback() {
                    @Override
                    public void success(ApiRespondData ard) {
                        OrderStateResult s = (OrderStateResult) ard.getResult();
                        if (s != null) {
                            int state = s.getState();
                            AppLog.log("chl", "signOrderReceived state = " + state);
                            TakeoutOrderDao.getInstance().updateStateByOrderNo(orderNo, state);
                        }
                    }

                    @Override
                    public void error(ApiRespondData ard) {
                        AppLog.log("chl", "received error");
                    }
                });
            }
        }
    }

    /**
     * Attributes are deleted before each item, and items before the order, so no child row
     * outlives its parent; a null order does nothing.
     */
    public static void deleteSelfServiceOrder(SyncSelfServiceOrder order) {
        if (order != null) {
            for (SyncSelfServiceOrderItem item : SelfServiceOrderItemDao.getInstance().query("orderNo=?", new String[]{order.getOrderNo()})) {
                SelfServiceOrderItemAttributeDao.getInstance().deleteByItemId(item.getId());
                SelfServiceOrderItemDao.getInstance().delete(item);
            }
            SelfServiceOrderDao.getInstance().delete(order);
        }
    }

    /**
     * Processes the stored self-service orders with a table name that the DAO returns for the
     * limit. Orders with a customer number fetch the member synchronously first; an unsuccessful
     * or empty reply leaves the order stored for a later sync. Table states are refreshed only
     * after the last order in the batch is handled.
     */
    public static synchronized void syncSelfServiceOrders(int limit) {
        List orders = SelfServiceOrderDao.getInstance().query("restaurantTableName IS NOT NULL", null, limit);
        if (ListUtil.isNotEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                SyncSelfServiceOrder order = (SyncSelfServiceOrder) orders.get(i);
                if (!TextUtils.isEmpty(order.getCustomerNumber())) {
                    String url = ApiUrls.buildAuthUrl("auth/customer/get/");
                    Map<String, Object> params = new HashMap<>(ApiUrls.commonParams);
                    params.put("number", order.getCustomerNumber());
                    // future.get below blocks the calling thread until the response or a failure
                    // arrives. An InterruptedException or ExecutionException is printed, and the
                    // order stays stored.
                    RequestFuture future = RequestFuture.newFuture();
                    SignedJsonRequest request = new SignedJsonRequest<>(url, params, null, future,
                            RamStatic.valririoAccount.getValririoTocken().getAccessToken());
                    ManagerApp.getRequestQueue().add(request);
                    try {
                        ApiRespondData data = (ApiRespondData) future.get();
                        if (data.isSuccess()) {
                            String raw = data.getRaw();
                            if (!TextUtils.isEmpty(raw)) {
                                // The raw JSON is parsed as SdkCustomerGet, and its customer
                                // becomes the login member for the hang.
                                hangSelfServiceOrder(order, GsonHelper.getGson().fromJson(raw, SdkCustomerGet.class).getSdkCustomer());
                                // The refresh depends on the last order succeeding; if its lookup
                                // fails, no refresh runs for the batch.
                                if (i == orders.size() - 1) {
                                    ManagerHangReceipt.refreshTableStates();
                                }
                            }
                        }
                    } catch (InterruptedException | ExecutionException e) {
                        e.printStackTrace();
                    }
                } else {
                    hangSelfServiceOrder(order, null);
                    if (i == orders.size() - 1) {
                        ManagerHangReceipt.refreshTableStates();
                    }
                }
            }
        }
    }

    /**
     * Hangs one self-service order onto its table; when no table matches, the order stays stored.
     * Items become Products from local products, with attributes, discount details and combo
     * packages. Seat and service fee products are added depending on the mode. Paid orders become
     * a cart with the paid total, and unpaid ones are priced by the basket calculator. The cart is
     * then hung by device mode or table state, after which the stored order is deleted and its
     * status reported as 2.
     */
    private static synchronized void hangSelfServiceOrder(SyncSelfServiceOrder selfServiceOrder, SdkCustomer loginMember) {
        List<SdkRestaurantArea> areas = findRestaurantAreas(selfServiceOrder.getRestaurantAreaName());
        SdkRestaurantTable table = findRestaurantTable(selfServiceOrder.getRestaurantTableName(), areas);
        if (table != null) {
            List<SdkRestaurantTable> tables = new ArrayList<>();
            tables.add(table);
            List<SyncSelfServiceOrderPayInfo> payInfos = SelfServiceOrderPayInfoDao.INSTANCE.query("orderNo=?", new String[]{selfServiceOrder.getOrderNo()});
            List orderItems = SelfServiceOrderItemDao.getInstance().query("orderNo=?", new String[]{selfServiceOrder.getOrderNo()});
            List<Product> products = new ArrayList<>(orderItems.size());
            BigDecimal totalQty = BigDecimal.ZERO;
            long groupBatchUid = DecimalUtil.generateUid();
            HangReceipt receipt;
            List<HangReceipt> tableReceipts;
            // An existing receipt is looked up only for show state 1, chosen by whether the order
            // has pay infos.
            if (table.getShowState() == 1) {
                tableReceipts = HangOrderSync.getTableReceipts(table);
                receipt = ManagerHangReceipt.findReceiptByPayFlag(ListUtil.isNotEmpty(payInfos), tableReceipts);
            } else {
                tableReceipts = null;
                receipt = null;
            }
            for (SyncSelfServiceOrderItem item : (List<SyncSelfServiceOrderItem>) orderItems) {
                SdkProduct sdkProduct = ProductTable.getInstance().getProductByUid(item.getProductUid());
                // Items whose product is not in the local table are dropped from the hang.
                if (sdkProduct == null) {
                    continue;
                }
                totalQty = totalQty.add(item.getProductQuantity());
                Product product = new Product(sdkProduct, item.getProductQuantity());
                product.setUid(item.getId());
                product.setRemarks(item.getComment());
                // The line subtotal is discount price times quantity, so 12.50 × 2 gives 25.00,
                // and it is also used as the amount.
                product.setSubTotal(item.getDiscountPrice().multiply(item.getProductQuantity()));
                product.setAmount(product.getSubTotal());
                List itemAttributes = SelfServiceOrderItemAttributeDao.getInstance().query("productOrderItemId=?", new String[]{String.valueOf(item.getId())});
                List<SdkProductAttribute> attributes = new ArrayList<>(itemAttributes.size());
                for (SyncSelfServiceOrderItemAttribute itemAttribute : (List<SyncSelfServiceOrderItemAttribute>) itemAttributes) {
                    SdkProductAttribute attribute = new SdkProductAttribute();
                    attribute.setUid(itemAttribute.getProductAttributeUid());
                    attribute.setAttributeGroup(itemAttribute.getAttributeGroup());
                    attribute.setAttributeName(itemAttribute.getAttributeName());
                    attribute.setOriginalAttributeValue(itemAttribute.getAttributeValue());
                    attribute.setAttributeValue(itemAttribute.getAttributeValue());
                    attributes.add(attribute);
                }
                product.setTags(attributes);
                // Discount details and combo data are read only when discountTypes is non-empty; a
                // package number of 0 means the item is not in a combo.
                if (!TextUtils.isEmpty(item.getDiscountTypes())) {
                    Type type = new TypeToken<List<SdkDiscountDetail>>() {
                    }.getType();
                    product.setDiscountDetails((List) GsonHelper.getGson().fromJson(item.getDiscountTypes(), type));
                    if (item.getPackageNo() != 0L) {
                        product.setGroupUid(item.getPackageGroupUid());
                        product.setGroupBatchUId(groupBatchUid);
                        product.setTicketItemPackage(TicketItemPackage.createTicketItemPackage(item.getPackageUid(),
                                item.getPackageGroupUid(), item.getPackageCount()));
                        product.getTicketItemPackage().setUid("" + item.getPackageUid());
                        // For paid orders, the combo survives only with a PROMOTION_COMBO detail
                        // whose rule has local combo groups, and those groups give the package its
                        // rule and name. Otherwise package, group and batch are cleared. Unpaid
                        // orders keep the package as built.
                        if (ListUtil.isNotEmpty(payInfos)) {
                            SdkDiscountDetail comboDetail = null;
                            for (SdkDiscountDetail detail : product.getDiscountDetails()) {
                                if ("PROMOTION_COMBO".equals(detail.getType())) {
                                    comboDetail = detail;
                                    break;
                                }
                            }
                            if (comboDetail != null) {
                                List<SdkPromotionComboGroup> groups = PromotionComboGroupTable.getInstance()
                                        .queryGroups("promotionRuleUid=?", new String[]{"" + comboDetail.getDiscountRuleUid()});
                                if (groups.size() > 0) {
                                    product.getTicketItemPackage().setGroupPromotionRuleUid(comboDetail.getDiscountRuleUid());
                                    product.getTicketItemPackage().setName(groups.get(0).getComboName());
                                } else {
                                    product.setTicketItemPackage(null);
                                    product.setGroupUid(0L);
                                    product.setGroupBatchUId(0L);
                                }
                            } else {
                                product.setTicketItemPackage(null);
                                product.setGroupUid(0L);
                                product.setGroupBatchUId(0L);
                            }
                        }
                    }
                }
                products.add(product);
            }
            boolean selfOrderMode = IndustryChecks.isDeviceModeSix();
            boolean appendToTable = SettingPrefs.isSelfOrderAppendToTable();
            // Outside device mode six, a seat fee product is added when the order has a positive
            // seating fee and either no receipt was found or appending is off. The product is
            // created from the table's seating fee; the order's fee only decides whether to add
            // it.
            if ((receipt == null || !appendToTable) && !selfOrderMode && selfServiceOrder.getSeatingFee() != null
                    && selfServiceOrder.getSeatingFee().compareTo(BigDecimal.ZERO) > 0) {
                Product seatingFeeProduct = ManagerHangReceipt.createSeatFeeProduct(table, selfServiceOrder.getPeopleNum(), table.getSeatingFee());
                if (seatingFeeProduct != null) {
                    products.add(seatingFeeProduct);
                }
            }
            // In device mode six, paid orders get a discounted seat fee built from the order's own
            // fee, plus a service fee product, each added only when positive.
            if (selfOrderMode && ListUtil.isNotEmpty(payInfos)) {
                BigDecimal seatingFee = selfServiceOrder.getSeatingFee();
                if (seatingFee != null && seatingFee.compareTo(BigDecimal.ZERO) > 0) {
                    products.add(ManagerHangReceipt.createDiscountedSeatFeeProduct(table, selfServiceOrder.getPeopleNum(), seatingFee));
                }
                BigDecimal serviceFee = selfServiceOrder.getServiceFee();
                if (serviceFee != null && serviceFee.compareTo(BigDecimal.ZERO) > 0) {
                    products.add(new PendingOrderConverter().createServiceFeeProduct(serviceFee));
                }
            }
            CheckoutCart cart;
            // For paid orders, the cart amount is the sum of the pay amounts, so 30.00 and 12.50
            // give 42.50, and the first pay info is kept. The table object from
            // findRestaurantTable is set to show state 2, so the state switch below takes the
            // state-2 branch for paid orders.
            if (ListUtil.isNotEmpty(payInfos)) {
                BigDecimal paidAmount = BigDecimal.ZERO;
                for (SyncSelfServiceOrderPayInfo payInfo : payInfos) {
                    paidAmount = paidAmount.add(payInfo.getPayAmount());
                }
                table.setShowState(2);
                cart = new CheckoutCart();
                cart.candidateProducts = products;
                cart.resultPlus = products;
                cart.loginMember = loginMember;
                cart.remark = selfServiceOrder.getComment();
                cart.sdkRestaurantTables = tables;
                cart.cnt = selfServiceOrder.getPeopleNum();
                cart.selfServiceOrder = selfServiceOrder;
                cart.totalQty = totalQty;
                cart.amount = paidAmount;
                cart.selfServicePayInfo = payInfos.get(0);
            } else {
                // For unpaid orders, the member discount is applied, prices come from calculator
                // instance 2 and the promotion result, and an entire discount of 100 is set.
                ShoppingCart.applyCustomerDiscount(loginMember);
                DiscountSession discountResult = BasketCalculator.getInstance(2).calculate(products, loginMember, false);
                ManagerHangReceipt.PromotionResult hangResult = ManagerHangReceipt.buildPromotionResult(discountResult, products);
                cart = new CheckoutCart();
                cart.discountResult = discountResult;
                cart.resultPlus = hangResult.getProducts();
                cart.amount = hangResult.getAmount();
                cart.loginMember = loginMember;
                cart.remark = selfServiceOrder.getComment();
                cart.sdkRestaurantTables = tables;
                cart.selfServiceOrder = selfServiceOrder;
                cart.totalQty = totalQty;
                cart.cnt = selfServiceOrder.getPeopleNum();
                cart.entireDiscountSet = true;
                cart.entireDiscount = DecimalUtil.HUNDRED;
            }
            // Device mode six hands the order to SelfOrderHanger, which also receives the pay
            // infos.
            if (IndustryChecks.isDeviceModeSix()) {
                new SelfOrderHanger().hangSelfOrder(cart, selfServiceOrder, payInfos);
            } else {
                // Show state 0 hangs a new receipt with the seat fee and self-order flags. State 1
                // appends to the found receipt when appending is on and the table has receipts,
                // and otherwise hangs a new one. State 2 hangs a new one. Any other state, or
                // state 1 with appending on and no receipts, leaves the order stored.
                int showState = table.getShowState();
                int peopleNum = selfServiceOrder.getPeopleNum();
                TableInputConfigVo config = new TableInputConfigVo.Builder().peopleCnt(peopleNum)
                        .seatFee(table.getSeatingFee()).print(true).selfOrder(true).build();
                if (showState == 0) {
                    ManagerHangReceipt.hangTables(cart, tables, config);
                    deleteSelfServiceOrder(selfServiceOrder);
                    HangOrderSync.updateSelfServiceOrderStatus(selfServiceOrder.getOrderNo(), 2);
                } else if (showState == 1) {
                    if (appendToTable) {
                        if (ListUtil.isNotEmpty(tableReceipts)) {
                            ManagerHangReceipt.hangOrReHangReceipt(cart, receipt, config);
                            deleteSelfServiceOrder(selfServiceOrder);
                            HangOrderSync.updateSelfServiceOrderStatus(selfServiceOrder.getOrderNo(), 2);
                        }
                    } else {
                        ManagerHangReceipt.hangTables(cart, tables,
                                new TableInputConfigVo.Builder().peopleCnt(peopleNum).print(true).build());
                        deleteSelfServiceOrder(selfServiceOrder);
                        HangOrderSync.updateSelfServiceOrderStatus(selfServiceOrder.getOrderNo(), 2);
                    }
                } else if (showState == 2) {
                    ManagerHangReceipt.hangTables(cart, tables,
                            new TableInputConfigVo.Builder().peopleCnt(peopleNum).print(true).build());
                    deleteSelfServiceOrder(selfServiceOrder);
                    HangOrderSync.updateSelfServiceOrderStatus(selfServiceOrder.getOrderNo(), 2);
                }
            }
        }
    }

    /**
     * Drops the last three characters of the order number and parses the rest, so "123456789012"
     * gives 123456789. An empty number keeps the generated uid, and numbers shorter than four
     * characters or with non-digits make substring or parseLong throw inside the try.
     */
    public static long getWebOrderTicketUid(String orderNo) {
        long uid = DecimalUtil.generateUid();
        AppLog.log("chl", "getWebOrderTicketUid orderNo === " + orderNo);
        if (!TextUtils.isEmpty(orderNo)) {
            try {
                uid = Long.parseLong(orderNo.substring(0, orderNo.length() - 3));
                AppLog.log("chl", "getWebOrderTicketUid uid === " + uid);
            } catch (Exception e) {
                // 订单号无法解析时沿用生成的 uid
            }
        }
        return uid;
    }

    /**
     * Codes 1 to 11 each pick their own string resource; any other code, 0 included, keeps the
     * self-delivery string.
     */
    public static String getDeliverName(int deliverType) {
        String name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_self);
        switch (deliverType) {
            case 1:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_dada);
                break;
            case 2:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_fengniao);
                break;
            case 3:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_kfw);
                break;
            case 4:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_sf);
                break;
            case 5:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_fnpt);
                break;
            case 6:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_platform);
                break;
            case 7:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_mt);
                break;
            case 8:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_ss);
                break;
            case 9:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_uupt);
                break;
            case 10:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_myt);
                break;
            case 11:
                name = ManagerApp.getInstance().getString(ResourceIds.StringIds.deliver_fnka);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Decides whether a delivery provider may be chosen. With exactly one provider loaded, or a
     * delivery type other than 0 or 4, the answer is false. With no source codes loaded, empty,
     * self-run and three takeout sources are allowed. Otherwise the source maps to code 0, 1, 2 or
     * 4 and must appear in RamStatic.deliverySourceCodes; unknown sources give false.
     */
    public static boolean isDeliverySelectable(ProductOrderAndItems order) {
        if (RamStatic.deliverBeans.size() == 1) {
            return false;
        }
        Integer deliveryType = order.getDeliveryType();
        if (deliveryType.intValue() != 0 && deliveryType.intValue() != 4) {
            return false;
        }
        String orderSource = order.getOrderSource();
        if (RamStatic.deliverySourceCodes == null) {
            return TextUtils.isEmpty(orderSource) || orderSource.contains("ZIYING_")
                    || "MEITUAN_WAIMAI".equals(orderSource) || "ELEME_WAIMAI".equals(orderSource)
                    || "ELEBE_WAIMAI".equals(orderSource);
        }
        // 订单来源对应的配送来源编码
        String sourceCode;
        // Self-run sources are detected by the substring ZIYING_, so any source containing it maps
        // to 0; two sources share code 2.
        if (TextUtils.isEmpty(orderSource) || orderSource.contains("ZIYING_")) {
            sourceCode = "0";
        } else if ("MEITUAN_WAIMAI".equals(orderSource)) {
            sourceCode = "1";
        } else if ("ELEME_WAIMAI".equals(orderSource) || "ELEBE_WAIMAI".equals(orderSource)) {
            sourceCode = "2";
        } else if ("DOUYIN_WAIMAI".equals(orderSource)) {
            sourceCode = "4";
        } else {
            return false;
        }
        for (String code : RamStatic.deliverySourceCodes) {
            if (sourceCode.equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the items a ticket or print job should use. For takeout sources with combo splitting
     * on and the source enabled, items with sub-items are replaced by their sub-items. For other
     * sources, combo items get their group, batch and package fields set on the original Item
     * objects, which are changed in place.
     */
    private static List<Item> expandOrderItems(ProductOrderAndItems order) {
        List<Item> result = new ArrayList<>();
        List<Item> items = order.getOrderItems();
        if (isTakeoutOrder(order.getOrderSource())) {
            if (AppSettings.splitTakeawayCombo && isSourceEnabled(order.getOrderSource())) {
                for (Item item : items) {
                    List<ProductOrderItemTakeawaySubItem> subItems = item.getOrderItemTakeawaySubItems();

                    if (ListUtil.isNotEmpty(subItems)) {
                        // One new uid serves as the group and batch uid for all sub-items of one
                        // parent.
                        long uid = DecimalUtil.generateUid();
                        for (ProductOrderItemTakeawaySubItem subItem : subItems) {
                            Item orderItem = convertSubItem(subItem);
                            // The sub-item quantity is multiplied by the parent's, so 1 per combo
                            // ordered twice gives 2.
                            orderItem.setProductQuantity(orderItem.getProductQuantity().multiply(item.getProductQuantity()));
                            orderItem.setGroupUId(uid);
                            orderItem.setGroupBatchUId(uid);
                            //开单创建一个ticketItemPackage
                            TicketItemPackage package0 = TicketItemPackage.createTicketItemPackage(0L, 0L, item.getProductQuantity());
                            // Each sub-item gets its own package object carrying the parent's
                            // total, name and quantity.
                            package0.setPrice(item.getProductTotalAmount());
                            package0.setName(item.getProductName());
                            orderItem.setTicketItemPackage(package0);
                            result.add(orderItem);
                        }
                        ErrorReporter.getInstance().log("外卖商品有子商品orderId=" + item.getOrderId() + ",itemId=" + item.getId());
                    } else {
                        result.add(item);
                    }
                }
            } else {
                result.addAll(items);
            }
        } else {
            // The first pass sums line totals per package number, so each combo member's package
            // carries the whole combo price.
            HashMap<String, BigDecimal> packageNoBigDecimalMap = new HashMap<>();
            for (Item item : items) {
                if (!TextUtils.isEmpty(item.getPackageNo())
                        && item.getPackageComboGroupUid() != 0
                        && item.getPackageUid() > 0) {
                    BigDecimal all = packageNoBigDecimalMap.get(item.getPackageNo());
                    if (all == null) {
                        packageNoBigDecimalMap.put(item.getPackageNo(), item.getProductTotalAmount());
                    } else {
                        all = all.add(item.getProductTotalAmount());
                        packageNoBigDecimalMap.put(item.getPackageNo(), all);
                    }
                }
            }

            // packageNo - 组合名称的缓存
            HashMap<String, String> packageNoNameMap = new HashMap<>();

            // An item counts as a combo member only with a non-empty package number, a non-zero
            // combo group uid and a positive package uid.
            for (Item item : items) {
                if (!TextUtils.isEmpty(item.getPackageNo())
                        && item.getPackageComboGroupUid() != 0
                        && item.getPackageUid() > 0) {
                    item.setGroupUId(item.getPackageComboGroupUid());
                    // setGroupBatchUId
                    long groupBatchUId = item.getPackageComboGroupUid();
                    // The batch uid is the package number when it parses as a long, and the combo
                    // group uid otherwise.
                    try {
                        groupBatchUId = Long.parseLong(item.getPackageNo());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    item.setGroupBatchUId(groupBatchUId);


                    // The combo name comes from the cart's combo groups, then from the database,
                    // then from a generic unknown-combo string. Found names are cached by package
                    // number; the fallback string is not.
                    String tipName = packageNoNameMap.get(item.getPackageNo());
                    // 如果Cache里并没有该套餐的名称，则从购物车或DB里获取
                    if (tipName == null) {
                        // 从购物车暂存中，获取该套餐的信息
                        List<SdkPromotionComboGroup> groups = RamStatic.shoppingCart.comboGroups;
                        if (ListUtil.isNotEmpty(groups)) {
                            for (SdkPromotionComboGroup group : groups) {
                                if (group.getUid() == item.getPackageComboGroupUid()) {
                                    tipName = group.getComboName();
                                    // 缓存到map内
                                    packageNoNameMap.put(item.getPackageNo(), tipName);
                                    break;
                                }
                            }
                        }

                        // 根据packageComboGroupUid从DB中查询到套餐
                        if (tipName == null) {
                            ArrayList<SdkPromotionComboGroup> dbGroups = PromotionComboGroupTable.getInstance().queryGroups("uid=" + item.getPackageComboGroupUid(), null);
                            if (ListUtil.isNotEmpty(dbGroups)) {
                                tipName = dbGroups.get(0).getComboName();
                                packageNoNameMap.put(item.getPackageNo(), tipName);
                            } else {
                                tipName = ManagerApp.getInstance().getString(ResourceIds.StringIds.unknow_combo);
                            }
                        }
                    }

                    // 该item的整个组合总金额
                    BigDecimal allPrice = packageNoBigDecimalMap.get(item.getPackageNo());
                    // Example: a package of 8.00 + 4.00 = 12.00 with a package count of 2 gives
                    // sell price 6.00000 and price 12.00. A zero package count would throw
                    // ArithmeticException.
                    BigDecimal packageCount = item.getPackageCount();
                    TicketItemPackage package0 = TicketItemPackage.createTicketItemPackage(item.getPackageUid(), item.getPackageComboGroupUid(), packageCount);
                    if (allPrice == null) {
                        allPrice = BigDecimal.ZERO;
                    }
                    // 组合售价
                    package0.setSellPrice(allPrice.divide(packageCount, 5, BigDecimal.ROUND_HALF_UP));
                    // 组合总额
                    package0.setPrice(allPrice);
                    package0.setName(tipName);
                    item.setTicketItemPackage(package0);
                }
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Copies the identity, price, amount, quantity and discount fields a ticket item reads from a
     * takeout sub-item; state and attributes are not set here.
     */
    private static Item convertSubItem(ProductOrderItemTakeawaySubItem subItem) {
        Item orderItem = new Item();
        orderItem.setId(subItem.getId());
        orderItem.setOrderId(subItem.getProductOrderId());
        orderItem.setProductName(subItem.getProductName());
        orderItem.setProductUid(subItem.getProductUid());
        orderItem.setProductBarcode(subItem.getProductBarcode());
        orderItem.setComment(subItem.getComment());
        orderItem.setEshopSellPrice(subItem.geteShopSellPrice());
        orderItem.setProductEShopSellPrice(subItem.getProductEShopSellPrice());
        orderItem.setProductBuyPrice(subItem.getProductBuyPrice());
        orderItem.setProductTotalAmount(subItem.getProductTotalAmount());
        orderItem.setProductTotalProfit(subItem.getProductTotalProfit());
        orderItem.setProductQuantity(subItem.getProductQuantity());
        orderItem.setManualDiscount(subItem.getManualDiscount());
        orderItem.setDiscountTypes(subItem.getDiscountTypes());
        return orderItem;
    }

    /**
     * Reads only the first invoice setting row and returns true only when its third-order flag is
     * 1; null, other values or no rows give false.
     */
    public static boolean isThirdPartyInvoiceEnabled() {
        ArrayList<SyncInvoiceUserSetting> invoiceUserSettings = InvoiceUserSettingDao.getInstance().queryUserSettings(null, null);
        if (ListUtil.isNotEmpty(invoiceUserSettings)) {
            Integer enable = invoiceUserSettings.get(0).getThirdOrderInvoiceEnable();
            return enable != null && enable == 1;
        }
        return false;
    }

    /**
     * Stores the extension row through the DAO; findTakeoutOrderExt reads these rows by order
     * number.
     */
    public static void saveTakeoutOrderExt(SdkTakeoutOrderExt sdkTakeoutOrderExt) {
        TakeoutOrderExtDao.INSTANCE.saveOrder(sdkTakeoutOrderExt);
    }

    /**
     * With an extension row, states 8 and 5 are ready once the self-take prepare date has passed,
     * and state 100 once the preparation date has passed. The dates are compared as strings, which
     * orders them by time only when both use the same fixed-width layout. Without a row, or when
     * the needed date is null, pickup orders from one source are ready in states 8 and 5 and not
     * in 100; anything else is ready.
     */
    public static boolean isOrderReady(ProductOrderAndItems order) {
        SdkTakeoutOrderExt takeoutOrderExt = findTakeoutOrderExt(order);
        Integer orderState = order.getState();
        if (takeoutOrderExt != null) {
            SdkWaimaiTimes waimaiTimes = takeoutOrderExt.getWaimaiTimes();
            String nowDate = DateUtil.getNowDateTimeStr();
            AppLog.printLong("waimaiTimes preparationDate = " + waimaiTimes.getPreparationDate()
                    + ", selfTakeAvgPrepareDate = " + waimaiTimes.getSelfTakeAvgPrepareDate() + ", now = " + nowDate);
            if (orderState == 8 || orderState == 5) {
                if (waimaiTimes.getSelfTakeAvgPrepareDate() != null) {
                    return waimaiTimes.getSelfTakeAvgPrepareDate().compareTo(nowDate) <= 0;
                }
            } else if (orderState == 100) {
                if (waimaiTimes.getPreparationDate() != null) {
                    return waimaiTimes.getPreparationDate().compareTo(nowDate) <= 0;
                }
            }
        }

        if (isMeituanPickup(order)) {
            if (orderState == 8 || orderState == 5) {
                return true;
            } else if (orderState == 100) {
                return false;
            }
        }

        return true;
    }

    /**
     * Caches extension rows by order number. Only rows that were found get cached, so an order
     * with no row queries the DAO on each call.
     */
    private static final LruMap<String, SdkTakeoutOrderExt> takeoutExtCache = new LruMap<>(64, true);

    /**
     * Returns the cached row; otherwise caches and returns the first stored row for the order
     * number; otherwise returns null.
     */
    public static SdkTakeoutOrderExt findTakeoutOrderExt(ProductOrderAndItems order) {
        String orderNo = order.getOrderNo();
        SdkTakeoutOrderExt cache = takeoutExtCache.get(orderNo);
        if (cache == null) {
            List<SdkTakeoutOrderExt> sdkTakeoutOrderExtList = TakeoutOrderExtDao.INSTANCE.queryOrders("orderNo=?", new String[]{orderNo});
            if (ListUtil.isNotEmpty(sdkTakeoutOrderExtList)) {
                SdkTakeoutOrderExt takeoutOrderExt = sdkTakeoutOrderExtList.get(0);
                takeoutExtCache.put(orderNo, takeoutOrderExt);
                return takeoutOrderExt;
            }
        }
        return cache;
    }

    /**
     * True for delivery type 0 orders from one fixed takeout source; the delivery type is unboxed,
     * so it must be non-null.
     */
    public static boolean isMeituanPickup(ProductOrderAndItems order) {
        return order.getDeliveryType() == 0 && "MEITUAN_WAIMAI".equals(order.getOrderSource());
    }

    /**
     * Builds the source label that starts each ticket remark. Eight source names are read up
     * front. Known sources format their name into the takeout_order_from string, the mini-app
     * source gives an empty string, wholesale has its own string, and anything else uses the
     * self-run name.
     */
    public static String getOrderSourceRemark(String orderSource) {
        Context context = ManagerApp.getInstance();
        String name0 = context.getResources().getString(ResourceIds.StringIds.order_source_ziying);
        String name1 = context.getResources().getString(ResourceIds.StringIds.order_source_ele);
        String name2 = context.getResources().getString(ResourceIds.StringIds.order_source_meituan);
        String name3 = context.getResources().getString(ResourceIds.StringIds.order_source_baidu);
        String name4 = context.getResources().getString(ResourceIds.StringIds.order_source_koubei);
        String name5 = context.getResources().getString(ResourceIds.StringIds.order_source_eleBe);
        String name6 = context.getResources().getString(ResourceIds.StringIds.order_source_ziying_platform);
        String name7 = context.getResources().getString(ResourceIds.StringIds.order_source_douyin);
        if ("BAIDU_WAIMAI".equals(orderSource)) {// 百度
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name3);
        } else if ("MEITUAN_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name2);
        } else if ("ELEME_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name1);
        } else if ("ZIYING_MINIAPP".equals(orderSource)) {
            return "";
        } else if ("ZIYING_WHOLESALE".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_from_whole);
        } else if ("KOUBEI_WAIMAI".equals(orderSource)) {// 口碑
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name4);
        } else if ("ELEBE_WAIMAI".equals(orderSource)) {// 饿百 零售
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name5);
        } else if ("ZIYING_PLATFORM".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name6);
        } else if ("DOUYIN_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name7);
        } else {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.takeout_order_from, name0);
        }
    }

    /**
     * Returns the bare localized source name; unknown or null sources get the self-run name.
     */
    public static String getOrderSourceName(String orderSource) {
        if ("BAIDU_WAIMAI".equals(orderSource)) {// 百度
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_baidu);
        } else if ("MEITUAN_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_meituan);
        } else if ("ELEME_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_ele);
        } else if ("KOUBEI_WAIMAI".equals(orderSource)) {// 口碑
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_koubei);
        } else if ("ELEBE_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_eleBe);
        } else if ("ZIYING_PLATFORM".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_ziying_platform);
        } else if ("DOUYIN_WAIMAI".equals(orderSource)) {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_douyin);
        } else {
            return ManagerApp.getInstance().getString(ResourceIds.StringIds.order_source_ziying);
        }
    }

    /**
     * Converts item attributes into SdkProductAttribute, grouping them first when group is true,
     * with the original value set equal to the value. Each comma-separated part of the item
     * comment is then added as a name-only attribute with value "0", so a comment "a,b" adds two.
     */
    private static List<SdkProductAttribute> buildProductAttributes(Item item, boolean group) {
        List<ItemAttribute> attributes = item.getAttributes();
        List<SdkProductAttribute> sdkProductAttributes = new ArrayList<>();
        if (ListUtil.isNotEmpty(attributes)) {
            if (group) {
                attributes = CommonUtilKt.groupAttributes(attributes);
            }
            for (ItemAttribute a : attributes) {
                SdkProductAttribute sdkAttribute = new SdkProductAttribute();
                sdkAttribute.setUid(a.getProductAttributeUid());
                sdkAttribute.setAttributeGroup(a.getAttributeGroup());
                sdkAttribute.setAttributeName(a.getAttributeName());
                sdkAttribute.setAttributeValue(a.getAttributeValue());
                sdkAttribute.setOriginalAttributeValue(a.getAttributeValue());
                sdkAttribute.setSelectedQty(a.getSelectedQty());
                sdkAttribute.setAttributeCode(a.getAttributeCode());
                sdkAttribute.setAttributeOriginalValue(a.getAttributeOriginalValue());
                sdkProductAttributes.add(sdkAttribute);
            }
        }

        String comment = item.getComment();
        if (!TextUtils.isEmpty(comment)) {
            String[] split = comment.split(",");
            for (int i = 0; i < split.length; i++) {
                SdkProductAttribute a = new SdkProductAttribute();
                a.setAttributeName(split[i]);
                a.setAttributeValue("0");
                a.setOriginalAttributeValue("0");
                sdkProductAttributes.add(a);
            }
        }
        return sdkProductAttributes;
    }

    /**
     * Applies a server order update to the stored local order. Packages are saved first. Weight
     * refunds then reset item amounts from the server items, quantity refunds scale amounts down
     * or mark items refunded, the package fee and refund logs are refreshed, and the result is
     * stored. In state 100, fully refunded items go to kitchen checkout. Returns the updated
     * order, or null when the info, its order or the stored order is absent.
     */
    public static ProductOrderAndItems buildOrderFromInfo(ProductOrderInfo info) {
        // 处理Package
        if (info != null) {
            // Packages are saved even when the stored order turns out to be absent.
            List<SdkProductOrderPackage> souces = info.getProductOrderPackageList();
            if (ListUtil.isNotEmpty(souces)) {
                for (SdkProductOrderPackage spop : souces) {
                    ProductOrderPackageDao.INSTANCE.save(spop);
                }
            }
        }

        if (info != null && info.getProductOrder() != null) {
            ProductOrderAndItems order = TakeoutOrderDao.getInstance().getOrderById(info.getProductOrder().getId());
            List<Item> queryOrderItems = new ArrayList<>(); // 用于存储需要打印小票的item
            if (order != null) {
                WeightRefundRequest request = info.getWeightRefundRequest();
                // Only approved requests (state 3) change amounts.
                boolean isWeightRefundApproved = request != null && request.getState() == 3;
                List<ProductOrderWeightRefundRequestItemList> itemRefunds = info.getProductOrderWeightRefundRequestItemList();
                List<Item> refundOrderItems = info.getProductOrderItemList();
                List<Item> queryOrderItems0 = order.getOrderItems();

                // 处理退差价
                if (isWeightRefundApproved && ListUtil.isNotEmpty(itemRefunds)) {
                    // For each refund entry, both the stored item and the server item must exist.
                    // The new amount is the server amount minus the refund, so 20.00 − 5.00 gives
                    // 15.00, and profit drops by the same amount. Sell prices scale by 15.00 /
                    // 20.00 = 0.750000000. A zero server amount would throw ArithmeticException.
                    BigDecimal refundAmountSum = BigDecimal.ZERO;
                    for (ProductOrderWeightRefundRequestItemList itemRefund : itemRefunds) {
                        long productOrderItemId = itemRefund.getProductOrderItemId();
                        Item targetItem = null;
                        for (Item item : queryOrderItems0) {
                            if (item.getId().longValue() == productOrderItemId) {
                                targetItem = item;
                                break;
                            }
                        }
                        if (targetItem != null) {
                            Item refundItem = null;
                            for (Item refundOrderItem : refundOrderItems) {
                                if (refundOrderItem.getId().longValue() == productOrderItemId) {
                                    refundItem = refundOrderItem;
                                    break;
                                }
                            }

                            if (refundItem != null) {
                                BigDecimal oldAmount = refundItem.getProductTotalAmount();
                                BigDecimal refundAmount = itemRefund.getRefundTotalAmount();
                                BigDecimal newAmount = oldAmount.subtract(refundAmount);
                                BigDecimal newProfit = refundItem.getProductTotalProfit().subtract(refundAmount);
                                BigDecimal refundRate = newAmount.divide(oldAmount, 9, RoundingMode.HALF_UP);

                                targetItem.setProductTotalAmount(newAmount);
                                targetItem.setProductTotalProfit(newProfit);
                                targetItem.setProductSellPrice(refundItem.getProductSellPrice().multiply(refundRate));
                                BigDecimal eshopSellPrice = refundItem.getEshopSellPrice();
                                if (eshopSellPrice != null) {
                                    targetItem.setEshopSellPrice(eshopSellPrice.multiply(refundRate));
                                }
                                targetItem.setProductQuantity(refundItem.getProductQuantity());
                                refundAmountSum = refundAmountSum.add(refundAmount);
                            }
                        }
                    }
                    // The order totals become the server totals minus the summed refunds, not the
                    // local totals.
                    Productorder productorder = info.getProductOrder();
                    order.setTotalAmount(productorder.getTotalAmount().subtract(refundAmountSum));
                    order.setTotalProfit(productorder.getTotalProfit().subtract(refundAmountSum));
                }

                // 处理退量
                for (Item refundItem : refundOrderItems) {
                    // Items are matched by the intValue of their ids. The remaining quantity is
                    // the server quantity minus the refunded one. If it is positive, amount and
                    // profit are scaled per unit, so 30.00 over 3 with 1 refunded gives 20.00, and
                    // the state is reset to 0; otherwise the server's item state is taken.
                    for (Item orderItem : queryOrderItems0) {
                        if (refundItem.getId().intValue() == orderItem.getId().intValue()) {
                            BigDecimal newQuantity = refundItem.getProductQuantity().subtract(refundItem.getRefundQuantity());
                            orderItem.setRefundQuantity(refundItem.getRefundQuantity());
                            if (newQuantity.signum() > 0) {
                                orderItem.setProductTotalAmount(orderItem.getProductTotalAmount().divide(orderItem.getProductQuantity(), 9, RoundingMode.HALF_UP).multiply(newQuantity));
                                orderItem.setProductTotalProfit(orderItem.getProductTotalProfit().divide(orderItem.getProductQuantity(), 9, RoundingMode.HALF_UP).multiply(newQuantity));
                                orderItem.setProductQuantity(newQuantity);
                                orderItem.setState(0);
                            } else {
                                // 全部退量后，整个item退
                                orderItem.setState(refundItem.getState());
                            }
                            // Items that end in state 2 are collected for the kitchen print below.
                            if (orderItem.getState() == 2) {
                                queryOrderItems.add(orderItem);
                            }
                            break;
                        }
                    }
                }

                // The package fee is recomputed from the stored package rows, so the packages
                // saved above are included.
                List<SdkProductOrderPackage> sdkProductOrderPackages = ProductOrderPackageDao.INSTANCE.query("orderNo=?", new String[]{order.getOrderNo()});
                if (!sdkProductOrderPackages.isEmpty()) {
                    BigDecimal packageFee = ProductOrderPackageDao.INSTANCE.sumPackageFee(order.getOrderNo());
                    order.setPackageFee(packageFee);
                }

                List<ProductOrderPayInfoRefundLog> refundLogList = info.getProductOrderPayInfoRefundLogList();
                if (ListUtil.isNotEmpty(refundLogList)) {
                    order.setProductOrderPayInfoRefundLogList(refundLogList);
                }

                // Persists the items, refund logs, package fee and refund request data onto the
                // stored order by id.
                TakeoutOrderDao.getInstance().updateWeightRefund(order.getId().longValue(), order.getOrderItems(),
                        order.getProductOrderPayInfoRefundLogList(), order.getPackageFee(), info.getWeightRefundRequest(),
                        info.getProductOrderWeightRefundRequestItemList(),
                        info.getProductOrderPayInfoWeightRefundLogList());

                // In order state 100, a deepCopy of the order, with its item list replaced by only
                // the state-2 items, goes to checkout in mode 1.
                if (ListUtil.isNotEmpty(queryOrderItems) && order.getState().intValue() == 100) {
                    ProductOrderAndItems orderFilter = GuiderUtil.deepCopy(order);
                    orderFilter.setOrderItems(queryOrderItems);
                    checkoutWebOrderWithType(orderFilter, 1);
                }
            }

            // The returned order carries the server's refund request and refund lists.
            if (order != null) {
                order.setWeightRefundRequest(info.getWeightRefundRequest());
                order.setProductOrderWeightRefundRequestItemList(info.getProductOrderWeightRefundRequestItemList());
                order.setProductOrderPayInfoWeightRefundLogList(info.getProductOrderPayInfoWeightRefundLogList());
            }
            return order;
        }
        return null;
    }

    /**
     * Assigns stock batches to each item when batch tracking is on and the product has
     * traceability codes. Enabled batches with positive stock are taken in query order until the
     * quantity is covered, so a need of 5 from batches of 3 and 4 uses 3 and then 2. When total
     * stock is below the need, the item gets no batches.
     */
    public static void assignProductBatches(ProductOrderAndItems order) {

        if (!AppSettings.productBatchEnabled) {
            // 没开启批次不适用
            return;
        }

        List<Item> items = order.getOrderItems();
        for (Item item : items) {
            List<SdkProductBatch> productBatches = null;

            Long productUid = item.getProductUid();
            boolean isTraceabilityCodeEnabled = ProductCommonAttributeDao.getInstance().isTraceabilityCodeEnabled(productUid);
            if (isTraceabilityCodeEnabled) {
                productBatches = ProductBatchDao.getInstance().queryBatches("productUid=? and enabled=? and currentStock>?", new String[]{"" + productUid, "1", "0"});
            } else {
                continue;
            }

            if (!ListUtil.isNotEmpty(productBatches)) {
                continue;
            }

            BigDecimal totalStock = BigDecimal.ZERO;
            for (SdkProductBatch productBatch : productBatches) {
                totalStock = totalStock.add(productBatch.getProductBatch().getCurrentStock());
            }
            BigDecimal needQty = item.getProductQuantity();
            if (totalStock.compareTo(needQty) >= 0) {
                List<SdkProductBatch> usedBatches = new ArrayList<>();
                for (SdkProductBatch productBatch : productBatches) {
                    BigDecimal currentStock = productBatch.getProductBatch().getCurrentStock();
                    if (currentStock.compareTo(BigDecimal.ZERO) <= 0) continue;
                    BigDecimal diff = needQty.subtract(currentStock);
                    if (diff.compareTo(BigDecimal.ZERO) <= 0) {

                        // setQty changes the batch objects returned by the query, and those
                        // objects become the item's batches.
                        productBatch.setQty(needQty);
                        usedBatches.add(productBatch);
                        break;
                    } else {
                        productBatch.setQty(currentStock);
                        usedBatches.add(productBatch);
                    }
                    needQty = diff;
                }
                item.setProductBatches(usedBatches);
            }
        }
    }

    /**
     * Turns pay infos into card costs. A positive shopping card uid adds a shopping card cost with
     * the ticket uid and pay amount. The prepaid card code adds a prepaid cost with the balance
     * and the ticket sn, which is empty for print-only tickets. Each list is set only when it has
     * entries.
     */
    private static void attachCardCosts(Ticket ticket, List<OrderPayInfo> payInfos) {
        if (ListUtil.isNotEmpty(payInfos)) {
            List<ShoppingCardCost> shoppingCardCosts = new ArrayList<>();
            List<PrepaidCardCost> prepaidCardCosts = new ArrayList<>();
            for (OrderPayInfo payInfo : payInfos) {
                if (payInfo.getShoppingCardUid() > 0L) {
                    ShoppingCardCost cost = new ShoppingCardCost();
                    cost.setUid(payInfo.getShoppingCardUid());
                    cost.setTicketUid(ticket.getSdkTicket().getUid());
                    cost.setAmount(payInfo.getPayAmount());
                    shoppingCardCosts.add(cost);
                }
                if (payInfo.getPayMethodCode() == SdkCustomerPayMethod.CODE_PREPAID_CARD) {
                    PrepaidCardCost cost = new PrepaidCardCost();
                    cost.setUid(payInfo.getPrePayCardUid());
                    cost.setAmount(payInfo.getPayAmount());
                    cost.setBalance(payInfo.getAfterPayBalance());
                    cost.setSn(ticket.getSdkTicket().getSn());
                    prepaidCardCosts.add(cost);
                }
            }
            if (shoppingCardCosts.size() > 0) {
                ticket.setShoppingCardCostList(shoppingCardCosts);
            }
            if (prepaidCardCosts.size() > 0) {
                ticket.setPrepaidCardCostList(prepaidCardCosts);
            }
        }
    }

    /**
     * Stamps each subsidy of each pay info with the ticket uid and pay time, which changes the
     * order's own subsidy objects, then sets the list. When pay infos are present, the list is set
     * even if it is empty.
     */
    private static void attachSubsidies(Ticket ticket, ProductOrderAndItems order) {
        if (ListUtil.isNotEmpty(order.getOrderPayinfos())) {
            List<SubsidyAmount> subsidyAmounts = new ArrayList<>();
            for (OrderPayInfo payInfo : order.getOrderPayinfos()) {
                if (ListUtil.isNotEmpty(payInfo.getSubsidys())) {
                    for (SubsidyAmount subsidyAmount : payInfo.getSubsidys()) {
                        subsidyAmount.setTicketUid(ticket.getSdkTicket().getUid());
                        subsidyAmount.setSubsidyDateTime(payInfo.getDatetime());
                        subsidyAmounts.add(subsidyAmount);
                    }
                }
            }
            ticket.setSubsidyAmoutList(subsidyAmounts);
        }
    }

    /**
     * Returns the pass product uid of the first cart product with this product uid, or 0 when
     * nothing matches or the cart is empty.
     */
    public static long getPromotionPassProductUid(long productUid) {
        if (RamStatic.shoppingCart != null && ListUtil.isNotEmpty(RamStatic.shoppingCart.productList)) {
            for (Product product : RamStatic.shoppingCart.productList) {
                if (product.getSdkProduct().getUid() == productUid) {
                    return product.getPromotionPassProductUid();
                }
            }
            return 0L;
        }
        return 0L;
    }

    /**
     * Returns a refund remark only for an approved request (state 3) whose remark does not already
     * contain the marker; the amount is written with toPlainString, for example 3.50.
     */
    private static String buildRefundRemark(WeightRefundRequest request, String remark) {
        if (request != null && request.getState() == 3 && (remark == null || !remark.contains("退差价: "))) {
            return "退差价: " + request.getRefundAmount().toPlainString();
        }
        return null;
    }

    /**
     * Decides whether a reservation order is close enough to print. An ahead time of 0 or less, or
     * no reservation or delivery time, gives true. Otherwise the reservation time is used in
     * preference to the delivery time, and the order is due when less than the ahead time remains.
     * With 30 minutes ahead, 20 minutes left is 1,200,000 ms < 1,800,000 ms, so true; a time
     * already past is negative and also gives true.
     */
    public static boolean isReservationDue(ProductOrderAndItems order) {
        if (AppSettings.reservationPrintAheadMinutes <= 0) {
            return true;
        }
        boolean hasReservationTime = order.getReservationTime() != null || order.getDeliveryTime() != null;
        if (hasReservationTime) {
            long reservationMs = AppSettings.reservationPrintAheadMinutes * 60 * 1000L;

            if (order.getReservationTime() != null) {
                long time = order.getReservationTime().getTime() - System.currentTimeMillis();
                return time < reservationMs;
            } else if (order.getDeliveryTime() != null) {
                long time = order.getDeliveryTime().getTime() - System.currentTimeMillis();
                return time < reservationMs;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Tests the source as a substring of the configured combo-source text; an empty setting gives
     * false.
     */
    public static boolean isSourceEnabled(String source) {
        String customCombo = SettingPrefs.getTakeOutPrintComboSources();
        if (TextUtils.isEmpty(customCombo)) {
            return false;
        }
        return customCombo.contains(source);
    }

    /**
     * Three takeout sources use the prefix from the type-2 brand rule, or a fixed one-letter
     * default when the rule or its prefix is empty. One source always uses a fixed letter. Other
     * sources and a null source get an empty prefix.
     */
    public static String getOrderPrefix(String orderSource, String orderNo) {
        String prefix = "";
        if (!StringUtil.isStringNotNull(orderSource)) {
            return prefix;
        }
        SyncUserBrandNoRule rule = UserBrandNoRuleTable.getInstance().getRuleType2();
        switch (orderSource) {
            case "MEITUAN_WAIMAI": {
                prefix = rule == null || TextUtils.isEmpty(rule.getMeituanPrefix()) ? "M" : rule.getMeituanPrefix();
                break;
            }
            case "ELEME_WAIMAI": {
                prefix = rule == null || TextUtils.isEmpty(rule.getElemePrefix()) ? "E" : rule.getElemePrefix();
                break;
            }
            case "KOUBEI_WAIMAI": {
                prefix = "K";
                break;
            }
            case "DOUYIN_WAIMAI": {
                prefix = rule == null || TextUtils.isEmpty(rule.getDouyinPrefix()) ? "D" : rule.getDouyinPrefix();
                break;
            }
        }

        return prefix;
    }

    /**
     * Takeout sources get their prefix in front of the web order number; other sources return it
     * unchanged.
     */
    public static String getOrderNoWithPrefix(String orderSource, String webOrderNo) {
        if (isTakeoutOrder(orderSource)) {
            String prefix = getOrderPrefix(orderSource, webOrderNo);
            return prefix + webOrderNo;
        }
        return webOrderNo;
    }

    /**
     * Builds the number shown on tickets, and a null day sequence gives "0". Restaurant and tea
     * modes use the configured prefix when keepSkylineNo is set, "P" or the configured prefix when
     * there is no order number, and otherwise the source prefix of the stored order. Other modes
     * use the configured prefix. An empty result becomes "0". Example: source prefix M and day
     * sequence 12 give M12.
     */
    public static String getTicketOrderNo(String daySeq, String orderNo, boolean keepSkylineNo) {
        if (daySeq == null) {
            return "0";
        }

        String pref;

        if (IndustryChecks.isRestaurant()
                || IndustryChecks.isRestaurantMode()
                || IndustryChecks.isTeaDrink()) {
            if (keepSkylineNo) {
                pref = AppSettings.orderNoPrefix + daySeq;
            } else {
                if (StringUtil.isBlank(orderNo)) {
                    if (StringUtil.isBlank(AppSettings.orderNoPrefix)) {
                        pref = "P" + daySeq;
                    } else {
                        pref = AppSettings.orderNoPrefix + daySeq;
                    }
                } else {
                    // The stored order's source and day sequence are read by order number; only
                    // the source affects the prefix.
                    String[] orderSource_daySeq = TakeoutOrderDao.getInstance().getOrderSourceAndDaySeq(orderNo);
                    String orderSource = orderSource_daySeq[0];
                    String daySeq_ = orderSource_daySeq[1];
                    String prefix = getOrderPrefix(orderSource, daySeq_);
                    pref = prefix + daySeq;
                }
            }
        } else {
            pref = AppSettings.orderNoPrefix + daySeq;
        }

        return TextUtils.isEmpty(pref) ? "0" : pref;
    }

    /**
     * Enqueues a request for the full order info on the app request queue, tagged with id, and
     * returns that request to the caller.
     */
    public static ApiRequest2<ProductOrderInfo> queryProductOrderInfo(String id, String orderNo) {
        String url = ApiUrls.buildUrl(ApiUrls.orderServiceUrl, "orderService/queryProductOrderInfoForClient");
        Map<String, String> params = new HashMap<>(ApiUrls.commonParams);
        params.put("orderNo", orderNo);
        ApiRequest2<ProductOrderInfo> ar = new ApiRequest2<>(url, params, ProductOrderInfo.class, id);
        ManagerApp.getRequestQueue().add(ar);
        return ar;
    }
}
