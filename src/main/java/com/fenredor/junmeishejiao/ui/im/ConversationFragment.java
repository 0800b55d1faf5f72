package com.fenredor.junmeishejiao.ui.im;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.AccountBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.common.MyApplication;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.ConvertDialog;
import com.fenredor.junmeishejiao.ui.dialog.OpenAccounts2Dialog;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.ui.im.adapters.ConversationAdapter;
import com.fenredor.junmeishejiao.ui.im.model.Conversation;
import com.fenredor.junmeishejiao.ui.im.model.CustomMessage;
import com.fenredor.junmeishejiao.ui.im.model.FriendshipConversation;
import com.fenredor.junmeishejiao.ui.im.model.MessageFactory;
import com.fenredor.junmeishejiao.ui.im.model.NomalConversation;
import com.fenredor.junmeishejiao.ui.im.utils.PushUtil;
import com.fenredor.junmeishejiao.ui.login.AuthenticationActivity;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.message.MessageInfoActivity;
import com.fenredor.junmeishejiao.ui.mine.KeFuListActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.group.TIMGroupCacheInfo;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.qcloud.presentation.presenter.ConversationPresenter;
import com.tencent.qcloud.presentation.presenter.FriendshipManagerPresenter;
import com.tencent.qcloud.presentation.presenter.GroupManagerPresenter;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipMessageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 会话界面
 */
public class ConversationFragment extends BaseFragment implements ConversationView, FriendshipMessageView {
    @BindView(R.id.iv_dot)
    ImageView ivDot;
    @BindView(R.id.iv_dot1)
    ImageView ivDot1;
    private final String Tag = "ConversationFragment";
    private final String TAG = "ConversationFragment";

    private View view;
    private ListView listView;
    private FriendshipManagerPresenter friendshipManagerPresenter;  //好友关系链管理
    private ConversationPresenter presenter;
    private GroupManagerPresenter groupManagerPresenter;
    private ConversationAdapter adapter;
    private List<Conversation> conversationList = new LinkedList<>();//我的消息
    private List<Conversation> conversationList1 = new LinkedList<>();//我的消息1
    private FriendshipConversation friendshipConversation;   //系统消息会话

    @BindView(R.id.tv_message)
    TextView tv_message;//我的消息
    //消息
    @BindView(R.id.iv_message)
    ImageView iv_message;
    @BindView(R.id.ll_online)
    LinearLayout llOnline;
    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    private List<String> groupList;
    private List<String> groupList1 = new ArrayList<>();
    private List userInfo;
    private AccountBean bean;
    protected boolean hidden;
    Unbinder unbinder;

    protected List dataArrList = new ArrayList();//获取（通过环信id获取到的）账户信息
    protected List hxIdList = new ArrayList();//传递环信Id
    private int start = 1;
    private int length = 10;

    @Override

    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_conversation, container, false);

            listView = (ListView) view.findViewById(R.id.list);
            llOnline = (LinearLayout) getViewAndClick(view, R.id.ll_online);
            llMessage = (LinearLayout) getViewAndClick(view, R.id.ll_message);

            //获取我的会话adapter
            adapter = new ConversationAdapter(getActivity(), R.layout.item_conversation, conversationList, dataArrList);
            //点击头像监听
            adapter.setOnTvClickListener(new ConversationAdapter.OnTvlickListener() {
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
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (dataArrList != null && dataArrList.size() > 0) {
                        JSONObject dataObject = (JSONObject) dataArrList.get(position);
                        String nickName;
                        if (dataObject.getString("nickName").isEmpty()) {
                            nickName = dataObject.getString("id");
                        } else {
                            nickName = dataObject.getString("nickName");
                        }
                        if (dataObject.getString("id").contains("M")) {
                            chat(dataObject.getString("hxId"), nickName, dataObject.getString("headPic"), dataObject.getString("id"), "A");
                        } else {
                            chat(dataObject.getString("hxId"), nickName, dataObject.getString("headPic"), dataObject.getString("id"), "B");

                        }
                    }
                }
            });
            //添加好友
            friendshipManagerPresenter = new FriendshipManagerPresenter(this);
            //获取我的会话
            presenter = new ConversationPresenter(this);
            presenter.getConversation();

            //注册上下文菜单
            registerForContextMenu(listView);
        }

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    //隐藏
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    //重新启动
    @Override
    public void onResume() {
        super.onResume();
        //刷新消息
        presenter.getConversation();
        //获取待读信息
        if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))) {
            ApiUtil.getApiService().getMessage(myShare.getString("TOKEN"), start, length)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            JSONArray json = JSONArray.parseArray(s);
                            if (json != null && json.size() > 0) {
                                if (json.getJSONObject(0).getIntValue("read") == 0) {
                                    ivDot.setVisibility(View.VISIBLE);
                                } else {
                                    ivDot.setVisibility(View.GONE);
                                }
                            } else {
                                ivDot.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                        }
                    });
        }
        adapter.notifyDataSetChanged();
        //清除所有消息数和通知
        PushUtil.getInstance().reset();
    }

    //启动
    @Override
    public void onStartData() {
        super.onStartData();
        //刷新消息
        presenter.getConversation();
        //获取待读信息
        if (AppUtil.isNoEmpty(myShare.getString("TOKEN"))) {
            ApiUtil.getApiService().getMessage(myShare.getString("TOKEN"), 1, 1)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            JSONArray json = JSONArray.parseArray(s);
                            if (json != null && json.size() > 0) {
                                if (json.getJSONObject(0).getIntValue("read") == 0) {
                                    ivDot.setVisibility(View.VISIBLE);
                                } else {
                                    ivDot.setVisibility(View.GONE);
                                }
                            } else {
                                ivDot.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                        }
                    });
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //刷新消息
        adapter.notifyDataSetChanged();
        //清除所有消息数和通知
        PushUtil.getInstance().reset();

    }


    //初始化界面
    @Override
    public void initView(List<TIMConversation> data, List<TIMConversation> data1) {

        //根据timmessage刷新界面
        conversationList.clear();
        //所有的会话
        groupList = new ArrayList<>();
        for (TIMConversation item : data) {
            switch (item.getType()) {
                case C2C:
                case Group:
                    conversationList.add(new NomalConversation(item));
                    break;
                default:
                    break;

            }
        }

        //要查询的环信Id
        hxIdList.clear();
        //当前会话
        for (TIMConversation item : data1) {
            //临时列表
            groupList1.add(item.getPeer());
        }

        for (TIMConversation item : data) {
            //查询账户信息 分开查询
            hxIdList.add(item.getPeer());
        }
        //有指定账户消息时，再查询
        if (hxIdList.size() != 0) {
            getAccountDataByHxId();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }


        adapter.notifyDataSetChanged();
    }


    /**
     * 更新消息
     *
     * @param message 最后一条消息
     */
    @Override
    public void updateMessage(TIMMessage message) {
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        //自定义消息不更新会话列表
        if (!(MessageFactory.getMessage(message) instanceof CustomMessage)) {
            NomalConversation conversation = new NomalConversation(message.getConversation());
            Iterator<Conversation> iterator = conversationList.iterator();
            while (iterator.hasNext()) {
                Conversation c = iterator.next();
                if (conversation.equals(c)) {
                    conversation = (NomalConversation) c;
                    iterator.remove();
                    break;
                }
            }
            conversation.setLastMessage(MessageFactory.getMessage(message));
            conversationList.add(conversation);
            Collections.sort(conversationList);
            refresh();
        }

    }

    /**
     * 更新好友申请
     */
    @Override
    public void updateFriendshipMessage() {
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    /**
     * 删除会话后，同时删除界面列表中的会话
     *
     * @param identify 会话身份，对于单聊是用户id，对于群聊是群id
     */
    @Override
    public void removeConversation(String identify) {
        Iterator<Conversation> iterator = conversationList.iterator();
        while (iterator.hasNext()) {
            Conversation conversation = iterator.next();
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(identify)) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    //更新群属性
    @Override
    public void updateGroupInfo(TIMGroupCacheInfo info) {
        for (Conversation conversation : conversationList) {
            //群会话中找到该群
            if (conversation.getIdentify() != null && conversation.getIdentify().equals(info.getGroupInfo().getGroupId())) {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * 刷新
     */
    @Override
    public void refresh() {
        Collections.sort(conversationList);
        adapter.notifyDataSetChanged();
        //设置消息红点
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMsgUnread(getTotalUnreadNum() == 0);
        }
    }

    /**
     * 获取了最后一条系统消息
     *
     * @param message 最后一条消息
     * @param unread  未读数
     */
    @Override
    public void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unread) {

        if (friendshipConversation == null) {
            friendshipConversation = new FriendshipConversation(message);
        } else {
            friendshipConversation.setLastMessage(message);
        }
        //设置未读数
        friendshipConversation.setUnreadCount(unread);
        if (!conversationList.contains(friendshipConversation)) {
            conversationList.add(friendshipConversation);
        }
        Collections.sort(conversationList);
        refresh();
    }

    /**
     * 获取好友申请
     *
     * @param message 好友申请
     */
    @Override
    public void onGetFriendshipMessage(List<TIMFriendFutureItem> message) {
        //获取最后一条系统消息
        friendshipManagerPresenter.getFriendshipLastMessage();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo menuInfo1 = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Conversation conversation = conversationList.get(menuInfo1.position);
        if (conversation instanceof NomalConversation) {
            menu.add(0, 1, 0, getString(R.string.conversation_del));
        }
    }


    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        NomalConversation conversation = (NomalConversation) conversationList.get(info.position);

        switch (item.getItemId()) {
            case 1:
                //删除消息
                if (conversation != null) {
                    if (presenter.delConversation(conversation.getType(), conversation.getIdentify())) {
                        conversationList.remove(conversation);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }

        return super.onContextItemSelected(item);
    }


    /**
     * 获取列表中所有未读消息数
     */
    private long getTotalUnreadNum() {
        long num = 0;
        for (Conversation conversation : conversationList) {
            num += conversation.getUnreadNum();
        }

        return num;
    }

    /**
     * 按环信Id查询会话对应的账户信息
     */
    public void getAccountDataByHxId() {
        // 去掉列表字符串两端的括号，得到逗号分隔的Id
        String hxIdStr = hxIdList.toString();
        String hxIdParam = hxIdStr.substring(1, hxIdStr.length() - 1);
        //获取会话列表信息
        ApiUtil.getApiService().getAccountByHxid(myShare.getString("ACCOUNTS_ID"), hxIdParam)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        Log.e("获取账户信息", "onHandleSuccess: " + s);
                        userInfo = dataArrList;
                        dataArrList = JSON.parseArray(s);
                        adapter.init(dataArrList);
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    private void chat(String id, String userName, String headPic, String accountId, String type) {
        Intent intent = new Intent(getActivity(), ChatActivityTX.class);

        intent.putExtra("userId", id);
        intent.putExtra("userName", userName);
        intent.putExtra("headPic", headPic);
        intent.putExtra("accountId", accountId);
        intent.putExtra("chatObject", type);

        // 单聊
        intent.putExtra("type", TIMConversationType.C2C);

        intent.putExtra("isFromFragment", true);
        intent.putExtra("isFromFragmentZhu", true);
        startActivity(intent);
    }

    private void getBAccount(String accountId) {
        ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"), accountId)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        JSONObject json = jsonObject.getJSONObject("member");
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


    //点击事件
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_online:
                //跳转客服
                startAct(KeFuListActivity.class);
                break;
            case R.id.ll_message:
                if (!isRegister()) {
                    startAct(MessageInfoActivity.class);
                }
                break;
            default:
                break;
        }
    }

    //跳转到登录或注册
    private boolean isRegister() {
        if (AppUtil.isEmpty(myShare.getString("TOKEN"))) {
            //判断是否账户登录
            if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                showHintDialog(context);
            } else {
                goToRegister();
            }
            return true;
        }
        return false;
    }

    /**
     * 提示先注册或登录
     */
    public static void showHintDialog(Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }


    private boolean OpenList() {
        ApiUtil.getApiService().getAccountsBymemberId(myShare.getString("member_Id"), "true")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        List<AccountBean> list = JSONArray.parseArray(s, AccountBean.class);
                        if (AppUtil.isNoEmpty(list) && list.size() > 0) {
                            ConvertDialog convertDialog = new ConvertDialog(context, list);
                            convertDialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    String tag = (String) dlg.getTag();
                                    if (tag.equals("-1")) {
                                        for (int i = 0; i < list.size(); i++) {
                                            if (AppUtil.isEmpty(list.get(i).getHeadPic())) {
                                                if (list.get(i).getType().equals("B")) {
                                                    MyToast.show(context, "您有未完成开通的助力账号，请完成原进程后再开通新账号！");
                                                } else {
                                                    MyToast.show(context, "您有未完成开通的逐爱账号，请完成原进程后再开通新账号！");
                                                }
                                                convertDialog.dismiss();
                                                return;
                                            } else {
                                                if (AppUtil.isNoEmpty(list.get(i).getId())) {
                                                    if (list.get(i).getType().equals("A")) {
                                                        myShare.putString("NoAccound", list.get(i).getId());
                                                    }
                                                }
                                            }
                                        }
                                        //开通新账户
                                        goToRegister1();
                                    } else if (tag.equals("-2")) {
                                        convertDialog.dismiss();
                                    } else {
                                        if (list.get(Integer.parseInt(tag)).getId().equals(myShare.getString("member_Id"))) {
                                            MyToast.show(context, "不能切换当前账户！");
                                        } else {
                                            convertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                }
                                            });
                                            getAccount(list.get(Integer.parseInt(tag)));
                                        }
                                    }
                                }
                            });
                            convertDialog.show();
                        }
                    }

                    @Override
                    public void onHandleOther(String s, int ret, String message) {
                        if (ret == 2) {
                            //再注册
                            goToRegister1();
                        }
                    }
                });
        return false;
    }

    private void getAccount(AccountBean bean) {
        String token = myShare.getString("deviceToken");
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
            return;
        }
        this.bean = bean;
        ApiUtil.getApiService().choiceAccount(token, bean.getId() + "", "1")
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(final String s, String msg) {
                        final JSONObject json = JSON.parseObject(s);
                        TIMManager.getInstance().login(json.getString("hxId"), json.getString("userSig"), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                //错误码code和错误描述desc，可用于定位请求失败原因
                                com.umeng.socialize.utils.Log.d("main", "登录聊天服务器失败！" + desc);
                            }

                            @Override
                            public void onSuccess() {
                                com.umeng.socialize.utils.Log.d("main", "登录聊天服务器成功！");
                                bean.setIdPic(json.getString("idPic"));
                                bean.setTeamPic(json.getString("teamPic"));
                                myShare.putString("TOKEN", json.getString("token"));
                                myShare.putString("LOGIN_TYPE_", json.getString("type"));
                                if (bean.getIsBoughtServe() == 1 && bean.getIdPic() != null) {
                                    myShare.putString("accountId", s);
                                }
                                myShare.putString("member_Id", json.getString("memberId"));
                                myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                myShare.putString("phone_", json.getString("loginTel"));
                                myShare.putString("HX_ID_", json.getString("hxId"));
                                myShare.putString("HeadPic", json.getString("headPic"));
                                myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__", json.getString("userSig"));
                                List list = json.getJSONArray("rels");
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.addAll(list);
                                myShare.putString("PERMISSIONS", jsonArray.toString());
                                if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                    myShare.putInt("LOGIN_SEX_", 1);
                                } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                    myShare.putInt("LOGIN_SEX_", 2);
                                }
                                initData();
                            }
                        });
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        cancelProgressDialog();
                    }
                });
    }

    //已有会员时查询其账户列表
    private void goToRegister() {
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            OpenList();
        }
    }

    //按是否已有逐爱账户决定可开通的账户类型
    private void goToRegister1() {
        //判断是否已有逐爱账户
        if (AppUtil.isNoEmpty(MyApplication.myShare.getString("NoAccound"))) {
            //查询新账户基本信息是否完善
            ApiUtil.getApiService().getMainAccountByAccountId(MyApplication.myShare.getString("ACCOUNTS_ID"))
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            if (AppUtil.isNoEmpty(s)) {
                                showOpenAccountsDialog(false);
                            } else {
                                showOpenAccountsDialog(true);
                            }
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            showOpenAccountsDialog(false);
                        }
                    });
        } else {
            showOpenAccountsDialog(true);
        }
    }

    /**
     * appA 开通逐爱账号
     * appB 开通助力账号
     *
     * @param isMainAccounts
     */
    private void showOpenAccountsDialog(boolean isMainAccounts) {
        final OpenAccounts2Dialog openAccountDialog = new OpenAccounts2Dialog(context, isMainAccounts);
        openAccountDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                String tag = (String) dlg.getTag();

                getApp().putValue("new_account", true); //新账户标识
                if (tag.equals("A")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "A");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else if (tag.equals("B")) {
                    Bundle bundle = new Bundle();
                    myShare.putString("LOGIN_TYPE_", "B");
                    myShare.putString("FourthlyFragment", "2");
                    startAct(AuthenticationActivity.class, bundle);
                } else {
                    openAccountDialog.dismiss();
                }
            }
        });
        openAccountDialog.show();
    }

    @Override
    public void initView() {

    }

    //    加载时初始化
    @Override
    public void initData() {
        if (isAccounts()) {
            iv_message.setImageResource(R.drawable.message_info);
            tv_message.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            iv_message.setImageResource(R.drawable.message_info_check);
            tv_message.setTextColor(Color.parseColor("#333333"));
        }
    }

    //查看账户是否登录
    private boolean isAccounts() {
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            return true;
        }
        return false;
    }

}
