/*
 * Holds the singleton definition of stocktakingTemplateSelectionRuleItem. Each row belongs to a
 * template through templateUserId and templateUid, and names an entity by type and key together
 * with an include type.
 */
package cn.valririo.www.g.stocktaking

import cn.valririo.www.db.BaseTable

object StocktakingTemplateSelectionRuleItemTable : BaseTable() {
    init {
        tableName = "stocktakingTemplateSelectionRuleItem"
    }

    override fun createTable(): Boolean {
        val createTableSql = """CREATE TABLE IF NOT EXISTS $tableName (
                    	`id` INTEGER PRIMARY KEY AUTOINCREMENT,
                    	`templateUserId` INT(10) NOT NULL,
                    	`templateUid` BIGINT(19) NOT NULL,
                    	`entityType` VARCHAR(32) NOT NULL,
                    	`entityKey` BIGINT(19) NOT NULL,
                    	`includeType` INT(2) NOT NULL,
                    	`additional` SMALLINT(4) NULL DEFAULT NULL,
                    	`productUnitUid` BIGINT(19) NULL DEFAULT NULL
                    );
                """.trimIndent()
        database.execSQL(createTableSql)
        // The composite index serves lookups on both template columns, or on templateUserId alone.
        // No uniqueness is enforced, so duplicate items are accepted.
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_templateUserId_templateUid ON $tableName (`templateUserId`, `templateUid`);")
        return true
    }
}
