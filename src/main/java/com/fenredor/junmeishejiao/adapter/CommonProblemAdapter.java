/*
 * Lists common problems by name and, when a row is tapped, passes the listener both the position
 * and the bean read from the list at tap time.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CommonProblemBean;

public class CommonProblemAdapter extends ListBaseAdapter<CommonProblemBean> {

    public CommonProblemAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_commonproblem;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        CommonProblemBean bean = getDataList().get(position);


        TextView tv_content = holder.getView(R.id.tv_content);
        LinearLayout ll_main = holder.getView(R.id.ll_main);

        tv_content.setText(bean.getProblemName());

        // The whole row is tappable; the bean is fetched when the tap happens, not when the row is
        // bound, and nothing happens if no listener is set.
        ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (mOnSwipeListener != null) {

                    mOnSwipeListener.onItem(position,getDataList().get(position));
                }

            }
        });

    }

    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onItem(int pos,CommonProblemBean commonProblemBean);
    }

    public void setOnItemListener(onSwipeListener mOnItemListener) {
        this.mOnSwipeListener = mOnItemListener;
    }

}
