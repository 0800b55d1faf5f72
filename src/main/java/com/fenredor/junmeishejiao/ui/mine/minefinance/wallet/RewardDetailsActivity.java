/*
 * Shows one reward record that arrives from the reward list as a sticky EventBus RewardBean.
 * onCreate binds the views and then registers, and onMessage fills the amount, balance, time and
 * source fields. Records with rewardType "2" show the inviter and invitee; all other records hide
 * those rows. onDestroy unregisters.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.RewardBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_balance)
    LinearLayout llBalance;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_money_1)
    TextView tvMoney1;
    @BindView(R.id.ll_money_1)
    LinearLayout llMoney1;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_paymode)
    TextView tvPaymode;
    @BindView(R.id.ll_paymode)
    LinearLayout llPaymode;
    @BindView(R.id.tv_input)
    TextView tvInput;
    private List<RewardBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_rewarddetails);
        // Views are bound before registering because a sticky RewardBean can be delivered as soon
        // as register runs, and onMessage writes straight to these views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread because it touches views. It is sticky so that the event posted
     * before this screen existed is still received.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(RewardBean info) {
        tvMoney.setText(info.getAddMoney());
        tvBalance.setText(info.getMoney() + "");
        // createTime must be a numeric string, because Long.parseLong throws NumberFormatException
        // on anything else.
        tvTime.setText(AppUtil.getDateTime(Long.parseLong(info.getCreateTime())));
        tvMoney1.setText(info.getAddMoney());
        // Type "2" is an invitation reward and fills the inviter and invitee rows. Any other type
        // is shown as a platform gift, and those two rows are hidden.
        if (info.getRewardType().equals("2")) {
            tvOrder.setText(info.getInviter());
            tvName.setText(info.getBeInviter());
            tvPaymode.setText("邀请逑友");
        }else {
            tvPaymode.setText("平台赠送");
            llOrder.setVisibility(View.GONE);
            llName.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setTitle("积分详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        getBundle();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops holding this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
