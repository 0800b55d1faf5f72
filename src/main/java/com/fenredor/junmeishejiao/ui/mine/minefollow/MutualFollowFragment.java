/*
 * Shows the accounts that the user and another account both follow, in a pull-to-refresh list with
 * a header that reports a follow quota. initData fetches the list with the stored TOKEN, parses
 * the JSON string into MutualFollowBean objects, keeps it in the field list and hands it to the
 * adapter. initData runs on every resume, on pull-to-refresh and on a tap on the empty view. Item
 * callbacks open account details, cancel a follow and then refetch in one chain, or open an IM
 * chat after making sure the other account is an IM friend.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MutualFollowAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MutualFollowBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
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

public class MutualFollowFragment extends BaseFragment {
    /**
     * Filled by the ButterKnife binding in onInitView; initView dereferences it and mEmptyView, so
     * it relies on onInitView having run first.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    Unbinder unbinder;
    /**
     * Found in the list header built in initView; initData writes the quota text into it after
     * each successful fetch.
     */
    TextView headText;
    private View mEmptyView;
    private static final String TAG = "MutualFollowFragment";
    private MutualFollowAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private int start = 1;
    private int length = 20;
    /**
     * Last list parsed from the server, replaced on each successful fetch; onChat indexes into it
     * by the tapped position.
     */
    private List<MutualFollowBean> list;

    @Override
    public void initView() {
        rlList.setEmptyView(mEmptyView);
        // Tapping the empty view waits 500 ms on the calling thread, then reloads.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MutualFollowAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // Load-more is off, so the whole list comes from one request and the load-more listener
        // below has nothing to do.
        rlList.setLoadMoreEnabled(false);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows before refetching, so a failed refresh leaves the list empty.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        CommonHeader header=new CommonHeader(getActivity(),R.layout.frg_follow_head);
        recyclerViewAdapter.addHeaderView(header);
        headText= (TextView) header.findViewById(R.id.tv_title);
        adapter.setOnItemListener(new MutualFollowAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                Bundle bundle = new Bundle();
                // Opens the account page for the tapped row, keyed by its careoredId.
                bundle.putString("accountId", adapter.getDataList().get(pos).getString("careoredId"));
                startAct(AccountDetails1Activity.class, bundle);
            }

            @Override
            public void onFollow(int pos) {
                // The unfollow request runs only after the user confirms the dialog.
                final ServiceItemBackDialog confirmDialog = new ServiceItemBackDialog(context, "确定取消关注吗？");
                confirmDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // Chains the unfollow with a refetch: if the server returns ret 1, the
                        // mutual-follow list is fetched again. Any other ret emits an error
                        // carrying the server message, so the refetch and the success handler are
                        // skipped and the list stays as it was.
                        ApiUtil.getApiService().cancelCareAccount(adapter.getDataList().get(pos).getString("careoredId") + "")
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        if (stringBaseEntity.getRet() == 1) {
                                            return ApiUtil.getApiService().getAccountEachotherCareIos(myShare.getString("TOKEN"));

                                        } else {
                                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                        }
                                    }
                                }).compose(compose(MutualFollowFragment.this.<BaseEntity<String>>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String string, String msg) {
                                        MyToast.show(context, "取消关注用户成功");
                                        // The refetched list replaces both the field and the
                                        // adapter data, so the cancelled account drops out of the
                                        // rows.
                                        list = JSONArray.parseArray(string, MutualFollowBean.class);
                                        // An empty result also marks the list as having no more
                                        // items and starts a list refresh.
                                        if (list.size() == 0) {
                                            rlList.setNoMore(true);
                                            rlList.refresh();
                                            adapter.notifyDataSetChanged();
                                        }
                                        adapter.setDataList(list);
                                        // Ends the refresh indicator and passes the number of rows
                                        // now shown.
                                        rlList.refreshComplete(list.size());
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onChat(int pos) {
                // Reads from the field list rather than the adapter, so pos must match the last
                // successful fetch.
                final MutualFollowBean bean = list.get(pos);
                // Opening a chat needs the other account to be an IM friend. The hxId is checked
                // against the identifiers in the IM friend list, and a friend request is sent
                // first when it is not there.
                TIMFriendshipManagerExt.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> result) {
                        // This local list shadows the field of the same name and only holds friend
                        // identifiers.
                        ArrayList<Object> list = new ArrayList<>();
                        for (TIMUserProfile res : result) {
                            Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                                    + " remark: " + res.getRemark());
                            list.add(res.getIdentifier());
                        }
                        if (list.contains(bean.getString("hxId"))) {
                            Intent intent = new Intent(context, ChatActivityTX.class);
                            intent.putExtra("userId", bean.getString("hxId"));
                            // Falls back to careoredId when careoredName is empty, e.g. name ""
                            // and id "42" gives the title "42".
                            intent.putExtra("userName", bean.getString("careoredName").equals("") ? bean.getString("careoredId") : bean.getString("careoredName"));
                            intent.putExtra("accountId", bean.getString("careoredId"));
                            intent.putExtra("headPic", bean.getCareoredHeadPic());
                            intent.putExtra("chatObject", bean.getString("careoredType"));
                            intent.putExtra("type", TIMConversationType.C2C);
                            startActivity(intent);
                        } else {
                            List<TIMAddFriendRequest> reqList = new ArrayList<>();
                            // The friend request is addressed by hxId, as the check above.
                            TIMAddFriendRequest req = new TIMAddFriendRequest(bean.getString("hxId"));
                            reqList.add(req);
                            // The chat opens once the friend request call succeeds, whatever
                            // status each result carries. On error only a log line is written and
                            // no chat opens.
                            TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                                @Override
                                public void onError(int code, String desc) {
                                    //错误码code和错误描述desc，可用于定位请求失败原因
                                    Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                                }

                                @Override
                                public void onSuccess(List<TIMFriendResult> result) {
                                    Log.e(TAG, "addFriend succ");
                                    for (TIMFriendResult res : result) {
                                        Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                                    }
                                    Intent intent = new Intent(context, ChatActivityTX.class);
                                    intent.putExtra("userId", bean.getString("hxId"));
                                    intent.putExtra("userName", bean.getString("careoredName").equals("") ? bean.getString("careoredId") : bean.getString("careoredName"));
                                    intent.putExtra("accountId", bean.getString("careoredId"));
                                    intent.putExtra("headPic", bean.getString("careoredHeadPic"));
                                    intent.putExtra("chatObject", bean.getString("careoredType"));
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

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume makes the list reflect follows changed on other screens, such
        // as the account page.
        initData();
    }

    @Override
    public void initData() {
        ApiUtil.getApiService().getAccountEachotherCareIos(myShare.getString("TOKEN"))
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String string, String msg) {
                        // Replaces the field list that onChat reads, then feeds the same list to
                        // the adapter.
                        list = JSONArray.parseArray(string, MutualFollowBean.class);
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        adapter.setDataList(list);
                        rlList.refreshComplete(list.size());
                        /**
                         * 提示信息
                         */
                        String permissions = myShare.getString("PERMISSIONS");
                        // PERMISSIONS is stored as a JSON array of privilege entries. Only an
                        // entry whose privilege is 2 sets the header: with privilegeVal 50 and 12
                        // rows it reads "共可以互相关注50人，已关注12". If several entries match, the last one
                        // wins. If none match, the header keeps its earlier text.
                        JSONArray jsonArray = JSON.parseArray(permissions);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject object = new JSONObject();
                            object = (JSONObject) jsonArray.get(i);
                            int count =list.size();
                            if (object.getIntValue("privilege") == 2) {
                                int num = object.getIntValue("privilegeVal");
                                headText.setText("共可以互相关注" + num + "人，已关注" + count);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(int error, String msg) {
                        super.onHandleError(error, msg);
                        // Still ends the refresh indicator on failure, reporting zero new rows, so
                        // the pull header does not stay spinning.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, finds the empty view and binds rlList. initView uses all three.
        View view = inflater.inflate(R.layout.frg_follow, container, false);
        mEmptyView = getView(view, R.id.empty_view);
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rlList through the binding, so the list must not be used after this.
        unbinder.unbind();
    }
}
