package com.fenredor.junmeishejiao.bean;

/**
 * One app version entry: its version name and the download url of its APK.
 */
public class AboutBean {
    private String url;
    private String version;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
