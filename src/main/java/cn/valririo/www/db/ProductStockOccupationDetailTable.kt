/*
 * Stores per-operation stock occupation details taken from PendingTable objects and keyed by a
 * unique uid. Saving first tries to update the state by uid and inserts a full row only when no
 * row matched. The batch methods wrap these calls in one transaction, so a thrown exception rolls
 * back the whole batch.
 */
package cn.valririo.www.db

import android.content.ContentValues
import cn.valririo.www.order.PendingTable
import cn.valririo.www.util.DecimalUtil

object ProductStockOccupationDetailTable : BaseTable() {

    override fun createTable(): Boolean {
        // UNIQUE(uid) makes a second insert with the same uid fail, so saveDetail updates before
        // it inserts.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER,userId INT(10),productUid INTEGER,batchNO VARCHAR DEFAULT NULL,operationType INT,orderType SMALLINT(2),orderSn VARCHAR DEFAULT NULL,stockChangeNum decimal(10,5) DEFAULT NULL,createDatetime DATETIME DEFAULT NULL,state SMALLINT(2),UNIQUE(uid));")
        database.execSQL("CREATE INDEX IF NOT EXISTS ${tableName}ProductUidIdx ON $tableName (productUid);")
        return true
    }

    init {
        tableName = "productStockOccupationDetail"
    }

    /**
     * 添加详情
     */
    fun insertDetail(data: PendingTable): Boolean {
        val cv = ContentValues()
        cv.put("uid", data.uid)
        cv.put("userId", data.userId)
        cv.put("productUid", data.productUid)
        cv.put("batchNO", data.batchNO)
        cv.put("operationType", data.operationType)
        cv.put("orderType", data.orderType)
        cv.put("orderSn", data.orderSn)
        cv.put("stockChangeNum", DecimalUtil.formatDecimal(data.stockChangeNum))
        cv.put("createDatetime", data.createDatetime)
        cv.put("state", data.state)
        val result = database.insert(tableName, null, cv)
        // insert returns -1 on failure, so any row id of 0 or more counts as success.
        return result > -1
    }

    /**
     * 更新状态
     */
    fun updateDetailState(data: PendingTable): Boolean {
        val cv = ContentValues()
        cv.put("state", data.state)
        val where = "uid=?"
        val args = arrayOf<String>(data.uid.toString() + "")
        val result = database.update(tableName, cv, where, args)
        // True only when a row with this uid already existed; zero updated rows means the detail
        // is new.
        return result > 0
    }

    /**
     * When a matching row exists, only its state is overwritten and the other fields of data are
     * not written.
     */
    fun saveDetail(data: PendingTable): Boolean {
        if (updateDetailState(data)) {
            return true
        }
        return insertDetail(data)
    }

    /**
     * A null list does nothing. If a save throws, setTransactionSuccessful is skipped and
     * endTransaction in finally rolls back the batch. An insert that returns false does not throw,
     * so the loop goes on.
     */
    fun saveDetails(pendingTables: MutableList<PendingTable>?) {
        if (pendingTables != null) {
            try {
                database.beginTransaction()
                for (pendingTable: PendingTable in pendingTables) {
                    saveDetail(pendingTable)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }

    /**
     * Sets one state on every listed uid in a single transaction; a uid with no row changes
     * nothing, and no row is inserted for it.
     */
    fun updateDetailStates(pendingTables: List<PendingTable>?, state: Int) {
        if (pendingTables != null) {
            try {
                database.beginTransaction()
                for (pendingTable: PendingTable in pendingTables) {
                    val cv = ContentValues()
                    cv.put("state", state)
                    val where = "uid=?"
                    val args = arrayOf<String>(pendingTable.uid.toString() + "")
                    database.update(tableName, cv, where, args)
                }
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }
    }
}
