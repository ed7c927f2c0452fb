/*
 * Stores the gift items attached to charge rules (gift amount, points, coupon, shopping-card rule,
 * pass product and reward schedule) in chargeRuleGiftItem, with one row per item uid.
 * createTable() assigns the database handle and builds the schema. findChargeRuleGiftItems() runs
 * a filtered query over all columns and passes the cursor to readChargeRuleGiftItems(), which maps
 * each row by column position into a SyncChargeRuleGiftItem. The reader's column positions must
 * therefore match the order in the CREATE statement.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncChargeRuleGiftItem;
import cn.valririo.www.util.DecimalUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 充值赠送规则表对象
 */
public class ChargeRuleGiftItemTable {
    private static ChargeRuleGiftItemTable instance;

    private SQLiteDatabase database;

    private ChargeRuleGiftItemTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized ChargeRuleGiftItemTable getInstance() {
        if (instance == null) {
            instance = new ChargeRuleGiftItemTable();
        }

        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        String createTable = "CREATE TABLE IF NOT EXISTS chargeRuleGiftItem (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "chargeRuleUid INTEGER," +
                "giftAmount DECIMAL(10,2)," +
                "giftPoint DECIMAL(10,2)," +
                "giftCouponUid INTEGER," +
                "giftType INT(2)," +
                "rewardType INTEGER," +
                "rewardCycle INTEGER," +
                "rewardTimes INTEGER," +
                "giftShoppingCardRuleUid INTEGER," +
                "giftPassProductUid INTEGER," +
                "UNIQUE(uid)" +
                ");";

        // Create table
        database.execSQL(createTable);

        return true;
    }

    /**
     * selection is a WHERE clause whose ? placeholders are bound from selectionArgs, for example
     * "chargeRuleUid=?" with the rule uid as the argument; a null selection returns every item.
     */
    public List<SyncChargeRuleGiftItem> findChargeRuleGiftItems(String selection, String[] selectionArgs) {
        return readChargeRuleGiftItems(
                database.query("chargeRuleGiftItem", null, selection,
                        selectionArgs, null, null, null));
    }

    public List<SyncChargeRuleGiftItem> readChargeRuleGiftItems(Cursor cursor) {
        List<SyncChargeRuleGiftItem> result = new ArrayList<>();

        // A null cursor yields an empty list; a non-null cursor is closed after the loop.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Index 0, the local id, is skipped. Indexes 1 to 12 follow the CREATE TABLE
                    // column order, so adding a column anywhere but the end shifts every later
                    // read.
                    int userId = cursor.getInt(1);
                    long uid = cursor.getLong(2);
                    long chargeRuleUid = cursor.getLong(3);
                    // Decimal columns are read as strings and converted by
                    // DecimalUtil.toBigDecimal; a NULL column gives it a null string.
                    BigDecimal giftAmount = DecimalUtil.toBigDecimal(cursor.getString(4));
                    BigDecimal giftPoint = DecimalUtil.toBigDecimal(cursor.getString(5));
                    long giftCouponUid = cursor.getLong(6);
                    int giftType = cursor.getInt(7);
                    int rewardType = cursor.getInt(8);
                    int rewardCycle = cursor.getInt(9);
                    int rewardTimes = cursor.getInt(10);
                    long giftShoppingCardRuleUid = cursor.getLong(11);
                    long giftPassProductUid = cursor.getLong(12);

                    SyncChargeRuleGiftItem chargeRuleGiftItem = new SyncChargeRuleGiftItem();
                    chargeRuleGiftItem.setUserId(userId);
                    chargeRuleGiftItem.setUid(uid);
                    chargeRuleGiftItem.setChargeRuleUid(chargeRuleUid);
                    chargeRuleGiftItem.setGiftAmount(giftAmount);
                    chargeRuleGiftItem.setGiftPoint(giftPoint);
                    chargeRuleGiftItem.setGiftCouponUid(giftCouponUid);
                    chargeRuleGiftItem.setGiftType(giftType);
                    chargeRuleGiftItem.setRewardType(rewardType);
                    chargeRuleGiftItem.setRewardCycle(rewardCycle);
                    chargeRuleGiftItem.setRewardTimes(rewardTimes);
                    chargeRuleGiftItem.setGiftShoppingCardRuleUid(giftShoppingCardRuleUid);
                    chargeRuleGiftItem.setGiftPassProductUid(giftPassProductUid);

                    result.add(chargeRuleGiftItem);

                    // Advancing at the end of the body moves the cursor toward isAfterLast;
                    // without this step the loop would never end.
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return result;
    }
}
