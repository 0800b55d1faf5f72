/*
 * Shows a message list with a header and a footer, fills it with placeholder rows, and listens for
 * incoming chat messages. onInitView inflates the layout and binds rlList through ButterKnife.
 * initView then sets up the adapters, the header views and the chat listener. initData uses the
 * adapter and header views that initView created, so it has to run after initView. onDestroyView
 * removes the listener and releases the bindings that onInitView set up.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MessageAdaper;
import com.fenredor.junmeishejiao.bean.MessageBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.message.ChatActivity;
import com.fenredor.junmeishejiao.ui.message.MessageInfoActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ThirdlyFragment extends BaseFragment {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Set in onInitView and used once in onDestroyView to clear the bound view field.
     */
    Unbinder unbinder;
    private MessageAdaper messageAdaper;
    private ArrayList<MessageBean> list;
    /**
     * Wraps messageAdaper so the header and footer can sit around its rows, and it is the object
     * that delivers item click and long-click events.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;

    @Override
    public void initView() {
        rlList.setLayoutManager(new LinearLayoutManager(context));
        messageAdaper = new MessageAdaper(context);
        recyclerViewAdapter= new LRecyclerViewAdapter(messageAdaper);
        rlList.setAdapter(recyclerViewAdapter);
        // Both gestures are turned off, so the list shows only what initData adds.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("title","昵称");
                startAct(ChatActivity.class, bundle);
            }
        });
        recyclerViewAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press on any row builds a confirmation dialog from the context and a
                // prompt string, then shows it.
                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定要删除该聊天吗？");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                    }
                });
                dialog.show();
            }
        });
        // The header is inflated separately from the fragment layout, so its views are not covered
        // by ButterKnife and are looked up by hand here. The two rows fetched through
        // getViewAndClick have the ids that onViewClick handles.
        CommonHeader header = new CommonHeader(getActivity(), R.layout.frg_thirdly_head);
        recyclerViewAdapter.addHeaderView(header);
        llOnline=(LinearLayout) getViewAndClick(header,R.id.ll_online);
        llMessage=(LinearLayout) getViewAndClick(header,R.id.ll_message);
        iv_follow=(ImageView) header.findViewById(R.id.iv_follow);
        iv_b=(ImageView) header.findViewById(R.id.iv_b);
        tv_b=(TextView) header.findViewById(R.id.tv_b);
        tv_follow=(TextView) header.findViewById(R.id.tv_follow);
        CommonHeader footer = new CommonHeader(getActivity(),R.layout.frg_home_footer);
        recyclerViewAdapter.addFooterView(footer);
        //加载所有会话
        EMClient.getInstance().chatManager().loadAllConversations();
        //注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }
    /**
     * Of its callbacks, only onMessageReceived does anything: it passes a new Intent to the
     * private sendStickyBroadcast.
     */
    EMMessageListener msgListener = new EMMessageListener(){

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            sendStickyBroadcast(new Intent("com.refreshdata"));
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }
        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    private void sendStickyBroadcast(Intent intent) {
    }

    @Override
    public void initData() {
        // A new list is built on every call and three default MessageBean entries are appended to
        // the adapter.
        list=new ArrayList<>();
        list.add(new MessageBean());
        list.add(new MessageBean());
        list.add(new MessageBean());
        messageAdaper.addAll(list);
        // If isAccounts is true, for example with an empty TOKEN and a non-empty member_Id, the
        // plain drawables and the #aaaaaa text colour are used. In every other case the check
        // drawables and #333333 are used.
        if (isAccounts()) {
            iv_follow.setImageResource(R.drawable.message_follow);
            iv_b.setImageResource(R.drawable.message_b);
            tv_b.setTextColor(Color.parseColor("#aaaaaa"));
            tv_follow.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            iv_follow.setImageResource(R.drawable.message_follow_check);
            iv_b.setImageResource(R.drawable.message_b_check);
            tv_b.setTextColor(Color.parseColor("#333333"));
            tv_follow.setTextColor(Color.parseColor("#333333"));
        }
    }

    private boolean isAccounts() {
        // Both tests must hold, so any non-empty TOKEN makes this false whatever member_Id holds.
        if (AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            return true;
        }
        return false;
    }

    /**
     * These are assigned from the header in initView and stay null before it runs.
     */
    LinearLayout llOnline, llMessage;
    ImageView iv_follow, iv_b;
    TextView tv_b, tv_follow;

    @Override
    public void onViewClick(View view) {
        // Clicks from views with other ids fall through without any action.
        switch (view.getId()) {
            case R.id.ll_online:
                // Only the online row passes a title bundle; the message row opens
                // MessageInfoActivity with no extras.
                Bundle bundle = new Bundle();
                bundle.putString("title","在线客服");
                startAct(ChatActivityTX.class, bundle);
                break;
            case R.id.ll_message:
                startAct(MessageInfoActivity.class);
                break;
        }
    }

    @Override
    protected View onInitView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the caller attaches the returned view itself.
        View view = layoutInflater.inflate(R.layout.frg_thirdly, viewGroup, false);
        // This must happen before initView, which uses rlList right away.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbinding, so a late message cannot arrive after the
        // fields are cleared.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        unbinder.unbind();
    }
}
