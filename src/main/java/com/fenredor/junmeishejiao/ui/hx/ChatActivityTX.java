/*
 * Shows a one-to-one chat with one peer and sends text to it. initView reads the peer and title
 * from the bundle and attaches the adapter; initData then needs that peer and adapter to open the
 * SDK conversation, register for incoming messages and load the history. The messages list is
 * shared by the adapter, the history callback, onNewMessages and the send callback, and each of
 * them adds a message only when the list does not hold it yet, so a message shows once however it
 * arrives. The listener is removed in onDestroy.
 */
package com.fenredor.junmeishejiao.ui.hx;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.im.model.MessageFactory;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 单聊界面：与 "userId"（对方的 IM 账号）的会话，标题为 "userName"。
 * Shows the newest messages oldest first (mine on the right), sends text, marks the conversation
 * read and adds the messages that arrive while the screen is open.
 */
public class ChatActivityTX extends BaseActivity implements TIMMessageListener {

    /**
     * How many of the newest messages are shown on opening.
     */
    private static final int MESSAGE_COUNT = 100;

    private ListView lvChat;
    private EditText etContent;
    private String peer;
    private TIMConversation conversation;
    /**
     * Passed to the adapter's constructor as its data, so the code changes this list directly and
     * then calls notifyDataSetChanged.
     */
    private final List<TIMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_chat_tx);
    }

    @Override
    public void initView() {
        peer = getBundle().getString("userId");
        String title = getBundle().getString("userName");
        if (AppUtil.isEmpty(title)) {
            // The title falls back from "userName" to "title" and then to the peer id itself.
            title = AppUtil.isEmpty(getBundle().getString("title")) ? peer : getBundle().getString("title");
        }
        setTitle(title);
        setHeaderLeft(R.drawable.ic_back);

        lvChat = getView(R.id.lv_chat);
        etContent = getView(R.id.et_content);
        getView(R.id.btn_send).setOnClickListener(this);
        adapter = new MessageAdapter();
        lvChat.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Stops before any SDK call, since the conversation lookup and the peer filter in
        // onNewMessages both need a peer.
        if (AppUtil.isEmpty(peer)) {
            MyToast.show(context, "聊天对象不存在");
            finish();
            return;
        }
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
        // Registered before the history is loaded, so messages that arrive during the load are
        // appended by onNewMessages and then skipped by the contains check below.
        TIMManager.getInstance().addMessageListener(this);
        conversation.getMessage(MESSAGE_COUNT, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                MyToast.show(context, desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                // newest first from the SDK, newest at the bottom here
                for (TIMMessage msg : list) {
                    if (!messages.contains(msg)) {
                        // Inserting each one at index 0 reverses the list: an SDK list [m3, m2,
                        // m1] ends up as [m1, m2, m3].
                        messages.add(0, msg);
                    }
                }
                adapter.notifyDataSetChanged();
                // Marking read happens only after the rows are shown, on success.
                conversation.setReadMessage(null, null);
            }
        });
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        boolean added = false;
        for (TIMMessage msg : msgs) {
            TIMConversation c = msg.getConversation();
            // Messages of group chats or of other peers also reach this listener and are ignored
            // here.
            if (c != null && c.getType() == TIMConversationType.C2C && peer.equals(c.getPeer())
                    && !messages.contains(msg)) {
                messages.add(msg);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
            conversation.setReadMessage(null, null);
        }
        // False leaves the messages to the app's other message listeners as well.
        return false;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_send) {
            send();
        }
    }

    private void send() {
        String text = etContent.getText().toString();
        // The trim is only for the emptiness check; the text is sent untrimmed, spaces included.
        if (AppUtil.isEmpty(text.trim())) {
            MyToast.show(context, "请输入消息内容");
            return;
        }
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        // Nothing is added before the server confirms. On failure the toast shows and the input
        // keeps its text, so the user can press send again.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                MyToast.show(context, "发送失败：" + desc);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                etContent.setText("");
                if (!messages.contains(message)) {
                    messages.add(message);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Without this the SDK would keep calling a finished activity.
        TIMManager.getInstance().removeMessageListener(this);
        super.onDestroy();
    }

    /**
     * One row per message: my messages to the right in green, the other's to the left in white.
     */
    private class MessageAdapter extends ArrayAdapter<TIMMessage> {

        MessageAdapter() {
            super(ChatActivityTX.this, R.layout.item_chat_message, messages);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_message, parent, false);
            }
            TIMMessage msg = getItem(position);
            TextView tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            // The summary is the custom element's description or the joined text parts, as
            // MessageFactory decides.
            tvMsg.setText(MessageFactory.getMessage(msg).getSummary());
            // Both gravity and colour are set in each branch because rows are recycled; a row
            // reused from the other side would otherwise keep its old look.
            if (msg.isSelf()) {
                ((LinearLayout) convertView).setGravity(Gravity.RIGHT);
                tvMsg.setBackgroundColor(Color.parseColor("#9EEA6A"));
            } else {
                ((LinearLayout) convertView).setGravity(Gravity.LEFT);
                tvMsg.setBackgroundColor(Color.WHITE);
            }
            return convertView;
        }
    }
}
