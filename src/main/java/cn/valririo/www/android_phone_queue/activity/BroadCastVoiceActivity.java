/*
 * Shows the broadcast voice entries from BroadcastVoiceDao in a list, where the user can play
 * them, edit their text or add new ones through TextRecordActivity. The save button then writes
 * the whole list back to the database. voiceList is shared by the adapter, both click listeners
 * and onActivityResult, so every edit is first made in memory. Nothing reaches the database until
 * save runs. Rows 0–3 are treated as fixed built-in voices: they are played from bundled sound
 * files and cannot be edited. Later rows are spoken from their text and can be edited.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.valririo.www.android_phone_queue.adapter.ContentItemDecoration;
import cn.valririo.www.android_phone_queue.adapter.VoiceAdapter;
import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.tts.TtsParams;
import cn.valririo.www.android_phone_queue.tts.TtsPlayer;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.utils.TtsSpeaker;
import cn.valririo.www.android_phone_queue.utils.VoiceBroadcaster;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.db.BroadcastVoiceDao;
import cn.valririo.www.queue.BroadCastVoiceEntity;
import cn.valririo.www.util.DecimalUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BroadCastVoiceActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    private VoiceAdapter voiceAdapter;
    private ArrayList<BroadCastVoiceEntity> voiceList;
    /**
     * Position of the row sent to TextRecordActivity with request code 1; onActivityResult uses it
     * to write the edited text back to that row.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the base class reports a restored instance, no layout is set and no views are
        // bound, so no other method here should assume the fields exist.
        if (restored) {
            return;
        }
        setContentView(R.layout.activity_broad_cast_voice);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.title_broadcast_voice));
        initList();
    }

    private void initList() {
        // The returned list is handed straight to the adapter, so later changes to voiceList show
        // on screen after a matching notify call.
        voiceList = BroadcastVoiceDao.getInstance().queryVoices(null, null);
        voiceAdapter = new VoiceAdapter(this, voiceList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ContentItemDecoration(1, 0, 0));
        recyclerView.setAdapter(voiceAdapter);
        voiceAdapter.setItemChildClickListener(new VoiceAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(VoiceAdapter adapter_, View view, int position) {
                // The first entries are built-in voices played from bundled sound files
                if (position <= 3) {
                    // The prefix carries the row position, for example voice_2 for row 2. The file
                    // pattern chosen below depends on the industry code.
                    TtsParams ttsParams = new TtsParams.Builder()
                            .setPrefix("voice_" + position).build();
                    // Industries other than 1, 4 and 8 get no playback for the built-in rows.
                    if(AppSettings.industryCode == 1) {
                        TtsPlayer.getInstance().setFilePattern("sound/tts_%s.mp3").play(ttsParams);
                    } else if (AppSettings.industryCode == 4) {
                        TtsPlayer.getInstance().setFilePattern("sound/tts_baby_%s.mp3").play(ttsParams);
                    } else if (AppSettings.industryCode == 8) {
                        TtsPlayer.getInstance().setFilePattern("sound/tts_leisure_%s.mp3").play(ttsParams);
                    }
                }else {
                    // Rows from position 4 onward are spoken from their stored text content rather
                    // than from a bundled file.
                    VoiceBroadcaster.playTts(instance, voiceList.get(position).getContent(), false);
                }
            }
        });
        voiceAdapter.setItemClickListener(new VoiceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Same 0–3 boundary as playback: built-in rows only show an error toast.
                if (position <= 3) {
                    showToastMessage(getString(R.string.error_voice_can_no_edit));
                }else {
                    // Stored before the launch so that the result for request code 1 updates this
                    // row.
                    index = position;
                    Intent intent = new Intent(instance, TextRecordActivity.class);
                    intent.putExtra("content", voiceList.get(position).getContent());
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.tv_right, R.id.ll_text_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
            case R.id.ll_text_record:
                startActivityForResult(new Intent(instance, TextRecordActivity.class), 2);
                break;
        }
    }

    private void save() {
        // Upserts each entry by voiceId: one query per entry, then update if a row with that id
        // exists, otherwise insert. A list of n entries therefore costs n queries plus n writes.
        for (BroadCastVoiceEntity broadCastVoiceEntity : voiceList) {
            List<BroadCastVoiceEntity> entities = BroadcastVoiceDao.getInstance().queryVoices("voiceId=?", new String[] {broadCastVoiceEntity.getVoiceId() + ""});
            if (entities.size() > 0) {
                BroadcastVoiceDao.getInstance().updateVoice(broadCastVoiceEntity);
            }else {
                BroadcastVoiceDao.getInstance().insertVoice(broadCastVoiceEntity);
            }
        }
        showToastMessage(getString(R.string.save_success));
        // Rebuilt after all writes, so the shared cache holds only the stored entries whose
        // isSelect is "1".
        QueueSettingCache.voiceEntities = BroadcastVoiceDao.getInstance().queryVoices("isSelect=?", new String[] {"1"});
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor changes nothing; the extra is read only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            String content = data.getStringExtra("content");
            switch (requestCode) {
                case 1:
                    // Request 1 replaces the text of the row recorded in index and redraws only
                    // that row.
                    voiceList.get(index).setContent(content);
                    voiceAdapter.notifyItemChanged(index);
                    break;
                case 2:
                    // Request 2 creates an entry stamped with the current local time in yyyy-MM-dd
                    // HH:mm:ss form, tagged with the current industry code.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String time = simpleDateFormat.format(new Date());
                    BroadCastVoiceEntity broadCastVoiceEntity = new BroadCastVoiceEntity(DecimalUtil.generateUid(), time, content, 0, AppSettings.industryCode);
                    voiceList.add(broadCastVoiceEntity);
                    // The new entry goes at the end, so its position is size − 1. For example, it
                    // is position 5 when the list grows from 5 to 6 entries.
                    voiceAdapter.notifyItemInserted(voiceList.size() - 1);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Releases the shared TtsSpeaker instance when the screen goes away.
        TtsSpeaker.getInstance().release();
    }
}
