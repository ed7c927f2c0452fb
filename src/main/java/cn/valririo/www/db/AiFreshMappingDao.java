/*
 * Lazily created singleton for the aiFreshMapping table. createTable builds the table if it is
 * absent. delete removes rows that match a detectResult/clickResult pair. Both use the database
 * handle obtained from DatabaseHelper.
 */
package cn.valririo.www.db;

import cn.valririo.www.log.AppLog;

import com.tencent.wcdb.database.SQLiteDatabase;

public class AiFreshMappingDao {
    /**
     * Captured when the singleton is first built; createTable re-reads it so later calls use
     * whatever DatabaseHelper returns at that time.
     */
    private SQLiteDatabase database = DatabaseHelper.getDatabase();

    private static AiFreshMappingDao instance;

    private AiFreshMappingDao() {
    }

    public static synchronized AiFreshMappingDao getInstance() {
        if (instance == null) {
            instance = new AiFreshMappingDao();
        }

        return instance;
    }

    /**
     * 创建表
     */
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();

        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE IF NOT EXISTS aiFreshMapping (");
        sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT");
        sb.append(",userId INTEGER");
        sb.append(",detectResult TEXT");  //检测结果
        sb.append(",clickResultName TEXT");  //点击检测结果名称
        sb.append(",clickResult TEXT");  //点击结果
        sb.append(",clickCount INT(11)");  //点击次数
        sb.append(",hitCount INT(11)");  //命中次数
        sb.append(",updateTime TEXT");  //更新时间
        sb.append(",score decimal(10,5)");

        // A userId can hold only one row per detectResult/clickResult pair; inserting the same
        // triple again violates this constraint.
        sb.append(",UNIQUE(userId,detectResult,clickResult)");
        sb.append(");");

        database.execSQL(sb.toString());
        return true;
    }

    //删除映射关系
    public synchronized void delete(String sourceFreshId, String targetFreshId) {
        AppLog.printLong("jcs---->删除映射:detectResult = " + sourceFreshId + "  clickResult = " + targetFreshId);
        // Matches on detectResult and clickResult only, not userId, so the rows for that pair
        // under every userId are removed; both values are bound as arguments, not spliced into the
        // SQL.
        database.delete("aiFreshMapping", "detectResult=? and clickResult=?", new String[]{sourceFreshId, targetFreshId});
    }
}
