/*
 * Lets the user edit a list of at most ten text questions that arrive as a JSON array string under
 * the bundle key "json". While there are fewer than ten entries, the list ends with a placeholder
 * row whose add flag is set. Adapter callbacks insert rows, delete rows and store typed text.
 * Deleting a stored question calls deleteAccountQuestions at once, while submit sends only new or
 * changed texts through saveAccountQuestions. initData relies on the adapter that initView
 * creates, and both rely on the views bound in onCreate.
 */
package com.fenredor.junmeishejiao.ui.mine.mineissue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MineIssueEditAdapter;
import com.fenredor.junmeishejiao.bean.MineIssueEditBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ChatBeforeDialog;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.SoftHideKeyBoardUtil3;
import com.fenredor.junmeishejiao.utils.SoftKeyBoardListener;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.ArrayList;

public class MineIssueEditActivity extends BaseActivity{


    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Staging list filled in initData and then handed to the adapter in one addAll call.
     */
    private ArrayList<MineIssueEditBean> list;

    private MineIssueEditAdapter issueAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * The questions as loaded; submit compares row texts against it to decide what to send.
     */
    private JSONArray jsonArray;

    @Override
    public void initView() {
        //解决activity底部输入框遮挡
        SoftHideKeyBoardUtil3.assistActivity(mContent,context);

        setTitle("编辑");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRightTxt(R.string.act_mineissueedit_right);

        // The header right view is cast to TextView and restyled as a right-aligned grey 14sp
        // label with an x21 right margin.
        TextView tv = (TextView) getHeaderRight();
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0,0, getResources().getDimensionPixelSize(R.dimen.x21),0);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0,0,0,0);
        tv.setLayoutParams(lp);

        rlList.setLayoutManager(new LinearLayoutManager(context));
        issueAdapter = new MineIssueEditAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(issueAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        // Both refresh and load-more are off, so the list only ever shows the local rows.
        rlList.setPullRefreshEnabled(false);
        rlList.setLoadMoreEnabled(false);

        issueAdapter.setOnItemListener(new MineIssueEditAdapter.onSwipeListener() {
            @Override
            public void onDel(int pos) {

                final ServiceItemBackDialog dialog = new ServiceItemBackDialog(context,"确定要删除吗?");
                dialog.setListener(new BaseDialog.IConfirmListener() {
                    @Override
                    public void onDlgConfirm(BaseDialog dlg) {

                        // The row is looked up at confirm time, using the position reported when
                        // the delete was requested.
                        MineIssueEditBean bean = issueAdapter.getDataList().get(pos);

                        // A row with an id is stored on the server, so it is removed locally only
                        // after the delete call succeeds; rows without an id are removed at once.
                        if (AppUtil.isNoEmpty(bean.id)){
                            ApiUtil.getApiService().deleteAccountQuestions(bean.id)
                                    .compose(compose(bindToLifecycle()))
                                    .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                                        @Override
                                        public void onHandleSuccess(String s, String message) {

                                            issueAdapter.remove(pos);

                                            // Restores the placeholder after a removal. With ten
                                            // stored questions there is no placeholder; deleting
                                            // one leaves nine rows whose last row is not an add
                                            // row, so a placeholder is appended. If the list
                                            // becomes empty, no placeholder is added.
                                            if (issueAdapter.getDataList().size()<10&&issueAdapter.getDataList().size()>0&&!issueAdapter.getDataList().get(issueAdapter.getDataList().size()-1).add){
                                                issueAdapter.getDataList().add(issueAdapter.getDataList().size(),new MineIssueEditBean(true));
                                                issueAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    });
                        }else{
                            issueAdapter.remove(pos);

                            if (issueAdapter.getDataList().size()<10&&issueAdapter.getDataList().size()>0&&!issueAdapter.getDataList().get(issueAdapter.getDataList().size()-1).add){
                                issueAdapter.getDataList().add(issueAdapter.getDataList().size(),new MineIssueEditBean(true));
                                issueAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
                dialog.show();
            }

            @Override
            public void onAdd(int pos) {

                // Inserts a blank row at pos, which pushes the rows after it down by one.
                issueAdapter.getDataList().add(pos,new MineIssueEditBean());
                // Keeps the cap at ten rows. For example, nine questions plus the placeholder make
                // ten rows; adding at 9 gives eleven, and removing index 10 drops the placeholder,
                // leaving ten questions.
                if (issueAdapter.getDataList().size()>10){
                    issueAdapter.remove(issueAdapter.getDataList().size()-1);
                }
                issueAdapter.notifyDataSetChanged();
            }

            @Override
            public void saveIssue(int pos, String issue) {

                // Text is stored in the bean as it is typed, and submit reads it from there.
                issueAdapter.getDataList().get(pos).issue = issue;
            }
        });
    }

    @Override
    public void initData() {
        list = new ArrayList<>();

        // Null or unparsable-to-array input leaves jsonArray null, so the check below makes it
        // empty, and the screen then starts with only the placeholder.
        jsonArray = JSONArray.parseArray(getBundle().getString("json"));

        if (jsonArray==null){
            jsonArray = new JSONArray();
        }

        for (int i=0;i<jsonArray.size();i++){

            JSONObject json = jsonArray.getJSONObject(i);
            MineIssueEditBean bean = new MineIssueEditBean();
            bean.issue = json.getString("question");
            bean.id = json.getString("id");
            list.add(bean);
        }
        
        // Ten loaded questions fill the cap, so no placeholder is added in that case.
        if (list.size()<10){
            list.add(new MineIssueEditBean(true));
        }
        issueAdapter.addAll(list);

        // Hides the submit button while the soft keyboard is up and shows it again when the
        // keyboard closes; the null checks guard against a view that is no longer bound.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (tvSubmit!=null){
                    tvSubmit.setVisibility(View.GONE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (tvSubmit!=null){
                    tvSubmit.setVisibility(View.VISIBLE);
                }
            }
        });
        
    }

    @Override
    @OnClick({R.id.tv_submit})
    public void onViewClick(View v) {

        switch (v.getId()){

            case R.id.tv_submit:

                // Fewer than two rows means the list holds at most the placeholder, so there is
                // nothing to submit.
                if (issueAdapter.getDataList().size()<=1){

                    MyToast.show(context,"请添加问题");
                    return;
                }

                JSONArray json = new JSONArray();

                for (MineIssueEditBean bean :issueAdapter.getDataList()){

                    // Placeholder rows skip the emptiness check. The first real row with empty
                    // text stops the whole submit before any request is made.
                    if (!bean.add){
                        if (AppUtil.isEmpty(bean.issue)){
                            MyToast.show(context,"请完成添加的问题");
                            return;
                        }
                    }

                    // Only texts that match no original question are sent, so unchanged questions
                    // and null texts are left out. An edited stored question is sent with its id.
                    boolean flag = true;
                    // The match uses text only, so a new row whose text equals any loaded question
                    // is also left out.
                    for (int i=0;i<jsonArray.size();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (bean.issue!=null&&(bean.issue.equals(jsonObject.getString("question")))){
                            flag = false;
                            break;
                        }
                    }

                    if (bean.issue!=null&&flag){
                        JSONObject dataJson = new JSONObject();
                        dataJson.put("question",bean.issue);
                        if (AppUtil.isNoEmpty(bean.id)){
                            dataJson.put("id",bean.id);
                        }
                        json.add(dataJson);
                    }
                    
                }

                // Only the filtered rows are sent, which can be an empty array; deletions were
                // already sent one by one when they were confirmed.
                ApiUtil.getApiService().saveAccountQuestions(json.toJSONString())
                        .compose(compose(bindToLifecycle()))
                        .subscribe(new BaseObserver<String>(context,buildProgressDialog(true)) {
                            @Override
                            public void onHandleSuccess(String s, String message) {

                                MyToast.show(context,message);
                                // Sets the app-level "refresh" value to true before closing, after
                                // the server accepts the save.
                                getApp().putValue("refresh",true);
                                finish();
                            }
                        });

                break;
        }
    }

    @Override
    public void onRightClick(View v) {

        // Clearing after confirmation changes only the local list. Stored questions are not
        // deleted here, and nothing reaches the server until submit.
        final ChatBeforeDialog dialog = new ChatBeforeDialog(context, "清空提醒", "确定清空所有问题，清空后不可恢复哦");
        dialog.setListener(new BaseDialog.IConfirmListener() {
            @Override
            public void onDlgConfirm(BaseDialog dlg) {

                issueAdapter.clear();
                // Puts back the placeholder so the user can add rows again after the clear.
                issueAdapter.getDataList().add(new MineIssueEditBean(true));
            }
        });

        dialog.show();
    }

    @Override
    public void onLeftClick() {

        backDialog();
    }

    @Override
    public void onBackPressed() {
        backDialog();
    }

    public void backDialog(){

        // The test counts rows, not changes: a list loaded with stored questions prompts even if
        // nothing was edited, while a list holding only the placeholder closes at once.
        if (issueAdapter.getDataList().size()>1){

            final ServiceItemBackDialog dialog = new ServiceItemBackDialog(context,"编辑的内容还未提交，确认返回？");
            dialog.setListener(new BaseDialog.IConfirmListener() {
                @Override
                public void onDlgConfirm(BaseDialog dlg) {
                    finish();
                }
            });

            dialog.show();

        }else{
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The layout must be set and the views bound here, before initView uses rlList.
        setContentView(R.layout.act_mineissueedit);
        ButterKnife.bind(this);
    }



}
