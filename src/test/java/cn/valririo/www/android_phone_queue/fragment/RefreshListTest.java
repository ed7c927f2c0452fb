package cn.valririo.www.android_phone_queue.fragment;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.db.QueueNumberRecordTable;
import cn.valririo.www.http.SessionHelper;
import cn.valririo.www.service.TakeOutPollingService;
import standin.cloud.AccountEndpoints;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pulling the waiting list polls the takeout orders and reads today's records from the
 * cloud page by page into queuenumberrecord (numbers taken on another device appear).
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshListTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void pullReadsNumbersTakenElsewhere() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        // With polling on, a refresh also queries takeout orders.
        AppSettings.takeOutPollEnabled = true;
        SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        // a number another device took: only the cloud has it
        Map<String, Object> elsewhere = new java.util.LinkedHashMap<>(QueueEndpoints.of(cloud).records.get(0));
        elsewhere.put("uid", 42L);
        elsewhere.put("queueNumber", 2L);
        synchronized (QueueEndpoints.of(cloud)) {
            QueueEndpoints.of(cloud).records.add(elsewhere);
        }
        MainActivity main = SignedInQueue.startMain();
        // Android creates the polling service that MainActivity started
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TakeOutPollingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service, so the test creates it from the recorded
        // intent.
        Robolectric.buildService(TakeOutPollingService.class, started).create();
        SignedInQueue.idleFor(100);
        // Before the refresh, only the locally seeded A01 is known.
        assertEquals(1, QueueNumberRecordTable.getInstance().findPendingRecords().size());

        SignedInQueue.visiblePage(main, CallNumberFragment.class).onRefresh();
        QueueHost.waitFor(() -> QueueNumberRecordTable.getInstance().findPendingRecords().size() == 2);
        // The cloud-only record comes back second, after A01.
        assertEquals(42L, QueueNumberRecordTable.getInstance().findPendingRecords().get(1).getUid());
        assertTrue(cloud.calls.stream().anyMatch(path -> path.endsWith("queryUnCompleteOrdersIncludeCancelOrder")));
        QueueHost.waitFor(() -> ShadowToast.shownToastCount() > 0 && main.getString(R.string.refresh_success).equals(textOf(ShadowToast.getLatestToast())));
    }

    @Test
    public void anExpiredSignTokenSignsInAgainAndTheQueryIsSentAgain() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        AccountEndpoints.of(cloud).addAccount("shop1", "secret1");
        QueueEndpoints records = QueueEndpoints.of(cloud);
        // A one-element array lets the lambda change the flag. Only the first page request fails
        // with 1027; every later one is served normally.
        boolean[] expired = {true};
        cloud.route("pos/v1/queueNumber/queryQueueNumberRecordPage", request -> {
            if (expired[0]) {
                expired[0] = false;
                throw new CloudStandIn.ApiError(1027, "sign token expired");
            }
            return records.recordPage(request);
        });
        MainActivity main = SignedInQueue.startMain();
        Robolectric.buildService(TakeOutPollingService.class, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        SignedInQueue.idleFor(100);

        // threads of earlier tests wait in SessionHelper, holding its lock up to 15 s each, for
        // sign-in answers that went with those tests' looper
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (Arrays.stream(thread.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(SessionHelper.class.getName()))) {
                // An interrupt frees SessionHelper's lock instead of waiting up to 15 s per
                // thread.
                thread.interrupt();
            }
        }
        int toasts = ShadowToast.shownToastCount();
        SignedInQueue.visiblePage(main, CallNumberFragment.class).onRefresh();
        // Exactly two queries: the refused one and the one resent after signing in.
        QueueHost.waitFor(() -> cloud.calls.stream().filter(path -> path.endsWith("queryQueueNumberRecordPage")).count() == 2);
        assertTrue(cloud.calls.stream().anyMatch(path -> path.endsWith("auth/user/signin")));
        // the resent query's answer is the only one shown: no error before it
        QueueHost.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // Exactly one new toast appears, so no error toast came before the success.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(main.getString(R.string.refresh_success), textOf(ShadowToast.getLatestToast()));
    }

    private static String textOf(android.widget.Toast toast) {
        // A toast without a custom view, or without R.id.msg, gives null, which fails the text
        // comparison.
        android.widget.TextView msg = toast.getView() == null ? null : toast.getView().findViewById(R.id.msg);
        return msg == null ? null : msg.getText().toString();
    }
}
