/*
 * Lets the member fill in the education part of their profile verification: a status label, a
 * degree chosen from a picker, a school name and up to 10 certificate pictures. initData fills the
 * form from the "data" JSON in the bundle. Picking pictures opens the Boxing gallery, and
 * onActivityResult passes the result through setPicture to setData, which compresses and uploads
 * the files and then rebuilds the picture grid from the returned URLs. The header's right button
 * calls onRightClick, which gathers the form into map, and updata submits it. The picture grid
 * keeps an empty "add" slot as its last item while it holds fewer than 10 pictures.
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
 * 个人资料认证-学历
 */
public class EducationVerifyActivity extends BaseActivity {

    @BindView(R.id.tv_education_1)//状态
            TextView tvEducation1;
    @BindView(R.id.tv_education_2)//学历
            TextView tvEducation2;
    @BindView(R.id.et_education)//学校
            EditText etEducation;
    @BindView(R.id.rl_education)//学历证书
            LRecyclerView rlEducation;


    /**
     * Holds the grid's picture beans; the trailing bean with an empty urlPath is the slot that
     * opens the gallery.
     */
    private DataVerifyPictureAdapter educationAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter_education = null;

    public static final int REQUEST_CODE_PHOTO = 1;
    private OptionsPickerView educationOptions;

    /**
     * Set from the grid's last item just before the gallery opens, and read back in setPicture to
     * decide which list the returned pictures belong to.
     */
    public String type = "";
    /**
     * Tells the shared picker callbacks which field they are serving; only "education" is handled.
     */
    private String optionsType = "";

    private List<EducationVerifyActivity.DetaBean> educationOptionsList;

    /**
     * Scratch copy used while rebuilding the adapter's contents; it is refilled from the adapter
     * each time, not kept in sync with it.
     */
    private List<DataVerifyPictureBean> educationList;

    private JSONObject jsonObject;
    private Map<String, String> map;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_educationverify);
        ButterKnife.bind(this);
        // Registers the activity in the app-wide activity list; onDestroy removes it again.
        getApp().getAct().add(this);
    }


    @Override
    public void initView() {
        SoftHideKeyBoardUtil3.assistActivity(mContent, context);
        setTitle("资料验证");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView tv = (TextView) getHeaderRight();
        tv.setBackgroundResource(R.drawable.pay_result_right);
        // Sizes and spaces the right header button from dimension resources so it shows as a
        // compact pill aligned to the right of the toolbar.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x100), getResources().getDimensionPixelSize(R.dimen.y54));
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.y20), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y20));
        lp.gravity = Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 0, 0, 0);
        tv.setLayoutParams(lp);

        initEducationRcyclerView();
    }


    public void initEducationRcyclerView() {
        educationAdapter = new DataVerifyPictureAdapter(context);
        recyclerViewAdapter_education = new LRecyclerViewAdapter(educationAdapter);

        initRcyclerView(rlEducation, recyclerViewAdapter_education, educationAdapter);
    }

    public void initRcyclerView(LRecyclerView rlList, LRecyclerViewAdapter recyclerViewAdapter, final DataVerifyPictureAdapter adapter) {
        // Four pictures per row; refresh and load-more are turned off because the grid only shows
        // local content.
        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        rlList.setAdapter(recyclerViewAdapter);

        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        adapter.setOnDelListener(new DataVerifyPictureAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // Removes the tapped picture and then, as the existing comment below says, may
                // append a new empty slot.
                adapter.getDataList().remove(pos);
                adapter.notifyDataSetChanged();
                // After a delete, adds the empty slot back when the last item has an uploaded URL and
                // fewer than 10 items remain.
                if (AppUtil.isNoEmpty(adapter.getDataList().get(adapter.getDataList().size() - 1).urlPath) && adapter.getDataList().size() < 10) {
                    adapter.getDataList().add(new DataVerifyPictureBean("", adapter.getDataList().get(adapter.getDataList().size() - 1).type));
                }

            }

            @Override
            public void onItem(int pos) {
                // Only the empty slot reacts to a tap, and it opens the gallery only once the
                // camera permission check passes.
                if (!AppUtil.isNoEmpty(adapter.getDataList().get(pos).urlPath)) {
                    if (ComUtil.requestCameraPermission(EducationVerifyActivity.this)) {
                        type = adapter.getDataList().get(adapter.getDataList().size() - 1).type;
                        BoxingConfig
                                picker = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(
                                R.drawable.ic_boxing_camera_white);
                        // size-1 counts the pictures without the empty slot, so the gallery allows
                        // only as many as fit under 10; for example, 3 pictures plus the slot give
                        // 10-3 = 7.
                        picker.withMaxCount(10 - (adapter.getDataList().size() - 1));
                        Boxing.of(picker).withIntent(EducationVerifyActivity.this, BoxingActivity.class).start(EducationVerifyActivity.this, REQUEST_CODE_PHOTO);

                    }
                }
            }
        });
    }


    @Override
    public void initData() {
        buildProgressDialog(true);
        setOptionsData();
        // Starts the grid with just the empty add slot, so an untouched form shows one tappable
        // cell.
        educationList = new ArrayList<>();
        educationList.add(new DataVerifyPictureBean("", "education"));
        educationAdapter.addAll(educationList);



        if (getBundle() != null && getBundle().containsKey("data")) {
            jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject json = jsonObject.getJSONObject("member");

            // educationStatus 3, 2 and 1 each map to their own label, and any other value to the
            // no-data label; a missing value also shows no data.
            if(AppUtil.isNoEmpty(json.getString("educationStatus"))){
                if(json.getIntValue("educationStatus") == 3){
                    tvEducation1.setText("资料驳回");
                }else if(json.getIntValue("educationStatus") == 2){
                    tvEducation1.setText("验证通过");
                }else if(json.getIntValue("educationStatus") == 1){
                    tvEducation1.setText("待审核");
                }else {
                    tvEducation1.setText("无资料");
                }
                setText(tvEducation2,AppUtil.getEducation(json.getIntValue("education")));
                etEducation.setText(json.getString("graduationSchool"));
                if(json.getIntValue("educationStatus") == 3){
                }
            }else{
                tvEducation1.setText("无资料");
            }

            if (AppUtil.isNoEmpty(json.getString("educationPic"))) {

                // Saved pictures arrive as one comma-separated string; "a,b,c" gives three beans.
                String[] pic = json.getString("educationPic").split(",");

                educationList.clear();
                educationList.addAll(educationAdapter.getDataList());
                educationAdapter.clear();
                if(educationList!=null&&educationList.size()!=0){
                    // Drops the empty slot first so the saved pictures come before it; it is added
                    // back only while fewer than 10 pictures are held. Three saved pictures
                    // therefore give a grid of 4 items.
                    educationList.remove(educationList.size() - 1);
                }

                for (String picture : pic) {
                    DataVerifyPictureBean bean = new DataVerifyPictureBean("", "education");
                    bean.urlPath = picture;
                    educationList.add(bean);
                }

                if (educationList.size() < 10) {
                    educationList.add(new DataVerifyPictureBean("", "education"));
                }
                educationAdapter.addAll(educationList);
            }



        }
    }

    /**
     * Shows a value in the dark text colour, which sets it apart from a placeholder.
     */
    private void setText(TextView v, String content) {
        v.setTextColor(Color.parseColor("#333333"));
        v.setText(content);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the gallery request is handled; a cancelled pick or a null
        // result leaves the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO://本地相册获取相片
                    List<BaseMedia> medias = Boxing.getResult(data);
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
        // Uses the type saved when the gallery opened; any type other than "education" drops the
        // picked media.
        switch (type) {
            case "education":
                setData(educationAdapter, educationList, medias,type);
                break;
            default:
                break;
        }
    }

    public void setData(final DataVerifyPictureAdapter adapter, final List<DataVerifyPictureBean> list, final List<BaseMedia> medias,final String type) {
        List<File> fileList = new ArrayList<>();

        for (BaseMedia media : medias) {
            fileList.add(new File(media.getPath()));
        }

        // Compresses each file in place, replacing it in the list with the result of
        // ComUtil.compressImage, before any upload starts.
        Observable.just(fileList).map(new Function<List<File>, List<File>>() {

            @Override
            public List<File> apply(@NonNull List<File> files) throws Exception {
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    files.set(i, ComUtil.compressImage(file));
                }
                return files;
            }
        }).switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
            @Override
            public ObservableSource<BaseEntity<String>> apply(@NonNull final List<File> files) throws Exception {
                // Wraps the upload call so that the emitter forwards its events and takes its
                // Disposable; disposing the outer chain through the lifecycle binding also cancels
                // the request.
                return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        for (File file : files) {
                            parts.add(HttpUtil.parsePart("file", file));
                        }
                        ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {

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
        }).compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                list.clear();
                list.addAll(adapter.getDataList());
                adapter.clear();
                // Copies the current grid, removes its empty slot and then appends the new
                // pictures, so earlier pictures are kept.
                if (list != null && list.size() != 0) {
                    list.remove(list.size() - 1);
                }

                // The server returns the uploaded URLs comma-separated, and they are paired with
                // the picked media by index: the i-th URL goes to the i-th picked file.
                String[] path = s.split(",");
                for (int i = 0; i < medias.size(); i++) {
                    BaseMedia media = medias.get(i);
                    DataVerifyPictureBean bean = new DataVerifyPictureBean(media.getPath(), type);
                    bean.urlPath = path[i];
                    list.add(bean);
                }
                // Example: 2 existing pictures plus 2 new ones make 4, which is under 10, so the
                // slot is added back and the grid shows 5 cells.
                if (list.size() < 10) {
                    list.add(new DataVerifyPictureBean("", type));
                }
                adapter.addAll(list);
            }
        });

    }


    /**
     * The order of these labels matches the codes 1 to 7 that onRightClick sends, so the first
     * entry is sent as "1" and the last as "7".
     */
    private void setOptionsData() {
        educationOptionsList = new ArrayList<>();
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("初中"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("高中/中专"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("大专"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("本科"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("硕士"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("博士"));
        educationOptionsList.add(new EducationVerifyActivity.DetaBean("博士后"));

    }

    @OnClick({R.id.tv_education_2})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {//学历
            case R.id.tv_education_2:
                optionsType = "education";
                // A new picker is built on each click and stored in educationOptions, which the
                // picker's own buttons rely on.
                educationOptions = initCustomOptionPicker("学历/学位", educationOptionsList);
                educationOptions.show();

                break;
            default:
                break;
        }
    }

    private OptionsPickerView initCustomOptionPicker(final String title, List<EducationVerifyActivity.DetaBean> list) {
        final OptionsPickerView pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 is the index of the selected row in educationOptionsList; the chosen
                // label is written into tvEducation2.
                switch (optionsType) {

                    case "education":
                        String tx = educationOptionsList.get(options1)
                                .getPickerViewText();
                        setText(tvEducation2, tx);
                        break;
                    default:
                        break;
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
                        tv_title.setText(title);
                        v.findViewById(R.id.view_1_1).setVisibility(View.VISIBLE);
                        v.findViewById(R.id.view_1_2).setVisibility(View.VISIBLE);
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        // These buttons act on the educationOptions field rather than the local
                        // picker, so they control whichever picker was stored there last.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (optionsType) {
                                    case "education":
                                        // returnData hands the current selection to the select
                                        // listener above, and the picker is then closed.
                                        educationOptions.returnData();
                                        educationOptions.dismiss();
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
                                    case "education":
                                        educationOptions.dismiss();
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

        pvCustomOptions.setPicker(list);

        return pvCustomOptions;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getApp().removeThisAct(this);
    }

    /**
     * Wraps a display label so that the picker can show it through getPickerViewText.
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
    public void onRightClick(View v) {
        // A fresh map is built on each submit, so a field the user left empty is simply left out
        // of the request.
        map = new HashMap<>();
        String education = tvEducation2.getText().toString();
        // Sends the code for the chosen label; if the label still reads "请选择" or matches none of
        // the seven, no education value is sent.
        if(!education.equals("请选择")){
            if(education.equals("初中")){
                map.put("education", "1");
            }else if(education.equals("高中/中专")){
                map.put("education", "2");
            }else if(education.equals("大专")){
                map.put("education", "3");
            }else if(education.equals("本科")){
                map.put("education", "4");
            }else if(education.equals("硕士")){
                map.put("education", "5");
            }else if(education.equals("博士")){
                map.put("education", "6");
            }else if(education.equals("博士后")){
                map.put("education", "7");
            }

        }
        if (AppUtil.isNoEmpty(etEducation.getText().toString())) {
            map.put("graduationSchool", etEducation.getText().toString());
        }

        // Pictures are sent only if the first grid item has a URL. Each non-empty urlPath is
        // joined with a trailing comma, and the last comma is then removed: u1 and u2 plus the
        // empty slot give "u1,u2".
        if(AppUtil.isNoEmpty(educationAdapter.getDataList().get(0).urlPath)){
            String pic = "";
            for(int i=0;i<educationAdapter.getDataList().size();i++){
                if(AppUtil.isNoEmpty(educationAdapter.getDataList().get(i).urlPath)){
                    pic = pic + educationAdapter.getDataList().get(i).urlPath;
                    pic = pic + ",";
                }

            }
            if (AppUtil.isNoEmpty(pic)) {
                map.put("educationPic", pic.substring(0, pic.length()-1));
            }
        }
        // The request always carries type "4", even when every other field is absent.
        map.put("type", "4");
        updata();
    }

    private void updata() {
        ApiUtil.getApiService().updateMemberAuditIos(map).compose(compose(this.<BaseEntity<String>>bindToLifecycle())).subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
            @Override
            public void onHandleSuccess(String s, String msg) {
                MyToast.show(context, msg);
                // On success the server's message is shown and a "refresh" flag is stored in the
                // app-wide values before removeAct is called.
                getApp().putValue("refresh", true);
                getApp().removeAct();


            }
        });

    }
}
