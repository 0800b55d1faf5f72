/*
 * Shows the about screen: initView sets the header and writes the installed app's versionName from
 * AppUtil.getAppVersion, plus a fixed contact number, into the bound text views, which ButterKnife
 * fills in onCreate.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @Override
    public void initView() {
        setTitle("关于平台");
        setHeaderLeft(R.drawable.ic_back);
        PackageInfo info = AppUtil.getAppVersion(context);
        tvVersion.setText(info.versionName);
        tvMobile.setText("010-55501234");
    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.ll_contact)
    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_about);
        // Binding fills the @BindView fields from the layout set just above, so it has to come
        // after setContentView and before any field is read.
        ButterKnife.bind(this);

    }
}
