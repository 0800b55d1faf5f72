/*
 * Public-field pair of a photo's local path and its url; either one may be left null depending on
 * the constructor used.
 */
package com.fenredor.junmeishejiao.bean;

public class ReleasePictureBean {
    public String path; // 照片path
    public String url; // 照片url

    public ReleasePictureBean(String path, String url) {
        this.path = path;
        this.url = url;
    }


    /**
     * Sets only url, so path stays null for pictures known only by address.
     */
    public ReleasePictureBean(String url) {
        this.url = url;
    }

    public ReleasePictureBean() {
    }
}
