package cn.valririo.www.android_phone_queue.fragment;


import android.content.res.AssetManager;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.SignedInQueue;
import cn.valririo.www.android_phone_queue.activity.MainActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.db.SpeechSynthesisTable;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.QueueCallSettings;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.vo.SdkSpeechsynthesis;
import standin.cloud.CloudStandIn;
import standin.cloud.QueueEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Calling a waiting number sets it to status 3 (a repeat call adds a call time) and speaks
 * it, as many times as the call settings say: the bundled voice files for the stock suffix; for a
 * custom one the online synthesis, kept in SpeechSynthesisTable and played from there next time.
 */
@RunWith(RobolectricTestRunner.class)
public class CallNumberTest {

    @After
    public void leave() {
        SignedInQueue.leave();
    }

    /** Every media source the program hands to a MediaPlayer. */
    static final List<DataSource> played = new CopyOnWriteArrayList<>();

    @Before
    public void recordPlayers() {
        // played is static and shared by every test, so it is emptied first.
        played.clear();
        // Every MediaPlayer source passes through here. MediaInfo(10, 0) reports a 10 ms track
        // with no preparation delay, so repeated plays finish within short idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(10, 0);
        });
    }

    @Test
    public void callSetsStatusAndPlaysBundledVoiceThenRepeatAddsCallTime() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        // "call 3 times", stored as the call settings screen stores it
        QueueCallSettings.setCallNumberTimes(3);
        SyncQueueNumberRecord a1 = SignedInQueue.seed(cloud, "A", 1, 2, "1-2人桌");
        // the bundled sounds the player opens, by name (it opens them by descriptor and offset)
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        // The player gets a descriptor and an offset, not a name. Keying by each asset's start
        // offset turns the offset back into a file name.
        Map<Long, String> byOffset = new HashMap<>();
        for (String name : assets.list("sound")) {
            byOffset.put(assets.openFd("sound/" + name).getStartOffset(), name);
        }
        List<String> sounds = new CopyOnWriteArrayList<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            // An offset that is not among the sound assets adds null, which fails the sequence
            // assertion below.
            sounds.add(byOffset.get(offset));
            return fd + "@" + offset;
        });
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);

        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_call_number);
        // Status 3 is "called".
        QueueHost.waitFor(() -> SignedInQueue.status(a1) == 3);
        Map<String, Object> inCloud = QueueEndpoints.of(cloud).record(a1.getUid());
        assertEquals(3L, ((Number) inCloud.get("numberStatus")).longValue());
        assertEquals(1, SignedInQueue.local(a1).getCallTimes());
        // "A", "0", "1", "eating": one file after another, the whole call three times
        SignedInQueue.idleFor(300);
        // The number is spoken as two digits: A with number 1 becomes "A", "0", "1", followed by
        // the suffix sound.
        List<String> call = Arrays.asList("tts_A.mp3", "tts_0.mp3", "tts_1.mp3", "tts_eating.mp3");
        List<String> thrice = new ArrayList<>(call);
        thrice.addAll(call);
        thrice.addAll(call);
        // The order matters: the whole four-file call repeats three times, not each file three
        // times in a row.
        assertEquals(thrice, sounds);

        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_call_number);
        // A repeat call keeps status 3 and only raises callTimes, here to 2, both locally and in
        // the cloud.
        QueueHost.waitFor(() -> SignedInQueue.local(a1).getCallTimes() == 2);
        assertEquals(2L, ((Number) QueueEndpoints.of(cloud).record(a1.getUid()).get("callTimes")).longValue());
        assertEquals(Integer.valueOf(3), SignedInQueue.local(a1).getNumberStatus());
    }

    @Test
    public void customSuffixFetchesTheSpeechThenPlaysItFromTheCache() throws Exception {
        CloudStandIn cloud = SignedInQueue.signIn(1);
        // A suffix other than the stock one sends the call to online synthesis instead of the
        // bundled files.
        QueueCallSettings.setCallNumberSuffix("请到前台");
        SyncQueueNumberRecord b3 = SignedInQueue.seed(cloud, "B", 3, 4, "3-4人桌");
        MainActivity main = SignedInQueue.startMain();
        SignedInQueue.idleFor(100);

        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_call_number);
        // The spoken text is prefix, two-digit number and suffix: B with number 3 gives "B03请到前台".
        QueueHost.waitFor(() -> SpeechSynthesisTable.getInstance().findByTxt("B03请到前台") != null);
        assertEquals(Collections.singletonList("B03请到前台"), QueueEndpoints.of(cloud).spokenTexts);
        SdkSpeechsynthesis kept = SpeechSynthesisTable.getInstance().findByTxt("B03请到前台");
        assertTrue(new File(ConfigPaths.speechCacheDir + kept.getFileName()).length() > 0);
        // played as many times as the call settings say (2 by default)
        SignedInQueue.idleFor(200);
        // This test sets no call count, so the default applies.
        assertEquals(QueueCallSettings.getCallNumberTimes(), played.size());

        // the same text again: the kept file, without asking the speech service
        SignedInQueue.clickOnRow(main, CallNumberFragment.class, 0, R.id.iv_call_number);
        QueueHost.waitFor(() -> SignedInQueue.local(b3).getCallTimes() == 2);
        SignedInQueue.idleFor(200);
        assertEquals(2 * QueueCallSettings.getCallNumberTimes(), played.size());
        // The fetched first play leaves the use count at 0; only the replay from the kept file
        // counts, giving 1.
        assertEquals(1, SpeechSynthesisTable.getInstance().findByTxt("B03请到前台").getUseCount());
        // Still one request to the speech service: the second call used the kept file.
        assertEquals(1, QueueEndpoints.of(cloud).spokenTexts.size());
    }
}
