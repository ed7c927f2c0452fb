package cn.valririo.www.http;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.garravan.valririo.sync.entity.SyncCashier;
import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ProgressEvent;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import standin.cloud.CloudStandIn;
import standin.cloud.SyncEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Full entity sync: after sign-in SyncEntityManager.syncAllEntities asks the cloud for
 * every entity (pos/v1/sync/sync) and writes the rows into their local tables.
 */
@RunWith(RobolectricTestRunner.class)
public class EntitySyncTest {

    private CloudStandIn cloud;
    /** The progress the sync reports on the bus (what the sign-in screen shows). */
    private final List<Integer> progress = new ArrayList<>();
    private final Object listener = new Object() {
        @Subscribe
        public void onProgress(ProgressEvent event) {
            synchronized (progress) {
                progress.add(event.getProgress());
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
        cloud.stop();
    }

    @Test
    public void fullSyncLandsRowsInTheirTables() throws Exception {
        SyncEndpoints store = SyncEndpoints.of(cloud);
        // 2001 products: the product sync takes two pages of 2000.
        for (int i = 1; i <= 2001; i++) {
            store.putRow("SyncProduct", row("uid", 1000 + i, "userId", 7, "name", "Tea " + i,
                    "barcode", "690" + i, "sellPrice", "12.50", "enable", 1, "categoryUid", 3));
        }
        store.putRow("SyncCashier", row("uid", 501, "userId", 7, "jobNumber", "1001", "name", "Ann",
                "password", "x", "enable", 1));
        store.putRow("SyncQueueNumberTypeSetting", row("uid", 31, "userId", 7, "minPeopleNumber", 1,
                "maxPeopleNumber", 4, "tablePrefix", "A", "projectName", "Small table", "type", 1));
        store.putRow("SyncQueueNumberTypeSetting", row("uid", 32, "userId", 7, "minPeopleNumber", 5,
                "maxPeopleNumber", 10, "tablePrefix", "B", "projectName", "Big table", "type", 1));

        ValririoAccount account = new ValririoAccount("shop1", "secret", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-1");
        account.setValririoTocken(token);

        // As the account sign-in does: the tables are dropped and rebuilt, then the sync fills them.
        DatabaseHelper.dropAllTables();
        DatabaseHelper.upgradeDatabase(0);
        // Runs the sync on its own thread and waits for it to finish.
        Thread sync = new Thread(() -> SyncEntityManager.syncAllEntities(account, false, null));
        sync.start();
        QueueHost.waitFor(() -> !sync.isAlive());

        // uids 1001 to 3001, the whole range put above across both pages.
        assertEquals(2001, count("SELECT COUNT(*) FROM product WHERE uid BETWEEN 1001 AND 3001"));
        // The last product, from the second page; sellPrice "12.50" reads back as 12.5.
        assertEquals("Tea 2001|6902001|12.5|1",
                one("SELECT name, barcode, sellPrice, enable FROM product WHERE uid=?", "3001"));
        assertEquals("1001|Ann|1", one("SELECT jobNumber, name, enable FROM cashier WHERE uid=?", "501"));
        assertEquals("A|Small table|1|4", one("SELECT tablePrefix, projectName, minPeopleNumber, maxPeopleNumber"
                + " FROM queuenumbertypesetting WHERE uid=?", "31"));
        assertEquals(2, count("SELECT COUNT(*) FROM queuenumbertypesetting WHERE uid IN (31, 32)"));
        assertTrue(cloud.calls.contains("valririo-api2/pos/v1/sync/sync"));
        // The last report is 100 and none is -1, which is what a failed request reports.
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertFalse(progress.contains(-1));
    }

    @Test
    public void aGroupedClassWithExactly2000RowsDoesNotRepeatTheRequest() {
        SyncEndpoints store = SyncEndpoints.of(cloud);
        store.putRow("SyncQueueNumberTypeSetting", row("uid", 31, "userId", 7, "minPeopleNumber", 1,
                "maxPeopleNumber", 4, "tablePrefix", "A", "projectName", "Small table", "type", 1));
        // 2000 cashiers, second class of the group (only the first class of a group is paged).
        for (int i = 1; i <= 2000; i++) {
            store.putRow("SyncCashier", row("uid", 5000 + i, "userId", 7, "jobNumber", String.valueOf(i),
                    "name", "C" + i, "password", "x", "enable", 1));
        }
        ValririoAccount account = new ValririoAccount("shop1", "secret", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-1");
        account.setValririoTocken(token);

        // Neither class is synced alone, so both go in one grouped request.
        Thread sync = new Thread(() -> SyncEntityManager.syncEntityClasses(account,
                Arrays.asList(SyncQueueNumberTypeSetting.class, SyncCashier.class), false, null));
        sync.start();
        QueueHost.waitFor(() -> !sync.isAlive());

        // One grouped request only: the full page of cashiers did not trigger a second.
        assertEquals(1, Collections.frequency(cloud.calls, "valririo-api2/pos/v1/sync/sync"));
        assertEquals(2000, count("SELECT COUNT(*) FROM cashier WHERE uid BETWEEN 5001 AND 7000"));
        // The grouped request reports progress once, as 100.
        assertEquals(Collections.singletonList(100), progress);
    }

    @Test
    public void aFailedRequestStopsTheSyncAndReportsMinusOne() {
        // Counted before the sync, to show the failed sync leaves the product table as it was.
        int products = count("SELECT COUNT(*) FROM product");
        // Nothing listens there: the first request fails.
        ApiUrls.apiUrl2 = "http://127.0.0.1:1/valririo-api2/";

        ValririoAccount account = new ValririoAccount("shop1", "secret", true);
        account.setValririoTocken(new ValririoTocken());
        Thread sync = new Thread(() -> SyncEntityManager.syncAllEntities(account, false, null));
        sync.start();
        QueueHost.waitFor(() -> !sync.isAlive());

        // A failure reports -1 once and nothing else, not even 100.
        assertEquals(Collections.singletonList(-1), progress);
        assertEquals(products, count("SELECT COUNT(*) FROM product"));
    }

    /**
     * Pairs are key, value, key, value; keys must be Strings and an odd count throws on the last
     * key. Insertion order is kept.
     */
    public static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    public static int count(String sql) {
        // Expects a one-row, one-column query; with no row one returns null and parseInt throws.
        return Integer.parseInt(one(sql));
    }

    /** The first row of a query, its columns joined by "|". */
    public static String one(String sql, String... args) {
        try (Cursor cursor = DatabaseHelper.getDatabase().rawQuery(sql, args)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // A null column is appended as the text "null".
                sb.append(i == 0 ? "" : "|").append(cursor.getString(i));
            }
            return sb.toString();
        }
    }
}
