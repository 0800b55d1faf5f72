package com.fenredor.junmeishejiao.bean;

/**
 * One post of the account. createTime is epoch millis as text.
 */
public class MineForumBean extends AccountStateBean {
}
