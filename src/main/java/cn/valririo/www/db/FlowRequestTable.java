/*
 * Creates the flow_request table through the BaseTable pattern: the constructor sets tableName,
 * and createTable fetches the database handle and runs the CREATE statement built from that name.
 */
package cn.valririo.www.db;

public class FlowRequestTable extends BaseTable {

    private static FlowRequestTable instance;

    private FlowRequestTable() {

        // Must be set before createTable, which builds its SQL from this name.
        tableName = "flow_request";
    }


    public static synchronized FlowRequestTable getInstance() {
        if (instance == null) {
            instance = new FlowRequestTable();
        }

        return instance;
    }


    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // isSent takes 1 when an insert omits it, productRequestId takes NULL, and UNIQUE(uid)
        // allows one row per uid.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "uid INTEGER," +
                "datetime TEXT," +
                "remarks TEXT," +
                "isSent INTEGER DEFAULT 1," +
                "userId INTEGER," +
                "specifiedDeliveryTime TEXT," +
                "specifiedArriveTime TEXT," +
                "productRequestId INTEGER DEFAULT NULL," +
                "UNIQUE(uid));");


        return true;

    }

}
