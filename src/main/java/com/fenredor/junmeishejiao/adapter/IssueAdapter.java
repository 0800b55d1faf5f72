/*
 * Shows a list of questions, each with an editable answer field, and writes typed text back,
 * trimmed, into the matching IssueBean's content. A position tag and a stored TextWatcher tag on
 * the EditText make each recycled field write only to the item it currently shows.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.IssueBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class IssueAdapter extends ListBaseAdapter<IssueBean> {

    public IssueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_issue;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        IssueBean bean = getDataList().get(position);
        final EditText et_issue = (EditText) holder.getView(R.id.et_issue);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        if (AppUtil.isNoEmpty(bean.getQuestion())) {
            tv_title.setText((position + 1) + "." + bean.getQuestion());
        }
        // The position tag must be set before setText, because setText fires the watcher still
        // attached from the previous bind. For example, a field moved from position 2 to 5 calls
        // the old watcher with position 2, the tag reads 5, and item 2 is left unchanged.
        et_issue.setTag(position);
        et_issue.setText(bean.content);
        // The watcher from the previous bind is removed before this bind's one is added.
        Object oldWatcher = et_issue.getTag(R.id.et_issue);
        if (oldWatcher instanceof TextWatcher) {
            et_issue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // only store the text if the field still belongs to this position
                if (position == (int) et_issue.getTag()) {
                    getDataList().get(position).content = s.toString().trim();
                }

            }
        };
        et_issue.addTextChangedListener(watcher);
        // Stored under the view's own id as key so the next bind can find and remove it.
        et_issue.setTag(R.id.et_issue, watcher);
    }
}
