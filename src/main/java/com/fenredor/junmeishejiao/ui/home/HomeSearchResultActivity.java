/*
 * Shows the account found by a search id from the launch bundle as a one-row pull-to-refresh list.
 * initView builds two adapters and reads the id. initData, for a logged-in user whose login type
 * is "B", first loads the relation to set a sex on the result adapter and then searches; other
 * users search directly through getData. initLRecyclerView parses the single result and picks the
 * adapter by its type: "A" rows get follow, collect, forward and detail actions, and other rows a
 * summary that opens a detail screen. Tapping the search field opens a dialog whose text starts a
 * new search, and searchId changes only once that search succeeds.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ListBaseAdapter;
import com.fenredor.junmeishejiao.adapter.SearchResultAdapter;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.HomeBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.HomeSearchDialog;
import com.fenredor.junmeishejiao.ui.dialog.RelayDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.TintImageView;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchResultActivity extends BaseActivity {


    @BindView(R.id.head_vLeft)
    TintImageView headVLeft;

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.search_edit)
    EditText searchEdit;

    /**
     * Adapter for results whose type is not "A"; built in initView and chosen in
     * initLRecyclerView.
     */
    private ListBaseAdapter bAdapter;
    /**
     * Adapter for type "A" results; its row callbacks call the follow, collect and forward
     * services and update the row in place.
     */
    private SearchResultAdapter resultAdapter;
    /**
     * Replaced by a new wrapper with a fresh footer on every non-empty search result, so the list
     * never keeps the previous wrapper.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Holds the last parsed result as a one-element list; stays null until the first non-empty
     * result, which is why refreshComplete is guarded.
     */
    private List<HomeBean> list;
    private View mEmptyView;
    /**
     * Page counter, reset to 1 on pull-to-refresh; the search requests here do not send it.
     */
    private int start = 1;
    private int length = 10;
    /**
     * The id that initData and getBAccount query; set from the bundle in initView and replaced by
     * getData only after a successful search.
     */
    private String searchId;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_homesearchresult);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        hideHeader();
        // The launch bundle's "id" is both shown in the field and used as the first search term.
        searchEdit.setText(getBundle().getString("id"));
        // No keyboard input; tapping the field opens the search dialog instead
        searchEdit.setInputType(InputType.TYPE_NULL);

        headVLeft.setImageResource(R.drawable.ic_back);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);

        rlList.setLayoutManager(new LinearLayoutManager(context));
        resultAdapter = new SearchResultAdapter(context);
        // Each callback receives the row position and its bean; a service success changes the
        // bean's flags and redraws only that row.
        resultAdapter.setOnItemListener(new SearchResultAdapter.onSwipeListener() {
            @Override
            public void onFollow(int pos, HomeBean bean) {
                // The follow flag decides the direction, so a followed bean is unfollowed. Both
                // the boolean and the numeric isCare are set so they stay in step: a successful
                // unfollow leaves follow=false and isCare=0, and the server's message is shown.
                if (bean.follow) {
                    ApiUtil.getApiService().cancelCareAccount("" + bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.follow = false;
                                    bean.setIsCare(0);
                                    resultAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().careAccount("" + bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    MyToast.show(context, msg);
                                    bean.follow = true;
                                    bean.setIsCare(1);
                                    resultAdapter.notifyItemChanged(pos);
                                }
                            });
                }
            }

            @Override
            public void onCollect(int pos, HomeBean bean) {
                // Same toggle as follow but for the collect flag and isCollect, with no toast on
                // success.
                if (bean.collect) {
                    ApiUtil.getApiService().cancelCollectAccount("" + bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    bean.collect = false;
                                    bean.setIsCollect(0);
                                    resultAdapter.notifyItemChanged(pos);
                                }
                            });
                } else {
                    ApiUtil.getApiService().collectAccount("" + bean.getId())
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    bean.collect = true;
                                    bean.setIsCollect(1);
                                    resultAdapter.notifyItemChanged(pos);
                                }
                            });
                }

            }

            @Override
            public void onRelation(int pos, HomeBean bean) {

            }

            @Override
            public void onTurn(int pos, HomeBean bean) {
                RelayDialog relayDialog = new RelayDialog(context, bean);
                relayDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog's tag carries the text typed for the forward, and with no tag
                        // an empty message is sent; the sender is the stored ACCOUNTS_ID.
                        String msg = "";
                        if (dlg.getTag() != null) {
                            msg = (String) dlg.getTag();
                        }
                        ApiUtil.getApiService().accountForwarding(myShare.getString("ACCOUNTS_ID"), "" + bean.getId(), msg)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, "转发成功");
                                    }
                                });
                    }
                });
                relayDialog.show();
            }

            @Override
            public void onItem(int pos, HomeBean bean) {
                // Status 4 rows show a notice and do not open the detail screen.
                if (bean.getStatus() == 4) {
                    MyToast.show(context, "TA在恋爱中");
                    return;
                }

                Bundle bundle = new Bundle();
                // The id goes as a string under "accountId" for the detail screen.
                bundle.putString("accountId", "" + bean.getId());
                startAct(AccountDetails1Activity.class, bundle);
            }
        });
        bAdapter = new ListBaseAdapter<HomeBean>(context) {
            @Override
            public int getLayoutId() {
                return R.layout.adapter_searchb;
            }


            @Override
            public void onBindItemHolder(SuperViewHolder holder, final int position) {
                // position indexes the adapter's data list, which holds just the one search
                // result.
                final HomeBean bean = getDataList().get(position);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_province = holder.getView(R.id.tv_province);
                TextView tv_city = holder.getView(R.id.tv_city);
                TextView tv_desc1 = holder.getView(R.id.tv_desc1);
                TextView tv_account = holder.getView(R.id.tv_account);


                // The avatar URL is the server base joined with the bean's head picture path; a
                // placeholder shows while it loads.
                Glide.with(iv_icon.getContext())
                        .load("https://www.server.example/app/" + bean.getHeadPic())
                        .placeholder(R.drawable.default_1)
                        .into(iv_icon);

                // Each empty field falls back to a label so the row never shows a blank.
                String name = bean.getNickName();
                if (AppUtil.isEmpty(name))
                    name = "未设昵称";
                tv_name.setText(name);

                String province = bean.getProvince() + "";
                if (AppUtil.isEmpty(province))
                    province = "未知";
                tv_province.setText(province);

                String city = bean.getCity();
                if (AppUtil.isEmpty(city))
                    city = "未知";
                tv_city.setText(city);

                String age = bean.getAge() + "";

                // A zero age counts as unknown; otherwise the unit is added, so 28 becomes "28岁".
                if (AppUtil.isEmpty(age) || bean.getAge() == 0)
                    age = "未知";
                else
                    age = age + "岁";

                int educationType = bean.getEducation();

                // The numeric education code is mapped to text by AppUtil.getEducation, and an
                // empty mapping falls back to the unknown label.
                String education = AppUtil.getEducation(educationType);
                if (AppUtil.isEmpty(education))
                    education = "未知";

                String profession = bean.getWorkProfession();
                if (AppUtil.isEmpty(profession))
                    profession = "未知";

                // Each salary bound gets a "w" suffix only when present, so 10 and 20 show as
                // "10w-20w", while a missing bound shows the unknown label on its side.
                String minAnnualSalary = bean.getMinAnnualSalary();
                if (AppUtil.isEmpty(minAnnualSalary)) {
                    minAnnualSalary = "未知";
                } else {
                    minAnnualSalary = minAnnualSalary + "w";
                }
                String maxAnnualSalary = bean.getMaxAnnualSalary();
                if (AppUtil.isEmpty(maxAnnualSalary)) {
                    maxAnnualSalary = "未知";
                } else {
                    maxAnnualSalary = maxAnnualSalary + "w";
                }

                // Age, education, profession and the salary range are joined with "|" into one
                // summary line.
                String desc1 = age + "|" + education + "|" + profession + "|" + minAnnualSalary + "-" + maxAnnualSalary;
                tv_desc1.setText(desc1);
                tv_account.setText("账号：" + bean.getId());


                // The click reads the status again from the data list at click time, and a
                // permitted click loads details for searchId rather than for the bound bean.
                holder.getView(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 1 marks a disabled account
                        if (getDataList().get(position).getStatus() == 1) {
                            MyToast.show(context, "此账号已停用");
                            return;
                        }

                        getBAccount();
                    }
                });
            }

        };
        // Tapping the empty view retries the whole load through initData.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        // searchId is set last in initView; initData reads it for its request.
        searchId = getBundle().getString("id");
    }

    @Override
    public void initData() {
        // Only a logged-in user whose login type is "B" goes through the relation lookup; everyone
        // else goes straight to getData.
        String userType = myShare.getString("LOGIN_TYPE_");
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID")) && userType != null && userType.equals("B")) {
            ApiUtil.getApiService().getAccountRelByAccountId(myShare.getString("ACCOUNTS_ID"))
                    .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                        @Override
                        public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                            // ret 1 marks a successful reply; its data is a JSON string whose sex
                            // field is read with getIntValue, which yields 0 when the field is
                            // absent.
                            if (stringBaseEntity.getRet() == 1) {
                                JSONObject json = JSON.parseObject(stringBaseEntity.getData());
                                if (json != null) {
                                    int sex = json.getIntValue("sex");
                                    resultAdapter.setRelationSex(sex);

                                }
                            }
                            return ApiUtil.getApiService().seachAccountById(searchId);
                        }
                    })
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            initLRecyclerView(s);
                            // list is still null if no result has ever arrived, so 0 is reported;
                            // after a result it holds one item.
                            rlList.refreshComplete(list == null ? 0 : list.size());
                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            super.onHandleError(code, message);
                            // Ending the refresh with 0 stops the spinner after a failed request.
                            rlList.refreshComplete(0);
                        }
                    });

        } else {
            getData(searchId);
        }
    }

    private void initLRecyclerView(String s) {
        // An empty reply leaves the current adapter and list untouched.
        if (AppUtil.isNoEmpty(s)) {

            HomeBean bean = JSON.parseObject(s, HomeBean.class);
            // Type "A" results use the action adapter and any other type uses the summary adapter;
            // the choice is made per search, so a new search can switch layouts.
            if (bean.getType().equals("A")) {
                recyclerViewAdapter = new LRecyclerViewAdapter(resultAdapter);
            } else {
                recyclerViewAdapter = new LRecyclerViewAdapter(bAdapter);
            }

            rlList.setAdapter(recyclerViewAdapter);

            com.github.jdsjlzx.view.CommonHeader footerView = new CommonHeader(context, R.layout.frg_home_footer);
            recyclerViewAdapter.addFooterView(footerView);
            rlList.setPullRefreshEnabled(true);
            // Load-more is turned off, so only pull-to-refresh reloads the single result.
            rlList.setLoadMoreEnabled(false);
            rlList.setRefreshProgressStyle(23);
            rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
            rlList.setLoadingMoreProgressStyle(22);
            rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
            rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
            rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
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
                    // Both adapters are cleared because either may be on screen; start returns to
                    // 1 and initData repeats the search for searchId.
                    if (resultAdapter != null) {
                        resultAdapter.clear();
                    }
                    if (bAdapter != null) {
                        bAdapter.clear();
                    }
                    start = 1;
                    initData();
                }
            });

            // The single bean becomes a fresh one-element list handed to the chosen adapter.
            list = new ArrayList<>();
            list.add(bean);
            if (bean.getType().equals("A")) {
                resultAdapter.setDataList(list);
            } else {
                bAdapter.setDataList(list);
            }
        }
    }

    /**
     * Runs the search without the relation lookup; used for users other than type "B" and for
     * searches entered in the dialog.
     */
    private void getData(final String id) {
        ApiUtil.getApiService().seachAccountById(id)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // searchId is updated only on success, so a failed dialog search keeps
                        // refresh and detail clicks pointed at the previous id.
                        searchId = id;
                        initLRecyclerView(s);
                        rlList.refreshComplete(list == null ? 0 : list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        rlList.refreshComplete(0);
                    }
                });
    }

    private void getBAccount() {
        // Sends the stored TOKEN with searchId, so the details are those of the searched id.
        ApiUtil.getApiService().getBAccountdetail(myShare.getString("TOKEN"), searchId)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        // Fields nested in "member" are copied to the top level of the reply,
                        // overwriting top-level keys of the same name, so the next screen finds
                        // them all in one object.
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
                        // The merged object travels as a JSON string, together with authority 1
                        // and a fixed title.
                        bundle.putString("json", jsonObject.toJSONString());
                        bundle.putInt("authority", 1);
                        bundle.putString("title", "助力亲友");
                        startAct(HerBAccountActivity.class, bundle);
                    }
                });
    }

    @Override
    @OnClick({R.id.search_edit, R.id.head_vLeft})
    public void onViewClick(View v) {
        // The back icon closes the screen; the search field, which takes no keyboard input, opens
        // the search dialog.
        switch (v.getId()) {
            case R.id.head_vLeft:
                finish();
                break;
            case R.id.search_edit:
                HomeSearchDialog searchDialog = new HomeSearchDialog(context);
                searchDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog's tag is the entered text; it is shown in the field at once
                        // and searched through getData.
                        searchEdit.setText((String) dlg.getTag());
                        getData((String) dlg.getTag());
                    }
                });
                searchDialog.show();
                break;
        }
    }
}
