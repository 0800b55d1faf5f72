package com.fenredor.junmeishejiao.zk;

import android.content.Context;

import com.fenredor.junmeishejiao.bean.MineRecommendBean;

import java.util.List;

/**
 * The second recommendation row; it shows its accounts the same way as RecyclerviewHAdapter.
 */
public class RecyclerviewMAdapter extends RecyclerviewHAdapter {

    public RecyclerviewMAdapter(Context context, List<MineRecommendBean> list) {
        super(context, list);
    }
}
