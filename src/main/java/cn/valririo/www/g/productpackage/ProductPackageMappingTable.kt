/*
 * Holds the singleton definition of productPackageMapping, the link table that ties products to a
 * package by uid and can also carry a mapping type and a promotion rule reference.
 */
package cn.valririo.www.g.productpackage

import cn.valririo.www.db.BaseTable

object ProductPackageMappingTable : BaseTable() {
    init {
        tableName = "productPackageMapping"
    }

    override fun createTable(): Boolean {
        // UNIQUE(packageUid, productUid) links each product to a given package at most once.
        // ProductPackageTable joins on this table by its literal name, so the two names must stay
        // in step.
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "packageUserId INT(10) NOT NULL," +
                "packageUid BIGINT NOT NULL," +
                "productUid BIGINT NOT NULL," +
                "datetime DATETIME DEFAULT NULL," +
                "mappingType SMALLINT(1) DEFAULT NULL," +
                "promotionRuleUserId INT DEFAULT NULL," +
                "promotionRuleUid INT DEFAULT NULL," +
                "UNIQUE(packageUid, productUid)" +
                ");"
        )
        return true
    }
}
