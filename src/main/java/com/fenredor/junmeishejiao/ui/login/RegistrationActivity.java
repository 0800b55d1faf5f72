/*
 * Collects a member's profile for an activity sign-up and submits it. initData builds the fixed
 * option lists, loads the member record into the form as display labels, and starts a one-time
 * background parse of a province/city asset; the main-thread handler closes its progress dialog
 * when the parse is done. Clicks open wheel pickers or a job dialog, and each of them writes its
 * choice back through setText. optionsType records which field the open picker edits, and all
 * picker callbacks switch on it. complete() turns the shown labels back into request codes, checks
 * the required fields and submits, then opens either the main screen or, when a fee is due, a new
 * order's payment screen.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.ModifyJobDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GetJsonDataUtil;
import com.fenredor.junmeishejiao.utils.JsonBean;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * The bound text views act as the form's state. The loaded record and the pickers both write
 * formatted labels into them, and complete() parses those same labels back into request values, so
 * display formats on both sides must stay in step.
 */
public class RegistrationActivity extends BaseActivity {
    /**
     * Handler message codes. MSG_LOAD_DATA starts the region parse, and MSG_LOAD_SUCCESS and
     * MSG_LOAD_FAILED both only close the progress dialog.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Read once at creation. setOptionsData takes the current year from it as the exclusive upper
     * bound of the birth-year list.
     */
    private Calendar calendar;
    /**
     * Birth years from 1920 up to the year before the current one. They pair with age_ptionsList,
     * months 1 to 12, in the unlinked two-wheel birth picker.
     */
    private List<DetaBean> age_1OptionsList;
    private List<DetaBean> age_ptionsList;
    /**
     * Each picker is kept in a field because the submit and cancel buttons inside its custom
     * layout call returnData() or dismiss() on the field chosen by optionsType, not on a local
     * reference.
     */
    private OptionsPickerView age_1Options;
    /**
     * Shared by the living-area and hometown clicks; both build the same region picker into this
     * one field.
     */
    private OptionsPickerView lifeOptions;
    private List<ProvinceBean> lifeOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    /**
     * Worker for the region parse. Once set it is never replaced, so a repeated MSG_LOAD_DATA does
     * not start a second parse.
     */
    private Thread thread;
    private OptionsPickerView degreeOptions;
    private OptionsPickerView heightOptions;
    private OptionsPickerView incomeOptions;
    private OptionsPickerView marriageOptions;
    private OptionsPickerView weightOptions;
    private OptionsPickerView nationOptions;
    private OptionsPickerView sexOptions;

    /**
     * Label lists filled by setOptionsData. The pickers show them, and the select callbacks read
     * the picked label back from them by wheel position.
     */
    private List<DetaBean> degreeOptionsList;
    private List<DetaBean> heightOptionsList;
    private List<DetaBean> incomeOptionsList;
    private List<DetaBean> marriageOptionsList;
    private List<DetaBean> weightOptionsList;
    private List<DetaBean> nationOptionsList;
    private List<DetaBean> sexOptionsList;
    /**
     * Key of the field the open picker edits, set by onViewClick just before a picker is built.
     * Select, submit and cancel callbacks all switch on it, so a picker acts only while its own
     * key is current.
     */
    private String optionsType = "";
    /**
     * Province beans for the linked region picker, replaced by the parsed asset list.
     * options2Items gains one city-name list per province at the same index, and options3Items the
     * matching per-city area lists.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Honorific for the preview header. It is assigned only when the loaded record has a sex
     * value, so otherwise it keeps its last value, which starts as empty.
     */
    private String sexTitle = "";
    /**
     * Member record from getMemberById. It stays null until that request succeeds, so readers
     * check it first; a non-empty idNumber in it locks sex, birth date and name.
     */
    private JSONObject jsonObject;
    /**
     * Request body for memberApplyActivity, rebuilt on each complete() call.
     */
    private Map<String, String> map;
    /**
     * Read from the launch bundle in initView. id is the activity id sent on apply and order,
     * amount decides whether a paid order follows, and allow is forwarded to payment as a boolean.
     */
    private String id;
    private String amount;
    private String allow;
    @BindView(R.id.tv_loginPhoto)
    TextView tv_loginPhoto;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.tv_Next)
    TextView tvNext;
    @BindView(R.id.tv_name)
    EditText tv_name;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_previewX)
    TextView tv_previewX;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_hometown)
    TextView tvHometown;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_marriage)
    TextView tvMarriage;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.ll_nickname)
    RelativeLayout ll_nickname;
    @BindView(R.id.ll_sex)
    RelativeLayout llsex;
    @BindView(R.id.ll_age)
    RelativeLayout llAge;
    @BindView(R.id.ll_degree)
    RelativeLayout llDegree;
    @BindView(R.id.ll_name)
    RelativeLayout ll_name;
    @BindView(R.id.ll_life)
    RelativeLayout ll_life;
    @BindView(R.id.ll_job)
    RelativeLayout llJob;
    @BindView(R.id.ll_hometown)
    RelativeLayout llHometown;
    @BindView(R.id.ll_income)
    RelativeLayout llIncome;
    @BindView(R.id.ll_height)
    RelativeLayout llHeight;
    @BindView(R.id.ll_marriage)
    RelativeLayout llMarriage;
    @BindView(R.id.ll_weight)
    RelativeLayout llWeight;
    @BindView(R.id.ll_nation)
    RelativeLayout llNation;
    private String respectName;
    /**
     * Masked real name, rebuilt by popupMenuUtil for each preview header.
     */
    private String realName;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_registration);
        ButterKnife.bind(this);
        // Must be set before initData runs, because setOptionsData reads the current year from it.
        calendar = Calendar.getInstance();
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setHeaderLeft(R.drawable.ic_back);
        setTitle("基本信息");
        // These bundle values are read once here and used later by complete() and
        // orderByAccountId(); allow is compared with equals there, so it has to be present
        // whenever a paid order follows.
        id = getBundle().getString("id");
        amount = getBundle().getString("amount");
        allow = getBundle().getString("allow");
    }

    @Override
    public void initData() {
        // The fixed lists are built first so every single-wheel and two-wheel picker has data
        // before the first click; only the region wheels wait on the background parse started
        // below.
        setOptionsData();
        // Loads the member record with the stored member id and token. On success each non-empty
        // field is written in the same label form the pickers produce, so complete() can parse
        // both sources alike.
        ApiUtil.getApiService().getMemberById(myShare.getString("member_Id"),myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // A null result skips the block and leaves every field as the layout
                        // defines it.
                        jsonObject = JSON.parseObject(s);
                        if (jsonObject != null){
                            if (AppUtil.isNoEmpty(jsonObject.getString("loginTel"))){
                                // Keeps the first nine characters and appends seven asterisks; an
                                // 11-character value therefore shows 16 characters with its last
                                // two hidden.
                                setText(tv_loginPhoto,jsonObject.getString("loginTel").substring(0,9)+"*******");
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("birthYear"))&&AppUtil.isNoEmpty(jsonObject.getString("birthMonth"))){
                                // Joined with a dot, so year 1990 and month 5 give 1990.5, the
                                // same form the birth picker writes and complete() splits.
                                setText(tvAge,jsonObject.getString("birthYear")+"."+jsonObject.getString("birthMonth"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("sex"))){
                                // Code 1 shows the male label and any other non-empty value the
                                // female one, matching complete(), which sends 1 for the male
                                // label and 2 otherwise.
                                if (jsonObject.getIntValue("sex")==1){
                                    setText(tv_sex,"男");
                                } else {
                                    setText(tv_sex,"女");
                                }
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("education"))){
                                // Codes 1 to 7 follow the order of degreeOptionsList; a code
                                // outside that range leaves the field untouched. complete()
                                // applies the inverse mapping.
                                if (jsonObject.getIntValue("education")==1){
                                    setText(tvDegree,"初中");
                                }else if (jsonObject.getIntValue("education")==2){
                                    setText(tvDegree,"高中/中专");
                                }else if (jsonObject.getIntValue("education")==3){
                                    setText(tvDegree,"大专");
                                }else if (jsonObject.getIntValue("education")==4){
                                    setText(tvDegree,"本科");
                                }else if (jsonObject.getIntValue("education")==5){
                                    setText(tvDegree,"硕士");
                                }else if (jsonObject.getIntValue("education")==6){
                                    setText(tvDegree,"博士");
                                }else if (jsonObject.getIntValue("education")==7){
                                    setText(tvDegree,"博士后");
                                }
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("wenlvApplyProvince"))&&AppUtil.isNoEmpty(jsonObject.getString("wenlvApplyCity"))){
                                // Province and city are joined by one space, the separator
                                // complete() splits on; both parts must be present or nothing is
                                // shown.
                                setText(tvLife,jsonObject.getString("wenlvApplyProvince")+" "+jsonObject.getString("wenlvApplyCity"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("homeProvince"))&&AppUtil.isNoEmpty(jsonObject.getString("homeCity"))){
                                setText(tvHometown,jsonObject.getString("homeProvince")+" "+jsonObject.getString("homeCity"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("workProfession"))){
                                setText(tvJob,jsonObject.getString("workProfession"));
                            }

                            if (AppUtil.isNoEmpty(jsonObject.getString("remarks"))){
                                setText(etContent, jsonObject.getString("remarks"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("respectName"))){
                                setText(tv_name, jsonObject.getString("respectName"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("nickName"))){
                                setText(et_nickname, jsonObject.getString("nickName"));
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("marriageType"))){
                                // Codes 3 and 2 get their own labels and any other value falls
                                // back to the first marriage option, mirroring the 1, 2 and 3
                                // codes complete() sends.
                                if (jsonObject.getIntValue("marriageType")==3){
                                    setText(tvMarriage, "丧偶");
                                }else if (jsonObject.getIntValue("marriageType")==2){
                                    setText(tvMarriage, "离异");
                                }else{
                                    setText(tvMarriage, "无婚史");
                                }
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("stature"))){
                                // 100 gets the below suffix, 200 the above suffix, others a plain
                                // cm; complete() strips these again, so 200cm以上 goes back as 200.
                                if (jsonObject.getString("stature").equals("100")){
                                    setText(tvHeight, jsonObject.getString("stature")+"cm以下");
                                }else if (jsonObject.getString("stature").equals("200")) {
                                    setText(tvHeight, jsonObject.getString("stature")+"cm以上");
                                }else{
                                    setText(tvHeight, jsonObject.getString("stature")+"cm");
                                }
                            }

                            if (AppUtil.isNoEmpty(jsonObject.getString("minAnnualSalary"))&&AppUtil.isNoEmpty(jsonObject.getString("maxAnnualSalary"))){
                                // Uses the same unit and dash separator as the income picker, so
                                // complete() can split a loaded range and a picked one the same
                                // way.
                                setText(tvIncome, jsonObject.getString("minAnnualSalary")+"万元 — "+jsonObject.getString("maxAnnualSalary")+"万元");
                            }
                            if (AppUtil.isNoEmpty(jsonObject.getString("weight"))){
                                setText(tvWeight, jsonObject.getString("weight")+"kg");
                            }

                            if (AppUtil.isNoEmpty(jsonObject.getString("nationality"))){
                                setText(tvNation, jsonObject.getString("nationality"));
                            }
                        }

                    }
                });
        // The progress dialog opened here is only closed by the handler, on MSG_LOAD_SUCCESS or
        // MSG_LOAD_FAILED, after the region file has been parsed. It is built after the member
        // request's dialog, so that closing it leaves the request running.
        buildProgressDialog(true);
        // Handled on the main looper; the handler then moves the parse onto a worker thread.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    @Override
    @SuppressLint("ResourceType")
    @OnClick({R.id.tv_name, R.id.tv_Next, R.id.ll_life, R.id.ll_age, R.id.ll_height, R.id.ll_degree, R.id.ll_income, R.id.ll_hometown, R.id.ll_job, R.id.ll_marriage,R.id.ll_weight,R.id.ll_nation,R.id.ll_sex,R.id.tv_previewX})
    public void onViewClick(View v) {
        // Most branches ignore clicks that AppUtil.isFastClick flags, set optionsType, and build a
        // fresh picker each time so its callbacks bind to the current key. The name case is not
        // debounced.
        switch (v.getId()) {
            case R.id.tv_previewX:
                if (!AppUtil.isFastClick()){
                    popupMenuUtil();
                }
                break;
            case R.id.ll_sex:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_sex";
                    // Verified fields refuse changes: the toast is shown and the method returns
                    // before any picker is built.
                    if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("idNumber"))){
                        MyToast.show(context,"已认证的信息不能修改");
                        return;
                    }
                    sexOptions = initCustomOptionPicker("性别", sexOptionsList);
                    sexOptions.show();
                }
                break;
            case R.id.tv_Next:
                if (!AppUtil.isFastClick()){
                    complete();
                }
                break;
            case R.id.tv_name:
                // The name view is an EditText, so locking it means turning off editing, cursor
                // and focus; this happens on the first click after the record is loaded, not when
                // it loads.
                if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("idNumber"))){
                    MyToast.show(context,"已认证的信息不能修改");
                    tv_name.setEnabled(false);
                    tv_name.setCursorVisible(false);
                    tv_name.setFocusable(false);
                    tv_name.setFocusableInTouchMode(false);
                }
                break;
            case R.id.ll_life:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_life";
                    // Living area and hometown use the same two-level region picker; optionsType
                    // decides which view receives the joined province and city.
                    lifeOptions = initOptionPicker("生活地区");
                    lifeOptions.show();
                }
                break;
            case R.id.ll_job:
                if (!AppUtil.isFastClick()){
                    // The job dialog hands its choice back through its tag, which the confirm
                    // listener casts to String and writes into tvJob.
                    ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                        jobDialog.setListener(new BaseDialog.IConfirmListener() {
                            @Override
                            public void onDlgConfirm(BaseDialog dlg) {
                                setText(tvJob, (String) dlg.getTag());
                            }
                        });
                        jobDialog.show();
                }
                break;
            case R.id.ll_degree:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_degree";
                    degreeOptions = initCustomOptionPicker("学历", degreeOptionsList);
                    degreeOptions.show();

                }
                break;
            case R.id.ll_height:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_height";
                    heightOptions = initCustomOptionPicker("身高", heightOptionsList);
                    // Preselects index 40. Index 0 is the 120cm-and-below entry and index i from 1
                    // on is 120+i cm, so 40 is 160cm.
                    heightOptions.setSelectOptions(40);
                    heightOptions.show();

                }
                break;
            case R.id.ll_income:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_income";
                    // The same income list feeds both wheels, giving a minimum and a maximum;
                    // complete() rejects a minimum larger than the maximum.
                    incomeOptions = initNoLinkOptionsPicker("年薪资", incomeOptionsList,incomeOptionsList);
                    incomeOptions.show();

                } else {
                    break;
                }
                // no break: continues into the ll_age case
            case R.id.ll_age:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_age";
                    if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("idNumber"))){
                        MyToast.show(context,"已认证的信息不能修改");
                    }else{
                        age_1Options = initNoLinkOptionsPicker("出生年月", age_1OptionsList,age_ptionsList);
                        // Index 30 of the year list, which starts at 1920, is 1950; the month
                        // wheel keeps its default position.
                        age_1Options.setSelectOptions(30);
                        age_1Options.show();
                    }
                }
                break;
            case R.id.ll_hometown:
                if (!AppUtil.isFastClick()){
                    optionsType = "tv_hometown";
                    // Same picker as the living area, but the key routes the result to the
                    // hometown view.
                    lifeOptions = initOptionPicker("籍贯");
                    lifeOptions.show();
                }
                break;
            case R.id.ll_marriage:
                if (!AppUtil.isFastClick()) {
                    optionsType = "tv_marriage";
                    marriageOptions = initCustomOptionPicker("婚史", marriageOptionsList);
                    marriageOptions.show();
                }
                break;
            case R.id.ll_weight:
                if (!AppUtil.isFastClick()) {
                    optionsType = "tv_weight";
                    weightOptions = initCustomOptionPicker("体重", weightOptionsList);
                    // Index 30 of the weight list, which starts at 20kg, is 50kg.
                    weightOptions.setSelectOptions(30);
                    weightOptions.show();
                }
                break;
            case R.id.ll_nation:
                if (!AppUtil.isFastClick()) {
                    optionsType = "tv_nation";
                    nationOptions = initCustomOptionPicker("民族", nationOptionsList);
                    nationOptions.show();
                }
                break;
        }
    }

    /**
     * Builds a read-only profile preview. The header line combines nickname, masked real name,
     * honorific and birth year; the other rows copy the current text of the matching form views
     * into the inflated popup layout.
     */
    private void popupMenuUtil() {
        LayoutInflater inflater = getLayoutInflater();
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.popup_menu, null);
        // These locals belong to the inflated popup and shadow the activity's own fields of the
        // same names, such as tv_name.
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_acctionId = (TextView) view.findViewById(R.id.tv_acctionId);
        TextView tv_degree = (TextView) view.findViewById(R.id.tv_degree);
        TextView tv_job = (TextView) view.findViewById(R.id.tv_job);
        TextView tv_hometown = (TextView) view.findViewById(R.id.tv_hometown);
        TextView tv_nation = (TextView) view.findViewById(R.id.tv_nation);
        TextView tv_height = (TextView) view.findViewById(R.id.tv_height);
        TextView tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        TextView tv_life = (TextView) view.findViewById(R.id.tv_life);
        TextView tv_income = (TextView) view.findViewById(R.id.tv_income);
        TextView tv_jobAddress = (TextView) view.findViewById(R.id.tv_jobAddress);
        TextView tv_marriage = (TextView) view.findViewById(R.id.tv_marriage);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        //昵称
        String nickname = "";
        nickname = et_nickname.getText().toString();
        if (AppUtil.isNoEmpty(nickname)){
            nickname +="|";
        }else{
            nickname = "";
        }
        //姓名
        if (jsonObject != null && AppUtil.isNoEmpty(jsonObject.getString("realName"))){
            realName = jsonObject.getString("realName");
            // Keeps only the first character of the real name and adds two asterisks and a space,
            // whatever the name's length.
            realName = realName.substring(0,1)+"**";
            realName +=" ";
        }else{
            realName = "";
        }

        // Sex comes from the loaded record, not from the on-screen selection, so choosing another
        // sex before previewing does not change the honorific.
        String sex = jsonObject == null ? null : jsonObject.getString("sex");
        if (AppUtil.isNoEmpty(sex)){
            if (sex.equals("1")){
                sexTitle = "先生|";
            }else{
                sexTitle = "女士|";
            }
        }
        //年龄
        String age = tvAge.getText().toString().split("\\.")[0];

        if (AppUtil.isNoEmpty(age)){
            age +="年";
        }else{
            age = "";
        }
        // sexTitle keeps the value from an earlier preview when the loaded sex is empty.
        tv_name.setText(nickname+realName+sexTitle+age);
        // The account id row is filled only when one is stored; otherwise the layout's own text
        // stays.
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
            tv_acctionId.setText(myShare.getString("ACCOUNTS_ID"));
        }
        tv_degree.setText(tvDegree.getText().toString());
        tv_hometown.setText(tvHometown.getText().toString());
        tv_job.setText(tvJob.getText().toString());
        tv_life.setText(tvLife.getText().toString());
        tv_income.setText(tvIncome.getText().toString());
        tv_marriage.setText(tvMarriage.getText().toString());
        tv_nation.setText(tvNation.getText().toString());
        tv_height.setText(tvHeight.getText().toString());
        tv_weight.setText(tvWeight.getText().toString());
        tv_content.setText(etContent.getText().toString());

        // The dialog is built anew on each click and not kept, so each preview reflects the form
        // at that moment.
        new AlertDialog.Builder(context).setView(view).create().show();

    }

    /**
     * Two-level linked province and city picker over options1Items and options2Items. The select
     * callback joins the chosen province text and city name with a space; for example, positions 0
     * and 2 give the first province, a space, and its third city.
     */
    private OptionsPickerView initOptionPicker(final String title) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " +
                        options2Items.get(options1).get(options2);

                switch (optionsType) {
                    case "tv_life":
                        setText(tvLife,tx);
                        break;
                    case "tv_hometown":
                        setText(tvHometown,tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                View view_2_1 = v.findViewById(R.id.view_2_1);
                // Of the shared custom layout, this builder turns on view_2_1; the other builders
                // turn on different view_ elements.
                view_2_1.setVisibility(View.VISIBLE);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Submit first makes the picker pass its current positions to the select
                        // listener, then closes it; both keys act on the shared lifeOptions.
                        switch (optionsType) {
                            case "tv_life":
                                lifeOptions.returnData();
                                lifeOptions.dismiss();
                                break;
                            case "tv_hometown":
                                lifeOptions.returnData();
                                lifeOptions.dismiss();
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
                                lifeOptions.dismiss();
                                break;
                        }
                    }
                });
            }
        })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .setLinkage(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        // Linked mode means the second wheel shows options2Items at the first wheel's position.
        // Until the background parse has replaced them, both lists are the empty ones created with
        // the fields.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        return pvOptions;
    }


    /**
     * Two independent wheels over list1 and list2, used for birth date as years and months and for
     * income as the same list twice. The select callback reads the picked items from the field
     * lists named by optionsType, not from list1 and list2, so callers must pass the matching
     * lists.
     */
    private OptionsPickerView initNoLinkOptionsPicker(final String title, List list1, List list2) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                //返回的分别是三个级别的选中位置
                switch (optionsType) {
                    case "tv_age":
                        // For example, positions 70 and 4 give 1990.5: 1920 + 70 and month 4 + 1.
                        tx = age_1OptionsList.get(options1).getPickerViewText() + "." + age_ptionsList.get(options2).getPickerViewText();
                        setText(tvAge, tx);
                        break;
                    case "tv_income":
                        // For example, positions 4 and 20 give 5万元 — 25万元, since indexes 0 to 19
                        // hold 1 to 20 and 20 onward step by 5 from 25.
                        tx = incomeOptionsList.get(options1).getPickerViewText() + " — " + incomeOptionsList.get(options2).getPickerViewText();
                        setText(tvIncome, tx);
                        break;
                }

            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                View view_2_1 = v.findViewById(R.id.view_2_1);
                View view_2_2 = v.findViewById(R.id.view_2_2);
                View view_2_3 = v.findViewById(R.id.view_2_3);
                view_2_1.setVisibility(View.VISIBLE);
                view_2_2.setVisibility(View.VISIBLE);
                view_2_3.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_age":
                                // Each key submits through its own picker field, so age_1Options
                                // and incomeOptions must hold the picker built for the current
                                // click.
                                age_1Options.returnData();
                                age_1Options.dismiss();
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
                            case "tv_age":
                                age_1Options.dismiss();
                                break;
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
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .setLinkage(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        // The third list is null, so only two wheels are filled.
        pvNoLinkOptions.setNPicker(list1, list2, null);//不联动 二级选择器
        return pvNoLinkOptions;
    }


    /**
     * Single-wheel picker over list for sex, degree, height, marriage, weight and nation. As in
     * the other builders, the callback looks up the picked label in the field list named by
     * optionsType rather than in list.
     */
    private OptionsPickerView initCustomOptionPicker(final String title, final List<DetaBean> list) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                //返回的分别是三个级别的选中位置
                switch (optionsType) {
                    case "tv_sex":
                        tx = sexOptionsList.get(options1).getPickerViewText();
                        setText(tv_sex, tx);
                        break;
                    case "tv_degree":
                        tx = degreeOptionsList.get(options1).getPickerViewText();
                        setText(tvDegree,tx);
                        break;
                    case "tv_height":
                        tx = heightOptionsList.get(options1).getPickerViewText();
                        setText(tvHeight,tx);
                        break;
                    case "tv_marriage":
                        tx = marriageOptionsList.get(options1).getPickerViewText();
                        setText(tvMarriage,tx);
                        break;
                    case "tv_weight":
                        tx = weightOptionsList.get(options1).getPickerViewText();
                        setText(tvWeight,tx);
                        break;
                    case "tv_nation":
                        tx = nationOptionsList.get(options1).getPickerViewText();
                        setText(tvNation,tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                View view_1_1 = v.findViewById(R.id.view_1_1);
                View view_1_2 = v.findViewById(R.id.view_1_2);
                view_1_1.setVisibility(View.VISIBLE);
                view_1_2.setVisibility(View.VISIBLE);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each key has its own picker field, so submit and cancel act on the
                        // picker created for the current key.
                        switch (optionsType) {
                            case "tv_sex":
                                sexOptions.returnData();
                                sexOptions.dismiss();
                                break;
                            case "tv_degree":
                                degreeOptions.returnData();
                                degreeOptions.dismiss();
                                break;
                            case "tv_height":
                                heightOptions.returnData();
                                heightOptions.dismiss();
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
                        }
                    }
                });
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
                            case "tv_height":
                                heightOptions.dismiss();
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
                        }

                    }
                });
            }
        })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2.0f)
                .setContentTextSize(18)
                .build();
        // Only one level is set, so options2 and options3 in the select callback are not used.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }


    /**
     * Every value written into the form goes through here. All four compound drawables are cleared
     * first, so once a value is set the view shows only its text.
     */
    public void setText(TextView v, String content) {
        v.setCompoundDrawables(null, null, null, null);
        v.setText(content);
    }



    /**
     * Builds every fixed option list. The labels carry units and suffixes that complete() strips
     * again, and each list is recreated on every call.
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

        degreeOptionsList = new ArrayList<>();
        degreeOptionsList.add(new DetaBean("初中"));
        degreeOptionsList.add(new DetaBean("高中/中专"));
        degreeOptionsList.add(new DetaBean("大专"));
        degreeOptionsList.add(new DetaBean("本科"));
        degreeOptionsList.add(new DetaBean("硕士"));
        degreeOptionsList.add(new DetaBean("博士"));
        degreeOptionsList.add(new DetaBean("博士后"));

        heightOptionsList = new ArrayList<>();
        // 81 entries: the below-120 entry, 121 to 199 cm, and the above-200 entry.
        heightOptionsList.add(new DetaBean("120cm以下"));
        for (int i = 121; i <200 ; i++) {
            heightOptionsList.add(new DetaBean(i+"cm"));
        }
        heightOptionsList.add(new DetaBean("200cm以上"));

        degreeOptionsList = new ArrayList<>();
        degreeOptionsList.add(new DetaBean("初中"));
        degreeOptionsList.add(new DetaBean("高中/中专"));
        degreeOptionsList.add(new DetaBean("大专"));
        degreeOptionsList.add(new DetaBean("本科"));
        degreeOptionsList.add(new DetaBean("硕士"));
        degreeOptionsList.add(new DetaBean("博士"));
        degreeOptionsList.add(new DetaBean("博士后"));

        // 45 entries: 1 to 20 at indexes 0 to 19, 25 to 80 in fives at 20 to 31, 90 to 200 in tens
        // at 32 to 43, and the above-200 entry at 44. complete() strips the unit and suffix, so
        // that last entry parses as 200.
        incomeOptionsList = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            incomeOptionsList.add(new DetaBean(i+"万元"));

        }
        for (int i = 25; i <= 80; i+=5) {
            incomeOptionsList.add(new DetaBean(i+"万元"));
        }
        for (int i = 90; i <= 200; i+=10) {
            incomeOptionsList.add(new DetaBean(i+"万元"));
        }
        incomeOptionsList.add(new DetaBean("200万元以上"));

        marriageOptionsList = new ArrayList<>();
        marriageOptionsList.add(new DetaBean("无婚史"));
        marriageOptionsList.add(new DetaBean("离异"));
        marriageOptionsList.add(new DetaBean("丧偶"));

        sexOptionsList = new ArrayList<>();
        sexOptionsList.add(new DetaBean("男"));
        sexOptionsList.add(new DetaBean("女"));

        age_1OptionsList = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        // The bound is exclusive, so the current year itself is not offered; the list holds
        // current year minus 1920 entries.
        for (int i = 1920; i <year ; i++) {
            age_1OptionsList.add(new DetaBean(i+""));
        }
        age_ptionsList = new ArrayList<>();
        // Months 1 to 12 with no leading zero, so a birth label reads like 1990.5.
        for (int i = 1; i <13 ; i++) {
            age_ptionsList.add(new DetaBean(i+""));
        }

        weightOptionsList = new ArrayList<>();
        // 281 entries from 20 to 300 kg inclusive.
        for (int i = 20; i <= 300; i++) {
            weightOptionsList.add(new DetaBean(i+"kg"));
        }

        nationOptionsList = new ArrayList<>();
        // One option per space-separated word, kept in the order given, with a catch-all entry
        // last.
        String[] nation = "汉族 壮族 满族 回族 苗族 维吾尔族 土家族 彝族 蒙古族 藏族 布依族 侗族 瑶族 朝鲜族 白族 哈尼族 哈萨克族 黎族 傣族 畲族 傈僳族 仡佬族 东乡族 高山族 拉祜族 水族 佤族 纳西族 羌族 土族 仫佬族 锡伯族 柯尔克孜族 达斡尔族 景颇族 毛南族 撒拉族 塔吉克族 阿昌族 普米族 鄂温克族 怒族 京族 基诺族 德昂族 保安族 俄罗斯族 裕固族 乌兹别克族 门巴族 鄂伦春族 独龙族 塔塔尔族 赫哲族 珞巴族 布朗族 其他".split(" ");
        for (int i = 0; i < nation.length; i++) {
            nationOptionsList.add(new DetaBean(nation[i]));
        }
    }


    /**
     * Runs on the worker thread. It reads the asset, converts it to beans, builds city and area
     * lists that line up with the provinces by index, and then posts MSG_LOAD_SUCCESS so the main
     * thread closes the dialog.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // The cities of province i go into options2Items at index i and its per-city area lists
        // into options3Items at index i; appending in this order keeps all three levels aligned.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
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

        // This is posted even when parseData has already posted MSG_LOAD_FAILED; both handler
        // cases only call cancelProgressDialog.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each element of the JSON array with Gson. If anything throws, the beans parsed so
     * far are returned and MSG_LOAD_FAILED is posted, so a bad file yields a partial or empty list
     * instead of an exception.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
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

    @SuppressLint ("HandlerLeak")
    private  Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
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
     * Turns the displayed labels back into request fields, adds ids, channel code and token from
     * shared storage, checks the required fields and submits. On success it either opens the main
     * screen or creates an order for payment.
     */
    private void complete() {
        map = new HashMap<>();
        // Labels map to codes 1 to 7 in degreeOptionsList order; text matching none of them adds
        // no education entry but still counts as filled for the required check.
        String education = tvDegree.getText().toString();
        if (AppUtil.isNoEmpty(education)) {
            if (education.equals("初中")) {
                map.put("education", "1");
            } else if (education.equals("高中/中专")) {
                map.put("education", "2");
            } else if (education.equals("大专")) {
                map.put("education", "3");
            } else if (education.equals("本科")) {
                map.put("education", "4");
            } else if (education.equals("硕士")) {
                map.put("education", "5");
            } else if (education.equals("博士")) {
                map.put("education", "6");
            } else if (education.equals("博士后")) {
                map.put("education", "7");
            }
        }
        String sex = tv_sex.getText().toString();
        if (AppUtil.isNoEmpty(sex)) {
            // Only the male label sends 1; any other non-empty text sends 2.
            if (sex.equals("男")) {
                map.put("sex", "1");
            } else {
                map.put("sex", "2");
            }
        }
        String life = tvLife.getText().toString();
        if (AppUtil.isNoEmpty(life)) {
            // Splits on the single space written by the region picker or by the loaded record;
            // index 0 is the province and index 1 the city.
            String[] str = life.split(" ");
            map.put("wenlvApplyProvince", str[0]);
            map.put("wenlvApplyCity", str[1]);
        }
        String hometown = tvHometown.getText().toString();
        if (AppUtil.isNoEmpty(hometown)) {
            String[] str = hometown.split(" ");
            map.put("homeProvince", str[0]);
            map.put("homeCity", str[1]);
        }
        String job = tvJob.getText().toString();
        if (AppUtil.isNoEmpty(job)) {
            map.put("workProfession", job);
        }
        String respectName = tv_name.getText().toString();
        if (AppUtil.isNoEmpty(respectName)) {
            map.put("respectName", respectName);
        }
        String nickName = et_nickname.getText().toString();
        if (AppUtil.isNoEmpty(nickName)) {
            map.put("nickName", nickName);
        }
        String age = tvAge.getText().toString();
        if (AppUtil.isNoEmpty(age)) {
            // For example, 1990.5 gives birthYear 1990 and birthMonth 5.
            String[] str = age.split("\\.");
            map.put("birthYear", str[0]);
            map.put("birthMonth", str[1]);
        }
        String income = tvIncome.getText().toString();
        if (AppUtil.isNoEmpty(income)) {
            // For example, 5万元 — 30万元 loses spaces and units to become 5—30 and splits on the dash
            // into 5 and 30; the above-200 entry reduces to 200. A minimum above the maximum stops
            // the submit with a toast before the required-field checks run.
            String[] str = income.replace(" ", "").replace("万元", "").replace("以上", "").split("—");
            if (Integer.parseInt(str[0])>Integer.parseInt(str[1])){
                MyToast.show(context,"最小收入大于了最大收入");
                return;
            }else{
                map.put("minAnnualSalary", str[0]);
                map.put("maxAnnualSalary", str[1]);

            }
        }
        String height = tvHeight.getText().toString();
        // Suffixes and cm are removed so only the number is sent: 200cm以上 becomes 200 and 165cm
        // becomes 165. An empty label stays empty and is skipped.
        if (height.contains("以上")){
            height = height.replace("以上","");
        }
        if (height.contains("以下")){
            height = height.replace("以下","");
        }
        if (AppUtil.isNoEmpty(height)) {
            map.put("stature", height.replace("cm",""));
        }
        String marry = tvMarriage.getText().toString();
        if (AppUtil.isNoEmpty(marry)) {
            // Inverse of the loaded mapping: the first option sends 1, the second 2, and anything
            // else 3.
            if (marry.equals("无婚史")){
                map.put("marriageType", "1");
            }
            else if (marry.equals("离异")){
                map.put("marriageType", "2");
            }
            else{
                map.put("marriageType", "3");
            }
        }
        String weight = tvWeight.getText().toString();
        if (AppUtil.isNoEmpty(weight)) {
            weight = weight.replace("kg", "");
            map.put("weight", weight);
        }
        String nation = tvNation.getText().toString();
        if (AppUtil.isNoEmpty(nation)) {
            map.put("nationality", nation);
        }
        String content = etContent.getText().toString();
        if (AppUtil.isNoEmpty(content)){
            map.put("remarks",content);
        }
        String photo = tv_loginPhoto.getText().toString();
        if (AppUtil.isNoEmpty(photo)){
            // The visible text is masked, so the full number is taken from the loaded record
            // instead.
            map.put("photo",jsonObject.getString("loginTel"));
        }

        if (AppUtil.isNoEmpty(id)) {
            map.put("activityId", id);
        }
        if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
            map.put("id", myShare.getString("member_Id"));
        }
        if (AppUtil.isNoEmpty(myShare.getString("ChannelCode"))) {
            map.put("channelCode", myShare.getString("ChannelCode"));
        }
        // The token is added only when an account id is stored, though the value sent is the
        // stored token.
        if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
            map.put("token", myShare.getString("TOKEN"));
        }
        // Required fields are checked after the map is built, in this order, and only the first
        // missing one is reported; with name and sex both empty, only the name prompt appears.
        if (AppUtil.isEmpty(respectName)) {
            MyToast.show(this,"请填写姓名!");
        } else if (AppUtil.isEmpty(age)) {
            MyToast.show(this,"请选择出生年月!");
        } else if (AppUtil.isEmpty(sex)) {
            MyToast.show(this,"请选择性别!");
        } else if (AppUtil.isEmpty(education)) {
            MyToast.show(this,"请填写学历信息!");
        } else {
            ApiUtil.getApiService().memberApplyActivity(map)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            MyToast.show(context,msg);
                            // An empty amount or exactly 0.0 means no fee: two app-wide values are
                            // set and the main screen opens. Any other text, even 0 or 0.00, goes
                            // on to orderByAccountId.
                            if (AppUtil.isEmpty(amount) || amount.equals("0.0")) {
                                getApp().putValue("refresh", true);
                                getApp().putValue("1", 3);
                                startAct(MainActivity.class);
                            } else {
                                orderByAccountId();
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        @Override
                        public void onHandleError(int code, String message) {
                            super.onHandleError(code, message);

                        }
                    });
        }

    }


    /**
     * Creates a fee order for the activity id. The order is tied to the account id when one is
     * stored and to the member id otherwise, and the payment screen then opens with the amounts
     * and trade number from the response.
     */
    private void orderByAccountId() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        map.put("activityId", id);
        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))) {
            map.put("memberId", myShare.getString("member_Id"));
        } else {
            map.put("accountId", myShare.getString("ACCOUNTS_ID"));
        }

        ApiUtil.getApiService().orderByAccountId(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        JSONObject orderJson = JSON.parseObject(s);
                        Bundle bundle = new Bundle();
                        // allow must be non-null here, and only the value 1 turns the flag on.
                        if (allow.equals("1")){
                            bundle.putBoolean("allow",true);
                        }else{
                            bundle.putBoolean("allow",false);
                        }
                        bundle.putInt("type", 0);
                        bundle.putString("project", "报名费");
                        // In the payment bundle, totalFee becomes money, the response's money
                        // field becomes wallet and tradeNo becomes order.
                        bundle.putString("money", orderJson.getString("totalFee"));
                        bundle.putString("wallet", orderJson.getString("money"));
                        bundle.putString("order", orderJson.getString("tradeNo"));
                        bundle.putString("log", "1");
                        startAct(ActionPayActivity.class, bundle);
                    }
                });
    }

}
