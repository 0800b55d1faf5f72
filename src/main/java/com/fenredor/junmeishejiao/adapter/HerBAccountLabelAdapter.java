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

/**
 * The helper's recommendation labels, one per row of the list it was given (labels added to that
 * list later show after notifyDataSetChanged).
 */
public class HerBAccountLabelAdapter extends RecyclerView.Adapter<HerBAccountLabelAdapter.MyHolder> {
    Context context;
    List<AccountLabelBean_1> list;

    public HerBAccountLabelAdapter(Context context, List<AccountLabelBean_1> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_accountlabel3, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.text.setText(list.get(position).title);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.flow_text);
        }
    }
}
