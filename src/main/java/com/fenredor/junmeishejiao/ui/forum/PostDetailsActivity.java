/*
 * A bare screen: it inflates act_postdetails, binds views with ButterKnife, gives the header a
 * fixed title and a back icon, loads no data and ignores clicks.
 */
package com.fenredor.junmeishejiao.ui.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;

public class PostDetailsActivity extends BaseActivity {

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void initView() {
        setTitle("支付");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_postdetails);
        ButterKnife.bind(this);
    }
}
