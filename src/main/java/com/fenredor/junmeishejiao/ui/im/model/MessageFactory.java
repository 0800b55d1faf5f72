/*
 * Only element 0 decides the wrapper: a custom element gives a CustomMessage, and anything else
 * gives the text-joining Message. A null or element-less message gives null.
 */
package com.fenredor.junmeishejiao.ui.im.model;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 消息工厂：按首个元素的类型生成消息
 */
public class MessageFactory {

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        if (message.getElement(0).getType() == TIMElemType.Custom) {
            return new CustomMessage(message);
        }
        return new Message(message);
    }
}
