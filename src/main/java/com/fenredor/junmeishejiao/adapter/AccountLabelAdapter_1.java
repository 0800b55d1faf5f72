/*
 * Lists label beans in a RecyclerView where position 0 is a header row and each later row shows
 * its bean's title. Each row layout holds both a header view and a text view, and binding shows
 * one and hides the other.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;

import java.util.List;

public class AccountLabelAdapter_1 extends RecyclerView.Adapter<AccountLabelAdapter_1.MyHolder> {
    Context context;
    List<AccountLabelBean_1> list;
    public AccountLabelAdapter_1(Context context, List<AccountLabelBean_1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AccountLabelAdapter_1.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_accountlabel1, viewGroup, false);
        return new AccountLabelAdapter_1.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(AccountLabelAdapter_1.MyHolder holder, int position) {
        AccountLabelBean_1 model = list.get(position);

        // Item 0 always becomes the header, so its bean's title is never displayed, and the header
        // keeps whatever text the layout gives it. Both visibilities are set on every bind because
        // a recycled holder may come from the other branch.
        if (position == 0) {
            holder.head.setVisibility(View.VISIBLE);
            holder.text.setVisibility(View.GONE);
        } else {
            holder.text.setText(model.title);
            holder.text.setVisibility(View.VISIBLE);
            holder.head.setVisibility(View.GONE);

            holder.text.setText(list.get(position).title);
           
        }
    }

    @Override
    public int getItemCount() {
        // Counts the header too, so a list of three beans gives one header row and two titled
        // rows.
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView text, head;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.flow_text);
            head = (TextView) itemView.findViewById(R.id.tv_flow);
        }
    }
}
