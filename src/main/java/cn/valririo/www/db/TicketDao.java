/*
 * Persists point-of-sale tickets in the local ticket table and rebuilds them for display and
 * upload. A ticket is written as one row keyed by a unique uid. Its customer, payments, card costs
 * and subsidies go to their own tables, keyed by sn or ticket uid, and the readers join them back
 * the same way. readTicket rebuilds a full Ticket, while queryTicketAdds rebuilds an SdkTicketAdd
 * and adjusts payments, totals and card costs along the way. The sentState and uploadCount columns
 * track each row's upload progress; the update methods and supplementTicket change them, and
 * deleteExpiredTickets only removes rows in states 0, 2 or 4. createTable must have created the
 * table before any other call touches it.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.mo.PromotionSummary;
import cn.valririo.www.mo.SdkCreateCoupon;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.SdkTicketDeliveryTypeEnum;
import cn.valririo.www.mo.Ticket;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.mo.TicketDiscountDetailDto;
import cn.valririo.www.mo.TicketExt;
import cn.valririo.www.mo.couponPaySwitch.UsePrepareCoupon;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.DataUploader;
import cn.valririo.www.basket.ReceiptUtil;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.IndustryChecks;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.CashCouponPaySummary;
import cn.valririo.www.vo.PrepaidCardCost;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkProductOrderPackage;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;
import cn.valririo.www.vo.SdkTicket;
import cn.valririo.www.vo.SdkTicketAdd;
import cn.valririo.www.vo.SdkTicketAddItem;
import cn.valririo.www.vo.SdkTicketDeliveryType;
import cn.valririo.www.vo.SdkTicketItem;
import cn.valririo.www.vo.SdkTicketNextConsumptionReminder;
import cn.valririo.www.vo.SdkTicketPayment;
import cn.valririo.www.vo.ShoppingCardCost;
import cn.valririo.www.vo.SubsidyAmount;
import cn.valririo.www.vo.TicketCustomerPassProductCostPrint;
import cn.valririo.www.vo.TicketOnTable;
import cn.valririo.www.vo.TicketStockFlowDto;
import cn.valririo.www.vo.WechatCouponFee;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Single shared instance. insertTicket, save, the update methods, supplementTicket and
 * hasTicketWithState are synchronized on it, so they run one at a time across threads.
 * createTable, deleteExpiredTickets and the other queries take no lock.
 */
public class TicketDao {
    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static TicketDao instance;
    /**
     * Shared Gson used for every JSON column, both when writing values and when parsing them back.
     */
    private Gson gson = GsonHelper.getGson();
    /**
     * Handle taken when the instance is built. createTable fetches it again, so later calls use
     * whatever database DatabaseHelper returns at that moment.
     */
    private SQLiteDatabase db = DatabaseHelper.getDatabase();
    /**
     * Time of the last insertTicket or save call, in epoch milliseconds. It is static and is only
     * read by insertTicket's failure report. It stays 0 until the first insert, so a failure on
     * the very first insert reports the whole current epoch time as the gap.
     */
    private static long lastInsertTime;

    private TicketDao() {
    }

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static TicketDao getInstance() {
        if (instance == null) {
            synchronized (TicketDao.class) {
                if (instance == null) {
                    instance = new TicketDao();
                }
            }
        }

        return instance;
    }

    /**
     * Creates the ticket table and its indexes if they are absent, and always returns true; SQL
     * errors surface as exceptions from execSQL instead. Because of IF NOT EXISTS, an existing
     * table is left as it is, so a column added here only reaches newly created databases. That is
     * why the readers look up later columns by name and check for -1.
     */
    public boolean createTable() {
        // Refreshed here so every later call in this DAO works on the same database the table was
        // created in.
        db = DatabaseHelper.getDatabase();

        StringBuilder stringBuilder = new StringBuilder(1024);
        // Column order is a contract. readTicket and queryTicketAdds read the first 41 columns by
        // position (id at 0, uid at 2, sn at 4, and so on up to surchargeAmount at 40), so new
        // columns must be appended and none inserted or reordered before position 41. UNIQUE(uid)
        // makes a second insert with the same uid fail.
        stringBuilder.append("CREATE TABLE IF NOT EXISTS ")
                .append("ticket").append(" (")
                .append("id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("userId INTEGER,")
                .append("uid INTEGER,")
                .append("deliveryId INTEGER,")
                .append("sn TEXT,")
                .append("datetime TEXT,")
                .append("totalAmount decimal(10,5),")
                .append("totalProfit decimal(10,5),")
                .append("discount decimal(10,5),")
                .append("rounding decimal(10,5),")
                .append("payMethod TEXT,")
                .append("reversed INTEGER DEFAULT 0,")
                .append("locked INTEGER DEFAULT 0,")
                .append("refund INTEGER DEFAULT 0,")
                .append("cashierUid INTEGER,")
                .append("customerUid INTEGER,")
                .append("takeMoney decimal(10,5),")
                .append("changeMoney decimal(10,5),")
                .append("customerBalance decimal(10,5),")
                .append("customerPoint decimal(10,5),")
                .append("sentState INTEGER,")
                .append("printState INTEGER,")
                .append("webOrderNo TEXT,").append("lakalaOrderNo TEXT,")
                .append("remark VCHAR(256),")
                .append("sellTicketUid INT(19),")
                .append("alreadyCalculatePointToMoney TINYINT(2) DEFAULT 0,")
                .append("customerRewardPoint decimal(10,5) DEFAULT 0,")
                .append("reverCashierUid INT(19) DEFAULT 0,")
                .append("reverTime VARCHAR(19),")
                .append("reverRemark VARCHAR(200),")
                .append("appliedMoneyFromCustomerPoint decimal(10,5) DEFAULT 0,")
                .append("markNo VARCHAR(32) DEFAULT '',")
                .append("tables TEXT DEFAULT '[]',")
                .append("taxFee decimal(10,5),")
                .append("serviceFee decimal(10,5),")
                .append("peopleNum INTEGER DEFAULT NULL,")
                .append("spendOutStore INT(2) DEFAULT 0,")
                .append("sdkGuider TEXT DEFAULT NULL,")
                .append("userTicketTagUids TEXT DEFAULT NULL,")
                .append("surchargeAmount decimal(10,5),")
                .append("stockFlowType INT DEFAULT 1,")
                .append("prePay INTEGER DEFAULT 0,")
                .append("warehouseUserId INTEGER,")
                .append("warehouseUserName TEXT,")
                .append("externalOrderNo TEXT,")
                .append("localOrderNo TEXT,")
                .append("isHangReceipt INT DEFAULT 0,")
                .append("shippingFee decimal(10,5),")
                .append("pickupType TINYINT DEFAULT 0,")
                .append("saleGuiderList TEXT DEFAULT NULL,")
                .append("hangOrderTempUids TEXT DEFAULT NULL,")
                .append("gratuity decimal(10,5),")
                .append("creditAmount decimal(10,2),")
                .append("ticketCustomerPassProductCostPrints TEXT DEFAULT NULL,")
                .append("ticketNextConsumptionReminder TEXT DEFAULT NULL,")
                .append("extInfo TEXT DEFAULT NULL,")
                .append("uploadCount INT DEFAULT 0,")
                .append("pointExchangeRuleUserId INT(10) NOT NULL DEFAULT 0,")
                .append("pointExchangeRuleUid BIGINT(19) NOT NULL DEFAULT 0,")
                .append("pointExchangeQuantity INT DEFAULT 0,")
                .append("discountDetails TEXT DEFAULT '[]',")
                .append("originalTotalAmount decimal(10,5),")
                .append("totalOriginalMoneyWithTax DECIMAL(10,5),")
                .append("shippingFeeOrign DECIMAL(10,5),")
                .append("notNeedRewardPoint INTEGER DEFAULT NULL,")
                //自助收银
                .append("isSelfCashiering INT(2) DEFAULT 0,")
                .append("cashCouponPaySummary TEXT DEFAULT NULL,")
                .append("reservationTime TEXT,")
                .append("usePrepareCoupons TEXT DEFAULT NULL,")
                //用户信息，使用SdkCustomer
                .append("customerNumber TEXT,")
                .append("customerTel TEXT,")
                //自助点餐订单详情
                .append("selfServiceOrderId INTEGER DEFAULT NULL,")
                //入场时间
                .append("inStoreTime CHAR(19) DEFAULT NULL,")
                //预约
                .append("appointmentUids VARCHAR(512) DEFAULT NULL,")
                //是否整单退货
                .append("isWholeTicketRefund INTEGER DEFAULT NULL,")
                //打包费金额
                .append("packageFee decimal(10,2) DEFAULT NULL,")
                //ProductOrderPackage
                .append("productOrderPackages TEXT,")
                //自助点餐订单uids
                .append("selfServiceOrderIds VARCHAR(512),")
                //是否是退货模式
                .append("isExchangeMode TINYINT(2) DEFAULT 0,")
                //单据组ticketGroupUid
                .append("ticketGroupUid INTEGER DEFAULT 0,")
                //挂单时间
                .append("hangDatetime TEXT DEFAULT NULL,")
                //原单来源
                .append("webOriginalOrderSource VARCHAR DEFAULT NULL,")
                //原单配送方式
                .append("webOriginalDeliveryType INTEGER DEFAULT 0,")
                .append("UNIQUE(uid)")
                .append(");");
        // Runs the assembled CREATE TABLE statement; the index statements below need the table to
        // exist first.
        db.execSQL(stringBuilder.toString());

        // Index on datetime, the column the expiry delete and the promotion query compare against.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketSnIdx` ON `ticket` (`datetime`);");
        // Index on sn, the key used by existsSn, updateSentState and the payment and customer
        // joins.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketDatetimeIdx` ON `ticket` (`sn`);");
        // The sentState index serves hasTicketWithState, existsUidWithState and the expiry delete,
        // which all filter on it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketSentStateIdx` ON `ticket` (`sentState`);");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketReversedIdx` ON `ticket` (`reversed`);");
        // The webOrderNo index serves existsWebOrderNo.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketWebOrderNoIdx` ON `ticket` (`webOrderNo`);");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketCustomerNumberIdx` ON `ticket` (`customerNumber`);");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketCustomerTelIdx` ON `ticket` (`customerTel`);");
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketCustomerUidIdx` ON `ticket` (`customerUid`);");
        // Index on ticketGroupUid; rows written without a group hold the column default of 0.
        db.execSQL("CREATE INDEX IF NOT EXISTS `ticketTicketGroupUidIdx` ON `ticket` (`ticketGroupUid`);");
        return true;
    }

    /**
     * Writes a full Ticket. The customer snapshot, payments, shopping card costs, prepaid card
     * costs and subsidies go first, each through its own table, and the ticket row last. It
     * returns the new row id, or -1 when SQLite rejects the row, for example because another row
     * already holds this uid. The child rows are written before the ticket row and are not removed
     * if the ticket insert returns -1.
     */
    public synchronized long insertTicket(Ticket ticket) {
        long result;
        SdkTicket sdkTicket = ticket.getSdkTicket();
        AppLog.printLong("JJJJJ insertTicket uid = " + sdkTicket.getUid());
        AppLog.printLong("JJJJJ insertTicket sn = " + sdkTicket.getSn());
        // The customer snapshot is stored under the ticket sn only when the ticket has a real
        // customer (uid not 0); readTicket mirrors this by querying CustomerTable only for a
        // non-zero customerUid. getSdkCustomer must not return null here.
        if (sdkTicket.getSdkCustomer().getUid() != 0) {
            CustomerTable.getInstance().insert(new TicketCustomer(sdkTicket.getSdkCustomer(), sdkTicket.getSn()));
        }

        // Payments are keyed by sn, not uid; readTicket and queryTicketAdds fetch them back with
        // sn=?, so sn must be set before this call. A null or empty list simply stores no
        // payments.
        List<SdkTicketPayment> sdkTicketpayments = ticket.getSdkTicketpayments();
        if (sdkTicketpayments != null && sdkTicketpayments.size() > 0) {
            AppLog.printLong("QQQQQQ insert payments");
            PaymentTable paymentTable = PaymentTable.getInstance();
            for (SdkTicketPayment sdkTicketPayment : sdkTicketpayments) {
                paymentTable.insert(sdkTicketPayment, ticket.getSdkTicket().getSn());
            }
        }

        // Card costs are inserted as given and later read back with ticketUid=?, so each
        // ShoppingCardCost must already carry this ticket's uid; nothing here sets it.
        List<ShoppingCardCost> shoppingCardCostList = ticket.getShoppingCardCostList();
        if (shoppingCardCostList != null && shoppingCardCostList.size() > 0) {
            for (ShoppingCardCost shoppingCardCost : shoppingCardCostList) {
                ShoppingCardUsageDao.getInstance().insert(shoppingCardCost);
            }
        }

        // Prepaid card costs are read back by sn in both readTicket and queryTicketAdds.
        List<PrepaidCardCost> prepaidCardCostList = ticket.getPrepaidCardCostList();
        if (prepaidCardCostList != null && prepaidCardCostList.size() > 0) {
            for (PrepaidCardCost prepaidCardCost : prepaidCardCostList) {
                PrepaidCardCostTable.getInstance().insert(prepaidCardCost);
            }
        }
        // Subsidy rows are read back by ticketUid and are deleted together with their ticket in
        // deleteExpiredTickets.
        List<SubsidyAmount> subsidyAmoutList = ticket.getSubsidyAmoutList();
        if (ListUtil.isNotEmpty(subsidyAmoutList)) {
            for (SubsidyAmount subsidyAmount : subsidyAmoutList) {
                SubsidyTicketTable.getInstance().insert(subsidyAmount);
            }
        }
        // ticketToValues builds the column values; some keys are left out when empty, and those
        // columns then take their table defaults.
        ContentValues cv = ticketToValues(ticket);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure such as a UNIQUE(uid)
        // conflict.
        result = db.insert("ticket", null, cv);
        AppLog.printJoined("chlll >>>> Ticket Insert Result ====", result);
        // On failure, the uid and the gap since the previous insert go both to the hang-order log
        // and to ErrorReporter. For example, if the previous insert finished at 1,000,000 ms and
        // this one fails at 1,000,250 ms, the reported gap is 250.
        if (result == -1) {
            HangOrderLogger.logOperation9001("单据插入：" + ticket.getSdkTicket().getUid()
                    + " ;Result：" + result + " ;间隔时间：" + (System.currentTimeMillis() - lastInsertTime));
            //上报异常
            ErrorReporter.getInstance().report("单据插入失败：", ticket.getSdkTicket().getUid(), " ;Result：", result,
                    " ;间隔时间：", System.currentTimeMillis() - lastInsertTime);
        }
        // Updated whether or not the insert succeeded, so the next failure measures its gap from
        // this attempt.
        lastInsertTime = System.currentTimeMillis();
        return result;
    }

    /**
     * 插入接口单据
     *
     * @param sdkTicketAdd 单据
     * @param customer     会员
     * @return 插入的行 id，失败为 -1
     */
    public synchronized long save(SdkTicketAdd sdkTicketAdd, SdkCustomer customer) {
        // Stores a ticket that arrived as an SdkTicketAdd, writing child rows in the same order as
        // insertTicket. Unlike insertTicket, a -1 result is only logged here, not sent to
        // ErrorReporter or the hang-order log.
        long result;

        // customer may be null here; only a non-null customer with a non-zero uid is stored, keyed
        // by the ticket sn.
        if (customer != null && customer.getUid() != 0) {
            CustomerTable.getInstance().insert(new TicketCustomer(customer, sdkTicketAdd.getSn()));
        }

        List<SdkTicketPayment> sdkTicketpayments = sdkTicketAdd.getSdkTicketpayments();
        if (sdkTicketpayments != null && sdkTicketpayments.size() > 0) {
            AppLog.printLong("QQQQQQ insert payments");
            PaymentTable paymentTable = PaymentTable.getInstance();
            for (SdkTicketPayment sdkTicketPayment : sdkTicketpayments) {
                // Each payment's name is overwritten with its payMethod before it is stored, so
                // readers see the method text as the name.
                sdkTicketPayment.setName(sdkTicketPayment.getPayMethod());
                paymentTable.insert(sdkTicketPayment, sdkTicketAdd.getSn());
            }
        }

        List<ShoppingCardCost> shoppingCardCostList = sdkTicketAdd.getShoppingCardCostList();
        if (shoppingCardCostList != null && shoppingCardCostList.size() > 0) {
            for (ShoppingCardCost shoppingCardCost : shoppingCardCostList) {
                ShoppingCardUsageDao.getInstance().insert(shoppingCardCost);
            }
        }

        List<PrepaidCardCost> prepaidCardCostList = sdkTicketAdd.getPrepaidCardCostList();
        if (prepaidCardCostList != null && prepaidCardCostList.size() > 0) {
            for (PrepaidCardCost prepaidCardCost : prepaidCardCostList) {
                PrepaidCardCostTable.getInstance().insert(prepaidCardCost);
            }
        }
        List<SubsidyAmount> subsidyAmoutList = sdkTicketAdd.getSubsidyAmoutList();
        if (ListUtil.isNotEmpty(subsidyAmoutList)) {
            for (SubsidyAmount subsidyAmount : subsidyAmoutList) {
                SubsidyTicketTable.getInstance().insert(subsidyAmount);
            }
        }

        // ticketAddToValues fills the columns SdkTicketAdd has no field for with fixed values or
        // leaves them to the table defaults.
        ContentValues cv = ticketAddToValues(sdkTicketAdd);
        result = db.insert("ticket", null, cv);
        AppLog.printJoined("chlll >>>> Ticket Insert Result ====", result);
        // This timestamp is shared with insertTicket, so a later insertTicket failure measures its
        // gap from this save.
        lastInsertTime = System.currentTimeMillis();
        return result;
    }

    /**
     * Maps an SdkTicketAdd onto ticket columns. Columns it has no data for, such as the tendered
     * change, the single guider or the delivery type, get fixed values or keep their table
     * defaults.
     */
    private ContentValues ticketAddToValues(SdkTicketAdd sdkTicketAdd) {
        ContentValues cv = new ContentValues();

        // userId and deliveryId are always stored as 0 for these tickets; readTicket passes
        // deliveryId 0 through SdkTicketDeliveryTypeEnum.getSdkTicketDeliveryType.
        cv.put("userId", 0);
        cv.put("uid", sdkTicketAdd.getUid());
        cv.put("deliveryId", 0);
        cv.put("sn", sdkTicketAdd.getSn());
        cv.put("datetime", sdkTicketAdd.getDatetime());
        cv.put("totalAmount", DecimalUtil.decimalToString(sdkTicketAdd.getTotalAmount()));
        cv.put("totalProfit", DecimalUtil.decimalToString(sdkTicketAdd.getTotalProfit()));
        cv.put("discount", DecimalUtil.decimalToString(sdkTicketAdd.getDiscount()));
        cv.put("rounding", DecimalUtil.decimalToString(sdkTicketAdd.getRounding()));
        cv.put("payMethod", sdkTicketAdd.getPayMethod());
        cv.put("reversed", sdkTicketAdd.getReversed());
        cv.put("locked", sdkTicketAdd.getLocked());
        cv.put("refund", sdkTicketAdd.getRefund());
        cv.put("cashierUid", sdkTicketAdd.getCashierUid());
        cv.put("customerUid", sdkTicketAdd.getCustomerUid());
        // No tender data exists here, so takeMoney is set to the ticket total, and change and
        // customer balance to 0. For example, a total of 58.00 stores takeMoney 58.00 and
        // changeMoney 0.
        cv.put("takeMoney", DecimalUtil.decimalToString(sdkTicketAdd.getTotalAmount()));
        cv.put("changeMoney", "0");
        cv.put("customerBalance", "0");
        cv.put("customerPoint", DecimalUtil.decimalToString(sdkTicketAdd.getCustomerPoint()));
        // Reversed tickets (reversed == 1) get sentState 2 and all others get 0; both values are
        // among the states deleteExpiredTickets may remove.
        if (sdkTicketAdd.getReversed() == 1) {
            cv.put("sentState", 2);
        } else {
            cv.put("sentState", 0);
        }
        // printState is a fixed -999 for every ticket saved this way.
        cv.put("printState", -999);

        AppLog.printLong("KKKKKKKDDD webOrderNo = " + sdkTicketAdd.getWebOrderNo());
        cv.put("webOrderNo", sdkTicketAdd.getWebOrderNo());
        cv.put("sellTicketUid", sdkTicketAdd.getSellTicketUid());
        cv.put("alreadyCalculatePointToMoney", sdkTicketAdd.getAlreadyCalculatePointToMoney());
        cv.put("remark", sdkTicketAdd.getRemark());
        cv.put("taxFee", DecimalUtil.decimalToString(sdkTicketAdd.getTaxFee()));
        cv.put("serviceFee", DecimalUtil.decimalToString(sdkTicketAdd.getServiceFee()));
        cv.put("peopleNum", sdkTicketAdd.getPeopleNum());
        cv.put("spendOutStore", sdkTicketAdd.getSpendOutStore());
        // JSON columns are written with the shared Gson; a null list serializes to the text null
        // rather than leaving the column NULL.
        cv.put("userTicketTagUids", gson.toJson(sdkTicketAdd.getUserTicketTagUidList()));
        cv.put("surchargeAmount", DecimalUtil.decimalToText(sdkTicketAdd.getExtraCharge()));
        cv.put("externalOrderNo", sdkTicketAdd.getExternalOrderNo());
        cv.put("localOrderNo", sdkTicketAdd.getLocalOrderNo());
        cv.put("shippingFee", DecimalUtil.decimalToString(sdkTicketAdd.getShippingFee()));
        cv.put("saleGuiderList", gson.toJson(sdkTicketAdd.getSaleGuiderList()));
        cv.put("gratuity", DecimalUtil.decimalToString(sdkTicketAdd.getGratuity()));
        cv.put("creditAmount", DecimalUtil.decimalToString(sdkTicketAdd.getCreditAmount()));
        cv.put("ticketNextConsumptionReminder", gson.toJson(sdkTicketAdd.getSdkTicketNextConsumptionReminder()));
        // The tables column is only set when a matching table is found in RamStatic. Otherwise it
        // keeps its '[]' default, which queryTicketAdds treats as no table.
        List<SdkRestaurantTable> tables = findRestaurantTables(sdkTicketAdd.getTicketOnTable());
        if (tables != null) {
            cv.put("tables", gson.toJson(tables));
        }
        // markNo holds the table card number, or NULL when the ticket is not on a table.
        cv.put("markNo", getMarkNo(sdkTicketAdd.getTicketOnTable()));
        cv.put("pointExchangeRuleUserId", sdkTicketAdd.getPointExchangeRuleUserId());
        cv.put("pointExchangeRuleUid", sdkTicketAdd.getPointExchangeRuleUid());
        cv.put("pointExchangeQuantity", sdkTicketAdd.getPointExchangeQuantity());
        // The explicit TypeToken makes Gson serialize the list as
        // ArrayList<TicketDiscountDetailDto>, the same type readTicket and queryTicketAdds use to
        // parse it back.
        cv.put("discountDetails", gson.toJson(sdkTicketAdd.getDiscountDetails(), new TypeToken<ArrayList<TicketDiscountDetailDto>>() {
        }.getType()));
        cv.put("originalTotalAmount", DecimalUtil.decimalToString(sdkTicketAdd.getOriginalTotalAmount()));
        cv.put("shippingFeeOrign", DecimalUtil.decimalToString(sdkTicketAdd.getShippingFeeOrign()));
        cv.put("notNeedRewardPoint", sdkTicketAdd.getNotNeedRewardPoint());
        cv.put("cashCouponPaySummary", gson.toJson(sdkTicketAdd.getCashCouponPaySummary()));
        cv.put("isSelfCashiering", sdkTicketAdd.getIsSelfCashiering());
        cv.put("selfServiceOrderId", sdkTicketAdd.getSelfServiceOrderId());
        cv.put("selfServiceOrderIds", gson.toJson(sdkTicketAdd.getSelfServiceOrderIds()));
        // A non-empty hang time marks the row as a hang receipt (isHangReceipt 1). With no hang
        // time, the flag is 0 and hangDatetime is left NULL.
        if (!TextUtils.isEmpty(sdkTicketAdd.getHangDatetime())) {
            cv.put("hangDatetime", sdkTicketAdd.getHangDatetime());
            cv.put("isHangReceipt", 1);
        } else {
            cv.put("isHangReceipt", 0);
        }

        return cv;
    }

    /**
     * 查找该餐饮单所保存的桌台信息
     *
     * @param ticketOnTable 餐饮单
     * @return 桌台信息
     */
    private List<SdkRestaurantTable> findRestaurantTables(TicketOnTable ticketOnTable) {
        // With no areas loaded in RamStatic there is nothing to match, so null is returned and the
        // caller leaves the tables column at its default.
        if (RamStatic.sdkRestaurantAreas == null) {
            return null;
        }
        if (ticketOnTable == null) {
            return null;
        }

        SdkRestaurantTable sdkRestaurantTable = null;

        // Both the area uid and the table uid are needed; if either is null the search is skipped
        // and null is returned.
        if (ticketOnTable.getTableUid() != null && ticketOnTable.getTableAreaUid() != null) {
            //先查找餐桌区域
            SdkRestaurantArea sdkRestaurantArea;
            // Walks the cached areas to find the one whose uid equals the ticket's area uid, then
            // walks only that area's tables.
            Iterator localIterator = RamStatic.sdkRestaurantAreas.iterator();
            do {
                if (!localIterator.hasNext()) {
                    break;
                }

                sdkRestaurantArea = (SdkRestaurantArea) localIterator.next();
                if (sdkRestaurantArea.getUid() == ticketOnTable.getTableAreaUid()) {
                    Iterator localIterator2 = sdkRestaurantArea.getSdkRestaurantTables().iterator();
                    do {
                        if (!localIterator2.hasNext()) {
                            break;
                        }

                        // sdkRestaurantTable is reset to null after each non-matching table, so
                        // after the loop it is non-null only when a table uid matched.
                        sdkRestaurantTable = (SdkRestaurantTable) localIterator2.next();
                        if (sdkRestaurantTable.getUid() == ticketOnTable.getTableUid()) {
                            break;
                        }

                        sdkRestaurantTable = null;
                    } while (true);

                    // The area search stops at the first matching area even if none of its tables
                    // matched. For example, if area 3 is found but table 12 is not in it, null is
                    // returned without checking any other area.
                    break;
                }


            } while (true);
        }

        // The result is always a one-element list holding sdkRestaurantTable.deepCopy(), so the
        // copy, not the cached object, is what gets serialized.
        if (sdkRestaurantTable != null) {
            List<SdkRestaurantTable> tables = new ArrayList<>();
            tables.add(sdkRestaurantTable.deepCopy());
            return tables;
        }

        return null;
    }

    /**
     * Supplies markNo: the table card number, or null when the ticket has no table.
     */
    private String getMarkNo(TicketOnTable ticketOnTable) {
        if (ticketOnTable == null) {
            return null;
        }
        return ticketOnTable.getTableCardNo();
    }

    /**
     * Maps a full Ticket onto ticket columns for both insertTicket and updateTicket. The SdkTicket
     * and its SdkCustomer are dereferenced without checks, so both must be non-null. cashierUid,
     * appointmentUids, packageFee and productOrderPackages are only put when they have a value. On
     * insert those columns then take their defaults; on update they keep their stored values.
     */
    private ContentValues ticketToValues(Ticket ticket) {
        SdkTicket sdkTicket = ticket.getSdkTicket();
        ContentValues cv = new ContentValues();

        cv.put("userId", 0);
        cv.put("uid", sdkTicket.getUid());
        AppLog.printLong("QQQQQQ deliveryId = " + sdkTicket.getSdkTicketDeliveryType());
        // deliveryId falls back to 0 when the ticket has no delivery type; readTicket maps it back
        // through SdkTicketDeliveryTypeEnum.
        cv.put("deliveryId", sdkTicket.getSdkTicketDeliveryType() == null ? 0L : sdkTicket.getSdkTicketDeliveryType().getId());
        cv.put("sn", sdkTicket.getSn());
        cv.put("datetime", sdkTicket.getDatetime());
        cv.put("totalAmount", DecimalUtil.decimalToString(sdkTicket.getTotalAmount()));
        cv.put("totalProfit", DecimalUtil.decimalToString(sdkTicket.getTotalProfit()));
        cv.put("discount", DecimalUtil.decimalToString(sdkTicket.getDiscount()));
        cv.put("rounding", DecimalUtil.decimalToString(sdkTicket.getRounding()));
        cv.put("payMethod", sdkTicket.getPayMethod());
        cv.put("reversed", sdkTicket.getReversed());
        cv.put("locked", sdkTicket.getLocked());
        cv.put("refund", sdkTicket.getRefund());
        // With no cashier the key is omitted, so an insert leaves cashierUid NULL.
        if (sdkTicket.getSdkCashier() != null) {
            cv.put("cashierUid", sdkTicket.getSdkCashier().getUid());
        }

        AppLog.printLong("DDDDDD getSdkCustomer.uid=" + sdkTicket.getSdkCustomer().getUid());
        // customerUid 0 means there is no customer; readTicket then builds a placeholder customer
        // instead of querying CustomerTable. The customer's number and tel are also stored below
        // in their own indexed columns.
        cv.put("customerUid", sdkTicket.getSdkCustomer().getUid());
        cv.put("takeMoney", DecimalUtil.decimalToString(ticket.getTakeMoney()));
        cv.put("changeMoney", DecimalUtil.decimalToString(ticket.getChangeMoney()));
        cv.put("customerBalance", DecimalUtil.decimalToString(ticket.getCustomerBalance()));
        cv.put("customerPoint", DecimalUtil.decimalToString(ticket.getCustomerPoint()));
        // sentState and printState are taken from the Ticket as they are, unlike
        // ticketAddToValues, which derives them.
        cv.put("sentState", ticket.getSentState());
        cv.put("printState", ticket.getPrintedState());

        AppLog.printLong("KKKKKKKDDD webOrderNo = " + sdkTicket.getWebOrderNo());
        cv.put("webOrderNo", sdkTicket.getWebOrderNo());
        cv.put("lakalaOrderNo", sdkTicket.getLakalaOrderNo());
        cv.put("sellTicketUid", ticket.getSellTicketUid());
        cv.put("alreadyCalculatePointToMoney", ticket.getAlreadyCalculatePointToMoney());
        cv.put("customerRewardPoint", DecimalUtil.decimalToString(ticket.getCustomerRewardPoint()));
        cv.put("reverCashierUid", ticket.getReverCashierUid());
        cv.put("reverTime", ticket.getReverTime());
        cv.put("reverRemark", ticket.getReverRemark());
        cv.put("appliedMoneyFromCustomerPoint", DecimalUtil.decimalToString(ticket.getAppliedMoneyFromCustomerPoint()));
        cv.put("markNo", ticket.getMarkNO());
        // The table list is stored as JSON; readTicket parses it back with a TypeToken of
        // List<SdkRestaurantTable>.
        cv.put("tables", gson.toJson(ticket.getSdkRestaurantTables()));
        cv.put("remark", ticket.getRemark());
        cv.put("taxFee", DecimalUtil.decimalToString(sdkTicket.getTaxFee()));
        cv.put("serviceFee", DecimalUtil.decimalToString(sdkTicket.getServiceFee()));
        cv.put("peopleNum", sdkTicket.getPeopleNum());
        cv.put("spendOutStore", sdkTicket.getSpendOutStore());
        cv.put("sdkGuider", gson.toJson(ticket.getSdkGuider()));
        cv.put("userTicketTagUids", gson.toJson(ticket.getUserTicketTagUids()));
        cv.put("surchargeAmount", DecimalUtil.decimalToValue(ticket.getSurchargeAmount()));
        cv.put("stockFlowType", ticket.getStockFlowType());
        cv.put("prePay", ticket.getPrePay());
        AppLog.errorLog("chl", "insert ticket  prepay = == " + ticket.getPrePay());
        cv.put("warehouseUserId", ticket.getWarehouseUserId());
        cv.put("warehouseUserName", ticket.getWarehouseUserName());
        cv.put("externalOrderNo", ticket.getExternalOrderNo());
        cv.put("localOrderNo", ticket.getLocalOrderNo());
        cv.put("isHangReceipt", ticket.getIsHangReceipt());
        cv.put("shippingFee", DecimalUtil.decimalToString(sdkTicket.getShippingFee()));
        cv.put("pickupType", ticket.getPickupType());
        cv.put("saleGuiderList", gson.toJson(ticket.getSaleGuiderList()));
        cv.put("hangOrderTempUids", gson.toJson(ticket.getHangOrderTempUids()));
        cv.put("gratuity", DecimalUtil.decimalToString(sdkTicket.getGratuity()));
        cv.put("creditAmount", DecimalUtil.decimalToString(sdkTicket.getCreditAmount()));
        cv.put("ticketCustomerPassProductCostPrints", gson.toJson(ticket.getTicketCustomerPassProductCostPrints()));
        cv.put("ticketNextConsumptionReminder", gson.toJson(sdkTicket.getSdkTicketNextConsumptionReminder()));
        cv.put("pointExchangeRuleUserId", sdkTicket.getPointExchangeRuleUserId());
        cv.put("pointExchangeRuleUid", sdkTicket.getPointExchangeRuleUid());
        cv.put("pointExchangeQuantity", sdkTicket.getPointExchangeQuantity());
        cv.put("discountDetails", gson.toJson(sdkTicket.getDiscountDetails(), new TypeToken<ArrayList<TicketDiscountDetailDto>>() {
        }.getType()));
        cv.put("originalTotalAmount", DecimalUtil.decimalToString(sdkTicket.getOriginalTotalAmount()));
        cv.put("totalOriginalMoneyWithTax", DecimalUtil.decimalToString(sdkTicket.getTotalOriginalMoneyWithTax()));
        cv.put("shippingFeeOrign", DecimalUtil.decimalToString(sdkTicket.getShippingFeeOrign()));
        cv.put("notNeedRewardPoint", ticket.getNotNeedRewardPoint());
        cv.put("cashCouponPaySummary", gson.toJson(ticket.getCashCouponPaySummary()));
        cv.put("reservationTime", ticket.getReservationTime());
        cv.put("customerNumber", sdkTicket.getSdkCustomer().getNumber());
        cv.put("customerTel", sdkTicket.getSdkCustomer().getTel());
        cv.put("isSelfCashiering", ticket.getIsSelfCashiering());
        cv.put("usePrepareCoupons", gson.toJson(ticket.getUsePrepareCoupons()));

        cv.put("selfServiceOrderId", ticket.getSelfServiceOrderId());
        cv.put("inStoreTime", ticket.getInStoreTime());
        // appointmentUids is stored only for a non-empty list. An empty or null list leaves the
        // column untouched, so on update an emptied list does not clear the stored values.
        if (ListUtil.isNotEmpty(ticket.getAppointmentUids())) {
            cv.put("appointmentUids", gson.toJson(ticket.getAppointmentUids()));
        }
        cv.put("isWholeTicketRefund", sdkTicket.getIsWholeTicketRefund());
        // packageFee is written only when present, using DecimalUtil.decimalToText.
        if (sdkTicket.getPackageFee() != null) {
            cv.put("packageFee", DecimalUtil.decimalToText(sdkTicket.getPackageFee()));
        }

        // Package orders are stored only when there is at least one; queryTicketAdds turns each
        // one back into an SdkTicketAddItem.
        if (ListUtil.isNotEmpty(ticket.getProductOrderPackages())) {
            cv.put("productOrderPackages", gson.toJson(ticket.getProductOrderPackages()));
        }
        cv.put("selfServiceOrderIds", gson.toJson(ticket.getSelfServiceOrderIds()));
        // The boolean is stored as 1 or 0; readTicket maps 1 back to true and any other value to
        // false.
        cv.put("isExchangeMode", ticket.getIsExchangeMode() ? 1 : 0);
        cv.put("ticketGroupUid", ticket.getTicketGroupUid());
        // hangDatetime is always put, so updateTicket overwrites a stored hang time with NULL when
        // the Ticket has none.
        cv.put("hangDatetime", ticket.getHangDatetime());
        cv.put("webOriginalOrderSource", ticket.getWebOriginalOrderSource());
        cv.put("webOriginalDeliveryType", ticket.getWebOriginalDeliveryType());
        return cv;
    }

    /**
     * Sets sentState and uploadCount on the row matching this ticket's sn. Rows with other sns are
     * untouched, and no row is created if none matches.
     */
    public synchronized void updateSentState(SdkTicketAdd sdkTicketAdd, int state, int uploadCount) {
        ContentValues cv = new ContentValues();
        cv.put("sentState", state);
        cv.put("uploadCount", uploadCount);
        db.update("ticket", cv, "sn=?", new String[]{sdkTicketAdd.getSn()});
    }

    /**
     * 根据 uid 修改 sentState 及上传次数
     *
     * @param ticketUID   单据 uid
     * @param state       新的 sentState 值
     * @param uploadCount 上传次数
     */
    public synchronized void updateSentStateByUid(long ticketUID, int state, int uploadCount) {
        // Sets sentState and uploadCount on the single row with this uid, then reports the
        // outcome.
        ContentValues cv = new ContentValues();
        cv.put("sentState", state);
        cv.put("uploadCount", uploadCount);
        // update returns the number of rows changed; with UNIQUE(uid) that is 1 when the ticket
        // exists and 0 when it does not. This count is the result shown in the report.
        int i = db.update("ticket", cv, "uid=?", new String[]{String.valueOf(ticketUID)});
        //上报设备运行日志
        ErrorReporter.getInstance().report("单据状态修改 ticketUid = " + ticketUID + "，新状态 = " + state + ",结果 = " + i);
    }

    /**
     * Changes only uploadCount and leaves sentState as it is; the row is matched by uid.
     */
    public synchronized void updateUploadCount(long ticketUID, int uploadCount) {
        ContentValues cv = new ContentValues();
        cv.put("uploadCount", uploadCount);
        db.update("ticket", cv, "uid=?", new String[]{String.valueOf(ticketUID)});
    }

    /**
     * 编辑单据，数据库修改
     *
     * @param ticket 单据
     */
    public synchronized void updateTicket(Ticket ticket) {
        // Rewrites the row with this uid from the full Ticket. It never inserts, so an unknown uid
        // changes nothing.
        SdkTicket sdkTicket = ticket.getSdkTicket();
        AppLog.printLong("RRRRR editData, uid = " + sdkTicket.getUid());
        AppLog.printLong("DDDDDD NNNN state = " + ticket.getSentState());
        // Only columns present in cv change. Keys that ticketToValues leaves out keep their stored
        // values, and uploadCount, which is never in cv, is not touched here.
        ContentValues cv = ticketToValues(ticket);
        if (ListUtil.isNotEmpty(ticket.getAppointmentUids())) {
            cv.put("appointmentUids", gson.toJson(ticket.getAppointmentUids()));
        }
        db.update("ticket", cv, "uid=?", new String[]{String.valueOf(sdkTicket.getUid())});
    }

    /**
     * Turns every row of the cursor into a Ticket and closes the cursor; a null cursor or no rows
     * gives an empty list.
     */
    private List<Ticket> readTickets(Cursor cursor) {
        List<Ticket> result = new LinkedList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    result.add(readTicket(cursor));
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return result;
    }

    /**
     * Rebuilds a Ticket from the current cursor row. The cursor must have been opened with all
     * columns in table order, as queryTickets does with a null projection, because the first 41
     * columns are read by position. Each ticket also triggers further queries for the cashier,
     * customer, payments, card costs, prepaid costs, ticket ext, used coupons and subsidies.
     */
    private Ticket readTicket(Cursor cursor) {
        cursor.getLong(1);
        long uid = cursor.getLong(2);
        int deliveryId = cursor.getInt(3);
        String sn = cursor.getString(4);
        String datetime = cursor.getString(5);
        // These money columns go straight into new BigDecimal, so each must hold a numeric string;
        // a NULL would make the constructor throw.
        BigDecimal totalAmount = new BigDecimal(cursor.getString(6));
        BigDecimal totalProfit = new BigDecimal(cursor.getString(7));
        BigDecimal discount = new BigDecimal(cursor.getString(8));
        BigDecimal rounding = new BigDecimal(cursor.getString(9));
        String payMethod = cursor.getString(10);
        int reversed = cursor.getInt(11);
        int locked = cursor.getInt(12);
        int refund = cursor.getInt(13);
        long cashierUid = cursor.getLong(14);
        long customerUid = cursor.getLong(15);
        String webOrderNo = cursor.getString(22);
        String lakalaOrderNo = cursor.getString(23);
        long sellTicketUid = cursor.getLong(25);
        int alreadyCalculatePointToMoney = cursor.getInt(26);
        BigDecimal taxFee = new BigDecimal(cursor.getString(34));
        BigDecimal serviceFee = new BigDecimal(cursor.getString(35));
        // isNull keeps a missing people count or out-of-store flag as null instead of turning it
        // into 0.
        Integer peopleNum = cursor.isNull(36) ? null : cursor.getInt(36);
        Integer spendOutStore = cursor.isNull(37) ? null : cursor.getInt(37);
        String sdkGuiderString = cursor.getString(38);
        SdkGuider sdkGuider = null;
        // The guider is parsed only when StringUtil reports the stored text as non-null; otherwise
        // the Ticket's guider stays null.
        if (StringUtil.isStringNotNull(sdkGuiderString)) {
            sdkGuider = gson.fromJson(sdkGuiderString, SdkGuider.class);
        }
        String userTicketTagUidsStr = cursor.getString(39);
        String surchargeAmount = cursor.getString(40);
        // From here on, most columns are looked up by name rather than by position.
        int stockFlowType = cursor.getInt(cursor.getColumnIndex("stockFlowType"));
        int prePay = cursor.getInt(cursor.getColumnIndex("prePay"));
        long warehouseUserId = cursor.getLong(cursor.getColumnIndex("warehouseUserId"));
        String warehouseUserName = cursor.getString(cursor.getColumnIndex("warehouseUserName"));
        //外部订单号
        String externalOrderNo = cursor.getString(cursor.getColumnIndex("externalOrderNo"));
        //本地订单号
        String localOrderNo = cursor.getString(cursor.getColumnIndex("localOrderNo"));
        int isHangReceipt = cursor.getInt(cursor.getColumnIndex("isHangReceipt"));
        //邮费
        BigDecimal shippingFee = new BigDecimal(cursor.getString(cursor.getColumnIndex("shippingFee")));
        int pickupType = cursor.getInt(cursor.getColumnIndex("pickupType"));
        String saleGuiderListStr = cursor.getString(cursor.getColumnIndex("saleGuiderList"));
        String hangOrderTempUidsString = cursor.getString(cursor.getColumnIndex("hangOrderTempUids"));
        BigDecimal gratuity = new BigDecimal(cursor.getString(cursor.getColumnIndex("gratuity")));
        //挂账
        BigDecimal creditAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("creditAmount")));
        String ticketCustomerPassProductCostPrintsString = cursor.getString(cursor.getColumnIndex("ticketCustomerPassProductCostPrints"));
        // This column is checked for -1 and NULL first, so a table without the column, or a row
        // with no value, leaves the reminder null.
        int index = cursor.getColumnIndex("ticketNextConsumptionReminder");
        SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder = null;
        if (index > -1 && !cursor.isNull(index)) {
            String sdkTicketNextConsumptionReminderString = cursor.getString(index);
            sdkTicketNextConsumptionReminder = gson.fromJson(sdkTicketNextConsumptionReminderString, SdkTicketNextConsumptionReminder.class);
        }

        index = cursor.getColumnIndex("isSelfCashiering");
        // A missing or NULL isSelfCashiering column reads as 0, and missing point exchange columns
        // below also read as 0.
        int isSelfCashiering = index > -1 && !cursor.isNull(index) ? cursor.getInt(index) : 0;
        index = cursor.getColumnIndex("pointExchangeRuleUserId");
        int pointExchangeRuleUserId = index > -1 ? cursor.getInt(index) : 0;
        index = cursor.getColumnIndex("pointExchangeRuleUid");
        long pointExchangeRuleUid = index > -1 ? cursor.getLong(index) : 0;
        index = cursor.getColumnIndex("pointExchangeQuantity");
        int pointExchangeQuantity = index > -1 ? cursor.getInt(index) : 0;
        String discountDetailsString = cursor.getString(cursor.getColumnIndex("discountDetails"));

        BigDecimal originalTotalAmount = DecimalUtil.stringToDecimal(cursor.getString(cursor.getColumnIndex("originalTotalAmount")));
        BigDecimal _totalOriginalMoneyWithTax = DecimalUtil.stringToDecimal(cursor.getString(cursor.getColumnIndex("totalOriginalMoneyWithTax")));
        BigDecimal _shippingFeeOrign = DecimalUtil.stringToDecimal(cursor.getString(cursor.getColumnIndex("shippingFeeOrign")));

        // The cashier comes from CashierDao by uid and its auth list is replaced with an empty
        // one. With no match, the ticket has a null cashier.
        ArrayList<SdkCashier> sdkCashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + cashierUid});
        SdkCashier sdkCashier = null;
        if (sdkCashiers.size() > 0) {
            sdkCashier = sdkCashiers.get(0);
            sdkCashier.setSdkCashierAuths(new ArrayList<>());
        }

        SdkCustomer sdkCustomer = null;
        CustomerTable customerTable = CustomerTable.getInstance();
        // Customer details come from CustomerTable by sn, and only for a non-zero customerUid.
        // With no customer, or no stored snapshot, a placeholder SdkCustomer(0) with created date
        // 1970-01-01 00:00:00 is used, so every branch sets a customer object.
        if (customerUid != 0) {
            List<TicketCustomer> ticketCustomers = customerTable.query("sn=?", new String[]{sn});
            if (ticketCustomers.size() > 0) {
                sdkCustomer = ticketCustomers.get(0).getSdkCustomer();
            } else {
                sdkCustomer = new SdkCustomer(0);
                sdkCustomer.setCreatedDate("1970-01-01 00:00:00");
            }
        } else {
            sdkCustomer = new SdkCustomer(0);
            sdkCustomer.setCreatedDate("1970-01-01 00:00:00");
        }
        SdkTicketDeliveryType sdkTicketDeliveryType = SdkTicketDeliveryTypeEnum.getSdkTicketDeliveryType(deliveryId);
        SdkTicket sdkTicket = new SdkTicket(uid, sdkCashier, sdkCustomer, sdkTicketDeliveryType, sn, datetime, totalAmount, totalProfit, discount, rounding, payMethod, refund, reversed, locked, webOrderNo, lakalaOrderNo);
        sdkTicket.setTaxFee(taxFee);
        sdkTicket.setServiceFee(serviceFee);
        sdkTicket.setPeopleNum(peopleNum);
        sdkTicket.setSpendOutStore(spendOutStore);
        sdkTicket.setShippingFee(shippingFee);
        sdkTicket.setGratuity(gratuity);
        sdkTicket.setCreditAmount(creditAmount);
        sdkTicket.setSdkTicketNextConsumptionReminder(sdkTicketNextConsumptionReminder);
        sdkTicket.setPointExchangeRuleUserId(pointExchangeRuleUserId);
        sdkTicket.setPointExchangeRuleUid(pointExchangeRuleUid);
        sdkTicket.setPointExchangeQuantity(pointExchangeQuantity);
        // Discount details are parsed only for non-empty text; the column default '[]' parses to
        // an empty list.
        if (!TextUtils.isEmpty(discountDetailsString)) {
            sdkTicket.setDiscountDetails(gson.fromJson(discountDetailsString, new TypeToken<ArrayList<TicketDiscountDetailDto>>() {
            }.getType()));
        }
        sdkTicket.setTotalOriginalMoneyWithTax(_totalOriginalMoneyWithTax);
        sdkTicket.setShippingFeeOrign(_shippingFeeOrign);

        // Columns 16 to 21 feed the Ticket constructor below rather than SdkTicket.
        BigDecimal takeMoney = new BigDecimal(cursor.getString(16));
        BigDecimal changeMoney = new BigDecimal(cursor.getString(17));
        BigDecimal customerBalance = new BigDecimal(cursor.getString(18));
        BigDecimal customerPoint = new BigDecimal(cursor.getString(19));
        int sentState = cursor.getInt(20);
        int printedState = cursor.getInt(21);

        BigDecimal customerRewardPoint = new BigDecimal(cursor.getString(27));
        Long reverCashierUid = cursor.getLong(28);
        String reverTime = cursor.getString(29);
        String reverRemark = cursor.getString(30);
        BigDecimal appliedMoneyFromCustomerPoint = new BigDecimal(cursor.getString(31));
        String tableCardNo = cursor.getString(32);
        String tablesStr = cursor.getString(33);
        String remark = cursor.getString(24);
        Integer notNeedRewardPoint = cursor.getInt(cursor.getColumnIndex("notNeedRewardPoint"));

        Type listType = new TypeToken<List<SdkRestaurantTable>>() {
        }.getType();
        // Parsed without a non-empty check; the column default '[]' yields an empty list.
        List<SdkRestaurantTable> sdkRestaurantTables = gson.fromJson(tablesStr, listType);
        int packageFeeColumnIndex = cursor.getColumnIndex("packageFee");
        // The package fee is set only when the column exists in this table.
        if (packageFeeColumnIndex > -1) {
            sdkTicket.setPackageFee(DecimalUtil.stringToDecimal(cursor.getString(packageFeeColumnIndex)));
        }
        Ticket ticket = new Ticket(sdkTicket, takeMoney, changeMoney, customerBalance, customerPoint, sentState, printedState);
        ticket.setCustomerRewardPoint(customerRewardPoint);
        ticket.setReverCashierUid(reverCashierUid);
        ticket.setReverTime(reverTime);
        ticket.setReverRemark(reverRemark);
        ticket.setAppliedMoneyFromCustomerPoint(appliedMoneyFromCustomerPoint);
        ticket.setMarkNO(tableCardNo);
        ticket.setSdkRestaurantTables(sdkRestaurantTables);
        ticket.setRemark(remark);

        // Payments are fetched by sn and card costs by ticket uid, matching the keys insertTicket
        // wrote them with.
        PaymentTable paymentTable = PaymentTable.getInstance();
        List<SdkTicketPayment> sdkTicketPayments = paymentTable.query("sn=?", new String[]{sn});
        ticket.setSdkTicketpayments(sdkTicketPayments);

        ShoppingCardUsageDao shoppingCardUsageDao = ShoppingCardUsageDao.getInstance();
        List<ShoppingCardCost> shoppingCardCosts = shoppingCardUsageDao.queryShoppingCardUsages("ticketUid=?", new String[]{uid + ""});
        ticket.setShoppingCardCostList(shoppingCardCosts);

        ticket.setSdkGuider(sdkGuider);
        if (StringUtil.isStringNotNull(userTicketTagUidsStr)) {
            Type userTicketTagUidsType = new TypeToken<List<Long>>() {
            }.getType();
            List<Long> userTicketTagUids = gson.fromJson(userTicketTagUidsStr, userTicketTagUidsType);
            ticket.setUserTicketTagUids(userTicketTagUids);
        }
        ticket.setSurchargeAmount(DecimalUtil.stringToDecimal(surchargeAmount));
        ticket.setStockFlowType(stockFlowType);
        ticket.setPrePay(prePay);
        ticket.setWarehouseUserId(warehouseUserId);
        ticket.setWarehouseUserName(warehouseUserName);
        ticket.setExternalOrderNo(externalOrderNo);
        ticket.setLocalOrderNo(localOrderNo);
        ticket.setSellTicketUid(sellTicketUid);
        ticket.setAlreadyCalculatePointToMoney(alreadyCalculatePointToMoney);
        ticket.setIsHangReceipt(isHangReceipt);
        //储值卡消费
        List<PrepaidCardCost> prepaidCardCostList = PrepaidCardCostTable.getInstance().query("sn=?", new String[]{sn});
        if (ListUtil.isNotEmpty(prepaidCardCostList)) {
            ticket.setPrepaidCardCostList(prepaidCardCostList);
        }
        ticket.setPickupType(pickupType);
        if (StringUtil.isStringNotNull(saleGuiderListStr)) {
            List<SdkSaleGuider> saleGuiderList = gson.fromJson(saleGuiderListStr, new TypeToken<ArrayList<SdkSaleGuider>>() {
            }.getType());
            ticket.setSaleGuiderList(saleGuiderList);
        }
        if (StringUtil.isStringNotNull(hangOrderTempUidsString)) {
            Type listOfLongType = new TypeToken<List<Long>>() {
            }.getType();
            List<Long> hangOrderTempUids = gson.fromJson(hangOrderTempUidsString, listOfLongType);
            ticket.setHangOrderTempUids(hangOrderTempUids);
        }
        if (StringUtil.isStringNotNull(ticketCustomerPassProductCostPrintsString)) {
            List<TicketCustomerPassProductCostPrint> ticketCustomerPassProductCostPrints = gson.fromJson(ticketCustomerPassProductCostPrintsString, new TypeToken<ArrayList<TicketCustomerPassProductCostPrint>>() {
            }.getType());
            ticket.setTicketCustomerPassProductCostPrints(ticketCustomerPassProductCostPrints);
        }
        // Extension data and used coupons come from their own tables by uid; a missing ext row
        // leaves the Ticket's ext unset.
        TicketExt ticketExt = TicketExtTable.getInstance().getTicketExt(ticket.getSdkTicket().getUid());
        if (ticketExt != null) {
            ticket.setTicketExt(ticketExt);
        }
        ticket.setTicketUsedCoupons(UsedCouponTable.getInstance().queryCoupons("ticketUid=?", new String[]{uid + ""}));
        ArrayList<SubsidyAmount> subsidyAmounts = SubsidyTicketTable.getInstance().queryList("ticketUid=?", new String[]{uid + ""});
        if (ListUtil.isNotEmpty(subsidyAmounts)) {
            ticket.setSubsidyAmoutList(subsidyAmounts);
        }

        ticket.setNotNeedRewardPoint(notNeedRewardPoint);
        ticket.setIsSelfCashiering(isSelfCashiering);

        index = cursor.getColumnIndex("cashCouponPaySummary");
        if (index > -1 && !cursor.isNull(index)) {
            String cashCouponStr = cursor.getString(index);
            CashCouponPaySummary cashCouponPaySummary = gson.fromJson(cashCouponStr, CashCouponPaySummary.class);
            ticket.setCashCouponPaySummary(cashCouponPaySummary);
        }
        index = cursor.getColumnIndex("reservationTime");
        if (index > -1) {
            ticket.setReservationTime(cursor.getString(index));
        }

        // usePrepareCoupons is parsed whenever the column exists, with no NULL check; Gson turns a
        // null string into a null list.
        index = cursor.getColumnIndex("usePrepareCoupons");
        if (index > -1) {
            String usePrepareCouponsStr = cursor.getString(index);
            Type userTicketTagUidsType = new TypeToken<List<UsePrepareCoupon>>() {
            }.getType();
            List<UsePrepareCoupon> usePrepareCoupons = gson.fromJson(usePrepareCouponsStr, userTicketTagUidsType);
            ticket.setUsePrepareCoupons(usePrepareCoupons);
        }

        index = cursor.getColumnIndex("selfServiceOrderId");
        if (index > -1) {
            ticket.setSelfServiceOrderId(cursor.getLong(index));
        }

        index = cursor.getColumnIndex("inStoreTime");
        if (index > -1) {
            ticket.setInStoreTime(cursor.getString(index));
        }

        index = cursor.getColumnIndex("appointmentUids");
        if (index > -1) {
            String appointmentUidsJson = cursor.getString(index);
            if (StringUtil.isStringNotNull(appointmentUidsJson)) {
                Type appointmentUidsType = new TypeToken<List<Long>>() {
                }.getType();
                List<Long> appointmentUids = gson.fromJson(appointmentUidsJson, appointmentUidsType);
                ticket.setAppointmentUids(appointmentUids);
            }
        }
        // Stored as JSON text and parsed into a Set, so any duplicate ids collapse into one.
        index = cursor.getColumnIndex("selfServiceOrderIds");
        if (index > -1) {
            String selfServiceOrderIdsStr = cursor.getString(index);
            Set<Long> selfServiceOrderIds = gson.fromJson(selfServiceOrderIdsStr, new TypeToken<Set<Long>>() {
            }.getType());
            ticket.setSelfServiceOrderIds(selfServiceOrderIds);
        }
        index = cursor.getColumnIndex("isExchangeMode");
        if (index > -1) {
            ticket.setIsExchangeMode(cursor.getInt(index) == 1);
        }
        index = cursor.getColumnIndex("ticketGroupUid");
        if (index > -1) {
            ticket.setTicketGroupUid(cursor.getLong(index));
        }
        index = cursor.getColumnIndex("hangDatetime");
        if (index > -1) {
            ticket.setHangDatetime(cursor.getString(index));
        }
        index = cursor.getColumnIndex("webOriginalOrderSource");
        if (index > -1) {
            ticket.setWebOriginalOrderSource(cursor.getString(index));
        }
        index = cursor.getColumnIndex("webOriginalDeliveryType");
        if (index > -1) {
            ticket.setWebOriginalDeliveryType(cursor.getInt(index));
        }
        // The -1 test here is on the stored count, not on the column index, so the uploadCount
        // column must exist.
        int uploadCount = cursor.getInt(cursor.getColumnIndex("uploadCount"));
        if (uploadCount > -1) {
            ticket.setUploadCount(uploadCount);
        }
        return ticket;
    }

    /**
     * Selects every column through a null projection, which readTicket's positional reads depend
     * on. selection uses ? placeholders filled from selectionArgs; passing null for both returns
     * every ticket.
     */
    public List<Ticket> queryTickets(String selection, String[] selectionArgs) {
        return readTickets(db.query("ticket", null, selection, selectionArgs, null, null, null));
    }

    /**
     * Alias of queryTickets that takes the same arguments.
     */
    public List<Ticket> query(String selection, String[] selectionArgs) {
        return queryTickets(selection, selectionArgs);
    }

    /**
     * 按 uid 与上传状态查询一条 ticketAdd
     *
     * @param ticketUid 单据 uid
     * @param sentState 上传状态
     * @return 查询结果
     */
    public List<SdkTicketAdd> queryTicketAddsByUidAndState(long ticketUid, int sentState) {
        // Returns at most one ticket, because the limit is 1 and uid is unique. The list is empty
        // when the uid is absent or the row is in another state.
        return queryTicketAdds("uid=? AND sentState=?", new String[]{"" + ticketUid, "" + sentState}, 1);
    }

    /**
     * Builds SdkTicketAdd objects for rows matching selection, at most limit of them. Like
     * readTicket, it reads the first 41 columns by position and then joins payments, card costs,
     * prepaid costs and subsidies from their own tables. Along the way it changes some values:
     * coupon fees are taken out of payments and totals, card costs with the same uid are merged,
     * and table data becomes a TicketOnTable.
     */
    public List<SdkTicketAdd> queryTicketAdds(String selection, String[] selectionArgs, int limit) {
        List<SdkTicketAdd> ticketAddList = new LinkedList<>();
        // The limit goes to SQLite as text: 1 becomes LIMIT 1, while 0 or a negative value passes
        // null, which means no limit.
        Cursor cursor = db.query("ticket", null, selection, selectionArgs, null, null, null, limit > 0 ? String.valueOf(limit) : null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    SdkTicketAdd sdkTicketAdd;
                    cursor.getLong(1);
                    long uid = cursor.getLong(2);
                    int deliveryId = cursor.getInt(3);
                    String sn = cursor.getString(4);
                    String datetime = cursor.getString(5);
                    BigDecimal totalAmount = DecimalUtil.stringToDecimal(cursor.getString(6));
                    BigDecimal totalProfit = DecimalUtil.stringToDecimal(cursor.getString(7));
                    BigDecimal discount = DecimalUtil.stringToDecimal(cursor.getString(8));
                    BigDecimal rounding = DecimalUtil.stringToDecimal(cursor.getString(9));
                    String payMethod = cursor.getString(10);
                    int reversed = cursor.getInt(11);
                    int locked = cursor.getInt(12);
                    int refund = cursor.getInt(13);
                    long cashierUid = cursor.getLong(14);
                    long customerUid = cursor.getLong(15);
                    BigDecimal takeMoney = DecimalUtil.stringToDecimal(cursor.getString(16));
                    BigDecimal changeMoney = DecimalUtil.stringToDecimal(cursor.getString(17));
                    BigDecimal customerMoney = DecimalUtil.stringToDecimal(cursor.getString(18));
                    BigDecimal customerPoint = DecimalUtil.stringToDecimal(cursor.getString(19));

                    String webOrderNo = cursor.getString(22);
                    String lakalaOrderNo = cursor.getString(23);

                    String remark = cursor.getString(24);
                    long sellTicketUid = cursor.getLong(25);
                    int alreadyCalculatePointToMoney = cursor.getInt(26);
                    BigDecimal taxFee = new BigDecimal(cursor.getString(34));
                    BigDecimal serviceFee = new BigDecimal(cursor.getString(35));
                    String sdkGuiderString = cursor.getString(38);
                    SdkGuider sdkGuider = null;
                    if (StringUtil.isStringNotNull(sdkGuiderString)) {
                        sdkGuider = gson.fromJson(sdkGuiderString, SdkGuider.class);
                    }

                    int GuiderColumnIndex = cursor.getColumnIndex("saleGuiderList");
                    String saleGuiderListStr = cursor.getString(GuiderColumnIndex);
                    Integer peopleNum = cursor.isNull(36) ? null : cursor.getInt(36);
                    Integer spendOutStore = cursor.isNull(37) ? null : cursor.getInt(37);
                    List<SdkRestaurantTable> sdkRestaurantTables = null;
                    TicketOnTable sdkTicketOnTable = null;
                    String tableCardNo = cursor.getString(32);
                    String tablesStr = cursor.getString(33);
                    String userTicketTagUidsStr = cursor.getString(39);
                    String surchargeAmount = cursor.getString(40);
                    int stockFlowType = cursor.getInt(cursor.getColumnIndex("stockFlowType"));
                    long warehouseUserId = cursor.getLong(cursor.getColumnIndex("warehouseUserId"));
                    //仓库人名称
                    String warehouseUserName = cursor.getString(cursor.getColumnIndex("warehouseUserName"));
                    //外部订单号
                    String externalOrderNo = cursor.getString(cursor.getColumnIndex("externalOrderNo"));
                    //本地订单号
                    String localOrderNo = cursor.getString(cursor.getColumnIndex("localOrderNo"));
                    BigDecimal shippingFee = new BigDecimal(cursor.getString(cursor.getColumnIndex("shippingFee")));
                    String hangOrderTempUidsString = cursor.getString(cursor.getColumnIndex("hangOrderTempUids"));
                    BigDecimal gratuity = new BigDecimal(cursor.getString(cursor.getColumnIndex("gratuity")));
                    BigDecimal creditAmount = new BigDecimal(cursor.getString(cursor.getColumnIndex("creditAmount")));
                    int uploadCount = cursor.getInt(cursor.getColumnIndex("uploadCount"));
                    BigDecimal customerRewardPoints = new BigDecimal(cursor.getString(cursor.getColumnIndex("customerRewardPoint")));
                    Integer notNeedRewardPoint = cursor.getInt(cursor.getColumnIndex("notNeedRewardPoint"));
                    int isSelfCashiering = cursor.getInt(cursor.getColumnIndex("isSelfCashiering"));
                    Long selfServiceOrderId = cursor.getLong(cursor.getColumnIndex("selfServiceOrderId"));

                    // Stored tables, meaning anything other than empty or '[]', become a
                    // TicketOnTable built from the first table. Its card number is that table's
                    // area name followed by every table name, separated by spaces; for example,
                    // area Hall with tables A1 and A2 gives Hall A1 A2. The finished time is the
                    // ticket datetime.
                    if (StringUtil.isStringNotNull(tablesStr) && !"[]".equals(tablesStr)) {
                        Type listType = new TypeToken<List<SdkRestaurantTable>>() {
                        }.getType();
                        sdkRestaurantTables = gson.fromJson(tablesStr, listType);
                        if (ListUtil.isNotEmpty(sdkRestaurantTables)) {
                            sdkTicketOnTable = new TicketOnTable();
                            SdkRestaurantTable sdkRestaurantTable = sdkRestaurantTables.get(0);
                            sdkTicketOnTable.setTableUid(sdkRestaurantTable.getUid());
                            sdkTicketOnTable.setTableName(sdkRestaurantTable.getName());
                            sdkTicketOnTable.setTableNumber(sdkRestaurantTable.getNumber());
                            sdkTicketOnTable.setTableAreaUid(sdkRestaurantTable.getRestaurantAreaUid());
                            // 设置桌号
                            StringBuilder sb = new StringBuilder(32);
                            sb.append(sdkRestaurantTable.getRestaurantAreaName()).append(' ');
                            for (int i = 0; i < sdkRestaurantTables.size(); i++) {
                                SdkRestaurantTable table = sdkRestaurantTables.get(i);
                                sb.append(table.getName()).append(' ');
                            }
                            // Drops the trailing space that the loop leaves after the last table
                            // name.
                            if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                            sdkTicketOnTable.setTableCardNo(sb.toString());
                            sdkTicketOnTable.setFinishedTime(datetime);
                        }
                    } else if (StringUtil.isStringNotNull(tableCardNo) && !tableCardNo.equals("0")) {
                        sdkTicketOnTable = new TicketOnTable();
                        sdkTicketOnTable.setTableCardNo(tableCardNo);
                    }
                    BigDecimal moneyFromCustomerPoint = new BigDecimal(cursor.getString(31));
                    Integer isWholeTicketRefund = null;
                    // isWholeTicketRefund and packageFee stay null when their column is missing;
                    // an empty packageFee text also leaves it null.
                    int _idx = cursor.getColumnIndex("isWholeTicketRefund");
                    if (_idx != -1) {
                        isWholeTicketRefund = cursor.getInt(_idx);
                    }

                    BigDecimal packageFee = null;
                    _idx = cursor.getColumnIndex("packageFee");
                    if (_idx != -1) {
                        String _valueStr = cursor.getString(_idx);
                        if (!TextUtils.isEmpty(_valueStr)) {
                            packageFee = DecimalUtil.stringToDecimal(_valueStr);
                        }
                    }

                    //ProductOrderPackage的处理
                    List<SdkTicketAddItem> ticketPackageItems = null;
                    // Each stored product order package is converted into an SdkTicketAddItem.
                    // With no column, or empty text, ticketPackageItems stays null.
                    _idx = cursor.getColumnIndex("productOrderPackages");
                    if (_idx != -1) {
                        String _valueStr = cursor.getString(_idx);
                        if (!TextUtils.isEmpty(_valueStr)) {
                            ticketPackageItems = new ArrayList<>();
                            Gson gson = GsonHelper.getGson();
                            Type _type = new TypeToken<List<SdkProductOrderPackage>>() {
                            }.getType();
                            List<SdkProductOrderPackage> productOrderPackageList = gson.fromJson(_valueStr, _type);
                            for (SdkProductOrderPackage productOrderPackage : productOrderPackageList) {
                                ticketPackageItems.add(productOrderPackage.SdkProductOrderPackage2SdkTicketAddItem());
                            }
                        }
                    }

                    String hangDatetime = cursor.getString(cursor.getColumnIndex("hangDatetime"));
                    long ticketGroupUid = cursor.getLong(cursor.getColumnIndex("ticketGroupUid"));

                    sdkTicketAdd = new SdkTicketAdd();
                    sdkTicketAdd.setUid(uid);
                    sdkTicketAdd.setSn(sn);
                    sdkTicketAdd.setDatetime(datetime);
                    sdkTicketAdd.setTotalAmount(totalAmount);
                    sdkTicketAdd.setTotalProfit(totalProfit);
                    sdkTicketAdd.setDiscount(discount);
                    sdkTicketAdd.setRounding(rounding);
                    sdkTicketAdd.setReversed(reversed);
                    sdkTicketAdd.setLocked(locked);
                    sdkTicketAdd.setRefund(refund);
                    sdkTicketAdd.setCashierUid(cashierUid);
                    sdkTicketAdd.setCustomerUid(customerUid);
                    sdkTicketAdd.setWebOrderNo(webOrderNo);
                    sdkTicketAdd.setSellTicketUid(sellTicketUid);
                    sdkTicketAdd.setAlreadyCalculatePointToMoney(alreadyCalculatePointToMoney);
                    sdkTicketAdd.setCustomerMoney(customerMoney);
                    sdkTicketAdd.setCustomerPoint(customerPoint);
                    sdkTicketAdd.setRemark(remark);
                    sdkTicketAdd.setTaxFee(taxFee);
                    sdkTicketAdd.setServiceFee(serviceFee);
                    sdkTicketAdd.setPeopleNum(peopleNum);
                    sdkTicketAdd.setSpendOutStore(spendOutStore);
                    sdkTicketAdd.setTicketOnTable(sdkTicketOnTable);
                    sdkTicketAdd.setMoneyFromCustomerPoint(moneyFromCustomerPoint);
                    // The shipping fee is set only when it is non-zero, and the original shipping
                    // fee only when both are non-zero. For example, a shipping fee of 0 leaves
                    // both unset even if shippingFeeOrign holds 5.
                    if (shippingFee.compareTo(BigDecimal.ZERO) != 0) {
                        sdkTicketAdd.setShippingFee(shippingFee);
                        BigDecimal shippingFeeOrign = DecimalUtil.stringToDecimal(cursor.getString(cursor.getColumnIndex("shippingFeeOrign")));
                        if (shippingFeeOrign.compareTo(BigDecimal.ZERO) != 0) {
                            sdkTicketAdd.setShippingFeeOrign(shippingFeeOrign);
                        }
                    }
                    sdkTicketAdd.setGratuity(gratuity);
                    sdkTicketAdd.setCreditAmount(creditAmount);
                    sdkTicketAdd.setIsWholeTicketRefund(isWholeTicketRefund);
                    if (sdkGuider != null) {
                        sdkTicketAdd.setGuiderUid(sdkGuider.getUid());
                    }
                    if (StringUtil.isStringNotNull(saleGuiderListStr)) {
                        List<SdkSaleGuider> saleGuiderList = gson.fromJson(saleGuiderListStr, new TypeToken<ArrayList<SdkSaleGuider>>() {
                        }.getType());
                        sdkTicketAdd.setSaleGuiderList(saleGuiderList);
                    }
                    if (!TextUtils.isEmpty(externalOrderNo)) {
                        sdkTicketAdd.setExternalOrderNo(externalOrderNo);
                    }
                    if (!TextUtils.isEmpty(localOrderNo)) {
                        sdkTicketAdd.setLocalOrderNo(localOrderNo);
                    }
                    PaymentTable paymentTable = PaymentTable.getInstance();
                    List<SdkTicketPayment> sdkTicketPayments = paymentTable.query("sn=?", new String[]{sn});
                    BigDecimal wechatCouponFee = BigDecimal.ZERO;
                    // Payments come back by sn. A payMethodCode of 0 is cleared to null, so the
                    // coupon-fee step below skips that payment.
                    for (SdkTicketPayment pay : sdkTicketPayments) {
                        if (pay.getPayMethodCode() != null && pay.getPayMethodCode() == 0) {
                            pay.setPayMethodCode(null);
                        }
                        // For a payment that has a code, needs its coupon fee deducted and has
                        // one, the fee is taken off the payment amount and recorded with the local
                        // order number; for example, 50.00 with a coupon fee of 5.00 becomes
                        // 45.00. Only the last such payment's fee is kept, not a sum.
                        if (pay.getPayMethodCode() != null && pay.isNeedDeductWxCouponFee() && pay.getCouponFee() != null) {
                            pay.setAmount(pay.getAmount().subtract(pay.getCouponFee()));
                            wechatCouponFee = pay.getCouponFee();
                            sdkTicketAdd.setWechatCouponFee(new WechatCouponFee(wechatCouponFee, localOrderNo));
                        }
                    }
                    // A positive coupon fee is also removed from the ticket total and profit. For
                    // example, a total of 100.00 and a profit of 30.00 with a fee of 5.00 become
                    // 95.00 and 25.00.
                    if (wechatCouponFee.compareTo(BigDecimal.ZERO) > 0) {
                        sdkTicketAdd.setTotalAmount(totalAmount.subtract(wechatCouponFee));
                        sdkTicketAdd.setTotalProfit(totalProfit.subtract(wechatCouponFee));
                    }
                    sdkTicketAdd.setSdkTicketpayments(sdkTicketPayments);
                    ShoppingCardUsageDao shoppingCardUsageDao = ShoppingCardUsageDao.getInstance();

                    // Card costs for this ticket are merged by card uid. The first entry for a uid
                    // is kept and later amounts are added onto it, so two rows for uid 7 with 10
                    // and 15 give one entry of 25. The merge changes the amount on that first
                    // ShoppingCardCost object itself.
                    List<ShoppingCardCost> scc = shoppingCardUsageDao.queryShoppingCardUsages("ticketUid=?", new String[]{uid + ""});
                    final List<ShoppingCardCost> shoppingCardCostList = new ArrayList<>(scc.size());
                    for (final ShoppingCardCost card : scc) {
                        boolean combined = false;
                        for (ShoppingCardCost lcard : shoppingCardCostList) {
                            if (lcard.getUid() == card.getUid()) {
                                lcard.setAmount((lcard.getAmount().add(card.getAmount())));
                                combined = true;
                                break;
                            }
                        }
                        if (!combined) {
                            shoppingCardCostList.add(card);
                        }
                    }
                    sdkTicketAdd.setShoppingCardCostList(shoppingCardCostList);
                    // Tag uids are set only when the parsed list is non-empty.
                    if (StringUtil.isStringNotNull(userTicketTagUidsStr)) {
                        Type userTicketTagUidsType = new TypeToken<List<Long>>() {
                        }.getType();
                        List<Long> userTicketTagUids = gson.fromJson(userTicketTagUidsStr, userTicketTagUidsType);
                        if (ListUtil.isNotEmpty(userTicketTagUids)) {
                            sdkTicketAdd.setUserTicketTagUidList(userTicketTagUids);
                        }
                    }
                    sdkTicketAdd.setExtraCharge(DecimalUtil.stringToDecimal(surchargeAmount));
                    // Stock flow data is attached only when IndustryChecks.isWholesale() is true,
                    // with the warehouse user id cast to int for TicketStockFlowDto.
                    if (IndustryChecks.isWholesale()) {
                        TicketStockFlowDto ticketStockFlowDto = new TicketStockFlowDto();
                        ticketStockFlowDto.setStockFlowType(stockFlowType);
                        ticketStockFlowDto.setWarehouseUserId((int) warehouseUserId);
                        sdkTicketAdd.setStockFlow(ticketStockFlowDto);
                    }
                    // Prepaid costs are set even when the query returns none, whereas subsidies
                    // below are set only when some exist.
                    PrepaidCardCostTable prepaidCardCostTable = PrepaidCardCostTable.getInstance();
                    List<PrepaidCardCost> prepaidCardCostList = prepaidCardCostTable.query("sn=?", new String[]{sn});
                    sdkTicketAdd.setPrepaidCardCostList(prepaidCardCostList);
                    if (StringUtil.isStringNotNull(hangOrderTempUidsString)) {
                        Type listOfLongType = new TypeToken<List<Long>>() {
                        }.getType();
                        List<Long> hangOrderTempUids = gson.fromJson(hangOrderTempUidsString, listOfLongType);
                        sdkTicketAdd.setHangOrderTempUids(hangOrderTempUids);
                    }
                    // The reminder is parsed only when the column exists and is not NULL, the same
                    // rule as in readTicket.
                    int index = cursor.getColumnIndex("ticketNextConsumptionReminder");
                    SdkTicketNextConsumptionReminder sdkTicketNextConsumptionReminder = null;
                    if (index > -1 && !cursor.isNull(index)) {
                        String sdkTicketNextConsumptionReminderString = cursor.getString(index);
                        sdkTicketNextConsumptionReminder = gson.fromJson(sdkTicketNextConsumptionReminderString, SdkTicketNextConsumptionReminder.class);
                    }
                    sdkTicketAdd.setSdkTicketNextConsumptionReminder(sdkTicketNextConsumptionReminder);
                    sdkTicketAdd.setUploadCount(uploadCount);
                    // Point exchange values default to 0 when their columns are missing from the
                    // table.
                    index = cursor.getColumnIndex("pointExchangeRuleUserId");
                    int pointExchangeRuleUserId = index > -1 ? cursor.getInt(index) : 0;
                    index = cursor.getColumnIndex("pointExchangeRuleUid");
                    long pointExchangeRuleUid = index > -1 ? cursor.getLong(index) : 0;
                    index = cursor.getColumnIndex("pointExchangeQuantity");
                    int pointExchangeQuantity = index > -1 ? cursor.getInt(index) : 0;
                    sdkTicketAdd.setPointExchangeRuleUserId(pointExchangeRuleUserId);
                    sdkTicketAdd.setPointExchangeRuleUid(pointExchangeRuleUid);
                    sdkTicketAdd.setPointExchangeQuantity(pointExchangeQuantity);
                    String discountDetailsString = cursor.getString(cursor.getColumnIndex("discountDetails"));
                    if (!TextUtils.isEmpty(discountDetailsString)) {
                        sdkTicketAdd.setDiscountDetails(gson.fromJson(discountDetailsString, new TypeToken<ArrayList<TicketDiscountDetailDto>>() {
                        }.getType()));
                    }
                    // The customerRewardPoint column is sent as the ticket's gained points.
                    sdkTicketAdd.setTicketGaintPoint(customerRewardPoints);
                    ArrayList<SubsidyAmount> subsidyAmounts = SubsidyTicketTable.getInstance().queryList("ticketUid=?", new String[]{uid + ""});
                    if (ListUtil.isNotEmpty(subsidyAmounts)) {
                        sdkTicketAdd.setSubsidyAmoutList(subsidyAmounts);
                    }
                    sdkTicketAdd.setNotNeedRewardPoint(notNeedRewardPoint);
                    sdkTicketAdd.setIsSelfCashiering(isSelfCashiering);
                    sdkTicketAdd.setSelfServiceOrderId(selfServiceOrderId);

                    index = cursor.getColumnIndex("cashCouponPaySummary");
                    if (index > -1 && !cursor.isNull(index)) {
                        String cashCouponStr = cursor.getString(index);
                        CashCouponPaySummary cashCouponPaySummary = gson.fromJson(cashCouponStr, CashCouponPaySummary.class);
                        sdkTicketAdd.setCashCouponPaySummary(cashCouponPaySummary);
                    }

                    sdkTicketAdd.setPackageFee(packageFee);
                    sdkTicketAdd.setTicketPackageItems(ticketPackageItems);

                    // Parsed into a Set whenever the column exists; Gson turns a NULL value into a
                    // null set.
                    _idx = cursor.getColumnIndex("selfServiceOrderIds");
                    if (_idx > -1) {
                        String selfServiceOrderIdsStr = cursor.getString(_idx);
                        Set<Long> selfServiceOrderIds = gson.fromJson(selfServiceOrderIdsStr, new TypeToken<Set<Long>>() {
                        }.getType());
                        sdkTicketAdd.setSelfServiceOrderIds(selfServiceOrderIds);
                    }

                    sdkTicketAdd.setTicketGroupUid(ticketGroupUid);
                    //单据挂单时间赋值
                    sdkTicketAdd.setHangDatetime(hangDatetime);
                    //餐饮单挂单时间给个默认赋值
                    if (sdkTicketOnTable != null) {
                        sdkTicketOnTable.setOpeningTime(hangDatetime);
                    }
                    ticketAddList.add(sdkTicketAdd);
                    cursor.moveToNext();
                }
            }
            // Closed once the loop has passed the last row; an empty result or a null cursor
            // yields an empty list.
            cursor.close();
        }
        return ticketAddList;
    }

    /**
     * 是否存在指定上传状态的单据
     */
    public synchronized boolean hasTicketWithState(int sentState) {
        // Asks for at most one id with LIMIT 0,1 (offset 0, one row), so the count is 0 or 1 and
        // the check reads at most one row.
        Cursor c = db.query("ticket", new String[]{"id"}, "sentState=?", new String[]{sentState + ""}, null, null, null, "0,1");
        if (c != null) {
            int getTicketConut = c.getCount();
            c.close();
            AppLog.printJoined("hasTicket getTicketConut = ", getTicketConut);
            return getTicketConut > 0;
        }
        return false;
    }

    /**
     * Totals promotion usage for one cashier from datetimeStart (inclusive) to datetimeEnd
     * (exclusive), using ticket items whose discountTypes list is not empty or ["NONE"]. Each
     * promotion name in an item's list gets that item's full amount and quantity, so an item with
     * two promotions counts toward both. Reversed tickets are excluded by the query.
     */
    public List<PromotionSummary> queryPromotionSummaries(long cashierUid, String datetimeStart, String datetimeEnd) {
        List<PromotionSummary> promotionSummaryList = new ArrayList<>(14);
        // The datetime bounds compare as text, so both bounds must use the same layout as the
        // stored datetime column.
        Cursor cursor = db.query("ticket t JOIN ticketitem ti ON t.uid=ti.ticketUid", new String[]{"t.uid", "t.reversed", "t.refund", "ti.totalAmount", "ti.quantity", "ti.discountTypes"}, "t.cashierUid=? AND t.reversed=0 AND t.datetime>=? AND t.datetime<? AND (ti.discountTypes IS NOT NULL AND ti.discountTypes<>'' AND ti.discountTypes<>'[]' AND ti.discountTypes<>'[\"NONE\"]')", new String[]{cashierUid + "", datetimeStart, datetimeEnd}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                while (!cursor.isAfterLast()) {
                    long ticketUid = cursor.getLong(0);
                    int reversed = cursor.getInt(1);
                    int refund = cursor.getInt(2);
                    BigDecimal amount = DecimalUtil.stringToDecimal(cursor.getString(3));
                    BigDecimal qty = DecimalUtil.stringToDecimal(cursor.getString(4));
                    // discountTypes is a JSON list of promotion names; an item whose list parses
                    // to empty or null is skipped.
                    List<String> promotionNameList = gson.fromJson(cursor.getString(5), type);
                    if (ListUtil.isNotEmpty(promotionNameList)) {
                        // Since the query keeps only reversed=0, the parity test reduces to refund
                        // being odd: refund 1 negates amount and quantity, while refund 2 does
                        // not.
                        boolean isRefund = ((reversed + refund) % 2) == 1;
                        if (isRefund) {
                            amount = amount.negate();
                            qty = qty.negate();
                        }
                        for (int i = 0; i < promotionNameList.size(); i++) {
                            String promotionName = promotionNameList.get(i);

                            PromotionSummary ps = new PromotionSummary();
                            ps.setPromotionName(promotionName);
                            // indexOf matches entries through PromotionSummary.equals, which must
                            // compare promotion names for entries with the same name to merge.
                            int index = promotionSummaryList.indexOf(ps);
                            // A new promotion starts with this item's amount and quantity and a
                            // receipt count of 1.
                            if (index == -1) {
                                ps.setAmount(amount);
                                ps.setItemQty(qty);
                                ps.setReceiptCnt(1);
                                List<Long> receiptUids = ps.getReceiptUids();
                                receiptUids.add(ticketUid);
                                promotionSummaryList.add(ps);
                            } else {
                                PromotionSummary sps = promotionSummaryList.get(index);
                                sps.setAmount(sps.getAmount().add(amount));
                                sps.setItemQty(sps.getItemQty().add(qty));

                                List<Long> receiptUids = sps.getReceiptUids();
                                // receiptCnt counts distinct tickets: a second discounted item
                                // from the same ticket adds to amount and quantity but not to the
                                // count. For example, ticket 9 with two items under X worth 10 and
                                // 5 ends with amount 15 and receiptCnt 1.
                                if (!receiptUids.contains(ticketUid)) {
                                    receiptUids.add(ticketUid);
                                    sps.setReceiptCnt(sps.getReceiptCnt() + 1);
                                }
                            }
                        }
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();

        }
        return promotionSummaryList;
    }

    /**
     * Removes old tickets in sentState 0, 2 or 4, together with their ticketitem and subsidyticket
     * rows; rows in any other state are kept however old they are.
     */
    public void deleteExpiredTickets() {
        int ticketSaveDays = getTicketSaveDays();
        AppLog.printLong("jcs---->ticketSaveTimeValue=" + ticketSaveDays);

        // getTicketSaveDays gives a negative count such as -7, which is passed to
        // DateUtil.getDateAfterDays. Midnight of the returned date is the cutoff, and only tickets
        // strictly before it are removed.
        String date = DateUtil.getDateAfterDays(ticketSaveDays);
        // The cutoff is written into the SQL text for the child deletes, while the ticket delete
        // binds it as an argument. The comparison is textual, so stored datetimes must use the
        // same zero-padded layout as the cutoff string.
        String selection = " ticketUid IN (SELECT uid FROM ticket WHERE datetime<'" + date + " 00:00:00'" + " AND (sentState=0 OR sentState=2 OR sentState=4))";
        // Child rows go first because their selection finds ticket uids through a subquery on
        // ticket; once the ticket rows are gone, it would match nothing.
        db.delete("ticketitem", selection, null);
        db.delete("subsidyticket", selection, null);
        // Uses the same cutoff and states as the subquery above, so the child deletes and this one
        // cover the same tickets.
        db.delete("ticket", "datetime<? AND (sentState=? OR sentState=? OR sentState=?)", new String[]{date + " 00:00:00", String.valueOf(0), String.valueOf(2), String.valueOf(4)});
    }

    /**
     * Maps the ticket save setting to a negative day offset. 0 gives -7, or -2 when the store
     * checks as a large supermarket or large fresh supermarket; 1 gives -10, 2 gives -15 and 3
     * gives -30. Any other value falls back to -7.
     */
    public static int getTicketSaveDays() {
        // 0：保存7天，大型超商保存2天。
        // 1：保存10天。
        // 2：保存15天。
        // 3：保存30天。
        int ticketSaveTimeValue = AppSettings.getTicketSaveTimeValue();
        int initDays = -7;
        switch (ticketSaveTimeValue) {
            case 0:
                if (IndustryChecks.isFreshSupermarketLarge() || IndustryChecks.isLargeSupermarket()) {
                    initDays = -2;
                }
                break;
            case 1:
                initDays = -10;
                break;
            case 2:
                initDays = -15;
                break;
            case 3:
                initDays = -30;
                break;
            default:
                break;
        }

        return initDays;
    }

    /**
     * True when any row holds this web order number; LIMIT 1 stops at the first match.
     */
    public boolean existsWebOrderNo(String webOrderNo) {
        Cursor cursor = db.query("ticket", new String[]{"id"}, "webOrderNo=?", new String[]{webOrderNo}, null, null, null, "1");
        if (cursor != null) {
            boolean exists = cursor.getCount() > 0;
            cursor.close();

            return exists;
        }
        return false;
    }


    /**
     * Returns the appointment uids of one ticket, or null when the ticket is absent or its column
     * is NULL or empty.
     */
    public List<Long> getAppointmentUids(long ticketUid) {
        Cursor cursor = db.query("ticket", new String[]{"appointmentUids"}, "uid=?", new String[]{"" + ticketUid}, null, null, null, "1");
        if (cursor != null) {
            List<Long> result = null;
            if (cursor.moveToFirst()) {
                String appointmentUidsJson = cursor.getString(0);
                if (StringUtil.isStringNotNull(appointmentUidsJson)) {
                    Type appointmentUidsType = new TypeToken<List<Long>>() {
                    }.getType();
                    result = gson.fromJson(appointmentUidsJson, appointmentUidsType);
                }
            }
            cursor.close();
            return result;
        }
        return null;
    }

    /**
     * True when any row holds this sn; LIMIT 1 stops at the first match.
     */
    public boolean existsSn(String sn) {
        Cursor cursor = db.query("ticket", new String[]{"id"}, "sn=?", new String[]{sn}, null, null, null, "1");
        if (cursor != null) {
            boolean exists = cursor.getCount() > 0;
            cursor.close();

            return exists;
        }
        return false;
    }

    /**
     * True when the ticket with this uid is currently in the given sentState; supplementTicket
     * calls it with state 15.
     */
    public boolean existsUidWithState(long uid, int sentState) {
        Cursor cursor = db.query("ticket", new String[]{"id"}, "uid=? AND sentState=?", new String[]{uid + "", sentState + ""}, null, null, null, "1");
        if (cursor != null) {
            boolean exists = cursor.getCount() > 0;
            cursor.close();

            return exists;
        }
        return false;
    }

    /**
     * 更新单据订单号及备注，空值不更新
     *
     * @param ticketUid       单据 uid
     * @param localOrderNo    本地订单号
     * @param externalOrderNo 外部订单号
     * @param remark          备注
     */
    public synchronized void updateOrderNos(long ticketUid, String localOrderNo, String externalOrderNo,
                                            String remark) {
        // Only non-empty values are written, so passing null or an empty string leaves that column
        // as stored; this method cannot clear a value.
        ContentValues cv = new ContentValues();
        if (!TextUtils.isEmpty(localOrderNo)) {
            cv.put("localOrderNo", localOrderNo);
        }
        if (!TextUtils.isEmpty(externalOrderNo)) {
            cv.put("externalOrderNo", externalOrderNo);
        }
        if (!TextUtils.isEmpty(remark)) {
            cv.put("remark", remark);
        }
        // The row is matched by uid, so an unknown uid changes nothing.
        db.update("ticket", cv, "uid=?", new String[]{ticketUid + ""});
    }

    /**
     * 补单处理
     *
     * @param data 单据信息
     * @return 是否保存成功
     */
    public synchronized boolean supplementTicket(boolean manual, Ticket data, List<SdkTicketItem> sdkTicketItems) {
        // Completes a ticket that is in sentState 15. It updates the remark, sentState and order
        // numbers from data and reports the action, then resets this ticket's coupons in sendState
        // 3 to 0. When the ticket is newer than the current shift login, it is also added to the
        // shift statistics. Returns true after those steps, or false when no row with this uid is
        // in state 15.
        SdkTicket sdkTicket = data.getSdkTicket();
        // Only a row still in state 15 is changed, so calling again after its state has moved on
        // returns false and repeats none of the side effects.
        if (existsUidWithState(sdkTicket.getUid(), 15)) {
            // remark and sentState are always written, even when null; the order numbers are
            // written only when non-empty.
            ContentValues cv = new ContentValues();
            cv.put("remark", data.getRemark());
            cv.put("sentState", data.getSentState());
            if (!TextUtils.isEmpty(data.getLocalOrderNo())) {
                cv.put("localOrderNo", data.getLocalOrderNo());
            }
            if (!TextUtils.isEmpty(data.getExternalOrderNo())) {
                cv.put("externalOrderNo", data.getExternalOrderNo());
            }
            long result = db.update("ticket", cv, "uid=?", new String[]{sdkTicket.getUid() + ""});
            if (result != -1) {
                if (manual) {
                    // The job number is empty when no cashier is logged in.
                    String jobNumber = RamStatic.cashierData != null && RamStatic.cashierData.getLoginCashier() != null ? RamStatic.cashierData.getLoginCashier().getJobNumber() : "";
                    //上报设备运行日志
                    ErrorReporter.getInstance().report("收银员 " + jobNumber + " 手动补单 sn：" + data.getSdkTicket().getSn());
                } else {
                    //上报设备运行日志
                    ErrorReporter.getInstance().report("后台轮询自动补单 sn：" + data.getSdkTicket().getSn());
                }

                //将该单据处理中的优惠券置为未发送
                List<SdkCreateCoupon> sdkCreateCoupons = CreateCouponTable.getInstance().queryCoupons("ticketUid=? AND sendState==?", new String[]{sdkTicket.getUid() + "", "3"});
                // Coupons found with sendState 3 for this ticket are saved back with sendState 0,
                // one save per coupon.
                if (ListUtil.isNotEmpty(sdkCreateCoupons)) {
                    for (SdkCreateCoupon sdkCreateCoupon : sdkCreateCoupons) {
                        sdkCreateCoupon.setSendState(0);
                        CreateCouponTable.getInstance().save(sdkCreateCoupon);
                    }
                }

                if (RamStatic.cashierData != null) {
                    String loginDatetime = RamStatic.cashierData.getLoginDatetime();
                    String datetime = sdkTicket.getDatetime();
                    ErrorReporter.getInstance().report("最近一次交班时间：" + loginDatetime +
                            ",补单单据时间：" + datetime);
                    // Both times must be non-empty, and they are compared as strings, which orders
                    // them correctly only when both use the same zero-padded date-time layout.
                    if (!TextUtils.isEmpty(loginDatetime) && !TextUtils.isEmpty(datetime)) {
                        int comResult = loginDatetime.compareTo(datetime);
                        // comResult < 0 means the login time sorts before the ticket time; an
                        // equal time does not add the ticket.
                        if (comResult < 0) {
                            //最近一次交班时间小于补单的单据时间，将单据加入交班统计中
                            BigDecimal payAmount = sdkTicket.getTotalAmount();
                            // The ticket counts as a refund here when refund is 1 or 3. Its total,
                            // payments, fees, items and surcharge are passed on, with the items
                            // converted by ReceiptUtil.fromTicketItems.
                            RamStatic.cashierData.saveReceiptData(false, sdkTicket.getRefund() == 3 || sdkTicket.getRefund() == 1, payAmount, data.getSdkTicketpayments(), sdkTicket.getWebOrderNo(), sdkTicket.getTaxFee(), sdkTicket.getServiceFee(), ReceiptUtil.fromTicketItems(sdkTicketItems), sdkTicket.getUid(), data.getOrderSource(), data.getSurchargeAmount());
                            //上报设备运行日志
                            ErrorReporter.getInstance().report("补单单据加入当前交班统计中 sn：" + sdkTicket.getSn());
                        }
                    }
                }

                // Only a manual supplement starts an upload right away; the automatic path
                // triggers none here.
                if (manual) {
                    //触发上传
                    DataUploader.triggerUpload();
                }
                return true;
            }
        }
        // Reached when no row with this uid is in state 15, so nothing was changed or reported.
        return false;
    }

}
