/*
 * Lists label beans with a header at position 0 and titles after it, like the first label adapter,
 * but the header's text is set in code rather than left to the layout. Each row layout holds both
 * views, and binding shows one and hides the other.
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

public class AccountLabelAdapter_2 extends RecyclerView.Adapter<AccountLabelAdapter_2.MyHolder> {
    Context context;
    List<AccountLabelBean_1> list;

    public AccountLabelAdapter_2(Context context, List<AccountLabelBean_1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AccountLabelAdapter_2.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_accountlabel1, viewGroup, false);
        return new AccountLabelAdapter_2.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final AccountLabelAdapter_2.MyHolder holder, int position) {
        AccountLabelBean_1 model = list.get(position);

        // Item 0 always becomes the header, so its bean's title is never shown. Both visibilities
        // are set in each branch because holders are recycled across positions.
        if (position == 0) {
            holder.head.setVisibility(View.VISIBLE);
            // Written on every bind, so a header row reused from any position shows the same fixed
            // text.
            holder.head.setText("择偶意向");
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
        // Includes the header, so four beans give one header row and three titled rows.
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
