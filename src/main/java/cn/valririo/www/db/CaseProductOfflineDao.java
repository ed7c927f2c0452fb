/*
 * Stores offline case-product requests in caseProductItemForOffline and reads them back as
 * SdkCaseProductRequest objects. The singleton takes the helper's database when it is built, and
 * createTable fetches it again before creating the table if absent. queryByCondition reads up to
 * 50 matching rows into request objects. deleteByCaseItemProductUid uses that query as an
 * existence check before deleting. Both data methods are synchronized on the instance, so a lookup
 * and a delete through it don't interleave.
 */
package cn.valririo.www.db;

import android.database.Cursor;

import cn.valririo.www.mo.SdkCaseProductRequest;

import com.tencent.wcdb.database.SQLiteDatabase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CaseProductOfflineDao {
    private static CaseProductOfflineDao instance;
    private SQLiteDatabase database;

    private CaseProductOfflineDao() {
        database = DatabaseHelper.getDatabase();
    }

    public static CaseProductOfflineDao getInstance() {
        if (instance == null) {
            instance = new CaseProductOfflineDao();
        }
        return instance;
    }

    public boolean createTable() {
        // Replaces the database reference taken in the constructor with the helper's current one
        // before running the DDL.
        database = DatabaseHelper.getDatabase();
        // UNIQUE(unPackUid) allows at most one stored request per unPackUid, and operateUid
        // defaults to NULL.
        String sql = "CREATE TABLE IF NOT EXISTS caseProductItemForOffline" +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "unPackUid INTEGER," +
                "caseProductItemRuleUId INTEGER," +
                "caseItemProductUid INTEGER," +
                "atLeastNeedCaseItemProductStock decimal(10,5)," +
                "createTime TEXT," +
                "operateType VARCHAR(64)," +
                "operateUid INTEGER DEFAULT NULL," +
                "UNIQUE(unPackUid));";
        database.execSQL(sql);
        return false;
    }

    public synchronized void deleteByCaseItemProductUid(SdkCaseProductRequest caseProductRequest) {
        // The lookup only decides whether anything exists; its 50-row cap doesn't limit the delete
        // below, which removes every row with that caseItemProductUid.
        List<SdkCaseProductRequest> caseProductRequests = queryByCondition("caseItemProductUid=?", new String[]{caseProductRequest.getCaseItemProductUid() + ""});
        if (caseProductRequests.size() == 0) {
            return;
        }
        database.delete("caseProductItemForOffline", "caseItemProductUid=?", new String[]{caseProductRequest.getCaseItemProductUid() + ""});
    }

    public synchronized List<SdkCaseProductRequest> queryByCondition(String selection, String args[]) {

        List<SdkCaseProductRequest> sdkCaseProductRequests = new ArrayList<SdkCaseProductRequest>();
        // The last argument is the LIMIT, so at most 50 rows come back; with no ORDER BY, which 50
        // they are is up to the database.
        Cursor cursor = database.query("caseProductItemForOffline", null, selection, args, null, null, null, "50");
        if (cursor != null) {
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Index 0, the id, is skipped; the other indexes follow the CREATE TABLE column
                // order because the projection is null.
                long unPackUid = cursor.getLong(1);
                long caseProductItemRuleUId = cursor.getLong(2);
                long caseItemProductUid = cursor.getLong(3);
                // The stock value must be numeric text, since new BigDecimal throws on a null or
                // non-numeric string.
                BigDecimal atLeastNeedCaseItemProductStock = new BigDecimal(cursor.getString(4));
                String createTime = cursor.getString(5);
                String operateType = cursor.getString(6);
                long operateUid = cursor.getLong(7);
                SdkCaseProductRequest sdkCaseProductRequest = new SdkCaseProductRequest();
                sdkCaseProductRequest.setUnPackUid(unPackUid);
                sdkCaseProductRequest.setCaseProductItemRuleUId(caseProductItemRuleUId);
                sdkCaseProductRequest.setCaseItemProductUid(caseItemProductUid);
                sdkCaseProductRequest.setAtLeastNeedCaseItemProductStock(atLeastNeedCaseItemProductStock);
                sdkCaseProductRequest.setCreateTime(createTime);
                sdkCaseProductRequest.setOperateType(operateType);
                sdkCaseProductRequest.setOperateUid(operateUid);

                sdkCaseProductRequests.add(sdkCaseProductRequest);

                cursor.moveToNext();
            }
            cursor.close();
        }
        return sdkCaseProductRequests;
    }

}
