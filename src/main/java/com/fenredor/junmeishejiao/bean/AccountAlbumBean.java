/*
 * Mutable holder with a single public path string.
 */
package com.fenredor.junmeishejiao.bean;

public class AccountAlbumBean {

    public String path;
}
