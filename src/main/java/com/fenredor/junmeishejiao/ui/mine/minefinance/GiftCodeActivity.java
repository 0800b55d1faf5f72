/*
 * Shows the signed-in account's gift codes as a pull-to-refresh list and lets the user redeem,
 * inspect or add codes. Refreshing the list and tapping the empty view both clear the adapter,
 * reset `start` to 1 and call `initData`. Redeeming a row asks for confirmation, updates the
 * code's status on the server and then removes the row. The header's right button saves a new code
 * and chains a re-fetch of the list, and the `msg` field carries the save result to that
 * re-fetch's observer. The list footer opens the screen of invalid codes.
 */
package com.fenredor.junmeishejiao.ui.mine.minefinance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.GiftCodeAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.GiftCodeBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ChatBeforeDialog;
import com.fenredor.junmeishejiao.ui.dialog.GiftDialog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

public class GiftCodeActivity extends BaseActivity {
    /**
     * Set by `ButterKnife.bind` in `onCreate` through `GiftCodeActivity_ViewBinding`, and null
     * before that call.
     */
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private GiftCodeAdapter adapter;
    private List<GiftCodeBean> list;
    /**
     * Wraps `adapter` so that `initView` can add a footer view; this wrapper, not `adapter`, is
     * the one given to `rlList`.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Page number sent to `getGiftcode`. While it is 1, a response replaces the rows instead of
     * being appended to them, and refresh or an empty-view tap set it back to 1.
     */
    private int start = 1;
    private int length = 10;
    private View mEmptyView;
    TextView tv_footer;
    /**
     * Toast text for the add-code flow, set inside the `flatMap` in `onRightClick` and read by the
     * observer there. That observer's own message argument belongs to the list fetch, not to the
     * save.
     */
    public String msg;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_giftcode);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("礼品柜");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_gift_right);
        // Restyles the header's right item as a centred, bordered text button of fixed size. It
        // uses `Toolbar.LayoutParams` aligned right, with margins taken from dimension resources.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.btn_line_bbb);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first empties the rows while the request runs, and `start` = 1 makes
                // `initData` replace the data instead of appending to it.
                adapter.clear();
                start = 1;
                initData();
            }
        });
        rlList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GiftCodeAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);
        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        // The three texts are for the loading, all-shown and network-failed footer states.
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.clear();
                start = 1;
                initData();
            }
        });
        adapter.setOnItemListener(new GiftCodeAdapter.onSwipeListener() {
            @Override
            public void onUse(final int pos) {
                // `pos` indexes the adapter's data list as it is at the moment of the click, and
                // the chosen bean is captured for the dialog and the request.
                final GiftCodeBean bean = adapter.getDataList().get(pos);
                ChatBeforeDialog dialog = new ChatBeforeDialog(context, bean.getServeName(), "确定使用此礼品码吗？");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(final BaseDialog dlg) {
                        // Sends the code number and the `ACCOUNTS_ID` from `myShare`, with the
                        // request tied to the activity through `bindToLifecycle`.
                        ApiUtil.getApiService().updateGiftcodeStatusByAccountId(bean.getNo(), myShare.getString("ACCOUNTS_ID"))
                                .compose(compose(GiftCodeActivity.this.bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        // Stores a `refresh` flag set to true on the app object
                                        // before the row is removed.
                                        getApp().putValue("refresh", true);
                                        // Removes the row whose code matches the bean, looked up
                                        // in the data list as it stands now.
                                        List<GiftCodeBean> data = adapter.getDataList();
                                        // Rows are found by code number rather than by the
                                        // captured `pos`. If no row has the code, nothing is
                                        // removed, and `break` stops at the first match.
                                        for (int i = 0; i < data.size(); i++) {
                                            if (TextUtils.equals(bean.getNo(), data.get(i).getNo())) {
                                                adapter.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                });
                    }
                });
                dialog.show();
            }

            @Override
            public void onSee(int pos) {
                final GiftCodeBean bean = adapter.getDataList().get(pos);
                Bundle bundle = new Bundle();
                // `check` = true tells `GiftDetailsActivity` to hide its buy button.
                bundle.putString("no", bean.getNo());
                bundle.putBoolean("check", true);
                startAct(GiftDetailsActivity.class, bundle);
            }
        });
        // The footer is inflated from `act_giftcode_footer`. `getViewAndClick` routes taps on
        // `tv_footer` to `onViewClick`, and the text is shown once a first page comes back with
        // rows.
        CommonHeader footerView = new CommonHeader(this, R.layout.act_giftcode_footer);
        recyclerViewAdapter.addFooterView(footerView);
        tv_footer = (TextView) getViewAndClick(footerView, R.id.tv_footer);
    }

    @Override
    public void initData() {
        // The response body `s` is a JSON array that is parsed into `GiftCodeBean` rows. For
        // example, `start` 1 with `length` 10 asks for the first ten codes.
        ApiUtil.getApiService().getGiftcode(start, length)
                .compose(compose(GiftCodeActivity.this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, GiftCodeBean.class);
                        // An empty page puts the footer into its all-shown state.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // With `start` 1 the new page replaces the adapter's rows and may reveal
                        // the footer text; any other `start` appends the page.
                        if (start == 1) {
                            adapter.setDataList(list);
                            if (list.size() > 0) {
                                tv_footer.setVisibility(View.VISIBLE);
                            }
                        } else {
                            adapter.addAll(list);
                        }
                        // Ends the refresh or load indicator, passing the number of rows just
                        // received.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Passes 0 so that a failed request still stops the refresh indicator.
                        rlList.refreshComplete(0);
                    }
                });
    }

    @Override
    public void onRightClick(View v) {
        // The confirm callback reads the entered code from `dlg.getTag()`, cast to `String`.
        final GiftDialog dialog = new GiftDialog(context);
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                ApiUtil.getApiService().saveGiftcode((String) dlg.getTag())
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                Observable<BaseEntity<String>> observable;
                                if (stringBaseEntity.getRet() == 1) {
                                    msg = "添加成功";
                                    observable = ApiUtil.getApiService().getGiftcode(start, length);
                                } else {
                                    msg = stringBaseEntity.getMsg();
                                    observable = Observable.error(new Throwable(msg));
                                }
                                return observable;
                            }
                        })
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg1) {
                                // Shows the `msg` field, meaning the save result, rather than
                                // `msg1`, which comes from the list fetch.
                                MyToast.show(context, msg);
                                // Handles the re-fetched page exactly as `initData` does.
                                list = JSONArray.parseArray(s, GiftCodeBean.class);
                                if (list.size() == 0) {
                                    rlList.setNoMore(true);
                                }
                                if (start == 1) {
                                    adapter.setDataList(list);
                                    if (list.size() > 0) {
                                        tv_footer.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    adapter.addAll(list);
                                }
                                rlList.refreshComplete(list.size());
                            }

                            @Override
                            public void onHandleError(int code, String message) {
                                super.onHandleError(code, message);
                                rlList.refreshComplete(0);
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_footer:
                // The footer text opens the list of invalid gift codes.
                startAct(InvalidGiftCodeActivity.class);
                break;
            default:
                break;
        }
    }
}
