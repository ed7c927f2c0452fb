/*
 * Plays a VoiceMessage as a chain of short audio clips from the app assets, one clip for each
 * token from NumberSpeechUtil. play builds the token list on the caller's thread and hands it to a
 * cached thread pool. playSequence then locks the shared singleton, loads the first clip, and lets
 * each completion callback reset the single MediaPlayer and load the next clip. The worker thread
 * waits on a latch until the last clip ends or a load fails, then releases the lock.
 */
package cn.valririo.www.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import cn.valririo.www.http.ExecutorHolder;
import cn.valririo.www.log.AppLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoicePlayer {

    private boolean playing;
    private volatile static VoicePlayer instance;
    /**
     * A token such as "shi" or "5" maps to audio/voice_shi.mp3 or audio/voice_5.mp3 in the assets.
     */
    private String filePath = "audio/voice_%s.mp3";
    private ExecutorService executor = Executors.newCachedThreadPool();

    private VoicePlayer() {
    }

    /**
     * Double-checked creation; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    public void play(Context context , VoiceMessage msg) {
        List<String> stringParts = NumberSpeechUtil.toSpeechList(msg);
        // An empty token list starts no task.
        if (stringParts == null || stringParts.isEmpty()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                playSequence(context , stringParts);
            }
        });
    }

    private void playSequence(final Context context , final List<String> stringParts) {
        // The lock is held for the whole sequence, including the await below, so a second play
        // call's task blocks here until the first sequence finishes.
        synchronized (VoicePlayer.this) {
            playing = true;
            final MediaPlayer mediaPlayer = new MediaPlayer();
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                // A one-element array, so the anonymous completion listener can advance the
                // position.
                final int[] index = {0};
                loadAsset(context,mediaPlayer, String.format(filePath, stringParts.get(0)));
                mediaPlayer.prepareAsync();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(final MediaPlayer mediaPlayer) {
                        ExecutorHolder.getDefaultPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.printJoined("VoicePlayUtil onPrepared>>>" , Thread.currentThread().getName());
                                mediaPlayer.start();
                            }
                        });
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        AppLog.printJoined("VoicePlayUtil onCompletion>>>" , Thread.currentThread().getName());
                        // reset returns the player to its idle state, which setDataSource needs
                        // before the next clip.
                        mediaPlayer.reset();
                        index[0]++;//索引自增
                        if (index[0] < stringParts.size()) {
                            try {
                                loadAsset(context,mediaPlayer, String.format(filePath, stringParts.get(index[0])));
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                                latch.countDown();
                            }
                        } else {
                            mediaPlayer.release();
                            latch.countDown();
                            playing = false;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                latch.countDown();
                playing = false;
            }
            try {
                // Blocks this pool thread until the last clip completes or a load fails.
                latch.await();
                VoicePlayer.this.notifyAll();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void loadAsset(Context context,MediaPlayer mp, String filePath) throws IOException {
        // openFd works only for assets stored uncompressed in the package. A missing or compressed
        // asset throws, and that ends the sequence through the catch paths.
        AssetFileDescriptor afd = context.getApplicationContext().getAssets().openFd(filePath);
        mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }
}
