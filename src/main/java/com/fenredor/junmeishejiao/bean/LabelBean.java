package com.fenredor.junmeishejiao.bean;

import com.fenredor.junmeishejiao.adapter.MineLabelAdapter;

import java.util.List;

/**
 * One label group: its key and label texts, and the tags shown for them.
 */
public class LabelBean {
    private List<String> content;
    private String key;

    public List<AccountLabelBean_1> list;
    public MineLabelAdapter adapter;

    public List<String> getContent() {
        return content;
    }

    public void setContent(List<String> content) {
        this.content = content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
