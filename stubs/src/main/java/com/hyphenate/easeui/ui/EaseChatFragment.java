// Stand-in for the app's customised EaseUI module (ui.EaseChatFragment): a support Fragment holding a one-to-one chat of
// the in-process Hyphenate chat: a header (back, the "nickName" argument, a menu), the messages of the conversation with
// the "userId" argument, and an input with a send button (disabled when the "black" argument is set). The menu reports
// through FragmentCallBack.onItem: 1 view profile and 2 view the linked relation (data {"type": chatObject, "userId":
// accountId}), 4 unfollow, 5 report, 6 blacklist (data: accountId, else userId).
package com.hyphenate.easeui.ui;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import org.json.JSONObject;

import java.util.List;

public class EaseChatFragment extends Fragment {
    public interface FragmentCallBack {
        void onItem(int pos, String data);
    }

    private static final String[] MENU = {"查看资料", "查看亲友", "取消关注", "举报", "拉黑"};
    private static final int[] CODES = {1, 2, 4, 5, 6};

    private FragmentCallBack callBack;
    private String toUser;
    private ArrayAdapter<EMMessage> adapter;

    private final EMMessageListener listener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage m : messages) {
                if (m.getFrom() != null && m.getFrom().equals(toUser)) {
                    refresh();
                    return;
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    public void setmFragmentCallBack(FragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments() != null ? getArguments() : new Bundle();
        toUser = args.getString("userId");
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout header = new LinearLayout(getActivity());
        header.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(getActivity());
        back.setText("<");
        back.setPadding(0, 0, pad * 2, 0);
        back.setOnClickListener(v -> getActivity().finish());
        TextView title = new TextView(getActivity());
        title.setText(args.getString("nickName", ""));
        title.setTextColor(Color.BLACK);
        TextView more = new TextView(getActivity());
        more.setText("···");
        more.setOnClickListener(v -> new AlertDialog.Builder(getActivity())
                .setItems(MENU, (d, which) -> report(args, CODES[which])).show());
        header.addView(back);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(more);
        root.addView(header);

        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<EMMessage>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                EMMessage m = getItem(position);
                TextView tv = new TextView(getContext());
                tv.setPadding(pad, pad, pad, pad);
                tv.setText(EaseCommonUtils.getMessageDigest(m, getContext()));
                tv.setGravity(m.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
                return tv;
            }
        };
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setEnabled(!args.getBoolean("black", false));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty() || toUser == null) {
                return;
            }
            EMMessage msg = EMMessage.createTxtSendMessage(text, toUser);
            String me = EMClient.getInstance().getCurrentUser();
            if (me != null) {
                msg.setAttribute("fromId", me);
            }
            EMClient.getInstance().chatManager().sendMessage(msg);
            input.setText("");
            refresh();
        });
        inputRow.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(send);
        root.addView(inputRow);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(listener);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        EMClient.getInstance().chatManager().removeMessageListener(listener);
    }

    private void refresh() {
        if (adapter == null || toUser == null) {
            return;
        }
        adapter.clear();
        EMConversation c = EMClient.getInstance().chatManager()
                .getConversation(toUser, EMConversation.EMConversationType.Chat, false);
        if (c != null) {
            c.markAllMessagesAsRead();
            adapter.addAll(c.getAllMessages());
        }
    }

    private void report(Bundle args, int code) {
        if (callBack == null) {
            return;
        }
        String accountId = args.getString("accountId");
        String id = accountId != null ? accountId : toUser;
        if (code <= 2) {
            JSONObject json = new JSONObject();
            try {
                json.put("type", args.getString("chatObject"));
                json.put("userId", id);
            } catch (Exception ignored) {
            }
            callBack.onItem(code, json.toString());
        } else {
            callBack.onItem(code, id);
        }
    }
}
