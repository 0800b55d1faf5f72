/*
 * Public-field record of one project's content and id, plus a flag for whether it is selected for
 * upgrade.
 */
package com.fenredor.junmeishejiao.bean;

public class ServiceDetails2Bean {
    public String content; // 项目内容
    public int id;  // 项目id
    /**
     * Starts false, and only the two constructors that take a boolean set it; the others leave it
     * false.
     */
    public boolean flag = false; // 是否选中升级的项目

    /**
     * Arguments go content first, then id; this is the only constructor that sets id, so the
     * others leave it 0.
     */
    public ServiceDetails2Bean( String content,int id) {
        this.content=content;
        this.id=id;
    }

    public ServiceDetails2Bean(boolean flag) {
        this.flag=flag;
    }
    public ServiceDetails2Bean(String content, boolean flag) {
        this.content=content;
        this.flag=flag;
    }
    public ServiceDetails2Bean(String content) {
        this.content=content;
    }
    public ServiceDetails2Bean() {
    }
}
