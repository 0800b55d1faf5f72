/*
 * Public-field holder for one editable issue entry, where add marks whether the entry is new.
 */
package com.fenredor.junmeishejiao.bean;

public class MineIssueEditBean {
    public boolean add; // 是否添加
    public String id;
    public String issue; // 我的难题

    public MineIssueEditBean() {
        add = false;
        issue = "";
    }

    /**
     * Leaves issue and id null, unlike the no-argument constructor, which sets issue to an empty
     * string.
     */
    public MineIssueEditBean(boolean add) {
        this.add = add;
    }
}
