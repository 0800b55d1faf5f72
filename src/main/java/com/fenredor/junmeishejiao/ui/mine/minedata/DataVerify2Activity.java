/*
 * Shows a member's identity, phone, education, income, job, assets and marriage verification
 * state, read from JSON passed in the launch bundle, lets the user edit those fields and attach
 * proof photos, and submits everything in one request. initView builds the four photo grids,
 * initData fills them and the labels from the bundle and starts loading province and city names on
 * a worker thread, and onRightClick reads labels and adapters back into a form map that updata
 * posts. Every picker shares the optionsType field, which each tap sets first so the shared
 * select, confirm and cancel callbacks know which label or house row to change. Before the gallery
 * opens, the photo category is stored in type, and onActivityResult routes the chosen files
 * through compression and upload into the matching grid.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.DataVerifyCarAdapter;
import com.fenredor.junmeishejiao.adapter.DataVerifyHouseAdapter;
import com.fenredor.junmeishejiao.adapter.DataVerifyPictureAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.DataVerifyCarBean;
import com.fenredor.junmeishejiao.bean.DataVerifyHouseBean;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ModifyJobDialog;
import com.fenredor.junmeishejiao.ui.mine.MineDataActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GetJsonDataUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.JsonBean;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONArray;

/**
 * @Description: 资料验证2
 */

public class DataVerify2Activity extends BaseActivity {
    /**
     * Identity row, filled only by initData: a status text, the masked real name, the masked ID
     * number and an upload state.
     */
    @BindView(R.id.tv_id_1)
    TextView tvId1;
    @BindView(R.id.tv_id_2)
    TextView tvId2;
    @BindView(R.id.tv_id_3)
    TextView tvId3;
    @BindView(R.id.tv_id_4)
    TextView tvId4;
    /**
     * Phone row: a status text and the masked login phone number, both set only when the bundle
     * carries data.
     */
    @BindView(R.id.tv_phone_1)
    TextView tvPhone1;
    @BindView(R.id.tv_phone_2)
    TextView tvPhone2;
    /**
     * tvEducation1 shows the review status; tvEducation2 shows the chosen degree label, which
     * onRightClick maps back to a numeric code.
     */
    @BindView(R.id.tv_education_1)
    TextView tvEducation1;
    @BindView(R.id.tv_education_2)
    TextView tvEducation2;
    /**
     * tvIncome2 holds a "min — max" label in the same format whether it came from the bundle or
     * from the income picker, so onRightClick can parse either.
     */
    @BindView(R.id.tv_income_1)
    TextView tvIncome1;
    @BindView(R.id.tv_income_2)
    TextView tvIncome2;
    /**
     * tvJob2 holds the industry from ModifyJobDialog and tvJob3 the province and city from the
     * address picker; both are sent only when they differ from "请选择".
     */
    @BindView(R.id.tv_job_1)
    TextView tvJob1;
    @BindView(R.id.tv_job_2)
    TextView tvJob2;
    @BindView(R.id.tv_job_3)
    TextView tvJob3;
    /**
     * tvAssets2 and tvAssets3 hold count labels such as "2套" or "1辆"; onRightClick sends house or
     * car photos and counts only when the label is neither "请选择" nor zero.
     */
    @BindView(R.id.tv_assets_1)
    TextView tvAssets1;
    @BindView(R.id.tv_assets_2)
    TextView tvAssets2;
    @BindView(R.id.tv_assets_3)
    TextView tvAssets3;
    @BindView(R.id.tv_marry_1)
    TextView tvMarry1;
    @BindView(R.id.tv_marry_2)
    TextView tvMarry2;

    @BindView(R.id.et_education)
    EditText etEducation;
    @BindView(R.id.et_job)
    EditText etJob;

    /**
     * Hidden together with rlAssets1 when "0套" is picked and shown again for any other count.
     */
    @BindView(R.id.v_assets_1)
    View vAssets1;
    @BindView(R.id.v_divider)
    View vDivider;

    /**
     * Photo grids for education, income, job and marriage proof; rlAssets1 and rlAssets2 instead
     * hold one row per house or car.
     */
    @BindView(R.id.rl_education)
    LRecyclerView rlEducation;
    @BindView(R.id.rl_income)
    LRecyclerView rlIncome;
    @BindView(R.id.rl_job)
    LRecyclerView rlJob;
    @BindView(R.id.rl_assets_1)
    LRecyclerView rlAssets1;
    @BindView(R.id.rl_assets_2)
    LRecyclerView rlAssets2;
    @BindView(R.id.rl_marry)
    LRecyclerView rlMarry;

    /**
     * Working copy used while a grid is rebuilt; the adapter's own data list is what the screen
     * shows and what onRightClick reads.
     */
    private List<DataVerifyPictureBean> educationList; // 学历列表
    private DataVerifyPictureAdapter educationAdapter; // 学历适配器
    private LRecyclerViewAdapter recyclerViewAdapter_education = null;

    private List<DataVerifyPictureBean> incomeList; // 年薪列表
    private DataVerifyPictureAdapter incomeAdapter; // 年薪适配器
    private LRecyclerViewAdapter recyclerViewAdapter_income = null;

    private List<DataVerifyPictureBean> jobList; // 工作单位列表
    private DataVerifyPictureAdapter jobAdapter; // 工作单位适配器
    private LRecyclerViewAdapter recyclerViewAdapter_job = null;

    /**
     * Blank house rows are built here and then handed to houseAdapter; each row later carries
     * area, location, nature and its own picture adapter.
     */
    private List<DataVerifyHouseBean> houseList; // 房产列表
    private DataVerifyHouseAdapter houseAdapter; // 房产适配器
    private LRecyclerViewAdapter recyclerViewAdapter_house = null;

    /**
     * Blank car rows, built the same way as houseList when a car count is picked.
     */
    private List<DataVerifyCarBean> carList; // 车辆列表
    private DataVerifyCarAdapter carAdapter; // 车辆适配器
    private LRecyclerViewAdapter recyclerViewAdapter_car = null;

    private List<DataVerifyPictureBean> marryList; // 婚史列表
    private DataVerifyPictureAdapter marryAdapter; // 婚史适配器
    private LRecyclerViewAdapter recyclerViewAdapter_marry = null;

    /**
     * Unused by the methods here; initCustomOptionPicker works with a local variable of the same
     * name.
     */
    protected OptionsPickerView pvCustomOptions;
    /**
     * Option lists for the pickers, filled by setOptionsData; their order matches the codes
     * onRightClick sends.
     */
    private List<DetaBean> educationOptionsList; // 学历
    private List<DetaBean> incomeOptionsList; // 年薪
    private List<DetaBean> assetsOptionsList_1; // 房产
    private List<DetaBean> assetsOptionsList_2; // 车辆
    private List<DetaBean> marryOptionsList; // 婚史
    private List<DetaBean> natureOptionsList; // 房产性质
    /**
     * Pickers are rebuilt on each tap and kept in these fields so the shared confirm and cancel
     * handlers can reach whichever one is open.
     */
    private OptionsPickerView educationOptions, incomeOptions, assetsOptions_1, assetsOptions_2, marryOptions;
    private OptionsPickerView lifeOptions, natureOptions, locationOptions;
    /**
     * Form fields for the submit request, rebuilt from scratch on each onRightClick and read by
     * updata.
     */
    private Map<String, String> map;
    /**
     * House and car picture paths, joined with commas within one item and "+" between items.
     */
    private String jsonHouse, jsonCar;
    /**
     * The bundle's "data" JSON parsed by fastjson; only its "member" object is read.
     */
    private JSONObject jsonObject;

    /**
     * Request code for the gallery launch; onActivityResult handles only this code.
     */
    public static final int REQUEST_CODE_PHOTO = 0x01;
    /**
     * Photo category of the grid whose add slot was tapped, copied from that slot's bean;
     * setPicture uses it after the gallery returns to pick the grid to update.
     */
    public String type = "";

    @Override
    public void initView() {
        // Screen header setup; the right header button submits the form through onRightClick.
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);

        // The right header view is cast to TextView and restyled as a fixed-size button, with its
        // size and margins taken from dimension resources.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);

        // These create the adapters that initData fills with addAll, so they must run before
        // initData.
        initEducationRcyclerView();
        initIncomeRcyclerView();
        initJobRcyclerView();
        initMarryRcyclerView();
    }

    @Override
    public void initData() {
        // The progress dialog opened here is closed by mHandler once the province data has loaded
        // or failed to load.
        buildProgressDialog(true);
        // 初始化地址数据
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // Picker option lists must exist before any picker is opened from onViewClick.
        setOptionsData(); // 设置选项数据

        // 初始化学历数据
        educationList = new ArrayList<>();
        // Each grid starts with one bean with an empty url; that last row is the add slot that
        // opens the gallery when tapped.
        educationList.add(new DataVerifyPictureBean("", "education"));
        educationAdapter.addAll(educationList);
        // 初始化年薪数据
        incomeList = new ArrayList<>();
        incomeList.add(new DataVerifyPictureBean("", "income"));
        incomeAdapter.addAll(incomeList);
        // 初始化工作单位数据
        jobList = new ArrayList<>();
        jobList.add(new DataVerifyPictureBean("", "job"));
        jobAdapter.addAll(jobList);
        // 初始化婚史数据
        marryList = new ArrayList<>();
        marryList.add(new DataVerifyPictureBean("", "marry"));
        marryAdapter.addAll(marryList);
        // 初始化房产数据
        houseList = new ArrayList<>();
        // 初始化车辆数据
        carList = new ArrayList<>();

        // Without a "data" entry the screen keeps the defaults: each grid holds only its add slot
        // and the labels keep their layout text.
        if (getBundle() == null || !getBundle().containsKey("data"))
            return;
        // 解析上一个Activity传递过来的数据信息
        jsonObject = JSON.parseObject(getBundle().getString("data"));
        // All fields below are read from this member object; a missing key gives a null string or
        // a zero int from fastjson.
        JSONObject json = jsonObject.getJSONObject("member");
        String str = json.getString("realName");
        String star = "";
        // Masks the name by keeping its first character and adding one '*' per remaining
        // character, e.g. a three-character name becomes its first character plus "**".
        for (int i = 1; i < str.length(); i++)
            star += "*";
        str = str.substring(0, 1) + star;
        tvId1.setText("验证通过");
        tvId2.setText(str);
        str = json.getString("idNumber");
        // Shows the first 10 characters of the ID number followed by eight '*'; the number must
        // have at least 10 characters or substring throws.
        tvId3.setText(str.substring(0, 10) + "********");
        tvId4.setText("已上传");
        str = json.getString("loginTel");
        // Keeps the first 9 characters of the login phone and appends eight '*'.
        str = str.substring(0, 9) + "********";
        tvPhone1.setText("验证通过");
        tvPhone2.setText(str);

        // 判断学历信息
        if (AppUtil.isNoEmpty(json.getString("educationStatus"))) {
            // Status codes: 3 shows the rejected label, 2 the passed label, 1 the pending label,
            // and any other value the no-data label.
            if (json.getIntValue("educationStatus") == 3) { // 资料驳回
                tvEducation1.setText("资料驳回");
            } else if (json.getIntValue("educationStatus") == 2) { // 验证已通过
                tvEducation1.setText("验证通过");
            } else if (json.getIntValue("educationStatus") == 1) {// 待审核
                tvEducation1.setText("待审核");
            } else {
                tvEducation1.setText("无资料");
            }
            // Turns the numeric education code into its label through
            // MineDataActivity.getEducation.
            setText(tvEducation2, MineDataActivity.getEducation(json.getIntValue("education")));
            etEducation.setText(json.getString("graduationSchool"));
            if (json.getIntValue("educationStatus") == 3) { // 资料驳回
            }
        } else {
            tvEducation1.setText("无资料");
        }
        // 判断学历图片
        if (AppUtil.isNoEmpty(json.getString("educationPic"))) {
            // Server pictures are a comma-separated url list. The adapter's rows are copied out,
            // the trailing add slot is dropped, one bean per url is appended and the add slot is
            // restored. Example: "a,b,c" gives rows a, b, c and the add slot, four in all.
            String[] pic = json.getString("educationPic").split(",");
            educationList.clear();
            educationList.addAll(educationAdapter.getDataList());
            educationAdapter.clear();
            if (educationList != null && educationList.size() != 0)
                educationList.remove(educationList.size() - 1);
            for (String picture : pic) {
                DataVerifyPictureBean bean = new DataVerifyPictureBean("", "education");
                bean.urlPath = picture;
                educationList.add(bean);
            }
            // A grid holds at most 10 pictures; with 10 or more the add slot is left off, so no
            // more can be added.
            if (educationList.size() < 10)
                educationList.add(new DataVerifyPictureBean("", "education"));
            educationAdapter.addAll(educationList);
        }

        // 判断年薪信息
        if (AppUtil.isNoEmpty(json.getString("annualStatus"))) {
            if (json.getIntValue("annualStatus") == 3) { // 资料驳回
                tvIncome1.setText("资料驳回");
            } else if (json.getIntValue("annualStatus") == 2) { // 验证已通过
                tvIncome1.setText("资料提交");
            } else if (json.getIntValue("annualStatus") == 1) {// 待审核
                tvIncome1.setText("待审核");
            } else {
                tvIncome1.setText("无资料");
            }
            // Only shown when both bounds are present; the label matches the picker's "X万元 — Y万元"
            // format so onRightClick can parse it.
            if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary")))
                setText(tvIncome2, json.getString("minAnnualSalary") + "万元 — " + json.getString("maxAnnualSalary") + "万元");
            if (json.getIntValue("annualStatus") == 3) { // 资料驳回
            }
        } else {
            tvIncome1.setText("无资料");
        }
        // 判断年薪图片
        if (AppUtil.isNoEmpty(json.getString("annualSalaryPic"))) {
            String[] pic = json.getString("annualSalaryPic").split(",");
            incomeList.clear();
            incomeList.addAll(incomeAdapter.getDataList());
            incomeAdapter.clear();
            if (incomeList != null && incomeList.size() != 0)
                incomeList.remove(incomeList.size() - 1);
            for (String picture : pic) {
                DataVerifyPictureBean bean = new DataVerifyPictureBean("", "income");
                bean.urlPath = picture;
                incomeList.add(bean);
            }
            if (incomeList.size() < 10)
                incomeList.add(new DataVerifyPictureBean("", "income"));
            incomeAdapter.addAll(incomeList);
        }

        // 判断工作单位信息
        if (AppUtil.isNoEmpty(json.getString("workStatus"))) {
            if (json.getIntValue("workStatus") == 3) { // 资料驳回
                tvJob1.setText("资料驳回");
            } else if (json.getIntValue("workStatus") == 2) { // 验证已通过
                tvJob1.setText("资料提交");
            } else if (json.getIntValue("workStatus") == 1) {// 待审核
                tvJob1.setText("待审核");
            } else {
                tvJob1.setText("无资料");
            }
            setText(tvJob2, json.getString("workProfession"));
            etJob.setText(json.getString("workUnit"));
            setText(tvJob3, json.getString("workAddress"));
            if (json.getIntValue("workStatus") == 3) { // 资料驳回
            }
        } else {
            tvJob1.setText("无资料");
        }
        // 判断工作单位图片
        if (AppUtil.isNoEmpty(json.getString("workUnitPic"))) {
            String[] pic = json.getString("workUnitPic").split(",");
            jobList.clear();
            jobList.addAll(jobAdapter.getDataList());
            jobAdapter.clear();
            if (jobList != null && jobList.size() != 0)
                jobList.remove(jobList.size() - 1);
            for (String picture : pic) {
                DataVerifyPictureBean bean = new DataVerifyPictureBean("", "job");
                bean.urlPath = picture;
                jobList.add(bean);
            }
            if (jobList.size() < 10)
                jobList.add(new DataVerifyPictureBean("", "job"));
            jobAdapter.addAll(jobList);
        }

        // 判断房产与车辆信息
        if (AppUtil.isNoEmpty(json.getString("houseStatus")) || AppUtil.isNoEmpty(json.getString("carStatus"))) {
            // House and car share one status label. Code 2 on either wins over 3, and 3 wins over
            // 1; e.g. house 3 with car 2 shows the submitted label.
            if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2) ||
                    (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) { // 验证已通过
                tvAssets1.setText("资料提交");
            } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 3) ||
                    (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 3)) { // 资料驳回
                tvAssets1.setText("资料驳回");
            } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 1) ||
                    (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 1)) { // 待审核
                tvAssets1.setText("待审核");
            } else {
                tvAssets1.setText("无资料");
            }

            // A missing count shows "未知"; otherwise the unit is appended, e.g. "2" becomes "2套".
            String houseStatus = json.getString("houseCount");
            if (AppUtil.isEmpty(houseStatus)) {
                houseStatus = "未知";
            } else {
                houseStatus += "套";
            }
            setText(tvAssets2, houseStatus);
            String carCount = json.getString("carCount");
            if (AppUtil.isEmpty(carCount)) {
                carCount = "未知";
            } else {
                carCount += "辆";
            }
            setText(tvAssets3, carCount);
        } else {
            tvAssets1.setText("无资料");
        }

        // 判断婚史信息
        if (AppUtil.isNoEmpty(json.getString("marriedStatus"))) {
            if (json.getIntValue("marriedStatus") == 3) { // 资料驳回
                tvMarry1.setText("资料驳回");
            } else if (json.getIntValue("marriedStatus") == 2) { // 验证已通过
                tvMarry1.setText("资料提交");
            } else if (json.getIntValue("marriedStatus") == 1) {// 待审核
                tvMarry1.setText("待审核");
            } else {
                tvMarry1.setText("无资料");
            }
            // marriageType 3 shows widowed and 2 divorced; any other value, including a missing
            // one, shows no marriage history.
            if (json.getIntValue("marriageType") == 3) { // 丧偶
                setText(tvMarry2, "丧偶");
            } else if (json.getIntValue("marriageType") == 2) { // 离异
                setText(tvMarry2, "离异");
            } else {
                setText(tvMarry2, "无婚史");
            }
            if (json.getIntValue("marriedStatus") == 3) { // 资料驳回
            }
        } else {
            tvMarry1.setText("无资料");
        }
        // 判断婚史图片
        if (AppUtil.isNoEmpty(json.getString("marriedPic"))) {
            // Same rebuild as the education grid: copy the rows, drop the add slot, append server
            // urls, restore the slot if under 10.
            String[] pic = json.getString("marriedPic").split(",");
            marryList.clear();
            marryList.addAll(marryAdapter.getDataList());
            marryAdapter.clear();
            if (marryList != null && marryList.size() != 0)
                marryList.remove(marryList.size() - 1);
            for (String picture : pic) {
                DataVerifyPictureBean bean = new DataVerifyPictureBean("", "marry");
                bean.urlPath = picture;
                marryList.add(bean);
            }
            if (marryList.size() < 10)
                marryList.add(new DataVerifyPictureBean("", "marry"));
            marryAdapter.addAll(marryList);
        }
    }

    public void initEducationRcyclerView() { // 学历信息布局
        // Each grid pairs a picture adapter with an LRecyclerViewAdapter wrapper, which is what
        // the LRecyclerView is given.
        educationAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_education = new LRecyclerViewAdapter(educationAdapter);
        initRcyclerView(rlEducation, recyclerViewAdapter_education, educationAdapter);
    }

    public void initIncomeRcyclerView() { // 年薪信息布局
        incomeAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_income = new LRecyclerViewAdapter(incomeAdapter);
        initRcyclerView(rlIncome, recyclerViewAdapter_income, incomeAdapter);
    }

    public void initJobRcyclerView() { // 工作单位信息布局
        jobAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_job = new LRecyclerViewAdapter(jobAdapter);
        initRcyclerView(rlJob, recyclerViewAdapter_job, jobAdapter);
    }

    public void initMarryRcyclerView() { // 婚史信息布局
        marryAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_marry = new LRecyclerViewAdapter(marryAdapter);
        initRcyclerView(rlMarry, recyclerViewAdapter_marry, marryAdapter);
    }

    /**
     * Lays the grid out in four columns with pull refresh and load more turned off, and wires
     * delete and tap callbacks that edit the adapter's data list in place.
     */
    public void initRcyclerView(final LRecyclerView rlList, LRecyclerViewAdapter recyclerViewAdapter, final DataVerifyPictureAdapter adapter) {
        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Removes the tapped row from the adapter's list and redraws the grid before the
                // add slot is checked.
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                // After a delete, a placeholder of the same type is appended only when the new
                // last row has a non-empty server url and fewer than 10 rows remain. A last row
                // with an empty url, such as the placeholder, stops the append.
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10)
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
            }

            @Override
            public void onItem(int pos) {
                // Only a row with an empty url, the add slot, opens the gallery; taps on real
                // pictures do nothing, and nothing opens unless the camera permission check
                // passes.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    if (ComUtil.requestCameraPermission(DataVerify2Activity.this)) {
                        // The category is taken from the last row, which is the add slot, and
                        // stored for setPicture to use once the result comes back.
                        type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(R.drawable.ic_boxing_camera_white);
                        // Limits selection to the free slots out of 10: with three pictures plus
                        // the add slot, size is 4, so 10 - 3 = 7 more can be picked.
                        config.withMaxCount(10 - (adapter.getDataList().size() - 1));
                        Boxing.of(config).withIntent(DataVerify2Activity.this, BoxingActivity.class).start(DataVerify2Activity.this, REQUEST_CODE_PHOTO);
                    }
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // A fresh map on each submit, so fields from an earlier attempt that are no longer filled
        // are not sent.
        map = new HashMap<>();
        String education = tvEducation2.getText().toString();
        // "请选择" is the unchosen label; the seven degree labels map to codes 1 to 7 in the order of
        // educationOptionsList, and any other text adds no field.
        if (!education.equals("请选择")) {
            if (education.equals("初中")) { // 初中
                map.put("education", "1");
            } else if (education.equals("高中/中专")) { // 高中/中专
                map.put("education", "2");
            } else if (education.equals("大专")) { // 大专
                map.put("education", "3");
            } else if (education.equals("本科")) { // 本科
                map.put("education", "4");
            } else if (education.equals("硕士")) { // 硕士
                map.put("education", "5");
            } else if (education.equals("博士")) { // 博士
                map.put("education", "6");
            } else if (education.equals("博士后")) { // 博士后
                map.put("education", "7");
            }
        }

        // School name is sent only when not empty.
        if (AppUtil.isNoEmpty(etEducation.getText().toString()))
            map.put("graduationSchool", etEducation.getText().toString());

        // Pictures are sent only when the first row has a url; since the add slot is always last,
        // an empty first row means no pictures. Urls are joined by commas, e.g. rows a, b and the
        // add slot give "a,b".
        if (AppUtil.isNoEmpty(educationAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < educationAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(educationAdapter.getDataList().get(i).urlPath)) {
                    pic = pic + educationAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }
            }
            if (AppUtil.isNoEmpty(pic))
                map.put("educationPic", pic.substring(0, pic.length() - 1));
        }

        if (!tvIncome2.getText().toString().equals("请选择")) {
            // Turns the label built by the income picker, e.g. '5万元 — 20万元', into '5—20' by
            // dropping spaces, the unit and '以上'. Splitting on the em dash then gives ['5', '20'].
            String[] str = tvIncome2.getText().toString().replace(" ", "").replace("万元", "").replace("以上", "").split("—");
            // Rejects a range whose minimum exceeds its maximum, e.g. "20—5" parses to 20 and 5,
            // shows a toast and stops without submitting.
            if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
                MyToast.show(context, "最小收入大于了最大收入");
                return;
            }
            map.put("minAnnualSalary", str[0]);
            map.put("maxAnnualSalary", str[1]);
        }
        if (AppUtil.isNoEmpty(incomeAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < incomeAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(incomeAdapter.getDataList().get(i).urlPath)) {
                    pic = pic + incomeAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }
            }
            if (AppUtil.isNoEmpty(pic))
                map.put("annualSalaryPic", pic.substring(0, pic.length() - 1));
        }

        // Industry and address are sent only when they differ from the unchosen label; the work
        // unit only when typed.
        if (!tvJob2.getText().toString().equals("请选择"))
            map.put("workProfession", tvJob2.getText().toString());

        String workUnit = etJob.getText().toString();
        if (AppUtil.isNoEmpty(workUnit))
            map.put("workUnit", workUnit);

        if (!tvJob3.getText().toString().equals("请选择"))
            map.put("workAddress", tvJob3.getText().toString());

        if (AppUtil.isNoEmpty(jobAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < jobAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(jobAdapter.getDataList().get(i).urlPath)) {
                    pic = pic + jobAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }
            }
            if (AppUtil.isNoEmpty(pic))
                map.put("workUnitPic", pic.substring(0, pic.length() - 1));
        }

        // "请选择" sends nothing; no history maps to 1, divorced to 2, and any other label to 3.
        String marry = tvMarry2.getText().toString();
        if (!marry.equals("请选择")) {
            if (marry.equals("无婚史")) { // 无婚史
                map.put("marriageType", "1");
            } else if (marry.equals("离异")) { // 离异
                map.put("marriageType", "2");
            } else { // 丧偶
                map.put("marriageType", "3");
            }
        }
        if (AppUtil.isNoEmpty(marryAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < marryAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(marryAdapter.getDataList().get(i).urlPath)) {
                    pic = pic + marryAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }
            }
            if (AppUtil.isNoEmpty(pic))
                map.put("marriedPic", pic.substring(0, pic.length() - 1));
        }

        // 房产部分填写
        String area = "";
        String location = "";
        String nature = "";
        // Runs only after a house count has been picked, since houseAdapter is created by that
        // picker.
        if (houseAdapter != null && houseAdapter.getDataList() != null) {
            for (int i = 0; i < houseAdapter.getDataList().size(); i++) {
                DataVerifyHouseBean bean = houseAdapter.getDataList().get(i);
                // Every house row must have area, location and nature; one incomplete row shows a
                // toast and stops the submit.
                if (AppUtil.isEmpty(bean.area) || AppUtil.isEmpty(bean.location) || AppUtil.isEmpty(bean.nature)) {
                    MyToast.show(context, "请填写完整的房屋信息");
                    return;
                }
                // Values are joined in row order with commas, so position i in houseArea,
                // houseAddress and houseType all refer to the same house.
                area += bean.area + ",";
                location += bean.location + ",";
                nature += bean.nature + ",";
            }
            if (AppUtil.isNoEmpty(area)) {
                area = area.substring(0, area.length() - 1);
                map.put("houseArea", area);
            }
            if (AppUtil.isNoEmpty(location)) {
                location = location.substring(0, location.length() - 1);
                map.put("houseAddress", location);
            }
            if (AppUtil.isNoEmpty(nature)) {
                nature = nature.substring(0, nature.length() - 1);
                // Each nature label maps to a code in natureOptionsList order, 1 to 5; e.g.
                // "自有产权,公租房" becomes "1,3".
                String[] natureArray = nature.split(",");
                String houseType = "";
                for (int i = 0; i < natureArray.length; i++) {
                    if (natureArray[i].equals("自有产权")) {
                        houseType += "1,";
                    } else if (natureArray[i].equals("共有产权")) {
                        houseType += "2,";
                    } else if (natureArray[i].equals("公租房")) {
                        houseType += "3,";
                    } else if (natureArray[i].equals("农村产权")) {
                        houseType += "4,";
                    } else if (natureArray[i].equals("其他")) {
                        houseType += "5,";
                    }
                }
                if (AppUtil.isNoEmpty(houseType)) {
                    Log.e("资产提交信息====", "houseType==" + houseType.substring(0, houseType.length() - 1));
                    map.put("houseType", houseType.substring(0, houseType.length() - 1));
                }
            }

            // House photos and count are sent only when a non-zero count was picked.
            if (!tvAssets2.getText().toString().equals("请选择") && !tvAssets2.getText().toString().equals("0套")) {
                jsonHouse = "";
                for (int i = 0; i < houseAdapter.getDataList().size(); i++) {
                    if (i >= 3)
                        return;
                    DataVerifyHouseBean houseBean = houseAdapter.getDataList().get(i);
                    // Each house must have at least one picture in its own grid, or the submit
                    // stops with a toast.
                    if (AppUtil.isEmpty(houseBean.adapter.getDataList().get(0).urlPath)) {
                        MyToast.show(context, "请填写完整的房屋信息");
                        return;
                    }
                    for (int j = 0; j < houseBean.adapter.getDataList().size(); j++) {
                        if (AppUtil.isNoEmpty(houseBean.adapter.getDataList().get(j).urlPath)) {
                            jsonHouse = jsonHouse + houseBean.adapter.getDataList().get(j).urlPath;
                            jsonHouse = jsonHouse + ",";
                        }
                    }
                    if (AppUtil.isNoEmpty(jsonHouse)) {
                        jsonHouse = jsonHouse.substring(0, jsonHouse.length() - 1);
                        // Closes one house with "+": after houses with pictures a, b and then c,
                        // jsonHouse goes "a,b+" then "a,b+c+", and the final trim gives "a,b+c".
                        jsonHouse = jsonHouse + "+";
                    }
                }
                if (AppUtil.isNoEmpty(jsonHouse))
                    map.put("housePic", jsonHouse.substring(0, jsonHouse.length() - 1));
                // The count sent is the number of rows built by the picker, not the picked label.
                map.put("houseCount", houseAdapter.getDataList().size() + "");
            }
        }

        // 车辆部分填写
        String carBrand = "";
        String carType = "";
        // Same checks and joining as for houses: brand and type are required on every car row and
        // joined with commas in row order.
        if (carAdapter != null && carAdapter.getDataList() != null) {
            for (int i = 0; i < carAdapter.getDataList().size(); i++) {
                DataVerifyCarBean bean = carAdapter.getDataList().get(i);
                if (AppUtil.isEmpty(bean.carBrand) || AppUtil.isEmpty(bean.carType)) {
                    MyToast.show(context, "请填写完整的车辆信息");
                    return;
                }
                carBrand += bean.carBrand + ",";
                carType += bean.carType + ",";
            }
            if (AppUtil.isNoEmpty(carBrand)) {
                carBrand = carBrand.substring(0, carBrand.length() - 1);
                map.put("carBrand", carBrand);
            }
            if (AppUtil.isNoEmpty(carType)) {
                carType = carType.substring(0, carType.length() - 1);
                map.put("carType", carType);
            }

            // Car photos use the same comma and "+" format as house photos, e.g. two cars give
            // "a,b+c".
            if (!tvAssets3.getText().toString().equals("请选择") && !tvAssets3.getText().toString().equals("0辆")) {
                jsonCar = "";
                for (int i = 0; i < carAdapter.getDataList().size(); i++) {
                    if (i >= 3)
                        return;
                    DataVerifyCarBean carBean = carAdapter.getDataList().get(i);
                    if (AppUtil.isEmpty(carBean.adapter.getDataList().get(0).urlPath)) {
                        MyToast.show(context, "请填写完整的车辆信息");
                        return;
                    }
                    for (int j = 0; j < carBean.adapter.getDataList().size(); j++) {
                        if (AppUtil.isNoEmpty(carBean.adapter.getDataList().get(j).urlPath)) {
                            jsonCar = jsonCar + carBean.adapter.getDataList().get(j).urlPath;
                            jsonCar = jsonCar + ",";
                        }
                    }
                    if (AppUtil.isNoEmpty(jsonCar)) {
                        jsonCar = jsonCar.substring(0, jsonCar.length() - 1);
                        jsonCar = jsonCar + "+";
                    }
                }
                if (AppUtil.isNoEmpty(jsonCar))
                    map.put("carPic", jsonCar.substring(0, jsonCar.length() - 1));
                map.put("carCount", carAdapter.getDataList().size() + "");
            }
        }

        // Reached only when every check above passed.
        updata();
    }

    private void updata() {
        // Posts the form map; on success the server message is shown, a true "refresh" value is
        // stored through getApp(), and removeAct is called on the app object.
        ApiUtil.getApiService().updateMemberAudit(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(context, msg);
                        getApp().putValue("refresh", true);
                        getApp().removeAct();
                    }
                });
    }

    @Override
    @OnClick({R.id.tv_education_2, R.id.tv_income_2, R.id.tv_job_2, R.id.tv_job_3, R.id.tv_assets_2, R.id.tv_assets_3, R.id.tv_marry_2})
    public void onViewClick(View v) {
        // Each branch sets optionsType before building the picker, because the picker callbacks
        // switch on it to know which label to update.
        switch (v.getId()) {
            case R.id.tv_education_2: // 选择学历
                optionsType = "education";
                educationOptions = initCustomOptionPicker("学历/学位", educationOptionsList);
                educationOptions.show();
                break;
            case R.id.tv_income_2: // 选择年薪
                optionsType = "tv_income";
                // Both wheels use the same salary list, so the user picks a minimum and a maximum
                // independently.
                incomeOptions = initNoLinkOptionsPicker("年薪资",
                        incomeOptionsList, incomeOptionsList);
                incomeOptions.show();
                break;
            case R.id.tv_job_2: // 选择单位所属行业
                optionsType = "job_1";
                // The chosen industry comes back as the dialog's tag and is written to tvJob2 on
                // confirm.
                ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                jobDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        setText(tvJob2, (String) dlg.getTag());
                    }
                });
                jobDialog.show();
                break;
            case R.id.tv_job_3: // 选择单位所在地址
                optionsType = "job_2";
                // Province and city picker; its lists come from the worker thread started in
                // initData.
                lifeOptions = initOptionPicker("单位地址");
                lifeOptions.show();
                break;
            case R.id.tv_assets_2: // 选择房产
                optionsType = "assets_1";
                assetsOptions_1 = initCustomOptionPicker("房产套数", assetsOptionsList_1);
                assetsOptions_1.show();
                break;
            case R.id.tv_assets_3: // 选择车辆
                optionsType = "assets_2";
                assetsOptions_2 = initCustomOptionPicker("车辆数量", assetsOptionsList_2);
                assetsOptions_2.show();
                break;
            case R.id.tv_marry_2: // 选择婚史
                optionsType = "marry";
                marryOptions = initCustomOptionPicker("婚史", marryOptionsList);
                marryOptions.show();
                break;
        }
    }

    /**
     * 自定义dialog
     */
    private OptionsPickerView initCustomOptionPicker(final String title, List<DetaBean> list) {
        // 自定义布局中的控件初始化及事件处理
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    // options1 is the index into whichever list the current optionsType refers to;
                    // the other wheel positions are ignored.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String tx;
                        switch (optionsType) {
                            case "education": // 学历/学位
                                tx = educationOptionsList.get(options1).getPickerViewText();
                                setText(tvEducation2, tx);
                                break;
                            case "assets_1": // 房产套数
                                tx = assetsOptionsList_1.get(options1).getPickerViewText();
                                setText(tvAssets2, tx);
                                // Zero houses hides the house section and empties the adapter; the
                                // count label has already been set.
                                if (tx.equals("0套") && houseAdapter != null) {
                                    vAssets1.setVisibility(View.GONE);
                                    rlAssets1.setVisibility(View.GONE);
                                    houseAdapter.clear();
                                    return;
                                } else {
                                    vAssets1.setVisibility(View.VISIBLE);
                                    rlAssets1.setVisibility(View.VISIBLE);
                                }

                                // 初始化房产布局
                                rlAssets1.setFocusable(false);
                                // A new adapter replaces any earlier one, so changing the count
                                // discards all house rows entered before.
                                rlAssets1.setLayoutManager(new LinearLayoutManager(context));
                                houseAdapter = new DataVerifyHouseAdapter(DataVerify2Activity.this);
                                recyclerViewAdapter_house = new LRecyclerViewAdapter(houseAdapter);
                                rlAssets1.setAdapter(recyclerViewAdapter_house);
                                rlAssets1.setPullRefreshEnabled(false);
                                rlAssets1.setLoadMoreEnabled(false);
                                // Strips the unit and builds at most three blank rows; e.g. "5套"
                                // gives "5", and the loop stops at three rows.
                                tx = tx.replace("套", "");
                                houseList.clear();
                                houseAdapter.clear();
                                // 最多显示3套房产
                                for (int i = 0; i < Integer.valueOf(tx); i++) {
                                    if (i >= 3)
                                        break;
                                    houseList.add(new DataVerifyHouseBean());
                                }
                                houseAdapter.addAll(houseList);

                                // 设置房产列表点击事件
                                houseAdapter.setOnDelListener(new DataVerifyHouseAdapter.onSwipeListener() {
                                    // Row callbacks put the row index into optionsType, e.g.
                                    // "nature_2", so the shared select and confirm code can find
                                    // that house.
                                    @Override
                                    public void onNature(int pos) {
                                        // 房产布局 - 选择房产性质
                                        optionsType = "nature_" + pos;
                                        natureOptions = initCustomOptionPicker("房产性质", natureOptionsList);
                                        natureOptions.show();
                                    }

                                    @Override
                                    public void onLocation(int pos) {
                                        // 房产布局 - 选择所在地
                                        optionsType = "location_" + pos;
                                        locationOptions = initOptionPicker("所在地");
                                        locationOptions.show();
                                    }
                                });
                                break;
                            case "assets_2": // 车辆
                                tx = assetsOptionsList_2.get(options1).getPickerViewText();
                                setText(tvAssets3, tx);
                                // Zero cars empties the car adapter but leaves the car list
                                // visible.
                                if (tx.equals("0辆") && carAdapter != null) {
                                    carAdapter.clear();
                                    return;
                                }

                                // 初始化车辆布局
                                rlAssets2.setFocusable(false);
                                rlAssets2.setLayoutManager(new LinearLayoutManager(context));
                                // Rebuilt on each pick like the house list, with at most three
                                // blank car rows.
                                carAdapter = new DataVerifyCarAdapter(DataVerify2Activity.this);
                                recyclerViewAdapter_car = new LRecyclerViewAdapter(carAdapter);
                                rlAssets2.setAdapter(recyclerViewAdapter_car);
                                rlAssets2.setPullRefreshEnabled(false);
                                rlAssets2.setLoadMoreEnabled(false);
                                tx = tx.replace("辆", "");
                                carList.clear();
                                carAdapter.clear();
                                // 最多显示3辆车
                                for (int i = 0; i < Integer.valueOf(tx); i++) {
                                    if (i >= 3)
                                        break;
                                    carList.add(new DataVerifyCarBean());
                                }
                                carAdapter.addAll(carList);
                                break;
                            case "marry": // 婚史
                                tx = marryOptionsList.get(options1).getPickerViewText();
                                setText(tvMarry2, tx);
                                break;
                            default:  // 房产性质
                                // Reads the house row index back from optionsType, e.g. "nature_1"
                                // gives row 1, and stores the chosen nature there.
                                if (optionsType.startsWith("nature_")) {
                                    tx = natureOptionsList.get(options1).getPickerViewText();
                                    String[] s = optionsType.split("_");
                                    houseAdapter.getDataList().get(Integer.valueOf(s[1])).nature = tx;
                                    houseAdapter.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

            @Override
            public void customLayout(View v) {
                // Sets the title and wires the layout's own finish and cancel buttons, which
                // replace the library's built-in buttons.
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm calls returnData, which hands the wheel position to the select
                        // listener above, then closes the dialog.
                        switch (optionsType) {
                            case "education": // 学历
                                educationOptions.returnData();
                                educationOptions.dismiss();
                                break;
                            case "assets_1": // 房产套数
                                assetsOptions_1.returnData();
                                assetsOptions_1.dismiss();
                                break;
                            case "assets_2": // 车辆
                                assetsOptions_2.returnData();
                                assetsOptions_2.dismiss();
                                break;
                            case "marry": // 婚史
                                marryOptions.returnData();
                                marryOptions.dismiss();
                                break;
                            default: // 房产性质
                                if (optionsType.startsWith("nature_")) {
                                    natureOptions.returnData();
                                    natureOptions.dismiss();
                                }
                                break;
                        }
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; the label keeps its previous value.
                        switch (optionsType) {
                            case "education": // 学历
                                educationOptions.dismiss();
                                break;
                            case "assets_1": // 房产套数
                                assetsOptions_1.dismiss();
                                break;
                            case "assets_2": // 车辆
                                assetsOptions_2.dismiss();
                                break;
                            case "marry": // 婚史
                                marryOptions.dismiss();
                                break;
                            default: // 房产性质
                                if (optionsType.startsWith("nature_"))
                                    natureOptions.dismiss();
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
        // One-level wheel fed by the option list passed in.
        pvCustomOptions.setPicker(list);//添加数据源
        return pvCustomOptions;
    }

    /**
     * Sets text together with the colour used for chosen values, so filled labels look different
     * from the layout's defaults.
     */
    private void setText(TextView v, String content) {
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery result is handled; a cancelled pick leaves the grids
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    // Boxing.getResult reads the picked media from the result intent; a null list
                    // is skipped.
                    final List<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null) {
                        setPicture(medias);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setPicture(List<BaseMedia> medias) {
        // Routes the result by the category recorded in type when the add slot was tapped.
        switch (type) {
            case "education": // 学历
                setData(educationAdapter, educationList, medias, type);
                break;
            case "income": // 年薪
                setData(incomeAdapter, incomeList, medias, type);
                break;
            case "job": // 工作证明
                setData(jobAdapter, jobList, medias, type);
                break;
            case "marry": // 婚史
                setData(marryAdapter, marryList, medias, type);
                break;
            default: // 房产与车辆
                // Any other category is read as a name and an index split on "_", e.g. "x_1" gives
                // row 1; without a second part row 0 is used.
                String[] types = type.split("_");
                int pos = 0;
                if (types.length >= 2)
                    pos = Integer.valueOf(types[1]);
                if (houseAdapter != null && houseAdapter.getDataList().size() > 0) {
                    // The house row is used only when its first picture row carries the same type
                    // string; otherwise the same index is applied to the car list.
                    if (houseAdapter.getDataList().size() > pos && type.equals(houseAdapter.getDataList().get(pos).adapter.getDataList().get(0).type)) {
                        setData(houseAdapter.getDataList().get(pos).adapter, houseAdapter.getDataList().get(pos).list, medias, type);
                        return;
                    }
                }
                setData(carAdapter.getDataList().get(pos).adapter, carAdapter.getDataList().get(pos).list, medias, type);
                break;
        }
    }

    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list, final List<BaseMedia> medias, final String type) {
        // One File per picked media path, in pick order; that order is matched later with the urls
        // returned by the upload.
        List<File> fileList = new ArrayList<>();
        for (BaseMedia media : medias) {
            fileList.add(new File(media.getPath()));
        }

        Observable.just(fileList)
                .map(new Function<List<File>, List<File>>() {//压缩
                    @Override
                    public List<File> apply(@NonNull List<File> files) throws Exception {
                        // Each file is replaced in place by its compressed version before upload.
                        for (int i = 0; i < files.size(); i++) {
                            File file = files.get(i);
                            files.set(i, ComUtil.compressImage(file));
                        }
                        return files;
                    }
                })
                .switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull final List<File> files) throws Exception {
                        // Wraps the callback-style upload in an Observable so its result, error
                        // and completion flow into the chain below.
                        return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                            @Override
                            public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
                                for (File file : files) {
                                    // Every file is sent as a multipart part under the same field
                                    // name "file".
                                    parts.add(HttpUtil.parsePart("file", file));
                                }
                                ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {
                                    @Override
                                    public void onSubscribe(@NonNull Disposable d) {
                                        // Links the upload subscription to the emitter, so
                                        // disposing the outer chain also disposes the upload.
                                        emitter.setDisposable(d);
                                    }

                                    @Override
                                    public void onNext(@NonNull BaseEntity<String> strings) {
                                        emitter.onNext(strings);
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        emitter.onError(e);
                                    }

                                    @Override
                                    public void onComplete() {
                                        emitter.onComplete();
                                    }
                                });
                            }
                        });
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Copies the adapter's rows into the working list, drops the trailing add
                        // slot and clears the adapter so the grid can be rebuilt.
                        list.clear();
                        list.addAll(adapter.getDataList());
                        adapter.clear();
                        if (list != null && list.size() != 0)
                            list.remove(list.size() - 1);
                        // The server returns urls separated by commas in upload order; path[i] is
                        // paired with medias[i], so the reply must hold one url per file.
                        String[] path = s.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia media = medias.get(i);
                            // Each new bean keeps the local path for display and the server url
                            // for submission.
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                            bean.urlPath = path[i];
                            list.add(bean);
                        }
                        // The add slot is restored only while fewer than 10 pictures exist; e.g.
                        // two existing plus two new gives 4 pictures and 5 rows.
                        if (list.size() < 10)
                            list.add(new DataVerifyPictureBean("", type));
                        adapter.addAll(list);
                    }
                });
    }

    /**
     * 选择地址
     */
    private OptionsPickerView initOptionPicker(final String title) {
        // 自定义布局中的控件初始化及事件处理
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    // Builds "province city" from the two wheel positions, e.g. province index 0
                    // with city index 2 joins those two names with one space.
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String tx = options1Items.get(options1).getPickerViewText()
                                + " " +
                                options2Items.get(options1).get(option2);
                        // "job_2" fills the work address; "location_N" writes the address into
                        // house row N.
                        switch (optionsType) {
                            case "job_2": // 选择单位所在的地址
                                setText(tvJob3, tx);
                                break;
                            default:
                                if (optionsType.startsWith("location_")) { // 判断是不是房产布局里面选择房产的地址
                                    String[] s = optionsType.split("_");
                                    houseAdapter.getDataList().get(Integer.valueOf(s[1])).location = tx;
                                    houseAdapter.notifyDataSetChanged();
                                }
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
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm returns the selection to the listener above and closes whichever
                        // address picker matches optionsType.
                        switch (optionsType) {
                            case "job_2": // 选择单位所在的地址
                                lifeOptions.returnData();
                                lifeOptions.dismiss();
                                break;
                            default:
                                if (optionsType.startsWith("location_")) { // 判断是不是房产布局里面选择房产的地址
                                    locationOptions.returnData();
                                    locationOptions.dismiss();
                                }
                                break;
                        }
                    }
                });
                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "job_2": // 选择单位所在的地址
                                lifeOptions.dismiss();
                                break;
                            default:
                                if (optionsType.startsWith("location_")) // 判断是不是房产布局里面选择房产的地址
                                    locationOptions.dismiss();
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

        // 省、市二级选择器
        pvOptions.setPicker(options1Items, options2Items);
        // The picker uses two linked levels: options2Items holds the city names for each province
        // in options1Items.
        return pvOptions;
    }

    /**
     * 自定义dialog --> 选择年薪
     */
    private OptionsPickerView initNoLinkOptionsPicker(final String title, List list1, List list2) {// 条件选择器
        // Two unlinked wheels: each position is chosen on its own, so the minimum can end up above
        // the maximum, which onRightClick rejects.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        switch (optionsType) {
                            case "tv_income": // 选择年薪

                                // Example: wheel positions 4 and 19 give "5万元 — 20万元".
                                String tx = incomeOptionsList.get(options1).getPickerViewText()
                                        + " — " +
                                        incomeOptionsList.get(option2).getPickerViewText();
                                setText(tvIncome2, tx);
                                break;
                        }
                    }
                }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);
                tv_title.setText(title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "tv_income": // 选择年薪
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
                            case "tv_income": // 选择年薪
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
        // The third wheel is null, so only two wheels are shown.
        pvNoLinkOptions.setNPicker(list1, list2, null);
        return pvNoLinkOptions;
    }

    /**
     * 初始数据
     */
    private void setOptionsData() {
        // 学历选项
        educationOptionsList = new ArrayList<>();
        // Order matters: onRightClick maps these labels to codes 1 to 7 in this order.
        educationOptionsList.add(new DetaBean("初中")); // 初中
        educationOptionsList.add(new DetaBean("高中/中专")); // 高中/中专
        educationOptionsList.add(new DetaBean("大专")); // 大专
        educationOptionsList.add(new DetaBean("本科")); // 本科
        educationOptionsList.add(new DetaBean("硕士")); // 硕士
        educationOptionsList.add(new DetaBean("博士")); // 博士
        educationOptionsList.add(new DetaBean("博士后")); // 博士后

        // 年薪选项
        incomeOptionsList = new ArrayList<>();
        // 1 to 20 in steps of 1, 25 to 80 in steps of 5, 90 to 200 in steps of 10, then "200万元以上":
        // 20 + 12 + 12 + 1 = 45 entries.
        for (int i = 1; i <= 20; i++) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        for (int i = 25; i <= 80; i += 5) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        for (int i = 90; i <= 200; i += 10) {
            incomeOptionsList.add(new DetaBean(i + "万元"));
        }
        incomeOptionsList.add(new DetaBean("200万元以上"));

        // 房产选项
        assetsOptionsList_1 = new ArrayList<>();
        // 0 to 12 houses; any count above 3 still creates only three rows.
        assetsOptionsList_1.add(new DetaBean("0套"));
        assetsOptionsList_1.add(new DetaBean("1套"));
        assetsOptionsList_1.add(new DetaBean("2套"));
        assetsOptionsList_1.add(new DetaBean("3套"));
        assetsOptionsList_1.add(new DetaBean("4套"));
        assetsOptionsList_1.add(new DetaBean("5套"));
        assetsOptionsList_1.add(new DetaBean("6套"));
        assetsOptionsList_1.add(new DetaBean("7套"));
        assetsOptionsList_1.add(new DetaBean("8套"));
        assetsOptionsList_1.add(new DetaBean("9套"));
        assetsOptionsList_1.add(new DetaBean("10套"));
        assetsOptionsList_1.add(new DetaBean("11套"));
        assetsOptionsList_1.add(new DetaBean("12套"));

        // 车辆选项
        assetsOptionsList_2 = new ArrayList<>();
        assetsOptionsList_2.add(new DetaBean("0辆"));
        assetsOptionsList_2.add(new DetaBean("1辆"));
        assetsOptionsList_2.add(new DetaBean("2辆"));
        assetsOptionsList_2.add(new DetaBean("3辆"));
        assetsOptionsList_2.add(new DetaBean("4辆"));
        assetsOptionsList_2.add(new DetaBean("5辆"));
        assetsOptionsList_2.add(new DetaBean("6辆"));
        assetsOptionsList_2.add(new DetaBean("7辆"));
        assetsOptionsList_2.add(new DetaBean("8辆"));
        assetsOptionsList_2.add(new DetaBean("9辆"));
        assetsOptionsList_2.add(new DetaBean("10辆"));
        assetsOptionsList_2.add(new DetaBean("11辆"));
        assetsOptionsList_2.add(new DetaBean("12辆"));

        // 婚史选项
        marryOptionsList = new ArrayList<>();
        // Order matches marriageType codes 1, 2 and 3 used in onRightClick and initData.
        marryOptionsList.add(new DetaBean("无婚史")); // 无婚史
        marryOptionsList.add(new DetaBean("离异")); // 离异
        marryOptionsList.add(new DetaBean("丧偶")); // 丧偶

        natureOptionsList = new ArrayList<>();
        // Order matches the houseType codes 1 to 5 built in onRightClick.
        natureOptionsList.add(new DetaBean("自有产权")); // 自有产权
        natureOptionsList.add(new DetaBean("共有产权")); // 共有产权
        natureOptionsList.add(new DetaBean("公租房")); // 公租房
        natureOptionsList.add(new DetaBean("农村产权")); // 农村产权
        natureOptionsList.add(new DetaBean("其他")); // 其他
    }

    /**
     * 返回对象
     */
    public class DetaBean implements IPickerViewData {
        /**
         * Label shown on the picker wheel and compared with text in onRightClick.
         */
        String name;

        public DetaBean(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    /**
     * Handler message codes: start loading, load finished, load failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Loader thread; kept so a repeated MSG_LOAD_DATA does not start a second one.
     */
    private Thread thread;
    /**
     * Province beans and, per province, its city names; filled on the worker thread and read by
     * initOptionPicker.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Names the picker or row that is being edited; set before each picker opens and read by all
     * picker callbacks.
     */
    private String optionsType = "";

    /**
     * Runs on the thread that created the activity; starts the loader once and closes the progress
     * dialog on either result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA: // 数据加载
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
                case MSG_LOAD_FAILED: // 加载失败
                    cancelProgressDialog();
                    break;
            }
        }
    };

    /**
     * Runs on the worker thread: reads province.json, parses it, then builds per-province city
     * lists and per-city area lists before posting MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        //把json文件的数据转成字符串
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");
        //再次解析
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        //把解析出的数据设置到正式的集合里面
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();
                //如果无地区数据，添加空字符串占位
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with no areas gets one empty string, so every city keeps a
                    // third-level list.
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d).getName();
                        City_AreaList.add(AreaName);//添加城市区域
                    }
                }
                Province_AreaList.add(City_AreaList);//添加区域列表（第三级）
            }
            options2Items.add(CityList);//城市添加
            options3Items.add(Province_AreaList);//添加区域
        }
        // Posted even after parseData has already posted MSG_LOAD_FAILED; both messages only close
        // the dialog.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    //解析出地址
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        // Each array element is converted to a JsonBean with Gson; on a parse error the beans read
        // so far are returned and MSG_LOAD_FAILED is posted.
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
     * 初始化界面
     *
     * @param savedInstanceState 用于保存的bundle
     * @param intent             包含数据的Intent
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // Sets the layout and binds the @BindView fields, which initView and initData read.
        setContentView(R.layout.act_dataverify2);
        ButterKnife.bind(this);
        // Adds this screen to the app's activity list; onDestroy removes it.
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app's activity list that onCreate added it to.
        getApp().removeThisAct(this);
    }

}
