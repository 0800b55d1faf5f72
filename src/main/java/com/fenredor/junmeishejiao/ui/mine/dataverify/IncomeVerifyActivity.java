/*
 * Lets the user enter an annual-income range and attach up to ten proof pictures, then submits
 * both in one member audit request. initData builds the picker options and seeds the picture grid
 * with one blank add slot. When a "data" bundle entry exists, it also fills the status, the salary
 * range and any stored picture URLs from that entry's "member" object. Tapping the blank slot
 * opens the Boxing multi-image picker; onActivityResult hands the chosen images to setData, which
 * compresses and uploads them and puts the returned URLs in place of the add slot. The header's
 * right button collects the shown range and the grid's URLs into map, and updata posts it.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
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
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.DataVerifyPictureAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.DataVerifyPictureBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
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

/**
 * @Description 收入验证
 */
public class IncomeVerifyActivity extends BaseActivity {
    @BindView(R.id.tv_income_1)
    TextView tvIncome1;//资料状态
    @BindView(R.id.tv_income_2)
    TextView tvIncome2;//年薪资
    @BindView(R.id.rl_income)
    LRecyclerView rlIncome;
    /**
     * Parsed bundle "data"; only its "member" object is read, in initData.
     */
    private JSONObject jsonObject;
    private DataVerifyPictureAdapter incomeAdapter;
    /**
     * Scratch list for rebuilding the adapter's rows: it copies the adapter list, drops the
     * trailing add slot, appends new rows, re-adds a blank slot while there are fewer than 10
     * rows, and then hands everything back through addAll.
     */
    private List<DataVerifyPictureBean> incomeList;
    private LRecyclerViewAdapter recyclerViewAdapter_income = null;

    /**
     * Request parameters, rebuilt on each right-button press and read by updata.
     */
    private Map<String, String> map;
    /**
     * Backs both picker wheels; setOptionsData fills it once.
     */
    private List<DetaBean> incomeOptionsList;

    /**
     * Kept as a field so that the custom layout's finish and cancel buttons can reach the picker
     * built around them.
     */
    private OptionsPickerView incomeOptions;

    public static final int REQUEST_CODE_PHOTO = 1;//请求访问相册
    /**
     * Category of the slot list that launched the image picker; onItem sets it and setPicture
     * matches it, and only "income" is handled.
     */
    public String type = "";

    /**
     * Chooses which case the picker callbacks run; it is set to "tv_income" before the picker is
     * shown.
     */
    private String optionsType = "";

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_incomeverify);
        ButterKnife.bind(this);

        // Registers this activity in the app-wide activity list; onDestroy removes it again.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);

        // Restyles the header's right text as a fixed-size, white, centered button pinned to the
        // right, with sizes and margins taken from dimension resources.
        TextView right = (TextView) getHeaderRight();
        right.setBackgroundResource(R.drawable.pay_result_right);
        Toolbar.LayoutParams rightLayoutParams = new Toolbar.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.x100),
                getResources().getDimensionPixelSize(R.dimen.y54));
        rightLayoutParams.setMargins(0,
                getResources().getDimensionPixelSize(R.dimen.y20),
                getResources().getDimensionPixelSize(R.dimen.x20),
                getResources().getDimensionPixelSize(R.dimen.y20));
        rightLayoutParams.gravity = Gravity.RIGHT;
        right.setTextColor(Color.parseColor("#ffffff"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        right.setGravity(Gravity.CENTER);
        right.setPadding(0, 0, 0, 0);
        right.setLayoutParams(rightLayoutParams);

        initIncomeRcyclerView();
    }

    @Override
    public void initData() {
        buildProgressDialog(true);
        // The salary list must exist before tv_income_2 can open a picker that reads it.
        setOptionsData();

        incomeList = new ArrayList<>();
        // A row with an empty urlPath acts as the add slot, because onItem opens the image picker
        // only for such rows.
        incomeList.add(new DataVerifyPictureBean("", "income"));
        incomeAdapter.addAll(incomeList);

        if (getBundle() != null && getBundle().containsKey("data")) {
            jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject json = jsonObject.getJSONObject("member");

            // Status 3 shows rejected, 2 submitted, 1 awaiting review and any other value no data;
            // an absent or empty annualStatus also shows no data.
            if (AppUtil.isNoEmpty(json.getString("annualStatus"))) {
                if (json.getIntValue("annualStatus") == 3)
                    tvIncome1.setText("资料驳回");
                else if (json.getIntValue("annualStatus") == 2)
                    tvIncome1.setText("资料提交");
                else if (json.getIntValue("annualStatus") == 1)
                    tvIncome1.setText("待审核");
                else tvIncome1.setText("无资料");
                // The range is shown only when both bounds exist, in the "X万元 — Y万元" shape that
                // onRightClick later parses.
                if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary")))
                    setText(tvIncome2, json.getString("minAnnualSalary") + "万元 — " +
                            json.getString("maxAnnualSalary") + "万元");

                if (json.getIntValue("annualStatus") == 3) {
                }
            } else tvIncome1.setText("无资料");

            if (AppUtil.isNoEmpty(json.getString("annualSalaryPic"))) {
                // Stored pictures arrive as one comma-separated string; for example "a,b" yields
                // two rows with urlPath set, followed by a blank add slot because 2 < 10.
                String[] pic = json.getString("annualSalaryPic").split(",");
                incomeList.clear();
                incomeList.addAll(incomeAdapter.getDataList());
                incomeAdapter.clear();
                // Drops the trailing add slot so that the stored pictures come before it.
                if (incomeList != null && incomeList.size() != 0)
                    incomeList.remove(incomeList.size() - 1);
                for (String picture : pic) {
                    DataVerifyPictureBean bean = new DataVerifyPictureBean("", "income");
                    bean.urlPath = picture;
                    incomeList.add(bean);
                }
                // The add slot is re-added only while there are fewer than 10 rows, so a full set
                // of ten pictures shows no slot.
                if (incomeList.size() < 10)
                    incomeList.add(new DataVerifyPictureBean("", "income"));
                incomeAdapter.addAll(incomeList);
            }
        }
    }

    /**
     * Switches the label from its placeholder look to dark text before setting the content.
     */
    private void setText(TextView v, String content) {
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }

    /**
     * Must run in initView, before initData calls incomeAdapter.addAll.
     */
    public void initIncomeRcyclerView() {
        incomeAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_income = new LRecyclerViewAdapter(incomeAdapter);

        initRcyclerView(rlIncome, recyclerViewAdapter_income, incomeAdapter);
    }

    public void initRcyclerView(LRecyclerView rlList, LRecyclerViewAdapter recyclerViewAdapter,
            DataVerifyPictureAdapter adapter) {
        // Four-column grid that shows only the local list, with pull refresh and load more turned
        // off.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        rlList.setLayoutManager(linearLayoutManager);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // After removal, if the new last row holds a URL (so no add slot remains) and
                // there are fewer than 10 rows, a blank slot of the same type is appended; for
                // example, deleting one of ten pictures leaves nine rows and restores the slot.
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10)
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
            }

            @Override
            public void onItem(int pos) {
                // 只有点击空白的添加项且有相机权限时才打开相册
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)
                        && ComUtil.requestCameraPermission(IncomeVerifyActivity.this)) {
                    // The category is read from the list's last row.
                    type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.ic_boxing_camera_white);
                    // Limits the pick to the remaining capacity: every row except the add slot is
                    // already used, so 3 pictures plus the slot (4 rows) allow 10 - 3 = 7 more.
                    config.withMaxCount(10 - (adapter.getDataList().size() - 1));
                    Boxing.of(config)
                            .withIntent(IncomeVerifyActivity.this, BoxingActivity.class)
                            .start(IncomeVerifyActivity.this, REQUEST_CODE_PHOTO);
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // A fresh map is built on every press; the range and the pictures are each optional.
        map = new HashMap<>();
        // Skips the range while the label still shows its placeholder text.
        if (!tvIncome2.getText().toString().equals("请选择")) {
            String[] str = tvIncome2.getText().toString().replace(" ", "").replace("万元", "").replace("以上", "")
                    .split("—");
            // The text was built in onOptionsSelect as "X万元 — Y万元". Removing spaces, "万元" and
            // "以上" leaves e.g. "5—20", which splits on the same em dash into "5" and "20". Both
            // wheels use one unlinked list, so the order of the two bounds is only checked here.
            if (Integer.parseInt(str[0]) > Integer.parseInt(str[1])) {
                // Returns without sending, so the user can pick again.
                MyToast.show(context, "最小收入大于了最大收入");
                return;
            }
            map.put("minAnnualSalary", str[0]);
            map.put("maxAnnualSalary", str[1]);
        }

        // Pictures are sent only when the first row has a URL, and the inner check skips the blank
        // slot; for example, URLs a and b plus the slot give "a,b,", which the substring trims to
        // "a,b".
        if (AppUtil.isNoEmpty(incomeAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < incomeAdapter.getDataList().size(); i++)
                if (AppUtil.isNoEmpty(incomeAdapter.getDataList().get(i).urlPath)) {
                    pic += incomeAdapter.getDataList().get(i).urlPath;
                    pic += ",";
                }
            if (AppUtil.isNoEmpty(pic))
                map.put("annualSalaryPic", pic.substring(0, pic.length() - 1));
        }

        map.put("type", "6");
        updata();
    }

    private void updata() {
        // Posts map through the lifecycle-bound transformer; on success it shows the server
        // message, sets the app-wide "refresh" flag to true and calls removeAct.
        ApiUtil.getApiService().updateMemberAuditIos(map)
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

    @OnClick({R.id.tv_income_2})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_income_2:
                optionsType = "tv_income";
                // A new picker is built on every tap, with both wheels backed by the same list.
                incomeOptions = initNoLinkOptionsPicker("年薪资", incomeOptionsList, incomeOptionsList);
                incomeOptions.show();
                break;
        }
    }

    /**
     * 不联动的OptionsPickerView
     */
    private OptionsPickerView initNoLinkOptionsPicker(final String title, final List list1, final List list2) {
        // Builds an unlinked two-wheel dialog picker over a custom layout; its finish and cancel
        // buttons both dispatch on optionsType.
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (optionsType) {
                    case "tv_income":
                        // options1 and options2 index into the same list; for example, indexes 4
                        // and 19 give "5万元 — 20万元".
                        String tx = incomeOptionsList.get(options1).getPickerViewText() + " — "
                                + incomeOptionsList.get(options2).getPickerViewText();
                        setText(tvIncome2, tx);
                        break;
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                //自定义布局中的控件初始化及事件处理
                final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                v.findViewById(R.id.view_2_1).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_2).setVisibility(View.VISIBLE);
                v.findViewById(R.id.view_2_3).setVisibility(View.VISIBLE);
                tv_title.setText(title);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //返回数据
                        switch (optionsType) {
                            case "tv_income":
                                // returnData passes the wheels' current indexes to
                                // onOptionsSelect, and the dialog closes afterwards.
                                incomeOptions.returnData();
                                incomeOptions.dismiss();
                                break;
                        }
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消
                        switch (optionsType) {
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
                .isCenterLabel(false).setLabels("", "", "")
                .build();

        // The third wheel's list is null, so only two wheels appear.
        pvNoLinkOptions.setNPicker(list1, list2, null);
        return pvNoLinkOptions;
    }

    /**
     * @Description 年薪选项数据
     */
    private void setOptionsData() {
        // Yields 1 to 20 in steps of 1 (20 items), 25 to 80 in steps of 5 (12), 90 to 200 in steps
        // of 10 (12), and then "200万元以上", 45 entries in all; the last one parses back to 200 in
        // onRightClick once "以上" is removed.
        incomeOptionsList = new ArrayList<>();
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app-wide list it joined in onCreate.
        getApp().removeThisAct(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for request code 1 with a non-null Boxing result is processed.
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

    /*
    选择图片返回设置图片接口
    */
    public void setPicture(final List<BaseMedia> medias) {
        // Routes by the type captured in onItem.
        switch (type) {
            // 收入
            case "income":
                setData(incomeAdapter, incomeList, medias, type);
                break;

        }
    }

    /*
    图片选择完成后上传压缩保存读取数据
    */
    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list,
                        final List<BaseMedia> medias, final String type) {
        // Turns each selected media path into a File, compresses the list, uploads all of it in
        // one multipart request, and then rebuilds the grid from the returned URLs.
        List<File> fileList = new ArrayList<>();
        for (BaseMedia media : medias)
            fileList.add(new File(media.getPath()));
        Observable
                .just(fileList)
                .map(new Function<List<File>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<File> files) throws Exception {
                        for (int i = 0; i < files.size(); i++) {
                            File file = files.get(i);
                            // Replaces each entry in place with its compressed file, so the upload
                            // sends the compressed copies.
                            files.set(i, ComUtil.compressImage(file));
                        }
                        return files;
                    }
                })
                .switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull final List<File> files) throws Exception {
                        // Bridges the upload's Observer into this stream; handing its Disposable
                        // to the emitter lets disposal of the outer chain reach the request.
                        return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                            @Override
                            public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
                                for (File file : files)
                                    parts.add(HttpUtil.parsePart("file", file));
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
                        list.clear();
                        list.addAll(adapter.getDataList());
                        adapter.clear();
                        if (list != null && list.size() != 0)
                            list.remove(list.size() - 1);
                        // The response is a comma-separated URL list matched to medias by
                        // position; for example, two picks with "u1,u2" give two rows, each
                        // keeping its local path and its server URL.
                        String[] path = s.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia media = medias.get(i);
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                            bean.urlPath = path[i];
                            list.add(bean);
                        }
                        if (list.size() < 10)
                            list.add(new DataVerifyPictureBean("", type));
                        adapter.addAll(list);
                    }
                });
    }

    /**
     * Picker item whose displayed text is its stored name, such as "5万元".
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
}
