/*
 * Shows the result of a completed payment from the launching bundle, and signals that order lists
 * should reload when the user taps finish. onCreate registers the activity in the app's activity
 * list and onDestroy removes it. The finish tap sets the app-wide "refresh" flag that
 * MineOrderActivity.onResume checks, then calls removeAct.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class PaySuccActivity extends BaseActivity {
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @Override
    public void initView() {
        hideHeader();
        Bundle bundle = getBundle();
        // Each text is set only when its bundle value is non-empty per AppUtil.isNoEmpty, so a
        // missing key leaves the layout's own text.
        if (bundle != null) {
            if (AppUtil.isNoEmpty(bundle.getString("order"))) {
                tvOrder.setText("订单号："+bundle.getString("order"));
            }
            if (AppUtil.isNoEmpty(bundle.getString("project"))) {
                tvGift.setText(bundle.getString("project"));
            }
            if (AppUtil.isNoEmpty(bundle.getString("gift"))) {
                tvNo.setText("礼品码："+bundle.getString("gift"));
            }
        }
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_finish})
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                // The flag is set first so it is already in place when removeAct runs.
                getApp().putValue("refresh",true);
                getApp().removeAct();
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_paysucc);
        ButterKnife.bind(this);
        // Registered here so removeThisAct in onDestroy can take it out of the same list.
        getApp().getAct().add(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }
}
