/*
 * Fetches service set details from the API and shows them as a comparison grid. The grid has one
 * column per "set" entry plus a label column, and one row per "dict" entry plus a header row. It
 * is flattened row by row into the list field, each cell a ServiceDetails2Bean, and handed to
 * ServiceDetailsAdapter through an LRecyclerViewAdapter wrapper. The layout manager, adapter and
 * divider are all built inside the success callback because the column count depends on the
 * response.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ServiceDetailsAdapter;
import com.fenredor.junmeishejiao.bean.ServiceDetails2Bean;
import com.fenredor.junmeishejiao.bean.ServiceDetailsBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class ServiceDetailsActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    /**
     * Wrapper the LRecyclerView needs around the real adapter; both are created only once the
     * response arrives.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private ServiceDetailsAdapter adapter;
    /**
     * Flattened grid cells in row-major order; the first set.size()+1 entries form the header row.
     */
    private List<ServiceDetails2Bean> list;

    @Override
    public void initView() {
        setTitle("服务项目具体内容");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // The list is created before the request, so the callback appends to an empty list.
        list = new ArrayList<>();
        ApiUtil.getApiService().getSetDetail()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String o, String message) {
                        JSONObject jsonObject = JSON.parseObject(o);
                        // The response JSON carries three arrays: row entries under "dict", column
                        // entries under "set", and "setDictRelVo" pairs that tie a set id to a
                        // dict id.
                        List<ServiceDetailsBean.DictBean> dict = JSONArray.parseArray(jsonObject.getString("dict"), ServiceDetailsBean.DictBean.class);
                        List<ServiceDetailsBean.SetBean> set = JSONArray.parseArray(jsonObject.getString("set"), ServiceDetailsBean.SetBean.class);
                        List<ServiceDetailsBean.SetDictRelVoBean> setDictRelVo = JSONArray.parseArray(jsonObject.getString("setDictRelVo"), ServiceDetailsBean.SetDictRelVoBean.class);

                        // One span per set entry plus one for the label column, so each grid row
                        // of the flattened list fills exactly one line; with 2 set entries the
                        // span count is 3.
                        GridLayoutManager layoutManager = new GridLayoutManager(context, set.size()+1);
                        rlList.setLayoutManager(layoutManager);
                        adapter = new ServiceDetailsAdapter(context);
                        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
                        rlList.setAdapter(recyclerViewAdapter);

                        // Pull-to-refresh and paging are off because the whole grid arrives in one
                        // response.
                        rlList.setPullRefreshEnabled(false);
                        rlList.setLoadMoreEnabled(false);

                        int spacing = getResources().getDimensionPixelSize(R.dimen.x1);
                        // The divider is given the same span count as the layout manager, with x1
                        // pixels of spacing both ways.
                        rlList.addItemDecoration(SpacesItemDecoration.newInstance(spacing, spacing, layoutManager.getSpanCount(), Color.parseColor("#cccccc")));

                        // z walks rows, where 0 is the header row, and i walks columns, where 0 is
                        // the label column; with 3 dict and 2 set entries, 4 x 3 = 12 cells are
                        // added.
                        for (int z = 0; z < dict.size()+1; z++) {
                            for (int i = 0; i < set.size()+1; i++) {

                                // The top-left corner cell is an empty bean.
                                if(z == 0 && i == 0){
                                    ServiceDetails2Bean bean2 = new ServiceDetails2Bean();
                                    list.add(bean2);
                                }else if(z== 0){
                                    // Header row: column i shows set entry i-1's name and keeps
                                    // its id for the matching below.
                                    ServiceDetails2Bean bean1 = new ServiceDetails2Bean(set.get(i-1).getName(),set.get(i-1).getId());
                                    list.add(bean1);
                                }else{
                                    if(i == 0){
                                        // Label column: row z shows dict entry z-1's name and id.
                                        ServiceDetails2Bean bean = new ServiceDetails2Bean(dict.get(z-1).getName(),dict.get(z-1).getId());
                                        list.add(bean);
                                    }else {
                                        ServiceDetails2Bean bean = new ServiceDetails2Bean();
                                        // A body cell gets flag = true when some relation pairs
                                        // this row's dict id with this column's set id; otherwise
                                        // it is added as an unflagged empty bean.
                                        for (ServiceDetailsBean.SetDictRelVoBean setDictRelVoBean : setDictRelVo) {
                                            if(z == 0 || i == 0){
                                                break;
                                            }
                                            // The ids are read back from the list itself: the row
                                            // label sits at index (set.size()+1)*z and the column
                                            // header at index i. Both were appended earlier in
                                            // this loop, so this lookup depends on the row-major
                                            // order of appends. With 2 set entries, cell z=2, i=1
                                            // compares against list[6] and list[1].
                                            if(list.get((set.size()+1) * z ).id == setDictRelVoBean.getDictId() && list.get(i ).id == setDictRelVoBean.getSetId()){
                                                bean.flag = true;
                                                break;
                                            }
                                        }
                                        list.add(bean);
                                    }
                                }
                            }
                        }
                        // The adapter receives the grid only after every cell is built.
                        adapter.setDataList(list);
                    }
                });
    }


    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_servicedetails);
        ButterKnife.bind(this);
    }
}
