/*
 * Holds the singleton definition of stockTakingTemplate, with a unique uid per template and an
 * index on that uid created in the same call.
 */
package cn.valririo.www.g.stocktaking

import cn.valririo.www.db.BaseTable

object StockTakingTemplateTable : BaseTable() {
    init {
        tableName = "stockTakingTemplate"
    }

    override fun createTable(): Boolean {
        // id has no PRIMARY KEY or AUTOINCREMENT, so inserts must supply it. calProfitOrLoss falls
        // back to 2 when omitted.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "`id` INTEGER NOT NULL," +
                "`userId` INT(10) NOT NULL," +
                "`uid` BIGINT(19) NOT NULL," +
                "`name` VARCHAR(50) NOT NULL," +
                "`enable` SMALLINT(4) NOT NULL," +
                "`productOrderBy` VARCHAR(50) NULL DEFAULT NULL," +
                "`createdDatetime` DATETIME NOT NULL," +
                "`sysUpdateDatetime` DATETIME NOT NULL," +
                "`calProfitOrLoss` SMALLINT(4) NULL DEFAULT 2," +
                "UNIQUE(uid));"
        )

        // The index name is built from the table name, giving stockTakingTemplateUidIdx.
        val uidIndex = "${tableName}UidIdx";

        database.execSQL("CREATE INDEX IF NOT EXISTS $uidIndex ON $tableName (uid);")

        return true
    }
}
