/*
 * Shows the result of a completed payment with the order number and package name from the bundle.
 * The finish button either returns to MainActivity or goes on to Authentication2Activity,
 * depending on the "page" value passed along. The activity registers itself in the app's activity
 * list on create and removes itself on destroy.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class ServicePaySuccActivity extends BaseActivity {
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_servicepaysucc);
        ButterKnife.bind(this);
        // Added to the app's activity list here; onDestroy removes it again.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        hideHeader();
    }

    @Override
    public void initData() {
        // Each text is set only when its bundle value is non-empty; otherwise the layout's own
        // text stays.
        if (getBundle() != null) {
            Bundle bundle = getBundle();
            if (AppUtil.isNoEmpty(bundle.getString("order"))) {
                tvNumber.setText("订单号：" + bundle.getString("order"));
            }

            if (AppUtil.isNoEmpty(bundle.getString("project"))) {
                tvName.setText(bundle.getString("project"));
            }
        }
    }

    @Override
    @OnClick(R.id.tv_finish)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                Bundle bundle = new Bundle();
                bundle.putString("page", getBundle().getString("page"));
                // A "page" of exactly "FinanceActivity" stores 5 under key "1" in the app and
                // opens MainActivity. Any other value, including a missing one, forwards "page" to
                // Authentication2Activity. This screen finishes in both cases.
                if (AppUtil.isNoEmpty(getBundle().getString("page")) && getBundle().getString("page").equals("FinanceActivity")) {
                    getApp().putValue("1", 5);
                    startAct(MainActivity.class);
                    finish();
                } else {
                    startAct(Authentication2Activity.class, bundle);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }
}
