/*
 * Edits a list of question texts. A bean with add set renders as the add row, with an add button
 * and a hint; every other bean renders as an editable question with a delete button. Edits, adds
 * and deletes are reported to the host through onSwipeListener with the row position. The host
 * owns the data. Because rows are recycled, every bind replaces the EditText's watcher and stamps
 * the position on the view, so text is saved only for the row currently shown.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MineIssueEditBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MineIssueEditAdapter extends ListBaseAdapter<MineIssueEditBean> {

    public MineIssueEditAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_mineissueedit;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final MineIssueEditBean bean = getDataList().get(position);
        FrameLayout fl_issue = holder.getView(R.id.fl_issue);
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        final EditText et_issue = holder.getView(R.id.et_issue);
        // The plain tag holds the position this EditText is bound to now, and MyTextWatcher
        // compares against it before saving.
        et_issue.setTag(position);
        final ImageView iv_add = holder.getView(R.id.iv_add);
        LinearLayout ll_add = holder.getView(R.id.ll_add);
        TextView tv_max = holder.getView(R.id.tv_max);
        TextView tv_head = holder.getView(R.id.tv_head);
        // The header text appears only above the first row.
        if (position == 0) {
            tv_head.setVisibility(View.VISIBLE);
        } else {
            tv_head.setVisibility(View.GONE);
        }
        if (bean.add) {
            fl_issue.setVisibility(View.GONE);

            tv_max.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.VISIBLE);
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onAdd(position);
                    }
                }
            });
            // A size of 1 means only the add row exists, so a prompt to add a first question is
            // shown. Otherwise the hint states the limit of 10 questions.
            if (getDataList().size() == 1) {
                tv_max.setText("还未设置问题哦，赶快来添加吧");
            } else {
                tv_max.setText("最多可设置10个问题");
            }

        } else {
            fl_issue.setVisibility(View.VISIBLE);

            tv_max.setVisibility(View.GONE);
            ll_add.setVisibility(View.GONE);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSwipeListener != null) {
                        mOnSwipeListener.onDel(position);
                    }
                }
            });
        }
        if (AppUtil.isNoEmpty(bean.issue)) {
            et_issue.setText(bean.issue);
        } else {
            et_issue.setText("");
        }
        // A new watcher is added on every bind, and the one from the previous bind is removed.
        Object oldWatcher = et_issue.getTag(R.id.et_issue);
        if (oldWatcher instanceof TextWatcher) {
            et_issue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        MyTextWatcher watcher = new MyTextWatcher(position, et_issue);
        et_issue.addTextChangedListener(watcher);
        et_issue.setTag(R.id.et_issue, watcher);
    }

    /**
     * Remembers the position it was created for and the EditText it watches. Only afterTextChanged
     * does any work.
     */
    class MyTextWatcher implements TextWatcher {

        int position;
        EditText et_issue;

        public MyTextWatcher(int position, EditText et_issue) {
            this.position = position;
            this.et_issue = et_issue;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text is reported too, so clearing a field clears the saved question.
            if (editable != null) {
                // only save when the EditText is still bound to this watcher's position
                if (mOnSwipeListener != null && (int) et_issue.getTag() == position) {
                    mOnSwipeListener.saveIssue(position, editable.toString());
                }
            }
        }
    }

    /**
     * Host callbacks. onAdd comes from the add row, onDel from a question's delete icon, and
     * saveIssue with each text change.
     */
    public interface onSwipeListener {
        void onAdd(int position);

        void onDel(int position);

        void saveIssue(int position, String issue);
    }

    /**
     * Stays null until setOnItemListener is called, and while it is null nothing is reported.
     */
    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
