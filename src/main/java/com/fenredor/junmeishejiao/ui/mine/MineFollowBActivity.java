/*
 * Shows the signed-in user's followed accounts in a pull-to-refresh list, where each row can
 * cancel the follow, forward the account, open its profile or start an instant-messaging chat.
 * initView builds the row adapter and wires pull-to-refresh and the empty view to initData.
 * initData first loads the user's own account detail and then the followed list, which replaces
 * the adapter data. The two chat actions check privilege entries in the user's account detail,
 * store the peer's head picture in chatHeadPic, and hand off to chat. chat makes sure the peer is
 * an IM friend before opening ChatActivityTX. All server calls go through the same lifecycle
 * compose and a BaseObserver that shows a progress dialog.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MineFollowBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.RelayDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 我的关注B
 */
public class MineFollowBActivity extends BaseActivity {

    /**
     * Filled by MineFollowBActivity_ViewBinding when ButterKnife.bind runs in onCreate, so it must
     * be bound before initView touches it.
     */
    @BindView(R.id.rl_list)
    LRecyclerView lrList;
    /**
     * Scratch reference to the row being bound, overwritten on every onBindItemHolder call; the
     * click handlers therefore look their item up by position instead of reading this field, which
     * by click time may hold another row.
     */
    MineFollowBean bean;
    private ListBaseAdapter adapter;
    /**
     * Own account detail, parsed in initData when the first request returns ret 1.
     */
    private JSONObject mineData;
    /**
     * Latest parsed follow list, replaced by initData and by a successful reload in cancelFollow.
     */
    private List<MineFollowBean> list;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private static final String TAG = "MineFollowBActivity";
    /**
     * Head picture of the chat peer, written by chat_A or chat_B just before they call chat, which
     * copies it into a local.
     */
    private String chatHeadPic;

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.frg_follow);
        // Must follow setContentView, because the binding looks up rl_list in the window's view
        // tree.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的关注");
        setHeaderLeft(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        lrList.setEmptyView(mEmptyView);
        // Clicking the empty view reruns initData without clearing the adapter first, unlike
        // pull-to-refresh.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        lrList.setLayoutManager(new LinearLayoutManager(context));
        // Each bind fills in the name, the level icons, the date and a summary line, and attaches
        // click handlers that act on the item at the bound position.
        adapter = new ListBaseAdapter<MineFollowBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.adapter_minefollowb;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, final int position) {
                bean = getDataList().get(position);
                TextView tv_name = holder.getView(R.id.tv_name);
                LinearLayout ll_addDiamond = holder.getView(R.id.ll_addDiamond);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                ImageView biv_icon = holder.getView(R.id.biv_icon);
                // The head picture is center-cropped with corner radius 20 and margin 0 on all
                // corners, and default_2 is shown until it loads.
                Glide.with(biv_icon.getContext())
                        .load("https://cdn.example/jmsj/" + bean.getCareoredHeadPic())
                        .bitmapTransform(new RoundedCornersTransformation(biv_icon.getContext(), 20, 0, RoundedCornersTransformation.CornerType.ALL))
                        .placeholder(R.drawable.default_2)

                        .centerCrop()
                        .into(biv_icon);
                String name = bean.getCareoredName();
                // A null or empty name is shown as 未设昵称.
                if (AppUtil.isEmpty(name)) name = "未设昵称";
                tv_name.setText(name);
                // Recycled rows still hold the icons of their previous item, so the container is
                // emptied before this item's icons are added.
                ll_addDiamond.removeAllViews();
                if (bean.getCareoredLevel() != 0) {

                    // One level_new icon is added per level, each with a 6-pixel left margin;
                    // level 3 gives three icons, and a level of 0 or below adds none.
                    for (int i = 0; i < bean.getCareoredLevel(); i++) {
                        ImageView img = new ImageView(mContext);
                        //添加布局参数
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        lp.leftMargin = 6;
                        img.setLayoutParams(lp);
                        img.setBackgroundResource(R.drawable.level_new);
                        ll_addDiamond.addView(img);
                    }

                }
                tv_time.setText(AppUtil.getDateTime(bean.getCreateDate(), "yyyy-MM-dd"));
                String age = bean.getCareoredAge() + "岁";
                // An age of 0 shows 未知; any other value gets the 岁 suffix, so 25 becomes 25岁.
                if (AppUtil.isEmpty(age) || bean.getCareoredAge() == 0) age = "未知";
                String profession = bean.getCareoredWorkProfession();
                if (AppUtil.isEmpty(profession)) profession = "未知";
                String province = bean.getCareoredProvince();
                if (AppUtil.isEmpty(province)) province = "未知";
                String city = bean.getCareoredCity();
                if (AppUtil.isEmpty(city)) city = "未知";
                String stature = bean.getCareoredStature() + "";

                // A stature of 0 shows 未知, and any other value gets cm appended, so 170 becomes
                // 170cm.
                if (AppUtil.isEmpty(stature) || bean.getCareoredStature() == 0) stature = "未知";
                else stature = stature + "cm";
                // Missing parts become 未知 before the units are joined. For example, age 0, empty
                // province, city X, stature 170 and empty profession give "未知|未知 X|170cm|未知".
                String desc = age + "|" + province + " " + city + "|" + stature + "|" + profession;
                tv_desc.setText(desc);
                //B方有权限以A的形式和B聊天

                if (isChat_A) {
                    // The chat-as-A button is visible only while isChat_A is true; both branches
                    // set the visibility because rows are rebound.
                    holder.getView(R.id.ll_chat).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.ll_chat).setVisibility(View.GONE);
                }

                // Cancelling asks for confirmation first and, on success, reloads the whole list.
                holder.getView(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelFollow(getDataList().get(position));
                    }
                });
                // Forwarding loads the followed account's detail before the forward dialog opens.
                holder.getView(R.id.ll_recommend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recomendAccount(getDataList().get(position));
                    }
                });

                //聊天（以B的形式）
                holder.getView(R.id.ll_chat_b).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chat_B(getDataList().get(position));
                    }
                });

                //聊天（以A的形式）
                holder.getView(R.id.ll_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chat_A(getDataList().get(position));
                    }
                });

                // Tapping the row body opens AccountDetails1Activity with the followed account's
                // id under the accountId key.
                holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("accountId", getDataList().get(position).getCareoredId());
                        startAct(AccountDetails1Activity.class, bundle);
                    }
                });

            }
        };
        // The row adapter is wrapped so that LRecyclerView can add its refresh header and footer
        // around the rows.
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrList.setAdapter(recyclerViewAdapter);
        lrList.setPullRefreshEnabled(true);
        // Load-more is off and its listener is empty, so the list comes from a single request and
        // only pull-to-refresh reloads it.
        lrList.setLoadMoreEnabled(false);
        lrList.setRefreshProgressStyle(23);
        lrList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        lrList.setLoadingMoreProgressStyle(22);
        lrList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        lrList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        lrList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        lrList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        lrList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first matters because initData sets no data when the reload is empty;
                // without this the old rows would stay.
                adapter.clear();
                initData();
            }
        });
    }

    /**
     * Controls the visibility of the chat-as-A button in every row and is read in
     * onBindItemHolder.
     */
    private boolean isChat_A = false;

    @Override
    public void initData() {
        // Two chained requests: the account detail comes first, and the follow list is requested
        // only if its ret is 1. Otherwise the chain fails with the server's message and
        // onHandleError runs.
        ApiUtil.getApiService()
                .getAccountDetail(myShare.getString("TOKEN"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        if (stringBaseEntity.getRet() == 1) {
                            mineData = JSON.parseObject(stringBaseEntity.getData());
                            observable = ApiUtil.getApiService()
                                    .getAccountCareIos(myShare.getString("TOKEN"));
                        } else observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        return observable;
                    }
                }).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineFollowBean.class);
                        // An empty list marks the footer as no-more and stops the header with a
                        // count of 0; adapter data is set only when the list has items.
                        if (list.size() == 0) {
                            lrList.setNoMore(true);
                            lrList.refreshComplete(0);
                        } else {
                            adapter.setDataList(list);
                            lrList.refreshComplete(list.size());
                            setTitle("我的关注");
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Stops the refresh header after BaseObserver's own error handling, so the
                        // list does not stay in the refreshing state.
                        lrList.refreshComplete(0);
                    }
                });
    }

    /**
     * 转发
     *
     * @param mineFollowBean
     */
    private void recomendAccount(final MineFollowBean mineFollowBean) {
        ApiUtil.getApiService()
                .searchAccountDetail(mineFollowBean.getCareoredId())
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        RelayDialog relayDialog = new RelayDialog(context, JSON.parseObject(s));
                        relayDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                // A null dialog tag forwards an empty message; otherwise the tag
                                // must be a String, or the cast throws ClassCastException.
                                String msg = "";
                                if (dlg.getTag() != null) msg = (String) dlg.getTag();
                                // Forwards from the user's own ACCOUNTS_ID to the followed
                                // account, carrying the text taken from the dialog.
                                ApiUtil.getApiService()
                                        .accountForwarding(myShare.getString("ACCOUNTS_ID"), mineFollowBean.getCareoredId(), msg)
                                        .compose(compose(bindToLifecycle()))
                                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                            @Override
                                            public void onHandleSuccess(String s, String msg) {
                                                MyToast.show(context, "转发成功");
                                            }
                                        });
                            }
                        });
                        relayDialog.show();
                    }
                });
    }

    /**
     * 取消关注
     *
     * @param bean
     */
    private void cancelFollow(final MineFollowBean bean) {
        // Nothing is sent to the server until the user confirms in this dialog.
        final ServiceItemBackDialog confirmDialog = new ServiceItemBackDialog(context, "确定取消关注吗？");
        confirmDialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                ApiUtil.getApiService().cancelCareAccount("" + bean.getCareoredId())
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                Observable<BaseEntity<String>> observable;
                                // After a successful cancel, the list is reloaded from
                                // getAccountCareIos and replaces the adapter data. A non-1 ret
                                // becomes an error carrying the server message.
                                if (stringBaseEntity.getRet() == 1) observable = ApiUtil.getApiService()
                                        .getAccountCareIos(myShare.getString("TOKEN"));
                                else
                                    observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                return observable;
                            }
                        })
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "取消关注用户成功");
                                list = JSONArray.parseArray(s, MineFollowBean.class);
                                // An empty reload clears the adapter data, shows a toast and
                                // sets the footer to no-more.
                                if (list.size() == 0) {
                                    MyToast.show(context, "暂无数据");
                                    lrList.setNoMore(true);
                                    adapter.setDataList(list);
                                } else adapter.setDataList(list);
                            }

                        });
            }
        });
        confirmDialog.show();
    }

    /**
     * 以A身份跟B聊天
     *
     * @param bean
     */
    private void chat_A(MineFollowBean bean) {
        // Fetches the user's own account detail on every tap; the chat starts only if the account
        // type is B and some rels entry has privilege 8.
        ApiUtil.getApiService()
                .getAccountDetail(myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONArray jsonArray = JSON.parseObject(s).getJSONArray("rels");
                        // A missing rels array counts as empty, which leads straight to the
                        // no-permission toast.
                        if (null == jsonArray) jsonArray = new JSONArray();
                        boolean isChat = false;
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            // Both the account type B and this entry's privilege 8 must hold; the
                            // first matching entry starts the chat and ends the loop.
                            if (JSON.parseObject(s).getString("type").equals("B")
                                    && json.getIntValue("privilege") == 8) {

                                isChat = true;
                                // The chat title falls back to the followed account's id when its
                                // name is empty, and the IM id is the row's hxId.
                                String s1 = AppUtil.isEmpty(bean.getCareoredName()) ? bean.getCareoredId() : bean.getCareoredName();
                                chatHeadPic = bean.getCareoredHeadPic();
                                chat("" + bean.getHxId(), bean.getCareoredType(), s1, bean.getCareoredId());
                                break;
                            }
                        }
                        if (!isChat) MyToast.show(context, "您没有聊天权限！");
                    }
                });

    }

    /**
     * 以B身份跟B聊天
     *
     * @param bean
     */
    private void chat_B(final MineFollowBean bean) {
        // Unlike chat_A, the privilege check runs inside flatMap, so a failed check becomes an
        // error and the relation detail is never requested.
        ApiUtil.getApiService()
                .getAccountDetail(myShare.getString("TOKEN"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        if (stringBaseEntity.getRet() == 1) {
                            JSONArray jsonArray = JSON.parseObject(stringBaseEntity.getData()).getJSONArray("rels");
                            // A missing rels array becomes empty, which makes the privilege check
                            // below fail.
                            if (null == jsonArray) jsonArray = new JSONArray();
                            if (null != jsonArray) {
                                boolean isChat = false;
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    if (JSON.parseObject(stringBaseEntity.getData()).getString("type").equals("B")
                                            && json.getIntValue("privilege") == 9) {
                                        isChat = true;
                                        break;
                                    }
                                }

                                if (!isChat) {
                                    return Observable.error(new Throwable("您没有聊天权限"));
                                }
                            }

                            // Requests the relation detail for the followed account; the success
                            // handler reads nickName, reledId, headPic and hxId from it.
                            observable = ApiUtil.getApiService()
                                    .getAccountRelDetail(myShare.getString("TOKEN"), bean.getCareoredId());
                        } else observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        return observable;
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject json = JSON.parseObject(s);
                        // A missing or empty nickName falls back to reledId as the chat title.
                        String s1 = AppUtil.isEmpty(json.getString("nickName")) ?

                                json.getString("reledId") : json.getString("nickName");
                        chatHeadPic = json.getString("headPic");
                        // The chat uses the relation's hxId and reledId, but the row's
                        // careoredType as chatObject.
                        chat(json.getString("hxId"), bean.getCareoredType(), s1, json.getString("reledId"));
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Every failure in the chain reaches this handler, including the privilege
                        // and ret errors raised in flatMap. This toast therefore follows whatever
                        // BaseObserver already reported.
                        MyToast.show(context, "对方未关联账户，无聊天权限");
                    }
                });
    }

    /**
     * Opens a one-to-one ChatActivityTX conversation with the IM user id, first adding that user
     * as an IM friend when the friend list does not contain it. type is passed as chatObject,
     * nickName as userName and accountId as accountId.
     */
    private void chat(String id, String type, String nickName, String accountId) {
            // Copied now because the IM callbacks run later, and another chat call may have
            // replaced chatHeadPic by then.
            final String headPic = chatHeadPic;
            TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int code, String desc) {
                    // A failure here only writes a log line; no chat opens and the user sees
                    // nothing.
                    Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> result) {
                    List<String> list = new ArrayList<String>();
                    for(TIMUserProfile res : result){
                        Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName() + " remark: " + res.getRemark());
                        list.add(res.getIdentifier());
                    }
                    // Membership is tested against profile identifiers, so id must be the IM
                    // identifier (hxId), not an account id.
                    if(list.contains(id)){
                        Intent intent = new Intent(context, ChatActivityTX.class);
                        intent.putExtra("userId", id);
                        intent.putExtra("userName", nickName);
                        intent.putExtra("headPic", headPic);
                        intent.putExtra("accountId", accountId);
                        intent.putExtra("chatObject", type);
                        intent.putExtra("type", TIMConversationType.C2C);
                        startActivity(intent);
                    } else{
                        // 不是好友时先加好友再进入聊天
                        List<TIMAddFriendRequest> reqList = new ArrayList<TIMAddFriendRequest>();
                        TIMAddFriendRequest req = new TIMAddFriendRequest(id);
                        reqList.add(req);
                        // Sends one add-friend request for id; the chat opens once the call
                        // succeeds, whatever status each result reports.
                        TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                            @Override
                            public void onError(int code, String desc) {
                                // As with the friend-list call, a failure only logs and no chat
                                // opens.
                                Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);

                            }
                            @Override
                            public void onSuccess(List<TIMFriendResult> result) {
                                Log.e(TAG, "addFriend succ");
                                for(TIMFriendResult res : result){
                                    Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                                }
                                Intent intent = new Intent(context, ChatActivityTX.class);
                                intent.putExtra("userId", id);
                                intent.putExtra("userName", nickName);
                                intent.putExtra("headPic", headPic);
                                intent.putExtra("accountId", accountId);
                                intent.putExtra("chatObject", type);
                                intent.putExtra("type", TIMConversationType.C2C);
                                startActivity(intent);
                            }
                        });
                    }
                }
            });

    }
}
