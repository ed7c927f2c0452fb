package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.db.BroadcastVoiceDao;
import cn.valririo.www.queue.BroadCastVoiceEntity;
import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 15: broadcast voices from the drawer: add and edit a voice, save to broadcastvoice. */
@RunWith(RobolectricTestRunner.class)
public class BroadCastVoiceTest {

    private CloudStandIn cloud;

    @Before
    public void signIn() throws Exception {
        cloud = SignedIn.start(1);
    }

    @After
    public void stop() {
        cloud.stop();
    }

    @Test
    public void addEditAndSaveVoices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.handleDrawerSelection(main.getString(R.string.drawer_item_broadcast_voice));
        BroadCastVoiceActivity voices = QueueHost.next(main, BroadCastVoiceActivity.class);
        RecyclerView list = voices.findViewById(R.id.recyclerview);
        assertEquals(4, list.getAdapter().getItemCount());

        // Add a voice: the editor returns the text, the list shows it
        voices.findViewById(R.id.ll_text_record).performClick();
        TextRecordActivity editor = QueueHost.next(voices, TextRecordActivity.class);
        ((EditText) editor.findViewById(R.id.ed_content)).setText("请A1号顾客到前台");
        editor.findViewById(R.id.tv_right).performClick();
        returnResult(voices, editor, 2);
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(BroadcastVoiceDao.getInstance().queryVoices("content=?", new String[]{"请A1号顾客到前台"}).isEmpty());

        voices.findViewById(R.id.tv_right).performClick();
        List<BroadCastVoiceEntity> saved = BroadcastVoiceDao.getInstance().queryVoices("type=?", new String[]{"1"});
        assertEquals(5, saved.size());
        assertEquals("请A1号顾客到前台", saved.get(4).getContent());
        assertEquals(4, QueueSettingCache.voiceEntities.size());
        assertTrue(voices.isFinishing());
    }

    private static void returnResult(BroadCastVoiceActivity to, TextRecordActivity from, int requestCode) {
        assertTrue(from.isFinishing());
        Intent data = Shadows.shadowOf(from).getResultIntent();
        Shadows.shadowOf(to).receiveResult(new Intent(to, TextRecordActivity.class), Shadows.shadowOf(from).getResultCode(), data);
    }
}
