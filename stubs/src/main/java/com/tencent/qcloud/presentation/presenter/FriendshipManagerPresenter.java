// Stand-in for the Tencent IM demo's presentation module (presenter.FriendshipManagerPresenter): reads the logged-in
// user's friendship notices from TIMFriendshipManagerExt into the view.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.qcloud.presentation.viewfeatures.FriendshipMessageView;

import java.util.List;

public class FriendshipManagerPresenter {
    private final FriendshipMessageView view;

    public FriendshipManagerPresenter(FriendshipMessageView view) {
        this.view = view;
    }

    /** onGetFriendshipLastMessage(newest notice, number of notices) when there is one. */
    public void getFriendshipLastMessage() {
        TIMFriendshipManagerExt.getInstance().getFutureFriends(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                if (!items.isEmpty()) {
                    view.onGetFriendshipLastMessage(items.get(0), items.size());
                }
            }
        });
    }
}
