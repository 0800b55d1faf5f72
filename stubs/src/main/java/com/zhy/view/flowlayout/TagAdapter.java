// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): supplies one view per tag of its
// list; notifyDataChanged() makes the TagFlowLayout rebuild the tags from the (possibly changed) list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> tagDatas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (layout != null) {
            layout.changeAdapter();
        }
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
