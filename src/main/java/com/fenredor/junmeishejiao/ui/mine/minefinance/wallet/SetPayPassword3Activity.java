/*
 * Second step of setting the payment password. It uses the same layout and shuffled pad to ask for
 * the password again, then compares the completed entry with the "pwd" passed in from
 * SetPayPassword2Activity. A match is sent to the paycode endpoint, keyed by the saved account id
 * or, when that is empty, by the member id. On success the app's refresh flag is set and the flow
 * is closed; a mismatch clears the entry for another try. The activity joins and leaves getAct_1()
 * or getAct() in the same way as the first step.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;
import com.xyzlf.custom.keyboardlib.KeyboardGirdView;
import com.xyzlf.custom.keyboardlib.KeyboardGridAdapter;
import com.xyzlf.custom.keyboardlib.PasswordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetPayPassword3Activity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_grid)
    KeyboardGirdView keyboardGrid;
    @BindView(R.id.dialog_password)
    PasswordView mPasswordView;
    private KeyboardGridAdapter mKeyboardAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Reuses the first step's layout; initView rewrites tv_title to ask for the password
        // again.
        setContentView(R.layout.act_setpaypassword2);
        ButterKnife.bind(this);
        if(getApp().getAct_1()!=null){
            getApp().getAct_1().add(this);
        }else{
            getApp().getAct().add(this);
        }
      }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getApp().getAct_1()!=null){
            getApp().removeThisAct_1(this);
        }else{
            getApp().removeThisAct(this);
        }
    }
    @Override
    public void initView() {
        setTitle("设置使用密码");
        setHeaderLeft(R.drawable.ic_back);
        tvTitle.setText("请再次输入使用密码");
        mPasswordView.setOnPasswordListener(new PasswordView.OnPasswordListener() {
            @Override
            public void onPasswordChange(String pwd) {
                // 输入过程中不记录密码
            }

            @Override
            public void onPasswordComplete(String pwd) {
                // Compares this entry with the first one from the incoming Bundle. For example,
                // "123456" then "123456" is sent to the server, while "123456" then "123465" is
                // rejected.
                if (getBundle().getString("pwd").equals(pwd)) {
                    Map<String, String> map = new HashMap<>();
                    // ACCOUNTS_ID takes priority. member_Id is sent as memberId only when
                    // ACCOUNTS_ID is empty, so the request never carries both.
                    if(AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))){
                        map.put("memberId",myShare.getString("member_Id"));
                    }else{
                        map.put("accountId",myShare.getString("ACCOUNTS_ID"));
                    }
                    // The request asks the server to set the new code, with the confirmed password
                    // as paycode.
                    map.put("act","set");
                    map.put("paycode",pwd);
                    ApiUtil.getApiService().paycodeByAccountId(map)
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String o, String msg) {
                                MyToast.show(context, "设置成功，请牢记密码");
                                // Only after the server accepts the code, refresh is stored as
                                // true and the flow is closed. When getAct_1() exists it is closed
                                // with removeAct_1() and then set to null; otherwise removeAct()
                                // is used, the same choice the back handlers make.
                                getApp().putValue("refresh",true);
                                if(getApp().getAct_1()!=null){
                                    getApp().removeAct_1();
                                    getApp().setAct_1(null);
                                }else{
                                    getApp().removeAct();
                                }
                            }
                        });
                } else {
                    MyToast.show(context, "两次输入密码不一致");
                    // Only this entry is cleared; the first password stays in the Bundle, so the
                    // user can retry on this screen.
                    mPasswordView.clearPassword();
                }
            }
        });

        // Same 12-cell pad as the first step: shuffled digits at 0–8 and 10, -1 at 9 and -2 at 11.
        List<Integer> datas = new ArrayList<Integer>();
        for (int i = 0; i < 10; i++) {
            datas.add(i);
        }

        // 随机打乱数字顺序
        List<Integer> randomList = KeyboardDialog.randomList(datas);
// 添加删除图片
        randomList.add(9, -1);
        randomList.add(-2);
        mKeyboardAdapter = new KeyboardGridAdapter(randomList);
        keyboardGrid.setAdapter(mKeyboardAdapter);
        keyboardGrid.setOnItemClickListener(this);
        keyboardGrid.setOnItemLongClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {

    }


    @Override
    public void onLeftClick() {
        // Leaving this screen closes the whole flow, the same way a successful save does, not just
        // this step.
        if(getApp().getAct_1()!=null){
            getApp().removeAct_1();
            getApp().setAct_1(null);
        }else{
            getApp().removeAct();
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called, so the system back key goes through the same flow-closing calls as
        // the header button.
        if(getApp().getAct_1()!=null){
            getApp().removeAct_1();
            getApp().setAct_1(null);
        }else{
            getApp().removeAct();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一个为退格按钮
        if (mKeyboardAdapter == null || position == mKeyboardAdapter.getCount() - 3) {
            return;
        } else if (position == mKeyboardAdapter.getCount() - 1) {
            // 点击退格键
            mPasswordView.deletePassword();
        } else {
            // Every other cell holds a digit, which is appended to the confirmation entry.
            int value = (Integer) mKeyboardAdapter.getItem(position);
            mPasswordView.addPassword(value);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 长按清空按钮
        boolean flag = false;
        // A long press on the backspace cell clears the entry and returns true, so no click
        // follows.
        if (position == mKeyboardAdapter.getCount() - 1) {
            mPasswordView.clearPassword();
            flag = true;
        }
        return flag;
    }
}
