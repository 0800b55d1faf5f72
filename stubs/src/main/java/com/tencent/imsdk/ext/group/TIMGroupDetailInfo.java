// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.group.TIMGroupDetailInfo): a group's details (its id only here).
package com.tencent.imsdk.ext.group;

public class TIMGroupDetailInfo {
    private final String groupId;

    public TIMGroupDetailInfo(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
