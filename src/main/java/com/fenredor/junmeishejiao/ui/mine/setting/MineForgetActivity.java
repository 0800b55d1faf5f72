/*
 * Checks a user's registered name and ID card number before a password reset. Input is checked
 * locally in a fixed order (name present, ID present, ID accepted by AppUtil.isIdentityNumber),
 * and each failure shows one toast and stops there. Only when all pass is verifyMember called with
 * both strings as typed. A successful reply shows the server's message and opens
 * MineForget2Activity.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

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

public class MineForgetActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_error)
    TextView tvError;

    @Override
    public void initView() {
        setTitle("重置密码");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.btn_next)
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The checks short-circuit, so an empty ID is reported as missing before its
                // format is ever tested.
                if (etName.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入注册姓名！");
                } else if (etId.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入身份证号！");
                } else if (!AppUtil.isIdentityNumber(etId.getText().toString())) {
                    MyToast.show(context,"请输入正确的身份证号！");
                } else {

                    // bindToLifecycle ties the request to this activity's lifecycle, and
                    // navigation happens only in onHandleSuccess, so any other outcome leaves the
                    // user on this screen.
                    ApiUtil.getApiService().verifyMember(etName.getText().toString(), etId.getText().toString())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    startAct(MineForget2Activity.class);
                                }
                            });
                }
                break;
            default: {
                break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(R.layout.act_mineforget);
        ButterKnife.bind(this);
    }

}
