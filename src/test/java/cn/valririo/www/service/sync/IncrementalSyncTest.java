/*
 * Tests incremental sync against a local cloud server started per test. setUp points the second
 * API base URL at that server, installs a signed-in account with an access token, shortens the
 * poll and confirm intervals, and subscribes a listener that collects posted RefreshEvents. Each
 * test starts the SyncHelper singleton and waits until it is polling with post-back key "0". It
 * then feeds changes through SyncEndpoints and waits on database rows, confirmed keys and recorded
 * server calls. SyncHelper, ApiUrls and RamStatic are static, shared state, so tearDown destroys
 * the helper before stopping the server.
 */
package cn.valririo.www.service.sync;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import standin.cloud.CloudStandIn;
import standin.cloud.SyncEndpoints;

import static cn.valririo.www.http.EntitySyncTest.count;
import static cn.valririo.www.http.EntitySyncTest.one;
import static cn.valririo.www.http.EntitySyncTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Incremental sync: SyncHelper polls the cloud (getSyncPollInitData, querySyncEntityKeys,
 * querySyncByEntityKeys), applies each change (a type 140 sync definition) to its table through
 * SyncService, and confirms the applied keys (addSyncConfirmed).
 */
@RunWith(RobolectricTestRunner.class)
public class IncrementalSyncTest {

    /**
     * Created fresh in setUp and stopped in tearDown; its calls list is read while holding the
     * cloud's own lock.
     */
    private CloudStandIn cloud;
    /** The refresh events the sync posts (what the screens and the TV listen to). */
    private final List<RefreshEvent> events = new ArrayList<>();
    /**
     * Adding and scanning both lock events, so a post that arrives while posted() walks the list
     * waits until the scan ends.
     */
    private final Object listener = new Object() {
        @Subscribe
        public void onRefresh(RefreshEvent event) {
            synchronized (events) {
                events.add(event);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        cloud = QueueHost.startCloud();
        // Set before any sync starts so every sync request goes to this test's server.
        ApiUrls.apiUrl2 = cloud.baseUrl() + "valririo-api2/";
        ValririoAccount account = new ValririoAccount("shop1", "secret", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-1");
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;
        // The account name is also cached as a request parameter, next to the account held in
        // RamStatic.
        ApiUrls.paramCache.put("account", account.getAccount());
        // 200 ms intervals keep the waitFor loops short.
        SyncHelper.syncPollIntervalMs = 200;
        SyncHelper.syncConfirmIntervalMs = 200;
        // No helper left polling at the old interval by an earlier start.
        SyncHelper.getInstance().destroy();
        BusProvider.getInstance().register(listener);
    }

    @After
    public void tearDown() {
        BusProvider.getInstance().unregister(listener);
        SyncHelper.getInstance().destroy();
        cloud.stop();
    }

    @Test
    public void pollingAppliesInsertsUpdatesAndDeletesAndConfirmsThem() {
        SyncEndpoints store = SyncEndpoints.of(cloud);

        SyncHelper.getInstance().startSyncIfNeeded();
        // Changes are fed only after the initial state is reached: post-back key "0" and polling
        // active.
        QueueHost.waitFor(() -> "0".equals(AppSettings.getPostBackKey()) && SyncHelper.getInstance().isPolling());

        String insertA = store.insert("SyncProduct", row("uid", 9001L, "name", "Green tea", "sellPrice", "8", "enable", 1));
        String insertB = store.insert("SyncProduct", row("uid", 9002L, "name", "Black tea", "sellPrice", "9", "enable", 1));
        String insertNumber = store.insert("SyncQueueNumberRecord", row("uid", 7001L, "queueNumber", 12,
                "queueNumberPrefix", "A", "numberStatus", 0, "projectName", "Small table"));
        // Waits for the last two inserts; the first product is checked once they are in.
        QueueHost.waitFor(() -> one("SELECT name FROM product WHERE uid=?", "9002") != null
                && one("SELECT numberStatus FROM queuenumberrecord WHERE uid=?", "7001") != null);
        assertEquals("Green tea|8|1", one("SELECT name, sellPrice, enable FROM product WHERE uid=?", "9001"));

        String updateA = store.update("SyncProduct", 9001, row("name", "Jasmine tea", "sellPrice", "8.5"));
        String deleteB = store.delete("SyncProduct", 9002);
        // The number is called elsewhere: the TV hears of it (RefreshEvent 35 with its uid).
        String callNumber = store.update("SyncQueueNumberRecord", 7001, row("numberStatus", 3));
        QueueHost.waitFor(() -> one("SELECT name FROM product WHERE uid=?", "9002") == null
                && "3".equals(one("SELECT numberStatus FROM queuenumberrecord WHERE uid=?", "7001")));
        assertEquals("Jasmine tea|8.5|1", one("SELECT name, sellPrice, enable FROM product WHERE uid=?", "9001"));
        // Six changes were fed (three inserts, one product update, one delete, one number update),
        // so the post-back key has moved from 0 to 6.
        assertEquals("6", AppSettings.getPostBackKey());
        // Type 35 must carry exactly the called number's uid, 7001.
        QueueHost.waitFor(() -> posted(35, 7001L));

        // One confirmed key per applied change; the six returned keys must be the same set.
        QueueHost.waitFor(() -> store.confirmed.size() == 6);
        assertTrue(store.confirmed.containsAll(Arrays.asList(insertA, insertB, insertNumber, updateA, deleteB, callNumber)));
        // Done once every syncRecords row has reached state 2.
        QueueHost.waitFor(() -> "0".equals(one("SELECT COUNT(*) FROM syncRecords WHERE state<>2")));
        // A change already applied is not applied again when its key comes back.
        assertEquals(1, count("SELECT COUNT(*) FROM product WHERE uid=9001"));
        assertNull(one("SELECT name FROM product WHERE uid=?", "9002"));
    }

    /** A system notification (type 200) names an entity of 2000 rows: it is synced page by page, and the paging ends. */
    @Test
    public void notificationSyncsAnEntityOfTwoThousandRowsAndEnds() {
        SyncEndpoints store = SyncEndpoints.of(cloud);
        // Rows 20001 to 22000 are stored directly rather than as changes, so only the notification
        // can bring them to the device.
        for (long uid = 20001; uid <= 22000; uid++) {
            store.putRow("SyncProduct", row("uid", uid, "name", "Tea " + uid, "sellPrice", "5", "enable", 1));
        }

        SyncHelper.getInstance().startSyncIfNeeded();
        QueueHost.waitFor(() -> "0".equals(AppSettings.getPostBackKey()) && SyncHelper.getInstance().isPolling());
        String notice = store.insert("SyncSystemNotification", row("uid", 501L, "typeNumber", 200, "content", "SyncProduct"));

        QueueHost.waitFor(() -> store.confirmed.contains(notice)
                && "0".equals(one("SELECT COUNT(*) FROM syncRecords WHERE state<>2")));
        // All 2000 rows arrive with no duplicates or gaps.
        assertEquals(2000, count("SELECT COUNT(*) FROM product WHERE uid BETWEEN 20001 AND 22000"));
        // two pages: rows 0-1999, then an empty page from 2000
        synchronized (cloud) {
            // Only calls whose path ends with the paging endpoint are counted. A third call would
            // mean the empty page did not stop the paging.
            assertEquals(2, cloud.calls.stream().filter(call -> call.endsWith("pos/v1/sync/sync")).count());
        }
    }

    /**
     * Matches an event whose type equals the given type and whose uids list is exactly one
     * element, that uid. A list holding the uid among others does not match.
     */
    private boolean posted(int type, long uid) {
        synchronized (events) {
            for (RefreshEvent event : events) {
                if (event.getType() == type && Collections.singletonList(uid).equals(event.getUids())) {
                    return true;
                }
            }
        }
        return false;
    }
}
