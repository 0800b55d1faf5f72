// Stand-in for the Tencent IM demo's presentation module (presenter.ConversationPresenter): loads the logged-in user's
// conversations from TIMManager into the view and passes arriving messages on to it.
package com.tencent.qcloud.presentation.presenter;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;
import com.tencent.imsdk.ext.sns.TIMFriendshipManagerExt;
import com.tencent.qcloud.presentation.viewfeatures.ConversationView;

import java.util.ArrayList;
import java.util.List;

public class ConversationPresenter implements TIMMessageListener {
    private final ConversationView view;

    public ConversationPresenter(ConversationView view) {
        this.view = view;
        TIMManager.getInstance().addMessageListener(this);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            view.updateMessage(msg);
        }
        return false;
    }

    /** initView with the conversations, then updateMessage with each one's last message, and
     * updateFriendshipMessage when there are friendship notices. */
    public void getConversation() {
        List<TIMConversation> list = new ArrayList<>();
        List<TIMConversation> groups = new ArrayList<>();
        for (TIMConversation c : TIMManager.getInstance().getConversationList()) {
            list.add(c);
            if (c.getType() == TIMConversationType.Group) {
                groups.add(c);
            }
            c.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> msgs) {
                    if (!msgs.isEmpty()) {
                        view.updateMessage(msgs.get(0));
                    }
                }
            });
        }
        view.initView(list, groups);
        TIMFriendshipManagerExt.getInstance().getFutureFriends(new TIMValueCallBack<List<TIMFriendFutureItem>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMFriendFutureItem> items) {
                if (!items.isEmpty()) {
                    view.updateFriendshipMessage();
                }
            }
        });
    }

    /** Deletes the conversation and its messages; true when it existed. */
    public boolean delConversation(TIMConversationType type, String id) {
        return TIMManager.getInstance().deleteConversation(type, id);
    }
}
