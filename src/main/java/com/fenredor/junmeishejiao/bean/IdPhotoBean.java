/*
 * Pairs a path with an optional url; the path-only constructor leaves url null.
 */
package com.fenredor.junmeishejiao.bean;

public class IdPhotoBean {
    public String path;
    public String url;
    public IdPhotoBean(String path){
        this.path = path;
    }

    public IdPhotoBean(String path, String url){
        this.path = path;
        this.url = url;
    }
}
