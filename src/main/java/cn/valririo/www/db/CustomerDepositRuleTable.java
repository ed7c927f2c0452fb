/*
 * Stores a deposit amount for each rule uid, and returns only the rules whose amount is set and
 * above zero. The constructor and createTable both take the database from DatabaseHelper.
 * queryDepositRules reads the uid, userId and amount columns by position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncCustomerDepositRule;
import cn.valririo.www.util.NumberUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustomerDepositRuleTable extends BaseTable {
    private static CustomerDepositRuleTable instance;

    public static synchronized CustomerDepositRuleTable getInstance() {
        if (instance == null) {
            instance = new CustomerDepositRuleTable();
        }

        return instance;
    }

    private CustomerDepositRuleTable() {
        tableName = "customerDepositRule";
        // Set here as well as in createTable, so the field is filled even before createTable runs.
        database = DatabaseHelper.getDatabase();
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The column order gives the indices used by queryDepositRules: uid 1, userId 2,
        // depositAmount 3.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " " +
                "(`id` INTEGER PRIMARY KEY AUTOINCREMENT," +
                "`uid` BIGINT(19) NOT NULL," + // uid
                "`userId` INT(10) NOT NULL DEFAULT 0," + // 租户ID
                "`depositAmount` DECIMAL(16,8) NULL DEFAULT NULL," + // 应收保证金金额
                "UNIQUE(uid)" +
                ");");
        return true;
    }

    // 只返回保证金金额大于0的规则
    public List<SyncCustomerDepositRule> queryDepositRules(String sql, String[] values) {
        List<SyncCustomerDepositRule> rules = new ArrayList<>();

        Cursor cursor = database.query(tableName, null, sql, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Every skip path must call moveToNext before continue; otherwise the loop
                    // revisits the same row forever.
                    if (cursor.isNull(3)) {
                        cursor.moveToNext();
                        continue;
                    }
                    BigDecimal depositAmount = NumberUtil.parseDecimal(cursor.getString(3));
                    // An amount of "0" or "-1.5" is skipped, while "25.5" yields a rule. If every
                    // row is skipped, the list is empty.
                    if (depositAmount.compareTo(BigDecimal.ZERO) <= 0) {
                        cursor.moveToNext();
                        continue;
                    }

                    long uid = cursor.getLong(1);
                    long userId = cursor.getLong(2);

                    SyncCustomerDepositRule rule = new SyncCustomerDepositRule();
                    rule.setUid(uid);
                    rule.setUserId(userId);
                    rule.setDepositAmount(depositAmount);
                    rules.add(rule);

                    cursor.moveToNext();
                }
            }

            cursor.close();
        }

        return rules;
    }
}
