/*
 * Creates, if absent, a settings table covering a membership card image path, coupon and point
 * rewards for new customers and referrers, default categories, and the customer day type, day,
 * multiple and day list, with no unique key.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class CustomerManagementTable {

    private static CustomerManagementTable instance;
    /**
     * Set at construction; createTable reassigns it.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    public static synchronized CustomerManagementTable getInstance() {
        if (instance == null) {
            instance = new CustomerManagementTable();
        }

        return instance;
    }

    private CustomerManagementTable() {
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // Every setting column defaults to NULL, so code that reads this table must treat an
        // absent value as unset rather than as zero.
        database.execSQL("CREATE TABLE IF NOT EXISTS customermanagement (id INTEGER PRIMARY KEY AUTOINCREMENT,userId INT(10)," + "membershipCardImagePath VARCHAR(255) DEFAULT NULL,"
                + "promotionCouponUidForFresher INTEGER DEFAULT NULL," // 新人优惠券
                + "promotionCouponUidForTicketComment INTEGER DEFAULT NULL," // 小票评论优惠券
                + "rewardPointForFresher INT(10) DEFAULT NULL," // 新人礼送多少积分
                + "defaultCategoryUidForFresher INTEGER DEFAULT NULL," // 默认会员等级
                + "rewardPointForReferrer INT(10) DEFAULT NULL," // 推荐奖励积分
                + "rewardCouponUidForReferrer INTEGER DEFAULT NULL,"// 推荐赠送优惠券
                + "customerDayType INT DEFAULT NULL,"
                + "customerDay INT(2) DEFAULT NULL,"
                + "customerDayPointMultiple DECIMAL(10,2) DEFAULT NULL,"
                + "defaultCategoryUidForClient INTEGER DEFAULT NULL,"
                + "customerDays VARCHAR(255) DEFAULT NULL"
                + ");");
        return true;
    }

}
