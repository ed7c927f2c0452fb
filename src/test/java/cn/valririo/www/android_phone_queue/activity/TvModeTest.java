package cn.valririo.www.android_phone_queue.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.TvModeGuideDialog;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.service.sync.SyncHelper;
import cn.valririo.www.util.DecimalUtil;

import static cn.valririo.www.http.EntitySyncTest.row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The drawer opens the TV display: the guide on first entry, one row per project under a
 * header; a number another device of the store takes and calls, and a voice it replays, reach the
 * TV only through its sync poll: the row shows the number, the call and the voice are
 * spoken; a triple tap on the top bar leaves TV mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TvModeTest {

    @After
    public void leave() {
        // The sync poll is a singleton and would keep running into the next test.
        SyncHelper.getInstance().destroy();
        SignedInQueue.leave();
    }

    @Test
    public void tvShowsAndSpeaksWhatAnotherDeviceTakesAndCallsAndTripleTapExits() throws Exception {
        SignedInQueue.signIn(1);
        List<Object> played = new CopyOnWriteArrayList<>();
        // Every source played is recorded, and each clip lasts 10 ms with no preparation delay, so
        // the count grows quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        // the program polls every 5 to 15 s; here every 200 ms
        SyncHelper.syncPollIntervalMs = 200;
        MainActivity main = SignedInQueue.startMain();
        // Waits for the first sync to finish before the TV opens.
        QueueHost.waitFor(() -> AppSettings.getPostBackKey() != null);

        ListView drawer = main.findViewById(R.id.right_drawer_list);
        String[] names = main.getResources().getStringArray(R.array.drawer_name_common);
        // The TV item is found by its text, not by a fixed position.
        int position = java.util.Arrays.asList(names).indexOf(main.getString(R.string.drawer_item_tv));
        drawer.performItemClick(null, position, position);
        TvMainActivity tv = QueueHost.next(main, TvMainActivity.class);
        SignedInQueue.idle();
        // The guide dialog is tagged with the TV screen's local class name.
        assertNotNull(tv.getSupportFragmentManager().findFragmentByTag(tv.getLocalClassName()));
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag(tv.getLocalClassName()) instanceof TvModeGuideDialog);
        assertTrue(AppSettings.isTvMode());

        // The project rows are built on window focus.
        tv.onWindowFocusChanged(true);
        LinearLayout rows = tv.findViewById(R.id.llInclude);
        // the header and one row per project (the three food table types)
        assertEquals(1 + QueueSettingCache.numberTypeSettingsBackup.size(), rows.getChildCount());
        String project = QueueSettingCache.numberTypeSettingsBackup.get(0).getProjectName();
        assertEquals(project, text(rows, R.id.tvProjectName));

        // the counter takes two numbers (the cloud numbers them A1, A2) and calls the first
        SyncQueueNumberRecord a1 = SignedInQueue.record("A", 2, project);
        counter("pos/v1/queueNumber/addQueueNumberRecord", row("queueNumberRecord", a1));
        counter("pos/v1/queueNumber/addQueueNumberRecord", row("queueNumberRecord", SignedInQueue.record("A", 1, project)));
        // The current number shows the latest taken, A2, with both numbers still waiting.
        QueueHost.waitFor(() -> "A2".equals(text(rows, R.id.tvCurQueueNumber)));
        assertEquals("2", text(rows, R.id.tvWaitingCount));
        // Status 3 is the call. It reaches the TV only through the poll.
        counter("pos/v1/queueNumber/updateNumberStatus", row("queueNumberRecordUid", a1.getUid(), "status", 3));
        QueueHost.waitFor(() -> "A1".equals(text(rows, R.id.tvCurNumber)));
        // Leaves time for the call's clips to play out.
        SignedInQueue.idleFor(300);
        // A, 0, 1, eating, twice (the call settings' default)
        assertEquals(8, played.size());

        // the counter replays a voice (the history screen's system broadcast)
        counter("pos/v1/systemnotification/addSystemBroadcast", row("systemBroadcast", row("uid", DecimalUtil.generateUid(),
                "typeNumber", 2, "content", QueueSettingCache.voiceEntities.get(1).getContent())));
        // The replayed voice adds one more clip, bringing the total to 9.
        QueueHost.waitFor(() -> played.size() == 9);

        // Three taps on the top bar leave TV mode.
        for (int i = 0; i < 3; i++) {
            tv.findViewById(R.id.llBar).performClick();
        }
        assertTrue(tv.isFinishing());
        assertFalse(AppSettings.isTvMode());

        // a second entry shows no guide
        AppSettings.setIsTvMode(true);
        ActivityController<TvMainActivity> again = Robolectric.buildActivity(TvMainActivity.class).setup();
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag(again.get().getLocalClassName()));
        again.pause().stop().destroy();
        AppSettings.setIsTvMode(false);
    }

    /** The first project's row of the TV: the text of one of its fields. */
    private static String text(LinearLayout rows, int field) {
        // Child 0 is the header, so child 1 is the first project.
        return ((TextView) rows.getChildAt(1).findViewById(field)).getText().toString();
    }

    /** Another device of the store (the counter) sends one of the program's requests to the cloud. */
    private static void counter(String path, Map<String, Object> body) throws Exception {
        // Adds the program's shared request parameters, so the cloud takes the request as coming
        // from the same store.
        body.putAll(ApiUrls.paramCache);
        HttpURLConnection request = (HttpURLConnection) new URL(ApiUrls.joinUrl(ApiUrls.apiUrl2, path)).openConnection();
        request.setDoOutput(true);
        try (OutputStream out = request.getOutputStream()) {
            out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
        }
        // A reply containing "success" means the cloud accepted the request.
        assertTrue(new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"success\""));
    }
}
