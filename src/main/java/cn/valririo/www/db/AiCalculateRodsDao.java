/*
 * Stores and reads, per user, two last-modified time strings in the tableAiCalculateRods table. A
 * single shared instance works on the database from DatabaseHelper. createTable builds the table,
 * and query maps matching rows into AiCalculateRods objects. getRknnLastModifiedTime2 narrows the
 * lookup to the signed-in account's row.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.app.AppSession;
import cn.valririo.www.util.ListUtil;
import cn.valririo.www.vo.ai.AiCalculateRods;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录算米相关资源最新更新时间
 */

public class AiCalculateRodsDao {

    private SQLiteDatabase database;
    private static AiCalculateRodsDao instance;

    /**
     * Creates the one instance on first use; synchronized so that two threads calling at once
     * cannot each build one.
     */
    public static synchronized AiCalculateRodsDao getInstance() {
        if (instance == null) {
            instance = new AiCalculateRodsDao();
        }
        return instance;
    }

    private AiCalculateRodsDao() {
        database = DatabaseHelper.getDatabase();
    }

    /**
     * Re-reads the database from DatabaseHelper before the idempotent CREATE TABLE IF NOT EXISTS.
     * UNIQUE(userId) allows at most one row per user. Always returns true.
     */
    public boolean createTable() {
        //初始化数据库
        database = DatabaseHelper.getDatabase();
        // 建表
        String sql = "CREATE TABLE IF NOT EXISTS tableAiCalculateRods (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "userId INTEGER,"
                + "rknnLastModifiedTime TEXT,"
                + "codeLastModifiedTime TEXT,"
                + "UNIQUE(userId)"
                + ");";
        database.execSQL(sql);

        return true;
    }

    /**
     * 查询
     */
    public List<AiCalculateRods> query(String where, String[] values) {
        List<AiCalculateRods> list = new ArrayList<>();
        // A null column list selects every column in table order, so indices 1 to 3 below are
        // userId, rknnLastModifiedTime and codeLastModifiedTime; the id at index 0 is not read.
        Cursor cursor = database.query("tableAiCalculateRods", null, where, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int userId = cursor.getInt(1);
                    String rknnLastModifiedTime = cursor.getString(2);
                    String codeLastModifiedTime = cursor.getString(3);
                    AiCalculateRods aiCalculateRods = new AiCalculateRods();
                    aiCalculateRods.setUserId(userId);
                    aiCalculateRods.setRknnLastModifiedTime(rknnLastModifiedTime);
                    aiCalculateRods.setCodeLastModifiedTime(codeLastModifiedTime);
                    list.add(aiCalculateRods);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Looks up the row for AppSession's current account. Returns an empty string rather than null
     * when there is no row or its rknn time is NULL.
     */
    public String getRknnLastModifiedTime2() {
        List<AiCalculateRods> list = query("userId=?", new String[]{"" + AppSession.valririoAccount.getUserId()});
        if (ListUtil.isNotEmpty(list) && list.get(0).getRknnLastModifiedTime() != null) {
            return list.get(0).getRknnLastModifiedTime();
        } else {
            return "";
        }
    }
}
