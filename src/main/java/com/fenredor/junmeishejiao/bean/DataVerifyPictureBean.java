/*
 * Picture record with path, type and urlPath. The constructors set path only, path and type, or
 * nothing; none of them sets urlPath.
 */
package com.fenredor.junmeishejiao.bean;

public class DataVerifyPictureBean {
    public String path;
    public String type;
    public String urlPath;

    public DataVerifyPictureBean(String path) {
        this.path = path;
    }

    public DataVerifyPictureBean() {
    }

    public DataVerifyPictureBean(String path, String type) {
        this.path = path;
        this.type = type;
    }
}
