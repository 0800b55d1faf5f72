/*
 * Shows a pull-to-refresh list of MineRecommendBean rows for the logged-in account, whose token
 * and ACCOUNTS_ID come from myShare. initView builds the list and its listeners. initData then
 * chains getAccountRelDetail, searchAccountDetail and getAccountPost, and each step passes ids to
 * the next through the jsonService and jsonObject fields. On success it saves the account detail's
 * id as AssociatedAccount and calls loadForwarding, which fetches the rows and fills the adapter.
 * The start field decides whether results replace or extend the list, and tapping a row opens
 * AccountDetails1Activity for that row's forwarding id.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineRecommendAdapter1;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MineRecommendBean;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class Fragment_recommend extends BaseFragment {
    private LRecyclerView rlList;
    private View mEmptyView;
    Unbinder unbinder;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private MineRecommendAdapter1 adapter;
    private List<MineRecommendBean> list;
    private PopupWindow mPopupWindow;
    /**
     * One-based page index that is also sent to getAccountPost; refresh resets it to 1, and
     * loadForwarding replaces the adapter's data only while it is 1, appending otherwise.
     */
    private int start = 1;
    /**
     * Page size sent with start to getAccountPost.
     */
    private int length = 10;
    private View view;
    /**
     * These three are written by the anonymous steps of initData's chain and read by later steps:
     * jsonObject holds the searchAccountDetail data (null stops the load), jsonService holds the
     * getAccountRelDetail data whose id feeds both later requests, and json holds the detail's
     * member object.
     */
    JSONObject jsonObject;
    JSONObject jsonService;
    JSONObject json;

    @Override
    public void initView() {
        // Relies on view having been set by onInitView; before that it is null.
        rlList = view.findViewById(R.id.rl_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        // The empty view stands in for the list while the adapter holds no rows.
        rlList.setEmptyView(mEmptyView);
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineRecommendAdapter1(context);
        // The wrapper adds the refresh header and load footer around adapter and supplies the item
        // click callback.
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        // getAccountForwarding takes no page number and answers the whole list, so load-more is off.
        rlList.setLoadMoreEnabled(false);
        //设置头部加载样式
        rlList.setRefreshProgressStyle(23);
        //设置头部箭头
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        //设置底部加载样式
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        // Moving start past 1 before reloading makes loadForwarding append the next result instead
        // of replacing the list.
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first and resetting start to 1 means the reload replaces, rather than
                // extends, whatever was shown.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Looks the tapped row up in the inner adapter's data list; the + "" turns the
                // forwarding id into the string the Bundle takes.
                MineRecommendBean bean = adapter.getDataList().get(i);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", bean.getForwardingId() + "");
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Reset on every load; loadForwarding later reassigns it from the parsed response.
        list = new ArrayList<MineRecommendBean>();
        // The chained request stores "AssociatedAccount" when it finishes, and the forwarding list
        // is then requested with that stored value.
        ApiUtil.getApiService().getAccountRelDetail(myShare.getString("TOKEN"), myShare.getString("ACCOUNTS_ID"))
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        // A ret of 1 marks success; anything else becomes Observable.error with
                        // the server message, which skips the remaining steps and ends in the
                        // observer's onError.
                        if (stringBaseEntity.getRet() == 1) {
                            jsonService = JSON.parseObject(stringBaseEntity.getData());
                            // The id field of the relation detail selects which account detail to
                            // load next.
                            return ApiUtil.getApiService().searchAccountDetail(jsonService.getString("id"));
                        } else {
                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                    }
                })
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        if (stringBaseEntity.getRet() == 1) {
                            jsonObject = JSON.parseObject(stringBaseEntity.getData());
                            // The detail data may parse to null; in that case member is not read,
                            // and onHandleSuccess later ends the refresh without loading
                            // forwarding.
                            if (jsonObject != null) {
                                json = jsonObject.getJSONObject("member");
                            }
                            // Reuses the relation detail's id from jsonService together with the
                            // current start and length.
                            return ApiUtil.getApiService().getAccountPost(jsonService.getString("id"), start, length);
                        } else {
                            return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {

                        // Without a detail object there is no id to store, so only the refresh
                        // header is closed, with zero new rows.
                        if (jsonObject == null) {
                            rlList.refreshComplete(0);
                            return;
                        }
                        String id = jsonObject.getString("id");
                        // Must be stored before loadForwarding runs, because it reads the id back
                        // from myShare rather than taking it as a parameter.
                        myShare.putString("AssociatedAccount", id);
                        loadForwarding();
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Each failure path reports zero rows so the refresh header stops
                        // spinning.
                        rlList.refreshComplete(0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for thrown errors, including the Observable.error raised when
                        // any step's ret is not 1.
                        super.onError(e);
                        rlList.refreshComplete(0);
                    }
                });
    }

    /**
     * Requests the list for the stored AssociatedAccount and shows it, with start choosing replace
     * or append. Example: after a refresh start is 1, so the parsed rows become the adapter's
     * whole data set.
     */
    private void loadForwarding() {
        ApiUtil.getApiService().getAccountForwarding(myShare.getString("AssociatedAccount"))
                .compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                list = JSONArray.parseArray(s, MineRecommendBean.class);
                // An empty result marks the list as having no more rows.
                if (list.size() == 0) {
                    rlList.setNoMore(true);
                }
                if (start == 1) {
                    adapter.setDataList(list);
                } else {
                    adapter.addAll(list);
                }
                // Ends the refresh with the number of rows just received.
                rlList.refreshComplete(list.size());
            }

            @Override
            public void onHandleError(int code, String message) {
                super.onHandleError(code, message);
                rlList.refreshComplete(0);
            }
        });

    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and kept in view so initView can find its children.
        view = inflater.inflate(R.layout.fragment_recommend, null);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view BaseFragment returns; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Bound to et_search through ButterKnife; the body is empty, so a tap does nothing here.
     */
    @OnClick(R.id.et_search)
    public void onViewClicked() {
    }
}
