/*
 * Shows a list of customer-service contacts fetched from the server and, on a tap, routes each
 * entry by the text of its id field (getQq). Ids containing "service" open an in-app one-to-one
 * chat, ids containing "wechat" open a dialog whose confirm copies text to the clipboard, and all
 * other ids launch the QQ client. initListData's success handler calls adapter.setDataList, so the
 * adapter built in initView must exist by the time the server response arrives. Before opening
 * ChatActivityTX, chat checks the IM friend list; if the id is missing, it sends a friend request
 * and checks again.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.ServiceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceDialog;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.ArrayList;
import java.util.List;

public class KeFuListActivity extends BaseActivity {

    @BindView(R.id.lr_list)
    LRecyclerView lrList;

    /**
     * Starts empty in initData and is replaced as a whole by each parsed server response.
     */
    private List<ServiceBean> list;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private ListBaseAdapter adapter;
    private ConversationView view;

    /**
     * Tag for every log line written by the IM callbacks in chat.
     */
    public static final String TAG = "KeFuListActivity";

    /**
     * Row taps are handled by per-row listeners set in onBindItemHolder, so this method has
     * nothing to route.
     */
    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be in place before ButterKnife.bind, because bind looks up lrList by
        // R.id.lr_list in that layout.
        setContentView(R.layout.act_kefulist);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("在线客服");
        setHeaderLeft(R.drawable.ic_back);
        lrList.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows the nickname and remark of one ServiceBean, and the whole row (ll_main)
        // is the tap target.
        adapter = new ListBaseAdapter<ServiceBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.adapter_kefu;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, final int position) {
                // position indexes the adapter's own data list, which initListData fills through
                // setDataList.
                ServiceBean bean = getDataList().get(position);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_remarks = holder.getView(R.id.tv_remarks);
                ImageView view = holder.getView(R.id.iv_dot);
                tv_name.setText(bean.getNickName());

                // The empty string is written back into the bean, so later reads of the remark
                // also see it rather than the original value.
                if (AppUtil.isEmpty(bean.getRemark())) {
                    bean.setRemark("");
                }
                tv_remarks.setText(bean.getRemark());

                /*点击功能*/
                holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The branch is chosen by a substring match in this order, so an id
                        // containing both "service" and "wechat" takes this in-app chat branch.
                        if (getDataList().get(position).getQq().contains("service")) {
                            // With no ACCOUNTS_ID stored, in-app chat is refused and only a toast
                            // is shown.
                            if (myShare.getString("ACCOUNTS_ID") == null) {
                                MyToast.show(context, "开通账户前只能向QQ客服咨询！");
                            } else {
                            // 昵称为空时用账号代替
                            String name = "";
                            // Example: nickName "" with qq "service01" gives the display name
                            // "service01", while nickName "Amy" gives "Amy".
                            if (getDataList().get(position).getNickName().equals("")){
                                name =  getDataList().get(position).getQq();
                            }else {
                                name =  getDataList().get(position).getNickName();
                            }
                                // type is passed as null, so the chatObject extra that reaches
                                // ChatActivityTX is null on this path.
                                chat(getDataList().get(position).getQq(), name, null);
                            }

                        } else if (getDataList().get(position).getQq().contains("wechat")) {
                            //微信复制
                            ServiceDialog dialog = new ServiceDialog(context);
                            // On confirm, the dialog's tag, turned into a string, is put on the
                            // system clipboard as plain text with no label.
                            dialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    //获取剪贴板管理器：
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                   // 创建普通字符型ClipData
                                    ClipData clipData = ClipData.newPlainText(null, dlg.getTag().toString());
                                    // 将ClipData内容放到系统剪贴板里。
                                    clipboard.setPrimaryClip(clipData);
                                    MyToast.show(context, "文本复制成功");
                                }
                            });
                            dialog.show();
                        } else {
                            if (AppUtil.isQQClientAvailable(context)) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + getDataList().get(position).getQq();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } else {
                                MyToast.show(context, "未安装QQ，不能与我们的QQ客服聊天");
                            }
                        }
                    }
                });

            }
        };
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lrList.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are both off, so the rows come only from the single
        // request in initListData.
        lrList.setPullRefreshEnabled(false);
        lrList.setLoadMoreEnabled(false);
    }

    /**
     * Opens a one-to-one chat with id once that id is a friend on the IM service. Every step
     * returns in an async callback. If id is already in the friend list, the chat starts at once.
     * If not, one friend request is sent and the list is fetched again; if id is still missing, a
     * second request is sent and the chat opens whatever that request's result. Each onError only
     * logs, so a failed step ends the flow with nothing shown to the user.
     */
    private void chat(final String id, final String nickName, final String type) {

        //判断是否在好友列表
        TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // Only identifiers are used for the membership test; nickname and remark are only
                // logged.
                List<String> idList = new ArrayList<String>();
                for (TIMUserProfile res : result) {
                    Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                            + " remark: " + res.getRemark());
                    idList.add(res.getIdentifier());
                }
                if (idList.contains(id)) {
                    // The chat screen gets the contact id, the stored ACCOUNTS_ID, the display
                    // name, relation fixed at 1, and a C2C conversation type.
                    Intent intent = new Intent(context, ChatActivityTX.class);
                    intent.putExtra("userId", id);
                    intent.putExtra("accountId", myShare.getString("ACCOUNTS_ID"));
                    intent.putExtra("userName", nickName);
                    intent.putExtra("chatObject", type);
                    intent.putExtra("relation", 1);
                    intent.putExtra("chatObject", type);
                    intent.putExtra("type", TIMConversationType.C2C);
                    startActivity(intent);
                } else {
                    List<TIMAddFriendRequest> reqList = new ArrayList<>();
                    //添加好友
                    TIMAddFriendRequest req = new TIMAddFriendRequest(id);
                    reqList.add(req);
                    // The result statuses are only logged; the friend-list fetch that follows
                    // decides whether id is now a friend.
                    TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> result) {
                            Log.e(TAG, "addFriend succ");
                            for (TIMFriendResult res : result) {
                                Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                            }

                            //获取好友列表
                            TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
                                }

                                @Override
                                public void onSuccess(List<TIMUserProfile> result) {
                                    List<String> idList = new ArrayList<String>();
                                    for (TIMUserProfile res : result) {
                                        Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                                                + " remark: " + res.getRemark());
                                        idList.add(res.getIdentifier());
                                    }
                                    // Same check and extras as the first fetch; reaching this
                                    // branch means the first request's add already appears in the
                                    // list.
                                    if (idList.contains(id)) {
                                        Intent intent = new Intent(context, ChatActivityTX.class);
                                        intent.putExtra("userId", id);
                                        intent.putExtra("accountId", myShare.getString("ACCOUNTS_ID"));
                                        intent.putExtra("userName", nickName);
                                        intent.putExtra("chatObject", type);
                                        intent.putExtra("relation", 1);
                                        intent.putExtra("chatObject", type);
                                        intent.putExtra("type", TIMConversationType.C2C);
                                        startActivity(intent);
                                    } else {
                                        List<TIMAddFriendRequest> reqList = new ArrayList<>();
                                        //添加好友
                                        TIMAddFriendRequest req = new TIMAddFriendRequest(id);
                                        reqList.add(req);
                                        // Second and last attempt; its success handler opens the
                                        // chat without checking the list again.
                                        TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                            @Override
                                            public void onError(int code, String desc) {
                                                Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                                            }

                                            @Override
                                            public void onSuccess(List<TIMFriendResult> result) {
                                                Log.e(TAG, "addFriend succ");
                                                for (TIMFriendResult res : result) {
                                                    Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                                                }
                                                // Reached even if id never appeared in the friend
                                                // list; only onError stops the chat from opening.
                                                Intent intent = new Intent(context, ChatActivityTX.class);
                                                intent.putExtra("userId", id);
                                                intent.putExtra("accountId", myShare.getString("ACCOUNTS_ID"));
                                                intent.putExtra("userName", nickName);
                                                intent.putExtra("relation", 1);
                                                intent.putExtra("chatObject", type);
                                                intent.putExtra("type", TIMConversationType.C2C);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });


    }

    @Override
    public void initData() {
        // initListData runs right after this, so list is non-null before any response replaces it.
        list = new ArrayList<>();
        initListData();


    }

    private void initListData() {
        // Loads the service-center contacts with a progress dialog; bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        ApiUtil.getApiService().getServiceCenter()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {


                        // s is a JSON array of ServiceBean. Parsing replaces list, and the adapter
                        // is handed that new list, so the rows show only the latest response.
                        list = JSON.parseArray(s, ServiceBean.class);
                        adapter.setDataList(list);
                    }
                });
    }


}
