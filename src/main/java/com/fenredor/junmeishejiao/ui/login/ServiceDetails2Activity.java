/*
 * Loads service data and shows it as a grid in which each dict entry is one row and each set entry
 * is one column. A cell holds "true" when some setDictRelVo record links that dict id to that set
 * id, and "" when none does. The three arrays "dict", "set" and "setDictRelVo" are parsed from the
 * response, turned into header name lists and one map per row, and handed to MyPanelListAdapter on
 * pl_root.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MyPanelListAdapter;
import com.fenredor.junmeishejiao.bean.ServiceDetailsBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.view.panellist.PanelListLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceDetails2Activity extends BaseActivity {

    @BindView(R.id.id_pl_root)
    PanelListLayout pl_root;

    @BindView(R.id.id_lv_content)
    ListView lv_content;

    /**
     * Set names in response order, one per column; passed to setRowDataList.
     */
    private List<String> rowDataList_h;

    /**
     * Dict names in response order, one per contentList entry; passed to setColumnDataList.
     */
    private List<String> rowDataList_o;

    /**
     * One map per dict entry, keyed "1" to "n" for the set at index 0 to n-1. It is appended to on
     * each successful load and is never cleared.
     */
    private  List<Map<String, String>> contentList = new ArrayList<>();

    @Override
    public void initView() {
        setTitle("服务项目具体内容");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {

        ApiUtil.getApiService()
                .getSetDetail()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(final String data, String message) {

                        JSONObject json = JSON.parseObject(data);

                        List<ServiceDetailsBean.DictBean> dict = JSONArray.parseArray(
                                json.getString("dict"), ServiceDetailsBean.DictBean.class);

                        List<ServiceDetailsBean.SetBean> set = JSONArray.parseArray(
                                json.getString("set"), ServiceDetailsBean.SetBean.class);

                        rowDataList_h = new ArrayList<>();

                        for (ServiceDetailsBean.SetBean bean : set){

                            rowDataList_h.add(bean.getName());
                        }

                        rowDataList_o = new ArrayList<>();

                        for (ServiceDetailsBean.DictBean bean : dict){

                            rowDataList_o.add(bean.getName());
                        }

                        List<ServiceDetailsBean.SetDictRelVoBean> setDictRelVo = JSONArray.parseArray(
                                json.getString("setDictRelVo"), ServiceDetailsBean.SetDictRelVoBean.class);

                        // For each dict row and set column, the relation list is scanned. A match
                        // writes "true" and stops the scan, and each miss before it writes "". For
                        // example, dict 0 linked to set 1 gives the map entry "2" -> "true". If
                        // setDictRelVo is empty, the row map gets no keys at all.
                        for(int i=0; i<rowDataList_o.size(); i++){
                            Map<String, String> map = new HashMap<>();

                            for(int j=0; j<rowDataList_h.size(); j++){
                                for(int m=0; m<setDictRelVo.size(); m++){
                                    if(dict.get(i).getId()==setDictRelVo.get(m).getDictId() &&
                                            set.get(j).getId()==setDictRelVo.get(m).getSetId()){

                                        map.put((j+1)+"", "true");

                                        break;
                                    }else {
                                        map.put((j+1)+"", "");
                                    }
                                }
                            }
                            contentList.add(map);
                        }

                        MyPanelListAdapter adapter = new MyPanelListAdapter(
                                ServiceDetails2Activity.this,
                                pl_root,
                                lv_content,
                                R.layout.item_content,
                                contentList);
                        // The header lists must match the map layout: one name per key "1" to "n",
                        // and one name per map in contentList.
                        adapter.setRowDataList(rowDataList_h);
                        adapter.setColumnDataList(rowDataList_o);
                        adapter.setTitle("");

                        adapter.setRowColor("#ffffff");
                        adapter.setColumnColor("#ffffff");
                        pl_root.setAdapter(adapter);

                    }

                });
    }

    @Override
    public void onViewClick(View view) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind so that pl_root and lv_content can be
        // found.
        setContentView(R.layout.act_servicedetails2);
        ButterKnife.bind(this);
    }
}
