/*
 * Shows a channel screen whose mode comes from the int "type" in the launching bundle. A value of
 * 1 selects the team-code flow, and any other value selects the invite-code flow. initView sets
 * the title and button text for the mode, onWindowFocusChanged sizes the image from its measured
 * width, and initData fetches an image name for the same type and loads it with Glide. Tapping the
 * button opens the matching dialog. On confirm, the dialog's tag is sent together with the stored
 * account id; on success the screen opens Authentication2Activity and finishes.
 */
package com.fenredor.junmeishejiao.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.GroupDialog;
import com.fenredor.junmeishejiao.ui.dialog.InviteDialog;

public class GroupChannelActivity extends BaseActivity {
    @BindView(R.id.iv_content)
    ImageView iv_content;
    @BindView(R.id.tv_Next)
    TextView  tv_Next;
    /**
     * Channel mode: 1 means team code and anything else means invite code. It stays 0, the invite
     * mode, until initView reads it. The image height, the image request and the dialog choice all
     * branch on it.
     */
    private int type;
    /**
     * Target image height in pixels, recomputed on every focus change.
     */
    private int height;
    /**
     * Team code from the last successful confirm; it is also saved to preferences under
     * "TeamCode".
     */
    private String team;


    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.act_groupchannel);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        // Bundle.getInt returns 0 for a missing key, so a launch without "type" falls into the
        // invite branch.
        type = getBundle().getInt("type");

        if (type!=1){
            setTitle("特邀通道");
            tv_Next.setText("使用邀请码");

        }else{
            setTitle("团体通道");
            tv_Next.setText("使用团体码");

        }

        setHeaderLeft(R.drawable.ic_back);

    }

    /**
     * This runs after layout, so getWidth returns the measured width instead of the 0 seen before
     * layout. The height is the width times an aspect factor: 2.1 for invite and 2.8 for team. For
     * example, a width of 400 gives 840 or 1120, and the int cast truncates any fraction.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ViewGroup.LayoutParams lp = iv_content.getLayoutParams();
        if (type!=1){
            height = (int) (iv_content.getWidth() * 2.1);

        }else{
            height = (int) (iv_content.getWidth() * 2.8);

        }
        // Reassigning the params triggers a new layout. Because this runs on each focus change,
        // the same height is simply applied again.
        lp.height=height;
        iv_content.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        // The response body is only a file name, which is appended to a fixed base path. default_1
        // shows until the load completes. bindToLifecycle ties the request to this activity's
        // lifecycle.
        ApiUtil.getApiService().getSetImage(type)
                .compose(compose(bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String json, String msg) {
                        Glide.with(iv_content.getContext())
                                .load("https://images.example/app/" +json)
                                .placeholder(R.drawable.default_1)
                                .into(iv_content);
                    }
                });
    }

    @OnClick({R.id.tv_Next})
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Next:

                if (type!=1){
                    InviteDialog inviteDialog = new InviteDialog(context);
                    inviteDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(BaseDialog dlg) {
                            // The dialog's tag is read as the entered code. The account id comes
                            // from preferences under "ACCOUNTS_ID".
                            ApiUtil.getApiService().useInviteCodeAddFcuntion(myShare.getString("ACCOUNTS_ID"), (String) dlg.getTag())
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String json, String msg) {

                                            // Finishing removes this screen, so Back does not
                                            // return here once the code is accepted.
                                            startAct(Authentication2Activity.class);
                                            finish();
                                        }
                                    });

                        }
                    });
                    inviteDialog.show();
                }else{
                    GroupDialog groupDialog = new GroupDialog(context);
                    groupDialog.setListener(new BaseDialog.IConfirmListener() {
                        @Override
                        public void onDlgConfirm(final BaseDialog dlg) {
                            ApiUtil.getApiService().useTeamCode(myShare.getString("ACCOUNTS_ID"), (String) dlg.getTag())
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String json, String msg) {
                                            // Marks the user as a team member and stores the
                                            // accepted code before the next screen opens.
                                            myShare.putString("isTeam", "1");
                                            team= (String) dlg.getTag();
                                            myShare.putString("TeamCode",team);
                                            startAct(Authentication2Activity.class);
                                            finish();
                                        }
                                    });

                        }
                    });
                    groupDialog.show();
                }

                break;
        }
    }
}
