// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMConversationType).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
