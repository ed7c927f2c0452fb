package cn.valririo.www.service;

import android.content.Intent;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.DatabaseHelper;
import cn.valririo.www.db.LogsTable;
import cn.valririo.www.hangorder.HangOrderLogger;
import cn.valririo.www.mo.HangJob;
import cn.valririo.www.mo.HangOrderDel;
import cn.valririo.www.mo.HangReceipt;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.HangEvent;
import cn.valririo.www.service.hang.ContextServiceTask;
import cn.valririo.www.service.hang.ContextServiceTaskThree;
import cn.valririo.www.service.hang.DataUploader;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.service.hang.HangSocketClient;
import cn.valririo.www.service.hang.HangSocketServer;
import cn.valririo.www.service.hang.Lifecycle;
import cn.valririo.www.service.hang.PrinterService;
import cn.valririo.www.service.hang.TvMarkFun;
import cn.valririo.www.service.notify.NotifyDomains;
import cn.valririo.www.util.ByteUtil;
import cn.valririo.www.vo.SdkLog;
import standin.cloud.BackgroundEndpoints;
import standin.cloud.CloudStandIn;
import standin.notify.NotifyStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The cashier sign-in starts SystemService (ManagerApp.restartAllServices), and its parts
 * start by their own conditions: the device mode picks the hang socket server or client, a TV address
 * adds TvMarkFun; the notify channel logs in, the uploader sends the operate logs and run logs,
 * and the error reporter writes its logs.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemServiceTest {

    private CloudStandIn cloud;
    private NotifyStandIn notify;
    private ServiceController<SystemService> controller;
    private final List<Object> closeables = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            // onDestroy stops every part on an executor and then clears the instance
            controller.destroy();
            QueueHost.waitFor(() -> SystemService.getInstance() == null);
        }
        for (Object c : closeables) {
            ((AutoCloseable) c).close();
        }
        if (cloud != null) {
            cloud.stop();
        }
        SignedInQueue.leave();
    }

    private void signedIn() throws Exception {
        // the start's stand-ins and the sign-in's state: the dispatch reply names the notify server
        cloud = SignedInQueue.signIn(1);
        notify = cloud.notify;
    }

    private SystemService startedService() {
        ManagerApp.getInstance().restartAllServices();
        Intent intent = Shadows.shadowOf(ManagerApp.getInstance()).getNextStartedService();
        assertNotNull("restartAllServices starts a service", intent);
        assertEquals(SystemService.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildService(SystemService.class, intent).create().startCommand(0, 1);
        SystemService service = controller.get();
        assertSame(service, SystemService.getInstance());
        return service;
    }

    private static List<Class<?>> kinds(SystemService service) {
        List<Class<?>> kinds = new ArrayList<>();
        for (Lifecycle part : service.getServices()) {
            kinds.add(part.getClass());
        }
        return kinds;
    }

    private static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return s.getLocalPort();
        }
    }

    /** A host (device mode 0) runs the hang server on its port; a client device reaches it on loopback. */
    @Test
    public void hostStartsItsPartsAndAnswersAClientOnTheHangPort() throws Exception {
        signedIn();
        AppSettings.deviceMode = 0;
        int port = freePort();
        cn.valririo.www.hangorder.AppSettings.setHostPortInfo(String.valueOf(port));
        // what the uploader finds on its first round: an operate log and a run log left from before
        DatabaseHelper.getDatabase().delete("operateLogs", null, null);
        HangOrderLogger.logOperation4001("printer on port " + port + " out of paper");
        String left = "hang port " + port + " was busy";
        LogsTable.INSTANCE.insert(new SdkLog(left, 1));

        SystemService service = startedService();
        List<Class<?>> kinds = kinds(service);
        assertTrue(kinds.contains(ContextServiceTaskThree.class));
        assertTrue(kinds.contains(ContextServiceTask.class));
        assertTrue(kinds.contains(HangSocketServer.class));
        assertFalse(kinds.contains(HangSocketClient.class));
        assertTrue(kinds.contains(NotifyDomains.class));
        assertTrue(kinds.contains(DataUploader.class));
        assertTrue(kinds.contains(PrinterService.class));
        assertTrue(kinds.contains(ErrorReporter.class));
        assertFalse("no TV address, no TV part", kinds.contains(TvMarkFun.class));
        QueueHost.waitFor(() -> notify.count(NotifyStandIn.MANUAL_AUTH) == 1);
        // the uploader's first round hands both to the cloud (the operate logs to api2, the logs to /zdwlapi)
        QueueHost.waitFor(() -> {
            synchronized (BackgroundEndpoints.class) {
                return BackgroundEndpoints.logs.contains(left) && BackgroundEndpoints.operateLogs.stream()
                        .anyMatch(row -> row.get("operateContent").getAsString().endsWith("printer on port " + port + " out of paper"));
            }
        });
        // the error reporter's writer runs: a report lands in the logs table for the uploader
        String report = "hang port " + port;
        ErrorReporter.getInstance().reportError(report);
        QueueHost.waitFor(() -> !LogsTable.INSTANCE.query("logData=? AND level=?", new String[]{report, "2"}).isEmpty());

        // the client end, as a device in mode 1 starts it, pointed at this host by its settings
        cn.valririo.www.hangorder.AppSettings.setServerIpInfo("127.0.0.1");
        cn.valririo.www.hangorder.AppSettings.setServerPortInfo(String.valueOf(port));
        List<HangEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onHang(HangEvent event) {
                synchronized (events) {
                    events.add(event);
                }
            }
        };
        BusProvider.getInstance().register(listener);
        HangSocketClient client = new HangSocketClient(service);
        client.start();
        closeables.add((AutoCloseable) client::stop);
        HangJob detect = new HangJob();
        detect.setType(HangJob.S_DETECT);
        detect.setAccount("shop1");
        HangSocketClient.offerJob(detect);

        QueueHost.waitFor(() -> {
            synchronized (events) {
                return events.size() >= 2;
            }
        });
        BusProvider.getInstance().unregister(listener);
        for (HangEvent event : events) {
            assertEquals(HangJob.S_DETECT, event.getType());
            assertEquals("host and client both report success", 112233, event.getResult());
        }
    }

    /** A client deletes a hang order that the host's hang server holds: the host deletes it and answers success. */
    @Test
    public void hostDeletesAHangOrderItHoldsForAClient() throws Exception {
        signedIn();
        AppSettings.deviceMode = 0;
        int port = freePort();
        cn.valririo.www.hangorder.AppSettings.setHostPortInfo(String.valueOf(port));
        HangSocketServer server = new HangSocketServer(ManagerApp.getInstance());
        server.start();
        closeables.add((AutoCloseable) server::stop);
        HangReceipt held = new HangReceipt();
        held.setUid(8101L);
        held.setSameId(8100L);
        held.setMarkNO("12");
        RamStatic.hangReceipts.add(held);

        cn.valririo.www.hangorder.AppSettings.setServerIpInfo("127.0.0.1");
        cn.valririo.www.hangorder.AppSettings.setServerPortInfo(String.valueOf(port));
        List<HangEvent> events = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onHang(HangEvent event) {
                synchronized (events) {
                    events.add(event);
                }
            }
        };
        BusProvider.getInstance().register(listener);
        HangSocketClient client = new HangSocketClient(ManagerApp.getInstance());
        client.start();
        closeables.add((AutoCloseable) client::stop);
        HangOrderDel del = new HangOrderDel();
        del.setAccount("shop1");
        del.setIsNotKitchenPrint(true);
        del.setDeleteReceiptUids(new ArrayList<>(Collections.singletonList(8100L)));
        HangSocketClient.offerJob(del);

        QueueHost.waitFor(() -> {
            synchronized (events) {
                return events.size() >= 2;
            }
        });
        BusProvider.getInstance().unregister(listener);
        for (HangEvent event : events) {
            assertEquals(HangJob.S_DEL_ORDER, event.getType());
            assertEquals(event.getMsg(), 112233, event.getResult());
        }
        assertFalse(RamStatic.hangReceipts.contains(held));
    }

    /** A client device (mode 1) runs the hang client, not the server; a TV address adds the TV board. */
    @Test
    public void clientWithTvStartsClientAndPushesTheBoard() throws Exception {
        signedIn();
        AppSettings.deviceMode = 1;
        cn.valririo.www.hangorder.AppSettings.setServerIpInfo("");
        try (ServerSocket tv = new ServerSocket(9300, 5, InetAddress.getLoopbackAddress())) {
            cn.valririo.www.hangorder.AppSettings.setBrightTvIpInfo("127.0.0.1");
            tv.setSoTimeout(20000);

            SystemService service = startedService();
            List<Class<?>> kinds = kinds(service);
            assertTrue(kinds.contains(HangSocketClient.class));
            assertFalse(kinds.contains(HangSocketServer.class));
            assertFalse(kinds.contains(ContextServiceTask.class));
            assertTrue(kinds.contains(TvMarkFun.class));

            // TvMarkFun's first poll pushes the board: a 4-byte length, then the JSON
            try (Socket pushed = tv.accept()) {
                DataInputStream in = new DataInputStream(pushed.getInputStream());
                byte[] length = new byte[4];
                in.readFully(length);
                byte[] json = new byte[ByteUtil.toInt(length)];
                in.readFully(json);
                String board = new String(json, StandardCharsets.UTF_8);
                assertTrue(board, board.contains("\"operateType\":2324"));
            }
        } finally {
            cn.valririo.www.hangorder.AppSettings.setBrightTvIpInfo("");
        }
    }
}
