/*
 * Shows and edits the user's own profile and partner-preference fields, then posts them as one
 * JSON request. initData fills the text views from the "data" string in the launch bundle, using
 * its "member" object and its optional "accountIntention" object. onViewClick opens a wheel picker
 * or dialog for each row, and the picker callbacks write formatted text back into the views.
 * onRightClick parses that display text back into codes and numbers and sends both objects through
 * updateAccountDetail. The shared optionsType string tells every picker listener which row is
 * being edited, and the province and city wheels come from province.json, parsed on a worker
 * thread started through mHandler.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.google.gson.Gson;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.DetaBean;
import com.fenredor.junmeishejiao.bean.ProvinceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ModifyJobDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GetJsonDataUtil;
import com.fenredor.junmeishejiao.utils.JsonBean;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.SpanRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The bound view fields are null until ButterKnife.bind has run in onCreate, so nothing may touch
 * them before that call.
 */
public class MineInfoActivity extends BaseActivity {
    /**
     * 所有控件的加载
     */
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.et_desc)
    EditText et_desc;
    @BindView(R.id.rg_group)
    SpanRadioGroup rgGroup;
    @BindView(R.id.ed_other_1)
    EditText edOther1;
    @BindView(R.id.ed_other_2)
    EditText edOther2;
    @BindView(R.id.ed_other_3)
    EditText edOther3;
    @BindView(R.id.ll_life)
    RelativeLayout tvLife2;
    @BindView(R.id.ll_age)
    RelativeLayout tvAge2;
    @BindView(R.id.ll_height)
    RelativeLayout tvHeight2;
    @BindView(R.id.ll_degree)
    RelativeLayout tvDegree2;
    @BindView(R.id.ll_hometown)
    RelativeLayout tvHometown1;
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.ll_school)
    LinearLayout ll_school;
    @BindView(R.id.ll_income)
    RelativeLayout tvIncome1;
    @BindView(R.id.ll_job)
    RelativeLayout tvJob1;
    @BindView(R.id.ll_constellation)
    RelativeLayout tvConstellation1;
    @BindView(R.id.ll_faith)
    RelativeLayout tvFaith1;
    @BindView(R.id.ll_marriage)
    RelativeLayout tvMarriage1;
    @BindView(R.id.ll_children)
    RelativeLayout ll_children;
    @BindView(R.id.ll_weight)
    RelativeLayout tvWeight1;
    @BindView(R.id.ll_nation)
    RelativeLayout tvNation1;
    @BindView(R.id.ll_age_1)
    RelativeLayout tvAge11;
    @BindView(R.id.ll_height_1)
    RelativeLayout tvHeight11;
    @BindView(R.id.ll_degree_1)
    RelativeLayout tvDegree11;
    @BindView(R.id.ll_life_1)
    RelativeLayout tvLife11;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_age_1)
    TextView tvAge1;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_height_1)
    TextView tvHeight1;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_degree_1)
    TextView tvDegree1;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_life_1)
    TextView tvLife1;
    @BindView(R.id.tv_life)
    TextView tvLife;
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
    @BindView(R.id.tv_children)
    TextView tv_children;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_nation)
    TextView tvNation;

    /**
     * Provinces parsed from province.json. initJsonData replaces this list wholesale on the worker
     * thread, so it stays empty until loading finishes. Index i here pairs with index i in
     * options2Items and options3Items.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names per province, appended in the same loop iteration as options3Items.
     * initOptionPicker joins options1Items[p] and options2Items[p][c] with a single space.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names per city per province. A city with no districts gets one empty string, so
     * every inner list has at least one entry. The two-level pickers here never read it.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * The whole parsed launch payload. The member object and the accountIntention object are both
     * read from it.
     */
    private JSONObject jsonObject;
    /**
     * The member object from the payload. It starts as an empty object, so the status checks in
     * onViewClick read 0 (fastjson getIntValue on a missing key returns 0) and the edit rows stay
     * open when no data was passed.
     */
    private com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();

    /**
     * 生活地区
     */
    private OptionsPickerView lifeOptions;
    private List<ProvinceBean> lifeOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    /**
     * 毕业院校
     */
    private OptionsPickerView SchoolOptions;
    private List<DetaBean> SchoolOptionsList;
    /**
     * 有无子女
     */
    private OptionsPickerView childrenOptions;
    private List<DetaBean> childrenOptionsList;

    /**
     * 年龄
     */
    private OptionsPickerView ageOptions;

    /**
     * 身高
     */
    private OptionsPickerView heightOptions;
    private List<DetaBean> heightOptionsList;

    /**
     * 学历
     */
    private OptionsPickerView degreeOptions;
    private List<DetaBean> degreeOptionsList;
    /**
     * 学历
     */
    private OptionsPickerView degree_1Options;


    /**
     * 生活地区1
     */
    private OptionsPickerView life_1Options;

    /**
     * 年收入
     */
    private OptionsPickerView incomeOptions;
    private List<DetaBean> incomeOptionsList;

    /**
     * 家乡
     */
    private OptionsPickerView hometownOptions;
    private List<DetaBean> hometownOptionsList;

    /**
     * 信仰
     */
    private OptionsPickerView faithOptions;
    private List<DetaBean> faithOptionsList;

    /**
     * 婚史
     */
    private OptionsPickerView marriageOptions;
    private List<DetaBean> marriageOptionsList;

    /**
     * 体重
     */
    private OptionsPickerView weightOptions;
    private List<DetaBean> weightOptionsList;


    /**
     * 民族
     */
    private OptionsPickerView nationOptions;
    private List<DetaBean> nationOptionsList;
    /**
     * 年龄
     */
    private OptionsPickerView age_1Options;
    private List<DetaBean> age_1OptionsList;

    /**
     * 身高
     */
    private OptionsPickerView height_1Options;
    private List<String> height_1OptionsList;

    /**
     * Key of the row whose picker is open, such as tv_height. Every select, finish and cancel
     * listener switches on it to choose both the target view and the picker field to dismiss. A
     * key not listed in a given switch does nothing there.
     */
    private String optionsType = "";

    /**
     * Handler message codes: MSG_LOAD_DATA starts the province parse, and the other two close the
     * progress dialog.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker that runs initJsonData. The null check in mHandler means it is started at most once
     * per activity instance.
     */
    private Thread thread;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineinfo);
        ButterKnife.bind(this);
        // Registers this activity in the app-wide list. onDestroy removes it with removeThisAct,
        // so the two calls must stay paired.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        // Sex is shown but never editable here. Every radio button in the group is disabled, and
        // initData disables them again after checking the saved value.
        disableRadioGroup(rgGroup);
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("我的信息");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        // The header's right view is cast to TextView and restyled as a filled button with white
        // 13sp centred text.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);
        // Fixed width and height come from the x100 and y54 dimension resources, with y20/x20
        // margins, right-aligned inside the Toolbar.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20),
                getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        // Shows the progress dialog, then queues the province load. The dialog is closed by
        // MSG_LOAD_SUCCESS or MSG_LOAD_FAILED once the worker ends.
        buildProgressDialog(true);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Builds the fixed option lists synchronously, so they exist before any row can be tapped.
        setOptionsData();

        Log.e("wahaha", "initData: " + getBundle().getString("data"));

        // Without a data key, or with an empty value, every field keeps its layout text and json
        // stays the empty object.
        if (getBundle() != null && getBundle().containsKey("data")) {
            if (AppUtil.isNoEmpty(getBundle().getString("data"))) {
                // fastjson parses the string. The member object replaces the empty default in the
                // json field, and later lock checks in onViewClick read its status keys.
                jsonObject = JSON.parseObject(getBundle().getString("data"));
                json = jsonObject.getJSONObject("member");
                // A sex of 1 checks rb_1 and 2 checks rb_2. Any other value leaves the group
                // unchecked, and onRightClick then sends no sex.
                if (AppUtil.isNoEmpty(json.getString("sex"))) {
                    if (json.getString("sex").equals("1")) {
                        rgGroup.check(R.id.rb_1);
                    } else if (json.getString("sex").equals("2")) {
                        rgGroup.check(R.id.rb_2);
                    }
                    disableRadioGroup(rgGroup);
                }
                // Both province and city must be present. The view text is "province city", which
                // onRightClick splits on that single space.
                if (AppUtil.isNoEmpty(json.getString("province"))) {
                    if (AppUtil.isNoEmpty(json.getString("city"))) {
                        setText(tvLife, json.getString("province") + " " + json.getString("city"));
                    }
                }
                if (AppUtil.isNoEmpty(json.getString("age"))) {
                    // Shown as, e.g., 28岁. onRightClick removes 岁 to send 28 back.
                    setText(tvAge, json.getString("age") + "岁");
                }
                // The statures 100 and 200 get below/above suffixes. For example, 175 shows 175cm
                // and 200 shows 200cm以上. onRightClick strips these suffixes and cm to get the
                // number back.
                if (AppUtil.isNoEmpty(json.getString("stature"))) {
                    if (json.getString("stature").equals("100")) {
                        setText(tvHeight, json.getString("stature") + "cm以下");
                    } else if (json.getString("stature").equals("200")) {
                        setText(tvHeight, json.getString("stature") + "cm以上");
                    } else {
                        setText(tvHeight, json.getString("stature") + "cm");
                    }
                }
                if (AppUtil.isNoEmpty(json.getString("education"))) {
                    // education is a numeric code turned into a label by AppUtil.getEducation.
                    // onRightClick maps the label back to 1–7 by matching the degreeOptionsList
                    // text.
                    setText(tvDegree, AppUtil.getEducation(json.getIntValue("education")));
                }
                // A null or empty graduationSchool shows the editable etSchool. Any other value is
                // shown read-only in tvSchool. onRightClick reads only etSchool.
                if (TextUtils.isEmpty(json.getString("graduationSchool"))) {
                    tvSchool.setVisibility(View.GONE);
                    etSchool.setVisibility(View.VISIBLE);
                    etSchool.setText(json.getString("graduationSchool"));
                } else {
                    etSchool.setVisibility(View.GONE);
                    tvSchool.setVisibility(View.VISIBLE);
                    tvSchool.setText(json.getString("graduationSchool"));
                }
                // Income shows only when both ends exist, as "min万元 — max万元". The dash is the same
                // character that onRightClick splits on.
                if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary"))) {
                    setText(tvIncome, json.getString("minAnnualSalary") + "万元 — " + json.getString("maxAnnualSalary") + "万元");
                }
                if (AppUtil.isNoEmpty(json.getString("homeProvince")) && AppUtil.isNoEmpty(json.getString("homeCity"))) {
                    // Same "province city" format as the living area, written into the hometown
                    // row.
                    setText(tvHometown, json.getString("homeProvince") + " " + json.getString("homeCity"));
                }
                if (AppUtil.isNoEmpty(json.getString("workProfession"))) {
                    setText(tvJob, json.getString("workProfession"));
                }
                if (AppUtil.isNoEmpty(json.getString("constellation"))) {
                    setText(tvConstellation, json.getString("constellation"));
                }
                // Codes 1–5 map to named faiths. Any other number shows 无宗教信仰, which onRightClick
                // sends back as 6.
                if (AppUtil.isNoEmpty(json.getString("belief"))) {
                    int belief = json.getIntValue("belief");
                    if (belief == 1) {
                        setText(tvFaith, "佛教");
                    } else if (belief == 2) {
                        setText(tvFaith, "道教");
                    } else if (belief == 3) {
                        setText(tvFaith, "伊斯兰教");
                    } else if (belief == 4) {
                        setText(tvFaith, "天主教");
                    } else if (belief == 5) {
                        setText(tvFaith, "其他宗教");
                    } else {
                        setText(tvFaith, "无宗教信仰");
                    }
                }
                // A value of 3 shows 丧偶, 2 shows 离异, and any other value shows 无婚史. onRightClick
                // maps these to 3, 2 and 1.
                if (AppUtil.isNoEmpty(json.getString("marriageType"))) {
                    if (json.getIntValue("marriageType") == 3) {
                        setText(tvMarriage, "丧偶");
                    } else if (json.getIntValue("marriageType") == 2) {
                        setText(tvMarriage, "离异");
                    } else {
                        setText(tvMarriage, "无婚史");
                    }
                }
                // A value of 0 hides the child-description row, and 1 shows it with the stored
                // childDes. Other values leave both the text and the row as laid out.
                if (AppUtil.isNoEmpty(json.getString("isExistChild"))) {
                    if (json.getIntValue("isExistChild") == 0) {
                        setText(tv_children, "无子女");
                        ll_school.setVisibility(View.GONE);
                    } else if (json.getIntValue("isExistChild") == 1) {
                        setText(tv_children, "有子女");
                        ll_school.setVisibility(View.VISIBLE);
                        et_desc.setText(json.getString("childDes"));
                    }
                }
                if (AppUtil.isNoEmpty(json.getString("weight"))) {
                    setText(tvWeight, json.getString("weight") + "kg");
                }
                if (AppUtil.isNoEmpty(json.getString("nationality"))) {
                    setText(tvNation, json.getString("nationality"));
                }
                if (AppUtil.isNoEmpty(json.getString("address"))) {
                    etAddr.setText(json.getString("address"));
                }
                // Contacts are read under the keys qQ and wX. onRightClick writes them under QQ
                // and WX.
                if (AppUtil.isNoEmpty(json.getString("qQ"))) {
                    etQq.setText(json.getString("qQ"));
                }
                if (AppUtil.isNoEmpty(json.getString("wX"))) {
                    etWechat.setText(json.getString("wX"));
                }
                if (AppUtil.isNoEmpty(json.getString("email"))) {
                    etEmail.setText(json.getString("email"));
                }

                // The preference block is optional. When it is absent, every preference row keeps
                // its layout text.
                JSONObject accountIntention = jsonObject.getJSONObject("accountIntention");

                if (accountIntention != null) {
                    // Age range shows only when both ends exist, e.g. 25 and 30 give 25岁 — 30岁.
                    if ((AppUtil.isNoEmpty(accountIntention.getString("minAge"))) && (AppUtil.isNoEmpty(accountIntention.getString("maxAge")))) {
                        setText(tvAge1, accountIntention.getString("minAge") + "岁 — " + accountIntention.getString("maxAge") + "岁");
                    }
                    // Each bound gets the same suffix rule as the member's stature. For example,
                    // 100 and 180 show 100cm以下 — 180cm.
                    if ((AppUtil.isNoEmpty(accountIntention.getString("minStature"))) && (AppUtil.isNoEmpty(accountIntention.getString("maxStature")))) {
                        String minStature = accountIntention.getString("minStature");
                        String maxStature = accountIntention.getString("maxStature");
                        if (minStature.equals("100")) {
                            minStature += "cm以下";
                        } else if (minStature.equals("200")) {
                            minStature += "cm以上";
                        } else {
                            minStature += "cm";
                        }
                        if (maxStature.equals("100")) {
                            maxStature += "cm以下";
                        } else if (maxStature.equals("200")) {
                            maxStature += "cm以上";
                        } else {
                            maxStature += "cm";
                        }
                        setText(tvHeight1, minStature + " — " + maxStature);
                    }
                    if (AppUtil.isNoEmpty(accountIntention.getString("education"))) {
                        setText(tvDegree1, AppUtil.getEducation(accountIntention.getIntValue("education")));
                    }
                    // Preference area uses the same "province city" text that onRightClick splits
                    // for accountIntention.
                    if (AppUtil.isNoEmpty(accountIntention.getString("province")) && AppUtil.isNoEmpty(accountIntention.getString("city"))) {
                        setText(tvLife1, accountIntention.getString("province") + " " + accountIntention.getString("city"));
                    }
                    if (AppUtil.isNoEmpty(accountIntention.getString("conditionOne"))) {
                        edOther1.setText(accountIntention.getString("conditionOne"));
                    }
                    if (AppUtil.isNoEmpty(accountIntention.getString("conditionTwo"))) {
                        edOther2.setText(accountIntention.getString("conditionTwo"));
                    }
                    if (AppUtil.isNoEmpty(accountIntention.getString("conditionThree"))) {
                        edOther3.setText(accountIntention.getString("conditionThree"));
                    }
                }
            }
        }
    }


    @Override
    public void onRightClick(View v) {
        // Both objects are rebuilt only from what the views currently show. A row left blank is
        // left out of the request instead of being cleared.
        Map<String, Object> map = new HashMap<>();
        // This local json shadows the field of the same name. The field holding the loaded member
        // data is not changed here.
        JSONObject json = new JSONObject();
        JSONObject accountIntention = new JSONObject();

        // Both radio buttons are disabled, so this only echoes whatever initData checked.
        if (rb1.isChecked()) {
            json.put("sex", "1");
        }
        if (rb2.isChecked()) {
            json.put("sex", "2");
        }

        // Expects "province city". The two tokens become province and city.
        String lift = tvLife.getText().toString();
        if (AppUtil.isNoEmpty(lift)) {
            String[] str = lift.split(" ");
            json.put("province", str[0]);
            json.put("city", str[1]);
        }

        String age = tvAge.getText().toString();
        if (AppUtil.isNoEmpty(age)) {
            age = age.replace("岁", "");
            json.put("age", age);
        }

        String height = tvHeight.getText().toString();
        // Suffixes are removed before the empty check, then cm is removed. For example, 200cm以上
        // becomes 200 and 161cm becomes 161.
        if (height.contains("以上")) {
            height = height.replace("以上", "");
        }
        if (height.contains("以下")) {
            height = height.replace("以下", "");
        }
        if (AppUtil.isNoEmpty(height)) {
            height = height.replace("cm", "");
            json.put("stature", height);
        }
        // Label-to-code follows the degreeOptionsList order, from 初中 as 1 through 博士后 as 7. An
        // unmatched label sends no education.
        String education = tvDegree.getText().toString();
        if (AppUtil.isNoEmpty(education)) {
            if (education.equals("初中")) {
                json.put("education", "1");
            } else if (education.equals("高中/中专")) {
                json.put("education", "2");
            } else if (education.equals("大专")) {
                json.put("education", "3");
            } else if (education.equals("本科")) {
                json.put("education", "4");
            } else if (education.equals("硕士")) {
                json.put("education", "5");
            } else if (education.equals("博士")) {
                json.put("education", "6");
            } else if (education.equals("博士后")) {
                json.put("education", "7");
            }
        }
        // Only the editable field is read. A school shown read-only in tvSchool is therefore not
        // resent.
        String school = etSchool.getText().toString();
        if (AppUtil.isNoEmpty(school)) {
            json.put("graduationSchool", school);
        }

        // For example, "5万元 — 200万元以上" becomes 5—200 after removing spaces, 万元 and 以上, then splits
        // on the dash into 5 and 200. The income picker does not sort its two wheels, so a
        // reversed range is caught here and stops the whole submit with a toast before anything is
        // sent.
        String income = tvIncome.getText().toString();
        if (AppUtil.isNoEmpty(income)) {
            income = income.replace(" ", "");
            income = income.replace("万元", "");
            income = income.replace("以上", "");
            String[] str = income.split("—");
            if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
                MyToast.show(context, "最小收入大于了最大收入");
                return;
            }
            json.put("minAnnualSalary", str[0]);
            json.put("maxAnnualSalary", str[1]);
        }

        // Hometown text is split the same way as the living area.
        String hometown = tvHometown.getText().toString();
        if (AppUtil.isNoEmpty(hometown)) {
            String[] str = hometown.split(" ");
            json.put("homeProvince", str[0]);
            json.put("homeCity", str[1]);
        }

        String job = tvJob.getText().toString();
        if (AppUtil.isNoEmpty(job)) {
            json.put("workProfession", job);
        }

        // Every label other than the first five is sent as 6, including the picker's 非宗教人士 and the
        // loaded 无宗教信仰. belief is put as a number, while most other codes are put as strings.
        String belief = tvFaith.getText().toString();
        if (AppUtil.isNoEmpty(belief)) {
            int belief_;
            if (belief.equals("佛教")) {
                belief_ = 1;
            } else if (belief.equals("道教")) {
                belief_ = 2;
            } else if (belief.equals("伊斯兰教")) {
                belief_ = 3;
            } else if (belief.equals("天主教")) {
                belief_ = 4;
            } else if (belief.equals("其他宗教")) {
                belief_ = 5;
            } else {
                belief_ = 6;
            }
            json.put("belief", belief_);
        }

        // 无婚史 gives 1 and 离异 gives 2. Any other text, including 丧偶, gives 3.
        String marry = tvMarriage.getText().toString();
        if (AppUtil.isNoEmpty(marry)) {
            if (marry.equals("无婚史")) {
                json.put("marriageType", "1");
            } else if (marry.equals("离异")) {
                json.put("marriageType", "2");
            } else {
                json.put("marriageType", "3");
            }
        }

        // 有子女 sends isExistChild 1 together with childDes, which may be empty. 无子女 sends 0 with no
        // description.
        String children = tv_children.getText().toString();
        if (AppUtil.isNoEmpty(children)) {
            if (children.equals("无子女")) {
                json.put("isExistChild", "0");
            } else if (children.equals("有子女")) {
                json.put("isExistChild", "1");
                String desc = et_desc.getText().toString();
                if (AppUtil.isNoEmpty(desc)) {
                    json.put("childDes", desc);
                } else {
                    json.put("childDes", desc);
                }
            }
        }

        // For example, 65kg is sent as 65.
        String weight = tvWeight.getText().toString();
        if (AppUtil.isNoEmpty(weight)) {
            weight = weight.replace("kg", "");
            json.put("weight", weight);
        }

        String nation = tvNation.getText().toString();
        if (AppUtil.isNoEmpty(nation)) {
            json.put("nationality", nation);
        }

        String addr = etAddr.getText().toString();
        if (AppUtil.isNoEmpty(addr)) {
            json.put("address", addr);
        }

        String qq = etQq.getText().toString();
        if (AppUtil.isNoEmpty(qq)) {
            json.put("QQ", qq);
        }

        String wechat = etWechat.getText().toString();
        if (AppUtil.isNoEmpty(wechat)) {
            json.put("WX", wechat);
        }

        String email = etEmail.getText().toString();
        if (AppUtil.isNoEmpty(email)) {
            json.put("email", email);
        }

        // Preference age: "25岁 — 30岁" becomes 25—30 and splits into 25 and 30. The age picker
        // already orders its ends, but text loaded from the server may not be ordered, so a
        // reversed range aborts the submit with a toast.
        age = tvAge1.getText().toString();
        if (AppUtil.isNoEmpty(age)) {
            age = age.replace(" ", "");
            age = age.replace("岁", "");
            String[] str = age.split("—");
            if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
                MyToast.show(context, "社交意向的最小年龄不能大于最大年龄");
                return;
            }
            accountIntention.put("minAge", str[0]);
            accountIntention.put("maxAge", str[1]);
        }

        // Same stripping as the member height, followed by removing spaces. For example, "120cm以下
        // — 175cm" becomes 120—175 and splits into 120 and 175.
        height = tvHeight1.getText().toString();
        if (height.contains("以上")) {
            height = height.replace("以上", "");
        }
        if (height.contains("以下")) {
            height = height.replace("以下", "");
        }
        if (AppUtil.isNoEmpty(height)) {
            height = height.replace(" ", "");
            height = height.replace("cm", "");
            String[] str = height.split("—");
            if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
                MyToast.show(context, "社交意向的最小身高不能大于最大身高");
                return;
            }
            accountIntention.put("minStature", str[0]);
            accountIntention.put("maxStature", str[1]);
        }
        // The picker appends 及以上 to the preference education, so it is removed before matching the
        // same 1–7 labels.
        education = tvDegree1.getText().toString();
        if (AppUtil.isNoEmpty(education)) {
            education = education.replace("及以上", "");
            if (education.equals("初中")) {
                accountIntention.put("education", "1");
            } else if (education.equals("高中/中专")) {
                accountIntention.put("education", "2");
            } else if (education.equals("大专")) {
                accountIntention.put("education", "3");
            } else if (education.equals("本科")) {
                accountIntention.put("education", "4");
            } else if (education.equals("硕士")) {
                accountIntention.put("education", "5");
            } else if (education.equals("博士")) {
                accountIntention.put("education", "6");
            } else if (education.equals("博士后")) {
                accountIntention.put("education", "7");
            }
        }
        lift = tvLife1.getText().toString();
        if (AppUtil.isNoEmpty(lift)) {
            String[] str = lift.split(" ");
            accountIntention.put("province", str[0]);
            accountIntention.put("city", str[1]);
        }
        // The three free-text conditions are sent only when non-empty.
        String other = edOther1.getText().toString();
        if (AppUtil.isNoEmpty(other)) {
            accountIntention.put("conditionOne", other);
        }
        other = edOther2.getText().toString();
        if (AppUtil.isNoEmpty(other)) {
            accountIntention.put("conditionTwo", other);
        }
        other = edOther3.getText().toString();
        if (AppUtil.isNoEmpty(other)) {
            accountIntention.put("conditionThree", other);
        }
        // The request body is {accountIntention: {...}, member: {...}}, serialised by fastjson.
        // Both objects are always present, even if empty.
        map.put("accountIntention", accountIntention);
        map.put("member", json);

        // The call is bound to the activity lifecycle through bindToLifecycle and shows a progress
        // dialog while pending.
        ApiUtil.getApiService().updateAccountDetail(JSON.toJSONString(map))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(MineInfoActivity.this.context, msg);
                        getApp().putValue("refresh", true);
                        getApp().removeAct();
                    }
                });
    }

    @Override
    @OnClick({2131755540, 2131755541, 2131755542, 2131755543, 2131755545, 2131755546, 2131755547, 2131755548,
            2131755549, 2131755550, 2131755555, 2131755551, 2131755556, 2131755561, 2131755562, 2131755563, 2131755564,
            2131755553, 2131755544})
    public void onViewClick(View v) {
        // Each picker case sets optionsType first, then builds a fresh picker into the matching
        // field. The picker's finish and cancel buttons look the picker up through that field and
        // that key.
        switch (v.getId()) {
            case R.id.tv_school:
                optionsType = "et_school";
                // The school picker opens only while the loaded graduationSchool is empty.
                // Otherwise a toast reports that the value is already verified.
                if (TextUtils.isEmpty(json.getString("graduationSchool"))) {
                    SchoolOptions = initCustomOptionPicker("毕业院校", SchoolOptionsList);
                    SchoolOptions.show();
                } else {
                    MyToast.show(context, "已验证信息，请勿重新提交验证");
                }
                break;
            case R.id.tv_degree_1:
                optionsType = "tv_degree_1";
                // The preference degree uses the same labels as the member degree. Its listener
                // adds 及以上 to the chosen label.
                degree_1Options = initCustomOptionPicker("学历", degreeOptionsList);
                degree_1Options.show();
                break;
            case R.id.ll_life:
                optionsType = "tv_life";
                // The living area uses the two-level province/city picker. The shared listener
                // writes into tvLife because optionsType is tv_life.
                lifeOptions = initOptionPicker("生活地区");
                lifeOptions.show();
                break;
            case R.id.ll_height:
                optionsType = "tv_height";
                heightOptions = initCustomOptionPicker("身高", heightOptionsList);
                // Index 40 of heightOptionsList is 160cm, because index 0 is 120cm以下 and index k
                // is 120+k cm.
                heightOptions.setSelectOptions(40);
                heightOptions.show();
                break;
            case R.id.ll_degree:
                optionsType = "tv_degree";
                // A status of 2 locks the row with a toast. The status values come from the loaded
                // member, so they do not change while this screen is open.
                if (json.getIntValue("educationStatus") != 2) {
                    degreeOptions = initCustomOptionPicker("学历/学位", degreeOptionsList);
                    degreeOptions.show();
                } else {
                    MyToast.show(context, "已验证信息，请勿重新提交验证");
                }
                break;
            case R.id.ll_income:
                optionsType = "tv_income";
                if (json.getIntValue("annualStatus") != 2) {
                    // Two independent wheels over the same 45 income entries. The selected pair is
                    // written in wheel order, unsorted.
                    incomeOptions = initNoLinkOptionsPicker("年收入", incomeOptionsList, incomeOptionsList);
                    incomeOptions.show();
                } else {
                    MyToast.show(context, "已验证信息，请重新提交验证");
                }
                break;
            case R.id.ll_hometown:
                optionsType = "tv_hometown";
                // Hometown can be set only while the loaded homeProvince is empty, and only after
                // the user confirms the warning dialog. The picker is built inside the confirm
                // callback.
                if (!AppUtil.isNoEmpty(json.getString("homeProvince"))) {
                    ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "家乡地址一旦填写不能修改，确定添加吗？", "取消", "确定");
                    dialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            hometownOptions = initOptionPicker("家乡");
                            hometownOptions.show();
                        }
                    });
                    dialog.show();

                }else {
                    MyToast.show(context, "家乡填写后不能修改");
                }
                break;
            case R.id.ll_job:
                // The job row does not touch optionsType. On confirm, the dialog's tag, cast to
                // String, becomes the job text.
                if (json.getIntValue("workStatus") != 2) {
                    ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                    jobDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            setText(tvJob, (String) dlg.getTag());
                        }
                    });
                    jobDialog.show();

                } else {
                    MyToast.show(context, "已验证信息，请勿重新提交验证");
                }
                break;
            case R.id.ll_faith:
                optionsType = "tv_faith";
                faithOptions = initCustomOptionPicker("宗教信仰", faithOptionsList);
                faithOptions.show();
                break;
            case R.id.ll_marriage:
                optionsType = "tv_marriage";
                if (json.getIntValue("marriedStatus") != 2) {
                    marriageOptions = initCustomOptionPicker("婚史", marriageOptionsList);
                    marriageOptions.show();
                } else {
                    MyToast.show(context, "已验证信息，请勿重新提交验证");
                }
                break;
            case R.id.ll_children:
                optionsType = "tv_children";
                childrenOptions = initCustomOptionPicker("有无子女", childrenOptionsList);
                childrenOptions.show();
                break;
            case R.id.ll_weight:
                optionsType = "tv_weight";
                weightOptions = initCustomOptionPicker("体重", weightOptionsList);
                // Index 30 of weightOptionsList is 50kg, because the list starts at 20kg.
                weightOptions.setSelectOptions(30);
                weightOptions.show();
                break;
            case R.id.ll_nation:
                optionsType = "tv_nation";
                nationOptions = initCustomOptionPicker("民族", nationOptionsList);
                nationOptions.show();
                break;
            case R.id.ll_age_1:
                optionsType = "tv_age_1";
                // Both wheels list 18岁 to 99岁. The listener puts the smaller age first.
                age_1Options = initNoLinkOptionsPicker("年龄", age_1OptionsList, age_1OptionsList);
                age_1Options.show();
                break;
            case R.id.ll_height_1:
                optionsType = "tv_height_1";
                height_1Options = initNoLinkOptionsPicker("身高", height_1OptionsList, height_1OptionsList);
                // The wheels start at 160cm and 161cm, using the same 81-entry layout as
                // heightOptionsList.
                height_1Options.setSelectOptions(40, 41);
                height_1Options.show();
                break;
            case R.id.ll_life_1:
                optionsType = "tv_life_1";
                // The preference living area reuses the province/city picker. The listener writes
                // into tvLife1 because optionsType is tv_life_1.
                life_1Options = initOptionPicker("生活地区");
                life_1Options.show();
                break;
        }
    }

    /**
     * Builds a single-wheel dialog picker over list with the given title. The select listener maps
     * optionsType to a view and indexes a named list, so that list must be the one the picker was
     * built with. The finish button pushes the wheel position through returnData and dismisses the
     * picker, and the cancel button only dismisses it.
     */
    private OptionsPickerView initCustomOptionPicker(final String title, List<DetaBean> list) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx;
                switch (optionsType) {
                    case "tv_age":
                        tx = age_1OptionsList.get(options1).getPickerViewText();
                        setText(tvAge, tx);
                        break;
                    case "tv_height":
                        tx = heightOptionsList.get(options1).getPickerViewText();
                        setText(tvHeight, tx);
                        break;
                    case "tv_degree":
                        tx = degreeOptionsList.get(options1).getPickerViewText();
                        setText(tvDegree, tx);
                        break;
                    case "tv_faith":
                        tx = faithOptionsList.get(options1).getPickerViewText();
                        setText(tvFaith, tx);
                        break;
                    case "tv_marriage":
                        tx = marriageOptionsList.get(options1).getPickerViewText();
                        setText(tvMarriage, tx);
                        break;
                    case "tv_weight":
                        tx = weightOptionsList.get(options1).getPickerViewText();
                        setText(tvWeight, tx);
                        break;
                    case "tv_nation":
                        tx = nationOptionsList.get(options1).getPickerViewText();
                        setText(tvNation, tx);
                        break;
                    case "tv_height_1":
                        tx = heightOptionsList.get(options1).getPickerViewText();
                        setText(tvHeight1, tx);
                        break;
                    case "tv_degree_1":
                        // The preference degree is shown as a minimum; for example, 本科 becomes
                        // 本科及以上.
                        tx = degreeOptionsList.get(options1).getPickerViewText() + "及以上";
                        setText(tvDegree1, tx);
                        break;
                    case "tv_children":
                        tx = childrenOptionsList.get(options1).getPickerViewText();
                        // Choosing 有子女 shows the description row, and anything else hides it. Text
                        // already typed into et_desc stays in place either way.
                        if (tx.equals("有子女")) {
                            ll_school.setVisibility(View.VISIBLE);
                        } else {
                            ll_school.setVisibility(View.GONE);
                        }
                        setText(tv_children, tx);
                        break;
                    default:
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                // Shows the view_1_* items of the shared picker layout. The two-wheel builders
                // show view_2_* instead.
                v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_height":
                                // returnData passes the current wheel index to the select listener
                                // above, which writes the text. The dialog is then dismissed.
                                heightOptions.returnData();
                                heightOptions.dismiss();
                                break;
                            case "tv_age":
                                ageOptions.returnData();
                                ageOptions.dismiss();
                                break;
                            case "tv_degree":
                                degreeOptions.returnData();
                                degreeOptions.dismiss();
                                break;
                            case "tv_faith":
                                faithOptions.returnData();
                                faithOptions.dismiss();
                                break;
                            case "tv_marriage":
                                marriageOptions.returnData();
                                marriageOptions.dismiss();
                                break;
                            case "tv_weight":
                                weightOptions.returnData();
                                weightOptions.dismiss();
                                break;
                            case "tv_nation":
                                nationOptions.returnData();
                                nationOptions.dismiss();
                                break;
                            case "tv_height_1":
                                height_1Options.returnData();
                                height_1Options.dismiss();
                                break;
                            case "tv_degree_1":
                                degree_1Options.returnData();
                                degree_1Options.dismiss();
                                break;
                            case "tv_children":
                                childrenOptions.returnData();
                                childrenOptions.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                // Cancel only dismisses, so the row keeps its previous text.
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_height":
                                heightOptions.dismiss();
                                break;
                            case "tv_age":
                                ageOptions.dismiss();
                                break;
                            case "tv_degree":
                                degreeOptions.dismiss();
                                break;
                            case "tv_faith":
                                faithOptions.dismiss();
                                break;
                            case "tv_marriage":
                                marriageOptions.dismiss();
                                break;
                            case "tv_weight":
                                weightOptions.dismiss();
                                break;
                            case "tv_nation":
                                nationOptions.dismiss();
                                break;
                            case "tv_height_1":
                                height_1Options.dismiss();
                                break;
                            case "tv_degree_1":
                                degree_1Options.dismiss();
                                break;
                            case "tv_children":
                                childrenOptions.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(18)
                .build();
        // Only the first level is set, so options1 in the listener is the index into list.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }

    /**
     * Removes any compound drawables on the view before setting the text. Every value written
     * through this method therefore appears without them.
     */
    public void setText(TextView v, String content) {
        v.setCompoundDrawables(null, null, null, null);
        v.setText(content);
    }

    /**
     * Builds a two-level province/city dialog picker over options1Items and options2Items, which
     * the worker fills. If it is opened before initJsonData finishes, the wheels show whatever
     * those lists hold at that moment. The chosen pair is written as "province city".
     */
    private OptionsPickerView initOptionPicker(final String title) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = "";

                // options2Items[p] is the city list of options1Items[p], so the same first index
                // selects both.
                tx = options1Items.get(options1).getPickerViewText() + " " + options2Items.get(options1).get(options2);

                switch (optionsType) {
                    case "tv_life":
                        setText(tvLife, tx);
                        break;
                    case "tv_hometown":
                        setText(tvHometown, tx);
                        break;
                    case "tv_life_1":
                        setText(tvLife1, tx);
                        break;
                    default:
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                // Shows the view_2_* items of the shared layout, as the other multi-wheel builder
                // also does.
                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            //选择生活地区
                            case "tv_life":
                                lifeOptions.returnData();
                                lifeOptions.dismiss();
                                break;
                            //选择家乡
                            case "tv_hometown":
                                hometownOptions.returnData();
                                hometownOptions.dismiss();
                                break;
                            case "tv_life_1":
                                life_1Options.returnData();
                                life_1Options.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            //选择生活地区
                            case "tv_life":
                                lifeOptions.dismiss();
                                break;
                            //选择家乡
                            case "tv_hometown":
                                hometownOptions.dismiss();
                                break;
                            case "tv_life_1":
                                life_1Options.dismiss();
                                break;
                        }
                    }
                });
            }
        })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(18)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        // Linked wheels: changing the province wheel swaps the city wheel to options2Items at that
        // index.
        pvOptions.setPicker(options1Items, options2Items);
        return pvOptions;
    }

    /**
     * Builds a two-wheel picker whose wheels move independently (setNPicker). It is used for
     * ranges: preference age, preference height and income.
     */
    private OptionsPickerView initNoLinkOptionsPicker(final String title, List list1, List list2) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = "";
                int x;
                int y;
                switch (optionsType) {
                    //选择身高
                    case "tv_height_1":
                        // Heights parse from the text before cm, so 120cm以下 gives 120 and 200cm以上
                        // gives 200. Picking 175cm then 160cm is swapped to 160cm — 175cm.
                        x = Integer.parseInt((height_1OptionsList.get(options1).split("cm"))[0]);
                        y = Integer.parseInt((height_1OptionsList.get(options2).split("cm"))[0]);
                        if (x > y) {
                            tx = height_1OptionsList.get(options2) + " — " + height_1OptionsList.get(options1);
                        } else {
                            tx = height_1OptionsList.get(options1) + " — " + height_1OptionsList.get(options2);
                        }
                        setText(tvHeight1, tx);
                        break;
                    //选择年龄
                    case "tv_age_1":
                        // Age is the number left after removing 岁. For example, 30 and 25 become
                        // 25岁 — 30岁.
                        x = Integer.parseInt(age_1OptionsList.get(options1).getPickerViewText().replace("岁", ""));
                        y = Integer.parseInt(age_1OptionsList.get(options2).getPickerViewText().replace("岁", ""));
                        if (x > y) {
                            tx = age_1OptionsList.get(options2).getPickerViewText() + " — " + age_1OptionsList.get(options1).getPickerViewText();
                        } else {
                            tx = age_1OptionsList.get(options1).getPickerViewText() + " — " + age_1OptionsList.get(options2).getPickerViewText();
                        }
                        setText(tvAge1, tx);
                        break;
                    //选择年收入
                    case "tv_income":
                        // Income keeps wheel order, so a reversed range reaches onRightClick,
                        // which rejects it.
                        tx = incomeOptionsList.get(options1).getPickerViewText() + " — " + incomeOptionsList.get(options2).getPickerViewText();
                        setText(tvIncome, tx);
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);
                        tv_title.setText(title);

                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        // Finish dispatches on optionsType to the picker field for the open row,
                        // so the field assigned in onViewClick must be the picker being shown.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    //选择身高
                                    case "tv_height_1":
                                        height_1Options.returnData();
                                        height_1Options.dismiss();
                                        break;
                                    //选择年龄
                                    case "tv_age_1":
                                        age_1Options.returnData();
                                        age_1Options.dismiss();
                                        break;
                                    //选择年收入
                                    case "tv_income":
                                        incomeOptions.returnData();
                                        incomeOptions.dismiss();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    //选择身高
                                    case "tv_height_1":
                                        height_1Options.dismiss();
                                        break;
                                    //选择年龄
                                    case "tv_age_1":
                                        age_1Options.dismiss();
                                        break;
                                    //选择年收入
                                    case "tv_income":
                                        incomeOptions.dismiss();
                                        break;
                                }
                            }
                        });
                    }
                })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2f)
                .setContentTextSize(18)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        // A null third list leaves two wheels. list1 and list2 must hold items the picker can
        // display.
        pvNoLinkOptions.setNPicker(list1, list2, null);
        return pvNoLinkOptions;
    }

    /**
     * Fills the fixed option lists that every picker indexes into. Their order matters: the
     * listeners map a wheel index to a list position, and the height and weight start positions in
     * onViewClick assume these starting values.
     */
    private void setOptionsData() {
        lifeOptionsList = new ArrayList<>();
        life_1OptionsList = new ArrayList<>();
        lifeOptionsList.add(new ProvinceBean(0, "广东", "描述部分", "其他数据"));
        lifeOptionsList.add(new ProvinceBean(1, "湖南", "描述部分", "其他数据"));
        lifeOptionsList.add(new ProvinceBean(2, "广西", "描述部分", "其他数据"));

        ArrayList<String> options2Items_01 = new ArrayList<>();
        options2Items_01.add("广州");
        options2Items_01.add("佛山");
        options2Items_01.add("东莞");
        options2Items_01.add("珠海");

        ArrayList<String> options2Items_02 = new ArrayList<>();
        options2Items_02.add("长沙");
        options2Items_02.add("岳阳");
        options2Items_02.add("株洲");
        options2Items_02.add("衡阳");

        ArrayList<String> options2Items_03 = new ArrayList<>();
        options2Items_03.add("桂林");
        options2Items_03.add("玉林");
        life_1OptionsList.add(options2Items_01);
        life_1OptionsList.add(options2Items_02);
        life_1OptionsList.add(options2Items_03);

        int i;

        // Height lists: index 0 is 120cm以下, then 121–199cm, and 200cm以上 is last. Both the bean
        // list and the string list have 81 entries.
        heightOptionsList = new ArrayList<>();
        height_1OptionsList = new ArrayList<>();
        heightOptionsList.add(new DetaBean("120cm以下"));
        height_1OptionsList.add("120cm以下");
        for (i = 121; i < 200; i++) {
            heightOptionsList.add(new DetaBean(i + "cm"));
            height_1OptionsList.add(i + "cm");
        }
        heightOptionsList.add(new DetaBean("200cm以上"));
        height_1OptionsList.add("200cm以上");

        // The position in this list plus one equals the education code used by onRightClick, e.g.
        // 本科 at index 3 is code 4.
        degreeOptionsList = new ArrayList<>();
        degreeOptionsList.add(new DetaBean("初中"));
        degreeOptionsList.add(new DetaBean("高中/中专"));
        degreeOptionsList.add(new DetaBean("大专"));
        degreeOptionsList.add(new DetaBean("本科"));
        degreeOptionsList.add(new DetaBean("硕士"));
        degreeOptionsList.add(new DetaBean("博士"));
        degreeOptionsList.add(new DetaBean("博士后"));

        // Income steps: 1–20 by 1, 25–80 by 5, 90–200 by 10, then 200万元以上. That makes 45 entries,
        // so 200 appears twice, once plain and once with 以上, and onRightClick reduces both to 200.
        incomeOptionsList = new ArrayList<>();
        for (i = 1; i <= 20; i++) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        for (i = 25; i <= 80; i += 5) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        for (i = 90; i <= 200; i += 10) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        incomeOptionsList.add(new DetaBean("200万元以上"));

        // Matches codes 1–5 by position. The sixth label is sent as 6 by the catch-all branch in
        // onRightClick.
        faithOptionsList = new ArrayList<>();
        faithOptionsList.add(new DetaBean("佛教"));
        faithOptionsList.add(new DetaBean("道教"));
        faithOptionsList.add(new DetaBean("伊斯兰教"));
        faithOptionsList.add(new DetaBean("天主教"));
        faithOptionsList.add(new DetaBean("其他宗教"));
        faithOptionsList.add(new DetaBean("非宗教人士"));

        marriageOptionsList = new ArrayList<>();
        marriageOptionsList.add(new DetaBean("无婚史"));
        marriageOptionsList.add(new DetaBean("离异"));
        marriageOptionsList.add(new DetaBean("丧偶"));

        childrenOptionsList = new ArrayList<>();
        childrenOptionsList.add(new DetaBean("无子女"));
        childrenOptionsList.add(new DetaBean("有子女"));

        // 281 entries, from 20kg to 300kg.
        weightOptionsList = new ArrayList<>();
        for (i = 20; i <= 300; i++) {
            weightOptionsList.add(new DetaBean(i + "kg"));
        }

        nationOptionsList = new ArrayList<>();
        // One string split on single spaces keeps the nation labels in display order. The chosen
        // label itself is sent as nationality.
        String[] nation = "汉族 壮族 满族 回族 苗族 维吾尔族 土家族 彝族 蒙古族 藏族 布依族 侗族 瑶族 朝鲜族 白族 哈尼族 哈萨克族 黎族 傣族 畲族 傈僳族 仡佬族 东乡族 高山族 拉祜族 水族 佤族 纳西族 羌族 土族 仫佬族 锡伯族 柯尔克孜族 达斡尔族 景颇族 毛南族 撒拉族 塔吉克族 阿昌族 普米族 鄂温克族 怒族 京族 基诺族 德昂族 保安族 俄罗斯族 裕固族 乌兹别克族 门巴族 鄂伦春族 独龙族 塔塔尔族 赫哲族 珞巴族 布朗族 其他".split(" ");
        for (i = 0; i < nation.length; i++) {
            nationOptionsList.add(new DetaBean(nation[i]));
        }

        age_1OptionsList = new ArrayList<>();
        // 82 entries, from 18岁 through 99岁.
        for (i = 18; i < 100; i++) {
            age_1OptionsList.add(new DetaBean(i + "岁"));
        }
    }

    /**
     * Runs on the worker thread. It reads province.json through GetJsonDataUtil and replaces
     * options1Items with the parsed provinces. It then appends one city list and one area list per
     * province to options2Items and options3Items, keeping index i aligned across all three.
     * MSG_LOAD_SUCCESS is posted at the end even when parseData has already posted
     * MSG_LOAD_FAILED.
     */
    private void initJsonData() {
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        String JsonData = getJsonDataUtil.getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> CityList = new ArrayList<>();
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);
                ArrayList<String> City_AreaList = new ArrayList<>();
                // A null or empty area list becomes a single empty string, so the third level has
                // an entry for every city.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).getName();
                        City_AreaList.add(AreaName);
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            options2Items.add(CityList);
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the text as a JSON array with org.json, then converts each element to a JsonBean with
     * Gson. Any exception stops at that element, posts MSG_LOAD_FAILED and returns the beans
     * parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Created with the no-argument constructor on the thread that builds the activity. Messages
     * posted from the worker are therefore handled on that thread, where the progress dialog can
     * be closed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Repeated MSG_LOAD_DATA messages do not start a second parse.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    cancelProgressDialog();
                    break;
                case MSG_LOAD_FAILED:
                    cancelProgressDialog();
                    break;
            }
        }
    };

    /**
     * Disables each direct child of the group. The checked state can still be set in code, as
     * initData does with check.
     */
    public void disableRadioGroup(RadioGroup testRadioGroup) {
        for (int i = 0; i < testRadioGroup.getChildCount(); i++) {
            testRadioGroup.getChildAt(i).setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getApp().removeThisAct(this);
    }
}
