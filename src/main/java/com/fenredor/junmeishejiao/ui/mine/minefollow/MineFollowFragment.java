/*
 * Lists the accounts the current user follows, fetched with the TOKEN saved in myShare, under a
 * header line that shows the follow quota read from the saved PERMISSIONS JSON. onInitView
 * inflates the layout and binds views, initView wires the list, header and adapter callbacks, and
 * initData performs the load. Pull-to-refresh, a tap on the empty view and a successful answer
 * submission each call initData again. Row callbacks can open an account's details, unfollow it,
 * or answer its questions. Unfollowing chains the cancel request into a fresh list fetch, and
 * answering fetches questions, shows a dialog, then submits the text. list, adapter and headText
 * are shared between these paths.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenredor.junmeishejiao.adapter.MineFollowAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.IssueBean;
import com.fenredor.junmeishejiao.bean.MineFollowBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.AccountIssueDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineFollowFragment extends BaseFragment {


    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    /**
     * Kept from onInitView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * Found in the header during initView; initData writes the quota line into it, so initView
     * must run before any load completes.
     */
    TextView headText;
    /**
     * Looked up in onInitView, because initView uses it before anything else.
     */
    private View mEmptyView;
    private MineFollowAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Last follow list received, replaced wholesale by initData and by the unfollow path.
     */
    private List<MineFollowBean> list;

    @Override
    public void initView() {

        // The empty view also acts as a retry button, since tapping it reloads.
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineFollowAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // The server returns the whole follow list at once, so load-more stays off and its
        // listener below does nothing.
        rlList.setLoadMoreEnabled(false);
        rlList.setRefreshProgressStyle(23);//设置下拉刷新Progress的样式
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);//设置在Progress左侧的箭头图片
        rlList.setLoadingMoreProgressStyle(22);//设置Loading more的样式
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置刷新箭头和文字颜色
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);//设置加载更多箭头和文字颜色
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing before the reload keeps stale rows from showing while the new request
                // is in flight.
                adapter.clear();
                initData();
            }
        });
        // The header is added to the wrapping LRecyclerViewAdapter, not to MineFollowAdapter, so
        // it stays above the rows and is not part of getDataList().
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.frg_follow_head);

        recyclerViewAdapter.addHeaderView(headerView);
        headText = headerView.findViewById(R.id.tv_title);

        adapter.setOnItemListener(new MineFollowAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                Bundle bundle = new Bundle();
                // pos indexes the adapter's data list, and the followed account's careoredId is
                // passed on as "accountId".
                bundle.putString("accountId", adapter.getDataList().get(pos).getCareoredId());
                startAct(AccountDetails1Activity.class, bundle);
            }

            @Override
            public void onFollow(int pos) {
                ServiceItemBackDialog confirmDialog = new ServiceItemBackDialog(context, "确定取消关注吗？");
                confirmDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The cancel response is checked in flatMap. A ret of 1 switches to
                        // fetching the updated follow list; anything else becomes Observable.error
                        // carrying the server message, so onHandleSuccess below runs only when
                        // both requests succeed.
                        ApiUtil.getApiService()
                                .cancelCareAccount(adapter.getDataList().get(pos).getCareoredId() + "")
                                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                    @Override
                                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                        return stringBaseEntity.getRet() == 1 ?
                                                ApiUtil.getApiService().getAccountCareIos(myShare.getString("TOKEN")) :
                                                Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                    }
                                })
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, "取消关注用户成功");
                                        list = JSONArray.parseArray(s, MineFollowBean.class);
                                        // Unlike initData, an empty result here also calls
                                        // refresh() on the list, in addition to marking it as
                                        // having no more items.
                                        if (list.size() == 0) {
                                            rlList.setNoMore(true);
                                            rlList.refresh();
                                        }
                                        adapter.setDataList(list);
                                        // refreshComplete receives the row count, for example 4
                                        // when four follows remain.
                                        rlList.refreshComplete(list.size());
                                    }
                                });
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void onIssue(int pos) {
                final MineFollowBean bean = adapter.getDataList().get(pos);

                // A bean whose isAnswer is 1 only gets a toast, and no request is sent.
                if (bean.getIsAnswer() == 1) {
                    MyToast.show(context, "已经回答过问题了，等待回复");
                } else {
                    // The questions request carries both the saved token and the followed
                    // account's id.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", myShare.getString("TOKEN"));
                    map.put("accountId", adapter.getDataList().get(pos).getCareoredId() + "");
                    ApiUtil.getApiService().getAccountQuestion(map)
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    // An empty response shows the server's own msg instead of
                                    // opening the dialog.
                                    if (AppUtil.isEmpty(s)) {
                                        MyToast.show(context, msg);
                                    } else {
                                        List<IssueBean> list = JSONArray.parseArray(s, IssueBean.class);
                                        AccountIssueDialog dialog = new AccountIssueDialog(context, list);
                                        dialog.setListener(new BaseDialog.IConfirmListener() {
                                            @Override
                                            public void onDlgConfirm(BaseDialog dlg) {
                                                // The answer dialog stores the entered text as its
                                                // tag, which is cast back to String here.
                                                String content = (String) dlg.getTag();
                                                submit(content);
                                            }
                                        });
                                        dialog.show();
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Sends only the answer text. On success it reloads the whole list through initData, so each
     * row's isAnswer is refreshed.
     */
    private void submit(String content) {
        ApiUtil.getApiService().saveAccountAnswer(content)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(context, "答题成功，等待回复");
                        initData();
                    }
                });
    }

    @Override
    public void initData() {

        ApiUtil.getApiService().getAccountCareIos(myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MineFollowBean.class);
                        // An empty list marks the list as having no more items, but the adapter is
                        // still given the empty list, so old rows are replaced.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        adapter.setDataList(list);
                        rlList.refreshComplete(list.size());

                        // PERMISSIONS is parsed as a JSON array of objects. Each one whose
                        // privilege equals 1 writes its privilegeVal as the quota, and if several
                        // match, the last one's text stays. For example,
                        // [{"privilege":1,"privilegeVal":10}] with 3 follows gives
                        // "共可以关注10人，已关注3"; with no match the header text is left unchanged.
                        String str = myShare.getString("PERMISSIONS");//权限列表

                        JSONArray jsonArray = JSON.parseArray(str);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = (JSONObject) jsonArray.get(i);
                            int quantity = list.size();
                            if (jsonObject.getIntValue("privilege") == 1) {
                                int permission = jsonObject.getIntValue("privilegeVal");
                                headText.setText("共可以关注" + permission + "人，已关注" + quantity);
                            }
                        }
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // After the base error handling, refreshComplete(0) stops a
                        // pull-to-refresh indicator that would otherwise keep spinning.
                        super.onHandleError(code, message);
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frg_follow, container, false);
        mEmptyView = getView(view, R.id.empty_view);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears rlList once the view is gone; unbinding a second time would throw.
        unbinder.unbind();
    }

    /**
     * The fragment has no click targets of its own; all actions come through the adapter callbacks
     * and the empty view.
     */
    @Override
    public void onViewClick(View v) {

    }


}
