/*
 * Stores OrderNote objects as rows of lianTaiConfig, and markNo is the lookup key for update and
 * delete. save does an update-then-insert upsert, saveAll repeats it over a list, and syncAll
 * applies either a full replace or an incremental delete-plus-upsert inside a single transaction.
 * The serviceAmount field of OrderNote is written into the deposit column.
 */
package cn.valririo.www.database.table

import android.content.ContentValues
import cn.valririo.www.db.BaseTable
import cn.valririo.www.order.OrderNote
import cn.valririo.www.service.hang.ErrorReporter
import cn.valririo.www.util.DecimalUtil

object LianTaiConfigTable : BaseTable() {

    init {
        tableName = "lianTaiConfig"
    }

    override fun createTable(): Boolean {
        var sql =
                """CREATE TABLE IF NOT EXISTS ${tableName}(
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    userId INT NOT NULL,
                    markNo VARCHAR(50) NOT NULL,
                    title VARCHAR(128),
                    cashierUid INTEGER,
                    customerUid INTEGER,
                    deposit DECIMAL(10,3),
                    remark VARCHAR,
                    updateDateTime TEXT,
                    createDateTime TEXT,
                    del BOOLEAN DEFAULT (0)
                    );
                """
        // The raw string has no "--" comments, so only indentation is affected here.
        sql = sql.trimIndent()

        database.execSQL(sql)

        // The index backs the markNo lookups used by update and deleteByMarkNos.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `markNoIdx` ON `lianTaiConfig` (`markNo`);"
        )

        return true
    }

    /**
     * Stops at the first failed save. Rows saved before it stay written, because no transaction is
     * opened here. An empty list returns true.
     */
    fun saveAll(lianTaiConfigs: List<OrderNote>): Boolean {
        lianTaiConfigs.forEach {
            if (!save(it)) {
                return false
            }
        }
        return true
    }

    fun save(lianTaiConfig: OrderNote): Boolean {
        // update returns the number of rows changed. Every row that shares this markNo is
        // overwritten, and an insert happens only when none match.
        if (update(lianTaiConfig) > 0) {
            return true
        }

        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        if (insert(lianTaiConfig) > -1) {
            return true
        }

        return false
    }

    fun insert(lianTaiConfig: OrderNote): Long {
        return database.insert(
            tableName,
            null,
            toContentValues(lianTaiConfig)
        )
    }

    /**
     * The match is on markNo alone, so userId plays no part in picking the row.
     */
    fun update(lianTaiConfig: OrderNote): Int {
        return database.update(
            tableName,
            toContentValues(lianTaiConfig),
            "markNo=?",
            arrayOf(lianTaiConfig.markNo)
        )
    }

    /**
     * A null whereClause deletes every row in the table.
     */
    fun delete(whereClause: String?, whereArgs: Array<String>?) {
        database.delete(tableName, whereClause, whereArgs)
    }

    fun deleteAllData() {
        delete(null, null)
    }

    /**
     * The values are inlined as literals, so quotes are doubled: ["A1", "O'B"] becomes markNo IN
     * ('A1','O''B'). An empty list leaves the builder empty and no delete is issued.
     */
    fun deleteByMarkNos(markNos: List<String>) {
        val markNoSBuilder = StringBuilder()

        markNos.forEach {
            markNoSBuilder.append("'")
            // 单引号转义，防止拼接出错误的SQL
            markNoSBuilder.append(it.replace("'", "''"))
            markNoSBuilder.append("',")
        }

        if (markNoSBuilder.isNotEmpty()) {
            // Removes the trailing comma left by the last element.
            markNoSBuilder.deleteCharAt(markNoSBuilder.length - 1)
            val deleteSql = "markNo IN (${markNoSBuilder.toString()})"
            delete(deleteSql, null)
        }
    }

    /**
     * id is not included, so SQLite assigns it on insert and update leaves it unchanged. del is
     * stored as 1 or 0.
     */
    private fun toContentValues(lianTaiConfig: OrderNote): ContentValues {
        val contentValues = ContentValues().apply {
            put("userId", lianTaiConfig.userId)
            put("markNo", lianTaiConfig.markNo)
            put("title", lianTaiConfig.title)
            put("cashierUid", lianTaiConfig.cashierUid)
            put("customerUid", lianTaiConfig.customerUid)
            put("deposit", DecimalUtil.toDbValue(lianTaiConfig.serviceAmount))
            put("remark", lianTaiConfig.remark)
            put("updateDateTime", lianTaiConfig.updateDateTime)
            put("createDateTime", lianTaiConfig.createDateTime)
            put("del", if (lianTaiConfig.isDel) 1 else 0)
        }

        return contentValues
    }

    /**
     * 同步全部连台配置
     *
     * @param replace    是否用数据替换本地数据
     * @param datas      同步至本地的数据
     * @param deleteDatas 需要删除的本地数据
     */
    fun syncAll(replace: Boolean, datas: List<OrderNote>?, deleteDatas: List<String>?): Boolean {
        try {
            // Any early return false before setTransactionSuccessful lets finally end the
            // transaction unsuccessfully, which rolls back every delete and insert done so far.
            database.beginTransaction()

            // In replace mode deleteDatas is ignored. The table is emptied first, so a plain
            // insert is enough and no upsert is needed.
            if (replace) {
                deleteAllData()

                if (datas != null && datas.isNotEmpty()) {
                    datas.forEach {
                        if (insert(it) <= -1) {
                            return false
                        }
                    }
                }
            } else {
                // Deletes run before upserts, so a markNo that appears in both lists ends up
                // present.
                if (deleteDatas != null && deleteDatas.isNotEmpty()) {
                    deleteByMarkNos(deleteDatas)
                }

                if (datas != null && datas.isNotEmpty()) {
                    datas.forEach {
                        if (!save(it)) {
                            return false
                        }
                    }
                }
            }

            database.setTransactionSuccessful()
            return true
        } catch (ex: Exception) {
            ex.printStackTrace()
            ErrorReporter.getInstance().report("保存LianTaiConfig列表失败!", ex.message)
            // On an exception the transaction is rolled back and the method returns false.
            return false
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise the transaction is
            // rolled back.
            database.endTransaction()
        }
    }
}
