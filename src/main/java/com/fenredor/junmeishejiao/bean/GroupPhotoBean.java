/*
 * Pairs a path with an optional url; the path-only constructor leaves url null.
 */
package com.fenredor.junmeishejiao.bean;

public class GroupPhotoBean {
    public String path;
    public String url;

    public GroupPhotoBean(String path){
        this.path = path;
    }

    public GroupPhotoBean(String path, String url){
        this.path = path;
        this.url = url;
    }
}
