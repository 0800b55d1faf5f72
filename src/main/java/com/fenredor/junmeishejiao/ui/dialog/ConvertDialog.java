/*
 * A non-cancellable dialog that lists AccountBean entries and reports the user's pick through the
 * string tag before calling the listener's onDlgConfirm. Tapping a row sends its position, and the
 * two text actions send negative codes. A listener can therefore tell all three outcomes apart by
 * parsing the tag.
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
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

public class ConvertDialog extends BaseDialog {

    private LRecyclerView rlList;
    private TextView tv_cancel, tv_open;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private AccountAdapter accountAdapter;

    /**
     * Entries from the caller, handed to accountAdapter in initData after initView has created it.
     */
    private List<AccountBean> list;

    public ConvertDialog(Context context, List<AccountBean> list) {
        super(context);
        this.list = list;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_convert;
    }

    @Override
    protected void initWindow() {
        windowDeploy(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.y += AppUtil.dip2px(getContext(), 45);
        getWindow().setAttributes(wlp);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {

        tv_cancel = (TextView) getViewAndClick(R.id.tv_cancel);
        // setFlags replaces every paint flag, anti-aliasing included, which is why the next line
        // turns it back on.
        tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_cancel.getPaint().setAntiAlias(true);//抗锯齿
        tv_open = (TextView) getViewAndClick(R.id.tv_open);
        rlList = (LRecyclerView) getView(R.id.rl_list);
        rlList.setLayoutManager(new LinearLayoutManager(getContext()));
        accountAdapter = new AccountAdapter(getContext());
        recyclerViewAdapter = new LRecyclerViewAdapter(accountAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position comes from the LRecyclerViewAdapter callback, so the first row
                // gives "0"; here the listener runs before dismiss.
                setTag(position + "");
                getListener().onDlgConfirm(ConvertDialog.this);
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        accountAdapter.setDataList(list);
    }

    @Override
    protected void onViewClick(View v) {
        // Here dismiss comes before the listener call, unlike the row click, but the tag is still
        // set before notifying.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                // "-2" for tv_cancel and "-1" for tv_open cannot clash with row positions, which
                // start at 0.
                setTag("-2");
                getListener().onDlgConfirm(this);
                break;
            case R.id.tv_open:
                setTag("-1");
                getListener().onDlgConfirm(this);
                break;
        }
    }
}
