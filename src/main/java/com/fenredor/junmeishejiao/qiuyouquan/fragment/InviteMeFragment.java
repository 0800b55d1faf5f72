package com.fenredor.junmeishejiao.qiuyouquan.fragment;

/**
 * 邀请我的: the accounts whose invite brought me in (addQiuYouRelation with me as beInviter), the
 * "inviter" array of getQiuYou, shown like ZhuLiMemberFragment.
 */
public class InviteMeFragment extends ZhuLiMemberFragment {

    @Override
    protected String listKey() {
        return "inviter";
    }
}
