/*
 * Shows the signed-in user's own profile and lets the user edit parts of it: the avatar, nickname,
 * level badges, VIP and team markers, a one-line summary, a photo album, a self-introduction,
 * seven collapsible detail sections and three tag flows. initData reads a profile JSON string from
 * the launch bundle and gives sections 3 to 7 a grey "no data" look. It then calls refreshData,
 * which fetches the account detail with the stored token and fills every view from the reply.
 * onResume fetches again whenever an app-wide "refresh" value is true. Taps do one of four things:
 * open one detail section while closing the rest, open an editing screen with the latest reply,
 * rename through a dialog, or pick and crop an avatar that is uploaded and then saved in a chained
 * request. The fields json and jsonObject hold the last reply and are shared by the click handlers
 * and hintData.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.AccountAlbumAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.GiftDialog;
import com.fenredor.junmeishejiao.ui.image.Image2Activity;
import com.fenredor.junmeishejiao.ui.image.ImageInfo;
import com.fenredor.junmeishejiao.ui.mine.minedata.DataVerifyActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineAlbumActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineFamilyActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineInfoActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineLabel2Activity;
import com.fenredor.junmeishejiao.ui.mine.minedata.PersonalIntroductionActivity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.fenredor.junmeishejiao.view.ExpandableTextView;
import com.fenredor.junmeishejiao.view.ScrollRecyclerView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Description : 我的账号----我的信息
 */

public class MineDataActivity extends BaseActivity {
    /**
     * Profile parsed from the launch bundle's "json" string. Only the avatar choice in refreshData
     * reads it, using headPicStatus, headPicUpdateStatus, headPic and headPicCopy. A refresh never
     * replaces it.
     */
    private JSONObject jsonObject1;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.etv)
    ExpandableTextView etv;
    /**
     * Request code handed to Boxing when the avatar picker starts, and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_PHOTO = 1;
    /**
     * Relative album paths. The adapter is built over this same list instance, so refreshData
     * clears and refills it in place and then notifies the adapter. Assigning a new list here
     * would leave the adapter showing the old one.
     */
    private List<String> accountAlbumList;
    private AccountAlbumAdapter accountAlbumAdapter;
    @BindView(R.id.rl_album)
    ScrollRecyclerView rlAlbum;
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.ll_data3)
    LinearLayout llData3;
    @BindView(R.id.ll_data4)
    LinearLayout llData4;
    @BindView(R.id.ll_data5)
    LinearLayout llData5;
    @BindView(R.id.ll_data6)
    LinearLayout llData6;
    @BindView(R.id.ll_data7)
    LinearLayout llData7;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.tv_data3)
    TextView tvData3;
    @BindView(R.id.tv_data4)
    TextView tvData4;
    @BindView(R.id.tv_data5)
    TextView tvData5;
    @BindView(R.id.tv_data6)
    TextView tvData6;
    @BindView(R.id.tv_data7)
    TextView tvData7;
    @BindView(R.id.tv_data3_1)
    TextView tvData31;
    @BindView(R.id.tv_data3_2)
    TextView tvData32;
    @BindView(R.id.tv_data4_1)
    TextView tvData41;
    @BindView(R.id.tv_data4_2)
    TextView tvData42;
    @BindView(R.id.tv_data5_1)
    TextView tvData51;
    @BindView(R.id.tv_data5_2)
    TextView tvData52;
    @BindView(R.id.tv_pic_data3)
    TextView tvPicData3;
    @BindView(R.id.tv_pic_data4)
    TextView tvPicData4;
    @BindView(R.id.tv_pic_data5)
    TextView tvPicData5;
    @BindView(R.id.tv_pic_data6)
    TextView tvPicData6;
    @BindView(R.id.tv_pic_data7)
    TextView tvPicData7;
    @BindView(R.id.tv_name_btn)
    TextView tvNameBtn;
    /**
     * One toggle per detail section, named by number. True means the next tap on that section
     * expands it and false means the next tap collapses it. Only a tap on its own section flips a
     * flag.
     */
    boolean data1Flag = true;
    boolean data2Flag = true;
    boolean data3Flag = true;
    boolean data4Flag = true;
    boolean data5Flag = true;
    boolean data6Flag = true;
    boolean data7Flag = true;
    @BindView(R.id.tv_data6_1)
    TextView tvData61;
    @BindView(R.id.tv_data6_2)
    TextView tvData62;
    @BindView(R.id.tv_album_btn)
    TextView tvAlbumBtn;
    /**
     * Starts as an empty object in initData and is replaced by the reply's "member" object on each
     * successful refresh. The section click handlers and hintData read the status fields from it.
     */
    private JSONObject json;//用户个人资料信息
    @BindView(R.id.tv_data7_1)
    TextView tvData71;
    @BindView(R.id.tv_data7_2)
    TextView tvData72;
    @BindView(R.id.tv_data1_1)
    TextView tvData11;
    @BindView(R.id.tv_data1_2)
    TextView tvData12;
    @BindView(R.id.tv_data2_1)
    TextView tvData21;
    @BindView(R.id.tv_data2_2)
    TextView tvData22;
    @BindView(R.id.tfl_label_1)
    TagFlowLayout tflLabel1;
    @BindView(R.id.tfl_label_2)
    TagFlowLayout tflLabel2;
    @BindView(R.id.tfl_label_3)
    TagFlowLayout tflLabel3;
    /**
     * The first two lists are rebuilt on every successful refresh. The third is built from the
     * comma-separated "lable" field.
     */
    private List<String> labelBean_1List;//标签1
    private List<String> labelBean_2List;//标签2
    private List<String> labelBean_3List;//标签3
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_icon_btn)
    TextView tvIconBtn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_introduce_btn)
    TextView tvIntroduceBtn;
    @BindView(R.id.tv_Verification_btn)
    TextView tvVerificationBtn;
    @BindView(R.id.tv_info_btn)
    TextView tvInfoBtn;
    @BindView(R.id.tv_family_btn)
    TextView tvFamilyBtn;
    @BindView(R.id.tv_label_btn)
    TextView tvLabelBtn;
    @BindView(R.id.ll_isVip)
    LinearLayout ll_isVip;
    @BindView(R.id.ll_isTeam)
    LinearLayout ll_isTeam;
    @BindView(R.id.ll_addDiamond)
    LinearLayout ll_addDiamond;
    @BindView(R.id.tv_family)
    TextView tvFamily;

    /**
     * Rebuilt as a new map before each request. Both the nickname flow and the avatar flow write
     * to this one field.
     */
    private Map<String, String> map;// 发送给后台接口的请求参数
    /**
     * Whole account-detail reply. It stays null until the first successful refresh, and the
     * editing-screen buttons check for that before starting.
     */
    private JSONObject jsonObject;
    /**
     * Static, so a single listener serves every instance of this activity. It is set through
     * setOnTvClickListener and is called with the server path of a newly uploaded avatar.
     */
    private static OnTvlickListener tvClickListener;

    /**
     * Runs after layout, so ivIcon already has its real width. The height becomes width / 0.9,
     * truncated to int, which keeps a portrait ratio: a width of 270 px gives a height of 300 px.
     * It is recomputed each time window focus changes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams lp = ivIcon.getLayoutParams();
        int height = (int) (ivIcon.getWidth() / 0.9);
        lp.height = height;
        ivIcon.setLayoutParams(lp);
    }

    /**
     * Sets up the header, the horizontal album list and the album adapter. The album starts empty
     * and is only filled by refreshData.
     */
    @Override
    public void initView() {
        setTitle("我的资料");
        setHeaderLeft(R.drawable.ic_back);
        isFromMineActivity = true;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlAlbum.setLayoutManager(layoutManager);
        accountAlbumList = new ArrayList<>();
        accountAlbumAdapter = new AccountAlbumAdapter(context, accountAlbumList);
        // A tap on an album item builds full viewer URLs by putting the media base URL in front of
        // each stored relative path. The viewer opens at the tapped index. The title is computed
        // left to right as numbers first, so pos 2 with 5 photos gives 2 + 1 = 3 and then "3/5".
        accountAlbumAdapter.setOnDelListener(new AccountAlbumAdapter.onSwipeListener() {
            @Override
            public void onItem(int pos) {
                ArrayList<ImageInfo> datas = new ArrayList<>();
                for (int i = 0; i < accountAlbumList.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.setUrl("https://media.example/jmsj/" + accountAlbumList.get(i));
                    datas.add(info);
                }
                int index = pos;
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("TAG_DATA", datas);
                bundle.putInt("TAG_INDEX", index);
                bundle.putString("TAG_TITLE", pos + 1 + "/" + datas.size());
                MineDataActivity.this.startAct(Image2Activity.class, bundle);
            }
        });

        rlAlbum.setAdapter(accountAlbumAdapter);

        etv.setOnClickListener(null);

    }

    /**
     * Parses the bundle profile, then gives sections 3 to 7 grey "无资料" text, a grey icon and no
     * arrow, so they look empty until the reply says otherwise. Sections 1 and 2 keep their layout
     * look.
     */
    @Override
    public void initData() {
        jsonObject1 = new JSONObject();
        json = new JSONObject();
        jsonObject1 = JSON.parseObject(getBundle().getString("json"));
        initText(tvPicData7, tvData7, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_7_nor), null);
        initText(tvPicData3, tvData3, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_3_nor), null);
        initText(tvPicData4, tvData4, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_4_nor), null);
        initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
        initText(tvPicData6, tvData6, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_6_nor), null);

        // Runs after the defaults above, so a successful reply can override their style.
        refreshData();
    }

    /**
     * The app-wide "refresh" value is set elsewhere. A null value does nothing. A true value is
     * reset to false before fetching, so each time it is set it causes exactly one reload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                refreshData();
            }
        }
    }

    /**
     * Fetches the account detail with the TOKEN from shared preferences, binds the request to this
     * activity's lifecycle and shows a progress dialog. All view filling happens in
     * onHandleSuccess, so a failed request leaves the screen as it was.
     */
    private void refreshData() {
        ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN"))
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // The top level of the reply holds nickname, level, VIP, team, ids and
                        // accountIntention. Its "member" object holds the personal details read
                        // below.
                        jsonObject = JSON.parseObject(s);
                        json = jsonObject.getJSONObject("member");
                        //头像
                        if (jsonObject1.getIntValue("headPicStatus") == 2 || jsonObject1.getIntValue("headPicStatus") == 1) {
                            // The avatar field is chosen from the bundle profile, not from this
                            // reply. When headPicStatus is 1 or 2, a headPicUpdateStatus of 3
                            // selects headPic and any other value selects headPicCopy. Every other
                            // headPicStatus loads headPic. Each path gets the media base URL in
                            // front and shows default_1 while it loads.
                            if (jsonObject1.getIntValue("headPicUpdateStatus") == 3) {
                                Glide.with(ivIcon.getContext())
                                        .load("https://media.example/jmsj/" + jsonObject1.getString("headPic"))
                                        .placeholder(R.drawable.default_1)
                                        .centerCrop()
                                        .into(ivIcon);
                            } else {
                                Glide.with(ivIcon.getContext())
                                        .load("https://media.example/jmsj/" + jsonObject1.getString("headPicCopy"))
                                        .placeholder(R.drawable.default_1)
                                        .centerCrop()
                                        .into(ivIcon);
                            }
                        } else {
                            Glide.with(ivIcon.getContext())
                                    .load("https://media.example/jmsj/" + jsonObject1.getString("headPic"))
                                    .placeholder(R.drawable.default_1)
                                    .centerCrop()
                                    .into(ivIcon);
                        }
                        //昵称
                        String name = jsonObject.getString("nickName");
                        if (AppUtil.isEmpty(name))
                            name = "未设昵称";
                        tvName.setText(name);
                        //等级徽章
                        ll_addDiamond.removeAllViews();
                        // Adds one badge image per level, each with a 6 px left margin, so level
                        // "3" shows three badges and "0" shows none. The container is emptied
                        // first so repeated refreshes do not stack badges.
                        if (!jsonObject.getString("level").equals("0")) {
                            for (int i = 0; i < Integer.valueOf(jsonObject.getString("level")); i++) {
                                ImageView img = new ImageView(context);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                lp.leftMargin = 6;
                                img.setLayoutParams(lp);
                                img.setBackgroundResource(R.drawable.level_new);
                                ll_addDiamond.addView(img);
                            }
                        }//vip标识
                        // The VIP and team markers test whether the string value contains "2"
                        // rather than equals it. A missing key hides the marker.
                        if (jsonObject.containsKey("isVip") && jsonObject.getString("isVip").contains("2")) {
                            ll_isVip.setVisibility(View.VISIBLE);
                        } else {
                            ll_isVip.setVisibility(View.GONE);
                        }
                        //团队标识
                        if (jsonObject.containsKey("teamPicStatus") && jsonObject.getString("teamPicStatus").contains("2")) {
                            ll_isTeam.setVisibility(View.VISIBLE);
                        } else {
                            ll_isTeam.setVisibility(View.GONE);
                        }
                        // Shows memberId and id together on one line, separated by spaces.
                        tvId.setText("ID:" + jsonObject.getString("memberId") + "   账号：" + jsonObject.getString("id"));

                        // The summary parts below fall back to "未知" when empty. Age gets "岁"
                        // added, so "28" becomes "28岁".
                        String age = json.getString("age");
                        if (AppUtil.isEmpty(age)) {
                            age = "未知";
                        } else {
                            age += "岁";
                        }
                        // Education is turned into text by AppUtil.getEducation only when the
                        // field has a value. An empty result becomes "未知".
                        String mEducation = "";
                        if (AppUtil.isNoEmpty(json.getString("education"))) {//判断字段是否有值
                            mEducation = AppUtil.getEducation(json.getIntValue("education"));
                        }
                        if (AppUtil.isEmpty(mEducation))
                            mEducation = "未知";
                        String profession = json.getString("workProfession");
                        if (AppUtil.isEmpty(profession))
                            profession = "未知";

                        // Each salary bound gets "w" added on its own, so "20" and "50" give
                        // "20w-50w". A missing bound reads "未知", as in "未知-50w".
                        String minAnnualSalary = json.getString("minAnnualSalary");
                        if (AppUtil.isEmpty(minAnnualSalary)) {
                            minAnnualSalary = "未知";
                        } else {
                            minAnnualSalary += "w";
                        }
                        String maxAnnualSalary = json.getString("maxAnnualSalary");
                        if (AppUtil.isEmpty(maxAnnualSalary)) {
                            maxAnnualSalary = "未知";
                        } else {
                            maxAnnualSalary += "w";
                        }
                        // With age "28" and every other field empty, this line reads
                        // "28岁|未知|未知|未知-未知".
                        String desc1 = age + "|" + mEducation + "|" + profession + "|"
                                + minAnnualSalary + "-" + maxAnnualSalary;
                        tvDesc.setText(desc1);
                        //相册
                        String value = json.getString("photoAlbum");
                        // The album is cleared first, so an empty value leaves no photos on
                        // screen. Entries are comma-separated
                        // relative paths that get the media base URL only when the viewer opens.
                        accountAlbumList.clear();
                        if (AppUtil.isNoEmpty(value)) {
                            String[] album = value.split(",");
                            accountAlbumList.addAll(Arrays.asList(album));
                        }
                        accountAlbumAdapter.notifyDataSetChanged();
                        //自我介绍
                        etv.setText(json.getString("des"));
                        //姓名、身份证号
                        value = json.getString("realName");
                        // This masks the real name by keeping the first character and turning
                        // every later character into "*". For example "ABCD" becomes "A***". A
                        // missing or empty value is shown as "未知".
                        String star = "";
                        for (int i = 1; AppUtil.isNoEmpty(value) && i < value.length(); i++) {
                            star += "*";
                        }
                        value = AppUtil.isNoEmpty(value) ? value.substring(0, 1) + star : "未知";
                        tvData11.setText(value);
                        value = json.getString("idNumber");
                        // Only the first 10 characters of idNumber are shown, followed by eight
                        // "*". A value shorter than 10 characters is shown as "未知".
                        tvData12.setText("身份证号:" + (value != null && value.length() >= 10 ? value.substring(0, 10) + "********" : "未知"));
                        //联系方式
                        value = json.getString("loginTel");
                        // Keeps the first nine characters and adds eight "*". For example
                        // "ABCDEFGHIJK" becomes "ABCDEFGHI********".
                        value = value.substring(0, 9) + "********";
                        tvData21.setText(value);
                        // Section 3 gets the blue "verified" style with a down arrow only when
                        // educationStatus is present and equals 2. The emptiness check runs first,
                        // so a missing field falls to the grey style. The detail texts below are
                        // filled whatever the status.
                        if (AppUtil.isNoEmpty(json.getString("educationStatus")) && json.getIntValue("educationStatus") == 2) {
                            initText(tvPicData3, tvData3, "验证通过", "#9ab4ff", getResources().getDrawable(R.drawable.data_3), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData3, tvData3, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_3_nor), null);
                        }
                        tvData31.setText(mEducation);
                        String graduationSchool = json.getString("graduationSchool");
                        if (AppUtil.isEmpty(graduationSchool))
                            graduationSchool = "未知";
                        tvData32.setText(graduationSchool);

                        // Section 4 uses the same rule with annualStatus. The salary range text is
                        // only written when the status is 2, and otherwise the view keeps whatever
                        // it held before.
                        if (AppUtil.isNoEmpty(json.getString("annualStatus")) && json.getIntValue("annualStatus") == 2) {
                            initText(tvPicData4, tvData4, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_4), getResources().getDrawable(R.drawable.data_bottom));
                            tvData41.setText(minAnnualSalary + "-" + maxAnnualSalary);
                        } else {
                            initText(tvPicData4, tvData4, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_4_nor), null);
                        }

                        // Section 5 uses the same rule with workStatus. The profession text is set
                        // either way.
                        if (AppUtil.isNoEmpty(json.getString("workStatus")) && json.getIntValue("workStatus") == 2) {
                            initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
                        }
                        tvData51.setText(profession);

                        // Section 6 is styled as submitted when either houseStatus or carStatus is
                        // 2. Because && binds tighter than ||, each field's emptiness check pairs
                        // only with its own comparison.
                        if (AppUtil.isNoEmpty(json.getString("houseStatus")) && json.getIntValue("houseStatus") == 2 ||
                                AppUtil.isNoEmpty(json.getString("carStatus")) && json.getIntValue("carStatus") == 2) {
                            initText(tvPicData6, tvData6, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_6), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData6, tvData6, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_6_nor), null);
                        }
                        // Counts get a unit, so houseCount "2" shows "2套" and carCount "1" shows
                        // "1辆". Empty counts show "未知".
                        String houseCount = json.getString("houseCount");
                        if (AppUtil.isEmpty(houseCount))
                            houseCount = "未知";
                        else
                            houseCount += "套";
                        tvData61.setText(houseCount);
                        String carCount = json.getString("carCount");
                        if (AppUtil.isEmpty(carCount))
                            carCount = "未知";
                        else
                            carCount += "辆";
                        tvData62.setText(carCount);

                        // Section 7 uses the same rule with marriedStatus.
                        if (AppUtil.isNoEmpty(json.getString("marriedStatus")) && json.getIntValue("marriedStatus") == 2) {
                            initText(tvPicData7, tvData7, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_7), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData7, tvData7, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_7_nor), null);
                        }

                        // marriageType 3 shows 丧偶 and 2 shows 离异. Any other non-empty value, such
                        // as 1 or 0, shows 无婚史.
                        if (AppUtil.isEmpty(json.getString("marriageType"))) {
                            tvData71.setText("未知");
                        } else if (json.getIntValue("marriageType") == 3) {
                            tvData71.setText("丧偶");
                        } else if (json.getIntValue("marriageType") == 2) {
                            tvData71.setText("离异");
                        } else {
                            tvData71.setText("无婚史");
                        }
                        /*数据已拿到可做标签展示*/
                        //个人资料标签
                        //（年龄、身高、生活地区、税前年薪区间、学历、行业、家乡、星座、婚姻情况、子女状况、宗教信仰）
                        labelBean_1List = new ArrayList<>();
                        // Index 0 is a blank entry that the adapter renders as the header view
                        // instead of a tag. Real labels therefore start at index 1, and each is
                        // added only when its field has a value, in a fixed order.
                        labelBean_1List.add("");//占位文本不做显示
                        if (AppUtil.isNoEmpty(json.getString("age"))) {//年龄
                            labelBean_1List.add(json.getString("age") + "岁");
                        }
                        if (AppUtil.isNoEmpty(json.getString("stature"))) {//身高

                            // Exact string matches choose the suffix: "100" becomes "100cm以下",
                            // "200" becomes "200cm以上", and "170" becomes "170cm".
                            if (json.getString("stature").equals("100")) {
                                labelBean_1List.add(json.getString("stature") + "cm" + "以下");
                            } else if (json.getString("stature").equals("200")) {
                                labelBean_1List.add(json.getString("stature") + "cm" + "以上");
                            } else {
                                labelBean_1List.add(json.getString("stature") + "cm");
                            }
                        }
                        if (AppUtil.isNoEmpty(json.getString("province")) && AppUtil.isNoEmpty(json.getString("city"))) {//"生活地区:地区"
                            //生活城市
                            labelBean_1List.add("生活地区 : " + json.getString("province") + " " + json.getString("city"));
                        }
                        // Built from the raw salary fields, so this tag appears only when both
                        // bounds exist. The "未知" fallbacks are not used here.
                        if (AppUtil.isNoEmpty(json.getString("minAnnualSalary")) && AppUtil.isNoEmpty(json.getString("maxAnnualSalary"))) {//税前年薪
                            labelBean_1List.add(json.getString("minAnnualSalary") + "w" + "-" + json.getString("maxAnnualSalary") + "w");
                        }
                        // Codes 1 to 7 map to school levels. Any other value adds no tag.
                        if (AppUtil.isNoEmpty(json.getString("education"))) {//学历
                            int education = json.getIntValue("education");
                            if (education == 1) {
                                labelBean_1List.add("初中");
                            } else if (education == 2) {
                                labelBean_1List.add("高中/中专");
                            } else if (education == 3) {
                                labelBean_1List.add("大专");
                            } else if (education == 4) {
                                labelBean_1List.add("本科");
                            } else if (education == 5) {
                                labelBean_1List.add("硕士");
                            } else if (education == 6) {
                                labelBean_1List.add("博士");
                            } else if (education == 7) {
                                labelBean_1List.add("博士后");
                            }
                        }
                        if (AppUtil.isNoEmpty(json.getString("workProfession"))) {//行业
                            labelBean_1List.add(json.getString("workProfession"));
                        }
                        if (AppUtil.isNoEmpty(json.getString("homeProvince")) && AppUtil.isNoEmpty(json.getString("homeCity"))) {
                            labelBean_1List.add("家乡 : " + json.getString("homeProvince") + " " + json.getString("homeCity"));
                        }

                        if (AppUtil.isNoEmpty(json.getString("constellation"))) {
                            labelBean_1List.add(json.getString("constellation"));
                        }
                        // An empty marriageType adds nothing. Otherwise the mapping matches
                        // section 7, except that the catch-all label here is 从未结婚.
                        if (AppUtil.isEmpty(json.getString("marriageType"))) {//婚姻情况
                        } else if (json.getIntValue("marriageType") == 3) {
                            labelBean_1List.add("丧偶");
                        } else if (json.getIntValue("marriageType") == 2) {
                            labelBean_1List.add("离异");
                        } else {
                            labelBean_1List.add("从未结婚");
                        }
                        // isExistChild 0 adds 无子女. A value of 1 adds 有子女, with childDes appended
                        // after a colon when present. Other values add nothing.
                        if (AppUtil.isNoEmpty(json.getString("isExistChild"))) {//是否有子女
                            int isExistChild = json.getIntValue("isExistChild");
                            if (isExistChild == 0) {
                                labelBean_1List.add("无子女");
                            } else if (isExistChild == 1) {
                                if (AppUtil.isEmpty(json.getString("childDes"))) {
                                    labelBean_1List.add("有子女");
                                } else {
                                    labelBean_1List.add("有子女:" + json.getString("childDes"));
                                }
                            }
                        }
                        // belief codes 1 to 5 name a religion. Any other non-empty value,
                        // including 0, adds 无宗教信仰.
                        if (AppUtil.isNoEmpty(json.getString("belief"))) {
                            int belief = json.getIntValue("belief");
                            if (belief == 1) {
                                labelBean_1List.add("佛教");
                            } else if (belief == 2) {
                                labelBean_1List.add("道教");
                            } else if (belief == 3) {
                                labelBean_1List.add("伊斯兰教");
                            } else if (belief == 4) {
                                labelBean_1List.add("天主教");
                            } else if (belief == 5) {
                                labelBean_1List.add("其他宗教");
                            } else {
                                labelBean_1List.add("无宗教信仰");
                            }
                        }

                        // A new adapter replaces the previous one on each refresh. getView shows
                        // the header view at position 0 with the layout's own text, and shows the
                        // label text at every later position.
                        LayoutInflater mInflater = LayoutInflater.from(MineDataActivity.this);
                        tflLabel1.setAdapter(new TagAdapter<String>(labelBean_1List) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                View view = mInflater.inflate(R.layout.adapter_accountlabel1,
                                        tflLabel1, false);
                                TextView head = view.findViewById(R.id.tv_flow);
                                TextView text = view.findViewById(R.id.flow_text);
                                if (position == 0) {
                                    head.setVisibility(View.VISIBLE);
                                    text.setVisibility(View.GONE);
                                } else {
                                    text.setVisibility(View.VISIBLE);
                                    head.setVisibility(View.GONE);
                                    text.setText(s);
                                }
                                return (view);
                            }
                        });
                        //择偶意向标签
                        //(年龄范围、身高范围、要求学历、生活城市、条件一、条件二、条件三)
                        JSONObject accountIntention = jsonObject.getJSONObject("accountIntention");
                        // The intention tags are rebuilt only when the reply has an
                        // accountIntention object. Without it, tflLabel2 keeps the adapter from
                        // the last refresh, or none.
                        if (accountIntention != null) {
                            labelBean_2List = new ArrayList<>();
                            labelBean_2List.add("");//占位文本不做显示
                            // The age range tag needs both bounds, so "25" and "30" give
                            // "25岁-30岁".
                            if (AppUtil.isNoEmpty(accountIntention.getString("minAge"))
                                    && AppUtil.isNoEmpty(accountIntention.getString("maxAge"))) {//年龄范围
                                String minAge = accountIntention.getString("minAge");
                                String maxAge = accountIntention.getString("maxAge");
                                if (AppUtil.isNoEmpty(minAge)) {
                                    minAge += "岁";
                                } else {
                                    minAge = "未知";
                                }
                                if (AppUtil.isNoEmpty(maxAge)) {
                                    maxAge += "岁";
                                } else {
                                    maxAge = "未知";
                                }
                                labelBean_2List.add(minAge + "-" + maxAge);
                            }
                            // The stature range needs both bounds and uses the same suffix rule as
                            // the personal tag, so "160" and "200" give "160cm-200cm以上".
                            if (AppUtil.isNoEmpty(accountIntention.getString("minStature"))
                                    && AppUtil.isNoEmpty(accountIntention.getString("maxStature"))) {//身高范围
                                String minStature = accountIntention.getString("minStature");
                                String maxStature = accountIntention.getString("maxStature");
                                if (AppUtil.isNoEmpty(minStature)) {
                                    if (minStature.equals("100")) {
                                        minStature += "cm" + "以下";
                                    } else if (minStature.equals("200")) {
                                        minStature += "cm" + "以上";
                                    } else {
                                        minStature += "cm";
                                    }
                                } else {
                                    minStature = "未知";
                                }
                                if (AppUtil.isNoEmpty(maxStature)) {
                                    if (maxStature.equals("100")) {
                                        maxStature += "cm" + "以下";
                                    } else if (maxStature.equals("200")) {
                                        maxStature += "cm" + "以上";
                                    } else {
                                        maxStature += "cm";
                                    }
                                } else {
                                    maxStature = "未知";
                                }
                                labelBean_2List.add(minStature + "-" + maxStature);
                            }
                            // Uses the same 1 to 7 codes as the personal education tag, with 及以上
                            // added to mark a minimum.
                            if (AppUtil.isNoEmpty(accountIntention.getString("education"))) {//要求学历
                                int education = accountIntention.getIntValue("education");
                                if (education == 1) {
                                    labelBean_2List.add("初中及以上");
                                } else if (education == 2) {
                                    labelBean_2List.add("高中/中专及以上");
                                } else if (education == 3) {
                                    labelBean_2List.add("大专及以上");
                                } else if (education == 4) {
                                    labelBean_2List.add("本科及以上");
                                } else if (education == 5) {
                                    labelBean_2List.add("硕士及以上");
                                } else if (education == 6) {
                                    labelBean_2List.add("博士及以上");
                                } else if (education == 7) {
                                    labelBean_2List.add("博士后及以上");
                                }
                            }
                            if (AppUtil.isNoEmpty(accountIntention.getString("province"))
                                    && AppUtil.isNoEmpty(accountIntention.getString("city"))) {//生活城市
                                labelBean_2List.add("生活地区 : " + accountIntention.getString("province") + " " + accountIntention.getString("city"));
                            }
                            // The three free-text conditions are shown exactly as stored, each
                            // only when present.
                            if (AppUtil.isNoEmpty(accountIntention.getString("conditionOne"))) {
                                labelBean_2List.add(accountIntention.getString("conditionOne"));
                            }
                            if (AppUtil.isNoEmpty(accountIntention.getString("conditionTwo"))) {
                                labelBean_2List.add(accountIntention.getString("conditionTwo"));
                            }
                            if (AppUtil.isNoEmpty(accountIntention.getString("conditionThree"))) {
                                labelBean_2List.add(accountIntention.getString("conditionThree"));
                            }
                            LayoutInflater mInflater2 = LayoutInflater.from(MineDataActivity.this);
                            // The same header-at-position-0 scheme as the personal tags, except
                            // that the header text is set here to 择偶意向.
                            tflLabel2.setAdapter(new TagAdapter<String>(labelBean_2List) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    View view = mInflater2.inflate(R.layout.adapter_accountlabel1,
                                            tflLabel1, false);
                                    TextView head = view.findViewById(R.id.tv_flow);
                                    TextView text = view.findViewById(R.id.flow_text);
                                    if (position == 0) {
                                        head.setVisibility(View.VISIBLE);
                                        head.setText("择偶意向");
                                        text.setVisibility(View.GONE);
                                    } else {
                                        text.setVisibility(View.VISIBLE);
                                        head.setVisibility(View.GONE);
                                        text.setText(s);
                                    }
                                    return (view);
                                }
                            });
                        }
                        //家庭描述
                        tvFamily.setText(json.getString("familyDes"));
                        //特殊标签
                        value = json.getString("lable");
                        // The special tags are the comma-split "lable" value, so "a,b" gives two
                        // tags, with no header entry. An empty value leaves the previous adapter
                        // in place.
                        if (AppUtil.isNoEmpty(value)) {
                            String tags[] = value.split(",");
                            labelBean_3List = Arrays.asList(tags);
                            LayoutInflater mInflater3 = LayoutInflater.from(MineDataActivity.this);
                            tflLabel3.setAdapter(new TagAdapter<String>(labelBean_3List) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    View view = mInflater3.inflate(R.layout.adapter_accountlabel3,
                                            tflLabel1, false);
                                    TextView text = view.findViewById(R.id.flow_text);
                                    text.setText(s);
                                    return (view);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Styles one detail section: tv1 gets the status text, the color and an optional right-hand
     * arrow (a null drawable1 removes it), and tv gets the left icon in the same color. setBounds
     * is needed because setCompoundDrawables draws with the bounds as given. drawable must be
     * non-null, and color must be a string Color.parseColor accepts, such as "#9ab4ff".
     */
    private void initText(TextView tv, TextView tv1, String content, String color, Drawable drawable, Drawable drawable1) {
        tv1.setText(content);
        tv1.setTextColor(Color.parseColor(color));
        if (null != drawable1)
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv1.setCompoundDrawables(null, null, drawable1, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setTextColor(Color.parseColor(color));
    }


    @Override
    @OnClick({R.id.tv_data1, R.id.fl_data_1, R.id.tv_data2, R.id.fl_data_2, R.id.tv_data3, R.id.fl_data_3, R.id.tv_data4,
            R.id.fl_data_4, R.id.tv_data5, R.id.fl_data_5, R.id.tv_data6, R.id.fl_data_6, R.id.tv_data7,
            R.id.fl_data_7, R.id.tv_album_btn, R.id.tv_name_btn, R.id.tv_icon_btn, R.id.tv_introduce_btn, R.id.tv_family_btn,
            R.id.tv_label_btn, R.id.tv_Verification_btn, R.id.tv_info_btn})
    public void onViewClick(View v) {
        // Each section has a text view and a frame id that share one case. Opening a section calls
        // hintData first to close every panel and reset every arrow, then shows this section's up
        // arrow and panel. Closing swaps back to the down arrow and hides the panel.
        switch (v.getId()) {
            case R.id.tv_data1:
            case R.id.fl_data_1:
                // Sections 1 and 2 need only a non-null json, which initData always supplies.
                if (null != json) {
                    if (data1Flag) {
                        data1Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData1.setCompoundDrawables(null, null, drawable, null);
                        llData1.setVisibility(View.VISIBLE);
                    } else {
                        data1Flag = true;
                        Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvData1.setCompoundDrawables(null, null, drawable1, null);
                        llData1.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data2:
            case R.id.fl_data_2:
                if (null != json) {
                    if (data2Flag) {
                        data2Flag = false;
                        hintData();
                        Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvData2.setCompoundDrawables(null, null, drawable, null);
                        llData2.setVisibility(View.VISIBLE);
                        // The second detail line of this section is hidden every time the section
                        // opens. Sections 4, 5 and 7 do the same with their second line.
                        tvData22.setVisibility(View.GONE);
                    } else {
                        data2Flag = true;
                        Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                        tvData2.setCompoundDrawables(null, null, drawable1, null);
                        llData2.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.tv_data3:
            case R.id.fl_data_3:
                // Section 3 expands only for a verified education, with educationStatus equal to
                // 2. Any other value leaves the tap with no effect.
                if (null == json || AppUtil.isEmpty(json.getString("educationStatus")) ||
                        json.getIntValue("educationStatus") != 2) {
                    return;
                }
                if (data3Flag) {
                    data3Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData3.setCompoundDrawables(null, null, drawable, null);
                    llData3.setVisibility(View.VISIBLE);
                } else {
                    data3Flag = true;
                    Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvData3.setCompoundDrawables(null, null, drawable1, null);
                    llData3.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data4:
            case R.id.fl_data_4:
                // Section 4 expands only when annualStatus is 2, matching the style set in
                // refreshData.
                if (AppUtil.isEmpty(json.getString("annualStatus")) ||
                        json.getIntValue("annualStatus") != 2) {
                    return;
                }
                if (data4Flag) {
                    data4Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData4.setCompoundDrawables(null, null, drawable, null);
                    llData4.setVisibility(View.VISIBLE);
                    tvData42.setVisibility(View.GONE);
                } else {
                    data4Flag = true;
                    Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvData4.setCompoundDrawables(null, null, drawable1, null);
                    llData4.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data5:
            case R.id.fl_data_5:
                // Section 5 expands only when workStatus is 2.
                if (AppUtil.isEmpty(json.getString("workStatus")) ||
                        json.getIntValue("workStatus") != 2) {
                    return;
                }
                if (data5Flag) {
                    data5Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null, null, drawable, null);
                    llData5.setVisibility(View.VISIBLE);
                    tvData52.setVisibility(View.GONE);
                } else {
                    data5Flag = true;
                    Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvData5.setCompoundDrawables(null, null, drawable1, null);
                    llData5.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data6:
            case R.id.fl_data_6:
                // Parsed as (both statuses empty) || (neither status is 2). For example,
                // houseStatus "2" with an empty carStatus fails both tests, so the section opens.
                // This matches the house-or-car rule used for styling.
                if (AppUtil.isEmpty(json.getString("houseStatus")) &&
                        AppUtil.isEmpty(json.getString("carStatus")) ||
                        json.getIntValue("houseStatus") != 2 &&
                                json.getIntValue("carStatus") != 2) {
                    break;
                }
                if (data6Flag) {
                    data6Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData6.setCompoundDrawables(null, null, drawable, null);
                    llData6.setVisibility(View.VISIBLE);
                } else {
                    data6Flag = true;
                    Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvData6.setCompoundDrawables(null, null, drawable1, null);
                    llData6.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_data7:
            case R.id.fl_data_7:
                // Section 7 expands only when marriedStatus is 2. break and return act the same
                // here because nothing follows the switch.
                if (AppUtil.isEmpty(json.getString("marriedStatus")) ||
                        json.getIntValue("marriedStatus") != 2) {
                    break;
                }
                if (data7Flag) {
                    data7Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData7.setCompoundDrawables(null, null, drawable, null);
                    llData7.setVisibility(View.VISIBLE);
                    tvData72.setVisibility(View.GONE);
                } else {
                    data7Flag = true;
                    Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tvData7.setCompoundDrawables(null, null, drawable1, null);
                    llData7.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_icon_btn:
                // Starts only when ComUtil.requestCameraPermission returns true. The crop result
                // is written into Boxing's cache directory under the current time in milliseconds
                // plus ".png". The picker runs in single-image mode with a camera entry, and its
                // result comes back to onActivityResult under REQUEST_CODE_PHOTO.
                if (ComUtil.requestCameraPermission(this)) {
                    String cachePath = BoxingFileHelper.getCacheDir(this);
                    Uri destUri = new Uri.Builder()
                            .scheme("file")
                            .appendPath(cachePath)
                            .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                            .build();
                    BoxingCropOption option = new BoxingCropOption(destUri);
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).needCamera(R.drawable.ic_boxing_camera_white).withCropOption(option).withAlbumPlaceHolderRes(R.drawable.default_2);
                    Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_PHOTO);
                }
                break;
            case R.id.tv_name_btn:
                // The entered nickname is read from the dialog's tag when the user confirms. It is
                // sent with the token, and the name view changes only after the server reports
                // success, with the server's message shown as a toast.
                final GiftDialog dialog = new GiftDialog(context, "请输入昵称");
                dialog.setListener(new BaseDialog.IConfirmListener() {

                    @Override
                    public void onDlgConfirm(final BaseDialog dlg) {
                        map = new HashMap<>();
                        map.put("token", myShare.getString("TOKEN"));
                        map.put("nickName", (String) dlg.getTag());
                        ApiUtil.getApiService().updateNickNameAccount(map)
                                .compose(compose(bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String message) {
                                        MyToast.show(context, message);
                                        tvName.setText((String) dlg.getTag());
                                    }
                                });
                    }
                });
                dialog.show();
                break;
            case R.id.tv_album_btn:
                // Each sub-screen receives the whole latest account-detail response as "data", so
                // a tap before a successful refresh is ignored.
                if (jsonObject == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(MineAlbumActivity.class, bundle);
                break;
            case R.id.tv_introduce_btn:
                if (jsonObject == null) break;
                // Same pattern as the album button: the latest reply is passed as "data" to the
                // self-introduction screen. The following cases do the same for their own screens.
                bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(PersonalIntroductionActivity.class, bundle);
                break;
            case R.id.tv_Verification_btn:
                if (jsonObject == null) break;
                bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(DataVerifyActivity.class, bundle);
                break;
            case R.id.tv_info_btn:
                if (jsonObject == null) break;
                bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(MineInfoActivity.class, bundle);
                break;
            case R.id.tv_family_btn:
                if (jsonObject == null) break;
                bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(MineFamilyActivity.class, bundle);
                break;
            case R.id.tv_label_btn:
                if (jsonObject == null) break;
                bundle = new Bundle();
                bundle.putString("data", jsonObject.toJSONString());
                startAct(MineLabel2Activity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Puts every section back into its closed look: sections 1 and 2 always get the down arrow,
     * and sections 3 to 7 get it only when their status is 2, as in refreshData. All seven panels
     * are then hidden. It reads json, so it must run after initData.
     */
    public void hintData() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.data_bottom);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tvData1.setCompoundDrawables(null, null, drawable1, null);
        tvData2.setCompoundDrawables(null, null, drawable1, null);
        if (AppUtil.isNoEmpty(json.getString("educationStatus")) &&
                json.getIntValue("educationStatus") == 2) {
            tvData3.setCompoundDrawables(null, null, drawable1, null);
        } else {
            tvData3.setCompoundDrawables(null, null, null, null);
        }
        if (AppUtil.isNoEmpty(json.getString("annualStatus")) &&
                json.getIntValue("annualStatus") == 2) {
            tvData4.setCompoundDrawables(null, null, drawable1, null);
        } else {
            tvData4.setCompoundDrawables(null, null, null, null);
        }
        if (AppUtil.isNoEmpty(json.getString("workStatus")) &&
                json.getIntValue("workStatus") == 2) {
            tvData5.setCompoundDrawables(null, null, drawable1, null);
        } else {
            tvData5.setCompoundDrawables(null, null, null, null);
        }
        if (AppUtil.isNoEmpty(json.getString("houseStatus")) &&
                json.getIntValue("houseStatus") == 2 ||
                AppUtil.isNoEmpty(json.getString("carStatus")) &&
                        json.getIntValue("carStatus") == 2) {
            tvData6.setCompoundDrawables(null, null, drawable1, null);
        } else {
            tvData6.setCompoundDrawables(null, null, null, null);
        }
        if (AppUtil.isNoEmpty(json.getString("marriedStatus")) &&
                json.getIntValue("marriedStatus") == 2) {
            tvData7.setCompoundDrawables(null, null, drawable1, null);
        } else {
            tvData7.setCompoundDrawables(null, null, null, null);
        }
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData3.setVisibility(View.GONE);
        llData4.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
        llData6.setVisibility(View.GONE);
        llData7.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // All @BindView fields stay null until ButterKnife.bind runs on the inflated layout, so
        // this order must hold before any view is touched.
        setContentView(R.layout.act_minedata);
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled, and only the first picked item is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_PHOTO: {
                    final BaseMedia media = Boxing.getResult(data).get(0);
                    // Sends the cropped file as the multipart part "file". flatMap chains the
                    // second request: when the upload's ret is 1, the returned server path is
                    // saved as headPic. Any other ret becomes an error carrying the server's
                    // message, which reaches BaseObserver's error path.
                    MultipartBody.Part part = HttpUtil.parsePart("file", new File(media.getPath()));
                    ApiUtil.getApiService().uploadImage(part)
                            .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                                @Override
                                public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                    Observable<BaseEntity<String>> observable;
                                    if (stringBaseEntity.getRet() == 1) {
                                        map = new HashMap<>();
                                        map.put("token", myShare.getString("TOKEN"));
                                        map.put("headPic", stringBaseEntity.getData());
                                        // The listener gets the uploaded path before the
                                        // head-picture update is even sent, so it is told even
                                        // when that second request later fails.
                                        tvClickListener.returnData(stringBaseEntity.getData());
                                        observable = ApiUtil.getApiService().updateHeadPicAccount(map);
                                    } else {
                                        observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                    }
                                    return observable;
                                }
                            })
                            .compose(compose(bindToLifecycle()))
                            .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                @Override
                                public void onHandleSuccess(String s, String message) {
                                    MyToast.show(context, message);
                                    // Shows the local cropped file rather than the server copy, so
                                    // the new avatar appears without downloading it again.
                                    Glide.with(ivIcon.getContext())
                                            .load(media.getPath())
                                            .placeholder(R.drawable.default_2)
                                            .centerCrop()
                                            .into(ivIcon);
                                }

                                @Override
                                public void onHandleError(int code, String message) {
                                    // Only defers to BaseObserver's own error handling.
                                    super.onHandleError(code, message);
                                }
                            });
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @android.support.annotation.NonNull String permissions[], @android.support.annotation.NonNull int[] grantResults) {
        // Request codes other than REQUEST_STORAGE are ignored.
        switch (requestCode) {
            // For REQUEST_STORAGE the storage permission is checked again directly, and
            // grantResults is not read.
            case ComUtil.REQUEST_STORAGE: {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    MyToast.show(context, "您没有文件存储权限，请去权限管理中心开启");
                } else {
                    MyLog.d("获取文件写权限成功");
                }
                break;
            }
            default:
                break;
        }
    }


    /**
     * Callback that receives the server path of a newly uploaded avatar.
     */
    public interface OnTvlickListener {
        void returnData(String data);
    }

    /**
     * Replaces any earlier listener. Because the field is static, the new one applies to every
     * instance.
     */
    public static void setOnTvClickListener(OnTvlickListener listener) {
        MineDataActivity.tvClickListener = listener;
    }
}
