package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MessageInfoBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Lists system messages. Each row shows a time, a title, content cut at the first placeholder, an
 * icon and an unread dot.
 */
public class MessageInfoAdapter extends ListBaseAdapter<MessageInfoBean> {

    public MessageInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_messageinfo;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MessageInfoBean bean = getDataList().get(position);
        LinearLayout ll_main = (LinearLayout) holder.getView(R.id.ll_main);
        // Only the last row gets bottom padding. Every other row is reset to zero because row
        // views are recycled.
        if (position == getDataList().size() - 1) {
            ll_main.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.y30));
        } else {
            ll_main.setPadding(0, 0, 0, 0);
        }

        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
        ImageView iv_dot = (ImageView) holder.getView(R.id.iv_dot);
        // the time is hidden when it equals the previous message's time
        if (position == 0 || bean.getCreateTime() != getDataList().get(position - 1).getCreateTime()) {
            // Times from today show only hours and minutes. Older times use AppUtil's default
            // format.
            if (AppUtil.isToday(bean.getCreateTime())) {
                tv_time.setText(AppUtil.getDateTime(bean.getCreateTime(), "HH:mm"));
            } else {
                tv_time.setText(AppUtil.getDateTime(bean.getCreateTime()));
            }
        } else {
            tv_time.setVisibility(View.GONE);
        }

        // A read value of 1 hides the dot. Any other value shows the message as unread.
        if (bean.getRead() == 1) {
            iv_dot.setVisibility(View.GONE);
        } else {
            iv_dot.setVisibility(View.VISIBLE);
        }

        tv_title.setText(bean.getTitle());

        // cut the content off at the first "${" placeholder
        String content = bean.getContent();
        // For example, "Order ${id} shipped" is shown as "Order ". Null content, or content
        // without "${", passes through unchanged.
        if (bean.getContent() != null && bean.getContent().contains("${")) {
            content = content.split("\\$\\{")[0];
        }
        tv_content.setText(content);

        // The head picture path is relative to the server base address. Corners are rounded with
        // radius 20 and no margin.
        Glide.with(iv_icon.getContext()).load("https://www.server.example/jmsj/" + bean.getHeadPic()).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.message_info_list).into(iv_icon);
    }
}
