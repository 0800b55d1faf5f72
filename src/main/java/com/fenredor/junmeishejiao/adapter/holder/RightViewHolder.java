/*
 * Shows a RightBean row either as a voice bubble or as text, depending on whether its recorder is
 * set. The constructor finds the child views and takes minimum and maximum bubble widths from the
 * screen width. bindItem sizes the voice bubble by the recording time and sets a click handler
 * that resets any earlier playback, starts the play animation and hands the file path to
 * MediaManager. The static preViewAnim, shared by every instance, remembers which view is
 * animating so that the next click or stopPreRecorder can reset it.
 */
package com.fenredor.junmeishejiao.adapter.holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.type.RightBean;
import com.fenredor.junmeishejiao.bean.type.Visitable;
import com.fenredor.junmeishejiao.view.wechat.MediaManager;

public class RightViewHolder extends BetterViewHolder {

    LinearLayout ll_txt;
    TextView tv_content;
    ImageView iv_txt_icon;
    RelativeLayout rl_voice;
    TextView talkTvRecorderTime;
    ImageView iv_voice_icon;
    FrameLayout talkFlRecorderLength;
    ImageView talkVRecorderAnim;
    private int mMinItemWidth;
    private int mMaxItemWidth;
    /**
     * Static, so all holders share it: the image view whose play animation was started last, or
     * null when none is pending a reset.
     */
    private static ImageView preViewAnim;


    public RightViewHolder(View itemView) {
        super(itemView);
        ll_txt = (LinearLayout) itemView.findViewById(R.id.ll_txt);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        iv_txt_icon = (ImageView) itemView.findViewById(R.id.iv_txt_icon);
        rl_voice = (RelativeLayout) itemView.findViewById(R.id.rl_voice);
        talkTvRecorderTime = (TextView) itemView.findViewById(R.id.talkTvRecorderTime);
        iv_voice_icon = (ImageView) itemView.findViewById(R.id.iv_voice_icon);
        talkFlRecorderLength = (FrameLayout) itemView.findViewById(R.id.talkFlRecorderLength);
        talkVRecorderAnim = (ImageView) itemView.findViewById(R.id.talkVRecorderAnim);

        WindowManager wm = (WindowManager) itemView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Bubble width bounds of 70% and 15% of the screen width in pixels; a 1080 px screen gives
        // 756 and 162.
        mMaxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        mMinItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public void bindItem(final Visitable visitable) {
        // The item must be a RightBean; a non-null recorder selects the voice layout and hides the
        // text layout.
        final RightBean bean = (RightBean) visitable;
        if (bean.recorder != null) {
            rl_voice.setVisibility(View.VISIBLE);
            ll_txt.setVisibility(View.GONE);
            talkTvRecorderTime.setText(bean.recorder.getTimeForInteger()+"″");
            ViewGroup.LayoutParams lp = talkFlRecorderLength
                    .getLayoutParams();
            // Width grows linearly with time: the minimum plus max/60 per unit. At 1080 px a time
            // of 10 gives 162 + 12.6 * 10 = 288. No upper cap is applied, so times above 60 go
            // past min + max.
            lp.width = (int) (mMinItemWidth + mMaxItemWidth / 60f
                    * bean.recorder.getTime());
            talkFlRecorderLength.setLayoutParams(lp);
            talkFlRecorderLength.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // 播放动画
                    stopPreRecorder();
                    talkVRecorderAnim.setImageResource(R.drawable.wechat_talk_play);
                    AnimationDrawable anim = (AnimationDrawable) talkVRecorderAnim.getDrawable();
                    anim.start();
                    // 播放音频
                    preViewAnim = talkVRecorderAnim;
                    MediaManager.playSound(bean.recorder.getFilePath(),
                            new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Restores the idle image when playback completes; preViewAnim
                                    // is left set here.
                                    talkVRecorderAnim.setImageResource(R.drawable.adj);
                                }
                            });
                }
            });
        } else {
            ll_txt.setVisibility(View.VISIBLE);
            rl_voice.setVisibility(View.GONE);
        }

    }


    @Override
    public void stopPreRecorder() {

        // The null check covers the case where nothing has played yet. Clearing the field means a
        // repeated call skips the image reset, while MediaManager.release still runs every time.
        if (preViewAnim != null) {
            preViewAnim.setImageResource(R.drawable.adj);
            preViewAnim = null;
        }
        MediaManager.release();
    }
}
