/*
 * Shows each question as a numbered line that counts from one, so the row at position 0 reads "1."
 * followed by its question, and the row at position 2 reads "3.".
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineIssueBean;

public class MineIssueAdapter extends ListBaseAdapter<MineIssueBean> {

    public MineIssueAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineissue;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final MineIssueBean bean = getDataList().get(position);
        TextView tv_issue = holder.getView(R.id.tv_issue);
        tv_issue.setText((position + 1) + "." + bean.getQuestion());
    }
}
