/*
 * Lets the user report another account: the header shows an avatar, nickname and id parsed from a
 * JSON string in the bundle, a four-column grid holds up to five images, and a popup sets the
 * reason label. While fewer than five images are present, the grid's last entry is a placeholder
 * with an empty path, and tapping it opens the Boxing multi-image picker limited to the free
 * slots. Picked images are compressed and uploaded in one multipart request, and the
 * comma-separated URLs returned are paired by index with the picked paths. Submit joins the
 * uploaded URLs and sends them with the reason and description. initData uses the adapter created
 * in initView, so initView must run first.
 */
package com.fenredor.junmeishejiao.ui.home;

import android.app.ActionBar;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ReportAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.ReportBean;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import okhttp3.MultipartBody;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_accounts)
    TextView tvAccounts;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.et_desc)
    EditText etDesc;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Holds the grid's ReportBean entries; an entry whose path is empty is the add-image tile, and
     * one with a url has been uploaded.
     */
    private ReportAdapter reportAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Passed when starting the picker and matched in onActivityResult to take its result.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    /**
     * Scratch list used to seed the adapter and later to rebuild its contents after an upload.
     */
    private ArrayList<ReportBean> list;
    /**
     * Parsed in initData; its id is read again on submit as the reported account.
     */
    JSONObject jsonObject;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.ll_reason)
    LinearLayout llReason;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_report);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("举报");
        setHeaderLeft(R.drawable.ic_back);

        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        reportAdapter = new ReportAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(reportAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Both paging gestures are off; entries come only from the picker result.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        reportAdapter.setOnDelListener(new ReportAdapter.onSwipeListener() {

            @Override
            public void onDel(int pos) {
                // After a removal, a placeholder is re-added only if the last entry is a real
                // image and there is room. Example: five images, no placeholder; deleting one
                // leaves four, the last has a path and 4 < 5, so a placeholder is appended. If the
                // placeholder is already last, its path is empty and nothing is added.
                reportAdapter.getDataList().remove(pos);
                reportAdapter.notifyDataSetChanged();
                if (AppUtil.isNoEmpty(reportAdapter.getDataList().get(reportAdapter.getDataList().size() - 1).path) && (reportAdapter.getDataList().size() < 5)) {
                    reportAdapter.getDataList().add(new ReportBean(""));
                }
            }

            @Override
            public void onItem(int pos) {
                // Only taps on an empty-path entry act; taps on image entries do nothing here.
                if (!AppUtil.isNoEmpty(reportAdapter.getDataList().get(pos).path)) {
                    // A real image in the last slot with size five or more means five images are
                    // already held, so the picker is not opened.
                    if (AppUtil.isNoEmpty(reportAdapter.getDataList().get(reportAdapter.getDataList().size() - 1).path) && (reportAdapter.getDataList().size() >= 5)) {
                        MyToast.show(context, "最多只能选择5张图片");
                    } else {
                        // The picker opens here only when requestCameraPermission returns true;
                        // otherwise onRequestPermissionsResult opens it when the REQUEST_CAMERA
                        // result arrives.
                        if (ComUtil.requestCameraPermission(ReportActivity.this)) {
                            BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                            // Counts the last entry as the placeholder. Example: two images plus
                            // placeholder gives size 3, so 5 − (3 − 1) = 3 more may be picked.
                            config.withMaxCount(5 - (reportAdapter.getDataList().size() - 1));
                            Boxing.of(config).withIntent(ReportActivity.this, BoxingActivity.class).start(ReportActivity.this, REQUEST_CODE_PHOTO);
                        }
                    }
                }
            }

        });

    }


    @Override
    public void initData() {
        list = new ArrayList<>();
        // The grid starts with just the add tile.
        list.add(new ReportBean(""));
        reportAdapter.addAll(list);

        // Requires a "json" string in the bundle; headPic, nickName and id fill the header.
        jsonObject = JSON.parseObject(getBundle().getString("json"));

        // Loads the avatar with all corners rounded by radius 20, centre-cropped, showing a
        // default drawable until it loads.
        Glide.with(ivHead.getContext())
                .load("https://www.app.example/images/" + jsonObject.getString("headPic"))
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.default_2)
                .centerCrop()
                .into(ivHead);

        String name = jsonObject.getString("nickName");
        // A missing or empty nickname is replaced with a fixed label.
        if (AppUtil.isEmpty(name)) {
            name = "未设昵称";
        }
        tvName.setText(name);
        tvAccounts.setText("ID:" + jsonObject.getString("id"));
    }

    /**************************************** 点击事件 ***************************************************/

    @OnClick({R.id.tv_submit, R.id.ll_reason})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
               // A description is required; without it a toast is shown and nothing is sent.
               String remarks = etDesc.getText().toString() ;
                if(AppUtil.isEmpty(remarks)){
                    MyToast.show(context,"请填写具体描述");
                    return;
                }
               String url="";
                // Only entries holding an uploaded url contribute; the placeholder has none. Each
                // url is followed by a comma, so "a" and "b" give "a,b," and the final comma is
                // cut off below to leave "a,b".
                for(ReportBean bean: reportAdapter.getDataList()){
                    if(AppUtil.isNoEmpty(bean.url)){
                        url+=bean.url+",";
                    }
                }
                // At least one uploaded image is required before sending.
                if(AppUtil.isEmpty(url)){
                    MyToast.show(context,"请选择要上传的图片");
                    return;
                }
                url=url.substring(0,url.length()-1);

                // Sends the account id, the reason label's current text, the description and the
                // joined urls. The request is tied to the activity lifecycle and shows a progress
                // dialog; on success the server message is toasted and the screen closes.
                ApiUtil.getApiService().saveReport(jsonObject.getString("id"),tvReason.getText().toString(),remarks,url)
                        .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s,String message) {
                                MyToast.show(context,message);
                                finish();
                            }
                        });


                break;
                // Last case, so no break is needed before the switch ends.
                case R.id.ll_reason:
                    setPopupWindow();
        }
    }

    /**************************************** 返回结果 ***************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO:
                    // Kept final because the success callback below pairs each of these media, by
                    // index, with the returned urls.
                    final List<BaseMedia> medias = Boxing.getResult(data);
                    if (medias == null) {
                        return;
                    }
                    List<File> fileList = new ArrayList<>();
                    for (BaseMedia media : medias) {
                        fileList.add(new File(media.getPath()));
                    }
                    // Compresses each file, then switches to an Observable that builds "file"
                    // parts from the compressed files and uploads them in one request.
                    Observable.just(fileList).map(new Function<List<File>, List<File>>() {
                        @Override
                        public List<File> apply(@io.reactivex.annotations.NonNull List<File> files) throws Exception {
                            for (int i = 0; i < files.size(); i++) {
                                File file = files.get(i);
                                // Each file is replaced at the same index, keeping the list in the
                                // order of medias so the returned urls still line up.
                                File compressFile = ComUtil.compressImage(file);
                                files.set(i, compressFile);
                            }
                            return files;
                        }
                    }).switchMap(new Function<List<File>, ObservableSource<BaseEntity<String>>>() {
                        @Override
                        public ObservableSource<BaseEntity<String>> apply(@io.reactivex.annotations.NonNull final List<File> files) throws Exception {
                            return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                                @Override
                                public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                    List<MultipartBody.Part> parts = new ArrayList<>();
                                    for (File file : files) {
                                        MultipartBody.Part part = HttpUtil.parsePart("file", file);
                                        parts.add(part);
                                    }
                                    // Forwards the upload's value, error and completion to the
                                    // outer emitter, so they reach the BaseObserver below.
                                    ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {
                                        @Override
                                        public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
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
                    }).compose(this.<BaseEntity<String>>compose(bindToLifecycle()))

                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    // Rebuilds the grid: the current entries are copied out, the
                                    // adapter is cleared and the trailing placeholder is dropped.
                                    // Example: one image plus placeholder, two picked, response
                                    // "u1,u2": the list becomes [image, m1/u1, m2/u2], size 3 < 5,
                                    // so a placeholder is appended.
                                    list.clear();
                                    list.addAll(reportAdapter.getDataList());
                                    reportAdapter.clear();
                                    if (list != null && list.size() != 0) {
                                        list.remove(list.size() - 1);
                                    }
                                    // The response must hold at least one url per picked image, in
                                    // upload order, or path[i] throws.
                                    String[] path = s.split(",");
                                    for (int i = 0; i < medias.size(); i++) {
                                        BaseMedia media = medias.get(i);
                                        list.add(new ReportBean(media.getPath(), path[i]));
                                    }
                                    // With five images no placeholder is appended, which is what
                                    // onItem and onDel test for.
                                    if (list.size() < 5) {
                                        list.add(new ReportBean(""));
                                    }
                                    reportAdapter.addAll(list);

                                }
                            });

                    break;
            }
        }

    }

    //显示popupWindow
    private PopupWindow mPopupWindow;
    /**
     * The popup takes focus, and with a background drawable set, touches outside it dismiss it. It
     * opens directly below the reason row.
     */
    private void setPopupWindow(){
        View contentView = getPopupWindowContentView();
        mPopupWindow = new PopupWindow(contentView,
                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        contentView.measure(0,0);
        mPopupWindow.showAsDropDown(llReason, 0, 0);
    }
    //加载popupWindow布局
    private View getPopupWindowContentView(){
        int layoutId = R.layout.popup_report_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        // One listener serves all six menu items: it dismisses the popup, then copies the tapped
        // item's text and tag onto the reason label, whose text is what submit sends.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if(mPopupWindow != null){
                    mPopupWindow.dismiss();
                }
                tvReason.setText(((TextView)v).getText());
                tvReason.setTag(v.getTag());
            }
        };

        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item2).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item3).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item4).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item5).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.menu_item6).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }




    /**************************************** 权限申请 ***************************************************/

    /**
     * 处理权限申请的回调。
     *
     * @param permsRequestCode 权限请求码
     * @param permissions      申请的权限
     * @param grantResults     授权结果
     */
    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(permsRequestCode, permissions, grantResults);

        // Only REQUEST_CAMERA is handled; the camera permission is checked again directly instead
        // of reading grantResults.
        switch (permsRequestCode) {
            case ComUtil.REQUEST_CAMERA:
                boolean cameraAccepted = ActivityCompat.checkSelfPermission(context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted) {
                    // Same picker setup as onItem, with the same free-slot count taken from the
                    // adapter.
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG).needCamera(R.drawable.ic_boxing_camera_white);
                    config.withMaxCount(5 - (reportAdapter.getDataList().size() - 1));
                    Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_PHOTO);

                } else {
                    // When the permission is refused, the picker is not opened and a toast is
                    // shown.
                    MyToast.show(context, "您没有文件存储权限，请去权限管理中心开启");
                }
                break;
        }
    }

}
