package cn.valririo.www.android_phone_queue.activity;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.view.dialog.TvModeGuideDialog;
import cn.valririo.www.hangorder.AppSettings;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.RefreshEvent;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 14: the drawer opens the TV display: the guide on first entry, one row per project under a
 * header, the numbers spoken when sync reports a call (35) or a broadcast (36), and a triple tap
 * on the top bar leaves TV mode.
 */
@RunWith(RobolectricTestRunner.class)
public class TvModeTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    @Test
    public void tvShowsProjectsSpeaksSyncedCallsAndTripleTapExits() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        List<Object> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);

        ListView drawer = main.findViewById(R.id.right_drawer_list);
        String[] names = main.getResources().getStringArray(R.array.drawer_name_common);
        int position = java.util.Arrays.asList(names).indexOf(main.getString(R.string.drawer_item_tv));
        drawer.performItemClick(null, position, position);
        TvMainActivity tv = QueueHost.next(main, TvMainActivity.class);
        SignedInQueue.idle();
        assertNotNull(tv.getSupportFragmentManager().findFragmentByTag(tv.getLocalClassName()));
        assertTrue(tv.getSupportFragmentManager().findFragmentByTag(tv.getLocalClassName()) instanceof TvModeGuideDialog);
        assertTrue(AppSettings.isTvMode());

        tv.onWindowFocusChanged(true);
        LinearLayout rows = tv.findViewById(R.id.llInclude);
        // the header and one row per project (the three food table types)
        assertEquals(1 + QueueSettingCache.numberTypeSettingsBackup.size(), rows.getChildCount());
        assertEquals(QueueSettingCache.numberTypeSettingsBackup.get(0).getProjectName(),
                ((TextView) rows.getChildAt(1).findViewById(R.id.tvProjectName)).getText().toString());

        RefreshEvent called = new RefreshEvent();
        called.setType(35);
        called.setUids(Collections.singletonList(a1.getUid()));
        BusProvider.getInstance().post(called);
        SignedInQueue.idleFor(300);
        // A, 0, 1, eating, twice (the call settings' default)
        assertEquals(8, played.size());

        RefreshEvent broadcast = new RefreshEvent();
        broadcast.setType(36);
        broadcast.setContent(QueueSettingCache.voiceEntities.get(1).getContent());
        BusProvider.getInstance().post(broadcast);
        SignedInQueue.idleFor(300);
        assertEquals(9, played.size());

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
}
