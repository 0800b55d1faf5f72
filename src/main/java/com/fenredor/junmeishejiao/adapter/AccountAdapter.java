/*
 * Binds each account bean to a single text row, showing a type label followed by the bean's id,
 * with a background chosen by type.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.AccountBean;

public class AccountAdapter extends ListBaseAdapter<AccountBean> {



    public AccountAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_account;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final AccountBean model = mDataList.get(position);
        final TextView tv_account = (TextView) holder.getView(R.id.tv_account);
        // Type "A" picks the first label and any other type picks the second. A null type also
        // picks the second, because "A".equals(null) is false; for example type "A" with id 7
        // shows the first label, then "账户:7".
        tv_account.setText(("A".equals(model.getType()) ? "逑爱" : "助力") + "账户:" + model.getId());
        // The null check keeps the background choice in line with the label above, so a null type
        // gets the second background.
        if (model.getType() != null &&  model.getType().equals("A")) {
            tv_account.setBackgroundResource(R.drawable.register_btn_check);
        } else {
            tv_account.setBackgroundResource(R.drawable.login_btn_check);
        }
    }

}
