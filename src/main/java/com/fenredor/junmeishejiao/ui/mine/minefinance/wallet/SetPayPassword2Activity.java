/*
 * First step of setting the payment password. A shuffled on-screen number pad feeds a
 * PasswordView, and a completed entry is passed as "pwd" in a Bundle to SetPayPassword3Activity
 * for confirmation. The activity adds itself to getApp().getAct_1() when that list exists,
 * otherwise to getAct(), and onDestroy removes it using the same check. Both back paths call
 * getApp().removeAct().
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;
import com.xyzlf.custom.keyboardlib.KeyboardGirdView;
import com.xyzlf.custom.keyboardlib.KeyboardGridAdapter;
import com.xyzlf.custom.keyboardlib.PasswordView;

import java.util.ArrayList;
import java.util.List;

public class SetPayPassword2Activity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.dialog_grid)
    KeyboardGirdView keyboardGrid;
    @BindView(R.id.dialog_password)
    PasswordView mPasswordView;
    private KeyboardGridAdapter mKeyboardAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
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
        mPasswordView.setOnPasswordListener(new PasswordView.OnPasswordListener() {
            @Override
            public void onPasswordChange(String pwd) {
                // 输入过程中不记录密码
            }

            @Override
            public void onPasswordComplete(String pwd) {
                // The entered password travels only in this Bundle to the confirmation step.
                Bundle bundle=new Bundle();
                bundle.putString("pwd",pwd);
                startAct(SetPayPassword3Activity.class,bundle);
            }
        });

        // Builds the pad cells. Digits 0–9 are shuffled, -1 is inserted at index 9 and -2 is
        // appended, giving 12 cells: digits at 0–8 and 10, -1 at 9 and -2 at 11.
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
        // The header back button goes through getApp().removeAct(), the same as the system back
        // key.
        getApp().removeAct();
    }
    @Override
    public void onBackPressed() {
        // super is not called, so leaving this screen depends entirely on getApp().removeAct().
        getApp().removeAct();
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
            // Every other cell holds a digit, which is appended to the password.
            int value = (Integer) mKeyboardAdapter.getItem(position);
            mPasswordView.addPassword(value);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // 长按清空按钮
        boolean flag = false;
        // Returning true for the backspace cell consumes the long press, so the grid does not also
        // deliver a click that would delete one more digit.
        if (position == mKeyboardAdapter.getCount() - 1) {
            mPasswordView.clearPassword();
            flag = true;
        }
        return flag;
    }
}
