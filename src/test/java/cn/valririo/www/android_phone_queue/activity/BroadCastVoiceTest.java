package cn.valririo.www.android_phone_queue.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.db.BroadcastVoiceDao;
import cn.valririo.www.queue.BroadCastVoiceEntity;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Broadcast voices from the drawer: play, add and edit a voice, save to broadcastvoice. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastVoiceTest {

    private CloudStandIn cloud;

    @Before
    public void signIn() throws Exception {
        // Signed in with industry 1, food.
        cloud = SignedIn.start(1);
    }

    @After
    public void stop() {
        SignedIn.stop(cloud);
    }

    @Test
    public void playAddEditAndSaveVoices() {
        MainActivity main = SignedIn.main();
        BroadCastVoiceActivity voices = SignedIn.drawer(main, R.string.drawer_item_broadcast_voice, BroadCastVoiceActivity.class);
        RecyclerView list = voices.findViewById(R.id.recyclerview);
        // The four stock voices.
        assertEquals(4, list.getAdapter().getItemCount());

        // Play a stock voice: a player opens its bundled sound file
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every data source gets 1000 ms of media with no preparation delay. Without media info
        // the shadow player cannot take a data source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each player as it is created, so the test can count them.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SignedIn.row(list, 0).findViewById(R.id.ll_play).performClick();
        assertEquals(1, players.size());
        assertNotNull(players.get(0).getDataSource());

        // Add a voice: the editor returns the text, the list shows it
        SignedIn.click(voices.findViewById(R.id.ll_text_record));
        TextRecordActivity editor = QueueHost.next(voices, TextRecordActivity.class);
        ((EditText) editor.findViewById(R.id.ed_content)).setText("请A1号顾客到前台");
        SignedIn.click(editor.findViewById(R.id.tv_right));
        assertTrue(editor.isFinishing());
        // Delivers the finished editor's result to the voice list, which then adds the row.
        SignedIn.returnResult(voices, editor);
        assertEquals(5, list.getAdapter().getItemCount());

        // Edit it: the editor starts with its text
        SignedIn.click(SignedIn.row(list, 4));
        editor = QueueHost.next(voices, TextRecordActivity.class);
        EditText content = editor.findViewById(R.id.ed_content);
        assertEquals("请A1号顾客到前台", content.getText().toString());
        content.setText("请A2号顾客到前台");
        SignedIn.click(editor.findViewById(R.id.tv_right));
        SignedIn.returnResult(voices, editor);
        // Nothing is stored before save
        assertTrue(BroadcastVoiceDao.getInstance().queryVoices("content=?", new String[]{"请A2号顾客到前台"}).isEmpty());

        // Saving here is what writes the list to broadcastvoice and finishes the screen.
        SignedIn.click(voices.findViewById(R.id.tv_right));
        List<BroadCastVoiceEntity> saved = BroadcastVoiceDao.getInstance().queryVoices("type=?", new String[]{"1"});
        assertEquals(5, saved.size());
        // The added voice is stored after the four stock ones, with its edited text.
        assertEquals("请A2号顾客到前台", saved.get(4).getContent());
        // The new voice is not chosen for playing; the four stock ones are
        assertEquals(4, QueueSettingCache.voiceEntities.size());
        assertTrue(voices.isFinishing());
    }
}
