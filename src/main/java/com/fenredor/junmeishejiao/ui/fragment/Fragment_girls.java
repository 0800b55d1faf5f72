/*
 * Shows a two-column pull-to-refresh grid of the MyQiuYouBean entries found in the Agirl array of
 * the getQiuYou response, for the account id passed in the fragment arguments. getInstance builds
 * the fragment with that id under the key id. onInitView inflates the root into view, initView
 * wires the grid and its listeners, and initData reads the id from the arguments and loads the
 * data. Pull-to-refresh and a tap on the empty view clear the adapter and reload from page 1.
 * Tapping a cell opens AccountDetails1Activity for that entry's id.
 */
package com.fenredor.junmeishejiao.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.qiuyouquan.Adapter.CommMyQiuYouAdapter;
import com.fenredor.junmeishejiao.qiuyouquan.bean.MyQiuYouBean;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;

import java.util.ArrayList;
import java.util.List;

public class Fragment_girls extends BaseFragment {


    private PopupWindow mPopupWindow;
    private LRecyclerView rlList;
    private CommMyQiuYouAdapter adapter;
    /**
     * Reassigned on every initData call, first to an empty list and then to the parsed Agirl
     * entries.
     */
    private List<MyQiuYouBean> list;
    private View mEmptyView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    // 当前加载页
    private int start = 1;
    private int length = 10;

    /**
     * Root inflated by onInitView; initView finds the grid and the empty view through it.
     */
    private View view;
    Unbinder unbinder;
    /**
     * Read again from the arguments at the start of every initData call.
     */
    private String accoundId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds ButterKnife to the base class's view so the btn_release handler is attached;
        // onDestroyView unbinds it.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.btn_release)
    public void onViewClicked() {
    }

    @Override
    public void initView() {
        rlList = (LRecyclerView) view.findViewById(R.id.rl_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        // Two columns, so each row holds two entries.
        rlList.setLayoutManager(new GridLayoutManager(context,2));
        adapter = new CommMyQiuYouAdapter(context);
        // The wrapper adds the refresh header and footer, and it receives the item clicks.
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(false);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        // 设置头部加载颜色
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // 设置底部加载颜色
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // 设置底部加载文字提示
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");

        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page so that the success handler appends instead of replacing.
                start += 1;
                initData();
            }
        });

        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and resetting start to 1 makes the next success replace the data
                // through setDataList.
                adapter.clear();
                start = 1;
                initData();

            }
        });

        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the data adapter's list, and the entry's id goes to the details
                // screen as a string under accountId.
                MyQiuYouBean bean = adapter.getDataList().get(position);
                Bundle bundle = new Bundle();
                bundle.putString("accountId", bean.getId() + "");
                startAct(AccountDetails1Activity.class,bundle);
            }
        });
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the empty view retries from page 1, like a refresh.
                adapter.clear();
                start = 1;
                initData();
            }
        });
    }


    /**
     * This is an instance method, yet it returns a new fragment. The receiver is left untouched,
     * and only the new fragment's arguments carry acc under id.
     */
    public Fragment_girls getInstance(String acc){
        Fragment_girls fragmentMan = new Fragment_girls();
        Bundle bundle = new Bundle();
        bundle.putString("id",acc);
        fragmentMan.setArguments(bundle);
        return fragmentMan;
    }


    @Override
    public void initData() {
        list = new ArrayList<>();
        // Arguments are set only when the fragment comes from getInstance, and that is where the
        // id read here is put.
        accoundId = getArguments().getString("id");
        // The request is bound to the fragment's lifecycle, so its callbacks stop once the
        // fragment is torn down.
        ApiUtil.getApiService().getQiuYou(accoundId)
                .compose(this.compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)){
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // The body is a JSON object. Only its Agirl array is turned into beans, by
                        // serialising it back to text and parsing it as a list.
                        JSONObject jsonObject = (JSONObject) JSONObject.parse(s);
                        JSONArray mailarr = jsonObject.getJSONArray("Agirl");
                        list = JSONObject.parseArray(mailarr.toJSONString(),MyQiuYouBean.class);
                        // An empty Agirl array marks the grid as having no more items.
                        if (list.size() == 0){
                            rlList.setNoMore(true);
                        }
                        // On page 1 the entries replace the data; on any later page they are
                        // appended.
                        if (start == 1){
                            adapter.setDataList(list);
                        }else {
                            adapter.addAll(list);
                        }
                        // The count just loaded tells the grid to stop its refresh or load-more
                        // indicator.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int errorCode, String errorMgs) {
                        super.onHandleError(errorCode, errorMgs);
                        // Zero items are reported after the base observer handles the error, so
                        // the refresh indicator still stops.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and stored in view for initView.
        view = inflater.inflate(R.layout.fragment_man, null);
        return view;
    }
}
