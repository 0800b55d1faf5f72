/*
 * Lets the user publish a video post. It reads a local video path from the launch bundle, shows
 * the video's length and a preview in the player, and when the header's right button is pressed it
 * uploads a thumbnail, then the video, then the post text together with both returned values. The
 * three requests are chained with RxJava flatMap, so each one starts only after the previous one
 * returns ret 1; any other ret becomes an error that ends the chain. The thumbnail URL is kept in
 * a field between the first and third steps. On success the app-wide "refresh" value is set to
 * true and the screen closes.
 */
package com.fenredor.junmeishejiao.ui.mine.mineforum;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZUserActionStandard;
import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.FileUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.MyJZVideoPlayerStandard;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MultipartBody;

public class ReleaseVideoActivity extends BaseActivity {

    @BindView(R.id.video_JZ)
    MyJZVideoPlayerStandard jzVideoPlayerStandard;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_forum)
    CheckBox cbForum;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Replaced by a new window each time the hint icon is tapped.
     */
    private PopupWindow mPopupWindow;
    /**
     * Set just before publishing: 1 when the forum checkbox is ticked, otherwise 0. It is sent as
     * the last argument of publishPost_video.
     */
    private int flag;
    private String filePath;
    /**
     * Written by the first step of the upload chain and read by the third step.
     */
    private String imageUrl;

    @Override
    public void initView() {
        setTitle("");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_releasepicture_right);
    }

    @Override
    public void initData() {
        // Every later step reads this path: the duration, the preview, the thumbnail and both
        // uploads.
        filePath = getBundle().getString("path");
        MyLog.e("视频-----  ：" + FileUtil.getAutoFileOrFilesSize(filePath));

        // This player is prepared only to read the video's duration, and it is released right
        // after.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The duration in milliseconds is formatted as a time since the epoch, so the zone must be
        // UTC or the local offset would shift it. For example, 75,000 ms gives "01:15". The
        // minutes field counts only within an hour.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        tvTime.setText(formatter.format(mediaPlayer.getDuration()));
        mediaPlayer.release();


        // The player is set up with the file path, screen mode 0 and an empty title. Glide then
        // loads the same video file as the thumbnail image.
        jzVideoPlayerStandard.setUp(filePath, 0, "");
        Glide.with(context).load(Uri.fromFile(new File(filePath))).into(jzVideoPlayerStandard.thumbImageView);
        // This setter is static on JZVideoPlayer, so the handler applies to every player.
        JZVideoPlayer.setJzUserAction(new MyUserActionStandard());
    }

    /**
     * Receives player events. Only event type 0 does anything: it hides the duration label. All
     * other types are ignored.
     */
    class MyUserActionStandard implements JZUserActionStandard {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                case 0:
                    tvTime.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.iv_hint})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hint:
                setPopupWindow();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onLeftClick() {
        setBackDialog();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself. Only otherwise is the
        // discard dialog shown.
        if (!JZVideoPlayer.backPress()) {
            setBackDialog();
        }
    }

    /**
     * Confirming the dialog finishes the activity and drops the typed text. Dismissing it keeps
     * the user on the screen.
     */
    public void setBackDialog() {
        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定放弃编辑？将清除编辑内容");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 显示提示弹窗
     */
    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        // The window is focusable and has a background drawable, so a touch outside it closes it.
        mPopupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        contentView.measure(0, 0);
        // The popup is anchored below ivHint, shifted 18dp left and 5dp down.
        mPopupWindow.showAsDropDown(ivHint, AppUtil.dip2px(context, -18), AppUtil.dip2px(context, 5));
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_release_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        return contentView;
    }

    @Override
    public void onRightClick(View v) {
        final String content = etContent.getText().toString();

        // Empty text only shows a toast; nothing is uploaded.
        if (AppUtil.isEmpty(content)) {
            MyToast.show(context, "内容不能为空！");
        } else {
            if (cbForum.isChecked()) {
                flag = 1;
            } else {
                flag = 0;
            }

            // The thumbnail is written to the cache directory under a name taken from the current
            // millisecond timestamp, for example 1700000000000.png.
            File file_new = new File(context.getCacheDir() + String.format(Locale.US, "/%s.png", System.currentTimeMillis()));
            final MultipartBody.Part part = HttpUtil.parsePart("file", new File(filePath));
            // A frame is taken from the video as a bitmap and saved to that file. Both parts use
            // the form field name "file".
            final MultipartBody.Part partImage = HttpUtil.parsePart("file", ComUtil.saveBitmap2file(ComUtil.createVideoThumbnail(filePath), file_new.getAbsolutePath()));

            ApiUtil.getApiService().uploadImage(partImage).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                @Override
                public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                    Observable<BaseEntity<String>> observable;
                    // On ret 1 the image URL is stored and the video upload becomes the next step.
                    // Otherwise the server message is raised as an error, which skips the
                    // remaining steps.
                    if (stringBaseEntity.getRet() == 1) {
                        imageUrl = stringBaseEntity.getData();
                        observable = ApiUtil.getApiService().uploadVideo(part);
                    } else {
                        observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                    }
                    return observable;
                }
            }).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                @Override
                public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                    // The publish call gets the constant 2, the text, the video data returned by
                    // the second upload, the duration label text, the stored image URL and flag.
                    return stringBaseEntity.getRet() == 1 ? ApiUtil.getApiService().publishPost_video(
                            2, content, stringBaseEntity.getData(), tvTime.getText().toString(), imageUrl, flag) : Observable.error(new Throwable(stringBaseEntity.getMsg()));
                }
            }).compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                @Override
                public void onHandleSuccess(String strEntity, String strMsg) {
                    MyToast.show(context, strMsg);
                    getApp().putValue("refresh", true);
                    finish();
                }

                @Override
                public void onHandleError(int code, String message) {
                    super.onHandleError(code, message);
                    // Error code -99 is handled like a success: the refresh value is set and the
                    // screen closes.
                    if (code == -99) {
                        getApp().putValue("refresh", true);
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.act_releasevideo);
        ButterKnife.bind(this);
    }
}
