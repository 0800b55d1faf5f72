package com.fenredor.junmeishejiao.bean;

/**
 * One post on a helper account's page. praise 1 means the current user has praised it; createTime
 * is epoch millis as text.
 */
public class HerBAccountBean extends AccountStateBean {
}
