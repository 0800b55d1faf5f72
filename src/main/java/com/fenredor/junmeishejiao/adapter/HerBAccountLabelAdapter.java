package com.fenredor.junmeishejiao.adapter;

import android.content.Context;

import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;

import java.util.List;

/**
 * The helper's recommendation labels, one per row of the list it was given (labels added to that
 * list later show after notifyDataSetChanged), in the layout's own text colour.
 */
public class HerBAccountLabelAdapter extends AccountLabelAdapter_3 {

    public HerBAccountLabelAdapter(Context context, List<AccountLabelBean_1> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.text.setText(list.get(position).title);
    }
}
