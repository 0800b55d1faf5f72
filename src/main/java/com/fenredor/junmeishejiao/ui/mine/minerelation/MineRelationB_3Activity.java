package com.fenredor.junmeishejiao.ui.mine.minerelation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineRelation3Adapter;
import com.fenredor.junmeishejiao.bean.MineRelation3Bean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.MineRelationAddDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRelationBActivity;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

/**
 * 关联申请列表
 */
public class MineRelationB_3Activity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private MineRelation3Adapter adapter;
    private List<MineRelation3Bean> list;
    private int start = 1;
    private int length = 10;

    private String userType;
    TextView tv_add;

    @Override
    public void initView() {
        // LOGIN_TYPE_ must be present, since equals is called on it. "B" selects the titles and
        // navigation for B users, and any other value selects the rest.
        userType = myShare.getString("LOGIN_TYPE_");
        if (userType.equals("B")) {
            setTitle("为TA助力");
            tvTitle.setText("无关联账号，添加一个逑爱账号，为TA助力吧！");
        } else {
            setTitle("助力亲友");
            tvTitle.setText("您现在还没有助力人哦，赶快添加吧！");
        }
        setHeaderLeft(R.drawable.ic_back);

        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineRelation3Adapter(context);

        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        //lRecyclerView相关设置
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Page numbers start at 1 and each request asks for length (10) rows, so the third
                // load-more asks for page 3 with 10 rows.
                start++;
                initData();
            }
        });
        // Clearing before resetting start keeps the rows of page 1 from being appended after the
        // old rows.
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        adapter.setOnItemListener(new MineRelation3Adapter.onSwipeListener() {
            @Override
            public void onCancel(int pos) {
                ServiceItemBackDialog backDialog = new ServiceItemBackDialog(context, "确定拒绝吗？");
                backDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        MineRelation3Bean bean = adapter.getDataList().get(pos);
                        // Rejecting sends status "3" with the row's id, relId, reledId and type.
                        // The confirm path sends "2" with the same fields.
                        ApiUtil.getApiService().saveAccountRel(bean.getId(), "3", bean.getRelId(), bean.getReledId(), bean.getType()).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "已拒绝");
                                // The row at pos is removed only after the server confirms.
                                // Removing the last row switches the screen back to the
                                // empty-state prompt.
                                adapter.getDataList().remove(pos);
                                adapter.notifyDataSetChanged();

                                if (adapter.getDataList().size() == 0) {
                                    rlList.setVisibility(View.GONE);
                                    tvAdd.setVisibility(View.VISIBLE);
                                    tvTitle.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                });
                backDialog.show();
            }

            @Override
            public void onConfirm(int pos) {
                ServiceItemBackDialog backDialog = new ServiceItemBackDialog(context, "确定同意吗？");
                backDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        MineRelation3Bean bean = adapter.getDataList().get(pos);
                        ApiUtil.getApiService().saveAccountRel(bean.getId(), "2", bean.getRelId(), bean.getReledId(), bean.getType()).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "已同意，关联成功");
                                // After agreeing, the screen opens the relation page that matches
                                // the login type and closes itself, so back navigation does not
                                // return to this list.
                                if (userType.equals("B")) {
                                    //B端
                                    startAct(MineRelationAActivity.class);
                                } else {
                                    //A端
                                    startAct(MineRelationBActivity.class);
                                }
                                finish();
                            }
                        });
                    }
                });
                backDialog.show();
            }

            @Override
            public void onSee(int pos) {
                MineRelation3Bean bean = adapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                // B users open account details by relId. All other users load the B account by
                // reledId first.
                if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                    bundle.putString("accountId", bean.getRelId() + "");
                    startAct(AccountDetails1Activity.class, bundle);
                } else {
                    getBAccount(bean.getReledId() + "");
                }
            }
        });
        // The footer's tv_add2 is routed through getViewAndClick, so its clicks reach onViewClick
        // as the tv_add2 case.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_minerelationb3_footer);
        recyclerViewAdapter.addFooterView(footerView);
        tv_add = (TextView) getViewAndClick(footerView, R.id.tv_add2);
    }

    private void getBAccount(String accountId) {
        ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"), accountId).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                // The response must contain a "member" object. Its listed fields are copied onto
                // the top-level object so they travel in one JSON string.
                JSONObject jsonObject = JSON.parseObject(s);
                JSONObject json = jsonObject.getJSONObject("member");
                jsonObject.put("workProfession", json.getString("workProfession"));
                jsonObject.put("province", json.getString("province"));
                jsonObject.put("city", json.getString("city"));
                jsonObject.put("realName", json.getString("realName"));
                jsonObject.put("idNumber", json.getString("idNumber"));
                jsonObject.put("loginTel", json.getString("loginTel"));
                jsonObject.put("workStatus", json.getString("workStatus"));
                jsonObject.put("age", json.getString("age"));
                Bundle bundle = new Bundle();
                bundle.putString("json", jsonObject.toJSONString());
                // The detail screen gets authority 1 and the title "助力亲友".
                bundle.putInt("authority", 1);
                bundle.putString("title", "助力亲友");
                startAct(HerBAccountActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // The empty-state prompt is shown before the first page is requested. It is hidden only
        // when the response holds at least one row, so an empty first page leaves the prompt
        // visible.
        if (start == 1) {
            rlList.setVisibility(View.GONE);
            tvAdd.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ApiUtil.getApiService().getAccountRelLogs(start, length).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                list = JSONArray.parseArray(s, MineRelation3Bean.class);
                // An empty page marks the list as having no more data, so further load-more calls
                // stop.
                if (list.size() == 0) {
                    rlList.setNoMore(true);
                } else {
                    rlList.setVisibility(View.VISIBLE);
                    tvAdd.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                    adapter.addAll(list);
                    rlList.refreshComplete(list.size());
                }
            }

            @Override
            public void onHandleError(int code, String message) {
                super.onHandleError(code, message);
                // Reports zero loaded rows so the footer leaves its loading state after a failed
                // request.
                rlList.refreshComplete(0);
                // A failed page is asked for again on the next load-more.
                if (start > 1) {
                    start--;
                }
            }
        });
    }

    @Override
    @OnClick(R.id.tv_add)
    public void onViewClick(View v) {
        switch(v.getId()){
            case R.id.tv_add:
                MineRelationAddDialog addDialog = new MineRelationAddDialog(this);
                addDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog tag is expected to be a JSON string holding "id" and
                        // "relation".
                        JSONObject json = JSON.parseObject((String) dlg.getTag());
                        ApiUtil.getApiService().saveRelAccountLog(json.getString("id"), json.getString("relation")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(context, "关联申请已发送，请等待回复");
                                // After the request is sent, the add button is hidden and the
                                // title shows the pending message. Adding again needs the tv_add2
                                // path.
                                tvAdd.setVisibility(View.GONE);
                                tvTitle.setText("已向TA发送关联申请，请等待回复");
                            }
                        });
                    }
                });
                addDialog.show();
                break;
                case R.id.tv_add2:
                    // Deletes the existing relation log for this token, then resets the screen to
                    // its empty state. Only after that does it open the same add dialog as tv_add.
                    ApiUtil.getApiService().deleteAccountRelLog(myShare.getString("TOKEN")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            MyToast.show(context,msg);
                            adapter.clear();
                            rlList.setVisibility(View.GONE);
                            tvAdd.setVisibility(View.VISIBLE);
                            tvTitle.setVisibility(View.VISIBLE);
                            MineRelationAddDialog addDialog = new MineRelationAddDialog(MineRelationB_3Activity.this);
                            addDialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {
                                    JSONObject json = JSON.parseObject((String) dlg.getTag());
                                    ApiUtil.getApiService().saveRelAccountLog(json.getString("id"), json.getString("relation")).compose(compose(bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String msg) {
                                            MyToast.show(context, "关联申请已发送，请等待回复");
                                            tvAdd.setVisibility(View.GONE);
                                            tvTitle.setText("已向TA发送关联申请，请等待回复");
                                        }
                                    });
                                }
                            });
                            addDialog.show();
                        }
                    });
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind so that the annotated views can be found.
        setContentView(R.layout.act_minerelationb_3);

        ButterKnife.bind(this);
    }
}
