/*
 * Lets the user pick up to 16 profile labels from five preset tag groups, plus a sixth group of up
 * to 8 labels they type in themselves. Each preset group gets its own list from getDeta and its
 * own MineLabelAdapter. The tap callback that setAdapter installs on each preset adapter toggles a
 * bean's check flag, after counting the checked presets from getItem plus every custom label. The
 * custom group uses MineLabel2Adapter, where a tap toggles check and a delete removes the label,
 * and onViewClick appends new custom labels. The tag request in initData only logs the keys of the
 * returned object.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineLabel2Adapter;
import com.fenredor.junmeishejiao.adapter.MineLabelAdapter;
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MineLabelActivity extends BaseActivity{
    @BindView(R.id.tfl_label_1)
    TagFlowLayout tflLabel1;
    @BindView(R.id.tfl_label_2)
    TagFlowLayout tflLabel2;
    @BindView(R.id.tfl_label_3)
    TagFlowLayout tflLabel3;
    @BindView(R.id.tfl_label_4)
    TagFlowLayout tflLabel4;
    @BindView(R.id.tfl_label_5)
    TagFlowLayout tflLabel5;
    @BindView(R.id.tfl_label_6)
    TagFlowLayout tflLabel6;
    @BindView(R.id.ll_add_label)
    LinearLayout llAddLabel;
    @BindView(R.id.et_label)
    EditText etLabel;
    private List<String> labels;
    /**
     * Preset groups, one list per TagFlowLayout; the check flag on each AccountLabelBean_1 is the
     * selection state that getItem reads.
     */
    private ArrayList<AccountLabelBean_1> labelBean_1List;
    private MineLabelAdapter label1Adapter;
    private MineLabelAdapter label2Adapter;
    private MineLabelAdapter label3Adapter;
    private MineLabelAdapter label4Adapter;
    private MineLabelAdapter label5Adapter;
    private MineLabel2Adapter label6Adapter;
    private ArrayList<AccountLabelBean_1> labelBean_2List;
    private ArrayList<AccountLabelBean_1> labelBean_3List;
    private ArrayList<AccountLabelBean_1> labelBean_4List;
    private ArrayList<AccountLabelBean_1> labelBean_5List;
    /**
     * Custom labels typed by the user; onViewClick caps them at 8, and every one, checked or not,
     * counts toward the shared limit of 16.
     */
    private ArrayList<AccountLabelBean_1> labelBean_6List;

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("我的标签");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView right = ((TextView) (getHeaderRight()));
        right.setBackgroundResource(R.drawable.pay_result_right);
        // The right header text becomes a fixed-size button of x100 by y54 with y20 top and bottom
        // and x20 right margins, pinned to the toolbar's right edge.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        layoutParams.gravity = Gravity.RIGHT;
        right.setTextColor(Color.parseColor("#ffffff"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        right.setGravity(Gravity.CENTER);
        right.setPadding(0, 0, 0, 0);
        right.setLayoutParams(layoutParams);
        labels = new ArrayList<>();
        labelBean_1List = new ArrayList<>();
        labelBean_2List = new ArrayList<>();
        labelBean_3List = new ArrayList<>();
        labelBean_4List = new ArrayList<>();
        labelBean_5List = new ArrayList<>();
        labelBean_6List = new ArrayList<>();

        // Each group calls getDeta separately, so the five lists hold distinct bean objects and
        // checking a label in one group leaves the same text in another group unchecked.
        labelBean_1List = getDeta();
        label1Adapter = new MineLabelAdapter(labelBean_1List,this);
        tflLabel1.setAdapter(label1Adapter);
        setAdapter(label1Adapter,labelBean_1List);


        labelBean_2List = getDeta();
        label2Adapter = new MineLabelAdapter(labelBean_2List,this);
        tflLabel2.setAdapter(label2Adapter);
        setAdapter(label2Adapter, labelBean_2List);

        labelBean_3List = getDeta();
        label3Adapter = new MineLabelAdapter(labelBean_3List,this);
        tflLabel3.setAdapter(label3Adapter);
        setAdapter(label3Adapter, labelBean_3List);

        labelBean_4List = getDeta();
        label4Adapter = new MineLabelAdapter(labelBean_4List,this);
        tflLabel4.setAdapter(label4Adapter);
        setAdapter(label4Adapter, labelBean_4List);

        labelBean_5List = getDeta();
        label5Adapter = new MineLabelAdapter(labelBean_5List,this);
        tflLabel5.setAdapter(label5Adapter);
        setAdapter(label5Adapter, labelBean_5List);

        // The custom group starts empty; its adapter is built on labelBean_6List itself, so adds
        // and removes done here appear after notifyDataChanged.
        label6Adapter = new MineLabel2Adapter(labelBean_6List,this);
        tflLabel6.setAdapter(label6Adapter);
        label6Adapter.setOnDelListener(new MineLabel2Adapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                // Toggling check on a custom label leaves the 16 count unchanged, since the limit
                // counts every custom label whether checked or not.
                AccountLabelBean_1 data = labelBean_6List.get(pos);
                if (data.check)
                    data.check = false;
                else
                    data.check = true;
                label6Adapter.notifyDataChanged();
            }
            @Override
            public void onDel(int pos) {
                // Removing the last custom label hides the whole group instead of refreshing it;
                // onViewClick makes it visible again on the next add.
                labelBean_6List.remove(pos);
                if (labelBean_6List.size()<=0){
                    tflLabel6.setVisibility(View.GONE);
                }else {
                    label6Adapter.notifyDataChanged();
                }
            }
        });

    }

    @Override
    public void initData() {
        // Parses the response as a JSON object and logs each top-level key; the preset lists are
        // not changed here.
        ApiUtil.getApiService().getLableTag()
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String msg) {
                        JSONObject object = JSON.parseObject(data);
                        Set set = object.keySet();
                        Iterator iterator = set.iterator();
                        while (iterator.hasNext()){
                            String key = (String) iterator.next();
                            MyLog.d(key);
                        }

                    }
                });
    }

    /**
     * Installs the tap handler for one preset group; data must be the same list the adapter was
     * built with, because pos indexes into it.
     */
    public void setAdapter(MineLabelAdapter adapter, ArrayList<AccountLabelBean_1> data){
        adapter.setOnDelListener(new MineLabelAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                List list = getItem();
                list.addAll(labelBean_6List);
                AccountLabelBean_1 pdata = data.get(pos);
                // Only turning a label on is limited: with 10 checked presets and 6 custom labels
                // the list holds 16, so a tap on an unchecked label is refused, while a tap on a
                // checked label still unchecks it.
                if (list.size()>=16&&!pdata.check) {
                    MyToast.show(context, "自选标签已达上限16个，不可添加");
                    return;
                }
                if (pdata.check)
                    pdata.check = false;
                else
                    pdata.check = true;
                adapter.notifyDataChanged();
            }
        });
    }

    /**
     * Collects the checked beans of the five preset groups in group order into a new list on each
     * call, so callers can append the custom labels without touching the groups.
     */
    public List getItem(){
        List list = new ArrayList();
        for (AccountLabelBean_1 bean:labelBean_1List) {
            if (bean.check)
                list.add(bean);
        }
        for (AccountLabelBean_1 bean:labelBean_2List) {
            if (bean.check)
                list.add(bean);
        }
        for (AccountLabelBean_1 bean:labelBean_3List) {
            if (bean.check)
                list.add(bean);
        }
        for (AccountLabelBean_1 bean:labelBean_4List) {
            if (bean.check)
                list.add(bean);
        }
        for (AccountLabelBean_1 bean:labelBean_5List) {
            if (bean.check)
                list.add(bean);
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before binding, since ButterKnife looks the views up in it.
        setContentView(R.layout.act_minelabel);
        ButterKnife.bind(this);
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Adds the typed text as a custom label after three checks in this order: the text is not
     * empty, there are fewer than 8 custom labels, and there are fewer than 16 labels overall.
     */
    @OnClick({R.id.ll_add_label})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_label: {
                String label = etLabel.getText().toString();
                if (AppUtil.isEmpty(label)){
                    MyToast.show(context, "请输入自定义的标签");
                    return;
                }
                if (labelBean_6List.size()>=8){
                    MyToast.show(context, "自己添加标签，最多可添加8个");
                    return;
                }
                List list = getItem();
                list.addAll(labelBean_6List);
                // Example: 7 custom labels plus 9 checked presets make 16, so the add is refused
                // even though the custom cap of 8 is not reached.
                if (list.size()>=16) {
                    MyToast.show(context, "标签已达上限16个，不可添加");
                    return;
                }
                labelBean_6List.add(new AccountLabelBean_1(label));
                // Clearing the field means a second tap on the add row hits the empty-text check
                // rather than adding the same label again.
                etLabel.setText("");
                tflLabel6.setVisibility(View.VISIBLE);
                label6Adapter.notifyDataChanged();
                break;
            }
        }
    }



    /**
     * Supplies the preset labels as new beans built from fixed texts; each call returns a fresh
     * list, so groups never share bean objects.
     */
    private ArrayList<AccountLabelBean_1> getDeta(){
        ArrayList<AccountLabelBean_1> data = new ArrayList<>();
        data.add(new AccountLabelBean_1("个人"));
        data.add(new AccountLabelBean_1("个人介绍"));
        data.add(new AccountLabelBean_1("个人个人个人个人个人介绍"));
        data.add(new AccountLabelBean_1("个人个人个人个"));
        data.add(new AccountLabelBean_1("个人个人"));
        data.add(new AccountLabelBean_1("个人个"));
        data.add(new AccountLabelBean_1("个人个人"));
        data.add(new AccountLabelBean_1("个人个人个人个"));
        data.add(new AccountLabelBean_1("个人"));
        return data;
    }
}
