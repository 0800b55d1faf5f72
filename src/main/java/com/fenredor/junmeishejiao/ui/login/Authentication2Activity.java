/*
 * Runs the identity and avatar verification step: the user adds photos to three two-column grids
 * (identity documents, a single head photo and, for team accounts, team photos), then submits
 * them. Each grid's list treats an entry with an empty url as the add slot. Tapping an add slot
 * records the target grid in `type` and opens the capture/pick dialog. `setPhoto` uploads the file
 * and swaps the server's returned url into that grid. `initData` restores earlier submissions from
 * the audit-info call, and the next button joins the urls and calls `updata`, which saves them,
 * switches account, rewrites the stored login data and re-registers push and IM. Backing out asks
 * for confirmation, then either logs out or switches back to the previous account.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.GroupAdapter;
import com.fenredor.junmeishejiao.adapter.IconAdapter;
import com.fenredor.junmeishejiao.adapter.IdAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.GroupPhotoBean;
import com.fenredor.junmeishejiao.bean.IconPhotoBean;
import com.fenredor.junmeishejiao.bean.IdPhotoBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.MainActivity;
import com.fenredor.junmeishejiao.ui.dialog.PhotographDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.CameraUtil;
import com.fenredor.junmeishejiao.utils.HttpUtil;
import com.fenredor.junmeishejiao.utils.baseutils.ComUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyLog;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.umeng.message.UTrack;
import com.umeng.socialize.utils.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

/**
 * 认证信息
 */
public class Authentication2Activity extends BaseActivity {
    /**
     * The VIP checkbox; its row `ll3` is shown only for non-team accounts whose stored login type
     * is not "B".
     */
    @BindView(R.id.rb_3)
    CheckBox rb3;
    /**
     * Set to "1" or "0" on each rb_3 click. The submit path declares a local of the same name from
     * `rb3.isChecked()`, so the upload does not read this field.
     */
    public String isVip = "0";
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_download)
    TextView tv_download;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.rl_icon)
    LRecyclerView rlIcon;
    @BindView(R.id.rl_id)
    LRecyclerView rlId;
    @BindView(R.id.rl_group)
    LRecyclerView rlGroup;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Wrappers that let each LRecyclerView show a plain adapter; they are built once in initView
     * and never replaced.
     */
    private LRecyclerViewAdapter recyclerViewAdapter_Id = null;
    private LRecyclerViewAdapter recyclerViewAdapter_Icon = null;
    private LRecyclerViewAdapter recyclerViewAdapter_Group = null;
    private IdAdapter idAdapter;
    private IconAdapter iconAdapter;
    private GroupAdapter groupAdapter;
    @BindView(R.id.tv_id_hint)
    TextView tvIdHint;
    @BindView(R.id.tv_id_hint2)
    TextView tvIdHint2;
    @BindView(R.id.tv_id_hint3)
    TextView tvIdHint3;
    @BindView(R.id.et_TheRegistrationNumber)
    EditText et_TheRegistrationNumber;
    @BindView(R.id.et_SignUpChannels)
    EditText et_SignUpChannels;

    private static final int REQUEST_CODE_ID = 1;
    private static final int REQUEST_CODE_ICON = 2;
    private static final int REQUEST_CODE_ZHENG = 3;
    private boolean isIdPic;
    private boolean isIconPic;
    private boolean isGroupPic;
    /**
     * Which grid the next uploaded photo belongs to: 1 identity, 2 head, 3 team. It is set in each
     * grid's onItem just before the dialog opens and read in setPhoto's success callback.
     */
    private int type;
    /**
     * Seed lists for the three adapters. initData fills them first with one add slot each, then
     * rebuilds them from the audit-info response.
     */
    private ArrayList<IconPhotoBean> iconList;
    private ArrayList<IdPhotoBean> idList;
    private ArrayList<GroupPhotoBean> groupList;
    public static final String AUTHENTICATION_TYPE = "AUTHENTICATION_TYPE";
    private String userType;
    /**
     * Parsed audit-info response, null until initData's request succeeds. The identity and team
     * delete handlers check its status fields to refuse edits to approved photos.
     */
    private JSONObject json;
    /**
     * Head and team photo urls taken from the audit info, and only when their status is missing or
     * "2".
     */
    private String head;
    private String team;
    @BindView(R.id.ll_ID)
    LinearLayout llid;
    @BindView(R.id.ll_Team)
    LinearLayout llTeam;
    /**
     * Read from preferences in onCreate only when non-empty, so it stays null otherwise and is
     * passed to updateAccountPic as is.
     */
    private String teamCode;
    private ServiceItemBackDialog dialog;
    /**
     * Preference value read each time cancelThis runs: "1" logs out to the login screen, "2"
     * switches back to the previous account, and any other value only closes the dialog.
     */
    private String code;
    /**
     * Copied from the two text fields when submitting and passed to updata.
     */
    private String signUpChannels;
    private String theRegistrationNumber;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_authentication2);
        ButterKnife.bind(this);
        if (AppUtil.isNoEmpty(myShare.getString("isTeam")) && myShare.getString("isTeam").equals("1")) {
            llGroup.setVisibility(View.VISIBLE);
            llTeam.setVisibility(View.VISIBLE);
            llid.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
        } else {
            llGroup.setVisibility(View.GONE);
            llTeam.setVisibility(View.GONE);
            if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                ll3.setVisibility(View.GONE);
            } else {
                ll3.setVisibility(View.VISIBLE);
            }

            llid.setVisibility(View.VISIBLE);
        }
        //添加到activity 集合里
        getApp().getAct().add(this);
        //团队code
        if (AppUtil.isNoEmpty(myShare.getString("TeamCode"))) {
            teamCode = myShare.getString("TeamCode");
        }
        // The login type chosen here is also sent with the audit-info request and written back to
        // preferences by setDataResult.
        userType = myShare.getString("LOGIN_TYPE_");
        if (AppUtil.isNoEmpty(userType)) {
            // Type "B" and other types get slightly different wording for the identity and head
            // hints. The team hint is the same for both.
            if (userType.equals("B")) {
                tvIdHint.setText("注：提交本人身份证正、反面及手持证件（显示照片面）正面照片各一张。星桥校验信息备案用，严格保密，不公开显示");
                tvIdHint2.setText("注：请上传头像图片,违法、违规或侵权图片不得做头像使用");
                tvIdHint3.setText("注：根据活动要求提供，若无要求请忽略");
            } else {
                tvIdHint.setText("注：提交本人身份证正，反面及手持证件（显示照片面）正面照片各一张。星桥校验信息备案用，严格保密，不公开显示");
                tvIdHint2.setText("注：请上传清晰的本人正面照片，作为星缘账号头像");
                tvIdHint3.setText("注：根据活动要求提供，若无要求请忽略");
            }

        }
    }




    @Override
    public void initView() {
        setTitle("身份及头像核验");
        setHeaderLeft(R.drawable.ic_back);
        rlId.setLayoutManager(new GridLayoutManager(context, 2));
        idAdapter = new IdAdapter(context);
        recyclerViewAdapter_Id = new LRecyclerViewAdapter(idAdapter);
        rlId.setAdapter(recyclerViewAdapter_Id);
        rlId.setPullRefreshEnabled(false);
        rlId.setLoadMoreEnabled(false);
        idAdapter.setOnDelListener(new IdAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                tvIdHint.setVisibility(View.VISIBLE);
                // A deletion is refused only when audit info has loaded and its status is 2.
                // Before the response arrives (json null), deletion goes ahead unchecked.
                if (json != null && json.size() != 0) {
                    if (json.getIntValue("status") == 2) {
                        //审核已通过，不允许修改
                        MyToast.show(context, "已通过审核的信息不能修改");
                    } else {
                        // After removing, an add slot is appended when the list is empty or its
                        // last entry has a url, so the grid keeps one place to add. Example:
                        // [A,B,C,D] delete position 1 gives [A,C,D]; D has a url, so it becomes
                        // [A,C,D,""].
                        idAdapter.getDataList().remove(pos);
                        if (idAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size() - 1).url)) {
                            idAdapter.getDataList().add(new IdPhotoBean(""));
                        }
                        idAdapter.notifyDataSetChanged();
                        // The button only changes its look here. The sizes count the add slot, and
                        // the look is "ready" when there are four or more identity entries plus
                        // any head entry, or any head entry plus any team entry. Example: identity
                        // [A,B,C,""] (size 4) and head [H] gives the ready background.
                        if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                            btnNext.setBackgroundResource(R.drawable.register_btn_check);
                        } else {
                            btnNext.setBackgroundResource(R.drawable.login_btn);
                        }

                        if (idAdapter.getDataList().size() >= 4 && AppUtil.isNoEmpty(idAdapter.getDataList().get(0).url)) {
                            tvIdHint.setVisibility(View.VISIBLE);
                        } else {
                            tvIdHint.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Same removal, add-slot and button steps as above, for when no audit info is
                    // held.
                    idAdapter.getDataList().remove(pos);
                    if (idAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(idAdapter.getDataList().get(idAdapter.getDataList().size() - 1).url)) {
                        idAdapter.getDataList().add(new IdPhotoBean(""));
                    }
                    idAdapter.notifyDataSetChanged();

                    if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                            || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                        btnNext.setBackgroundResource(R.drawable.register_btn_check);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.login_btn);
                    }

                    if (idAdapter.getDataList().size() >= 4 && AppUtil.isNoEmpty(idAdapter.getDataList().get(0).url)) {
                        tvIdHint.setVisibility(View.VISIBLE);
                    } else {
                        tvIdHint.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onItem(int pos) {
                // Only an entry with an empty url (the add slot) opens the dialog; tapping an
                // existing photo does nothing.
                IdPhotoBean bean = idAdapter.getDataList().get(pos);
                tvIdHint.setVisibility(View.VISIBLE);
                if (!AppUtil.isNoEmpty(bean.url)) {
                    type = 1;
                    // When permission is already held the dialog opens now. Otherwise
                    // onRequestPermissionsResult opens it after the grant. `camera` is an
                    // inherited field that onActivityResult forwards results to.
                    if (ComUtil.requestCameraPermission(Authentication2Activity.this)) {
                        camera = new CameraUtil(Authentication2Activity.this, Authentication2Activity.this);
                        PhotographDialog dialog = new PhotographDialog(Authentication2Activity.this, camera);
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

        // Unlike the identity and team grids, head deletions are never checked against an audit
        // status.
        iconAdapter.setOnDelListener(new IconAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // The head grid holds one slot. After removing, a fresh add slot is added when the
                // list is empty or its first entry still has a url. Example: [H] delete 0 gives
                // [], which becomes [""].
                iconAdapter.getDataList().remove(pos);
                if (iconAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(iconAdapter.getDataList().get(0).url)) {
                    iconAdapter.getDataList().add(new IconPhotoBean(""));
                }
                iconAdapter.notifyDataSetChanged();

                if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                        || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                    btnNext.setBackgroundResource(R.drawable.register_btn_check);
                } else {
                    btnNext.setBackgroundResource(R.drawable.login_btn);
                }

                if (iconAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(iconAdapter.getDataList().get(0).url)) {
                    tvIdHint2.setVisibility(View.VISIBLE);
                } else {
                    tvIdHint2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onItem(int pos) {
                if (!AppUtil.isNoEmpty(iconAdapter.getDataList().get(pos).url)) {
                    type = 2;
                    if (ComUtil.requestCameraPermission(Authentication2Activity.this)) {
                        camera = new CameraUtil(Authentication2Activity.this, Authentication2Activity.this);
                        PhotographDialog dialog = new PhotographDialog(Authentication2Activity.this, camera);
                        dialog.show();
                    }
                }
            }
        });

        rlGroup.setLayoutManager(new GridLayoutManager(context, 2));
        groupAdapter = new GroupAdapter(context);
        recyclerViewAdapter_Group = new LRecyclerViewAdapter(groupAdapter);
        rlGroup.setAdapter(recyclerViewAdapter_Group);
        rlGroup.setPullRefreshEnabled(false);
        rlGroup.setLoadMoreEnabled(false);
        groupAdapter.setOnDelListener(new GroupAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                tvIdHint.setVisibility(View.VISIBLE);
                // Team deletions are blocked when the team-photo status (teamPicStatus), not the
                // identity status, equals 2.
                if (json != null && json.size() != 0) {
                    if (json.getIntValue("teamPicStatus") == 2) {
                        //审核已通过，不允许修改
                        MyToast.show(context, "已通过审核的信息不能修改");
                    } else {
                        // Same add-slot rule as the identity grid: an empty add slot is appended
                        // when none remains at the end.
                        groupAdapter.getDataList().remove(pos);
                        if (groupAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(groupAdapter.getDataList().get(groupAdapter.getDataList().size() - 1).url)) {
                            groupAdapter.getDataList().add(new GroupPhotoBean(""));
                        }
                        groupAdapter.notifyDataSetChanged();
                        if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                            btnNext.setBackgroundResource(R.drawable.register_btn_check);
                        } else {
                            btnNext.setBackgroundResource(R.drawable.login_btn);
                        }

                        if (groupAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(groupAdapter.getDataList().get(0).url)) {
                            tvIdHint3.setVisibility(View.VISIBLE);
                        } else {
                            tvIdHint3.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    groupAdapter.getDataList().remove(pos);
                    if (groupAdapter.getDataList().size() == 0 || AppUtil.isNoEmpty(groupAdapter.getDataList().get(groupAdapter.getDataList().size() - 1).url)) {
                        groupAdapter.getDataList().add(new GroupPhotoBean(""));
                    }
                    groupAdapter.notifyDataSetChanged();

                    if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                            || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                        btnNext.setBackgroundResource(R.drawable.register_btn_check);
                    } else {
                        btnNext.setBackgroundResource(R.drawable.login_btn);
                    }

                    if (groupAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(groupAdapter.getDataList().get(0).url)) {
                        tvIdHint3.setVisibility(View.VISIBLE);
                    } else {
                        tvIdHint3.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onItem(int pos) {
                // Team add slot opens the same dialog with type 3.
                if (!AppUtil.isNoEmpty(groupAdapter.getDataList().get(pos).url)) {
                    type = 3;
                    if (ComUtil.requestCameraPermission(Authentication2Activity.this)) {
                        camera = new CameraUtil(Authentication2Activity.this, Authentication2Activity.this);
                        PhotographDialog dialog = new PhotographDialog(Authentication2Activity.this, camera);
                        dialog.show();
                    }
                }
            }
        });


    }

    @Override
    public void initData() {

        idList = new ArrayList<>();
        idList.add(new IdPhotoBean(""));
        idAdapter.addAll(idList);

        iconList = new ArrayList<>();
        iconList.add(new IconPhotoBean(""));
        iconAdapter.addAll(iconList);

        groupList = new ArrayList<>();
        groupList.add(new GroupPhotoBean(""));
        groupAdapter.addAll(groupList);

        ApiUtil.getApiService().getMemberIdAuditInfoNew(myShare.getString("member_Id"), userType)
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Kept in the field so the delete handlers can check approval status
                        // later.
                        json = JSON.parseObject(s);
                        if (json != null) {

                            idList.clear();
                            // Earlier identity photos (up to four, in first-to-fourth order) are
                            // restored only when status is missing or "2". Any other status leaves
                            // the list empty, so just an add slot follows. Example: status "1"
                            // gives [""].
                            if (AppUtil.isEmpty(json.getString("status")) || json.getString("status").equals("2")) {
                                if (AppUtil.isNoEmpty(json.getString("firstPic"))) {
                                    idList.add(new IdPhotoBean("", json.getString("firstPic")));
                                }
                                if (AppUtil.isNoEmpty(json.getString("secondPic"))) {
                                    idList.add(new IdPhotoBean("", json.getString("secondPic")));
                                }
                                if (AppUtil.isNoEmpty(json.getString("thirdPic"))) {
                                    idList.add(new IdPhotoBean("", json.getString("thirdPic")));
                                }
                                if (AppUtil.isNoEmpty(json.getString("fourthPic"))) {
                                    idList.add(new IdPhotoBean("", json.getString("fourthPic")));
                                }
                            }
                            // An add slot is appended only below four entries, so four restored
                            // photos leave no slot to add more.
                            if (idList.size() < 4) {
                                idList.add(new IdPhotoBean(""));
                            }
                            idAdapter.clear();
                            idAdapter.addAll(idList);
                            isIdPic = true;
                            // The group adapter keeps its initial add slot unless a team photo is
                            // restored below.
                            groupList.clear();

                            // A restored team photo replaces the grid's contents, so the grid
                            // holds only that photo and no add slot.
                            if (AppUtil.isEmpty(json.getString("teamPicStatus")) || json.getString("teamPicStatus").equals("2")) {
                                team = json.getString("teamPic");
                                if (AppUtil.isNoEmpty(team)) {
                                    groupList.clear();
                                    groupAdapter.clear();
                                    groupList.add(new GroupPhotoBean("", team));
                                    groupAdapter.addAll(groupList);
                                }
                            }
                            // Same rule for the head photo: when headPicStatus is missing or "2"
                            // and headPic is non-empty, the grid holds just that photo.
                            if (AppUtil.isEmpty(json.getString("headPicStatus")) || json.getString("headPicStatus").equals("2")) {
                                head = json.getString("headPic");
                                if (AppUtil.isNoEmpty(head)) {
                                    iconList.clear();
                                    iconAdapter.clear();
                                    iconList.add(new IconPhotoBean("", head));
                                    iconAdapter.addAll(iconList);
                                }
                            }

                            // Button look recalculated from the restored lists, using the same
                            // rule as the delete handlers.
                            if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                    || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                                btnNext.setBackgroundResource(R.drawable.register_btn_check);
                            } else {
                                btnNext.setBackgroundResource(R.drawable.login_btn);
                            }

                            if (groupAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(groupAdapter.getDataList().get(0).url)) {
                                tvIdHint3.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint3.setVisibility(View.VISIBLE);
                            }
                            if (iconAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(iconAdapter.getDataList().get(0).url)) {
                                tvIdHint2.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint2.setVisibility(View.VISIBLE);
                            }
                            if (idAdapter.getDataList().size() >= 4 && AppUtil.isNoEmpty(idAdapter.getDataList().get(0).url)) {
                                tvIdHint.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint.setVisibility(View.VISIBLE);
                            }
                            // With team status 2, both stored values are written into the fields
                            // even if empty. The fields are locked only when at least one of them
                            // has a value: they lose focus and a click shows the not-editable
                            // toast.
                            if (json != null && json.size() != 0) {
                                if (json.getIntValue("teamPicStatus") == 2) {
                                    et_SignUpChannels.setText(json.getString("signUpChannels"));
                                    et_TheRegistrationNumber.setText(json.getString("theRegistrationNumber"));
                                    //审核已通过，已填写的信息不允许修改
                                    if (AppUtil.isEmpty(json.getString("signUpChannels")) && AppUtil.isEmpty(json.getString("theRegistrationNumber"))) {
                                        // Both values empty, so the fields stay editable and the
                                        // user can still fill them in.
                                        et_SignUpChannels.setFocusable(true);
                                        et_TheRegistrationNumber.setFocusable(true);
                                    } else {
                                        et_SignUpChannels.setFocusable(false);
                                        et_SignUpChannels.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyToast.show(context, "已通过审核的信息不能修改");
                                            }
                                        });
                                        et_TheRegistrationNumber.setFocusable(false);
                                        et_TheRegistrationNumber.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                MyToast.show(context, "已通过审核的信息不能修改");
                                            }
                                        });
                                    }

                                } else {

                                    // For any other status, only non-empty stored values replace
                                    // what is in the fields.
                                    if (AppUtil.isNoEmpty(json.getString("signUpChannels"))) {
                                        et_SignUpChannels.setText(json.getString("signUpChannels"));
                                    }
                                    if (AppUtil.isNoEmpty(json.getString("theRegistrationNumber"))) {
                                        et_TheRegistrationNumber.setText(json.getString("theRegistrationNumber"));
                                    }

                                }
                            } else {

                                if (AppUtil.isNoEmpty(json.getString("signUpChannels"))) {
                                    et_SignUpChannels.setText(json.getString("signUpChannels"));
                                }
                                if (AppUtil.isNoEmpty(json.getString("theRegistrationNumber"))) {
                                    et_TheRegistrationNumber.setText(json.getString("theRegistrationNumber"));
                                }
                            }

                        }
                    }

                    // Failure is left unhandled here, so the grids keep the add slots seeded
                    // above.
                    @Override
                    public void onHandleError(int code, String msg) {

                    }
                });

    }


    @OnClick({R.id.btn_next, R.id.tv_download, R.id.rb_3})
    @Override
    public void onViewClick(View v) {
        List<IdPhotoBean> list = new ArrayList<>();
        switch (v.getId()) {
            case R.id.rb_3:

                // Mirrors the checkbox into the field on every toggle.
                if (rb3.isChecked()) {
                    isVip = "1";
                } else {
                    isVip = "0";
                }
                break;
            case R.id.btn_next:
                //上传身份信息
                if (AppUtil.isNoEmpty(myShare.getString("isTeam")) && myShare.getString("isTeam").equals("1")) {
                    //团队
                    signUpChannels = et_SignUpChannels.getText().toString();
                    theRegistrationNumber = et_TheRegistrationNumber.getText().toString();
                    if (AppUtil.isEmpty(signUpChannels)) {
                        MyToast.show(this, "请填写报名渠道站点名称");
                    } else if (AppUtil.isEmpty(iconAdapter.getDataList().get(0).url)) {
                        MyToast.show(context, "请上传清晰的本人照片");
                    } else {
                        String isVip;
                        if (rb3.isChecked()) {
                            isVip = "1";
                        } else {
                            isVip = "0";
                        }
                        String idPic = "";

                        // Urls are joined with commas, skipping add slots, then the trailing comma
                        // is cut off. Example: urls a and b give "a,b," and then "a,b". With no
                        // identity photos the string stays empty and is not cut.
                        for (int i = 0; i < idAdapter.getDataList().size(); i++) {
                            IdPhotoBean bean = idAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                idPic += bean.url + ",";
                            }
                        }
                        if (AppUtil.isNoEmpty(idPic)) {
                            idPic = idPic.substring(0, idPic.length() - 1);
                        }
                        String headPic = "";
                        for (int i = 0; i < iconAdapter.getDataList().size(); i++) {
                            IconPhotoBean bean = iconAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                headPic += bean.url + ",";
                            }
                        }
                        // The check above ensures the first head entry has a url, so headPic is at
                        // least "x," here and the cut cannot underflow.
                        headPic = headPic.substring(0, headPic.length() - 1);
                        String teamPic = "";
                        for (int i = 0; i < groupAdapter.getDataList().size(); i++) {
                            GroupPhotoBean bean = groupAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                teamPic += bean.url + ",";
                            }
                        }
                        // No team photos sends an empty string.
                        if (AppUtil.isEmpty(teamPic)) {
                            teamPic = "";
                        } else {
                            teamPic = teamPic.substring(0, teamPic.length() - 1);
                        }
                        updata(idPic, headPic, teamPic, isVip, signUpChannels, theRegistrationNumber, teamCode);
                    }
                } else {
                    // Non-team submit needs at least four identity entries, the add slot included.
                    // Example: three photos plus the add slot make four and pass, which matches
                    // the toast's minimum of three.
                    if (idAdapter.getDataList().size() < 4) {
                        MyToast.show(context, "请上传清晰的身份证正、反及本人持身份证照片最多四张，最少3张照片");
                    } else if (AppUtil.isEmpty(iconAdapter.getDataList().get(0).url)) {
                        MyToast.show(context, "请上传清晰的本人照片");
                    } else {
                        String isVip;
                        if (rb3.isChecked()) {
                            isVip = "1";
                        } else {
                            isVip = "0";
                        }
                        String idPic = "";
                        for (int i = 0; i < idAdapter.getDataList().size(); i++) {
                            IdPhotoBean bean = idAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                idPic += bean.url + ",";
                            }
                        }
                        idPic = idPic.substring(0, idPic.length() - 1);
                        String headPic = "";
                        for (int i = 0; i < iconAdapter.getDataList().size(); i++) {
                            IconPhotoBean bean = iconAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                headPic += bean.url + ",";
                            }
                        }
                        headPic = headPic.substring(0, headPic.length() - 1);
                        String teamPic = "";
                        for (int i = 0; i < groupAdapter.getDataList().size(); i++) {
                            GroupPhotoBean bean = groupAdapter.getDataList().get(i);
                            if (AppUtil.isNoEmpty(bean.url)) {
                                teamPic += bean.url + ",";
                            }
                        }
                        if (AppUtil.isEmpty(teamPic)) {
                            teamPic = "";
                        } else {
                            teamPic = teamPic.substring(0, teamPic.length() - 1);
                        }
                        // The text fields are read only after the photo urls are built, and are
                        // sent even when empty.
                        signUpChannels = et_SignUpChannels.getText().toString();
                        theRegistrationNumber = et_TheRegistrationNumber.getText().toString();
                        updata(idPic, headPic, teamPic, isVip, signUpChannels, theRegistrationNumber, teamCode);
                    }
                }
                break;
            case R.id.tv_download:
                // Opens a fixed remote document with an ACTION_VIEW intent, leaving the choice of
                // app to the system.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://files.example/jmsj/resource/upload/ttdwzmmb.docx");
                intent.setData(content_url);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Two requests are chained into one stream. First updateAccountPic saves the urls. On ret 1 it
     * then switches to the current account through choiceAccount. Any failure becomes
     * Observable.error, so the subscriber gets either the account payload or one error message.
     */
    private void updata(String idPic, String headPic, String teamPic, String isVip, String signUpChannels, String
            theRegistrationNumber, String teamCode) {
        ApiUtil.getApiService().updateAccountPic(myShare.getString("ACCOUNTS_ID"),
                idPic, headPic, teamPic, isVip, signUpChannels, theRegistrationNumber, teamCode)
                .flatMap(new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>>() {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity) throws Exception {
                        Observable<BaseEntity<String>> observable;
                        if (stringBaseEntity.getRet() == 1) {
                            String token = myShare.getString("deviceToken");
                            // Without a stored device token the switch is not attempted, and the
                            // user gets a timeout-style error.
                            if (AppUtil.isNoEmpty(token)) {
                                observable = ApiUtil.getApiService().choiceAccount(token, myShare.getString("ACCOUNTS_ID"), "1");
                            } else {
                                MyLog.e("------------------------  友盟token获取失败------------------------");
                                observable = Observable.error(new Throwable("登录超时, 请重试！"));
                            }
                        } else {
                            // A non-1 ret passes the server's own message on as the error.
                            observable = Observable.error(new Throwable(stringBaseEntity.getMsg()));
                        }
                        return observable;
                    }
                })
                .compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(final String s, String msg) {
                        setDataResult(s);
                        getApp().removeAct();
                        getApp().putValue("1", 5);
                        startAct(MainActivity.class);
                        OpenInstall.reportRegister();
                        //最后，调用环信退出登录
                        TIMManager.getInstance().logout(new TIMCallBack() {
                            @Override
                            public void onSuccess() {
                                MyLog.e("环信退出成功");
                                // Runs only after the IM logout succeeds. The push alias is
                                // removed for the id stored under ACCOUNTS_ID, and at this point
                                // setDataResult has already updated that id.
                                getApp().getPushAgent().removeAlias(myShare.getString("ACCOUNTS_ID"), "alias_type", new UTrack.ICallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, String message) {
                                        MyLog.e("推送退出结果：" + isSuccess + " msg : " + message);
                                        //解析账号信息
                                        final JSONObject json = JSON.parseObject(s);

                                        //有邀请人时保存首个账号ID
                                        if (AppUtil.isNoEmpty(myShare.getString("InviterID"))) {
                                            myShare.putString("First_ACCOUNTSID", json.getString("id"));
                                        }
                                        //保存accountId 和memberId
                                        myShare.putString("accountId", s);
                                        myShare.putString("member_Id", json.getString("memberId"));
                                        myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                        myShare.putString("TOKEN", json.getString("token"));
                                        myShare.putString("phone_", json.getString("loginTel"));
                                        myShare.putString("LOGIN_TYPE_", json.getString("type"));
                                        //保存环信账号
                                        myShare.putString("HX_ID_", json.getString("hxId"));
                                        //UserSig
                                        myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__",
                                                json.getString("userSig"));
                                        myShare.putString("HeadPic", json.getString("headPic"));
                                        // The rels array is copied into a new JSONArray so it can
                                        // be stored as JSON text under PERMISSIONS.
                                        List list = json.getJSONArray("rels");
                                        JSONArray jsonArray = new JSONArray();
                                        jsonArray.addAll(list);
                                        myShare.putString("PERMISSIONS", jsonArray.toString());

                                        // Only "1" and "2" are written. Any other or missing sex
                                        // value leaves the earlier stored value in place.
                                        if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                            myShare.putInt("LOGIN_SEX_", 1);
                                        } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                            myShare.putInt("LOGIN_SEX_", 2);
                                        }

                                        // The push alias is bound to the new account id, and the
                                        // IM login follows in its callback whatever the alias
                                        // result.
                                        getApp().getPushAgent().addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
                                            @Override
                                            public void onMessage(boolean isSuccess, String message) {
                                                loginHX(json);
                                                MyLog.e("推送结果：" + isSuccess + " msg : " + message);
                                            }
                                        });
                                    }
                                });

                            }

                            @Override
                            public void onError(int errCode, String e) {
                                // If the IM logout fails, setDataResult runs again and itself
                                // binds the alias and logs in to the IM.
                                MyLog.e("切换失败！");
                                setDataResult(s);
                            }
                        });
                    }
                });
    }

    // 登录环信服务器
    private void loginHX(final JSONObject json) {
        TIMManager.getInstance().login(json.getString("hxId"), myShare.getString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__"), new TIMCallBack() {

            @Override
            public void onSuccess() {//登录成功
                Log.d("main", "登录聊天服务器成功！");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(int errCode, final String errMsg) {//登录失败
                Log.d("main", "登录聊天服务器失败！" + errMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        });
    }

    /**
     * Stores the core account fields from a switch response. Unlike the full handler in updata, it
     * skips member id and permissions, and writes LOGIN_TYPE_ from this screen's userType rather
     * than the response's type.
     */
    private void setDataResult(String s) {
        final JSONObject json = JSON.parseObject(s);
        myShare.putString("accountId", s);
        myShare.putString("ACCOUNTS_ID", json.getString("id"));
        myShare.putString("TOKEN", json.getString("token"));
        myShare.putString("phone_", json.getString("loginTel"));
        //保存环信账号
        myShare.putString("HX_ID_", json.getString("hxId"));
        //UserSig
        myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__",
                json.getString("userSig"));

        // As elsewhere, only sex values "1" and "2" overwrite the stored value.
        if (json.containsKey("sex") && json.getString("sex").equals("1")) {
            myShare.putInt("LOGIN_SEX_", 1);
        } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
            myShare.putInt("LOGIN_SEX_", 2);
        }
        myShare.putString("LOGIN_TYPE_", userType);
        // Alias binding comes before the IM login, because loginHX runs in the alias callback.
        getApp().getPushAgent().addAlias(json.getString("id"), "alias_type", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
                loginHX(json);
                MyLog.e("推送结果：" + isSuccess + "msg : " + message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to camera, which stays null until the picker has been opened
        // at least once; it drops the photo entry of a cancelled shot.
        if (camera != null) {
            camera.onActivityResult(requestCode, resultCode, data);
        }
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

    /**
     * Uploads the file as a multipart part named "file". The string the server returns becomes the
     * photo's url, and `type` picks the grid it goes into. A failed upload leaves the grids
     * unchanged.
     */
    public void setPhoto(final String path) {
        MultipartBody.Part part = HttpUtil.parsePart("file", new File(path));
        ApiUtil.getApiService().uploadImage(part).compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(final String s, String msg) {
                        if (type == 1) {
                            isIdPic = true;
                            tvIdHint.setVisibility(View.VISIBLE);
                            // The last entry is taken to be the add slot and is replaced by the
                            // new photo, and a slot is re-added while the grid holds fewer than
                            // four. Example: [A,""] becomes [A], then [A,N], then [A,N,""]. With
                            // four entries, no slot returns.
                            idAdapter.getDataList().remove(idAdapter.getDataList().size() - 1);
                            idAdapter.getDataList().add(new IdPhotoBean(path, s));
                            idAdapter.notifyDataSetChanged();

                            if (idAdapter.getDataList().size() < 4) {
                                idAdapter.getDataList().add(new IdPhotoBean(""));
                            }
                            if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                    || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                                btnNext.setBackgroundResource(R.drawable.register_btn_check);
                            } else {
                                btnNext.setBackgroundResource(R.drawable.login_btn);
                            }
                            if (idAdapter.getDataList().size() >= 3 && AppUtil.isNoEmpty(idAdapter.getDataList().get(0).url)) {
                                tvIdHint.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint.setVisibility(View.VISIBLE);
                            }

                        } else if (type == 2) {
                            isIconPic = true;
                            tvIdHint2.setVisibility(View.VISIBLE);
                            // The head grid keeps one photo: entry 0 is removed, whether it is the
                            // add slot or an earlier photo, and the new photo takes its place.
                            iconAdapter.getDataList().remove(0);
                            iconAdapter.getDataList().add(new IconPhotoBean(path, s));
                            iconAdapter.notifyDataSetChanged();
                            if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                    || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                                btnNext.setBackgroundResource(R.drawable.register_btn_check);
                            } else {
                                btnNext.setBackgroundResource(R.drawable.login_btn);
                            }
                            if (iconAdapter.getDataList().size() >= 1 && AppUtil.isNoEmpty(iconAdapter.getDataList().get(0).url)) {
                                tvIdHint2.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint2.setVisibility(View.VISIBLE);
                            }
                        } else if (type == 3) {
                            isGroupPic = true;
                            tvIdHint3.setVisibility(View.VISIBLE);
                            // Team photos follow the identity rule: replace the trailing add slot,
                            // then re-add one while under four entries.
                            groupAdapter.getDataList().remove(groupAdapter.getDataList().size() - 1);
                            groupAdapter.getDataList().add(new GroupPhotoBean(path, s));
                            groupAdapter.notifyDataSetChanged();
                            if (groupAdapter.getDataList().size() < 4) {
                                groupAdapter.getDataList().add(new GroupPhotoBean(""));
                            }
                            if (idAdapter.getDataList().size() >= 4 && iconAdapter.getDataList().size() >= 1
                                    || (iconAdapter.getDataList().size() >= 1) && (groupAdapter.getDataList().size() >= 1)) {
                                btnNext.setBackgroundResource(R.drawable.register_btn_check);
                            } else {
                                btnNext.setBackgroundResource(R.drawable.login_btn);
                            }
                            if (groupAdapter.getDataList().size() >= 3 && AppUtil.isNoEmpty(groupAdapter.getDataList().get(0).url)) {
                                tvIdHint3.setVisibility(View.VISIBLE);
                            } else {
                                tvIdHint3.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        cancelThis();
    }

    @Override
    public void onLeftClick() {
        cancelThis();
    }

    public void cancelThis() {
        // The mode is re-read each time, so the choice follows the current preference value.
        code = myShare.getString("FourthlyFragment");
        dialog = new ServiceItemBackDialog(this);
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {
                // The dismiss listener is attached before dismiss() below, so the loading dialog
                // appears as soon as the confirmation closes while an account switch is requested.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (code.equals("2") && AppUtil.isNoEmpty(myShare.getString("deviceToken"))
                                && AppUtil.isNoEmpty(myShare.getString("BEFORE_ACCOUNTS_ID"))) {
                            buildProgressDialog(true, "加载中...").show();
                        }
                    }
                });
                // Mode "1" closes tracked activities, clears preferences except deviceToken,
                // clears app state and returns to login. This matches goToNext.
                if (code.equals("1")) {
                    getApp().removeAct();
                    String deviceToken = myShare.getString("deviceToken");
                    myShare.clear();
                    myShare.putString("deviceToken", deviceToken);
                    getApp().clear();
                    startAct(LoginActivity.class);
                } else if (code.equals("2")) {
                    getAccount(myShare.getString("BEFORE_ACCOUNTS_ID"));
                }
                dialog.dismiss();


            }
        });
        dialog.show();
    }

    /**
     * Switches to the given account id with the device token. A missing token stops with a toast
     * and closes the progress dialog. A missing id logs out straight to the login screen.
     */
    private void getAccount(String data) {
        final String token = myShare.getString("deviceToken");
        if (AppUtil.isEmpty(token)) {
            MyLog.e("------------------------  友盟token获取失败  ------------------------");
            MyToast.show(context, "切换超时, 请重试！");
            cancelProgressDialog();
        } else {


            if (AppUtil.isEmpty(data)) {
                goToNext();
                return;
            }
            ApiUtil.getApiService().choiceAccount(token, data, "1").compose(compose(this.<BaseEntity<String>>bindToLifecycle()))
                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                        @Override
                        public void onHandleSuccess(final String s, String msg) {

                            // The IM session is logged out before the switched account is stored.
                            // If logout fails, the user gets a retry toast and stays on this
                            // screen.
                            TIMManager.getInstance().logout(new TIMCallBack() {
                                @Override
                                public void onSuccess() {
                                    MyLog.e("环信退出成功");
                                    //保存切换后的账号信息
                                    JSONObject json = JSON.parseObject(s);
                                    myShare.putString("accountId", s);
                                    myShare.putString("member_Id", json.getString("memberId"));
                                    myShare.putString("ACCOUNTS_ID", json.getString("id"));
                                    myShare.putString("TOKEN", json.getString("token"));
                                    myShare.putString("phone_", json.getString("loginTel"));
                                    myShare.putString("LOGIN_TYPE_", json.getString("type"));
                                    //保存环信账号
                                    myShare.putString("HX_ID_", json.getString("hxId"));
                                    //UserSig
                                    myShare.putString("eJxlj11rgzAYhe-9FeLtxpZEY9vBLkrrPqjOibV0V8E2ibyTqdVki5T99zFbqGPn9nk4h3O0bNt21mF6k*-3ta4UU30jHPvOdpBzfYFNA5zlirkt-weFaaAVLJdKtAPElFKC0NgBLioFEs4GcQmZ4BlypyOn4yUbhk4lHkLYp3T6R4FigFGQLZ6Xt1cQLou60mSldDp51XjjyZ2MN-IrS0xXyrIKwigN8XYOwVyXyTrHlGy5-5TVi7eHvjdi9QImNpEpkkev5Qd454ddXN6PJhV8iPMrjxKMkE9H9FO0HdTV6RTCFBMX-caxvq0fPrVecw__",
                                            json.getString("userSig"));
                                    List list = json.getJSONArray("rels");
                                    JSONArray jsonArray = new JSONArray();
                                    jsonArray.addAll(list);
                                    myShare.putString("PERMISSIONS", jsonArray.toString());

                                    if (json.containsKey("sex") && json.getString("sex").equals("1")) {
                                        myShare.putInt("LOGIN_SEX_", 1);
                                    } else if (json.containsKey("sex") && json.getString("sex").equals("2")) {
                                        myShare.putInt("LOGIN_SEX_", 2);
                                    }

                                    // goToNext runs after storing. It clears every preference
                                    // except deviceToken and opens the login screen.
                                    goToNext();
                                }

                                @Override
                                public void onError(int errCode, String e) {
                                    MyToast.show(context, "切换失败请重试！");
                                }
                            });

                        }

                        @Override
                        public void onHandleError(int code, String msg) {
                            super.onHandleError(code, msg);
                        }
                    });
        }
    }

    /**
     * deviceToken is carried across the wipe because both the submit chain and the account switch
     * refuse to run without it.
     */
    private void goToNext() {
        String deviceToken = myShare.getString("deviceToken");
        myShare.clear();
        myShare.putString("deviceToken", deviceToken);
        getApp().clear();
        startAct(LoginActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks the app object to remove tracked activities when this screen is destroyed; it was
        // added to that collection in onCreate.
        getApp().removeAct();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        switch (requestCode) {
            // Request code 2001 reopens the capture/pick dialog only if write-storage permission
            // is now held. The permission state is checked directly rather than through
            // grantResults, and other codes are ignored.
            case 2001:
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    MyLog.d("获取文件写权限成功");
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
