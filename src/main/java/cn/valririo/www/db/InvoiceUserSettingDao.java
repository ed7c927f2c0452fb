/*
 * Creates the invoiceusersetting table and reads its rows into SyncInvoiceUserSetting objects.
 * queryUserSettings reads columns by position, so it depends on the column order fixed in
 * createTable, and it copies only a subset of the stored columns onto each object. The database
 * handle is taken on construction and refreshed whenever createTable runs.
 */
package cn.valririo.www.db;

import cn.garravan.valririo.sync.entity.SyncInvoiceUserSetting;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;

public class InvoiceUserSettingDao {
    private static InvoiceUserSettingDao instance;
    private SQLiteDatabase db;

    private InvoiceUserSettingDao() {
        db = DatabaseHelper.getDatabase();
    }

    public synchronized static InvoiceUserSettingDao getInstance() {
        if (instance == null) {
            instance = new InvoiceUserSettingDao();
        }

        return instance;
    }

    /**
     * UNIQUE(uid) allows one row per uid; because of IF NOT EXISTS, an existing table keeps its
     * old columns, so columns added here do not reach existing databases.
     */
    public boolean createTable() {
        db = DatabaseHelper.getDatabase();
        String tbName = "invoiceusersetting";
        String createSql = "CREATE TABLE IF NOT EXISTS " + tbName + " (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "userId INT(10)," +
                "uid INTEGER," +
                "taxpayerName VARCHAR(64)," +
                "taxpayerNumber VARCHAR(128)," +
                "companyAddress VARCHAR(256)," +
                "depositBank VARCHAR(128)," +
                "bankAccount VARCHAR(128)," +
                "contactTel VARCHAR(32)," +
                "invoicePlatform VARCHAR(64)," +
                "authorizationCode VARCHAR(128)," +
                "applyInvoiceLimitDay INT(10)," +
                "KPY VARCHAR(128)," +
                "FHR VARCHAR(128)," +
                "SKY VARCHAR(128)," +
                "invoiceEnable INT(10)," +
                "miniAppInvoiceEnable INT(4)," +
                "invoiceContentType VARCHAR(128)," +
                "notAllowPaymethodCode VARCHAR(128)," +
                "showTicketSn INT(10)," +
                "placeOrderPrintType INT(4)," +
                "thirdOrderInvoiceEnable INT(4)," +
                "thirdOrderInoviceAmount INT(4)," +
                "customerRechargeInvoiceSetting INT(4)," +
                "clientCustomerRechargeInvoiceSetting INT(4)," +
                "rechargePrintType INT(4)," +
                "UNIQUE(uid));";
        db.execSQL(createSql);
        return true;
    }

    /**
     * Returns every row matching selection and selectionArgs (a null selection reads all rows); no
     * matches or a null cursor give an empty list.
     */
    public ArrayList<SyncInvoiceUserSetting> queryUserSettings(String selection, String[] selectionArgs) {
        ArrayList<SyncInvoiceUserSetting> userSettings = new ArrayList<>();
        Cursor cursor = db.query("invoiceusersetting", null, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Indices follow createTable: 0 id, 1 userId, 2 uid, 15 invoiceEnable, 18
                    // notAllowPaymethodCode, 20 placeOrderPrintType, 21 thirdOrderInvoiceEnable,
                    // 22 thirdOrderInoviceAmount, 24 clientCustomerRechargeInvoiceSetting, 25
                    // rechargePrintType. A column inserted before any of these shifts it and
                    // breaks this mapping.
                    Integer id = cursor.getInt(0);
                    Integer userId = cursor.getInt(1);
                    Long uid = cursor.getLong(2);
                    // These wrappers are boxed from primitive getters, so none of them is ever
                    // null here.
                    Integer invoiceEnable = cursor.getInt(15);
                    String notAllowPaymethodCode = cursor.getString(18);
                    Integer placeOrderPrintType = cursor.getInt(20);
                    Integer thirdOrderInvoiceEnable = cursor.getInt(21);
                    Integer thirdOrderInoviceAmount = cursor.getInt(22);
                    Integer clientCustomerRechargeInvoiceSetting = cursor.getInt(24);
                    Integer rechargePrintType = cursor.getInt(25);

                    // Taxpayer details, KPY, FHR, SKY and the other columns not read above are not
                    // copied, so those fields keep whatever SyncInvoiceUserSetting starts with.
                    SyncInvoiceUserSetting userSetting = new SyncInvoiceUserSetting();
                    userSetting.setId(id);
                    userSetting.setUserId(userId);
                    userSetting.setUid(uid);
                    userSetting.setInvoiceEnable(invoiceEnable);
                    userSetting.setNotAllowPaymethodCode(notAllowPaymethodCode);
                    userSetting.setPlaceOrderPrintType(placeOrderPrintType);
                    userSetting.setThirdOrderInvoiceEnable(thirdOrderInvoiceEnable);
                    userSetting.setThirdOrderInoviceAmount(thirdOrderInoviceAmount);
                    userSetting.setClientCustomerRechargeInvoiceSetting(clientCustomerRechargeInvoiceSetting);
                    userSetting.setRechargePrintType(rechargePrintType);
                    userSettings.add(userSetting);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
        return userSettings;
    }
}
