/*
 * Binds each message-list row from a BAccountBean, showing avatar, nickname, a row of level icons,
 * and a preview and time taken from the bean's conversation. ListBaseAdapter supplies the data
 * list and the view holder, and onBindItemHolder fills a recycled row for one position. The level
 * icons are built in code on each bind, so the container is emptied first.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.BAccountBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BAccountAdapter extends ListBaseAdapter<BAccountBean> {



    private List<EMConversation> conversationList;

    public BAccountAdapter(Context context) {
        super(context);

    }

    public BAccountAdapter(Context context, List<EMConversation> conversationList) {
        super(context);
        this.conversationList = conversationList;

    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_message;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        final BAccountBean bean = getDataList().get(position);


        BGABadgeImageView biv_icon = holder.getView(R.id.biv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_desc = holder.getView(R.id.tv_desc);

        // The avatar URL is the fixed media base plus the bean's headPic name; it is drawn with
        // all four corners rounded by 20 and no margin, and default_2 shows while it loads.
        Glide.with(biv_icon.getContext()).load("https://media.example/jmsj/" + bean.getHeadPic())
                .bitmapTransform(new RoundedCornersTransformation(mContext, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2).into(biv_icon);

        tv_name.setText(bean.getNickName());

        // Rows are recycled, so icons left from an earlier binding must go; without this a reused
        // row would show the old icons plus the new ones.
        ll_addDiamond.removeAllViews();//先清空

        // One level_new icon is added per level, each 30 by 30 pixels with a 6 pixel left margin;
        // level 3 gives three icons, and level 0 leaves the row empty.
        if (!TextUtils.isEmpty(bean.getLevel() + "") && bean.getLevel() != 0) {
            for (int i = 0; i < bean.getLevel(); i++) {
                //新加的ImageView
                ImageView img = new ImageView(mContext);
                //给ImageView设置布局参数
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 6;
                lp.width = 30;
                lp.height = 30;
                img.setLayoutParams(lp);
                //设置ImageView背景
                img.setBackgroundResource(R.drawable.level_new);
                //添加一个ImageView
                ll_addDiamond.addView(img);
            }
        }

        // The preview is the last message's digest run through the smiley converter and set as
        // SPANNABLE, so emoji spans render in the text view.
        EMMessage lastMessage = bean.conversation.getLastMessage();
        tv_desc.setText(EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext)),
                TextView.BufferType.SPANNABLE);

        // The time depends on how old the last message is: today gives "HH:mm" such as 14:05,
        // earlier this year gives "MM-dd" such as 03-07, and anything older uses AppUtil's default
        // date format.
        if (AppUtil.isToday(lastMessage.getMsgTime())) {

            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime(), "HH:mm"));
        } else if (AppUtil.isThisYear(lastMessage.getMsgTime())) {
            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime(), "MM-dd"));
        } else {
            tv_time.setText(AppUtil.getDateTime(lastMessage.getMsgTime()));
        }


    }


}
