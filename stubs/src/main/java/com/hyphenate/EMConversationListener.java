// Stand-in for the Hyphenate chat SDK 3.x (com.hyphenate.EMConversationListener).
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();
}
