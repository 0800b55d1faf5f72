/*
 * An Android screen that shows and edits a member's profile: living region, age, job, address, QQ,
 * WeChat and email. initData fills the fields from a JSON string passed in the bundle under
 * "data", reading its "member" object. Meanwhile a worker thread started through mHandler parses
 * the assets file province.json into the province and city lists that the region picker reads.
 * Taps on the region, age or job fields open pickers or a dialog that write the chosen text back
 * into the views. onRightClick then gathers every non-empty field into a "member" object and sends
 * it with updateAccountDetail, while the shared optionsType field tells the picker callbacks which
 * view a selection belongs to.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import com.google.gson.Gson;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.bean.DetaBean;
import com.fenredor.junmeishejiao.bean.ProvinceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ModifyJobDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.GetJsonDataUtil;
import com.fenredor.junmeishejiao.utils.JsonBean;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 我的信息
 */
public class MineInfoBActivity extends BaseActivity {
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.et_addr)
    EditText etAddr;
    @BindView(R.id.et_qq)
    EditText etQq;
    @BindView(R.id.et_wechat)
    EditText etWechat;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_life)
    TextView tvLife;

    // 选项选择器
    private OptionsPickerView lifeOptions, ageOptions;
    /**
     * Set by onViewClick to "tv_life", "tv_age" or "tv_job" before a picker opens; the picker
     * listeners switch on it, so a confirm or cancel acts only when it matches the picker's own
     * case.
     */
    private String optionsType = "";
    /**
     * Message codes for mHandler: 1 starts the parsing thread, while 2 and 3 both just close the
     * progress dialog. initData sends the literal 1, which equals MSG_LOAD_DATA.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Kept so that a repeated MSG_LOAD_DATA does not start a second parsing thread.
     */
    private Thread thread;
    private List<ProvinceBean> lifeOptionsList;
    private List<DetaBean> age_1OptionsList;
    /**
     * Parallel lists built by initJsonData: options2Items at index i holds the city names of
     * province i, and options3Items at [i][c] holds the area names of city c. The region picker
     * reads only the first two.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<JsonBean>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * jsonObject is the parsed bundle payload and json its "member" object; json stays null when
     * the bundle carries no data, which onViewClick checks before reading workProfession.
     */
    private JSONObject jsonObject, json;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_mineinfob);
        ButterKnife.bind(this);
        // Registers this activity in the app's activity list; onDestroy takes it out again with
        // removeThisAct.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setTitle("我的信息");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        // The header's right view is cast to TextView and restyled below as a white, centered,
        // 13sp button with the pay_result_right background.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);

        // Sized x100 by y54 with top and bottom margins of y20 and a right margin of x20;
        // Gravity.RIGHT pins it to the end of the toolbar.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;

        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        // The dialog stays up until mHandler receives MSG_LOAD_SUCCESS or MSG_LOAD_FAILED from the
        // parsing thread.
        buildProgressDialog(true);
        mHandler.sendEmptyMessage(1);
        // The age list is built synchronously here, so it is ready before any tap on the age
        // field.
        setOptionsData();
        // Returns early when the bundle holds no "data" string, leaving every field at its layout
        // default while the pickers still work.
        if (AppUtil.isEmpty(getBundle().getString("data"))||getBundle()==null||!getBundle().containsKey("data")) return;
        jsonObject = JSON.parseObject(getBundle().getString("data"));
        if (jsonObject == null || jsonObject.size() == 0) return;
        // Each field below is filled only when its value is non-empty, so missing values keep the
        // layout's default text and drawables.
        json = jsonObject.getJSONObject("member");
        // The region is shown only when both parts exist, joined by a single space, which is the
        // format onRightClick later splits on.
        if (AppUtil.isNoEmpty(json.getString("province")) && AppUtil.isNoEmpty(json.getString("city"))) {
            setText(tvLife, json.getString("province") + " " + json.getString("city"));
        }
        // The stored age is a bare number, so "岁" is appended, e.g. 25 becomes "25岁"; onRightClick
        // strips it again on submit.
        if (AppUtil.isNoEmpty(json.getString("age"))) {
            setText(tvAge, json.getString("age") + "岁");
        }

        if (AppUtil.isNoEmpty(json.getString("workProfession"))) {
            setText(tvJob, json.getString("workProfession"));
        }
        if (AppUtil.isNoEmpty(json.getString("address"))) {
            etAddr.setText(json.getString("address"));
        }
        // Contact values are read under the keys "qQ" and "wX", while onRightClick writes them as
        // "QQ" and "WX".
        if (AppUtil.isNoEmpty(json.getString("qQ"))) {
            etQq.setText(json.getString("qQ"));
        }
        if (AppUtil.isNoEmpty(json.getString("wX"))) {
            etWechat.setText(json.getString("wX"));
        }
        if (AppUtil.isNoEmpty(json.getString("email"))) {
            etEmail.setText(json.getString("email"));
        }
    }

    @OnClick({R.id.tv_life, R.id.tv_age, R.id.tv_job})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_life:
                optionsType = "tv_life";
                // A new picker is built on every tap and reads whatever options1Items and
                // options2Items hold at that moment.
                lifeOptions = initOptionPicker("生活地区");
                lifeOptions.show();
                break;
            case R.id.tv_age:
                optionsType = "tv_age";
                ageOptions = initCustomOptionPicker("年龄", age_1OptionsList);
                ageOptions.show();
                break;
            case R.id.tv_job:
                optionsType = "tv_job";
                // The job is locked only when the loaded member record already had one; a job
                // picked earlier in this session does not update json, so it stays editable.
                if(json != null && AppUtil.isNoEmpty(json.getString("workProfession"))){
                    MyToast.show(context, "职业填写后不能修改");
                }else{
                    ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                    jobDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            // The dialog hands back the chosen job text through its tag.
                            setText(tvJob, (String) dlg.getTag());
                        }
                    });
                    jobDialog.show();
                }
                break;
        }

    }

    /**
     * 提交修改的资料
     */
    @Override
    public void onRightClick(View v) {
        // The body sent is {"member": {...}} holding only non-empty fields, so a cleared field is
        // left out rather than sent blank.
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = new JSONObject();
        String life = tvLife.getText().toString();
        if(AppUtil.isNoEmpty(life)){
            // Splits on the space written by the region picker or initData: parts[0] is the
            // province and parts[1] the city.
            String[] parts = life.split(" ");
            json.put("province",parts[0]);
            json.put("city",parts[1]);
        }
        String age = tvAge.getText().toString();
        if (AppUtil.isNoEmpty(age)) {
            // Strips the suffix, so "25岁" is sent as "25".
            json.put("age",age.replace("岁",""));
        }
        String job = tvJob.getText().toString();
        if(AppUtil.isNoEmpty(job)){
            json.put("workProfession",job);
        }
        String addr = etAddr.getText().toString();
        if(AppUtil.isNoEmpty(addr)){
            json.put("address",addr);
        }
        String qq = etQq.getText().toString();
        if(AppUtil.isNoEmpty(qq)){
            json.put("QQ",qq);
        }

        String wechat = etWechat.getText().toString();
        if(AppUtil.isNoEmpty(wechat)){
            json.put("WX",wechat);
        }

        String email = etEmail.getText().toString();
        if(AppUtil.isNoEmpty(email)){
            json.put("email",email);
        }
        map.put("member", json);
        // The map is serialized with fastjson; bindToLifecycle ties the request to this activity's
        // lifecycle, and BaseObserver is given a fresh progress dialog.
        ApiUtil.getApiService()
                .updateAccountDetail(com.alibaba.fastjson.JSON.toJSONString(map))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // On success the server message is shown, a "refresh" flag set to true is
                        // stored in the app's value store, and then getApp().removeAct() is
                        // called.
                        MyToast.show(context,msg);
                        getApp().putValue("refresh",true);
                        getApp().removeAct();
                    }
                });
    }

    /**
     * Clears the compound drawables on all four sides before setting the text, so a filled field
     * shows only its text.
     */
    public void setText(TextView v, String content) {
        v.setCompoundDrawables(null, null, null, null);
        v.setText(content);
    }

    /**
     * Builds the one-column age picker; pressing its finish button calls returnData, which fires
     * onOptionsSelect with the selected index.
     */
    private OptionsPickerView initCustomOptionPicker(final String title, final List<DetaBean> list) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx;
                switch (optionsType) {
                    case "tv_age":
                        //返回的分别是三个级别的选中位置
                        tx = age_1OptionsList.get(options1).getPickerViewText();
                        setText(tvAge, tx);
                        break;
                }

            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText(title);
                        // The region picker also uses pickerview_custom_options but shows the
                        // view_2_* views instead; this picker shows view_1_1 and view_1_2.
                        v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);

                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    case "tv_age":
                                        // returnData must come before dismiss so that the current
                                        // selection reaches onOptionsSelect.
                                        ageOptions.returnData();
                                        ageOptions.dismiss();
                                        break;
                                }
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    case "tv_age":
                                        ageOptions.dismiss();
                                        break;
                                }
                            }
                        });

                    }
                })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(18)
                .build();
        // Given only one list, so the picker shows one column.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }

    /**
     * Builds the two-column region picker from options1Items and options2Items, with its confirm
     * and cancel buttons keyed on optionsType "tv_life".
     */
    private OptionsPickerView initOptionPicker(final String title) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Joins the province name and the city at options2Items[options1][options2] with a
                // space; e.g. options1 = 0 and options2 = 2 give the first province's name, a
                // space and its third city.
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2);
                switch (optionsType) {
                    case "tv_life":
                        setText(tvLife, tx);
                        break;
                }

            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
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
                                }
                            }
                        });

                    }
                })
                .isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2)
                .setContentTextSize(18)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")//设置选择的三级单位
                .build();


        // Only two levels are passed, so the area lists in options3Items never appear in this
        // picker.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        return pvOptions;

    }


    private void setOptionsData() {
        lifeOptionsList = new ArrayList();
        age_1OptionsList = new ArrayList();
        // i runs from 18 to 99 inclusive, giving 82 entries from "18岁" to "99岁".
        for (int i = 18; i < 100; i++) {
            age_1OptionsList.add(new DetaBean(i + "岁"));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added to the app's activity list.
        getApp().removeThisAct(this);
    }


    /**
     * Created during construction on the main thread, so it uses the main looper and
     * cancelProgressDialog runs on the UI thread even when the message comes from the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // Skips thread creation when one already exists, so a second MSG_LOAD_DATA
                    // does not parse the file twice.
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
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
     * Runs on the worker thread: it reads assets/province.json, turns it into JsonBean objects,
     * and fills the three lists indexed first by province and then by city.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据错位
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // An empty-string placeholder keeps every city paired with an area list at the
                    // same index.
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
             * 添加城市数据 添加该省份的所有城市
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据 添加该省份的所有地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // When parseData has failed, it has already sent MSG_LOAD_FAILED and the loop ran over the
        // beans parsed so far, so both messages arrive and each one only closes the dialog.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the text as a JSON array and converts each element to a JsonBean with Gson; on any
     * exception it prints the trace, sends MSG_LOAD_FAILED and returns the beans collected so far,
     * which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, so the toString call
                // throws and the catch ends the loop while keeping the earlier beans.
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
