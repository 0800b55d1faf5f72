/*
 * Shows a list of accounts plus three text actions, and reports the user's choice through the
 * listener as a string tag. initData removes the account whose id matches the stored "ACCOUNTS_ID"
 * before giving the list to the adapter. A row tap sets the tag to the clicked position ("0", "1",
 * ...). The three actions set "-2", "-1" or "-3", so negative tags set here come only from the
 * actions. Each of these choices dismisses the dialog.
 */
package com.fenredor.junmeishejiao.ui.dialog;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.AccountAdapter;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

public class SelectAccountDialog extends BaseDialog {
    private LRecyclerView rlList;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private AccountAdapter accountAdapter;
    private TextView tv_cancel, tv_casually, tv_open;
    private List<AccountBean> list;

    public SelectAccountDialog(Context context, List<AccountBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_selectaccount;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(params);
        // Neither back press nor an outside touch closes the dialog, so it ends only through a row
        // or one of the three actions.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        tv_cancel = (TextView) getViewAndClick(R.id.tv_cancel);
        tv_casually = (TextView) getViewAndClick(R.id.tv_casually);
        // Draws the cancel text underlined, with anti-aliasing.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_cancel.getPaint().setAntiAlias(true);
        tv_open = (TextView) getViewAndClick(R.id.tv_open);
        rlList = (LRecyclerView) getView(R.id.rl_list);
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountAdapter = new AccountAdapter(getContext());
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are off because the list is fixed for the dialog's
        // lifetime.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tag is the position reported by LRecyclerViewAdapter, as a string.
                SelectAccountDialog.this.setTag("" + position);
                SelectAccountDialog.this.getListener().onDlgConfirm(SelectAccountDialog.this);
                SelectAccountDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // This uses accountAdapter, which initView creates, so initView must have run first.
        MyApplication.getApp();
        // Filtering happens only when an account id is stored; otherwise the whole list is shown.
        if (AppUtil.isNoEmpty(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
            for (AccountBean accountsBean : list) {
                MyApplication.getApp();
                // The list is the object the caller passed in, so the removal also shows in the
                // caller's list.
                if (accountsBean.getId().equals(MyApplication.myShare.getString("ACCOUNTS_ID"))) {
                    list.remove(accountsBean);
                    // Breaking right after the removal means at most one entry goes. It also stops
                    // the for-each, which would throw ConcurrentModificationException if it went
                    // on after the list changed.
                    break;
                }
            }
        }
        accountAdapter.setDataList(list);
    }

    @Override
    protected void onViewClick(View view) {

        // The dialog is dismissed before the switch, so each listener call below runs after the
        // dismiss.
        dismiss();
        switch (view.getId()) {

            case R.id.tv_cancel:
                setTag("-2");
                getListener().onDlgConfirm(SelectAccountDialog.this);
                break;
            case R.id.tv_open:
                setTag("-1");
                getListener().onDlgConfirm(SelectAccountDialog.this);
                break;
            case R.id.tv_casually:
                setTag("-3");
                getListener().onDlgConfirm(SelectAccountDialog.this);
                break;

        }
    }
}
