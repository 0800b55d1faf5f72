/*
 * Shows one forum activity as two switchable pages, details and enrolled members, plus a sign-up
 * button whose label, colour and enabled state come from the server's activityDetail response.
 * onResume calls loadData, which stores the parsed JSON and sets the button and flag. onViewClick
 * reads that same JSON to choose the next screen. It passes applyTable along, which
 * EventDetailsFragment reports back through SendMessageValue. The checkboxes and tab callbacks
 * both swap the two pages into main_flyContainer.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ChooseWayDialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.login.RegistrationActivity;
import com.fenredor.junmeishejiao.ui.mine.mineaction.EnrolledMemberFragment;
import com.fenredor.junmeishejiao.ui.mine.mineaction.EventDetailsFragment;
import com.fenredor.junmeishejiao.ui.mine.minefinance.MineOrderActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动详情
 */

public class ForumActionActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, EventDetailsFragment.CallBackValue {

    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.checkbox_1)
    RadioButton checkbox1;
    @BindView(R.id.checkbox_2)
    RadioButton checkbox2;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_2)
    View v2;
    /**
     * Despite its name this is the layout R.id.frame, not a fragment. initView hides it when
     * ACCOUNTS_ID is empty. The pages themselves go into main_flyContainer.
     */
    @BindView(R.id.frame)
    FrameLayout fragment;
    /**
     * Index 0 is the details page and index 1 is the enrolled-member page. The checkbox clicks and
     * the tab positions both index this list.
     */
    private List<Fragment> fragments;

    private String id;
    private String name;
    /**
     * The last successful activityDetail response. It is null until loadData succeeds, and
     * onViewClick reads it on every button click.
     */
    private JSONObject json;
    /**
     * Filled by EventDetailsFragment through SendMessageValue and null until it does. Every
     * sign-up bundle forwards it.
     */
    private String applyTable;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    /**
     * This class only ever sets it to true. Once it is true, clicks on tv_btn do nothing.
     */
    private boolean flag;//报名按钮是否不可用
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.main_flyContainer)
    FrameLayout mainFlyContainer;

    private String[] titles;
    private Intent data;

    @Override
    public void initView() {
        id = getBundle().getString("id");
        name = getBundle().getString("name");
        // loadData tests the same empty ACCOUNTS_ID check to choose between the memberIsApply and
        // replyStatus fields.
        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
            fragment.setVisibility(View.GONE);
        }
        setTitle(name);
        setHeaderLeft(R.drawable.ic_back);
        titles = new String[]{"活动详情", "已报名会员"};
        // The null check keeps the same two page instances if initView runs again.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(new EventDetailsFragment().getInstance(id));
            fragments.add(new EnrolledMemberFragment().getInstance(id));
        }
        // The screen starts on the details page, and v1 is shown so the underline matches it.
        replaceFragment(fragments.get(0));
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The value is put as true right before it is read, so loadData runs on every resume and
        // the stored value ends as false.
        getApp().putValue("refresh", true);
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                loadData();
            }
        }
    }

    /**
     * Sends the token, the activity id and member_Id, shows a progress dialog, and on success sets
     * json, tv_btn and flag. The call is tied to the activity's lifecycle.
     */
    public void loadData() {
        ApiUtil.getApiService().activityDetail(myShare.getString("TOKEN"), id, myShare.getString("member_Id"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        json = JSON.parseObject(s);
                        tvBtn.setVisibility(View.VISIBLE);
                        // Two parallel ladders follow: memberIsApply is read when ACCOUNTS_ID is
                        // empty, replyStatus otherwise. Codes 1 to 4 disable the button, 5 means
                        // payment is pending, and anything else means sign-up is open.
                        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                            if (json.getIntValue("memberIsApply") == 1) {//待处理
                                flag = true;
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));//灰色按钮
                                tvBtn.setText("等待审核");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("memberIsApply") == 2) {//审核通过
                                flag = true;
                                tvBtn.setText("报名通过");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("memberIsApply") == 3) {//已参加
                                flag = true;
                                tvBtn.setText("活动已参加");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("memberIsApply") == 4) {//已驳回
                                flag = true;
                                tvBtn.setText("报名被驳回");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (Long.parseLong(json.getString("endDate")) < System.currentTimeMillis()) {//已结束
                                flag = true;
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                                tvBtn.setText("报名已截止");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("memberIsApply") == 5) {
                                tvBtn.setText("已申请,去支付");
                                tvBtn.setBackgroundColor(Color.parseColor("#fca6c2"));
                            } else {
                                tvBtn.setText("我要报名");
                                tvBtn.setBackgroundColor(Color.parseColor("#fca6c2"));
                            }
                        } else {
                            if (json.getIntValue("replyStatus") == 2) {//审核通过
                                flag = true;
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                                // tvPay is hidden only when amount is non-empty and numerically
                                // zero, such as "0" or "0.00". A non-numeric amount makes
                                // Double.valueOf throw.
                                if (AppUtil.isNoEmpty(json.getString("amount")) && (Double.valueOf(json.getString("amount"))) == 0) {
                                    tvPay.setVisibility(View.GONE);
                                } else {
                                    tvPay.setVisibility(View.VISIBLE);
                                }
                                // tradeType 0, 1 and 2 each get their own text, and any other
                                // value gets the coin text.
                                if (json.getIntValue("tradeType") == 0) {
                                    tvPay.setText("本活动费用以微信方式支付");
                                } else if (json.getIntValue("tradeType") == 1) {
                                    tvPay.setText("本活动费用以支付宝方式支付");
                                } else if (json.getIntValue("tradeType") == 2) {
                                    tvPay.setText("本活动费用以银联方式支付");
                                } else {
                                    tvPay.setText("本活动费用以钱币方式支付");
                                }
                                tvBtn.setText("报名通过");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("replyStatus") == 1) {//待处理
                                flag = true;
                                tvBtn.setText("等待审核");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("replyStatus") == 3) {//已参加
                                flag = true;
                                tvBtn.setText("活动已参加");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                            } else if (json.getIntValue("replyStatus") == 4) {//已拒绝
                                flag = true;
                                tvBtn.setText("报名被驳回");
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                                // This drawable replaces the gray colour background set just
                                // above.
                                tvBtn.setBackgroundResource(R.drawable.gray_btn_1);
                            } else if (Long.parseLong(json.getString("endDate")) < System.currentTimeMillis()) {//已结束
                                flag = true;
                                tvBtn.setBackgroundColor(Color.parseColor("#cac2c5"));
                                tvBtn.setText("报名已截止");
                            } else if (json.getIntValue("replyStatus") == 5) {
                                    tvBtn.setText("已申请,去支付");
                                    tvBtn.setBackgroundColor(Color.parseColor("#fca6c2"));
                            } else {
                                tvBtn.setText("我要报名");
                                tvBtn.setBackgroundColor(Color.parseColor("#fca6c2"));
                            }
                        }
                    }
                });
    }

    /**
     * A static method, so other screens can show it with their own context. Dialog tag "1" opens
     * registration and "0" opens login; any other tag starts nothing.
     */
    public static void showHintDialog(Context context) {
        final RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {

            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }

    @Override
    @OnClick({R.id.tv_btn, R.id.checkbox_1, R.id.checkbox_2})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // member_Id is checked here, while loadData branched on ACCOUNTS_ID.
                if (!flag) {
                    if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                        showHintDialog(context);
                    } else {
                        // A pending payment in either status field goes to the order list before
                        // the type field is looked at.
                        if (json.getIntValue("replyStatus") == 5 || json.getIntValue("memberIsApply") == 5) {
                            startAct(MineOrderActivity.class);
                        }else if (json.getIntValue("type") == 2) {
                            Bundle bundle = new Bundle();
                            if (json.getIntValue("isRealName") == 0) {//未认证
                                bundle.putString("id", json.getString("id"));
                                bundle.putString("applyTable", applyTable);
                                bundle.putString("amount", json.getString("amount"));
                                bundle.putString("allow", json.getString("allow"));
                                startAct(RegistrationActivity.class, bundle);
                            } else {
                                bundle.putString("tag", "2");
                                bundle.putString("activity", "activity");
                                bundle.putString("id", json.getString("id"));
                                bundle.putString("applyTable", applyTable);
                                bundle.putString("amount", json.getString("amount"));
                                bundle.putString("allow", json.getString("allow"));
                                myShare.putString("FourthlyFragment", "3");
                                startAct(AuthenticationActivity.class,bundle);
                            }
                        } else {
                            // For other types the user picks a way in ChooseWayDialog. Dialog tag
                            // "0" sends tag "0", and any other tag sends "1". Both open
                            // AuthenticationActivity with the same four fields.
                            final ChooseWayDialog chooseWay = new ChooseWayDialog(context);
                            chooseWay.setListener(new BaseDialog.IConfirmListener() {

                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    String tag = (String) dlg.getTag();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", json.getString("id"));
                                    bundle.putString("applyTable", applyTable);
                                    bundle.putString("amount", json.getString("amount"));
                                    bundle.putString("allow", json.getString("allow"));
                                    if (tag.equals("0")) {
                                        bundle.putString("tag", "0");
                                        bundle.putString("activity", "activity");
                                        startAct(AuthenticationActivity.class, bundle);
                                    } else {
                                        bundle.putString("tag", "1");
                                        bundle.putString("activity", "activity");
                                        startAct(AuthenticationActivity.class, bundle);
                                    }
                                }
                            });
                            chooseWay.show();
                        }
                    }

                }

                break;
            // The checkbox states and underlines are set by hand so they always match the page
            // that is shown.
            case R.id.checkbox_1:
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.GONE);
                checkbox1.setChecked(true);
                checkbox2.setChecked(false);
                replaceFragment(fragments.get(0));
                break;
            case R.id.checkbox_2:
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.GONE);
                checkbox2.setChecked(true);
                checkbox1.setChecked(false);
                replaceFragment(fragments.get(1));
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // ButterKnife fills the @BindView fields from this layout, so it must run after
        // setContentView and before any view is used.
        setContentView(R.layout.act_webaction);
        ButterKnife.bind(this);
        data = intent;
        // Adds this activity to the list held by getApp().getAct().
        getApp().getAct().add(this);
    }


    private void replaceFragment(Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after state is saved. The cost is that
        // the swap can be lost if the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_flyContainer, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position is used as the list index, so only positions 0 and 1 map to a page.
        replaceFragment(fragments.get(tab.getPosition()));
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void SendMessageValue(String strValue) {
        applyTable = strValue;

    }

}
