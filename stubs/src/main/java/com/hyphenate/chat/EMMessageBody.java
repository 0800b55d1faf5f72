// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.chat.EMMessageBody): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
