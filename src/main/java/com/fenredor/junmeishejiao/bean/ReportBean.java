/*
 * Public-field pair of a photo's path and url for a report entry.
 */
package com.fenredor.junmeishejiao.bean;

public class ReportBean {
    public String path; // 照片path
    public String url; // 照片url

    /**
     * Sets only path, leaving url null until it is assigned directly.
     */
    public ReportBean(String path) {
        this.path = path;
    }

    public ReportBean(String path, String url) {
        this.path = path;
        this.url = url;
    }
}
