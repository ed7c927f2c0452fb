/*
 * Creates the kitchenOrder table, keyed by an autoincrement id and holding at most one row per
 * uniqueUid. The database handle and the KitchenProductItemDao instance live in static fields that
 * the constructor fills. They are therefore set once, when getInstance first builds the singleton.
 */
package cn.valririo.www.db;

import com.tencent.wcdb.database.SQLiteDatabase;

public class KitchenOrderDao {
    private static KitchenOrderDao instance;
    /**
     * Static but assigned by the constructor: it stays null until getInstance has run once, and
     * createTable uses it without fetching it again.
     */
    private static SQLiteDatabase db;
    private static KitchenProductItemDao kitchenProductItemDao;

    /**
     * Building this DAO also builds the KitchenProductItemDao singleton if it does not exist yet.
     */
    private KitchenOrderDao() {
        db = DatabaseHelper.getDatabase();
        kitchenProductItemDao = KitchenProductItemDao.getInstance();
    }

    public synchronized static KitchenOrderDao getInstance() {
        if (instance == null) {
            instance = new KitchenOrderDao();
        }
        return instance;
    }

    /**
     * TotalAmount, DiscountAmount and RealAmount are decimal(10,5), and the BOOLEAN column
     * isCalled gets SQLite's numeric affinity. Because of IF NOT EXISTS, an existing table is left
     * as it is, so columns added here do not appear in databases created earlier.
     */
    public boolean createTable() {
        String createSQL = "CREATE TABLE IF NOT EXISTS "
                + "kitchenOrder" + " ("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uniqueUid" + " INTEGER,"
                + "cashierName" + " TEXT,"
                + "uid" + " INTEGER,"
                + "numberName" + " TEXT,"
                + "orderType" + " TEXT,"
                + "mealnoticeId" + " INTEGER,"
                + "datetime" + " TEXT,"
                + "orderState" + " INTEGER,"
                + "markNo" + " INTEGER,"
                + "finishTime" + " TEXT,"
                + "CID" + " TEXT,"
                + "edition" + " TEXT,"
                + "remarks" + " TEXT,"
                + "warnMessage" + " TEXT,"
                + "isCalled" + " BOOLEAN,"
                + "uniqueAppId" + " TEXT,"
                + "kdsLocalName" + " TEXT,"
                + "orderId" + " INTEGER,"
                + "reservationTime" + " TEXT,"
                + "orderNo" + " TEXT,"
                + "daySeq" + " TEXT,"
                + "orderSource" + " TEXT,"
                + "orderSn" + " TEXT,"
                + "webOrderNo" + " TEXT,"
                + "startTime" + " TEXT,"
                + "account" + " TEXT,"
                + "queuingNumberUid" + " INTEGER,"
                + "crossStorePrintInfoUid" + " INTEGER,"
                + "crossStoreFromUserId" + " INTEGER,"
                + "StoreName" + " TEXT,"
                + "pickupStoreName" + " TEXT,"
                + "pickerTel" + " TEXT,"
                + "reservationTel" + " TEXT,"
                + "AppointmentUid" + " INTEGER,"
                + "pickerName" + " TEXT,"
                + "operatingStatus" + " INTEGER,"
                + "AppointmentOrderNO" + " TEXT,"
                + "TakeType" + " INTEGER,"
                + "TakeMsg" + " TEXT,"
                + "TotalAmount" + " decimal(10,5),"
                + "DiscountAmount" + " decimal(10,5),"
                + "RealAmount" + " decimal(10,5),"
                + "StoreTel" + " TEXT,"
                + "StoreAddress" + " TEXT,"
                + "isEditReservationOrder" + " INTEGER,"
                + "kitchenOrderEditState" + " TEXT,"
                + "sysAppointmentNo" + " TEXT,"
                + "IsDine" + " INTEGER,"
                + "v2_state" + " INTEGER,"
                + "deliveryType" + " INTEGER,"
                + "UNIQUE(" + "uniqueUid" + "));";

        db.execSQL(createSQL);

        return true;
    }
}
