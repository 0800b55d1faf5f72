/*
 * Collects an activity sign-up. The user supplies up to four pages of the sign-up form and one
 * portrait photo, each taken or picked and uploaded as soon as it is chosen, fills in a sign-up
 * channel and number, and submits. initData prefills both photo grids and the text fields from the
 * member record. The grid adapters hold the uploaded URLs, and an entry with an empty url is the
 * tile that opens the photo dialog. The shared field type records which grid opened the camera, so
 * setPhoto knows where the returned URL belongs. After submission a free activity returns to
 * MainActivity; otherwise an order is created and ActionPayActivity opens with its fee details.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.ApplyTableAdapter;
import com.fenredor.junmeishejiao.adapter.IconAdapter;
import com.fenredor.junmeishejiao.bean.ApplyTableBean;
import com.fenredor.junmeishejiao.bean.IconPhotoBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.PhotographDialog;
import com.fenredor.junmeishejiao.ui.forum.ActionPayActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.CameraUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class UploadFormActivity extends BaseActivity {
    public static final String AUTHENTICATION_TYPE = "AUTHENTICATION_TYPE";

    /**
     * These values are only written to type and compared in setPhoto to pick the grid that
     * receives an upload, so only their being distinct matters in the code shown.
     */
    private static final int REQUEST_CODE_ICON = 2;
    private static final int REQUEST_CODE_ID = 1;
    @BindView(R.id.rl_icon)
    LRecyclerView rlIcon;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_id_hint)
    TextView tvIdHint;
    @BindView(R.id.rl_id)
    LRecyclerView rlId;
    @BindView(R.id.tv_download)
    TextView tv_download;

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_id_hint2)
    TextView tvIdHint2;
    /**
     * idList and iconList are staging lists copied into the adapters with addAll; later code reads
     * and edits the adapters' getDataList, not these lists.
     */
    private ArrayList<ApplyTableBean> idList;
    private ArrayList<IconPhotoBean> iconList;
    private ApplyTableAdapter idAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter_Id = null;
    private LRecyclerViewAdapter recyclerViewAdapter_Icon = null;
    private IconAdapter iconAdapter;
    /**
     * Holds the member record parsed in initData; it is also used inside the same success callback
     * to decide whether the channel fields are locked.
     */
    private JSONObject jsonObject;
    private String userType;
    /**
     * Set to REQUEST_CODE_ID or REQUEST_CODE_ICON just before the photo dialog opens, and read
     * when the upload finishes; the last grid tapped wins.
     */
    private int type;
    /**
     * Activity id from the extras, sent as activityId on submit only when non-empty.
     */
    private String id;
    private Map<String, String> map;
    /**
     * Template name from the extras, appended to the download address opened by tv_download; an
     * empty value shows a toast instead.
     */
    private String applyTable;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.et_SignUpChannels)
    EditText et_SignUpChannels;
    @BindView(R.id.et_TheRegistrationNumber)
    EditText et_TheRegistrationNumber;
    private String code;
    private String head;
    /**
     * Fee taken from the extras as text; an empty value or exactly "0.0" skips order creation
     * after submission.
     */
    private String amount;
    /**
     * 报名渠道
     */
    private String applyChannel;

    /**
     * 报名编号
     */
    private String applyNumber;

    /**
     * Read by orderByAccountId: "1" becomes allow=true in the payment bundle, any other value
     * false.
     */
    private String allow;
    /**
     * 初始化
     *
     * @param savedInstanceState
     * @param intent
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_uploadform);
        // The views must be bound before initView and initData run, because both use the bound
        // fields and adapters.
        ButterKnife.bind(this);
        // Registers this screen in the application's activity list; onDestroy removes it again.
        getApp().getAct().add(this);
        id=getBundle().getString("id");
        applyTable=getBundle().getString("applyTable");
        amount=getBundle().getString("amount");
        allow=getBundle().getString("allow");
        tvIdHint.setText("请上传填写好的活动报名资料页面扫描件或照片");
        tvIdHint2.setText("上传的照片作为您报名资料的形象照片");

    }

    @Override
    public void initView() {
        setTitle("上传报名资料");
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);
        setHeaderLeft(R.drawable.ic_back);
        // Both photo grids use two columns and are filled locally, so pull-to-refresh and
        // load-more are turned off for each.
        rlId.setLayoutManager(new GridLayoutManager(context, 2));
        idAdapter = new ApplyTableAdapter(context);
        recyclerViewAdapter_Id = new LRecyclerViewAdapter(idAdapter);
        rlId.setAdapter(recyclerViewAdapter_Id);
        rlId.setPullRefreshEnabled(false);
        rlId.setLoadMoreEnabled(false);
        idAdapter.setOnDelListener(new ApplyTableAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                tvIdHint.setVisibility(View.VISIBLE);
                // After a removal, an empty tile is appended when the list is empty or its last
                // entry already has a url. For example [A,B,C,D] minus B gives [A,C,D], and D has
                // a url, so it becomes [A,C,D,empty]; [A,B,empty] minus A gives [B,empty], which
                // already ends in the tile.
                idAdapter.getDataList().remove(pos);
                if (idAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size() - 1).url)) {
                    idAdapter.getDataList().add(new ApplyTableBean(""));
                }
                idAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItem(int pos) {
                ApplyTableBean bean = idAdapter.getDataList().get(pos);
                tvIdHint.setVisibility(View.VISIBLE);
                // Only the empty tile opens the photo dialog; tapping an uploaded page does
                // nothing.
                if (!AppUtil.isNoEmpty(bean.url)) {
                    type = REQUEST_CODE_ID;
                    // The dialog opens here only when the check returns true;
                    // onRequestPermissionsResult opens the same dialog for request code 2001 once
                    // storage permission is granted.
                    if (ComUtil.requestCameraPermission(UploadFormActivity.this)) {
                        camera = new CameraUtil(UploadFormActivity.this, UploadFormActivity.this);
                        PhotographDialog dialog = new PhotographDialog(UploadFormActivity.this, camera);
                        dialog.show();
                    }
                }
            }
        });

        rlIcon.setLayoutManager(new GridLayoutManager(context, 2));
        iconAdapter = new IconAdapter(context);
        recyclerViewAdapter_Icon = new LRecyclerViewAdapter(iconAdapter);
        rlIcon.setAdapter(recyclerViewAdapter_Icon);
        rlIcon.setPullRefreshEnabled(false);
        rlIcon.setLoadMoreEnabled(false);
        iconAdapter.setOnDelListener(new IconAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // A stored ACCOUNTS_ID blocks removing the portrait, and a toast is shown instead.
                if (AppUtil.isNoEmpty(myShare.getString("ACCOUNTS_ID"))) {
                    MyToast.show(UploadFormActivity.this, "不可修改");
                } else {
                    iconAdapter.getDataList().remove(pos);
                    // The portrait grid holds a single entry, so after removal the list is usually
                    // empty and a fresh empty tile is added in its place.
                    if (iconAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(iconAdapter.getDataList().get(0).url)) {
                        iconAdapter.getDataList().add(new IconPhotoBean(""));
                    }
                    iconAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onItem(int pos) {
                // As with the form pages, only an entry without a url starts the photo dialog.
                if (!AppUtil.isNoEmpty(iconAdapter.getDataList().get(pos).url)) {
                    type = REQUEST_CODE_ICON;
                    if (ComUtil.requestCameraPermission(UploadFormActivity.this)) {
                        camera = new CameraUtil(UploadFormActivity.this, UploadFormActivity.this);
                        PhotographDialog dialog = new PhotographDialog(UploadFormActivity.this, camera);
                        dialog.show();
                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        // Each grid starts with one empty tile, so the add tile shows before the member request
        // returns or if it fails.
        idList = new ArrayList<>();
        idList.add(new ApplyTableBean(""));
        idAdapter.addAll(idList);

        iconList = new ArrayList<>();
        iconList.add(new IconPhotoBean(""));
        iconAdapter.addAll(iconList);

        // Loads the member record using member_Id and TOKEN from myShare. The request is bound to
        // this screen's lifecycle and shows a progress dialog while running.
        ApiUtil.getApiService().getMemberById(myShare.getString("member_Id"), myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        jsonObject = JSON.parseObject(s);
                        if (jsonObject != null) {
                            // Rebuilds the form pages from firstPic to fourthPic, skipping empty
                            // ones, and adds the empty tile only while there are fewer than four.
                            // For example, with only firstPic and thirdPic set the list becomes
                            // [first, third, empty]; with all four set there is no tile.
                            idList.clear();
                            if (AppUtil.isNoEmpty(jsonObject.getString("firstPic")))
                                idList.add(new ApplyTableBean("", jsonObject.getString("firstPic")));
                            if (AppUtil.isNoEmpty(jsonObject.getString("secondPic")))
                                idList.add(new ApplyTableBean("", jsonObject.getString("secondPic")));
                            if (AppUtil.isNoEmpty(jsonObject.getString("thirdPic")))
                                idList.add(new ApplyTableBean("", jsonObject.getString("thirdPic")));
                            if (AppUtil.isNoEmpty(jsonObject.getString("fourthPic")))
                                idList.add(new ApplyTableBean("", jsonObject.getString("fourthPic")));
                            if (idList.size() < 4)
                                idList.add(new ApplyTableBean(""));
                            idAdapter.clear();
                            idAdapter.addAll(idList);
                            // The portrait is replaced only when photo is non-empty; otherwise the
                            // empty tile from initData remains.
                            head = jsonObject.getString("photo");
                            if (AppUtil.isNoEmpty(head)) {
                                iconList.clear();
                                iconAdapter.clear();
                                iconList.add(new IconPhotoBean("",head));
                                iconAdapter.addAll(iconList);

                            }
                            //审核状态
                            if (jsonObject != null && jsonObject.size() != 0 && jsonObject.getIntValue("teamPicStatus") == 2) {
                                // With status 2 the stored values are shown. The fields stay
                                // editable only when both are empty; otherwise both lose focus and
                                // a click shows a toast instead.
                                et_SignUpChannels.setText(jsonObject.getString("signUpChannels"));
                                et_TheRegistrationNumber.setText(jsonObject.getString("theRegistrationNumber"));
                                if (AppUtil.isEmpty(jsonObject.getString("signUpChannels")) && AppUtil.isEmpty(jsonObject.getString("theRegistrationNumber"))) {
                                    et_SignUpChannels.setFocusable(true);
                                    et_TheRegistrationNumber.setFocusable(true);
                                } else {
                                    et_SignUpChannels.setFocusable(false);
                                    et_SignUpChannels.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyToast.show(context, "已通过审核的信息不能修改");

                                        }
                                    });

                                    et_TheRegistrationNumber.setFocusable(false);
                                    et_TheRegistrationNumber.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            MyToast.show(context, "已通过审核的信息不能修改");

                                        }
                                    });
                                }
                            } else {
                                // For any other status only non-empty stored values overwrite the
                                // fields, and the fields keep their default editability.
                                if (AppUtil.isNoEmpty(jsonObject.getString("signUpChannels")))
                                    et_SignUpChannels.setText(jsonObject.getString("signUpChannels"));
                                if (AppUtil.isNoEmpty(jsonObject.getString("theRegistrationNumber")))
                                    et_TheRegistrationNumber.setText(jsonObject.getString("theRegistrationNumber"));
                            }
                        }
                    }

                    // Errors are ignored, leaving the grids with their empty tiles and the fields
                    // blank.
                    @Override
                    public void onHandleError(int code, String message) {
                    }
                });
    }

    @OnClick({R.id.btn_next, R.id.tv_download})
    @Override
    public void onViewClick(View v) {
        List<File> files = new ArrayList<>();
        switch (v.getId()) {
            case R.id.btn_next:
                // The empty tile is always last, so an empty url at index 0 means that grid has no
                // uploaded photo yet.
                if (AppUtil.isEmpty(idAdapter.getDataList().get(0).url)) {
                    MyToast.show(context, "请上传您的活动报名资料照片");
                }
                else if (AppUtil.isEmpty(iconAdapter.getDataList().get(0).url)) {
                    MyToast.show(context, "请上传您的形象照片");
                }
                else{
                map = new HashMap<>();
                String idPic = "";//报名资料图片，逗号分隔
                // Joins every non-empty url with commas and then drops the trailing comma. For
                // example [u1,u2,empty] gives "u1,u2," and then "u1,u2". The check above
                // guarantees at least one url, so the string is never empty when the last
                // character is cut.
                for (int i = 0; i < idAdapter.getDataList().size(); i++) {
                    ApplyTableBean bean = idAdapter.getDataList().get(i);
                    if (AppUtil.isNoEmpty(bean.url)) {
                        idPic += bean.url + ",";
                    }
                }
                idPic = idPic.substring(0, idPic.length() - 1);
                String headPic = "";//头像照
                // The portrait list is joined the same way, giving a single URL in practice.
                for (int i = 0; i < iconAdapter.getDataList().size(); i++) {
                    IconPhotoBean bean = iconAdapter.getDataList().get(i);
                    if (AppUtil.isNoEmpty(bean.url)) {
                        headPic += bean.url + ",";
                    }
                }
                headPic = headPic.substring(0, headPic.length() - 1);
                applyChannel=et_SignUpChannels.getText().toString();
                applyNumber=et_TheRegistrationNumber.getText().toString();

                    // The channel is required and stops submission when empty; the registration
                    // number may be blank and is sent as is.
                    if (AppUtil.isEmpty(applyChannel)){
                        MyToast.show(context, "报名渠道不能为空");
                        return;
                    }
                map.put("signUpChannels", applyChannel);
                map.put("theRegistrationNumber", applyNumber);
                    if (AppUtil.isEmpty(idPic)){
                        MyToast.show(context, "报名资料表格不能为空");
                    }
                map.put("applyTablePic",idPic);
                map.put("photo", headPic);
                if (AppUtil.isNoEmpty(id)){
                    map.put("activityId",id);
                }
                // The member id is added as id only when stored, next to activityId from the
                // extras.
                if (AppUtil.isNoEmpty(myShare.getString("member_Id"))) {
                    map.put("id", myShare.getString("member_Id"));
                }

                // The map is kept in a field because updata reads it rather than taking it as a
                // parameter.
                updata();
            }
                break;
            case R.id.tv_download:
                // Opens the stored template with a VIEW intent, so whichever app handles the
                // address shows it.
                if (AppUtil.isEmpty(applyTable))
                    MyToast.show(context,"暂无活动报名模板");
                else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse("https://www.app-host.example/forms/"+applyTable);
                    intent.setData(content_url);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void updata() {

        // Sends the collected map to memberApplyActivity, bound to this screen's lifecycle with a
        // progress dialog.
        ApiUtil.getApiService().memberApplyActivity(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The server message is shown whatever path follows.
                        MyToast.show(context, msg);
                        // This is a plain text comparison, so "0.0" counts as free while "0" or
                        // "0.00" lead to order creation.
                        if (AppUtil.isEmpty(amount)|| amount.equals("0.0")) {
                            // These are the same flags and destination used by cancelThis.
                            getApp().putValue("refresh",true);
                            getApp().putValue("1",3);
                            startAct(MainActivity.class);
                        } else {
                            orderByAccountId();//生成订单
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();

                            }

                        }
                    }
                });
    }
    /***
     * 生成订单
     * */
    private void orderByAccountId() {
        // Builds the order request with type "2", the activity id from the extras, and exactly one
        // owner: memberId when no ACCOUNTS_ID is stored, otherwise accountId.
        Map<String,String>map=new HashMap<>();
        map.put("type","2");
        map.put("activityId",getBundle().getString("id"));
        if (AppUtil.isEmpty(myShare.getString("ACCOUNTS_ID"))){
            map.put("memberId",myShare.getString("member_Id"));}//和下面参数二选一
        else {
            map.put("accountId",myShare.getString("ACCOUNTS_ID"));
        }
        ApiUtil.getApiService().orderByAccountId(map)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // The payment screen receives totalFee as money, the response's money
                        // field as wallet and tradeNo as order; type 0 and log "3" are passed
                        // unchanged.
                        JSONObject orderJson = JSON.parseObject(s);
                        Bundle bundle=new Bundle();
                        // Only the exact string "1" enables allow.
                        if (allow.equals("1"))bundle.putBoolean("allow",true);
                        else bundle.putBoolean("allow",false);
                        bundle.putInt("type",0);
                        bundle.putString("project","报名费");
                        bundle.putString("money",orderJson.getString("totalFee"));
                        bundle.putString("wallet", orderJson.getString("money"));
                        bundle.putString("order", orderJson.getString("tradeNo"));
                        bundle.putString("log","3");
                        startAct(ActionPayActivity.class,bundle);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to camera, which drops the photo entry of a cancelled shot.
        // camera is null until the picker has been opened at least once.
        if (camera != null)
            camera.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
            }
        }
    }

    @Override
    public void onCameraTakeSuccess(String path) {
        setPhoto(path);
    }

    @Override
    public void onCameraPickSuccess(String path) {
        setPhoto(path);
    }

    public void setPhoto(String path) {
        // The file is sent as a multipart part named "file"; the success value s is the remote URL
        // stored next to the local path.
        MultipartBody.Part part = HttpUtil.parsePart("file", new File(path));
        ApiUtil.getApiService().uploadImage(part)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // type tells which grid opened the dialog, so an upload that finishes
                        // after another tile was tapped lands in the grid tapped last.
                        if (type == REQUEST_CODE_ID) {
                            tvIdHint.setVisibility(View.VISIBLE);
                            // The last entry is the tile that was tapped, so it is replaced by the
                            // uploaded page and a new tile is appended while there are fewer than
                            // four. For example [A,empty] becomes [A,new,empty], while
                            // [A,B,C,empty] becomes [A,B,C,new] with no tile.
                            idAdapter.getDataList().remove(idAdapter.getDataList().size() - 1);
                            idAdapter.getDataList().add(new ApplyTableBean(path, s));
                            idAdapter.notifyDataSetChanged();
                            if (idAdapter.getDataList().size() < 4) {
                                idAdapter.getDataList().add(new ApplyTableBean(""));
                            }
                        } else if (type == REQUEST_CODE_ICON) {
                            tvIdHint2.setVisibility(View.VISIBLE);
                            // The portrait grid's only entry is the tile, so it is swapped for the
                            // uploaded photo and no new tile is added.
                            iconAdapter.getDataList().remove(0);
                            iconAdapter.getDataList().add(new IconPhotoBean(path, s));
                            iconAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The system back key and the header back icon both lead to cancelThis.
        cancelThis();
    }

    @Override
    public void onLeftClick() {
        cancelThis();

    }

    //取消按钮时
    public void cancelThis() {
        // It sets the same application values as a free submission and returns to MainActivity.
        getApp().putValue("refresh",true);
        getApp().putValue("1",3);
        startAct(MainActivity.class);
    }

    private void goToNext() {
        getApp().removeAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the activity list it joined in onCreate.
        getApp().removeThisAct(this);

    }

    /**
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {

                case 2001:
                    // The current permission state is checked directly, not grantResults; when
                    // storage write permission is still denied, no dialog opens.
                    if (ActivityCompat.checkSelfPermission(context,
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                    MyLog.d( "获取文件写权限成功");
                    camera = new CameraUtil(this, this);
                    PhotographDialog dialog = new PhotographDialog(this, camera);
                    dialog.show();
                    }
                break;
            default:
                break;
        }
    }
}
