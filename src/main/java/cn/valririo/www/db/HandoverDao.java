/*
 * Stores cashier shift handover records in the handover table and rebuilds them as SdkHandover
 * objects. insertHandover or insertLoginHandover starts a record with the cashier identity,
 * encrypted password, shift times, revolving amount and action, taking the handover number, login
 * time and revolving amount from the shared RamStatic.cashierData. The returned row id is what
 * updateCashierData and updateStatus target to fill in the shift totals and a status. Money is
 * written as text through DecimalUtil.format and read back with DecimalUtil.parse, and payment
 * lists are stored as Gson JSON. Both query methods go through cursorToHandovers, which attaches
 * CashierData only when the row's cashier still exists.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.CashierData;
import cn.valririo.www.mo.PromotionPassProductData;
import cn.valririo.www.mo.PromotionSummary;
import cn.valririo.www.mo.SdkHandover;
import cn.valririo.www.security.crypto.CryptoUtils;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.CashierTicketPayment;
import cn.valririo.www.vo.SdkCashier;
import cn.valririo.www.vo.SdkCustomerPayMethod;

import com.google.gson.reflect.TypeToken;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.List;

public class HandoverDao {

    private static HandoverDao instance;

    /**
     * Handle taken from DatabaseHelper at construction and replaced whenever createTable runs;
     * every read and write in this class goes through it.
     */
    private SQLiteDatabase db;

    private HandoverDao() {
        this.db = DatabaseHelper.getDatabase();
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized HandoverDao getInstance() {
        if (instance == null) {
            instance = new HandoverDao();
        }
        return instance;
    }

    public boolean createTable() {
        db = DatabaseHelper.getDatabase();

        // Column order matters: cursorToHandovers reads id through rechargePayments by index, 0 to
        // 31, so new columns belong at the end, where they are read by name. The list columns
        // default to '[]', so a row that has only been through insertHandover still parses to
        // empty lists.
        String sql = "CREATE TABLE IF NOT EXISTS handover"
                + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "cashierUid INT(19),"
                + "jobNumber VARCHAR(100),"
                + "password VARCHAR(100),"
                + "startDatetime CHAR(19),"
                + "endDatetime CHAR(19),"
                + "revolvingAmount DECIMAL(10,4),"
                + "action TINYINT(1),"
                + "oddNum INTEGER DEFAULT 0,"
                + "saleAmount DECIMAL(10,4),"
                + "cashAmount DECIMAL(10,4),"
                + "uniomAmount DECIMAL(10,4),"
                + "customerAmount DECIMAL(10,4),"
                + "chargeAmount DECIMAL(10,4),"
                + "chargeCashAmount DECIMAL(10,4),"
                + "chargeUnionAmount DECIMAL(10,4),"
                + "chargeAlipayAmount DECIMAL(10,4),"
                + "onlinePayAmount DECIMAL(10,4),"
                + "customerPayments VARCHAR(1024) DEFAULT '[]',"
                + "giftAmount DECIMAL(10,4),"
                + "backAmount DECIMAL(10,4),"
                + "passProductAmount DECIMAL(10,4),"
                + "buyPassProductCashAmount DECIMAL(10,4),"
                + "buyPassProductUnionAmount DECIMAL(10,4),"
                + "creditAmount DECIMAL(10,4),"
                + "koolpayAmount DECIMAL(10,4),"
                + "status INT(2) DEFAULT '0',"
                + "promotionSummaries VARCHAR(2048) DEFAULT '[]',"
                + "backOddNum INTEGER DEFAULT 0,"
                + "netOddNum INTEGER DEFAULT 0,"
                + "chargeWxPayAmount DECIMAL(10,4),"
                + "rechargePayments VARCHAR(1024) DEFAULT '[]',"
                + "buyPassProductPayments VARCHAR(1024) DEFAULT '[]',"
                + "taxAmount DECIMAL(10,4) DEFAULT '0',"
                + "serviceAmount DECIMAL(10,4) DEFAULT '0',"
                + "takeOutOrderAmount DECIMAL(10,4),"
                + "realAmount DECIMAL(10,4),"
                + "isBlindHandover INTEGER(1) DEFAULT 0,"// 是否盲交班
                + "incomeExpenseAmount TEXT,"// 现金收入支出
                + "promotionPassProductData TEXT,"// 抵次卡信息
                + "prepayPayments VARCHAR(1024) DEFAULT '[]'," //订金预约
                + "prepayTotalAmount TEXT,"
                + "customerReturnAmount DECIMAL(10,4),"
                + "prepaidCardPayments VARCHAR(1024) DEFAULT '[]',"//新建储值卡
                + "buyGiftPackagePayments VARCHAR(1024) DEFAULT '[]',"//礼包
                + "delOddNum INTEGER DEFAULT 0,"// 退货单数
                + "delSaleAmount DECIMAL(10,4) DEFAULT '0',"// 退货总额
                + "customerUpgradePayments VARCHAR(1024) DEFAULT '[]'," // 会员升级
                + "buyCouponPayments VARCHAR(1024) DEFAULT '[]'," // 优惠卷购买
                + "receivableAmount DECIMAL(10,4) DEFAULT '0'," // 收款金额
                + " surchargeAmount DECIMAL(10,4) DEFAULT '0'," // 服务费
                + " handoverNumber TEXT" // 交接班流水号
                + ");";

        // IF NOT EXISTS makes repeated calls do nothing, and it also means an existing table keeps
        // the columns it already has.
        db.execSQL(sql);

        return true;
    }

    public synchronized long insertLoginHandover(int action, String endDatetime) {
        // The logged-in cashier held in the shared RamStatic.cashierData becomes the cashier of
        // the new row.
        SdkCashier loginCashier = RamStatic.cashierData.getLoginCashier();
        return insertHandover(action, endDatetime, loginCashier);
    }

    public synchronized long insertHandover(int action, String endDatetime, SdkCashier cashier) {
        AppLog.printLong("KKKK TableHandover insertData action = " + action);
        ContentValues values = new ContentValues();
        // The handover number comes from RamStatic.cashierData even when a different cashier is
        // passed in.
        values.put("handoverNumber", RamStatic.cashierData.getHandoverNumber());
        values.put("cashierUid", cashier.getUid());
        values.put("jobNumber", cashier.getJobNumber());
        try {
            // cursorToHandovers reverses this with CryptoUtils.decrypt when rows are read.
            values.put("password", CryptoUtils.encrypt(cashier.getPassword()));
        } catch (Exception e) {
            AppLog.printException(e);
            values.put("password", cashier.getPassword());
        }
        // action 0: the given time is stored as the start time and the end time stays empty
        if (action == 0) {
            values.put("startDatetime", endDatetime);
            values.put("endDatetime", "");
        } else {
            // For any non-zero action, the shift runs from the session's login time to the given
            // time; for example, action 1 stores the login time as startDatetime and the argument
            // as endDatetime.
            values.put("startDatetime", RamStatic.cashierData.getLoginDatetime());// 开始时间
            values.put("endDatetime", endDatetime);
        }

        // The revolving amount comes from the shared session data, not from the cashier argument.
        values.put("revolvingAmount", DecimalUtil.format(RamStatic.cashierData.getRevolvingAmount()));
        values.put("action", action);

        // Returns the new row id, which updateCashierData and updateStatus take to address this
        // row; the totals and status keep their column defaults, or stay NULL, until those methods
        // run.
        return db.insert("handover", null, values);
    }

    /**
     * Overwrites the shift totals of the row with this id from the given CashierData, including
     * the revolving amount. Cashier identity, password, shift times, action and status are left as
     * they were. cashAmount, uniomAmount, customerAmount, passProductAmount and
     * buyPassProductUnionAmount are not written here, so they keep whatever they held.
     */
    public synchronized void updateCashierData(long handoverId, CashierData cashierData) {
        AppLog.printLong("editCashierData id = " + handoverId);
        ContentValues values = new ContentValues();
        values.put("revolvingAmount", DecimalUtil.format(cashierData.getRevolvingAmount()));
        values.put("oddNum", cashierData.getOddNum());
        values.put("saleAmount", DecimalUtil.format(cashierData.getSaleAmount()));
        values.put("chargeAmount", DecimalUtil.format(cashierData.getChargeAmount()));
        values.put("chargeCashAmount", DecimalUtil.format(cashierData.getChargeCashAmount()));
        values.put("chargeUnionAmount", DecimalUtil.format(cashierData.getChargeUnionAmount()));
        values.put("chargeAlipayAmount", DecimalUtil.format(cashierData.getChargeAlipayAmount()));
        values.put("onlinePayAmount", DecimalUtil.format(cashierData.getOnlinePayAmount()));
        // Payment lists are stored as Gson JSON text and parsed back in cursorToHandovers with a
        // List<CashierTicketPayment> type.
        String cashierTicketPayments = GsonHelper.getGson().toJson(cashierData.getCashierTicketPayments());
        values.put("customerPayments", cashierTicketPayments);
        values.put("giftAmount", DecimalUtil.format(cashierData.getGiftAmount()));
        values.put("backAmount", DecimalUtil.format(cashierData.getBackAmount()));
        values.put("buyPassProductCashAmount", DecimalUtil.format(cashierData.getBuyPassProductCashAmount()));
        values.put("creditAmount", DecimalUtil.format(cashierData.getCreditAmount()));
        // The koolpayAmount column holds the third-party payment total; cursorToHandovers maps it
        // back with setThirdPartyPaymentAmount.
        values.put("koolpayAmount", DecimalUtil.format(cashierData.getThirdPartyPaymentAmount()));
        String promotionSummaries = GsonHelper.getGson().toJson(cashierData.getPromotionSummaries());
        values.put("promotionSummaries", promotionSummaries);
        values.put("backOddNum", cashierData.getBackOddNum());
        values.put("netOddNum", cashierData.getNetOddNum());
        values.put("chargeWxPayAmount", DecimalUtil.format(cashierData.getChargeWxPayAmount()));
        String rechargePayments = GsonHelper.getGson().toJson(cashierData.getRechargePayments());
        values.put("rechargePayments", rechargePayments);
        String buyPassProductPayments = GsonHelper.getGson().toJson(cashierData.getBuyPassProductPayments());
        values.put("buyPassProductPayments", buyPassProductPayments);
        values.put("taxAmount", DecimalUtil.format(cashierData.getTaxAmount()));
        values.put("serviceAmount", DecimalUtil.format(cashierData.getServiceAmount()));
        values.put("takeOutOrderAmount", DecimalUtil.format(cashierData.getTakeOutOrderAmount()));
        // The realAmount column holds getRealCash and is restored through setRealCash.
        values.put("realAmount", DecimalUtil.format(cashierData.getRealCash()));
        // Stored as 1 or 0; when rows are read, only a stored 1 restores true.
        values.put("isBlindHandover", cashierData.isBlindHandover() ? 1 : 0); //是否盲交班
        values.put("incomeExpenseAmount", DecimalUtil.format(cashierData.getIncomeExpenseAmount())); //现金收入支出
        // This is a single JSON object rather than a list; when the column is NULL, reading
        // substitutes a new PromotionPassProductData.
        String promotionPassProductData = GsonHelper.getGson().toJson(cashierData.getPromotionPassProductData()); //抵次卡信息
        values.put("promotionPassProductData", promotionPassProductData);
        String prepayPayments = GsonHelper.getGson().toJson(cashierData.getPrepayPayments());
        values.put("prepayPayments", prepayPayments);
        values.put("prepayTotalAmount", DecimalUtil.format(cashierData.getPrepayTotalAmount())); //订金预约
        values.put("customerReturnAmount", DecimalUtil.format(cashierData.getCustomerReturnAmount()));
        String prepaidCardPayments = GsonHelper.getGson().toJson(cashierData.getPrepaidCardPayments());
        values.put("prepaidCardPayments", prepaidCardPayments);//新建储值卡
        String buyGiftPackagePayments = GsonHelper.getGson().toJson(cashierData.getBuyGiftPackagePayments());
        values.put("buyGiftPackagePayments", buyGiftPackagePayments);//礼包
        values.put("delOddNum", cashierData.getDelOddNum());
        values.put("delSaleAmount", DecimalUtil.format(cashierData.getDelSaleAmount()));
        String customerUpgradePayments = GsonHelper.getGson().toJson(cashierData.getCustomerUpgradePayments()); // 会员升级
        values.put("customerUpgradePayments", customerUpgradePayments);
        String buyCouponPayments = GsonHelper.getGson().toJson(cashierData.getBuyCouponPayments());
        values.put("buyCouponPayments", buyCouponPayments);
        values.put("receivableAmount", DecimalUtil.format(cashierData.getReceivableAmount()));
        values.put("surchargeAmount", DecimalUtil.format(cashierData.getSurchargeAmount()));
        // Replaces the handover number that insertHandover copied from the session with the one
        // carried by the given CashierData.
        values.put("handoverNumber", cashierData.getHandoverNumber());

        // The id goes in as a string bind argument; if no row has that id, nothing changes.
        db.update("handover", values, "id=?", new String[]{handoverId + ""});
    }

    /**
     * Changes only the status column, which defaults to 0 for rows where this has never been
     * called.
     */
    public synchronized void updateStatus(long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);

        db.update("handover", values, "id=?", new String[]{id + ""});
    }

    /**
     * Builds one SdkHandover per row in cursor order and closes a non-null cursor; a null or empty
     * cursor gives an empty list. It expects every column in table order, which both query methods
     * request by passing null columns.
     */
    private List<SdkHandover> cursorToHandovers(Cursor cursor) {
        List<SdkHandover> handovers = new LinkedList<SdkHandover>();

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indexes 0 to 7 follow createTable: id, cashierUid, jobNumber, password,
                    // startDatetime, endDatetime, revolvingAmount, action.
                    long id = cursor.getLong(0);
                    AppLog.printLong("id = " + id);
                    long cashierUid = cursor.getLong(1);
                    String jobNumber = cursor.getString(2);
                    String password = cursor.getString(3);
                    // If decrypt throws, the exception is logged and the handover keeps the text
                    // exactly as read from the column.
                    try {
                        password = CryptoUtils.decrypt(password);
                    } catch (IOException e) {
                        AppLog.printException(e);
                    } catch (Exception e) {
                        AppLog.printException(e);
                    }
                    String startDatetime = cursor.getString(4);
                    String endDatetime = cursor.getString(5);
                    BigDecimal revolvingAmount = DecimalUtil.parse(cursor.getString(6));
                    int action = cursor.getInt(7);

                    SdkHandover handover = new SdkHandover();
                    handover.setId(id);
                    handover.setCashierUid(cashierUid);
                    handover.setJobNumber(jobNumber);
                    handover.setPassword(password);
                    handover.setStartDatetime(startDatetime);
                    handover.setEndDatetime(endDatetime);
                    handover.setRevolvingAmount(revolvingAmount);
                    handover.setAction(action);

                    // Runs one cashier query per row. Totals are restored only when a cashier with
                    // this uid exists; otherwise the handover gets no CashierData but still gets
                    // its status.
                    List<SdkCashier> cashiers = CashierDao.getInstance().queryCashiers("uid=?", new String[]{"" + cashierUid});
                    if (cashiers.size() > 0) {
                        // Positional reads skip columns that are not restored here. For example,
                        // index 27 is promotionSummaries because status sits at 26, and
                        // cashAmount, uniomAmount, customerAmount (10 to 12) and passProductAmount
                        // (21) are never read.
                        int oddNum = cursor.getInt(8);
                        String saleAmount = cursor.getString(9);
                        String chargeAmount = cursor.getString(13);
                        String chargeCashAmount = cursor.getString(14);
                        String chargeUnionAmount = cursor.getString(15);
                        String chargeAlipayAmount = cursor.getString(16);
                        String onlinePayAmount = cursor.getString(17);
                        String cashierTicketPayments = cursor.getString(18);
                        String giftAmount = cursor.getString(19);
                        String backAmount = cursor.getString(20);
                        String buyPassProductCashAmount = cursor.getString(22);
                        String buyPassProductUnionAmount = cursor.getString(23);
                        String creditAmount = cursor.getString(24);
                        String koolpayAmount = cursor.getString(25);
                        String promotionSummaries = cursor.getString(27);
                        int backOddNum = cursor.getInt(28);
                        int netOddNum = cursor.getInt(29);
                        String chargeWxPayAmount = cursor.getString(30);
                        String rechargePayments = cursor.getString(31);

                        // From buyPassProductPayments onward, columns are found by name, so their
                        // position in the table does not matter; getColumnIndex returns -1 for a
                        // column the cursor lacks.
                        String buyPassProductPayments = cursor.getString(cursor.getColumnIndex("buyPassProductPayments"));
                        String taxAmount = cursor.getString(cursor.getColumnIndex("taxAmount"));
                        String serviceAmount = cursor.getString(cursor.getColumnIndex("serviceAmount"));
                        String takeOutOrderAmount = cursor.getString(cursor.getColumnIndex("takeOutOrderAmount"));
                        String realAmount = cursor.getString(cursor.getColumnIndex("realAmount"));
                        int isBlindHandover = cursor.getInt(cursor.getColumnIndex("isBlindHandover"));
                        String incomeExpenseAmount = cursor.getString(cursor.getColumnIndex("incomeExpenseAmount"));
                        String promotionPassProductData = cursor.getString(cursor.getColumnIndex("promotionPassProductData"));
                        String prepayPayments = cursor.getString(cursor.getColumnIndex("prepayPayments"));
                        String prepayTotalAmount = cursor.getString(cursor.getColumnIndex("prepayTotalAmount"));
                        String customerReturnAmount = cursor.getString(cursor.getColumnIndex("customerReturnAmount"));
                        String prepaidCardPayments = cursor.getString(cursor.getColumnIndex("prepaidCardPayments"));
                        String buyGiftPackagePayments = cursor.getString(cursor.getColumnIndex("buyGiftPackagePayments"));
                        int delOddNum = cursor.getInt(cursor.getColumnIndex("delOddNum"));
                        String delSaleAmount = cursor.getString(cursor.getColumnIndex("delSaleAmount"));
                        String customerUpgradePayments = cursor.getString(cursor.getColumnIndex("customerUpgradePayments"));
                        String buyCouponPayments = cursor.getString(cursor.getColumnIndex("buyCouponPayments"));
                        String surchargeAmount = cursor.getString(cursor.getColumnIndex("surchargeAmount"));
                        String handoverNumber = cursor.getString(cursor.getColumnIndex("handoverNumber"));

                        // CashierData starts from the first cashier the uid query returned, and
                        // each restored field is then set on it.
                        CashierData cashierData = new CashierData(cashiers.get(0));
                        cashierData.setOddNum(oddNum);
                        cashierData.setSaleAmount(DecimalUtil.parse(saleAmount));
                        cashierData.setChargeAmount(DecimalUtil.parse(chargeAmount));
                        cashierData.setChargeCashAmount(DecimalUtil.parse(chargeCashAmount));
                        cashierData.setChargeUnionAmount(DecimalUtil.parse(chargeUnionAmount));
                        cashierData.setChargeAlipayAmount(DecimalUtil.parse(chargeAlipayAmount));
                        cashierData.setOnlinePayAmount(DecimalUtil.parse(onlinePayAmount));
                        // The TypeToken carries the generic List<CashierTicketPayment> type that
                        // Gson needs to build typed elements.
                        Type cashierTicketType = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _cashierTicketPayments = GsonHelper.getGson().fromJson(cashierTicketPayments, cashierTicketType);

                        // Copies the display name id and show name from the first pay method in
                        // RamStatic.allPayMethods whose code equals the stored one; payments with
                        // no match keep the names saved in the JSON. The same loop runs for
                        // recharge and pass product payments.
                        for (CashierTicketPayment payment : _cashierTicketPayments) {
                            SdkCustomerPayMethod payMethod = payment.getSdkCustomerPayMethod();
                            for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
                                if (payMethod.getCode().equals(sdkCustomerPayMethod.getCode())) {
                                    payMethod.setDisplayNameId(sdkCustomerPayMethod.getDisplayNameId());
                                    payMethod.setShowName(sdkCustomerPayMethod.getShowName());
                                    break;
                                }
                            }
                        }

                        cashierData.setCashierTicketPayments(_cashierTicketPayments);

                        // Recharge payments come from column 31 and reuse the same list type.
                        List<CashierTicketPayment> _rechargePayments = GsonHelper.getGson().fromJson(rechargePayments, cashierTicketType);

                        for (CashierTicketPayment payment : _rechargePayments) {
                            SdkCustomerPayMethod payMethod = payment.getSdkCustomerPayMethod();
                            for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
                                if (payMethod.getCode().equals(sdkCustomerPayMethod.getCode())) {
                                    payMethod.setDisplayNameId(sdkCustomerPayMethod.getDisplayNameId());
                                    payMethod.setShowName(sdkCustomerPayMethod.getShowName());
                                    break;
                                }
                            }
                        }
                        cashierData.setRechargePayments(_rechargePayments);

                        List<CashierTicketPayment> _buyPassProductPayments = GsonHelper.getGson().fromJson(buyPassProductPayments, cashierTicketType);
                        for (CashierTicketPayment payment : _buyPassProductPayments) {
                            SdkCustomerPayMethod payMethod = payment.getSdkCustomerPayMethod();
                            for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
                                if (payMethod.getCode().equals(sdkCustomerPayMethod.getCode())) {
                                    payMethod.setDisplayNameId(sdkCustomerPayMethod.getDisplayNameId());
                                    payMethod.setShowName(sdkCustomerPayMethod.getShowName());
                                    break;
                                }
                            }
                        }
                        cashierData.setBuyPassProductPayments(_buyPassProductPayments);

                        cashierData.setGiftAmount(DecimalUtil.parse(giftAmount));
                        cashierData.setBackAmount(DecimalUtil.parse(backAmount));
                        cashierData.setBuyPassProductCashAmount(DecimalUtil.parse(buyPassProductCashAmount));
                        cashierData.setCreditAmount(DecimalUtil.parse(creditAmount));
                        cashierData.setThirdPartyPaymentAmount(DecimalUtil.parse(koolpayAmount));
                        // The row's start and end times become the session's login and logout
                        // times, the same fields insertHandover took them from.
                        cashierData.setLoginDatetime(startDatetime);
                        cashierData.setLogoutDatetime(endDatetime);
                        Type type2 = new TypeToken<List<PromotionSummary>>() {
                        }.getType();
                        // promotionSummaries comes from column 27 and defaults to '[]' in the
                        // table.
                        List<PromotionSummary> _promotionSummaries = GsonHelper.getGson().fromJson(promotionSummaries, type2);
                        cashierData.setPromotionSummaries(_promotionSummaries);
                        cashierData.setRevolvingAmount(revolvingAmount);
                        cashierData.setBackOddNum(backOddNum);
                        cashierData.setNetOddNum(netOddNum);
                        cashierData.setChargeWxPayAmount(DecimalUtil.parse(chargeWxPayAmount));
                        cashierData.setTaxAmount(DecimalUtil.parse(taxAmount));
                        cashierData.setServiceAmount(DecimalUtil.parse(serviceAmount));
                        cashierData.setTakeOutOrderAmount(DecimalUtil.parse(takeOutOrderAmount));
                        cashierData.setRealCash(DecimalUtil.parse(realAmount));
                        // Only a stored 1 restores a blind handover.
                        cashierData.setBlindHandover(isBlindHandover == 1); //是否盲交班
                        cashierData.setIncomeExpenseAmount(DecimalUtil.parse(incomeExpenseAmount));
                        // promotionPassProductData has no column default, so it is NULL until
                        // updateCashierData runs; Gson returns null for null input, and an empty
                        // PromotionPassProductData is used instead.
                        PromotionPassProductData passProductData = GsonHelper.getGson().fromJson(promotionPassProductData, PromotionPassProductData.class);//抵次卡信息
                        if (passProductData == null) {
                            passProductData = new PromotionPassProductData();
                        }
                        cashierData.setPromotionPassProductData(passProductData);

                        // From here on, lists go through parsePayments, which does the same
                        // pay-method name lookup as the loops above.
                        Type cashierTicketType2 = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _prepayPayments = parsePayments(prepayPayments, cashierTicketType2); //预约订金
                        cashierData.setPrepayPayments(_prepayPayments);

                        cashierData.setPrepayTotalAmount(DecimalUtil.parse(prepayTotalAmount)); //预约订金
                        cashierData.setCustomerReturnAmount(DecimalUtil.parse(customerReturnAmount));

                        Type cashierTicketType3 = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _prepaidCardPayments = parsePayments(prepaidCardPayments, cashierTicketType3); // 新建储值卡
                        cashierData.setPrepaidCardPayments(_prepaidCardPayments);

                        Type cashierTicketType4 = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _buyGiftPackagePayments = parsePayments(buyGiftPackagePayments, cashierTicketType4);//礼包
                        cashierData.setBuyGiftPackagePayments(_buyGiftPackagePayments);

                        cashierData.setDelOddNum(delOddNum);
                        cashierData.setDelSaleAmount(DecimalUtil.parse(delSaleAmount));

                        Type cashierTicketType5 = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _customerUpgradePayments = parsePayments(customerUpgradePayments, cashierTicketType5); // 会员升级
                        cashierData.setCustomerUpgradePayments(_customerUpgradePayments);

                        Type cashierTicketType6 = new TypeToken<List<CashierTicketPayment>>() {
                        }.getType();
                        List<CashierTicketPayment> _buyCouponPayments = parsePayments(buyCouponPayments, cashierTicketType6); // 优惠卷购买
                        cashierData.setBuyCouponPayments(_buyCouponPayments);

                        // receivableAmount is the one named column checked for -1 before reading;
                        // when the cursor lacks it, CashierData keeps the value it had after
                        // construction.
                        int columnIndex = cursor.getColumnIndex("receivableAmount"); // 收款金额
                        if (columnIndex != -1) {
                            cashierData.setReceivableAmount(DecimalUtil.parse(cursor.getString(columnIndex)));
                        }

                        cashierData.setSurchargeAmount(DecimalUtil.parse(surchargeAmount)); // 服务费
                        cashierData.setHandoverNumber(handoverNumber); // 交接班流水号；

                        handover.setCashierData(cashierData);
                    }

                    // status at index 26 is read for every row, whether or not a cashier was
                    // found.
                    int status = cursor.getInt(26);
                    handover.setStatus(status);

                    handovers.add(handover);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return handovers;
    }

    // Parses a payment list and fills in display names from the known pay methods
    private List<CashierTicketPayment> parsePayments(String json, Type type) {
        List<CashierTicketPayment> payments = GsonHelper.getGson().fromJson(json, type);
        // Each pay method is updated in place and the same list is returned; the first entry with
        // an equal code wins, and with no match the stored names stay.
        for (CashierTicketPayment payment : payments) {
            SdkCustomerPayMethod payMethod = payment.getSdkCustomerPayMethod();
            for (SdkCustomerPayMethod sdkCustomerPayMethod : RamStatic.allPayMethods) {
                if (payMethod.getCode().equals(sdkCustomerPayMethod.getCode())) {
                    payMethod.setDisplayNameId(sdkCustomerPayMethod.getDisplayNameId());
                    payMethod.setShowName(sdkCustomerPayMethod.getShowName());
                    break;
                }
            }
        }
        return payments;
    }

    public List<SdkHandover> queryHandovers(String selection, String[] selectionArgs) {
        // Null columns fetch every column, as cursorToHandovers needs; rows come back newest first
        // because they are ordered by id descending.
        return cursorToHandovers(db.query(
                "handover",
                null,
                selection,
                selectionArgs,
                null,
                null,
                "id DESC"
        ));
    }

    /**
     * The limit of one combined with id descending gives the most recently inserted handover for
     * this cashier; the method returns null when the cashier has none.
     */
    public SdkHandover findLatestByCashier(long cashierUid) {
        List<SdkHandover> handovers = cursorToHandovers(db.query(
                "handover",
                null,
                "cashierUid=?",
                new String[]{"" + cashierUid},
                null,
                null,
                "id DESC",
                "1"
        ));

        if (handovers.size() > 0) {
            return handovers.get(0);
        }
        return null;
    }
}
