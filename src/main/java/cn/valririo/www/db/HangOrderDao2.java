/*
 * Stores orders in the SQLite table hangOrder and rebuilds them as HangReceipt objects, together
 * with their item rows (through HangOrderItemDao2), customer rows (through CustomerTable) and
 * restaurant tables (through RestaurantTableDb). One lazily created instance is shared, and
 * createTable assigns the database handle that the other methods use, so it has to run before any
 * read or write. Writes flatten nested objects into columns: table uids become comma-separated
 * text, and guiders, promotions and rules become Gson JSON. query() reverses that mapping row by
 * row. refreshCache() uses query() to publish the type 0 receipts, a table-to-sameId map and a
 * sameId-to-receipts map into RamStatic, then asks ManagerHangReceipt to refresh table states.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.checkout.vo.ExpectedMatchingRule;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.basket.PromotionMatch;
import cn.valririo.www.commission.SaleGuiderConverter;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.hangorder.ManagerHangReceipt;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.mo.Product;
import cn.valririo.www.mo.SdkSaleGuider;
import cn.valririo.www.mo.TicketCustomer;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.util.StringUtil;
import cn.valririo.www.vo.CustomerPromotionInfo;
import cn.valririo.www.vo.SdkCustomer;
import cn.valririo.www.vo.SdkGuider;
import cn.valririo.www.vo.SdkRestaurantArea;
import cn.valririo.www.vo.SdkRestaurantTable;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Extends BaseTable, from which it takes the database and tableName fields that it fills in here.
 */
public class HangOrderDao2 extends BaseTable {
    /**
     * Created on the first getInstance call; that single instance then serves every caller.
     */
    private static HangOrderDao2 instance;

    /**
     * Customer DAO used to update the receipt's customer and to look it up by sn in query();
     * insert reaches the same table through CustomerTable.getInstance() instead.
     */
    CustomerTable ticketCustomerDao;
    /**
     * Item DAO that stores each receipt's products; insert hands it the receipt after the order
     * row is written.
     */
    HangOrderItemDao2 hangItemDao;


    /**
     * Private, so instances come only from getInstance; it fixes tableName but leaves database
     * unset, because createTable assigns it.
     */
    private HangOrderDao2() {
        ticketCustomerDao = CustomerTable.getInstance();
        hangItemDao = HangOrderItemDao2.getInstance();

        tableName = "hangOrder";
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot both see null and build two
     * instances.
     */
    public synchronized static HangOrderDao2 getInstance() {
        if (instance == null) {
            instance = new HangOrderDao2();
        }

        return instance;
    }

    @Override
    public boolean createTable() {
        // This is the only assignment of database in this class; insert, the updates, query and
        // the cache methods all rely on it having run first.
        database = DatabaseHelper.getDatabase();
        // Column order matters, because query() reads id through showName by position (id at 0,
        // uid at 1, up to showName at 21), so adding or moving a column before showName shifts
        // those indexes, while later columns are read by name. IF NOT EXISTS leaves an existing
        // table as it is, so a column added here does not reach an existing database. UNIQUE(uid)
        // makes a second insert with the same receipt uid fail.
        String sql = "CREATE TABLE IF NOT EXISTS hangOrder (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "datetime TEXT," +
                "markNO TEXT," +
                "customerUid INTEGER," +
                "tableUids TEXT default ''," +
                "cnt INTEGER default 0," +
                "amount decimal(10,5) default 0," +
                "sameId INTEGER default 0," +
                "flag TINYINT(2) default 0," +
                "servingTime CHAR(19)," +
                "cashierUid INTEGER DEFAULT 0," +
                "remark VARCHAR(256)," +
                "CID VARCHAR(64) DEFAULT NULL," +
                "edition VARCHAR(64) DEFAULT NULL," +
                "expectedPromotionRuleMap TEXT DEFAULT NULL," +
                "sdkGuider TEXT," +
                "taxFee decimal(10,5) default 0," +
                "serviceFee decimal(10,5) default 0," +
                "expectedPromotions TEXT DEFAULT NULL," +
                "webOrderNo VARCHAR(64)," +
                "showName TEXT," +
                "appointmentUid INTEGER," +
                "paymentInfo VARCHAR(256)," +
                "payFlag INT DEFAULT 0," +
                "customerPromotionInfo TEXT," +
                "discount decimal(10,5) default 100," +
                "saleGuiderList TEXT DEFAULT NULL," +
                "originalOrderUid INTEGER," +
                "selfServiceOrderId INTEGER," +
                "expectedRule TEXT," +
                "type SMALLINT(2) DEFAULT 0," +
                "selfServiceOrderNo VARCHAR(64) DEFAULT NULL," +
                "UNIQUE(uid)" +
                ");";

        database.execSQL(sql);

        // Always returns true; a failing execSQL throws instead of returning false.
        return true;
    }


    /**
     * Writes the order row, then its products, then its customer as separate statements outside
     * any transaction, so a failure after the first step leaves the order row in place. It is
     * synchronized with the other write methods of this instance.
     */
    public synchronized void insert(HangReceipt hangReceipt) {
        ContentValues values = new ContentValues();
        values.put("uid", hangReceipt.getUid());
        values.put("datetime", hangReceipt.getDatetime());
        values.put("markNO", hangReceipt.getMarkNO());
        SdkCustomer ticketCustomer = hangReceipt.getSdkCustomer();
        // With no customer the column stores 0, which query() reads as "no customer" and so skips
        // the customer lookup.
        values.put("customerUid", ticketCustomer == null ? 0 : ticketCustomer.getUid());

        // Joins table uids with commas, so tables with uids 12 and 15 give "12,15"; deleteCharAt
        // drops the trailing comma the loop leaves. A null or empty list stores an empty string,
        // which query() reads as no tables.
        List<SdkRestaurantTable> tables = hangReceipt.getSdkRestaurantTables();
        if (tables != null && tables.size() > 0) {
            StringBuffer tmp = new StringBuffer(20);
            for (SdkRestaurantTable t : tables) {
                tmp.append(t.getUid()).append(",");
            }
            tmp.deleteCharAt(tmp.length() - 1);
            values.put("tableUids", tmp.toString());
        } else {
            values.put("tableUids", "");
        }

        values.put("cnt", hangReceipt.getCnt());
        // Stored as DecimalUtil's text form; query() parses it back with new BigDecimal.
        values.put("amount", DecimalUtil.toAmountString(hangReceipt.getAmount()));
        values.put("sameId", hangReceipt.getSameId());
        values.put("flag", hangReceipt.getFlag());
        values.put("servingTime", hangReceipt.getServingTime());
        values.put("cashierUid", hangReceipt.getCashierUid());
        values.put("remark", hangReceipt.getRemark());
        values.put("CID", hangReceipt.getCID());
        values.put("edition", hangReceipt.getEdition());
        // This column is always written empty, and query() reads past it without using it.
        values.put("expectedPromotionRuleMap", "");
        // Gson writes a null guider as the text null, so after insert this column holds that text
        // rather than SQL NULL; migrateGuiderToSaleGuiders allows for that.
        values.put("sdkGuider", GsonHelper.getGson().toJson(hangReceipt.getSdkGuider()));
        values.put("taxFee", DecimalUtil.toAmountString(hangReceipt.getTaxFee()));
        values.put("serviceFee", DecimalUtil.toAmountString(hangReceipt.getServiceFee()));
        values.put("expectedPromotions", GsonHelper.getGson().toJson(hangReceipt.getExpectPromotions()));
        values.put("webOrderNo", hangReceipt.getWebOrderNo());
        values.put("showName", hangReceipt.getShowName());
        values.put("appointmentUid", hangReceipt.getAppointmentUid());
        values.put("paymentInfo", hangReceipt.getPaymentInfo());
        values.put("payFlag", hangReceipt.getPayFlag());
        values.put("customerPromotionInfo", GsonHelper.getGson().toJson(hangReceipt.getCustomerPromotionInfo()));
        values.put("discount", DecimalUtil.toDiscountString(hangReceipt.getDiscount()));
        values.put("saleGuiderList", GsonHelper.getGson().toJson(hangReceipt.getSaleGuiderList()));
        values.put("originalOrderUid", hangReceipt.getOriginalOrderUid());
        values.put("selfServiceOrderId", hangReceipt.getSelfServiceOrderId());
        values.put("expectedRule", GsonHelper.getGson().toJson(hangReceipt.getExpectedRule()));
        values.put("type", hangReceipt.getType());
        values.put("selfServiceOrderNo", hangReceipt.getSelfOrderNo());

        // insertOrThrow throws SQLException on failure, including a duplicate uid, and the item
        // and customer inserts below are then not reached.
        database.insertOrThrow(tableName, null, values);

        //插入商品表
        hangItemDao.insertProducts(hangReceipt);

        //插入客户表
        if (ticketCustomer != null) {
            // The receipt uid is passed as text; query() looks customers up by sn equal to that
            // same uid text.
            CustomerTable.getInstance().insert(new TicketCustomer(ticketCustomer, hangReceipt.getUid() + ""));
        }
    }

    /**
     * 通过uid删除订单
     */
    public synchronized void deleteByUid(HangReceipt hangReceipt) {
        // Removes only the order row; item rows and any customer row linked to this uid stay in
        // their tables.
        database.delete(tableName, "uid=?", new String[]{hangReceipt.getUid() + ""});
    }

    /**
     * 通过SameId删除订单
     */
    public synchronized void deleteBySameId(HangReceipt hangReceipt) {
        // Deletes every order row that shares this receipt's sameId; for example, two receipts
        // with sameId 5 are both removed.
        database.delete(tableName, "sameId=?", new String[]{hangReceipt.getSameId() + ""});
        // Item rows are removed only for this receipt's own uid, so the items of other receipts
        // deleted by sameId stay in hangOrderItem.
        database.delete("hangOrderItem", "hangReceiptUid=?", new String[]{hangReceipt.getUid() + ""});
    }

    /**
     * 更新挂单
     */
    public synchronized void updateReceipt(HangReceipt hangReceipt) {

        // The customer row is updated before the order row. When the receipt no longer has a
        // customer, customerUid becomes 0 below, but the old customer row is not removed.
        SdkCustomer ticketCustomer = hangReceipt.getSdkCustomer();
        if (ticketCustomer != null) {
            TicketCustomer customer = new TicketCustomer(ticketCustomer, hangReceipt.getUid() + "");
            ticketCustomerDao.update(customer);
        }

        ContentValues values = new ContentValues();
        values.put("uid", hangReceipt.getUid());
        values.put("datetime", hangReceipt.getDatetime());
        values.put("markNO", hangReceipt.getMarkNO());
        values.put("customerUid", ticketCustomer == null ? 0 : ticketCustomer.getUid());


        // Same comma join as in insert; keep the two alike, because query() and refreshCache()
        // split this text on commas.
        List<SdkRestaurantTable> tables = hangReceipt.getSdkRestaurantTables();
        if (tables != null && tables.size() > 0) {
            StringBuffer tmp = new StringBuffer(20);
            for (SdkRestaurantTable t : tables) {
                tmp.append(t.getUid()).append(",");
            }
            tmp.deleteCharAt(tmp.length() - 1);
            values.put("tableUids", tmp.toString());
        } else {
            values.put("tableUids", "");
        }


        values.put("cnt", hangReceipt.getCnt());
        values.put("amount", DecimalUtil.toAmountString(hangReceipt.getAmount()));
        values.put("sameId", hangReceipt.getSameId());
        values.put("flag", hangReceipt.getFlag());
        values.put("servingTime", hangReceipt.getServingTime());
        values.put("cashierUid", hangReceipt.getCashierUid());
        values.put("remark", hangReceipt.getRemark());
        values.put("CID", hangReceipt.getCID());
        values.put("edition", hangReceipt.getEdition());
        values.put("expectedPromotionRuleMap", "");
        values.put("sdkGuider", GsonHelper.getGson().toJson(hangReceipt.getSdkGuider()));
        values.put("taxFee", DecimalUtil.toAmountString(hangReceipt.getTaxFee()));
        values.put("serviceFee", DecimalUtil.toAmountString(hangReceipt.getServiceFee()));
        values.put("expectedPromotions", GsonHelper.getGson().toJson(hangReceipt.getExpectPromotions()));
        values.put("webOrderNo", hangReceipt.getWebOrderNo());
        values.put("showName", hangReceipt.getShowName());
        values.put("appointmentUid", hangReceipt.getAppointmentUid());
        values.put("paymentInfo", hangReceipt.getPaymentInfo());
        values.put("payFlag", hangReceipt.getPayFlag());
        values.put("customerPromotionInfo", GsonHelper.getGson().toJson(hangReceipt.getCustomerPromotionInfo()));
        values.put("discount", DecimalUtil.toDiscountString(hangReceipt.getDiscount()));
        values.put("saleGuiderList", GsonHelper.getGson().toJson(hangReceipt.getSaleGuiderList()));
        values.put("originalOrderUid", hangReceipt.getOriginalOrderUid());
        values.put("selfServiceOrderId", hangReceipt.getSelfServiceOrderId());
        values.put("expectedRule", GsonHelper.getGson().toJson(hangReceipt.getExpectedRule()));
        values.put("type", hangReceipt.getType());
        values.put("selfServiceOrderNo", hangReceipt.getSelfOrderNo());

        // Matches by uid, so a receipt that was never inserted updates zero rows and raises no
        // error; expectedPromotionRuleMap is again written empty.
        database.update(tableName, values, "uid=?", new String[]{hangReceipt.getUid() + ""});
    }

    /**
     * 付款, 只需要更新paymentInfo, payFlag
     */
    public synchronized int updatePayment(long hangReceiptUid, String paymentInfo, int payFlag) {

        // Writes only payFlag and paymentInfo; every other column keeps its stored value.
        ContentValues values = new ContentValues();
        values.put("payFlag", payFlag);
        values.put("paymentInfo", paymentInfo);

        // Returns the number of rows changed: 0 when no order has this uid, and at most 1 because
        // uid is UNIQUE.
        return database.update(tableName, values, "uid=?", new String[]{hangReceiptUid + ""});
    }

    /**
     * 只需要更新商品数量
     */
    public synchronized void updateCnt(HangReceipt hangReceipt) {
        // Writes only cnt; amount and the item rows keep what is stored even if they changed in
        // memory.
        ContentValues values = new ContentValues();
        values.put("cnt", hangReceipt.getCnt());

        database.update(tableName, values, "uid=?", new String[]{hangReceipt.getUid() + ""});
    }

    /**
     * 只需要更新餐桌序列
     */
    public synchronized void updateTableUids(HangReceipt hangReceipt) {
        ContentValues values = new ContentValues();

        // Same comma join as insert; a null or empty table list clears the column to an empty
        // string.
        List<SdkRestaurantTable> tables = hangReceipt.getSdkRestaurantTables();
        if (tables != null && tables.size() > 0) {
            StringBuffer tmp = new StringBuffer(20);
            for (SdkRestaurantTable t : tables) {
                tmp.append(t.getUid()).append(",");
            }
            tmp.deleteCharAt(tmp.length() - 1);
            values.put("tableUids", tmp.toString());
        } else {
            values.put("tableUids", "");
        }

        database.update(tableName, values, "uid=?", new String[]{hangReceipt.getUid() + ""});
    }

    /**
     * Not synchronized, unlike the write methods. Runs SELECT * with the given where clause and
     * arguments and builds one HangReceipt per row, fetching its products, customer and restaurant
     * tables with extra queries for each row. A row whose stored tables cannot all be resolved is
     * left out of the result.
     */
    public List<HangReceipt> query(String where, String[] whereParams) {
        List<HangReceipt> hangReceipts = new LinkedList<>();
        // Passing null for columns selects every column in table order, and the positional reads
        // below depend on that order.
        Cursor cursor = database.query(tableName, null, where, whereParams, null, null, null);

        HangOrderItemDao2 hangOrderItemDao2 = HangOrderItemDao2.getInstance();

        if (null != cursor) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // index walks the columns in CREATE TABLE order from id at 0; each
                    // getX(index++) must consume exactly one column, including the ones whose
                    // values are thrown away.
                    int index = 0;
                    // id column, not used
                    cursor.getLong(index++);
                    long uid = cursor.getLong(index++);
                    String datetime = cursor.getString(index++);
                    String markNo = cursor.getString(index++);
                    long customerUid = cursor.getLong(index++);
                    String tableUids = cursor.getString(index++);
                    AppLog.printLong("tableUidStrs = " + tableUids);
                    int servingCnt = cursor.getInt(index++);
                    String amounts = cursor.getString(index++);
                    // new BigDecimal throws if this text is null or not numeric; the column
                    // default of 0 and the DecimalUtil strings written by insert keep it numeric.
                    BigDecimal amount = new BigDecimal(amounts);
                    long sameId = cursor.getLong(index++);
                    int flag = cursor.getInt(index++);
                    String servTime = cursor.getString(index++);
                    long cashierUid = cursor.getLong(index++);
                    String remark = cursor.getString(index++);
                    String CID = cursor.getString(index++);
                    String edition = cursor.getString(index++);
                    // expectedPromotionRuleMap column, not used
                    cursor.getString(index++);
                    String sdkGuiderJson = cursor.getString(index++);
                    String taxeFee = cursor.getString(index++);
                    BigDecimal taxFee = new BigDecimal(taxeFee);
                    String serviceFeeStr = cursor.getString(index++);
                    BigDecimal serviceFee = new BigDecimal(serviceFeeStr);
                    String expectedPromotionsJson = cursor.getString(index++);
                    String webOrderNo = cursor.getString(index++);
                    String showName = cursor.getString(index++);
                    // From here on, columns are found by name, so their position in the table no
                    // longer matters.
                    long appointmentUid = cursor.getLong(cursor.getColumnIndex("appointmentUid"));
                    String paymentInfo = cursor.getString(cursor.getColumnIndex("paymentInfo"));
                    int payFlag = cursor.getInt(cursor.getColumnIndex("payFlag"));
                    String customerPromotionInfoStr = cursor.getString(cursor.getColumnIndex("customerPromotionInfo"));
                    String discount = cursor.getString(cursor.getColumnIndex("discount"));
                    String saleGuiderList = cursor.getString(cursor.getColumnIndex("saleGuiderList"));
                    long originalOrderUid = cursor.getLong(cursor.getColumnIndex("originalOrderUid"));
                    long selfServiceOrderId = cursor.getLong(cursor.getColumnIndex("selfServiceOrderId"));
                    String expectedRuleStr = cursor.getString(cursor.getColumnIndex("expectedRule"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    String selfServiceOrderNo = cursor.getString(cursor.getColumnIndex("selfServiceOrderNo"));

                    SdkGuider sdkGuider = null;
                    if (StringUtil.isStringNotNull(sdkGuiderJson)) {
                        sdkGuider = GsonHelper.getGson().fromJson(sdkGuiderJson, SdkGuider.class);
                    }


                    // A stored text null, which Gson writes for a null list, parses back to a null
                    // list.
                    List<PromotionMatch> expectedPromotions = (List<PromotionMatch>) GsonHelper.getGson().fromJson(expectedPromotionsJson, new TypeToken<List<PromotionMatch>>() {
                    }.getType());

                    // Products come from hangOrderItem by this receipt's uid, one extra query per
                    // row.
                    List<Product> products = hangOrderItemDao2.queryProducts("hangReceiptUid=?", new String[]{uid + ""});
                    List<TicketCustomer> ticketCustomers = null;
                    // A customerUid of 0 means insert stored no customer, so the lookup is skipped
                    // and the receipt gets a null customer.
                    if (customerUid != 0) {
                        ticketCustomers = ticketCustomerDao.query("sn=?", new String[]{uid + ""});
                    }

                    RestaurantTableDb tableDao = RestaurantTableDb.getInstance();
                    List<SdkRestaurantTable> receiptTables = new LinkedList<>();
                    SdkRestaurantArea selectArea = null;

                    // Each uid in the comma list must resolve to a stored table and to an area in
                    // RamStatic.sdkRestaurantAreas; otherwise selectArea ends null and the whole
                    // receipt is skipped. An empty string means no tables, and the receipt is kept
                    // with an empty table list.
                    if (!tableUids.equals("")) {
                        AppLog.printLong("XXXXXXXX");
                        String[] tableUidArr = tableUids.split(",");
                        for (String tableUidStr : tableUidArr) {
                            AppLog.printLong("tableUid = " + tableUidStr);
                            // A missing table clears any area found for earlier uids, so the check
                            // after the loop drops this receipt.
                            List<SdkRestaurantTable> tmpSdkRestaurantTables = tableDao.queryTables("uid = ?", new String[]{tableUidStr});
                            if (tmpSdkRestaurantTables.size() == 0) {
                                selectArea = null;
                                break;
                            }

                            // The area comes from the first table only, and later tables reuse it:
                            // for "3,7", both tables get the names of table 3's area. If several
                            // areas share the uid, the last match wins.
                            if (selectArea == null) {
                                for (SdkRestaurantArea area : RamStatic.sdkRestaurantAreas) {
                                    if (area.getUid() == tmpSdkRestaurantTables.get(0).getRestaurantAreaUid()) {
                                        selectArea = area;
                                    }
                                }
                            }

                            AppLog.printLong("XXXXXX selectArea = " + selectArea);

                            if (selectArea == null) {
                                break;
                            }

                            // Copies the area name and seating fee name onto each table object, so
                            // callers need not look the area up again.
                            for (SdkRestaurantTable sdkRestaurantTable : tmpSdkRestaurantTables) {
                                sdkRestaurantTable.setRestaurantAreaName(selectArea.getName());
                                sdkRestaurantTable.setAreaSeatingFeeName(selectArea.getSeatingFeeName());
                            }

                            if (tmpSdkRestaurantTables.size() > 0) {
                                receiptTables.addAll(tmpSdkRestaurantTables);
                            }
                        }

                        // Advancing before continue is required; without moveToNext the while loop
                        // would read the same row forever.
                        if (selectArea == null) {
                            cursor.moveToNext();
                            continue;
                        }
                    }

                    CustomerPromotionInfo customerPromotionInfo = null;
                    if (customerPromotionInfoStr != null) {
                        customerPromotionInfo = GsonHelper.getGson().fromJson(customerPromotionInfoStr, CustomerPromotionInfo.class);
                    }

                    ExpectedMatchingRule expectedRule = null;
                    // A missing rule becomes a new ExpectedMatchingRule, so the rule set on the
                    // receipt is never null; missing promotion info stays null.
                    if (expectedRuleStr != null) {
                        expectedRule = GsonHelper.getGson().fromJson(expectedRuleStr, ExpectedMatchingRule.class);
                    } else {
                        expectedRule = new ExpectedMatchingRule();
                    }

                    SdkCustomer tmpSdkCustomer = null;
                    // Only the first customer row with this sn is used.
                    if (ticketCustomers != null && ticketCustomers.size() != 0) {
                        tmpSdkCustomer = ticketCustomers.get(0).getSdkCustomer();
                    }

                    HangReceipt hangReceipt = new HangReceipt(uid, datetime, markNo, products, tmpSdkCustomer, receiptTables);
                    hangReceipt.setCnt(servingCnt);
                    hangReceipt.setAmount(amount);
                    hangReceipt.setSameId(sameId);
                    hangReceipt.setTableUids(tableUids);
                    hangReceipt.setFlag(flag);
                    hangReceipt.setServingTime(servTime);
                    hangReceipt.setCashierUid(cashierUid);
                    hangReceipt.setRemark(remark);
                    hangReceipt.setCID(CID);
                    hangReceipt.setEdition(edition);
                    hangReceipt.setExpectPromotions(expectedPromotions);
                    hangReceipt.setSdkGuider(sdkGuider);
                    hangReceipt.setTaxFee(taxFee);
                    hangReceipt.setServiceFee(serviceFee);
                    hangReceipt.setWebOrderNo(webOrderNo);
                    hangReceipt.setShowName(showName);
                    hangReceipt.setAppointmentUid(appointmentUid);
                    hangReceipt.setPaymentInfo(paymentInfo);
                    hangReceipt.setPayFlag(payFlag);
                    hangReceipt.setCustomerPromotionInfo(customerPromotionInfo);
                    // parseOrDefault is given DecimalUtil.DEFAULT_DISCOUNT as the fallback for the
                    // stored discount text.
                    hangReceipt.setDiscount(DecimalUtil.parseOrDefault(discount, DecimalUtil.DEFAULT_DISCOUNT));
                    if (StringUtil.isStringNotNull(saleGuiderList)) {
                        hangReceipt.setSaleGuiderList((List<SdkSaleGuider>) GsonHelper.getGson().fromJson(saleGuiderList, new TypeToken<ArrayList<SdkSaleGuider>>() {
                        }.getType()));
                    }
                    hangReceipt.setOriginalOrderUid(originalOrderUid);
                    hangReceipt.setSelfServiceOrderId(selfServiceOrderId);
                    hangReceipt.setExpectedRule(expectedRule);
                    hangReceipt.setType(type);
                    hangReceipt.setSelfOrderNo(selfServiceOrderNo);

                    // Only one self-service order number is stored, so the list is rebuilt holding
                    // just that value; when the number is empty, the list is not set here.
                    if (!TextUtils.isEmpty(selfServiceOrderNo)) {
                        hangReceipt.setSelfOrderNos(new ArrayList<String>());
                        hangReceipt.getSelfOrderNos().add(selfServiceOrderNo);
                    }

                    hangReceipts.add(hangReceipt);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed after the loop, which also covers rows skipped with continue.
            cursor.close();
        }
        return hangReceipts;
    }

    /**
     * Loads the type 0 receipts into RamStatic.hangReceipts but leaves tableUidMap and sameIdMap
     * empty; refreshCache fills them. Unlike refreshCache, it ignores AppSettings.deviceMode and
     * does not refresh table states.
     */
    public void initCache() {
        RamStatic.hangReceipts = HangOrderDao2.getInstance().query("type=?", new String[]{"0"});

        RamStatic.tableUidMap = new HashMap<Long, List<Long>>();
        RamStatic.sameIdMap = new LinkedHashMap<>();
    }


    /**
     * Builds new collections locally and assigns them to RamStatic only at the end, so the
     * RamStatic fields are replaced only with finished maps. When AppSettings.deviceMode is not 0,
     * nothing is queried and empty collections are published.
     */
    public void refreshCache() {
        Map<Long, List<Long>> tableUidMap = new LinkedHashMap<>();
        Map<Long, List<HangReceipt>> sameIdMap = new LinkedHashMap<>();
        List<HangReceipt> hangReceipts = new LinkedList<>();
        if (AppSettings.deviceMode == 0) {
            hangReceipts = query("type=?", new String[]{"0"});

            List<String> tableUidStrs = new LinkedList<>();
            List<Long> sameIds = new LinkedList<>();

            //餐桌与挂单的绑定关系map
            Cursor cursor = database.query(true, tableName, new String[]{"tableUids"}, null, null, null, null, null, null);
            // The distinct query returns each different tableUids string once, taken from rows of
            // every type, so null or empty strings may appear and are skipped below.
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int index = 0;
                        tableUidStrs.add(cursor.getString(index++));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }


            // For each distinct string, every type 0 receipt with exactly that string maps each of
            // its table uids to its sameId, without duplicates. For example, receipt A (sameId 5,
            // "3,7") and receipt B (sameId 9, "7") give 3→[5] and 7→[5, 9]. Matching is on exact
            // text, so "3,7" and "7,3" are different strings, though each is handled.
            for (String tableUidStr : tableUidStrs) {
                if (tableUidStr == null || tableUidStr.equals("")) {
                    continue;
                }
                String[] tableUidStrArr = tableUidStr.split(",");
                for (String id : tableUidStrArr) {
                    RestaurantTableDb.getInstance().queryTables("uid=?", new String[]{id}).size();
                }
                AppLog.printLong("tableUidsStr = " + tableUidStr);
                for (HangReceipt receipt : hangReceipts) {
                    if (tableUidStr.equals(receipt.getTableUids())) {
                        if (tableUidStr.contains(",")) {
                            String[] tableuids = tableUidStr.split(",");
                            for (String tuid : tableuids) {
                                // Long.parseLong throws NumberFormatException on a part that is
                                // not a number, which stops the whole refresh before RamStatic is
                                // updated.
                                long uid = Long.parseLong(tuid);
                                List<Long> idList = tableUidMap.get(uid);
                                if (idList == null) {
                                    List<Long> tmpIds = new LinkedList<>();
                                    tmpIds.add(receipt.getSameId());
                                    tableUidMap.put(uid, tmpIds);
                                } else {
                                    if (!idList.contains(receipt.getSameId())) {
                                        idList.add(receipt.getSameId());
                                    }
                                }
                            }

                        } else {
                            long uid = Long.parseLong(tableUidStr);
                            List<Long> ids = tableUidMap.get(uid);
                            AppLog.printLong("getSameIds = " + ids);
                            if (ids == null) {
                                List<Long> tmpIds = new LinkedList<>();
                                tmpIds.add(receipt.getSameId());
                                tableUidMap.put(uid, tmpIds);
                            } else {
                                if (!ids.contains(receipt.getSameId())) {
                                    ids.add(receipt.getSameId());
                                }
                            }
                        }
                    }

                    // Logs, with operation code 3001, a receipt loaded without products; the check
                    // sits in the loop over table strings, so it runs once per distinct non-empty
                    // string.
                    if (ListUtil.isEmpty(receipt.getProducts())) {
                        HangOrderLogger.logOperate("数据库挂单" + receipt.toString() + "商品为空", "3001", null, "");
                    }
                }
            }


            // Distinct sameId values over all rows; a value with no matching type 0 receipt simply
            // gets no map entry.
            cursor = database.query(true, tableName, new String[]{"sameId"}, null, null, null, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        int index = 0;
                        sameIds.add(cursor.getLong(index++));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }


            // Groups receipts by sameId in the order the distinct query returns them; for example,
            // receipts A and C that both have sameId 5 give 5→[A, C].
            for (Long sameId : sameIds) {
                AppLog.printLong("OOXX sameId = " + sameId);
                for (HangReceipt receipt : hangReceipts) {
                    if (sameId.equals(receipt.getSameId())) {
                        AppLog.printLong("EQEQ sameId = " + sameId);
                        List<HangReceipt> getHangReceipts = sameIdMap.get(sameId);
                        AppLog.printLong("getHangReceipts = " + getHangReceipts);
                        if (getHangReceipts == null) {
                            List<HangReceipt> tmpHangReceipts = new LinkedList<>();
                            tmpHangReceipts.add(receipt);
                            sameIdMap.put(sameId, tmpHangReceipts);
                        } else {
                            getHangReceipts.add(receipt);
                        }
                    }
                }
            }
        }


        // All three fields are assigned before refreshTableStates runs, so it reads the new
        // collections.
        RamStatic.hangReceipts = hangReceipts;
        RamStatic.tableUidMap = tableUidMap;
        RamStatic.sameIdMap = sameIdMap;
        ManagerHangReceipt.refreshTableStates();
    }

    /**
     * Moves single-guider data into saleGuiderList: each row with sdkGuider text is converted by
     * SaleGuiderConverter, its sdkGuider is set to NULL and its saleGuiderList is overwritten.
     * Rows holding the text null, which Gson writes for no guider, pass the IS NOT NULL filter but
     * parse to null and are left unchanged. Converted rows no longer match the filter, so a second
     * run converts nothing more.
     */
    public void migrateGuiderToSaleGuiders() {
        Cursor cursor = database.query(tableName, new String[]{"uid", "sdkGuider"}, "sdkGuider IS NOT NULL", null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long uid = cursor.getLong(0);
                    String sdkGuiderJson = cursor.getString(1);
                    SdkGuider sdkGuider = null;
                    if (StringUtil.isStringNotNull(sdkGuiderJson)) {
                        sdkGuider = GsonHelper.getGson().fromJson(sdkGuiderJson, SdkGuider.class);
                    }

                    if (sdkGuider != null) {
                        ArrayList<SdkSaleGuider> saleGuiderList = SaleGuiderConverter.toSaleGuider(sdkGuider);
                        ContentValues values = new ContentValues();
                        // The cast selects the String overload of put, so a real SQL NULL is
                        // stored.
                        values.put("sdkGuider", (String)null);
                        values.put("saleGuiderList", GsonHelper.getGson().toJson(saleGuiderList));
                        database.update(tableName, values, "uid=?", new String[]{uid + ""});
                    }

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
    }

    /**
     * Writes only the amount column, matched by the receipt's uid; the receipt object passed in is
     * not changed. Unlike the other write methods, this one is not synchronized.
     */
    public void updateAmount(HangReceipt hangReceipt, BigDecimal amount) {
        ContentValues values = new ContentValues();
        values.put("amount", DecimalUtil.toAmountString(amount));

        database.update(tableName, values, "uid=?", new String[]{hangReceipt.getUid()+""});
    }

    /**
     * True when any row with this uid exists, whatever its type; it names the table literally
     * rather than using tableName.
     */
    public boolean exists(long uid) {
        boolean exists = false;
        Cursor cursor = database.query("hangOrder", null, "uid=?", new String[] {uid+""}, null, null, null);
        if (null != cursor) {
            exists = cursor.getCount() > 0;
            cursor.close();
        }

        return exists;
    }
}
