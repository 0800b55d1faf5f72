/*
 * Pairs a path with an optional url; the path-only constructor leaves url null.
 */
package com.fenredor.junmeishejiao.bean;

public class IconPhotoBean {
    public String path;
    public String url;
    public IconPhotoBean(String path){
        this.path = path;
    }

    public IconPhotoBean(String path, String url){
        this.path = path;
        this.url = url;
    }
}
