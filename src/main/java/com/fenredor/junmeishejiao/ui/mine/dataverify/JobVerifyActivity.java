/*
 * Lets the user fill in job verification details (profession, work unit, unit address and up to
 * ten work-card pictures) and submit them to the server. initView builds the 4-column picture
 * grid, and initData then fills the fields from the "member" object of the "data" bundle JSON.
 * initData must run after initView because it uses jobAdapter. In parallel, a handler-started
 * worker thread parses province.json into the picker lists. The picture grid always ends with one
 * empty bean that acts as the add slot; tapping it opens the Boxing picker, and the chosen files
 * are compressed, uploaded and stored with their returned URLs. The right header button collects
 * all fields into one map and posts it.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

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

public class JobVerifyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_jobverify);
        ButterKnife.bind(this);
        // Registers this activity in the app-wide list; onDestroy removes it again with
        // removeThisAct.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        // The cast assumes the header-right view set by setHeaderRightTxt is a TextView.
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);
        // Width, height and margins all come from dimension resources, and RIGHT gravity keeps the
        // button at the end of the toolbar; the layout params replace whatever the header layout
        // gave the view.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);
        // Creates jobAdapter, which initData and the submit logic depend on.
        initJobRcyclerView();
    }

    @BindView(R.id.rl_job)
    LRecyclerView rlJob;
    /**
     * Scratch list used to rebuild the adapter's contents; setData receives it and refills it
     * after each upload.
     */
    private java.util.List<DataVerifyPictureBean> jobList;
    private DataVerifyPictureAdapter jobAdapter;
    @BindView(R.id.tv_job_1)
    TextView tvJob1;
    @BindView(R.id.tv_job_2)
    TextView tvJob2;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.tv_job_3)
    TextView tvJob3;

    /**
     * Sets the color to #333333 as well as the text, so every value written through this helper
     * shares that color.
     */
    private void setText(TextView v, String content) {
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }

    @Override
    public void initData() {
        // The progress dialog stays open until the handler receives MSG_LOAD_SUCCESS or
        // MSG_LOAD_FAILED from the province parsing thread.
        buildProgressDialog(true);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        jobList = new ArrayList<>();
        // Starts the grid with a single empty bean, which is the add-picture slot.
        jobList.add(new DataVerifyPictureBean("", "job"));
        jobAdapter.addAll(jobList);
        if (getBundle() != null && getBundle().containsKey("data")) {
            // Keeps the parsed bundle JSON in the jsonObject field; the member fields are read
            // from its "member" object.
            jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject json = jsonObject.getJSONObject("member");
            // workStatus maps 3, 2 and 1 to three status labels; any other value, or a missing
            // value, shows the no-data label.
            if (AppUtil.isNoEmpty(json.getString("workStatus"))) {
                if (json.getIntValue("workStatus") == 3) {
                    tvJob1.setText("资料驳回");
                } else if (json.getIntValue("workStatus") == 2) {
                    tvJob1.setText("资料提交");
                } else if (json.getIntValue("workStatus") == 1) {
                    tvJob1.setText("待审核");
                } else {
                    tvJob1.setText("无资料");
                }

                setText(tvJob2, json.getString("workProfession"));
                etJob.setText(json.getString("workUnit"));
                setText(tvJob3, json.getString("workAddress"));
                if (json.getIntValue("workStatus") == 3) {
                }
            } else {
                tvJob1.setText("无资料");
            }
            /* 单位工作证 */
            if (AppUtil.isNoEmpty(json.getString("workUnitPic"))) {
                // workUnitPic is a comma-separated URL list; for example, "u1,u2" yields two
                // picture beans plus one add slot, three grid items in total.
                String[] pic = json.getString("workUnitPic").split(",");
                // Copies the adapter's current items, clears the adapter and drops the trailing
                // add slot, so the pictures are appended in its place.
                jobList.clear();
                jobList.addAll(jobAdapter.getDataList());
                jobAdapter.clear();
                if (jobList != null && jobList.size() != 0) {
                    jobList.remove(jobList.size() - 1);
                }
                for (String picture : pic) {
                    DataVerifyPictureBean bean = new DataVerifyPictureBean("", "job");
                    bean.urlPath = picture;
                    jobList.add(bean);
                }
                // The add slot is re-added only below ten items, which caps the grid at ten
                // entries.
                if (jobList.size() < 10) {
                    jobList.add(new DataVerifyPictureBean("", "job"));
                }
                jobAdapter.addAll(jobList);
            }
        }
    }

    public void initJobRcyclerView() {
        jobAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_job = new LRecyclerViewAdapter(jobAdapter);
        initRcyclerView(rlJob, recyclerViewAdapter_job, jobAdapter);
    }

    private LRecyclerViewAdapter recyclerViewAdapter_job = null;

    public void initRcyclerView(LRecyclerView rlList, LRecyclerViewAdapter recyclerViewAdapter, final DataVerifyPictureAdapter adapter) {
        // Four columns per row, with pull-to-refresh and load-more both off, because the grid is a
        // fixed picture picker rather than a paged list.
        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                DataVerifyPictureBean removed = adapter.getDataList().remove(pos);
                // After a removal, a fresh empty slot is added only when the list is now empty or
                // ends in a real picture (non-empty path or URL) and holds fewer than 10 entries.
                List<DataVerifyPictureBean> data = adapter.getDataList();
                if ((data.isEmpty() || AppUtil.isNoEmpty(data.get(data.size() - 1).path) || AppUtil.isNoEmpty(data.get(data.size() - 1).urlPath)) && data.size() < 10) {
                    data.add(new DataVerifyPictureBean("", removed.type));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItem(int pos) {
                // Only entries without an uploaded URL (the add slot) open the picker; tapping an
                // uploaded picture does nothing here.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    if (ComUtil.requestCameraPermission(JobVerifyActivity.this)) {
                        /* 调用相册 */
                        type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                        // The trailing slot is not a picture, so the allowance is 10 minus the
                        // real pictures; for example, 3 pictures plus the slot (size 4) allow 7
                        // more.
                        config.withMaxCount(10 - (adapter.getDataList().size() - 1));
                        Boxing.of(config).withIntent(JobVerifyActivity.this, BoxingActivity.class)
                                .start(JobVerifyActivity.this, REQUEST_CODE_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * Written by onItem before the picker starts and read by setPicture when the result returns.
     */
    public String type = "";

    @Override
    public void onRightClick(View v) {
        // A fresh map on each click, so fields cleared since the last submit are not sent again.
        map = new HashMap<>();
        /* 职业 */
        if (!tvJob2.getText().toString().equals("请选择")) {
            map.put("workProfession", tvJob2.getText().toString());
        }
        /* 单位 */
        String workUnit = etJob.getText().toString();
        if (AppUtil.isNoEmpty(workUnit)) {
            map.put("workUnit", workUnit);
        }
        /* 单位地址 */
        if (!tvJob3.getText().toString().equals("请选择")) {
            map.put("workAddress", tvJob3.getText().toString());
        }
        /* job图片 */
        if (AppUtil.isNoEmpty(jobAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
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
        // Every submit from this screen carries type "3".
        map.put("type", "3");
        updata();
    }

    private void updata() {
        // Posts the collected map; a progress dialog is shown for the duration of the request, and
        // the request is bound to this activity's lifecycle.
        ApiUtil.getApiService().updateMemberAuditIos(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        MyToast.show(context, msg);
                        // Sets the shared "refresh" flag for other screens to read, and then
                        // closes the activity via removeAct.
                        getApp().putValue("refresh", true);
                        getApp().removeAct();
                    }
                });
    }

    private Map<String, String> map;

    public static final int REQUEST_CODE_PHOTO = 1;

    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private Thread thread;
    /**
     * Main-thread handler: MSG_LOAD_DATA starts the parsing thread, and both the success and
     * failure messages just close the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The thread reference is never reset, so a second MSG_LOAD_DATA will not
                    // parse again.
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
     * Runs on the worker thread. It fills options1Items with provinces, options2Items with a
     * city-name list per province, and options3Items with an area-name list per city, all indexed
     * in parallel.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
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
                    // A city without areas gets one empty string, so every city still has an area
                    // list at the same index.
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
        // Sent even when parseData reported a failure, so the dialog may be closed twice; the
        // picker then sees whatever provinces were parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Each array element is converted to a JsonBean with Gson one at a time. On any exception it
     * posts MSG_LOAD_FAILED and returns the entries parsed up to that point, possibly none.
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

    @OnClick({R.id.tv_job_2, R.id.tv_job_3})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_job_2:
                // optionsType tells the shared picker callbacks which field the current selection
                // belongs to.
                optionsType = "job_1";
                ModifyJobDialog jobDialog = new ModifyJobDialog(context);
                jobDialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {
                        // The dialog's tag is cast to String and shown as the chosen profession.
                        setText(tvJob2, (String) dlg.getTag());
                    }
                });
                jobDialog.show();
                break;
            case R.id.tv_job_3:
                optionsType = "job_2";
                // The picker is rebuilt on each tap, so its wheels reflect the province lists as
                // they stand at that moment.
                lifeOptions = initOptionPicker("单位地址");
                lifeOptions.show();
                break;
        }
    }

    private OptionsPickerView lifeOptions;
    /**
     * Wraps a plain name so it can be shown in a picker wheel through getPickerViewText.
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

    private JSONObject jsonObject;
    private List<ProvinceBean> lifeOptionsList;
    private List<ArrayList<String>> life_1OptionsList;
    private String optionsType = "";

    /**
     * Filled by the worker thread in initJsonData and read by the address picker; they stay empty
     * until parsing has run.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();


    private OptionsPickerView initOptionPicker(final String title) {
        //条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {//省
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + " " + options2Items.get(options1).get(options2);
                // Only "job_2" (unit address) is handled, so a selection made under any other
                // optionsType is dropped.
                switch (optionsType) {
                    case "job_2":
                        setText(tvJob3, tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_title = v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                // Makes three views in the custom layout visible.
                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);
                TextView tvSubmit = v.findViewById(R.id.tv_finish);
                TextView ivCancel = v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (optionsType) {
                            case "job_2":
                                // returnData hands the current wheel positions to the select
                                // listener above, which writes tvJob3; dismiss then closes the
                                // dialog.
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
                .setContentTextSize(18)//设置滚轮文字大小
                .isCenterLabel(false)//是否只在选中项显示单位
                .setLabels("", "", "")
                .build();
        // Only two levels are given to the picker, so options3Items is never shown.
        pvOptions.setPicker(options1Items, options2Items);
        return pvOptions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored; only REQUEST_CODE_PHOTO results with a non-null
        // media list go on.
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

    public void setPicture(List<BaseMedia> medias) {
        // Routes on the type saved in onItem; only "job" is handled, so any other value leaves the
        // grid unchanged.
        switch (type) {
            case "job":
                setData(jobAdapter, jobList, medias, type);
                break;
        }
    }


    /**
     * Compresses each picked file in map, then switchMap wraps uploadImages so the server's
     * comma-separated URL string flows into BaseObserver. The emitter takes over the inner
     * Disposable, so disposing the outer chain through the lifecycle binding also cancels the
     * upload.
     */
    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list, final List<BaseMedia> medias,
                        final String type) {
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
                            // Replaces each file in place with its compressed version, so the
                            // upload sends the compressed files.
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
                                    // Every file goes into a multipart part named "file", and all
                                    // of them are sent in one request.
                                    parts.add(HttpUtil.parsePart("file", file));
                                }
                                ApiUtil.getApiService().uploadImages(parts)
                                        .subscribe(new Observer<BaseEntity<String>>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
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
                        // Same rebuild as in initData: copy the adapter items, clear the adapter
                        // and drop the trailing add slot before appending.
                        list.clear();
                        list.addAll(adapter.getDataList());
                        adapter.clear();
                        if (list != null && list.size() != 0) {
                            list.remove(list.size() - 1);
                        }
                        String[] path = s.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia baseMedia = null;
                            baseMedia = medias.get(i);
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(baseMedia.getPath(), type);
                            // The i-th URL in the response is paired with the i-th picked media,
                            // so the order of the response must match the order of the picks.
                            bean.urlPath = path[i];
                            list.add(bean);
                        }

                        // As in initData, the add slot comes back only while fewer than ten items
                        // remain.
                        if (list.size() < 10) {
                            list.add(new DataVerifyPictureBean("", type));
                        }
                        adapter.addAll(list);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app-wide list that onCreate added it to.
        getApp().removeThisAct(this);
    }

}
