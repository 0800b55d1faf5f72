/*
 * Asks for the current pay password on an in-screen number pad before allowing a new one to be
 * set. The pad lays out the digits 0–9 in shuffled order, with a blank cell and a delete key. Taps
 * feed the PasswordView, which calls onPasswordComplete when the entry is full. That callback
 * sends the code with act "verify", and a result of "1" opens SetPayPassword2Activity. The
 * item-click handlers rely on the cell positions set up in initView.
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
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.xyzlf.custom.keyboardlib.KeyboardDialog;
import com.xyzlf.custom.keyboardlib.KeyboardGirdView;
import com.xyzlf.custom.keyboardlib.KeyboardGridAdapter;
import com.xyzlf.custom.keyboardlib.PasswordView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyPayPasswordActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.dialog_password)
    PasswordView mPasswordView;//输入框
    @BindView(R.id.dialog_grid)
    KeyboardGirdView keyboardGrid;//虚拟数字键盘布局
    /**
     * Created in initView; onItemClick returns early while it is still null.
     */
    private KeyboardGridAdapter mKeyboardAdapter;//虚拟键盘Adapter

    @Override
    public void initView() {
        setTitle("设置使用密码");
        setHeaderLeft(R.drawable.ic_back);
        tvTitle.setText("请输入原使用密码");
        mPasswordView.setOnPasswordListener(new PasswordView.OnPasswordListener() {
            @Override
            public void onPasswordChange(String s) {
                MyLog.d("pay password input changed");
            }


            @Override
            public void onPasswordComplete(String s) {
                // Uses accountId when ACCOUNTS_ID is stored and falls back to memberId only when
                // it is empty, so the request carries exactly one of the two ids.
                final Map<String, String> map = new HashMap<>();
                if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    map.put("memberId", myShare.getString("member_Id"));
                } else {
                    map.put("accountId", myShare.getString("ACCOUNTS_ID"));
                }
                map.put("act", "verify");
                map.put("paycode", s);
                ApiUtil.getApiService().paycodeByAccountId(map)
                        .compose(compose(ModifyPayPasswordActivity.this.<String>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                // Only the exact string "1" counts as a match; any other result
                                // keeps the user here with a retry toast.
                                if (s.equals("1")) {
                                    startAct(SetPayPassword2Activity.class);
                                } else {
                                    MyToast.show(context, "支付密码验证失败，请重新输入");
                                }
                            }
                        });
            }
        });

        // 初始化9宫格键盘
        List<Integer> datas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            datas.add(i);
        }
        // Reorders the ten digits so each opening of the screen can place them in different cells.
        datas = KeyboardDialog.randomList(datas);
        // Inserting -1 at index 9 puts a non-digit cell in the bottom-left slot and shifts the
        // tenth digit to index 10. Appending -2 then makes 12 entries, with the delete key at
        // index 11.
        datas.add(9, -1);
        datas.add(-2);

        mKeyboardAdapter = new KeyboardGridAdapter(datas);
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
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_setpaypassword2);
        ButterKnife.bind(this);
        // This screen always uses the general getAct list, unlike the forget-password screens.
        getApp().getAct().add(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mKeyboardAdapter == null) {
            return;
        }

        // With one cell per entry of the 12-entry list, count minus 3 is position 9, the -1 blank
        // cell, so it is ignored. Count minus 1 is position 11, the delete key.
        if (position == mKeyboardAdapter.getCount() - 3) {
            return;
        } else if (position == mKeyboardAdapter.getCount() - 1) // 删除1位密码
        {
            mPasswordView.deletePassword();
        } else  // 输入密码
        {
            // Every other position holds a digit from the shuffled list, so the cast to Integer
            // holds.
            int pwd = (Integer) mKeyboardAdapter.getItem(position);
            mPasswordView.addPassword(pwd);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the delete key clears the whole entry. Returning true consumes the press
        // so no normal click follows; other cells return false.
        if (position == mKeyboardAdapter.getCount() - 1) // 清空密码
        {
            mPasswordView.clearPassword();
            return true;
        }
        return false;
    }
}
