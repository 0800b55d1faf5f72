package com.fenredor.junmeishejiao.view.wechat;

/**
 * 语音消息：时长（秒）和文件路径
 */
public class Recorder {
    private float time;
    private String filePath;

    public Recorder(float time, String filePath) {
        this.time = time;
        this.filePath = filePath;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    /**
     * The duration rounded to whole seconds, as shown next to the voice bubble.
     */
    public int getTimeForInteger() {
        return Math.round(time);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
