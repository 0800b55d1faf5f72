/*
 * Supplies the views for a flow-layout tag group, inflating a fresh view for each label with its
 * title and a delete icon. A tap on the title calls onItem and a tap on the icon calls onDel, both
 * with the label's position, through the listener given to setOnDelListener.
 */
package com.fenredor.junmeishejiao.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MineLabel2Adapter extends TagAdapter<AccountLabelBean_1> {

    LayoutInflater mInflater;
    Activity activity;

    public MineLabel2Adapter(List datas, Activity activity) {
        super(datas);
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public View getView(FlowLayout parent, final int position, AccountLabelBean_1 label) {
        // Inflating with a null parent makes a new unattached view on each call, and the root
        // element's layout_ attributes are not applied.
        View view = mInflater.inflate(R.layout.adapter_minelabel2, null, false);
        TextView text = (TextView) view.findViewById(R.id.tv_title);
        text.setText(label.title);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });
        // The x18 dimension is set as left and right padding with zero top and bottom, replacing
        // whatever padding the layout gave the title.
        text.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.x18),0,activity.getResources().getDimensionPixelSize(R.dimen.x18),0);
        ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        return view;
    }

    public interface onSwipeListener {
        void onItem(int position);

        void onDel(int position);

    }

    /**
     * While this is null, taps on titles and delete icons do nothing.
     */
    private onSwipeListener mOnSwipeListener;

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
