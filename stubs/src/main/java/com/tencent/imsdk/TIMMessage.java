// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMMessage): a message of the in-process IM (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TIMMessage {
    private static final AtomicLong SEQ = new AtomicLong();

    private final List<TIMElem> elems = new ArrayList<>();
    private TIMConversation conversation;
    private String sender = "";
    private boolean self;
    private long timestamp;
    private String msgId = "";

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    /** The conversation holding this message, null until it is sent or received. */
    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    /** Seconds since the epoch at which the message was sent. */
    public long timestamp() {
        return timestamp;
    }

    public String getMsgId() {
        return msgId;
    }

    void sent(TIMConversation conversation, String sender) {
        this.conversation = conversation;
        this.sender = sender;
        this.self = true;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.msgId = sender + "-" + SEQ.incrementAndGet();
    }

    /** The receiver's copy of a sent message, filed in the receiver's conversation. */
    TIMMessage copyFor(TIMConversation receiverSide) {
        TIMMessage m = new TIMMessage();
        m.elems.addAll(elems);
        m.conversation = receiverSide;
        m.sender = sender;
        m.self = false;
        m.timestamp = timestamp;
        m.msgId = msgId;
        return m;
    }
}
