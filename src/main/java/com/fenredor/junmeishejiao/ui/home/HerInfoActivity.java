/*
 * Shows one member's profile and partner preferences, read from a JSON string passed in the launch
 * bundle under "json". initView sets up the header and hides the three optional condition rows,
 * and initData fills every text view from that JSON. Fields come from two levels: the top-level
 * object (head picture, current province/city, "accountIntention") and its nested "member" object
 * (most personal attributes). Almost every missing or empty value is shown as "未知" instead of
 * leaving the view blank, and numeric codes are turned into display text with fixed if/else
 * chains.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HerInfoActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_hometown)
    TextView tvHometown;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_faith)
    TextView tvFaith;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_nation)
    TextView tvNation;

    @BindView(R.id.tv_age_1)
    TextView tvAge1;
    @BindView(R.id.tv_height_1)
    TextView tvHeight1;
    @BindView(R.id.tv_degree_1)
    TextView tvDegree1;
    @BindView(R.id.tv_life_1)
    TextView tvLife1;
    @BindView(R.id.tv_other_1)
    TextView tvOther1;
    @BindView(R.id.ll_other_1)
    LinearLayout llOther1;
    @BindView(R.id.tv_other_2)
    TextView tvOther2;
    @BindView(R.id.ll_other_2)
    LinearLayout llOther2;
    @BindView(R.id.tv_other_3)
    TextView tvOther3;
    @BindView(R.id.ll_other_3)
    LinearLayout llOther3;
    @BindView(R.id.tv_sex)
    TextView tvSex;

    /**
     * Top-level object parsed from the bundle; holds the head picture, current location and the
     * nested "member" and "accountIntention" objects.
     */
    JSONObject jsonObject;
    /**
     * The nested "member" object from jsonObject, where the sex, age, stature, education and other
     * personal fields are read.
     */
    JSONObject json;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_herinfo);
        // Binding must come after setContentView, because the lookups search the content view and
        // fail on any id not yet inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("");
        setHeaderLeft(R.drawable.ic_back);
        // initData only ever sets these rows to VISIBLE, so each row hidden here stays hidden
        // unless its condition text is non-empty.
        llOther1.setVisibility(View.GONE);
        llOther2.setVisibility(View.GONE);
        llOther3.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The whole page depends on the "json" string in the launch bundle; initData reads every
        // value from it and from its nested objects.
        jsonObject = JSON.parseObject(getBundle().getString("json"));
        json = jsonObject.getJSONObject("member");

        // Loads the head picture by appending "headPic" to a fixed base path, center-cropped and
        // cut to a circle; default_2 is shown while loading and on failure.
        Glide.with(ivHead.getContext()).load("https://www.images.example/files/" + jsonObject.getString("headPic")).centerCrop()
                .placeholder(R.drawable.default_2).error(R.drawable.default_2)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(ivHead);

        // fastjson's getIntValue gives 0 for a missing key, so only the value 1 shows "男"; a
        // missing sex or any other code falls to "女".
        if(json.getIntValue("sex") == 1){
            tvSex.setText("男");
        }else{
            tvSex.setText("女");
        }

        String province = jsonObject.getString("province");
        // Each part of the location falls back to "未知" on its own, so a province with no city
        // reads, for example, "广东 未知".
        if (AppUtil.isEmpty(province)) {
            province = "未知";
        }
        String city = jsonObject.getString("city");
        if (AppUtil.isEmpty(city)) {
            city = "未知";
        }
        tvLife.setText(province + " " + city);

        String age = json.getString("age");
        // Treats both a missing age and an age of 0 as unknown; "28" becomes "28岁", while "0"
        // becomes "未知".
        if (AppUtil.isEmpty(age) || json.getIntValue("age") == 0) {
            age = "未知";
        } else {
            age = age + "岁";
        }
        tvAge.setText(age);
        String height = json.getString("stature");
        // Stature is appended as given with a "cm" suffix, so "170" shows as "170cm"; no numeric
        // check is made.
        if (AppUtil.isNoEmpty(height)) {
            height = height + "cm";
        } else {
            height = "未知";
        }
        tvHeight.setText(height);
        String degree = "";
        // The education code is mapped only when present; if getEducation returns an empty string
        // for the code, the fallback below still shows "未知".
        if (AppUtil.isNoEmpty(json.getString("education"))) {
            degree = AppUtil.getEducation(json.getIntValue("education"));
        }
        if (AppUtil.isEmpty(degree)) {
            degree = "未知";
        }
        tvDegree.setText(degree);
        String school = json.getString("graduationSchool");
        if (AppUtil.isEmpty(school)) {
            school = "未知";
        }
        tvSchool.setText(school);
        // The two salary bounds are handled separately, so min "10" with no max shows "10w-未知".
        String salaryMin = json.getString("minAnnualSalary");
        if (AppUtil.isEmpty(salaryMin)) {
            salaryMin = "未知";
        } else {
            salaryMin = salaryMin + "w";
        }
        String salaryMax = json.getString("maxAnnualSalary");
        if (AppUtil.isEmpty(salaryMax)) {
            salaryMax = "未知";
        } else {
            salaryMax = salaryMax + "w";
        }
        tvIncome.setText(salaryMin + "-" + salaryMax);

        // The hometown comes from homeProvince/homeCity on the member object, with the same
        // per-part "未知" fallback as the current location.
        String height_province = json.getString("homeProvince");
        if (AppUtil.isEmpty(height_province)) {
            height_province = "未知";
        }
        String height_city = json.getString("homeCity");
        if (AppUtil.isEmpty(height_city)) {
            height_city = "未知";
        }
        tvHometown.setText(height_province + " " + height_city);

        String profession = json.getString("workProfession");
        if (AppUtil.isEmpty(profession)) {
            profession = "未知";
        }
        tvJob.setText(profession);

        String constellation = json.getString("constellation");
        if (AppUtil.isEmpty(constellation)) {
            constellation = "未知";
        }
        tvConstellation.setText(constellation);

        // A non-empty belief code is mapped 1 to 5 to a named religion; any other value, including
        // 0, falls to the last branch.
        if (AppUtil.isNoEmpty(json.getString("belief"))) {
            int religion = json.getIntValue("belief");
            if (religion == 1) {
                tvFaith.setText("佛教");
            } else if (religion == 2) {
                tvFaith.setText("道教");
            } else if (religion == 3) {
                tvFaith.setText("伊斯兰教");
            } else if (religion == 4) {
                tvFaith.setText("天主教");
            } else if (religion == 5) {
                tvFaith.setText("其他宗教");
            } else {
                // Catches every non-empty belief code outside 1 to 5, for example 6, as well as 0.
                tvFaith.setText("无宗教信仰");
            }
        } else {
            tvFaith.setText("未知");
        }

        // Only codes 3 and 2 get their own text; any other non-empty code, including 1 or 0, shows
        // "无婚史".
        if (AppUtil.isEmpty(json.getString("marriageType"))) {
            tvMarriage.setText("未知");
        } else {
            if (json.getIntValue("marriageType") == 3) {
                tvMarriage.setText("丧偶");
            } else if (json.getIntValue("marriageType") == 2) {
                tvMarriage.setText("离异");
            } else {
                tvMarriage.setText("无婚史");
            }
        }

        String weight = json.getString("weight");
        if (AppUtil.isEmpty(weight)) {
            weight = "未知";
        } else {
            weight = weight + "kg";
        }
        tvWeight.setText(weight);

        String race = json.getString("nationality");
        if (AppUtil.isEmpty(race)) {
            race = "未知";
        }
        tvNation.setText(race);

        // The whole preference section is skipped when "accountIntention" is absent, leaving those
        // views with whatever text the layout gives them.
        JSONObject desAccountIntention = jsonObject.getJSONObject("accountIntention");
        if (desAccountIntention != null) {
            String ageMin = desAccountIntention.getString("minAge");
            String ageMax = desAccountIntention.getString("maxAge");
            if (AppUtil.isEmpty(ageMin)) {
                ageMin = "未知";
            }
            if (AppUtil.isEmpty(ageMax)) {
                ageMax = "未知";
            }
            // Age bounds are shown as given with no unit, so 25 and a missing max read "25-未知".
            tvAge1.setText(ageMin + "-" + ageMax);

            String heightMin = desAccountIntention.getString("minStature");
            String heightMax = desAccountIntention.getString("maxStature");
            if (AppUtil.isEmpty(heightMin)) {
                heightMin = "未知";
            }
            if (AppUtil.isEmpty(heightMax)) {
                heightMax = "未知";
            }
            tvHeight1.setText(heightMin + "-" + heightMax);
            // tvDegree1 is only written when the preferred education is present; otherwise it
            // keeps its layout text rather than showing "未知".
            if (AppUtil.isNoEmpty(desAccountIntention.getString("education"))) {
                String degree1 = "";
                if (AppUtil.isNoEmpty(desAccountIntention.getString("education"))) {
                    degree1 = AppUtil.getEducation(desAccountIntention.getIntValue("education"));
                }
                if (AppUtil.isEmpty(degree1)) {
                    degree1 = "未知";
                }
                tvDegree1.setText(degree1);
            }

            String height_province2 = desAccountIntention.getString("province");
            if (AppUtil.isEmpty(height_province2)) {
                height_province2 = "未知";
            }
            String height_city2 = desAccountIntention.getString("city");
            if (AppUtil.isEmpty(height_city2)) {
                height_city2 = "未知";
            }
            tvLife1.setText(height_province2 + " " + height_city2);

            // Each extra condition row is revealed and filled only when its text is non-empty; the
            // three are independent of each other.
            if (AppUtil.isNoEmpty(desAccountIntention.getString("conditionOne"))) {
                llOther1.setVisibility(View.VISIBLE);
                tvOther1.setText(desAccountIntention.getString("conditionOne"));
            }
            if (AppUtil.isNoEmpty(desAccountIntention.getString("conditionTwo"))) {
                llOther2.setVisibility(View.VISIBLE);
                tvOther2.setText(desAccountIntention.getString("conditionTwo"));
            }
            if (AppUtil.isNoEmpty(desAccountIntention.getString("conditionThree"))) {
                llOther3.setVisibility(View.VISIBLE);
                tvOther3.setText(desAccountIntention.getString("conditionThree"));
            }
        }
    }

    /**
     * No view on this page has click handling.
     */
    @Override
    public void onViewClick(View v) {

    }
}
