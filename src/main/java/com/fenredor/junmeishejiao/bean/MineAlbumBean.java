/*
 * Holds a path and a url. The path-only constructor leaves url null, and the no-argument one
 * leaves both null.
 */
package com.fenredor.junmeishejiao.bean;

public class MineAlbumBean {
    public String path;
    public String url;

    public MineAlbumBean(){}
    public MineAlbumBean(String path, String url){
        this.path = path;
        this.url = url;
    }
    public MineAlbumBean(String path){
        this.path = path;
    }
}
