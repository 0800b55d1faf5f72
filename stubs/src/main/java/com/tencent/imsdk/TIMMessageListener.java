// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMMessageListener): told of messages arriving for the logged-in user.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    /** Returns true to stop later listeners from seeing the messages. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
