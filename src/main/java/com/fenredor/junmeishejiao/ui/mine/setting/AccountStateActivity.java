/*
 * Lets the user view and change the account status through three radio rows. initData fetches the
 * current status with the stored TOKEN and checks the matching button. Tapping a row checks its
 * button, and the next button saves the chosen status, asking for confirmation first for rb_2 and
 * rb_3. loginType, read once in initView, changes both the wording of the rb_2 option and the
 * value it saves. After a successful save of 2 or 4 the user is signed out and sent to the entry
 * screen.
 */
package com.fenredor.junmeishejiao.ui.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.login.EnterActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.SpanRadioGroup;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;

/**
 * Status screen. The server's integer maps 0 to rb_1, 1 and 4 to rb_2 and anything else to rb_3. Saving
 * sends 0 for rb_1, 1 or 4 for rb_2 (4 when the login type is "A"), and 2 for rb_3.
 */
public class AccountStateActivity extends BaseActivity {

    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rg_group)
    SpanRadioGroup rgGroup;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    /**
     * Read from LOGIN_TYPE_ in initView; the value "A" switches the rb_2 label texts and makes a
     * confirmed rb_2 save 4 instead of 1.
     */
    private String loginType;

    @Override
    public void initView() {
        setTitle("账号状态");
        setHeaderLeft(R.drawable.ic_back);
        // Default selection shown until the server's status arrives in initData and overrides it.
        rgGroup.check(R.id.rb_1);
        TextView tv_stop = (TextView) findViewById(R.id.tv_stop);
        TextView tv_stop_detail = (TextView) findViewById(R.id.tv_stop_detail);
        loginType = MyApplication.myShare.getString("LOGIN_TYPE_");
        // When the login type is empty, the texts already in the layout for tv_stop and
        // tv_stop_detail are left as they are.
        if (AppUtil.isNoEmpty(loginType)) {
            if (loginType.equals("A")) {
                tv_stop.setText("恋爱中");
                tv_stop_detail.setText("此状态账号停用后，系统不会向其他人推荐你,若恢复使用请联系客服");
            } else {
                tv_stop.setText("停用");
                tv_stop_detail.setText("账号停用后系统不会向其他人推荐你,若恢复使用请联系客服");
            }
        }
    }

    @Override
    public void initData() {
        ApiUtil.getApiService().getStatus(myShare.getString("TOKEN"))
          .compose(compose(bindToLifecycle()))
          .subscribe(new BaseObserver<Integer>(context, buildProgressDialog(true)) {
              @Override
              public void onHandleSuccess(Integer s, String msg) {
                  // 1 and 4 are the two values rb_2 saves; any other value but 0 selects rb_3.
                  if (s == 0) {
                      rgGroup.check(R.id.rb_1);
                  } else if (s == 1 || s == 4) {
                      rgGroup.check(R.id.rb_2);
                  } else {
                      rgGroup.check(R.id.rb_3);
                  }
              }
          });
    }


    /**
     * The ll_ rows act as larger tap targets that only move the radio selection; nothing is sent
     * until btn_next is pressed.
     */
    @OnClick({R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.btn_next})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                rgGroup.check(R.id.rb_1);
                break;
            case R.id.ll_2:
                rgGroup.check(R.id.rb_2);
                break;
            case R.id.ll_3:
                rgGroup.check(R.id.rb_3);
                break;
            case R.id.btn_next:
                // rb_1 is saved at once, while rb_2 and rb_3 are saved only after their dialog is
                // confirmed. If no button is checked, no case matches and no request is made.
                switch (rgGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        setState(0);
                        break;
                    case R.id.rb_2:
                        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要将账号设置成停用状态吗？");
                        dialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                if (loginType.equals("A")) {
                                    setState(4);
                                } else {
                                    setState(1);
                                }

                            }
                        });
                        dialog.show();
                        break;
                    case R.id.rb_3:
                        ServiceItemBackDialog dialog1 = new ServiceItemBackDialog(context, "确定要将账号设置成关闭状态吗？");
                        dialog1.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                setState(2);
                            }
                        });
                        dialog1.show();
                        break;
                }
                break;
        }
    }

    /**
     * On success the server's message is shown, and only states 2 and 4 go on to sign the user
     * out; 0 and 1 leave the session and the screen as they are.
     */
    private void setState(int state) {
        ApiUtil.getApiService().setStatus(state)
          .compose(compose(bindToLifecycle()))
          .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
              @Override
              public void onHandleSuccess(String s, String msg) {
                  MyToast.show(context, msg);
                  if (state == 2 || state == 4) {
                      // Sign-out runs as a chain: IM logout, then push alias removal for
                      // ACCOUNTS_ID, then local cleanup. If the IM logout fails, the chain stops
                      // with a toast and the user stays on this screen.
                      TIMManager.getInstance().logout(new TIMCallBack() {
                          @Override
                          public void onSuccess() {
                              MyLog.e("环信退出成功");
                              getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                                  @Override
                                  public void onMessage(boolean isSuccess, String message) {
                                      // The device token is read before myShare.clear() and
                                      // written back afterwards, so it is the only stored value
                                      // that survives the wipe.
                                      String deviceToken = myShare.getString("deviceToken");
                                      myShare.clear();
                                      myShare.putString("deviceToken", deviceToken);
                                      getApp().clear();
                                      // Cleanup and navigation run in onMessage whatever isSuccess
                                      // reports, so a failed alias removal still ends the session
                                      // locally.
                                      startAct(EnterActivity.class);

                                  }
                              });
                          }

                          @Override
                          public void onError(int code, String message) {
                              MyToast.show(context, "退出失败请重试！");
                          }
                      });
                  }
              }
          });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_accountstate);
        ButterKnife.bind(this);

    }
}
