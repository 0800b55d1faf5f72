/*
 * Pairs a path with an optional url; the one-argument constructor leaves url null.
 */
package com.fenredor.junmeishejiao.bean;

public class ApplyTableBean {
    public String url;
    public String path;

    public ApplyTableBean(String path) {
        this.path = path;
    }

    public ApplyTableBean(String path, String url) {
        this.path = path;
        this.url = url;
    }
}
