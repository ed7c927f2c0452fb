/*
 * Keeps the store's option set in the UserOption table and converts it to and from SyncUserOption.
 * insertOrUpdate writes an option by deleting all rows through clear and then inserting a fresh
 * one, and queryOptions reads rows back by column position. Decimal fields travel as text,
 * formatted by DecimalUtil.formatDecimal on the way in and parsed by DecimalUtil.parseDecimal on
 * the way out. The instance comes from the synchronized getInstance and holds the DatabaseHelper
 * handle, which createTable fetches again before creating the table.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import cn.garravan.valririo.sync.entity.SyncUserOption;

import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the store options; insertOrUpdate keeps at most one row by clearing the table first.
 */
public class UserOptionTable {
    /**
     * Built once by getInstance; its lock also guards insertOrUpdate and clear.
     */
    private static UserOptionTable instance;
    /**
     * Handle taken when the instance is built and replaced each time createTable runs.
     */
    private SQLiteDatabase database;

    public synchronized static UserOptionTable getInstance() {
        if (instance == null) {
            instance = new UserOptionTable();
        }
        return instance;
    }

    private UserOptionTable() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Many switches fall back to 0 or 1 when an insert omits them, although insertOrUpdate
     * supplies all 32 non-id columns on every insert. The fee rates use DECIMAL(10,5) while the
     * point and amount ratios and the sales target use DECIMAL(10,2). Returns true once execSQL
     * completes.
     */
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        String sql = "CREATE TABLE IF NOT EXISTS UserOption (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "amountExchangePoint decimal(10,2)," +
                "pointExchangeAmount decimal(10,2)," +
                "populateFromStore INTEGER DEFAULT '0'," +
                "weeklySalesTarget DECIMAL(10,2)," +
                "ticketPrinterTemplate VARCHAR(2048)," +
                "ticketPrinterTemplate80 VARCHAR(2048)," +
                "selectedTicketPrinterTemplate INTEGER," +
                "barcodeProductPoint INTEGER DEFAULT '1'," +
                "stockBelowZero INTEGER DEFAULT '0'," +
                "balanceKeepWindow INTEGER DEFAULT '0'," +
                "balanceWipeZeroJiao INTEGER DEFAULT '0'," +
                "balanceWipeZeroFen INTEGER DEFAULT '0'," +
                "balanceRoundingYuan INTEGER DEFAULT '0'," +
                "balanceRoundingJiao INTEGER DEFAULT '0'," +
                "balanceRoundingFen INTEGER," +
                "ticketReceiptMessage  VARCHAR(300)," +
                "webOrderRewarning INTEGER DEFAULT '1'," +
                "customerPayAuth INTEGER," +
                "customerPaidSendSms INTEGER," +
                "labelMessage VARCHAR(300)," +
                "shareCustomer INTEGER  DEFAULT '1'," +
                "customerRechargeToHeadquarter INTEGER  DEFAULT '0'," +
                "taxFeeRate DECIMAL(10,5)," +
                "serviceFeeRate DECIMAL(10,5)," +
                "kitchenPrinterTemplate58 VARCHAR(1024)," +
                "kitchenPrinterTemplate80 VARCHAR(1024)," +
                "chitPrinterTemplate58 VARCHAR(2048)," +
                "chitPrinterTemplate80 VARCHAR(2048)," +
                "ticketPrinterTemplate110 VARCHAR(2048)," +
                "balanceWipeLimitPayMethods VARCHAR(32)," +
                "balanceWipeMode VARCHAR(32)," +
                "UNIQUE(id)" +
                ");";
        database.execSQL(sql);
        return true;
    }

    /**
     * Runs under the instance lock, and clear takes the same lock re-entrantly, so a second
     * insertOrUpdate or clear cannot run between this method's delete and its insert.
     */
    public synchronized void insertOrUpdate(SyncUserOption option) {
        // Deleting first is what keeps the table to a single row; the new row gets a fresh id from
        // AUTOINCREMENT rather than reusing the deleted one.
        clear(null);

        ContentValues values = new ContentValues();
        values.put("userId", option.getUserId());
        // Decimals are written as text produced by DecimalUtil.formatDecimal, so queryOptions can
        // read them with getString and turn them back with parseDecimal.
        values.put("amountExchangePoint", DecimalUtil.formatDecimal(option.getAmountExchangePoint()));
        values.put("pointExchangeAmount", DecimalUtil.formatDecimal(option.getPointExchangeAmount()));
        values.put("populateFromStore", option.getPopulateFromStore());
        values.put("weeklySalesTarget", DecimalUtil.formatDecimal(option.getWeeklySalesTarget()));
        values.put("ticketPrinterTemplate", option.getTicketPrinterTemplate());
        values.put("ticketPrinterTemplate80", option.getTicketPrinterTemplate80());
        values.put("selectedTicketPrinterTemplate", option.getSelectedTicketPrinterTemplate());
        values.put("barcodeProductPoint", option.getBarcodeProductPoint());
        values.put("stockBelowZero", option.getStockBelowZero());
        values.put("balanceKeepWindow", option.getBalanceKeepWindow());
        values.put("balanceWipeZeroJiao", option.getBalanceWipeZeroJiao());
        values.put("balanceWipeZeroFen", option.getBalanceWipeZeroFen());
        values.put("balanceRoundingYuan", option.getBalanceRoundingYuan());
        values.put("balanceRoundingJiao", option.getBalanceRoundingJiao());
        values.put("balanceRoundingFen", option.getBalanceRoundingFen());
        values.put("ticketReceiptMessage", option.getTicketReceiptMessage());
        values.put("webOrderRewarning", option.getWebOrderRewarning());
        values.put("customerPayAuth", option.getCustomerPayAuth());
        values.put("customerPaidSendSms", option.getCustomerPaidSendSms());
        values.put("labelMessage", option.getLabelMessage());
        values.put("shareCustomer", option.getShareCustomer());
        values.put("customerRechargeToHeadquarter", option.getCustomerRechargeToHeadquarter());
        values.put("taxFeeRate", DecimalUtil.formatDecimal(option.getTaxFeeRate()));
        values.put("serviceFeeRate", DecimalUtil.formatDecimal(option.getServiceFeeRate()));
        // The kitchen and chit columns end in 58 while the entity's matching getters carry no
        // suffix; queryOptions maps them back the same way, so both methods must change together.
        values.put("kitchenPrinterTemplate58", option.getKitchenPrinterTemplate());
        values.put("kitchenPrinterTemplate80", option.getKitchenPrinterTemplate80());
        values.put("chitPrinterTemplate58", option.getChitPrinterTemplate());
        values.put("chitPrinterTemplate80", option.getChitPrinterTemplate80());
        values.put("ticketPrinterTemplate110", option.getTicketPrinterTemplate110());
        values.put("balanceWipeLimitPayMethods", option.getBalanceWipeLimitPayMethods());
        // The wipe mode is written as the text form of the entity's value, so a mode of 2 is
        // stored as "2" and queryOptions parses it back into an int.
        values.put("balanceWipeMode", String.valueOf(option.getBalanceWipeMode()));
        database.insert("UserOption", null, values);
    }

    /**
     * Both where and whereArgs are null, so every row is deleted; the argument does not affect
     * which rows go, and insertOrUpdate calls this with null.
     */
    public synchronized void clear(SyncUserOption customerHelper) {
        database.delete("UserOption", null, null);
    }

    /**
     * A null searchKeywords returns every row, and no match gives an empty list. When rows only
     * come from insertOrUpdate, the list holds zero or one element.
     */
    public List<SyncUserOption> queryOptions(String searchKeywords, String[] values) {
        List<SyncUserOption> options = new LinkedList<>();
        Cursor cursor = database.query("UserOption", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    cursor.getInt(0);
                    // Positions run from 1 (userId) to 32 (balanceWipeMode) in CREATE TABLE order;
                    // the id at index 0 is not copied onto the entity, so changing the schema
                    // order means shifting these indexes.
                    int userId = cursor.getInt(1);
                    // parseDecimal reverses the formatDecimal step in insertOrUpdate, turning the
                    // stored text back into a BigDecimal.
                    BigDecimal amountExchangePoint = DecimalUtil.parseDecimal(cursor.getString(2));
                    BigDecimal pointExchangeAmount = DecimalUtil.parseDecimal(cursor.getString(3));

                    int populateFromStore = cursor.getInt(4);
                    BigDecimal weeklySalesTarget = DecimalUtil.parseDecimal(cursor.getString(5));
                    String ticketPrinterTemplate = cursor.getString(6);
                    String ticketPrinterTemplate80 = cursor.getString(7);

                    int selectedTicketPrinterTemplate = cursor.getInt(8);
                    int barcodeProductPoint = cursor.getInt(9);
                    int stockBelowZero = cursor.getInt(10);
                    int balanceKeepWindow = cursor.getInt(11);

                    int balanceWipeZeroJiao = cursor.getInt(12);
                    int balanceWipeZeroFen = cursor.getInt(13);
                    int balanceRoundingYuan = cursor.getInt(14);
                    int balanceRoundingJiao = cursor.getInt(15);

                    int balanceRoundingFen = cursor.getInt(16);
                    String ticketReceiptMessage = cursor.getString(17);
                    int webOrderRewarning = cursor.getInt(18);
                    int customerPayAuth = cursor.getInt(19);

                    int customerPaidSendSms = cursor.getInt(20);
                    String labelMessage = cursor.getString(21);
                    int shareCustomer = cursor.getInt(22);
                    int customerRechargeToHeadquarter = cursor.getInt(23);

                    BigDecimal taxFeeRate = DecimalUtil.parseDecimal(cursor.getString(24));
                    BigDecimal serviceFeeRate = DecimalUtil.parseDecimal(cursor.getString(25));
                    String kitchenPrinterTemplate58 = cursor.getString(26);
                    String kitchenPrinterTemplate80 = cursor.getString(27);

                    String chitPrinterTemplate58 = cursor.getString(28);
                    String chitPrinterTemplate80 = cursor.getString(29);
                    // These two columns start as null and are read only when getColumnIndex finds
                    // them by name; the reads themselves use fixed positions 30 and 31, which
                    // match the CREATE TABLE order.
                    String ticketPrinterTemplate110 = null;
                    if (cursor.getColumnIndex("ticketPrinterTemplate110") != -1) {
                        ticketPrinterTemplate110 = cursor.getString(30);
                    }
                    String balanceWipeLimitPayMethods = null;
                    if (cursor.getColumnIndex("balanceWipeLimitPayMethods") != -1) {
                        balanceWipeLimitPayMethods = cursor.getString(31);
                    }
                    String balanceWipeMode = cursor.getString(32);
                    SyncUserOption option = new SyncUserOption();
                    option.setAmountExchangePoint(amountExchangePoint);
                    option.setBalanceKeepWindow(balanceKeepWindow);
                    option.setBalanceRoundingFen(balanceRoundingFen);
                    option.setBalanceRoundingJiao(balanceRoundingJiao);

                    option.setBalanceRoundingYuan(balanceRoundingYuan);
                    option.setBalanceWipeZeroFen(balanceWipeZeroFen);
                    option.setBalanceWipeZeroJiao(balanceWipeZeroJiao);
                    option.setBarcodeProductPoint(barcodeProductPoint);

                    option.setCustomerPaidSendSms(customerPaidSendSms);
                    option.setCustomerPayAuth(customerPayAuth);
                    option.setLabelMessage(labelMessage);
                    option.setPointExchangeAmount(pointExchangeAmount);

                    // The stored int is narrowed to byte for the entity; values from 0 to 127 keep
                    // their value, so the column's default 0 comes back unchanged.
                    option.setPopulateFromStore((byte) populateFromStore);
                    option.setSelectedTicketPrinterTemplate(selectedTicketPrinterTemplate);
                    option.setShareCustomer(shareCustomer);
                    option.setStockBelowZero(stockBelowZero);

                    option.setTicketPrinterTemplate(ticketPrinterTemplate);
                    option.setTicketPrinterTemplate80(ticketPrinterTemplate80);
                    option.setTicketReceiptMessage(ticketReceiptMessage);
                    option.setUserId(userId);

                    option.setWebOrderRewarning(webOrderRewarning);
                    option.setWeeklySalesTarget(weeklySalesTarget);
                    option.setCustomerRechargeToHeadquarter(customerRechargeToHeadquarter);
                    option.setTaxFeeRate(taxFeeRate);

                    option.setServiceFeeRate(serviceFeeRate);
                    option.setKitchenPrinterTemplate(kitchenPrinterTemplate58);
                    option.setKitchenPrinterTemplate80(kitchenPrinterTemplate80);
                    option.setChitPrinterTemplate(chitPrinterTemplate58);
                    option.setChitPrinterTemplate80(chitPrinterTemplate80);
                    option.setTicketPrinterTemplate110(ticketPrinterTemplate110);
                    option.setBalanceWipeLimitPayMethods(balanceWipeLimitPayMethods);
                    // A null or empty text leaves the entity's own balanceWipeMode value in place;
                    // otherwise the text is parsed, so "2" becomes 2, and a non-numeric text makes
                    // Integer.parseInt throw NumberFormatException.
                    if (!TextUtils.isEmpty(balanceWipeMode)) {
                        option.setBalanceWipeMode(Integer.parseInt(balanceWipeMode));
                    }
                    // One option object is appended per row in cursor order before moveToNext
                    // advances.
                    options.add(option);

                    cursor.moveToNext();
                }
            }

            // Closed only when query returned a cursor, after every row has been converted.
            cursor.close();
        }
        return options;
    }
}
