/*
 * Shows one activity's details: the rich-text description in a web view, plus name, number,
 * registration status, place, fee and dates. All of these come from a single activityDetail
 * request keyed by the "id" argument. initData prepares the web view, and the success callback
 * then fills every view and passes the "applyTable" value to the host activity through
 * CallBackValue. The parsed response stays in json, so the download button can later build a link
 * from applyTable. The host activity must implement CallBackValue, because onAttach casts it.
 */
package com.fenredor.junmeishejiao.ui.mine.mineaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.RegistereDialog;
import com.fenredor.junmeishejiao.ui.login.LoginActivity;
import com.fenredor.junmeishejiao.ui.login.RegisterActivity;
import com.fenredor.junmeishejiao.ui.web.MyWebView;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class EventDetailsFragment extends BaseFragment {
    @BindView(R.id.web)
    MyWebView web;
    Unbinder unbinder;
    private String applyTable;
    /**
     * Set to the host activity in onAttach; it receives applyTable on each successful detail load.
     */
    CallBackValue callBackValue;


    //回调传值
    public interface CallBackValue {
        /**
         * Receives the response's applyTable value, which is null when the key is absent.
         */
        public void SendMessageValue(String strValue);
    }

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    private String id;
    /**
     * Holds the last parsed detail response; it stays null until the first successful load, and
     * onViewClick checks for that.
     */
    private JSONObject json;


    @Override
    public void initView() {
        // Requires arguments holding "id", as getInstance sets them.
        id = getArguments().getString("id");
    }

    /**
     * Returns a new fragment, not this one, with the activity id stored in its arguments for
     * initView.
     */
    public EventDetailsFragment getInstance(String id) {
        EventDetailsFragment fragmentMan = new EventDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragmentMan.setArguments(bundle);
        return fragmentMan;
    }

    @Override
    public void initData() {
        web.initWebView();
        // Only load errors are acted on, and only by logging; title and success events are
        // ignored.
        web.setLoadingListenter(new MyWebView.LoadingListenter() {
            @Override
            public void onReceivedTitle(String title) {
            }

            @Override
            public void loadError(String msg) {
                MyLog.e(msg);
            }

            @Override
            public void loadSuccess() {
            }

        });
        ApiUtil.getApiService().activityDetail(myShare.getString("TOKEN"), id, myShare.getString("member_Id"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        json = JSON.parseObject(s);
                        applyTable = json.getString("applyTable");
                        String str = json.getString("content");
                        web.getSettings().setDefaultTextEncodingName("UTF-8");
                        // "content" must be present, since replace on a null string throws. Every
                        // img tag gets an inline style that caps its width at the web view's
                        // width.
                        str = str.replace("<img", "<img style=\"display:        ;max-width:100%;\"");
                        web.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);

                        // The host receives applyTable as soon as it is parsed, before the text
                        // fields below are filled.
                        callBackValue.SendMessageValue(applyTable);


                        tvName.setText("活动名称：" + json.getString("name"));
                        tvNumber.setText("活动编号：" + json.getString("id"));

                        String value = "状态：";
                        //判断登录与否
                        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
                            if (json.getIntValue("memberIsApply") == 1) {
                                tv_state.setText(value + "等待审核");
                            } else if (json.getIntValue("memberIsApply") == 2) { //2报名通过
                                tv_state.setText(value + "报名通过");
                            } else if (json.getIntValue("memberIsApply") == 3) { //3活动已参加
                                tv_state.setText(value + "活动已参加");
                                tv_state.setBackgroundColor(Color.parseColor("#cac2c5"));
                                tv_state.setBackgroundResource(R.drawable.gray_btn_1);
                            } else if (json.getIntValue("memberIsApply") == 4) {
                                tv_state.setText(value + "报名被驳回");
                            } else if (Long.parseLong(json.getString("endDate")) < System.currentTimeMillis()) {
                                tv_state.setText(value + "报名已截止");
                            } else if (json.getIntValue("memberIsApply") == 5) {
                                tv_state.setText(value + "已申请,去支付");
                            } else {
                                tv_state.setText(value + "未报名");
                            }
                        } else {
                            if (json.getIntValue("replyStatus") == 1) {
                                tv_state.setText(value + "已报名");
                            } else if (json.getIntValue("replyStatus") == 2) { //2报名通过
                                tv_state.setText(value + "报名通过");
                            } else if (json.getIntValue("replyStatus") == 3) { //3活动已参加
                                tv_state.setText(value + "活动已参加");
                            } else if (json.getIntValue("replyStatus") == 4) {
                                tv_state.setText(value + "报名被驳回");
                            } else if (Long.parseLong(json.getString("endDate")) < System.currentTimeMillis()) {
                                tv_state.setText(value + "报名已截止");
                            } else if (json.containsKey("replyStatus")) {
                                if (json.getIntValue("replyStatus") != 0) {
                                    tv_state.setText(value + "未付款");
                                } else {
                                    tv_state.setText(value + "未报名");
                                }
                            } else {
                                tv_state.setText(value + "未报名");
                            }
                        }


                        // Each missing or empty address part becomes "", so the label never shows
                        // "null". The separating spaces remain: province "A" with the other parts
                        // empty gives "活动地点：A" followed by three spaces.
                        String province = json.getString("province");
                        if (AppUtil.isEmpty(province)) {
                            province = "";
                        }
                        String city = json.getString("city");
                        if (AppUtil.isEmpty(city)) {
                            city = "";
                        }
                        String zone = json.getString("zone");
                        if (AppUtil.isEmpty(zone)) {
                            zone = "";
                        }
                        String address = json.getString("address");
                        if (AppUtil.isEmpty(address)) {
                            address = "";
                        }
                        tvAddress.setText("活动地点：" + province + " " + city + " " + zone + " " + address);
                        tvMoney.setText("报名费用：￥" + json.getString("amount"));
                        // Shows the span from createTime to endDate, each formatted by
                        // AppUtil.getDateTime with the pattern yyyy/MM/dd.
                        tvTime.setText("活动时间：" + AppUtil.getDateTime(json.getLong("createTime"), "yyyy/MM/dd") + "-"
                                + AppUtil.getDateTime(json.getLong("endDate"), "yyyy/MM/dd"));
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        // Leaves errors entirely to BaseObserver's handling; the views keep
                        // whatever they showed before.
                        super.onHandleError(code, message);
                    }
                });
    }

    /**
     * Static, so any Context can show it. The confirm callback routes by the dialog's tag: "1"
     * opens registration, "0" opens login, and any other tag starts nothing.
     */
    public static void showHintDialog(final Context context) {
        RegistereDialog dialog = new RegistereDialog(context, "使用本平台请先注册", "取消", "注册", "登录");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                if (dlg.getTag().equals("1")) {
                    context.startActivity(new Intent(context, RegisterActivity.class));
                } else if (dlg.getTag().equals("0")) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });
        dialog.show();
    }

    @OnClick({R.id.tv_download})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                // 未登录先提示注册，否则打开活动报名模板
                if (AppUtil.isEmpty(myShare.getString("member_Id"))) {
                    showHintDialog(context);
                } else {
                    // Covers both a tap before any response has arrived, when json is still null,
                    // and a response that has no template.
                    if (json == null || AppUtil.isEmpty(json.getString("applyTable"))) {
                        MyToast.show(context, "暂无活动报名模板");
                        return;
                    }
                    //android秀出浏览器跳到指定网站代码
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // The applyTable value is appended to a fixed site prefix, and the result is
                    // opened by whichever app handles ACTION_VIEW for that URI.
                    Uri content_url = Uri.parse("https://www.eventsite.example/jmsj/" + json.getString("applyTable"));
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_web1, container, false);
        // The Unbinder is kept in a field; nothing in this class calls unbind on it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 将宿主Activity强制转换为CallBackValue
        callBackValue = (CallBackValue) getActivity();
    }

}
