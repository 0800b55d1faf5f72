/*
 * Shows the accounts that follow the current user, loaded in one request with the stored TOKEN
 * into FollowMineAdapter, which is wrapped by an LRecyclerViewAdapter. Pull-to-refresh and a tap
 * on the empty view both run initData again. Row callbacks branch three ways: a tap opens an
 * account page, a follow-back calls careAccount and then reloads the list and offers a chat
 * dialog, and an issue tap opens IssueActivity for answered questions. chat checks the IM friend
 * list and adds the user as a friend when needed before opening ChatActivityTX. The list field
 * holds the latest parsed rows and is replaced by every successful load.
 */
package com.fenredor.junmeishejiao.ui.mine.minefollow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.FollowMineAdapter;
import com.fenredor.junmeishejiao.bean.BaseEntity;
import com.fenredor.junmeishejiao.bean.FollowMineBean;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.common.BaseFragment;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.home.HerBAccountActivity;
import com.fenredor.junmeishejiao.ui.hx.ChatActivityTX;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMAddFriendRequest;
import com.tencent.imsdk.ext.sns.TIMFriendResult;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FollowMineFragment extends BaseFragment {

    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    private FollowMineAdapter adapter;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    /**
     * Latest list of FollowMineBean rows; initData and the follow-back callback each replace it
     * with a freshly parsed list.
     */
    private List list;
    /**
     * Assigned in onInitView from the inflated layout; initView dereferences it, so onInitView has
     * to run first.
     */
    private View mEmptyView;
    private static final String TAG = "FollowMineFragment";

    @Override
    public void initView() {

        rlList.setEmptyView ( mEmptyView );

        // Tapping the empty placeholder retries the load.
        mEmptyView.setOnClickListener ( new View.OnClickListener () {
            @Override
            public void onClick(View view
            ) {
                initData ();
            }
        } );

        rlList.setLayoutManager ( new LinearLayoutManager ( context ) );

        adapter = new FollowMineAdapter ( context );
        recyclerViewAdapter = new LRecyclerViewAdapter ( adapter );
        rlList.setAdapter ( recyclerViewAdapter );
        // Pull-to-refresh is on and load-more is off, since the whole list arrives in one request
        // with no paging.
        rlList.setPullRefreshEnabled ( true );
        rlList.setLoadMoreEnabled ( false );
        rlList.setRefreshProgressStyle ( 23 );
        rlList.setArrowImageView ( R.drawable.ic_pulltorefresh_arrow );
        rlList.setLoadingMoreProgressStyle ( 22 );
        rlList.setHeaderViewColor ( R.color.colorAccent, R.color.dark, android.R.color.white );
        rlList.setFooterViewColor ( R.color.colorAccent, R.color.dark, android.R.color.white );
        rlList.setFooterViewHint ( "拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧" );
        rlList.setOnLoadMoreListener ( new OnLoadMoreListener () {
            @Override
            public void onLoadMore() {

            }
        } );
        rlList.setOnRefreshListener ( new OnRefreshListener () {
            @Override
            public void onRefresh() {
                // Current rows are dropped before the reload starts; initData then sets the new
                // list and ends the refresh.
                adapter.clear ();
                initData ();
            }
        } );

        adapter.setOnItemListener ( new FollowMineAdapter.onSwipeListener () {
            @Override
            public void onItem(int pos
            ) {
                Bundle bundle = new Bundle ();
                // pos indexes the adapter's data list, and the tapped row's careorId becomes the
                // account id for the next screen.
                bundle.putString ( "accountId", ((FollowMineBean) adapter.getDataList ().get ( pos )).getCareorId () );
                // Ids containing "M" open AccountDetails1Activity directly; any other id first
                // needs its detail fetched from the server.
                if ( bundle.getString ( "accountId" ).contains ( "M" ) ) {
                    startAct ( AccountDetails1Activity.class, bundle );
                } else {
                    ApiUtil.getApiService ()
                            .getBAccountdetail ( myShare.getString ( "TOKEN" ), bundle.getString ( "accountId" ) )
                            .compose ( compose ( bindToLifecycle () ) )
                            .subscribe ( new BaseObserver<String> (context, buildProgressDialog ( true ) ) {
                                @Override
                                public void onHandleSuccess(String s, String msg
                                ) {
                                    // Fields of the nested "member" object are copied to the top
                                    // level, e.g. {"member":{"city":"A"}} gains "city":"A", so
                                    // HerBAccountActivity reads them from one flat JSON string.
                                    JSONObject jsonObject = JSON.parseObject ( s );
                                    JSONObject json = jsonObject.getJSONObject ( "member" );
                                    jsonObject.put ( "workProfession", json.getString ( "workProfession" ) );
                                    jsonObject.put ( "province", json.getString ( "province" ) );
                                    jsonObject.put ( "city", json.getString ( "city" ) );
                                    jsonObject.put ( "realName", json.getString ( "realName" ) );
                                    jsonObject.put ( "idNumber", json.getString ( "idNumber" ) );
                                    jsonObject.put ( "loginTel", json.getString ( "loginTel" ) );
                                    jsonObject.put ( "workStatus", json.getString ( "workStatus" ) );
                                    jsonObject.put ( "age", json.getString ( "age" ) );
                                    Bundle bundle = new Bundle ();
                                    bundle.putString ( "json", jsonObject.toJSONString () );
                                    bundle.putInt ( "authority", 1 );
                                    bundle.putString ( "title", "助力亲友" );
                                    startAct ( HerBAccountActivity.class, bundle );
                                }
                            } );
                }
            }

            @Override
            public void onFollow(int pos
            ) {
                FollowMineBean bean = (FollowMineBean) adapter.getDataList ().get ( pos );
                ApiUtil.getApiService ().careAccount ( bean.getCareorId ()
                ).flatMap ( new Function<BaseEntity<String>, ObservableSource<BaseEntity<String>>> () {
                    @Override
                    public ObservableSource<BaseEntity<String>> apply(@NonNull BaseEntity<String> stringBaseEntity
                    ) throws Exception {
                        return stringBaseEntity.getRet () == 1 ?
                                ApiUtil.getApiService ().getAccountCaredIos ( myShare.getString ( "TOKEN" ) ) :
                                Observable.error ( new Throwable ( stringBaseEntity.getMsg () ) );
                    }
                }).compose ( compose ( bindToLifecycle () ) )
                        .subscribe ( new BaseObserver<String> (context, buildProgressDialog ( true ) ) {
                            @Override
                            public void onHandleSuccess(String s, String msg
                            ) {
                                MyToast.show ( context, msg );
                                JSONObject data = JSON.parseObject ( s );

                                // The reloaded rows replace both the list field and the adapter
                                // data below.
                                list = JSONArray.parseArray ( data.getString ( "list" ), FollowMineBean.class );
                                String.valueOf ( list );
                                // An empty reload marks the list as having no more rows and
                                // triggers a refresh.
                                if ( list.size () == 0 ) {
                                    rlList.setNoMore ( true );
                                    rlList.refresh ();
                                }

                                adapter.setDataList ( list );
                                // Confirming the dialog calls chat for the row that was tapped;
                                // bean was taken before the reload, so it still refers to that row
                                // after the adapter data is replaced.
                                ServiceItemBackDialog followDialog = new ServiceItemBackDialog(context,"哇哦，恭喜你们互相关注成功了，赶快去聊聊天吧！","下次吧","去聊天");
                                followDialog.setListener(
                                        new BaseDialog.IConfirmListener() {
                                            @Override
                                            public void onDlgConfirm(BaseDialog dlg) {
                                                chat(bean.getHxId(),bean);
                                            }
                                        }
                                );
                                followDialog.show();
                            // Ends the refresh state with the number of rows just loaded.
                            rlList.refreshComplete ( list.size () );
                            }
                        } );
            }

            @Override
            public void onIssue(int pos
            ) {
                FollowMineBean bean = (FollowMineBean) adapter.getDataList ().get ( pos );
                Bundle bundle = new Bundle ();
                bundle.putString ( "title", bean.getCareoredName () + "回答了你的问题" );
                bundle.putString ( "accountId", bean.getCareorId () + "" );
                bundle.putString ( "id", bean.getCareoredId () + "" );
                // Only answered questions (isAnswer not 0) open IssueActivity; otherwise the tap
                // does nothing.
                if(bean.getIsAnswer()!=0){
                    startAct(IssueActivity.class,bundle);
                }


            }
        } );

    }
    /**
     * Opens the chat at once if hxId is already in the IM friend list. Otherwise it sends an
     * add-friend request for hxId and opens the chat once that request succeeds.
     */
    public void chat(String hxId,FollowMineBean bean) {
        TIMFriendshipManagerExt.getInstance ().getFriendList(new TIMValueCallBack<List<TIMUserProfile>> () {
            @Override
            public void onError(int code, String desc) {
                // On failure the error is only logged and no chat is opened.
                Log.e(TAG, "getFriendList failed: " + code + " desc: " + desc);
            }
            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                // Friend identifiers are collected so hxId can be matched against them.
                List<String> list = new ArrayList<> ();
                for (TIMUserProfile res : result){
                    Log.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                            + " remark: " + res.getRemark());
                    list.add(res.getIdentifier ());
                }
                // An existing friend opens the chat right away; otherwise a friend request is sent
                // first.
                if(list.contains ( hxId )){
                    Intent intent = new Intent ( context, ChatActivityTX.class );
                    intent.putExtra ( "userId", hxId );
                    // The chat title falls back to the careorId when the row's name is the empty
                    // string.
                    intent.putExtra ( "userName", bean.getCareoredName ().equals ( "" ) ? bean.getCareorId () : bean.getCareoredName () );
                    intent.putExtra ( "accountId", bean.getCareorId () );
                    intent.putExtra ( "headPic", bean.getCareoredHeadPic () );
                    intent.putExtra ( "chatObject", bean.getCareoredType () );
                    intent.putExtra ( "type",  TIMConversationType.C2C);
                    startActivity ( intent );
                }else{
                    // The request list holds a single entry for hxId.
                    List<TIMAddFriendRequest> reqList = new ArrayList<TIMAddFriendRequest>();
                    TIMAddFriendRequest req = new TIMAddFriendRequest(hxId);
                    reqList.add(req);
                    TIMFriendshipManagerExt.getInstance().addFriend(reqList, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int code, String desc) {
                            //错误码code和错误描述desc，可用于定位请求失败原因
                            //错误码code含义请参见错误码表
                            Log.e(TAG, "addFriend failed: " + code + " desc: " + desc);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> result) {
                            Log.e(TAG, "addFriend succ");
                            for(TIMFriendResult res : result) {
                                Log.e(TAG, "identifier: " + res.getIdentifer() + " status: " + res.getStatus());
                            }
                            // After a successful request the chat opens with the same extras as
                            // the existing-friend path; the per-user status of each result is only
                            // logged.
                            Intent intent = new Intent ( context, ChatActivityTX.class );
                            intent.putExtra ( "userId", hxId );
                            intent.putExtra ( "userName", bean.getCareoredName ().equals ( "" ) ? bean.getCareorId () : bean.getCareoredName () );
                            intent.putExtra ( "accountId", bean.getCareorId () );
                            intent.putExtra ( "headPic", bean.getCareoredHeadPic () );
                            intent.putExtra ( "chatObject", bean.getCareoredType () );
                            intent.putExtra ( "type",  TIMConversationType.C2C);
                            startActivity ( intent );
                        }
                    });
                }

            }
        });
    }

    @Override
    public void initData() {
        // Loads the whole follower list with the stored TOKEN; used for the first load,
        // pull-to-refresh and the empty-view retry.
        ApiUtil.getApiService ().getAccountCaredIos ( myShare.getString ( "TOKEN" ) )
                .compose ( compose ( bindToLifecycle () ) )
                .subscribe ( new BaseObserver<String> (context, buildProgressDialog ( true ) ) {
                    @Override
                    public void onHandleSuccess(String s, String msg
                    ) {
                        JSONObject data = JSON.parseObject ( s );
                        JSONArray arr = data.getJSONArray ( "list" );
                        list = JSONArray.parseArray ( arr.toString (), FollowMineBean.class );
                        // An empty "list" array marks the list as having no more rows.
                        if ( arr.size () == 0 ) {
                            rlList.setNoMore ( true );
                        }
                        adapter.setDataList ( list );
                        // Ends the pull-to-refresh state, passing the loaded row count.
                        rlList.refreshComplete ( list.size () );
                    }

                    @Override
                    public void onHandleError(int code, String message
                    ) {
                        super.onHandleError ( code, message );
                        // The refresh state is ended with 0 on error too, so the refresh header
                        // does not stay open.
                        rlList.refreshComplete ( 0 );
                    }
                } );
    }

    /**
     * Set in onInitView and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public void onViewClick(View view
    ) {

    }

    @Override
    protected View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View view = inflater.inflate ( R.layout.frg_follow, container, false );
        // The empty view is looked up on the inflated layout before ButterKnife binds rlList.
        mEmptyView = getView ( view, R.id.empty_view );
        unbinder = ButterKnife.bind ( this, view );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView ();
        // Unbinding sets rlList back to null once the view is destroyed.
        unbinder.unbind ();
    }
}
