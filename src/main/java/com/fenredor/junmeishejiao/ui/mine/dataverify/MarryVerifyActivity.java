/*
 * Lets a member submit marital status and supporting photos for verification. initData seeds the
 * photo grid and, when the previous screen passed member JSON, restores the saved status and
 * pictures. Tapping the empty grid cell opens a multi-image picker; the chosen files are
 * compressed, uploaded, and the returned server paths are added to the grid. The right header
 * button collects the chosen status and uploaded paths into a form and posts it. The photo list
 * keeps at most 10 entries, ending with an empty placeholder cell whenever fewer than 10 are
 * filled.
 */
package com.fenredor.junmeishejiao.ui.mine.dataverify;

import android.app.Activity;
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

public class MarryVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_marry_1)          TextView                        tvMarry1;
    @BindView(R.id.tv_marry_2)          TextView                        tvMarry2;
    @BindView(R.id.rl_marry)            LRecyclerView                   rlMarry;

    /**
     * Holds the grid's live data; marryList is only a scratch copy used while rebuilding it.
     */
    private DataVerifyPictureAdapter                    marryAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter_marry = null;

    private List<DataVerifyPictureBean>         marryList;

    private OptionsPickerView                   marryOptions;

    /**
     * Picker rows; the option index selected in the picker is an index into this list.
     */
    private List<DetaBean> marryOptionsList;
    /**
     * Form fields for the submit request, rebuilt on every right-header click.
     */
    private Map<String, String>                    map;

    public static final int                                REQUEST_CODE_PHOTO = 1;

    /**
     * Set from the placeholder cell's type when the picker opens, then read by setPicture to route
     * the result; "marry" is the only type handled.
     */
    public String                                         type               = "";

    /**
     * Tells the shared picker callbacks which picker is active; set in onViewClick before the
     * picker is built.
     */
    private String                                       optionsType        ="";


    /**
     * Parsed "data" extra from the previous screen; its "member" object holds the saved status and
     * pictures.
     */
    private JSONObject jsonObject;//上个界面带过来的值

    /**
     * Adapts a plain label to the picker's row interface.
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
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        setContentView(R.layout.act_marryverify);
        ButterKnife.bind(this);
        // Registers this activity in the app's activity list; onDestroy removes it again.
        getApp().getAct().add(this);
    }

    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);

        // Resizes and restyles the header's right text into a fixed-size button using dimension
        // resources.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);

        initMarryRcyclerView();
    }

    public void initMarryRcyclerView() {
        marryAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_marry = new LRecyclerViewAdapter(marryAdapter);
        initRcyclerView(rlMarry, recyclerViewAdapter_marry, marryAdapter);
    }

    /**
     * Sets up a 4-column photo grid with pull-to-refresh and load-more off, and wires delete and
     * tap events.
     */
    public void initRcyclerView(LRecyclerView rlList, final LRecyclerViewAdapter recyclerViewAdapter, final DataVerifyPictureAdapter adapter) {

        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(false);// 下拉刷新
        rlList.setLoadMoreEnabled(false); // 加载更多
        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // After deleting, a placeholder is re-added only if the new last cell holds a
                // picture and the list has under 10 entries, e.g. a full 10-picture list drops to
                // 9 and gets its empty cell back.
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10) {
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
                }
            }
            @Override
            public void onItem(int pos) {
                // Only the empty placeholder opens the picker; tapping a filled cell does nothing
                // here.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    if (ComUtil.requestCameraPermission(MarryVerifyActivity.this)) {
                        // The last cell is the placeholder, so its type names the group the new
                        // pictures belong to.
                        type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                        // Excludes the placeholder from the count: with 3 pictures plus the
                        // placeholder, size is 4 and up to 10 - 3 = 7 more can be chosen.
                        config.withMaxCount(10 - (adapter.getDataList().size() - 1));//最多可选张数
                        Boxing.of(config).withIntent(MarryVerifyActivity.this, BoxingActivity.class).start(MarryVerifyActivity.this, REQUEST_CODE_PHOTO);
                    }
                }
            }
        });
    }

    @Override
    public void onRightClick(View v) {
        // Builds the submit form: status is sent only when chosen, pictures only when the first
        // cell holds an upload, and "type" is always "5".
        map = new HashMap<String, String>();

        String marry = tvMarry2.getText().toString();
        // The label is still "请选择" when nothing was chosen, so no marriageType is sent; "无婚史" maps
        // to 1, "离异" to 2 and any other label to 3.
        if (!marry.equals("请选择")) {
            if (marry.equals("无婚史")) {
                map.put("marriageType", "1");
            } else if (marry.equals("离异")) {
                map.put("marriageType", "2");
            } else {
                map.put("marriageType", "3");
            }
        }

        // Joins every uploaded path with commas and trims the final comma, e.g. paths a and b plus
        // the placeholder give "a,b", so the placeholder never adds an empty entry.
        if (AppUtil.isNoEmpty(marryAdapter.getDataList().get(0).urlPath)) {
            String pic = "";
            for (int i = 0; i < marryAdapter.getDataList().size(); i++) {
                if (AppUtil.isNoEmpty(marryAdapter.getDataList().get(i).urlPath)) {
                    pic = pic + marryAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }
            }
            if (AppUtil.isNoEmpty(pic)) {
                map.put("marriedPic", pic.substring(0, pic.length() - 1));
            }
        }

        map.put("type", "5");
        updata();
    }

    private void updata() {
        // Posts the form, tied to this activity's lifecycle and showing a progress dialog while it
        // runs.
        ApiUtil.getApiService().updateMemberAuditIos(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String msg) {
                        MyToast.show(context, msg);
                        // Sets the app-level "refresh" flag so other screens can tell the data
                        // changed.
                        getApp().putValue("refresh",true);
                        getApp().removeAct();
                    }
                });
    }

    @Override
    public void initData() {
        buildProgressDialog(true);
        setOptionsData();

        // Starts the grid with just the placeholder cell so there is always something to tap.
        marryList = new ArrayList<DataVerifyPictureBean>();

        marryList.add(new DataVerifyPictureBean("", "marry"));

        marryAdapter.addAll(marryList);

        // Restores saved data only when the previous screen passed a "data" extra; its "member"
        // object is read without a null check.
        if (null != getBundle() && getBundle().containsKey("data")) {
            jsonObject=JSON.parseObject(getBundle().getString("data"));
            final JSONObject json = jsonObject.getJSONObject("member");
            if(AppUtil.isNoEmpty(json.getString("marriedStatus"))){
                // marriedStatus 3, 2 and 1 show rejected, submitted and pending; any other value
                // shows no data.
                if (json.getIntValue("marriedStatus") == 3) {
                    tvMarry1.setText("资料驳回");
                } else if (json.getIntValue("marriedStatus") == 2) {
                    tvMarry1.setText("资料提交");
                } else if (json.getIntValue("marriedStatus") == 1) {
                    tvMarry1.setText("待审核");
                } else {
                    tvMarry1.setText("无资料");
                }

                // The reverse of onRightClick's mapping: 3 shows "丧偶", 2 shows "离异" and any other
                // value "无婚史", using the darker chosen-value colour.
                if (json.getIntValue("marriageType") == 3) {
                    setText(tvMarry2, "丧偶");
                } else if (json.getIntValue("marriageType") == 2) {
                    setText(tvMarry2, "离异");
                } else {
                    setText(tvMarry2, "无婚史");
                }

                if (json.getIntValue("marriedStatus") == 3) {
                }
            }

            else{
                tvMarry1.setText("无资料");
            }

            // Rebuilds the grid from the saved comma-separated paths: copy the adapter data, drop
            // its trailing placeholder, append one bean per path, then add a placeholder if under
            // 10 entries.
            if (AppUtil.isNoEmpty(json.getString("marriedPic"))) {
                String[] pic = json.getString("marriedPic").split(",");
                marryList.clear();
                marryList.addAll(marryAdapter.getDataList());
                marryAdapter.clear();
                if (marryList != null && marryList.size() != 0) {
                    marryList.remove(marryList.size() - 1);
                }
                for (String picture : pic) {
                    DataVerifyPictureBean bean = new DataVerifyPictureBean("", "marry");
                    bean.urlPath = picture;
                    marryList.add(bean);
                }
                if (marryList.size() < 10) {
                    marryList.add(new DataVerifyPictureBean("", "marry"));
                }
                marryAdapter.addAll(marryList);
            }
        }
    }

    /**
     * Switches the label from its hint colour to the dark text colour used for chosen values.
     */
    private void setText(TextView v, String content) {
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }

    /**
     * The order here sets the picker's row indexes: 0 "无婚史", 1 "离异", 2 "丧偶".
     */
    private void setOptionsData() {
        marryOptionsList = new ArrayList<DetaBean>();
        marryOptionsList.add(new DetaBean("无婚史"));
        marryOptionsList.add(new DetaBean("离异"));
        marryOptionsList.add(new DetaBean("丧偶"));
    }

    /**
     * Relies on type having been set by the grid's tap handler before the picker result arrives;
     * an unmatched type is ignored.
     */
    public void setPicture(List<BaseMedia> medias) {
        switch (type) {
            case "marry":
                setData(marryAdapter, marryList, medias, type);
                break;
        }
    }

    /**
     * Compresses the chosen files, uploads them in one multipart request, then appends the
     * returned paths to the grid.
     */
    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list, final List<BaseMedia> medias, final String type) {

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
                            // upload sends compressed images.
                            files.set(i, ComUtil.compressImage(file));
                        }
                        return files;
                    }
                }).switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {

            @Override
            public ObservableSource<BaseEntity<String>> apply(@NonNull final List<File> files) throws Exception {

                // Wraps the upload call so its events pass through this emitter; handing over the
                // disposable lets lifecycle disposal cancel the request.
                return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {

                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        for (File file : files) {
                            // Every file goes in a part named "file".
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
        }).compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {

                    @Override
                    public void onHandleSuccess(String res, String msg) {
                        // Rebuilds from the adapter's current data, dropping its trailing
                        // placeholder before adding new pictures.
                        list.clear();
                        list.addAll(adapter.getDataList());
                        adapter.clear();
                        if (list != null && list.size() != 0) {
                            list.remove(list.size() - 1);
                        }
                        // The response is a comma-separated path list; the i-th path is paired
                        // with the i-th chosen media, so it must hold one path per uploaded file
                        // in the same order.
                        String[] path = res.split(",");
                        for (int i = 0; i < medias.size(); i++) {
                            BaseMedia media = medias.get(i);
                            DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                            bean.urlPath = path[i];
                            list.add(bean);
                        }
                        // Adds the placeholder back only while under 10 entries, e.g. 7 pictures
                        // plus 3 new ones reach 10 and leave no empty cell.
                        if (list.size() < 10) {
                            list.add(new DataVerifyPictureBean("", type));
                        }
                        adapter.addAll(list);
                    }
                });

    }

    @Override
    @OnClick({ R.id.tv_marry_2 })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_marry_2:
                // Must be set before the picker opens, because its select and button callbacks
                // switch on it.
                optionsType="marry";
                // A new picker is built on every click; the assigned field is what the custom
                // Finish and Cancel buttons act on.
                marryOptions = initCustomOptionPicker("婚史", marryOptionsList);
                marryOptions.show();
                break;
        }
    }

    private OptionsPickerView initCustomOptionPicker(final String title, final List<DetaBean> list) {

        // Shows the chosen row's label in tvMarry2; options1 indexes marryOptionsList.
        OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (optionsType) {

                    case "marry": {
                        String tx = marryOptionsList.get(options1).getPickerViewText();
                        setText(tvMarry2, tx);
                        break;
                    }

                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                tv_title.setText(title);
                final View view_1_1 = v.findViewById(R.id.view_1_1);
                final View view_1_2 = v.findViewById(R.id.view_1_2);
                view_1_1.setVisibility(View.VISIBLE);
                view_1_2.setVisibility(View.VISIBLE);
                TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                tvSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        switch (optionsType) {
                            case "marry":
                                // returnData fires the select listener with the current rows
                                // before the dialog closes.
                                marryOptions.returnData();
                                marryOptions.dismiss();
                                break;
                        }
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        switch (optionsType) {

                            case "marry":
                                marryOptions.dismiss();
                                break;
                        }

                    }
                });
            }
        }).isDialog(true)
                .setDividerColor(Color.parseColor("#ea2f40"))
                .setLineSpacingMultiplier(2f).setContentTextSize(18)
                .build();

        // Shows only a single column of options.
        pvCustomOptions.setPicker(list);
        return pvCustomOptions;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the photo picker are handled; a null result list is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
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

}
