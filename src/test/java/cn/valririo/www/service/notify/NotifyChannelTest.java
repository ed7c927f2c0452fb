package cn.valririo.www.service.notify;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipInputStream;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.mo.kdsV2Valririo.ClientIpMo;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import standin.cloud.BackgroundEndpoints;
import standin.cloud.CloudStandIn;
import standin.notify.NotifyStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * NotifyDomains' TCP channel (SyncClient) against the notify stand-in: login, init sync, a
 * new notify fetched by sync and its data downloaded and handed to SyncHelper; the cloud's commands
 * for the device's logs and data; then the heartbeat and the reconnect after two silent minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyChannelTest {

    private CloudStandIn cloud;
    private NotifyStandIn notify;

    @Before
    public void setUp() throws Exception {
        // the start's stand-ins and the sign-in's state: the dispatch reply names the notify server
        cloud = SignedInQueue.signIn(1);
        notify = cloud.notify;

        NotifyDomains.getInstance().start();
        // Waiting for the init-sync answer means every test begins after one complete login on one
        // connection.
        QueueHost.waitFor(() -> answered(NotifyStandIn.INIT_SYNC) == 1);
    }

    @After
    public void tearDown() {
        NotifyDomains.getInstance().stop();
        cloud.stop();
        SignedInQueue.leave();
    }

    @Test
    public void loginInitSyncAndANewNotifyReachSyncHelper() throws Exception {
        assertEquals(1, notify.count(NotifyStandIn.MANUAL_AUTH));
        JsonObject init = request(NotifyStandIn.INIT_SYNC);
        // 1001 is the user of this sign-in, and the pushes below address that user.
        assertEquals(1001, init.get("UserId").getAsInt());
        // The first login in this run counts as a new install, and the reconnect test checks that
        // the second login does not.
        assertTrue(init.get("NewInstall").getAsBoolean());

        List<RefreshEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onRefresh(RefreshEvent event) {
                // Only type 61 counts, because other refresh events on the shared bus must not end
                // the wait.
                if (event.getType() == 61) {
                    // Otto delivers on the posting thread, which is not the test thread, so the
                    // list is locked.
                    synchronized (events) {
                        events.add(event);
                    }
                }
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            // The data is stored on the cloud and the push carries only its id, so the client has
            // to fetch it through Notify/QueryNotifyData.
            long id = BackgroundEndpoints.addNotifyData(1001, 199,
                    "{\"deviceType\":\"tv\",\"userId\":1001,\"deviceId\":\"tv-1\",\"deviceIp\":\"127.0.0.1\"}");
            notify.push(1001, 199, String.valueOf(id), true);

            QueueHost.waitFor(() -> {
                synchronized (events) {
                    return !events.isEmpty();
                }
            });
        } finally {
            // Unregistered even on timeout, so the listener does not outlive the test on the
            // shared bus.
            BusProvider.getInstance().unregister(listener);
        }
        assertEquals(199, request(NotifyStandIn.SYNC).get("SyncMessageType").getAsInt());
        assertTrue(cloud.calls.stream().anyMatch(c -> c.endsWith("Notify/QueryNotifyData")));
        ClientIpMo clientIp = events.get(0).getClientIpMo();
        assertNotNull(clientIp);
        assertEquals("tv-1", clientIp.getDeviceId());
    }

    /**
     * A plain message of type 4000 uploads the preferences and database archives (the database one
     * stays in the upload folder); the popup '取数据' with db-<table> uploads that table's export,
     * and the export is removed.
     */
    @Test
    public void cloudCommandsUploadArchivesAndATableExport() throws Exception {
        SyncQueueNumberRecord record = SignedInQueue.seed(cloud, "B", 1, 3, "3-4人桌");
        synchronized (BackgroundEndpoints.class) {
            // files is shared by all tests. Clearing it keeps older uploads out of sent().
            BackgroundEndpoints.files.clear();
        }
        // the database is opened once a process, in the folder of its first test; on a device that
        // is the app's own folder, where the uploader looks for it
        File database = ManagerApp.getInstance().getDatabasePath("ValririoNew.db");
        File open = new File(DatabaseHelper.getDatabase().getPath());
        // The link is made only when the paths differ, because a link at the open file's own path
        // would fail.
        if (!database.equals(open)) {
            database.getParentFile().mkdirs();
            Files.createSymbolicLink(database.toPath(), open.toPath());
        }
        File uploads = new File(ConfigPaths.uploadDir);
        notify.push(1001, 4000, "", false);
        // The folder must hold exactly one file: the xml archive is removed after upload and the
        // db archive stays.
        QueueHost.waitFor(() -> sent("-xml.zip") != null && sent("-db.zip") != null && uploads.list().length == 1);
        assertTrue(uploads.list()[0].endsWith("-db.zip"));
        // The uploaded bytes equal the kept file.
        assertArrayEquals(Files.readAllBytes(uploads.listFiles()[0].toPath()), sent("-db.zip").bytes);
        assertEquals("shop1", sent("-db.zip").fields.get("account"));
        assertEquals("android-phone-queue-new", sent("-xml.zip").fields.get("clientType"));
        assertEquals("android-phone-queue-new", sent("-db.zip").fields.get("clientType"));

        notify.popup(1001, "取数据", "db-queuenumberrecord", "");
        QueueHost.waitFor(() -> sent("-queuenumberrecord.txt-log.zip") != null);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(sent("-queuenumberrecord.txt-log.zip").bytes))) {
            assertEquals("queuenumberrecord.txt", zip.getNextEntry().getName());
            String rows = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(rows, rows.contains(String.valueOf(record.getUid())));
        }
        assertFalse("the export is removed", new File(ConfigPaths.exportDir, "queuenumberrecord.txt").exists());
    }

    private static BackgroundEndpoints.SentFile sent(String suffix) {
        synchronized (BackgroundEndpoints.class) {
            // Returns the first match only, which is enough because the clear above leaves one
            // upload per suffix.
            return BackgroundEndpoints.files.stream().filter(f -> f.fileName.endsWith(suffix)).findFirst().orElse(null);
        }
    }

    @Test
    public void heartbeatThenReconnectAfterTwoSilentMinutes() throws Exception {
        SyncClient client = QueueHost.syncClient();
        Method tick = SyncClient.class.getDeclaredMethod("onHeartbeatTick");
        tick.setAccessible(true);

        // a tick sends the heartbeat: a bare 16-byte header, sequence 0, and the server answers
        tick.invoke(client);
        QueueHost.waitFor(() -> answered(NotifyStandIn.HEART_BEAT) == 1);
        int[] header = notify.lastHeader;
        assertEquals(16, header[0]);
        assertEquals(0x100001, header[1]);
        assertEquals(NotifyStandIn.HEART_BEAT, header[2]);
        assertEquals(0, header[3]);
        assertEquals(1, notify.connectionCount());

        // two minutes without an answer: the tick drops the link and logs in again
        Field lastReceive = SyncClient.class.getDeclaredField("lastReceiveTime");
        lastReceive.setAccessible(true);
        // Three minutes back is past the two-minute limit. The tick itself decides to drop the
        // link and reconnect.
        lastReceive.setLong(client, System.currentTimeMillis() - 3 * 60 * 1000);
        tick.invoke(client);
        // The check is >= 2 because more than one reconnect may happen before the wait ends.
        QueueHost.waitFor(() -> answered(NotifyStandIn.INIT_SYNC) >= 2);
        assertTrue(notify.connectionCount() >= 2);
        assertTrue(notify.count(NotifyStandIn.MANUAL_AUTH) >= 2);
        assertTrue("the second login is no new install", !request(NotifyStandIn.INIT_SYNC).get("NewInstall").getAsBoolean());
    }

    private int answered(int command) {
        synchronized (notify) {
            int n = 0;
            for (int c : notify.answered) {
                if (c == command) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The last request of that command. */
    private JsonObject request(int command) {
        synchronized (notify) {
            JsonObject last = null;
            for (Map.Entry<Integer, JsonObject> e : notify.requests) {
                // getKey() is unboxed for ==, so commands compare by value, not by Integer
                // identity.
                if (e.getKey() == command) {
                    last = e.getValue();
                }
            }
            return last;
        }
    }
}
