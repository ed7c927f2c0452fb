/*
 * Returns the configValue of the first userconfig row whose configTypeNumber equals the given
 * type. It returns null when no row matches or the cursor is null.
 */
package cn.garravan.valririo.checkout.promotion.query;

import android.database.Cursor;

import cn.garravan.valririo.checkout.provider.DatabaseHolder;

import com.tencent.wcdb.database.SQLiteDatabase;

public class UserConfigDao extends PromotionQueryBase {
    public String loadUserConfigValue(Integer configType) {
        // String.valueOf turns a null configType into the text "null", which is then bound as the
        // argument.
        String[] arr = {String.valueOf(configType)};
        SQLiteDatabase db = DatabaseHolder.getDatabase();
        Cursor cursor = db.rawQuery("select configValue from userconfig where configTypeNumber = ?", arr);
        if (cursor == null) {
            return null;
        }
        String result = null;
        if (cursor.moveToNext()) {
            result = readString(cursor, "configValue");
        }
        cursor.close();
        return result;
    }
}
