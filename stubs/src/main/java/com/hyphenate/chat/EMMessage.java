// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.chat.EMMessage): a message of the in-process chat (see
// EMChatManager), with string attributes.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {
    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong SEQ = new AtomicLong();

    private final Map<String, String> attributes = new HashMap<>();
    private final EMMessageBody body;
    private final String to;
    private String from;
    private Direct direct = Direct.SEND;
    private long msgTime = System.currentTimeMillis();
    private final String msgId = "m" + SEQ.incrementAndGet();

    private EMMessage(EMMessageBody body, String to) {
        this.body = body;
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(new EMTextMessageBody(content), username);
    }

    public EMMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Direct direct() {
        return direct;
    }

    /** Milliseconds since the epoch. */
    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        String v = attributes.get(key);
        if (v == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return v;
    }

    void sent(String from) {
        this.from = from;
        this.msgTime = System.currentTimeMillis();
    }

    EMMessage receivedCopy() {
        EMMessage m = new EMMessage(body, to);
        m.attributes.putAll(attributes);
        m.from = from;
        m.msgTime = msgTime;
        m.direct = Direct.RECEIVE;
        return m;
    }
}
