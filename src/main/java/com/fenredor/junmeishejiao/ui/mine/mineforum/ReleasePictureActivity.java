/*
 * Composes a forum post made of text and up to nine pictures, then publishes it. The picture grid
 * holds ReleasePictureBean entries, and an entry with an empty path acts as the trailing "add"
 * slot. Tapping that slot opens the Boxing multi-image picker. Picked images are compressed and
 * uploaded in one multipart request, and the URLs returned as a comma-separated string are paired
 * with their local paths. Paths passed in under the "list" bundle key go through the same upload
 * on start. The header right button joins the uploaded URLs and publishes, while back or the
 * header left button asks for confirmation before leaving.
 */
package com.fenredor.junmeishejiao.ui.mine.mineforum;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ReleasePictureAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.ReleasePictureBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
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
import java.util.List;

import okhttp3.MultipartBody;

public class ReleasePictureActivity extends BaseActivity {

    /**
     * Request code linking the picker launch to the branch in onActivityResult.
     */
    private final static int REQUEST_CODE_PHOTO = 1;/*上传照片标识*/

    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_forum)
    CheckBox cbForum;
    @BindView(R.id.rl_list)
    LRecyclerView rlList;

    private LRecyclerViewAdapter recyclerViewAdapter_Id = null;
    private ReleasePictureAdapter idAdapter;
    /**
     * Created in initData and reused after each upload to rebuild the grid contents before they
     * are handed back to the adapter.
     */
    private List<ReleasePictureBean> list;
    private PopupWindow mPopupWindow;

    /**
     * Sent with the post: 1 when the forum checkbox is checked, 0 otherwise.
     */
    private int flag;

    @Override
    public void initView() {
        setTitle("");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_releasepicture_right);

        // Four-column grid of picture thumbnails plus the add slot.
        rlList.setLayoutManager(new GridLayoutManager(context, 4));
        idAdapter = new ReleasePictureAdapter(context);
        recyclerViewAdapter_Id = new LRecyclerViewAdapter(idAdapter);
        rlList.setAdapter(recyclerViewAdapter_Id);
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);
        idAdapter.setOnDelListener(new ReleasePictureAdapter.onSwipeListener() {

            @Override
            public void onDel(int pos) {
                // After a removal, a last entry that has a path means the grid was full with no
                // add slot. One is appended while fewer than nine entries remain, so deleting one
                // of nine pictures leaves eight pictures plus the slot. If the slot was already
                // last, nothing is added.
                idAdapter.getDataList().remove(pos);
                idAdapter.notifyDataSetChanged();
                if (AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size() - 1).path)) {
                    if (idAdapter.getDataList().size() < 9) {
                        idAdapter.getDataList().add(new ReleasePictureBean(""));
                    }
                }
            }

            @Override
            public void onItem(int pos) {
                // Only the empty "add" slot opens the picker
                if (!AppUtil.isNoEmpty(idAdapter.getDataList().get(pos).path)) {
                    // The grid counts as full when its last entry is a real picture and it holds
                    // nine entries, meaning the add slot has been dropped.
                    if (AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size() - 1).path)
                            && idAdapter.getDataList().size() >= 9) {
                        MyToast.show(context, "最多只能选择9张图片");
                    } else {
                        if (ComUtil.requestCameraPermission(ReleasePictureActivity.this)) {
                            BoxingConfig multiConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                                    .needCamera(R.drawable.ic_boxing_camera_white);
                            // The data list holds the pictures plus the add slot, so size minus
                            // one is the picture count. With three pictures (size 4), the picker
                            // allows 9 - 3 = 6 more.
                            multiConfig.withMaxCount(9 - (idAdapter.getDataList().size() - 1));
                            Boxing.of(multiConfig).withIntent(ReleasePictureActivity.this, BoxingActivity.class).start(ReleasePictureActivity.this, REQUEST_CODE_PHOTO);
                        }
                    }
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Text over 500 characters is cut back to its first 500 and the cursor moved to
                // the end. The setText call fires this watcher again, which then finds at most 500
                // characters and stops.
                if (charSequence.toString().trim().length() > 500) {
                    etContent.setText(charSequence.toString().substring(0, 500));
                    etContent.setSelection(500);
                    MyToast.show(context, "您最多能输入500个字");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        // The grid starts with only the empty add slot.
        list = new ArrayList<>();
        list.add(new ReleasePictureBean(""));
        idAdapter.addAll(list);

        // Picture paths supplied by the caller are uploaded at once, and their result replaces the
        // starting grid.
        if (getBundle() != null) {
            List<String> pathList = getBundle().getStringArrayList("list");
            updataPics(pathList);
        }
    }

    @OnClick({R.id.iv_hint})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hint:
                setPopupWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {
        setBackDialog();
    }

    @Override
    public void onBackPressed() {
        setBackDialog();
    }

    public void setBackDialog() {
        // Both back paths go through this dialog; the activity finishes only when the dialog's
        // confirm listener runs.
        ServiceItemBackDialog dialog = new ServiceItemBackDialog(context, "确定放弃编辑？将清除编辑内容");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                finish();
            }
        });
        dialog.show();
    }

    private void setPopupWindow() {
        View contentView = getPopupWindowContentView();

        // The popup is focusable and outside-touchable with a background, so a touch outside it
        // dismisses it.
        mPopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);

        // The content is measured before showing, and the popup is placed 20dp left of and 5dp
        // below the hint icon.
        contentView.measure(0, 0);
        mPopupWindow.showAsDropDown(ivHint, AppUtil.dip2px(context, -20), AppUtil.dip2px(context, 5));
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_release_layout;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        return contentView;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTO://图片
                final List<BaseMedia> medias = Boxing.getResult(data);
                if (medias != null) {
                    final List<File> fileList = new ArrayList<>();
                    for (BaseMedia media : medias) {
                        fileList.add(new File(media.getPath()));
                    }
                    // Each picked file is replaced in the same list by its compressed version,
                    // then all files are sent as multipart parts named "file" in one upload call.
                    Observable.just(fileList)
                            .map(new Function<List<File>, List<File>>() {
                                @Override
                                public List<File> apply(@NonNull List<File> files) throws Exception {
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
                                    // Wraps the upload so its subscription, events and completion
                                    // pass through the emitter; disposing the outer chain, for
                                    // example through the lifecycle binding, therefore also
                                    // disposes the upload.
                                    return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                                        @Override
                                        public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                            List<MultipartBody.Part> parts = new ArrayList<>();
                                            for (File file : files) {
                                                MultipartBody.Part part = HttpUtil.parsePart("file", file);
                                                parts.add(part);
                                            }
                                            ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {
                                                @Override
                                                public void onSubscribe(@NonNull Disposable d) {
                                                    emitter.setDisposable(d);
                                                }

                                                @Override
                                                public void onNext(@NonNull BaseEntity<String> stringBaseEntity) {
                                                    emitter.onNext(stringBaseEntity);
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
                            .compose(compose(this.<String>bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String msg) {
                                    // The grid is rebuilt by copying the current entries, dropping
                                    // the last one (the add slot), then appending one entry per
                                    // picked media. Each new entry pairs its local path with the
                                    // URL at the same index in the comma-separated response. For
                                    // two pictures plus the slot and three picks, 3 entries become
                                    // 2, then 5, and the slot is re-added to make 6.
                                    list.clear();
                                    list.addAll(idAdapter.getDataList());
                                    idAdapter.clear();
                                    if (list != null && list.size() != 0) {
                                        list.remove(list.size() - 1);
                                    }
                                    // This relies on the response listing one URL per uploaded
                                    // file, in upload order.
                                    String[] path = s.split(",");
                                    for (int i = 0; i < medias.size(); i++) {
                                        BaseMedia media = medias.get(i);
                                        list.add(new ReleasePictureBean(media.getPath(), path[i]));
                                    }
                                    // The add slot returns only while fewer than nine entries
                                    // exist.
                                    if (list.size() < 9) {
                                        list.add(new ReleasePictureBean(""));
                                    }
                                    idAdapter.addAll(list);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Uses the same compress-and-upload chain as a picker result, but the grid is replaced instead
     * of extended. A null path list does nothing.
     */
    private void updataPics(List<String> medias) {
        final List<File> fileList = new ArrayList<>();
        if (medias != null) {
            for (String media : medias) {
                fileList.add(new File(media));
            }
            Observable.just(fileList)
                    .map(new Function<List<File>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<File> files) throws Exception {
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
                            return Observable.create(new ObservableOnSubscribe<BaseEntity<String>>() {
                                @Override
                                public void subscribe(@NonNull final ObservableEmitter<BaseEntity<String>> emitter) throws Exception {
                                    List<MultipartBody.Part> parts = new ArrayList<>();
                                    for (File file : files) {
                                        MultipartBody.Part part = HttpUtil.parsePart("file", file);
                                        parts.add(part);
                                    }
                                    ApiUtil.getApiService().uploadImages(parts).subscribe(new Observer<BaseEntity<String>>() {
                                        @Override
                                        public void onSubscribe(@NonNull Disposable d) {
                                            emitter.setDisposable(d);
                                        }

                                        @Override
                                        public void onNext(@NonNull BaseEntity<String> stringBaseEntity) {
                                            emitter.onNext(stringBaseEntity);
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
                    .compose(compose(this.<String>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                        @Override
                        public void onHandleSuccess(String s, String msg) {
                            // Existing entries and the add slot are discarded. The grid becomes
                            // the passed paths paired with their URLs by index, plus an add slot
                            // if fewer than nine.
                            list.clear();
                            idAdapter.clear();
                            String[] url = s.split(",");
                            for (int i = 0; i < medias.size(); i++) {
                                list.add(new ReleasePictureBean(medias.get(i), url[i]));
                            }
                            if (list.size() < 9) {
                                list.add(new ReleasePictureBean(""));
                            }
                            idAdapter.addAll(list);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Once the camera permission is granted for REQUEST_CAMERA, the picker opens here.
            case ComUtil.REQUEST_CAMERA:
                // The grant is checked again, so a denial leads to the toast instead of the
                // picker.
                if ((ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
                    BoxingConfig multiConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                            .needCamera(R.drawable.ic_boxing_camera_white);
                    // Uses the same capacity formula as the direct launch: nine minus the current
                    // picture count.
                    multiConfig.withMaxCount(9 - (idAdapter.getDataList().size() - 1));
                    Boxing.of(multiConfig).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_PHOTO);
                } else {
                    MyToast.show(context, "您没有文件存储权限，请去权限管理中心开启");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightClick(View v) {
        String content = etContent.getText().toString();
        // Text is required; pictures are optional.
        if (AppUtil.isEmpty(content)) {
            MyToast.show(context, "内容不能为空！");
        } else {
            if (cbForum.isChecked()) {
                flag = 1;
            } else {
                flag = 0;
            }
            String url = "";
            // URLs of uploaded pictures are joined with a trailing comma, and entries without a
            // URL, such as the add slot, are skipped. Two pictures give "u1,u2,", and the last
            // comma is trimmed below.
            for (ReleasePictureBean bean : idAdapter.getDataList()) {
                if (AppUtil.isNoEmpty(bean.url)) {
                    url = url + bean.url + ",";
                }
            }

            if (AppUtil.isEmpty(url)) {
                // With no picture URLs, publishPost1 is called without the image argument;
                // otherwise publishPost receives the joined URLs. Both success paths store
                // "refresh" = true in the app-wide values before finishing.
                ApiUtil.getApiService().publishPost1(1, content, flag)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(ReleasePictureActivity.this.context, msg);
                                getApp().putValue("refresh", true);
                                finish();
                            }
                        });
            } else {
                // Removes the trailing comma left by the join loop.
                url = url.substring(0, url.length() - 1);
                ApiUtil.getApiService().publishPost(1, content, url, flag)
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String msg) {
                                MyToast.show(ReleasePictureActivity.this.context, msg);
                                getApp().putValue("refresh", true);
                                finish();
                            }
                        });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_releasepicture);
        ButterKnife.bind(this);
    }
}
