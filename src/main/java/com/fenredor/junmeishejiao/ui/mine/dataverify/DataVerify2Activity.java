/*
 * Collects a member's house and car asset details with photos, shows their review status, and
 * submits them to the server. initData prefills up to three house rows and three car rows from the
 * "member" object in the "data" bundle, and the count pickers rebuild the rows as blank ones. The
 * row adapters call back into the property-type and location pickers, and photos come back through
 * onActivityResult into setPicture and setData, which upload them and store the returned URLs on
 * the row. onRightClick reads every row back into comma- and '+'-joined strings in a map, and
 * updata posts that map. The string field optionsType records which picker is open, and every
 * picker callback switches on it; the public fields type and isAddHousePicture tell setPicture
 * which row receives returned photos.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
import com.bilibili.boxing.model.entity.BaseMedia;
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
import com.fenredor.junmeishejiao.bean.ProvinceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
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
 * 功能：资料验证
 */
public class DataVerify2Activity extends BaseActivity {

    /**
     * ButterKnife injects these views in onCreate. rlAssets1 lists house rows and rlAssets2 lists
     * car rows. tvAssets2 and tvAssets3 show the chosen counts, and onRightClick reads that text
     * back to decide whether to collect photos.
     */
    @BindView(R.id.rl_assets_1)
    LRecyclerView rlAssets1;
    @BindView(R.id.rl_assets_2)
    LRecyclerView rlAssets2;
    /**
     * Shows a review-status label that initData derives from houseStatus and carStatus.
     */
    @BindView(R.id.tv_assets_1)
    TextView tvAssets1;
    @BindView(R.id.tv_assets_2)
    TextView tvAssets2;
    @BindView(R.id.tv_assets_3)
    TextView tvAssets3;
    @BindView(R.id.v_divider)
    View vDivider;

    /**
     * Each picker lives in a field because its custom submit and cancel buttons reach it through
     * the field, so the field must be assigned before show() is called.
     */
    private OptionsPickerView assetsOptions_1, assetsOptions_2, lifeOptions, natureOptions, locationOptions;
    protected OptionsPickerView pvCustomOptions;

    /**
     * Filled by setOptionsData; the index a picker reports is looked up in these lists to get the
     * label text.
     */
    private List<DetaBean> assetsOptionsList_1, assetsOptionsList_2, natureOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    private List<ProvinceBean> lifeOptionsList;

    /**
     * The parsed "data" bundle JSON, kept after initData reads its "member" object.
     */
    private JSONObject jsonObject;

    private DataVerifyHouseAdapter houseAdapter;
    private DataVerifyCarAdapter carAdapter;

    /**
     * Wrappers around houseAdapter and carAdapter that the LRecyclerViews take; rows are always
     * added through the inner adapters.
     */
    private LRecyclerViewAdapter recyclerViewAdapter_house = null;
    private LRecyclerViewAdapter recyclerViewAdapter_car = null;

    /**
     * Request code that onActivityResult matches to read the Boxing media result.
     */
    public static final int REQUEST_CODE_PHOTO = 0x1;
    /**
     * Static, so one value is shared by every instance; setPicture reads it to send returned
     * photos to a house row (true) or a car row (false).
     */
    public static boolean isAddHousePicture = true;//是否是添加房产照片
    /**
     * Expected as "prefix_index", for example "house_1"; setPicture takes the part after the
     * underscore as the row index, and setData gives the full string to each new picture bean.
     */
    public String type = "";//拍照类型

    /**
     * Staging lists that are cleared and refilled before each addAll into the row adapters.
     */
    private List<DataVerifyHouseBean> houseList;
    private List<DataVerifyCarBean> carList;

    /**
     * Request parameters, rebuilt from scratch on every submit.
     */
    private Map<String, String> map;
    /**
     * Photo URL strings built on submit, with commas between a row's URLs and '+' between rows.
     */
    private String jsonHouse;
    private String jsonCar;
    /**
     * Routes picker callbacks: "assets_1" and "assets_2" are the count pickers, and "nature_<row>"
     * and "location_<row>" edit one house row.
     */
    private String optionsType = "";//弹出的是什么的popupwindow

    /**
     * Non-null once the city-parsing worker has started, so a repeated MSG_LOAD_DATA never starts
     * a second thread.
     */
    private Thread thread;
    /**
     * Message codes for the handler: start parsing, parsing finished, and parsing failed.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Location picker data: provinces, then the city names per province, then the area names per
     * city per province. The worker thread fills these lists, and only the first two levels reach
     * the picker.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Created with the no-argument constructor during field setup, so messages run on the thread
     * that builds the activity. It starts the parsing worker, and the success and failure codes
     * close the progress dialog opened in initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        // Reading and parsing the asset file runs on a separate thread;
                        // initJsonData posts the result code back through this handler.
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
                // A failure only closes the dialog; the location picker then uses whatever was
                // parsed.
                case MSG_LOAD_FAILED:
                    cancelProgressDialog();
                    break;
            }
        }
    };

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);//软键盘使布局上移
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        // Restyles the header's right-hand text as the submit control: fixed size and margins from
        // dimension resources, white 13sp centred text, and no padding.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);
        // These are Toolbar.LayoutParams, which match the header text's parent toolbar; RIGHT
        // gravity keeps the view at the toolbar's end.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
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
        // Opened before city parsing starts; the handler closes it when MSG_LOAD_SUCCESS or
        // MSG_LOAD_FAILED arrives.
        buildProgressDialog(true);
        // Asynchronous: the handler starts a worker, and the worker reports back through the same
        // handler.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);//初始化城市数据
        // The count and property-type lists must exist before any picker opens.
        setOptionsData();//设置数据
        // Created before the bundle is parsed because the count picker's callback later calls
        // clear() on these lists.
        houseList = new ArrayList<>();
        carList = new ArrayList<>();

        // The form is prefilled only when the bundle carries "data"; otherwise rows appear only
        // after a count is picked.
        if (getBundle() != null && getBundle().containsKey("data")) {
            jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject json = jsonObject.getJSONObject("member");
            Log.i("aaaaa", json.toString());
            // The whole prefill, including both count labels, runs only if at least one of the two
            // status fields is present.
            if (AppUtil.isNoEmpty(json.getString("houseStatus")) || AppUtil.isNoEmpty(json.getString("carStatus"))) {
                // Statuses are checked in the order 2, 3, 1, and either asset can match. For
                // example, houseStatus 1 with carStatus 3 gives "资料驳回", because 3 is checked
                // before 1.
                if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2)
                        || (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2)) {
                    tvAssets1.setText("资料提交");
                } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 3)
                        || (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 3)) {
                    tvAssets1.setText("资料驳回");
                } else if ((AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 1)
                        || (AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 1)) {
                    tvAssets1.setText("待审核");
                } else {
                    tvAssets1.setText("无资料");
                }

                // houseCount holds the number as text. The "套" suffix is added for display and
                // stripped again below to get the number back.
                String houseCount = json.getString("houseCount");
                if (!AppUtil.isEmpty(houseCount)) {
                    houseCount += "套";
                    String houseArea = json.getString("houseArea");
                    String houseAddres = json.getString("houseAddress");
                    String housePic = json.getString("housePic");
                    String houseType = json.getString("houseType");

                    // Area, address and type are parallel comma lists indexed by row. Pictures are
                    // split into rows on '+' and into URLs on ','; for example, "a,b+c" gives row
                    // 0 [a,b] and row 1 [c].
                    String houseAreaArry[] = houseArea.split(",");
                    String houseAddresArry[] = houseAddres.split(",");
                    String houseTypeArry[] = houseType.split(",");
                    String housePicArry[] = housePic.split("\\+");
                    Log.e("alexchen", housePic + "");
                    for (int i = 0; i < housePicArry.length; i++) {
                        Log.e("alexchen", housePicArry[i] + "");
                    }
                    if (AppUtil.isNoEmpty(houseCount)) {
                        rlAssets1.setVisibility(View.VISIBLE);
                        // Applies to a fresh adapter on each prefill.
                        rlAssets1.setFocusable(false);//设置不获得焦点,防止界面切换时回到第一条数据位置
                        rlAssets1.setLayoutManager(new LinearLayoutManager(context));
                        houseAdapter = new DataVerifyHouseAdapter(this);
                        recyclerViewAdapter_house = new LRecyclerViewAdapter(houseAdapter);

                        rlAssets1.setAdapter(recyclerViewAdapter_house);
                        rlAssets1.setPullRefreshEnabled(false);//禁用下拉刷新功能
                        rlAssets1.setLoadMoreEnabled(false);//禁用上拉加载功能

                        // Strips the suffix back off; Integer.valueOf throws NumberFormatException
                        // if the server value is not a whole number.
                        String count = houseCount.substring(0, houseCount.indexOf("套"));
                        Log.e("alexchen", count + "套");
                        // The arrays are read before the m < 3 check, so a count above 3 still
                        // reads index 3 before stopping. For example, a count of 5 reads indices 0
                        // to 3 and keeps rows 0 to 2.
                        for (int m = 0; m < Integer.valueOf(count); m++) {
                            DataVerifyHouseBean bean = new DataVerifyHouseBean();
                            List<DataVerifyPictureBean> listes = new ArrayList<>();
                            String[] art = housePicArry[m].split(",");
                            for (int j = 0; j < art.length; j++) {
                                // Prefilled pictures have an empty local path and the type
                                // "house_", and carry only the server URL.
                                DataVerifyPictureBean dataVerifyPictureBean = new DataVerifyPictureBean("", "house_");
                                dataVerifyPictureBean.urlPath = art[j];
                                Log.e("alexchen", art[j] + "");
                                listes.add(dataVerifyPictureBean);
                            }
                            bean.setHouseAddres(houseAddresArry[m]);
                            bean.setHouseArea(houseAreaArry[m]);
                            bean.setHouseType(houseTypeArry[m]);
                            bean.list = listes;
                            // At most three rows are kept, matching the three-row limit that
                            // onRightClick enforces.
                            if (m < 3) {
                                houseList.add(bean);
                            } else {
                                break;
                            }
                        }
                        houseAdapter.addAll(houseList);

                        // A row's property-type or location tap records the row index in
                        // optionsType before opening its picker, so the selection callback knows
                        // which row to update.
                        houseAdapter.setOnDelListener(new DataVerifyHouseAdapter.onSwipeListener() {
                            @Override
                            public void onNature(int pos) {
                                optionsType = "nature_" + pos;
                                natureOptions = initCustomOptionPicker("房产性质", natureOptionsList);
                                natureOptions.show();
                            }

                            @Override
                            public void onLocation(int pos) {
                                optionsType = "location_" + pos;
                                locationOptions = initOptionPicker("所在地");
                                locationOptions.show();
                            }
                        });
                        // The count keeps its "套" suffix, and onRightClick compares this text with
                        // "请选择" and "0套".
                        setText(tvAssets2, houseCount);//房产套数
                    }
                }

                String carCount = json.getString("carCount");
                // An empty or "0" count shows "未知" and builds no car rows, so carAdapter stays
                // null and onRightClick skips all car fields.
                if (AppUtil.isEmpty(carCount) || carCount.equals("0")) {
                    carCount = "未知";
                } else {
                    carCount += "辆";
                    String carType = json.getString("carType");
                    String carBrand = json.getString("carBrand");
                    String carPic = json.getString("carPic");
                    // Brand and type are parallel comma lists, and pictures are split into rows on
                    // '+', just as for houses.
                    String[] carTypeArry = carType.split(",");
                    String[] carBrandArry = carBrand.split(",");
                    String[] carPicArry = carPic.split("\\+");
                    if (AppUtil.isNoEmpty(carCount)) {
                        rlAssets2.setFocusable(false);//设置不获得焦点,防止界面切换时回到第一条数据位置
                        rlAssets2.setLayoutManager(new LinearLayoutManager(context));
                        carAdapter = new DataVerifyCarAdapter(this);
                        recyclerViewAdapter_car = new LRecyclerViewAdapter(carAdapter);

                        rlAssets2.setAdapter(recyclerViewAdapter_car);
                        rlAssets2.setPullRefreshEnabled(false);//禁用下拉刷新功能
                        rlAssets2.setLoadMoreEnabled(false);//禁用上拉加载功能

                        String car = carCount.substring(0, carCount.indexOf("辆"));
                        // The same rule as for houses: the arrays are read at index m before the m
                        // < 3 check, so there must be an entry at index 3 when the count exceeds
                        // 3.
                        for (int m = 0; m < Integer.valueOf(car); m++) {
                            DataVerifyCarBean bean = new DataVerifyCarBean();
                            List<DataVerifyPictureBean> listes = new ArrayList<>();
                            String[] art = carPicArry[m].split(",");
                            for (int j = 0; j < art.length; j++) {
                                // Car pictures carry the type "car_" and only a server URL.
                                DataVerifyPictureBean dataVerifyPictureBean = new DataVerifyPictureBean("", "car_");
                                dataVerifyPictureBean.urlPath = art[j];
                                listes.add(dataVerifyPictureBean);
                            }
                            bean.setCarBrand(carBrandArry[m]);
                            bean.setCarType(carTypeArry[m]);
                            bean.list = listes;
                            if (m < 3) {
                                carList.add(bean);
                            } else {
                                break;
                            }
                        }
                        carAdapter.addAll(carList);
                    }
                }
                // Set in both branches, so the label shows either "N辆" or "未知".
                setText(tvAssets3, carCount);//汽车数量
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        // Each submit starts from an empty map, so nothing from an earlier aborted attempt is
        // sent.
        map = new HashMap<>();
        String houseArea = "";
        String houseAddres = "";
        String houseType = "";
        String carBrand = "";
        String carType = "";
        // The first pass requires area, address and type on every house row. The first incomplete
        // row shows a toast and returns, so nothing is sent.
        if (houseAdapter != null && houseAdapter.getDataList() != null) {
            for (int i = 0; i < houseAdapter.getDataList().size(); i++) {
                DataVerifyHouseBean bean = houseAdapter.getDataList().get(i);
                if (AppUtil.isEmpty(bean.houseArea) || AppUtil.isEmpty(bean.houseAddres) || AppUtil.isEmpty(bean.houseType)) {
                    MyToast.show(context, "请填写完整的房屋信息");
                    return;
                } else {
                    // Each value gets a trailing comma that is trimmed after the loop; for
                    // example, areas 90 and 120 become "90,120".
                    houseArea += bean.houseArea + ",";
                    houseAddres += bean.houseAddres + ",";
                    houseType += bean.houseType + ",";
                }
            }
            if (AppUtil.isNoEmpty(houseArea)) {
                houseArea = houseArea.substring(0, houseArea.length() - 1);
                map.put("houseArea", houseArea);
            }
            if (AppUtil.isNoEmpty(houseAddres)) {
                houseAddres = houseAddres.substring(0, houseAddres.length() - 1);
                map.put("houseAddress", houseAddres);
            }
            if (AppUtil.isNoEmpty(houseType)) {
                // Labels map to codes 1 to 5 in the order of natureOptionsList. A label outside
                // that set adds no code, so the code list can have fewer entries than there are
                // rows. For example, "共有产权,其他" becomes "2,5".
                String houseTypeArry[] = houseType.substring(0, houseType.length() - 1).split(",");
                String houseTypeCodes = "";
                for (int i = 0; i < houseTypeArry.length; i++) {
                    if (houseTypeArry[i].equals("自有产权")) {
                        houseTypeCodes += "1" + ",";
                    } else if (houseTypeArry[i].equals("共有产权")) {
                        houseTypeCodes += "2" + ",";
                    } else if (houseTypeArry[i].equals("公租房")) {
                        houseTypeCodes += "3" + ",";
                    } else if (houseTypeArry[i].equals("农村产权")) {
                        houseTypeCodes += "4" + ",";
                    } else if (houseTypeArry[i].equals("其他")) {
                        houseTypeCodes += "5" + ",";
                    }
                }
                if (AppUtil.isNoEmpty(houseTypeCodes)) {
                    Log.e("资产提交信息====", "houseType==" + houseTypeCodes.substring(0, houseTypeCodes.length() - 1));
                    map.put("houseType", houseTypeCodes.substring(0, houseTypeCodes.length() - 1));
                }
            }

            // Photos are collected only when the house count label shows a real, non-zero choice.
            if (!tvAssets2.getText().toString().equals("请选择") && !tvAssets2.getText().toString().equals("0套")) {
                jsonHouse = "";
                for (int i = 0; i < houseAdapter.getDataList().size(); i++) {
                    // A fourth row stops the submit with a toast; the prefill and the count picker
                    // create at most three rows.
                    if (i >= 3) {
                        MyToast.show(this, "最多可填写三套房产信息");
                        return;
                    }
                    DataVerifyHouseBean bean = houseAdapter.getDataList().get(i);
                    // A row whose first picture entry has no URL counts as incomplete, and the
                    // submit stops.
                    if (AppUtil.isEmpty(bean.adapter.getDataList().get(0).urlPath)) {
                        MyToast.show(context, "请填写完整的房屋信息");
                        return;
                    } else {
                        // jsonHouse accumulates across rows. For rows [a,b] and [c], it goes
                        // "a,b," to "a,b+" to "a,b+c," to "a,b+c+", and the final '+' is trimmed
                        // when the value is put into the map.
                        for (int j = 0; j < bean.adapter.getDataList().size(); j++) {
                            if (AppUtil.isNoEmpty(bean.adapter.getDataList().get(j).urlPath)) {
                                jsonHouse += (bean.adapter.getDataList().get(j).urlPath) + ",";
                            }
                        }
                        if (AppUtil.isNoEmpty(jsonHouse)) {
                            jsonHouse = jsonHouse.substring(0, jsonHouse.length() - 1);
                            jsonHouse += "+";
                        }
                    }
                }
                if (AppUtil.isNoEmpty(jsonHouse)) {
                    map.put("housePic", jsonHouse.substring(0, (jsonHouse.length() - 1)));
                }
                // Sends the number of adapter rows rather than the label; for example, a label of
                // "5套" with three rows sends "3".
                map.put("houseCount", houseAdapter.getDataList().size() + "");
            }
        }
        // Car rows follow the same two passes as house rows: first text completeness, then photos
        // joined with ',' and '+'.
        if (carAdapter != null && carAdapter.getDataList() != null) {
            for (int i = 0; i < carAdapter.getDataList().size(); i++) {
                DataVerifyCarBean bean = carAdapter.getDataList().get(i);
                if (AppUtil.isEmpty(bean.carBrand) || AppUtil.isEmpty(bean.carType)) {
                    MyToast.show(context, "请填写完整的车辆信息");
                    return;
                } else {
                    carBrand += bean.carBrand + ",";
                    carType += bean.carType + ",";
                }
            }
            if (AppUtil.isNoEmpty(carBrand)) {
                carBrand = carBrand.substring(0, carBrand.length() - 1);
                map.put("carBrand", carBrand);
            }
            if (AppUtil.isNoEmpty(carType)) {
                carType = carType.substring(0, carType.length() - 1);
                map.put("carType", carType);
            }

            // Skipped when the label shows "未知", "0辆" or the "请选择" placeholder, so no carPic or
            // carCount is sent.
            if (!tvAssets3.getText().toString().equals("请选择") && !tvAssets3.getText().toString().equals("0辆")) {
                jsonCar = "";
                for (int i = 0; i < carAdapter.getDataList().size(); i++) {
                    if (i >= 3) {
                        MyToast.show(this, "最多可填写三辆车产信息");
                        return;
                    }
                    DataVerifyCarBean bean = carAdapter.getDataList().get(i);
                    if (AppUtil.isEmpty(bean.adapter.getDataList().get(0).urlPath)) {
                        MyToast.show(context, "请填写完整的车辆信息");
                        return;
                    } else {
                        for (int j = 0; j < bean.adapter.getDataList().size(); j++) {
                            if (AppUtil.isNoEmpty(bean.adapter.getDataList().get(j).urlPath)) {
                                jsonCar += (bean.adapter.getDataList().get(j).urlPath) + ",";
                            }
                        }
                        if (AppUtil.isNoEmpty(jsonCar)) {
                            jsonCar = jsonCar.substring(0, jsonCar.length() - 1);
                            jsonCar += "+";
                        }
                    }
                }
                if (AppUtil.isNoEmpty(jsonCar)) {
                    map.put("carPic", jsonCar.substring(0, jsonCar.length() - 1));
                }
                map.put("carCount", carAdapter.getDataList().size() + "");
            }
        }
        // "type" is set to "1" on every submit before the request is sent.
        map.put("type", "1");
        updata();
    }

    /**
     * Posts the map built by onRightClick. On success it shows the server message, sets the
     * app-level "refresh" value so another screen can reload, and closes this activity through the
     * app's activity list.
     */
    private void updata() {
        ApiUtil.getApiService().updateMemberAudit(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(DataVerify2Activity.this.context, msg);
                        getApp().putValue("refresh", true);
                        getApp().removeAct();
                    }
                });
    }

    /**
     * optionsType is set before the picker is built, because both its selection callback and its
     * buttons switch on that value.
     */
    @OnClick({R.id.tv_assets_2, R.id.tv_assets_3})
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_assets_2:
                optionsType = "assets_1";
                assetsOptions_1 = initCustomOptionPicker("房产套数", assetsOptionsList_1);
                assetsOptions_1.show();
                break;
            case R.id.tv_assets_3:
                optionsType = "assets_2";
                assetsOptions_2 = initCustomOptionPicker("车辆数量", assetsOptionsList_2);
                assetsOptions_2.show();
                break;
        }
    }

    /**
     * Builds a single-wheel picker from a DetaBean list. Its submit button calls returnData() on
     * the picker held in the field that matches optionsType; that call runs the selection callback
     * below, and then the picker is dismissed.
     */
    private OptionsPickerView initCustomOptionPicker(String title, List<DetaBean> list) {
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {//返回的分别是三个级别的选中位置
                String tx;
                switch (optionsType) {
                    // Picking a house count rebuilds the adapter, which drops earlier entries and
                    // photos. It creates blank rows, capped at three; for example, "5套" gives
                    // three blank rows.
                    case "assets_1"://房产套数
                        tx = assetsOptionsList_1.get(options1).getPickerViewText();
                        setText(tvAssets2, tx);
                        // "0套" hides the list only when an adapter already exists. With no
                        // adapter, the else branch runs and builds an empty adapter, because the
                        // loop runs zero times.
                        if (tx.equals("0套") && houseAdapter != null) {
                            houseAdapter.clear();
                            rlAssets1.setVisibility(View.GONE);
                        } else {
                            rlAssets1.setVisibility(View.VISIBLE);
                            rlAssets1.setFocusable(false);//设置不获得焦点,防止界面切换时回到第一条数据位置
                            rlAssets1.setLayoutManager(new LinearLayoutManager(context));

                            houseAdapter = new DataVerifyHouseAdapter(DataVerify2Activity.this);
                            recyclerViewAdapter_house = new LRecyclerViewAdapter(houseAdapter);

                            rlAssets1.setAdapter(recyclerViewAdapter_house);
                            rlAssets1.setPullRefreshEnabled(false);//禁用下拉刷新功能
                            rlAssets1.setLoadMoreEnabled(false);//禁用上拉加载功能

                            // Removes the suffix so the number can be parsed; for example, "2套"
                            // becomes "2".
                            tx = tx.replace("套", "");

                            houseList.clear();
                            houseAdapter.clear();
                            //设置数据
                            for (int i = 0; i < Integer.valueOf(tx); i++) {
                                if (i >= 3) {
                                    break;
                                } else {
                                    houseList.add(new DataVerifyHouseBean());
                                }
                            }
                            houseAdapter.addAll(houseList);

                            // New rows get the same property-type and location callbacks as
                            // prefilled rows.
                            houseAdapter.setOnDelListener(new DataVerifyHouseAdapter.onSwipeListener() {
                                @Override
                                public void onNature(int pos) {
                                    optionsType = "nature_" + pos;
                                    natureOptions = initCustomOptionPicker("房产性质", natureOptionsList);
                                    natureOptions.show();
                                }

                                @Override
                                public void onLocation(int pos) {
                                    optionsType = "location_" + pos;
                                    locationOptions = initOptionPicker("所在地");
                                    locationOptions.show();
                                }
                            });
                        }
                        break;
                    case "assets_2"://车辆数量
                        tx = assetsOptionsList_2.get(options1).getPickerViewText();
                        setText(tvAssets3, tx);
                        // "0辆" empties an existing car adapter; any other count rebuilds it with
                        // up to three blank rows.
                        if (tx.equals("0辆") && carAdapter != null) {
                            carAdapter.clear();
                        } else {
                            rlAssets2.setFocusable(false);//设置不获得焦点,防止界面切换时回到第一条数据位置
                            rlAssets2.setLayoutManager(new LinearLayoutManager(context));

                            carAdapter = new DataVerifyCarAdapter(DataVerify2Activity.this);
                            recyclerViewAdapter_car = new LRecyclerViewAdapter(carAdapter);

                            rlAssets2.setAdapter(recyclerViewAdapter_car);
                            rlAssets2.setPullRefreshEnabled(false);//禁用下拉刷新功能
                            rlAssets2.setLoadMoreEnabled(false);//禁用上拉加载功能

                            tx = tx.replace("辆", "");

                            carList.clear();
                            carAdapter.clear();
                            for (int i = 0; i < Integer.valueOf(tx); i++) {
                                if (i >= 3) {
                                    break;
                                } else {
                                    carList.add(new DataVerifyCarBean());
                                }
                            }
                            carAdapter.addAll(carList);
                        }
                        break;
                    default:
                        // The row index comes from the text after the underscore; for example,
                        // "nature_1" updates row 1's houseType with the picked label, which
                        // onRightClick later maps to a code.
                        if (optionsType.startsWith("nature_")) {//房产性质
                            tx = natureOptionsList.get(options1).getPickerViewText();
                            String njparams[] = optionsType.split("_");
                            houseAdapter.getDataList().get(Integer.valueOf(njparams[1])).houseType = tx;
                            houseAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }).
                setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText(title);
                        v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dispatches on the current optionsType, so the field it uses is
                                // the picker shown most recently.
                                switch (optionsType) {
                                    case "assets_1":
                                        //返回数据
                                        assetsOptions_1.returnData();
                                        assetsOptions_1.dismiss();
                                        break;
                                    case "assets_2":
                                        //返回数据
                                        assetsOptions_2.returnData();
                                        assetsOptions_2.dismiss();
                                        break;
                                    default:
                                        if (optionsType.startsWith("nature_")) {//房产性质
                                            natureOptions.returnData();
                                            natureOptions.dismiss();
                                        }
                                        break;
                                }
                            }
                        });
                        // Cancel only dismisses the picker; no selection callback runs, and
                        // nothing changes.
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    case "assets_1":
                                        assetsOptions_1.dismiss();
                                        break;
                                    case "assets_2":
                                        assetsOptions_2.dismiss();
                                        break;
                                    default:
                                        if (optionsType.startsWith("nature_")) {//房产性质
                                            natureOptions.dismiss();
                                        }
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
        // Setting one list gives a picker with a single wheel.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }

    /**
     * The darker text colour marks a value that has been chosen.
     */
    private void setText(TextView view, String string) {
        view.setTextColor(Color.parseColor("#333333"));
        view.setText(string);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo pick with REQUEST_CODE_PHOTO is handled; a null media list is
        // ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    final List<BaseMedia> medias = Boxing.getResult(data);
                    if (medias != null) {
                        setPicture(medias);
                    }

                    break;
            }
        }
    }

    /**
     * 设置返回的照片
     */
    public void setPicture(List<BaseMedia> medias) {
        // The row index comes from type; for example, "car_2" gives row 2. A type without an
        // underscore gives row 0, and a non-numeric suffix throws NumberFormatException.
        String types[] = type.split("_");
        int s = 0;
        if (types.length >= 2) {
            s = Integer.valueOf(types[1]);
        }

        // isAddHousePicture chooses whether the photos go to a house row or a car row; the house
        // branch first checks that rows exist.
        if (isAddHousePicture) {
            if (houseAdapter != null && houseAdapter.getDataList().size() > 0) {
                setData(houseAdapter.getDataList().get(s).adapter, houseAdapter.getDataList().get(s).list, medias, type);
            }
        } else {
            setData(carAdapter.getDataList().get(s).adapter, carAdapter.getDataList().get(s).list, medias, type);
        }
    }

    /**
     * Converts the media paths to files, then compresses each file in place in the list. The files
     * are sent as multipart parts named "file" in one uploadImages call, and the rebuilt picture
     * list is then stored in the given adapter and row list.
     */
    public void setData(DataVerifyPictureAdapter adapter, List<DataVerifyPictureBean> list, List<BaseMedia> medias, String type) {
        List<File> fileList = new ArrayList<>();
        for (BaseMedia media : medias) {
            fileList.add(new File(media.getPath()));
        }
        Observable.just(fileList)
                .map(new Function<List<File>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<File> files) throws Exception {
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
                        return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                            @Override
                            public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                List<MultipartBody.Part> parts = new ArrayList<>();
                                for (File file : files) {
                                    parts.add(HttpUtil.parsePart("file", file));
                                }
                                ApiUtil.getApiService().uploadImages(parts).
                                        subscribe(new Observer<BaseEntity<String>>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
                                                // Linking the upload's disposable to the emitter
                                                // means that disposing the outer chain also disposes
                                                // the upload.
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
                        // The copy is taken before adapter.clear() so existing entries survive.
                        // The last entry is then dropped, because the code treats it as the
                        // add-photo item and re-adds one later.
                        list.clear();
                        list.addAll(adapter.getDataList());
                        adapter.clear();
                        if (list == null || list.size() == 0) {
                        } else {
                            //非空情况，删除最后一个添加项
                            list.remove(list.size() - 1);
                        }

                        // Returned URLs are comma-separated and paired with the media by position,
                        // so the response needs at least as many URLs as photos were picked.
                        String[] path = s.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia media = medias.get(i);
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                            bean.urlPath = path[i];
                            list.add(bean);
                        }
                        //根据数量状态来判断是否要再添加最后一项（照相按钮）
                        if (list.size() < 10) {
                            list.add(new DataVerifyPictureBean("", type));
                        }
                        adapter.addAll(list);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // ButterKnife.bind must run before any @BindView field is read. The activity is also added
        // to the app's activity list, and onDestroy removes it.
        setContentView(R.layout.act_assetsverify);
        ButterKnife.bind(this);//绑定到BK中
        getApp().getAct().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    /**
     * Picker item whose label is both displayed and read back in the callbacks; for counts the
     * label includes the "套" or "辆" suffix.
     */
    public class DetaBean implements IPickerViewData {
        String name;

        public DetaBean(String name) {
            this.name = name;
        }

        @Override
        public String getPickerViewText() {
            return name;
        }
    }

    //选择城市
    private OptionsPickerView initOptionPicker(String title) {//条件选择器初始化，自定义布局
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " "
                        + options2Items.get(options1).get(options2);
                switch (optionsType) {
                    default:
                        if (optionsType.startsWith("location_")) {//所在地
                            String njparams[] = optionsType.split("_");
                            // The row index comes from "location_<row>"; the address later goes
                            // into a comma-joined list, so its parts are separated by a space.
                            houseAdapter.getDataList().get(Integer.valueOf(njparams[1])).houseAddres = tx;
                            houseAdapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        }).
                setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText(title);

                        v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);

                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // Only "location_" types act here, because this picker is opened only from
                        // a row's location callback.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //返回数据
                                switch (optionsType) {
                                    default:
                                        if (optionsType.startsWith("location_")) {//所在地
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
                                    default:
                                        if (optionsType.startsWith("location_")) {//所在地
                                            locationOptions.dismiss();
                                        }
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
                .isCenterLabel(false)//是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setLabels("", "", "")
                .build();

        // options3Items is not passed, so areas never appear in this picker.
        pvOptions.setPicker(options1Items, options2Items);//省、市两级
        return pvOptions;
    }

    /**
     * Count labels run from 0 to 12, but any count above 3 still creates only three rows. The
     * property-type labels are in the order of the codes 1 to 5 used in onRightClick, so the two
     * must change together.
     */
    private void setOptionsData() {
        assetsOptionsList_1 = new ArrayList<>();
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

        natureOptionsList = new ArrayList<>();
        natureOptionsList.add(new DetaBean("自有产权"));
        natureOptionsList.add(new DetaBean("共有产权"));
        natureOptionsList.add(new DetaBean("公租房"));
        natureOptionsList.add(new DetaBean("农村产权"));
        natureOptionsList.add(new DetaBean("其他"));
    }

    /**
     * description:解析数据
     */
    private void initJsonData() {//解析数据

        // Reads province.json from the assets folder; this runs on the worker thread started by
        // the handler.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        // If parsing fails, this is the partial or empty list from parseData.
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // Builds parallel lists: options2Items at index i holds the cities of province i, and
        // options3Items at index i holds, for each of those cities, its area names.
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

        // Sent even when parseData has already sent MSG_LOAD_FAILED; both messages only close the
        // progress dialog.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Parses a JSON array and converts each element to a JsonBean with Gson. Any exception logs
     * the stack trace, sends MSG_LOAD_FAILED and returns the beans parsed so far. A non-object
     * element gives null from optJSONObject and ends up in that same catch.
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

}
