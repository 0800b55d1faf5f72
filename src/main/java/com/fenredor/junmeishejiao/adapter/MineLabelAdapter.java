/*
 * Supplies the tag views for a flow layout of account labels. Each AccountLabelBean_1 becomes a
 * text chip whose colours and background follow its check flag. A tap on a chip reports its index
 * to the listener registered through setOnDelListener, and the host decides what that tap changes
 * and when to refresh.
 */
package com.fenredor.junmeishejiao.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class MineLabelAdapter extends TagAdapter<AccountLabelBean_1> {
    Activity activity;
    LayoutInflater mInflater;

    /**
     * The list is passed untyped to TagAdapter, so its elements must be AccountLabelBean_1 or
     * getView fails with a cast error; the activity supplies the inflater and the padding
     * dimension.
     */
    public MineLabelAdapter(List datas, Activity activity) {
        super(datas);
        this.activity=activity;
        mInflater=LayoutInflater.from(activity);
    }

    @Override
    public View getView(FlowLayout parent, final int position, AccountLabelBean_1 label) {
        View view = mInflater.inflate(R.layout.adapter_minelabel, null, false);
        final TextView text= (TextView) view.findViewById(R.id.tv_title);
        // The listener field is read when the tap happens, not when the view is built, so a
        // listener set after binding still receives taps; with none set, taps are ignored.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onItem(position);
                }
            }
        });

        if(label.check){
            text.setTextColor(Color.parseColor("#ffffff"));
            text.setBackgroundResource(R.drawable.service_item_btn_1);
        }
        else{
            text.setTextColor(Color.parseColor("#666666"));
            text.setBackgroundResource(R.drawable.label_line);
        }
        // Padding is set after the background because assigning a background drawable can replace
        // the view's padding with the drawable's own, and reversing the order could lose the
        // horizontal inset.
        text.setPadding(activity.getResources().getDimensionPixelSize(R.dimen.x18),0,activity.getResources().getDimensionPixelSize(R.dimen.x18),0);
        text.setText(label.title);
        return view;
    }

    private onSwipeListener mOnSwipeListener;

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    public interface onSwipeListener {
        public void onItem(int position);
    }
}
