/*
 * Shows one of the member's own activity entries, which arrives as a JSON string in the launching
 * intent. onCreate keeps the intent. initView parses it into bean and fills the status and detail
 * texts. initData then reads bean to render the activity's HTML content in MyWebView, so bean must
 * already be set.
 */
package com.fenredor.junmeishejiao.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.MineActionFragBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;

public class MineActionWebActivity extends BaseActivity {

    @BindView(R.id.web)
    MyWebView web;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    private Intent data;
    private int flag = 0;
    private MineActionFragBean bean;

    @Override
    public void initView() {
        setTitle("活动详情");
        setHeaderLeft(R.drawable.ic_back);
        // The "json" extra must hold a MineActionFragBean; its nested activity supplies every
        // field shown below.
        bean = JSON.parseObject(data.getStringExtra("json"), MineActionFragBean.class);
        // Status 1 means applied and 2 means confirmed. Any other value is shown as attended.
        if (bean.getStatus() == 1) {
            tvState.setText("状态：我已申请");
            tvBtn.setText("已报名");
        } else if (bean.getStatus() == 2) {
            tvState.setText("状态：报名已确认（您可参与活动）");
            tvBtn.setText("已报名");
        } else {
            tvState.setText("状态：已参加");
            tvBtn.setText("已参加");

        }
        tvName.setText("活动名称：" + bean.getActivity().getName());
        tvNumber.setText("活动编号：" + bean.getActivity().getId());
        tvAddress.setText("活动地点：" + bean.getActivity().getProvince() + "-" + bean.getActivity().getCity() + "-" + bean.getActivity().getZone());
        // The amount is always labelled as paid, whatever the status.
        tvMoney.setText("报名费用：￥" + bean.getActivity().getAmount() + "（已交纳）");
        // The date range runs from the activity's createTime to its endDate, both formatted as
        // yyyy/MM/dd.
        tvTime.setText("活动时间：" + AppUtil.getDateTime(bean.getActivity().getCreateTime(), "yyyy/MM/dd") + "-" + AppUtil.getDateTime(bean.getActivity().getEndDate(), "yyyy/MM/dd"));

    }

    @Override
    public void initData() {
        // Installs MyWebView's settings and clients before the listener and content are set. Load
        // errors are only logged here.
        web.initWebView();
        web.setLoadingListenter(new MyWebView.LoadingListenter() {
            @Override
            public void loadSuccess() {
            }

            @Override
            public void loadError(String msg) {
                MyLog.e(msg);
            }

            @Override
            public void onReceivedTitle(String title) {
            }
        });
        web.getSettings().setDefaultTextEncodingName("UTF-8");
        // Adds an inline max-width:100% to every <img> so images shrink to the view width. The
        // content is passed as plain UTF-8 text with no base URL.
        web.loadDataWithBaseURL(null, bean.getActivity().getContent().replace("<img",
                "<img style=\"display:" + "        " + ";max-width:100%;\""), "text/html", "UTF-8", null);
    }

    @Override
    @OnClick(R.id.tv_btn)
    public void onViewClick(View v) {

        switch (v.getId()) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_webmineaction);
        ButterKnife.bind(this);
        data = intent;
    }
}
