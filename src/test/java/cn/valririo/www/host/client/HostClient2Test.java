package cn.valririo.www.host.client;

import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.n.b.message.NotifyMessage2;
import cn.valririo.www.n.b.sync.SyncRecord;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.PendingOrderNotifyEvent;
import cn.valririo.www.util.DeviceUtil;
import standin.cloud.BackgroundEndpoints;
import standin.cloud.CloudStandIn;
import standin.host.HostStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * HostClient2 (device mode 6) registers as an extension, logs in to the host it is given,
 * loads the scene, and the host's records are dispatched by action type through
 * ActionHandlerRegistry (a type without a handler is passed over).
 */
@RunWith(RobolectricTestRunner.class)
public class HostClient2Test {

    private CloudStandIn cloud;
    private HostStandIn host;

    @After
    public void tearDown() {
        HostClient2.getInstance().stop();
        host.stop();
        cloud.stop();
        // The host entry is static, so it is cleared to keep it out of later tests.
        BackgroundEndpoints.host = null;
    }

    @Test
    public void extensionLogsInToItsHostAndDispatchesHostRecords() throws Exception {
        cloud = QueueHost.startCloud();
        ApiUrls.updateDomains(Arrays.asList(new AreaDomainConfig(1, "storeapi", "127.0.0.1", "", 1, cloud.port(), "http")));
        host = new HostStandIn().start();
        // Registers the host for user 7, the same id given to the account below.
        BackgroundEndpoints.setHost("host-1", 7, "127.0.0.1", host.port(), host.publicKeyValue());
        ValririoAccount account = new ValririoAccount("demo", "secret", true);
        account.setUserId(7);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-7");
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;
        // Lets the client connect without a network check, which the test environment would fail.
        AppConfig.ignoreNetworkCheck = true;

        List<SyncRecord> dispatched = new ArrayList<>();
        Object listener = new Object() {
            @Subscribe
            public void onNotify(PendingOrderNotifyEvent event) {
                NotifyMessage2 notify = QueueHost.field(event, "notifyInformation");
                SyncRecord record = notify == null ? null : QueueHost.field(notify, "record");
                if (record != null) {
                    // The bus event may arrive on the client's thread, so the list is guarded by
                    // its own lock.
                    synchronized (dispatched) {
                        dispatched.add(record);
                    }
                }
            }
        };
        BusProvider.getInstance().register(listener);
        try {
            HostClient2.getInstance().start();
            // Wait until the host has answered command 120 before checking the login.
            QueueHost.waitFor(() -> answered(120));
            assertEquals(Arrays.asList("demo"), host.logins);
            assertTrue(BackgroundEndpoints.extensions.contains(DeviceUtil.getDeviceUid()));

            // 9999 has no handler; it is added first, so if it were dispatched it would show up
            // before 7001.
            host.addRecord(9999, "{}", "till-2");
            host.addRecord(7001, "{\"note\":\"seat\"}", "till-2");
            QueueHost.waitFor(() -> {
                synchronized (dispatched) {
                    return !dispatched.isEmpty();
                }
            });
        } finally {
            BusProvider.getInstance().unregister(listener);
        }
        // Only 7001 arrived: the record without a handler was passed over, not dispatched.
        assertEquals(1, dispatched.size());
        assertEquals(7001, dispatched.get(0).getActionType());
        assertTrue(HostClient2.getInstance().isConnected());
    }

    private boolean answered(int command) {
        synchronized (host) {
            return host.answered.contains(command);
        }
    }
}
