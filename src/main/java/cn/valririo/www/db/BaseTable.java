/*
 * Base for table singletons: a subclass sets tableName and defines createTable, and inherits
 * migration, clearing and row counting on that name, using a handle taken from DatabaseHelper at
 * construction.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public abstract class BaseTable {

    protected String tableName;

    protected SQLiteDatabase database = DatabaseHelper.getDatabase();

    public abstract boolean createTable();

    /**
     * Moves the table aside via DatabaseHelper.moveTableToBackup, rebuilds it with createTable,
     * copies every column the backup holds by name into the new table, then drops
     * tableName_backup. Each old column must still exist in the new schema or the INSERT fails.
     * For example, columns id,uid give INSERT INTO t(id,uid) SELECT id,uid FROM t_backup.
     */
    public void migrateTable() {
        if (DatabaseHelper.tableExists(tableName)) {
            final String backupTable = tableName + "_backup";
            DatabaseHelper.moveTableToBackup(tableName);

            createTable();

            if (DatabaseHelper.tableExists(backupTable)) {
                final String[] columns = DatabaseHelper.getColumnNames(backupTable);

                StringBuilder sb = new StringBuilder(256);
                for (String column : columns) {
                    sb.append(column).append(',');
                }

                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);

                    final String columnGroup = sb.toString();
                    DatabaseHelper.getDatabase().execSQL("INSERT INTO " + tableName + "(" + columnGroup + ")" +
                            " SELECT " + columnGroup + " FROM " + backupTable);
                } else {
                    sb.delete(0, sb.length());
                }
            }

            DatabaseHelper.getDatabase().execSQL("DROP TABLE IF EXISTS " + tableName + "_backup");
        }
    }

    public void clearTable() {
        database.delete(tableName, null, null);
    }

    public String getTableName() {
        return tableName;
    }

    public long countRows(String where, String[] param) {
        return DatabaseHelper.countRows(tableName, where, param);
    }

    public boolean existsRows(String where, String[] param) {
        final long count = countRows(where, param);
        return count > 0;
    }
}
