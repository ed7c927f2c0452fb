/*
 * Reads the per-account receipt-number rules kept in userBrandNoRule, one row per uid. Each rule
 * has a rule type, a prefix switch, prefixes for several channels, a start and an end number, and
 * a status. queryRules maps rows by column position for any WHERE clause. getRuleType1 and
 * getRuleType2 narrow the query to rule type 1 or 2 with status 1 and return the first match, or
 * null when nothing matches.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserBrandNoRule;
import cn.valririo.www.util.ListUtil;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 账号品牌小票号规则表
 */

public class UserBrandNoRuleTable {

    private static UserBrandNoRuleTable instance;
    private SQLiteDatabase database;

    private UserBrandNoRuleTable() {
        database = DatabaseHelper.getDatabase();
    }

    public static synchronized UserBrandNoRuleTable getInstance() {
        if (instance == null) {
            instance = new UserBrandNoRuleTable();
        }
        return instance;
    }

    public boolean createTable() {
        database = DatabaseHelper.getDatabase();

        // Only uid is unique, so several rules of the same type may coexist; the getters below
        // take the first one.
        database.execSQL("CREATE TABLE IF NOT EXISTS userBrandNoRule (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INTEGER," +
                "uid INTEGER," +
                "ruleType INTEGER," +
                "prefixStatus INTEGER," +
                "prefix VARCHAR(50)," +//小票号前缀
                "meituanPrefix VARCHAR(50)," +//美团小票号前缀
                "elemePrefix VARCHAR(50)," +//饿了么小票号前缀
                "startBrandNo VARCHAR(50)," +//起始号
                "endBrandNo VARCHAR(50)," + //结束号
                "status INTEGER," +//状态
                "douyinPrefix  VARCHAR(50)," +//抖音前缀
                "UNIQUE(uid));");

        return true;
    }

    public ArrayList<SyncUserBrandNoRule> queryRules(String searchKeywords, String[] values) {

        ArrayList<SyncUserBrandNoRule> rules = new ArrayList<>();

        int index;
        Cursor cursor = database.query("userBrandNoRule", null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {

                    // columns 0 and 1 are id and userId
                    index = 1;

                    // Starting from 1, the first pre-increment reads uid at column 2 and the last
                    // reads douyinPrefix at column 11, following the CREATE TABLE order. A new
                    // column placed before douyinPrefix would shift these reads.
                    long uid = cursor.getLong(++index);
                    int ruleType = cursor.getInt(++index);
                    int prefixStatus = cursor.getInt(++index);
                    String prefix = cursor.getString(++index);
                    String meituanPrefix = cursor.getString(++index);
                    String elemePrefix = cursor.getString(++index);
                    String startBrandNo = cursor.getString(++index);
                    String endBrandNo = cursor.getString(++index);
                    int status = cursor.getInt(++index);
                    String douyinPrefix = cursor.getString(++index);

                    SyncUserBrandNoRule rule = new SyncUserBrandNoRule();
                    rule.setUid(uid);
                    rule.setRuleType(ruleType);
                    rule.setPrefixStatus(prefixStatus);
                    rule.setPrefix(prefix);
                    rule.setMeituanPrefix(meituanPrefix);
                    rule.setElemePrefix(elemePrefix);
                    rule.setStartBrandNo(startBrandNo);
                    rule.setEndBrandNo(endBrandNo);
                    rule.setStatus(status);
                    rule.setDouyinPrefix(douyinPrefix);

                    rules.add(rule);

                    cursor.moveToNext();
                }
            }
            cursor.close();
        }

        return rules;
    }

    public SyncUserBrandNoRule getRuleType1() {

        // The rule type is bound as a parameter while status = 1 is written into the clause, so
        // only rows with status 1 are searched. With no ORDER BY, the rule returned when several
        // match is whichever row the query yields first.
        String searchKeywords = "ruleType = ? and status = 1";
        String[] values = new String[]{"1"};

        ArrayList<SyncUserBrandNoRule> rules = queryRules(searchKeywords, values);
        if (ListUtil.isNotEmpty(rules)) {
            return rules.get(0);
        }

        return null;
    }

    /**
     * Same lookup as getRuleType1, with rule type 2.
     */
    public SyncUserBrandNoRule getRuleType2() {

        String searchKeywords = "ruleType = ? and status = 1";
        String[] values = new String[]{"2"};

        ArrayList<SyncUserBrandNoRule> rules = queryRules(searchKeywords, values);
        if (ListUtil.isNotEmpty(rules)) {
            return rules.get(0);
        }

        return null;
    }
}
