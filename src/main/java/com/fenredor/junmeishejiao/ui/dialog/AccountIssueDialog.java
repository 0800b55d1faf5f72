/*
 * A modal dialog that shows a fixed list of IssueBean questions in an LRecyclerView and collects
 * an answer for each. initView builds the adapter that initData fills, so initView must run first.
 * Confirm checks every answer, packs them into a JSON array string set as the tag, calls the
 * listener's onDlgConfirm and dismisses. Cancel only dismisses.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.IssueAdapter;
import com.fenredor.junmeishejiao.bean.IssueBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

public class AccountIssueDialog extends BaseDialog {
    private LRecyclerView rlList;
    private IssueAdapter issueAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    /**
     * Questions supplied by the caller; the answers are read back through
     * issueAdapter.getDataList() on confirm.
     */
    private List<IssueBean> list;

    public AccountIssueDialog(Context context, List<IssueBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_accountissoue;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Moves the centered window vertically by 45 dp, converted to pixels for the current
        // screen.
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        // Back press and outside touches are ignored, so only the two buttons close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        getViewAndClick(R.id.btn_cancel);
        getViewAndClick(R.id.btn_confirm);

        rlList = (LRecyclerView) getView(R.id.rl_list);
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        issueAdapter = new IssueAdapter(getContext());
        recyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Both paging features are off because the whole list is given up front.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
    }

    @Override
    protected void initData() {
        issueAdapter.setDataList(list);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_confirm:
                JSONArray jsonArray = new JSONArray();
                for (IssueBean bean : issueAdapter.getDataList()) {
                    // The first blank answer stops the whole confirm: a toast is shown, no tag is
                    // set and the dialog stays open.
                    if (AppUtil.isEmpty(bean.content)) {
                        MyToast.show(getContext(), "回答问题不能为空");
                        return;
                    }
                    JSONObject json = new JSONObject();
                    json.put("questionId", bean.getId());
                    json.put("content", bean.content);
                    jsonArray.add(json);
                }

                // The tag is a string such as [{"questionId":7,"content":"abc"}], with one object
                // per question in list order.
                setTag(jsonArray.toJSONString());
                getListener().onDlgConfirm(this);
                dismiss();
                break;
        }
    }
}
