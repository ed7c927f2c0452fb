package cn.valririo.www.android_phone_queue.tts;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.hangorder.QueueCallSettings;
import cn.valririo.www.log.AppLog;

import java.io.IOException;
import java.util.LinkedList;

/**
 * Plays the bundled voice files in assets. Each key of a TtsParams fills the %s of the file
 * pattern, e.g. "A" with "sound/tts_%s.mp3" plays sound/tts_A.mp3. What is asked while something
 * plays is queued, so calls never cut each other off. Runs on the main thread.
 */
public class TtsPlayer {
    private static TtsPlayer instance;

    /**
     * The player is a singleton, so a pattern set for one play also applies to every later play by
     * any caller.
     */
    private String filePattern = "sound/tts_%s.mp3";
    /**
     * Asset paths still to play; a path is removed before its file starts.
     */
    private final LinkedList<String> pendingFiles = new LinkedList<>();
    /**
     * Non-null only while a file plays; play starts the queue only when this is null.
     */
    private MediaPlayer mediaPlayer;

    private TtsPlayer() {
    }

    public static synchronized TtsPlayer getInstance() {
        if (instance == null) {
            instance = new TtsPlayer();
        }
        return instance;
    }

    /**
     * The pattern stays for later plays until it is set again.
     */
    public TtsPlayer setFilePattern(String filePattern) {
        this.filePattern = filePattern;
        return this;
    }

    public synchronized void play(TtsParams params) {
        // A call (it has a number) plays as many times as call settings say; other voices once
        int times = TextUtils.isEmpty(params.getNumber()) ? 1 : QueueCallSettings.getCallNumberTimes();
        // Whole rounds repeat, not single parts: with times 2, prefix "A", number "12" and suffix
        // "s", the queue gets A 1 2 s A 1 2 s.
        for (int i = 0; i < times; i++) {
            if (params.isPlayPrefix() && !TextUtils.isEmpty(params.getPrefix())) {
                pendingFiles.add(String.format(filePattern, params.getPrefix()));
            }
            // 号码逐位播报，"07" 播 0、7
            if (params.isPlayNumber() && !TextUtils.isEmpty(params.getNumber())) {
                for (char digit : params.getNumber().toCharArray()) {
                    pendingFiles.add(String.format(filePattern, String.valueOf(digit)));
                }
            }
            if (params.isPlaySuffix() && !TextUtils.isEmpty(params.getSuffix())) {
                pendingFiles.add(String.format(filePattern, params.getSuffix()));
            }
        }
        // While a file plays, its completion picks up the new files, so nothing already playing is
        // cut off.
        if (mediaPlayer == null) {
            playNext();
        }
    }

    public synchronized boolean isPlaying() {
        return mediaPlayer != null;
    }

    /**
     * A file that cannot be played is logged and skipped.
     */
    private synchronized void playNext() {
        // Cleared first, so if every remaining file fails, isPlaying reports false and the next
        // play starts the queue again.
        mediaPlayer = null;
        while (!pendingFiles.isEmpty()) {
            String path = pendingFiles.removeFirst();
            MediaPlayer player = new MediaPlayer();
            try {
                AssetFileDescriptor afd = ManagerApp.getInstance().getAssets().openFd(path);
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor may be closed once setDataSource has returned.
                afd.close();
                // Each file gets a new MediaPlayer; on completion it is released before the next
                // one is made.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        playNext();
                    }
                });
                // prepare blocks the calling thread until the file is ready.
                player.prepare();
                player.start();
                mediaPlayer = player;
                return;
            } catch (IOException | RuntimeException e) {
                AppLog.printLong("tts---->播放失败 " + path + " : " + e);
                player.release();
            }
        }
    }
}
