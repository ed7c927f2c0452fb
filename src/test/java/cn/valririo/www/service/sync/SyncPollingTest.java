package cn.valririo.www.service.sync;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.app.AppConfig;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.SyncRecordDao;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.ValririoAccount;
import cn.valririo.www.mo.ValririoTocken;
import cn.valririo.www.util.DateUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.vo.SdkSyncRecord;
import standin.cloud.CloudStandIn;
import standin.cloud.SyncPollEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 23: SyncHelper's polling, started as MainActivity starts it: init data, entity keys page by
 * page, the records fetched by key in batches, and the fetched keys confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncPollingTest {

    private CloudStandIn cloud;

    @After
    public void tearDown() {
        SyncHelper.getInstance().destroy();
        SyncPollEndpoints.reset();
        if (cloud != null) {
            cloud.stop();
        }
    }

    @Test
    public void pollInitKeysFetchAndConfirm() throws Exception {
        cloud = QueueHost.startCloud();
        AreaDomainConfig api2 = new AreaDomainConfig(1, "/valririo-api2/", "127.0.0.1", "", 1, cloud.port(), "http");
        ApiUrls.updateDomains(Arrays.asList(api2));
        ValririoAccount account = new ValririoAccount("demo", "secret", true);
        ValririoTocken token = new ValririoTocken();
        token.setAccessToken("token-7");
        account.setValririoTocken(token);
        RamStatic.valririoAccount = account;

        SyncPollEndpoints.reset();
        SyncPollEndpoints.pageSize = 2;
        SyncPollEndpoints.maxSizeOfQuerySyncByEntityKeys = 2;
        String k1 = SyncPollEndpoints.add(199, "{\"deviceId\":\"a\"}");
        String k2 = SyncPollEndpoints.add(199, "{\"deviceId\":\"b\"}");
        String k3 = SyncPollEndpoints.add(199, "{\"deviceId\":\"c\"}");
        // a key fetched before (state 1) waits for its confirmation
        SdkSyncRecord fetched = new SdkSyncRecord();
        fetched.setKey("fetched_before");
        fetched.setState(1);
        fetched.setDatetime("2026-01-01 00:00:00");
        fetched.setCreateDate(DateUtil.getNowDateTime());
        SyncRecordDao.getInstance().insert(fetched);

        AppConfig.syncEnabled = true;
        AppSettings.setPostBackKey("");
        SyncHelper.getInstance().startSyncIfNeeded();

        QueueHost.waitFor(() -> SyncPollEndpoints.queried.size() >= 2
                && !SyncRecordDao.getInstance().query("key=? AND state=?", new String[]{"fetched_before", "2"}).isEmpty());

        assertTrue(SyncHelper.getInstance().isPolling());
        assertEquals("3", AppSettings.getPostBackKey());
        assertEquals(2, AppSettings.getMaxSizeOfQuerySyncByEntityKeys());
        // two pages of keys, each page fetched by its keys
        List<String> calls = cloud.calls;
        assertEquals(1, calls.stream().filter(c -> c.endsWith("getSyncPollInitData")).count());
        assertEquals(2, calls.stream().filter(c -> c.endsWith("querySyncEntityKeys")).count());
        assertEquals(Arrays.asList(Arrays.asList(k1, k2), Arrays.asList(k3)), SyncPollEndpoints.queried);
        for (String key : new String[]{k1, k2, k3}) {
            assertEquals(1, SyncRecordDao.getInstance().query("key=?", new String[]{key}).size());
        }
        Set<String> confirmed = SyncPollEndpoints.confirmed.get(DeviceUtil.getDeviceUid());
        assertNotNull(confirmed);
        assertTrue(confirmed.contains("fetched_before"));
    }
}
