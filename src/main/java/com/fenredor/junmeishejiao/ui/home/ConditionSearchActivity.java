/*
 * Shows a filter form of search conditions (sex, living area, age, height, education, hometown,
 * income, profession) and hands the chosen values back to the screen that started it. initData
 * fills the one-wheel option lists at once, restores labels from an optional "data" map, and posts
 * MSG_LOAD_DATA so the handler starts a background thread that parses province.json into the
 * province and city lists. Tapping a row stores a key in optionsType and builds a fresh wheel
 * picker, and the shared select, submit and cancel callbacks switch on that key to find the right
 * picker and label. Confirm reads every label back into a JSON string and a " | " joined summary,
 * returns both with RESULT_OK and finishes.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.google.gson.Gson;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.ProvinceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GetJsonDataUtil;
import com.fenredor.junmeishejiao.utils.JsonBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Runs as a BaseActivity, whose onCreate(Bundle, Intent), initView, initData and onViewClick hooks
 * it overrides; the labels are both what the user sees and the only record of the current choices.
 */
public class ConditionSearchActivity extends BaseActivity {

    /**
     * The fl_* rows open pickers on tap, and the tv_* labels show each current choice; ButterKnife
     * fills these fields in onCreate.
     */
    @BindView(R.id.fl_sex)
    FrameLayout flSex;
    @BindView(R.id.fl_life)
    FrameLayout flLife;
    @BindView(R.id.fl_age)
    FrameLayout flAge;
    @BindView(R.id.fl_height)
    FrameLayout flHeight;
    @BindView(R.id.fl_school)
    FrameLayout flSchool;
    @BindView(R.id.fl_hometown)
    FrameLayout flHometown;
    @BindView(R.id.fl_income)
    FrameLayout flIncome;
    @BindView(R.id.fl_job)
    FrameLayout flJob;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_hometown)
    TextView tvHometown;
    @BindView(R.id.tv_job)
    TextView tvJob;
    private int sex = 0;

    /**
     * Set by onViewClick before a picker is shown, and read by the select, submit and cancel
     * callbacks to tell which row is being edited; the education row uses the key "tv_degree".
     */
    private String optionsType = "";

    /**
     * Each field holds the picker most recently built for its row; the submit and cancel listeners
     * reach the picker through these fields rather than through a parameter.
     */
    private OptionsPickerView sexOptions, lifeOptions, degreeOptions, hometownOptions, heightOptions, incomeOptions, ageOptions, jobOptions;
    private List<ProvinceBean> lifeOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    /**
     * Option lists that setOptionsData fills before any picker can open; the select callbacks look
     * up the chosen text by wheel index in these same lists.
     */
    private List<DetaBean> ageOptionsList;
    private List<DetaBean> hometownOptionsList;
    private List<DetaBean> heightOptionsList, degreeOptionsList, incomeOptionsList;
    private ArrayList<DetaBean> sexList, jobList;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.act_conditionsearch);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("筛选条件");
        setHeaderLeft(R.drawable.ic_back);
    }

    @Override
    public void initData() {
        // The progress dialog stays up until the handler gets MSG_LOAD_SUCCESS or MSG_LOAD_FAILED
        // from the province parsing thread.
        buildProgressDialog(true);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Runs on the calling thread, so the one-wheel lists exist before the user can tap any
        // row.
        setOptionsData();
        // A stored value of 1 shows "女"; any other value shows "男", so the sex label always starts
        // with one of the two.
        int sex = myShare.getInt("LOGIN_SEX_");
        if (sex == 1) {
            tvSex.setText("女");
        } else {
            tvSex.setText("男");
        }
        // The "data" extra carries earlier conditions as a String map; each range or pair is
        // restored only when both of its keys are present, and restored labels get the dark text
        // color used for a chosen value.
        if (getIntent().getSerializableExtra("data") != null) {
            map = (HashMap<String, String>) getIntent().getSerializableExtra("data");
            if (map != null) {
                if (map.containsKey("province") && map.containsKey("city")) {
                    tvLife.setTextColor(Color.parseColor("#333333"));
                    tvLife.setText(map.get("province") + " " + map.get("city"));
                }
                if (map.containsKey("minAge") && map.containsKey("maxAge")) {
                    tvAge.setTextColor(Color.parseColor("#333333"));
                    tvAge.setText(map.get("minAge") + "岁 — " + map.get("maxAge") + "岁");
                }
                if (map.containsKey("minStature") && map.containsKey("maxStature")) {
                    tvHeight.setTextColor(Color.parseColor("#333333"));
                    String minS = map.get("minStature");
                    String maxS = map.get("maxStature");
                    // 100 and 200 are the open ends of the height list, so they get the same
                    // "以下"/"以上" suffixes as its first and last entries; e.g. minStature "100" and
                    // maxStature "175" show "100cm以下 — 175cm".
                    if (minS.equals("100")) {
                        minS = minS + "cm以下";
                    } else if (minS.equals("200")) {
                        minS = minS + "cm以上";
                    } else {
                        minS = minS + "cm";
                    }
                    if (maxS.equals("100")) {
                        maxS = maxS + "cm以下";
                    } else if (maxS.equals("200")) {
                        maxS = maxS + "cm以上";
                    } else {
                        maxS = maxS + "cm";
                    }
                    tvHeight.setText(minS + " — " + maxS);
                }
                if (map.containsKey("education")) {
                    // The education code is parsed with Integer.parseInt, so a value that is not a
                    // number throws NumberFormatException; AppUtil.getEducation turns the code
                    // into the name shown.
                    String mEd = AppUtil.getEducation(Integer.parseInt(map.get("education")));
                    tvSchool.setTextColor(Color.parseColor("#333333"));
                    tvSchool.setText(mEd + "及以上");
                }
                if (map.containsKey("homeProvince") && map.containsKey("homeCity")) {
                    tvHometown.setTextColor(Color.parseColor("#333333"));
                    tvHometown.setText(map.get("homeProvince") + " " + map.get("homeCity"));
                }
                if (map.containsKey("minAnnualSalary") && map.containsKey("maxAnnualSalary")) {
                    tvIncome.setTextColor(Color.parseColor("#333333"));
                    tvIncome.setText(map.get("minAnnualSalary") + "万元 — " + map.get("maxAnnualSalary") + "万元");
                }
                if (map.containsKey("profession")) {
                    tvJob.setTextColor(Color.parseColor("#333333"));
                    tvJob.setText(map.get("profession"));
                }

            }
        }


    }


    @Override
    @OnClick({R.id.fl_sex, R.id.fl_life, R.id.fl_age, R.id.fl_height, R.id.fl_school, R.id.fl_hometown, R.id.fl_income, R.id.fl_job, R.id.tv_clear, R.id.tv_confirm})
    public void onViewClick(View view) {
        // Row taps set optionsType first, because the picker's callbacks read it; the picker
        // itself is rebuilt on every tap.
        switch (view.getId()) {
            case R.id.fl_sex://性别
                optionsType = "tv_sex";
                sexOptions = initCustomOptionPicker("性别", sexList);
                sexOptions.show();
                break;
            case R.id.fl_life://生活地区
                optionsType = "tv_life";
                lifeOptions = initOptionPicker("生活地区");
                lifeOptions.show();
                break;
            case R.id.fl_age://年龄
                optionsType = "tv_age";
                // Age, height and income pass the same list for both wheels, so the user picks the
                // two ends of a range.
                ageOptions = initNoLinkOptionsPicker("年龄", ageOptionsList, ageOptionsList);
                ageOptions.show();
                break;
            case R.id.fl_height://身高
                optionsType = "tv_height";
                heightOptions = initNoLinkOptionsPicker("身高", heightOptionsList, heightOptionsList);
                heightOptions.show();
                break;
            case R.id.fl_school://学历
                optionsType = "tv_degree";
                degreeOptions = initCustomOptionPicker("学历", degreeOptionsList);
                degreeOptions.show();
                break;
            case R.id.fl_hometown://家乡
                optionsType = "tv_hometown";
                hometownOptions = initOptionPicker("家乡");
                hometownOptions.show();
                break;
            case R.id.fl_income://年收入
                optionsType = "tv_income";
                incomeOptions = initNoLinkOptionsPicker("年收入", incomeOptionsList, incomeOptionsList);
                incomeOptions.show();
                break;
            case R.id.fl_job://职业
                optionsType = "tv_job";
                jobOptions = initCustomOptionPicker("职业", jobList);
                jobOptions.show();
                break;
            // Resets every label except sex to "不限" in the placeholder style; the sex label keeps
            // its value.
            case R.id.tv_clear://清空
                initTextView(tvLife);
                initTextView(tvAge);
                initTextView(tvHeight);
                initTextView(tvSchool);
                initTextView(tvHometown);
                initTextView(tvIncome);
                initTextView(tvJob);

                break;
            case R.id.tv_confirm://确定
                Intent intent = new Intent();
                String content = "";
                // Only the copy put into the JSON has the open-end suffixes removed: "100cm以下 —
                // 175cm" becomes "100cm — 175cm", while the summary string below still uses the
                // label text.
                String str = tvHeight.getText().toString();
                if (str.contains("以上")) {
                    str = str.replace("以上", "");
                }
                if (str.contains("以下")) {
                    str = str.replace("以下", "");
                }
                // Every value is the label text as shown, so a cleared row is sent as "不限".
                JSONObject json = new JSONObject();
                json.put("sex", tvSex.getText().toString());
                json.put("life", tvLife.getText().toString());
                json.put("age", tvAge.getText().toString());
                json.put("stature", str);
                json.put("education", tvSchool.getText().toString());
                json.put("hometown", tvHometown.getText().toString());
                json.put("annualSalary", tvIncome.getText().toString());
                json.put("profession", tvJob.getText().toString());

                //sex life age stature education hometown annualSalary profession
                if (!tvSex.getText().toString().equals("不限"))
                    content += tvSex.getText().toString() + " | ";
                // Each label that is not "不限" is appended with a " | " separator, in the same
                // order as the JSON keys.
                if (!tvLife.getText().toString().equals("不限"))
                    content += tvLife.getText().toString() + " | ";
                if (!tvAge.getText().toString().equals("不限"))
                    content += tvAge.getText().toString() + " | ";
                if (!tvHeight.getText().toString().equals("不限"))
                    content += tvHeight.getText().toString() + " | ";
                if (!tvSchool.getText().toString().equals("不限"))
                    content += tvSchool.getText().toString() + " | ";
                if (!tvHometown.getText().toString().equals("不限"))
                    content += tvHometown.getText().toString() + " | ";
                if (!tvIncome.getText().toString().equals("不限"))
                    content += tvIncome.getText().toString() + " | ";
                if (!tvJob.getText().toString().equals("不限"))
                    content += tvJob.getText().toString() + " | ";
                // Cutting the last two characters removes "| " but keeps the space before it, e.g.
                // "男 | 18岁 — 30岁 | " becomes "男 | 18岁 — 30岁 ".
                if (AppUtil.isNoEmpty(content))
                    content = content.substring(0, content.length() - 2);
                else
                    content = "不限";
                // The caller receives the readable summary under "content" and the JSON text under
                // "json".
                intent.putExtra("content", content);
                intent.putExtra("json", json.toJSONString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Placeholder style: "不限" in grey at size 14, the opposite of setTextView.
     */
    private void initTextView(TextView tv) {
        tv.setText("不限");
        tv.setTextColor(Color.parseColor("#aaaaaa"));
        tv.setTextSize(14);
    }

    /**
     * "不限" is treated as clearing the row; among the picker lists only jobList has that entry.
     */
    private void textCallback(TextView tv, String tx) {
        if (tx.equals("不限")) {
            initTextView(tv);
        } else {
            setTextView(tv, tx);
        }
    }

    /**
     * Chosen-value style: size 12 and the dark color, which initData also uses for restored
     * labels.
     */
    private void setTextView(TextView tv, String tx) {
        tv.setTextSize(12);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(tx);
    }


    /**
     * 一级选项
     */
    private OptionsPickerView initCustomOptionPicker(final String title, List<DetaBean> list) {//条件选择器初始化，自定义布局
        // The list argument fills the single wheel, but the select callback reads the text from
        // the field list that matches optionsType, so the two must be the same list.
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                // Only the three one-wheel keys are handled here; any other key leaves the labels
                // unchanged.
                switch (optionsType) {
                    case "tv_sex":
                        tx = sexList.get(options1).getPickerViewText();
                        textCallback(tvSex, tx);
                        break;
                    case "tv_degree":
                        // Education is shown as a floor, e.g. picking "本科" shows "本科及以上".
                        tx = degreeOptionsList.get(options1).getPickerViewText() + "及以上";
                        textCallback(tvSchool, tx);
                        break;
                    case "tv_job":
                        tx = jobList.get(options1).getPickerViewText();
                        textCallback(tvJob, tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout has its own title, finish and cancel views, so the title
                // passed in is set here.
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);

                v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                // returnData hands the current wheel positions to the select listener above, which
                // writes the label; dismiss then closes the dialog.
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_sex":
                                sexOptions.returnData();
                                sexOptions.dismiss();
                                break;
                            case "tv_degree":
                                degreeOptions.returnData();
                                degreeOptions.dismiss();
                                break;
                            case "tv_job":
                                jobOptions.returnData();
                                jobOptions.dismiss();
                                break;
                        }
                    }
                });

                // Cancel only closes the dialog, so the label keeps its previous value.
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_sex":
                                sexOptions.dismiss();
                                break;
                            case "tv_degree":
                                degreeOptions.dismiss();
                                break;
                            case "tv_job":
                                jobOptions.dismiss();
                                break;
                        }
                    }
                });

            }
        }).isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .build();

        // One-level picker: only options1 is meaningful in the select callback.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }

    /**
     * 二级选项
     */
    private OptionsPickerView initOptionPicker(final String title) {//条件选择器初始化，自定义布局
        // Two-level picker whose wheels show the province and city lists filled by initJsonData on
        // the background thread.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText() + " " + options2Items.get(options1).get(option2);
                // Living area and hometown share this builder and differ only in the label they
                // write.
                switch (optionsType) {
                    case "tv_life":
                        textCallback(tvLife, tx);
                        break;
                    case "tv_hometown":
                        textCallback(tvHometown, tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);

                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_life":
                                lifeOptions.returnData();
                                lifeOptions.dismiss();
                                break;
                            case "tv_hometown":
                                hometownOptions.returnData();
                                hometownOptions.dismiss();
                                break;
                        }
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_life":
                                lifeOptions.dismiss();
                                break;
                            case "tv_hometown":
                                hometownOptions.dismiss();
                                break;
                        }
                    }
                });

            }
        }).isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();

        // Linked lists: the second wheel shows options2Items at the index picked on the first
        // wheel.
        pvOptions.setPicker(options1Items, options2Items);
        return pvOptions;
    }


    /**
     * 不联动选项
     */
    private OptionsPickerView initNoLinkOptionsPicker(final String title, final List ageList, List list2) {//条件选择器初始化，自定义布局
        // Two wheels that move independently; the two picked indexes are ordered in the callback
        // instead.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx;
                int x, y;
                switch (optionsType) {
                    case "tv_height":
                        // The number before "cm" is compared, which also works for the open ends:
                        // "100cm以下" and "200cm以上" split to 100 and 200.
                        x = Integer.parseInt(heightOptionsList.get(options1).getPickerViewText().split("cm")[0]);
                        y = Integer.parseInt(heightOptionsList.get(options2).getPickerViewText().split("cm")[0]);
                        // The smaller height always comes first, e.g. wheels at 180cm and 160cm
                        // show "160cm — 180cm".
                        if (x > y) {
                            tx = heightOptionsList.get(options2).getPickerViewText() + " — " + heightOptionsList.get(options1).getPickerViewText();
                        } else {
                            tx = heightOptionsList.get(options1).getPickerViewText() + " — " + heightOptionsList.get(options2).getPickerViewText();

                        }
                        textCallback(tvHeight, tx);
                        break;
                    case "tv_age":
                        // Age entries are "<n>岁", so removing "岁" leaves a number; the smaller age
                        // is likewise put first.
                        x = Integer.parseInt(ageOptionsList.get(options1).getPickerViewText().replace("岁", ""));
                        y = Integer.parseInt(ageOptionsList.get(options2).getPickerViewText().replace("岁", ""));
                        if (x > y) {
                            tx = ageOptionsList.get(options2).getPickerViewText() + " — " + ageOptionsList.get(options1).getPickerViewText();
                        } else {
                            tx = ageOptionsList.get(options1).getPickerViewText() + " — " + ageOptionsList.get(options2).getPickerViewText();
                        }
                        textCallback(tvAge, tx);
                        break;
                    case "tv_income":
                        // Income is joined in wheel order, with no numeric comparison.
                        tx = incomeOptionsList.get(options1).getPickerViewText() + " — " + incomeOptionsList.get(options2).getPickerViewText();
                        textCallback(tvIncome, tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);

                // Three view_2_* views are shown for the two-wheel layout, as in initOptionPicker.
                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);

                tv_title.setText(title);

                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same submit flow as the other builders, keyed on the three range
                        // rows.
                        switch (optionsType) {
                            case "tv_height":
                                heightOptions.returnData();
                                heightOptions.dismiss();
                                break;
                            case "tv_age":
                                ageOptions.returnData();
                                ageOptions.dismiss();
                                break;
                            case "tv_income":
                                incomeOptions.returnData();
                                incomeOptions.dismiss();
                                break;
                        }
                    }
                });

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
                            case "tv_income":
                                incomeOptions.dismiss();
                                break;
                        }
                    }
                });

            }
        }).isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();

        // A null third list leaves only two wheels.
        pvNoLinkOptions.setNPicker(ageList, list2, null);
        return pvNoLinkOptions;
    }


    /**
     * Builds the fixed one-wheel lists; every picker's select callback indexes into these by wheel
     * position.
     */
    private void setOptionsData() {
        //性别
        sexList = new ArrayList<>();
        sexList.add(new DetaBean("男"));
        sexList.add(new DetaBean("女"));
        //身高
        heightOptionsList = new ArrayList<>();
        // 101 height entries: "100cm以下", 101cm through 199cm, then "200cm以上", so wheel index 0 is
        // the open lower end.
        heightOptionsList.add(new DetaBean("100cm以下"));
        for (int i = 101; i < 200; i++)
            heightOptionsList.add(new DetaBean(i + "cm"));
        heightOptionsList.add(new DetaBean("200cm以上"));
        //学历
        degreeOptionsList = new ArrayList<>();
        degreeOptionsList.add(new DetaBean("初中"));
        degreeOptionsList.add(new DetaBean("高中/中专"));
        degreeOptionsList.add(new DetaBean("大专"));
        degreeOptionsList.add(new DetaBean("本科"));
        degreeOptionsList.add(new DetaBean("硕士"));
        degreeOptionsList.add(new DetaBean("博士"));
        degreeOptionsList.add(new DetaBean("博士后"));
        //年收入
        incomeOptionsList = new ArrayList<>();
        // 45 income entries: 1 to 20 in steps of 1, 25 to 80 in steps of 5, 90 to 200 in steps of
        // 10, then "200万元以上".
        for (int i = 1; i <= 20; i++)
            incomeOptionsList.add(new DetaBean(i + "万元"));
        for (int i = 25; i <= 80; i += 5)
            incomeOptionsList.add(new DetaBean(i + "万元"));
        for (int i = 90; i <= 200; i += 10)
            incomeOptionsList.add(new DetaBean(i + "万元"));
        incomeOptionsList.add(new DetaBean("200万元以上"));
        //年龄
        ageOptionsList = new ArrayList<>();
        // 82 age entries, 18岁 through 99岁.
        for (int i = 18; i < 100; i++)
            ageOptionsList.add(new DetaBean(i + "岁"));
        //职业
        jobList = new ArrayList<>();
        // "不限" comes first so picking it clears the job row through textCallback.
        jobList.add(new DetaBean("不限"));
        jobList.add(new DetaBean("公务员"));
        jobList.add(new DetaBean("事业单位"));
        jobList.add(new DetaBean("工程师"));
        jobList.add(new DetaBean("企业高管"));
        jobList.add(new DetaBean("金融业"));

    }

    /**
     * Wraps a display string so it can fill a picker wheel; getPickerViewText is what the wheel
     * shows and what callbacks read back.
     */
    public class DetaBean implements IPickerViewData {
        String name;

        public DetaBean(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return this.name;
        }
    }

    /**
     * Message codes for the handler: start parsing, parsing finished, parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;//初始化城市
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;


    /**
     * The parsing thread; the null check in the handler keeps a repeated MSG_LOAD_DATA from
     * starting a second one.
     */
    private Thread thread;
    /**
     * Province beans, each province's city names, and each city's area names, at matching indexes;
     * the two-level pickers read the first two.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Conditions passed in through the "data" extra; initData fills it and uses it only to restore
     * labels.
     */
    HashMap<String, String> map;
    /**
     * Built with no Looper argument, so it runs on the thread that creates the activity; messages
     * sent from the parsing thread are handled there, which is where the progress dialog is
     * cancelled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Parsing runs off the main thread, since reading and converting the whole
                    // province file can take a while.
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
                // Success and failure both cancel the progress dialog.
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
     * Runs on the background thread; reads province.json, converts it to beans, then builds the
     * city and area lists province by province in the same order as options1Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        // The province list is replaced outright, while the city and area lists below are appended
        // to, starting from the empty lists set up at construction.
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with a null or empty area list gets a single "" entry, so every city has
                // at least one area row.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).getName();
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Sent even when parseData failed and returned fewer provinces, so the dialog is dismissed
        // in either case.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Reads the text as an org.json array and converts each element to a JsonBean with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        // Any exception stops the loop; the beans parsed before it are still returned, and
        // MSG_LOAD_FAILED is posted.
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
}
