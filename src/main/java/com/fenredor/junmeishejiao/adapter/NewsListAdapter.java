/*
 * Binds each news item to a cover image and a title. The bean's image path is appended to a fixed
 * media base URL and loaded by Glide with centre crop, with one default drawable used both while
 * loading and when the load fails, and with only the top corners rounded. No click handling is set
 * here.
 */
package com.fenredor.junmeishejiao.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenredor.junmeishejiao.R;
import com.fenredor.junmeishejiao.adapter.holder.SuperViewHolder;
import com.fenredor.junmeishejiao.bean.NewsListBean;
import com.fenredor.junmeishejiao.utils.AppUtil;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class NewsListAdapter extends ListBaseAdapter<NewsListBean> {
    public NewsListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_newslist;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final NewsListBean bean = getDataList().get(position);
        ImageView iv_title = (ImageView) holder.getView(R.id.iv_title);
        Glide.with(iv_title.getContext()).load("https://media.example/app/" + bean.getImgUrl())
                .centerCrop()
                .placeholder(R.drawable.default_3)
                .error(R.drawable.default_3)
                .bitmapTransform(new RoundedCornersTransformation(mContext, AppUtil.dip2px(mContext, 14.0F), 0, RoundedCornersTransformation.CornerType.TOP))
                .into(iv_title);

        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        tv_title.setText(bean.getTitle());

    }
}
