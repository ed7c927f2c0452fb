/*
 * Stores per-user configuration values in the userconfig table, one value per user and config type
 * number, and reads them back as SyncUserConfig objects. insertConfig writes one row. queryConfigs
 * applies a caller-supplied WHERE clause and maps columns by position into a linked list.
 * createTable is where this class itself assigns the inherited database handle.
 */
package cn.valririo.www.db;

import android.content.ContentValues;
import android.database.Cursor;

import cn.garravan.valririo.sync.entity.SyncUserConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * 用户参数配置表
 */

public class UserConfigTable extends BaseTable {

    private static UserConfigTable instance;

    private UserConfigTable() {
        tableName = "userconfig";
    }

    public static synchronized UserConfigTable getInstance() {
        if (instance == null) {
            instance = new UserConfigTable();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // UNIQUE(userId, configTypeNumber) allows one value per type per user, so inserting the
        // same pair again fails the constraint rather than replacing the stored value.
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(tableName)
                .append(" (")
                .append("id INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append("userId INTEGER,")
                .append("configTypeNumber INT(5) NOT NULL,")
                .append("configValue VARCHAR(50) NOT NULL,")
                .append("UNIQUE(userId, configTypeNumber));");

        database.execSQL(sb.toString());

        return true;
    }

    public synchronized void insertConfig(SyncUserConfig config) {
        ContentValues cv = new ContentValues();
        cv.put("userId", config.getUserId());
        cv.put("configTypeNumber", config.getConfigTypeNumber());
        cv.put("configValue", config.getConfigValue());

        database.insert(tableName, null, cv);

    }

    public List<SyncUserConfig> queryConfigs(String searchKeywords, String[] values) {
        List<SyncUserConfig> userConfigs = new LinkedList<>();

        int index = 0;

        Cursor cursor = database.query(tableName, null, searchKeywords, values, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // index starts at 0, so the first pre-increment reads userId at column 1,
                    // after id, followed by configTypeNumber and configValue.
                    Integer userId = cursor.getInt(++index);
                    int configTypeNumber = cursor.getInt(++index);
                    String configValue = cursor.getString(++index);

                    SyncUserConfig userConfig = new SyncUserConfig();
                    userConfig.setUserId(userId);
                    userConfig.setConfigTypeNumber(configTypeNumber);
                    userConfig.setConfigValue(configValue);

                    userConfigs.add(userConfig);

                    cursor.moveToNext();
                    // Resetting index lets the next row start reading at column 1 again.
                    index = 0;
                }
            }
            cursor.close();
        }
        return userConfigs;
    }
}
