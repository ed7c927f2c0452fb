/*
 * Speaks queue calls and other phrases, and posts voice broadcasts to the server. playVoice and
 * playQueueNumber first try prerecorded clips through TtsPlayer when the industry code and text
 * match a bundled set; otherwise they build plain text for playTts. playTts plays a cached MP3 for
 * that text from the speech cache directory. Failing that, it fetches Base64 audio from the speech
 * service, writes it to a new cache file, records it in SpeechSynthesisTable and plays it. Both
 * paths share one static MediaPlayer and one repeat counter, so a new playTts call releases the
 * current player and replaces the remaining count.
 */
package cn.valririo.www.android_phone_queue.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Base64;

import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.tts.TtsParams;
import cn.valririo.www.android_phone_queue.tts.TtsPlayer;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.SpeechSynthesisTable;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.QueueCallSettings;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SpeechSynthesis;
import cn.valririo.www.queue.SyncQueueNumberRecord;
import cn.valririo.www.queue.SyncSystemBroadcast;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.util.DecimalUtil;
import cn.valririo.www.vo.SdkSpeechsynthesis;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;

public class VoiceBroadcaster {
    /**
     * Only one player exists at a time; each playback releases the previous one before creating
     * its own.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Replays still due for the current playTts audio: the configured call times minus one for
     * repeated calls, and 0 otherwise.
     */
    private static int callRepeatCount;

    public static void addSystemBroadcast(String content) {
        SyncSystemBroadcast systemBroadcast = new SyncSystemBroadcast();
        systemBroadcast.setUid(DecimalUtil.generateUid());
        systemBroadcast.setTypeNumber(2);
        systemBroadcast.setTitle(ManagerApp.getInstance().getResources().getString(R.string.title_broadcast_voice));
        systemBroadcast.setContent(content);
        systemBroadcast.setBroadcastDuration(60L);
        systemBroadcast.setBroadcastingTtimes(1);

        String path = ApiUrls.joinUrl(ApiUrls.apiUrl2, "pos/v1/systemnotification/addSystemBroadcast");
        // Copies the shared parameter cache so that adding systemBroadcast does not change
        // ApiUrls.paramCache for other requests.
        HashMap<String, Object> requestData = new HashMap<>(ApiUrls.paramCache);
        requestData.put("systemBroadcast", systemBroadcast);

        ApiRequest2 request = new ApiRequest2(path, requestData, null, "play-system-broadcast");
        ManagerApp.getRequestQueue().add(request);
    }

    public static void playVoice(String voice) {
        ManagerApp app = ManagerApp.getInstance();

        // For industry types other than 1, 4 and 8 mVoices stays empty, so every phrase goes to
        // online synthesis.
        String[] mVoices = new String[0];
        String soundFilePattern = "sound/tts_%s.mp3";
        if (AppSettings.industryCode == 1) {
            mVoices = AndroidResourceUtils.getStringArray(R.array.food_voices);
        } else if (AppSettings.industryCode == 4) {
            mVoices = AndroidResourceUtils.getStringArray(R.array.baby_voices);
            soundFilePattern = "sound/tts_baby_%s.mp3";
        } else if (AppSettings.industryCode == 8) {
            mVoices = AndroidResourceUtils.getStringArray(R.array.leisure_voices);
            soundFilePattern = "sound/tts_leisure_%s.mp3";
        }
        // Matches by exact string equality, and the position in the industry's voice array names
        // the clip: the fourth entry gives prefix voice_3.
        int voiceIndex = Arrays.asList(mVoices).indexOf(voice);
        if (voiceIndex != -1) {
            TtsParams params = new TtsParams.Builder()
                    .setPrefix("voice_" + voiceIndex)
                    .build();

            TtsPlayer.getInstance().setFilePattern(soundFilePattern).play(params);
        } else {
            // Unmatched phrases are synthesized as text and played once, without the queue-call
            // repeats.
            playTts(app, voice, false);
        }
    }

    public static void playQueueNumber(SyncQueueNumberRecord queueNumberRecord) {
        String queueNumber = queueNumberRecord.getQueueNumber() + "";
        // Pads single-digit numbers to two digits: 7 becomes "07", while 12 stays "12".
        if (queueNumberRecord.getQueueNumber() < 10) {
            queueNumber = "0" + queueNumberRecord.getQueueNumber();
        }
        String callNumberSuffix = QueueCallSettings.getCallNumberSuffix();

        // Prerecorded clips are used only when both the industry code and the configured suffix
        // match the bundled set; any other suffix falls through to synthesized text, so the
        // configured wording is spoken.
        if (AppSettings.industryCode == 1 && ManagerApp.getInstance().getString(R.string.food_call_number_suffix).equals(callNumberSuffix)) {
            TtsParams params = new TtsParams.Builder()
                    .setPrefix(queueNumberRecord.getQueueNumberPrefix())
                    .setPlayPrefix(true)
                    .setNumber(queueNumber)
                    .setSuffix("eating")
                    .setPlaySuffix(true)
                    .setPlayNumber(true)
                    .build();
            TtsPlayer.getInstance().setFilePattern("sound/tts_%s.mp3").play(params);
        } else if (AppSettings.industryCode == 4 && AndroidResourceUtils.getString(R.string.baby_call_number_suffix).equals(callNumberSuffix)) {
            TtsParams params = new TtsParams.Builder()
                    .setPrefix(queueNumberRecord.getQueueNumberPrefix())
                    .setPlayPrefix(true)
                    .setNumber(queueNumber)
                    .setSuffix("end")
                    .setPlaySuffix(true)
                    .setPlayNumber(true)
                    .build();

            TtsPlayer.getInstance().setFilePattern("sound/tts_baby_%s.mp3").play(params);
        } else {
            // For prefix A, number 7 and suffix S, the spoken text is A07 followed by S, and it is
            // repeated per the call-times setting.
            String voice = queueNumberRecord.getQueueNumberPrefix() + queueNumber + callNumberSuffix;
            playTts(ManagerApp.getInstance(), voice, true);
        }
    }

    // Plays the cached voice file for txt if present, otherwise fetches it from the speech service and caches it
    public static void playTts(final Context context, final String txt, final boolean mRepeatMore) {
        SdkSpeechsynthesis speechsynthesis = SpeechSynthesisTable.getInstance().findByTxt(txt);
        // A cache hit needs both a table row for the text and the file on disk; a row whose file
        // is gone falls through to a fresh download.
        if (speechsynthesis != null && new File(ConfigPaths.speechCacheDir + speechsynthesis.getFileName()).exists()) {
            AppLog.printLong("voice---->本地缓存文件存在：" + new File(ConfigPaths.speechCacheDir + speechsynthesis.getFileName()).getAbsolutePath());

            try {
                // With a call-times setting of 3 this is 2, so the completion listener restarts
                // the audio twice, for three plays in total.
                callRepeatCount = mRepeatMore ? QueueCallSettings.getCallNumberTimes() - 1 : 0;

                // The stream stays open during playback because every replay reads its file
                // descriptor again; it is closed only on the final completion.
                FileInputStream fileInputStream = new FileInputStream(new File(ConfigPaths.speechCacheDir + speechsynthesis.getFileName()));

                // Releasing the old player stops any earlier call that is still playing, so a new
                // announcement cuts off the previous one.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnCompletionListener(player -> {
                    if (callRepeatCount > 0) {
                        callRepeatCount--;
                        try {
                            // Each replay resets and re-prepares the same player from the
                            // descriptor instead of creating a new one.
                            player.reset();
                            player.setDataSource(fileInputStream.getFD());
                            player.prepare();
                            player.start();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } else {
                        // The player is released on the final completion and the static reference
                        // is cleared if it still points to it.
                        player.release();
                        if (mediaPlayer == player) {
                            mediaPlayer = null;
                        }
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // prepare is synchronous, so start can follow at once; any IOException on this
                // path is reported and the code falls through to online synthesis.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(fileInputStream.getFD());
                mediaPlayer.prepare();

                mediaPlayer.start();

                // The use count is raised only for cache hits that reached start.
                SpeechSynthesisTable.getInstance().increaseUseCount(speechsynthesis);

                // Returning here skips the network request.
                return;
            } catch (IOException e) {
                ErrorReporter.getInstance().report("本地缓存语音播报异常：" + e.toString());
            }
        }

        // The request sends the account and the text, along with fixed numeric voice settings, on
        // a copy of the shared parameter cache.
        HashMap<String, Object> param = new HashMap<>(ApiUrls.paramCache);
        param.put("account", RamStatic.valririoAccount.getAccount());
        param.put("txt", txt);
        param.put("per", 0);
        param.put("spd", 5);
        param.put("pit", 5);
        param.put("vol", 9);

        String url = ApiUrls.speechUrl + "/speechsynthesis/voice/get";

        // The callback runs later; playTts returns as soon as the request is queued.
        RequestManager.addRequest(url, context, param, SpeechSynthesis.class, 111, new ApiCallback() {
            @Override
            public void success(ApiRespondData respondData) {
                SpeechSynthesis speechSynthesis = (SpeechSynthesis) respondData.getResult();
                if (null != speechSynthesis) {
                    AppLog.printLong("voice---->speechSynthesis = " + speechSynthesis.toString());

                    // A random 32-character string plus the current time in milliseconds names the
                    // file, which makes a clash with an earlier cache file unlikely.
                    String fileName = DecimalUtil.randomString(32) + System.currentTimeMillis() + ".mp3";
                    try {
                        byte[] buffer = Base64.decode(speechSynthesis.getVoice(), Base64.DEFAULT);

                        File file = new File(ConfigPaths.speechCacheDir + fileName);
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(buffer);
                        fos.close();
                        // Playback from here follows the cache-hit path: the same repeat count,
                        // the same release of the old player and the same completion handling.
                        callRepeatCount = mRepeatMore ? QueueCallSettings.getCallNumberTimes() - 1 : 0;

                        FileInputStream fileInputStream = new FileInputStream(file);

                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(player -> {
                            if (callRepeatCount > 0) {
                                callRepeatCount--;
                                try {
                                    player.reset();
                                    player.setDataSource(fileInputStream.getFD());
                                    player.prepare();
                                    player.start();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            } else {
                                player.release();
                                if (mediaPlayer == player) {
                                    mediaPlayer = null;
                                }
                                try {
                                    fileInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(fileInputStream.getFD());
                        mediaPlayer.prepare();

                        mediaPlayer.start();

                    } catch (IOException e) {
                        AppLog.printLong("voice---->speechSynthesis 播报异常= " + e.toString());
                        ErrorReporter.getInstance().report("语音播报异常：" + e.toString());
                    } finally {
                        // Runs even when writing or playback failed, so a row is added either way;
                        // it is keyed by the text the service returned, and if the file was never
                        // written, the next lookup's file check sends that text back to the
                        // network.
                        SdkSpeechsynthesis sdkSpeechsynthesis = new SdkSpeechsynthesis(speechSynthesis.getTxt(), fileName, System.currentTimeMillis() + "", 0);
                        AppLog.printLong("voice---->speechSynthesis 插入本地成功 = " + sdkSpeechsynthesis.toString());
                        SpeechSynthesisTable.getInstance().insert(sdkSpeechsynthesis);
                    }
                }
            }

            @Override
            public void error(ApiRespondData respondData) {
                // On failure nothing is played and nothing is cached; the error is only reported.
                ErrorReporter.getInstance().report("语音合成失败：" + respondData.getVolleyErrorMessage());
            }
        });
    }
}
