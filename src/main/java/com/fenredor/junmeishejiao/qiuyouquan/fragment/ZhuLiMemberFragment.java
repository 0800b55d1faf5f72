/*
 * Shows one array of the getQiuYou response as a two-column grid, with no paging. initView sets up
 * the grid and the tap handler, and initData then fetches the whole response for the current
 * account. It picks out the array named by listKey(), so a subclass such as InviteMeFragment shows
 * a different array with the same request and layout. Tapping a cell opens that account's profile.
 */
package com.fenredor.junmeishejiao.qiuyouquan.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.qiuyouquan.Adapter.CommMyQiuYouAdapter;
import com.fenredor.junmeishejiao.qiuyouquan.bean.MyQiuYouBean;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.List;

/**
 * 助力会员: my 逑友 with helper (B) accounts, the "Ball" array of getQiuYou, in the same grid as
 * QiuAiManFragment ("Aboy") and QiuAiGirlsFragment ("Agirl"). Tapping one opens its profile.
 */
public class ZhuLiMemberFragment extends BaseFragment {

    private LRecyclerView lrList;
    private CommMyQiuYouAdapter adapter;

    /** The getQiuYou array this section shows. */
    protected String listKey() {
        return "Ball";
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qiuaimember, container, false);
        lrList = getView(view, R.id.rl_list);
        return view;
    }

    @Override
    public void initView() {
        // Span count 2 gives two cells per row.
        lrList.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new CommMyQiuYouAdapter(context);
        lrList.setAdapter(new LRecyclerViewAdapter(adapter));
        // One page only, loaded by initData.
        lrList.setPullRefreshEnabled(false);
        lrList.setLoadMoreEnabled(false);
        // The adapter reports the tapped position and bean, and only the bean's id is used.
        adapter.setOnItemListener(new CommMyQiuYouAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos, MyQiuYouBean bean) {
                Bundle bundle = new Bundle();
                // Appending "" turns the id into the string that the "accountId" extra carries.
                bundle.putString("accountId", bean.getId() + "");
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Each load requests the full response for "ACCOUNTS_ID", and only one array of it is
        // used.
        ApiUtil.getApiService().getQiuYou(myShare.getString("ACCOUNTS_ID"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // A response without the listKey() array gives null here.
                        JSONArray array = JSON.parseObject(s).getJSONArray(listKey());
                        // A null array is parsed from "[]". For example, a missing "Ball" gives an
                        // empty list, which triggers setNoMore and still replaces the adapter data
                        // with nothing.
                        List<MyQiuYouBean> list = JSONObject.parseArray(array == null ? "[]" : array.toJSONString(), MyQiuYouBean.class);
                        if (list.size() == 0) {
                            lrList.setNoMore(true);
                        }
                        adapter.setDataList(list);
                    }
                });
    }
}
