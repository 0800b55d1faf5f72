/*
 * Lets the user pick one service package from a list passed in as JSON through the bundle. It then
 * either places an order and opens ActionPayActivity with the payment details, or opens
 * ServiceItemNewDetailsActivity for the chosen package. Prices are kept as given when a team code
 * is present and scaled by a discount otherwise. Invite and team codes from the bundle are sent
 * with the order. Leaving the screen asks for confirmation first. The click listener, initData and
 * the button handler all share the adapter's beans and their check flags.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ServiceItemAdapter;
import com.fenredor.junmeishejiao.bean.ServiceItemBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceItem2Activity extends BaseActivity {

    @BindView(R.id.rl_item)
    LRecyclerView rlItem;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_see)
    TextView tvSee;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_invite)
    ImageView tvInvite;
    @BindView(R.id.iv_group)
    ImageView tvGroup;

    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private ServiceItemAdapter serviceItemAdapter;
    /**
     * Beans parsed from the "json" bundle entry; the same objects become the adapter's data list.
     */
    private List<ServiceItemBean> list;

    @Override
    public void initView() {
        setTitle("优惠选购项目");
        setHeaderLeft(R.drawable.ic_back);

        // initData fills serviceItemAdapter, so this setup has to run before it.
        rlItem.setLayoutManager(new LinearLayoutManager(context));
        serviceItemAdapter = new ServiceItemAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(serviceItemAdapter);
        rlItem.setAdapter(recyclerViewAdapter);

        rlItem.setPullRefreshEnabled(false);
        rlItem.setLoadMoreEnabled(false);

        // Single choice: a tap clears check on every bean and sets it on the tapped one only, so
        // at most one bean is checked afterwards.
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (ServiceItemBean serviceItemBean : serviceItemAdapter.getDataList()) {
                    serviceItemBean.check = false;
                }
                serviceItemAdapter.getDataList().get(position).check = true;
                serviceItemAdapter.notifyDataSetChanged();
            }
        });
        // The gift text and the invite image are hidden on this screen.
        tvGift.setVisibility(View.GONE);
        tvInvite.setVisibility(View.GONE);

        tvSee.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG ); //下划线
        tvSee.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Override
    public void initData() {
        // Parses the package list from the "json" bundle string.
        list = com.alibaba.fastjson.JSONArray.parseArray(getBundle().getString("json"), ServiceItemBean.class);
        // With a non-empty team code, the code is saved in myShare under "TeamCode" and each price
        // is written back unchanged.
        if (AppUtil.isNoEmpty(getBundle().getString("teamcode"))) {
            myShare.putString("TeamCode", getBundle().getString("teamcode"));
            for (ServiceItemBean serviceItemBean : list) {
                serviceItemBean.setPrice(serviceItemBean.getPrice());
            }
        }else{
            // Without a team code, each bean takes the bundle's "discount" and its price is
            // multiplied by discount/10.0, so a discount of 8 turns 100.0 into 80.0. Bundle.getInt
            // returns 0 when "discount" is absent, which makes every price 0.
            for (ServiceItemBean serviceItemBean : list) {
                serviceItemBean.discount = getBundle().getInt("discount");
                serviceItemBean.setPrice(serviceItemBean.getPrice() * (serviceItemBean.discount / 10.0));
            }
        }
        serviceItemAdapter.setDataList(list);
    }


    @Override
    @OnClick({R.id.btn_next, R.id.tv_see})
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.btn_next://支付
                ServiceItemBean bean = null;
                // Picks the checked bean; the item click listener keeps at most one checked.
                for (ServiceItemBean serviceItemBean : serviceItemAdapter.getDataList()) {
                    if(serviceItemBean.check){
                        bean = serviceItemBean;
                    }
                }
                // With nothing selected, a toast asks the user to choose a package and no request
                // is sent.
                if(null == bean){
                    MyToast.show(context, "请选择购买服务项目");
                }else{
                    // Order parameters: type and gift are fixed at 0 and a missing invite or team
                    // code is sent as an empty string. The chosen package id and the account id
                    // stored in myShare are added below.
                    Map<String, String> map = new HashMap<>();
                    map.put("type", 0 + "");
                    map.put("gift", 0 + "");
                    String invitecode = getBundle().getString("invitecode");
                    String teamcode = getBundle().getString("teamcode");
                    if (AppUtil.isEmpty(invitecode)) {
                        map.put("invitecode", "");
                    } else {
                        map.put("invitecode", getBundle().getString("invitecode"));
                    }
                    if (AppUtil.isEmpty(teamcode)) {
                        map.put("teamCode", "");
                    } else {
                        map.put("teamCode", getBundle().getString("teamcode"));
                    }
                    map.put("setId", "" + bean.getId());
                    map.put("accountId", myShare.getString("ACCOUNTS_ID"));

                    // Copied to a local that is never reassigned, so the anonymous observer can
                    // read it.
                    ServiceItemBean finalBean = bean;
                    // compose(bindToLifecycle()) ties the request to this activity's lifecycle,
                    // and the observer shows a progress dialog while it runs.
                    ApiUtil.getApiService().orderByAccountId(map)
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String o, String message) {
                                    MyToast.show(context, message);
                                    JSONObject jsonObject = JSON.parseObject(o);
                                    Bundle bundle = new Bundle();
                                    boolean allow;
                                    // Any "allow" value other than 1, including a missing one,
                                    // becomes false.
                                    if (jsonObject.getIntValue("allow") == 1) {
                                        allow = true;
                                    } else {
                                        allow = false;
                                    }
                                    // The pay screen gets type 6, the package name, "totalFee" as
                                    // "money", the response's "money" as "wallet", "tradeNo" as
                                    // "order", and this screen's "page" passed through.
                                    bundle.putInt("type", 6);
                                    bundle.putBoolean("allow", allow);
                                    bundle.putString("project", finalBean.getName());
                                    bundle.putString("money", jsonObject.getString("totalFee"));
                                    bundle.putString("wallet", jsonObject.getString("money"));
                                    bundle.putString("order", jsonObject.getString("tradeNo"));
                                    bundle.putString("page", getBundle().getString("page"));
                                    startAct(ActionPayActivity.class,bundle);
                                }
                            });

                }
                break;
            case R.id.tv_see:
                // Same selection lookup as for payment; the checked bean is passed whole as a
                // Serializable under "data".
                ServiceItemBean bean2 = null;
                for (ServiceItemBean serviceItemBean : serviceItemAdapter.getDataList()) {
                    if(serviceItemBean.check){
                        bean2 = serviceItemBean;
                    }
                }
                if(null == bean2){
                    MyToast.show(context,"请选择查看服务项目");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data",bean2);
                    startAct(ServiceItemNewDetailsActivity.class,bundle);
                }
                break;
        }
    }

    /**
     * The back key and the header back button both go through cancelThis.
     */
    @Override
    public void onBackPressed() {
        cancelThis();
    }

    @Override
    public void onLeftClick() {
        cancelThis();
    }

    /**
     * Always asks before leaving. The dialog warns that the team code, when one was given, or else
     * the invite code becomes invalid on exit, and finish runs only from the confirm callback.
     */
    public void cancelThis() {
        if (AppUtil.isNoEmpty(getBundle().getString("teamcode"))) {
            ServiceItemBackDialog dialog = new ServiceItemBackDialog(this, "退出后团体码失效了，确定要退出吗?");
            dialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            ServiceItemBackDialog dialog = new ServiceItemBackDialog(this, "退出后邀请码失效了，确定要退出吗?");
            dialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_serviceitem);
        ButterKnife.bind(this);
    }
}
