package cn.valririo.www.hangorder;

import android.content.Context;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.discount.DiscountSession;
import cn.garravan.valririo.checkout.vo.BasketItem;
import cn.garravan.valririo.checkout.vo.DiscountType;
import cn.garravan.valririo.sync.entity.SyncCate;
import cn.garravan.valririo.sync.entity.SyncProductUnit;
import cn.garravan.valririo.sync.entity.SyncUserPrinter;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.BasketCalculator;
import cn.valririo.www.basket.CheckoutCart;
import cn.valririo.www.basket.PromotionMatch;
import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.basket.ShoppingCart;
import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.db.CashierDao;
import cn.valririo.www.db.CateDao;
import cn.valririo.www.db.CaseProductItemDao;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.GuiderDao;
import cn.valririo.www.db.HangOrderDao2;
import cn.valririo.www.db.HangOrderItemDao2;
import cn.valririo.www.db.ProductAttrDao;
import cn.valririo.www.db.ProductImageDao;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.db.ProductUnitDao;
import cn.valririo.www.db.PromotionComboGroupTable;
import cn.valririo.www.db.RestaurantAreaDb;
import cn.valririo.www.db.TakeoutOrderDao;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.GroupProduct;
import cn.valririo.www.mo.HangJob;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.HangTicket;
import cn.valririo.www.mo.KitchenOrder;
import cn.valririo.www.mo.LocalUserPrinter;
import cn.valririo.www.mo.MaterialRecipe;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkKitchenProductItem;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.SocketHangOrder;
import cn.valririo.www.mo.SocketHangOrderItem;
import cn.valririo.www.mo.SocketHangReceiptRespond;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.HangEvent;
import cn.valririo.www.pendingorder.StockOccupation;
import cn.valririo.www.printer.TicketPrintDispatcher;
import cn.valririo.www.print.receipt.TableReceiptRouter;
import cn.valririo.www.print.receipt.TableTransferPrintTemplate;
import cn.valririo.www.res.R;
import cn.valririo.www.service.hang.HangSocketClient;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.util.CommonUtilKt;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.CustomerPromotionInfo;
import cn.valririo.www.vo.HangPaymentInfo;
import cn.valririo.www.vo.SdkCaseProductItem;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkCustomerCategory;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProduct;
import cn.valririo.www.vo.SdkProductAttribute;
import cn.valririo.www.vo.SdkProductAttribute4Hang;
import cn.valririo.www.vo.SdkPromotionComboGroup;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.TableInputConfigVo;
import cn.valririo.www.vo.TicketItemPackage;
import cn.valririo.www.vo.web_order.ProductOrderAndItems;

import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class ManagerHangReceipt {

    /**
     * DAO for hang receipt header rows; item rows are written through HangOrderItemDao2 or deleted
     * directly from the hangOrderItem table, so a change to how receipts are stored has to keep
     * both kinds of rows in step.
     */
    private static HangOrderDao2 receiptDao = HangOrderDao2.getInstance();

    private static final Gson gson = GsonHelper.getGson();

    private static HangReceipt cachedReceipt = null;

    /**
     * Registers a newly built receipt: it is inserted, becomes the only member of a new sameId
     * group, is attached to the tables it names, and is appended to RamStatic.hangReceipts and the
     * operation log. fillTableShowName has to run first, because it numbers the show name from the
     * sameIds already on the table; after the tableUidMap update below the count would include
     * this receipt and the number would be one too high.
     */
    public static void addHangReceipt(HangReceipt hangReceipt) {
        // 单桌台时自动生成挂单显示名
        fillTableShowName(hangReceipt);

        // The appointment comes from the global cart state, not from the receipt argument, so the
        // receipt is linked to whatever appointment the local cart holds at the moment of the
        // call.
        if(RamStatic.shoppingCart.cartState.appointment != null) {
            hangReceipt.setAppointmentUid(RamStatic.shoppingCart.cartState.appointment.getUid());
        }
        // The header row is inserted before any area check, so it is stored even when the early
        // return below leaves RamStatic.hangReceipts without this receipt.
        receiptDao.insert(hangReceipt);

        List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();
        int addCnt = hangReceipt.getCnt();
        String datetime = hangReceipt.getDatetime();
        long sameId = hangReceipt.getSameId();

        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            List<HangReceipt> hangReceipts = new ArrayList<>();
            hangReceipts.add(hangReceipt);
            // A put here opens a fresh group holding only this receipt; a sameId already in the
            // map would have its list replaced, which is why appending to an existing group goes
            // through refreshSameIdReceipts, which adds to the list instead.
            RamStatic.sameIdMap.put(sameId, hangReceipts);

            if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
                SdkRestaurantTable sdkRestaurantTable = sdkRestaurantTables.get(0);
                // Tables of one hang share a single sameIds list: the first time the first table
                // appears, one list is created and put under every table's uid, so later appends
                // through any of them are seen by all. When the first table already has a list,
                // the sameId is appended to it and no entry is made for the other tables.
                List<Long> sameIds = RamStatic.tableUidMap.get(sdkRestaurantTable.getUid());
                if (sameIds == null) {
                    sameIds = new ArrayList<>();
                    sameIds.add(sameId);

                    for (SdkRestaurantTable restaurantTable : sdkRestaurantTables) {
                        RamStatic.tableUidMap.put(restaurantTable.getUid(), sameIds);
                    }
                } else {
                    sameIds.add(sameId);
                }


                // The area is found by the first table's area uid; if it is not among the loaded
                // areas the method returns before updating the tables, RamStatic.hangReceipts and
                // the log.
                SdkRestaurantArea sdkRestaurantArea = null;
                for (SdkRestaurantArea ra : RamStatic.sdkRestaurantAreas) {
                    if (ra.getUid() == sdkRestaurantTable.getRestaurantAreaUid()) {
                        sdkRestaurantArea = ra;
                        break;
                    }
                }
                if (sdkRestaurantArea == null) {
                    return;
                }

                List<SdkRestaurantTable> sdkRestaurantTables2 = sdkRestaurantArea.getSdkRestaurantTables();
                // Single table: showState 0 becomes 1 and takes this receipt's cnt, amount and
                // show name; 1 becomes 2 and 2 stays 2, both adding cnt and amount to what the
                // table already shows. Example: a table at state 1 with cnt 2 and amount 50
                // receiving a receipt with cnt 3 and amount 30 ends at state 2, cnt 5, amount 80.
                // The table's own sameId field gets a new uid each time, not the receipt's sameId;
                // other showState values change only serviceState.
                if (sdkRestaurantTables.size() == 1) {
                    for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {

                        if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                            if (restaurantTable.getShowState() == 0) {
                                restaurantTable.setShowState(1);
                                restaurantTable.setCnt(addCnt);
                                restaurantTable.setAmount(hangReceipt.getAmount());
                                restaurantTable.setDatetime(datetime);
                                restaurantTable.setSameId(DecimalUtil.newUid());
                                restaurantTable.setShowName(hangReceipt.getShowName());
                            } else if (restaurantTable.getShowState() == 1) {
                                restaurantTable.setShowState(2);
                                restaurantTable.setCnt(addCnt + restaurantTable.getCnt());
                                restaurantTable.setAmount(hangReceipt.getAmount().add(restaurantTable.getAmount()));
                                restaurantTable.setDatetime(datetime);
                                restaurantTable.setSameId(DecimalUtil.newUid());
                            } else if (restaurantTable.getShowState() == 2) {
                                restaurantTable.setCnt(addCnt + restaurantTable.getCnt());
                                restaurantTable.setAmount(hangReceipt.getAmount().add(restaurantTable.getAmount()));
                                restaurantTable.setDatetime(datetime);
                                restaurantTable.setSameId(DecimalUtil.newUid());
                            }

                            // serviceState 2 is set on the matched table whatever its showState
                            // was.
                            restaurantTable.setServiceState(2);
                            break;
                        }
                    }
                } else {
                    // 多桌台
                    for (SdkRestaurantTable sdkRestaurantTable1 : sdkRestaurantTables) {
                        // Combined tables: each table of the hang is set to showState 3 and adds
                        // this receipt's cnt, but its amount is replaced by this receipt's amount
                        // rather than added. The first table of the receipt's list is the host,
                        // with isHost true and an empty combineMsg; the others carry the host
                        // table's name in combineMsg.
                        for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {

                            if (restaurantTable.getUid() == sdkRestaurantTable1.getUid()) {
                                restaurantTable.setShowState(3);
                                restaurantTable.setCnt(restaurantTable.getCnt() + addCnt);
                                restaurantTable.setAmount(hangReceipt.getAmount());
                                restaurantTable.setDatetime(datetime);

                                boolean isHost = (sdkRestaurantTable.getUid() == restaurantTable.getUid()) ? true : false;
                                restaurantTable.setIsHost(isHost);
                                restaurantTable.setCombineMsg(isHost ? "" : sdkRestaurantTable.getName());

                                restaurantTable.setServiceState(2);

                                break;
                            }
                        }
                    }
                }
            }
        }

        RamStatic.hangReceipts.add(hangReceipt);

        HangOrderLogger.saveHangReceiptIfAbsent(hangReceipt);
    }

    /**
     * 本机桌台挂单
     */
    public static void hangTableOrder(String connectedSymbol, CheckoutCart checkoutCart, List<SdkRestaurantTable> sdkRestaurantTables, TableInputConfigVo tableInputConfigVo) {
        // Saves a hang made on this device. The people count from the dialog is written into the
        // cart before building, because buildHangReceipt copies checkoutCart.cnt into the receipt.
        // The steps then run build, register, print, sync and stock occupation in that order, so
        // printing and syncing both see the show name that addHangReceipt fills in.
        checkoutCart.cnt = tableInputConfigVo.getPeopleCnt();
        List<Product> products = checkoutCart.resultPlus;

        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            checkoutCart.sdkRestaurantTables = sdkRestaurantTables;

            // 添加桌台费商品
            if (!tableInputConfigVo.isSelfOrder() && findSeatFeeProduct(products) == null) {
                // A seat fee product is added only for table hangs that are not self orders and
                // whose cart has none yet (matched by the fixed seat fee product uid), so
                // re-hanging a cart does not charge twice. createSeatFeeProduct returns null
                // outside the industries it checks or for a zero fee or people count. Example: a
                // fee of 5 for 4 people adds a product of qty 4 and amount 20, and the cart amount
                // rises by 20.
                Product seatFeeProduct = createSeatFeeProduct(sdkRestaurantTables.get(0), tableInputConfigVo.getPeopleCnt(), tableInputConfigVo.getSeatFee());
                if (seatFeeProduct != null) {
                    products.add(seatFeeProduct);
                    checkoutCart.amount = checkoutCart.amount.add(seatFeeProduct.getAmount());
                }
            }
        }

        // Two fresh uids serve as receipt uid and sameId, so this hang always opens a new group;
        // oldReceipt is null, so status is 10 with flag 5 when waiting and 0 with flag 0
        // otherwise.
        HangReceipt hangReceipt = buildHangReceipt(DecimalUtil.newUid(), DecimalUtil.newUid(), checkoutCart, connectedSymbol, tableInputConfigVo.isWait(), null);
        addHangReceipt(hangReceipt);
        // Kitchen printing follows the dialog's print option; the call is not a reprint, not a
        // self order, and allows the table receipt.
        printHangReceipt(hangReceipt, false, false, tableInputConfigVo.isPrint(), true);
        HangOrderSync.saveHangOrder(hangReceipt, "ManagerHangReceipt-saveHangOrder");

        // 非自助点餐订单占用库存
        if (hangReceipt.getSelfServiceOrderId() == 0) {
            // Stock is held for all products of the receipt under its sameId and uid as strings,
            // only when the receipt carries no self-service order id.
            StockOccupation.occupyStock(hangReceipt.getSameId() + "", hangReceipt.getUid() + "", 0, 100, hangReceipt.getProducts());
        }
    }

    /**
     * Builds an unsaved receipt from the cart. Products are stamped in place: each gets a hang
     * item uid if it has none and the new receipt uid, so the cart's own Product objects change
     * too. With oldReceipt (appending to an existing hang) tables, sameId, people count, flag and
     * show name come from it, status is 9 and the sameId argument is ignored; the cart's tables
     * and cnt are overwritten with the old receipt's values as a side effect. Without it,
     * waitState gives flag 5 and status 10, otherwise both are 0.
     */
    public static HangReceipt buildHangReceipt(long hangUid, long sameId, CheckoutCart checkoutCart, String markNO, boolean waitState, HangReceipt oldReceipt) {
        List<Product> productResult = checkoutCart.resultPlus;
        SdkCustomer sdkCustomer = checkoutCart.loginMember;

        List<Product> products = new ArrayList<>();
        for (Product p : productResult) {
            if (p.getHangItemUid() == 0) {
                p.setHangItemUid(DecimalUtil.newUid());
            }

            p.setHangReceiptUid(hangUid);
            // Only when appending does the current cart guider replace each product's guiders; a
            // new hang keeps whatever guiders the products already carry.
            if (oldReceipt != null && checkoutCart.guider != null) {
                List<SdkGuider> sdkGuiders = new ArrayList<>(1);
                // 恢复挂单时，以当前导购员替换商品原有导购员
                sdkGuiders.add(checkoutCart.guider);
                p.setSdkGuiders(sdkGuiders);
            }
            products.add(p);
        }

        String datetime = DateUtil.getNowDateTimeStr();

        String showName = "";
        int status = 0;
        Integer flag = 0;
        if (oldReceipt != null) {
            checkoutCart.sdkRestaurantTables = oldReceipt.getSdkRestaurantTables();
            sameId = oldReceipt.getSameId();
            checkoutCart.cnt = oldReceipt.getCnt();
            flag = oldReceipt.getFlag();
            showName = oldReceipt.getShowName();
            status = 9;
        } else {
            if (waitState) {
                flag = 5;
                status = 10;
            }
        }

        HangReceipt hangReceipt = new HangReceipt(hangUid, datetime, markNO, products, sdkCustomer, checkoutCart.sdkRestaurantTables);
        hangReceipt.setAmount(checkoutCart.amount);
        hangReceipt.setCnt(checkoutCart.cnt);
        hangReceipt.setSameId(sameId);
        hangReceipt.setSdkRestaurantTables(checkoutCart.sdkRestaurantTables);
        // Without a logged-in cashier the receipt keeps its default cashier uid.
        if (RamStatic.cashierData.getLoginCashier() != null) {
            hangReceipt.setCashierUid(RamStatic.cashierData.getLoginCashier().getUid());
        }

        hangReceipt.setRemark(checkoutCart.remark);
        hangReceipt.setSdkGuider(checkoutCart.guider);
        if (checkoutCart.discountResult != null) {
            hangReceipt.setTaxFee(checkoutCart.discountResult.getTaxFee());
            hangReceipt.setServiceFee(checkoutCart.discountResult.getServiceFee());
            hangReceipt.setCustomerRewardPoint(checkoutCart.discountResult.getCustomerRewardPoint());
        }

        // 呼叫名
        if (!TextUtils.isEmpty(checkoutCart.showName)) {
            // A show name typed in the cart wins; otherwise an appended receipt inherits the old
            // one's and a new receipt starts empty, which fillTableShowName may fill when the
            // receipt later goes through addHangReceipt.
            hangReceipt.setShowName(checkoutCart.showName);
        } else {
            hangReceipt.setShowName(showName);
        }

        // 自助点餐
        if (checkoutCart.selfServiceOrder != null) {
            // A self-service order number is stored both as the single order number and as the
            // first entry of a fresh list of order numbers.
            hangReceipt.setSelfOrderNo(checkoutCart.selfServiceOrder.getOrderNo());
            hangReceipt.setSelfServiceOrderId(checkoutCart.selfServiceOrder.getId());
            hangReceipt.setSelfOrderNos(new ArrayList<>());
            hangReceipt.getSelfOrderNos().add(checkoutCart.selfServiceOrder.getOrderNo());
        }

        hangReceipt.setFlag(flag);
        hangReceipt.setStatus(status);

        hangReceipt.setCustomerPromotionInfo(buildCustomerPromotionInfo(checkoutCart));
        hangReceipt.setDiscount(checkoutCart.entireDiscount);
        hangReceipt.setExpectedRule(checkoutCart.expectedRule);

        // The sale guider list is set only for a guider with a non-zero uid, while setSdkGuider
        // above stores any guider, including one with uid 0.
        if (checkoutCart.guider != null && checkoutCart.guider.getUid() != 0) {
            hangReceipt.setSaleGuiderList(SaleGuiderConverter.toSaleGuider(checkoutCart.guider));
        }

        // 保存支付信息
        if (checkoutCart.selfServicePayInfo != null) {
            // Self-service payment details are stored as JSON in paymentInfo, which
            // receiptToTicket later parses back with ReceiptUtil.parsePayment; payFlag takes the
            // payment method code, and a non-zero payFlag is what findReceiptByPayFlag with
            // compare true looks for.
            HangPaymentInfo hangPaymentInfo = new HangPaymentInfo();
            hangPaymentInfo.setUserId(checkoutCart.selfServicePayInfo.getUserId());
            hangPaymentInfo.setHangOrderUid(checkoutCart.selfServicePayInfo.getProductOrderId());
            hangPaymentInfo.setLocalOrderNo(checkoutCart.selfServicePayInfo.getOrderNo());
            hangPaymentInfo.setPayAmount(checkoutCart.selfServicePayInfo.getPayAmount());
            hangPaymentInfo.setPayTime(checkoutCart.selfServicePayInfo.getDatetime());
            hangPaymentInfo.setPayMethodCode(checkoutCart.selfServicePayInfo.getPayMethodCode());
            hangPaymentInfo.setPayMethod(checkoutCart.selfServicePayInfo.getPayMethodName());
            hangReceipt.setPayFlag(hangPaymentInfo.getPayMethodCode());
            hangReceipt.setPaymentInfo(GsonHelper.getGson().toJson(hangPaymentInfo));
        }

        return hangReceipt;
    }

    /**
     * Host handling of a new hang sent by another device: converted with isAdd false so its people
     * count is kept, registered through addHangReceipt like a local hang, printed unless it is an
     * appointment order, then synced. The print call passes true into printHangReceipt's
     * isOrderSelf, so on a host without hostPrintTableReceipt no table receipt is printed.
     */
    public static void addSocketHangOrder(SocketHangOrder socketHangOrder, boolean appointmentOrder) {
        HangReceipt hangReceipt = convertSocketOrder(socketHangOrder, false);
        addHangReceipt(hangReceipt);

        if (!appointmentOrder) {
            saveAndPrintHangReceipt(hangReceipt, false, true);
        }

        HangOrderSync.saveHangOrder(hangReceipt, "ManagerHangReceipt-saveHangOrder");
    }

    /**
     * Replaces the items and amount of a receipt already hung, using an incoming socket order with
     * the same uid. Item rows are deleted and reinserted and the header amount updated; no header
     * row is inserted, and for a single table cnt is set only when the table was free. In-memory
     * copies in sameIdMap and hangReceipts receive the new product list and amount, and the
     * receipt is appended to hangReceipts only if no copy with that uid is there.
     */
    public static void syncSocketHangOrder(SocketHangOrder socketHangOrder) {
        HangReceipt hangReceipt = convertSocketOrder(socketHangOrder, false);

        HangOrderItemDao2.getInstance().deleteByReceipt(hangReceipt);
        for(Product product : hangReceipt.getProducts()) {
            HangOrderItemDao2.getInstance().insertProduct(product);
        }

        HangOrderDao2.getInstance().updateAmount(hangReceipt, hangReceipt.getAmount());

        List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();
        int addCnt = hangReceipt.getCnt();
        String datetime = hangReceipt.getDatetime();
        long sameId = hangReceipt.getSameId();

        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            // The group copies must be updated before the table amounts below, because
            // sumTableAmount reads amounts from sameIdMap and would otherwise total the old
            // amount.
            List<HangReceipt> list = RamStatic.sameIdMap.get(sameId);

            if(ListUtil.isNotEmpty(list)) {
                for(HangReceipt r : list) {
                    if(r.getUid() == hangReceipt.getUid()) {
                        r.setProducts(hangReceipt.getProducts());
                        r.setAmount(hangReceipt.getAmount());
                    }
                }
            }

            if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
                SdkRestaurantTable sdkRestaurantTable = sdkRestaurantTables.get(0);

                SdkRestaurantArea sdkRestaurantArea = null;
                for (SdkRestaurantArea ra : RamStatic.sdkRestaurantAreas) {
                    if (ra.getUid() == sdkRestaurantTable.getRestaurantAreaUid()) {
                        sdkRestaurantArea = ra;
                        break;
                    }
                }
                if (sdkRestaurantArea == null) {
                    return;
                }

                List<SdkRestaurantTable> sdkRestaurantTables2 = sdkRestaurantArea.getSdkRestaurantTables();
                if (sdkRestaurantTables.size() == 1) {
                    for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {

                        if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                            if (restaurantTable.getShowState() == 0) {
                                restaurantTable.setShowState(1);
                                restaurantTable.setCnt(addCnt);
                                restaurantTable.setAmount(hangReceipt.getAmount());
                                restaurantTable.setDatetime(datetime);
                                restaurantTable.setSameId(DecimalUtil.newUid());
                                restaurantTable.setShowName(hangReceipt.getShowName());
                            } else if (restaurantTable.getShowState() == 1) {
                                // Occupied single tables take the total over all groups on the
                                // table from sumTableAmount instead of adding this receipt's
                                // amount, since the receipt was already counted when it was first
                                // hung; cnt, datetime and show name stay as they were.
                                restaurantTable.setAmount(sumTableAmount(restaurantTable.getUid(), restaurantTable.getAmount()));
                            } else if (restaurantTable.getShowState() == 2) {
                                restaurantTable.setAmount(sumTableAmount(restaurantTable.getUid(), restaurantTable.getAmount()));
                            }

                            restaurantTable.setServiceState(2);
                            break;
                        }
                    }
                } else {
                    // 多桌台
                    for (SdkRestaurantTable sdkRestaurantTable1 : sdkRestaurantTables) {
                        for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {

                            if (restaurantTable.getUid() == sdkRestaurantTable1.getUid()) {
                                // Combined tables are handled as in addHangReceipt: each call adds
                                // the receipt's cnt to every table of the hang while the amount is
                                // replaced.
                                restaurantTable.setShowState(3);
                                restaurantTable.setCnt(restaurantTable.getCnt() + addCnt);
                                restaurantTable.setAmount(hangReceipt.getAmount());
                                restaurantTable.setDatetime(datetime);

                                boolean isHost = (sdkRestaurantTable.getUid() == restaurantTable.getUid()) ? true : false;
                                restaurantTable.setIsHost(isHost);
                                restaurantTable.setCombineMsg(isHost ? "" : sdkRestaurantTable.getName());

                                restaurantTable.setServiceState(2);

                                break;
                            }
                        }
                    }
                }
            }
        }

        boolean found = false;
        // The loop does not stop at the first match, so every entry with the same uid is updated.
        for (HangReceipt r : RamStatic.hangReceipts) {
            if (r.getUid() == hangReceipt.getUid()) {
                r.setProducts(hangReceipt.getProducts());
                r.setAmount(hangReceipt.getAmount());
                found = true;
            }
        }
        if (!found) {
            RamStatic.hangReceipts.add(hangReceipt);
        }
    }

    /**
     * Totals the amounts of every receipt in every sameId group seated at the table; groups
     * missing from sameIdMap add nothing. If the table has no tableUidMap entry the fallback is
     * returned unchanged. Example: groups [30] and [20, 15] give 65.
     */
    private static BigDecimal sumTableAmount(long tableUid, BigDecimal fallback) {
        List<Long> sameIds = RamStatic.tableUidMap.get(tableUid);
        if (sameIds == null) {
            return fallback;
        }
        BigDecimal amount = BigDecimal.ZERO;
        for (Long tmpSameId : sameIds) {
            List<HangReceipt> list = RamStatic.sameIdMap.get(tmpSameId);
            if (list != null) {
                for (HangReceipt rr : list) {
                    amount = amount.add(rr.getAmount());
                }
            }
        }
        return amount;
    }

    // 追加挂单后重新计算同组单据的促销及桌台金额
    private static void refreshSameIdReceipts(HangReceipt hangReceipt, boolean isOrderSelf) {
        // Appends a receipt to its sameId group and recomputes the group as a whole, so promotions
        // such as combos can span receipts hung at different times. The new receipt is inserted
        // and added to the group, every product of the group is pooled, expected promotions are
        // collected from each receipt, BasketCalculator (instance 2 when isOrderSelf, else 1) runs
        // once, and refreshPromotionResults writes the split results back to each receipt and the
        // database. Table amounts are then reset from the group total plus the other groups on the
        // first table.
        SdkCustomer sdkCustomer = hangReceipt.getSdkCustomer();

        receiptDao.insert(hangReceipt);

        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            // Without an existing group a new one is created holding just this receipt;
            // tableUidMap is not updated in that case.
            List<HangReceipt> list = RamStatic.sameIdMap.get(hangReceipt.getSameId());
            if (list == null) {
                list = new ArrayList<>();
                list.add(hangReceipt);
                RamStatic.sameIdMap.put(hangReceipt.getSameId(), list);
            } else {
                list.add(hangReceipt);
            }

            List<Product> products = new LinkedList<>();
            // The global cart's expected promotions are emptied here and refilled from every
            // receipt of the group by mergeExpectPromotions; mergeHangReceipts later copies this
            // same list into a merged receipt.
            RamStatic.shoppingCart.cartState.expectPromotions = new ArrayList<>(1);

            for (HangReceipt h : list) {
                List<Product> tmpProducts = h.getProducts();
                // Each product is restamped with its receipt uid so that, after the pooled
                // calculation, refreshPromotionResults can route every resulting product back to
                // the receipt it came from.
                for (Product p : tmpProducts) {
                    p.setHangReceiptUid(h.getUid());
                }

                products.addAll(tmpProducts);

                // The appended receipt's customer takes precedence; otherwise the first receipt in
                // the group that has one supplies the customer for the whole calculation.
                if (sdkCustomer == null && h.getSdkCustomer() != null) {
                    sdkCustomer = h.getSdkCustomer();
                }

                mergeExpectPromotions(h);
            }

            BasketCalculator calculator = isOrderSelf ? BasketCalculator.getInstance(2) : BasketCalculator.getInstance(1);
            // The customer's discount is applied to the global cart before calculating;
            // removeHangReceipt recalculates without this call.
            ShoppingCart.applyCustomerDiscount(sdkCustomer);
            DiscountSession discountSession = calculator.calculate(products, sdkCustomer, false);
            PromotionResult promotionResult = buildPromotionResult(discountSession, products);
            AppLog.printLong("refreshPromotionResults amount = " + promotionResult.getAmount());

            // 将促销结果映射回各子单据
            refreshPromotionResults(list, null, promotionResult);
            RamStatic.sameIdMap.put(hangReceipt.getSameId(), list);

            // 记录商品为空的子单据
            StringBuffer errorUids = new StringBuffer(128);

            // Receipts left with no products after the split are logged under code 3001, their
            // uids comma-separated between a prefix that depends on whether deviceMode is 0 and a
            // closing text. Example: empty receipts 11 and 12 give the prefix, then "11,12", then
            // the closing text.
            for(HangReceipt rr : list) {
                if(ListUtil.isEmpty(rr.getProducts())) {
                    errorUids.append(rr.getUid());
                    errorUids.append(',');
                }
            }

            if(errorUids.length() > 0) {
                errorUids.deleteCharAt(errorUids.length() - 1);

                if (AppSettings.deviceMode == 0) {
                    errorUids.insert(0, "主机结束追加挂单[");
                } else {
                    errorUids.insert(0, "分机结束追加挂单[");
                }

                HangOrderLogger.logOperate(errorUids.append("]单据商品为空").toString(), "3001", null, "");
            }

            List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();
            // The appended receipt must carry at least one table, since its first table is read
            // without a check; that table's area and tableUidMap entry decide the amounts below.
            SdkRestaurantTable sdkRestaurantTable = sdkRestaurantTables.get(0);

            SdkRestaurantArea sdkRestaurantArea = null;

            for (SdkRestaurantArea sa : RamStatic.sdkRestaurantAreas) {
                if (sa.getUid() == sdkRestaurantTable.getRestaurantAreaUid()) {
                    sdkRestaurantArea = sa;
                    break;
                }
            }

            if (sdkRestaurantArea == null) {
                return;
            }

            // The table amount is this group's promoted total plus the stored amounts of the other
            // groups at the first table. Example: a promoted total of 80 and one other group with
            // receipts of 15 and 10 give 105.
            List<Long> sameIds = RamStatic.tableUidMap.get(sdkRestaurantTable.getUid());

            BigDecimal amount = promotionResult.getAmount().add(BigDecimal.ZERO);
            for (Long tmpSameId : sameIds) {
                list = RamStatic.sameIdMap.get(tmpSameId);
                for (HangReceipt rr : list) {
                    if (rr.getSameId() != hangReceipt.getSameId()) {
                        amount = amount.add(rr.getAmount());
                    }
                }
            }

            List<SdkRestaurantTable> sdkRestaurantTables2 = sdkRestaurantArea.getSdkRestaurantTables();
            // A single table gets the amount directly; for combined tables every table of the hang
            // is given the same amount, computed from the first table's groups.
            if (sdkRestaurantTables.size() == 1) {
                for (SdkRestaurantTable rt : sdkRestaurantTables2) {
                    if (rt.getUid() == sdkRestaurantTable.getUid()) {
                        rt.setAmount(amount);
                        AppLog.printLong("sdkRestaurantTable.setAmount = " + amount);
                        break;
                    }
                }
            } else {
                // 多桌台
                for (SdkRestaurantTable sdkRestaurantTable1 : sdkRestaurantTables) {
                    for (SdkRestaurantTable rt : sdkRestaurantTables2) {
                        if (rt.getUid() == sdkRestaurantTable1.getUid()) {
                            // 桌台关联订单重新设置最新合并金额
                            rt.setAmount(amount);
                            AppLog.printLong("areaTable.setAmount = " + amount);
                            break;
                        }
                    }
                }
            }

            products.clear();
        }

        // The receipt is appended to RamStatic.hangReceipts whether or not areas are loaded,
        // except when the early return on a missing area above is taken.
        RamStatic.hangReceipts.add(hangReceipt);
    }

    /**
     * Appends the cart as a new receipt to an existing hang. buildHangReceipt gets a fresh receipt
     * uid; the fresh sameId passed alongside is replaced by the old receipt's, so the new receipt
     * joins the old group. It is printed before refreshSameIdReceipts, so the kitchen slip lists
     * the appended products with their cart amounts, not the amounts after the group's promotions
     * are recomputed. mainHost controls only kitchen printing here; the recalculation always uses
     * calculator instance 1.
     */
    public static void reHangReceipt(HangReceipt oldHangReceipt, CheckoutCart checkoutCart, boolean mainHost) {
        // 设置新的hangUid
        HangReceipt hangReceipt = buildHangReceipt(DecimalUtil.newUid(), DecimalUtil.newUid(), checkoutCart, oldHangReceipt.getMarkNO(), false, oldHangReceipt);
        printHangReceipt(hangReceipt, false, false, mainHost, true);
        refreshSameIdReceipts(hangReceipt, false);
        HangOrderSync.mergeHangReceipts(hangReceipt);

        // 非自助点餐订单占用库存
        if (checkoutCart.selfServiceOrder == null) {
            // Stock is held only for carts without a self-service order, keyed by the group's
            // sameId and the new receipt uid.
            StockOccupation.occupyStock(hangReceipt.getSameId() + "", hangReceipt.getUid() + "", 0, 100, hangReceipt.getProducts());
        }
    }


    /**
     * Host handling of items appended on another device to an existing hang. The people count is
     * zeroed, as convertSocketOrder with isAdd true already does, status is set to 9 like a local
     * append, and the group is recomputed with calculator instance 2 before printing with
     * isOrderSelf true.
     */
    public static void addSocketHangReceipt(final SocketHangOrder socketHangOrder) {
        HangReceipt hangReceipt = convertSocketOrder(socketHangOrder, true);
        hangReceipt.setCnt(0);
        hangReceipt.setStatus(9);

        AppLog.printLong("addHangReceipt.sameId = " + hangReceipt.getSameId());
        refreshSameIdReceipts(hangReceipt, true);
        saveAndPrintHangReceipt(hangReceipt, false, true);
        HangOrderSync.mergeHangReceipts(hangReceipt);
    }

    /**
     * 将同组的多个挂单合并为一个挂单
     */
    public static HangReceipt mergeHangReceipts(List<HangReceipt> hangReceipts) {
        // Builds one receipt standing for a whole group. Header fields (uid, cnt, datetime,
        // markNO, sameId, tables, flag, discount, payment, self-service id) come from the first
        // receipt; amount, tax fee, service fee and reward points are summed with null values
        // counted as zero; products are deep copies. Example: receipts of 30 and 20 with tax fees
        // 1 and null give amount 50 and tax fee 1. Returns null for a null or empty list.
        if (hangReceipts == null || hangReceipts.size() <= 0) {
            return null;
        }

        HangReceipt mergeReceipt = new HangReceipt();

        HangReceipt singleHangReceipt = hangReceipts.get(0);
        mergeReceipt.setCnt(singleHangReceipt.getCnt());
        mergeReceipt.setDatetime(singleHangReceipt.getDatetime());
        mergeReceipt.setMarkNO(singleHangReceipt.getMarkNO());
        mergeReceipt.setSameId(singleHangReceipt.getSameId());
        // The customer is the first receipt's, or else that of the first later receipt that has
        // one.
        mergeReceipt.setSdkCustomer(singleHangReceipt.getSdkCustomer());
        mergeReceipt.setSdkRestaurantTables(singleHangReceipt.getSdkRestaurantTables());
        mergeReceipt.setTableUids(singleHangReceipt.getTableUids());
        mergeReceipt.setUid(singleHangReceipt.getUid());

        mergeReceipt.setProducts(new LinkedList<Product>());
        BigDecimal amount = BigDecimal.ZERO;
        StringBuilder remarksSb = new StringBuilder(256);
        BigDecimal taxFee = BigDecimal.ZERO;
        BigDecimal serviceFee = BigDecimal.ZERO;
        BigDecimal customerRewardPoint = BigDecimal.ZERO;

        // selfOrderUids receives every source receipt's uid, while selfOrderNos receives only
        // non-null self order numbers, so the two lists can differ in length.
        List<Long> selfOrderUids = new ArrayList<>();
        List<String> selfOrderNos = new ArrayList<>();
        mergeReceipt.setSelfOrderUids(selfOrderUids);
        mergeReceipt.setSelfOrderNos(selfOrderNos);

        for (HangReceipt hangReceipt : hangReceipts) {
            selfOrderUids.add(hangReceipt.getUid());
            if (hangReceipt.getSelfOrderNo() != null) {
                selfOrderNos.add(hangReceipt.getSelfOrderNo());
            }

            amount = amount.add(hangReceipt.getAmount());
            if (mergeReceipt.getSdkCustomer() == null && hangReceipt.getSdkCustomer() != null) {
                mergeReceipt.setSdkCustomer(hangReceipt.getSdkCustomer());
            }

            for (Product product : hangReceipt.getProducts()) {
                mergeReceipt.getProducts().add(product.deepCopy());
            }

            // Non-blank remarks are joined with commas and the trailing comma is cut afterwards:
            // "a", " " and "b" give "a,b".
            String remarks = hangReceipt.getRemark();
            if (remarks != null && remarks.trim().length() > 0) {
                remarksSb.append(remarks);
                remarksSb.append(",");
            }

            BigDecimal tmpTaxFee = hangReceipt.getTaxFee();
            BigDecimal tmpServiceFee = hangReceipt.getServiceFee();

            if (tmpTaxFee != null) {
                taxFee = taxFee.add(tmpTaxFee);
            }

            if (tmpServiceFee != null) {
                serviceFee = serviceFee.add(tmpServiceFee);
            }

            BigDecimal tmpCustomerRewardPoint = hangReceipt.getCustomerRewardPoint();
            if (tmpCustomerRewardPoint != null) {
                customerRewardPoint = customerRewardPoint.add(tmpCustomerRewardPoint);
            }
        }

        if (remarksSb.length() > 0) {
            remarksSb.delete(remarksSb.length() - 1, remarksSb.length());
        }

        mergeReceipt.setRemark(remarksSb.toString());

        if (mergeReceipt.getCashierUid() == 0) {
            mergeReceipt.setCashierUid(mergeReceipt.getCashierUid());
        }

        mergeReceipt.setAmount(amount);
        // Expected promotions come from the global cart state, not from the source receipts, so
        // they reflect whatever mergeExpectPromotions or refreshSameIdReceipts last left there.
        mergeReceipt.setExpectPromotions(RamStatic.shoppingCart.cartState.expectPromotions);
        mergeReceipt.setSdkGuider(hangReceipts.get(0).getSdkGuider());

        mergeReceipt.setTaxFee(taxFee);
        mergeReceipt.setServiceFee(serviceFee);

        mergeReceipt.setCustomerRewardPoint(customerRewardPoint);
        mergeReceipt.setFlag(singleHangReceipt.getFlag());

        List<SdkRestaurantTable> sdkRestaurantTables = mergeReceipt.getSdkRestaurantTables();
        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
            // The show name is carried on the first table rather than on the merged receipt
            // itself.
            sdkRestaurantTables.get(0).setShowName(singleHangReceipt.getShowName());
        }

        mergeReceipt.setAppointmentUid(singleHangReceipt.getAppointmentUid());
        mergeReceipt.setDiscount(singleHangReceipt.getDiscount());
        mergeReceipt.setSaleGuiderList(singleHangReceipt.getSaleGuiderList());
        mergeReceipt.setPayFlag(singleHangReceipt.getPayFlag());
        mergeReceipt.setPaymentInfo(singleHangReceipt.getPaymentInfo());

        mergeReceipt.setSelfServiceOrderId(singleHangReceipt.getSelfServiceOrderId());
        return mergeReceipt;
    }

    /**
     * Deletes receipts matched by markNO, ignoring case, from the database and
     * RamStatic.hangReceipts. With sameName every receipt with that mark goes; otherwise only the
     * first whose datetime also matches. Item rows are deleted directly from the hangOrderItem
     * table by receipt uid. sameIdMap, tableUidMap and the table display are left unchanged here.
     */
    public static void deleteHangReceipts(List<HangReceipt> hangReceipts, boolean sameName) {
        for (HangReceipt pr : hangReceipts) {
            String markNO = pr.getMarkNO();
            String datetime = pr.getDatetime();

            // Matches are collected first and removed afterwards, so RamStatic.hangReceipts is not
            // changed while it is being iterated.
            List<HangReceipt> delHangReceipts = new ArrayList<>();
            for (HangReceipt hr : RamStatic.hangReceipts) {

                if (sameName) {
                    if (hr.getMarkNO().equalsIgnoreCase(markNO)) {
                        delHangReceipts.add(hr);
                    }
                } else {
                    if (hr.getMarkNO().equalsIgnoreCase(markNO) && hr.getDatetime().equals(datetime)) {
                        delHangReceipts.add(hr);
                        break;
                    }
                }
            }

            if (delHangReceipts.size() > 0) {
                for (HangReceipt hr : delHangReceipts) {
                    receiptDao.deleteByUid(hr);
                    DatabaseHelper.getDatabase().delete("hangOrderItem", "hangReceiptUid=?", new String[]{"" + hr.getUid()});
                }

                RamStatic.hangReceipts.removeAll(delHangReceipts);
            }
        }
    }

    /**
     * Same as removeHangReceipt with needSeleted true, so the table display is updated after the
     * removal.
     */
    public static void saveHangReceipt(HangReceipt hangReceipt, boolean mainHost) {
        removeHangReceipt(hangReceipt, mainHost, true);
    }

    /**
     * Removes one receipt from its sameId group. A group of one is deleted whole through
     * deleteHangReceiptGroup, which also frees its tables. Otherwise the receipt row is deleted,
     * the remaining receipts are recalculated together with calculator instance 2 when mainHost
     * (else 1), each survivor's products and amount are written to memory and database, and with
     * needSeleted the table amounts follow.
     */
    public static void removeHangReceipt(HangReceipt hangReceipt, boolean mainHost, boolean needSeleted) {
        long sameId = hangReceipt.getSameId();
        // The sameId must be present in sameIdMap, since the list is used without a null check.
        List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(sameId);
        if (hangReceipts.size() == 1) {
            deleteHangReceiptGroup(hangReceipts);
            return;
        }

        // A removed receipt with a non-zero people count passes that count to the group's second
        // receipt, which is saved, regardless of where the removed receipt sits in the list.
        if (hangReceipts.size() > 1 && hangReceipt.getCnt() != 0) {
            HangReceipt tmpReceipt = hangReceipts.get(1);
            tmpReceipt.setCnt(hangReceipt.getCnt());
            receiptDao.updateCnt(tmpReceipt);

            if (hangReceipts.size() > 2) {
                for (int i = 2; i < hangReceipts.size(); i++) {
                    HangReceipt receipt = hangReceipts.get(i);
                }
            }
        }

        receiptDao.deleteByUid(hangReceipt);
        List<HangReceipt> delReceipts = new ArrayList<>();
        // Matching is by uid, so the argument may be a different object from the one held in the
        // group.
        for (HangReceipt tmpReceipt : hangReceipts) {
            if (tmpReceipt.getUid() == hangReceipt.getUid()) {
                delReceipts.add(tmpReceipt);
            }
        }

        hangReceipts.removeAll(delReceipts);
        RamStatic.sameIdMap.put(sameId, hangReceipts);

        List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();

        // The area comes from the removed receipt's first table; when it is not loaded the method
        // returns after the group list is updated but before any recalculation.
        SdkRestaurantArea area = null;
        for (SdkRestaurantArea sa : RamStatic.sdkRestaurantAreas) {
            if (sa.getUid() == sdkRestaurantTables.get(0).getRestaurantAreaUid()) {
                area = sa;
                break;
            }
        }

        if (area == null) {
            return;
        }

        // Products of the remaining receipts are pooled and restamped with their receipt uid as in
        // refreshSameIdReceipts, but the global cart's expected promotions and customer discount
        // are not reset here.
        SdkCustomer sdkCustomer = null;
        List<Product> products = new LinkedList<>();
        for (HangReceipt tmpReceipt : hangReceipts) {
            List<Product> tmpProducts = tmpReceipt.getProducts();
            for (Product p : tmpProducts) {
                p.setHangReceiptUid(tmpReceipt.getUid());
            }

            products.addAll(tmpProducts);
            if (sdkCustomer == null && tmpReceipt.getSdkCustomer() != null) {
                sdkCustomer = tmpReceipt.getSdkCustomer();
            }
        }

        BasketCalculator calculator = mainHost ? BasketCalculator.getInstance(2) : BasketCalculator.getInstance(1);
        DiscountSession discountSession = calculator.calculate(products, sdkCustomer, false);
        PromotionResult promotionResult = buildPromotionResult(discountSession, products);
        AppLog.printLong("refreshPromotionResults amount = " + promotionResult.amount);

        // Results are split back by hangReceiptUid; a survivor none of whose products come back
        // gets an empty list and zero amount. Tax and service fees on the receipts are left as
        // they were, unlike in refreshPromotionResults.
        for (HangReceipt tmpReceipt : hangReceipts) {
            long tmpReceiptUid = tmpReceipt.getUid();
            List<Product> tmpProducts = new ArrayList<>(10);
            BigDecimal tmpAmount = BigDecimal.ZERO;

            for (Product p : promotionResult.products) {
                if (p.getHangReceiptUid() == tmpReceiptUid) {
                    tmpProducts.add(p);
                    tmpAmount = tmpAmount.add(p.getAmount());
                }
            }

            tmpReceipt.setProducts(tmpProducts);
            tmpReceipt.setAmount(tmpAmount);
            receiptDao.updateReceipt(tmpReceipt);
            HangOrderItemDao2.getInstance().updateProducts(tmpReceipt);
        }
        RamStatic.sameIdMap.put(hangReceipt.getSameId(), hangReceipts);

        if (!needSeleted) {
            return;
        }

        // For each table: with one group the table shows the group's promoted total; with several,
        // the table's cnt drops by the removed receipt's cnt and its amount is the sum of every
        // group's stored amounts. Example: groups now at 40 and 25 give 65, and a table cnt of 6
        // minus a removed cnt of 2 gives 4. The table is not freed here because the group still
        // has receipts.
        for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
            List<Long> sameIds = RamStatic.tableUidMap.get(sdkRestaurantTable.getUid());
            if (sameIds != null) {
                List<SdkRestaurantTable> sdkRestaurantTables2 = area.getSdkRestaurantTables();
                if (sameIds.size() == 1) {
                    for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {
                        if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                            restaurantTable.setAmount(promotionResult.amount);
                        }
                    }
                } else if (sameIds.size() > 1) {
                    for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {
                        if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                            restaurantTable.setCnt(restaurantTable.getCnt() - hangReceipt.getCnt());

                            BigDecimal tmpAmount = BigDecimal.ZERO;
                            for (Long tmpSameId : sameIds) {
                                List<HangReceipt> list = RamStatic.sameIdMap.get(tmpSameId);
                                for (HangReceipt rr : list) {
                                    tmpAmount = tmpAmount.add(rr.getAmount());
                                }
                            }

                            restaurantTable.setAmount(tmpAmount);
                        }
                    }
                }
            }
        }
    }

    /**
     * For each receipt given, deletes every receipt of its sameId group from the database, frees
     * or recomputes the group's tables, and drops the group from sameIdMap and its receipts from
     * RamStatic.hangReceipts. Several receipts of one group can be passed: after the first, the
     * group is gone from sameIdMap and the isNotEmpty check skips the rest.
     */
    public static void deleteHangReceiptGroup(List<HangReceipt> delHangReceipts) {
        for (HangReceipt hangReceipt : delHangReceipts) {
            long sameId = hangReceipt.getSameId();
            List<HangReceipt> hangReceipts = RamStatic.sameIdMap.get(sameId);

            if (ListUtil.isNotEmpty(hangReceipts)) {
                AppLog.printLong("delHangReceipts.size = " + hangReceipts.size());

                for (HangReceipt hr : hangReceipts) {
                    receiptDao.deleteByUid(hr);
                    DatabaseHelper.getDatabase().delete("hangOrderItem", "hangReceiptUid=?", new String[]{"" + hr.getUid()});
                }

                List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();
                SdkRestaurantArea area = null;
                for (SdkRestaurantArea sa : RamStatic.sdkRestaurantAreas) {
                    if (sa.getUid() == sdkRestaurantTables.get(0).getRestaurantAreaUid()) {
                        area = sa;
                        break;
                    }
                }

                // A missing area ends the whole method, not just the handling of this receipt.
                if (area == null) {
                    return;
                }

                for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                    List<Long> sameIds = RamStatic.tableUidMap.get(sdkRestaurantTable.getUid());
                    if (sameIds == null) {
                        continue;
                    }

                    List<SdkRestaurantTable> sdkRestaurantTables2 = area.getSdkRestaurantTables();

                    // When the table holds only this group it is reset to the free display and its
                    // tableUidMap entry removed. With more groups, the table's cnt drops by this
                    // receipt's cnt and its amount becomes the sum of the other groups' amounts,
                    // and the show name of the first receipt met in them is kept for below.
                    if (sameIds.size() == 1) {
                        for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {
                            if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                                restaurantTable.setAmount(BigDecimal.ZERO);
                                restaurantTable.setCnt(0);
                                restaurantTable.setDatetime("");
                                restaurantTable.setSameId(-1);
                                restaurantTable.setShowState(0);
                                restaurantTable.setServiceState(0);
                                restaurantTable.setShowName("");
                            }
                        }
                        RamStatic.tableUidMap.remove(sdkRestaurantTable.getUid());
                    } else if (sameIds.size() > 1) {
                        BigDecimal tmpAmount;
                        for (SdkRestaurantTable restaurantTable : sdkRestaurantTables2) {
                            if (restaurantTable.getUid() == sdkRestaurantTable.getUid()) {
                                restaurantTable.setCnt(restaurantTable.getCnt() - hangReceipt.getCnt());

                                tmpAmount = BigDecimal.ZERO;
                                String showName = null;
                                for (Long tmpSameId : sameIds) {
                                    if (hangReceipt.getSameId() != tmpSameId) {
                                        for (HangReceipt rr : RamStatic.sameIdMap.get(tmpSameId)) {
                                            tmpAmount = tmpAmount.add(rr.getAmount());

                                            if (showName == null) {
                                                showName = rr.getShowName();
                                            }
                                        }
                                    }
                                }

                                restaurantTable.setAmount(tmpAmount);
                                // Exactly two groups means one is left after this removal, so the
                                // table goes back to single display (showState 1, show name null)
                                // unless its showState is 5. In mode five the remaining group's
                                // show name is set first, and it is kept only when showState is 5,
                                // since the following block clears it otherwise.
                                if (sameIds.size() == 2) {
                                    if (IndustryChecks.isModeFive()) {
                                        restaurantTable.setShowName(showName);
                                    }

                                    if (restaurantTable.getShowState() != 5) {
                                        // 将合台改为单个桌台显示
                                        restaurantTable.setShowState(1);
                                        restaurantTable.setShowName(null);
                                    }
                                }
                            }
                        }
                        // The long argument is boxed, so this removes the sameId value rather than
                        // an index. Tables seated by one hang can share this list instance, as set
                        // up in addHangReceipt, so the removal is seen through each of their
                        // entries.
                        sameIds.remove(hangReceipt.getSameId());
                    }
                }

                RamStatic.sameIdMap.remove(hangReceipt.getSameId());
                RamStatic.hangReceipts.removeAll(hangReceipts);
            }
        }
    }

    /**
     * Removes every receipt for the given sameIds and reports whether any were found. With areas
     * loaded the groups come from sameIdMap (each sameId must be present), are freed through
     * deleteHangReceiptGroup, and their temporary sync records are deleted. Without areas,
     * receipts in RamStatic.hangReceipts are matched by sameId and then widened to each other
     * receipt with the same markNO. Unless isSave, the found receipts are merged and printed once
     * with status 1.
     */
    public static final boolean removeHangReceiptBySameIds(List<Long> sameIds, boolean isSave) {
        List<HangReceipt> relatedReceipts = new ArrayList<>(10);

        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            for (Long sameId : sameIds) {
                relatedReceipts.addAll(RamStatic.sameIdMap.get(sameId));
            }

            deleteHangReceiptGroup(relatedReceipts);

            HangOrderSync.deleteHangOrderTemps(relatedReceipts);
        } else {
            for (HangReceipt hangReceipt : RamStatic.hangReceipts) {
                if (sameIds.contains(hangReceipt.getSameId()) && !relatedReceipts.contains(hangReceipt)) {
                    relatedReceipts.add(hangReceipt);
                }
            }

            List<HangReceipt> physicalReceipts = new ArrayList<>(10);
            for (HangReceipt hangReceipt : relatedReceipts) {
                String markNo = hangReceipt.getMarkNO();

                for (HangReceipt ph : RamStatic.hangReceipts) {
                    // Example: a matched receipt marked "A1" pulls in every other receipt marked
                    // exactly "A1", whatever its sameId; unlike deleteHangReceipts this comparison
                    // is case-sensitive.
                    if (!relatedReceipts.contains(ph) && markNo.equals(ph.getMarkNO())) {
                        physicalReceipts.add(ph);
                    }
                }
            }

            relatedReceipts.addAll(physicalReceipts);
        }

        if (ListUtil.isNotEmpty(relatedReceipts)) {
            // Status 1 sends the merged receipt to the kitchen with state -1 and the refund flag
            // set in printHangReceipt, and printing stops there, since labels and table receipts
            // are printed only for statuses 0, 9 and 10.
            if (!isSave) {
                HangReceipt hangReceipt = mergeHangReceipts(relatedReceipts);
                hangReceipt.setStatus(1);
                saveAndPrintHangReceipt(hangReceipt, false, false);
            }

            // Header rows are deleted here on both paths; on the area path this follows the
            // deletes already made by deleteHangReceiptGroup.
            for (HangReceipt hangReceipt : relatedReceipts) {
                AppLog.printLong("removeHangReceiptBySameIds delHangReceipt");
                HangOrderDao2.getInstance().deleteByUid(hangReceipt);
            }
            RamStatic.hangReceipts.removeAll(relatedReceipts);

            // The result is taken before the list is cleared; inside this branch it is always
            // true.
            boolean result = ListUtil.isNotEmpty(relatedReceipts);
            relatedReceipts.clear();
            return result;
        } else {
            return false;
        }
    }

    /**
     * Builds a kitchen order and enqueues it for the device whose printer uid is kdsString.
     */
    public static void printKitchenOrder(Ticket ticket, List<Product> products, List<SdkTicketItem> ticketItems, long kdsString, int orderState, String CID, String edition) {
        buildKitchenOrder(ticket, products, ticketItems, kdsString, orderState, CID, edition, true);
    }

    /**
     * Builds a KitchenOrder for one kitchen device, whose printer uid is kdsString, from cart
     * products or, when products is null or empty, from ticket items, and enqueues it when
     * isDoPrint. Item quantity depends on orderState: zero for the two item deletion states, old
     * minus current quantity for a return, otherwise the current quantity; a return with old qty 3
     * and qty 1 sends 2. The order is returned whether or not it was enqueued.
     */
    public static KitchenOrder buildKitchenOrder(Ticket ticket, List<Product> products, List<SdkTicketItem> ticketItems, long kdsString, int orderState, String CID, String edition, boolean isDoPrint) {
        SdkTicket sdkTicket = ticket.getSdkTicket();
        List<SdkKitchenProductItem> sdkKitchenProductItems = new Stack<>();

        AppLog.printLong("products = " + products);
        AppLog.printLong("ticketItems = " + ticketItems);

        if (products != null && products.size() > 0) {
            AppLog.printLong("products.size = " + products.size());
            for (Product product : products) {
                SdkKitchenProductItem sdkKitchenProductItem = new SdkKitchenProductItem();
                SdkProduct sdkProduct = product.getSdkProduct();
                long productUid = product.getHangItemUid();
                // Products without a hang item uid get a new uid, so each kitchen line still has a
                // non-zero id.
                if (productUid == 0) {
                    productUid = DecimalUtil.newUid();
                }

                sdkKitchenProductItem.setUid(productUid);
                sdkKitchenProductItem.setName(ShoppingCart.getProductName(sdkProduct, true));
                sdkKitchenProductItem.setPrice(product.getAmount());
                if (orderState == KitchenOrder.ORDER_STATE_DEL_BY_ITEM || orderState == KitchenOrder.ORDER_STATE_DEL_ITEM) {
                    sdkKitchenProductItem.setQty(BigDecimal.ZERO);
                } else if (orderState == KitchenOrder.ORDER_STATE_RETURN_ITEM) {
                    sdkKitchenProductItem.setQty(product.getOldQty().subtract(product.getQty()));
                } else {
                    sdkKitchenProductItem.setQty(product.getQty());
                }

                sdkKitchenProductItem.setRemarks(product.getRemarks());
                sdkKitchenProductItem.setSdkProductAttributes(product.getTags());
                sdkKitchenProductItem.setOrderUid(sdkTicket.getUid());
                sdkKitchenProductItem.setDatetime(sdkTicket.getDatetime());
                sdkKitchenProductItem.setProductUid(sdkProduct.getUid());
                sdkKitchenProductItem.setMaterialRecipes(buildMaterialRecipes(sdkProduct, kdsString));
                sdkKitchenProductItem.setProductImgPath(ProductImageDao.getInstance().getCoverPath(sdkProduct.getUid()));

                // Combo products are named after the combo group whose promotion rule uid matches
                // the product's promotion uid, looked up in the global cart's comboGroups; nothing
                // is set when none matches or the list is empty.
                if (product.getDiscountTypes().contains(DiscountType.PROMOTION_COMBO) && ListUtil.isNotEmpty(RamStatic.shoppingCart.comboGroups)) {
                    long comboUid = product.getPromotionUid();
                    AppLog.printLong("XXX111 comboUid = " + comboUid);
                    SdkPromotionComboGroup sdkPromotionComboGroup = null;
                    for (SdkPromotionComboGroup sdk : RamStatic.shoppingCart.comboGroups) {
                        if (sdk.getSdkPromotionRule().getUid() == comboUid) {
                            sdkPromotionComboGroup = sdk;
                            break;
                        }
                    }

                    if (sdkPromotionComboGroup != null) {
                        sdkKitchenProductItem.setComboName(sdkPromotionComboGroup.getComboName());
                    }
                }

                sdkKitchenProductItems.add(sdkKitchenProductItem);
            }
        } else if (ticketItems != null && ticketItems.size() > 0) {
            AppLog.printLong("ticketItems.size = " + ticketItems.size());
            for (SdkTicketItem product : ticketItems) {
                SdkKitchenProductItem sdkKitchenProductItem = new SdkKitchenProductItem();
                SdkProduct sdkProduct = product.getSdkProduct();

                // Ticket items use their own uid and total amount where cart products use the hang
                // item uid and amount.
                long productUid = product.getUid();
                if (productUid == 0) {
                    productUid = DecimalUtil.newUid();
                }

                sdkKitchenProductItem.setUid(productUid);
                sdkKitchenProductItem.setName(ShoppingCart.getProductName(sdkProduct, true));
                sdkKitchenProductItem.setPrice(product.getTotalAmount());
                if (orderState == KitchenOrder.ORDER_STATE_DEL_BY_ITEM || orderState == KitchenOrder.ORDER_STATE_DEL_ITEM) {
                    sdkKitchenProductItem.setQty(BigDecimal.ZERO);
                } else if (orderState == KitchenOrder.ORDER_STATE_RETURN_ITEM) {
                    sdkKitchenProductItem.setQty(product.getOldQty().subtract(product.getQuantity()));
                } else {
                    sdkKitchenProductItem.setQty(product.getQuantity());
                }

                sdkKitchenProductItem.setRemarks(product.getRemarks());
                sdkKitchenProductItem.setSdkProductAttributes(product.getSdkProductAttributes());
                sdkKitchenProductItem.setOrderUid(sdkTicket.getUid());
                sdkKitchenProductItem.setDatetime(sdkTicket.getDatetime());
                sdkKitchenProductItem.setProductUid(sdkProduct.getUid());
                sdkKitchenProductItem.setMaterialRecipes(buildMaterialRecipes(sdkProduct, kdsString));
                sdkKitchenProductItem.setProductImgPath(ProductImageDao.getInstance().getCoverPath(sdkProduct.getUid()));

                // Ticket items keep discount types as names, so the enum's name is compared here,
                // and the rule uid comes from the item's promotion rule.
                if (product.getDiscountTypes() != null && product.getDiscountTypes().contains(DiscountType.PROMOTION_COMBO.name()) && ListUtil.isNotEmpty(RamStatic.shoppingCart.comboGroups)) {
                    long comboUid = product.getSdkPromotionRule().getUid();
                    AppLog.printLong("XXXX222 comboUid = " + comboUid);
                    SdkPromotionComboGroup sdkPromotionComboGroup = null;
                    for (SdkPromotionComboGroup sdk : RamStatic.shoppingCart.comboGroups) {
                        if (sdk.getSdkPromotionRule().getUid() == comboUid) {
                            sdkPromotionComboGroup = sdk;
                            break;
                        }
                    }

                    if (sdkPromotionComboGroup != null) {
                        sdkKitchenProductItem.setComboName(sdkPromotionComboGroup.getComboName());
                    }
                }

                sdkKitchenProductItems.add(sdkKitchenProductItem);
            }
        }

        Context context = ManagerApp.getInstance();
        KitchenOrder kitchenOrder = new KitchenOrder();
        kitchenOrder.setProductItems(sdkKitchenProductItems);

        long orderUid;
        if (orderState == -1 || orderState == KitchenOrder.ORDER_STATE_RETURN_ITEM) {
            orderUid = ticket.getSellTicketUid();
        } else if (orderState == KitchenOrder.ORDER_STATE_REVERSE_WEB) {
            // The order uid depends on orderState: -1 and returns use the sell ticket uid, which
            // receiptToTicket sets to the receipt uid; reverse-web orders parse the web order
            // number after its first four characters, so "ABCD12345" gives 12345 and a non-numeric
            // rest throws NumberFormatException; all other states use the ticket uid.
            orderUid = Long.parseLong(sdkTicket.getWebOrderNo().substring(4));
        } else {
            orderUid = sdkTicket.getUid();
        }

        AppLog.printLong("333 SellTicketUid = " + ticket.getSellTicketUid());
        kitchenOrder.setUid(orderUid);
        kitchenOrder.setAccount(RamStatic.valririoAccount.getAccount());

        if (sdkTicket.getSdkCashier() != null) {
            kitchenOrder.setCashierName(sdkTicket.getSdkCashier().getName());
        }

        kitchenOrder.setMealnotice(0);
        kitchenOrder.setPayMethods(ticket.getSdkTicketpayments());
        kitchenOrder.setDatetime(sdkTicket.getDatetime());
        int socketOrderFlag;
        // The state sent to the kitchen collapses item deletions and returns to 1 and both
        // reversal states to -1; other states pass through unchanged.
        switch (orderState) {
            case KitchenOrder.ORDER_STATE_DEL_BY_ITEM:
            case KitchenOrder.ORDER_STATE_DEL_ITEM:
            case KitchenOrder.ORDER_STATE_RETURN_ITEM:
                socketOrderFlag = 1;
                break;
            case KitchenOrder.ORDER_STATE_REVERSE:
            case KitchenOrder.ORDER_STATE_REVERSE_WEB:
                socketOrderFlag = -1;
                break;
            default:
                socketOrderFlag = orderState;
                break;
        }

        kitchenOrder.setOrderState(socketOrderFlag);
        kitchenOrder.setMarkNo(ticket.getSameId());
        SdkTicketDeliveryType sdkTicketDeliveryType = ticket.getSdkTicket().getSdkTicketDeliveryType();
        // No order type is sent for a missing delivery type or the hang delivery type; other types
        // send their name.
        String orderType = (sdkTicketDeliveryType == null || sdkTicketDeliveryType == SdkTicketDeliveryTypeEnum.HANG.getSdkTicketDeliveryType() ? null : sdkTicketDeliveryType.getName());
        kitchenOrder.setOrderType(orderType);

        SdkCustomer sdkCustomer = ticket.getSdkTicket().getSdkCustomer();
        // Customer info reads "name/category". Without a category (null or uid 0) the category
        // part is the null string, followed by "/discount" from the customer's own discount;
        // otherwise it is the category name with the category's discount. A discount that is null
        // or equal to FULL_DISCOUNT adds no suffix.
        if (sdkCustomer != null && sdkCustomer.getUid() != 0L) {
            SdkCustomerCategory category = sdkCustomer.getSdkCustomerCategory();
            String cateString;
            if (category == null || category.getUid() == 0L) {
                BigDecimal discount = sdkCustomer.getDiscount();
                if (discount == null || discount.compareTo(DecimalUtil.FULL_DISCOUNT) == 0) {
                    cateString = context.getString(R.string.null_str);
                } else {
                    cateString = context.getString(R.string.null_str) + "/" + DecimalUtil.formatDiscount(discount) + context.getString(R.string.dst_str);
                }
            } else {
                BigDecimal discount = category.getDiscount();
                if (discount == null || discount.compareTo(DecimalUtil.FULL_DISCOUNT) == 0) {
                    cateString = category.getName();
                } else {
                    cateString = category.getName() + "/" + DecimalUtil.formatDiscount(discount) + context.getString(R.string.dst_str);
                }
            }

            kitchenOrder.setCustomerInfo(sdkCustomer.getName() + "/" + cateString);
        }

        List<SdkRestaurantTable> sdkRestaurantTables = ticket.getSdkRestaurantTables();
        String numberName;
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            // The ticket's own table list is sorted in place, so its order changes for later users
            // of the ticket too.
            Collections.sort(sdkRestaurantTables);

            StringBuilder sb = new StringBuilder(32);
            String areaName = "";
            for (int i = 0; i < sdkRestaurantTables.size(); i++) {
                SdkRestaurantTable table = sdkRestaurantTables.get(i);
                String tmpAreaName = table.getRestaurantAreaName();
                // An empty area name is filled from the area table by uid, or left empty when that
                // area is not found.
                if (tmpAreaName == null || tmpAreaName.equals("")) {
                    long areaUid = table.getRestaurantAreaUid();
                    List<SdkRestaurantArea> areas = RestaurantAreaDb.getInstance().queryAreas("uid=?", new String[]{areaUid + ""});

                    if (areas != null && areas.size() > 0) {
                        tmpAreaName = areas.get(0).getName();
                    } else {
                        tmpAreaName = "";
                    }
                }

                // The area name is written before the first table and again whenever it changes,
                // followed by "-"; tables with a show name add it in parentheses. Example: Hall
                // tables T1 with show name 02 and T2 give "Hall-T1(02),T2".
                if (i == 0) {
                    sb.append(tmpAreaName);
                    sb.append("-");
                    areaName = tmpAreaName;
                } else if (!areaName.equals(tmpAreaName)) {
                    sb.append(tmpAreaName);
                    sb.append("-");
                    areaName = tmpAreaName;
                }

                // 显示挂单名
                if (!TextUtils.isEmpty(table.getShowName())) {
                    sb.append(table.getName())
                            .append("(")
                            .append(table.getShowName())
                            .append(")");

                    sb.append(",");
                } else {
                    sb.append(table.getName());
                    sb.append(",");
                }
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            AppLog.printLong("SBSBSBSBSSB:" + sb);
            numberName = sb.toString();
        } else {
            // Without tables the mark number is shown; an empty or "0" mark becomes the ticket
            // serial number padded or trimmed to 4 characters when snAsNumberName is on, otherwise
            // the null string.
            numberName = ticket.getMarkNO();
            if (numberName == null || numberName.equals("") || numberName.equals("0")) {
                if (AppSettings.snAsNumberName) {
                    numberName = StringUtil.padOrTrimLeft(sdkTicket.getSn(), 4);
                } else {
                    numberName = ManagerApp.getInstance().getString(R.string.null_str);
                }
            }
        }

        kitchenOrder.setNumberName(numberName);
        kitchenOrder.setCID(CID);
        kitchenOrder.setEdition(edition);
        kitchenOrder.setRemarks(ticket.getRemark());
        kitchenOrder.setOrderSn(sdkTicket.getSn());
        kitchenOrder.setWebOrderNo(sdkTicket.getWebOrderNo());
        kitchenOrder.setOrderId(sdkTicket.getOrderId());

        kitchenOrder.setOriginalHangOrderUid(ticket.getOriginalHangOrderUid());
        kitchenOrder.setOrderSource(ticket.getWebOriginalOrderSource());
        kitchenOrder.setDeliveryType(ticket.getWebOriginalDeliveryType());
        kitchenOrder.setReservationTime(ticket.getReservationTime());

        if (isDoPrint) {
            PrinterService printerService = PrinterService.getInstance();
            printerService.enqueueWithId(kitchenOrder, kdsString);
        }

        AppLog.printLong("kitchenOrder index = " + kdsString);
        AppLog.printLong("kitchenOrder = " + kitchenOrder.toPrintStrings(null));

        return kitchenOrder;
    }

    /**
     * Lists recipe materials only when kdsString names a printer in RamStatic.userPrinters whose
     * kdsShowMaterial is 1; a kdsString of 0 never matches and gives an empty list.
     */
    private static List<MaterialRecipe> buildMaterialRecipes(SdkProduct sdkProduct, long kdsString) {
        List<MaterialRecipe> materialRecipes = new ArrayList<>();
        int kdsShowMaterial = 0;
        for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
            if (kdsString != 0 && kdsString == localUserPrinter.getSyncUserPrinter().getUid()) {
                kdsShowMaterial = localUserPrinter.getKdsShowMaterial();
                break;
            }
        }

        if (kdsShowMaterial == 1) {
            List<SdkCaseProductItem> sdkCaseProductItems = CaseProductItemDao.getInstance().queryByProduct(sdkProduct);

            if (ListUtil.isNotEmpty(sdkCaseProductItems)) {
                for (SdkCaseProductItem caseProductItem : sdkCaseProductItems) {
                    // Each recipe item's material product is looked up among enabled products; the
                    // unit name is read only for a positive unit uid and stays empty when that
                    // unit is missing.
                    SdkProduct caseProduct = ProductTable.getInstance().findEnabledByUid(caseProductItem.getCaseItemProductUid());
                    String unitName = "";
                    if (caseProductItem.getCaseItemProductUnitUid() > 0) {
                        SyncProductUnit productUnit = ProductUnitDao.getInstance().getUnitByUid(caseProductItem.getCaseItemProductUnitUid());
                        if (productUnit != null) {
                            unitName = productUnit.getName();
                        }
                    }

                    // 原料商品可能已不存在
                    if (caseProduct != null) {
                        materialRecipes.add(new MaterialRecipe(caseProduct.getName(), caseProductItem.getCaseItemProductQuantity(), unitName));
                    }
                }
            }
        }

        return materialRecipes;
    }

    /**
     * Prints a hang receipt in up to three stages: kitchen slips (skipped on reprint or when
     * printKitchen is false), then labels, then a table receipt; the last two are skipped unless
     * the status is 0, 9 or 10. Kitchen states come from the status: 1 gives -1, 2 and 6 give 1, 3
     * gives 2, 4 and 5 give the two item deletion states, anything else 0; statuses 1, 4 and 5
     * mark the ticket as a refund.
     */
    public static void printHangReceipt(final HangReceipt hangReceipt, boolean reprint, boolean isOrderSelf, boolean printKitchen, boolean printReceipt) {
        PrinterService printerService = PrinterService.getInstance();
        Ticket ticket = receiptToTicket(hangReceipt);
        SdkTicket sdkTicket = ticket.getSdkTicket();
        // A web order number forces the self-order delivery type, overriding the type
        // receiptToTicket chose.
        if (!TextUtils.isEmpty(hangReceipt.getWebOrderNo())) {
            sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType());
        }

        List<Product> products = hangReceipt.getProducts();
        // 补打单据不需要出厨打印
        if (!reprint && printKitchen) {
            int status = hangReceipt.getStatus();
            Integer flag = hangReceipt.getFlag();
            int tmpState = 0;
            if (status == 1) {
                tmpState = -1;
            } else if (status == 2 || status == 6) {
                tmpState = 1;
            } else if (status == 3) {
                tmpState = 2;
            } else if (status == 4) {
                tmpState = KitchenOrder.ORDER_STATE_DEL_BY_ITEM;
            } else if (status == 5) {
                tmpState = KitchenOrder.ORDER_STATE_DEL_ITEM;
            }

            // Statuses 4 and 5 are passed on as 1 after their kitchen state is chosen, so the
            // dispatcher sees them as status 1 with the refund flag set.
            if(status == 4 || status == 5) {
                status = 1;
            }

            sdkTicket.setRefund(status == 1 ? 1 : 0);
            TicketPrintDispatcher.printProducts(ticket, products, tmpState, status, flag);
        }

        if (hangReceipt.getStatus() != 0 && hangReceipt.getStatus() != 9 && hangReceipt.getStatus() != 10) {
            return;
        }

        TicketPrintDispatcher.printLabels(ticket, products, 0);

        // On a host without hostPrintTableReceipt, calls with isOrderSelf true stop after the
        // labels; saveAndPrintHangReceipt with saveAndPrint true, as used by both socket hang
        // handlers, takes this path.
        if ((AppSettings.deviceMode == 0 && !AppSettings.hostPrintTableReceipt) && isOrderSelf) {
            return;
        }

        // Table printer types 0 and 7 never enqueue a table receipt. Type 5 additionally needs a
        // table printer count before printing.
        int tablePrinterUseType = cn.valririo.www.hangorder.AppSettings.getTablePrinterUseType();
        // These table printer settings are read from the AppSettings class in this package, not
        // the one imported from the app package. printReceipt false cancels only this stage.
        if (tablePrinterUseType != 0 && tablePrinterUseType != 7) {
            if (tablePrinterUseType == 5 && cn.valririo.www.hangorder.AppSettings.getTablePrinterNumInfo() <= 0) {
                return;
            }

            if (!printReceipt) {
                return;
            }

            printerService.enqueue(new TableReceiptRouter(ticket, products));
        }
    }

    /**
     * Prints with kitchen slips and table receipt both requested; nothing is saved here, and
     * saveAndPrint is passed as printHangReceipt's isOrderSelf, which suppresses the table receipt
     * on a host without hostPrintTableReceipt.
     */
    public static void saveAndPrintHangReceipt(final HangReceipt hangReceipt, boolean reprint, boolean saveAndPrint) {
        printHangReceipt(hangReceipt, reprint, saveAndPrint, true, true);
    }

    /**
     * Converts a receipt into the Ticket used by the print paths. The cashier is the one recorded
     * on the receipt when found in the cashier table, otherwise the logged-in cashier. Deliver
     * type 3 maps to the subscribe type; other receipts get the NULL type in device mode 6 and the
     * hang type elsewhere. A null discount becomes FULL_DISCOUNT, and the sell ticket uid is the
     * receipt uid.
     */
    private static Ticket receiptToTicket(HangReceipt hangReceipt) {
        SdkTicket sdkTicket = new SdkTicket(hangReceipt.getUid());
        sdkTicket.setDatetime(hangReceipt.getDatetime());

        SdkCashier sdkCashier = RamStatic.cashierData.getLoginCashier();
        List<SdkCashier> cashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{hangReceipt.getCashierUid() + ""});
        if (cashiers != null && cashiers.size() > 0) {
            sdkCashier = cashiers.get(0);
        }

        sdkTicket.setSdkCashier(sdkCashier);
        sdkTicket.setSdkCustomer(hangReceipt.getSdkCustomer());
        sdkTicket.setTotalAmount(hangReceipt.getAmount());

        int deliverType = hangReceipt.getDeliverType();
        if (AppSettings.deviceMode == 6) {
            sdkTicket.setSdkTicketDeliveryType(deliverType == 3 ? SdkTicketDeliveryTypeEnum.SUBSCRIBE_ORDER.getSdkTicketDeliveryType() : SdkTicketDeliveryTypeEnum.NULL.getSdkTicketDeliveryType());
        } else {
            sdkTicket.setSdkTicketDeliveryType(deliverType == 3 ? SdkTicketDeliveryTypeEnum.SUBSCRIBE_ORDER.getSdkTicketDeliveryType() : SdkTicketDeliveryTypeEnum.HANG.getSdkTicketDeliveryType());
        }

        sdkTicket.setPeopleNum(hangReceipt.getCnt());
        sdkTicket.setTaxFee(hangReceipt.getTaxFee());
        sdkTicket.setServiceFee(hangReceipt.getServiceFee());

        BigDecimal discount = hangReceipt.getDiscount();
        sdkTicket.setDiscount(discount == null ? DecimalUtil.FULL_DISCOUNT : discount);

        sdkTicket.setSdkCustomer(hangReceipt.getSdkCustomer());
        sdkTicket.setTaxFee(hangReceipt.getTaxFee());
        sdkTicket.setServiceFee(hangReceipt.getServiceFee());

        Ticket ticket = new Ticket(sdkTicket, null, null, null, null, 0, 0);
        ticket.setSdkRestaurantTables(hangReceipt.getSdkRestaurantTables());

        ticket.setMarkNO(hangReceipt.getMarkNO());
        ticket.setSameId(hangReceipt.getSameId());
        ticket.setRemark(hangReceipt.getRemark());
        ticket.setSdkGuider(hangReceipt.getSdkGuider());
        ticket.setCustomerRewardPoint(hangReceipt.getCustomerRewardPoint());
        ticket.setSellTicketUid(hangReceipt.getUid());
        ticket.setShowName(hangReceipt.getShowName());
        ticket.setSaleGuiderList(hangReceipt.getSaleGuiderList());
        ticket.setReservationTime(hangReceipt.getReservationTime());
        ticket.setInStoreTime(hangReceipt.getDatetime());
        ticket.setOrderOperationName(hangReceipt.getOrderOperationName());
        ticket.setPendingOrderNo(hangReceipt.getPendingOrderNo());

        // 恢复挂单时同步外卖信息
        String webOrderNo = hangReceipt.getWebOrderNo();
        // A receipt made from a takeout order carries its web order number to the ticket and, when
        // the local takeout order is found, its details are attached.
        if (StringUtil.isStringNotNull(webOrderNo)) {
            sdkTicket.setWebOrderNo(webOrderNo);
            ProductOrderAndItems takeoutOrder = TakeoutOrderDao.getInstance().getOrderByNo(webOrderNo);
            if (takeoutOrder != null) {
                CommonUtilKt.attachTakeoutOrder(ticket, takeoutOrder);
            }
        }

        ticket.setDishDelReason(hangReceipt.getDishDelReason());

        ticket.setOriginalHangOrderUid(hangReceipt.getOriginalOrderUid());

        // A non-empty paymentInfo yields a payment list with at most one entry; when parsing
        // returns null the list is still set, but empty.
        if (!TextUtils.isEmpty(hangReceipt.getPaymentInfo())) {
            List<SdkTicketPayment> payments = new ArrayList<>(1);
            SdkTicketPayment payment = ReceiptUtil.parsePayment(hangReceipt.getPaymentInfo());
            if (payment != null) {
                payments.add(payment);
            }
            ticket.setSdkTicketpayments(payments);
        }

        return ticket;
    }

    /**
     * Sends a receipt to the kitchen again with a wider status table than printHangReceipt: 12
     * joins 2 and 6 as state 1, 10 gives 5, 11 gives 6 and 13 gives the return state, and 13 is
     * also treated as a refund. No labels or table receipt are printed.
     */
    public static void reprintReceipt(HangReceipt hangReceipt) {
        PrinterService.getInstance();
        Ticket ticket = receiptToTicket(hangReceipt);
        SdkTicket sdkTicket = ticket.getSdkTicket();
        if (!TextUtils.isEmpty(hangReceipt.getWebOrderNo())) {
            sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType());
        }

        List<Product> products = hangReceipt.getProducts();
        int status = hangReceipt.getStatus();
        hangReceipt.getCID();
        hangReceipt.getEdition();
        Integer flag = hangReceipt.getFlag();

        int tmpState = 0;

        if (status == 1) {
            tmpState = -1;
        } else if (status == 2 || status == 6 || status == 12) {
            tmpState = 1;
        } else if (status == 3) {
            tmpState = 2;
        } else if (status == 4) {
            tmpState = KitchenOrder.ORDER_STATE_DEL_BY_ITEM;
        } else if (status == 5) {
            tmpState = KitchenOrder.ORDER_STATE_DEL_ITEM;
        } else if (status == 10) {
            tmpState = 5;
        } else if (status == 11) {
            tmpState = 6;
        } else if (status == 13) {
            tmpState = KitchenOrder.ORDER_STATE_RETURN_ITEM;
        }

        if (status == 4 || status == 5 || status == 13) {
            status = 1;
        }

        sdkTicket.setRefund(status == 1 ? 1 : 0);
        TicketPrintDispatcher.printProducts(ticket, products, tmpState, status, flag);
    }

    /**
     * Converts one socket item into a Product. A product missing locally becomes a placeholder
     * named as the table fee when its uid is the seat fee uid used by createSeatFeeProduct, or as
     * a no-code product otherwise, priced at the specified price or zero with stock one. A local
     * product takes the specified price as its sell price when one is sent.
     */
    public static Product socketItemToProduct(SocketHangOrderItem socketHangOrderItem) {
        AppLog.printLong("77889XXXX socketHangOrderItem.n = " + socketHangOrderItem.getProductName());
        List<SdkProduct> sdkProducts = ProductTable.getInstance().queryProducts("uid=?", new String[]{socketHangOrderItem.getProductUid() + ""});
        AppLog.printLong("sdkProducts.s = " + sdkProducts.size());

        SdkProduct sdkProduct;
        if (sdkProducts.size() > 0) {
            sdkProduct = sdkProducts.get(0);
            BigDecimal specifiedPrice = socketHangOrderItem.getSpecifiedPrice();
            if (specifiedPrice != null) {
                sdkProduct.setSellPrice(specifiedPrice);
            }
        } else {
            sdkProduct = new SdkProduct(socketHangOrderItem.getProductUid());
            if (socketHangOrderItem.getProductUid() == 999912388869479999L) {
                sdkProduct.setName(ManagerApp.getInstance().getString(R.string.table_fee));
            } else {
                AppLog.printLong("socketHangOrderItem2Product = null");
                sdkProduct.setName(ManagerApp.getInstance().getString(R.string.no_code_product));
            }

            BigDecimal price = socketHangOrderItem.getSpecifiedPrice();
            if (price == null) {
                price = BigDecimal.ZERO;
            }

            sdkProduct.setSellPrice(price);
            sdkProduct.setBuyPrice(price);
            sdkProduct.setBarcode("");
            sdkProduct.setIsPoint(0);
            sdkProduct.setStock(BigDecimal.ONE);
        }

        AppLog.printLong("sdkProduct.n = " + sdkProduct.getName());

        Product product = new Product(sdkProduct, socketHangOrderItem.getQuantity());
        product.setUid(socketHangOrderItem.getUid());

        product.setRemarks(socketHangOrderItem.getRemark());

        List<SdkProductAttribute4Hang> sdkProductAttribute4Hangs = socketHangOrderItem.getExistingRemarks();
        List<SdkProductAttribute> attributes = toProductAttributes(sdkProductAttribute4Hangs);
        product.setTags(attributes);

        // A negative discount from the sender marks manual discount type 1; the value is then
        // passed through DecimalUtil.normalizeDiscount before being stored.
        product.setManualDiacountType(socketHangOrderItem.getDiscount().signum() >= 0 ? 0 : 1);

        BigDecimal discount = DecimalUtil.normalizeDiscount(socketHangOrderItem.getDiscount());
        product.setManualDiscount(discount);

        // The sender's net amount is used when present; otherwise amount is sell price times
        // quantity times discount over FULL_DISCOUNT, so a sell price of 10, quantity 2 and a
        // discount of half FULL_DISCOUNT give 10.
        if (socketHangOrderItem.getNetAmount() != null) {
            product.setAmount(socketHangOrderItem.getNetAmount());
        } else {
            BigDecimal amount = sdkProduct.getSellPrice().multiply(product.getQty()).multiply(discount).divide(DecimalUtil.FULL_DISCOUNT);
            product.setAmount(amount);
        }

        Integer flag = socketHangOrderItem.getFlag();
        product.setFlag(flag);
        product.setServingTime(socketHangOrderItem.getServingtime());

        // Hang item uid and receipt uid come from the socket item, so later redistribution by
        // hangReceiptUid finds the product's receipt.
        product.setHangItemUid(socketHangOrderItem.getUid());
        product.setHangReceiptUid(socketHangOrderItem.getOrderUid());

        // Guider uids are resolved against the local guider table; uids not found there add
        // nothing.
        List<Long> guiderUids = socketHangOrderItem.getGuiderUids();
        if (ListUtil.isNotEmpty(guiderUids)) {
            List<SdkGuider> sdkGuiders = new ArrayList<>(guiderUids.size());
            for (Long uid : guiderUids) {
                List<SdkGuider> guiders = GuiderDao.getInstance().queryGuiders("uid=?", new String[]{"" + uid});
                sdkGuiders.addAll(guiders);
            }

            product.setSdkGuiders(sdkGuiders);
        }

        product.setDisableMergeAndSplit(socketHangOrderItem.isDisableMergeAndSplit() ? 1 : 0);
        product.setGroupUid(socketHangOrderItem.getGroupUId());
        product.setGroupBatchUId(socketHangOrderItem.getGroupBatchUId());
        // 商品加价购
        if (!TextUtils.isEmpty(socketHangOrderItem.getPackage())) {
            product.setTicketItemPackage(GsonHelper.getGson().fromJson(socketHangOrderItem.getPackage(), TicketItemPackage.class));
        }
        return product;
    }

    /**
     * Rebuilds a receipt from a socket order, as loadHangRespond and convertSameIdMap do for host
     * replies. The sender's expected promotions are kept only when present and no item carries a
     * package; otherwise items with a group uid and no package are grouped by group uid and
     * matched to promotion rules locally. Tables get their area name, uid and seating fee name
     * from the order's area, and a missing table number defaults to the table name.
     */
    public static HangReceipt socketOrderToReceipt(SocketHangOrder socketHangOrder) {
        boolean canUseExpectPromotions = ListUtil.isNotEmpty(socketHangOrder.getExpectPromotions());

        List<SocketHangOrderItem> socketHangOrderItems = socketHangOrder.getItems();

        List<Product> products = new ArrayList<>();
        Map<Long, List<BasketItem>> groupPromotions = new HashMap<>();
        for (SocketHangOrderItem socketHangOrderItem : socketHangOrderItems) {
            Product product = socketItemToProduct(socketHangOrderItem);
            products.add(product);

            // Once any item has a package, or the sender sent no expected promotions, the flag
            // stays false for the rest of the loop.
            if (!TextUtils.isEmpty(socketHangOrderItem.getPackage()) || !canUseExpectPromotions) {// 商品加价购时由本地判断促销规则
                canUseExpectPromotions = false;
            }

            if (!canUseExpectPromotions) {
                long groupUid = socketHangOrderItem.getGroupUId();
                if (groupUid > 0 && TextUtils.isEmpty(socketHangOrderItem.getPackage())) {
                    BasketItem basketItem = BasketCalculator.buildBasketItem(product, socketHangOrder.getSdkCustomer());
                    if (basketItem != null) {
                        List<BasketItem> basketItems;
                        if (groupPromotions.containsKey(groupUid)) {
                            basketItems = groupPromotions.get(groupUid);
                            basketItems.add(basketItem);
                        } else {
                            basketItems = new ArrayList<>();
                            basketItems.add(basketItem);
                            groupPromotions.put(groupUid, basketItems);
                        }
                    }
                }
            }
        }

        // Each collected group becomes a PromotionMatch for the rule uid found in the combo group
        // table; groups without a rule are dropped. The matches replace the socket order's
        // expected promotions and are used for the receipt even when the list ends up empty.
        if (groupPromotions.size() > 0) {
            List<PromotionMatch> promotionMatches = new ArrayList<>();

            for (long groupUid : groupPromotions.keySet()) {
                PromotionMatch promotionMatch = new PromotionMatch();
                long promotionUid = PromotionComboGroupTable.getInstance().getPromotionRuleUid(groupUid);
                if (promotionUid > 0) {
                    promotionMatch.setPromotionRuleUid(promotionUid);
                    promotionMatch.setBasketItems(groupPromotions.get(groupUid));
                    promotionMatches.add(promotionMatch);
                }
            }

            socketHangOrder.setExpectPromotions(promotionMatches);

            canUseExpectPromotions = true;
        }

        List<SdkRestaurantTable> tables = socketHangOrder.getSdkRestaurantTables();
        SdkRestaurantArea sdkRestaurantArea = socketHangOrder.getSdkRestaurantArea();
        if (sdkRestaurantArea != null && tables != null && tables.size() > 0) {
            for (SdkRestaurantTable table : tables) {
                table.setRestaurantAreaName(sdkRestaurantArea.getName());
                table.setRestaurantAreaUid(sdkRestaurantArea.getUid());
                table.setAreaSeatingFeeName(sdkRestaurantArea.getSeatingFeeName());
                if (table.getNumber() == null) {
                    table.setNumber(table.getName());
                }
            }
        }

        AppLog.printLong("YYYYYY socketHangOrder.getMarkNO() = " + socketHangOrder.getMarkNO());

        HangReceipt hangReceipt = new HangReceipt(socketHangOrder.getUid(), socketHangOrder.getDatetime(), socketHangOrder.getMarkNO(), products, socketHangOrder.getSdkCustomer(), tables);


        SdkRestaurantArea area = socketHangOrder.getSdkRestaurantArea();
        List<SdkRestaurantTable> sdkRestaurantTables = socketHangOrder.getSdkRestaurantTables();
        if (area != null && sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            for (SdkRestaurantTable restaurantTable : sdkRestaurantTables) {
                restaurantTable.setRestaurantAreaUid(area.getUid());
            }
        }
        hangReceipt.setSdkRestaurantTables(sdkRestaurantTables);

        hangReceipt.setCnt(socketHangOrder.getCount());
        hangReceipt.setAmount(socketHangOrder.getNetAmount());
        hangReceipt.setSameId(socketHangOrder.getSameId());
        hangReceipt.setFlag(socketHangOrder.getFlag());
        hangReceipt.setServingTime(socketHangOrder.getServingTime());

        hangReceipt.setCashierUid(socketHangOrder.getCashierUid());

        hangReceipt.setRemark(socketHangOrder.getRemark());

        hangReceipt.setCID(socketHangOrder.getCID());

        hangReceipt.setEdition(socketHangOrder.getEdition());
        hangReceipt.setTaxFee(socketHangOrder.getTaxFee());
        hangReceipt.setServiceFee(socketHangOrder.getServiceFee());
        hangReceipt.setWebOrderNo(socketHangOrder.getWebOrderNo());
        hangReceipt.setShowName(socketHangOrder.getShowName());
        hangReceipt.setPayFlag(socketHangOrder.getPayFlag());
        hangReceipt.setPaymentInfo(socketHangOrder.getPaymentInfo());

        if (canUseExpectPromotions) {
            hangReceipt.setExpectPromotions(socketHangOrder.getExpectPromotions());
        }

        hangReceipt.setDiscount(socketHangOrder.getDiscount());

        List<SdkSaleGuider> saleGuiders = socketHangOrder.getSaleGuiderList();
        hangReceipt.setSaleGuiderList(saleGuiders);
        // The first sale guider, when its uid is non-zero, is resolved against
        // RamStatic.sdkGuiders to set the receipt's guider.
        if (ListUtil.isNotEmpty(saleGuiders)) {
            SdkSaleGuider saleGuider = saleGuiders.get(0);
            long guiderUid = saleGuider.getGuiderUid();
            if (guiderUid != 0L && ListUtil.isNotEmpty(RamStatic.sdkGuiders)) {
                for (SdkGuider guider : RamStatic.sdkGuiders) {
                    if (guider.getUid() == guiderUid) {
                        hangReceipt.setSdkGuider(guider);
                        break;
                    }
                }
            }
        }

        hangReceipt.setOriginalOrderUid(socketHangOrder.getOriginalOrderUid());
        hangReceipt.setSelfServiceOrderId(socketHangOrder.getSelfServiceOrderId());
        return hangReceipt;
    }

    /**
     * Builds the HangTicket a branch device sends to the host for a new hang. The seat fee is
     * added to the cart first, as in hangTableOrder. Each cart product becomes a
     * SocketHangOrderItem; the order gets a fresh uid and sameId, the people count, flag 5 when
     * waiting, and expected promotions grouped from the cart's basket items. The tables' area is
     * sent as a copy holding only uid and name, or as an empty area with uid 0.
     */
    private static HangTicket buildHangTicket(int hangAction, String markNo, CheckoutCart checkoutCart, List<SdkRestaurantTable> sdkRestaurantTables, TableInputConfigVo vo, long originalOrderUid) {

        List<SocketHangOrderItem> socketHangOrderItemList = new ArrayList<>();
        long orderUid = DecimalUtil.newUid();
        // The customer discount defaults to 100; with a member it is the category's discount, or
        // the member's own when there is no category or its uid is 0.
        BigDecimal customerDiscount = new BigDecimal(100);

        SdkCustomer sdkCustomer = checkoutCart.loginMember;
        if (sdkCustomer != null) {
            SdkCustomerCategory ca = sdkCustomer.getSdkCustomerCategory();
            customerDiscount = (ca == null || ca.getUid() == 0) ? sdkCustomer.getDiscount() : ca.getDiscount();
        }

        // 添加桌台费商品
        if (!vo.isSelfOrder() && ListUtil.isNotEmpty(sdkRestaurantTables) && findSeatFeeProduct(checkoutCart.resultPlus) == null) {
            Product seatFeeProduct = createSeatFeeProduct(sdkRestaurantTables.get(0), vo.getPeopleCnt(), vo.getSeatFee());
            if (seatFeeProduct != null) {
                checkoutCart.resultPlus.add(seatFeeProduct);
                checkoutCart.amount = checkoutCart.amount.add(seatFeeProduct.getAmount());
            }
        }

        List<BasketItem> basketItems = new ArrayList<>();

        for (Product product : checkoutCart.resultPlus) {
            SdkProduct sdkProduct = product.getSdkProduct();
            AppLog.printLong("999000 dst = " + product.getManualDiscount());

            List<SdkProductAttribute4Hang> sdkProductAttribute4Hangs = new ArrayList<>();
            if (product.getTags() != null && product.getTags().size() > 0) {
                for (SdkProductAttribute sdkProductAttribute : product.getTags()) {
                    SdkProductAttribute4Hang aa = new SdkProductAttribute4Hang(sdkProductAttribute);
                    sdkProductAttribute4Hangs.add(aa);
                }
            }

            List<Long> guiderUids = new ArrayList<>();
            List<SdkGuider> sdkGuiders = product.getSdkGuiders();
            if (ListUtil.isNotEmpty(sdkGuiders)) {
                for (SdkGuider sdkGuider : sdkGuiders) {
                    guiderUids.add(sdkGuider.getUid());
                }
            }

            // The cart guider is added to each item's guider uids unless it is already there.
            if (checkoutCart.guider != null && !guiderUids.contains(checkoutCart.guider.getUid())) {
                guiderUids.add(checkoutCart.guider.getUid());
            }

            // The manual discount type travels as the sign: a type other than 0 sends the discount
            // negated, and convertSocketOrder turns a negative value back into type 1 with the
            // positive value. Example: type 1 with discount 20 is sent as -20.
            int manualDiscountType = product.getManualDiacountType();
            BigDecimal manualDiscount = product.getManualDiscount();
            if (manualDiscountType != 0) {
                manualDiscount = manualDiscount.negate();
            }

            SocketHangOrderItem socketHangOrderItem = new SocketHangOrderItem(
                    manualDiscount,
                    customerDiscount,
                    product.getAmount(),
                    null,
                    orderUid,
                    sdkProduct.getBuyPrice(),
                    sdkProduct.getIsCustomerDiscount(),
                    sdkProduct.getCustomerPrice(),
                    sdkProduct.getName(),
                    sdkProduct.getSellPrice(),
                    sdkProduct.getUid(),
                    product.getPromotionUid(),
                    product.getQty(),
                    DecimalUtil.newUid(),
                    product.getRemarks(),
                    sdkProductAttribute4Hangs,
                    0,
                    null,
                    guiderUids);

            // The specified price is the product's sell price, which convertSocketOrder prefers
            // over the selling price when rebuilding the product.
            socketHangOrderItem.setSpecifiedPrice(sdkProduct.getSellPrice());

            socketHangOrderItem.setTaxFee(product.getTaxFee());

            // 商品加价购
            socketHangOrderItem.setGroupUId(product.getGroupUid());
            socketHangOrderItem.setGroupBatchUId(product.getGroupBatchUId());
            if (product.getTicketItemPackage() != null) {
                socketHangOrderItem.setPackage(GsonHelper.getGson().toJson(product.getTicketItemPackage()));
            }

            // 商品折扣价
            socketHangOrderItem.setPromotionalPrice(product.getDiscountedSellPrice());

            socketHangOrderItemList.add(socketHangOrderItem);

            BasketItem basketItem = BasketCalculator.buildBasketItem(product, checkoutCart.loginMember);
            if (basketItem != null) {
                basketItems.add(basketItem);
            }
        }

        SocketHangOrder socketHangOrder = new SocketHangOrder(RamStatic.cashierData.getLoginCashier().getUid(),
                DateUtil.getNowDateTimeStr(),
                checkoutCart.entireDiscount,
                null,
                socketHangOrderItemList,
                0,
                null,
                null,
                checkoutCart.amount,
                null,
                0,
                Ticket.PayMothor.PAYTYPE_CASH.getMethorName(),
                0,
                0,
                0,
                markNo,
                orderUid,
                checkoutCart.loginMember,
                sdkRestaurantTables,
                vo.getPeopleCnt(),
                DecimalUtil.newUid(),
                vo.isWait() ? 5 : 0,
                null);

        socketHangOrder.setRemark(checkoutCart.remark);
        // The push client id and a fixed edition string are carried as CID and edition, which
        // printTableOrder later passes on to kitchen orders.
        socketHangOrder.setCID(PushManager.getInstance().getClientid(ManagerApp.getInstance()));
        socketHangOrder.setEdition("android_phone");
        if (checkoutCart.discountResult != null) {
            socketHangOrder.setTaxFee(checkoutCart.discountResult.getTaxFee());
            socketHangOrder.setServiceFee(checkoutCart.discountResult.getServiceFee());
        }

        // 呼叫挂单名
        socketHangOrder.setShowName(checkoutCart.showName);

        if (checkoutCart.guider != null && checkoutCart.guider.getUid() != 0) {
            socketHangOrder.setSaleGuiderList(SaleGuiderConverter.toSaleGuider(checkoutCart.guider));
        }

        // The area is looked up from the first table's area uid; a copy with that uid and name is
        // sent, or an area with uid 0 when there are no tables or the area is unknown.
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() != 0) {
            SdkRestaurantArea sdkRestaurantArea = null;
            for (SdkRestaurantArea sa : RamStatic.sdkRestaurantAreas) {
                if (sa.getUid() == sdkRestaurantTables.get(0).getRestaurantAreaUid()) {
                    sdkRestaurantArea = sa;
                    break;
                }
            }

            SdkRestaurantArea area = new SdkRestaurantArea(0);
            if (sdkRestaurantArea != null && sdkRestaurantArea.getUid() != 0) {
                area.setName(sdkRestaurantArea.getName());
                area.setUid(sdkRestaurantArea.getUid());
            }
            socketHangOrder.setSdkRestaurantArea(area);
        } else {
            socketHangOrder.setSdkRestaurantArea(new SdkRestaurantArea(0));
        }

        if (basketItems.size() > 0) {
            socketHangOrder.setExpectPromotions(RamStatic.shoppingCart.groupComboItems(basketItems));
        }

        HangTicket hangTicket = new HangTicket();
        hangTicket.setAccount(RamStatic.valririoAccount.getAccount());
        hangTicket.setType(0);
        hangTicket.setHangAction(hangAction);
        hangTicket.setMarkNO(markNo);

        // The original order uid is stored on the socket order; dispatchHangOrder passes 0.
        socketHangOrder.setOriginalOrderUid(originalOrderUid);
        hangTicket.setSdkSocketOrder(socketHangOrder);
        return hangTicket;
    }

    /**
     * 挂单，挂台: 主机本地保存，分机发送给主机
     */
    public static void dispatchHangOrder(String markNo, CheckoutCart checkoutCart, List<SdkRestaurantTable> sdkRestaurantTables, TableInputConfigVo vo) {
        // Device mode 0 hangs locally; modes 1 and 3 queue the ticket for the host as a single
        // hang; any other mode does nothing.
        if (AppSettings.deviceMode == 0) { // 主机添加挂单
            hangTableOrder(markNo, checkoutCart, sdkRestaurantTables, vo);
        } else if (AppSettings.deviceMode == 1 || AppSettings.deviceMode == 3) { // 分机添加挂单
            AppLog.printLong("XXXXXXXX add hang host order 444");
            HangSocketClient.offerJob(buildHangTicket(HangJob.HANGACTION_SINGLE, markNo, checkoutCart, sdkRestaurantTables, vo, 0));
        }
    }

    /**
     * The mark number is built from the tables by tablesToMarkNo, which also sorts the given list
     * in place.
     */
    public static void hangTables(CheckoutCart checkoutCart, List<SdkRestaurantTable> sdkRestaurantTables, TableInputConfigVo vo) {
        dispatchHangOrder(tablesToMarkNo(sdkRestaurantTables), checkoutCart, sdkRestaurantTables, vo);
    }

    /**
     * Turns hang attributes back into product attributes; the list must be non-null. The original
     * attribute value and package uid come from the local attribute with the same uid; when none
     * is found the sent value also serves as the original value.
     */
    public static List<SdkProductAttribute> toProductAttributes(List<SdkProductAttribute4Hang> sdkProductAttribute4Hangs) {
        List<SdkProductAttribute> attributes = new ArrayList<>();
        for (SdkProductAttribute4Hang attribute4Hang : sdkProductAttribute4Hangs) {
            SdkProductAttribute attribute = new SdkProductAttribute();
            long uid = attribute4Hang.getId();

            attribute.setUid(uid);
            attribute.setAttributeName(attribute4Hang.getName());
            attribute.setAttributeGroup(attribute4Hang.getGroup());

            // The price sent for the attribute becomes its attribute value.
            attribute.setAttributeValue(attribute4Hang.getPrice());

            ArrayList<SdkProductAttribute> list = ProductAttrDao.getInstance().queryAttributes("uid=?", new String[]{uid + ""});
            if (ListUtil.isNotEmpty(list)) {
                SdkProductAttribute sdkProductAttribute = list.get(0);
                attribute.setOriginalAttributeValue(sdkProductAttribute.getOriginalAttributeValue());
                attribute.setPackageUid(sdkProductAttribute.getPackageUid());
            } else {
                attribute.setOriginalAttributeValue(attribute.getAttributeValue());
            }

            attributes.add(attribute);
        }

        return attributes;
    }

    /**
     * Host-side conversion of a socket order into a receipt when another device hangs or appends.
     * Local products get the specified price or, without one, the item's selling price; missing
     * products are rebuilt from the item's name and prices. Items keep their hang item uid and are
     * stamped with the order uid. With isAdd the people count is 0, otherwise the order's count.
     */
    public static HangReceipt convertSocketOrder(SocketHangOrder socketHangOrder, boolean isAdd) {
        List<SocketHangOrderItem> socketHangOrderItems = socketHangOrder.getItems();

        List<Product> products = new ArrayList<>();
        ProductTable productTable = ProductTable.getInstance();

        boolean canUseExpectPromotions = ListUtil.isNotEmpty(socketHangOrder.getExpectPromotions());
        Map<Long, List<BasketItem>> groupPromotions = new HashMap<>();

        for (SocketHangOrderItem socketHangOrderItem : socketHangOrderItems) {
            AppLog.printLong("77889ZZZZ socketHangOrderItem.n = " + socketHangOrderItem.getProductName());

            List<SdkProduct> sdkProducts = productTable.queryProducts("uid=?", new String[]{"" + socketHangOrderItem.getProductUid()});
            AppLog.printLong("sdkProducts.s = " + sdkProducts.size());

            SdkProduct sdkProduct;
            if (sdkProducts.size() > 0) {
                sdkProduct = sdkProducts.get(0);

                // The local product object has its sell price overwritten by the sent price before
                // the Product is built from it.
                BigDecimal specifiedPrice = socketHangOrderItem.getSpecifiedPrice();
                if (specifiedPrice != null) {
                    sdkProduct.setSellPrice(specifiedPrice);
                } else {
                    sdkProduct.setSellPrice(socketHangOrderItem.getProductSellingPrice());
                }

                AppLog.printLong("sdkProduct.n = " + sdkProduct.getName());
            } else {
                sdkProduct = new SdkProduct(socketHangOrderItem.getProductUid());
                sdkProduct.setName(socketHangOrderItem.getProductName());

                BigDecimal specifiedPrice = socketHangOrderItem.getSpecifiedPrice();
                if (specifiedPrice != null) {
                    sdkProduct.setSellPrice(specifiedPrice);
                } else {
                    sdkProduct.setSellPrice(socketHangOrderItem.getProductSellingPrice());
                }

                sdkProduct.setBuyPrice(socketHangOrderItem.getProductBuyingPrice());
                sdkProduct.setBarcode("");
            }

            Product product = new Product(sdkProduct, socketHangOrderItem.getQuantity());
            product.setUid(socketHangOrderItem.getUid());
            product.setRemarks(socketHangOrderItem.getRemark());

            List<SdkProductAttribute4Hang> sdkProductAttribute4Hangs = socketHangOrderItem.getExistingRemarks();

            List<SdkProductAttribute> attributes = toProductAttributes(sdkProductAttribute4Hangs);
            BigDecimal ertraPrice = BigDecimal.ZERO;
            if (ListUtil.isNotEmpty(attributes)) {
                for (SdkProductAttribute sdkProductAttribute : attributes) {
                    ertraPrice = ertraPrice.add(DecimalUtil.parseAttributeValue(sdkProductAttribute.getAttributeValue()));
                }
            }
            product.setTags(attributes);

            // A negative sent discount means manual type 1 with the positive value: -20 gives type
            // 1 and 20, while 90 gives type 0 and 90.
            product.setManualDiacountType(socketHangOrderItem.getDiscount().signum() >= 0 ? 0 : 1);

            BigDecimal manualDiscount = socketHangOrderItem.getDiscount().signum() >= 0 ? socketHangOrderItem.getDiscount() : socketHangOrderItem.getDiscount().negate();
            product.setManualDiscount(manualDiscount);

            BigDecimal amount = sdkProduct.getSellPrice().multiply(product.getQty());
            if (product.getManualDiscount().compareTo(DecimalUtil.FULL_DISCOUNT) != 0) {
                amount = amount.multiply(product.getManualDiscount()).divide(DecimalUtil.FULL_DISCOUNT);
            }

            if (ertraPrice.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal tmpErtraPrice = ertraPrice.multiply(product.getQty());
                amount = amount.add(tmpErtraPrice);
            }

            product.setHangItemUid(socketHangOrderItem.getUid());
            product.setHangReceiptUid(socketHangOrder.getUid());
            product.setAmount(amount);

            List<Long> guiderUids = socketHangOrderItem.getGuiderUids();
            if (ListUtil.isNotEmpty(guiderUids)) {
                List<SdkGuider> sdkGuiders = new ArrayList<>(guiderUids.size());
                for (Long uid : guiderUids) {
                    List<SdkGuider> guiders = GuiderDao.getInstance().queryGuiders("uid=?", new String[]{"" + uid});
                    sdkGuiders.addAll(guiders);
                }

                product.setSdkGuiders(sdkGuiders);
            }

            // 使用挂单传来的税费和净额
            product.setTaxFee(socketHangOrderItem.getTaxFee());
            product.setAmount(socketHangOrderItem.getNetAmount());

            // 商品加价购
            product.setGroupUid(socketHangOrderItem.getGroupUId());
            product.setGroupBatchUId(socketHangOrderItem.getGroupBatchUId());
            if (!TextUtils.isEmpty(socketHangOrderItem.getPackage())) {
                product.setTicketItemPackage(GsonHelper.getGson().fromJson(socketHangOrderItem.getPackage(), TicketItemPackage.class));
            }

            // As in socketOrderToReceipt, an item with a package disables the sender's expected
            // promotions; from then on each grouped item without a package also gets the promotion
            // rule uid of its combo group.
            if (!TextUtils.isEmpty(socketHangOrderItem.getPackage())) {// 商品加价购时由本地判断促销规则
                canUseExpectPromotions = false;
            }

            if (!canUseExpectPromotions) {
                long groupUid = socketHangOrderItem.getGroupUId();
                if (groupUid > 0 && TextUtils.isEmpty(socketHangOrderItem.getPackage())) {
                    BasketItem basketItem = BasketCalculator.buildBasketItem(product, socketHangOrder.getSdkCustomer());
                    if (basketItem != null) {
                        List<BasketItem> basketItems;
                        if (groupPromotions.containsKey(groupUid)) {
                            basketItems = groupPromotions.get(groupUid);
                            basketItems.add(basketItem);
                        } else {
                            basketItems = new ArrayList<>();
                            basketItems.add(basketItem);
                            groupPromotions.put(groupUid, basketItems);
                        }

                        long promotionUid = PromotionComboGroupTable.getInstance().getPromotionRuleUid(groupUid);
                        product.setPromotionUid(promotionUid);
                    }
                }
            }

            products.add(product);
        }

        List<PromotionMatch> promotionMatches = new ArrayList<>();

        if (groupPromotions.size() > 0) {
            for (long groupUid : groupPromotions.keySet()) {
                PromotionMatch promotionMatch = new PromotionMatch();
                long promotionUid = PromotionComboGroupTable.getInstance().getPromotionRuleUid(groupUid);
                if (promotionUid > 0) {
                    promotionMatch.setPromotionRuleUid(promotionUid);
                    promotionMatch.setBasketItems(groupPromotions.get(groupUid));
                    promotionMatches.add(promotionMatch);
                }
            }

            socketHangOrder.setExpectPromotions(promotionMatches);

            canUseExpectPromotions = true;
        }

        List<SdkRestaurantTable> tables = socketHangOrder.getSdkRestaurantTables();
        SdkRestaurantArea sdkRestaurantArea = socketHangOrder.getSdkRestaurantArea();
        if (sdkRestaurantArea != null && tables != null && tables.size() > 0) {
            for (SdkRestaurantTable table : tables) {
                table.setRestaurantAreaName(sdkRestaurantArea.getName());
                table.setRestaurantAreaUid(sdkRestaurantArea.getUid());
                table.setAreaSeatingFeeName(sdkRestaurantArea.getSeatingFeeName());
            }
        }

        HangReceipt hangReceipt = new HangReceipt(socketHangOrder.getUid(),
                socketHangOrder.getDatetime(),
                socketHangOrder.getMarkNO(),
                products,
                socketHangOrder.getSdkCustomer(),
                tables);

        hangReceipt.setAmount(socketHangOrder.getNetAmount());
        hangReceipt.setFlag(socketHangOrder.getFlag());
        hangReceipt.setServingTime(socketHangOrder.getServingTime());
        hangReceipt.setCashierUid(socketHangOrder.getCashierUid());

        // isAdd gives appended receipts a people count of 0, so merged and filtered views take the
        // count from the receipt that opened the hang.
        if (isAdd) {
            hangReceipt.setCnt(0);
        } else {
            hangReceipt.setCnt(socketHangOrder.getCount());
        }

        hangReceipt.setSameId(socketHangOrder.getSameId());
        hangReceipt.setRemark(socketHangOrder.getRemark());
        hangReceipt.setCID(socketHangOrder.getCID());
        hangReceipt.setEdition(socketHangOrder.getEdition());

        if (canUseExpectPromotions) {
            hangReceipt.setExpectPromotions(socketHangOrder.getExpectPromotions());
        }

        hangReceipt.setDiscount(socketHangOrder.getDiscount());

        List<SdkSaleGuider> saleGuiders = socketHangOrder.getSaleGuiderList();
        hangReceipt.setSaleGuiderList(saleGuiders);

        hangReceipt.setShowName(socketHangOrder.getShowName());
        if (ListUtil.isNotEmpty(saleGuiders)) {
            SdkSaleGuider saleGuider = saleGuiders.get(0);
            long guiderUid = saleGuider.getGuiderUid();

            if (guiderUid != 0L && ListUtil.isNotEmpty(RamStatic.sdkGuiders)) {
                for (SdkGuider guider : RamStatic.sdkGuiders) {
                    if (guider.getUid() == guiderUid) {
                        hangReceipt.setSdkGuider(guider);
                        break;
                    }
                }
            }
        }

        hangReceipt.setOriginalOrderUid(socketHangOrder.getOriginalOrderUid());
        hangReceipt.setSelfServiceOrderId(socketHangOrder.getSelfServiceOrderId());
        return hangReceipt;
    }

    /**
     * Converts a reply's sameId map into receipts; a null map gives an empty one, and each group
     * keeps its sameId with its receipts in the order sent.
     */
    private static Map<Long, List<HangReceipt>> convertSameIdMap(Map<Long, List<SocketHangOrder>> socketSameIdMap) {
        Map<Long, List<HangReceipt>> result = new HashMap<>();

        if (socketSameIdMap != null) {
            for (Long tmpSameId : socketSameIdMap.keySet()) {
                List<SocketHangOrder> socketHangOrders = socketSameIdMap.get(tmpSameId);

                List<HangReceipt> tmpHangReceipts = new LinkedList<>();
                for (SocketHangOrder socketHangOrder : socketHangOrders) {
                    HangReceipt hangReceipt = socketOrderToReceipt(socketHangOrder);
                    if (hangReceipt == null) {
                        AppLog.printLong("net2Local == null");
                        continue;
                    }

                    tmpHangReceipts.add(hangReceipt);
                }

                result.put(tmpSameId, tmpHangReceipts);
            }
        }

        return result;
    }

    /**
     * Replaces local state with a host reply. The VERSIONTYPE_PAIHAO version replaces only
     * RamStatic.hangReceipts with the converted orders, sorted by HangReceipt's natural order; the
     * table version replaces tableUidMap and sameIdMap and then rebuilds the table display,
     * leaving hangReceipts as it was. Both assign new collections, so references taken earlier
     * keep the old data.
     */
    public static void loadHangRespond(SocketHangReceiptRespond socketHangReceiptRespond) {
        if (socketHangReceiptRespond.getVersionType() == HangJob.VERSIONTYPE_PAIHAO) {
            List<SocketHangOrder> socketHangOrders = socketHangReceiptRespond.getSocketHangOrders();
            List<HangReceipt> localHangReceipts = new LinkedList<>();

            if (socketHangOrders != null && socketHangOrders.size() > 0) {
                for (SocketHangOrder socketHangOrder : socketHangOrders) {
                    AppLog.printLong("XXXXX socketHangOrder.markNO = " + socketHangOrder.getMarkNO());
                    HangReceipt hangReceipt = socketOrderToReceipt(socketHangOrder);
                    if (hangReceipt == null) {
                        AppLog.printLong("net2Local == null");
                        continue;
                    }

                    localHangReceipts.add(hangReceipt);
                }
            }

            Collections.sort(localHangReceipts);

            RamStatic.hangReceipts = localHangReceipts;
        } else {
            RamStatic.tableUidMap = socketHangReceiptRespond.getTableUidMap();

            RamStatic.sameIdMap = convertSameIdMap(socketHangReceiptRespond.getSameIdMap());

            refreshTableStates();
        }
    }

    /**
     * Converts a receipt into the socket order form sent between devices, the reverse of
     * convertSocketOrder. Items keep their hang item uid, flag and serving time, and the manual
     * discount type is sent as the discount's sign; the order keeps the receipt's uid, sameId,
     * people count and cashier.
     */
    public static SocketHangOrder receiptToSocketOrder(HangReceipt hangReceipt, int versionType) {
        SdkCustomer sdkCustomer = hangReceipt.getSdkCustomer();
        BigDecimal customerDiscount = new BigDecimal(100);
        if (sdkCustomer != null) {
            SdkCustomerCategory ca = sdkCustomer.getSdkCustomerCategory();
            customerDiscount = (ca == null || ca.getUid() == 0) ? sdkCustomer.getDiscount() : ca.getDiscount();
        }

        List<SocketHangOrderItem> socketHangOrderItemList = new ArrayList<>();
        long orderUid = hangReceipt.getUid();

        List<Product> products = hangReceipt.getProducts();

        BigDecimal price = BigDecimal.ZERO;
        List<BasketItem> basketItems = new ArrayList<>();

        for (Product product : products) {
            SdkProduct sdkProduct = product.getSdkProduct();
            AppLog.printLong("999000 dst = " + product.getManualDiscount());
            List<SdkProductAttribute4Hang> sdkProductAttribute4Hangs = new ArrayList<>();
            if (product.getTags() != null && product.getTags().size() > 0) {
                for (SdkProductAttribute sdkProductAttribute : product.getTags()) {
                    SdkProductAttribute4Hang aa = new SdkProductAttribute4Hang(sdkProductAttribute);
                    sdkProductAttribute4Hangs.add(aa);
                }
            }

            List<Long> guiderUids = new ArrayList<>();
            List<SdkGuider> sdkGuiders = product.getSdkGuiders();
            if (ListUtil.isNotEmpty(sdkGuiders)) {
                for (SdkGuider sdkGuider : sdkGuiders) {
                    guiderUids.add(sdkGuider.getUid());
                }
            }

            SdkGuider sdkGuider = hangReceipt.getSdkGuider();
            if (sdkGuider != null && !guiderUids.contains(sdkGuider.getUid())) {
                guiderUids.add(sdkGuider.getUid());
            }

            int manualDiscountType = product.getManualDiacountType();
            BigDecimal manualDiscount = product.getManualDiscount();
            if (manualDiscountType != 0) {
                manualDiscount = manualDiscount.negate();
            }

            SocketHangOrderItem socketHangOrderItem = new SocketHangOrderItem(
                    manualDiscount,
                    customerDiscount,
                    product.getAmount(),
                    null,
                    orderUid,
                    sdkProduct.getBuyPrice(),
                    sdkProduct.getIsCustomerDiscount(),
                    sdkProduct.getCustomerPrice(),
                    sdkProduct.getName(),
                    sdkProduct.getSellPrice(),
                    sdkProduct.getUid(),
                    product.getPromotionUid(),
                    product.getQty(),
                    DecimalUtil.newUid(),
                    product.getRemarks(),
                    sdkProductAttribute4Hangs,
                    0,
                    null,
                    guiderUids);

            socketHangOrderItem.setSpecifiedPrice(sdkProduct.getSellPrice());
            socketHangOrderItem.setFlag(product.getFlag());
            socketHangOrderItem.setServingtime(product.getServingTime());
            socketHangOrderItem.setUid(product.getHangItemUid());

            socketHangOrderItem.setTaxFee(product.getTaxFee());
            // 商品加价购
            socketHangOrderItem.setGroupUId(product.getGroupUid());
            socketHangOrderItem.setGroupBatchUId(product.getGroupBatchUId());
            if (product.getTicketItemPackage() != null) {
                socketHangOrderItem.setPackage(GsonHelper.getGson().toJson(product.getTicketItemPackage()));
            }
            // 商品折扣价
            socketHangOrderItem.setPromotionalPrice(product.getDiscountedSellPrice());
            socketHangOrderItemList.add(socketHangOrderItem);

            // Basket items are built only when the receipt has no expected promotions, and only
            // then are they grouped into new expectations below.
            if (ListUtil.isEmpty(hangReceipt.getExpectPromotions())) {
                BasketItem basketItem = BasketCalculator.buildBasketItem(product, sdkCustomer);
                if (basketItem != null) {
                    basketItems.add(basketItem);
                }
            }
        }

        price = price.add(hangReceipt.getAmount());
        Integer flag = hangReceipt.getFlag();
        // Flag 5 is sent as is; any other flag is sent as 0.
        if (flag != 5) {
            flag = 0;
        }

        SocketHangOrder socketHangOrder = new SocketHangOrder(hangReceipt.getCashierUid(),
                hangReceipt.getDatetime(),
                hangReceipt.getDiscount(),
                null,
                socketHangOrderItemList,
                0,
                null,
                null,
                price,
                null,
                0,
                Ticket.PayMothor.PAYTYPE_CASH.getMethorName(),
                0,
                0,
                0,
                hangReceipt.getMarkNO(),
                orderUid,
                sdkCustomer,
                hangReceipt.getSdkRestaurantTables(),
                hangReceipt.getCnt(),
                hangReceipt.getSameId(),
                flag,
                null);

        socketHangOrder.setRemark(hangReceipt.getRemark());
        socketHangOrder.setCID(PushManager.getInstance().getClientid(ManagerApp.getInstance()));
        socketHangOrder.setEdition("android_phone");

        socketHangOrder.setTaxFee(hangReceipt.getTaxFee());
        socketHangOrder.setServiceFee(hangReceipt.getServiceFee());

        socketHangOrder.setWebOrderNo(hangReceipt.getWebOrderNo());

        // 呼叫名
        socketHangOrder.setShowName(hangReceipt.getShowName());

        socketHangOrder.setPayFlag(hangReceipt.getPayFlag());
        socketHangOrder.setPaymentInfo(hangReceipt.getPaymentInfo());

        socketHangOrder.setSelfServiceOrderId(hangReceipt.getSelfServiceOrderId());

        List<SdkRestaurantTable> sdkRestaurantTables = hangReceipt.getSdkRestaurantTables();

        // An unknown area leaves the uid-0 area created first, so the area sent then has uid 0.
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() != 0) {
            SdkRestaurantArea sdkRestaurantArea = new SdkRestaurantArea(0);

            for (SdkRestaurantArea sa : RamStatic.sdkRestaurantAreas) {
                if (sa.getUid() == sdkRestaurantTables.get(0).getRestaurantAreaUid()) {
                    sdkRestaurantArea = sa;
                    break;
                }
            }

            SdkRestaurantArea area = new SdkRestaurantArea(0);
            if (sdkRestaurantArea.getUid() != 0) {
                area.setName(sdkRestaurantArea.getName());
                area.setUid(sdkRestaurantArea.getUid());
            }

            socketHangOrder.setSdkRestaurantArea(area);
        } else {
            socketHangOrder.setSdkRestaurantArea(new SdkRestaurantArea(0));
        }

        if (ListUtil.isNotEmpty(hangReceipt.getExpectPromotions())) {
            socketHangOrder.setExpectPromotions(hangReceipt.getExpectPromotions());
        } else if (basketItems.size() > 0) {
            socketHangOrder.setExpectPromotions(RamStatic.shoppingCart.groupComboItems(basketItems));
        }

        socketHangOrder.setSaleGuiderList(hangReceipt.getSaleGuiderList());
        return socketHangOrder;
    }

    /**
     * Converts and sorts receipts for sending: VERSIONTYPE_PAIHAO sorts by markNO then datetime,
     * other versions by datetime only, both as plain string comparisons. Example: "A10" sorts
     * before "A2", because the character after "A" is compared first.
     */
    private static List<SocketHangOrder> receiptsToSocketOrders(List<HangReceipt> hangReceipts, int versionType) {
        List<SocketHangOrder> socketHangOrders = new ArrayList<>();
        for (HangReceipt hangReceipt : hangReceipts) {
            socketHangOrders.add(receiptToSocketOrder(hangReceipt, versionType));
        }

        if (socketHangOrders.size() > 1) {
            Collections.sort(socketHangOrders, new Comparator<SocketHangOrder>() {
                @Override
                public int compare(SocketHangOrder ma1, SocketHangOrder ma2) {
                    if (versionType == HangJob.VERSIONTYPE_PAIHAO) {
                        int first = ma1.getMarkNO().compareTo(ma2.getMarkNO());
                        if (first == 0) {
                            return ma1.getDatetime().compareTo(ma2.getDatetime());
                        } else {
                            return first;
                        }
                    } else {
                        return ma1.getDatetime().compareTo(ma2.getDatetime());
                    }
                }
            });
        }

        return socketHangOrders;
    }

    /**
     * Converts every sameId group for sending in the table version, keeping the sameId keys.
     */
    private static Map<Long, List<SocketHangOrder>> convertReceiptMap(Map<Long, List<HangReceipt>> sameIdMap) {
        Map<Long, List<SocketHangOrder>> result = new HashMap<>();

        for (Long tmpSameId : sameIdMap.keySet()) {
            List<HangReceipt> hangReceipts = sameIdMap.get(tmpSameId);
            List<SocketHangOrder> socketHangOrders = receiptsToSocketOrders(hangReceipts, HangJob.VERSIONTYPE_TABLE);

            result.put(tmpSameId, socketHangOrders);
        }

        return result;
    }

    /**
     * Builds a success reply carrying either the flat list of hang orders (VERSIONTYPE_PAIHAO) or
     * the sameId groups together with RamStatic.tableUidMap as held in memory; the fields of the
     * other version are set to null.
     */
    public static SocketHangReceiptRespond buildHangRespond(int versionType) {
        SocketHangReceiptRespond respond = new SocketHangReceiptRespond();
        respond.setAccount(RamStatic.valririoAccount.getAccount());
        respond.setStatus("success");
        respond.setType(1);
        respond.setMessage("success");
        respond.setVersionType(versionType);

        if (versionType == HangJob.VERSIONTYPE_PAIHAO) {
            List<SocketHangOrder> socketHangOrders = receiptsToSocketOrders(RamStatic.hangReceipts, HangJob.VERSIONTYPE_PAIHAO);
            respond.setSocketHangOrders(socketHangOrders);
            respond.setSameIdMap(null);
            respond.setTableUidMap(null);
        } else {
            respond.setSocketHangOrders(null);
            respond.setSameIdMap(convertReceiptMap(RamStatic.sameIdMap));
            respond.setTableUidMap(RamStatic.tableUidMap);
        }

        return respond;
    }

    /**
     * Same payload as buildHangRespond, written into an existing reply; account, status, type,
     * message and version are left to the caller.
     */
    public static void fillHangRespond(SocketHangReceiptRespond respond, int versionType) {
        if (versionType == HangJob.VERSIONTYPE_PAIHAO) {
            List<SocketHangOrder> socketHangOrders = receiptsToSocketOrders(RamStatic.hangReceipts, HangJob.VERSIONTYPE_PAIHAO);
            respond.setSocketHangOrders(socketHangOrders);
            respond.setSameIdMap(null);
            respond.setTableUidMap(null);
        } else {
            respond.setSocketHangOrders(null);
            respond.setSameIdMap(convertReceiptMap(RamStatic.sameIdMap));
            respond.setTableUidMap(RamStatic.tableUidMap);
        }
    }

    /**
     * Rebuilds every table's display from tableUidMap and sameIdMap. With either areas or
     * tableUidMap null nothing changes; with an empty tableUidMap every table is reset to the free
     * display. A table with one group takes datetime and cnt from its first receipt and the sum of
     * the amounts; a table with several groups sums cnt and amount over all of them. serviceState
     * is 3 when any product has flag 2, else 2.
     */
    public static void refreshTableStates() {
        if (RamStatic.sdkRestaurantAreas == null || RamStatic.tableUidMap == null) {
            return;
        }

        if (RamStatic.sdkRestaurantAreas.size() == 0 || RamStatic.tableUidMap.size() == 0) {
            for (SdkRestaurantArea sdkRestaurantArea : RamStatic.sdkRestaurantAreas) {
                List<SdkRestaurantTable> sdkRestaurantTables = sdkRestaurantArea.getSdkRestaurantTables();
                for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                    sdkRestaurantTable.setShowState(0);
                    sdkRestaurantTable.setServiceState(0);
                    sdkRestaurantTable.setCnt(0);
                    sdkRestaurantTable.setAmount(BigDecimal.ZERO);
                    sdkRestaurantTable.setCombineMsg("");
                    sdkRestaurantTable.setDatetime("");
                    sdkRestaurantTable.setIsHost(false);
                    sdkRestaurantTable.setSameId(-1);
                    sdkRestaurantTable.setShowName("");
                }
            }

            return;
        }

        Map<Long, List<Long>> tableUidMap = RamStatic.tableUidMap;
        Map<Long, List<HangReceipt>> sameIdMap = RamStatic.sameIdMap;

        for (SdkRestaurantArea sdkRestaurantArea : RamStatic.sdkRestaurantAreas) {
            List<SdkRestaurantTable> sdkRestaurantTables = sdkRestaurantArea.getSdkRestaurantTables();
            for (SdkRestaurantTable sdkRestaurantTable : sdkRestaurantTables) {
                AppLog.printLong("sdkRestaurantTable = " + sdkRestaurantArea.getName() + sdkRestaurantTable.getName());

                long tableUid = sdkRestaurantTable.getUid();
                List<Long> sameIds = tableUidMap.get(tableUid);

                AppLog.printLong("getSameIds = " + sameIds);

                // A table with no entry, like one whose list is empty below, is reset: showState
                // and serviceState 0, zero cnt and amount, empty strings, not host, sameId -1.
                if (sameIds == null) {
                    sdkRestaurantTable.setShowState(0);
                    sdkRestaurantTable.setServiceState(0);
                    sdkRestaurantTable.setCnt(0);
                    sdkRestaurantTable.setAmount(BigDecimal.ZERO);
                    sdkRestaurantTable.setCombineMsg("");
                    sdkRestaurantTable.setDatetime("");
                    sdkRestaurantTable.setIsHost(false);
                    sdkRestaurantTable.setSameId(-1);
                    sdkRestaurantTable.setShowName("");
                    continue;
                }

                if (sameIds.size() == 1) {
                    // The group's receipts must be in sameIdMap, as the list is used without a
                    // null check here.
                    List<HangReceipt> receipts = sameIdMap.get(sameIds.get(0));
                    BigDecimal amount = BigDecimal.ZERO;

                    // 有商品标记为2时服务状态为3
                    int hasOldService = 2;

                    AppLog.printLong("receipts = " + receipts);
                    for (HangReceipt hangReceipt : receipts) {
                        AppLog.printLong("hangReceipt.getAmount() = " + hangReceipt.getAmount());
                        amount = amount.add(hangReceipt.getAmount());

                        for (Product product : hangReceipt.getProducts()) {
                            if (product.getFlag() != null && product.getFlag() == 2) {
                                hasOldService = 3;
                            }
                        }
                    }

                    // Datetime, cnt, show name and payment come from the group's first receipt;
                    // cnt is not summed here, so appended receipts with cnt 0 do not change it.
                    HangReceipt hangReceipt = receipts.get(0);
                    sdkRestaurantTable.setDatetime(hangReceipt.getDatetime());
                    sdkRestaurantTable.setCnt(hangReceipt.getCnt());
                    sdkRestaurantTable.setAmount(amount);

                    sdkRestaurantTable.setShowName(hangReceipt.getShowName());
                    sdkRestaurantTable.setPayFlag(hangReceipt.getPayFlag());
                    sdkRestaurantTable.setPaymentInfo(hangReceipt.getPaymentInfo());

                    List<SdkRestaurantTable> tables = hangReceipt.getSdkRestaurantTables();

                    AppLog.printLong("XXXXXX tables.size() = " + tables.size());
                    // A receipt naming several tables shows showState 3 on each; its first table
                    // is the host with an empty combineMsg and the others show the host's name. A
                    // single table shows 5 for a web order and 1 otherwise.
                    if (tables.size() > 1) {
                        sdkRestaurantTable.setShowState(3);
                        sdkRestaurantTable.setServiceState(hasOldService);
                        boolean isHost = (tables.get(0).getUid() == tableUid);
                        sdkRestaurantTable.setIsHost(isHost);
                        sdkRestaurantTable.setCombineMsg(isHost ? "" : tables.get(0).getName());
                    } else {
                        if(!TextUtils.isEmpty(hangReceipt.getWebOrderNo())) {
                            sdkRestaurantTable.setShowState(5);
                        } else {
                            sdkRestaurantTable.setShowState(1);
                        }

                        sdkRestaurantTable.setServiceState(hasOldService);
                    }

                    AppLog.printLong("XXXX sdkRestaurantTable.ss = " + sdkRestaurantTable.getShowState());
                } else if (sameIds.size() > 1) {
                    // Several groups show 2, switched to 5 when any receipt has a web order
                    // number; the show name ends as that of the last non-empty group's first
                    // receipt. Example: groups [30 with cnt 2, 20 with cnt 0] and [15 with cnt 3]
                    // give cnt 5 and amount 65.
                    sdkRestaurantTable.setShowState(2);
                    BigDecimal amount = BigDecimal.ZERO;
                    int tmpCnt = 0;
                    // 有商品标记为2时服务状态为3
                    int hasOldService = 2;

                    for (Long tmpSameId : sameIds) {
                        List<HangReceipt> tmpReceipts = sameIdMap.get(tmpSameId);
                        if (tmpReceipts == null || tmpReceipts.size() <= 0) {
                            continue;
                        }

                        sdkRestaurantTable.setShowName(tmpReceipts.get(0).getShowName());

                        for (HangReceipt tmpHangReceipt : tmpReceipts) {
                            tmpCnt += tmpHangReceipt.getCnt();
                            amount = amount.add(tmpHangReceipt.getAmount());

                            if (!TextUtils.isEmpty(tmpHangReceipt.getWebOrderNo())) {
                                sdkRestaurantTable.setShowState(5);
                            }

                            for (Product product : tmpHangReceipt.getProducts()) {
                                if (product.getFlag() != null && product.getFlag() == 2) {
                                    hasOldService = 3;
                                }
                            }
                        }
                    }

                    sdkRestaurantTable.setServiceState(hasOldService);
                    sdkRestaurantTable.setCnt(tmpCnt);
                    sdkRestaurantTable.setAmount(amount);

                    AppLog.printLong("YYYY sdkRestaurantTable.ss = " + sdkRestaurantTable.getShowState());
                } else {
                    sdkRestaurantTable.setShowState(0);
                    sdkRestaurantTable.setServiceState(0);
                    sdkRestaurantTable.setCnt(0);
                    sdkRestaurantTable.setAmount(BigDecimal.ZERO);
                    sdkRestaurantTable.setCombineMsg("");
                    sdkRestaurantTable.setDatetime("");
                    sdkRestaurantTable.setIsHost(false);
                    sdkRestaurantTable.setSameId(-1);
                    sdkRestaurantTable.setShowName("");
                }
            }
        }
    }

    /**
     * Turns a calculation into products ordered for redistribution. The amount is the session's
     * payable money and tax and service fees come from the session. A single product gets its
     * group index and position 0; the members of a combo group get index, position, the group's
     * uid, one new batch uid shared by the group, and a package built from the combo group,
     * quantity, a fresh uuid and subtotal. With no products the amount is zero and the list empty.
     */
    public static PromotionResult buildPromotionResult(DiscountSession discountSession, List<Product> products) {
        BigDecimal sdkPromotionResultAmount = BigDecimal.ZERO;
        List<Product> resultProducts = new LinkedList<>();

        if (products.size() > 0) {
            sdkPromotionResultAmount = discountSession.getPayableMoney();
            AppLog.printLong("amount = " + sdkPromotionResultAmount);
            CopyOnWriteArrayList<GroupProduct> groupProducts = ShoppingCart.buildGroupProducts(discountSession, products);

            int size = groupProducts.size();
            for (int i = 0; i < size; i++) {
                GroupProduct groupProduct = groupProducts.get(i);
                Product mainProduct = groupProduct.getMainProduct();
                if (mainProduct != null) {
                    mainProduct.setGroupIndex(i);
                    mainProduct.setGroupPosition(0);
                    resultProducts.add(mainProduct);
                } else {
                    List<Product> subProducts = groupProduct.getGroupProducts();
                    long groupUid = DecimalUtil.newUid();
                    String uuid = "" + DecimalUtil.newUid();
                    SdkPromotionComboGroup promotionComboGroup = groupProduct.getPromotionComboGroup();
                    for (int j = 0; j < subProducts.size(); j++) {
                        Product prod = subProducts.get(j);
                        prod.setGroupIndex(i);
                        prod.setGroupPosition(j);
                        prod.setGroupUid(groupProduct.getGroupUid());
                        prod.setGroupBatchUId(groupUid);
                        prod.setTicketItemPackage(TicketItemPackage.createTicketItemPackage(promotionComboGroup, groupProduct.getGroupQty(), uuid, groupProduct.getGroupSubtotal()));
                        resultProducts.add(prod);
                    }
                }
            }

            // The final sort is by each product's order value; Collections.sort is stable, so
            // products with equal order keep the group order built above.
            Collections.sort(resultProducts, new Comparator<Product>() {
                @Override
                public int compare(Product lhs, Product rhs) {
                    long order = lhs.getOrder();
                    long order1 = rhs.getOrder();
                    if (order < order1) {
                        return -1;
                    }
                    if (order > order1) {
                        return 1;
                    }
                    return 0;
                }
            });
        }

        PromotionResult promotionResult = new PromotionResult();

        promotionResult.setAmount(sdkPromotionResultAmount);
        promotionResult.setProducts(resultProducts);
        promotionResult.setTaxFee(discountSession.getTaxFee());
        promotionResult.setServiceFee(discountSession.getServiceFee());

        return promotionResult;
    }

    /**
     * Prints a transfer slip listing the products of every group now at the destination table;
     * exchangeTables calls this after moving the tableUidMap entry, and the destination must
     * already have that entry. The first receipt found supplies the ticket details.
     */
    private static void moveTableReceipts(SdkRestaurantTable sdkRestaurantTable1, SdkRestaurantTable sdkRestaurantTable2) {
        List<Product> products = new ArrayList<>(16);
        HangReceipt hangReceipt = null;

        long tableUid2 = sdkRestaurantTable2.getUid();
        List<Long> sameIds = RamStatic.tableUidMap.get(tableUid2);
        for (Long sameId : sameIds) {
            List<HangReceipt> list = RamStatic.sameIdMap.get(sameId);
            if (hangReceipt == null) {
                hangReceipt = list.get(0);
            }

            for (HangReceipt rr : list) {
                products.addAll(rr.getProducts());
            }
        }

        printTableOrder(sdkRestaurantTable1, sdkRestaurantTable2, hangReceipt, products, false);
    }

    /**
     * Prints table transfer slips. Without printByCategory, attributes 2, 3 and 4 equal to "y"
     * (ignoring case) on any product choose kitchen printers 1, 2 and 3, and printer 0 also gets a
     * slip when any is chosen; these slips carry no products. With printByCategory the printers
     * come from the products' categories, hangReceipt must be non-null, and each printer gets
     * either a kitchen order with state 4 or a transfer slip with products, depending on its
     * device type.
     */
    public static void printTableOrder(SdkRestaurantTable sdkRestaurantTable1, SdkRestaurantTable sdkRestaurantTable2, HangReceipt hangReceipt, List<Product> products, boolean isSelfOrder) {
        if (!AppSettings.printByCategory) {
            boolean kitchen1HaveToPrint = false;
            boolean kitchen2HaveToPrint = false;
            boolean kitchen3HaveToPrint = false;
            for (Product product : products) {
                if (!kitchen1HaveToPrint) {
                    String kitchen1CanPrint = product.getSdkProduct().getAttribute2();
                    if (kitchen1CanPrint != null && kitchen1CanPrint.equalsIgnoreCase("y")) {
                        AppLog.printLong("kitchen1HaveToPrint");
                        kitchen1HaveToPrint = true;
                    }
                }

                if (!kitchen2HaveToPrint) {
                    String kitchen2CanPrint = product.getSdkProduct().getAttribute3();
                    if (kitchen2CanPrint != null && kitchen2CanPrint.equalsIgnoreCase("y")) {
                        AppLog.printLong("kitchen2HaveToPrint");
                        kitchen2HaveToPrint = true;
                    }
                }

                if (!kitchen3HaveToPrint) {
                    String kitchen3CanPrint = product.getSdkProduct().getAttribute4();
                    if (kitchen3CanPrint != null && kitchen3CanPrint.equalsIgnoreCase("y")) {
                        AppLog.printLong("kitchen3HaveToPrint");
                        kitchen3HaveToPrint = true;
                    }
                }
            }

            if (kitchen1HaveToPrint) {
                PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, null, 1L), 1L);
            }

            if (kitchen2HaveToPrint) {
                PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, null, 2L), 2L);
            }

            if (kitchen3HaveToPrint) {
                PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, null, 3L), 3L);
            }

            if (kitchen1HaveToPrint || kitchen2HaveToPrint || kitchen3HaveToPrint) {
                PrinterService.getInstance().enqueueWithId(new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, null, 0L), 0L);
            }

        } else {
            // 按商品分类找出需要打印的打印机
            CateDao cateDao = CateDao.getInstance();
            List<Long> printerUids = new ArrayList<>(6);
            for (Product product : products) {
                List<SyncCate> cates = cateDao.queryCates("productUid=?", new String[]{"" + product.getSdkProduct().getUid()});
                if (cates.size() > 0) {
                    for (SyncCate cate : cates) {
                        String cateprinterUids = cate.getPrinterUids();
                        // Category printer uids are a comma-separated list; each is parsed as a
                        // long and added once, so "3,5" and "5" on two products give printers 3
                        // and 5.
                        if (cateprinterUids != null && !cateprinterUids.equals("")) {
                            String[] uids = cateprinterUids.split(",");
                            for (String uid : uids) {
                                Long printerUid = Long.parseLong(uid);
                                if (!printerUids.contains(printerUid)) {
                                    printerUids.add(printerUid);
                                    AppLog.printLong("realPrinterUid = " + printerUid);
                                }
                            }
                        }
                    }
                }
            }

            SdkTicket sdkTicket = new SdkTicket(hangReceipt.getUid());
            sdkTicket.setDatetime(hangReceipt.getDatetime());
            SdkCashier loginCashier = RamStatic.cashierData.getLoginCashier();
            List<SdkCashier> cashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + hangReceipt.getCashierUid()});
            sdkTicket.setSdkCashier(cashiers != null && cashiers.size() > 0 ? cashiers.get(0) : loginCashier);
            sdkTicket.setSdkCustomer(hangReceipt.getSdkCustomer());
            sdkTicket.setTotalAmount(hangReceipt.getAmount());
            if (AppSettings.deviceMode == 6) {
                sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.NULL.getSdkTicketDeliveryType());
            } else {
                sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.HANG.getSdkTicketDeliveryType());
            }
            sdkTicket.setPeopleNum(hangReceipt.getCnt());
            sdkTicket.setTaxFee(hangReceipt.getTaxFee());
            sdkTicket.setServiceFee(hangReceipt.getServiceFee());
            sdkTicket.setDiscount(DecimalUtil.FULL_DISCOUNT);
            sdkTicket.setSdkCustomer(hangReceipt.getSdkCustomer());
            sdkTicket.setTaxFee(hangReceipt.getTaxFee());
            sdkTicket.setServiceFee(hangReceipt.getServiceFee());

            Ticket ticket = new Ticket(sdkTicket, null, null, null, null, 0, 0);
            ticket.setSdkRestaurantTables(hangReceipt.getSdkRestaurantTables());
            ticket.setMarkNO(hangReceipt.getMarkNO());
            ticket.setSameId(hangReceipt.getSameId());
            ticket.setRemark(hangReceipt.getRemark());
            ticket.setSdkGuider(hangReceipt.getSdkGuider());
            ticket.setCustomerRewardPoint(hangReceipt.getCustomerRewardPoint());
            ticket.setSellTicketUid(hangReceipt.getUid());
            ticket.setSaleGuiderList(hangReceipt.getSaleGuiderList());
            ticket.setPendingOrderNo(hangReceipt.getPendingOrderNo());
            if (!TextUtils.isEmpty(hangReceipt.getWebOrderNo())) {
                sdkTicket.setSdkTicketDeliveryType(SdkTicketDeliveryTypeEnum.SELF_ORDER.getSdkTicketDeliveryType());
            }

            // The device's own printer, when set, is served first: device types other than 0, 2, 3
            // and 4 get a kitchen order, the rest a transfer template with the product list.
            if (RamStatic.userPrinter != null) {
                SyncUserPrinter syncUserPrinter = RamStatic.userPrinter.getSyncUserPrinter();
                if (RamStatic.userPrinter.getDeviceType() != 0 && RamStatic.userPrinter.getDeviceType() != 2
                        && RamStatic.userPrinter.getDeviceType() != 3 && RamStatic.userPrinter.getDeviceType() != 4) {
                    printKitchenOrder(ticket, products, null, syncUserPrinter.getUid(), 4, hangReceipt.getCID(), hangReceipt.getEdition());
                } else {
                    TableTransferPrintTemplate template = new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, products, syncUserPrinter.getUid());
                    template.setSelfOrder(isSelfOrder);
                    template.setPendingOrderNo(hangReceipt.getPendingOrderNo());
                    PrinterService.getInstance().enqueueWithId(template, syncUserPrinter.getUid());
                }
            }

            for (Long printerUid : printerUids) {
                for (LocalUserPrinter localUserPrinter : RamStatic.userPrinters) {
                    long uid = localUserPrinter.getSyncUserPrinter().getUid();
                    // Only category printers also listed in RamStatic.userPrinters are printed to,
                    // each once, by the same device type rule.
                    if (printerUid.longValue() == uid) {
                        int deviceType = localUserPrinter.getDeviceType();
                        if (deviceType != 0 && deviceType != 2 && deviceType != 3 && deviceType != 4) {
                            printKitchenOrder(ticket, products, null, printerUid.longValue(), 4, hangReceipt.getCID(), hangReceipt.getEdition());
                            break;
                        }

                        TableTransferPrintTemplate template = new TableTransferPrintTemplate(sdkRestaurantTable1, sdkRestaurantTable2, products, printerUid);
                        template.setSelfOrder(isSelfOrder);
                        template.setPendingOrderNo(hangReceipt.getPendingOrderNo());
                        PrinterService.getInstance().enqueueWithId(template, printerUid.longValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Moves a single-group hang from one table to a free one. Returns 1 when the source is free, 2
     * when it is combined (showState 3), 3 when it holds several groups, 4 when the destination is
     * occupied, and 0 after a move. Every receipt of the source's groups gets the destination as
     * its only table and a new markNO, is saved and synced; then the tableUidMap entry moves, the
     * display fields are copied, the source is reset and a transfer slip is printed.
     */
    public static int exchangeTables(SdkRestaurantTable sdkRestaurantTable1, SdkRestaurantTable sdkRestaurantTable2) {
        AppLog.printLong("DDDDDD exchangeTables");

        if (sdkRestaurantTable1.getShowState() == 0) {
            return 1;
        }

        if (sdkRestaurantTable1.getShowState() == 3) {
            return 2;
        }

        if (sdkRestaurantTable1.getShowState() == 2) {
            return 3;
        }

        if (sdkRestaurantTable2.getShowState() != 0) {
            return 4;
        }

        long tableUid1 = sdkRestaurantTable1.getUid();

        List<SdkRestaurantTable> list = new ArrayList<>();
        list.add(sdkRestaurantTable2);

        List<Long> sameIds = RamStatic.tableUidMap.get(tableUid1);
        for (Long sameId : sameIds) {
            List<HangReceipt> receipts = RamStatic.sameIdMap.get(sameId);

            if (receipts != null) {
                for (HangReceipt hangReceipt : receipts) {
                    hangReceipt.setSdkRestaurantTables(list);
                    hangReceipt.setMarkNO(tablesToMarkNo(list));

                    receiptDao.updateTableUids(hangReceipt);
                    HangOrderSync.saveHangOrder(hangReceipt, "ManagerHangReceipt-exchangeTables");
                }
            }
        }

        RamStatic.tableUidMap.remove(tableUid1);
        RamStatic.tableUidMap.put(sdkRestaurantTable2.getUid(), sameIds);

        // The destination shows state 1 whatever the source showed, and the show name is not
        // copied.
        sdkRestaurantTable2.setShowState(1);
        sdkRestaurantTable2.setServiceState(sdkRestaurantTable1.getServiceState());
        sdkRestaurantTable2.setAmount(sdkRestaurantTable1.getAmount());
        sdkRestaurantTable2.setCnt(sdkRestaurantTable1.getCnt());
        sdkRestaurantTable2.setDatetime(sdkRestaurantTable1.getDatetime());

        sdkRestaurantTable1.setShowState(0);
        sdkRestaurantTable1.setServiceState(0);
        sdkRestaurantTable1.setAmount(BigDecimal.ZERO);
        sdkRestaurantTable1.setCnt(0);
        sdkRestaurantTable1.setDatetime("");

        // 移位打印
        moveTableReceipts(sdkRestaurantTable1, sdkRestaurantTable2);

        AppLog.printLong("DDDDDD exchangeTables success");
        return 0;
    }

    /**
     * Produces one entry per hang for listing. With areas loaded, receipts without tables or whose
     * first table's area is not loaded are dropped, and one receipt per sameId is kept; without
     * areas, receipts with tables are dropped and one per markNO, ignoring case, is kept. The
     * first receipt seen is kept, and a zero people count on it is filled from a later one,
     * changing that receipt object itself. Example: sameId 7 seen with cnt 0 and then cnt 4 leaves
     * one receipt with cnt 4.
     */
    public static List<HangReceipt> filterHangReceipts(List<HangReceipt> originReceipts) {
        List<HangReceipt> newHangReceipts = new LinkedList<HangReceipt>();

        if (originReceipts != null && originReceipts.size() != 0) {
            int oldSize = originReceipts.size();
            AppLog.printLong("XXXXX oldReceipts.size = " + oldSize);

            for (int i = 0; i < oldSize; i++) {
                HangReceipt hangReceipt = originReceipts.get(i);
                AppLog.printLong("XXXXXXXX hangReceipt.getSdkRestaurantTables() = " + hangReceipt.getSdkRestaurantTables());
                AppLog.printLong("XXXXXXXX hangReceipt.getExpectPromotions() = " + hangReceipt.getExpectPromotions());

                List<SdkRestaurantTable> tables = hangReceipt.getSdkRestaurantTables();
                if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
                    // 过滤掉tableUids为空的hangReceipt
                    if (ListUtil.isEmpty(tables)) {
                        continue;
                    }

                    boolean hasArea = false;
                    long areaUid = hangReceipt.getSdkRestaurantTables().get(0).getRestaurantAreaUid();
                    for (int k = 0; k < RamStatic.sdkRestaurantAreas.size(); k++) {
                        SdkRestaurantArea sdkRestaurantArea = RamStatic.sdkRestaurantAreas.get(k);
                        if (sdkRestaurantArea.getUid() == areaUid) {
                            hasArea = true;
                            break;
                        }
                    }

                    // 过滤掉没有台区, 但是有tableUid的订单
                    if (!hasArea) {
                        continue;
                    }
                } else {
                    // 过滤掉有tableUid的hangReceipt
                    boolean findTable = true;
                    if (ListUtil.isNotEmpty(tables)) {
                        findTable = false;
                    }

                    if (!findTable) {
                        continue;
                    }
                }

                if (newHangReceipts.size() != 0) {
                    int nintSize = newHangReceipts.size();
                    int k = 0;

                    for (k = 0; k < nintSize; k++) {
                        HangReceipt theReceipt = newHangReceipts.get(k);

                        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
                            if (theReceipt.getSameId() == hangReceipt.getSameId()) {
                                // 已收录单据的cnt为0时, 用同组单据的cnt补上
                                if (theReceipt.getCnt() == 0 && hangReceipt.getCnt() != 0) {
                                    theReceipt.setCnt(hangReceipt.getCnt());
                                }
                                break;
                            }
                        } else {
                            if (theReceipt.getMarkNO().equalsIgnoreCase(hangReceipt.getMarkNO())) {
                                // 已收录单据的cnt为0时, 用同组单据的cnt补上
                                if (theReceipt.getCnt() == 0 && hangReceipt.getCnt() != 0) {
                                    theReceipt.setCnt(hangReceipt.getCnt());
                                }
                                break;
                            }
                        }
                    }

                    // k reaching the list size means no kept receipt matched, so this one starts a
                    // new entry.
                    if (nintSize == k) {
                        AppLog.printLong("YYYYY hangReceipt.sameId = " + hangReceipt.getSameId());
                        newHangReceipts.add(hangReceipt);
                    }
                } else {
                    AppLog.printLong("XXXXX hangReceipt.sameId = " + hangReceipt.getSameId());
                    newHangReceipts.add(hangReceipt);
                }
            }
        }

        return newHangReceipts;
    }

    /**
     * Prints a single product on a copy of the receipt with the given status, without saving the
     * copy; the product is deep copied so the copy does not share it with the source.
     */
    public static void splitProductReceipt(HangReceipt originReceipt, Product product, int status) {
        HangReceipt newReceipt = originReceipt.deepCloneWithoutProducts();
        List<Product> products = new ArrayList<>();
        products.add(product.deepCopy());

        newReceipt.setProducts(products);
        newReceipt.setStatus(status);

        saveAndPrintHangReceipt(newReceipt, false, false);
    }

    /**
     * Appends a receipt's expected promotions to the global cart's list, creating the list when
     * missing; duplicates are not filtered out.
     */
    public static void mergeExpectPromotions(HangReceipt hangReceipt) {
        if (RamStatic.shoppingCart.cartState.expectPromotions == null) {
            RamStatic.shoppingCart.cartState.expectPromotions = new ArrayList<>(1);
        }

        if (ListUtil.isNotEmpty(hangReceipt.getExpectPromotions())) {
            RamStatic.shoppingCart.cartState.expectPromotions.addAll(hangReceipt.getExpectPromotions());
        }
    }

    /**
     * Writes a pooled calculation back to a group's receipts and returns a deep copy of the result
     * product matching product by receipt uid and hang item uid, or null when product is null or
     * not found. Each receipt gets the products stamped with its uid and their amount sum, with
     * tax and service fees zeroed and saved; the first receipt then takes the whole group's fees.
     * The list must be non-empty.
     */
    public static Product refreshPromotionResults(List<HangReceipt> hangReceipts, Product product, PromotionResult promotionResult) {
        List<Product> resultProducts = promotionResult.getProducts();
        Product selectedProduct = null;
        for (HangReceipt rh : hangReceipts) {
            long receiptUid = rh.getUid();
            AppLog.printLong("receiptUid = " + receiptUid);
            List<Product> products = new ArrayList<>(10);
            BigDecimal sdkPromotionResultAmount = BigDecimal.ZERO;
            boolean copied = false;

            for (Product p : resultProducts) {
                AppLog.printLong("product = " + p.getSdkProduct().getName() + ", qty = " + p.getQty());
                if (p.getHangReceiptUid() == receiptUid) {
                    AppLog.printLong("receiptUid same");
                    products.add(p);
                    sdkPromotionResultAmount = sdkPromotionResultAmount.add(p.getAmount());
                }

                if (product != null && p.getHangReceiptUid() == product.getHangReceiptUid() && p.getHangItemUid() == product.getHangItemUid() && !copied) {
                    selectedProduct = p.deepCopy();
                    copied = true;
                }
            }

            AppLog.printLong("receiptAmount = " + sdkPromotionResultAmount);
            rh.setProducts(products);
            rh.setAmount(sdkPromotionResultAmount);
            // 税服费先置0, 由首单统一计入
            rh.setTaxFee(BigDecimal.ZERO);
            rh.setServiceFee(BigDecimal.ZERO);
            HangOrderDao2.getInstance().updateReceipt(rh);
        }

        BigDecimal taxFee = promotionResult.getTaxFee();
        BigDecimal serviceFee = promotionResult.getServiceFee();

        HangReceipt hangReceipt = hangReceipts.get(0);
        BigDecimal amount = hangReceipt.getAmount();
        // The first receipt's amount adds the tax fee unless tax is included or the fee is null,
        // always adds the service fee, and is then rounded. Example: products of 50, tax 3 not
        // included and service 5 give 58.
        if (!AppSettings.taxIncluded && taxFee != null) {
            amount = amount.add(taxFee);
        }
        amount = amount.add(serviceFee);

        hangReceipt.setAmount(DecimalUtil.roundMoney(amount));
        hangReceipt.setTaxFee(taxFee);
        hangReceipt.setServiceFee(serviceFee);

        HangOrderDao2.getInstance().updateReceipt(hangReceipt);
        return selectedProduct;
    }

    // 单桌台时自动生成挂单显示名
    private static void fillTableShowName(HangReceipt hangReceipt) {
        // Numbers a receipt hung on a table that already has groups, when it has no show name of
        // its own. The last group's first receipt's show name, if numeric, is incremented and
        // formatted with two digits; an empty or non-numeric name gives the group count plus one.
        // Example: with two groups, "03" gives "04", while "" or "A" give "03". On a free table
        // the show name is cleared unless the pet or mode-five industry check passes.
        List<SdkRestaurantTable> hangTables = hangReceipt.getSdkRestaurantTables();
        if (hangTables != null && hangTables.size() == 1) {
            SdkRestaurantTable table = hangTables.get(0);
            List<Long> sameIds = RamStatic.tableUidMap.get(table.getUid());
            if (ListUtil.isNotEmpty(sameIds)) {
                if (TextUtils.isEmpty(hangReceipt.getShowName())) {
                    int size = sameIds.size();
                    String showName = RamStatic.sameIdMap.get(sameIds.get(size - 1)).get(0).getShowName();
                    if (TextUtils.isEmpty(showName)) {
                        showName = String.format(Locale.CHINA, "%02d", size + 1);
                    } else {
                        try {
                            int showId = Integer.parseInt(showName);
                            showName = String.format(Locale.CHINA, "%02d", showId + 1);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            showName = String.format(Locale.CHINA, "%02d", size + 1);
                        }
                    }
                    hangReceipt.setShowName(showName);
                    // The name is also written to the table object in the receipt's own list,
                    // which buildKitchenOrder prints in parentheses.
                    table.setShowName(showName);
                }
            } else {
                if (!IndustryChecks.isPetOrModeFive()) {
                    hangReceipt.setShowName("");
                }
            }
        }
    }

    /**
     * Updates pay flag and payment info on every in-memory receipt with the uid across all groups,
     * then in the database, and returns the DAO's result.
     */
    public static int updatePayFlag(long hangOrderUid, String paymentInfo, int payFlag) {
        if (RamStatic.sameIdMap != null) {
            Map<Long, List<HangReceipt>> sameIdMap = RamStatic.sameIdMap;
            for (Map.Entry<Long, List<HangReceipt>> entry : sameIdMap.entrySet()) {
                List<HangReceipt> hangReceiptList = entry.getValue();
                for (HangReceipt hangReceipt : hangReceiptList) {
                    if (hangOrderUid == hangReceipt.getUid()) {
                        hangReceipt.setPayFlag(payFlag);
                        hangReceipt.setPaymentInfo(paymentInfo);
                    }
                }
            }
        }

        return HangOrderDao2.getInstance().updatePayment(hangOrderUid, paymentInfo, payFlag);
    }

    /**
     * Snapshot of the cart's point, pass product and coupon choices, stored with the receipt.
     */
    private static CustomerPromotionInfo buildCustomerPromotionInfo(CheckoutCart checkoutCart) {
        CustomerPromotionInfo info = new CustomerPromotionInfo();
        info.setPayPoint(checkoutCart.payPoint);
        info.setUsePointEx(checkoutCart.usePointEx);

        info.setUsePassProductOption(checkoutCart.usePassProductOption);
        info.setExpectedCustomerPassProductUids(checkoutCart.selectedCouponUids);

        info.setPromotionCoupons(checkoutCart.customerPromotionCoupons);

        return info;
    }

    /**
     * Builds the seat fee product under a fixed uid, also used as its barcode, which
     * findSeatFeeProduct and socketItemToProduct recognize. Returns null outside the industries
     * checked, or for a null or non-positive fee or people count. Quantity is the people count: a
     * fee of 5 for 4 people gives qty 4, subtotal and amount 20 and a discounted sell price of 5.
     * The area's seating fee name is used when set.
     */
    public static Product createSeatFeeProduct(SdkRestaurantTable sdkRestaurantTable, int peopleCnt, BigDecimal seatFee) {
        if(!IndustryChecks.isRestaurant()
                && !IndustryChecks.isRestaurant()
                && !IndustryChecks.isTqModeSix()) {
            return null;
        }

        if (seatFee == null || seatFee.compareTo(BigDecimal.ZERO) <= 0 || peopleCnt <= 0) {
            return null;
        }

        SdkProduct sdkProduct = new SdkProduct(999912388869479999L);
        if (!TextUtils.isEmpty(sdkRestaurantTable.getAreaSeatingFeeName())) {
            sdkProduct.setName(sdkRestaurantTable.getAreaSeatingFeeName());
        } else {
            sdkProduct.setName(ManagerApp.getInstance().getString(R.string.seat_fee_str));
        }

        sdkProduct.setBarcode("999912388869479999");
        sdkProduct.setSellPrice(seatFee);
        sdkProduct.setBuyPrice(seatFee);
        sdkProduct.setCustomerPrice(seatFee);
        sdkProduct.setStock(DecimalUtil.FULL_DISCOUNT);
        sdkProduct.setEnable(1);

        BigDecimal qty = BigDecimal.valueOf(peopleCnt);
        Product product = new Product(sdkProduct, qty);

        BigDecimal subtotal = seatFee.multiply(qty);
        product.setSubTotal(subtotal);
        product.setAmount(subtotal);

        // 商品折扣价
        product.setDiscountedSellPrice(seatFee);

        return product;
    }

    /**
     * Builds a seat fee product from a total already discounted: the unit price is the total
     * divided by the people count through DecimalUtil.divideMoney, while subtotal and amount stay
     * the given total, so 18 for 4 people gives a unit price of 4.5 and amount 18. Unlike
     * createSeatFeeProduct it applies no industry or fee checks.
     */
    public static Product createDiscountedSeatFeeProduct(SdkRestaurantTable sdkRestaurantTable, int peopleCnt, BigDecimal discountedSeatFee) {
        SdkProduct sdkProduct = new SdkProduct(999912388869479999L);

        if (!TextUtils.isEmpty(sdkRestaurantTable.getAreaSeatingFeeName())) {
            sdkProduct.setName(sdkRestaurantTable.getAreaSeatingFeeName());
        } else {
            sdkProduct.setName(ManagerApp.getInstance().getString(R.string.seat_fee_str));
        }

        BigDecimal qty = BigDecimal.valueOf(peopleCnt);
        BigDecimal seatFeePrice=DecimalUtil.divideMoney(discountedSeatFee, qty);

        sdkProduct.setBarcode("999912388869479999");
        sdkProduct.setSellPrice(seatFeePrice);
        sdkProduct.setBuyPrice(seatFeePrice);
        sdkProduct.setCustomerPrice(seatFeePrice);
        sdkProduct.setStock(DecimalUtil.FULL_DISCOUNT);
        sdkProduct.setEnable(1);

        Product product = new Product(sdkProduct, qty);

        product.setSubTotal(discountedSeatFee);
        product.setAmount(discountedSeatFee);
        product.setDiscountedSellPrice(seatFeePrice);
        return product;
    }

    /**
     * Finds the first product carrying the seat fee uid; null for a null or empty list or when
     * none matches.
     */
    public static Product findSeatFeeProduct(List<Product> products) {
        if (ListUtil.isNotEmpty(products)) {
            for (Product product : products) {
                if (product.getSdkProduct() != null && product.getSdkProduct().getUid() == 999912388869479999L) {
                    return product;
                }
            }
        }

        return null;
    }

    /**
     * Returns [hang count, total amount]. With areas loaded the count is the number of sameId
     * groups; without, it is the number of distinct markNOs ignoring case. Example: marks "A1",
     * "a1" and "B2" with amounts 10, 5 and 7 give [2, 22].
     */
    public static BigDecimal[] countHangReceipts() {
        BigDecimal[] arr = new BigDecimal[2];

        BigDecimal cntBigDecimal = BigDecimal.ZERO;
        BigDecimal amountBigDecimal = BigDecimal.ZERO;

        if (ListUtil.isNotEmpty(RamStatic.sdkRestaurantAreas)) {
            if (RamStatic.sameIdMap != null) {
                cntBigDecimal = new BigDecimal(RamStatic.sameIdMap.size());
                for (List<HangReceipt> rrrs : RamStatic.sameIdMap.values()) {
                    if (ListUtil.isNotEmpty(rrrs)) {
                        for (HangReceipt rr : rrrs) {
                            amountBigDecimal = amountBigDecimal.add(rr.getAmount());
                        }
                    }
                }
            }
        } else {
            if (ListUtil.isNotEmpty(RamStatic.hangReceipts)) {
                Map<String, BigDecimal> map = new HashMap<>();

                for (HangReceipt rr : RamStatic.hangReceipts) {
                    String markNo = rr.getMarkNO().toLowerCase();
                    BigDecimal curCnt = map.get(markNo);
                    if (curCnt == null) {
                        map.put(markNo, BigDecimal.ONE);
                    } else {
                        map.put(markNo, curCnt.add(BigDecimal.ONE));
                    }

                    amountBigDecimal = amountBigDecimal.add(rr.getAmount());
                }

                cntBigDecimal = new BigDecimal(map.size());
            }
        }

        arr[0] = cntBigDecimal;
        arr[1] = amountBigDecimal;

        return arr;
    }

    /**
     * With compare true returns the first receipt with a non-zero pay flag, otherwise the first
     * with pay flag 0; null when none matches.
     */
    public static HangReceipt findReceiptByPayFlag(boolean compare, List<HangReceipt> list) {
        HangReceipt result = null;
        if(compare) {
            for(HangReceipt r : list) {
                if(r.getPayFlag() != 0) {
                    result = r;
                    break;
                }
            }
        } else {
            for(HangReceipt r : list) {
                if(r.getPayFlag() == 0) {
                    result = r;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * 挂单或者挂台操作
     */
    public static void hangOrReHangReceipt(CheckoutCart checkoutCart, HangReceipt originReceipt, TableInputConfigVo tableInputConfigVo) {
        // With an origin receipt the cart is appended to it (mainHost true, so kitchen slips
        // print) and a HangEvent of type 2 carrying the origin's sameId is posted; otherwise the
        // cart's tables are hung through hangTables and a type 0 event is posted. Both events
        // carry result 112233.
        if (originReceipt != null) {
            reHangReceipt(originReceipt, checkoutCart, true);
            HangEvent he = new HangEvent();
            he.setType(2);
            he.setResult(112233);
            he.setSameId(originReceipt.getSameId());
            BusProvider.getInstance().post(he);
        } else {
            hangTables(checkoutCart, checkoutCart.sdkRestaurantTables, tableInputConfigVo);

            HangEvent he = new HangEvent();
            he.setType(0);
            he.setResult(112233);
            BusProvider.getInstance().post(he);
        }
    }

    /**
     * Builds the mark number from tables, "0" when there are none. The list is sorted in place,
     * the area name is written before the first table and whenever it changes, with no separator,
     * and show names are left out. Example: Hall T1, Hall T2 and Patio P1 give
     * "HallT1,T2,PatioP1".
     */
    public static String tablesToMarkNo(List<SdkRestaurantTable> sdkRestaurantTables){
        String markNO = "0";
        if (sdkRestaurantTables != null && sdkRestaurantTables.size() > 0) {
            Collections.sort(sdkRestaurantTables);

            StringBuilder sb = new StringBuilder(32);
            String areaName = "";
            for (int i = 0; i < sdkRestaurantTables.size(); i++) {
                SdkRestaurantTable table = sdkRestaurantTables.get(i);
                String tmpAreaName = table.getRestaurantAreaName();
                if (tmpAreaName == null || tmpAreaName.equals("")) {
                    long areaUid = table.getRestaurantAreaUid();
                    List<SdkRestaurantArea> areas = RestaurantAreaDb.getInstance().queryAreas("uid=?", new String[]{areaUid + ""});

                    if (areas != null && areas.size() > 0) {
                        tmpAreaName = areas.get(0).getName();
                    } else {
                        tmpAreaName = "";
                    }
                }

                if (i == 0) {
                    sb.append(tmpAreaName);
                    areaName = tmpAreaName;
                } else if (!areaName.equals(tmpAreaName)) {
                    sb.append(tmpAreaName);
                    areaName = tmpAreaName;
                }

                sb.append(table.getName());
                sb.append(",");
            }

            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }

            AppLog.printLong("SBSBSBSBSSB:" + sb);
            markNO = sb.toString();
        }

        return markNO;
    }

    /**
     * Result of one pooled promotion run: the payable amount, products in the order
     * buildPromotionResult produced, and the tax and service fees that refreshPromotionResults
     * puts on a group's first receipt.
     */
    public static class PromotionResult {
        private BigDecimal amount;
        private List<Product> products;

        private BigDecimal taxFee;
        private BigDecimal serviceFee;

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal sdkPromotionResultAmount) {
            this.amount = sdkPromotionResultAmount;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public BigDecimal getTaxFee() {
            return taxFee;
        }

        public void setTaxFee(BigDecimal taxFee) {
            this.taxFee = taxFee;
        }

        public BigDecimal getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(BigDecimal serviceFee) {
            this.serviceFee = serviceFee;
        }
    }
}
