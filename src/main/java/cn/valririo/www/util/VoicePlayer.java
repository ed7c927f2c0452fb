/*
 * Speaks a text by playing an MP3, reusing cached audio when it can. playSpeech looks the text up
 * in SpeechSynthesisTable and plays a cached file that still exists under ConfigPaths.speechDir,
 * then increments the record's use count. Otherwise it requests synthesis from the speech service
 * and Base64-decodes the returned voice into a new file. It then plays that file and inserts a
 * record for it. Playback goes through playFile and stopPlayback, which share one static
 * MediaPlayer and the file it is playing.
 */
package cn.valririo.www.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Base64;

import cn.valririo.www.app.RamStatic;
import cn.valririo.www.db.SpeechSynthesisTable;
import cn.valririo.www.hangorder.ConfigPaths;
import cn.valririo.www.hangorder.NetworkHelper;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.request.ApiCallback;
import cn.valririo.www.http.request.RequestManager;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.SpeechSynthesis;
import cn.valririo.www.otto.BusProvider;
import cn.valririo.www.otto.ToastEvent;
import cn.valririo.www.service.hang.ErrorReporter;
import cn.valririo.www.vo.SdkSpeechsynthesis;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VoicePlayer {
    /**
     * 语音播报接口
     */
    public interface PlaybackCallback {
        /**
         * 播报完成回调
         *
         * @param playedFile 播报的文件
         * @param completed  是否完成播报，或者因异常跳过
         */
        void onPlayFinished(File playedFile, boolean completed);
    }

    /**
     * 播报语音并取消之前播报的
     *
     * @param content 播报内容
     */
    public static void play(Context context, String content) {
        playSpeech(context, content, null);
    }

    /**
     * 播放语音播报
     *
     * @param content  播放文本
     * @param callback 播放结果的回调，如果不关心结果可传null
     */
    public static void playSpeech(Context context, String content, PlaybackCallback callback) {
        // 查询本地是否有语音合成SpeechSynthesis
        SdkSpeechsynthesis sdkSpeechsynthesis = SpeechSynthesisTable.getInstance()
                .findByTxt(content);
        // 1 有本地缓存时，查询本地历史语音记录，先执行播报，增加 useCount;
        // 2 否则调用语音合成 API，在返回时播报，存入本地
        if (sdkSpeechsynthesis != null) {
            // A record whose file is gone falls through to the online request. That request writes
            // a new file and inserts another record for the text.
            File file = new File(ConfigPaths.speechDir + sdkSpeechsynthesis.getFileName());
            if (file.exists()) {
                AppLog.printLong("abc---->本地缓存文件存在：" + file.getAbsolutePath());
                // 播放本地语音
                AppLog.printLong("abc---->测试播报异常： " + "缓存播报");
                playFile(file, callback);
                // 增加useCount
                SpeechSynthesisTable.getInstance().increaseUseCount(sdkSpeechsynthesis);
                return;
            }
        }

        AppLog.printLong("abc---->测试播报异常： " + "在线播报");
        // 没有找到本地播报历史记录 播放在线语音
        Map<String, Object> params = new HashMap<>(ApiUrls.paramCache);
        params.put("account", RamStatic.valririoAccount.getAccount());
        params.put("txt", content); // 合成的文本
        params.put("per", 0);       // 发音人
        params.put("spd", 5);       // 语速
        params.put("pit", 7); // 音调
        params.put("vol", 9); // 音量
        RequestManager.sendRequest(ApiUrls.speechUrl + "/speechsynthesis/voice/get", context,
                params, SpeechSynthesis.class, 111, new ApiCallback() {
                    @Override
                    public void success(ApiRespondData respondData) {
                        SpeechSynthesis speechSynthesis = (SpeechSynthesis) respondData.getResult();
                        // A null result ends silently: nothing is played, saved or reported, and
                        // the playback callback is never invoked.
                        if (speechSynthesis != null) {
                            AppLog.printLong("abc---->测试播报异常： " + "在线播报接口成功");
                            AppLog.printLong("abc---->speechSynthesis = " + speechSynthesis.toString());
                            // A random 32-character prefix plus the current time gives each
                            // synthesis its own file, even for the same text.
                            String fileName = DecimalUtil.randomString(32) + System.currentTimeMillis() + ".mp3";
                            try {
                                // 播放
                                byte[] bytes = Base64.decode(speechSynthesis.getVoice(), Base64.DEFAULT);
                                String voicePath = ConfigPaths.speechDir + fileName;
                                File file = new File(voicePath);
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                fileOutputStream.write(bytes);
                                fileOutputStream.close();
                                // 播放文件
                                playFile(file, callback);
                            } catch (IOException e) {
                                // On a write failure the finally block still inserts a record. The
                                // cache path checks that the file exists before using a record, so
                                // such a record leads to a fresh synthesis next time.
                                ErrorReporter.getInstance().report("语音播报异常：", e.toString());
                            } finally {
                                // 保存到数据库
                                SdkSpeechsynthesis newSpeechsynthesis = new SdkSpeechsynthesis(
                                        speechSynthesis.getTxt(), fileName, "" + System.currentTimeMillis(), 0);
                                AppLog.printLong("abc---->speechSynthesis 插入本地成功 = " + newSpeechsynthesis.toString());
                                SpeechSynthesisTable.getInstance().insert(newSpeechsynthesis);
                            }
                        }
                    }

                    @Override
                    public void error(ApiRespondData respondData) {
                        // The error path shows a toast and reports only when the network is up. In
                        // neither case does it invoke the playback callback.
                        if (NetworkHelper.isNetworkConnected()) {
                            BusProvider.getInstance().post(new ToastEvent("语音播报失败：" + respondData.getVolleyErrorMessage()));
                            ErrorReporter.getInstance().report("语音合成失败：", respondData.getVolleyErrorMessage());
                        } else {
                            BusProvider.getInstance().post(new ToastEvent("网络异常，请检查"));
                        }
                    }
                }, ApiRequest2.getDefaultOption());
    }


    // 播放文件
    private static volatile File currentFile;
    private static volatile MediaPlayer mediaPlayer;

    /**
     * Synchronized on the class, as stopPlayback is, so starting playback and stopping it cannot
     * interleave.
     */
    private static synchronized void playFile(final File file, final PlaybackCallback callback) {
        try {
            AppLog.printLong("abc---->开始播报语音");
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                AppLog.printLong("abc---->正在播放中。。。。");
                // If the same file name is already playing, the request is ignored and its
                // callback never runs. A different file stops the current one, and the stopped
                // playback's callback is not called.
                if (currentFile != null && file != null && currentFile.getName().equals(file.getName())) {
                    AppLog.printLong("abc---->正在播放中。。。。文件相同");
                    return;
                } else {
                    AppLog.printLong("abc---->正在播放中。。。。文件不相同");
                    stopPlayback();
                }
            }
            currentFile = file;
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(currentFile.getAbsolutePath());
            // The completion and error listeners are attached only after preparation succeeds,
            // inside onPrepared.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            stopPlayback();
                            if (callback != null) {
                                callback.onPlayFinished(file, true);
                            }
                            AppLog.printLong("abc---->播报完成");
                        }
                    });
                    mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            ErrorReporter.getInstance().report("语音播报异常 what = ", what, ", extra = ", extra);
                            stopPlayback();
                            if (callback != null) {
                                callback.onPlayFinished(file, false);
                            }
                            return false;
                        }
                    });
                }
            });
            // An IOException from setDataSource or prepare is reported. Nothing plays, and the
            // callback is not invoked.
            mediaPlayer.prepare();
        } catch (IOException e) {
            ErrorReporter.getInstance().report("语音播报异常：", e.toString());
        }
    }

    private static synchronized void stopPlayback() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 错误状态下无法停止，直接重置并释放
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            // Clearing the field lets playFile and later stopPlayback calls treat the player as
            // idle.
            mediaPlayer = null;
        }
    }
}
