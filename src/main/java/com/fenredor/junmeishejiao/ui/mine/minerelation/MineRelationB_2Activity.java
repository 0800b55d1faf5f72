/*
 * Shows the "我的关联B" screen, where tapping the add button opens MineRelationAddDialog. Confirming
 * the dialog shows a toast, hides the add button and replaces the title text with a
 * pending-request message. Views are bound in onCreate and then used by initView and the click
 * handler.
 */
package com.fenredor.junmeishejiao.ui.mine.minerelation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.ui.dialog.MineRelationAddDialog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class MineRelationB_2Activity extends BaseActivity {

    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public void initView() {

        setTitle("我的关联B");
        setHeaderLeft(R.drawable.ic_back);

    }

    @Override
    public void initData() {


    }

    /**
     * Only tv_add is routed here, so the switch has a single case.
     */
    @Override
    @OnClick({R.id.tv_add})
    public void onViewClick(View v) {

        switch (v.getId()){
            case R.id.tv_add:

                // The activity itself is passed as the dialog's context.
                MineRelationAddDialog addDialog = new MineRelationAddDialog(this);
                addDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {

                        MyToast.show(context,"关联申请已发送，请等待回复");
                        // Once tv_add is hidden, the dialog cannot be opened again from this
                        // screen instance.
                        tvAdd.setVisibility(View.GONE);
                        tvTitle.setText("已向TA发送关联申请，请等待回复");
                    }
                });

                addDialog.show();

                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout is set and the views are bound here, before tvAdd and tvTitle are used in the
        // click handler.
        setContentView(R.layout.act_minerelationb_2);
        ButterKnife.bind(this);
    }
    
}
