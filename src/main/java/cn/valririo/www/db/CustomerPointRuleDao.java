/*
 * Holds the member point rule settings and maps each row to a PointExchangeRule. One lazily
 * created instance keeps a database handle from DatabaseHelper. createTable defines the columns,
 * and query reads them back by fixed position, converting decimal text through DecimalUtil and
 * splitting the comma list of pay methods. The column order in createTable and the indexes in
 * query must change together.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.checkout.promotion.PointExchangeRule;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 会员积分规则表
 */
public class CustomerPointRuleDao {
    private static CustomerPointRuleDao instance;
    private SQLiteDatabase database;

    private CustomerPointRuleDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Gets instance
     *
     * @return the instance
     */
    public synchronized static CustomerPointRuleDao getInstance() {
        // Synchronization on the class keeps concurrent first calls from creating two instances.
        if (instance == null) {
            instance = new CustomerPointRuleDao();
        }
        return instance;
    }

    /**
     * Create table boolean
     *
     * @return the boolean
     */
    public boolean createTable() {
        // Refreshing the handle keeps the statement on the database DatabaseHelper currently
        // provides.
        this.database = DatabaseHelper.getDatabase();
        // The flag columns default to 1 or 0 where a default is given; the amount and percentage
        // columns are DECIMAL text with no default. uid is unique, so the table keeps at most one
        // rule per uid, and IF NOT EXISTS leaves an existing table untouched.
        this.database.execSQL(
                "CREATE TABLE IF NOT EXISTS customerpointrule (" +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "uid INT(19) DEFAULT NULL," +
                        "userId INT(19) DEFAULT NULL," +
                        "enablePointReward TINYINT(2) DEFAULT 1," +
                        "pointRewardType TINYINT(2) DEFAULT 1," +
                        "pointRewardRequiredAmount DECIMAL(10,2) DEFAULT NULL," +
                        "amountExchangePoint DECIMAL(10,2) DEFAULT NULL," +
                        "enablePointExchange TINYINT(2) DEFAULT 1," +
                        "pointExchangeType TINYINT(2) DEFAULT 1," +
                        "pointExchangeAmount DECIMAL(10,2) DEFAULT NULL," +
                        "amountToExchange DECIMAL(10,2) DEFAULT NULL," +
                        "pointExchangeOneProduct DECIMAL(10,2) DEFAULT NULL," +
                        "barcodeProductPoint TINYINT(2) DEFAULT 1," +
                        "discountNoPoint TINYINT(2) DEFAULT NULL," +
                        "shortfallExchangeable TINYINT(2) DEFAULT 1," +
                        "amountExchangeMode TINYINT(2) DEFAULT 0," +
                        "maxPercentage DECIMAL(10,2) DEFAULT NULL," +
                        "vipPriceNotPoint TINYINT(2) DEFAULT 0," +
                        "maxExchangePointOnce DECIMAL(10,2) DEFAULT NULL," +
                        "calculateRule TINYINT(2) DEFAULT 0," +
                        "enableLimitDate TINYINT(2) DEFAULT NULL," +
                        "limitDateType TINYINT(2) DEFAULT NULL," +
                        "limitDate VARCHAR(255) DEFAULT NULL," +
                        "paymethods VARCHAR(255) DEFAULT NULL," +
                        "lessDiscountNotPoint DECIMAL(10,2) DEFAULT NULL," +
                        "UNIQUE(uid));"
        );
        return true;
    }

    /**
     * searchKeywords is a WHERE clause whose ? placeholders are bound from values in order; a null
     * clause returns every rule. The method always returns a list, which is empty when nothing
     * matches.
     */
    public ArrayList<PointExchangeRule> query(String searchKeywords, String[] values) {
        ArrayList<PointExchangeRule> rules = new ArrayList<>();

        String tbname = "customerpointrule";
        AppLog.printLong("GGG database = " + database + ", tbname = " + tbname + ", searchKeywords = " + searchKeywords + ", values = " + values);
        Cursor cursor = database.query(tbname, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // With all columns selected, index 0 is id, 1 is uid and 2 is userId, which is
                    // skipped; indexes 3 to 24 follow the remaining columns in their declared
                    // order, ending with lessDiscountNotPoint.
                    long uid = cursor.getLong(1);
                    int enablePointReward = cursor.getInt(3);
                    int pointRewardType = cursor.getInt(4);
                    String pointRewardRequiredAmount = cursor.getString(5);
                    String amountExchangePoint = cursor.getString(6);
                    int enablePointExchange = cursor.getInt(7);
                    int pointExchangeType = cursor.getInt(8);
                    String pointExchangeAmount = cursor.getString(9);
                    String amountToExchange = cursor.getString(10);
                    String pointExchangeOneProduct = cursor.getString(11);
                    int barcodeProductPoint = cursor.getInt(12);
                    int discountNoPoint = cursor.getInt(13);
                    // From here on, isNull checks keep a stored NULL as a Java null instead of a
                    // number, so callers can tell an unset flag from 0. Columns 3 to 13 are read
                    // without this check.
                    Integer shortfallExchangeable = cursor.isNull(14) ? null : cursor.getInt(14);
                    Integer amountExchangeMode = cursor.isNull(15) ? null : cursor.getInt(15);
                    String maxPercentage = cursor.isNull(16) ? null : cursor.getString(16);
                    Integer vipPriceNotPoint = cursor.isNull(17) ? null : cursor.getInt(17);
                    String maxExchangePointOnce = cursor.isNull(18) ? null : cursor.getString(18);
                    Integer calculateRule = cursor.isNull(19) ? null : cursor.getInt(19);
                    Integer enableLimitDate = cursor.isNull(20) ? null : cursor.getInt(20);
                    Integer limitDateType = cursor.isNull(21) ? null : cursor.getInt(21);
                    // limitDate and paymethods are read as plain strings, so a NULL column arrives
                    // here as null and is handled by the check below.
                    String limitDate = cursor.getString(22);
                    String paymethods = cursor.getString(23);
                    String lessDiscountNotPoint = cursor.isNull(24) ? null : cursor.getString(24);

                    PointExchangeRule pointExchangeRule = new PointExchangeRule();
                    pointExchangeRule.setUid(uid);
                    // The value from the enablePointReward column goes into setExchangeTimesLimit,
                    // and later the value from enablePointExchange goes into
                    // setPersonExchangeLimit. These pairings decide what callers see under those
                    // getters.
                    pointExchangeRule.setExchangeTimesLimit(enablePointReward);
                    pointExchangeRule.setPointRewardType(pointRewardType);
                    pointExchangeRule.setPointRewardRequiredAmount(DecimalUtil.toBigDecimal(pointRewardRequiredAmount));
                    pointExchangeRule.setAmountExchangePoint(DecimalUtil.toBigDecimal(amountExchangePoint));
                    pointExchangeRule.setPersonExchangeLimit(enablePointExchange);
                    pointExchangeRule.setPointExchangeType(pointExchangeType);
                    pointExchangeRule.setPointExchangeAmount(DecimalUtil.toBigDecimal(pointExchangeAmount));
                    pointExchangeRule.setAmountToExchange(DecimalUtil.toBigDecimal(amountToExchange));
                    pointExchangeRule.setPointExchangeOneProduct(DecimalUtil.toBigDecimal(pointExchangeOneProduct));
                    pointExchangeRule.setBarcodeProductPoint(barcodeProductPoint);
                    pointExchangeRule.setDiscountNoPoint(discountNoPoint);
                    pointExchangeRule.setShortfallExchangeable(shortfallExchangeable);
                    pointExchangeRule.setAmountExchangeMode(amountExchangeMode);
                    pointExchangeRule.setMaxPercentage(DecimalUtil.toBigDecimal(maxPercentage));
                    pointExchangeRule.setVipPriceNotPoint(vipPriceNotPoint);
                    pointExchangeRule.setMaxExchangePointOnce(DecimalUtil.toBigDecimal(maxExchangePointOnce));
                    pointExchangeRule.setCalculateRule(calculateRule);
                    pointExchangeRule.setEnableLimitDate(enableLimitDate);
                    pointExchangeRule.setLimitDateType(limitDateType);
                    pointExchangeRule.setLimitDate(limitDate);
                    // A null or empty paymethods string adds nothing. Otherwise each
                    // comma-separated piece is parsed as an int and appended, so "1,3" adds 1 and
                    // then 3. A piece that is not a plain integer, such as one with a space, makes
                    // Integer.parseInt throw a NumberFormatException.
                    if (paymethods != null && paymethods.length() > 0) {
                        String[] split = paymethods.split(",");
                        for (String s : split) {
                            pointExchangeRule.getPaymethods().add(Integer.parseInt(s));
                        }
                    }

                    pointExchangeRule.setLessDiscountNotPoint(DecimalUtil.toBigDecimal(lessDiscountNotPoint));

                    rules.add(pointExchangeRule);
                    cursor.moveToNext();
                }
            }
            // The cursor is closed once the loop passes the last row, and it is also closed when
            // the result was empty.
            cursor.close();
        }
        return rules;
    }
}
