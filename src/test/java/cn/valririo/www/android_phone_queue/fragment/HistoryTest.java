package cn.valririo.www.android_phone_queue.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.activity.KeyBoardActivity;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.VoiceDialogFragment;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The history tab has one tab per project plus "all"; its search (KeyBoardActivity) finds
 * a called number of today by number or phone (the call tab's search a waiting one); its voice
 * button replays a broadcast voice and sends it to the cloud as a system broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void tabsPerProjectAndSearchByNumberOrPhone() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        // A seeded record's changes reach the table only through update(). Status 1 is seated.
        a1.setNumberStatus(1);
        a1.setTel("13800001111");
        cn.valririo.www.db.QueueNumberRecordTable.getInstance().update(a1);
        SyncQueueNumberRecord b2 = SignedInQueue.seed(cloud, "B", 2, 3, "3-4人桌");
        // Status 2 is passed, so B02 also belongs in the history.
        b2.setNumberStatus(2);
        cn.valririo.www.db.QueueNumberRecordTable.getInstance().update(b2);
        // the same phone's waiting number, and its seated one of yesterday
        SyncQueueNumberRecord b3 = SignedInQueue.seed(cloud, "B", 3, 3, "3-4人桌");
        b3.setTel("13800001111");
        cn.valririo.www.db.QueueNumberRecordTable.getInstance().update(b3);
        SyncQueueNumberRecord yesterday = SignedInQueue.seed(cloud, "A", 4, 2, "1-2人桌");
        yesterday.setNumberStatus(1);
        yesterday.setTel("13800001111");
        // This is 86,400,000 ms, 24 hours earlier, written in the same pattern as dateTime. A04 is
        // called but must not count as today.
        yesterday.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86_400_000L)));
        cn.valririo.www.db.QueueNumberRecordTable.getInstance().update(yesterday);
        MainActivity main = SignedInQueue.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        SignedInQueue.idleFor(100);

        HistoryFragment history = (HistoryFragment) find(main.getSupportFragmentManager().getFragments(), HistoryFragment.class);
        TabLayout tabs = history.getView().findViewById(R.id.tabLayout);
        // There is one tab per entry in numberTypeSettings, and entry 0 is the "all" page.
        assertEquals(QueueSettingCache.numberTypeSettings.size(), tabs.getTabCount());
        assertEquals(main.getString(R.string.all_record), QueueSettingCache.numberTypeSettings.get(0).getProjectName());
        // the "all" page lists both called numbers, not the waiting B03
        RecyclerView all = SignedInQueue.visiblePage(main, HistoryFragment.class).getView().findViewById(R.id.recyclerview);
        // Only A01 and B02 count: B03 is still waiting and A04 is from yesterday.
        assertEquals(2, all.getAdapter().getItemCount());

        KeyBoardActivity search = openSearch(main, history);
        // "2" finds only B02; A02 was never taken.
        assertEquals(1, search(search, "2"));
        // the phone's seated A01 of today only
        search = openSearch(main, history);
        // The phone is on A01, B03 and A04, but only A01 is both called and today's.
        assertEquals(1, search(search, "13800001111"));
        search = openSearch(main, history);
        // B03 is waiting, so the history search does not find it.
        assertEquals(0, search(search, "3"));
        // the waiting search (call tab) lists the phone's waiting B03 only
        search = openSearch(main, find(main.getSupportFragmentManager().getFragments(), CallNumberFragment.class));
        // The call tab's search lists waiting numbers, so the same phone finds only B03 there.
        assertEquals(1, search(search, "13800001111"));
    }

    @Test
    public void voiceReplayIsPlayedAndBroadcast() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        List<Object> played = new CopyOnWriteArrayList<>();
        // This test uses its own list rather than CallNumberTest's static one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        MainActivity main = SignedInQueue.startMain();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_history);
        SignedInQueue.idleFor(100);

        main.findViewById(R.id.iv_play).performClick();
        SignedInQueue.idle();
        DialogFragment dialog = (DialogFragment) find(main.getSupportFragmentManager().getFragments(), VoiceDialogFragment.class);
        RecyclerView voices = dialog.getDialog().findViewById(R.id.recyclerview);
        SignedInQueue.idleFor(50);
        // The short idle lets the list bind its rows. Before that,
        // findViewHolderForAdapterPosition returns null.
        voices.findViewHolderForAdapterPosition(0).itemView.performClick();
        SignedInQueue.idle();

        String content = QueueSettingCache.voiceEntities.get(0).getContent();
        // The broadcast reaches the cloud off the main thread, so the test waits for it.
        QueueHost.waitFor(() -> QueueEndpoints.of(cloud).broadcasts.size() == 1);
        Map<String, Object> broadcast = QueueEndpoints.of(cloud).broadcasts.get(0);
        assertEquals(content, broadcast.get("content"));
        // a stock phrase plays its bundled file (sound/tts_voice_0.mp3)
        assertEquals(1, played.size());
    }

    private static KeyBoardActivity openSearch(MainActivity main, Fragment tab) {
        EditText box = tab.getView().findViewById(R.id.ed_main_search);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN, with no matching up event, is enough to start KeyBoardActivity.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        KeyBoardActivity search = QueueHost.next(main, KeyBoardActivity.class);
        SignedInQueue.idle();
        return search;
    }

    /** Types the digits on the search keyboard, presses search and counts the rows found. */
    private static int search(KeyBoardActivity search, String digits) throws InterruptedException {
        for (char digit : digits.toCharArray()) {
            // Keys are found by the id name num_<digit>. Any character other than 0–9 gives id 0,
            // a null view and a NullPointerException.
            int id = search.getResources().getIdentifier("num_" + digit, "id", search.getPackageName());
            search.findViewById(id).performClick();
            SignedInQueue.idle();
        }
        Thread.sleep(600);
        search.findViewById(R.id.btn_search).performClick();
        SignedInQueue.idleFor(50);
        RecyclerView found = search.findViewById(R.id.recyclerview);
        assertNotNull(found.getAdapter());
        int count = found.getAdapter().getItemCount();
        // Each search screen is finished, so the next openSearch gets a fresh KeyBoardActivity.
        search.finish();
        return count;
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment one : fragments) {
            if (type.isInstance(one)) {
                return one;
            }
        }
        // Failing here gives a clearer message than a null returned to the caller.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
