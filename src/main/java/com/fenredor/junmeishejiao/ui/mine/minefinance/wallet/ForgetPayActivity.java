/*
 * Runs the first step of resetting the pay password by checking the registered name and ID number.
 * Local checks run first: both fields must be filled and the ID must pass
 * AppUtil.isIdentityNumber. Only then is verifyMember called. On success the user moves on to
 * ForgetPay2Activity. Like the next step, the screen registers in getAct_1 when that list exists
 * and otherwise in getAct, and leaves the same list on destroy.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class ForgetPayActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void initView() {
        setTitle("忘记使用密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.btn_next})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The checks run in order and stop at the first failure, so only one toast is
                // shown per tap.
                if (etName.getText().toString().length() == 0) {
                    MyToast.show(context, "请输入注册姓名！");
                } else if (etId.getText().toString().length() == 0) {
                    MyToast.show(context, "请输入身份证号！");
                } else if (!AppUtil.isIdentityNumber(etId.getText().toString())) {
                    MyToast.show(context, "请输入正确的身份证号！");
                } else {
                    // The server gets the raw text of both fields with no trimming.
                    ApiUtil.getApiService().verifyMember(etName.getText().toString(), etId.getText().toString())
                            .compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // Advances only on a successful response; failures are left to
                                    // BaseObserver's default error handling.
                                    startAct(ForgetPay2Activity.class);
                                }
                            });
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineforget);
        ButterKnife.bind(this);
        // When PaySafeActivity has just cleared getAct_1, this falls through to the general getAct
        // list.
        if (getApp().getAct_1() != null) {
            getApp().getAct_1().add(this);
        } else {
            getApp().getAct().add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getApp().getAct_1() != null) {
            getApp().removeThisAct_1(this);
        } else {
            getApp().removeThisAct(this);
        }
    }
}
