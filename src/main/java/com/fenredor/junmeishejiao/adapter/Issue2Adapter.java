/*
 * Shows a read-only list of answered questions: each row has a numbered question title and the
 * answer in an EditText that cannot be typed into. Row padding and the divider depend on whether
 * the row is first, last or in between, which gives the list spacing at its top and bottom.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.AnswerIssueBean;

public class Issue2Adapter extends ListBaseAdapter<AnswerIssueBean> {


    public Issue2Adapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_issue2;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        AnswerIssueBean bean = getDataList().get(position);
        EditText et_issue = (EditText) holder.getView(R.id.et_issue);
        // answers are shown read-only
        et_issue.setKeyListener(null);

        View v_line = holder.getView(R.id.v_line);
        // Reset to visible on every bind, since a recycled row may have had it hidden as the last
        // item.
        v_line.setVisibility(View.VISIBLE);
        LinearLayout ll_main = (LinearLayout) holder.getView(R.id.ll_main);
        // In a one-item list only this branch runs, so the single row keeps its divider and gets
        // no bottom padding.
        if (position == 0) {
            ll_main.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.x30), mContext.getResources().getDimensionPixelSize(R.dimen.y10), mContext.getResources().getDimensionPixelSize(R.dimen.x30), 0);
        } else if (getDataList().size() - 1 == position) {
            v_line.setVisibility(View.GONE);
            ll_main.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.x30), 0, mContext.getResources().getDimensionPixelSize(R.dimen.x30), mContext.getResources().getDimensionPixelSize(R.dimen.y55));
        } else {
            ll_main.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.x30), 0, mContext.getResources().getDimensionPixelSize(R.dimen.x30), 0);
        }

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        // position + 1 is added first as numbers and then joined to the text: position 0 with
        // question "Q" gives "1Q".
        tv_title.setText(position + 1 + bean.getQuestion());

        et_issue.setText(bean.getContent());
    }
}
