/*
 * Shows a custom message as the description of its element 0. MessageFactory creates this class
 * only when element 0 is a custom element, and that is what makes the cast hold.
 */
package com.fenredor.junmeishejiao.ui.im.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 自定义消息：首个元素是 TIMCustomElem 的消息，会话列表不因它更新
 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super(message);
    }

    @Override
    public String getSummary() {
        return ((TIMCustomElem) message.getElement(0)).getDesc();
    }
}
