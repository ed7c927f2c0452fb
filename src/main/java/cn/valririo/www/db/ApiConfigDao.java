/*
 * Stores per-user API configuration rows keyed by userId and typeNumber and reads them back as
 * SyncApiConfig objects. It extends BaseTable, which supplies the tableName and database fields.
 * The constructor sets tableName, and createTable refreshes the database handle from
 * DatabaseHelper. queryConfigs then queries that table through that inherited handle.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncApiConfig;

import java.util.LinkedList;
import java.util.List;

public class ApiConfigDao extends BaseTable {

    private static ApiConfigDao entity = null;

    private ApiConfigDao() {
        // queryConfigs queries this inherited table name, so it must match the name in the CREATE
        // statement.
        this.tableName = "apiconfig";
    }

    public synchronized static ApiConfigDao getInstance() {
        if (entity == null) {
            entity = new ApiConfigDao();
        }
        return entity;
    }

    @Override
    public boolean createTable() {
        this.database = DatabaseHelper.getDatabase();
        StringBuilder sbSql = new StringBuilder();
        sbSql.append("CREATE TABLE IF NOT EXISTS apiconfig (");
        sbSql.append("id INTEGER PRIMARY KEY AUTOINCREMENT,");
        sbSql.append("userId INTEGER,");
        sbSql.append("typeNumber INT(10) NOT NULL,");
        sbSql.append("customJson VARCHAR(1024) DEFAULT NULL,");
        // Allows one config per user and type number, so a second row with the same pair
        // conflicts.
        sbSql.append("UNIQUE(userId, typeNumber)");
        sbSql.append(");");
        database.execSQL(sbSql.toString());
        return true;
    }

    /**
     * Runs the given selection and bind values, where a null selection returns all rows, and maps
     * each row into a SyncApiConfig. It returns an empty list when nothing matches or the cursor
     * is null.
     */
    public List<SyncApiConfig> queryConfigs(String searchKeywords, String[] values) {
        List<SyncApiConfig> apiConfigs = new LinkedList<SyncApiConfig>();
        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Columns are read by position in CREATE order: 0 id (not read), 1 userId, 2
                    // typeNumber, 3 customJson. Adding or reordering columns shifts these indexes.
                    Integer userId = cursor.getInt(1);
                    int typeNumber = cursor.getInt(2);
                    String customJson = cursor.getString(3);
                    SyncApiConfig apiConfig = new SyncApiConfig();
                    apiConfig.setUserId(userId);
                    apiConfig.setTypeNumber(typeNumber);
                    apiConfig.setCustomJson(customJson);
                    apiConfigs.add(apiConfig);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return apiConfigs;
    }

}
