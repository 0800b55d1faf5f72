/*
 * Plays voice clips through one static MediaPlayer shared by every caller, so starting a clip
 * stops the one before it. isPause records whether pause() stopped playback, and that is the only
 * state resume() continues from. release() frees the player, and the next playSound builds a new
 * one.
 */
package com.fenredor.junmeishejiao.view.wechat;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 语音播放：单个 MediaPlayer
 */
public class MediaManager {
    private static MediaPlayer mediaPlayer;
    private static boolean isPause;

    /**
     * Plays the file from the start, stopping whatever was playing. completion is called when it
     * ends.
     */
    public static void playSound(String filePath, MediaPlayer.OnCompletionListener completion) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting returns the player to idle for the next clip. Returning false
                    // makes MediaPlayer also call the completion listener.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // A used player must be reset before setDataSource can be called again.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completion);
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous and blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPause = false;
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the player is reset so the next call starts from idle.
            mediaPlayer.reset();
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * Continues only what pause() stopped.
     */
    public static void resume() {
        if (mediaPlayer != null && isPause) {
            mediaPlayer.start();
            isPause = false;
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPause = false;
    }
}
