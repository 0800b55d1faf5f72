/*
 * Lets the user pick profile labels from server-supplied groups, add custom labels of their own,
 * and submit the checked ones as one comma-joined string. When the stored LOGIN_TYPE_ is "B", the
 * screen also asks for recommendation-letter text and saves through updateAccountRel; otherwise it
 * saves through updateAccountLable. initView builds the list with a header and a footer, and
 * initData relies on those views and adapters. initData fetches the label groups and checks the
 * labels already chosen in the bundle's "data". getItem gathers the checked group labels; the
 * 16-label limit and the submission both add the custom-label list to that result.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineLabel2Adapter;
import com.fenredor.junmeishejiao.adapter.MineLabelNewAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.LabelBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MineLabel2Activity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Recommendation text field taken from the list header; it is only read or validated when
     * LOGIN_TYPE_ is "B".
     */
    EditText et_recommend;
    LinearLayout ll_top;
    /**
     * Holds the LabelBean groups; getItem reads their check flags back through getDataList.
     */
    private MineLabelNewAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;


    /**
     * Views from the list footer: the container, the flow layout of custom labels, the input box
     * and the add button.
     */
    LinearLayout llMain;
    TagFlowLayout tflLabel6;
    EditText etLabel;
    LinearLayout llAddLabel;

    private MineLabel2Adapter label6Adapter;
    /**
     * Custom labels, plus preselected labels that match no server group. Each entry counts toward
     * the 16-label limit whether or not it is checked, but only checked entries are submitted.
     */
    private ArrayList<AccountLabelBean_1> labelBean_6List;

    /**
     * Label groups built in initData; stays null until that response arrives.
     */
    private List<LabelBean> list;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minelabel_new);
        ButterKnife.bind(this);
        // Registers the activity in the app-wide activity list; onDestroy removes it again.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
            setTitle("推荐信");
        } else {
            setTitle("我的标签");
        }

        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView tvRight = (TextView) getHeaderRight();
        tvRight.setBackgroundResource(R.drawable.pay_result_right);

        // Fixed-size right header button, with top, right and bottom margins taken from dimension
        // resources.
        Toolbar.LayoutParams rightLLp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        rightLLp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));//x,y,z,w   x左，y上，z右，w下
        rightLLp.gravity = Gravity.RIGHT;
        tvRight.setTextColor(Color.parseColor("#ffffff"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(0, 0, 0, 0);
        tvRight.setLayoutParams(rightLLp);

        LRecyclerView mRecyclerView = this.rlList;
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineLabelNewAdapter(this);
        /**
         * 设置adapter
         */
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRecyclerView.setAdapter(recyclerViewAdapter);
        // Pull-to-refresh and load-more are off because the whole label set arrives in one
        // response.
        mRecyclerView.setPullRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);

        adapter.setOnItemListener(new MineLabelNewAdapter.onSwipeListener() {
            @Override
            public void onItem(int position, int childPosition) {
                // The count for the limit is the checked group labels plus every custom entry. For
                // example, 10 checked plus 6 custom makes 16, so checking an 11th group label is
                // refused, while unchecking stays allowed.
                List<AccountLabelBean_1> lists = getItem();
                lists.addAll(labelBean_6List);
                AccountLabelBean_1 labelBean_1 = list.get(position).list.get(childPosition);
                if (lists.size()>=16&&!labelBean_1.check) {
                    MyToast.show(context, "自选标签已达上限16个，不可添加");
                    return;
                }
                if (labelBean_1.check) {
                    labelBean_1.check = false;
                }else{
                    labelBean_1.check = true;
                }
                adapter.notifyDataSetChanged();
            }
        });




        CommonHeader headerView = new CommonHeader(this, R.layout.act_minelabel2_head);
        recyclerViewAdapter.addHeaderView(headerView);
        ll_top = getViewAndClick(headerView, R.id.ll_top);
        et_recommend = getViewAndClick(headerView, R.id.et_recommend);

        CommonHeader footerView = new CommonHeader(this, R.layout.act_minelabel2_footer);
        recyclerViewAdapter.addFooterView(footerView);
        llMain = getView(footerView, R.id.ll_main);
        tflLabel6 = getView(footerView, R.id.tfl_label_6);
        etLabel = getView(footerView, R.id.et_label);
        llAddLabel = getViewAndClick(footerView, R.id.ll_add_label);
        labelBean_6List = new ArrayList<>();
        label6Adapter = new MineLabel2Adapter(labelBean_6List, this);
        tflLabel6.setAdapter(label6Adapter);
        // Tapping a custom label toggles its check flag; deleting one removes it, and hides the
        // flow layout once the list is empty instead of refreshing it.
        label6Adapter.setOnDelListener(new MineLabel2Adapter.onSwipeListener() {
            @Override
            public void onItem(int position) {
                AccountLabelBean_1 labelBean_1 = labelBean_6List.get(position);
                if (labelBean_1.check) {
                    labelBean_1.check = false;
                }else{
                    labelBean_1.check = true;
                }
                label6Adapter.notifyDataChanged();
            }

            @Override
            public void onDel(int position) {
                labelBean_6List.remove(position);
                if (labelBean_6List.size() <= 0) {
                    tflLabel6.setVisibility(View.GONE);
                } else {
                    label6Adapter.notifyDataChanged();
                }
            }
        });

        // The top header section, which holds the recommendation input, is shown only in mode "B".
        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
            ll_top.setVisibility(View.VISIBLE);
        } else {
            ll_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Nothing is fetched unless the bundle carries "data", so list stays null.
        if (!AppUtil.isEmpty(getBundle().getString("data"))) {
            ApiUtil.getApiService().getLableTag().compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                @Override
                public void onHandleSuccess(String data, String msg) {
                    // The response maps each group name to a JSON array of label strings.
                    JSONObject jsonObject = JSON.parseObject(data);
                    JSONObject respBody;
                    // In mode "B" the saved labels sit in recommendLable on the bundle object.
                    // They are copied to "lable", so the code below reads one key in both modes.
                    if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                        respBody = JSON.parseObject(getBundle().getString("data"));
                        respBody.put("lable", respBody.getString("recommendLable"));
                        if (AppUtil.isNoEmpty(respBody.getString("recommendDes"))) {
                            et_recommend.setText(respBody.getString("recommendDes"));
                            et_recommend.setSelection(respBody.getString("recommendDes").length());
                        }
                    } else {
                        respBody = JSON.parseObject(getBundle().getString("data")).getJSONObject("member");
                    }
                    // A missing "lable" becomes "", so the split below gets a string rather than
                    // null.
                    if (AppUtil.isEmpty(respBody.getString("lable"))) {
                        respBody.put("lable", "");
                    }
                    // A saved value "a,b,x" splits into ["a","b","x"].
                    String[] select = respBody.getString("lable").split(",");

                    list = new ArrayList<>();
                    // Starts as every saved label; each one found in a server group is removed.
                    // With groups holding a and b, only "x" is left, and it becomes a checked
                    // custom label below.
                    List<String> other = new ArrayList<>();
                    if (AppUtil.isNoEmpty(respBody.getString("lable"))) {
                        other = new ArrayList<>(Arrays.asList(select));
                    }
                    Iterator<String> iter = jsonObject.keySet().iterator();
                    while (iter.hasNext()) {
                        LabelBean bean = new LabelBean();
                        String key = iter.next();
                        bean.setKey(key);
                        bean.setContent(JSONArray.parseArray(jsonObject.getString(bean.getKey()), String.class));

                        for (String labelBean_6 : bean.getContent()) {
                            AccountLabelBean_1 labelBean_1 = new AccountLabelBean_1(labelBean_6);
                            if (AppUtil.isNoEmpty(respBody.getString("lable"))) {
                                for (String select1 : select) {
                                    if (labelBean_1.title.equals(select1)) {
                                        labelBean_1.check = true;
                                        // remove drops one occurrence, so a label that appears in
                                        // two groups is checked in both but removed from other
                                        // only once.
                                        other.remove(select1);
                                    }
                                }
                            }
                            if (bean.list == null) {
                                bean.list = new ArrayList<>();
                            }
                            bean.list.add(labelBean_1);
                        }
                        list.add(bean);
                    }

                    // Saved labels that match no group are re-created as checked custom labels,
                    // and the flow layout is shown.
                    if (other.size() != 0) {
                        for (String s : other) {
                            AccountLabelBean_1 labelBean_1 = new AccountLabelBean_1(s);
                            labelBean_1.check = true;
                            labelBean_6List.add(labelBean_1);
                        }
                        tflLabel6.setVisibility(View.VISIBLE);
                        label6Adapter.notifyDataChanged();
                    }
                    // The footer padding is cleared once at least one group exists.
                    if (list.size() != 0) {
                        llMain.setPadding(0, 0, 0, 0);
                    }
                    adapter.setDataList(list);
                }
            });
        }
    }

    @Override
    public void onRightClick(View v) {
        String recommendDes = "";
        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
            // Mode "B" refuses to save without recommendation text.
            if (AppUtil.isEmpty(et_recommend.getText().toString())) {
                MyToast.show(context, "请填写推荐信");
                return;
            }
        }

        String lable = "";
        // Checked group labels come first, then checked custom labels, each followed by a comma,
        // for example "a,b,x,".
        List<AccountLabelBean_1> lists =getItem();
        lists.addAll(labelBean_6List);
        for (AccountLabelBean_1 labelBean_1 : lists) {
            if (labelBean_1.check) {
                lable = lable + labelBean_1.title + ",";
            }
        }

        // With nothing checked the string is still empty; the message differs by mode.
        if (AppUtil.isEmpty(lable)) {
            if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                MyToast.show(context, "请选择要添加的标签");
            } else {
                MyToast.show(context, "请选择要修改的标签");
            }
            return;
        }

        // drop the trailing comma
        lable = lable.substring(0, lable.length() - 1);
        if (myShare.getString("LOGIN_TYPE_").equals("B")) {
            recommendDes = et_recommend.getText().toString();
            // The record id comes from the same bundle "data" object that initData parsed.
            String id = JSON.parseObject(getBundle().getString("data")).getString("id");
            ApiUtil.getApiService().updateAccountRel(id, recommendDes, lable).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                @Override
                public void onHandleSuccess(String data, String msg) {
                    // On success the screen shows the server message and sets the app-level
                    // "refresh" flag before calling removeAct.
                    MyToast.show(MineLabel2Activity.this.context, msg);
                    MineLabel2Activity.this.getApp().putValue("refresh", true);
                    MineLabel2Activity.this.getApp().removeAct();
                }
            });
        } else {
            ApiUtil.getApiService().updateAccountLable(lable).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                @Override
                public void onHandleSuccess(String data, String msg) {
                    MyToast.show(MineLabel2Activity.this.context, msg);
                    MineLabel2Activity.this.getApp().putValue("refresh", true);
                    MineLabel2Activity.this.getApp().removeAct();
                }
            });
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_label:
                // The checks run in order: non-empty text, fewer than 8 custom entries, then fewer
                // than 16 in total. For example, 9 checked group labels plus 7 custom entries
                // makes 16 and is refused, even though 7 is under 8.
                String labelText = etLabel.getText().toString();
                if (AppUtil.isEmpty(labelText)) {
                    MyToast.show(context, "请输入自定义的标签");
                    return;
                }
                if (labelBean_6List.size() >= 8) {
                    MyToast.show(context, "自己添加标签，最多可添加8个");
                    return;
                }
                List<AccountLabelBean_1> lists =getItem();
                lists.addAll(labelBean_6List);
                if (lists.size() >= 16) {
                    MyToast.show(context, "标签已达上限16个，不可添加");
                    return;
                }

                // A new custom label starts checked; the input box is cleared and the flow layout
                // is made visible.
                AccountLabelBean_1 labelBean_1 = new AccountLabelBean_1(labelText);
                labelBean_1.check = true;
                labelBean_6List.add(labelBean_1);
                etLabel.setText("");
                tflLabel6.setVisibility(View.VISIBLE);
                label6Adapter.notifyDataChanged();
                break;
        }
    }

    /**
     * Builds a new list of the checked group labels on each call, so callers can addAll custom
     * labels without touching the adapter's data.
     */
    public ArrayList<AccountLabelBean_1> getItem() {
        ArrayList<AccountLabelBean_1> lists = new ArrayList<>();
        List<LabelBean> labelBeans = adapter.getDataList();
        for (LabelBean item : labelBeans) {
            List<AccountLabelBean_1> label1s = item.list;
            for (AccountLabelBean_1 label1 : label1s) {
                if (label1.check) {
                    lists.add(label1);
                }
            }

        }
        return lists;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app-wide list that onCreate added it to.
        getApp().removeThisAct(this);
    }
}
