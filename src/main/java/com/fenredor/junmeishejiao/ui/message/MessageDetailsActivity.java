/*
 * Shows one message's details, loaded by the "messId" and "type" bundle entries. The type string
 * selects the nested object the reply is built from: "15" is a report (reportVo), "16" a
 * suggestion (suggest), and "17" a left message (leaveMessage) whose numeric title is turned into
 * a label.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;

public class MessageDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_messagedetails);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("消息详情");
        setHeaderLeft(R.drawable.ic_back);
    }

    /**
     * Maps title codes 1 to 5 to fixed topic labels; any other code yields an empty label.
     */
    private static String getMessageTitle(int mssageType) {
        String messageTitle = "";
        if (mssageType == 1) {
            messageTitle = "软件使用";
        } else if (mssageType == 2) {
            messageTitle = "费用账单";
        } else if (mssageType == 3) {
            messageTitle = "账户问题";
        } else if (mssageType == 4) {
            messageTitle = "线下活动";
        } else if (mssageType == 5) {
            messageTitle = "其他";
        }
        return messageTitle;
    }

    @Override
    public void initData() {
        // The request is sent from initData, and its result fills the four text views bound in
        // onCreate.
        ApiUtil.getApiService().getWholeMessageByid(getBundle().getString("messId"), getBundle().getString("type"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject jsonObject1 = (JSONObject) JSONObject.parse(s);
                        // All three nested objects are read, but each branch below uses only the
                        // one that matches the type.
                        JSONObject reportVo = jsonObject1.getJSONObject("reportVo");
                        JSONObject leaveMessage = jsonObject1.getJSONObject("leaveMessage");
                        JSONObject suggest = jsonObject1.getJSONObject("suggest");
                        //举报
                        if (getBundle().getString("type").equals("15")) {
                            tvTime.setText(AppUtil.getDateTime(Long.parseLong(reportVo.getString("createTime")),"HH:mm"));
                            tvIssue.setText("您的举报原因是：" + reportVo.getString("reason"));
                            tvDesc.setText("问题描述：" + reportVo.getString("remarks"));
                            tvAnswer.setText(jsonObject1.getString("content"));
                        } else if (getBundle().getString("type").equals("16")) {
                            tvTime.setText(AppUtil.getDateTime(Long.parseLong(suggest.getString("createTime")),"HH:mm"));
                            tvIssue.setText("您的投诉建议标题是：" + suggest.getString("title"));
                            tvDesc.setText("投诉建议描述：" + suggest.getString("content"));
                            tvAnswer.setText(jsonObject1.getString("content"));
                        } else if (getBundle().getString("type").equals("17")) {
                            String message = new String();
                            // getIntValue reads the topic code; a code of 7, for example, gives an
                            // empty label, so the issue line shows only its prefix.
                            int messTitle = leaveMessage.getIntValue("title");//获取消息主题
                            message = getMessageTitle(messTitle);
                            tvTime.setText(AppUtil.getDateTime(Long.parseLong(leaveMessage.getString("createTime")),"HH:mm"));
                            tvIssue.setText("您的问题主题是：" + message);
                            tvDesc.setText("问题描述：" + leaveMessage.getString("content"));
                            tvAnswer.setText(jsonObject1.getString("content"));
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }
}
