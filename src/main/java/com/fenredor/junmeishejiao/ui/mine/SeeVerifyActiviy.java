/*
 * Shows why an identity verification was rejected, using the remarks passed in the launching
 * bundle, and lets the user resubmit or reach customer service. The activity adds itself to the
 * app's activity list in onCreate and removes itself in onDestroy, so the two calls must stay
 * paired.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.login.Authentication2Activity;

/**
 * 认证错误页面
 */
public class SeeVerifyActiviy extends BaseActivity {
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_seeverify);
        ButterKnife.bind(this);
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        setTitle("身份验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_seeverify_right);
    }

    @Override
    public void initData() {
        String remarks = getBundle().getString("remarks");
        // The rejection reason is appended after a fixed label taken from the bundle's remarks
        // entry.
        tvRemarks.setText("驳回原因："+remarks);
    }

    @OnClick(R.id.tv_upload)
    @Override
    public void onViewClick(View v) {
        // The upload button opens the authentication screen again, passing type "A" and key
        // "AUTHENTICATION_TYPE" in the bundle for that screen to read.
        switch (v.getId()) {
            case R.id.tv_upload:
                Bundle bundle = new Bundle();
                bundle.putString("type", "A");
                bundle.putString("key", "AUTHENTICATION_TYPE");
                startAct(Authentication2Activity.class, bundle);
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        // The right header text opens the customer service list.
        startAct(KeFuListActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }
}
