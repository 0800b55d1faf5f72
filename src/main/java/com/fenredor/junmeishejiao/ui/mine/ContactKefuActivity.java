/*
 * Shows the help and feedback screen. onCreate inflates act_kefu and binds the four row views with
 * ButterKnife, initView sets the title and back icon, and onViewClick opens one screen per row.
 * The @OnClick annotation sends clicks from all four rows to onViewClick, so a new row needs its
 * id both in that annotation and as a case in the switch.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.CommonproblemActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.ComplaintActivity;
import com.fenredor.junmeishejiao.ui.mine.kefu.ConsultActivity;

/**
 * 联系客服
 */
public class ContactKefuActivity extends BaseActivity {
    @BindView(R.id.ll_problem)
    LinearLayout ll_problem;
    @BindView(R.id.ll_complaint)
    LinearLayout llComplaint;
    @BindView(R.id.ll_consult)
    LinearLayout llConsult;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;


    @Override
    public void initView() {
        setTitle("帮助与反馈");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.ll_consult, R.id.ll_problem, R.id.ll_complaint, R.id.ll_online})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_consult:
                startAct(ConsultActivity.class);
                break;

            case R.id.ll_problem:
                startAct(CommonproblemActivity.class);
                break;

            case R.id.ll_complaint:
                startAct(ComplaintActivity.class);
                break;
            case R.id.ll_online:
                startAct(KeFuListActivity.class);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout has to be set before ButterKnife.bind, because binding looks up the annotated
        // ids among the inflated views.
        setContentView(R.layout.act_kefu);
        ButterKnife.bind(this);

    }
}
