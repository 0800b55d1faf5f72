/*
 * Shows each AccountLabelBean_1 in the caller's list as a row inflated from adapter_accountlabel3,
 * with its title in flow_text. The adapter keeps the caller's list itself, so getItemCount and
 * binding follow whatever the caller later puts in it. HerBAccountLabelAdapter reuses the holder,
 * context and list and only replaces the binding.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;

import java.util.List;

/**
 * One label per row of the list it was given (the caller keeps filling that list and notifies).
 * The text is blue for a man's labels (sex 1) and pink otherwise.
 */
public class AccountLabelAdapter_3 extends RecyclerView.Adapter<AccountLabelAdapter_3.MyHolder> {
    /**
     * Package-private, so the subclass in this package can read these fields directly.
     */
    Context context;
    List<AccountLabelBean_1> list;

    public AccountLabelAdapter_3(Context context, List<AccountLabelBean_1> list) {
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
        // A position outside the list throws IndexOutOfBoundsException, so the caller must notify
        // after removing labels.
        AccountLabelBean_1 model = list.get(position);
        holder.text.setText(model.title);
        // Any sex other than 1 turns the text pink, including 0 when the field is unset; for
        // example, sex 2 gives "#fca6c2".
        holder.text.setTextColor(Color.parseColor(model.sex == 1 ? "#5aa9f5" : "#fca6c2"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.flow_text);
        }
    }
}
