/*
 * Binds each current-item row with a name, the remaining days, and an underlined "see" link whose
 * taps are sent to the listener with the row position. Which of the two dividers is visible
 * depends on whether the row is the last one.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.CurrentBean;

public class CurrentAdapter extends ListBaseAdapter<CurrentBean> {

    public CurrentAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_current;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        CurrentBean bean = getDataList().get(position);

        TextView tv_see = holder.getView(R.id.tv_see);//查看
        // The "see" text is drawn underlined and antialiased, so it looks like a link.
        tv_see.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  //下划线
        tv_see.getPaint().setAntiAlias(true);    //消除锯齿效果

        View v_divider = holder.getView(R.id.v_divider);//最后一条数据
        View v_divider_2 = holder.getView(R.id.v_divider_2);
        // Only the last row shows v_divider and hides v_divider_2; every other row does the
        // opposite. With four rows, position 3 gets v_divider.
        if (getDataList().size() - 1 == position) {
            v_divider.setVisibility(View.VISIBLE);
            v_divider_2.setVisibility(View.GONE);
        } else {
            v_divider.setVisibility(View.GONE);
            v_divider_2.setVisibility(View.VISIBLE);
        }


        tv_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onSee(position);
                }
            }
        });


        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_day = holder.getView(R.id.tv_day);


        tv_name.setText(bean.getName());
        // The remaining days are shown as "剩余N天", so a validDay of 5 reads "剩余5天".
        tv_day.setText("剩余" + bean.getValidDay() + "天");

    }

    /**
     * Receives "see" taps; it is null until setOnItemListener is called.
     */
    private onSwipeListener mOnSwipeListener;

    public interface onSwipeListener {
        void onSee(int pos);
    }

    public void setOnItemListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
