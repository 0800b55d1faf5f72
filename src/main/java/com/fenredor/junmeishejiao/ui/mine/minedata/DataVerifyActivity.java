/*
 * Shows a member's verification overview. Identity and phone are masked and marked as passed.
 * Education, income, job, house/car assets and marriage each get a status label, detail fields, a
 * photo line, an add or re-upload button text and a rejection reason. initData parses the JSON
 * string passed in the launch bundle under "data", keeps its "member" object in a field and fills
 * the bound TextViews from it. onViewClick reads that same field to decide whether a section
 * button shows a toast or opens the matching upload screen, forwarding the unchanged "data"
 * string. The activity adds itself to the application's activity list on create and removes itself
 * on destroy.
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
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.DataVerifyHouseAdapter;
import com.fenredor.junmeishejiao.bean.DataVerifyHouseBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.DataVerify2Activity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.EducationVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.IncomeVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.JobVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.dataverify.MarryVerifyActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

public class DataVerifyActivity extends BaseActivity {

    private List<DataVerifyHouseBean> houseList;

    private DataVerifyHouseAdapter houseAdapter;

    /**
     * jsonObject holds the whole parsed payload and json holds its "member" object, which both
     * initData and onViewClick read. json stays null until initData has parsed a "data" string,
     * and onViewClick checks for that.
     */
    private JSONObject jsonObject, json;

    private LRecyclerViewAdapter recyclerViewAdapter_house = null;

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

    @BindView(R.id.tv_education_1)
    TextView tvEducation1;
    @BindView(R.id.tv_education_2)
    TextView tvEducation2;
    @BindView(R.id.tv_education_3)
    TextView tvEducation3;
    @BindView(R.id.tv_education_4)
    TextView tvEducation4;

    @BindView(R.id.tv_income_1)
    TextView tvIncome1;
    @BindView(R.id.tv_income_2)
    TextView tvIncome2;
    @BindView(R.id.tv_income_3)
    TextView tvIncome3;

    @BindView(R.id.tv_job_1)
    TextView tvJob1;
    @BindView(R.id.tv_job_2)
    TextView tvJob2;
    @BindView(R.id.tv_job_3)
    TextView tvJob3;
    @BindView(R.id.tv_job_4)
    TextView tvJob4;

    @BindView(R.id.tv_assets_1)
    TextView tvAssets1;
    @BindView(R.id.tv_assets_2)
    TextView tvAssets2;
    @BindView(R.id.tv_assets_3)
    TextView tvAssets3;
    @BindView(R.id.tv_assets_4)
    TextView tvAssets4;

    @BindView(R.id.tv_marry_1)
    TextView tvMarry1;
    @BindView(R.id.tv_marry_2)
    TextView tvMarry2;
    @BindView(R.id.tv_marry_3)
    TextView tvMarry3;

    @BindView(R.id.tv_education_btn)
    TextView tvEducationBtn;
    @BindView(R.id.tv_income_btn)
    TextView tvIncomeBtn;
    @BindView(R.id.tv_job_btn)
    TextView tvJobBtn;
    @BindView(R.id.tv_assets_btn)
    TextView tvAssetsBtn;
    @BindView(R.id.tv_marry_btn)
    TextView tvMarryBtn;

    @BindView(R.id.tv_education_reason)
    TextView tvEducationReason;
    @BindView(R.id.tv_income_reason)
    TextView tvIncomeReason;
    @BindView(R.id.tv_job_reason)
    TextView tvJobReason;
    @BindView(R.id.tv_assets_reason)
    TextView tvAssetsReason;
    @BindView(R.id.tv_marry_reason)
    TextView tvMarryReason;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_dataverify);
        ButterKnife.bind(this);

        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the entry that onCreate added to the application's activity list.
        getApp().removeThisAct(this);
    }

    @Override
    public void initView() {
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);


    }

    @Override
    public void initData() {
        // Everything below runs only when the bundle carries a non-empty "data" string. Otherwise
        // json stays null, the views keep their layout text, and every button click returns early.
        if (!AppUtil.isEmpty(getBundle().getString("data")) && getBundle() != null && getBundle().containsKey("data")) {
            String str = getBundle().getString("data");
            jsonObject = JSON.parseObject(str);
            json = jsonObject.getJSONObject("member");
            //身份
            String strHide = "";
            String id1 = json.getString("realName");
            for (int i = 1; i < id1.length(); i++) {
                strHide += "*";
            }
            strHide = id1.substring(0, 1) + strHide;
            tvId1.setText("验证通过");
            tvId2.setText(strHide);
            String id2 = json.getString("idNumber");
            // Shows the first 10 characters followed by eight asterisks, so for an 18-character ID
            // number exactly the last 8 are hidden.
            tvId3.setText(id2.substring(0, 10) + "********");
            tvId4.setText("已上传");

            //手机
            String phone1 = json.getString("loginTel");
            // Keeps the first 9 characters and appends four asterisks, so "12345678901" is shown
            // as "123456789****".
            phone1 = phone1.substring(0, 9) + "****";
            tvPhone1.setText("验证通过");
            tvPhone2.setText(phone1);

            //学历
            tvEducationReason.setVisibility(View.VISIBLE);

            if (!AppUtil.isNoEmpty(json.getString("educationStatus"))) {
                tvEducation2.setText("未上传");
                tvEducation3.setText("未上传");
                tvEducation4.setText("未上传");
                tvEducation1.setText("无资料");
                tvEducationBtn.setText("添加");
                tvEducationReason.setText("未上传照片");
            } else {
                // For education, code 2 shows the passed label, while the other sections show the
                // submitted label for the same code.
                if (json.getIntValue("educationStatus") == 3) {
                    tvEducation1.setText("资料驳回");
                } else if (json.getIntValue("educationStatus") == 2) {
                    tvEducation1.setText("验证通过");
                } else if (json.getIntValue("educationStatus") == 1) {
                    tvEducation1.setText("待审核");
                } else {
                    tvEducation1.setText("无资料");
                }
                // A missing education value sends 0 to AppUtil.getEducation, and an empty result
                // from it becomes the unknown label.
                String educationShow = AppUtil.getEducation(AppUtil.isEmpty(json.getString("education")) ? 0 : json.getIntValue("education"));
                if (AppUtil.isEmpty(educationShow)) {
                    educationShow = "未知";
                }
                tvEducation2.setText(educationShow);

                String schoolShow = json.getString("graduationSchool");
                if (AppUtil.isEmpty(schoolShow)) {
                    schoolShow = "未知";
                }
                tvEducation3.setText(schoolShow);

                String education4 = json.getString("educationPic");
                // The photo line and the reason line change only when a picture path exists;
                // otherwise they keep whatever text they already hold in this branch.
                if (AppUtil.isNoEmpty(education4)) {
                    tvEducation4.setText("已上传");
                    tvEducationReason.setText("已上传照片");
                }

                tvEducationBtn.setText("重新上传");

                // A rejection overrides the photo message set just above with the reason prefix
                // plus remarks. Empty remarks leave only the prefix.
                if (json.getIntValue("educationStatus") == 3) {
                    String remarks = json.getString("educationRemarks");
                    if (AppUtil.isEmpty(remarks)) {
                        remarks = "";
                    }
                    tvEducationReason.setText("未通过原因：" + remarks);
                    tvEducationReason.setVisibility(View.VISIBLE);
                }
            }

            //收入
            tvIncomeReason.setVisibility(View.VISIBLE);
            if (!AppUtil.isNoEmpty(json.getString("annualStatus"))) {
                tvIncome2.setText("未上传");
                tvIncome3.setText("未上传");
                tvIncome1.setText("无资料");
                tvIncomeBtn.setText("添加");
                tvIncomeReason.setText("未上传照片");
            } else {
                if (json.getIntValue("annualStatus") == 3) {
                    tvIncome1.setText("资料驳回");
                } else if (json.getIntValue("annualStatus") == 2) {
                    tvIncome1.setText("资料提交");
                } else if (json.getIntValue("annualStatus") == 1) {
                    tvIncome1.setText("待审核");
                } else {
                    tvIncome1.setText("无资料");
                }
                // Each salary bound gets a "w" suffix when present, e.g. min "10" with no max
                // gives "10w-未知".
                String min = json.getString("minAnnualSalary");
                String max = json.getString("maxAnnualSalary");
                if (AppUtil.isEmpty(min)) {
                    min = "未知";
                } else min += "w";
                if (AppUtil.isEmpty(max)) {
                    max = "未知";
                } else {
                    max += "w";
                }
                tvIncome2.setText(min + "-" + max);

                String pic = json.getString("annualSalaryPic");

                if (AppUtil.isNoEmpty(pic)) {
                    tvIncome3.setText("已上传");
                    tvIncomeReason.setText("已上传照片");
                }
                tvIncomeBtn.setText("重新上传");

                if (json.getIntValue("annualStatus") == 3) {
                    String annualSalaryRemarks = json.getString("annualSalaryRemarks");
                    if (AppUtil.isEmpty(annualSalaryRemarks)) {
                        annualSalaryRemarks = "";
                    }
                    tvIncomeReason.setText("未通过原因：" + annualSalaryRemarks);
                    tvIncomeReason.setVisibility(View.VISIBLE);
                }
            }

            //工作信息
            tvJobReason.setVisibility(View.VISIBLE);
            if (!AppUtil.isNoEmpty(json.getString("workStatus"))) {
                tvJob2.setText("未上传");
                tvJob3.setText("未上传");
                tvJob4.setText("未上传");
                tvJob1.setText("无资料");
                tvJobBtn.setText("添加");
                tvJobReason.setText("未上传照片");
            } else {
                if (json.getIntValue("workStatus") == 3) {
                    tvJob1.setText("资料驳回");
                } else if (json.getIntValue("workStatus") == 2) {
                    tvJob1.setText("资料提交");
                } else if (json.getIntValue("workStatus") == 1) {
                    tvJob1.setText("待审核");
                } else {
                    tvJob1.setText("无资料");
                }
                String profession = json.getString("workProfession");
                String WorkOccupation = json.getString("workUnit");
                if (AppUtil.isEmpty(profession)) {
                    profession = "未知";
                }
                tvJob2.setText(profession);
                if (AppUtil.isEmpty(WorkOccupation)) {
                    WorkOccupation = "未知";
                }
                tvJob3.setText(WorkOccupation);
                String pic = json.getString("workUnitPic");

                if (AppUtil.isNoEmpty(pic)) {
                    tvJob4.setText("已上传");
                    tvJobReason.setText("已上传照片");
                }
                tvJobBtn.setText("重新上传");

                if (json.getIntValue("workStatus") == 3) {

                    String remarks = json.getString("workRemarks");
                    if (AppUtil.isEmpty(remarks)) {
                        remarks = "";
                    }
                    tvJobReason.setText("未通过原因：" + remarks);
                    tvJobReason.setVisibility(View.VISIBLE);
                }
            }

            //房车
            tvAssetsReason.setVisibility(View.VISIBLE);
            // Assets count as empty only when both the house and the car status strings are
            // absent; either one being present takes the else branch.
            if (!AppUtil.isNoEmpty(json.getString("houseStatus")) && !AppUtil.isNoEmpty(json.getString("carStatus"))) {
                tvAssets2.setText("未上传");
                tvAssets3.setText("未上传");
                tvAssets4.setText("未上传");
                tvAssets1.setText("无资料");
                tvAssetsBtn.setText("添加");
                tvAssetsReason.setText("未上传照片");
            } else {

                // The checks run in the order 2, then 3, then 1, and each accepts either house or
                // car. So house 3 with car 2 shows the submitted label, and house 1 with car 3
                // shows the rejected label.
                if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2)
                        ||
                        (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) {
                    tvAssets1.setText("资料提交");
                } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 3)
                        ||
                        (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 3)) {
                    tvAssets1.setText("资料驳回");
                } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 1)
                        ||
                        (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 1)) {
                    tvAssets1.setText("待审核");
                } else {
                    tvAssets1.setText("无资料");
                }
                // Counts get unit suffixes when present, e.g. houseCount "2" becomes "2套" and
                // carCount "1" becomes "1辆".
                String houseCount = json.getString("houseCount");
                String carCount = json.getString("carCount");
                if (AppUtil.isEmpty(houseCount)) {
                    houseCount = "未知";
                } else {
                    houseCount += "套";
                }
                tvAssets2.setText(houseCount);
                if (AppUtil.isEmpty(carCount)) {
                    carCount = "未知";
                } else {
                    carCount += "辆";
                }
                tvAssets3.setText(carCount);

                // A picture for either the house or the car is enough to mark the photo line as
                // uploaded.
                if (AppUtil.isNoEmpty(json.getString("carPic")) || AppUtil.isNoEmpty(json.getString("housePic"))) {
                    tvAssets4.setText("已上传");
                    tvAssetsReason.setText("已上传照片");
                }
                tvAssetsBtn.setText("重新上传");

                // fastjson's getIntValue returns 0 for a missing key, so an absent status never
                // matches 3 here.
                if (json.getIntValue("houseStatus") == 3 || (json.getIntValue("carStatus") == 3)) {
                    String remarks = "";
                    // Remarks are chosen by which statuses are 3: house only gives houseRemarks,
                    // car only gives carRemarks, and both give the two joined by "、", e.g. "A、B",
                    // because the last matching assignment wins.
                    if (AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 3) {
                        remarks = json.getString("houseRemarks");
                    }
                    if (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 3) {
                        remarks = json.getString("carRemarks");
                    }
                    if (AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 3 &&
                            AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 3) {
                        remarks = json.getString("houseRemarks") + "、" + json.getString("carRemarks");
                    }
                    if (AppUtil.isEmpty(remarks)) {
                        remarks = "";
                    }
                    tvAssetsReason.setText("未通过原因：" + remarks);
                    tvAssetsReason.setVisibility(View.VISIBLE);
                }
            }

            //婚姻
            tvMarryReason.setVisibility(View.VISIBLE);
            if (!AppUtil.isNoEmpty(json.getString("marriedStatus"))) {
                tvMarry2.setText("未上传");
                tvMarry3.setText("未上传");
                tvMarry1.setText("无资料");
                tvMarryBtn.setText("添加");
                tvMarryReason.setText("未上传照片");
            } else {
                if (json.getIntValue("marriedStatus") == 3) {
                    tvMarry1.setText("资料驳回");
                } else if (json.getIntValue("marriedStatus") == 2) {
                    tvMarry1.setText("资料提交");
                } else if (json.getIntValue("marriedStatus") == 1) {
                    tvMarry1.setText("待审核");
                } else {
                    tvMarry1.setText("无资料");
                }
                // marriageType 3 and 2 pick their own labels; any other number, including 0 or 1,
                // shows the no-marriage-history label.
                if (AppUtil.isEmpty(json.getString("marriageType"))) {
                    tvMarry2.setText("未知");
                } else {
                    if (json.getIntValue("marriageType") == 3) {
                        tvMarry2.setText("丧偶");
                    } else if (json.getIntValue("marriageType") == 2) {
                        tvMarry2.setText("离异");
                    } else {
                        tvMarry2.setText("无婚史");
                    }
                }
                String pic = json.getString("marriedPic");

                if (AppUtil.isNoEmpty(pic)) {
                    tvMarry3.setText("已上传");
                    tvMarryReason.setText("已上传照片");
                }
                tvMarryBtn.setText("重新上传");

                if (json.getIntValue("marriedStatus") == 3) {
                    String remarks = json.getString("marriageRemarks");
                    if (AppUtil.isEmpty(remarks)) {
                        remarks = "";
                    }
                    tvMarryReason.setText("未通过原因：" + remarks);
                    tvMarryReason.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    /**
     * One handler serves all five section buttons. It reads the status codes from the json field
     * filled by initData, so it depends on initData having run first.
     */
    @OnClick({R.id.tv_education_btn, R.id.tv_income_btn, R.id.tv_job_btn, R.id.tv_assets_btn, R.id.tv_marry_btn})
    @Override
    public void onViewClick(View v) {
        // json is null when no "data" string was parsed, and in that case clicks do nothing.
        if (json == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_education_btn:
                // Status 2 blocks resubmission with a toast. Any other code, including 0 for an
                // absent status, opens the upload screen with the original "data" string, so that
                // screen receives the same member payload this one parsed.
                if (json.getIntValue("educationStatus") == 2){
                    MyToast.show(context,"该资料已核验，勿重新提交");
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("data", getBundle().getString("data"));
                    startAct(EducationVerifyActivity.class, bundle1);
                }
                break;
            case R.id.tv_income_btn:
                // Same rule as education: only status 2 blocks the income upload screen.
                if (json.getIntValue("annualStatus") == 2){
                    MyToast.show(context,"该资料已核验，勿重新提交");
                }else {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("data", getBundle().getString("data"));
                    startAct(IncomeVerifyActivity.class, bundle2);
                }
                break;
            case R.id.tv_job_btn:
                // Only workStatus 2 shows the toast; every other value opens JobVerifyActivity
                // with the unchanged payload.
                if (json.getIntValue("workStatus") == 2){
                    MyToast.show(context,"该资料已核验，勿重新提交");
                }else {
                Bundle bundle3 = new Bundle();
                bundle3.putString("data", getBundle().getString("data"));
                startAct(JobVerifyActivity.class, bundle3);
                }
                break;
            case R.id.tv_assets_btn:
                // The assets button is blocked only when both house and car are 2. A missing car
                // status reads as 0 through getIntValue, so a verified house alone still opens
                // DataVerify2Activity.
                if (json.getIntValue("houseStatus") == 2 && json.getIntValue("carStatus") == 2){
                    MyToast.show(context,"该资料已核验，勿重新提交");
                }else {
                    Bundle bundle4 = new Bundle();
                    bundle4.putString("data", getBundle().getString("data"));
                    startAct(DataVerify2Activity.class, bundle4);
                }
                break;
            case R.id.tv_marry_btn:
                // Only marriedStatus 2 blocks resubmission; other values, including 3 for
                // rejected, reopen MarryVerifyActivity.
                if (json.getIntValue("marriedStatus") == 2){
                    MyToast.show(context,"该资料已核验，勿重新提交");
                }else {
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("data", getBundle().getString("data"));
                    startAct(MarryVerifyActivity.class, bundle5);
                }
                break;
        }
    }

}
