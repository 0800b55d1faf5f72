/*
 * Fills the conversation list rows, reusing views through a ViewHolder kept in the row's tag. For
 * each conversation, findAccount matches the conversation's identify against "hxId" in the account
 * list. When an account is found, its nickname (or id) and its avatar are shown and the avatar
 * becomes tappable; otherwise the row falls back to the conversation's own name and the default
 * picture. The last message, its time and the unread badge follow. init swaps the account list,
 * which affects only rows drawn after the swap.
 */
package com.fenredor.junmeishejiao.ui.im.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.retrofit.ApiService;
import com.fenredor.junmeishejiao.ui.im.model.Conversation;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.List;

/**
 * 会话列表：每行显示对方头像、名字、最后一条消息、时间和未读数。
 * The name and avatar come from the account info given to init (JSON objects with hxId, id,
 * nickName, headPic), matched by hxId to the conversation's identify; a tap on the avatar hands
 * the account id to the OnTvlickListener.
 */
public class ConversationAdapter extends ArrayAdapter<Conversation> {

    private int resourceId;
    /**
     * A raw list; findAccount skips any entry that is not a JSONObject.
     */
    private List dataList;
    private OnTvlickListener onTvClickListener;

    public ConversationAdapter(Context context, @LayoutRes int resource, List<Conversation> objects, List dataList) {
        super(context, resource, objects);
        resourceId = resource;
        this.dataList = dataList;
    }

    public void init(List dataList) {
        this.dataList = dataList;
    }

    public void setOnTvClickListener(OnTvlickListener onTvClickListener) {
        this.onTvClickListener = onTvClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            vh = new ViewHolder();
            vh.ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tvLastMsg = (TextView) convertView.findViewById(R.id.tv_last_msg);
            vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            vh.tvUnread = (TextView) convertView.findViewById(R.id.tv_unread);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = getItem(position);
        // A friendship conversation has a null identify, so it never matches an account.
        final JSONObject account = findAccount(conversation.getIdentify());

        if (account != null) {
            String name = account.getString("nickName");
            // An empty nickname falls back to the account's "id".
            vh.tvName.setText(AppUtil.isEmpty(name) ? account.getString("id") : name);
            Glide.with(getContext()).load(ApiService.BASE_URL + account.getString("headPic"))
                    .placeholder(R.drawable.default_2).centerCrop().into(vh.ivHead);
            // A new listener is set on each bind, so a recycled row always points at its current
            // account.
            vh.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTvClickListener != null) {
                        // The listener gets the account's "id", not its hxId.
                        onTvClickListener.onTvClick(v, account.getString("id"));
                    }
                }
            });
        } else {
            vh.tvName.setText(conversation.getName());
            // Clearing cancels a pending avatar load for a recycled row, so an older picture
            // cannot land on it later; the tap listener is removed too.
            Glide.clear(vh.ivHead);
            vh.ivHead.setImageResource(R.drawable.default_2);
            vh.ivHead.setOnClickListener(null);
        }

        vh.tvLastMsg.setText(conversation.getLastMessageSummary());
        // Seconds become milliseconds: 1,500,000,000 s becomes 1,500,000,000,000 ms. A missing
        // message stays 0 and shows no time.
        long time = conversation.getLastMessageTime() * 1000;
        if (time == 0) {
            vh.tvTime.setText("");
        } else if (AppUtil.isToday(time)) {
            vh.tvTime.setText(AppUtil.getDateTime(time, "HH:mm"));
        } else {
            vh.tvTime.setText(AppUtil.getDateTime(time));
        }
        long unread = conversation.getUnreadNum();
        if (unread > 0) {
            // For example 5 shows as "5" and 120 as "99+".
            vh.tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            vh.tvUnread.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly so a recycled row does not keep another conversation's count.
            vh.tvUnread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private JSONObject findAccount(String hxId) {
        if (hxId == null || dataList == null) {
            return null;
        }
        for (Object o : dataList) {
            // The first matching entry wins; later entries with the same hxId are never used.
            if (o instanceof JSONObject && hxId.equals(((JSONObject) o).getString("hxId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * 点击头像
     */
    public interface OnTvlickListener {
        void onTvClick(View v, String id);
    }

    class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvLastMsg;
        TextView tvTime;
        TextView tvUnread;
    }
}
