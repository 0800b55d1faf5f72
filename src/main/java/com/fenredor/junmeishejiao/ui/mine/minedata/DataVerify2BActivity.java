/*
 * Shows a member's verification status and lets them edit and resubmit their work details. A JSON
 * string passed in the bundle under "data" fills masked identity and phone fields, plus the
 * current profession, employer, address and work pictures. Work pictures sit in a four-column grid
 * whose last cell is an empty add button, capped at ten entries; picked images are compressed and
 * uploaded, and the returned URLs are stored on the items. The address picker reads province and
 * city lists that a worker thread parses from an assets file, started through mHandler in
 * initData. Submitting collects the edited fields and picture URLs into map and posts them with
 * updateMemberAudit.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import com.bigkoo.pickerview.model.IPickerViewData;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.DataVerifyPictureAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.bean.ProvinceBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ModifyJobDialog;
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

public class DataVerify2BActivity extends BaseActivity {

    /**
     * Request code passed to Boxing when picking pictures; onActivityResult handles only this
     * code.
     */
    public static final int REQUEST_CODE_PHOTO = 1;

    @BindView(R.id.rl_job)
    LRecyclerView rlJob;

    private LRecyclerViewAdapter recyclerViewAdapter_job = null;

    private DataVerifyPictureAdapter jobAdapter;

    /**
     * Picture type of the grid that opened the picker. onItem takes it from the grid's last item,
     * and setPicture reads it back to choose the target adapter.
     */
    public String type = "";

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
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.tv_job_3)
    TextView tvJob3;

    /**
     * Working copy of the grid items; initData and setData rebuild it from the adapter's list
     * before refilling the adapter.
     */
    private List<DataVerifyPictureBean> jobList;

    protected OptionsPickerView pvCustomOptions;
    /**
     * Address picker, built fresh by initOptionPicker on each tap of tv_job_3. Its custom finish
     * and cancel buttons act on this field, so it must be assigned before the picker is shown.
     */
    private OptionsPickerView lifeOptions;
    private List<ProvinceBean> lifeOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    /**
     * Which picker is active: "job_1" for the profession dialog, "job_2" for the address picker.
     * The picker callbacks act only on "job_2".
     */
    private String optionsType = "";


    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Worker thread that parses the province data; kept so that MSG_LOAD_DATA starts it at most
     * once.
     */
    private Thread thread;
    /**
     * Province entries for the first picker level. options2Items holds each province's city names
     * at the same index, and options3Items holds each city's area names.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Parsed bundle payload; its "member" object supplies every prefilled field.
     */
    private JSONObject jsonObject;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_dataverify2b);
        ButterKnife.bind(this);
        // Registers this activity in the app's activity list; onDestroy removes it again.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);

        // Styles the header's right text as a compact centred button, with white 13sp text and a
        // fixed size and margins taken from dimension resources; onRightClick handles the submit.
        setHeaderRightTxt(R.string.act_dataverify2_right);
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


        // initData calls jobAdapter.addAll, so the adapter has to exist before initData runs.
        initJobRcyclerView();
    }

    @Override
    public void initData() {
        // Shows a progress dialog that mHandler closes once the province data finishes loading or
        // fails.
        buildProgressDialog(true);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        // Starts the grid with a single empty add button of type "job".
        jobList = new ArrayList<>();
        jobList.add(new DataVerifyPictureBean("", "job"));
        jobAdapter.addAll(jobList);

        if (getBundle() != null) {
            if (getBundle().containsKey("data")) {
                // The bundle's "data" string is parsed with fastjson; without it, the grid shows
                // only the empty add button.
                jsonObject = JSON.parseObject(getBundle().getString("data"));
                JSONObject json = jsonObject.getJSONObject("member");
                String realName = json.getString("realName");
                String star = "";
                // Masks all but the first character: a three-character name becomes its first
                // character followed by "**".
                for (int i = 1; i < realName.length(); i++) {
                    star += "*";
                }
                realName = realName.substring(0, 1) + star;
                tvId1.setText("验证通过");
                tvId2.setText(realName);

                String idNumber = json.getString("idNumber");
                // Shows the first ten ID characters followed by eight asterisks.
                tvId3.setText(idNumber.substring(0, 10) + "********");
                tvId4.setText("已上传");

                String loginTel = json.getString("loginTel");
                // Keeps the first nine characters of the phone number and appends eight asterisks.
                loginTel = loginTel.substring(0, 9) + "********";
                tvPhone1.setText("验证通过");
                tvPhone2.setText(loginTel);

                // 判断有无资料上传
                String workStatus = json.getString("workStatus");
                // Any non-empty workStatus fills the work fields. The values 3, 2 and 1 then
                // replace the "验证通过" label, and any other value keeps it.
                if (AppUtil.isNoEmpty(workStatus)) {
                    tvJob1.setText("验证通过");
                    setText(tvJob2, json.getString("profession"));
                    etJob.setText(json.getString("workUnit"));
                    setText(tvJob3, json.getString("workAddress"));
                    if (json.getIntValue("workStatus") == 3) {
                        tvJob1.setText("资料驳回");
                    } else if (json.getIntValue("workStatus") == 2) {
                        tvJob1.setText("资料提交");
                    } else if (json.getIntValue("workStatus") == 1) {
                        tvJob1.setText("待审核");
                    }
                } else {
                    tvJob1.setText("无资料");
                }
                // Server pictures arrive as one comma-separated URL string.
                if (AppUtil.isNoEmpty(json.getString("workUnitPic"))) {
                    String[] pic = json.getString("workUnitPic").split(",");
                    // Rebuilds jobList from the adapter, which now holds only the add button, and
                    // drops that button. One item is then added per URL, and the button is
                    // re-added if room remains: three URLs give four items, while ten URLs give
                    // ten items and no button.
                    jobList.clear();
                    jobList.addAll(jobAdapter.getDataList());
                    jobAdapter.clear();
                    if (jobList != null && jobList.size() != 0) {
                        jobList.remove(jobList.size() - 1);// 删除最后一个添加按钮的数据
                    }

                    for (String picture : pic) {
                        DataVerifyPictureBean bean = new DataVerifyPictureBean("", "job");
                        // Server pictures have no local path, only urlPath, which is the field
                        // that onRightClick and the delete check read.
                        bean.urlPath = picture;
                        jobList.add(bean);
                    }

                    if (jobList.size() < 10) {
                        jobList.add(new DataVerifyPictureBean("", "job"));
                    }

                    jobAdapter.addAll(jobList);
                }
            }
        }
    }

    /**
     * 初始化 工作资料 RecyclerView
     */
    public void initJobRcyclerView() {
        // LRecyclerViewAdapter wraps jobAdapter; items are read and changed through jobAdapter.
        jobAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_job = new LRecyclerViewAdapter(jobAdapter);

        initRcyclerView(rlJob, recyclerViewAdapter_job, jobAdapter);
    }

    /**
     * 初始化 RecyclerView
     */
    public void initRcyclerView(LRecyclerView rlList, final LRecyclerViewAdapter recyclerViewAdapter, final DataVerifyPictureAdapter adapter) {
        // Four-column grid with pull-to-refresh and load-more turned off, since the list holds
        // only local picture slots.
        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                // Checks urlPath, which both local and server-loaded pictures carry. A new add
                // button is appended only when the last item holds a picture and the list has
                // room, which keeps the single trailing placeholder.
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10) {
                    // The new button copies the type of the item that is now last, so it stays in
                    // the same grid.
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
                }
            }

            @Override
            public void onItem(int pos) {
                // Only a cell without urlPath, which is the add button, opens the picker; taps on
                // pictures do nothing here.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    // Picking proceeds only when ComUtil.requestCameraPermission returns true;
                    // otherwise the tap is ignored.
                    if (ComUtil.requestCameraPermission(DataVerify2BActivity.this)) {
                        type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;

                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                        // The limit is ten minus the items other than the add button. With three
                        // pictures plus the button, the limit is 10 - 3 = 7.
                        config.withMaxCount(10 - (adapter.getDataList().size() - 1));

                        // The result comes back in onActivityResult under REQUEST_CODE_PHOTO.
                        Boxing.of(config).withIntent(DataVerify2BActivity.this, BoxingActivity.class).start(DataVerify2BActivity.this, REQUEST_CODE_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * Request body built by onRightClick and read by updata, so onRightClick must fill it first.
     */
    private Map<String, String> map;

    /**
     * @param v 右边提交按钮
     */
    public void onRightClick(View v) {
        map = new HashMap<>();
        // "请选择" is the placeholder text of an unpicked field. Fields still showing it, and an
        // empty employer, are left out of the request.
        if (!tvJob2.getText().toString().equals("请选择")) {
            map.put("profession", tvJob2.getText().toString());
        }
        String workUnit = etJob.getText().toString();
        if (AppUtil.isNoEmpty(workUnit)) {
            map.put("workUnit", workUnit);
        }

        if (!tvJob3.getText().toString().equals("请选择")) {
            map.put("workAddress", tvJob3.getText().toString());
        }

        // Pictures are sent only when the first item has a URL; an empty first item means the list
        // starts with the add button.
        if (AppUtil.isNoEmpty(jobAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            // Joins every non-empty urlPath with commas, then drops the trailing comma: URLs a and
            // b give "a,b," and then "a,b".
            for (int i = 0; i < jobAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(jobAdapter.getDataList().get(i).urlPath)) {
                    pic += jobAdapter.getDataList().get(i).urlPath;
                    pic += ",";
                }
            }
            if (AppUtil.isNoEmpty(pic)) {
                map.put("workUnitPic", pic.substring(0, pic.length() - 1));
            }
        }


        updata();
    }

    private void updata() {
        // Posts map. On success, it shows the server message, sets the app-level "refresh" flag to
        // true and calls removeAct.
        ApiUtil.getApiService()
                .updateMemberAudit(map)
                .compose(this.compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {

                        MyToast.show(context, msg);
                        getApp().putValue("refresh", true);
                        getApp().removeAct();
                    }
                });
    }

    @OnClick({R.id.tv_job_2, R.id.tv_job_3})
    public void onViewClick(View v) {
        // Each branch sets optionsType first, because the picker callbacks check it.
        switch (v.getId()) {
            case R.id.tv_job_2:

                optionsType = "job_1";

                ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                jobDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The chosen profession is read from the dialog's tag and shown in
                        // tv_job_2.
                        setText(tvJob2, (String) dlg.getTag());
                    }
                });
                jobDialog.show();
                break;
            case R.id.tv_job_3:

                optionsType = "job_2";

                // Assigning to lifeOptions before show matters, because the picker's finish and
                // cancel buttons call returnData and dismiss on lifeOptions.
                lifeOptions = initOptionPicker("单位地址");
                lifeOptions.show();
                break;
        }
    }

    private void setText(TextView v, String content) {
        // Every filled value is shown in #333333, so picked and prefilled fields look the same.
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored, and a null result from Boxing also
        // leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    List<BaseMedia> medias = Boxing.getResult(data);
                    if (medias == null) return;
                    setPicture(medias);
                    break;
            }
        }
    }

    public void setPicture(List<BaseMedia> medias) {
        // type was set in onItem from the tapped grid; only "job" has a grid, and any other value
        // does nothing.
        switch (type) {
            case "job":
                setData(jobAdapter, jobList, medias, type);
                break;
        }
    }

    /**
     * 添加图片处理
     *
     * @param adapter 图片适配器
     * @param list    适配器数据集
     * @param medias  获取的图片列表
     * @param type    图片类型
     */
    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list, final List<BaseMedia> medias, final String type) {
        // Copies the current items, including the add button, into list. The adapter is emptied
        // and filled again only in onHandleSuccess below.
        list.clear();
        list.addAll(adapter.getDataList());

        List<File> fileList = new ArrayList<>();

        // Creates one File per picked image, in pick order; this order is later matched to the
        // uploaded URLs.
        for (BaseMedia media : medias) {
            fileList.add(new File(media.getPath()));
        }

        Observable.just(fileList).map(new Function<List<File>, List<File>>() {
            @Override
            public List<File> apply(@io.reactivex.annotations.NonNull List<File> files) throws Exception {
                // Replaces each file in place with the result of ComUtil.compressImage before
                // upload.
                for (int i = 0; i < files.size(); i++) {
                    files.set(i, ComUtil.compressImage(files.get(i)));
                }
                return files;
            }
        }).switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
            @Override
            public ObservableSource<BaseEntity<String>> apply(@io.reactivex.annotations.NonNull final List<File> files) throws Exception {
                // Wraps the uploadImages call so that its events and its disposable pass through
                // the emitter; disposing the outer chain therefore disposes the upload too.
                return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        for (File file : files) {
                            // Every file is sent as a part under the same form name, "file".
                            parts.add(HttpUtil.parsePart("file", file));
                        }
                        ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {
                            @Override
                            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                                emitter.setDisposable(d);
                            }

                            @Override
                            public void onNext(@io.reactivex.annotations.NonNull BaseEntity<String> strings) {
                                emitter.onNext(strings);
                            }

                            @Override
                            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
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
        }).compose(this.<BaseEntity<String>>compose(this.bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Drops the trailing add button before the new pictures are appended.
                        if (list != null && list.size() != 0) {
                            list.remove(list.size() - 1);// 删除最后一个添加按钮的数据
                        }
                        // The server reply is a comma-separated URL list matched by index to
                        // medias, so the n-th URL goes to the n-th picked image.
                        String[] path = s.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia media = medias.get(i);
                            // Each new item keeps both the local path and the uploaded URL.
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                            bean.urlPath = path[i];
                            list.add(bean);
                        }
                        // Re-adds the add button while there are fewer than ten items: two
                        // pictures plus three new ones give five items, then the button makes six
                        // in all.
                        if (list.size() < 10) {
                            list.add(new DataVerifyPictureBean("", type));
                        }
                        // The adapter is emptied and refilled from list in one step.
                        adapter.clear();
                        adapter.addAll(list);
                    }
                });
    }




    /**
     * Wraps a plain string so the picker library can show it through getPickerViewText.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        getApp().removeThisAct(this);
    }


    private OptionsPickerView initOptionPicker(final String title) {

        // The select listener builds "province city" from the chosen first- and second-level
        // positions. The third position is ignored because the picker has only two levels.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2);

                // Only the address picker ("job_2") writes its result, into tv_job_3.
                switch (optionsType) {
                    case "job_2":
                        setText(tvJob3, tx);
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

                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    case "job_2":
                                        // returnData makes the picker report its current selection
                                        // to the select listener above, which then fills tv_job_3.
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
                                    case "job_2":
                                        lifeOptions.dismiss();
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
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();

        // Two-level picker over provinces and their cities; options3Items is not passed, so areas
        // are never offered.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器

        return pvOptions;
    }

    private void initJsonData() {//解析数据

        // Runs on the worker thread started by mHandler and reads province.json from assets.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // For each province, collects its city names for the second level and, for each city, its
        // area names for the third.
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

        // Posted back to the main-thread handler, which closes the progress dialog.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is re-serialised and parsed by Gson into a JsonBean.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any parse failure, this posts MSG_LOAD_FAILED and returns the entries parsed so
            // far. initJsonData then still posts MSG_LOAD_SUCCESS, and both messages only close
            // the progress dialog.
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * Created while the activity is constructed, so it handles messages on the main looper; this
     * lets the worker thread close the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        // Parsing runs off the main thread so the province file does not block the
                        // screen while the progress dialog shows.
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
                    // 省市区数据加载成功
                    cancelProgressDialog();
                    break;

                case MSG_LOAD_FAILED:
                    // 省市区数据加载失败
                    cancelProgressDialog();
                    break;

            }
        }
    };
}
