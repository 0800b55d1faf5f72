// Stand-in for Tencent IM SDK 3.x (com.tencent.imsdk.ext.group.TIMGroupCacheInfo): cached group info handed to
// ConversationView.updateGroupInfo. The in-process IM has no group management, so nothing sends it yet.
package com.tencent.imsdk.ext.group;

public class TIMGroupCacheInfo {
    private final TIMGroupDetailInfo groupInfo;

    public TIMGroupCacheInfo(TIMGroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public TIMGroupDetailInfo getGroupInfo() {
        return groupInfo;
    }
}
