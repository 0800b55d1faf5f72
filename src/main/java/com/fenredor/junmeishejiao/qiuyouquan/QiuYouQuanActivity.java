/*
 * Hosts three tabs: state, my list and invite more. Each tab is a LinearLayout with an icon and a
 * label whose selected state marks the active tab. initView finds the views, registers this
 * activity as the tabs' click listener, builds the three fragments once and shows the state tab
 * first. onViewClick switches on the tab id, updates the selection flags and swaps the stored
 * fragment into R.id.frame. Back and the header's left button both open MainActivity and close
 * this screen.
 */
package com.fenredor.junmeishejiao.qiuyouquan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.InviteMoreFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.MyQiuYouFragment;
import com.fenredor.junmeishejiao.qiuyouquan.fragment.QiuYouStateFragment;
import com.fenredor.junmeishejiao.ui.MainActivity;

public class QiuYouQuanActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_qiuyou_state;
    private LinearLayout ll_myqiuyou;
    private LinearLayout ll_invitemore;
    private ImageView img_qiuyou_state;
    private ImageView img_myqiuyou;
    private ImageView img_invitemore;
    private TextView text_qiuyou_state;
    private TextView text_myqiuyou;
    private TextView text_invitemore;
    /**
     * Each tab fragment is built once in initView and reused, so switching tabs swaps in the same
     * instance rather than creating a new one.
     */
    private Fragment qiuYouStateFragment;
    private Fragment myQiuYouFragment;
    private Fragment inviteMoreFragment;
    TextView tvHeaderLeft;

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        setContentView(R.layout.activity_qiu_you_quan);
    }

    @Override
    public void initView() {
        setHeaderLeft(R.drawable.ic_back);
        ll_qiuyou_state= (LinearLayout) findViewById(R.id.ll_qiuyou_state);
        ll_myqiuyou= (LinearLayout) findViewById(R.id.ll_myqiuyou);
        ll_invitemore= (LinearLayout) findViewById(R.id.ll_invitemore);
        img_qiuyou_state= (ImageView) findViewById(R.id.img_qiuyou_state);
        img_myqiuyou= (ImageView) findViewById(R.id.img_myqiuyou);
        img_invitemore= (ImageView) findViewById(R.id.img_invitemore);
        text_qiuyou_state= (TextView) findViewById(R.id.text_qiuyou_state);
        text_myqiuyou= (TextView) findViewById(R.id.text_myqiuyou);
        text_invitemore= (TextView) findViewById(R.id.text_invitemore);

        ll_qiuyou_state.setOnClickListener(this);
        ll_myqiuyou.setOnClickListener(this);
        ll_invitemore.setOnClickListener(this);
        // Marks the first tab selected to match the fragment placed in the frame just below.
        img_qiuyou_state.setSelected(true);
        text_qiuyou_state.setSelected(true);
         qiuYouStateFragment=new QiuYouStateFragment();
         myQiuYouFragment=new MyQiuYouFragment();
        inviteMoreFragment=new InviteMoreFragment();
        // Nothing is added to the back stack, so Back does not step through earlier tabs.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,qiuYouStateFragment).commit();

    }

    @Override
    public void initData() {

    }

    @Override
    public void onViewClick(View v) {
        // Each case selects exactly one icon and label and clears the other four, keeping the
        // highlight in step with the fragment shown. Adding a tab means updating every case.
        switch (v.getId()){
            case R.id.ll_qiuyou_state:
                img_qiuyou_state.setSelected(true);
                text_qiuyou_state.setSelected(true);
                img_myqiuyou.setSelected(false);
                text_myqiuyou.setSelected(false);
                img_invitemore.setSelected(false);
                text_invitemore.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,qiuYouStateFragment).commit();

                break;
            case R.id.ll_myqiuyou:
                img_qiuyou_state.setSelected(false);
                text_qiuyou_state.setSelected(false);
                img_myqiuyou.setSelected(true);
                text_myqiuyou.setSelected(true);
                img_invitemore.setSelected(false);
                text_invitemore.setSelected(false);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,myQiuYouFragment).commit();

                break;
            case R.id.ll_invitemore:
                img_qiuyou_state.setSelected(false);
                text_qiuyou_state.setSelected(false);
                img_myqiuyou.setSelected(false);
                text_myqiuyou.setSelected(false);
                img_invitemore.setSelected(true);
                text_invitemore.setSelected(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame,inviteMoreFragment).commit();

                break;



        }
    }

    @Override
    public void onLeftClick() {
        // Starts MainActivity and then finishes, so leaving this screen always lands on
        // MainActivity rather than on whatever screen opened this one.
        startAct(MainActivity.class);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Does not call super.onBackPressed(), so the default back handling is replaced by the
        // same jump to MainActivity as the header's back button.
        startAct(MainActivity.class);
        finish();
    }
}
