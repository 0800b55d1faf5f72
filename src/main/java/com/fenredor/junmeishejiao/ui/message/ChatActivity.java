/*
 * Runs a chat screen that shows incoming and outgoing items in a list. The user can switch between
 * typing text and recording voice, and can open or close an extra-actions panel and a popup menu.
 * onCreate sets the layout and binds the views, and initView then wires the list, the text
 * watcher, the keyboard listener and the recorder callbacks. mVisitables is the same list the
 * adapter displays, so a finished recording is appended to it and the adapter is then told to
 * refresh. Audio playback through MediaManager is paused, resumed and released along with the
 * activity lifecycle.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ChatAdapter;
import com.fenredor.junmeishejiao.bean.type.LeftBean;
import com.fenredor.junmeishejiao.bean.type.ListTypeFactory;
import com.fenredor.junmeishejiao.bean.type.RightBean;
import com.fenredor.junmeishejiao.bean.type.Visitable;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.wechat.AudioRecorderButton;
import com.fenredor.junmeishejiao.view.wechat.MediaManager;
import com.fenredor.junmeishejiao.view.wechat.Recorder;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    private ChatAdapter chatAdapter = null;
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_more)
    LinearLayout llMore;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.ll_voice)
    LinearLayout llVoice;
    @BindView(R.id.arb_btn)
    AudioRecorderButton arbBtn;
    @BindView(R.id.ll_txt)
    LinearLayout llTxt;

    /**
     * A new popup is created on every header-right click, and the menu listener dismisses
     * whichever one was created most recently.
     */
    private PopupWindow mPopupWindow;

    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * This list instance is passed to ChatAdapter, so appending to it changes what the adapter
     * shows once it is notified.
     */
    List<Visitable> mVisitables;

    @Override
    public void initView() {


        setTitle(getBundle().getString("title"));
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // The header-right icon gets y26 padding at top and bottom, x23 on the right and none on
        // the left.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26),
                getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));

        // The boolean result is ignored here, and the grant outcome arrives later in
        // onRequestPermissionsResult.
        ComUtil.requesRecord_Audiopermission(this);

        rlList.setLayoutManager(new LinearLayoutManager(this));

        //获取数据
        mVisitables = getData();

        chatAdapter = new ChatAdapter(new ListTypeFactory(), mVisitables);

        mLRecyclerViewAdapter = new LRecyclerViewAdapter(chatAdapter);

        rlList.setAdapter(mLRecyclerViewAdapter);

        // Both pull-to-refresh and load-more are off, so the list shows only the locally held
        // items.
        rlList.setPullRefreshEnabled(false);    // 下拉刷新
        rlList.setLoadMoreEnabled(false);       // 上拉加载


        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text swaps the more icon for the send button, and clearing the field to
                // empty swaps them back.
                if (s.length() > 0) {
                    ivMore.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                } else {
                    ivMore.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                }

            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Hides the extra-actions panel when the soft keyboard appears, so the two are
                // never shown together.
                if(llMore!=null && llMore.getVisibility()==View.VISIBLE){
                    llMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });


        arbBtn.setOnAudioRecorderFinishListener(new AudioRecorderButton.AudioRecorderFinishListener() {
            @Override
            public void onFinish(float seconds, String filePath) {
                Recorder recorder=new Recorder(seconds,filePath);
                // The recording becomes an outgoing item at the end of the list, and the list
                // scrolls to its last index. For example, with the four starting items plus one
                // clip, it scrolls to index 4.
                mVisitables.add(new RightBean(recorder));
                chatAdapter.notifyDataSetChanged();
                rlList.smoothScrollToPosition(mVisitables.size()-1);
            }
        });

        arbBtn.setOnAudioRecorderLongClickLisetener(new AudioRecorderButton.AudioRecorderLongClickLisetener() {
            @Override
            public void onLongClick(View v) {
                //如果正在播放，就停止
                chatAdapter.holder.stopPreRecorder();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * When true, text input is showing and a tap on iv_voice tries to switch to voice mode. When
     * false, voice mode is showing and a tap switches back to text.
     */
    boolean flag=true;
    @Override
    @OnClick({2131755323, 2131755249, 2131755245, 2131755322, 2131755327})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Tapping the more icon toggles the extra-actions panel between GONE and VISIBLE.
                if (llMore.getVisibility() == View.GONE) {
                    llMore.setVisibility(View.VISIBLE);
                } else {
                    llMore.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_main:
                if(llMore!=null && llMore.getVisibility()==View.VISIBLE){
                    llMore.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_voice:
                if(llMore!=null && llMore.getVisibility()==View.VISIBLE){
                    llMore.setVisibility(View.GONE);
                }
                // Voice mode is entered only if the permission check returns true. Otherwise the
                // screen is set, or kept, in text mode with flag still true, so the next tap
                // checks again.
                if(flag){
                    if(ComUtil.requesRecord_Audiopermission(this)){
                        flag=false;
                        ivVoice.setImageResource(R.drawable.chat_keyboard);
                        llVoice.setVisibility(View.VISIBLE);
                        llTxt.setVisibility(View.GONE);
                    }else {
                        flag=true;
                        ivVoice.setImageResource(R.drawable.voice);
                        llVoice.setVisibility(View.GONE);
                        llTxt.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Returns from voice mode to text mode and restores the voice icon.
                    flag=true;
                    ivVoice.setImageResource(R.drawable.voice);
                    llVoice.setVisibility(View.GONE);
                    llTxt.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses audio playback whenever the activity leaves the foreground; onResume resumes it
        // and onDestroy releases it.
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    @Override
    public void onRightClick(View view) {
        setPopupWindow();
    }

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();
        // The focusable flag lets the popup receive touches. Together with outside-touchable and
        // the background drawable, a tap outside the popup dismisses it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Measuring with unspecified size (0, 0) gives the content its natural width before it is
        // shown, and xOff depends on that width.
        contentView.measure(0, 0);

        // align the popup's right edge with the header button
        int xOff = getHeaderRight().getWidth() - contentView.getMeasuredWidth();

        // For example, with a header button 100 px wide and content 300 px wide, xOff is -200, so
        // the popup shifts 200 px left and its right edge lines up with the button's.
        mPopupWindow.showAsDropDown(getHeaderRight(), xOff, 0);
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_chat_layout_ui;

        View contentView = LayoutInflater.from(this).inflate(layoutId, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                // The popup closes before the switch runs, and every case is empty, so choosing
                // any item only closes the menu.
                if (null != mPopupWindow) {
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:
                        break;
                    case R.id.menu_item2:
                        break;
                    case R.id.menu_item3:
                        break;
                    case R.id.menu_item4:
                        break;
                    case R.id.menu_item5:
                        break;
                    case R.id.menu_item6:
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item6).setOnClickListener(menuItemOnClickListener);

        return contentView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case ComUtil.REQUEST_RECORD_AUDIO:
                // Rechecks the current grant state rather than reading grantResults, and both
                // RECORD_AUDIO and VIBRATE must be granted for the success branch.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
                    MyLog.d("获取权限成功");
                } else {
                    MyToast.show(context, "您没有录音权限，请去权限管理中心开启");
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set and the @BindView fields filled here, because initView reads
        // those fields.
        setContentView(R.layout.act_chat);
        ButterKnife.bind(this);
    }

    /**
     * Builds a fresh mutable list of four fixed items that alternate incoming and outgoing, so
     * that recordings can be appended to it later.
     */
    public List<Visitable> getData() {

        List<Visitable> list = new ArrayList<Visitable>();
        list.add(new LeftBean("原生的发斯蒂芬"));
        list.add(new RightBean("原生的发斯蒂芬"));
        list.add(new LeftBean("原生的发斯蒂芬"));
        list.add(new RightBean("原生的发斯蒂芬"));
        return list;
    }
}
