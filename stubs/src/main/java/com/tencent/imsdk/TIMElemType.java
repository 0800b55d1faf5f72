// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMElemType): the element kinds this in-process IM carries.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Custom
}
