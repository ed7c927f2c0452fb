/*
 * Keeps printer image records in the printerImage table through the BaseTable base class. The base
 * class provides the database field and uses the tableName set in the constructor. Rows are read
 * back into SdkPrinterImage objects by column position.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.vo.SdkPrinterImage;

import java.util.LinkedList;
import java.util.List;

public class PrinterImageDao extends BaseTable {
    private static PrinterImageDao instance;

    /**
     * tableName must be set here because createTable and the queries build their SQL from it.
     */
    private PrinterImageDao() {
        this.tableName = "printerImage";
    }

    public synchronized static PrinterImageDao getInstance() {
        if (instance == null) {
            instance = new PrinterImageDao();
        }
        return instance;
    }

    @Override
    public boolean createTable() {
        database = DatabaseHelper.getDatabase();
        // The table uses _id as its autoincrement key, and id is a separate data column.
        String createLogTable = "CREATE TABLE IF NOT EXISTS " + tableName + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER,"
                + "userId INTEGER,"
                + "uid INTEGER,"
                + "imageName TEXT,"
                + "imagePath TEXT,"
                + "datetime TEXT,"
                + "localImagePath TEXT,"
                + "UNIQUE(uid));";
        database.execSQL(createLogTable);
        return false;
    }


    public List<SdkPrinterImage> queryPrinterImages(String selection,
                                                    String[] selectionArgs) {
        List<SdkPrinterImage> sdkPrinterImages = new LinkedList<SdkPrinterImage>();
        Cursor cursor = database.query(tableName, null, selection,
                selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Index 0 is _id, so reading starts at 1. localImagePath at index 7 is not
                    // read into the result.
                    int id = cursor.getInt(1);
                    int userId = cursor.getInt(2);
                    long uid = cursor.getLong(3);
                    String imageName = cursor.getString(4);
                    String imagePath = cursor.getString(5);
                    String datetime = cursor.getString(6);

                    // The six values go to the constructor in the order id, userId, uid,
                    // imageName, imagePath, datetime.
                    SdkPrinterImage sdkPrinterImage = new SdkPrinterImage(id, userId, uid, imageName, imagePath, datetime);

                    sdkPrinterImages.add(sdkPrinterImage);
                    cursor.moveToNext();
                }
            }

            cursor.close();
        }
        return sdkPrinterImages;
    }

    /**
     * Same as queryPrinterImages: a null selection returns all rows and no match gives an empty
     * list.
     */
    public List<SdkPrinterImage> query(String selection, String[] selectionArgs) {
        return queryPrinterImages(selection, selectionArgs);
    }
}
