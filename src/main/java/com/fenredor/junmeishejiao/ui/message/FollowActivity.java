/*
 * Shows the user's chat conversations in a pull-to-refresh list and opens a one-to-one chat when a
 * row is tapped. The list comes from the Hyphenate chat client's local conversations, sorted
 * newest first. initView calls loadConversationList, which also builds both adapters, so every
 * listener that touches recyclerViewAdapter must be registered after it. A tap caches the
 * contact's name and avatar, then loginType chooses the permission path: for a stored login type
 * of "B" it uses chat_A or chat_B, which chain two account requests and check a privilege value;
 * otherwise one account lookup must succeed. The header's right button opens a popup whose item
 * deletes every conversation in the adapter.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.help.UserApiModel;
import com.hyphenate.easeui.help.UserInfoCacheSvc;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.AppUtil;
import com.hyphenate.easeui.widget.EaseConversationList;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MessageAdaper;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MessageBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversationType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 互相关注
 */
public class FollowActivity extends BaseActivity {

    /**
     * Both view fields are filled by ButterKnife.bind in onCreate, so they are null until then.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.list)
    EaseConversationList lv;

    /**
     * Stays null until loadConversationList assigns it, which is why initView loads conversations
     * before registering the item click listener and footer.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private View mEmptyView;
    private MessageAdaper messageAdaper;
    /**
     * One-based page index: refresh and the empty-view click reset it to 1, load-more increments
     * it before calling initData.
     */
    private int start = 1;
    private int length = 20;
    /**
     * loadConversationList passes this same list object to MessageAdaper before initView's addAll
     * fills it with the sorted conversations.
     */
    List<EMConversation> conversationList = new ArrayList<>();
    protected List dataArrList = new ArrayList();

    /**
     * JSON array text from the "userInfo" bundle entry; getMessageList filters its entries by aId,
     * and a malformed value is caught there, leaving the filter result empty.
     */
    private String userInfo;
    private List<EMConversation> hxIdList;

    /**
     * Compared with "A" to choose the title, and with each userInfo entry's "type" to filter the
     * data passed to the conversation list view.
     */
    private String aId;
    private List<Object> messageList;
    private PopupWindow mPopupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be inflated before ButterKnife.bind, because binding looks its views up
        // in the content view.
        setContentView(R.layout.act_follow);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        messageList = new ArrayList<>();
        aId = AppUtil.isAId();
        if (aId.equals("A")) {
            setTitle("互相关注");

        } else {
            setTitle("亲友交流");
        }
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        // Left padding is 0; top and bottom use the y26 dimension and right uses x23, shrinking
        // the icon inside the header button.
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x23), getResources().getDimensionPixelSize(R.dimen.y26));
        userInfo = getBundle().getString("userInfo", "");
        // Besides returning the sorted conversations, this call sets the layout manager and
        // creates messageAdaper and recyclerViewAdapter as side effects.
        conversationList.addAll( loadConversationList());

        // 空布局
        mEmptyView = getView(R.id.empty_view);
        // The LRecyclerView shows this view while its adapter has no rows; clicking it reloads
        // from page 1.
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing before the page reset keeps the reloaded first page from being appended
                // after the old rows.
                messageAdaper.clear();
                start = 1;
                initData();
            }
        });
        //是否开启下拉刷新功能
        rlList.setPullRefreshEnabled(true);
        //是否开启上拉加载功能
        rlList.setLoadMoreEnabled(true);
        // 设置下拉刷新Progress的样式
        rlList.setRefreshProgressStyle(23);
        // 设置下拉刷新箭头
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        // 设置上拉加载更多Progress的样式
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances to the next page before fetching, so a request for page 3 follows pages
                // 1 and 2.
                start++;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same reset as the empty-view click: drop all rows, go back to page 1, then
                // fetch.
                messageAdaper.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageBean messageBean = messageAdaper.getDataList().get(position);

                // The contact's id, name and avatar are stored in UserInfoCacheSvc twice: through
                // the three-argument form and through a UserApiModel carrying the same values.
                String chatUserId = String.valueOf(messageBean.getCareoredId());
                // The avatar address is built by appending the stored head-picture path to a fixed
                // media base.
                String avatarUrl = "https://media.example/files/" + messageBean.getCareoredHeadPic();
                String nickName = messageBean.getCareoredName();
                UserInfoCacheSvc.createOrUpdate(chatUserId, nickName, avatarUrl);

                UserApiModel userApiModel = new UserApiModel();
                userApiModel.setId(chatUserId);
                userApiModel.setHeadImg(avatarUrl);
                userApiModel.setUsername(nickName);
                UserInfoCacheSvc.createOrUpdate(userApiModel);
                // The permission check and the chat launch happen in loginType, after both cache
                // writes.
                loginType(messageBean.getCareoredId(), messageBean.getCareoredType());
            }
        });

        // A footer built from frg_home_footer is appended after the list rows.
        CommonHeader footerView1 = new CommonHeader(this, R.layout.frg_home_footer);
        recyclerViewAdapter.addFooterView(footerView1);
    }

    @Override
    public void initData() {

    }

    /**
     * Joins hxIdList into one comma-separated argument by dropping the brackets of
     * List.toString(): a list printing as "[x, y]" becomes "x, y". The server's JSON array reply
     * then replaces dataArrList.
     */
    public void getAccountDataByHxId() {
        String substring = hxIdList.toString();
        String substring1 = substring.substring(1, substring.length() - 1);
        ApiUtil.getApiService().getAccountByHxid(myShare.getString("ACCOUNTS_ID"), substring1)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        dataArrList = JSON.parseArray(s);

                        List<MessageBean> messageList = new ArrayList<>();

                    }
                });
    }


    @Override
    public void onViewClick(View v) {

    }

    /**
     * A null LOGIN_TYPE_ takes the same path as any value other than "B". With "B", a target of
     * type "A" goes through chat_A and every other type through chat_B. Otherwise the chat opens
     * once searchAccountDetail reaches onHandleSuccess.
     */
    private void loginType(String id, String userType) {
        String loginType = myShare.getString("LOGIN_TYPE_");
        if (loginType != null && loginType.equals("B")) {
            if (userType.equals("A")) {
                chat_A(id, userType);
            } else {
                chat_B(id, userType);
            }
        } else {
            ApiUtil.getApiService().searchAccountDetail(id).compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            chat(id, userType);
                        }
                    });
        }
    }

    private void chat_B(String id, String type) {
        // flatMap requests the caller's own account with the stored TOKEN only when the target
        // lookup returns ret 1. Any other ret emits an error carrying the server's msg, so the
        // second request is never made.
        ApiUtil.getApiService().searchAccountDetail(id).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
            @Override
            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                if (stringBaseEntity.getRet() == 1) {
                    return ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN"));
                } else {
                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                }
            }
        }).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                // A missing "rels" array becomes empty, so the loop does not run and the
                // no-permission toast is shown.
                JSONArray rels = JSON.parseObject(s).getJSONArray("rels");
                if (rels == null) {
                    rels = new JSONArray();
                }
                boolean canTalk = false;
                for (int i = 0; i < rels.size(); i++) {
                    JSONObject jsonObject = rels.getJSONObject(i);
                    // Chat is allowed only if the caller's own account type is "B" and some rel
                    // has privilege 9; chat_A checks for 8 instead. The first match opens the chat
                    // and ends the loop.
                    if (JSON.parseObject(s).getString("type").equals("B") && jsonObject.getIntValue("privilege") == 9) {
                        canTalk = true;
                        chat(id, type);
                        break;
                    }
                }
                if (!canTalk) {
                    MyToast.show(context, "您没有聊天权限");
                }
            }
        });
    }

    private void chat_A(String id, String type) {
        ApiUtil.getApiService().searchAccountDetail(id).flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
            @Override
            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                if (stringBaseEntity.getRet() == 1) {
                    return ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN"));
                } else {
                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                }
            }
        }).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                // As in chat_B, a missing "rels" array becomes empty, so the toast is shown.
                JSONArray rels = JSON.parseObject(s).getJSONArray("rels");
                if (rels == null) {
                    rels = new JSONArray();
                }
                boolean isChat = false;
                for (int i = 0; i < rels.size(); i++) {
                    JSONObject jsonObject = rels.getJSONObject(i);
                    // Here the required privilege is 8, with the same own-type "B" condition and
                    // the same stop at the first match.
                    if (JSON.parseObject(s).getString("type").equals("B") && jsonObject.getIntValue("privilege") == 8) {
                        isChat = true;
                        chat(id, type);
                        break;
                    }
                }
                if (!isChat) {
                    MyToast.show(context, "您没有聊天权限！");
                }
            }
        });
    }

    /**
     * Opens ChatActivityTX for a C2C (one-to-one) conversation, passing the target id and the
     * target's type as "chatObject".
     */
    private void chat(String id, String type) {
        Intent intent = new Intent(context, ChatActivityTX.class);
        intent.putExtra("userId", id);
        intent.putExtra("chatObject", type);
        intent.putExtra("chatType", TIMConversationType.C2C);
        startActivity(intent);
    }

    /**
     * Each conversation holding at least one message is paired with its last message's time, and
     * the pairs are sorted newest first. For example, last-message times of 100, 300 and 200 come
     * out in the order 300, 200, 100.
     */
    protected List<EMConversation> loadConversationList() {
        // 获取全部会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // The map returned by the SDK is locked while its values are iterated.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // If sorting throws, the exception is printed and the list is used as it stands.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        rlList.setLayoutManager(new LinearLayoutManager(context));
        // lv receives the sorted conversations along with the userInfo entries whose type matches
        // aId.
        String jsonStr = getMessageList(list);
        lv.init(list, jsonStr);
        // The adapter is given the conversationList field, not the local list built above.
        messageAdaper = new MessageAdaper(context, conversationList);
        recyclerViewAdapter = new LRecyclerViewAdapter(messageAdaper);
        rlList.setAdapter(recyclerViewAdapter);
        return list;
    }

    private String getMessageList(List<EMConversation> list) {
        // messageList is a reused field, so it is cleared to keep results from an earlier call
        // out.
        messageList.clear();
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(userInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject obj = (org.json.JSONObject) jsonArray.get(i);
                // getString throws when "type" is missing; the catch then stops the loop and keeps
                // the entries collected so far.
                String type = obj.getString("type");
                if (aId.equals(type)) {
                    messageList.add(obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ArrayList.toString joins each org.json.JSONObject's JSON text, giving array-shaped text
        // such as "[{...}, {...}]".
        return messageList.toString();
    }


    /**
     * Sorts in descending order of time. With con1 at 100 and con2 at 300 the comparator returns
     * 1, so con2 is placed first.
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

                // equals compares the boxed Long values; == would compare object references.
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
    public void onRightClick(View v) {
        setPopupWindow();
    }

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();

        // The last argument makes the popup focusable. Setting a background drawable together with
        // outside-touchable lets a touch outside the popup dismiss it.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the content's natural
        // width before the popup is shown.
        contentView.measure(0, 0);
        int w = contentView.getMeasuredWidth();
        // Shifts the popup left by its own width, then right by half the header button plus 8dp.
        // With w = 300px, a 100px button and 8dp = 24px, the offset is -300 + 50 + 24 = -226.
        int offsetX = -w + getHeaderRight().getWidth() / 2 + com.fenredor.junmeishejiao.utils.AppUtil.dip2px(context, 8);// 减去本身宽度
        int offsetY = com.fenredor.junmeishejiao.utils.AppUtil.dip2px(context, -5);

        mPopupWindow.showAsDropDown(getHeaderRight(), offsetX, offsetY);
    }

    /**
     * 获取PopupWindow内容布局
     */
    private View getPopupWindowContentView() {
        // Inflated without a parent, so the root's layout params are ignored and the popup uses
        // the WRAP_CONTENT size given to its constructor.
        int layoutId = R.layout.popup_message_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }

                switch (v.getId()) {
                    case R.id.menu_item1: {
                        // Deletes each conversation backing the adapter's rows, together with its
                        // messages. Group chats are first removed from the at-me records. A
                        // failure on one conversation is printed and the loop moves on to the
                        // next.
                        for (MessageBean tobeDeleteCons : messageAdaper.getDataList()) {
                            EMConversation conversation = tobeDeleteCons.conversation;
                            if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
                                EaseAtMessageHelper.get().removeAtMeGroup(conversation.conversationId());
                            }
                            try {
                                // delete conversation
                                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Rows are cleared locally after the deletes, and the wrapping adapter is
                        // notified so its header and footer are laid out again.
                        messageAdaper.clear();
                        recyclerViewAdapter.notifyDataSetChanged();
                        break;
                    }

                }
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(
                menuItemOnClickListener);
        return contentView;
    }
}
