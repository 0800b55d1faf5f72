/*
 * Records a voice clip while the button is held. A long click starts a MediaRecorder writing an
 * AMR file in the cache directory; finger moves arm or disarm cancelling; lifting the finger or a
 * touch cancel stops it. The recording flag links these steps, so moves and lifts do nothing
 * unless a recording really started. On stop the file is deleted when the clip was cancelled,
 * failed or is shorter than MIN_MILLIS. Otherwise the finish listener gets its length in seconds
 * and its path.
 */
package com.fenredor.junmeishejiao.view.wechat;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

/**
 * 按住说话：长按开始录音，松开发送，上滑取消
 */
public class AudioRecorderButton extends Button {
    private static final int MAX_MILLIS = 60 * 1000;
    private static final int MIN_MILLIS = 600;
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private AudioRecorderFinishListener finishListener;
    private AudioRecorderLongClickLisetener longClickListener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) longClickListener.onLongClick(v);
                start();
                return true;
            }
        });
    }

    public void setOnAudioRecorderFinishListener(AudioRecorderFinishListener listener) {
        this.finishListener = listener;
    }

    public void setOnAudioRecorderLongClickLisetener(AudioRecorderLongClickLisetener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // With a 200 by 100 px button, cancel arms when x < 0 or x > 200, or when y < -50
                // or y > 150. Moving back inside disarms it.
                if (recording) {
                    // Moving the finger off the button (mostly upwards) arms cancelling.
                    wantCancel = event.getX() < 0 || event.getX() > getWidth()
                            || event.getY() < -getHeight() / 2f || event.getY() > getHeight() * 1.5f;
                    setText(wantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A system touch cancel always discards the clip. A normal lift discards it only
                // if cancel was armed.
                if (recording) stop(event.getAction() == MotionEvent.ACTION_CANCEL || wantCancel);
                break;
        }
        // Every event is still passed on to Button, which keeps its long-click detection working,
        // and that detection is what calls start().
        return super.onTouchEvent(event);
    }

    private void start() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // Each clip gets a new file named after the current time in milliseconds.
        file = new File(dir, System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            // At this limit the recorder stops itself and reports it through the info listener
            // below.
            recorder.setMaxDuration(MAX_MILLIS);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    // At the time limit the clip is sent as if the finger had been lifted.
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && recording) {
                        stop(false);
                    }
                }
            });
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set only after a successful start; stop() measures the clip's length from here.
        startTime = System.currentTimeMillis();
        recording = true;
        wantCancel = false;
        setText(TEXT_RECORDING);
    }

    private void stop(boolean cancel) {
        // Cleared first so the info listener and touch events cannot stop the same recorder a
        // second time.
        recording = false;
        setText(TEXT_NORMAL);
        long millis = System.currentTimeMillis() - startTime;
        boolean ok = true;
        try {
            // MediaRecorder.stop throws when no valid audio was captured, as after a very quick
            // release, and the clip is then treated as failed.
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        // A 400 ms hold, or a failed stop, deletes the file and shows the too-short toast. A
        // cancel deletes the file without a toast.
        if (cancel || !ok || millis < MIN_MILLIS) {
            file.delete();
            if (!cancel) Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (finishListener != null) {
            // The length is sent as float seconds capped at the limit: 2500 ms gives 2.5 and 61200
            // ms gives 60.0.
            finishListener.onFinish(Math.min(millis, MAX_MILLIS) / 1000f, file.getAbsolutePath());
        }
    }

    public interface AudioRecorderFinishListener {
        void onFinish(float seconds, String filePath);
    }

    public interface AudioRecorderLongClickLisetener {
        void onLongClick(View v);
    }
}
