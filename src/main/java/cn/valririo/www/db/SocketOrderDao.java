/*
 * Creates the socketorder table for catering orders, along with its lookup indexes. It extends
 * BaseTable: the constructor sets the inherited tableName, and createTable fills the inherited
 * database field before it runs the DDL. The shared instance is created lazily in the synchronized
 * getInstance.
 */
package cn.valririo.www.db;

/**
 * 餐饮订单CRUD
 *
 */
public class SocketOrderDao extends BaseTable {
    private static SocketOrderDao instance = null;

    private SocketOrderDao() {
        // Names the same socketorder table that createTable builds below.
        tableName = "socketorder";
    }

    synchronized public static SocketOrderDao getInstance() {
        if (instance == null) {
            instance = new SocketOrderDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        // Fills the inherited database field so both the table and its indexes are created on the
        // database DatabaseHelper currently returns.
        database = DatabaseHelper.getDatabase();

        // id is both the autoincrement key and unique; discount defaults to 100 for an order
        // without a whole-order discount, and reservationTime defaults to an empty string, not
        // NULL.
        String sql = "CREATE TABLE IF NOT EXISTS socketorder ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uid INTEGER,"
                + "datetime TEXT,"//订单时间
                + "customerNumber TEXT,"//会员卡号
                + "customerName TEXT,"//姓名称呼等
                + "customerTel TEXT,"//电话
                + "customerAddress TEXT,"//地址
                + "discount decimal(10,5) DEFAULT 100,"//整单折
                + "totalAmount decimal(10,5),"
                + "totalProfit decimal(10,5),"
                + "totalQuantity decimal(10,5),"
                + "orderNo TEXT,"//订单号
                + "savedSn TEXT,"//savedOrderSn
                + "state INTEGER,"//订单状态
                + "paymentMethod TEXT,"//支付方式
                + "comment TEXT,"//备注
                + "deliveryType INTEGER DEFAULT 0,"//配送类型
                + "reservationTime CHAR(19) DEFAULT '',"//预留到达时间
                + "UNIQUE(id));";
        database.execSQL(sql);
        // Each IF NOT EXISTS index can run again safely; together they index customer number,
        // phone, name, order time and reservation time, the columns these orders are looked up by.
        sql = "CREATE INDEX IF NOT EXISTS `socketOrderCustomerNumberIds` ON `socketorder` (`customerNumber`);";
        database.execSQL(sql);
        sql = "CREATE INDEX IF NOT EXISTS `socketOrderCustomerTelIds` ON `socketorder` (`customerTel`);";
        database.execSQL(sql);
        sql = "CREATE INDEX IF NOT EXISTS `socketOrderCustomerNameIds` ON `socketorder` (`customerName`);";
        database.execSQL(sql);
        sql = "CREATE INDEX IF NOT EXISTS `socketOrderDatetimeIds` ON `socketorder` (`datetime`);";
        database.execSQL(sql);
        sql = "CREATE INDEX IF NOT EXISTS `socketOrderReservationTimeIds` ON `socketorder` (`reservationTime`);";
        database.execSQL(sql);
        return true;
    }
}
