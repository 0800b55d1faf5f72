/*
 * Wraps an SDK message and shows it as plain text. getSummary walks the elements in order and
 * keeps only the text ones. For example, [text "Hi", image, text " there"] gives "Hi there", and
 * an image-only message gives "".
 */
package com.fenredor.junmeishejiao.ui.im.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * 消息：一条 IM 消息，显示为它的文字内容
 */
public class Message {

    /**
     * Protected so subclasses such as CustomMessage read their own elements.
     */
    protected TIMMessage message;

    public Message(TIMMessage message) {
        this.message = message;
    }

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * The text shown for the message: its text parts joined.
     */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }
}
