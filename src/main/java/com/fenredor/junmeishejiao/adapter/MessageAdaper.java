/*
 * Renders a chat conversation list from MessageBean items, each pairing the other user's profile
 * data with an EMConversation. A row shows a rounded avatar, the name or id, the level, a digest
 * of the last message with emoticons turned into spans, and the time of the last message.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.MessageBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MessageAdaper extends ListBaseAdapter<MessageBean> {

    /**
     * Set only by the two-argument constructor; binding reads each bean's conversation instead.
     */
    private List<EMConversation> conversationList;

    public MessageAdaper(Context context) {
        super(context);
    }

    public MessageAdaper(Context context, List<EMConversation> conversationList) {
        super(context);
        this.conversationList = conversationList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_message;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MessageBean bean = getDataList().get(position);

        BGABadgeImageView biv_icon = (BGABadgeImageView) holder.getView(R.id.biv_icon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_level = (TextView) holder.getView(R.id.tv_level);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_desc = (TextView) holder.getView(R.id.tv_desc);

        // The corners use radius 20 and margin 0 on all four sides, and the default image shows
        // while loading.
        Glide.with(biv_icon.getContext()).load("https://www.server.example/jmsj/" + bean.getCareoredHeadPic()).bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL)).placeholder(R.drawable.default_2).into(biv_icon);
        String name = bean.getCareoredName();
        // An empty name falls back to the id.
        if (AppUtil.isEmpty(name)) {
            name = bean.getCareoredId();
        }
        tv_name.setText(name);
        // Joining with an empty string turns the level into text, so the CharSequence setText is
        // used rather than the one taking an int resource id.
        tv_level.setText("" + bean.getCareoredLevel());

        // Each bean's conversation must hold a message, since its time is read below.
        EMMessage lastMessage = bean.conversation.getLastMessage();


        tv_desc.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)), TextView.BufferType.SPANNABLE);

        // Messages from today and from this year show only hour and minute; older ones use
        // AppUtil.getDateTime's default format.
        if (AppUtil.isToday(lastMessage.getMsgTime())) {
            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime(), " HH:mm"));
        } else if (AppUtil.isThisYear(lastMessage.getMsgTime())) {
            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime(), " HH:mm"));
        } else {
            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime()));
        }
    }
}
