/*
 * Defines the SQLite schema for client pad order rule items, where each row links a rule (by
 * ruleUserId and ruleUid) to a product or set promotion (entityType, entityUserId, entityKey)
 * along with a path, a cover flag and an order index.
 */
package cn.valririo.www.database.table

import cn.valririo.www.db.BaseTable

object ClientPadOrderRuleItemTable : BaseTable() {

    init {
        tableName = "clientPadOrderRuleItem"
    }

    override fun createTable(): Boolean {
        var sql =
                """CREATE TABLE IF NOT EXISTS ${tableName}(
                 	`id` INTEGER PRIMARY KEY AUTOINCREMENT,
	                `ruleUserId` INT(10) NOT NULL,              -- 'clientpadorderule.userId'
	                `ruleUid` BIGINT(19) NOT NULL,              -- 'clientpadorderule.uid'
	                `entityType` SMALLINT(4) NOT NULL,          -- '类型，0-商品，1-套餐促销'
	                `entityUserId` INT(10) NOT NULL,            -- '商品时=ruleUserId，套餐=promotionrule.userid'
	                `entityKey` BIGINT(19) NOT NULL,            -- '商品时=product.uid，套餐=promotionrule.uid'
	                `isCover` SMALLINT(4) NOT NULL,             -- '是否封面图，0-否，1-是'
	                `path` VARCHAR(512) NOT NULL,               -- '图片地址' COLLATE 'utf8_general_ci'
	                `orderIndex` INT(10) DEFAULT NULL         -- '图片排序'
                    );
                """

        // trimIndent only strips the shared leading whitespace. The line breaks must stay, because
        // each "--" comment runs to the end of its line, and joining the lines would comment out
        // the columns after it.
        sql = sql.trimIndent()

        database.execSQL(sql)

        // IF NOT EXISTS keeps repeated createTable calls harmless; the index serves lookups by
        // entityKey.
        database.execSQL(
            "CREATE INDEX IF NOT EXISTS `entityKeyIdx` ON `clientPadOrderRuleItem` (`entityKey`);"
        )
        // The result is always true, so a failing statement shows up as an exception from execSQL
        // and not as false.
        return true
    }

}
