/*
 * Shows the user's paged message list and, when a message is tapped, opens a screen chosen by that
 * message's type. The page counter start is the shared state: pull-to-refresh resets it to 1,
 * load-more increments it, and initData fetches that page, rolling the counter back if the request
 * fails. A tap first marks the message read on the server through onRead, then branches on the
 * message type. The header's right button opens a popup whose only item deletes messages with the
 * stored token and then refreshes the list.
 */
package com.fenredor.junmeishejiao.ui.message;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.MessageInfoAdapter;
import com.fenredor.junmeishejiao.bean.MessageInfoBean;
import com.fenredor.junmeishejiao.common.BaseActivity;
import com.fenredor.junmeishejiao.common.BaseDialog;
import com.fenredor.junmeishejiao.retrofit.ApiUtil;
import com.fenredor.junmeishejiao.retrofit.BaseObserver;
import com.fenredor.junmeishejiao.ui.dialog.ServiceItemBackDialog;
import com.fenredor.junmeishejiao.ui.home.AccountDetails1Activity;
import com.fenredor.junmeishejiao.ui.mine.FinanceActivity;
import com.fenredor.junmeishejiao.ui.mine.MineActionActivity;
import com.fenredor.junmeishejiao.ui.mine.MineFollowActivity;
import com.fenredor.junmeishejiao.ui.mine.MineRelationBActivity;
import com.fenredor.junmeishejiao.ui.mine.minefinance.GiftCodeActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationAActivity;
import com.fenredor.junmeishejiao.ui.mine.minerelation.MineRelationB_3Activity;
import com.fenredor.junmeishejiao.utils.AppUtil;
import com.fenredor.junmeishejiao.utils.baseutils.MyToast;

import java.util.List;

public class MessageInfoActivity extends BaseActivity {
    @BindView(R.id.rl_list)
    LRecyclerView rlList;
    /**
     * Wraps messageInfoAdapter and is the adapter actually set on rlList; item clicks are
     * registered on this wrapper, not on messageInfoAdapter.
     */
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private MessageInfoAdapter messageInfoAdapter;
    /**
     * Holds the most recently parsed page only, replaced on every successful initData response.
     */
    private List<MessageInfoBean> list;
    /**
     * Page number sent to getMessage, starting at 1. If loading page 3 fails it drops back to 2,
     * so the next load-more asks for page 3 again.
     */
    private int start = 1;
    /**
     * Page size: each request asks for 10 messages.
     */
    private int length = 10;
    /**
     * Kept in a field so the menu's click listener can dismiss it; a new window is built on every
     * right-header click.
     */
    private PopupWindow mPopupWindow;

    private View mEmptyView;

    @Override
    public void initView() {
        setTitle("消息通知");
        setHeaderLeft(R.drawable.ic_back);
        setHeaderRight(R.drawable.more);
        getHeaderRight().setPadding(0, getResources().getDimensionPixelSize(R.dimen.y26), getResources().getDimensionPixelSize(R.dimen.x20), getResources().getDimensionPixelSize(R.dimen.y26));

        // Tapping the empty view re-requests the current page without resetting start or clearing
        // the adapter.
        mEmptyView = getView(R.id.empty_view);
        rlList.setEmptyView(mEmptyView);
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });

        rlList.setLayoutManager(new LinearLayoutManager(context));
        messageInfoAdapter = new MessageInfoAdapter(context);
        recyclerViewAdapter = new LRecyclerViewAdapter(messageInfoAdapter);
        rlList.setAdapter(recyclerViewAdapter);
        rlList.setPullRefreshEnabled(true);
        rlList.setLoadMoreEnabled(true);
        rlList.setRefreshProgressStyle(23);
        rlList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        rlList.setLoadingMoreProgressStyle(22);

        rlList.setHeaderViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewColor(R.color.colorAccent, R.color.dark, android.R.color.white);
        rlList.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊，点击再试一次吧");
        rlList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before fetching; initData's error handler undoes this if
                // the request fails.
                start++;
                initData();
            }
        });
        rlList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing empties the rows while the request for page 1 is in flight; initData
                // then replaces the data because start is 1.
                messageInfoAdapter.clear();
                start = 1;
                initData();
            }
        });
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageInfoBean bean = messageInfoAdapter.getDataList().get(position);
                // onRead is asynchronous, so its success handler changes the bean later; the
                // switch below sees the read flag as it was before this tap.
                onRead(position);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Types 15, 16 and 17 all open MessageDetailsActivity with the message id and type
                // as strings; any unlisted type falls to the content dialog.
                switch (bean.getType()) {
                    case 3://回评消息
                        // Only an already-read reply message opens here; for an unread one,
                        // onRead's success handler opens MineRelationAActivity after the read
                        // status is saved.
                        if (bean.getRead() == 1) {
                            startAct(MineRelationAActivity.class);
                        }
                        break;
                    case 4://赠送订单消息
                        startAct(GiftCodeActivity.class);
                        break;
                    case 6://账户关注消息
                        startAct(MineFollowActivity.class);
                        break;
                    case 7://收益到账通知消息
                        startAct(FinanceActivity.class);
                        break;
                    case 8://账户邀请消息
                        // The sender id from getFrom becomes the accountId extra; without it the
                        // user only sees a toast.
                        if (bean.getFrom() != null) {
                            String accountId = bean.getFrom();
                            Bundle bundle = new Bundle();
                            bundle.putString("accountId", accountId);
                            startAct(AccountDetails1Activity.class, bundle);
                        } else {
                            MyToast.show(context, "数据异常");
                        }
                        break;
                    case 9://活动报名成功消息
                        startAct(MineActionActivity.class);
                        break;
                    case 10://升级为B客户提醒
                        // The destination depends on a server lookup, so navigation happens in
                        // that request's callback.
                        getMemberIdInfo();
                        break;
                    case 13://A加入B确认
                        startAct(MineRelationBActivity.class);
                        break;
                    case 14://B回加入A确认
                        startAct(MineRelationAActivity.class);
                        break;
                    case 15://奖励达到标准
                        Bundle bundle15 = new Bundle();
                        bundle15.putString("messId", String.valueOf((bean.getId())));
                        bundle15.putString("type", String.valueOf((bean.getType())));
                        startAct(MessageDetailsActivity.class, bundle15);
                        break;
                    case 16://对账回调
                        Bundle bundle16 = new Bundle();
                        bundle16.putString("messId", String.valueOf((bean.getId())));
                        bundle16.putString("type", String.valueOf((bean.getType())));
                        startAct(MessageDetailsActivity.class, bundle16);
                        break;
                    case 17://升级B客户信息
                        Bundle bundle17 = new Bundle();
                        bundle17.putString("messId", String.valueOf((bean.getId())));
                        bundle17.putString("type", String.valueOf((bean.getType())));
                        startAct(MessageDetailsActivity.class, bundle17);
                        break;
                    default:
                        // A message of an unlisted type shows its content in a dialog whose
                        // confirm listener does nothing; empty content shows nothing.
                        if(AppUtil.isNoEmpty(bean.getContent())) {
                            ServiceItemBackDialog backDialog = new ServiceItemBackDialog(context, bean.getContent()).setBtnGone(false, true);
                            backDialog.setListener(new BaseDialog.IConfirmListener() {
                                @Override
                                public void onDlgConfirm(BaseDialog dlg) {

                                }
                            });
                            backDialog.show();
                        }
                        break;
                }
            }
        });

    }

    //判断是A还是B
    private void getMemberIdInfo() {
        // Fetches the account relation status with the stored token. If the status is "3", a
        // LOGIN_TYPE_ of "B" opens MineRelationAActivity and any other value opens
        // MineRelationBActivity; every other status opens MineRelationB_3Activity.
        ApiUtil.getApiService()
                .accountRelStatus(myShare.getString("TOKEN"))
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        if (s.equals("3")) {
                            if (myShare.getString("LOGIN_TYPE_").equals("B")) {
                                startAct(MineRelationAActivity.class);
                            } else {
                                startAct(MineRelationBActivity.class);
                            }
                        } else {
                            startAct(MineRelationB_3Activity.class);
                        }
                    }
                });
    }

    @Override
    public void initData() {
        // Requests page start of size length and shows a progress dialog. Results are tied to the
        // activity lifecycle through bindToLifecycle.
        ApiUtil.getApiService()
                .getMessage(myShare.getString("TOKEN"),
                        start,
                        length
                )
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        list = JSONArray.parseArray(s, MessageInfoBean.class);
                        // An empty page marks the list as having no more data, but it is still
                        // applied below, so an empty first page clears the list.
                        if (list.size() == 0) {
                            rlList.setNoMore(true);
                        }
                        // Page 1 replaces all rows, which covers refresh and the empty-view retry;
                        // later pages are appended.
                        if (start == 1) {
                            messageInfoAdapter.setDataList(list);
                        } else {
                            messageInfoAdapter.addAll(list);
                        }
                        // Ends the refresh or load-more indicator with the number of rows
                        // received.
                        rlList.refreshComplete(list.size());
                    }

                    @Override
                    public void onHandleError(int code, String message) {
                        super.onHandleError(code, message);
                        // Rolls the page back so a retry asks for the same page; page 1 never goes
                        // below 1.
                        if (start > 1) {
                            start--;
                        }
                        // Ends the indicator even on failure, so the list does not stay in a
                        // loading state.
                        rlList.refreshComplete(0);
                    }
                });
    }

    /**
     * Marks one message read on the server by its id. On success it sets the local read flag and
     * redraws only that row. An unread type-3 message then opens MineRelationAActivity, the case
     * the click switch skipped.
     */
    private void onRead(final int position) {
        final MessageInfoBean bean = messageInfoAdapter.getDataList().get(position);
        ApiUtil.getApiService()
                .updateMessageReadStatus(bean.getId())
                .compose(compose(this.<String>bindToLifecycle()))
                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true), true) {
                    @Override
                    public void onHandleSuccess(String s, String msg) {
                        // Captured before setRead(1); reading it afterwards would always give true
                        // and the unread type-3 branch would never run.
                        boolean wasRead = bean.getRead() == 1;
                        bean.setRead(1);
                        messageInfoAdapter.notifyItemChanged(position);
                        if (bean.getType() == 3 && !wasRead) {
                            startAct(MineRelationAActivity.class);
                        }
                    }
                });
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRightClick(View v) {
        setPopupWindow();
    }

    private void setPopupWindow() {
        View popupView = getPopupWindowContentView();
        // The final true makes the popup focusable. Together with the outside-touchable flag and a
        // background drawable, a tap outside the popup closes it.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The popup is measured before it is shown so that its width is known for the offset
        // below.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Moves the popup left so its right edge lands just past the button's centre. For example,
        // a 40px button, a 120px popup and 8dp equal to 16px give 20 − 120 + 16 = −84, which puts
        // the right edge 36px from the button's left.
        int xOffInPixels = getHeaderRight().getWidth() / 2 - (popupView.getMeasuredWidth()) + AppUtil.dip2px(context, 8);
        // A negative offset of 5dp raises the popup slightly so it overlaps the bottom of the
        // header.
        int yOffInPixels = AppUtil.dip2px(context, -5);
        mPopupWindow.showAsDropDown(getHeaderRight(), xOffInPixels, yOffInPixels);
    }

    private View getPopupWindowContentView() {
        int layoutId = R.layout.popup_message_layout;  // 菜单布局
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击完菜单收起来
                if (mPopupWindow != null) {
                    // The menu closes before the request is sent, so the progress dialog is not
                    // shown behind it.
                    mPopupWindow.dismiss();
                }
                switch (v.getId()) {
                    case R.id.menu_item1:// 删除
                        // Only the token is sent, with no message id. On success the server's
                        // message is shown as a toast and rlList.refresh() reloads the list.
                        ApiUtil.getApiService()
                                .deleteMessage(myShare.getString("TOKEN")
                                )
                                .compose(compose(MessageInfoActivity.this.<String>bindToLifecycle()))
                                .subscribe(new BaseObserver<String>(context, buildProgressDialog(true)) {
                                    @Override
                                    public void onHandleSuccess(String s, String msg) {
                                        MyToast.show(context, msg);
                                        rlList.refresh();
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu_item1).setOnClickListener(menuItemOnClickListener);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        // The window background is set before the content view is inflated.
        getWindow().setBackgroundDrawableResource(R.color.theme_bg_1);
        setContentView(R.layout.act_messageinfo);
        // This must follow setContentView, because binding looks up rl_list in the inflated layout
        // to fill rlList.
        ButterKnife.bind(this);
    }
}
