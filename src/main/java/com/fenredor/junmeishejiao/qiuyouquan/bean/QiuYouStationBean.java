package com.fenredor.junmeishejiao.qiuyouquan.bean;

import com.fenredor.junmeishejiao.bean.ForumPictureBean;

/**
 * One post in the friends feed with its author's summary.
 */
public class QiuYouStationBean extends ForumPictureBean {
}
