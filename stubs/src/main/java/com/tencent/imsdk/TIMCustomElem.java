// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.TIMCustomElem): an app-defined message part (data bytes + description).
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];
    private String desc = "";

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc == null ? "" : desc;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
