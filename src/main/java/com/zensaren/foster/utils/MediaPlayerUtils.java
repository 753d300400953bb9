/*
 * Static helpers for three kinds of audio that share one main-looper Handler: short sound effects
 * through a lazily built SoundPool, voice playback through one MediaPlayer, and recording through
 * one MediaRecorder. Playback and recording each keep their current object, listener and path in
 * static fields. Starting a new one first ends the old one, so only one of each runs at a time.
 * Progress comes from Runnables that re-post themselves every 100 ms while active. Each end path
 * goes through a release method that removes the pending Runnable and clears the fields before the
 * saved listener is called.
 */
package com.zensaren.foster.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseIntArray;

import java.io.File;

/**
 * 音效（SoundPool）、语音播放（MediaPlayer）、录音（MediaRecorder）
 * 同一时间只播放一段语音、只有一个录音
 */
public class MediaPlayerUtils {
    private static final long PROGRESS_INTERVAL = 100;
    /**
     * Bound to the main looper, so progress callbacks run on the UI thread whichever thread
     * started playback or recording.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    // ---------------- 音效 ----------------

    private static SoundPool soundPool;
    /**
     * raw 资源 id -> 已加载的音效 id
     */
    private static final SparseIntArray soundIds = new SparseIntArray();

    /**
     * 播放 raw 目录下的短音效，首次播放时加载，加载完成后播放
     */
    public static void playSoundPool(Context context, int rawId) {
        if (soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Up to five effects can overlap, and USAGE_GAME with CONTENT_TYPE_SONIFICATION
                // marks them as short interface sounds.
                soundPool = new SoundPool.Builder().setMaxStreams(5)
                        .setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_GAME)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                        .build();
            } else {
                // Before Lollipop the older constructor is used, with the same limit of five
                // streams on the music stream.
                soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            }
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    // load is asynchronous, so a sound is played here once its first load succeeds
                    // (status 0); later calls play it directly.
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 1, 0, 1);
                    }
                }
            });
        }
        // SparseIntArray returns 0 for a missing key, and 0 is treated as not yet loaded.
        int soundId = soundIds.get(rawId);
        if (soundId == 0) {
            // The application context keeps the static pool from holding on to an activity.
            soundIds.put(rawId, soundPool.load(context.getApplicationContext(), rawId, 1));
        } else {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }

    // ---------------- 语音播放 ----------------

    private static MediaPlayer mediaPlayer;
    private static MediaListener mediaListener;
    private static String mediaPath;

    /**
     * Re-posts itself every 100 ms only while the player is playing, so the loop stops by itself
     * when playback pauses or ends.
     */
    private static final Runnable playProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                if (mediaListener != null) {
                    mediaListener.progressPlayMedia(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration(), mediaPath);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * 播放语音，path 为服务器文件名、完整地址或本地路径；会先停止正在播放的语音
     */
    public static void playMedia(final String path, MediaListener listener) {
        // Stopping first reports stopPlayMedia to the previous listener before the new one is
        // stored.
        stopPlayMedia();
        mediaPath = path;
        mediaListener = listener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Each callback checks that it still belongs to the current player, so events from
                // a player that is no longer current are ignored.
                if (mediaPlayer != player) {
                    return;
                }
                player.start();
                if (mediaListener != null) {
                    mediaListener.startPlayMedia(path);
                }
                handler.post(playProgress);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != player) {
                    return;
                }
                // The listener is saved before releasePlayer clears it and called afterwards, so
                // the callback sees the state already reset.
                MediaListener l = mediaListener;
                releasePlayer();
                if (l != null) {
                    l.completionPlayMedia(path);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mediaPlayer == player) {
                    playError(path);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            // ImageLoad.getFullUrl resolves bare file names against resource_url in the same way
            // as images. prepareAsync loads without blocking, and onPrepared starts playback.
            player.setDataSource(ImageLoad.getFullUrl(path));
            player.prepareAsync();
        } catch (Exception e) {
            // Any exception from setDataSource or prepareAsync releases the player and reports
            // errorPlayMedia.
            playError(path);
        }
    }

    private static void playError(String path) {
        MediaListener l = mediaListener;
        releasePlayer();
        if (l != null) {
            l.errorPlayMedia(path);
        }
    }

    /**
     * 停止播放
     */
    public static void stopPlayMedia() {
        // With nothing playing, no stop callback is sent.
        if (mediaPlayer == null) {
            return;
        }
        MediaListener l = mediaListener;
        String path = mediaPath;
        releasePlayer();
        if (l != null) {
            l.stopPlayMedia(path);
        }
    }

    private static void releasePlayer() {
        // Removing playProgress ends the progress loop before the player and fields are cleared.
        handler.removeCallbacks(playProgress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaListener = null;
        mediaPath = null;
    }

    /**
     * 播放回调，按需重写
     */
    public abstract static class MediaListener {
        public void startPlayMedia(String path) {
        }

        public void stopPlayMedia(String path) {
        }

        public void errorPlayMedia(String path) {
        }

        public void completionPlayMedia(String path) {
        }

        /**
         * @param position 当前位置（毫秒）
         * @param duration 总时长（毫秒）
         */
        public void progressPlayMedia(long position, long duration, String path) {
        }
    }

    // ---------------- 录音 ----------------

    private static MediaRecorder mediaRecorder;
    private static RecordListener recordListener;
    private static String recordPath;
    private static long recordStartTime;
    private static long recordMaxTime;

    /**
     * Runs every 100 ms while recording; once the elapsed time reaches recordMaxTime, it completes
     * the recording instead of reporting progress.
     */
    private static final Runnable recordProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaRecorder == null) {
                return;
            }
            long time = SystemClock.elapsedRealtime() - recordStartTime;
            if (time >= recordMaxTime) {
                completeRecorder();
                return;
            }
            // recordListener is set here because startRecord stores it before posting this
            // Runnable, and releaseRecorder removes the Runnable when it clears the field.
            recordListener.progcressRecorder(time, recordPath);
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    /**
     * 开始录音，达到 maxTime 毫秒时自动完成；会先放弃正在进行的录音
     */
    public static void startRecord(RecordListener listener, long maxTime) {
        stopRecorder();
        recordListener = listener;
        recordMaxTime = maxTime;
        // Each recording gets a new file named by the current time in milliseconds in the "record"
        // folder, and .m4a matches the MPEG-4/AAC settings below.
        recordPath = FileUtils.getExternalFilePath("record") + File.separator + System.currentTimeMillis() + ".m4a";
        mediaRecorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, output format, encoder, output file, then
            // prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(recordPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // A setup failure deletes the file, reports errorRecord and returns without starting
            // the progress loop.
            recordError();
            return;
        }
        // The start time is taken only after start succeeds, so durations exclude setup time.
        recordStartTime = SystemClock.elapsedRealtime();
        listener.startRecord(recordPath);
        // The first progress tick comes after 100 ms, not at once.
        handler.postDelayed(recordProgress, PROGRESS_INTERVAL);
    }

    /**
     * 完成录音并回调 completionRecorder
     */
    public static void completeRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        // Removing recordProgress first stops further ticks from reporting progress or finishing a
        // second time.
        handler.removeCallbacks(recordProgress);
        // The duration is capped at recordMaxTime, so a tick landing at 60080 ms with a 60000 ms
        // limit reports 60000.
        long duration = Math.min(SystemClock.elapsedRealtime() - recordStartTime, recordMaxTime);
        try {
            mediaRecorder.stop();
        } catch (Exception e) {
            // 录音太短等情况 stop 会失败
            recordError();
            return;
        }
        RecordListener l = recordListener;
        String path = recordPath;
        // State is released before the callback, so completionRecorder sees no active recording.
        releaseRecorder();
        l.completionRecorder(path, duration);
    }

    /**
     * 取消录音，删除录音文件，不回调
     */
    public static void stopRecorder() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // Any stop failure is ignored, since the file is deleted next and no callback is made.
            mediaRecorder.stop();
        } catch (Exception ignored) {
        }
        new File(recordPath).delete();
        releaseRecorder();
    }

    private static void recordError() {
        RecordListener l = recordListener;
        String path = recordPath;
        // The file is deleted using the path saved before releaseRecorder clears recordPath.
        new File(path).delete();
        releaseRecorder();
        // The listener is called without a null check, so startRecord needs a non-null listener.
        l.errorRecord(path);
    }

    private static void releaseRecorder() {
        handler.removeCallbacks(recordProgress);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        recordListener = null;
        recordPath = null;
    }

    /**
     * 录音回调
     */
    public interface RecordListener {
        void startRecord(String path);

        /**
         * @param duration 录音时长（毫秒）
         */
        void completionRecorder(String path, long duration);

        /**
         * @param time 已录制时长（毫秒）
         */
        void progcressRecorder(long time, String path);

        /**
         * Reported when setup or stop fails; by then the file at path has already been deleted.
         */
        void errorRecord(String path);
    }
}
