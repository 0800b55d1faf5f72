/*
 * Shows the signed-in user's profile screen and lets the user change the avatar and nickname or
 * open the editing screens for other details. refreshData zips the recommendation-info and
 * account-detail requests into one JSON string, and its success handler parses that string and
 * fills every view. The parsed objects stay in the fields json, jsonObject and recommendJSON,
 * which the click handlers later read or pass as "data" extras to other screens. Three collapsible
 * sections work as an accordion, driven by the data flags and hintData. The avatar flow runs from
 * the image picker through onActivityResult into an upload followed by a profile update.
 */
package com.fenredor.junmeishejiao.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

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
import com.fenredor.junmeishejiao.bean.AccountLabelBean_1;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.GiftDialog;
import com.fenredor.junmeishejiao.ui.mine.minedata.DataVerifyBActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineInfoBActivity;
import com.fenredor.junmeishejiao.ui.mine.minedata.MineLabel2Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;

public class MineDataBActivity extends BaseActivity {

    /**
     * Passed to Boxing.start when the picker opens and matched again in onActivityResult, so the
     * two values must stay equal.
     */
    private static final int REQUEST_CODE_PHOTO = 1;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_icon_btn)
    TextView tvIconBtn;
    @BindView(R.id.tv_name_btn)
    TextView tvNameBtn;
    @BindView(R.id.tv_Verification_btn)
    TextView tvVerificationBtn;
    @BindView(R.id.tv_desc_head)
    TextView tvDescHead;
    @BindView(R.id.tv_data1)
    TextView tvData1;
    @BindView(R.id.ll_data1)
    LinearLayout llData1;
    @BindView(R.id.tv_data1_1)
    TextView tvData11;
    @BindView(R.id.tv_data1_2)
    TextView tvData12;
    @BindView(R.id.fl_data_1)
    FrameLayout flData1;
    @BindView(R.id.tv_data2)
    TextView tvData2;
    @BindView(R.id.ll_data2)
    LinearLayout llData2;
    @BindView(R.id.tv_data2_1)
    TextView tvData21;
    @BindView(R.id.tv_data2_2)
    TextView tvData22;
    @BindView(R.id.fl_data_2)
    FrameLayout flData2;
    @BindView(R.id.ll_data5)
    LinearLayout llData5;
    @BindView(R.id.tv_data5_1)
    TextView tvData51;
    @BindView(R.id.tv_data5_2)
    TextView tvData52;
    @BindView(R.id.tv_data5)
    TextView tvData5;
    @BindView(R.id.tv_pic_data5)
    TextView tvPicData5;
    @BindView(R.id.fl_data_5)
    FrameLayout flData5;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.tv_message_btn)
    TextView tvMessageBtn;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tfl_label)
    TagFlowLayout tflLabel;
    @BindView(R.id.tv_recommend_btn)
    TextView tvRecommendBtn;
    @BindView(R.id.tv_state_info)
    TextView tvStateInfo;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_isTeam)
    LinearLayout ll_isTeam;

    /**
     * Each flag is true while its section is collapsed. A click on a collapsed section expands it
     * and sets the flag to false, and the next click collapses it again.
     */
    boolean data1Flag = true;
    boolean data2Flag = true;
    boolean data5Flag = true;
    /**
     * One bean per comma-separated entry of recommendLable. Rebuilt on each refresh and handed to
     * setLabel.
     */
    private List<AccountLabelBean_1> labelBean_1List;
    /**
     * The "member" sub-object of the account detail. hintData and the section click handlers read
     * workStatus from it, and the response handler reads age, sex, name and ID fields from it.
     */
    private JSONObject json;
    /**
     * The whole account-detail object. Its JSON text is sent as the "data" extra to the
     * verification and info screens.
     */
    private JSONObject jsonObject;
    /**
     * Stays null until a response carries recommendation info. The recommend button checks it
     * before opening the label screen.
     */
    private JSONObject recommendJSON;
    /**
     * Request parameters, replaced by a new map before each nickname or head-picture update.
     */
    private Map<String, String> map;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_minedatab);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitle("我的资料");
        setHeaderLeft(R.drawable.ic_back);
        isFromMineActivity = true;
    }

    @Override
    public void initData() {
        // Empty objects keep json and jsonObject non-null before the first response arrives. Until
        // then the verification and info screens would receive "{}".
        json = new JSONObject();
        jsonObject = new JSONObject();
        // Puts the section-five row in its grey no-data state with no arrow until workStatus is
        // known from the server.
        initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
        refreshData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads an app-wide value that is expected to be a Boolean, since it is cast directly. It
        // is reset to false before the reload, so each true value causes only one refresh.
        if (getApp().getValue("refresh") != null) {
            boolean refresh = (boolean) getApp().getValue("refresh");
            if (refresh) {
                getApp().putValue("refresh", false);
                refreshData();
            }
        }
    }

    private void refreshData() {
        // zip waits until both requests have emitted and then combines them into one entity. If
        // either request fails, the combined stream fails and the success handler does not run.
        Observable.zip(ApiUtil.getApiService().getRecommedInfo(myShare.getString("TOKEN")), ApiUtil.getApiService().getAccountDetail(myShare.getString("TOKEN")),
                new BiFunction<BaseEntity<String>, BaseEntity<String>, BaseEntity<String>>() {
                    @Override
                    public BaseEntity<String> apply(@NonNull BaseEntity<String> stringBaseEntity, @NonNull BaseEntity<String> stringBaseEntity2) throws Exception {
                        JSONObject json = new JSONObject();
                        // Both payloads are stored as raw strings under fixed keys and parsed
                        // again in onHandleSuccess.
                        json.put("getRecommedInfo", stringBaseEntity.getData());
                        json.put("getAccountDetail", stringBaseEntity2.getData());
                        BaseEntity<String> entity = new BaseEntity<>();
                        // The message also comes from the account-detail response, so the observer
                        // reports that call's message.
                        entity.setMsg(stringBaseEntity2.getMsg());
                        // The combined entity carries the account detail's ret, so BaseObserver
                        // hands it to onHandleSuccess only when that response succeeded.
                        entity.setRet(stringBaseEntity2.getRet());
                        entity.setData(json.toJSONString());
                        return entity;
                    }
                })
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String message) {
                        // The keys read here must match the keys written in the zip function
                        // above.
                        JSONObject j = JSON.parseObject(s);
                        recommendJSON = JSON.parseObject(j.getString("getRecommedInfo"));
                        // When recommendation info is missing or empty, the label, text and
                        // empty-placeholder views keep whatever visibility they had before.
                        if (recommendJSON != null && recommendJSON.size() != 0) {
                            if (AppUtil.isNoEmpty(recommendJSON.getString("recommendLable"))) {
                                // For example, "a,b" becomes two beans titled "a" and "b", which
                                // setLabel shows as two tags.
                                String[] label = recommendJSON.getString("recommendLable").split(",");
                                labelBean_1List = new ArrayList<>();
                                for (int i = 0; i < label.length; i++) {
                                    AccountLabelBean_1 bean = new AccountLabelBean_1(label[i]);
                                    labelBean_1List.add(bean);
                                }
                                setLabel();
                            }

                            String recommend = recommendJSON.getString("recommendDes");
                            if (AppUtil.isNoEmpty(recommend)) {
                                tvRecommend.setText(recommend);
                            }

                            // Shows the empty placeholder only when both the labels and the
                            // description are empty. If either one has content, both the text and
                            // the tag views are shown.
                            if (AppUtil.isEmpty(recommendJSON.getString("recommendLable")) && AppUtil.isEmpty(recommend)) {
                                tvRecommend.setVisibility(View.GONE);
                                tflLabel.setVisibility(View.GONE);
                                tvEmpty.setVisibility(View.VISIBLE);
                            } else {
                                tvRecommend.setVisibility(View.VISIBLE);
                                tflLabel.setVisibility(View.VISIBLE);
                                tvEmpty.setVisibility(View.GONE);
                            }
                        }

                        // jsonObject is the top level of the account detail, and json is its
                        // nested member object. The code below reads fields from both levels.
                        jsonObject = JSON.parseObject(j.getString("getAccountDetail"));
                        json = jsonObject.getJSONObject("member");
                        Glide.with(ivHead.getContext())
                                .load("https://app.example/uploads/" + jsonObject.getString("headPic"))
                                .placeholder(R.drawable.default_1)
                                .centerCrop()
                                .into(ivHead);
                        String name = jsonObject.getString("nickName");
                        if (AppUtil.isEmpty(name)) {
                            name = "未设昵称";
                        }
                        tvName.setText(name);
                        if (jsonObject.containsKey("teamPicStatus")) {
                            // This is a substring test on the string value, so any status text
                            // containing the character 2 shows the team row.
                            if (jsonObject.getString("teamPicStatus").contains("2")) {
                                ll_isTeam.setVisibility(View.VISIBLE);
                            } else {
                                ll_isTeam.setVisibility(View.GONE);
                            }
                        } else {
                            ll_isTeam.setVisibility(View.GONE);
                        }
                        tvId.setText("ID：" + jsonObject.getString("memberId"));
                        tvAccount.setText("账号：" + jsonObject.getString("id"));

                        //年龄
                        String age = json.getString("age");
                        if (AppUtil.isEmpty(age)) {
                            age = "未知";
                        } else {
                            age = age + "岁";
                        }
                        //性别
                        if (json.getIntValue("sex") == 1) {
                            tvSex.setText("男");
                        } else {
                            tvSex.setText("女");
                        }
                        //工作
                        String profession = json.getString("workProfession");
                        if (AppUtil.isEmpty(profession)) {
                            profession = "未知";
                        }
                        //省
                        String province = json.getString("province");
                        if (AppUtil.isEmpty(province)) {
                            province = "未知";
                        }
                        //市
                        String city = json.getString("city");
                        if (AppUtil.isEmpty(city)) {
                            city = "未知";
                        }

                        // Builds a header line from age, province, city and job separated by bars,
                        // for example "25岁|P C|J", with placeholders filled in for empty parts.
                        tvDescHead.setText(age + "|" + province + " " + city + "|" + profession);
                        //身份证真实姓名
                        String str = json.getString("realName");
                        if (AppUtil.isNoEmpty(str)) {
                            String star = "";
                            // Keeps the first character of the name and adds one star for each
                            // remaining character, so a three-character name becomes its first
                            // character plus "**".
                            for (int i = 1; i < str.length(); i++) {
                                star = star + "*";
                            }
                            str = str.substring(0, 1) + star;
                        } else {
                            str = "未知";
                        }
                        tvData11.setText(str);
                        //身份证号
                        str = json.getString("idNumber");
                        if (AppUtil.isNoEmpty(str)) {
                            // Keeps the first ten characters and always appends eight stars,
                            // whatever the original length.
                            str = str.substring(0, 10) + "********";
                        } else {
                            str = "未知";
                        }
                        tvData12.setText("身份证号:" + str);
                        //手机号
                        str = json.getString("loginTel");
                        if (AppUtil.isNoEmpty(str)) {
                            // Keeps the first nine characters of the login phone and appends eight
                            // stars.
                            str = str.substring(0, 9) + "********";
                        } else {
                            str = "未知";
                        }
                        tvData21.setText(str);

                        //工作状态
                        if (json.getIntValue("workStatus") == 2) {
                            initText(tvPicData5, tvData5, "资料提交", "#9ab4ff", getResources().getDrawable(R.drawable.data_5), getResources().getDrawable(R.drawable.data_bottom));
                        } else {
                            initText(tvPicData5, tvData5, "无资料", "#aaaaaa", getResources().getDrawable(R.drawable.data_5_nor), null);
                        }

                        // The job text appears both in the section-five row and in the job field
                        // below.
                        tvData51.setText(profession);


                        tvLife.setText(province + " " + city);
                        tvAge.setText(age);
                        tvJob.setText(profession);


                    }
                });
    }


    /**
     * tv is the icon label, which gets the left drawable, and tv1 is the value label, which gets
     * the optional right arrow. Both labels get the colour parsed from the hex string. setBounds
     * must run first because setCompoundDrawables draws with the drawable's current bounds.
     * drawable must not be null, while drawable1 may be null to remove the arrow.
     */
    private void initText(TextView tv, TextView tv1, String content, String color, Drawable drawable, Drawable drawable1) {
        tv1.setText(content);
        tv1.setTextColor(Color.parseColor(color));
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        }
        tv1.setCompoundDrawables(null, null, drawable1, null);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(drawable, null, null, null);
        tv.setTextColor(Color.parseColor(color));
    }

    /**
     * Clicks on a section's title and on its frame go to the same branch. Expanding any section
     * first calls hintData, so only one section body is open at a time.
     */
    @Override
    @OnClick({R.id.tv_data1, R.id.tv_data2, R.id.tv_data5, R.id.tv_icon_btn, R.id.tv_name_btn, R.id.tv_Verification_btn, R.id.tv_recommend_btn, R.id.tv_message_btn, R.id.fl_data_1, R.id.fl_data_2, R.id.fl_data_5})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.fl_data_1:
            case R.id.tv_data1:
                // json becomes null if a response lacks "member". In that case the section is not
                // toggled.
                if (json == null) return;
                if (data1Flag) {
                    data1Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.VISIBLE);
                } else {
                    data1Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData1.setCompoundDrawables(null, null, drawable, null);
                    llData1.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_data_2:
            case R.id.tv_data2:
                if (json == null) return;
                if (data2Flag) {
                    data2Flag = false;
                    hintData();
                    Drawable drawable = getResources().getDrawable(R.drawable.data_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.VISIBLE);
                    // Expanding section two shows llData2 but hides its second line.
                    tvData22.setVisibility(View.GONE);
                } else {
                    data2Flag = true;
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData2.setCompoundDrawables(null, null, drawable, null);
                    llData2.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_data_5:
            case R.id.tv_data5:
                // Section five stays closed unless the member's workStatus is 2.
                if (json.getIntValue("workStatus") != 2) return;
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
                    Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvData5.setCompoundDrawables(null, null, drawable, null);
                    llData5.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_icon_btn:
                //修改头像
                if (ComUtil.requestCameraPermission(this)) {
                    final String cachePath = BoxingFileHelper.getCacheDir(this);
                    // The crop output goes to a file URI in the Boxing cache directory, named
                    // after the current millisecond time, like "<millis>.png". This keeps the
                    // names of successive crops from clashing.
                    Uri destUri = new Uri.Builder()
                            .scheme("file")
                            .appendPath(cachePath)
                            .appendPath(String.format(Locale.US, "%s.png", System.currentTimeMillis()))
                            .build();
                    BoxingCropOption option = new BoxingCropOption(destUri);
                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                            .needCamera(R.drawable.ic_boxing_camera_white)
                            .withCropOption(option)
                            .withAlbumPlaceHolderRes(R.drawable.default_2);
                    // Opens single-image mode with a camera entry and cropping. The chosen file
                    // comes back in onActivityResult under REQUEST_CODE_PHOTO.
                    Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, REQUEST_CODE_PHOTO);
                }


                break;
            case R.id.tv_name_btn:
                //昵称

                GiftDialog dialog = new GiftDialog(context, "请输入昵称");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(final BaseDialog dlg) {
                        map = new HashMap<>();
                        map.put("token", myShare.getString("TOKEN"));
                        map.put("nickName", (String) dlg.getTag());
                        ApiUtil.getApiService().updateNickNameAccount(map)
                                .compose(compose(MineDataBActivity.this.<BaseEntity<String>>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        tvName.setText((String) dlg.getTag());
                                    }
                                });
                    }
                });
                dialog.show();
                break;
            case R.id.tv_Verification_btn:
                //实名认证
                Bundle bundle = new Bundle();
                // Sends the whole account detail as JSON text. Before the first response this is
                // the empty object created in initData.
                bundle.putString("data", jsonObject.toJSONString());
                startAct(DataVerifyBActivity.class, bundle);
                break;
            case R.id.tv_recommend_btn:
                //推荐信
                Bundle bundle2 = new Bundle();
                // recommendJSON is null until a response has been parsed, and it also stays null
                // if a response carried no recommendation info.
                if (recommendJSON == null) {
                    MyToast.show(context, "您还没有关联账户，不能设置推荐信");
                    return;
                }
                bundle2.putString("data", recommendJSON.toJSONString());
                startAct(MineLabel2Activity.class, bundle2);
                break;
            case R.id.tv_message_btn:
                //个人信息
                Bundle bundle3 = new Bundle();
                bundle3.putString("data", jsonObject.toJSONString());
                startAct(MineInfoBActivity.class, bundle3);
                break;
        }
    }

    /**
     * Collapses all three section bodies and puts the down arrow back on sections one and two.
     * Section five gets the arrow only when workStatus is a non-empty string, otherwise it gets no
     * drawable at all. It reads json, so it must not run while json is null.
     */
    public void hintData() {
        Drawable drawable = getResources().getDrawable(R.drawable.data_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvData1.setCompoundDrawables(null, null, drawable, null);
        tvData2.setCompoundDrawables(null, null, drawable, null);
        if (AppUtil.isNoEmpty(json.getString("workStatus"))) {
            tvData5.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvData5.setCompoundDrawables(null, null, null, null);
        }
        llData1.setVisibility(View.GONE);
        llData2.setVisibility(View.GONE);
        llData5.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker returns without uploading anything.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PHOTO:
                // The picker runs in single-image mode, so only the first result is used.
                final BaseMedia media = Boxing.getResult(data).get(0);
                MultipartBody.Part part = HttpUtil.parsePart("file", new File(media.getPath()));
                // Uploads the file first. When ret is 1, the returned data becomes headPic in the
                // profile update request. Any other ret turns into an error carrying the server
                // message, and the update is skipped. On success the toast says the new picture
                // awaits review, and ivHead is not reloaded.
                ApiUtil.getApiService().uploadImage(part)
                        .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                            @Override
                            public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                                if (stringBaseEntity.getRet() == 1) {
                                    map = new HashMap<>();
                                    map.put("token", myShare.getString("TOKEN"));
                                    map.put("headPic", stringBaseEntity.getData());
                                    return ApiUtil.getApiService().updateHeadPicAccount(map);
                                } else {
                                    return Observable.error(new Throwable(stringBaseEntity.getMsg()));
                                }
                            }
                        })
                        .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String o, String msg) {
                                MyToast.show(context, "上传图片成功，请等待审核");
                            }
                        });
                break;
        }
    }

    /**
     * The adapter inflates one tag view per bean and shows its title. Calling this again replaces
     * the previous adapter.
     */
    private void setLabel() {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        tflLabel.setAdapter(new TagAdapter<AccountLabelBean_1>(labelBean_1List) {
            @Override
            public View getView(FlowLayout parent, int position, AccountLabelBean_1 s) {
                View view = mInflater.inflate(R.layout.adapter_accountlabel1, tflLabel, false);
                TextView text = (TextView) view.findViewById(R.id.flow_text);
                text.setText(s.title);
                return view;
            }
        });

    }

    @Override
    public void onBackPressed() {
        // When the video player handles the back press itself, the activity is not closed.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases all video players whenever the screen is paused.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            case ComUtil.REQUEST_STORAGE://文件存储权限
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    MyLog.d("获取文件写权限成功");
                } else {
                    MyToast.show(context, "您没有文件存储权限，请去权限管理中心开启");
                }
                break;
        }
    }
}
