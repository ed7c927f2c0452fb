/*
 * Defines the SQLite table for client pad order rules, one row per userId and uid with order type,
 * template id, logo path and timestamps, plus an index on uid.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object ClientPadOrderRuleTable : BaseTable() {

    init {
        tableName = "clientPadOrderRule"
    }

    override fun createTable(): Boolean {
        var sql =
                """CREATE TABLE IF NOT EXISTS ${tableName}(
                 	`id` INTEGER PRIMARY KEY AUTOINCREMENT,
	                `userId` INT(10) NOT NULL,
	                `uid` BIGINT(19) NOT NULL,
	                `orderType` SMALLINT(4) NOT NULL,            -- '下单方式，0-服务员授权下单，1-无需服务员授权下单'
	                `templateId` INT(10) NOT NULL,               -- '界面模板ID， 1-模板1,2-模板2,3-模板3,4-模板4'
	                `logPath` VARCHAR(512) NULL DEFAULT NULL,    -- 'logo图片地址' COLLATE 'utf8_general_ci' 
	                `createDatetime` DATETIME,                   -- '创建时间'
	                `sysUpdateDatetime` DATETIME                 -- '修改时间'
                    );
                """

        // Only the shared indentation is removed; the line breaks must stay so each "--" comment
        // ends at its own line and does not swallow the next column.
        sql = sql.trimIndent()

        database.execSQL(sql)

        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `uidIdx` ON `clientPadOrderRule` (`uid`);"
        )
        // Always true; a failing execSQL throws rather than returning false.
        return true
    }
}
