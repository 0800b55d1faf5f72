/*
 * Shows a verification summary for the member data passed as a JSON string under "data" in the
 * bundle. initData parses that string, masks the real name, ID number and phone, and sets the job
 * texts from workStatus. The parsed member object is kept in json, which onViewClick reads. A
 * job-button click does nothing until json is set, shows a toast when workStatus is 2, and
 * otherwise opens DataVerify2BActivity with the same data string. The activity adds itself to the
 * app's activity list on create and removes itself on destroy.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

public class DataVerifyBActivity extends BaseActivity {

    @BindView(R.id.tv_id_1)
    TextView tvId1;
    @BindView(R.id.tv_id_2)
    TextView tvId2;
    @BindView(R.id.tv_id_3)
    TextView tvId3;
    @BindView(R.id.tv_id_4)
    TextView tvId4;
    @BindView(R.id.tv_phone_1)
    TextView tvPhone1;
    @BindView(R.id.tv_phone_2)
    TextView tvPhone2;
    @BindView(R.id.tv_job_1)
    TextView tvJob1;
    @BindView(R.id.tv_job_2)
    TextView tvJob2;
    @BindView(R.id.tv_job_3)
    TextView tvJob3;
    @BindView(R.id.tv_job_4)
    TextView tvJob4;
    @BindView(R.id.tv_job_reason)
    TextView tvJobReason;
    @BindView(R.id.tv_job_btn)
    TextView tvJobBtn;

    /**
     * Null until initData parses the bundle; it then holds only the "member" sub-object, not the
     * whole payload.
     */
    private JSONObject json;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_dataverifyb);
        ButterKnife.bind(this);
        // Paired with removeThisAct in onDestroy so the app's activity list does not keep this
        // activity after it closes.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    @Override
    @OnClick({R.id.tv_job_btn})
    public void onViewClick(View v) {
        Bundle bundle;
        switch (v.getId()) {

            case R.id.tv_job_btn:
                // When initData returned early, json stays null and the click is ignored.
                if (json == null) {
                    break;
                }
                // Status 2 blocks resubmission. Any other value goes on, including a missing key,
                // which getIntValue reads as 0.
                if (json.getIntValue("workStatus") == 2) {
                    MyToast.show(context, "资料已核验，请勿重新提交！");
                } else {
                    bundle = new Bundle();
                    // The raw, unparsed data string is forwarded, not the member object held in
                    // json.
                    bundle.putString("data", getBundle().getString("data"));
                    startAct(DataVerify2BActivity.class, bundle);
                }
                break;

        }
    }

    @Override
    public void initData() {
        if (AppUtil.isEmpty(getBundle().getString("data"))) {
            return;
        }
        if (getBundle() == null || !getBundle().containsKey("data")) {
            return;
        }
        json = JSON.parseObject(getBundle().getString("data"));
        // From here on every read uses the member object, so the keys below must sit inside
        // "member".
        json = json.getJSONObject("member");
        String names = json.getString("realName");
        // mask all but the first character of the real name
        String strAst = "";
        for (int i = 1; i < names.length(); i++) {
            strAst += "*";
        }
        // For realName "ABCD" the loop builds "***", giving "A***"; a one-character name gets no
        // asterisks.
        names = names.substring(0, 1) + strAst;
        tvId1.setText("验证通过");
        tvId2.setText(names);
        names = json.getString("idNumber");
        // Keeps the first 10 characters and appends eight asterisks, so an 18-character ID number
        // stays 18 characters long.
        tvId3.setText(names.substring(0, 10) + "********");
        tvId4.setText("已上传");
        names = json.getString("loginTel");
        // Keeps the first nine characters and appends four asterisks; an 11-digit number therefore
        // displays as 13 characters.
        names = names.substring(0, 9) + "****";
        tvPhone1.setText("验证通过");
        tvPhone2.setText(names);
        // The reason is hidden by default and made visible again only in the branch where
        // workStatus is present.
        tvJobReason.setVisibility(View.GONE);
        if (AppUtil.isNoEmpty(json.getString("workStatus"))) {
            // Only statuses 1 and 2 set a status text here; status 3 is handled below, and other
            // values leave whatever the layout shows.
            if (json.getIntValue("workStatus") == 2) {
                tvJob1.setText("资料提交");
            } else if (json.getIntValue("workStatus") == 1) {
                tvJob1.setText("待审核");
            }
            // A missing or empty profession falls back to a placeholder text rather than showing
            // blank.
            names = json.getString("profession");
            if (AppUtil.isEmpty(names)) {
                names = "未知";
            }
            tvJob2.setText(names);
            names = json.getString("workProfession");
            if (AppUtil.isEmpty(names)) {
                names = "未知";
            }
            tvJob3.setText(names);
            tvJob4.setText("已上传");
            tvJobReason.setVisibility(View.VISIBLE);
            tvJobBtn.setText("重新上传");
            // When workStatus is 3, the remarks are shown as the rejection reason and the
            // status text is replaced.
            if (json.getIntValue("workStatus") == 3) {
                tvJobReason.setText("未通过原因：" + json.getString("remarks"));
                tvJobReason.setVisibility(View.VISIBLE);
                tvJob1.setText("无资料");
            }
        } else {
            // Without workStatus, every job field shows a not-uploaded text, the button offers to
            // add, and the reason stays hidden.
            tvJob2.setText("未上传");
            tvJob3.setText("未上传");
            tvJob4.setText("未上传");
            tvJob1.setText("无资料");
            tvJobBtn.setText("添加");
        }
    }
}
