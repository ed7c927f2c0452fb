/*
 * Defines the schema for bakery kitchen production items: each row ties an account user and a
 * product (with its semi-finished product and batch UID) to a barcode, name, quantity, production
 * duration and a state. The creation and finish timestamps default to 0 when not supplied.
 * createTable runs one CREATE TABLE IF NOT EXISTS, so calling it again leaves an existing table as
 * it is.
 */
package cn.valririo.www.db

object BakeryKitchenProductItemTable : BaseTable() {
    init {
        tableName = "bakeryKitchenProductItem"
    }

    override fun createTable(): Boolean {
        // Runs on the inherited database field as it stands, without first calling
        // DatabaseHelper.getDatabase().
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS " + tableName + " (id INTEGER PRIMARY KEY AUTOINCREMENT," //id
                    + "userId INT(10) NOT NULL," //账号用户id
                    + "uid BIGINT NOT NULL," //唯一标识
                    + "productUid BIGINT NOT NULL," //商品唯一标识
                    + "semiFinishedProductUid BIGINT NOT NULL," //半成品商品UID
                    + "productBarcode VARCHAR(50) NOT NULL," //商品条码
                    + "productName VARCHAR(50) NOT NULL," //商品名称
                    + "productUnitName VARCHAR(50) DEFAULT NULL," //商品单位名称
                    + "qty DECIMAL(10,2) NOT NULL," //数量
                    + "productionDuration INT(10) DEFAULT NULL," //生产时长
                    + "createDatetimeStamp BIGINT DEFAULT 0," //创建时间
                    + "finishDatetimeStamp BIGINT DEFAULT 0," //完成时间
                    + "remark DATETIME VARCHAR(128) DEFAULT NULL," //备注
                    + "batchUid BIGINT NOT NULL," //批号UID
                    + "state SMALLINT(2) DEFAULT `0`);" //状态
        )
        return true
    }
}
