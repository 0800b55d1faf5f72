/*
 * Shows the signed-in user's chat conversations, pulled from the Hyphenate chat client and
 * labelled with account data fetched from the server, plus entry rows for customer service and
 * system messages. setUpView registers a refresh broadcast and calls loadConversationList, which
 * sorts and filters the local conversations and then asks the server for the matching account
 * records. That request's success callback feeds the list view and attaches the long-press delete
 * handler. Message, conversation and broadcast events all funnel into refresh, which queues a
 * single MSG_REFRESH on the handler so reloads are coalesced and run on the handler's thread.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.help.UserApiModel;
import com.hyphenate.easeui.help.UserInfoCacheSvc;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.hyphenate.exceptions.HyphenateException;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.EaseBaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.message.MessageInfoActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.tencent.imsdk.TIMConversationType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 会话列表界面
 *
 */
public class ConversationListFragment extends EaseBaseFragment implements AdapterView.OnItemClickListener, EaseConversationList.OnTvlickListener {

    /**
     * Handler message code for a full list reload; codes 0 and 1 are used directly for the
     * disconnected and connected banners.
     */
    private final static int MSG_REFRESH = 2;
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.iv_dot1)
    ImageView ivDot1;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    /**
     * List widget that owns the adapter; it gets its rows from init and is refreshed after each
     * load or resume.
     */
    protected EaseConversationList conversationListView;
    /**
     * Banner container shown while the chat connection is down and hidden again once it
     * reconnects.
     */
    protected FrameLayout errorItemContainer;
    /**
     * Mirrors the last onHiddenChanged value so onResume skips reloading while the fragment is
     * hidden behind another tab.
     */
    protected boolean hidden;
    /**
     * Sorted conversations shown in the list, with ids containing "service" removed;
     * loadConversationList replaces it on every load.
     */
    protected List<EMConversation> conversationList = new ArrayList<>();
    /**
     * Parsed server array of account records; onItemClick indexes it by list position, so it must
     * stay in the same order as conversationList.
     */
    protected List dataArrList = new ArrayList<>();
    /**
     * Chat ids of the non-service conversations, rebuilt by each load and sent to the server as
     * one comma-separated string.
     */
    protected List hxIdList;
    /**
     * Pairs of last-message time and conversation, used only to sort before the conversations are
     * copied into conversationList.
     */
    protected List<Pair<Long, EMConversation>> sortList;
    protected List<EMConversation> sortList1;
    /**
     * Set when the connection drops for a kicked, removed or restricted user; while true,
     * onHiddenChanged does not reload, and the flag is written into saved state.
     */
    protected boolean isConflict;
    private EaseConversationListItemClickListener listItemClickListener;
    private String userInfo;
    Unbinder unbinder;


    private Bundle bundle;

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the layout by hand for the list, error banner and the two entry rows, then through
        // ButterKnife for the annotated fields; onDestroyView releases the ButterKnife binding.
        View view = inflater.inflate(R.layout.frg_conversation_list, container, false);
        conversationListView = (EaseConversationList) getView(view, R.id.list);
        errorItemContainer = (FrameLayout) getView(view, R.id.fl_error_item);
        llOnline = (LinearLayout) getViewAndClick(view, R.id.ll_online);
        llMessage = (LinearLayout) getViewAndClick(view, R.id.ll_message);
        conversationListView.setOnItemClickListener(this);
        conversationListView.setOnTvClickListener(this);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onTvClick(View v, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("accountId", id);
        if (id.contains("M")) {
            startAct(AccountDetails1Activity.class, bundle);
        } else {
            getBAccount(id);
        }
    }

    /**
     * Fetches a B account's details with the stored token, then opens HerBAccountActivity with the
     * result.
     */
    private void getBAccount(String accountId) {
        ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"), accountId)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The member sub-object's profile fields are copied to the top level so
                        // the next screen reads one flat object; for example a member with city
                        // "X" yields a top-level "city" of "X".
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
                        com.alibaba.fastjson.JSONObject json = jsonObject.getJSONObject("member");
                        jsonObject.put("workProfession", json.getString("workProfession"));
                        jsonObject.put("province", json.getString("province"));
                        jsonObject.put("city", json.getString("city"));
                        jsonObject.put("realName", json.getString("realName"));
                        jsonObject.put("idNumber", json.getString("idNumber"));
                        jsonObject.put("loginTel", json.getString("loginTel"));
                        jsonObject.put("workStatus", json.getString("workStatus"));
                        jsonObject.put("age", json.getString("age"));
                        Bundle bundle = new Bundle();
                        bundle.putString("json", jsonObject.toJSONString());
                        // Authority 1 and the fixed title are passed along with the flattened JSON
                        // for the detail screen.
                        bundle.putInt("authority", 1);
                        bundle.putString("title", "助力亲友");
                        startAct(HerBAccountActivity.class, bundle);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            super.onActivityCreated(savedInstanceState);
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void initView() {
        // Cached for hideSoftKeyboard, which needs it to dismiss the keyboard.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onStartData() {
        super.onStartData();
        initData();
    }

    @Override
    public void initData() {
        // A visitor with a member id but no token gets the grey icon and text; a logged-in user
        // gets the active icon and dark text.
        if (isAccounts()) {
            iv_message.setImageResource(R.drawable.message_info);
            tv_message.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            iv_message.setImageResource(R.drawable.message_info_check);
            tv_message.setTextColor(Color.parseColor("#333333"));
        }
    }

    @OnClick({R.id.ll_message, R.id.ll_online})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_online:
                startAct(KeFuListActivity.class);
                break;
            case R.id.ll_message:
                if (isAccounts()) goToRegister();
                else startAct(MessageInfoActivity.class);
                break;
        }
    }

    @Override
    protected void setUpView() {
        receiver = new MyBroadcast();
        IntentFilter filter = new IntentFilter("com.refreshdata");
        getActivity().registerReceiver(receiver, filter);
        loadConversationList();
    }


    /**
     * Opens the one-to-one chat screen; chatObject carries "A" or "B" as chosen in onItemClick,
     * and isFromFragment marks the launch source.
     */
    private void chat(String id, String userName, String headPic, String accountId, String type) {
        Intent intent = new Intent(getActivity(), ChatActivityTX.class);
        intent.putExtra("userId", id);
        intent.putExtra("userName", userName);
        intent.putExtra("headPic", headPic);
        intent.putExtra("accountId", accountId);
        intent.putExtra("chatObject", type);
        intent.putExtra("type", TIMConversationType.C2C);
        intent.putExtra("isFromFragment", true);
        startActivity(intent);
    }

    /**
     * Any conversation change from the chat client triggers a coalesced reload through refresh.
     */
    protected EMConversationListener convListener = new EMConversationListener() {
        @Override
        public void onCoversationUpdate() {
            refresh();
        }

    };

    protected EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onDisconnected(int error) {
            if (error == EMError.USER_REMOVED || error == EMError.USER_LOGIN_ANOTHER_DEVICE || error == EMError.SERVER_SERVICE_RESTRICTED
                    || error == EMError.USER_KICKED_BY_CHANGE_PASSWORD || error == EMError.USER_KICKED_BY_OTHER_DEVICE) {
                isConflict = true;
            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public void onConnected() {
            // Posts code 1 so the banner is hidden on the handler's thread, not the chat client's
            // callback thread.
            handler.sendEmptyMessage(1);
        }
    };

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the fragment, where views can be touched.
     */
    protected Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    onConnectionDisconnected();
                    break;

                case 1:
                    onConnectionConnected();
                    break;

                case MSG_REFRESH: {
                    // Clearing first matters because loadConversationList appends to
                    // conversationList and gathers ids from it; without this, ids from the
                    // previous load would be sent to the server again.
                    conversationList.clear();
                    loadConversationList();
                    break;
                }
                default:
                    break;
            }
        }
    };

    protected void onConnectionConnected() {
        errorItemContainer.setVisibility(View.GONE);
    }

    protected void onConnectionDisconnected() {
        errorItemContainer.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        // Only one reload is queued at a time; for example, a batch of five incoming messages
        // calls refresh five times but causes a single reload.
        if (!handler.hasMessages(MSG_REFRESH)) {
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }


    /**
     * Takes a snapshot of every conversation that has at least one message, sorts it newest first,
     * drops service conversations and collects the remaining ids. The list view itself is updated
     * only later, in the server callback of getAccountDataByHxId.
     */
    public void loadConversationList() {
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The client's conversation map is locked while it is iterated so it is not changed
        // mid-loop.
        synchronized (conversations) {
            hxIdList = new ArrayList();
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations have no last message, so skipping them keeps getLastMessage
                // from being called on nothing.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A failed sort is only logged, and the list keeps the map's iteration order.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        conversationList.addAll(list);
        List<EMConversation> conversationList2 = new ArrayList<>();
        conversationList2.addAll(list);
        // Walks the combined list, recording ids of ordinary conversations and removing any whose
        // id contains "service" from the copy that becomes the new list.
        for (int i = 0; i < conversationList.size(); i++) {
            EMConversation conversation = conversationList.get(i);
            if (!conversation.conversationId().contains("service")) {
                String hxId = conversation.conversationId();
                hxIdList.add(hxId);
            } else {
                conversationList2.remove(conversation);
            }
        }
        conversationList.clear();
        conversationList = conversationList2;

        // With no ids there is no request, so the list view keeps whatever it showed before.
        if (hxIdList.size() != 0) {
            getAccountDataByHxId();
            try {
                // Pauses the calling thread for one second after sending the request; any
                // interrupt is only logged.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The conversation is read but the chat target comes from dataArrList at the same
        // position, so this relies on the server returning records in the order the ids were sent.
        EMConversation conversation = conversationListView.getItem(position);
        if (dataArrList != null && dataArrList.size() > 0) {
            com.alibaba.fastjson.JSONObject dataObject = (com.alibaba.fastjson.JSONObject) dataArrList.get(position);
            String nickName = "";
            // An empty nickname falls back to the account id, so the chat title is never blank.
            if (dataObject.getString("nickName").equals(""))
                nickName = dataObject.getString("id");
            else nickName = dataObject.getString("nickName");
            // Account ids containing "M" open chat as type "A", all others as "B", matching the
            // rule in onTvClick.
            if (dataObject.getString("id").contains("M")) {
                chat(dataObject.getString("hxId"), nickName, dataObject.getString("headPic"), dataObject.getString("id"), "A");
            } else {
                chat(dataObject.getString("hxId"), nickName, dataObject.getString("headPic"), dataObject.getString("id"), "B");
            }
        }
    }

    public void getAccountDataByHxId() {
        // List.toString gives "[a, b]"; cutting the first and last characters leaves "a, b". For
        // example, ids u1 and u2 are sent as "u1, u2".
        String hxIdStr = hxIdList.toString();
        String hxIds = hxIdStr.substring(1, hxIdStr.length() - 1);
        ApiUtil.getApiService().getAccountByHxid(myShare.getString("ACCOUNTS_ID"), hxIds)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        Log.e("获取账户信息", "onHandleSuccess: " + s);

                        userInfo = s;
                        // Keeps both the raw string and the parsed array; the list view gets the
                        // raw string with the filtered conversations, and onItemClick uses the
                        // array.
                        dataArrList = JSON.parseArray(s);
                        conversationListView.init(conversationList, s);
                        conversationListView.refresh();

                        // Registered on every successful load; onDestroy removes this listener.
                        EMClient.getInstance().addConnectionListener(connectionListener);
                        // Long-press asks for confirmation, then deletes the conversation and its
                        // local messages and removes that id from the "chatLocal" JSON kept in
                        // shared preferences.
                        conversationListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                            @Override
                            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确认要删除该聊天吗？");
                                dialog.setListener(new BaseDialog.IConfirmListener() {
                                    @Override
                                    public void onDlgConfirm(BaseDialog dlg) {
                                        EMConversation conversation = conversationListView.getItem(position);
                                        try {
                                            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                                            JSONObject json = JSON.parseObject(MyApplication.myShare.getString("chatLocal"));
                                            json.remove(conversation.conversationId());
                                            MyApplication.myShare.putString("chatLocal", json.toJSONString());
                                            // The second refresh below also runs when deletion
                                            // throws; because refresh is coalesced, calling it
                                            // twice still queues one reload.
                                            refresh();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        refresh();
                                    }
                                });
                                dialog.show();
                                return true;
                            }
                        });
                    }
                });
    }

    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first: when the second pair's time is larger, compare returns 1 so the
        // second pair goes first. For example, times 100 and 200 are ordered 200, 100, and equal
        // times return 0.
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    protected void hideSoftKeyboard() {

        // The keyboard is dismissed only when the window isn't already set to keep it hidden and
        // some view has focus, since a window token is needed from the focused view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Callback a host can set for taps on conversation rows.
     */
    public interface EaseConversationListItemClickListener {
        /**
         * click event for conversation list
         *
         * @param conversation -- clicked item
         */
        void onListItemClicked(EMConversation conversation);
    }

    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // Each message carries the sender's id, avatar and nickname as attributes, which are
            // written to the user cache in two forms before the list is refreshed.
            for (EMMessage message : messages) {
                try {
                    String chatUserId = message.getStringAttribute("fromId");
                    String avatarUrl = message.getStringAttribute("fromHeadPic");
                    String nickName = message.getStringAttribute("fromNickName");
                    UserInfoCacheSvc.createOrUpdate(chatUserId, nickName, avatarUrl);

                    UserApiModel userInfo = new UserApiModel();
                    userInfo.setId(chatUserId);
                    userInfo.setHeadImg(avatarUrl);
                    userInfo.setUsername(nickName);
                    UserInfoCacheSvc.createOrUpdate(userInfo);


                } catch (HyphenateException e) {
                    // A message without these attributes throws here; its caching is skipped, but
                    // the refresh below still runs.
                    e.printStackTrace();
                }
                // Called once per message; refresh's coalescing turns a batch into one reload.
                refresh();
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> list) {
        }

    };


    public class MyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads conversations from the chat client's local store before the list rebuild, so
            // changes announced by the "com.refreshdata" broadcast are included.
            EMClient.getInstance().chatManager().loadAllConversations();//刷新一下
            refresh();
        }

    }

    private MyBroadcast receiver;

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible and no conflict is recorded, conversations are
        // reloaded and message listening resumes; onPause removes the listener again.
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden && !isConflict) {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
            conversationListView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message listening is only active between resume and pause, and only while the fragment
        // is not hidden.
        if (!hidden) {
            EMClient.getInstance().chatManager().loadAllConversations();
            EMClient.getInstance().chatManager().addMessageListener(msgListener);
            conversationListView.refresh();
        }
        // Only a logged-in user fetches the latest message to decide whether the unread dot is
        // shown.
        if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))){
            ApiUtil.getApiService().getMessage(myShare.getString("TOKEN"),1,1)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            JSONArray json=JSONArray.parseArray(s);
                            if (json!=null&&json.size()>0){
                                // The dot shows only when the first returned message has read
                                // equal to 0; an empty or null result hides it.
                                if (json.getJSONObject(0).getIntValue("read") == 0){
                                    ivDot.setVisibility(View.VISIBLE);
                                }else{
                                    ivDot.setVisibility(View.GONE);
                                }
                            }else{
                                ivDot.setVisibility(View.GONE);
                            }

                        }

                        // Errors are ignored here, so the dot keeps its last state.
                        @Override
                        public void onHandleError(int code, String message) {

                        }
                    });
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops message callbacks while the fragment is not in the foreground; onResume and
        // onHiddenChanged add the listener back.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(connectionListener);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a true value is saved, so a restored state missing the key means no conflict.
        if (isConflict) {
            outState.putBoolean("isConflict", true);
        }
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listItemClickListener) {
        this.listItemClickListener = listItemClickListener;
    }

    private boolean isAccounts() {
        // True for a visitor: no login token stored but a member id present.
        return AppUtil.isEmpty(myShare.getString("TOKEN")) && AppUtil.isNoEmpty(myShare.getString("member_Id"));
    }

    /**
     * Decides which open-account dialog to show: with an ACCOUNTS_ID, a non-empty server reply
     * means a main account exists; an empty reply, an error or no ACCOUNTS_ID shows the dialog
     * without it.
     */
    private void goToRegister() {
        if (AppUtil.isNoEmpty(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))) {
            ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.getApp().myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            if (AppUtil.isNoEmpty(s)) {
                                showOpenAccountsDialog(true);
                            } else {
                                showOpenAccountsDialog(false);
                            }
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            showOpenAccountsDialog(false);
                        }
                    });
        } else {
            showOpenAccountsDialog(false);
        }
    }

    private void showOpenAccountsDialog(boolean isMainAccounts) {
        OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // The dialog's tag is "A" or something else; both paths set the login type, mark
                // the new-account flag, store FourthlyFragment as "2" and open
                // AuthenticationActivity with an empty bundle.
                String tag = (String) dlg.getTag();
                Bundle bundle;
                getApp().putValue("new_account", true);
                if (tag.equals("A")) {    //跳转到A
                    bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else {  //跳转到B
                    bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                }
            }
        });
        openAccountDialog.show();
    }
}
