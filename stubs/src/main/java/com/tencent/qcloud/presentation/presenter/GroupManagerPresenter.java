// Stand-in for the Tencent IM demo's presentation module (presenter.GroupManagerPresenter). The app only declares a
// field of this type, so it has no members.
package com.tencent.qcloud.presentation.presenter;

public class GroupManagerPresenter {
}
