/*
 * Lets the member edit a photo album in a three-column grid of at most maxIndex (6) entries, where
 * an entry with an empty url acts as the add slot. initData seeds the grid from the
 * comma-separated photoAlbum in the bundle's member JSON. Tapping the add slot opens the Boxing
 * multi-image picker, and onActivityResult compresses and uploads the picks, then rebuilds the
 * grid from a snapshot of the current entries plus the returned values. Deleting restores the add
 * slot while the grid is below the cap. The right header button joins every non-empty url with
 * commas, saves it through updateBaseMember, raises the app-level "refresh" value and closes.
 */
package com.fenredor.junmeishejiao.ui.mine.minedata;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineAlbumAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.MineAlbumBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class MineAlbumActivity extends BaseActivity {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Backing adapter for the grid; its data list is the live item list that deletion, the
     * add-slot rules and saving all read and change directly.
     */
    private MineAlbumAdapter idAdapter;
    /**
     * Wrapper that the LRecyclerView is given; item data still lives in idAdapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter_Id = null;
    /**
     * Staging list: filled from the server album in initData, then reused in onActivityResult as
     * the copy of the grid that upload results are appended to before the grid is rebuilt.
     */
    private List<MineAlbumBean> list;
    /**
     * Request parameters for updateBaseMember, rebuilt before each save.
     */
    private Map<String, String> map;
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    /**
     * Cap on grid entries with the add slot counted: the slot is appended only while the count is
     * below it, and it bounds how many images the picker allows.
     */
    private int maxIndex = 6;//最大数

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minealbum);
        ButterKnife.bind(this);
    }

    /**
     * Styles the shared header's right text view as a fixed-size white button, then wires the
     * three-column grid and its delete and tap callbacks.
     */
    @Override
    public void initView() {
        setTitle("相册");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_dataverify2_right);
        TextView tv_right = (TextView) getHeaderRight();
        tv_right.setBackgroundResource(R.drawable.pay_result_right);
        int width = getResources().getDimensionPixelSize(R.dimen.x100);
        int height = getResources().getDimensionPixelSize(R.dimen.y54);
        // Sized from the x100/y54 dimensions with top, right and bottom margins and right gravity,
        // so the button keeps a fixed box inside the Toolbar header.
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(width, height);
        layoutParams.setMargins(0
                , getResources().getDimensionPixelSize(R.dimen.y20)
                , getResources().getDimensionPixelSize(R.dimen.x20)
                , getResources().getDimensionPixelSize(R.dimen.y20));
        layoutParams.gravity = Gravity.RIGHT;
        tv_right.setTextColor(Color.parseColor("#ffffff"));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv_right.setGravity(Gravity.CENTER);
        tv_right.setPadding(0, 0, 0, 0);
        tv_right.setLayoutParams(layoutParams);

        rlList.setLayoutManager(new GridLayoutManager(context, 3));
        idAdapter = new MineAlbumAdapter(context);
        recyclerViewAdapter_Id = new LRecyclerViewAdapter(idAdapter);
        rlList.setAdapter(recyclerViewAdapter_Id);
        rlList.setPullRefreshEnabled(false);//禁用下拉刷新
        rlList.setLoadMoreEnabled(false);//禁用加载更多
        idAdapter.setOnDelListener(new MineAlbumAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                idAdapter.getDataList().remove(pos);
                idAdapter.notifyDataSetChanged();
                // When the grid was full (six photos, no add slot), removing one leaves five with
                // a photo last, so 5 < 6 brings the add slot back; if the last entry is already
                // the add slot, nothing is added.
                if(AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size()-1).url)
                        &&idAdapter.getDataList().size()<maxIndex){
                    idAdapter.getDataList().add(new MineAlbumBean(""));
                }
            }

            @Override
            public void onItem(int pos) {
                // Only the add slot opens the picker; taps on photo entries do nothing here.
                if(!AppUtil.isNoEmpty(idAdapter.getDataList().get(pos).url)) {//空item
                    // The picker is launched only when ComUtil.requestCameraPermission returns
                    // true.
                    if (ComUtil.requestCameraPermission(MineAlbumActivity.this)) {
                        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                .needCamera(R.drawable.ic_boxing_camera_white);//相机
                        // Size minus one excludes the add slot, leaving the photo count; e.g.
                        // three photos plus the slot give 6 - (4 - 1) = 3 more picks.
                        config.withMaxCount(maxIndex - (idAdapter.getDataList().size() - 1));//最大可选,已经选的就不规定了
                        // The picker's result comes back to onActivityResult under
                        // REQUEST_CODE_PHOTO.
                        Boxing.of(config).withIntent(MineAlbumActivity.this, BoxingActivity.class)
                                .start(MineAlbumActivity.this, REQUEST_CODE_PHOTO);
                    }
                }
            }
        });
    }

    /**
     * Uses idAdapter, so it must run after initView has created it. Each comma-separated value of
     * member.photoAlbum becomes one grid entry.
     */
    @Override
    public void initData() {
        list=new ArrayList<>();
        idAdapter.addAll(list);
        if(AppUtil.isNoEmpty(getBundle().getString("data"))){//共有数据
            // Requires "data" to hold a member object whenever it is non-empty.
            JSONObject jsonObject = JSON.parseObject(getBundle().getString("data"));
            JSONObject member = jsonObject.getJSONObject("member");
            String photoAlbum = member.getString("photoAlbum");
            if(AppUtil.isNoEmpty(photoAlbum)){
                String[] split = photoAlbum.split(",");
                for (String s : Arrays.asList(split)) {
                    list.add(new MineAlbumBean("",s));
                }
                idAdapter.addAll(list);
            }
        }
        //没有图时添加上传按钮,有图时如果不够设定的最大数,也添加上传按钮
        if (idAdapter.getDataList().size()<=0
                || AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size()-1).url)
                && idAdapter.getDataList().size()<maxIndex){
            // E.g. an album of two gives [a, b, slot], while an album of six fills the grid and
            // gets no slot; the size check runs first, so get(size - 1) is never reached on an
            // empty list.
            idAdapter.getDataList().add(new MineAlbumBean(""));
        }
    }

    @Override
    public void onViewClick(View view) {

    }

    /**
     * Saves the whole album, not only new uploads: every entry with a non-empty url is joined with
     * commas, which skips the add slot.
     */
    @Override
    public void onRightClick(View view) {
        String strings = "";
        for (int i = 0; i < idAdapter.getDataList().size(); i++) {
            MineAlbumBean mineAlbumBean = idAdapter.getDataList().get(i);
            if(AppUtil.isNoEmpty(mineAlbumBean.url)){
                strings+=mineAlbumBean.url+",";
            }
        }
        if(AppUtil.isNoEmpty(strings)){
            // Drops the trailing comma, e.g. "a,b," becomes "a,b"; this branch is reached only
            // when at least one url was appended.
            strings = strings.substring(0, strings.length() - 1);
            map=new HashMap<>();
            // The token is read from BaseActivity's myShare under "TOKEN".
            map.put("token", myShare.getString("TOKEN"));
            map.put("photoAlbum", strings);
            ApiUtil.getApiService()
                    .updateBaseMember(map)
                    .compose(compose(bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context,
                            buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String data, String msg) {
                            MyToast.show(context, msg);
                            // Raises the app-level "refresh" value before closing, as the family
                            // editor does.
                            getApp().putValue("refresh", true);
                            finish();
                        }
                    });
        }else{
            MyToast.show(context,"请选择上传的图片");
        }
    }

    /**
     * Compresses the files, uploads them in one request, then stores the value the upload returns
     * as member.photoAlbum, so that value replaces the album rather than being merged with the
     * grid; on success it shows the message, raises "refresh" and closes.
     */
    private void updatePics(List<File> files){
        Observable.just(files)
                .map(new Function<List<File>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<File> files) throws Exception {
                        // Puts each ComUtil.compressImage result back into the same list, so the
                        // list passed in is changed in place.
                        for (int i = 0; i < files.size(); i++) {
                            File file = files.get(i);
                            files.set(i, ComUtil.compressImage(file));
                        }
                        return files;
                    }
                })
                .switchMap(new Function<List<File>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(@NonNull final List<File> files) throws Exception {
                        // Bridges the upload call into this chain: the inner Disposable is handed
                        // to the emitter, so disposing the outer chain also disposes the upload,
                        // and each event is forwarded unchanged.
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(@NonNull final ObservableEmitter<String> emitter) throws Exception {
                                List<MultipartBody.Part> parts = new ArrayList<>();
                                for (File file : files) {
                                    // Every part uses the form field name "file".
                                    parts.add(HttpUtil.parsePart("file", file));
                                }
                                ApiUtil.getApiService()
                                        .uploadImages(parts)
                                        .map(new Function<BaseEntity<String>, String>() {
                                            @Override
                                            public String apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                                // Passes on only getData() from the upload response.
                                                return stringBaseEntity.getData();
                                            }
                                        })
                                        .subscribe(new Observer<String>() {
                                            @Override
                                            public void onSubscribe(@NonNull Disposable d) {
                                                emitter.setDisposable(d);
                                            }

                                            @Override
                                            public void onNext(@NonNull String strings) {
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
                .flatMap(new Function<String, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull String data) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        // A null payload becomes an error, so the member update is skipped and the
                        // observer receives the failure instead.
                        if (data == null) {
                            observable = Observable.error(new Throwable("上传图片失败"));
                        } else {
                            map=new HashMap<>();
                            map.put("token", myShare.getString("TOKEN"));
                            map.put("photoAlbum", data);
                            observable = ApiUtil.getApiService()
                                    .updateBaseMember(map);
                        }
                        return observable;
                    }
                })
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context,
                        buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String data, String msg) {
                        MyToast.show(context, msg);
                        getApp().putValue("refresh", true);
                        finish();
                    }
                });
    }

    /**
     * Returns early unless the result is RESULT_OK, and does nothing when Boxing yields no media.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                final List<BaseMedia> medias = Boxing.getResult(data);
                if (medias == null) {
                    break;
                }
                // Snapshot the current items; once the upload succeeds the grid is cleared and
                // rebuilt from this copy, and a failed upload leaves it as it was.
                list.clear();
                list.addAll(idAdapter.getDataList());
                // One File per picked media path, in picker order; the success handler relies on
                // this order to pair each path with its returned value.
                final List<File> fileList=new ArrayList<>();
                for(BaseMedia bm:medias){
                    fileList.add(new File(bm.getPath()));
                }
                Observable.just(fileList)
                        .map(new Function<List<File>, List<File>>() {
                            @Override
                            public List<File> apply(@NonNull List<File> files) throws Exception {
                                // Compresses in place, as updatePics does.
                                for (int i = 0; i < files.size(); i++) {
                                    File file = files.get(i);
                                    file = ComUtil.compressImage(file);
                                    files.set(i, file);
                                }
                                return files;
                            }
                        })
                        .switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull final List<File> files) throws Exception {
                                // Same bridging as in updatePics, but it forwards the whole
                                // BaseEntity to the BaseObserver below instead of only its data.
                                return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                                    @Override
                                    public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                        List<MultipartBody.Part> parts = new ArrayList<MultipartBody.Part>();
                                        for (File file : files) {
                                            parts.add(HttpUtil.parsePart("file", file));
                                        }
                                        ApiUtil.getApiService()
                                                .uploadImages(parts)
                                                .subscribe(new Observer<BaseEntity<String>>() {
                                                    @Override
                                                    public void onSubscribe(@NonNull Disposable d) {
                                                        emitter.setDisposable(d);
                                                    }

                                                    @Override
                                                    public void onNext(@NonNull BaseEntity<String> baseEntity) {
                                                        emitter.onNext(baseEntity);
                                                    }

                                                    @Override
                                                    public void onError(@NonNull final Throwable e) {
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
                        .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            // Unlike the save paths, this only updates the grid; the album is
                            // saved later through the right header button.
                            @Override
                            public void onHandleSuccess(String data, String msg) {
                                // Drops the last snapshot entry, which is the add slot, because
                                // only the slot opens the picker and the slot is always appended
                                // last.
                                if(list!=null&&list.size()!=0){
                                    list.remove(list.size()-1);
                                }
                                // The data is read as one comma-separated value per uploaded image
                                // and paired by index with medias, so the i-th pick gets the i-th
                                // value.
                                String[] str = data.split(",");
                                for (int i = 0; i < medias.size(); i++) {
                                    BaseMedia baseMedia = medias.get(i);
                                    MineAlbumBean bean = new MineAlbumBean(baseMedia.getPath(),str[i]);
                                    list.add(bean);
                                }
                                // E.g. 3 existing + 3 new = 6 reaches the cap and gets no add
                                // slot, while 3 + 2 = 5 gets one back.
                                if(list.size()<maxIndex){//最后一个上传按钮放过来
                                    list.add(new MineAlbumBean(""));
                                }
                                idAdapter.clear();
                                idAdapter.addAll(list);
                            }
                        });
                break;

        }
    }
}
