/*
 * Shows one question and its answer, taken from the Bundle that CommonproblemActivity supplies
 * when it opens this screen; no data is loaded here.
 */
package com.fenredor.junmeishejiao.ui.mine.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;

public class ProblemDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_problemName)
    TextView tvProblemName;
    @BindView(R.id.tv_problemAnswer)
    TextView tvProblemAnswer;

    @Override
    public void onViewClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_problem_details);
        ButterKnife.bind(this);
        // The key must match the one CommonproblemActivity puts in the Bundle.
        tvProblemName.setText(getBundle().getString("tvProblemName"));
        // Two full-width spaces indent the answer like a paragraph; a missing answer shows as
        // "null" after the indent, because of string concatenation.
        tvProblemAnswer.setText("　　"+getBundle().getString("tvProblemAnswer"));
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("问题详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

    }
}
