/*
 * Shows the payment result screen with a single finish button. The "p" value read from the
 * launching bundle decides what finishing does: non-empty sets app-level values and opens
 * MainActivity, empty calls removeAct instead. The screen adds itself to the app's activity list
 * in onCreate and removes itself in onDestroy.
 */
package com.fenredor.junmeishejiao.ui.forum;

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

public class ActionPayResultActivity extends BaseActivity {
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    private String payParam;

    @Override
    public void initView() {
        hideHeader();
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_finish)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                if (AppUtil.isNoEmpty(payParam)){
                    // Sets the same "refresh" flag that ActivityFragment.onResume reads and
                    // clears.
                    getApp().putValue("refresh", true);
                    getApp().putValue("1", 3);
                    startAct(MainActivity.class);
                }else {
                    getApp().removeAct();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_actionpayresult);
        ButterKnife.bind(this);

        getApp().getAct().add(this);

        // Read after setContentView and binding; it stays null or empty when no "p" was passed,
        // which selects the removeAct branch.
        payParam = getBundle().getString("p");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }
}
