/*
 * First step of changing the mobile number. The registered name and ID card number are checked
 * locally, then sent to verifyMember, and a success reply shows the server's message and opens
 * ReplacePhone2Activity. On creation the activity resets the app's activity list to hold only
 * itself, so the phone-change flow starts from a fresh list that the second step then joins.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class ReplacePhoneActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public void initView() {
        setTitle("更换手机号");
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
                // The checks run in order (name empty, then ID empty, then ID format). The first
                // failure shows its toast, and no request is made.
                if (etName.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入注册姓名！");
                } else if (etId.getText().toString().length() == 0) {
                    MyToast.show(context,"请输入身份证号！");
                } else if (!AppUtil.isIdentityNumber(etId.getText().toString())) {
                    MyToast.show(context,"请输入正确的身份证号！");
                } else {

                    ApiUtil.getApiService().verifyMember(etName.getText().toString(), etId.getText().toString())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    // The identity check is the same one the password-reset path
                                    // uses; only the next screen differs.
                                    startAct(ReplacePhone2Activity.class);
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
        setContentView(R.layout.act_replacephone);
        ButterKnife.bind(this);
        // Clearing before adding leaves this activity as the list's only entry and drops any
        // earlier screens from it.
        getApp().getAct().clear();
        getApp().getAct().add(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this entry so the list keeps no reference once the activity is destroyed.
        getApp().removeThisAct(this);
    }
}
