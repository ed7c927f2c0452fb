/*
 * Defines the productPackage table and reads packages from it. getPackagesByProductUid builds a
 * join against productPackageMapping and hands the SQL to queryPackages. queryPackages maps each
 * result row by column position into a SyncProductPackage. Callers may pass their own SQL to
 * queryPackages, as long as it returns this table's columns in their declared order.
 */
package cn.valririo.www.g.productpackage

import cn.garravan.valririo.sync.entity.SyncProductPackage
import cn.valririo.www.db.BaseTable

object ProductPackageTable : BaseTable() {
    init {
        tableName = "productPackage"
    }

    override fun createTable(): Boolean {
        database.execSQL("CREATE TABLE IF NOT EXISTS $tableName (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10) NOT NULL," +
                "uid BIGINT NOT NULL," +
                "name VARCHAR(50) NOT NULL," +
                "enable SMALLINT(4) NOT NULL," +
                "createdDateTime DATETIME DEFAULT NULL," +
                "updatedDatetime DATETIME DEFAULT NULL," +
                "packageType SMALLINT(2) DEFAULT NULL," +
                "bindProductNum INT DEFAULT NULL," +
                "fixedCharge SMALLINT DEFAULT NULL," +
                "modeWay VARCHAR DEFAULT NULL" +
                ");"
        )

        // 索引
        database.execSQL("CREATE INDEX IF NOT EXISTS `productPackageIdx` ON `productPackage` (`packageType`, `bindProductNum`, `modeWay`, `enable`);")

        return true
    }

    /**
     * 根据单品UID获取套餐
     */
    fun getPackagesByProductUid(productUid: Long): MutableList<SyncProductPackage> {
        // The WHERE on ppm.productUid drops packages with no mapping, so the LEFT JOIN behaves
        // like an inner join. For productUid 42 the result is each enabled package mapped to 42,
        // listed once because the mapping is unique per pair.
        val sql = "SELECT pp.* FROM $tableName pp " +
                "LEFT JOIN productPackageMapping ppm ON pp.uid=ppm.packageUid " +
                "WHERE ppm.productUid=$productUid AND pp.enable=1"
        return queryPackages(sql)
    }

    /**
     * 查询套餐列表
     */
    fun queryPackages(sql: String): MutableList<SyncProductPackage> {
        // Reads column indices 1 to 10 positionally, so the SQL must select productPackage columns
        // in table order, as pp.* does. An empty list is returned when no rows match.
        val packages = mutableListOf<SyncProductPackage>()
        database.rawQuery(sql, null)?.apply {
            if (moveToFirst()) {
                while (!isAfterLast) {
                    val pkg = SyncProductPackage().apply {
                        userId = getInt(1)
                        uid = getLong(2)
                        name = getString(3)
                        enable = getInt(4)
                        createdDateTime = getString(5)
                        updatedDatetime = getString(6)
                        // The three nullable integer columns are set only when present, so a NULL
                        // leaves the field's existing default in place.
                        if (!isNull(7)) {
                            packageType = getInt(7)
                        }
                        if (!isNull(8)) {
                            bindProductNum = getInt(8)
                        }
                        if (!isNull(9)) {
                            fixedCharge = getInt(9)
                        }
                        modeWay = getString(10)
                    }
                    packages.add(pkg)
                    moveToNext()
                }
            }
            close()
        }
        return packages
    }
}
