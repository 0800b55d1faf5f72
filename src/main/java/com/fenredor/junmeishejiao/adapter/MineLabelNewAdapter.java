/*
 * Lists label groups, each a title row above a flow layout of that group's chips. Each LabelBean
 * carries its own MineLabelAdapter, built on first bind and kept on the bean. A chip tap is
 * relayed upward as the pair (group position, chip position) to the listener set with
 * setOnItemListener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.LabelBean;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MineLabelNewAdapter extends ListBaseAdapter<LabelBean> {
    private MineLabelAdapter label1Adapter;

    public MineLabelNewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_minelabel_new;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final LabelBean bean = getDataList().get(position);
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setText(bean.getKey());
        // Only the first row gets top padding; the else branch resets it because a reused holder
        // that once showed the first row would otherwise keep the gap.
        if(position==0){
            tv_title.setPadding(0,mContext.getResources().getDimensionPixelSize(R.dimen.y40),0,0);
        }else{
            tv_title.setPadding(0,0,0,0);
        }
        TagFlowLayout tfl_label_1 = holder.getView(R.id.tfl_label_1);
        // Caching the inner adapter on the bean keeps one chip adapter per group across rebinds;
        // mContext must be an Activity or this cast throws.
        if(bean.adapter==null){
            bean.adapter=new MineLabelAdapter(bean.list, (Activity) mContext);
        }
        tfl_label_1.setAdapter(bean.adapter);
        // The inner listener is replaced on every bind so that it captures this bind's group
        // position.
        bean.adapter.setOnDelListener(new MineLabelAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position,pos);
                }
            }
        });
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        public void onItem(int position,int position1);
    }
}
