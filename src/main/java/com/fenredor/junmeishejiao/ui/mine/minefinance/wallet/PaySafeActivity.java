/*
 * Shows the pay-safety menu and chooses the next screen from the pay-code state fetched with act
 * "get". The returned value is stored in type; an empty value or "-1" means no password exists.
 * The set row then leads either to first-time setup or to modification, and the forget row works
 * only when a password exists. onResume refetches the state when another screen has raised the
 * app-wide "refresh" flag.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class PaySafeActivity extends BaseActivity {

    @BindView(R.id.ll_set)
    LinearLayout llSet;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.ll_forget)
    LinearLayout llForget;
    /**
     * Stays empty until the "get" request succeeds, so taps made before then behave as if no
     * password were set.
     */
    String type = "";

    @Override
    public void initView() {
        setTitle("使用安全");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        final Map<String, String> map = new HashMap<>();
        // Sends accountId when ACCOUNTS_ID is stored, else memberId, matching the other pay-code
        // requests.
        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
            map.put("memberId", myShare.getString("member_Id"));
        } else {
            map.put("accountId", myShare.getString("ACCOUNTS_ID"));
        }
        map.put("act", "get");
        ApiUtil.getApiService().paycodeByAccountId(map)
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        type = s;
                        // Only the result "1" changes the labels; other values leave the layout
                        // defaults in place.
                        if (s.equals("1")) {
                            tv1.setText("设置使用密码");
                            tv2.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            // The flag is reset before reloading so one signal triggers one refetch.
            if (refresh) {
                getApp().putValue("refresh", false);
                initData();
            }
        }
    }

    @Override
    @OnClick({R.id.ll_set, R.id.ll_forget})
    public void onViewClick(View v) {
        // Clearing getAct_1 makes the forget-password screens opened from here register in the
        // general getAct list.
        getApp().setAct_1(null);
        switch (v.getId()) {
            case R.id.ll_set:
                if (AppUtil.isEmpty(type) || type.equals("-1")) {
                    startAct(SetPayPasswordActivity.class);
                } else {
                    startAct(ModifyPayPasswordActivity.class);
                }

                break;
            case R.id.ll_forget:
                // Without a known existing password, the forget row ignores the tap.
                if (!AppUtil.isEmpty(type) && !type.equals("-1")) {
                    startAct(ForgetPayActivity.class);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_paysafe);
        ButterKnife.bind(this);
    }
}
