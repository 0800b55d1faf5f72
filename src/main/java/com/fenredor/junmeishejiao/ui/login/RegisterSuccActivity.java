/*
 * Shows the screen that follows a successful registration and routes the user on from it. After
 * onCreate inflates the layout and binds the views, initView fills the header, underlines the
 * tv_next link, shows the user ID from myShare, and may hide the llA container. Each click records
 * choices in myShare and starts either MainActivity, AuthenticationActivity or SexSelectActivity.
 * Back presses go through exit(), where isExit and mHandler form a two-second window for a second
 * press.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class RegisterSuccActivity extends BaseActivity {

    public static final String TAG = "RegisterSuccActivity";

    @BindView(R.id.tv_Participate)
    TextView tv_Participate;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.btn_A)
    Button btnA;
    @BindView(R.id.btn_B)
    Button btnB;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public void initView() {
        setTitle(getBundle().getString("title"));
        setHeaderRight(R.drawable.register_succ_close);
        // Padding on all four sides shrinks the close icon inside the header's right button, using
        // x26 horizontally and y26 vertically.
        getHeaderRight().setPadding(
                getResources().getDimensionPixelSize(R.dimen.x26),
                getResources().getDimensionPixelSize(R.dimen.y26),
                getResources().getDimensionPixelSize(R.dimen.x26),
                getResources().getDimensionPixelSize(R.dimen.y26));
        // setFlags replaces every paint flag, which also clears anti-aliasing, so the next line
        // turns it back on.
        tvNext.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvNext.getPaint().setAntiAlias(true);

        tvId.setText(getBundle().getString("title") + " ! 你的用户ID为" + myShare.getString("member_Id"));
        // Only an explicit ret of 3 hides llA; a missing ret defaults to 0 and keeps it visible.
        if (getBundle() != null && getBundle().containsKey("ret") && getBundle().getInt("ret", 0) == 3) {
            llA.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getApp().saveOneActivity(this);
    }

    @Override
    public void onRightClick(View v) {
        // The header's close button skips ahead to SexSelectActivity with no extras, unlike
        // tv_next.
        startAct(SexSelectActivity.class);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    @Override
    @OnClick({R.id.tv_Participate, R.id.btn_A, R.id.btn_B, R.id.tv_next})
    public void onViewClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_Participate:
                // tv_Participate stores "3" under FourthlyFragment, while every other branch
                // stores "1".
                myShare.putString("FourthlyFragment", "3");
                getApp().putValue("1", 2);
                startAct(MainActivity.class);

                break;
            case R.id.btn_A:
                // The bundle stays empty here; the A or B choice reaches AuthenticationActivity
                // only through LOGIN_TYPE_ in myShare.
                bundle = new Bundle();
                myShare.putString("LOGIN_TYPE_", "A");
                myShare.putString("FourthlyFragment", "1");
                startAct(AuthenticationActivity.class, bundle);
                break;
            case R.id.btn_B:
                bundle = new Bundle();
                myShare.putString("LOGIN_TYPE_", "B");
                myShare.putString("FourthlyFragment", "1");
                startAct(AuthenticationActivity.class, bundle);
                break;
            case R.id.tv_next:
                bundle = new Bundle();
                String type = getBundle().getString("message");
                bundle.putString("type", type);
                myShare.putString("FourthlyFragment", "1");
                // noRegisterSucc is set only on this path, so SexSelectActivity can tell it apart
                // from the header button's bundle-less start.
                bundle.putBoolean("noRegisterSucc", true);
                startAct(SexSelectActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_registersucc);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
    }

    /**
     * isExit stays true for two seconds after the first back press; mHandler's delayed message
     * sets it back to false.
     */
    private boolean isExit;

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * 退出程序
     */
    public void exit() {
        // For example, a press at 0 s shows the toast, and a second press at 1.5 s calls
        // getApp().clear(). A press at 2.5 s instead finds isExit reset and shows the toast again.
        if (!isExit) {
            isExit = true;
            MyToast.show(context, "再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            getApp().clear();
        }
    }
}
